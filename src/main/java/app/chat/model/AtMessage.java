package app.chat.model;

import java.util.List;

/** A group message that mentions members ("all" mentions everybody). */
public class AtMessage {

    public String typeCode = "AT_IN_GROUP_MSG";
    public String text;
    public List<String> userIds;

    @Override
    public String toString() {
        return text;
    }
}
