package app.chat.model;

/**
 * The body of a chat file message (the "FILE" custom message): the file's name, address, size and
 * local path, and how far its upload or download has got.
 */
public class FileMessage {

    public enum TransferState {
        DOWNLOADING, DOWNLOAD_FAILED, DOWNLOAD_SUC, UPLOADING, UPLOADING_FAILED, UPLOADING_SUC
    }

    public String fileName;
    public String fileUrl;
    public long fileSize;
    public String filePath;
    public String thumbnail;
    public TransferState state;
    public float progress;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public TransferState getState() {
        return state;
    }

    public void setState(TransferState state) {
        this.state = state;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "[文件] " + fileName;
    }
}
