package app.chat.model;

/** A robot's report in a group: the robot's name and picture. */
public class ReportMessage {

    public String reportName;
    public String reportUrl;
    public String content;

    @Override
    public String toString() {
        return content;
    }
}
