/*
 * Implements every UploadListener callback with an empty body, so callers can extend it and
 * override only the events they need.
 */
package app.upload.image;

import org.json.JSONObject;

public class EmptyUploadListener implements UploadListener {

    @Override
    public void onItemDone(int position) {

    }

    @Override
    public void onProgress(long masser, long slave, int position) {

    }

    @Override
    public void onImageUploaded(int position, String imageId, String imageUrl) {

    }

    @Override
    public void onUploadFailed(JSONObject result, int position, ImageUploader uploader) {

    }
}
