package app.chat.model;

/**
 * The notice a chat sends back once it has downloaded a received file (the "FILE_DOWNLOAD_MSG"
 * custom message): who downloaded it, and the file's address and name.
 */
public class FileDownloadMsg {

    public String typeCode = "FILE_DOWNLOAD_MSG";
    public String targetId;
    public String fileUrl;
    public String fileName;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "[文件已下载] " + fileName;
    }
}
