package app.treeselect;

/**
 * Mutable pair of display text and selected flag, both public, with plain getters and setters.
 */
public class OptionItem {
    public String text;
    public boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
