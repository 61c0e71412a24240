/*
 * Response payload for one chat group. It wraps a GroupInfo with name, notice text, pinned and
 * muted flags and an owner. GroupOwner holds the owner's user identifier, nickname, phone, avatar,
 * role string and an admin flag. Both nested types are static with public fields and plain
 * accessors, so any layer can build or read them directly.
 */
package app.chat.model.group;

import app.net.model.ResponseData;

public class GroupInfoBean extends ResponseData {

    /**
     * Null until set, so calling getGroupInfo().getName() on an unset bean throws a
     * NullPointerException.
     */
    public GroupInfo groupInfo;

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public static class GroupInfo {

        public String name;

        /**
         * Both booleans default to false, so a group whose flags were never set reads as unpinned
         * and unmuted.
         */
        public boolean pinned;

        public String notice;

        public boolean muted;

        /**
         * May be null, since nothing here creates a GroupOwner; check it before reading its
         * fields.
         */
        public GroupOwner owner;

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isPinned() {
            return pinned;
        }

        public boolean isMuted() {
            return muted;
        }

        public GroupOwner getOwner() {
            return owner;
        }

        public String getNotice() {
            return notice;
        }

        public void setOwner(GroupOwner owner) {
            this.owner = owner;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }

        public static class GroupOwner {

            public String userId;
            public String nickname;
            public String phone;
            public String avatar;
            /**
             * The admin flag and the role string are stored apart, and nothing here keeps them
             * consistent.
             */
            public boolean admin;
            public String role;

            public void setAdmin(boolean admin) {
                this.admin = admin;
            }

            public String getPhone() {
                return phone;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserId() {
                return userId;
            }

            public boolean isAdmin() {
                return admin;
            }

            public String getRole() {
                return role;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }

    }

}
