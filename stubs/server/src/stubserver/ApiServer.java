/*
 * Stand-in for the maker's API server (".../WebService.php/WS/WebService_2_0_1/<endpoint>"), which
 * can't be had. It answers every endpoint the app calls, on 127.0.0.1 only, from the catalogue in
 * stubs/server/data/catalogue.json, and serves the files under stubs/server/data/files/ at
 * /files/<name>; the relative "files/..." URLs of the data are made absolute in each reply.
 * Members, sessions (cookie PHPSESSID), captcha and mail codes, tokens and quotations are kept in
 * memory. The captcha text and the code that the real server would mail are written to System.out.
 * Start: java stubserver.ApiServer [port] (default 8090); the app finds it through the system
 * property "api.url" = baseUrl().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ApiServer {
	private static final String API = "/WebService.php/WS/WebService_2_0_1/";
	private static final int PAGE = 12;
	/** 3x5 bitmap digits for the captcha picture, row by row. */
	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
			"111101111101111", "111101111001111" };

	private final HttpServer http;
	private final ExecutorService executor;
	private final File files;
	private final JSONObject data;
	private final String root;
	private final Random random = new Random();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final List<JSONObject> members = new ArrayList<JSONObject>();
	private final Set<String> tokens = new HashSet<String>();
	private final List<Quotation> quotations = new ArrayList<Quotation>();
	private int nextUserId = 1;
	private int nextQuotationId = 1;
	private int nextLineId = 1001;

	private static final class Session {
		String captcha;
		JSONObject member;
		JSONObject resetMember;
		String mailCode;
		boolean validated;
	}

	private static final class Quotation {
		int id;
		int status;
		long inputtime;
		long updatetime;
		JSONObject member;
		final List<Line> lines = new ArrayList<Line>();
	}

	private static final class Line {
		int id;
		JSONObject product;
		String price = "";
	}

	private ApiServer(int port) throws IOException {
		File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
		files = new File(dir, "files");
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), "UTF-8"));
			for (JSONObject m : list("members")) {
				members.add(new JSONObject(m.toString()));
				nextUserId = Math.max(nextUserId, m.getInt("userid") + 1);
			}
			JSONObject codes = data.getJSONObject("authCodes");
			for (Iterator<String> it = codes.keys(); it.hasNext();) {
				tokens.add(codes.getString(it.next()));
			}
		} catch (JSONException e) {
			throw new IOException("bad catalogue.json: " + e.getMessage());
		}
		System.setProperty("java.awt.headless", "true");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
	}

	/** Starts the server on the port (0 = any free port) of 127.0.0.1. */
	public static ApiServer start(int port) throws IOException {
		ApiServer server = new ApiServer(port);
		server.http.start();
		return server;
	}

	public String baseUrl() {
		return root + API.substring(1);
	}

	public static void main(String[] args) throws Exception {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println(server.baseUrl());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, URLDecoder.decode(path.substring(7), "UTF-8"));
				return;
			}
			Object reply = null;
			if (path.startsWith(API)) {
				Map<String, String> params = params(ex);
				synchronized (this) {
					reply = answer(path.substring(API.length()), params, session(ex));
				}
			}
			if (reply == null) {
				send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			} else if (reply instanceof byte[]) {
				send(ex, 200, "image/png", (byte[]) reply);
			} else {
				send(ex, 200, "application/json; charset=utf-8", abs(reply).toString().getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private Object answer(String endpoint, Map<String, String> p, Session s) throws Exception {
		JSONObject m = s.member;
		switch (endpoint) {
		case "layoutUpdatetime":
			return ok("成功", "Success").put("result", new JSONObject().put("updatetime", data.getString("layoutUpdatetime")));
		case "layout":
			return data.getJSONObject("layout");
		case "dataUpdatetime":
			return dataUpdatetime();
		case "downloadData":
			return downloadData(p);
		case "captch":
			s.captcha = String.valueOf(1000 + random.nextInt(9000));
			System.out.println("[stubserver] captcha: " + s.captcha);
			return captchaPng(s.captcha);
		case "captchRefresh":
			s.captcha = null;
			return ok("成功", "Success");
		case "login":
			return login(p, s);
		case "register":
			return register(p, s);
		case "logout":
			s.member = null;
			return ok("退出成功", "Logged out");
		case "memberInfo":
			return m == null ? notLoggedIn() : ok("成功", "Success").put("result", memberJson(m));
		case "editPassword":
			if (m == null) {
				return notLoggedIn();
			}
			if (!m.getString("password").equalsIgnoreCase(str(p, "oldPassword"))) {
				return fail("原密码错误", "Wrong old password");
			}
			return setPassword(m, str(p, "newPassword"));
		case "sendVertifyCode":
			return sendCode(p, s);
		case "validateCode":
			if (s.mailCode == null || !s.mailCode.equals(str(p, "verifycode").trim())) {
				return fail("验证码错误", "Wrong verification code");
			}
			s.validated = true;
			return ok("验证成功", "Code accepted").put("result", new JSONObject().put("validateTime", now()));
		case "setNewPassword":
			if (!s.validated || s.resetMember == null) {
				return fail("请先验证邮箱", "Verify your e-mail first");
			}
			s.validated = false;
			s.mailCode = null;
			return setPassword(s.resetMember, str(p, "newPassword"));
		case "applyToken":
			if (m == null) {
				return notLoggedIn();
			}
			m.put("note", str(p, "note"));
			return tokenReply(Long.toHexString(random.nextLong() & Long.MAX_VALUE));
		case "authCodeToken":
			String token = data.getJSONObject("authCodes").optString(str(p, "authCode").trim(), null);
			return token == null ? fail("授权码无效", "Invalid authorisation code") : tokenReply(token);
		case "updateVersion":
			return updateVersion(str(p, "version"));
		case "companyInfo":
			return ok("成功", "Success").put("result", data.getJSONObject("company"));
		case "showInfo":
			return ok("成功", "Success").put("result", data.getJSONObject("article"));
		case "linkList":
			List<JSONObject> links = sorted(list("links"), "listorder", false);
			return ok("成功", "Success").put("count", links.size()).put("results", new JSONArray(links));
		case "categoryList":
			List<JSONObject> cats = new ArrayList<JSONObject>();
			for (JSONObject c : list("category")) {
				if (visible(c, p)) {
					cats.add(c);
				}
			}
			cats = sorted(cats, "listorder", false);
			return ok("成功", "Success").put("count", cats.size()).put("results", new JSONArray(cats));
		case "productList":
		case "newProductList":
		case "productSearch":
			return productPage(endpoint, p);
		case "productInfo":
		case "productBarCodeInfo":
			JSONObject product = endpoint.equals("productInfo") ? product(str(p, "id")) : find("product", "barcode", str(p, "barcode").trim());
			return product == null ? noProduct() : ok("成功", "Success").put("result", productJson(product));
		case "videoList":
			return page(ok("成功", "Success"), sorted(list("video"), "updatetime", true), str(p, "pageNum"));
		case "videoInfo":
			JSONObject video = find("video", "id", str(p, "id").trim());
			return video == null ? fail("视频不存在", "Video not found") : ok("成功", "Success").put("result", video);
		case "productPrice":
			if (m == null) {
				return notLoggedIn();
			}
			product = product(str(p, "id"));
			return product == null ? noProduct()
					: ok("成功", "Success").put("result", new JSONObject().put("i_price", product.getString("i_price")));
		case "productPicList":
			product = product(str(p, "id"));
			if (product == null) {
				return noProduct();
			}
			JSONArray pics = new JSONArray();
			JSONArray urls = product.getJSONArray("pictures");
			for (int i = 0; i < urls.length(); i++) {
				pics.put(new JSONObject().put("url", urls.getString(i)));
			}
			return ok("成功", "Success").put("results", pics);
		case "setProductQuotation":
			return m == null ? notLoggedIn() : newQuotation(m, str(p, "pids"));
		case "productQuotationList":
			return m == null ? notLoggedIn() : quotationList(m, str(p, "pageNum"));
		case "productQuotationDetailList":
			return m == null ? notLoggedIn().put("isEdit", 0) : quotationDetail(m, str(p, "id"), str(p, "pageNum"));
		case "SetProductPriceQuotation":
			return m == null ? notLoggedIn() : setPrices(m, str(p, "pqId"), str(p, "ps"));
		case "deleteQuotation":
			if (m == null) {
				return notLoggedIn();
			}
			Quotation q = quotation(m, str(p, "id"));
			if (q == null) {
				return fail("询价单不存在", "Quotation not found");
			}
			quotations.remove(q);
			return ok("删除成功", "Quotation deleted");
		default:
			return null;
		}
	}

	// ---- members ----

	private JSONObject login(Map<String, String> p, Session s) throws JSONException {
		// Auto-login sends an empty captcha; then there is none to check.
		if (!str(p, "verifycode").isEmpty() && !captchaOk(p, s)) {
			return fail("验证码错误", "Wrong verification code");
		}
		JSONObject m = member("username", str(p, "username").trim());
		if (m == null || !m.getString("password").equalsIgnoreCase(str(p, "password"))) {
			return fail("用户名或密码错误", "Wrong username or password");
		}
		m.put("lastdate", now());
		s.member = m;
		return ok("登录成功", "Logged in").put("result", memberJson(m));
	}

	private JSONObject register(Map<String, String> p, Session s) throws JSONException {
		String name = str(p, "username").trim();
		if (!captchaOk(p, s)) {
			return fail("验证码错误", "Wrong verification code");
		}
		if (name.isEmpty() || str(p, "password").isEmpty()) {
			return fail("用户名和密码不能为空", "Username and password are required");
		}
		if (member("username", name) != null) {
			return fail("用户名已存在", "Username already taken");
		}
		long now = now();
		members.add(new JSONObject().put("userid", nextUserId++).put("username", name).put("password", str(p, "password"))
				.put("email", str(p, "email").trim()).put("nickname", name).put("realname", "").put("mobile", "")
				.put("photo", "files/photo.png").put("amount", 0).put("point", "0").put("vip", 0).put("type", "member")
				.put("regdate", now).put("lastdate", now).put("updatetime", now));
		return ok("注册成功", "Registered");
	}

	private JSONObject sendCode(Map<String, String> p, Session s) throws JSONException {
		if (!captchaOk(p, s)) {
			return fail("验证码错误", "Wrong verification code");
		}
		String email = str(p, "email").trim();
		JSONObject m = email.isEmpty() ? null : member("email", email);
		if (m == null) {
			return fail("邮箱未注册", "E-mail not registered");
		}
		s.resetMember = m;
		s.mailCode = String.valueOf(100000 + random.nextInt(900000));
		s.validated = false;
		System.out.println("[stubserver] mail to " + email + ": verification code " + s.mailCode);
		return ok("验证码已发送", "Verification code sent").put("result", new JSONObject().put("sendTime", now()));
	}

	private static boolean captchaOk(Map<String, String> p, Session s) {
		return s.captcha != null && s.captcha.equalsIgnoreCase(str(p, "verifycode").trim());
	}

	private JSONObject setPassword(JSONObject m, String md5) throws JSONException {
		if (md5.isEmpty()) {
			return fail("新密码不能为空", "New password is required");
		}
		m.put("password", md5).put("updatetime", now());
		return ok("密码已修改", "Password changed").put("result", new JSONObject().put("updatetime", m.getLong("updatetime")));
	}

	private JSONObject member(String key, String value) throws JSONException {
		for (JSONObject m : members) {
			if (m.getString(key).equalsIgnoreCase(value)) {
				return m;
			}
		}
		return null;
	}

	private static JSONObject memberJson(JSONObject m) throws JSONException {
		JSONObject out = new JSONObject(m.toString());
		out.remove("password");
		out.remove("note");
		return out;
	}

	private JSONObject tokenReply(String token) throws JSONException {
		tokens.add(token);
		return ok("授权成功", "Token granted").put("result", new JSONObject().put("token", token));
	}

	private JSONObject updateVersion(String appVersion) throws JSONException {
		JSONObject v = data.getJSONObject("version");
		String[] a = appVersion.trim().split("\\.");
		String[] b = v.getString("version").split("\\.");
		int cmp = 0;
		for (int i = 0; cmp == 0 && i < Math.max(a.length, b.length); i++) {
			cmp = Integer.compare(i < a.length ? toInt(a[i], 0) : 0, i < b.length ? toInt(b[i], 0) : 0);
		}
		if (cmp >= 0) {
			return fail("已是最新版本", "This is the latest version");
		}
		return ok("发现新版本", "A new version is available").put("result", new JSONObject()
				.put("androiddlurl", v.getString("apk")).put("cid", v.getInt("cid")).put("iosdlurl", v.getString("iosdlurl"))
				.put("tccodeurl", v.getString("tccodeurl")).put("version", v.getString("version")));
	}

	// ---- catalogue ----

	private JSONObject productPage(String endpoint, Map<String, String> p) throws JSONException {
		int catid = toInt(str(p, "catid"), -1);
		String keyword = str(p, "keyword").trim().toLowerCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject pr : list("product")) {
			boolean match;
			if (endpoint.equals("newProductList")) {
				match = pr.getInt("isnew") == 1;
			} else if (endpoint.equals("productList")) {
				match = pr.getInt("catid") == catid;
			} else {
				match = false;
				for (String key : new String[] { "name", "en_name", "keyword", "standard", "en_standard" }) {
					match |= pr.getString(key).toLowerCase().contains(keyword);
				}
			}
			if (match && visible(pr, p)) {
				found.add(productJson(pr));
			}
		}
		return page(ok("成功", "Success"), sorted(found, "updatetime", true), str(p, "pageNum"));
	}

	/** The product as the app reads it: every stored key but pictures and i_price, encrypt as a string. */
	private JSONObject productJson(JSONObject pr) throws JSONException {
		JSONObject out = new JSONObject(pr.toString());
		out.remove("pictures");
		out.remove("i_price");
		out.put("encrypt", String.valueOf(pr.getInt("encrypt")));
		out.put("qrcode", baseUrl() + "productInfo?id=" + pr.getInt("id"));
		return out;
	}

	private JSONObject product(String id) throws JSONException {
		return find("product", "id", id.trim());
	}

	private JSONObject noProduct() throws JSONException {
		return fail("产品不存在", "Product not found");
	}

	/** Items marked encrypt=1 are shown only to a request that sends a token this server gave out. */
	private boolean visible(JSONObject item, Map<String, String> p) throws JSONException {
		return item.getInt("encrypt") == 0 || tokens.contains(p.get("encryptToken"));
	}

	private JSONObject dataUpdatetime() throws JSONException {
		long[] max = new long[2];
		List<JSONObject> all = new ArrayList<JSONObject>();
		all.add(data.getJSONObject("company"));
		all.add(data.getJSONObject("article"));
		for (String key : new String[] { "links", "category", "product", "video" }) {
			all.addAll(list(key));
		}
		for (JSONObject item : all) {
			int i = item.optInt("encrypt", 0);
			max[i] = Math.max(max[i], item.getLong("updatetime"));
		}
		return ok("成功", "Success").put("result", new JSONObject().put("updatetime", max[0]).put("encrypt_updatetime", max[1]));
	}

	/** Everything changed since the times sent (encrypted items only with a valid token); no deletions are kept. */
	private JSONObject downloadData(Map<String, String> p) throws JSONException {
		long since = toLong(str(p, "updatetime")), sinceEncrypted = toLong(str(p, "encryptUpdatetime"));
		boolean token = tokens.contains(p.get("encryptToken"));
		JSONObject r = new JSONObject();
		JSONObject none = new JSONObject().put("count", 0).put("results", new JSONArray());
		r.put("presentation", abs(new JSONObject().put("count", 1).put("results", data.getJSONObject("article"))).toString());
		r.put("company", abs(new JSONObject().put("count", 1).put("results", data.getJSONObject("company"))).toString());
		for (String[] set : new String[][] { { "comlink", "links" }, { "category", "category" }, { "product", "product" },
				{ "video", "video" } }) {
			JSONArray items = new JSONArray();
			for (JSONObject item : list(set[1])) {
				boolean encrypted = item.optInt("encrypt", 0) == 1;
				if (encrypted ? token && item.getLong("updatetime") > sinceEncrypted : item.getLong("updatetime") > since) {
					items.put(set[0].equals("product") ? productJson(item) : item);
				}
			}
			r.put(set[0], abs(new JSONObject().put("count", items.length()).put("results", items)).toString());
			r.put(set[0] + "_delete", none.toString());
		}
		return new JSONObject().put("results", r);
	}

	// ---- quotations ----

	private JSONObject newQuotation(JSONObject m, String pids) throws JSONException {
		Quotation q = new Quotation();
		for (String id : pids.split(",")) {
			JSONObject pr = product(id);
			boolean known = false;
			for (Line l : q.lines) {
				known |= l.product == pr;
			}
			if (pr != null && !known) {
				Line line = new Line();
				line.id = nextLineId++;
				line.product = pr;
				q.lines.add(line);
			}
		}
		if (q.lines.isEmpty()) {
			return fail("请选择产品", "Choose at least one product");
		}
		q.id = nextQuotationId++;
		q.member = m;
		q.inputtime = q.updatetime = now();
		quotations.add(q);
		return ok("询价单已提交", "Quotation sent");
	}

	private JSONObject quotationList(JSONObject m, String pageNum) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = quotations.size() - 1; i >= 0; i--) {
			Quotation q = quotations.get(i);
			if (q.member == m) {
				rows.add(new JSONObject().put("id", q.id).put("cusid", String.valueOf(m.getInt("userid")))
						.put("userid", String.valueOf(m.getInt("userid"))).put("nickname", m.getString("nickname"))
						.put("status", q.status).put("count", q.lines.size()).put("inputtime", q.inputtime)
						.put("updatetime", q.updatetime));
			}
		}
		return page(ok("成功", "Success"), rows, pageNum);
	}

	private JSONObject quotationDetail(JSONObject m, String id, String pageNum) throws JSONException {
		Quotation q = quotation(m, id);
		if (q == null) {
			return fail("询价单不存在", "Quotation not found").put("isEdit", 0);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Line l : q.lines) {
			JSONObject pr = l.product;
			rows.add(new JSONObject().put("id", l.id).put("proid", pr.getInt("id")).put("name", pr.getString("name"))
					.put("en_name", pr.getString("en_name")).put("standard", pr.getString("standard"))
					.put("en_standard", pr.getString("en_standard")).put("icon", pr.getString("icon"))
					.put("isnew", pr.getInt("isnew")).put("price", l.price));
		}
		return page(ok("成功", "Success").put("isEdit", q.status == 0 ? 1 : 0), rows, pageNum);
	}

	/** ps = [{"id":<line id or product id>,"price":<number>},...]; the quotation is priced afterwards. */
	private JSONObject setPrices(JSONObject m, String pqId, String ps) throws JSONException {
		Quotation q = quotation(m, pqId);
		if (q == null) {
			return fail("询价单不存在", "Quotation not found");
		}
		JSONArray prices;
		try {
			prices = new JSONArray(ps);
		} catch (JSONException e) {
			return fail("报价格式错误", "Bad price list");
		}
		int set = 0;
		for (int i = 0; i < prices.length(); i++) {
			JSONObject e = prices.getJSONObject(i);
			for (Line l : q.lines) {
				if (l.id == e.getInt("id") || l.product.getInt("id") == e.getInt("id")) {
					l.price = BigDecimal.valueOf(e.getDouble("price")).setScale(2, RoundingMode.HALF_UP).toPlainString();
					set++;
					break;
				}
			}
		}
		if (set == 0) {
			return fail("没有可报价的产品", "No product of this quotation was priced");
		}
		q.status = 1;
		q.updatetime = now();
		return ok("报价已保存", "Prices saved");
	}

	private Quotation quotation(JSONObject m, String id) {
		for (Quotation q : quotations) {
			if (q.member == m && String.valueOf(q.id).equals(id.trim())) {
				return q;
			}
		}
		return null;
	}

	// ---- helpers ----

	private static JSONObject ok(String zh, String en) throws JSONException {
		return new JSONObject().put("status", 1).put("info", zh).put("en_info", en);
	}

	private static JSONObject fail(String zh, String en) throws JSONException {
		return new JSONObject().put("status", 0).put("info", zh).put("en_info", en);
	}

	private static JSONObject notLoggedIn() throws JSONException {
		return fail("请先登录", "Please log in first");
	}

	/** Puts one page (12 items, pageNum from 0) and count = all matches, or 0 when the page is empty. */
	private static JSONObject page(JSONObject reply, List<JSONObject> all, String pageNum) throws JSONException {
		int from = Math.max(0, toInt(pageNum, 0)) * PAGE;
		JSONArray results = new JSONArray();
		for (int i = from; i < all.size() && i < from + PAGE; i++) {
			results.put(all.get(i));
		}
		return reply.put("count", results.length() == 0 ? 0 : all.size()).put("results", results);
	}

	private List<JSONObject> list(String key) throws JSONException {
		JSONArray a = data.getJSONArray(key);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	private JSONObject find(String list, String key, String value) throws JSONException {
		for (JSONObject item : list(list)) {
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static List<JSONObject> sorted(List<JSONObject> items, final String key, final boolean descending) {
		Collections.sort(items, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(a.optLong(key), b.optLong(key));
				return descending ? -c : c;
			}
		});
		return items;
	}

	/** A copy in which every "files/..." string is an absolute URL of this server. */
	private Object abs(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject in = (JSONObject) v, out = new JSONObject();
			for (Iterator<String> it = in.keys(); it.hasNext();) {
				String k = it.next();
				out.put(k, abs(in.get(k)));
			}
			return out;
		}
		if (v instanceof JSONArray) {
			JSONArray in = (JSONArray) v, out = new JSONArray();
			for (int i = 0; i < in.length(); i++) {
				out.put(abs(in.get(i)));
			}
			return out;
		}
		return v instanceof String && ((String) v).startsWith("files/") ? root + v : v;
	}

	private static byte[] captchaPng(String code) throws IOException {
		int scale = 5;
		BufferedImage img = new BufferedImage((4 * code.length() + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		Random noise = new Random();
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				img.setRGB(x, y, noise.nextInt(12) == 0 ? 0x9090A0 : 0xF4F4F4);
			}
		}
		for (int i = 0; i < code.length(); i++) {
			String glyph = DIGITS[code.charAt(i) - '0'];
			for (int k = 0; k < 15; k++) {
				if (glyph.charAt(k) == '1') {
					int x0 = (1 + 4 * i + k % 3) * scale, y0 = (1 + k / 3) * scale;
					for (int x = x0; x < x0 + scale; x++) {
						for (int y = y0; y < y0 + scale; y++) {
							img.setRGB(x, y, 0x203060);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		File f = new File(files, name);
		if (!name.matches("[A-Za-z0-9_][A-Za-z0-9_.-]*") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
				: ext.equals("wav") ? "audio/wav" : ext.equals("apk") ? "application/vnd.android.package-archive"
						: "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	private Session session(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String c : header.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals("PHPSESSID") && sessions.containsKey(kv[1])) {
						return sessions.get(kv[1]);
					}
				}
			}
		}
		String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		Session s = new Session();
		sessions.put(id, s);
		ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
		return s;
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		for (String part : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
			if (!part.isEmpty()) {
				String[] kv = part.split("=", 2);
				p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
