/*
 * Stand-in for the media picker library's selector (the library is not served). Picking goes to the
 * system's picker as Android offers it (ACTION_GET_CONTENT, several items when more than one may be
 * taken); each item it answers is copied into the app's cache folder and the callback hears their
 * paths, at most maxCount. Without a callback the selected item at the position is shown in the
 * system viewer. The system picker decides whether it offers a camera.
 */
package app.common.lib.media.picker.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.lib.media.picker.core.model.result.SelectResult;
import app.share.callback.ResultCallback;
import lib.common.android.media.picker.builder.MediaTypes;

public final class MediaSelector {
    private final Activity activity;
    private MediaTypes types = MediaTypes.image();
    private boolean showCamera;
    private int maxCount = 1;
    private ResultCallback callback;
    private List<String> selected = new ArrayList<>();
    private int position;
    private boolean preview;

    private MediaSelector(Activity activity) {
        this.activity = activity;
    }

    public static MediaSelector with(Activity activity) {
        return new MediaSelector(activity);
    }

    public MediaSelector chooseType(MediaTypes types) {
        this.types = types;
        return this;
    }

    public MediaSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MediaSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MediaSelector setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public MediaSelector setSelected(List<String> selected) {
        this.selected = selected;
        return this;
    }

    public MediaSelector setPosition(int position) {
        this.position = position;
        return this;
    }

    public MediaSelector setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public void forResult(int requestCode) {
        if (callback == null) {
            if (position >= 0 && position < selected.size()) {
                String path = selected.get(position);
                Uri uri = Uri.parse(path).getScheme() == null ? Uri.fromFile(new File(path)) : Uri.parse(path);
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, types.mimeTypes.get(0)), requestCode);
            }
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(types.mimeTypes.size() == 1 ? types.mimeTypes.get(0) : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, types.mimeTypes.toArray(new String[0]));
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        final ResultCallback resultCallback = callback;
        final List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>();
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register("MediaSelector#" + requestCode,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher.get(0).unregister();
                        Intent data = result.getData();
                        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                            return;
                        }
                        List<Uri> uris = new ArrayList<>();
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                        } else if (data.getData() != null) {
                            uris.add(data.getData());
                        }
                        List<String> paths = new ArrayList<>();
                        for (Uri uri : uris) {
                            if (paths.size() == maxCount) break;
                            String path = copy(uri);
                            if (path != null) paths.add(path);
                        }
                        if (!paths.isEmpty()) resultCallback.onResult(new SelectResult(paths));
                    }
                }));
        launcher.get(0).launch(pick);
    }

    /** The picked item as a file of this app, or null when it cannot be read. */
    private String copy(Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        if (extension == null) extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        File dir = new File(activity.getCacheDir(), "picked");
        File target = new File(dir, System.nanoTime() + (extension == null || extension.isEmpty() ? "" : "." + extension));
        dir.mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
