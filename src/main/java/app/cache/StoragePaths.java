package app.cache;

import com.obrorio.android.core.framework.ApplicationAgent;

import java.io.File;

/** Where the chat keeps its files: FILE_DIR holds received files, one folder per message. */
public class StoragePaths {

    public static final String FILE_DIR = ApplicationAgent.getInstance().getApplication().getFilesDir()
            + File.separator + "chat" + File.separator + "file" + File.separator;
}
