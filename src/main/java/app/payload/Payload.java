package app.payload;

public class Payload {
    public String text;
    public String extra;
    public Payload(String text) {
        this.text = text;
    }
}
