package app.net.model;

/**
 * A server enum value as it arrives: its constant name and the text to show, e.g.
 * {"name": "CITY", "message": "市"}.
 */
public class AreaType implements Model {
    public String name;
    public String message;

    public String getName() {
        return name;
    }
}
