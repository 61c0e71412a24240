/*
 * Stand-in for Luban (top.zibin.luban), the image compressor, which Maven Central does not serve.
 * Written from the app's callers, whose listener also takes the list of all result paths.
 */
package top.zibin.luban;

import java.io.File;
import java.util.List;

public interface OnCompressListener {
    void onStart();

    /** One compressed (or, if small enough already, original) file. */
    void onSuccess(File file);

    /** Every result path, in the order the sources were given, once all are done. */
    void onSuccess(List<String> paths);

    void onError(Throwable e);
}
