package app.util;

import android.util.Base64;

import w.a_2;
import w.f_2;
import w.i_2;

/**
 * get and post use the static client built in the constructor, so getInstance must run before the
 * first request.
 */
public final class ApiClient {

	private static ApiClient instance;

	private static a_2 httpClient;

	/**
	 * Each new ApiClient replaces the shared client.
	 */
	public ApiClient() {
		httpClient = new a_2();
		httpClient.a();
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
	public static void get(String url, i_2 params,
                           f_2 callback) {
		String plain = "CAMPING:YOUR_API_PASSWORD";
		// NO_WRAP keeps the encoded credentials on one line, as a header value needs.
		String encoding = Base64.encodeToString(plain.getBytes(),
				Base64.NO_WRAP);

		// The header is set again on every call, before the request is sent.
		httpClient.a("Authorization", "Basic " + encoding);
		httpClient.a(url, params, callback);
	}

	/***
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void post(String url, i_2 params,
                            f_2 callback) {
		String plain = "CAMPING:YOUR_API_PASSWORD";
		String encoding = Base64.encodeToString(plain.getBytes(),
				Base64.NO_WRAP);

		httpClient.a("Authorization", "Basic " + encoding);
		httpClient.b(url, params, callback);
	}

}
