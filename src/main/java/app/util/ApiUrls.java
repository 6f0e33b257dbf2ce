package app.util;

public final class ApiUrls {
	private static final String API_URL = "https://www.api.example/WebService.php/WS/WebService_2_0_1/";

	/**
	 * subUrl is appended as is; the base already ends in "/", so subUrl should not start with one.
	 */
	public static String buildUrl(String subUrl) {
		return API_URL + subUrl;
	}
}
