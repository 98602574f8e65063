/*
 * Stands in for the app's server, which cannot be had: a small working replacement on the JDK's
 * built-in HTTP server with in-memory storage, written only from what the app sends
 * (BaseNetService, the request beans) and how it reads the answers (each caller's onNext, DoSync,
 * DataUtil, ReHomeIndexBean and the other response beans). Tests and AppStart call start().
 */
package com.example.wegoal.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import static com.example.wegoal.server.Store.*;

/**
 * 每个请求都是表单 POST 到 /接口路径，字段 data（app 拼好的 JSON）、token、UserId；
 * 回答是 {"code", "msg", "data"}：0 成功，404 token 不是该用户当前的（app 会让用户重新登录），
 * 其他 code 带一句 app 显示的话。
 */
public final class WegoalServer {

    /** app 读服务器地址的系统属性 */
    public static final String PROPERTY = "wegoal.server";
    /** app 下载文件（XmlwebData）所用主机的系统属性；这里也答这些文件 */
    public static final String FILES_PROPERTY = "wegoal.files";
    /** 短信关键词表（设置的“导入短信”读它，逗号分隔，末尾有一个逗号）：账单、贷款、水费和火车票订单的短信 */
    private static final String KEYWORD_FILE = "update2/keyword.xml";
    private static final String KEYWORDS = "信用卡,贷款,水费,订单,";

    private static WegoalServer instance;

    /** 一个请求：data 是 app 发来的 JSON，user 是 token 核对过的用户（不需要登录的接口为 null） */
    static final class Req {
        final Map<String, String> form;
        final JSONObject data;
        JSONObject user;
        long uid;
        String msg = "成功";

        Req(Map<String, String> form, JSONObject data) {
            this.form = form;
            this.data = data == null ? new JSONObject() : data;
        }

        String name() {
            return str(user, "UserName");
        }
    }

    /** 拒绝请求：code 和 app 显示给用户的话 */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req r);
    }

    final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<JSONObject> updates = new ArrayList<>();
    private final Map<String, Integer> served = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final SyncRoutes sync;
    private final HttpServer http;

    /**
     * 本类加载器里唯一的服务器：第一次调用时在本机回环地址的空闲端口上启动；每次都把系统属性
     * wegoal.server 指向它（app 的网络层第一次使用时读这个属性），wegoal.files（app 下载文件的主机）也是。
     */
    public static synchronized WegoalServer start() {
        if (instance == null) {
            try {
                instance = new WegoalServer();
            } catch (IOException e) {
                throw new IllegalStateException("the server replacement cannot start", e);
            }
        }
        System.setProperty(PROPERTY, instance.address());
        System.setProperty(FILES_PROPERTY, instance.address());
        return instance;
    }

    private WegoalServer() throws IOException {
        sync = new SyncRoutes(this);
        open("api/sendSms", this::sendSms);
        open("api/user/register", this::register);
        open("api/user/login", this::login);
        open("api/user/openAuth", this::openAuth);
        open("api/user/smsChangePwd", this::smsChangePwd);
        open("api/getUpdate_version", r -> newer(str(r.data, "Version")));
        routes.put("api/user/loginout", this::loginout);
        routes.put("api/user/userinfo", this::userinfo);
        routes.put("api/user/updateUserinfo", this::updateUserinfo);
        routes.put("api/user/UploadTouxiang", this::uploadTouxiang);
        routes.put("api/user/bindWechat", this::bindWechat);
        routes.put("api/getUpdate", r -> obj("Update", newer(str(r.data, "Version")), "FriendApply",
                store.where(APPLY, a -> num(a, "UserId") == r.uid && "0".equals(str(a, "IfOk"))).size()));
        routes.put("api/syncPay", this::syncPay);
        routes.put("api/syncFeedback", this::syncFeedback);
        routes.put("api/syncFeedback_TransImg", this::feedbackImage);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "wegoal-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** 基地址，如 http://127.0.0.1:40123/ */
    public String address() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** 最近一次发给这个手机号的验证码（服务器也把它打印出来），没有则为 null */
    public String smsCode(String phone) {
        synchronized (store) {
            String[] c = smsCodes.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** 这个手机号的账号记下的一项（如华为推送的 HWToken），没有时为 "" */
    public String userField(String phone, String key) {
        synchronized (store) {
            JSONObject u = userByPhone(phone);
            return u == null ? "" : str(u, key);
        }
    }

    /** 在服务器自己的版本列表里加一个新版本（getUpdate、getUpdate_version 回答比请求的 Version 新的） */
    public void addUpdate(String version, String title, String content) {
        synchronized (store) {
            updates.add(obj("Id", String.valueOf(store.newId()), "Version", version, "Title", title, "Summary", title,
                    "Content", content, "Type", "1", "SubType", "0", "Flag", "1", "Pic", "",
                    "CreateTime", String.valueOf(now())));
        }
    }

    /** 清空版本列表（测试用完 addUpdate 后调用，免得影响之后的测试） */
    public void clearUpdates() {
        synchronized (store) {
            updates.clear();
        }
    }

    /** 这个接口到现在答过的请求数（测试看 app 是否一遍遍重发同一个请求） */
    public int served(String route) {
        synchronized (store) {
            return served.getOrDefault(route, 0);
        }
    }

    private void open(String route, Route h) {
        routes.put(route, h);
        open.add(route);
    }

    // ---------- HTTP ----------

    private void serve(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> form = form(read(ex.getRequestBody()));
        Route h = routes.get(route);
        JSONObject out;
        if (KEYWORD_FILE.equals(route)) {
            byte[] file = KEYWORDS.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        if (h == null) {
            out = obj("code", 1, "msg", "没有这个接口：" + route, "data", "");
        } else {
            synchronized (store) {
                served.merge(route, 1, Integer::sum);
                try {
                    String text = form.get("data");
                    Req r = new Req(form, text == null || text.trim().isEmpty() ? null : JSON.parseObject(text));
                    if (!open.contains(route)) {
                        r.user = auth(form, r.data);
                        r.uid = num(r.user, "Id");
                    }
                    Object data = h.handle(r);
                    out = obj("code", 0, "msg", r.msg, "data", data == null ? "" : data);
                } catch (Fail f) {
                    out = obj("code", f.code, "msg", f.getMessage(), "data", "");
                } catch (RuntimeException e) {
                    out = obj("code", 1, "msg", "请求有误：" + e.getMessage(), "data", "");
                }
            }
        }
        byte[] body = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(h == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** 表单的 UserId（或 data 里的）所指用户，且 token 是他当前的那个；否则 404 */
    private JSONObject auth(Map<String, String> form, JSONObject data) {
        String id = form.containsKey("UserId") && !form.get("UserId").isEmpty() ? form.get("UserId") : str(data, "UserId");
        JSONObject u = store.get(USER, toLong(id));
        String token = form.get("token");
        if (u == null || token == null || token.isEmpty() || !token.equals(str(u, "token"))) {
            throw new Fail(404, "您的账号已在其他设备登录或登录已失效，请重新登录");
        }
        return u;
    }

    // ---------- 账号 ----------

    private Object sendSms(Req r) {
        String phone = str(r.data, "Phone");
        if (!phone.matches("\\d{5,15}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[wegoal server] 短信验证码 " + phone + ": " + code);
        r.msg = "验证码已发送";
        return "";
    }

    /** 验证码对且不超过 10 分钟；用过即作废 */
    private void checkCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) {
            throw new Fail(1, "验证码错误或已过期");
        }
        smsCodes.remove(phone);
    }

    private JSONObject userByPhone(String phone) {
        return phone.isEmpty() ? null : store.first(USER, u -> phone.equals(str(u, "UserCount")));
    }

    private Object register(Req r) {
        String phone = str(r.data, "Phone");
        String pwd = str(r.data, "Password");
        if (phone.isEmpty() || pwd.isEmpty()) {
            throw new Fail(1, "请输入手机号和密码");
        }
        if (userByPhone(phone) != null) {
            throw new Fail(1, "该手机号已注册，请直接登录");
        }
        checkCode(phone, str(r.data, "Code"));
        JSONObject u = newUser(obj("UserCount", phone, "UserName", phone, "Reg_source", "0"));
        set(u, "Password", hash(pwd));
        r.msg = "注册成功";
        return signIn(u);
    }

    private Object login(Req r) {
        JSONObject u = userByPhone(str(r.data, "UserCount"));
        if (u == null || !hash(str(r.data, "Password")).equals(str(u, "Password"))) {
            throw new Fail(1, "账号或密码错误");
        }
        r.msg = "登录成功";
        return signIn(u);
    }

    /** QQ / 微信登录：找到这个 openid（或 unionid）的账号，没有就建一个 */
    private Object openAuth(Req r) {
        String openid = str(r.data, "Openid");
        String unionid = str(r.data, "Unionid");
        if (openid.isEmpty() && unionid.isEmpty()) {
            throw new Fail(1, "授权信息不完整，请重新授权");
        }
        JSONObject u = store.first(USER, x -> !openid.isEmpty() && openid.equals(str(x, "Openid"))
                || !unionid.isEmpty() && unionid.equals(str(x, "Unionid")));
        if (u == null) {
            String nick = str(r.data, "UserName");
            u = newUser(obj("UserCount", "", "UserName", nick.isEmpty() ? "用户" : nick, "Sex", str(r.data, "Sex"),
                    "avatar", str(r.data, "Photo"), "City", str(r.data, "City"), "Reg_source", str(r.data, "Reg_source"),
                    "Openid", openid, "Unionid", unionid));
        }
        r.msg = "登录成功";
        return signIn(u);
    }

    private JSONObject newUser(JSONObject u) {
        for (String k : new String[]{"Password", "RealName", "BirthDay", "avatar", "Openid", "Unionid", "weixinno",
                "evernotetoken", "Edam_userId", "HWToken"}) {
            u.putIfAbsent(k, "");
        }
        if (str(u, "Sex").isEmpty()) {
            set(u, "Sex", "0");
        }
        set(u, "CreateTime", now());
        store.put(USER, u);
        sync.seed(num(u, "Id"));
        return u;
    }

    /** 发一个新 token（旧的随即失效），回答 app 存进 UserSharedPreferences 的用户数组 */
    private JSONArray signIn(JSONObject u) {
        set(u, "token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject b = copy(sync.prefs(num(u, "Id")));
        unset(b, "Id", "UserId");
        setAll(b, "token", str(u, "token"), "UserId", str(u, "Id"), "UserCount", str(u, "UserCount"),
                "name", str(u, "UserName"), "avatar", str(u, "avatar"), "type", 0, "RealName", str(u, "RealName"),
                "Sex", str(u, "Sex"), "Birthday", str(u, "BirthDay"));
        JSONArray a = new JSONArray();
        a.add(b);
        return a;
    }

    /** Op "1"：短信验证后重设密码；Op "2"：已登录时改密码（token 说明是本人） */
    private Object smsChangePwd(Req r) {
        String pwd = str(r.data, "Password");
        if (pwd.isEmpty()) {
            throw new Fail(1, "请输入新密码");
        }
        JSONObject u;
        if ("2".equals(str(r.data, "Op"))) {
            u = auth(r.form, r.data);
        } else {
            u = userByPhone(str(r.data, "Phone"));
            if (u == null) {
                throw new Fail(1, "该手机号还没有注册");
            }
            checkCode(str(r.data, "Phone"), str(r.data, "Code"));
        }
        set(u, "Password", hash(pwd));
        r.msg = "密码修改成功";
        return "";
    }

    private Object loginout(Req r) {
        set(r.user, "token", "");
        r.msg = "已退出登录";
        return "";
    }

    /** Op "0"：自己的资料和绑定；Op "1"：ContactUserId 那个用户（或账号为 UserCount 的用户）的名片 */
    private Object userinfo(Req r) {
        if ("1".equals(str(r.data, "Op"))) {
            String account = str(r.data, "UserCount");
            JSONObject c = account.isEmpty() ? store.get(USER, num(r.data, "ContactUserId"))
                    : store.first(USER, u -> account.equals(str(u, "UserCount")));
            if (c == null) {
                throw new Fail(1, "没有这个用户");
            }
            return obj("UserId", str(c, "Id"), "UserName", str(c, "UserName"), "UserCount", str(c, "UserCount"),
                    "Mobile", str(c, "UserCount"), "RealName", str(c, "RealName"), "Prestige", prestige(c));
        }
        JSONObject u = r.user;
        return obj("UserId", str(u, "Id"), "UserName", str(u, "UserName"), "UserCount", str(u, "UserCount"),
                "Mobile", str(u, "UserCount"), "RealName", str(u, "RealName"), "Sex", str(u, "Sex"),
                "BirthDay", str(u, "BirthDay"), "Prestige", prestige(u), "Openid", str(u, "Openid"),
                "Unionid", str(u, "Unionid"), "weixinno", str(u, "weixinno"),
                "evernotetoken", str(u, "evernotetoken"), "Edam_userId", str(u, "Edam_userId"));
    }

    /** 经验值：这个用户完成过的行动数 */
    private String prestige(JSONObject u) {
        long id = num(u, "Id");
        return String.valueOf(store.where(DONE, d -> "9".equals(str(d, "Status"))
                && (num(d, "CompleteUserId") == id || num(d, "CompleteUserId") == 0 && num(d, "UserId") == id)).size());
    }

    /** Op "1" 姓名、性别、生日，"2" 昵称，"4" 华为推送 token */
    private Object updateUserinfo(Req r) {
        for (String k : new String[]{"RealName", "Sex", "BirthDay", "UserName", "HWToken"}) {
            if (val(r.data, k) != null) {
                set(r.user, k, str(r.data, k));
            }
        }
        r.msg = "修改成功";
        return "";
    }

    private Object uploadTouxiang(Req r) {
        String pic = str(r.data, "Picdata");
        if (pic.isEmpty()) {
            throw new Fail(1, "没有收到图片");
        }
        store.table(FILE).values().removeIf(f -> "avatar".equals(str(f, "Kind")) && num(f, "UserId") == r.uid);
        store.put(FILE, obj("UserId", r.uid, "Kind", "avatar", "Data", pic));
        set(r.user, "avatar", r.uid + ".jpg");
        r.msg = "上传成功";
        return "";
    }

    /** Flag 是 app 当前的绑定状态："0" 未绑定 → 绑定，"1" 已绑定 → 解除 */
    private Object bindWechat(Req r) {
        if ("1".equals(str(r.data, "Flag"))) {
            set(r.user, "Openid", "");
            set(r.user, "Unionid", "");
            r.msg = "已解除绑定";
            return "";
        }
        String openid = str(r.data, "Openid");
        if (openid.isEmpty()) {
            throw new Fail(1, "微信授权失败，请重新授权");
        }
        if (store.first(USER, x -> x != r.user && openid.equals(str(x, "Openid"))) != null) {
            throw new Fail(1, "这个微信已绑定其他账号");
        }
        set(r.user, "Openid", openid);
        set(r.user, "Unionid", str(r.data, "Unionid"));
        r.msg = "绑定成功";
        return "";
    }

    // ---------- 其他 ----------

    /** 服务器版本列表里比 version 新的 */
    private JSONArray newer(String version) {
        JSONArray out = new JSONArray();
        for (JSONObject u : updates) {
            if (compareVersions(str(u, "Version"), version) > 0) {
                out.add(u);
            }
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 打赏：只记下微信支付的结果，服务器自己不收钱 */
    private Object syncPay(Req r) {
        store.put(PAY, obj("UserId", r.uid, "Op", str(r.data, "Op"), "PayId", str(r.data, "PayId"), "CreateTime", now()));
        r.msg = "感谢您的打赏！";
        return "";
    }

    /** Op "0"：我的反馈和回复；Op "1"：新的反馈 */
    private Object syncFeedback(Req r) {
        if ("1".equals(str(r.data, "Op"))) {
            if (str(r.data, "Content").isEmpty()) {
                throw new Fail(1, "请输入反馈信息！");
            }
            JSONObject f = copy(r.data);
            unset(f, "Op", "Route");
            setAll(f, "UserId", r.uid, "UserName", r.name(), "CreateTime", String.valueOf(now()),
                    "AnswerContent", "", "AnswerCreateTime", "0");
            store.put(FEEDBACK, f);
            r.msg = "感谢您的反馈";
            return answer(FEEDBACK, "1", msg(FEEDBACK, "1", f));
        }
        List<JSONObject> mine = store.where(FEEDBACK, f -> num(f, "UserId") == r.uid);
        JSONArray out = new JSONArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject f = copy(mine.get(i));
            unset(f, "Picdata");
            out.add(f);
        }
        return out;
    }

    private Object feedbackImage(Req r) {
        JSONObject f = store.get(FEEDBACK, num(r.data, "FeedbackId"));
        if (f == null || num(f, "UserId") != r.uid) {
            throw new Fail(1, "没有这条反馈");
        }
        if (str(r.data, "Picdata").isEmpty()) {
            throw new Fail(1, "没有收到图片");
        }
        set(f, "Picdata", str(r.data, "Picdata"));
        r.msg = "图片已上传";
        return "";
    }

    private static String hash(String pwd) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
