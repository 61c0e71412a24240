/*
 * Paged fan list model. Each FanItem carries user details as strings plus a cellValidate flag, and
 * isSelect starts false on every new FanItem, independent of the other fields.
 */
package app.jalratec.user.bean;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class FanListResult implements Model{


    /**
     * paginator : {"items":10,"page":1,"pages":1}
     */

    public PageInfo paginator;
    public List<FanItem> fans;

    public class FanItem implements Model{

        public String userId;
        public String logoUrl;
        public String cell;
        public String nickName;
        public String gmtCreate;
        public boolean cellValidate;
        public boolean isSelect=false;

    }
}
