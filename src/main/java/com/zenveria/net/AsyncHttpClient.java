package com.zenveria.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步表单POST请求，返回JSON
 */
public class AsyncHttpClient {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	/** 已发出、回调尚未执行完的请求数 */
	static final AtomicInteger RUNNING = new AtomicInteger();

	private final int timeout;

	public AsyncHttpClient() {
		this(10000);
	}

	public AsyncHttpClient(int timeout) {
		this.timeout = timeout;
	}

	public void post(String url, JsonHttpResponseHandler handler) {
		post(url, null, handler);
	}

	public void post(final String url, RequestParams params, final JsonHttpResponseHandler handler) {
		final String body = params == null ? null : params.encode();
		final Handler main = new Handler(Looper.getMainLooper());
		handler.onStart();
		RUNNING.incrementAndGet();
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject response = null;
				Exception error = null;
				try {
					response = new JSONObject(request(url, body));
				} catch (Exception e) {
					error = e;
				}
				final JSONObject result = response;
				final Exception failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (failure == null) {
								handler.onSuccess(result);
							} else {
								handler.onFailure(failure);
							}
							handler.onFinish();
						} finally {
							RUNNING.decrementAndGet();
						}
					}
				});
			}
		});
	}

	private String request(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			if (body != null) {
				out.write(body.getBytes("UTF-8"));
			}
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
