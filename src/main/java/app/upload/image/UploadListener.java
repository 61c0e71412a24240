/*
 * Callbacks through which ImageUploader reports per-image progress, completion with the server's
 * id and URL, and failures.
 */
package app.upload.image;

import org.json.JSONObject;

public interface UploadListener {

    void onItemDone(int position);

    void onProgress(long masser, long slave, int position);

    void onImageUploaded(int position, String imageId, String imageUrl);

    void onUploadFailed(JSONObject result, int position, ImageUploader uploader);
}
