// Stand-in for the lyrics sites: one local HTTP server answering every provider from songs.tsv.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LyricsServer {

	// provider class stems; each site answers under "/" + stem in lower case
	static final String[] SITES = { "AZLyrics", "BollywoodLyrics", "GeniusLyrics", "JLyric", "Lololyrics",
			"LyricsMania", "LyricWiki", "MetalArchives", "PLyrics", "UrbanLyrics", "ViewLyrics" };

	/**
	 * Every site answers only from these rows of songs.tsv, so a song missing from that file is
	 * not found on any of them, whatever the real site holds.
	 */
	final List<String[]> songs = new ArrayList<>();
	final String[] saved = new String[SITES.length];
	HttpServer server;
	int code;

	/** Starts the server on an ephemeral port and points every provider's baseUrl at it. */
	public static LyricsServer start() throws Exception {
		LyricsServer s = new LyricsServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(LyricsServer.class.getResourceAsStream("/songs.tsv"), UTF_8));
		for (String line; (line = in.readLine()) != null; )
			if (!line.startsWith("#") && !line.trim().isEmpty())
				s.songs.add(line.split("\t"));
		s.songs.sort(Comparator.comparing((String[] t) -> t[1]).thenComparingInt(t -> Integer.parseInt(t[2])));
		// Binds only to the loopback address, on a port the system picks, so each run gets its own
		// address instead of the sites' real ones.
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.server.createContext("/", s::handle);
		s.server.start();
		for (int i = 0; i < SITES.length; i++) {
			Field f = field(i);
			s.saved[i] = (String) f.get(null);
			f.set(null, "http://127.0.0.1:" + s.server.getAddress().getPort() + "/" + SITES[i].toLowerCase(Locale.ROOT));
		}
		return s;
	}

	/** Stops the server and gives every provider back the baseUrl it had before start(). */
	public void stop() throws Exception {
		server.stop(0);
		for (int i = 0; i < SITES.length; i++)
			field(i).set(null, saved[i]);
	}

	static Field field(int i) throws Exception {
		return Class.forName("braberex.DJMUsicPlayer.providers." + SITES[i] + "Provider").getField("baseUrl");
	}

	void handle(HttpExchange ex) throws IOException {
		code = 200;
		String body;
		try {
			Map<String, String> q = new HashMap<>();
			for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
				String[] p = kv.split("=", 2);
				if (p.length == 2)
					q.put(p[0], URLDecoder.decode(p[1], UTF_8));
			}
			String[] path = ex.getRequestURI().getPath().split("/", 3);
			body = answer(path[1], path.length > 2 ? path[2] : "", q);
		} catch (RuntimeException e) {
			code = 404;
			body = "";
		}
		byte[] bytes = body.getBytes(UTF_8);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	String answer(String site, String rest, Map<String, String> q) {
		StringBuilder b = new StringBuilder();
		String[] s;
		String[] p = rest.replaceAll("\\.\\w+$", "").split("/", -1);
		switch (site) {
		case "azlyrics":
			if (p[0].equals("album")) {
				List<String[]> all = album(p[1]);
				if (all.isEmpty())
					return "<h1>Page not found</h1>";
				b.append("<h1>" + all.get(0)[1] + "</h1><h2>" + all.get(0)[0] + "</h2>");
				for (String[] t : all)
					b.append("<h3>" + t[3] + "</h3>" + az(t));
				return b.toString();
			}
			s = find(p[1], p[2]);
			return s == null ? "<h1>Page not found</h1>" : "<h1>\"" + s[3] + "\" lyrics</h1><h2>" + s[0] + "</h2>" + az(s);
		case "bollywoodlyrics":
			if (p[0].equals("song")) {
				s = byId(p[1]);
				return s == null ? "Song not found" : "Title: " + s[3] + "\nSinger: " + s[0] + "\nStatus: "
						+ (part(s) ? "partial" : "complete") + "\n\n" + lines(s, "\n");
			}
			for (String[] t : p[0].equals("film") ? album(p[1]) : search(q.get("s")))
				b.append(songs.indexOf(t) + "\t" + t[3] + "\t" + t[0] + "\n");
			return code == 404 ? "No such film" : b.toString();
		case "geniuslyrics":
			if (p[1].equals("songs")) {
				s = byId(p[2]);
				return s == null ? "{\"error\":\"not found\"}" : new Gson().toJson(Map.of("song", Map.of("title", s[3], "artist", s[0],
						"lyrics", lines(s, "\n"), "lyrics_state", part(s) ? "unfinished" : "complete")));
			}
			List<Object> hits = new ArrayList<>();
			for (String[] t : search(q.get("q")))
				hits.add(Map.of("id", songs.indexOf(t), "title", t[3], "artist", t[0]));
			return new Gson().toJson(Map.of("hits", hits));
		case "jlyric":
			s = find(q.get("ka"), q.get("kt"));
			code = 200;
			return s == null ? "<p class=\"err\">No results</p>" : "<h2>" + s[3] + "</h2><p class=\"sml\">" + s[0] + "</p><p id=\"Lyric\""
					+ (part(s) ? " class=\"partial\"" : "") + ">" + lines(s, "<br />") + "</p>";
		case "lololyrics":
			s = find(q.get("artist"), q.get("track"));
			return "<result><status>" + (s == null ? "ERROR" : part(s) ? "PARTIAL" : "OK") + "</status><response>"
					+ (s == null ? "Lyric not found" : lines(s, "\n")) + "</response></result>";
		case "lyricsmania":
			if (p[0].equals("lyrics")) {
				s = byId(p[1]);
				return s == null ? "<h1>Lyrics not found</h1>" : "<div class=\"lyrics-body" + (part(s) ? " incomplete" : "")
						+ "\"><p>" + lines(s, "</p><p>") + "</p></div>";
			}
			for (String[] t : search(q.get("k")))
				b.append("<li><a href=\"/lyrics/" + songs.indexOf(t) + ".html\" title=\"" + t[0] + " - " + t[3] + "\">" + t[3] + "</a></li>");
			return "<ul class=\"hits\">" + b + "</ul>";
		case "lyricwiki":
			s = find(q.get("artist"), q.get("song"));
			code = 200;
			return "<LyricsResult>" + (s == null ? "<lyrics>Not found</lyrics>" : "<artist>" + s[0] + "</artist><song>" + s[3]
					+ "</song><lyrics>" + lines(s, "\n") + (part(s) ? "\n[...]" : "") + "</lyrics>") + "</LyricsResult>";
		case "metalarchives":
			if (p[0].equals("release")) {
				s = byId(p[3]);
				return s == null ? "(lyrics not available)" : lines(s, "<br />\n") + (part(s) ? "<em>(incomplete)</em>" : "");
			}
			List<Object> rows = new ArrayList<>();
			for (String[] t : songs)
				if (is(q, "bandName", t[0]) && is(q, "releaseTitle", t[1]) && is(q, "songTitle", t[3]))
					rows.add(Arrays.asList(t[0], t[1], t[3], "" + songs.indexOf(t)));
			return new Gson().toJson(Map.of("aaData", rows));
		case "plyrics":
			s = find(p[0], p[1]);
			return s == null ? "404 - lyrics not found" : s[3] + "\nby " + s[0] + (part(s) ? "\n(partial)" : "") + "\n\n" + lines(s, "\n");
		case "urbanlyrics":
			s = find(p[1], p[2]);
			return s == null ? "<div class=\"error\">Not found</div>" : "<title>" + s[3] + " by " + s[0] + "</title><div id=\"lyrics\" data-complete=\""
					+ (part(s) ? "no" : "yes") + "\">" + lines(s, "<br/>\n") + "</div>";
		case "viewlyrics":
			if (p[0].equals("lrc")) {
				s = byId(p[1]);
				b.append("[ar:" + s[0] + "]\n[ti:" + s[3] + "]\n" + (part(s) ? "[re:incomplete]\n" : ""));
				String[] l = s[5].split(" / ");
				for (int i = 0; i < l.length; i++)
					b.append(String.format("[%02d:%02d.00]%s\n", i * 4 / 60, i * 4 % 60, l[i]));
				return b.toString();
			}
			for (String[] t : search(q.get("artist") + " " + q.get("title")))
				b.append("<fileinfo link=\"lrc/" + songs.indexOf(t) + ".lrc\" artist=\"" + t[0] + "\" title=\"" + t[3] + "\"/>");
			return "<return result=\"" + (b.length() > 0 ? "OK" : "NOTFOUND") + "\">" + b + "</return>";
		default:
			code = 404;
			return "";
		}
	}

	static String key(String name) {
		return String.valueOf(name).toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
	}

	static boolean is(Map<String, String> q, String name, String value) {
		return !q.containsKey(name) || key(q.get(name)).equals(key(value));
	}

	static boolean part(String[] s) {
		return s[4].equals("1");
	}

	static String lines(String[] s, String separator) {
		return String.join(separator, s[5].split(" / "));
	}

	static String az(String[] s) {
		return "<!-- lyrics -->" + lines(s, "<br>\n") + "<!-- /lyrics -->" + (part(s) ? "<i>[incomplete]</i>" : "");
	}

	String[] find(String artist, String title) {
		for (String[] s : songs)
			if (key(s[0]).equals(key(artist)) && key(s[3]).equals(key(title)))
				return s;
		code = 404;
		return null;
	}

	String[] byId(String id) {
		try {
			return songs.get(Integer.parseInt(id));
		} catch (RuntimeException e) {
			code = 404;
			return null;
		}
	}

	List<String[]> album(String name) {
		List<String[]> all = new ArrayList<>();
		for (String[] s : songs)
			if (key(s[1]).equals(key(name)))
				all.add(s);
		if (all.isEmpty())
			code = 404;
		return all;
	}

	// a hit is a song whose "artist title" holds a word of three letters or more of the query
	List<String[]> search(String query) {
		List<String[]> hits = new ArrayList<>();
		for (String[] s : songs)
			for (String word : String.valueOf(query).toLowerCase(Locale.ROOT).split("\\W+"))
				if (word.length() > 2 && (s[0] + " " + s[3]).toLowerCase(Locale.ROOT).contains(word)) {
					hits.add(s);
					break;
				}
		return hits;
	}
}
