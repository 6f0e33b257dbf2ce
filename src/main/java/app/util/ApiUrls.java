package app.util;

public final class ApiUrls {
	private static final String API_URL = "https://www.api.example/WebService.php/WS/WebService_2_0_1/";

	/**
	 * The setting "api.url" points the app at another server, such as the stand-in in stubs/server.
	 * subUrl is appended as is; the base already ends in "/", so subUrl should not start with one.
	 */
	public static String buildUrl(String subUrl) {
		return System.getProperty("api.url", API_URL) + subUrl;
	}
}
