package app.jalratec.user.bean;

import app.net.model.Model;

public class ThirdLoginResult implements Model{

    /**
     * userPlatformLogin : {"userId":"string","loginKey":"string","signKey":"string","cryptKey":"string"}
     * thirdUserInfo : {"thirdUserId":"string","weixinOpenId":"string","weixinUnionId":"string","userSex":"string","nickName":"string","userLogoUrl":"string"}
     */

    public PlatformLogin userPlatformLogin;
    public ThirdUserInfo thirdUserInfo;

    /**
     * Non-static and not a Model, unlike most beans here. It carries a cryptKey besides loginKey
     * and signKey.
     */
    public class PlatformLogin{
        /**
         * userId : string
         * loginKey : string
         * signKey : string
         * cryptKey : string
         */

        public String userId;
        public String loginKey;
        public String signKey;
        public String cryptKey;

    }

    /**
     * Also non-static and not a Model. Each instance needs an enclosing ThirdLoginResult.
     */
    public class ThirdUserInfo {
        /**
         * thirdUserId : string
         * weixinOpenId : string
         * weixinUnionId : string
         * userSex : string
         * nickName : string
         * userLogoUrl : string
         */

        public String thirdUserId;
        public String weixinOpenId;
        public String weixinUnionId;
        public String userSex;
        public String nickName;
        public String userLogoUrl;

    }
}
