package braberex.DJMUsicPlayer.lyrics;

import b.g.b.E;
import b.g.b.H;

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
		H.a_2 request = new H.a_2();
		// The fixed mobile user agent is sent with every request.
		request.b("User-Agent", USER_AGENT);
		request.a(url);
		H built = request.a();

		E client = new E();
		// 10-second timeout on the client.
		client.a(10L, TimeUnit.SECONDS);
		// The response body is read in full as a string, and nothing is closed on this path.
		return client.a(built).a().a().u();
	}
	
}
