/*
 * Supplies an OkHttp request body from either a file or a byte array, sent as
 * application/octet-stream. writeTo uses the array when one is set; otherwise it streams the file
 * in chunks and, when a listener was given, posts progress to the main thread after each chunk.
 * IOExceptions wrapped by the private writers are unwrapped again in writeTo, so OkHttp sees them
 * as IOException.
 */
package app.http.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * @desc 带进度的上传的RequestBody
 */

public class ProgressRequestBody extends RequestBody {
    public File file;
    public final ProgressListener listener;
    public Handler handler;
    /**
     * Recomputed and stored on each contentLength call.
     */
    public Long contentLength;
    public byte[] content;

    public interface ProgressListener {
        void onProgress(long contentLength, long currentWriteBytes, boolean done);
    }

    public ProgressRequestBody(String filePath, ProgressListener listener) {
        file = new File(filePath);
        this.listener = listener;
        // The handler exists only when a listener is given; writeFile tells the listener through
        // it, on the main thread.
        if (listener != null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public ProgressRequestBody(byte[] content, ProgressListener listener) {
        this.content = content;
        this.listener = listener;
        if (listener != null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }


    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        try {
            if (content != null) {
                writeBytes(bufferedSink);
            } else {
                writeFile(bufferedSink);
            }
        } catch (RuntimeException e) {
            // The writers wrap failures in RuntimeException. A wrapped IOException is rethrown as
            // itself; anything else is rethrown as the RuntimeException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public long contentLength() {
        // Only the byte-array constructor leaves file null, so that case uses the array length.
        if (file == null) {
            contentLength = (long) content.length;
        } else {
            contentLength = file.length();
        }
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    /**
     * 上传字节
     *
     * @param bufferedSink
     */
    private void writeBytes(BufferedSink bufferedSink) {
        try {
            bufferedSink.write(content);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 上传文件
     *
     * @param sink
     */
    private void writeFile(BufferedSink sink) {
        long current = 0L;
        Source source = null;
        try {
            source = Okio.source(file);
            long mContentLength = contentLength();
            // current counts down from the total, so the listener receives the bytes still to
            // send, not the bytes already sent.
            current = mContentLength;

            long read;

            // Each read moves up to 2048 bytes into the sink's buffer, and flush then pushes them
            // out. For a 5000-byte file with full reads, the listener sees 2952, then 904, then 0
            // with done set to true.
            while ((read = source.read(sink.buffer(), 2048)) != -1) {
                current -= read;
                sink.flush();
                final long remaining = current;
                if (handler != null) {
                    handler.post(() -> listener.onProgress(contentLength(), remaining, remaining == 0));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            Util.closeQuietly(source);
        }
    }
}
