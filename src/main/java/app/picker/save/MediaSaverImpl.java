/*
 * Shows a one-item dialog that, when tapped, copies a media item into the shared disk cache under
 * a time-based name while a spinner dialog is shown. Local files not already in the download cache
 * are copied asynchronously, with results posted to the UI thread. Other items are copied
 * synchronously from their cached download when one exists, or from their own path otherwise.
 */
package app.picker.save;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrorio.android.lib.photo.picker.internal.entity.Media;
import com.obrorio.android.lib.photo.picker.internal.ui.widget.PictureSpinView;

import app.cache.disk.DiskCache;
import app.cache.disk.ServiceRegistry;
import app.share.callback.PairCallback;
import app.picker.download.DownloadUtils;
import app.ui.dialog.DialogViewHolder;
import ui.dialog.BaseDialog2;
import ui.dialog.DialogBuilder;
import ui.text.DensityUtils;

import lib.common.android.media.picker.builder.MediaTypes;
import com.app.android.lib.photo.picker.internal.file.FileCopier;
import com.app.android.lib.photo.picker.internal.file.MediaFileChecker;
import com.obrorio.android.core.app.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class MediaSaverImpl implements MediaSaver {
	/**
	 * Holds the spinner currently shown, if any; showLoading replaces it and hideLoading dismisses
	 * it.
	 */
	public BaseDialog2 loadingDialog;

	@Override
	public void save(final Activity activity, final Media media) {
		final DiskCache cache = (DiskCache) ServiceRegistry.resolve("sdcard");
		ArrayList<String> strings = new ArrayList<>();
		strings.add("保存");
		DialogBuilder.ListParams listParams = new DialogBuilder.ListParams().setItems(strings).setBinder(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				showLoading(activity);
				// Named by the current millisecond plus .mp4 for video mime types and .jpg for
				// everything else.
				final String targetPath = cache.getCacheFile(System.currentTimeMillis() + (MediaTypes.isVideo(media.mimeType) ? ".mp4" : ".jpg")).getAbsolutePath();
				// A cached copy takes precedence over a local original, so only uncached local
				// paths use the callback-based copy.
				if (MediaFileChecker.isLocal(media.path) && !DownloadUtils.isCached(media.path)) {
					FileCopier.copy(media.path, targetPath, new PairCallback() {
						@Override
						public void onPrimary() {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.show("成功保存至\n" + targetPath);
									hideLoading();
								}
							});
						}

						@Override
						public void onSecondary() {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.show("保存失败");
									hideLoading();
								}
							});
						}
					});
				} else {
					try {
						String p = DownloadUtils.getCachedPath(media.path);
						// getCachedPath returns null when nothing is cached, and the copy then
						// falls back to the media path.
						FileCopier.copy(TextUtils.isEmpty(p) ? media.path : p, targetPath);
						ToastUtil.show("图片成功保存至\n" + targetPath);
						hideLoading();
					} catch (IOException e) {
						ToastUtil.show("保存失败");
						hideLoading();
						e.printStackTrace();
					}
				}
			}
		});
		new DialogBuilder(activity).setWidth(-1).setProgressDelegate(listParams).show();
	}

	public void showLoading(Activity activity) {
		if (!activity.isFinishing()) {
			// Dismissing first stops a second tap from leaving an earlier spinner on screen;
			// nothing is shown once the activity is finishing.
			hideLoading();
			loadingDialog = new DialogBuilder(activity)
					.setWidth(DensityUtils.dp(30.0F))
					.setHeight(DensityUtils.dp(30.0F))
					.setCancelable(false)
					.setViewHolder(new DialogViewHolder(new PictureSpinView(activity)));
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		try {
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
