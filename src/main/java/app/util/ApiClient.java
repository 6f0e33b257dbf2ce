package app.util;

import android.util.Base64;

import java.util.LinkedList;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * get and post use the static client built in the constructor, so getInstance must run before the
 * first request.
 */
public final class ApiClient {

	private static ApiClient instance;

	private static AsyncHttpClient httpClient;

	// loopj 1.4.4 reaches a callback only through a WeakReference, so a reply waiting in the queue
	// is dropped if the callback is collected first; the latest callbacks are held here.
	private static final LinkedList<AsyncHttpResponseHandler> pending = new LinkedList<AsyncHttpResponseHandler>();

	private static synchronized void keep(AsyncHttpResponseHandler callback) {
		pending.add(callback);
		if (pending.size() > 64) {
			pending.removeFirst();
		}
	}

	/**
	 * Each new ApiClient replaces the shared client.
	 */
	public ApiClient() {
		httpClient = new AsyncHttpClient();
		httpClient.getHttpClient();
	}

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	// 对API的HTTP访问请求
	/***
	 * Get 请求
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler callback) {
		String plain = "CAMPING:YOUR_API_PASSWORD";
		// NO_WRAP keeps the encoded credentials on one line, as a header value needs.
		String encoding = Base64.encodeToString(plain.getBytes(),
				Base64.NO_WRAP);

		// The header is set again on every call, before the request is sent.
		httpClient.addHeader("Authorization", "Basic " + encoding);
		keep(callback);
		httpClient.get(url, params, callback);
	}

	/***
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler callback) {
		String plain = "CAMPING:YOUR_API_PASSWORD";
		String encoding = Base64.encodeToString(plain.getBytes(),
				Base64.NO_WRAP);

		httpClient.addHeader("Authorization", "Basic " + encoding);
		keep(callback);
		httpClient.post(url, params, callback);
	}

}
