package app.chat.model;

/** A desktop client asking this account to allow its sign-in. */
public class PcLoginAuth {

    public String value;

    @Override
    public String toString() {
        return value;
    }
}
