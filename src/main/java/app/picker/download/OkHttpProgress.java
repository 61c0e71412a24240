/*
 * Reports per-URL download progress for Glide requests made through OkHttp. registerGlideLoader
 * installs a network interceptor that wraps each response body in ProgressResponseBody. Reading
 * that body feeds byte counts to ProgressDispatcher, which turns them into begin, percentage and
 * done calls on the ProgressCallback registered for the URL with its query string removed. A
 * callback must be registered through addListener before the body is read, or progress for that
 * URL is dropped.
 */
package app.picker.download;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 为 Glide 经 OkHttp 的下载回报进度
 */
public class OkHttpProgress {
	public static Interceptor createInterceptor(final ProgressListener listener) {
		return new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				Response response = chain.proceed(request);
				// Only the body is replaced; status and headers pass through unchanged, and the
				// request URL travels along as the dispatcher's lookup key.
				return response.newBuilder().body(new ProgressResponseBody(request.url(), response.body(), listener)).build();
			}
		};
	}

	public static void addListener(String url, ProgressCallback listener) {
		ProgressDispatcher.putListener(url, listener);
	}

	public static void removeListener(String url) {
		ProgressDispatcher.removeListener(url);
	}

	public static void registerGlideLoader(Glide glide, OkHttpClient okHttpClient) {
		OkHttpClient.Builder clientBuilder;
		if (okHttpClient != null) clientBuilder = okHttpClient.newBuilder();
		else clientBuilder = new OkHttpClient.Builder();
		// One dispatcher instance serves every request, and the state it works on is static.
		clientBuilder.addNetworkInterceptor(createInterceptor(new ProgressDispatcher()));
		// Replacing the GlideUrl loader sends Glide's URL loads through this client, which is what
		// makes progress reporting apply to them.
		glide.getRegistry().replace(GlideUrl.class, InputStream.class,
				new OkHttpUrlLoader.Factory(clientBuilder.build()));
	}

	public interface ProgressListener {
		void onProgress(HttpUrl url, long bytesRead, long totalBytes);
	}

	public interface ProgressCallback {
		void onBegin();

		void onProgress(int percentage);

		void onDone();
	}

	public static class ProgressDispatcher implements ProgressListener {
		/**
		 * Shared across all requests, with each single get, put or remove synchronized. Keys are
		 * URLs without their query string.
		 */
		public static final Map<String, ProgressCallback> listeners = Collections.synchronizedMap(new HashMap<String, ProgressCallback>());
		public static final Map<String, Integer> lastPercent = Collections.synchronizedMap(new HashMap<String, Integer>());
		public static final String QUERY_SEPARATOR = "\\?";

		@Override
		public void onProgress(HttpUrl url, long bytesRead, long totalBytes) {
			String key = stripQuery(url.toString());
			ProgressCallback callback = listeners.get(key);
			if (callback == null) {
				return;
			}
			// A missing last percentage means this is the first report for the key, which triggers
			// onBegin.
			Integer last = lastPercent.get(key);
			if (last == null) {
				callback.onBegin();
			}
			// When the length is unknown (-1), this already holds on the first read, so the
			// callback gets onDone without any percentage.
			if (totalBytes <= bytesRead) {
				callback.onDone();
				removeListener(key);
				return;
			}
			// For example, 512 of 2048 bytes gives 25; a percentage is reported only when it
			// differs from the last one stored.
			int percent = (int) ((float) bytesRead / totalBytes * 100);
			if (last == null || percent != last) {
				lastPercent.put(key, percent);
				callback.onProgress(percent);
			}

		}

		public static void removeListener(String url) {
			listeners.remove(stripQuery(url));
			lastPercent.remove(stripQuery(url));
		}

		public static void putListener(String strippedUrl, ProgressCallback listener) {
			listeners.put(stripQuery(strippedUrl), listener);
		}

		public static String stripQuery(String pathname) {
			// split takes a regex, hence the escaped '?'; "a.jpg?w=1" becomes "a.jpg".
			return pathname.split(QUERY_SEPARATOR)[0];
		}
	}

	public static class ProgressResponseBody extends ResponseBody {
		public final HttpUrl url;
		public final ResponseBody body;
		public final ProgressListener listener;
		public BufferedSource bufferedSource;

		public ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressListener listener) {
			this.url = url;
			this.body = body;
			this.listener = listener;
		}

		public static ResponseBody getBody(ProgressResponseBody responseBody) {
			return responseBody.body;
		}

		public static HttpUrl getUrl(ProgressResponseBody responseBody) {
			return responseBody.url;
		}

		public static ProgressListener getListener(ProgressResponseBody responseBody) {
			return responseBody.listener;
		}

		@Override
		public MediaType contentType() {
			return body.contentType();
		}

		@Override
		public long contentLength() {
			return body.contentLength();
		}

		@Override
		public BufferedSource source() {
			// The wrapped source is created once and reused, so repeated source() calls do not
			// restart byte counting.
			if (bufferedSource == null) {
				bufferedSource = Okio.buffer(wrapSource(body.source()));
			}
			return bufferedSource;
		}

		private Source wrapSource(Source source) {
			return new ForwardingSource(source) {
				public long bytesRead = 0L;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long read = super.read(sink, byteCount);
					long fullLength = body.contentLength();
					if (read == -1) {
						// At end of stream the count is set to the full length, so the dispatcher
						// sees completion.
						bytesRead = fullLength;
					} else {
						bytesRead += read;
					}
					listener.onProgress(url, bytesRead, fullLength);
					return read;

				}
			};
		}
	}
}
