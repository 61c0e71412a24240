/*
 * Login response model with loginKey and signKey strings, plus a nested LoginUser holding id,
 * nickname, cell, validation flag, creation time and logo url.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

public class LoginResult implements Model{


    /**
     * loginKey : string
     * signKey : string
     */

    public String loginKey;
    public String signKey;
    public LoginUser user;

    public class LoginUser implements Model{

        public String userId;
        public String nickName;
        public String cell;
        public boolean cellValidate;
        public String gmtCreate;
        public String logoUrl;
    }
}
