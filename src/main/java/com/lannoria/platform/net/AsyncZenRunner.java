/*
 * Runs one HTTP request per call on a new thread. request encodes the parameters; openUrl sends
 * them as a GET query string or a form-encoded POST body and returns the body text of a 200
 * response, which goes to onComplete. Any I/O failure, including a status other than 200, becomes
 * a ZenException passed to onError.
 */
package com.lannoria.platform.net;

import com.lannoria.platform.common.RequestListener;
import com.lannoria.platform.exception.ZenException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步网络请求：在后台线程中请求，并在该线程回调listener
 */
public class AsyncZenRunner {

	public static void request(final String url, final NetworkParameters params,
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					// The parameters are encoded on the worker thread after request has returned,
					// so parameters added after the call may or may not be sent.
					listener.onComplete(openUrl(url, params.encodeUrl(), httpMethod));
				} catch (IOException e) {
					// Only IOException is mapped. A runtime exception thrown by the listener or
					// during connection setup ends the thread without calling either callback.
					listener.onError(new ZenException(e.toString()));
				}
			}
		}.start();
	}

	private static String openUrl(String url, String query, String httpMethod) throws IOException {
		boolean post = "POST".equals(httpMethod);
		HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
		try {
			conn.setRequestMethod(httpMethod);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				// The body is written and closed before getResponseCode, which sends the request
				// and reads the reply.
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			int code = conn.getResponseCode();
			// Any status other than 200, including another 2xx such as 204, counts as failure and
			// is reported with its code.
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + code);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;)
				out.write(buf, 0, n);
			is.close();
			// The body is always decoded as UTF-8, whatever charset the server declares.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
