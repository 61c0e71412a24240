/*
 * Static entry points for downloading URLs into a shared disk cache and for checking whether a URL
 * is already cached there. Every download overload funnels into the four-argument one, which
 * creates a fresh FileDownloader for each URL. The cache file for a URL is named by the MD5 of the
 * URL, so isCached and getCachedPath find the file a download stored.
 */
package app.picker.download;

import android.content.Context;

import app.cache.disk.DiskCache;
import app.cache.disk.ServiceRegistry;

import java.io.File;
import java.util.List;

public class DownloadUtils {
	/**
	 * Resolved once, when the class loads, from the "sdcard" registry entry and shared by every
	 * static method.
	 */
	public static DiskCache storage;

	static {
		storage = (DiskCache) ServiceRegistry.resolve("sdcard");
	}

	/**
	 * 获取缓存Path
	 */
	public static String getCachedPath(String sourceUrl) {
		// The path is computed first but returned only when that file exists; otherwise the result
		// is null.
		String filePath = storage.getCacheFile(Md5Util.md5OrTimestamp(sourceUrl), true).getAbsolutePath();
		return isCached(sourceUrl) ? filePath : null;
	}

	/**
	 * 是否已存缓存Path
	 */
	public static boolean isCached(String sourceUrl) {
		File file = storage.getCacheFile(Md5Util.md5OrTimestamp(sourceUrl), true);
		return file.exists();
	}

	/**
	 * 下载
	 */
	public static void download(String sourceUrl, Context context) {
		download(sourceUrl, context, (DownloadListener2) null);
	}

	/**
	 * 下载
	 */
	public static void download(String sourceUrl, Context context, File localPath) {
		download(sourceUrl, context, localPath, null);
	}

	/**
	 * 下载
	 */
	public static void download(String sourceUrl, Context context, DownloadListener2 downloadListener) {
		download(sourceUrl, context, null, downloadListener);
	}

	/**
	 * 下载所有
	 */
	public static void downloadAll(List<String> sourceUrlList, Context context) {
		for (String sourceUrl : sourceUrlList) {
			download(sourceUrl, context);
		}
	}

	/**
	 * 下载所有
	 */
	public static void downloadAll(List<String> sourceUrlList, Context context, File localPath) {
		for (String sourceUrl : sourceUrlList) {
			download(sourceUrl, context, localPath);
		}
	}

	/**
	 * 下载
	 */
	public static void download(String sourceUrl, Context context, File localPath, DownloadListener2 downloadListener) {
		FileDownloader downloader = new FileDownloader(context, localPath, downloadListener);
		downloader.download(sourceUrl);
	}
}
