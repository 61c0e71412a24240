package app.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.zaltefen.jalratec.R;

import com.obrorio.android.core.app.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImageTask<T> extends AsyncTask<T, Void, File> {


	public Context context;
	public OnSaveListener callback;
	public View view;

	public SaveImageTask(Context context, OnSaveListener callback) {
		this.context = context;
		this.callback = callback;
	}

	private String getAppName(Context context) {
		return context.getString(R.string.app_name);
	}


	/**
	 * Runs after doInBackground; releases the drawing cache captureView turned on.
	 */
	@Override
	public void onPostExecute(File file) {
		if (view != null) {
			view.setDrawingCacheEnabled(false);
		}
		String msg = null;
		if (file == null) {
			msg = context.getResources().getString(R.string.save_picture_fail);
			if (callback != null) {
				callback.onSaved(false);
			}
		} else {
			msg = context.getResources().getString(R.string.save_picture_success);
			// tell others there is a new file, so please scan
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The media scanner broadcast lets the gallery pick up the new file.
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			context.sendBroadcast(intent);
			if (callback != null) {
				callback.onSaved(true);
			}
		}
		// The application context lets the toast outlive the calling screen.
		ToastUtil.show(context.getApplicationContext(), msg);
	}

	@Override
	public File doInBackground(T... view) {
		FileOutputStream outputStream = null;
		File imageFile = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			// 创建图片文件夹，如果不存在则创建
			Bitmap bitmap = null;
			// Only the first argument is used. If it is neither a View nor a Bitmap, bitmap stays
			// null, compress throws, and the task reports failure.
			if (view[0] instanceof View) {
				this.view = (View) view[0];
				bitmap = captureView(this.view);
			} else if (view[0].getClass().isAssignableFrom(Bitmap.class)) {
				bitmap = (Bitmap) view[0];
			}
			// Both catch blocks set imageFile to null, so any failure from here on means
			// onPostExecute gets null.
			imageFile = createImageFile(context, ".jpg");
			outputStream = new FileOutputStream(imageFile);
			byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

			outputStream.write(byteArrayOutputStream.toByteArray());
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			imageFile = null;
		} catch (Exception e) {
			e.printStackTrace();
			imageFile = null;
		} finally {
			// The stream may already be closed on success; closing it again has no effect.
			try {
				if (outputStream != null)
					outputStream.close();
				if (byteArrayOutputStream != null)
					byteArrayOutputStream.close();
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
		return imageFile;
	}

	/**
	 * 此处对Bitmap设置一个背景色
	 */
	public Bitmap captureView(View v) {
		// Drawing cache stays enabled until onPostExecute turns it off.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		// The bitmap takes the view's current size; a zero width or height makes createBitmap
		// throw, which inside doInBackground ends as a failed save.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The white fill keeps transparent areas from coming out black in the compressed image.
		canvas.drawColor(Color.WHITE);
		v.draw(canvas);
		return bitmap;
	}

	public static String FILE_PREFIX = "IMG_";

	/**
	 * Create a file for saving an image
	 */
	private File createImageFile(Context context, String ext) throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String fileName = FILE_PREFIX + timeStamp + "_";
		File dir = getPicturesDirectory(context);
		// createTempFile inserts random digits between prefix and suffix, so two saves in the same
		// second still get distinct names. A null dir falls back to the system temp directory.
		File file = File.createTempFile(fileName, ext, dir);
		return file;
	}


	/**
	 * Returns the app's folder in the public pictures directory, or null if it cannot be created.
	 */
	private File getPicturesDirectory(Context context) {
		File mediaStorageDir = null;
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// mkdirs returns false both on failure and when the folder already exists, so exists()
			// tells the two apart.
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), getAppName(context));
			// Create the storage directory if it does not exist
			if (!mediaStorageDir.mkdirs()) {
				if (!mediaStorageDir.exists()) {
					Log.d("CameraSample", "failed to create directory");
					return null;
				}
			}
		}
		// Null when external storage is not mounted.
		return mediaStorageDir;
	}

	public interface OnSaveListener {

		void onSaved(boolean success);
	}
}
