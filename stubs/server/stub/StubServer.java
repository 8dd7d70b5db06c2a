// Stand-in for the app's servers (the article site with its sign-in, app list, update document and
// pictures) and for Umeng's feedback server, none of which can be had here. It listens on 127.0.0.1
// at a free port and sets http.proxyHost/http.proxyPort to itself, so the app's URLs reach it
// unchanged. Every answer is computed from the request and the data file (stubs/data/site.json
// unless another is given) with the update XML files beside it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	private final HttpServer server;
	private final File dataDir;
	private final JSONObject data;
	/** The feedback the users have sent, in order. */
	public final JSONArray userReplies = new JSONArray();

	public StubServer() throws IOException, JSONException {
		this("stubs/data/site.json");
	}

	public StubServer(String dataPath) throws IOException, JSONException {
		File file = new File(dataPath);
		dataDir = file.getAbsoluteFile().getParentFile();
		data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String request = query.get("m") + "/" + query.get("a");
		Object answer;
		String type = "application/json; charset=utf-8";
		if (path.endsWith(".png") || path.endsWith(".jpg")) {
			answer = picture(path);
			type = "image/png";
		} else if (path.endsWith(".xml")) {
			File xml = new File(dataDir, new File(path).getName());
			answer = xml.exists() ? Files.readAllBytes(xml.toPath()) : null;
			type = "text/xml; charset=utf-8";
		} else if (path.equals("/feedback")) {
			answer = feedback(query, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		} else if (request.equals("Article/lists")) {
			answer = lists(query);
		} else if (request.equals("Article/show")) {
			answer = article(Integer.parseInt(query.get("aid")));
		} else if (request.equals("Member/login")) {
			answer = login(query.get("username"), query.get("password"));
		} else if (request.equals("App/lists")) {
			answer = new JSONObject().put("data", data.optJSONArray("apps"));
		} else {
			answer = null;
		}
		byte[] body = answer == null ? new byte[0]
				: answer instanceof byte[] ? (byte[]) answer : asciiJson(answer.toString()).getBytes(StandardCharsets.US_ASCII);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** JSON with each character beyond ASCII written as a backslash-u escape, as PHP's json_encode does. */
	private static String asciiJson(String json) {
		StringBuilder ascii = new StringBuilder();
		for (char c : json.toCharArray()) {
			ascii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return ascii.toString();
	}

	/** The articles of a category (typeid or arcenumid), filtered by keyword and flags, one page of them. */
	private JSONObject lists(Map<String, String> query) throws JSONException {
		String key = query.containsKey("arcenumid") ? "arcenumid" : "typeid";
		int category = Integer.parseInt(query.get(key));
		String keyword = query.getOrDefault("keyword", "");
		List<String> flags = query.containsKey("flag") ? Arrays.asList(query.get("flag").split(",")) : null;
		int page = Integer.parseInt(query.getOrDefault("page", "1"));
		int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
		JSONArray articles = data.optJSONArray("articles");
		JSONArray items = new JSONArray();
		int found = 0;
		for (int i = 0; articles != null && i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			if (article.optInt(key, -1) == category && article.getString("title").contains(keyword)
					&& (flags == null || flags.contains(article.optString("flag")))) {
				if (found >= (page - 1) * pageSize && found < page * pageSize) {
					items.put(new JSONObject().put("aid", article.getInt("aid")).put("title", article.getString("title"))
							.put("litpic", article.getString("litpic")));
				}
				found++;
			}
		}
		return new JSONObject().put("next", found > page * pageSize).put("data", items);
	}

	private JSONObject article(int aid) throws JSONException {
		JSONArray articles = data.optJSONArray("articles");
		for (int i = 0; articles != null && i < articles.length(); i++) {
			JSONObject article = articles.getJSONObject(i);
			if (article.getInt("aid") == aid) {
				return new JSONObject().put("aid", aid).put("title", article.getString("title"))
						.put("litpic", article.getString("litpic")).put("body", article.getString("body"));
			}
		}
		return null;
	}

	private JSONObject login(String userName, String password) throws JSONException {
		JSONArray users = data.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString("userName").equals(userName) && user.getString("password").equals(password)) {
				return new JSONObject().put("uid", user.getInt("uid")).put("userName", userName);
			}
		}
		return new JSONObject().put("error", "用户名或密码错误");
	}

	/**
	 * POST ?since=N with a JSON array of user replies: stores them and answers the developer replies
	 * from the N-th on. POST ?dev with a text adds that developer reply.
	 */
	private synchronized JSONArray feedback(Map<String, String> query, String body) throws JSONException {
		if (!data.has("devReplies")) {
			data.put("devReplies", new JSONArray());
		}
		JSONArray devReplies = data.getJSONArray("devReplies");
		if (query.containsKey("dev")) {
			devReplies.put(body);
		} else {
			JSONArray sent = new JSONArray(body);
			for (int i = 0; i < sent.length(); i++) {
				userReplies.put(sent.getString(i));
			}
		}
		JSONArray answer = new JSONArray();
		for (int i = Integer.parseInt(query.getOrDefault("since", "0")); i < devReplies.length(); i++) {
			answer.put(devReplies.getString(i));
		}
		return answer;
	}

	/** A small picture of one colour, taken from its path. */
	private byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 40; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
