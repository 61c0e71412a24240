package app.core.base.common.http.download;

import java.io.File;

/** One download: the address it reads and the file it writes. */
public class DownloadTask {

    public final String url;
    public final File file;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
