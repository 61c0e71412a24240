/*
 * Holds a chat user's fields as public members; the getters and setters cover uid, name and
 * avatar, while phone is set only directly or through the three-argument constructor.
 */
package com.misavan.android.lib.mim.model;

/**
 * A chat user as messages carry it: id, display name and avatar address.
 */
public class MimUser {

    public String uid;

    public String phone;

    public String name;

    public String avatar;

    public MimUser() {
    }

    /**
     * Leaves avatar null; assign it afterwards through setAvatar.
     */
    public MimUser(String uid, String phone, String name) {
        this.uid = uid;
        this.phone = phone;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
