/*
 * Extends ResponseCallback with a method that receives raw response bytes and headers.
 */
package app.http.core;

import java.util.Map;

public interface ByteResponseCallback extends ResponseCallback {
    void onResponseBytes(byte[] data, Map<String, String> headers);
}
