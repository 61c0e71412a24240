/*
 * Model for a list of sender messages plus the server time gmtSystem. ChanMsg is a non-static
 * inner class and adds an int unread count to each entry.
 */
package app.jalratec.user.bean;

import app.net.model.Model;

import java.util.List;

public class ChanMsgListResult implements Model{


    /**
     * gmtSystem : 01-01 00:52
     */

    public String gmtSystem;
    public List<ChanMsg> chanList;

    public class ChanMsg implements Model{

        public String senderUserId;
        public String senderNickName;
        public String senderLogoUrl;
        public String msgContent;
        public String gmtSend;
        public int unReadMsgCount;

    }
}
