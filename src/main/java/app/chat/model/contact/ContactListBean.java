/*
 * Response payload for a contact list, extending the shared ResponseData type with a list of
 * ContactInfo entries. Each entry carries identifier, remark, nickname, avatar and signature
 * strings, plus age and level numbers and an online flag, all reached through plain accessors.
 */
package app.chat.model.contact;

import java.util.List;

import app.net.model.ResponseData;

public class ContactListBean extends ResponseData {

    /**
     * Has no initial value, so it stays null until setContacts is called; check it before
     * iterating.
     */
    public List<ContactInfo> contacts;

    public void setContacts(List<ContactInfo> contacts) {
        this.contacts = contacts;
    }

    public List<ContactInfo> getContacts() {
        return contacts;
    }

    /**
     * Static nested, so it can be created without an outer ContactListBean; unlike ContactBase it
     * is not Serializable.
     */
    public static class ContactInfo {

        public String id;

        public String remark;

        public String nickname;

        public String avatar;

        public String signature;

        /**
         * Unset numbers read as 0 and an unset online flag as false, which cannot be told apart
         * from real values.
         */
        public int age;

        public int level;

        public boolean online;

        public void setLevel(int level) {
            this.level = level;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }

        public String getNickname() {
            return nickname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getAge() {
            return age;
        }

        public String getId() {
            return id;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public String getRemark() {
            return remark;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
