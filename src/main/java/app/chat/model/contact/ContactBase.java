/*
 * Serializable holder for a contact's basic profile: identifier, display name, alias, address and
 * city, all plain strings with public fields and matching getters and setters. ContactDetail
 * extends it, and ContactSearchBean uses lists of it as tags.
 */
package app.chat.model.contact;

import java.io.Serializable;

public class ContactBase implements Serializable {

    public String id;

    public String name;

    public String alias;

    public String address;

    public String city;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
