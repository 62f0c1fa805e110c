/*
 * Stand-in for the game's server, which every https://…/index.php?s=/Jmobile/… request of the app
 * calls. The game's server is not rebuilt here: this is a plain HTTP server on loopback that keeps
 * accounts, diamonds, scores and uploads in memory, computes each answer from the request and that
 * state, and loads its fixed content (version record, notices, activities, prizes) from
 * content.json beside it. NetHelper sends the app's requests here when the system property
 * ccflowing.server names this server's URL.
 *
 * Each answer is JSON {status, info, data}: status "1" on success, else "0" with the reason in
 * info. The endpoint is the query parameter s; the other parameters come in the query or in a
 * form-encoded UTF-8 body.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class GameServer {

	/** Diamonds a new user starts with. */
	private static final int START_DIAMONDS = 3;
	/** Diamonds one paid order credits. */
	private static final int ORDER_DIAMONDS = 10;
	private static final String DOWNLOAD = "/download/ccflowing.apk";
	/** What the update download serves: a placeholder, not an installable package. */
	private static final byte[] PACKAGE = "stand-in update package\n".repeat(64)
			.getBytes(StandardCharsets.UTF_8);

	/** content.json: "version" (an object), "notices", "activities" and "prizes" (arrays). */
	private static final Map<String, Object> CONTENT = loadContent();

	private final HttpServer http;
	private final Random random = new Random();
	/** Verify code by Appkey, while it waits to be checked. */
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> verified = new HashSet<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Set<String> orders = new HashSet<>();
	/** Each posted score: the parameters of its addRank request. */
	private final List<Map<String, String>> scores = new ArrayList<>();
	private final Map<String, List<String>> pictures = new HashMap<>();

	private static final class User {
		String id;
		String name;
		String password;
		int diamond;

		Map<String, Object> toData() {
			return data("username", name, "id", id, "diamond", diamond);
		}
	}

	/** A refused request: its message goes out in info with status "0". */
	private static final class Refused extends RuntimeException {
		Refused(String reason) {
			super(reason);
		}
	}

	private GameServer(HttpServer http) {
		this.http = http;
	}

	/** Starts a server on 127.0.0.1 at the given port; 0 takes a free one. */
	public static GameServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		GameServer server = new GameServer(http);
		http.createContext("/", server::handle);
		http.createContext(DOWNLOAD, server::download);
		http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The code printed for a verify request that waits to be checked, as a reader of the output sees it. */
	public String codeFor(String appkey) {
		synchronized (GameServer.class) {
			return codes.get(appkey);
		}
	}

	/** Sets the version_code that Version/getVersion answers. */
	public static synchronized void setVersion(String versionCode) {
		map(CONTENT.get("version")).put("version_code", versionCode);
	}

	/** Starts a server on a free loopback port, or on the port given, and prints its URL. */
	public static void main(String[] args) throws IOException {
		GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.url());
	}

	private void download(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(200, PACKAGE.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(PACKAGE);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		readForm(exchange.getRequestURI().getRawQuery(), params);
		try (InputStream in = exchange.getRequestBody()) {
			readForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
		}
		Map<String, Object> answer;
		try {
			synchronized (GameServer.class) {
				answer = answer(params.getOrDefault("s", "").replaceFirst("^/?Jmobile/", "")
						.replaceFirst("/$", ""), params);
			}
		} catch (Refused refused) {
			answer = data("status", "0", "info", refused.getMessage(), "data", null);
		}
		byte[] body = json(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Map<String, Object> answer(String s, Map<String, String> p) {
		switch (s) {
		case "Version/getVersion": {
			Map<String, Object> version = new LinkedHashMap<>(map(CONTENT.get("version")));
			version.put("path", url() + version.get("path"));
			return ok("成功", version);
		}
		case "verify/fetchCode": {
			String mobile = p.getOrDefault("mobile", "");
			if (!mobile.matches("\\d{11}")) {
				throw new Refused("手机号格式不正确");
			}
			String appkey = UUID.randomUUID().toString().replace("-", "");
			String code = String.valueOf(1000 + random.nextInt(9000));
			codes.put(appkey, code);
			System.out.println("verify code for " + mobile + ": " + code);
			return ok("验证码已发送", data("Appkey", appkey));
		}
		case "verify/verifycode": {
			String code = codes.get(p.get("Appkey"));
			if (code == null) {
				throw new Refused("请先获取验证码");
			}
			if (!code.equals(p.get("verifycode"))) {
				throw new Refused("验证码错误");
			}
			codes.remove(p.get("Appkey"));
			verified.add(p.get("Appkey"));
			return ok("验证成功", null);
		}
		case "Users/register": {
			String name = p.getOrDefault("username", "");
			if (!verified.contains(p.get("Appkey"))) {
				throw new Refused("手机号未验证");
			}
			if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				throw new Refused("用户名和密码不能为空");
			}
			if (findUser(name) != null) {
				throw new Refused("用户名已存在");
			}
			User user = new User();
			user.id = String.valueOf(users.size() + 1);
			user.name = name;
			user.password = p.get("password");
			user.diamond = START_DIAMONDS;
			users.put(user.id, user);
			return ok("注册成功", user.toData());
		}
		case "Users/login": {
			User user = findUser(p.get("username"));
			if (user == null || !user.password.equals(p.get("password"))) {
				throw new Refused("用户名或密码错误");
			}
			return ok("登录成功", user.toData());
		}
		case "Diamond/getUserCount":
			return ok("成功", data("diamond", user(p).diamond));
		case "Diamond/androidBuy_online": {
			User user = user(p);
			String order = p.getOrDefault("orderNum", "");
			if (order.isEmpty() || !orders.add(order)) {
				throw new Refused("订单无效或已使用");
			}
			user.diamond += ORDER_DIAMONDS;
			return ok("充值成功", data("diamond", user.diamond));
		}
		case "CostDiamond/delayTime":
		case "CostDiamond/shakeDice": {
			User user = user(p);
			if (user.diamond < 1) {
				throw new Refused("钻石不足");
			}
			user.diamond--;
			return ok("成功", data("diamond", user.diamond));
		}
		case "Diamond/weixinGive": {
			User user = user(p);
			user.diamond++;
			return ok("分享成功，赠送1颗钻石", user.toData());
		}
		case "GameRank/addRank": {
			user(p);
			if (!p.getOrDefault("rank_money", "").matches("-?\\d+")
					|| !p.getOrDefault("rank_time", "").matches("\\d+")) {
				throw new Refused("成绩无效");
			}
			scores.add(p);
			return ok("上传成功", null);
		}
		case "Ranklist/ranklist": {
			List<Object> rows = new ArrayList<>();
			for (Map<String, String> score : scoresSince(periodStart(p.get("type")), null)) {
				rows.add(data("no", rows.size() + 1, "rank_name", users.get(score.get("userID")).name,
						"rank_money", score.get("rank_money"), "rank_health", score.get("rank_health")));
			}
			return ok("成功", rows);
		}
		case "Ranklist/userRank": {
			String id = user(p).id;
			Map<String, Object> ranks = new LinkedHashMap<>();
			String[][] periods = {{"day", "1"}, {"week", "2"}, {"month", "3"}};
			for (String[] period : periods) {
				List<Map<String, String>> all = scoresSince(periodStart(period[1]), null);
				List<Map<String, String>> own = scoresSince(periodStart(period[1]), id);
				ranks.put(period[0] + "_max", own.isEmpty() ? "0" : own.get(0).get("rank_money"));
				ranks.put(period[0] + "_rank", own.isEmpty() ? 0 : all.indexOf(own.get(0)) + 1);
			}
			return ok("成功", ranks);
		}
		case "Ranklist/userOwnRank": {
			List<Object> rows = new ArrayList<>();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (Map<String, String> score : scoresSince(0, user(p).id)) {
				rows.add(data("no", rows.size() + 1, "rank_money", score.get("rank_money"), "rank_time",
						format.format(new Date(Long.parseLong(score.get("rank_time")) * 1000))));
			}
			return ok("成功", rows);
		}
		case "UserPrise/userPrise":
			user(p);
			return ok("成功", CONTENT.get("prizes"));
		case "Announcement/announceList":
			return ok("成功", CONTENT.get("notices"));
		case "Activity/activityList":
			return ok("成功", CONTENT.get("activities"));
		case "Activity/participation": {
			User user = user(p);
			if (p.getOrDefault("pic", "").isEmpty()) {
				throw new Refused("没有图片");
			}
			pictures.computeIfAbsent(user.id, id -> new ArrayList<>()).add(p.get("pic"));
			return ok("上传成功", null);
		}
		case "Push/getPushDetail": {
			boolean activity = "1".equals(p.get("type"));
			for (Object item : (List<?>) CONTENT.get(activity ? "activities" : "notices")) {
				Map<String, Object> m = map(item);
				if (m.get("id").equals(p.get("id"))) {
					return ok("成功", activity
							? data("title", m.get("name"), "content", m.get("content"), "time", m.get("starttime"))
							: data("title", m.get("title"), "content", m.get("content"), "time", m.get("addtime")));
				}
			}
			throw new Refused("消息不存在");
		}
		default:
			throw new Refused("unknown request");
		}
	}

	private User findUser(String name) {
		for (User user : users.values()) {
			if (user.name.equals(name)) {
				return user;
			}
		}
		return null;
	}

	/** The user named by the userID parameter. */
	private User user(Map<String, String> p) {
		User user = users.get(p.get("userID"));
		if (user == null) {
			throw new Refused("用户不存在");
		}
		return user;
	}

	/** Scores posted at or after start (seconds), of one user or of all when userId is null, best first. */
	private List<Map<String, String>> scoresSince(long start, String userId) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> score : scores) {
			if (Long.parseLong(score.get("rank_time")) >= start
					&& (userId == null || userId.equals(score.get("userID")))) {
				list.add(score);
			}
		}
		list.sort((a, b) -> Long.compare(Long.parseLong(b.get("rank_money")),
				Long.parseLong(a.get("rank_money"))));
		return list;
	}

	/** Start of today (type 1), of this week (2) or of this month (3), in seconds since the epoch. */
	private static long periodStart(String type) {
		LocalDate today = LocalDate.now();
		LocalDate start;
		if ("1".equals(type)) {
			start = today;
		} else if ("2".equals(type)) {
			start = today.with(DayOfWeek.MONDAY);
		} else if ("3".equals(type)) {
			start = today.withDayOfMonth(1);
		} else {
			throw new Refused("排行类型错误");
		}
		return start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	private static Map<String, Object> ok(String info, Object data) {
		return data("status", "1", "info", info, "data", data);
	}

	/** An ordered JSON object from name, value pairs. */
	private static Map<String, Object> data(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object value) {
		return (Map<String, Object>) value;
	}

	private static void readForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** JSON text of maps, lists, null and scalars; every scalar goes out as a string, e.g. 3 as "3". */
	static String json(Object value) {
		StringBuilder out = new StringBuilder();
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map) {
			out.append('{');
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':')
						.append(json(entry.getValue()));
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			for (Object item : (List<?>) value) {
				out.append(out.length() > 1 ? "," : "").append(json(item));
			}
			out.append(']');
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
		return out.toString();
	}

	private static Map<String, Object> loadContent() {
		try (InputStream in = GameServer.class.getResourceAsStream("/server/content.json")) {
			return map(new Reader(new String(in.readAllBytes(), StandardCharsets.UTF_8)).value());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read /server/content.json", e);
		}
	}

	/** Reads the JSON of content.json: objects, arrays and strings only. */
	private static final class Reader {
		private final String text;
		private int at;

		Reader(String text) {
			this.text = text;
		}

		Object value() {
			char c = next();
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				while (next() != '}') {
					at--;
					String name = (String) value();
					next(); // ':'
					map.put(name, value());
					if (next() != ',') {
						at--;
					}
				}
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<>();
				while (next() != ']') {
					at--;
					list.add(value());
					if (next() != ',') {
						at--;
					}
				}
				return list;
			}
			if (c != '"') {
				throw new IllegalArgumentException("content.json: unexpected '" + c + "' at " + at);
			}
			StringBuilder s = new StringBuilder();
			for (c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
				if (c == '\\') {
					c = text.charAt(at++);
					if (c == 'n') {
						c = '\n';
					} else if (c == 'u') {
						c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
						at += 4;
					}
				}
				s.append(c);
			}
			return s.toString();
		}

		/** The next character that is not white space. */
		private char next() {
			while (Character.isWhitespace(text.charAt(at))) {
				at++;
			}
			return text.charAt(at++);
		}
	}
}
