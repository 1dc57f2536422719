/*
 * Stand-in for the conference server, which can't be had here: a plain in-memory HTTP server on this
 * machine that the app reaches through the JVM's proxy setting. See the class comment and the README.
 */
package com.evlavel.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the conference server (the "synergy" service that places callback calls and dials
 * meeting members out to phones), which can't be had here. It is a plain HTTP server on this
 * machine that the app reaches through the JVM's proxy setting (http.proxyHost/http.proxyPort):
 * each request comes with its absolute URL, whatever host that names, and is dispatched on the
 * last path segment under the three bases mobile/json, web/json and json. Everything lives in
 * memory; no phone is dialled: call and member states move on with time (one step every
 * {@link #step} ms), and ended calls and conferences become bills. SMS codes are printed to the log
 * instead of being sent.
 *
 * Start by hand: main(port), see the README.
 */
public class ConferenceServer {

	private static final String PREFIX = "/orgsynergy/services/synergy/";
	private static final String[] BASES = { "mobile/json/", "web/json/", "json/" };
	private static final String ORG_ID = "1";
	/** 套餐外每分钟费用(元) */
	private static final BigDecimal RATE = new BigDecimal("0.10");

	// 会议与会者状态 (APIEnum.ConfMemState, ConstsUtil.getConfMemState of the app)
	private static final int MEM_CONNECTED = 21, MEM_DISCONNECT = 25, MEM_NOT_CALLED = 26, MEM_CALLING = 27;

	/** Milliseconds between two states of a callback call or of a member being dialled. */
	public volatile long step = 3000;

	private final HttpServer http;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, User> tokens = new HashMap<String, User>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, Integer> smsCounts = new HashMap<String, Integer>();
	private final Map<Integer, Conf> confs = new LinkedHashMap<Integer, Conf>();
	private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
	private final List<Map<String, Object>> chargeFees = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> releases = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private int nextId = 10001;

	public static void main(String[] args) throws IOException {
		ConferenceServer server = new ConferenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 30000);
		server.log("listening on 127.0.0.1:" + server.getPort()
				+ "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
	}

	/** Starts the server on 127.0.0.1 and the given port (0: any free port) with one seeded account. */
	public ConferenceServer(int port) throws IOException {
		User seeded = register("13800138000", "123456", "测试用户");
		seeded.balance = new BigDecimal("100.00");
		seeded.packId = 1;
		seeded.packName = "基础套餐";
		seeded.callbackQuota = 100;
		seeded.confQuota = 100;
		seeded.freeConfs = 10;
		seeded.quotaValidTime = format(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
		chargeFees.add(map("id", 1, "chargeMoney", "50", "givenMoney", "0"));
		chargeFees.add(map("id", 2, "chargeMoney", "100", "givenMoney", "10"));
		chargeFees.add(map("id", 3, "chargeMoney", "200", "givenMoney", "30"));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		log("seeded account " + seeded.mobile + " / " + seeded.password);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to a number for a purpose (1 register, 2 find password), as the phone would show it. */
	public synchronized String smsCode(String mobile, String type) {
		return smsCodes.get(mobile + "/" + type);
	}

	/** Publishes an app release: getLastMobileVersion names it, and its package is served at url. */
	public synchronized void release(String version, int versionCode, String url) {
		releases.add(map("version", version, "versionCode", versionCode, "url", url, "channelType", ""));
	}

	/** Adds a contact to an account's cloud address book, as another client of the account would. */
	public synchronized void addContact(String mobile, String name, String number) {
		User user = users.get(mobile);
		user.contacts.add(map("conId", String.valueOf(nextId++), "groupId", "0", "groupName", "我的联系人",
				"contName", name, "mobileNum", number, "telNum", "", "ttNum", "", "Email", "", "FaxNum", ""));
		user.contactsTime = System.currentTimeMillis();
	}

	/** The same in another group of the book, e.g. the service's own group -1 "客服", which the client won't edit. */
	public synchronized void addContact(String mobile, int group, String groupName, String name, String number) {
		addContact(mobile, name, number);
		List<Map<String, Object>> contacts = users.get(mobile).contacts;
		contacts.get(contacts.size() - 1).put("groupId", String.valueOf(group));
		contacts.get(contacts.size() - 1).put("groupName", groupName);
	}

	private void log(String text) {
		System.out.println("[conference-server] " + text);
	}

	// ------------------------------------------------------------------ transport

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = null;
		for (String base : BASES) {
			if (path.startsWith(PREFIX + base) && path.indexOf('/', (PREFIX + base).length()) < 0) {
				method = path.substring((PREFIX + base).length());
			}
		}
		String json = null;
		if (method != null) {
			Call call = new Call(readForm(exchange.getRequestBody()));
			synchronized (this) {
				Map<String, Object> reply;
				try {
					reply = dispatch(method, call);
				} catch (Refusal refusal) {
					reply = refusal.reply;
				}
				// The client URL-decodes some replies as a whole (BaseHttpMethod.getRow): no '+' or '%' may show.
				json = reply == null ? null : gson.toJson(reply).replace("+", "\\u002b").replace("%", "\\u0025");
			}
		}
		byte[] file = method == null ? releaseFile(exchange.getRequestURI().toString()) : null;
		log(exchange.getRequestURI() + (file != null ? " -> package, " + file.length + " bytes"
				: json == null ? " -> 404" : " -> " + json.substring(0, Math.min(json.length(), 160))));
		if (json == null && file == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = file != null ? file : json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", file != null ? "application/vnd.android.package-archive" : "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * The package file of the release published under this download URL, or null: an unsigned
	 * archive naming the release, since the stand-in can't sign like the app.
	 */
	private synchronized byte[] releaseFile(String url) throws IOException {
		for (Map<String, Object> release : releases) {
			if (release.get("url").equals(url)) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(bytes);
				zip.putNextEntry(new ZipEntry("release.txt"));
				zip.write(("version=" + release.get("version") + "\nversionCode=" + release.get("versionCode") + "\n").getBytes("UTF-8"));
				zip.close();
				return bytes.toByteArray();
			}
		}
		return null;
	}

	/** The form fields of an x-www-form-urlencoded body; a bare name (a null value) counts as absent. */
	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("ISO-8859-1").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** The reply of a server method, or null (404) for a name it doesn't know. */
	private Map<String, Object> dispatch(String method, Call c) {
		switch (method) {
		case "loginSynergy": return loginSynergy(c);
		case "sendSMS": return sendSMS(c);
		case "reg": return reg(c);
		case "getUserByMobileNum": return getUserByMobileNum(c);
		case "modifyPassword": return modifyPassword(c);
		case "logout": return logout(c);
		case "getUser": return getUser(c);
		case "getUserDetailInfo": return getUserDetailInfo(c);
		case "getUserDetail": return getUserDetail(c);
		case "getUserCurrentPacket": return getUserCurrentPacket(c);
		case "getLinkInfoList": return getLinkInfoList(c);
		case "addLinkInfo": return saveLinkInfo(c, true);
		case "modifyLinkInfo": return saveLinkInfo(c, false);
		case "deleteLinkInfo": return deleteLinkInfo(c);
		case "createConf": return createConf(c);
		case "queryConfList": return queryConfList(c);
		case "queryConfUser": return queryConfUser(c);
		case "inviteUser": return inviteUser(c);
		case "kickUser": return kickUser(c);
		case "muteorVideo": return muteorVideo(c);
		case "prolongConf": return prolongConf(c);
		case "cancelConf": return cancelConf(c);
		case "call": return call(c);
		case "queryCallStatus": return queryCallStatus(c);
		case "hangUp": return hangUp(c);
		case "getConfBillList": return getConfBillList(c);
		case "getCallbackBillList": return getCallbackBillList(c);
		case "getChargeFeesList": return getChargeFeesList(c);
		case "generateOrder": return generateOrder(c);
		case "prepaidCard": return prepaidCard(c);
		case "getLastMobileVersion": return getLastMobileVersion(c);
		case "addFeedback": return addFeedback(c);
		default: return null;
		}
	}

	// ------------------------------------------------------------------ reply envelope

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> reply(int result, int error, String descr) {
		return map("executeResult", map("result", result, "error", error, "errorDescr", descr),
				"dataView", new LinkedHashMap<String, Object>());
	}

	private static Map<String, Object> ok() {
		return reply(1, 1, "ok");
	}

	private static Map<String, Object> ok(String node, Object value) {
		Map<String, Object> reply = ok();
		node(reply, "dataView").put(node, value);
		return reply;
	}

	private static Map<String, Object> fail(int error, String descr) {
		return reply(0, error, descr);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> node(Map<String, Object> reply, String name) {
		return (Map<String, Object>) reply.get(name);
	}

	/** A list reply: the rows of the page that the form asks for (all of them when it asks none). */
	private static Map<String, Object> page(Call c, String node, List<?> rows) {
		int size = c.num("page_size", 0) > 0 ? c.num("page_size", 0) : rows.size();
		int page = Math.max(c.num("page", 1), 1);
		int from = Math.min((page - 1) * size, rows.size());
		Map<String, Object> reply = ok(node, new ArrayList<Object>(rows.subList(from, Math.min(from + size, rows.size()))));
		reply.put("pageView", pageView(page, size, rows.size()));
		return reply;
	}

	private static Map<String, Object> pageView(int page, int size, int rows) {
		return map("page", page, "pageCount", size == 0 ? 0 : (rows + size - 1) / size, "pageSize", size, "rowCount", rows);
	}

	/** Ends a request with a failure reply. */
	private static class Refusal extends RuntimeException {
		final Map<String, Object> reply;

		Refusal(int error, String descr) {
			super(descr);
			reply = fail(error, descr);
		}
	}

	/** The posted form of one request. */
	private class Call {
		final Map<String, String> form;

		Call(Map<String, String> form) {
			this.form = form;
		}

		String get(String name) {
			String value = form.get(name);
			return value == null ? "" : value.trim();
		}

		int num(String name, int absent) {
			String value = get(name);
			try {
				return value.length() == 0 ? absent : Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new Refusal(3, "参数错误：" + name);
			}
		}

		/** The owner of the token that the request carries. */
		User user() {
			User user = tokens.get(get("token"));
			if (user == null) {
				throw new Refusal(2, "令牌无效，请重新登录");
			}
			return user;
		}
	}

	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static String format(long millis) {
		synchronized (TIME) {
			return TIME.format(new Date(millis));
		}
	}

	// ------------------------------------------------------------------ accounts

	private static class User {
		String id, mobile, password, name, email = "";
		BigDecimal balance = new BigDecimal("0.00");
		int points, packId, callbackQuota, confQuota, freeConfs;
		String packName = "", quotaValidTime = "";
		List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
		long contactsTime = System.currentTimeMillis();
		List<Map<String, Object>> confBills = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> callbackBills = new ArrayList<Map<String, Object>>();
	}

	private User register(String mobile, String password, String name) {
		User user = new User();
		user.id = String.valueOf(nextId++);
		user.mobile = mobile;
		user.password = password;
		user.name = name;
		users.put(mobile, user);
		return user;
	}

	private Map<String, Object> loginSynergy(Call c) {
		User user = users.get(c.get("mobilenum"));
		if (user == null || !user.password.equals(c.get("password"))) {
			Map<String, Object> reply = fail(4, "用户名或密码错误");
			node(reply, "dataView").put("synergyLoginUser", map("accessToken", ""));
			return reply;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return ok("synergyLoginUser", map("accessToken", token, "staffid", user.id, "userid", user.id));
	}

	private Map<String, Object> logout(Call c) {
		c.user();
		tokens.remove(c.get("token"));
		return ok();
	}

	private Map<String, Object> sendSMS(Call c) {
		String mobile = c.get("mobilenum");
		String type = c.get("type");
		User user = users.get(mobile);
		if (!mobile.matches("1\\d{10}")) {
			return fail(3, "手机号码错误");
		} else if ("1".equals(type) && user != null) {
			return fail(5, "该号码已注册");
		} else if ("2".equals(type) && user == null) {
			return fail(6, "该号码未注册");
		}
		String day = mobile + "/" + format(System.currentTimeMillis()).substring(0, 10);
		Integer count = smsCounts.get(day);
		if (count != null && count >= 3) {
			return fail(715, "每天限制获取3次验证码");
		}
		smsCounts.put(day, count == null ? 1 : count + 1);
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile + "/" + type, code);
		log("SMS to " + mobile + ": verification code " + code);
		Map<String, Object> reply = ok();
		if (user != null) {
			node(reply, "executeResult").put("userid", user.id);
		}
		return reply;
	}

	/** Takes the SMS code once: a used or wrong code fails. */
	private void checkCode(String mobile, String type, String code) {
		if (code.length() == 0 || !code.equals(smsCodes.get(mobile + "/" + type))) {
			throw new Refusal(7, "验证码错误");
		}
		smsCodes.remove(mobile + "/" + type);
	}

	private Map<String, Object> reg(Call c) {
		String mobile = c.get("mobilenum");
		if (users.containsKey(mobile)) {
			return fail(5, "该号码已注册");
		} else if (c.get("password").length() == 0) {
			return fail(3, "密码不能为空");
		}
		checkCode(mobile, "1", c.get("verifyCode"));
		register(mobile, c.get("password"), c.get("username"));
		return ok();
	}

	private Map<String, Object> getUserByMobileNum(Call c) {
		User user = users.get(c.get("mobilenum"));
		return ok("result", user == null ? map() : map("orgId", ORG_ID, "userId", user.id));
	}

	/** With a token: the user's own change (old password checked); without: recovery by SMS code. */
	private Map<String, Object> modifyPassword(Call c) {
		if (c.get("newpassword").length() == 0) {
			return fail(3, "密码不能为空");
		}
		User user;
		if (c.form.containsKey("token")) {
			user = c.user();
			if (!user.password.equals(c.get("oldpassword"))) {
				return fail(4, "原密码错误");
			}
		} else {
			user = users.get(c.get("mobilenum"));
			if (user == null) {
				return fail(6, "该号码未注册");
			}
			checkCode(user.mobile, "2", c.get("code"));
		}
		user.password = c.get("newpassword");
		return ok();
	}

	private Map<String, Object> getUser(Call c) {
		User user = c.user();
		return ok("synergyUser", Collections.singletonList(map("balance", user.balance.toPlainString(), "mobileStyle", 0)));
	}

	private Map<String, Object> getUserDetailInfo(Call c) {
		User user = c.user();
		Map<String, Object> staff = map("staffId", user.id, "userName", user.name, "nickName", user.name, "email", user.email,
				"officeNum", "", "faxNum", "", "homeNum", "", "ttNum", "");
		return ok("synergyUser", Collections.singletonList(map("userId", user.id, "userName", user.name,
				"points", String.valueOf(user.points), "balance", user.balance.toPlainString(), "telephone1", user.mobile,
				"telephone2", "", "email", user.email, "staffInfo", staff)));
	}

	private Map<String, Object> getUserDetail(Call c) {
		User user = c.user();
		Map<String, Object> quota = map("callbackQuota", String.valueOf(user.callbackQuota),
				"confQuota", String.valueOf(user.confQuota), "smsQuota", "0", "faxQuota", "0", "quotaValidTime", user.quotaValidTime);
		return ok("synergyUser", Collections.singletonList(map("userId", user.id, "staffInfo", quota)));
	}

	private Map<String, Object> getUserCurrentPacket(Call c) {
		User user = c.user();
		return ok("synergyUserpacketInfo", Collections.singletonList(map("userId", user.id, "packId", user.packId,
				"packName", user.packName, "nextPackId", user.packId, "nextPackName", user.packName,
				"quotaValidTime", user.quotaValidTime, "callbackQuota", user.callbackQuota, "confQuota", user.confQuota,
				"freeConfs", String.valueOf(user.freeConfs))));
	}

	// ------------------------------------------------------------------ cloud contacts

	private Map<String, Object> getLinkInfoList(Call c) {
		User user = c.user();
		Map<String, Object> reply = ok("result", user.contacts);
		node(reply, "dataView").put("operTime", String.valueOf(user.contactsTime));
		return reply;
	}

	private Map<String, Object> saveLinkInfo(Call c, boolean add) {
		User user = c.user();
		Map<String, Object> contact = add ? map("conId", String.valueOf(nextId++)) : contact(user, c.get("contid"));
		if (c.get("contname").length() == 0) {
			return fail(3, "姓名不能为空");
		}
		int group = c.num("groupid", 0);
		contact.put("groupId", String.valueOf(group));
		contact.put("groupName", group == 0 ? "我的联系人" : "分组" + group);
		contact.put("contName", c.get("contname"));
		contact.put("mobileNum", c.get("mobileNum"));
		contact.put("telNum", c.get("telnum"));
		contact.put("ttNum", c.get("ttnum"));
		contact.put("Email", c.get("email"));
		contact.put("FaxNum", c.get("faxnum"));
		if (add) {
			user.contacts.add(contact);
		}
		user.contactsTime = System.currentTimeMillis();
		return ok();
	}

	private Map<String, Object> deleteLinkInfo(Call c) {
		User user = c.user();
		user.contacts.remove(contact(user, c.get("contid")));
		user.contactsTime = System.currentTimeMillis();
		return ok();
	}

	private static Map<String, Object> contact(User user, String id) {
		for (Map<String, Object> contact : user.contacts) {
			if (contact.get("conId").equals(id)) {
				return contact;
			}
		}
		throw new Refusal(8, "联系人不存在");
	}

	// ------------------------------------------------------------------ conferences

	private class Conf {
		int id, duration, type;
		User host;
		String title, passwd, chairPasswd;
		long start, ended;
		int nextContact = 1;
		List<Member> members = new ArrayList<Member>();

		/** Ends the conference once its time is over. */
		boolean over(long now) {
			if (ended == 0 && now >= start + duration * 60000L) {
				finish(this, start + duration * 60000L);
			}
			return ended != 0;
		}
	}

	private class Member {
		String contactId, phone, name, userId;
		int role, isMute;
		long called, left, talked;

		int state(Conf conf, long now) {
			if (left != 0) {
				return MEM_DISCONNECT;
			} else if (now < conf.start) {
				return MEM_NOT_CALLED;
			}
			return now < connected(conf) ? MEM_CALLING : MEM_CONNECTED;
		}

		long connected(Conf conf) {
			return Math.max(called, conf.start) + step;
		}

		/** Time in the conference since the last (re)call, up to the given end. */
		long talk(Conf conf, long end) {
			return Math.max(0, end - connected(conf));
		}
	}

	private Member addMember(Conf conf, String phone, String name, int role, long now) {
		for (Member member : conf.members) {
			if (member.phone.equals(phone)) {
				if (member.left != 0) {
					member.called = now;
					member.left = 0;
				}
				return member;
			}
		}
		Member member = new Member();
		member.contactId = String.valueOf(conf.nextContact++);
		member.phone = phone;
		member.name = name;
		member.role = role;
		member.called = now;
		User user = users.get(phone);
		member.userId = user == null ? "" : user.id;
		conf.members.add(member);
		return member;
	}

	private Map<String, Object> createConf(Call c) {
		User user = c.user();
		long now = System.currentTimeMillis();
		Conf conf = new Conf();
		conf.duration = c.num("duration", 0);
		if (conf.duration <= 0) {
			return fail(3, "会议时长错误");
		}
		conf.start = now;
		if (c.get("confstarttime").length() > 0) {
			try {
				synchronized (TIME) {
					conf.start = Math.max(now, TIME.parse(c.get("confstarttime")).getTime());
				}
			} catch (ParseException e) {
				return fail(3, "会议开始时间错误");
			}
		}
		conf.type = conf.start > now ? 2 : 1;
		try {
			for (JsonElement element : JsonParser.parseString(c.get("confmember")).getAsJsonArray()) {
				JsonObject member = element.getAsJsonObject();
				addMember(conf, text(member, "phone"), text(member, "name"), member.has("role") ? member.get("role").getAsInt() : 0, now);
			}
		} catch (RuntimeException e) {
			return fail(3, "会议成员错误");
		}
		conf.id = nextId++;
		conf.host = user;
		conf.title = c.get("conftitle");
		conf.passwd = String.format("%06d", random.nextInt(1000000));
		conf.chairPasswd = String.format("%06d", random.nextInt(1000000));
		confs.put(conf.id, conf);
		return ok("result", confInfo(conf, now));
	}

	private static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	private Map<String, Object> confInfo(Conf conf, long now) {
		int allMute = 1;
		for (Member member : conf.members) {
			allMute &= member.isMute;
		}
		return map("uiConfId", conf.id, "uiDuration", conf.duration, "uiConfState", conf.ended != 0 ? 2 : now < conf.start ? 0 : 1,
				"ucMediaType", 1, "ucMaxMember", 50, "ucIsAllMute", allMute, "ucConfType", conf.type, "szConfTitle", conf.title,
				"szConfStartTime", format(conf.start), "szUserId", conf.host.id, "szOrgId", ORG_ID, "szPasswd", conf.passwd,
				"szChairPasswd", conf.chairPasswd, "szUserName", conf.host.name);
	}

	/** The running or booked conference of the request's confid. */
	private Conf conf(Call c, User user, boolean hostOnly) {
		Conf conf = confs.get(c.num("confid", 0));
		if (conf == null) {
			throw new Refusal(18, "会议不存在");
		} else if (conf.over(System.currentTimeMillis())) {
			throw new Refusal(19, "会议已结束");
		} else if (hostOnly && conf.host != user) {
			throw new Refusal(20, "只有主持人可以操作");
		}
		return conf;
	}

	private Map<String, Object> queryConfList(Call c) {
		User user = c.user();
		long now = System.currentTimeMillis();
		List<Object> rows = new ArrayList<Object>();
		for (Conf conf : confs.values()) {
			boolean member = conf.host == user;
			for (Member m : conf.members) {
				member |= m.phone.equals(user.mobile);
			}
			if (member && !conf.over(now)) {
				rows.add(confInfo(conf, now));
			}
		}
		return page(c, "result", rows);
	}

	private Map<String, Object> queryConfUser(Call c) {
		Conf conf = conf(c, c.user(), false);
		long now = System.currentTimeMillis();
		List<Object> rows = new ArrayList<Object>();
		for (Member m : conf.members) {
			rows.add(map("confID", conf.id, "contactId", m.contactId, "userId", m.userId, "userName", m.name, "phone", m.phone,
					"isMute", m.isMute, "isAllVideo", 0, "inviteMember", 0, "confMemState", m.state(conf, now), "role", m.role,
					"hasCamera", 0, "ipStyle", 0));
		}
		Map<String, Object> reply = ok("result", map("confMemberList", rows));
		reply.put("pageView", pageView(1, rows.size(), rows.size()));
		return reply;
	}

	private Member member(Conf conf, String contactId) {
		for (Member member : conf.members) {
			if (member.contactId.equals(contactId)) {
				return member;
			}
		}
		throw new Refusal(8, "与会者不存在");
	}

	private Map<String, Object> inviteUser(Call c) {
		Conf conf = conf(c, c.user(), true);
		if (c.get("phone").length() == 0) {
			return fail(3, "号码不能为空");
		}
		addMember(conf, c.get("phone"), c.get("name"), 0, System.currentTimeMillis());
		return ok();
	}

	private Map<String, Object> kickUser(Call c) {
		Conf conf = conf(c, c.user(), true);
		Member member = member(conf, c.get("contactid"));
		long now = System.currentTimeMillis();
		if (member.left == 0) {
			member.talked += member.talk(conf, now);
			member.left = now;
		}
		return ok();
	}

	private Map<String, Object> muteorVideo(Call c) {
		Conf conf = conf(c, c.user(), true);
		Member member = member(conf, c.get("contactid"));
		String operator = c.get("ucoperator");
		if (!"1".equals(operator) && !"2".equals(operator)) {
			return fail(3, "参数错误：ucoperator");
		}
		member.isMute = "1".equals(operator) ? 1 : 0;
		return ok();
	}

	private Map<String, Object> prolongConf(Call c) {
		Conf conf = conf(c, c.user(), true);
		int minutes = c.num("duration", 0);
		if (minutes <= 0) {
			return fail(3, "延长时间错误");
		}
		conf.duration += minutes;
		return ok();
	}

	private Map<String, Object> cancelConf(Call c) {
		finish(conf(c, c.user(), true), System.currentTimeMillis());
		return ok();
	}

	/** Ends a conference and bills its host for the minutes each member was in it. */
	private void finish(Conf conf, long end) {
		conf.ended = end;
		long talked = 0;
		for (Member member : conf.members) {
			talked += member.talked + (member.left == 0 ? member.talk(conf, end) : 0);
		}
		int minutes = (int) ((talked + 59999) / 60000);
		int inPack = Math.min(minutes, conf.host.confQuota);
		conf.host.confQuota -= inPack;
		BigDecimal fee = charge(conf.host, minutes - inPack);
		conf.host.confBills.add(0, map("recordId", String.valueOf(nextId++), "confId", String.valueOf(conf.id),
				"confType", conf.type, "confTypeDescr", conf.type == 2 ? "预约会议" : "即时会议", "costTime", minutes,
				"createTime", format(conf.start), "startTime", format(conf.start), "endTime", format(end), "fee", fee.toPlainString(),
				"maxConfs", conf.members.size(), "orgId", ORG_ID, "userId", conf.host.id, "pstnCostTime", minutes,
				"pstnCostTimeMinute", minutes, "pstnPackTime", inPack, "pstnPackTimeMinute", inPack, "subCostTime", minutes,
				"subCostTimeMinute", minutes));
	}

	private static BigDecimal charge(User user, int minutes) {
		BigDecimal fee = RATE.multiply(new BigDecimal(minutes)).setScale(2);
		user.balance = user.balance.subtract(fee);
		return fee;
	}

	// ------------------------------------------------------------------ callback calls

	// 回拨状态 (ConstsUtil.getCallbackProcState of the app): 1 正在接通您的电话, 3 正在接通对方电话,
	// 5 双方电话已接通, 6 您已经挂机, 7 对方已经挂机
	private class Task {
		String id, caller, receiver;
		User user;
		long created, hungUp;
		boolean billed;

		int state(long now) {
			long steps = (now - created) / step;
			return hungUp != 0 ? 6 : steps < 1 ? 1 : steps < 2 ? 3 : steps < 3 ? 5 : 7;
		}

		/** Bills the call once it has ended, for the time since the callee answered (no bill when nobody did). */
		void settle(long now) {
			int state = state(now);
			long end = hungUp != 0 ? hungUp : created + 3 * step;
			if (billed || (state != 6 && state != 7) || end <= created + 2 * step) {
				return;
			}
			billed = true;
			long talk = (end - (created + 2 * step)) / 1000;
			int minutes = (int) ((talk + 59) / 60);
			int inPack = Math.min(minutes, user.callbackQuota);
			user.callbackQuota -= inPack;
			BigDecimal fee = charge(user, minutes - inPack);
			user.callbackBills.add(0, map("recordId", String.valueOf(nextId++), "taskId", id, "caller", caller,
					"receiver", receiver, "startTime", format(created), "costMinutes", String.valueOf(inPack),
					"fee", fee.toPlainString(), "timeLongHMS", String.format("%02d:%02d:%02d", talk / 3600, talk / 60 % 60, talk % 60),
					"typeDescr", "回拨"));
		}

		Map<String, Object> result(long now) {
			return map("taskid", id, "state", state(now), "error", 0, "errordesc", "");
		}
	}

	private Map<String, Object> call(Call c) {
		User user = c.user();
		if (c.get("bcall").length() == 0) {
			return fail(3, "被叫号码不能为空");
		}
		Task task = new Task();
		task.id = String.valueOf(nextId++);
		task.user = user;
		task.caller = c.get("acall").length() > 0 ? c.get("acall") : user.mobile;
		task.receiver = c.get("bcall");
		task.created = System.currentTimeMillis();
		tasks.put(task.id, task);
		return ok("result", task.result(task.created));
	}

	private Task task(Call c) {
		Task task = tasks.get(c.get("taskid"));
		if (task == null || task.user != c.user()) {
			throw new Refusal(9, "呼叫任务不存在");
		}
		return task;
	}

	private Map<String, Object> queryCallStatus(Call c) {
		long now = System.currentTimeMillis();
		Task task = task(c);
		task.settle(now);
		return ok("result", task.result(now));
	}

	private Map<String, Object> hangUp(Call c) {
		long now = System.currentTimeMillis();
		Task task = task(c);
		if (task.state(now) != 7) {
			task.hungUp = now;
		}
		task.settle(now);
		return ok();
	}

	// ------------------------------------------------------------------ bills, money, versions, feedback

	/** The bills whose start date lies within the form's start_date..end_date (yyyy-MM-dd). */
	private static List<Map<String, Object>> inDates(Call c, List<Map<String, Object>> bills) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> bill : bills) {
			String day = ((String) bill.get("startTime")).substring(0, 10);
			if (day.compareTo(c.get("start_date")) >= 0 && (c.get("end_date").length() == 0 || day.compareTo(c.get("end_date")) <= 0)) {
				rows.add(bill);
			}
		}
		return rows;
	}

	private Map<String, Object> getConfBillList(Call c) {
		User user = c.user();
		long now = System.currentTimeMillis();
		for (Conf conf : confs.values()) {
			conf.over(now);
		}
		return page(c, "synergyConfInfo", inDates(c, user.confBills));
	}

	private Map<String, Object> getCallbackBillList(Call c) {
		User user = c.user();
		long now = System.currentTimeMillis();
		for (Task task : tasks.values()) {
			task.settle(now);
		}
		return page(c, "synergyCallbackBill", inDates(c, user.callbackBills));
	}

	private Map<String, Object> getChargeFeesList(Call c) {
		c.user();
		return page(c, "synergyChargeFeesTel", chargeFees);
	}

	private Map<String, Object> generateOrder(Call c) {
		User user = c.user();
		for (Map<String, Object> fee : chargeFees) {
			if (fee.get("id").equals(c.num("chargefeesid", 0))) {
				Map<String, Object> order = map("orderid", "O" + nextId++, "amount", fee.get("chargeMoney"));
				orders.add(map("order", order, "user", user.id, "channel", c.get("channel"), "paid", false));
				return ok("result", order);
			}
		}
		return fail(3, "充值档次不存在");
	}

	/** Top-up by prepaid card: the stand-in holds no cards, so it refuses every card and credits nothing. */
	private Map<String, Object> prepaidCard(Call c) {
		c.user();
		return fail(10, "充值卡不存在");
	}

	/** The published releases, the last one first; the client compares it with its own version. */
	private Map<String, Object> getLastMobileVersion(Call c) {
		c.user();
		List<Map<String, Object>> last = new ArrayList<Map<String, Object>>(releases);
		Collections.reverse(last);
		return page(c, "resultList", last);
	}

	private Map<String, Object> addFeedback(Call c) {
		User user = c.user();
		if (c.get("content").length() == 0) {
			return fail(3, "反馈内容不能为空");
		}
		feedback.add(map("user", user.id, "mobilenum", c.get("mobilenum"), "content", c.get("content"),
				"phonemodel", c.get("phonemodel"), "osver", c.get("osver"), "clientver", c.get("clientver")));
		log("feedback from " + user.mobile + ": " + c.get("content"));
		return ok();
	}
}
