/*
 * Paged fan list model whose UserFan entries hold profile strings and two experience values as
 * doubles. UserFan is a non-static inner class, so each instance is tied to an enclosing
 * UserFanResult.
 */
package app.jalratec.user.bean;

import app.net.model.Model;
import app.net.model.PageInfo;

import java.util.List;

public class UserFanResult implements Model{


    /**
     * paginator : {"page":"int","items":"int","pages":"int"}
     * userFans : [{"userId":"string","userLogoUrl":"string","nickName":"string","wechatNo":"string","memo":"string","todayExperience":0,"monthExperience":0,"fansCount":"string","gmtCreate":"string"}]
     */

    public PageInfo paginator;
    public List<UserFan> userFans;

    public class UserFan implements Model{
        /**
         * userId : string
         * userLogoUrl : string
         * nickName : string
         * wechatNo : string
         * memo : string
         * todayExperience : 0
         * monthExperience : 0
         * fansCount : string
         * gmtCreate : string
         */

        public String userId;
        public String userLogoUrl;
        public String nickName;
        public String wechatNo;
        public String memo;
        public double todayExperience;
        public double monthExperience;
        /**
         * fansCount is a String, so it must be parsed before counts can be compared or summed.
         */
        public String fansCount;
        public String gmtCreate;


    }
}
