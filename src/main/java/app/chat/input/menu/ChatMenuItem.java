/*
 * Describes one entry of the chat input menu: a numeric code, a label, a PickSource value and an
 * optional ItemAction callback, all mutable through setters.
 */
package app.chat.input.menu;

public class ChatMenuItem {
    public int code;
    public String text;
    public PickSource listener;
    public ItemAction action;

    /**
     * Leaves code at 0 and both text and action null until the setters fill them.
     */
    public ChatMenuItem(PickSource listener) {
        this.listener = listener;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public PickSource getListener() {
        return listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public ChatMenuItem(int code, String text, PickSource listener, ItemAction action) {
        this.code = code;
        this.text = text;
        this.listener = listener;
        this.action = action;
    }

    public void setListener(PickSource listener) {
        this.listener = listener;
    }

    public ItemAction getAction() {
        return action;
    }

    public void setAction(ItemAction action) {
        this.action = action;
    }

    /**
     * A single-method callback, so a lambda can supply it.
     */
    public interface ItemAction {
        void execute();
    }
}
