/*
 * Holds one row of the detail list, either a text entry or a server message. A non-null text marks
 * the text kind, and DetailViewTypeResolver and DetailMessageHolder both depend on that.
 */
package app.chat.detail.model;

import app.jalratec.user.bean.MsgListResult;

public class DetailItem {

    public MsgListResult.Msg message;

    public MsgListResult.Msg getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String text;

    public void setMessage(MsgListResult.Msg message) {
        this.message = message;
    }


}
