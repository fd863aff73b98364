/*
 * Stand-in for the app's freight backend (AppConstant.BASE_URl), which cannot be had: a small HTTP server
 * written from the app's callers (net/ApiService.java). It keeps its state in memory, starts from seed.json
 * (what other parties make: drivers, the seeded consignor and its sources, gifts, help entries, the latest
 * version) and applies the rules itself. Every reply is {"errorCode", "msg", "body"} shaped as the beans read it.
 * Beside the API it serves the files the app shows: uploads and the seed's pictures (upload/...) and the help pages.
 * Run alone: mvn -q test-compile exec:java [-Dfreight.host=127.0.0.1] [-Dfreight.port=8080] (see README).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Serves a JSON API and files over HTTP from state held in memory, loaded from seed.json by the
 * constructor and changed only by requests. serve sends every path outside /api/ to file, which
 * returns a stored upload, a classpath resource under upload/ or a generated help page; for /api/
 * it merges query and body form fields into one map, where a body field overwrites a query field
 * of the same name, and takes the token from the header before the field. handle is synchronized
 * and answers the endpoints that need no login first; for the rest it finds the user whose token
 * matches and limits each read and change to that phone. An unknown path gives null, which serve
 * sends as 404 with errorCode "0", and a RuntimeException becomes errorCode "0" with status 200.
 * One counter, seq, numbers sources, claimed gifts, addresses and upload file names alike.
 */
public class FreightServer {

    public static class User {
        public String phone, password, token, isRealName = "-2", money = "0", nickName = "", url = "";
        public String companyName = "", companyAddress = "", companyDescribe = "", messages = "";
        public String cardJustUrl, cardBackUrl, cardName = "", cardNumber = "";
    }

    public static class Driver {
        public String phone, nickName, url = "", vehicleNumber, vehicleLength, vehicleModel;
    }

    /** A driver's call about a source. */
    public static class Contact {
        public String phone, createDate;
    }

    /** A cargo source; once a driver takes it (driver set) it is an order whose id is the source id. */
    public static class Source {
        public int id, look;
        public String owner, title, startAddress, endAddress, weightStart, weightEnd, volumeStart, volumeEnd;
        public Integer loadingType;
        public String pretendNumber, dischargeNumber, pretendDescribe, dpretendDescribe, vehicleLength, vehicleModel;
        public String loadingTime, remarks, createDate, money = "", status = "0", gift = "", orderNum = "", orderTime = "";
        public String driver;
        public boolean deleted;
        public List<Contact> contacts = new ArrayList<>();
    }

    public static class Gift {
        public String id, pic, prize;
    }

    /** A gift price range: an order amount in [min, max] may claim one of its gifts. */
    public static class Range {
        public String min, max;
        public List<Gift> list = new ArrayList<>();
    }

    public static class MyGift {
        public String id, giftId, pic, prize, consignee, phone, region, location, shippingStatus = "0", deliveryTime = "";
        public String startAddress, endAddress, ordersId, createDate;
        public transient String owner;
    }

    public static class Address {
        public String id, consignee, phone, region, location, yesNo;
        public transient String owner;
    }

    public static class Record {
        public int type;
        public String price, time;
        public transient String owner;
    }

    public static class Feedback {
        public String owner, opinionType, text, urls;
    }

    public static class Help {
        public String id, title, text;
    }

    public static class Version {
        public String number, content, url, isStronger;
    }

    static class Seed {
        List<User> users;
        List<Driver> drivers;
        List<Source> sources;
        List<Range> ranges;
        List<Help> help;
        Version version;
        String campaignEnd;
    }

    private static final Gson GSON = new Gson();

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Driver> drivers;
    public final List<Source> sources;
    public final List<Range> ranges;
    public final List<Help> help;
    public Version version;
    public String campaignEnd;
    public final List<Address> addresses = new ArrayList<>();
    public final List<MyGift> gifts = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;
    private HttpServer http;
    private String host;

    FreightServer() throws IOException {
        Seed seed;
        try (InputStream in = FreightServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (User u : seed.users) {
            users.put(u.phone, u);
        }
        drivers = seed.drivers;
        sources = seed.sources;
        ranges = seed.ranges;
        help = seed.help;
        version = seed.version;
        campaignEnd = seed.campaignEnd;
    }

    public static FreightServer start(String host, int port) throws IOException {
        FreightServer s = new FreightServer();
        s.host = host;
        s.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.http.createContext("/", s::serve);
        // one thread per exchange: a slow client does not hold up the others (the state itself is synchronized)
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws Exception {
        FreightServer s = start(System.getProperty("freight.host", "127.0.0.1"),
                Integer.parseInt(System.getProperty("freight.port", "8080")));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /** The last SMS code sent to a phone. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    public synchronized Source source(int id) {
        return sources.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    private void serve(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().startsWith("/api/")) {
            file(ex, ex.getRequestURI().getPath().substring(1), ex.getRequestURI().getRawQuery());
            return;
        }
        Map<String, String> f = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), f);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), f);
        String token = ex.getRequestHeaders().getFirst("token");
        Map<String, Object> reply;
        try {
            reply = handle(ex.getRequestURI().getPath(), f, token != null ? token : f.get("token"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = r("0", "服务器错误", null);
        }
        byte[] out = GSON.toJson(reply != null ? reply : r("0", "接口不存在", null)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(reply != null ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A stored or seeded file (upload/...) with its content type, or a help entry's page (helpCenter.html?id); else 404. */
    private void file(HttpExchange ex, String path, String query) throws IOException {
        byte[] out;
        String type = URLConnection.guessContentTypeFromName(path);
        if (path.equals("webpage/api/helpCenter.html")) {
            Help h = help.stream().filter(x -> x.id.equals(query)).findFirst().orElse(null);
            out = h == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h.title + "</title></head><body><h3>"
                    + h.title + "</h3><p>" + h.text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else {
            synchronized (this) {
                out = files.get(path);
            }
            if (out == null && path.startsWith("upload/")) {
                try (InputStream in = FreightServer.class.getResourceAsStream(path)) {
                    out = in == null ? null : in.readAllBytes();
                }
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, String> f) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            f.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private synchronized Map<String, Object> handle(String path, Map<String, String> f, String token) {
        String phone = f.getOrDefault("phone", "").trim();
        String code = f.getOrDefault("code", "").trim();
        String password = f.getOrDefault("password", "").trim();
        switch (path) {
            case "/api/provide/getCode":
                if (!phone.matches("\\d{11}")) {
                    return r("0", "手机号有误", null);
                }
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                System.out.println("[sms] " + phone + " 验证码 " + codes.get(phone));
                return r("1", "验证码已发送", null);
            case "/api/provide/register":
                if (users.containsKey(phone)) {
                    return r("0", "该手机号已注册", null);
                }
                if (!phone.matches("\\d{11}") || code.isEmpty() || !code.equals(codes.get(phone))) {
                    return r("0", "验证码错误", null);
                }
                if (password.length() < 6 || password.length() > 16) {
                    return r("0", "密码须为6-16位", null);
                }
                User nu = new User();
                nu.phone = phone;
                nu.password = password;
                nu.nickName = phone;
                users.put(phone, nu);
                codes.remove(phone);
                return r("1", "注册成功", null);
            case "/api/provide/forgetPassword":
                User fu = users.get(phone);
                if (fu == null) {
                    return r("0", "该手机号未注册", null);
                }
                if (code.isEmpty() || !code.equals(codes.get(phone))) {
                    return r("0", "验证码错误", null);
                }
                if (password.length() < 6 || password.length() > 16) {
                    return r("0", "密码须为6-16位", null);
                }
                fu.password = password;
                codes.remove(phone);
                return r("1", "密码已重置", null);
            case "/api/provide/login":
                User lu = users.get(phone);
                if (lu == null) {
                    return r("2", "该手机号未注册", null);
                }
                if (!lu.password.equals(password)) {
                    return r("0", "密码错误", null);
                }
                lu.token = UUID.randomUUID().toString();
                return r("1", "登录成功", m("token", lu.token));
            case "/api/edition/iteration":
                if (newer(version.number, f.getOrDefault("number", ""))) {
                    return r("1", "发现新版本", m("data", version));
                }
                return r("0", "已是最新版本", null);
            case "/api/helpCenter/findList":
                return r("1", "查询成功", m("list", help));
            case "/api/gift/findSection":
                return r("1", "查询成功", m("list", ranges));
            case "/api/gift/findById":
                for (Range g : ranges) {
                    for (Gift gift : g.list) {
                        if (gift.id.equals(f.getOrDefault("id", "").trim())) {
                            return r("1", "查询成功", m("gift", gift));
                        }
                    }
                }
                return r("0", "礼品不存在", null);
            case "/api/consumePrize/receive":
                BigDecimal amount = decimal(f.get("money"));
                if (amount == null) {
                    return r("0", "订单金额有误", null);
                }
                List<Gift> fit = new ArrayList<>();
                for (Range g : ranges) {
                    if (inRange(g, amount)) {
                        fit.addAll(g.list);
                    }
                }
                return r("1", "查询成功", m("list", fit));
            case "/api/consumePrize/countDown":
                try {
                    long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(campaignEnd).getTime();
                    return r("1", "查询成功", m("time", String.valueOf((end - System.currentTimeMillis()) / 1000)));
                } catch (ParseException e) {
                    return r("0", "活动时间有误", null);
                }
            default:
                break;
        }
        User u = null;
        for (User x : users.values()) {
            if (token != null && token.equals(x.token)) {
                u = x;
            }
        }
        if (u == null) {
            // The lists read body.page before they look at errorCode.
            return r("-1", "登录已失效", path.endsWith("findListSource") ? m("page", m("list", new ArrayList<>())) : null);
        }
        final String me = u.phone;
        switch (path) {
            case "/api/provide/authorization":
                return r("0", "令牌有效", null);
            case "/api/provide/findUser":
                return r("1", "查询成功", m("isRealName", u.isRealName, "realName", m("messages", u.messages),
                        "provideUser", m("nickName", u.nickName, "url", u.url, "money", u.money, "companyName", u.companyName,
                                "companyAddress", u.companyAddress, "companyDescribe", u.companyDescribe)));
            case "/api/provide/updatePassword":
                if (!u.password.equals(f.getOrDefault("oldPassword", "").trim())) {
                    return r("0", "原密码错误", null);
                }
                String np = f.getOrDefault("newPassword", "").trim();
                if (np.length() < 6 || np.length() > 16) {
                    return r("0", "密码须为6-16位", null);
                }
                u.password = np;
                return r("1", "密码修改成功", null);
            case "/api/provide/updateUser":
                u.companyName = f.getOrDefault("companyName", u.companyName);
                u.companyAddress = f.getOrDefault("companyAddress", u.companyAddress);
                u.companyDescribe = f.getOrDefault("companyDescribe", u.companyDescribe);
                u.url = f.getOrDefault("url", u.url);
                return r("1", "修改成功", null);
            case "/api/provideUpload/uploadFile":
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(f.getOrDefault("base64File", ""));
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) {
                    return r("0", "文件有误", null);
                }
                String fileUrl = "upload/" + f.getOrDefault("type", "file") + "/" + (++seq) + "." + f.getOrDefault("suffix", "jpg");
                files.put(fileUrl, bytes);
                return r("1", "上传成功", m("fileUrl", fileUrl));
            case "/api/provideRealName/saveRealName":
                if (f.getOrDefault("cardJustUrl", "").isEmpty() || f.getOrDefault("cardBackUrl", "").isEmpty()) {
                    return r("0", "请上传身份证正反面", null);
                }
                u.cardJustUrl = f.get("cardJustUrl");
                u.cardBackUrl = f.get("cardBackUrl");
                u.isRealName = "0";
                return r("1", "提交成功，等待审核", null);
            case "/api/provideRealName/findRealName":
                if (u.cardBackUrl == null) {
                    return r("0", "暂无认证信息", null);
                }
                return r("1", "查询成功", m("data", m("cardJustUrl", u.cardJustUrl, "cardBackUrl", u.cardBackUrl,
                        "cardName", u.cardName, "cardNumber", u.cardNumber)));
            case "/api/provideSource/save":
                Map<String, String> fields = new HashMap<>(f);
                fields.remove("loadingType");
                Source s = GSON.fromJson(GSON.toJsonTree(fields), Source.class);
                if (s.startAddress == null || s.startAddress.isEmpty() || s.endAddress == null) {
                    return r("0", "请填写装货地和卸货地", null);
                }
                s.id = ++seq;
                s.owner = me;
                s.loadingType = integer(f.get("loadingType"));
                s.createDate = now();
                sources.add(s);
                return r("1", "发布成功", null);
            case "/api/provideSource/findListSource":
                String status = f.getOrDefault("status", "").trim();
                boolean orders = "1".equals(f.getOrDefault("isOrder", "").trim());
                List<Object> rows = page(sources.stream().filter(x -> x.owner.equals(me) && !x.deleted
                                && (orders ? x.driver != null : x.status.equals(status)))
                        .sorted(Comparator.comparing((Source x) -> x.createDate).thenComparingInt(x -> x.id).reversed())
                        .map(this::json).collect(Collectors.toList()), f.get("pageNum"), f.get("pageSize"));
                // a page with no rows carries no list: the sources tab shows its empty view only then
                return r("1", "查询成功", m("page", m("list", rows.isEmpty() ? null : rows)));
            case "/api/provideSource/findProvide":
            case "/api/provideSource/deleteByLogic":
                Integer sid = integer(f.get("sourceId"));
                Source src = sid == null ? null : source(sid);
                if (src == null || src.deleted || !src.owner.equals(me)) {
                    return r("0", "货源不存在", null);
                }
                if (path.endsWith("deleteByLogic")) {
                    src.deleted = true;
                    return r("1", "删除成功", null);
                }
                List<Object> contacts = new ArrayList<>();
                for (Contact c : src.contacts) {
                    Driver d = driver(c.phone);
                    contacts.add(m("phone", d.phone, "nickName", d.nickName, "url", d.url, "vehicleNumber", d.vehicleNumber,
                            "vehicleLength", d.vehicleLength, "vehicleModel", d.vehicleModel, "createDate", c.createDate));
                }
                return r("1", "查询成功", m("page", json(src), "contactList", contacts, "status", src.gift, "orderTime", src.orderTime));
            case "/api/opinion/saveProvide":
                Feedback fb = new Feedback();
                fb.owner = me;
                fb.opinionType = f.get("opinionType");
                fb.text = f.getOrDefault("text", "").trim();
                fb.urls = f.get("urls");
                if (fb.text.isEmpty()) {
                    return r("0", "请填写反馈内容", null);
                }
                feedback.add(fb);
                return r("1", "提交成功", null);
            case "/api/cashRecord/save":
                BigDecimal take = decimal(f.get("money"));
                BigDecimal balance = new BigDecimal(u.money);
                if (take == null || take.signum() <= 0) {
                    return r("0", "提现金额有误", null);
                }
                if (take.compareTo(balance) > 0) {
                    return r("0", "余额不足", null);
                }
                u.money = balance.subtract(take).setScale(2, RoundingMode.HALF_UP).toPlainString();
                Record rec = new Record();
                rec.owner = me;
                rec.type = 1;
                rec.price = take.setScale(2, RoundingMode.HALF_UP).toPlainString();
                rec.time = now();
                records.add(0, rec);
                return r("1", "提现申请已提交", null);
            case "/api/cashRecord/findPage":
                return r("1", "查询成功", m("page", m("list", page(mine(records, x -> x.owner.equals(me)), f.get("pageNum"), f.get("pageSize")))));
            case "/api/providePrize/provideGiftList":
                return r("1", "查询成功", m("list", page(mine(gifts, x -> x.owner.equals(me)), f.get("pages"), f.get("pageSize"))));
            case "/api/providePrize/provideGiftDetails":
                for (MyGift g : gifts) {
                    if (g.owner.equals(me) && g.id.equals(f.getOrDefault("myGiftId", "").trim())) {
                        return r("1", "查询成功", m("giftDetails", g));
                    }
                }
                return r("0", "礼品不存在", null);
            case "/api/providePrize/addConsumePrize":
                Integer oid = integer(f.get("orderId"));
                Source order = oid == null ? null : source(oid);
                if (order == null || !order.owner.equals(me) || !"10".equals(order.gift)) {
                    return r("0", "该订单不可领取礼品", null);
                }
                for (Range g : ranges) {
                    for (Gift gift : g.list) {
                        if (!gift.id.equals(f.getOrDefault("giftId", "").trim())) {
                            continue;
                        }
                        if (!inRange(g, decimal(order.money))) {
                            return r("0", "订单金额不在该礼品区间", null);
                        }
                        MyGift mg = GSON.fromJson(GSON.toJsonTree(f), MyGift.class);
                        mg.id = String.valueOf(++seq);
                        mg.owner = me;
                        mg.giftId = gift.id;
                        mg.pic = gift.pic;
                        mg.prize = gift.prize;
                        mg.startAddress = order.startAddress;
                        mg.endAddress = order.endAddress;
                        mg.ordersId = order.orderNum;
                        mg.createDate = now();
                        gifts.add(0, mg);
                        order.gift = "11";
                        return r("1", "领取成功", null);
                    }
                }
                return r("0", "礼品不存在", null);
            case "/api/location/findProvideAwardList":
                return r("1", "查询成功", m("list", mine(addresses, x -> x.owner.equals(me))));
            case "/api/location/provideYesLocation":
                for (Address a : addresses) {
                    if (a.owner.equals(me) && "1".equals(a.yesNo)) {
                        return r("1", "查询成功", m("provideAward", a));
                    }
                }
                return r("0", "暂无默认地址", null);
            case "/api/location/saveProvideAward":
            case "/api/location/getProvideAward":
            case "/api/location/updateProvideAward":
            case "/api/location/deleteProvideAward":
                Address a = null;
                if (path.endsWith("saveProvideAward")) {
                    a = new Address();
                    a.id = String.valueOf(++seq);
                    a.owner = me;
                    addresses.add(a);
                } else {
                    for (Address x : addresses) {
                        if (x.owner.equals(me) && x.id.equals(f.getOrDefault("id", "").trim())) {
                            a = x;
                        }
                    }
                    if (a == null) {
                        return r("0", "地址不存在", null);
                    }
                }
                if (path.endsWith("getProvideAward")) {
                    return r("1", "查询成功", m("provideAward", a));
                }
                if (path.endsWith("deleteProvideAward")) {
                    addresses.remove(a);
                    return r("1", "删除成功", null);
                }
                a.consignee = f.get("consignee");
                a.phone = f.get("phone");
                a.region = f.get("region");
                a.location = f.get("location");
                a.yesNo = "1".equals(f.get("yesNo")) ? "1" : "0";
                if (a.yesNo.equals("1")) {
                    for (Address x : addresses) {
                        if (x != a && x.owner.equals(me)) {
                            x.yesNo = "0";
                        }
                    }
                }
                return r("1", "保存成功", null);
            default:
                return null;
        }
    }

    /** A source as the list rows and the detail page read it. */
    private JsonObject json(Source s) {
        JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
        for (String k : new String[]{"look", "owner", "driver", "deleted", "contacts", "gift"}) {
            o.remove(k);
        }
        User owner = users.get(s.owner);
        o.add("maxLook", GSON.toJsonTree(m("maxLook", s.look)));
        o.add("recordCount", GSON.toJsonTree(m("recordCount", s.contacts.size())));
        o.add("provideUserId", GSON.toJsonTree(m("url", owner.url, "nickName", owner.nickName, "phone", owner.phone)));
        if (s.driver != null) {
            o.add("consumeUser", GSON.toJsonTree(driver(s.driver)));
            // the order rows show the taking driver's plate
            o.addProperty("vehicleNumber", driver(s.driver).vehicleNumber);
        }
        return o;
    }

    private Driver driver(String phone) {
        return drivers.stream().filter(d -> d.phone.equals(phone)).findFirst().orElse(null);
    }

    private static <T> List<T> mine(List<T> all, Predicate<T> p) {
        return all.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Object> page(List<?> all, String pageNum, String pageSize) {
        Integer n = integer(pageNum);
        Integer size = integer(pageSize);
        int from = Math.max(0, ((n == null ? 1 : n) - 1) * (size == null ? 10 : size));
        int to = Math.min(all.size(), from + (size == null ? 10 : size));
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    private static boolean inRange(Range g, BigDecimal amount) {
        return amount != null && amount.compareTo(new BigDecimal(g.min)) >= 0 && amount.compareTo(new BigDecimal(g.max)) <= 0;
    }

    /** Whether dotted version a is newer than b ("2.1.0" > "2.0.0"). */
    private static boolean newer(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            Integer p = i < x.length ? integer(x[i]) : null, q = i < y.length ? integer(y[i]) : null;
            int c = Integer.compare(p == null ? 0 : p, q == null ? 0 : q);
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }

    private static Integer integer(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal decimal(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> r(String errorCode, String msg, Object body) {
        return m("errorCode", errorCode, "msg", msg, "body", body);
    }
}
