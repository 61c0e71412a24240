/*
 * Carries a text label plus an optional payload of any type. LOGIN and LOGOUT are provided as
 * label values. The payload starts as null and is set separately from the constructor.
 */
package app.order.model;

/**
 * 账号状态
 */
public class StateHolder {
    public final static String LOGIN  = "login";
    public final static String LOGOUT = "logout";

    public String text;
    public Object payload;

    public StateHolder(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
