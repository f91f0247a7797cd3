// Stand-in for the news server that the app reads (hosts cms.example and appcms.news.example), which
// can't be had here. It serves, from the sample data in news.json beside it, the category list, the
// news lists (10 a page, newest first, in GBK as the app decodes them), the article pages, and
// placeholder pictures. The app keeps its host names: pointProxyHere() sets the JVM's
// http.proxyHost/http.proxyPort to this server, which then sees absolute URIs and routes on their
// path and query.
package newsserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsServer {

	private static final int PAGE_SIZE = 10;
	private static final int CAROUSEL_SIZE = 3;
	private static final Charset GBK = Charset.forName("GBK");

	private static final class Data {
		List<Category> categories;
	}

	private static final class Category {
		String catid;
		String catname;
		List<Article> articles;
	}

	private static final class Article {
		String id;
		String title;
		String processtime;
		String description;
		String thumb;
		String text;
	}

	private final Gson gson = new Gson();
	private final Data data;
	/** The paths of the articles' thumbs: the pictures that this server holds. */
	private final Set<String> thumbPaths = new HashSet<String>();
	private final HttpServer server;

	private NewsServer() throws IOException {
		try (InputStream in = NewsServer.class.getResourceAsStream("news.json")) {
			data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
		}
		for (Category category : data.categories) {
			Collections.sort(category.articles, (a, b) -> b.processtime.compareTo(a.processtime));
			for (Article article : category.articles) {
				if (!article.thumb.isEmpty()) {
					thumbPaths.add(URI.create(article.thumb).getPath());
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a server on a free loopback port. */
	public static NewsServer start() throws IOException {
		NewsServer newsServer = new NewsServer();
		newsServer.server.start();
		return newsServer;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Sends the JVM's plain HTTP through this server, so the app's host names reach it. */
	public void pointProxyHere() {
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String action = query.get("a");
		if (path.endsWith(".jpg") && thumbPaths.contains(path)) {
			send(exchange, 200, "image/jpeg", resource("article.jpg"));
		} else if (path.equals("/sdtt/sdtt.png")) {
			send(exchange, 200, "image/png", resource("sdtt.png"));
		} else if (path.equals("/index.php") && "category".equals(action)) {
			List<Map<String, String>> answer = new ArrayList<Map<String, String>>();
			for (Category category : data.categories) {
				answer.add(fields("catid", category.catid, "catname", category.catname));
			}
			sendJson(exchange, answer);
		} else if (path.equals("/index.php") && "lists".equals(action)) {
			Category category = category(query.get("catid"));
			sendJson(exchange, category == null ? Collections.emptyList() : lists(category, page(query.get("page"))));
		} else if (path.equals("/index.php") && "show".equals(action) && show(exchange, query)) {
			return;
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** [{"thumb":[…]},{"news":[…]}]: one page of news, and the carousel on page 1. */
	private List<Map<String, Object>> lists(Category category, int page) {
		List<Map<String, String>> thumbs = new ArrayList<Map<String, String>>();
		if (page == 1) {
			for (Article article : category.articles) {
				if (thumbs.size() < CAROUSEL_SIZE && !article.thumb.isEmpty()) {
					thumbs.add(fields("id", article.id, "title", article.title, "imgurl", article.thumb));
				}
			}
		}
		List<Map<String, String>> news = new ArrayList<Map<String, String>>();
		int from = Math.max(0, (page - 1) * PAGE_SIZE);
		for (int i = from; i < Math.min(from + PAGE_SIZE, category.articles.size()); i++) {
			Article article = category.articles.get(i);
			news.add(fields("id", article.id, "title", article.title, "processtime", article.processtime,
					"thumb", article.thumb, "description", article.description));
		}
		List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
		answer.add(Collections.<String, Object>singletonMap("thumb", thumbs));
		answer.add(Collections.<String, Object>singletonMap("news", news));
		return answer;
	}

	/** The article page, with a link to the next older article of its category; false if unknown. */
	private boolean show(HttpExchange exchange, Map<String, String> query) throws IOException {
		Category category = category(query.get("catid"));
		List<Article> articles = category == null ? Collections.<Article>emptyList() : category.articles;
		for (int i = 0; i < articles.size(); i++) {
			Article article = articles.get(i);
			if (article.id.equals(query.get("id"))) {
				StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
						.append(escape(article.title)).append("</title></head><body><h1>")
						.append(escape(article.title)).append("</h1><p>").append(escape(article.processtime))
						.append("</p><p>").append(escape(article.text)).append("</p>");
				if (i + 1 < articles.size()) {
					Article next = articles.get(i + 1);
					html.append("<p><a href=\"javascript:demo.clickOnAndroid('").append(next.id).append("','")
							.append(category.catid).append("','").append(escape(next.title)).append("')\">")
							.append(escape(next.title)).append("</a></p>");
				}
				html.append("</body></html>");
				send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
				return true;
			}
		}
		return false;
	}

	private Category category(String catid) {
		for (Category category : data.categories) {
			if (category.catid.equals(catid)) {
				return category;
			}
		}
		return null;
	}

	private static int page(String page) {
		try {
			return page == null ? 1 : Integer.parseInt(page);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static Map<String, String> fields(String... keysAndValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = NewsServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private void sendJson(HttpExchange exchange, Object answer) throws IOException {
		send(exchange, 200, "application/json; charset=GBK", gson.toJson(answer).getBytes(GBK));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
