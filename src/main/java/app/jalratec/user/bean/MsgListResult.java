/*
 * Paged message list model with a server time string gmtSystem. Each Msg carries the sender id,
 * nickname and logo url, the content and the send time, all as strings.
 */
package app.jalratec.user.bean;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class MsgListResult implements Model{


    /**
     * paginator : {"items":10,"page":1,"pages":1}
     * gmtSystem : 01-01 00:52
     */

    public PageInfo paginator;
    public String gmtSystem;
    public List<Msg> msgs;

    public class Msg implements Model{

        public String senderUserId;
        public String senderNickName;
        public String senderLogoUrl;
        public String msgContent;
        public String gmtSend;

    }
}
