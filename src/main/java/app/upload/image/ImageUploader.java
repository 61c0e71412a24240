/*
 * Uploads image files one at a time to the imageUpload.json endpoint on the configured domain and
 * reports each result to an UploadListener. start stores the path list and calls uploadNext, which
 * advances index and sends one multipart request. On success, ResponseHandler notifies the
 * listener and calls uploadNext again, so the requests run in sequence. A failure stops the chain
 * until the listener calls retry, which resends the same item. uploadBytes sends a single
 * in-memory image with progress reporting and leaves paths null.
 */
package app.upload.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.request.RequestContainer;
import app.util.Logger;
import app.setup.ConfigStore;
import app.http.model.ServiceInfo;
import app.http.upload.ProgressRequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 逐个上传图片文件
 */
public class ImageUploader {

    public static void upload(@NonNull String path, @NonNull String type, @Nullable UploadListener listener) {
        List<String> list = new ArrayList<>();
        list.add(path);
        uploadList(list, type, listener);
    }

    public static void uploadList(@NonNull List<String> pathList, @NonNull String type, @Nullable UploadListener listener) {
        // Each call creates its own uploader, so separate lists keep separate index and listener
        // state.
        new ImageUploader().start(pathList, type, listener);
    }

    public static void uploadBytes(@NonNull byte[] imageBytes, @NonNull String type, @Nullable UploadListener listener) {
        new ImageUploader().uploadImage(imageBytes, type, listener);
    }

    /**
     * One client per uploader, so every response is routed to this uploader's ResponseHandler.
     */
    public RequestClient client = new RequestClient(new ResponseHandler());

    public List<String> paths;
    /**
     * Starts at -1 because uploadNext increments before reading, which makes the first item 0.
     * reset returns it to -1.
     */
    public int index = -1;
    public String uploadType;
    public UploadListener listener;

    public ImageUploader(){

    }

    public void start(@NonNull List<String> pathList, @NonNull String type, @Nullable UploadListener listener) {
        paths = pathList;
        uploadType = type;
        this.listener = listener;
        uploadNext();
    }

    public void retry() {
        // Steps back one so that uploadNext's increment lands on the item that just failed. For
        // example, after item 2 fails index is 2, retry makes it 1, and uploadNext sends item 2
        // again.
        index--;
        uploadNext();
    }

    public void uploadNext() {
        ++index;
        if (paths.size() > 0 && index < paths.size()) {
            final int curPosition = index;
            String imagePath = paths.get(curPosition);
            final File imageFile = new File(imagePath);
            // A missing file is skipped. The next item is started before the failure is reported
            // for this position, with a null result.
            if (!imageFile.exists()) {
                uploadNext();
                if (listener != null)
                    listener.onUploadFailed(null, curPosition, this);
                return;
            }
            // This service descriptor returns null for both name and URL; the real address is set
            // with setUrl below.
            RequestContainer httpRequest = new RequestContainer(new ServiceInfo() {
                @Override
                public String getName() {
                    return null;
                }

                @Override
                public String getUrl() {
                    return null;
                }
            });
            httpRequest.setLogging(false);
            httpRequest.addFile("file", imageFile.getName(), new File(imagePath));
            // The item's position is stored on the request so ResponseHandler can read it back
            // with container.getInt and match the response to its item.
            httpRequest.addParam("curPosition", curPosition);
            httpRequest.addField("fileName", imageFile.getName());
            httpRequest.addField("imageUploadType", uploadType);

            HashMap<String ,String > hashMap=new HashMap<>();
            hashMap.put("Web-Exterface-AppCode", "hc.user.api.mobile.base");

            httpRequest.setHeaders(hashMap);

            String url = ConfigStore.getInstance().getDomain() + "imageUpload.json";
            httpRequest.setUrl(url);
            client.execute(httpRequest);
        } else {
            // Past the end of the list, or with an empty list, the client is cancelled and type,
            // listener and index are cleared; paths is kept.
            reset();
        }
    }

    /**
     * Sends the bytes as image.png at position 0 with a progress listener. It sets listener but
     * not paths, and a null paths is how ResponseHandler recognises this single upload.
     */
    private void uploadImage(@NonNull byte[] imageBytes, @NonNull String type, @Nullable UploadListener listener) {
        RequestContainer request = new RequestContainer(null, true);
        request.addFileBytes("file", "image.png", imageBytes,
                new UploadProgressListener(listener, 0));
        request.addParam("posInAdapter", 0);
        request.addParam("curPosition", 0);
        request.addField("fileName", "image.png");
        request.addField("imageUploadType", type);
        request.setRaw(true);

        this.listener = listener;
        client.execute(request);
    }

    public void reset() {
        client.cancel();
        uploadType = null;
        this.listener = null;
        index = -1;
    }

    /**
     * String values for the type argument, sent in the imageUploadType field.
     */
    public @interface UploadTypes {
        String COMMON = "COMMON";
        String COMMENT = "COMMENT";
        String ORDER_RETURN = "ORDER_RETURN";
    }

    public class UploadProgressListener implements ProgressRequestBody.ProgressListener {

        public UploadListener listener;
        public int position;

        public UploadProgressListener(UploadListener listener, int position) {
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onProgress(long master, long slave, boolean delaySeconds) {
            // Progress is dropped when no listener was given. master and slave are passed through
            // unchanged, and delaySeconds is not used.
            if (listener == null) return;
            listener.onProgress(master, slave, position);
        }
    }

    /**
     * http 的调度回调
     */
    public class ResponseHandler implements RequestCallback {
        @Override
        public void onSuccess(RequestContainer container, Object data) {
            JSONObject result = (JSONObject) data;
            try {
                // A missing imageId or imageUrl becomes an empty string instead of causing an
                // error.
                String imageId = result.has("imageId") ? result.getString("imageId") : "";
                String imageUrl = result.has("imageUrl") ? result.getString("imageUrl") : "";

                Logger.debug("当前返回图片路径", imageId+" imageUrl= "+imageUrl);

                // A non-null paths marks a list upload: onItemDone comes before onImageUploaded,
                // and then the next file starts. A byte upload reverses that order and always
                // reports position 0.
                if (paths != null) {
                    int curPosition = container.getInt("curPosition");
                    if (listener != null) {
                        listener.onItemDone(curPosition);
                        listener.onImageUploaded(curPosition, imageId, imageUrl);
                    }
                    uploadNext();
                } else {
                    if (listener != null) {
                        listener.onImageUploaded(0, imageId, imageUrl);
                        listener.onItemDone(0);
                    }
                }
            }catch (Exception e){
                // Any exception here is printed and swallowed. Because uploadNext sits inside the
                // try, an exception before it also stops the chain.
                e.printStackTrace();;
            }
        }

        @Override
        public void onFailed(RequestContainer container, JSONObject result, boolean needToast) throws Exception {
            // A failure does not advance to the next item. The listener receives this uploader so
            // it can call retry.
            if (paths != null) {
                int curPosition = container.getInt("curPosition");
                if (listener != null)
                    listener.onUploadFailed(result, curPosition, ImageUploader.this);
            } else {
                if (listener != null)
                    listener.onUploadFailed(result, 0, ImageUploader.this);
            }

        }
    }
}
