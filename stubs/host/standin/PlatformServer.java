/*
 * Stand-in for the SDK platform's HTTP API (the platform's servers are not rebuilt): a small
 * com.sun.net.httpserver server on 127.0.0.1 that answers every endpoint the client calls, in the
 * client's envelope {"errno":1000,"errmsg":"","data":{...}}, from the request and its own
 * in-memory state: accounts, the tokens it issued, the SMS codes it "sent", identity records and
 * the orders it created (never paid) and the pids it reported. Wrong passwords, unknown tokens,
 * wrong codes and unknown paths get an errno other than 1000 with a message. The fixed log hosts
 * reach it through http.proxyHost.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PlatformServer {

    /** One account the server knows. */
    public static class Account {
        public String uid, uname, password = "", mobile = "", identify = "0", cnname = "", cardnum = "";
        public int age = 0, balance = 0;

        boolean trial() {
            return uname.startsWith("ly");
        }
    }

    /** One request as the server received it. */
    public static class Received {
        public final String path;
        public final Map<String, String> params;

        Received(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    public final List<Account> accounts = new ArrayList<Account>();
    public final Map<String, Account> tokens = new HashMap<String, Account>();
    /** Verification tokens: the account, and the phone that was verified (or ""). */
    public final Map<String, Object[]> vtokens = new HashMap<String, Object[]>();
    /** The last code "sent" to each phone or user name. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    public final List<Received> received = new ArrayList<Received>();
    /** The pids uidReport handed out, with the platform each was reported for. */
    public final Map<String, String> pids = new HashMap<String, String>();

    // What a test may configure.
    public JSONObject initConfig = json("toUpdate", false, "versionCode", "1", "downloadUrl", "", "at", "");
    public JSONArray payChannels = new JSONArray();
    public String certification = "1", payable = "1", platform = "pelritec", prohibitMsg = "";
    public String identifyRequired = "false", ageCheck = "false", tencentOk = "";
    /** The percentage of the price payOrder charges. */
    public int scale = 100;
    public JSONObject announcement = json("announcement", "", "display", "0", "supportMsg", "客服QQ：10000", "wechatMsg", "",
            "ext1", "", "ext2", "", "ext3", "");

    private final Random random = new Random();
    private final HttpServer server;

    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public PlatformServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received on a path ending with the given name, in order. */
    public synchronized List<Received> requests(String name) {
        List<Received> list = new ArrayList<Received>();
        for (Received r : received) {
            if (r.path.endsWith("/" + name)) {
                list.add(r);
            }
        }
        return list;
    }

    public synchronized Account account(String uname) {
        for (Account a : accounts) {
            if (a.uname.equals(uname)) {
                return a;
            }
        }
        return null;
    }

    private Account accountByUid(String uid) {
        for (Account a : accounts) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account addAccount(String uname, String password) {
        Account a = new Account();
        a.uid = String.valueOf(100000 + accounts.size());
        a.uname = uname;
        a.password = md5(password);
        accounts.add(a);
        return a;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type = "application/json";
        try {
            Map<String, String> params = params(exchange);
            synchronized (this) {
                received.add(new Received(path, params));
                if (path.endsWith("/createQr")) {
                    reply = qrImage();
                    type = "image/png";
                } else {
                    reply = answer(path.substring(path.lastIndexOf('/') + 1), params).toString().getBytes("UTF-8");
                }
            }
        } catch (Exception e) {
            reply = envelope(-1, e.toString(), null).toString().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        JSONObject data = p.containsKey("data") && p.get("data").startsWith("{") ? new JSONObject(p.get("data")) : new JSONObject();
        Account user = tokens.get(p.get("token"));
        switch (name) {
            case "login": {
                Account a = account(p.get("uname"));
                if (a == null || !a.password.equals(p.get("password"))) {
                    return envelope(1002, "账号或密码错误", null);
                }
                return userData(a);
            }
            case "visitor": {
                // A guest saved on the device sends md5(pid_platform) of a pid handed out to it.
                String deviceId = String.valueOf(p.get("deviceId"));
                for (Map.Entry<String, String> pid : pids.entrySet()) {
                    Account saved = accountByUid(pid.getKey().substring(0, pid.getKey().indexOf('_')));
                    if (saved != null && md5(pid.getKey() + "_" + pid.getValue()).equals(deviceId)) {
                        return userData(saved);
                    }
                }
                String guest = "ly" + md5(deviceId).substring(0, 8);
                Account a = account(guest);
                return userData(a != null ? a : addAccount(guest, ""));
            }
            case "userReg": {
                if (account(p.get("uname")) != null) {
                    return envelope(1004, "账号已存在", null);
                }
                Account a = addAccount(p.get("uname"), "");
                a.password = p.get("password");
                return userData(a);
            }
            case "checkRegister":
                return account(p.get("name")) == null ? envelope(1000, "", null) : envelope(1004, "账号已存在", null);
            case "checkLogin":
                return user == null ? envelope(1003, "登录已失效", null) : userData(user, p.get("token"));
            case "logout":
                tokens.remove(p.get("token"));
                return envelope(1000, "", new JSONObject());
            case "getUserLimit":
                return envelope(1000, "", json("uname", json("length", "6,20", "msg", "请输入6-20位账号"),
                        "password", json("length", "6,20", "msg", "请输入6-20位密码")));
            case "sendBindSms":
            case "sendUnbindSms":
                return sendCode(p.get("mobile"));
            case "sendRestPwdSms":
            case "sendrestpwdsms":
                return account(p.get("uname")) == null ? envelope(1005, "账号不存在", null) : sendCode(p.get("uname"));
            case "checkVisitorSms":
                return verify(p.get("phone"), p.get("smscode"), user, p.get("phone"));
            case "checkPhoneSms":
                return verify(p.get("uname"), p.get("smscode"), account(p.get("uname")), "");
            case "updateAccount":
                return updateAccount(p, user);
            case "unbindPhone":
                if (user == null || !codeMatches(p.get("mobile"), p.get("smscode"))) {
                    return envelope(1006, "验证码错误", null);
                }
                user.mobile = "";
                return envelope(1000, "", new JSONObject());
            case "setIdentifyCard":
                if (user == null) {
                    return envelope(1003, "登录已失效", null);
                }
                user.cnname = p.get("cnname");
                user.cardnum = p.get("cardnum");
                user.identify = "1";
                user.age = LocalDate.now().getYear() - Integer.parseInt(user.cardnum.substring(6, 10));
                return envelope(1000, "", new JSONObject());
            case "editIndentify":
                if (user == null || !user.cardnum.equals(p.get("o_cardnum"))) {
                    return envelope(1007, "原身份证号不正确", null);
                }
                user.cnname = p.get("n_cnname");
                user.cardnum = p.get("n_cardnum");
                user.age = LocalDate.now().getYear() - Integer.parseInt(user.cardnum.substring(6, 10));
                return envelope(1000, "", new JSONObject());
            case "getIndentify":
                return user == null ? envelope(1003, "登录已失效", null) : envelope(1000, "", json("cnname", user.cnname, "cardnum", user.cardnum));
            case "isindentify":
                return envelope(1000, "", json("indentify", identifyRequired, "underage", ageCheck));
            case "announcement":
                return envelope(1000, "", announcement);
            case "initConfig":
                return envelope(1000, "", initConfig);
            case "platformInfo":
                return envelope(1000, "", json("platform", platform, "server", "1"));
            case "uidReport": {
                String pid = data.optString("uid") + "_" + data.optString("game");
                pids.put(pid, data.optString("platform"));
                return envelope(1000, "", json("pid", pid));
            }
            case "prohibit":
                return envelope(1000, "", json("forbiddenMsg", prohibitMsg));
            case "tencentOrder":
                return envelope(1000, "", json("isOk", tencentOk));
            case "payOrder": {
                String orderId = "SG" + (orders.size() + 1);
                orders.put(orderId, json("amount", p.get("amount"), "uid", p.get("uid"), "paid", false));
                return envelope(1000, "", json("orderid", orderId, "channelRet", "{\"scale\":" + scale + "}"));
            }
            case "payStatus": {
                JSONObject order = orders.get(p.get("o"));
                return order == null ? envelope(1008, "订单不存在", null)
                        : envelope(1000, "", json("needReport", "1", "payStatus", "0", "amount", order.get("amount")));
            }
            case "getAccount":
                return user == null ? envelope(1003, "登录已失效", null) : envelope(1000, "", json("balance", String.valueOf(user.balance)));
            case "payChannelsV2":
                return envelope(1000, "", json("certification", certification, "payable", payable, "payChannels", payChannels));
            case "createOrder":
                return createOrder(p, user);
            case "getRoleByUid":
                return envelope(1000, "", json("list", new JSONArray()));
            case "heartbeat":
            case "logActive":
            case "log":
            case "logUpdate":
                return envelope(1000, "", new JSONObject());
            default:
                return envelope(1404, "没有这个接口: " + name, null);
        }
    }

    private JSONObject updateAccount(Map<String, String> p, Account user) throws JSONException {
        Object[] verified = vtokens.remove(p.get("vtoken"));
        String uname = p.get("uname"), phone = p.get("phone");
        Account target;
        if (verified != null) {
            target = (Account) verified[0];
            if (!"".equals(verified[1])) {
                target.mobile = (String) verified[1];
            }
        } else if (uname != null && codeMatches(uname, p.get("smscode"))) {
            target = account(uname);
        } else if (phone != null && user != null && codeMatches(phone, p.get("smscode"))) {
            target = user;
            target.mobile = phone;
        } else {
            return envelope(1006, "验证码错误", null);
        }
        if (uname != null && !uname.equals(target.uname)) {
            if (account(uname) != null) {
                return envelope(1004, "账号已存在", null);
            }
            target.uname = uname;
        }
        if (p.containsKey("password")) {
            target.password = p.get("password");
        }
        return envelope(1000, "", new JSONObject());
    }

    private JSONObject createOrder(Map<String, String> p, Account user) throws JSONException {
        if (user == null) {
            return envelope(1003, "登录已失效", null);
        }
        String orderId = "LY" + (orders.size() + 1);
        String amount = p.get("amount");
        orders.put(orderId, json("amount", amount, "uid", user.uid, "paid", false));
        String channel = p.get("payChannel"), type = String.valueOf(p.get("channelId"));
        JSONObject payParam;
        if (type.endsWith("_qr")) {
            String codeUrl = "https://qr.pay.example/" + orderId;
            payParam = json("poststr", codeUrl, "tn", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/createQr?codeUrl=" + enc(codeUrl));
        } else if ("nowPay".equals(channel)) {
            payParam = json("poststr", "merchantName=" + enc("游戏商城") + "&mhtOrderNo=" + orderId + "&mhtOrderName="
                    + enc(String.valueOf(p.get("goodsName"))) + "&mhtOrderAmt=" + amount + "&payChannelType=" + type);
        } else {
            payParam = json("poststr", "out_trade_no=" + orderId + "&total_amount=" + amount);
        }
        return envelope(1000, "", json("orderId", orderId, "payParam", payParam.toString()));
    }

    private JSONObject sendCode(String key) throws JSONException {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(key, code);
        return envelope(1000, "", new JSONObject());
    }

    private boolean codeMatches(String key, String code) {
        return code != null && code.equals(smsCodes.get(key));
    }

    private JSONObject verify(String key, String code, Account account, String phone) throws JSONException {
        if (account == null || !codeMatches(key, code)) {
            return envelope(1006, "验证码错误", null);
        }
        String vtoken = md5("v" + random.nextLong());
        vtokens.put(vtoken, new Object[]{account, phone});
        return envelope(1000, "", json("token", vtoken));
    }

    private JSONObject userData(Account a) throws JSONException {
        String token = md5(a.uid + random.nextLong());
        tokens.put(token, a);
        return userData(a, token);
    }

    private JSONObject userData(Account a, String token) throws JSONException {
        return envelope(1000, "", json("uid", a.uid, "uname", a.uname, "mobile", a.mobile, "flag", "0", "token", token,
                "identify", a.identify, "age", String.valueOf(a.age), "balance", String.valueOf(a.balance),
                "is_trial", a.trial() ? "1" : "0"));
    }

    private static JSONObject envelope(int errno, String errmsg, JSONObject data) {
        return json("errno", errno, "errmsg", errmsg, "data", data == null ? new JSONObject() : data);
    }

    public static JSONObject json(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /** Multipart parts (a body must end with its closing delimiter), a form body, or the query of a GET. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            decodeForm(query, params);
        }
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            if (!body.isEmpty() && !body.endsWith("--" + type.substring(b + 9) + "--\r\n")) {
                throw new IOException("multipart body without its closing delimiter");
            }
            for (String part : body.split("--" + type.substring(b + 9))) {
                int name = part.indexOf("name=\"");
                int value = part.indexOf("\r\n\r\n");
                if (name >= 0 && value > name) {
                    String v = part.substring(value + 4);
                    params.put(part.substring(name + 6, part.indexOf('"', name + 6)), v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v);
                }
            }
        } else if (!body.isEmpty()) {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1x1 black PNG: the QR page only needs an image. */
    private static byte[] qrImage() {
        return new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0,
                0x3a, 0x7e, (byte) 0x9b, 0x55, 0, 0, 0, 10, 'I', 'D', 'A', 'T', 0x78, (byte) 0x9c, 0x63, 0x60, 0, 0, 0, 2, 0, 1,
                0x73, 0x75, 0x01, 0x18, 0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};
    }
}
