package braberex.DJMUsicPlayer.lyrics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class HttpFetcher {
	
	public static String USER_AGENT =
		"Mozilla/5.0 (Linux; U; Android 6.0.1; ko-kr; Build/IML74K) " +
		"AppleWebkit/534.30 (KHTML, like Gecko) " +
		"Version/4.0 Mobile Safari/534.30";

	/**
	 * @param url to fetch
	 * @return HTTP page
	 * @throws IOException if the request fails
	 */
	public static String fetchPage(String url) throws IOException {
		return fetchPage(new URL(url));
	}
	
	/**
	 * @param url to fetch
	 * @return HTTP page
	 * @throws IOException if the request fails
	 */
	public static String fetchPage(URL url) throws IOException {
		Request.Builder request = new Request.Builder();
		// The fixed mobile user agent is sent with every request.
		request.header("User-Agent", USER_AGENT);
		request.url(url);
		Request built = request.build();

		OkHttpClient.Builder client = new OkHttpClient.Builder();
		// 10-second timeout on the client.
		client.connectTimeout(10L, TimeUnit.SECONDS);
		// The response body is read in full as a string, whatever the status code; string() closes it.
		return client.build().newCall(built).execute().body().string();
	}
	
}
