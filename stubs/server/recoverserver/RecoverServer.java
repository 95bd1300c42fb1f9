/*
 * Stand-in for the recycling app's HTTP API, the server that net/ApiService talks to. The real
 * server cannot be had here; this one does the same jobs on the JDK's com.sun.net.httpserver and
 * Gson, using the app's own model classes so the JSON field names are the ones the app reads.
 *
 * - State (users, verification codes, orders, signatures, withdrawals) lives in memory only and
 *   is gone when the server stops. What the company publishes (areas, categories, products,
 *   banners, notices, news, the current app version) is read from data.json beside this file.
 * - It stands in for the SMS gateway too: getVerificationCode prints the code on this console
 *   instead of sending a text message. A code checked by validateVerification(Code) lets that
 *   phone register or change its password once.
 * - Every API request is a POST (form fields, the JSON body of saveNewOrder, the multipart `file`
 *   of signConfirm) answered with HTTP 200 and the envelope {"code":200,"msg":"成功","data":...};
 *   a refusal has code 400 and a Chinese message the app shows. An unknown path gets 404.
 * - Order states: 0 placed, 2 weighed (waits for the customer's signature), 1 finished (signed,
 *   amount credited to the balance), 3 cancelled. getOrder state 0 lists 0 and 2; state 1
 *   lists 1; a cancelled order is in neither. A withdraw record in state 0 is under review (1 would be paid).
 * - Weighing is done by the collecting company outside the app, so this server offers one request
 *   of its own: POST weighOrder with form field orderId (a placed order). Each line's actual
 *   quantity is its ordered quantity, unless form field actualNumber is given: one number for
 *   every line, or numbers separated by commas, one per line in the order's line order. Line
 *   totals and the order amount are set from the prices and the order moves to state 2.
 * - GET pages: bannerPage?sowingMapId=, noticePage?noticeId=, newsPage?newId= (plain HTML), and
 *   the version's download path: a file that is not a signed package of this app, so the app's
 *   signature check refuses it.
 *
 * Run: main(args) starts on port args[0] (default 8089) on 127.0.0.1 and prints the address.
 */
package recoverserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.model.BannerModel;
import com.teltefen.yuechu.materialrecoverb.model.ClassifyModel;
import com.teltefen.yuechu.materialrecoverb.model.LoginModel;
import com.teltefen.yuechu.materialrecoverb.model.NewsModel;
import com.teltefen.yuechu.materialrecoverb.model.NoticeModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.model.StatisticsModel;
import com.teltefen.yuechu.materialrecoverb.model.VersionModel;
import com.teltefen.yuechu.materialrecoverb.model.WithdrawRecordModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory stand-in for the app's HTTP API (see the comment at the top of this file).
 */
public class RecoverServer implements HttpHandler {

    private static final int PLACED = 0;
    private static final int FINISHED = 1;
    private static final int WEIGHED = 2;
    private static final int CANCELLED = 3;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    private final HttpServer http;
    private final Data data;
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    /** Codes waiting to be checked, and the last code made, by phone. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Phones whose code was checked and not yet used by register or passwordChange. */
    private final Set<String> verified = new HashSet<>();
    private final Map<Integer, OrderStatisticsModel> orders = new LinkedHashMap<>();
    private final Map<Integer, List<OrderDetailModel>> orderLines = new HashMap<>();
    private final Map<Integer, byte[]> signatures = new HashMap<>();
    private final Map<Integer, List<WithdrawRecordModel>> withdrawals = new HashMap<>();
    private int nextUserId = 1;
    private int nextOrderId = 1;
    private int nextWithdrawId = 1;

    /** What the company publishes, as read from data.json. */
    private static class Data {
        List<AreaBean> areas;
        List<ClassifyModel> categories;
        /** Products by the category's fPriceClassID. */
        Map<String, List<ProductModel>> products;
        List<BannerModel> banners;
        List<NoticeModel> notices;
        List<NewsModel> news;
        /** downloadPath here is relative to this server's address. */
        VersionModel version;
    }

    /** A registered user: the profile the app shows plus what only the server keeps. */
    private static class User {
        int id;
        int userType;
        String company;
        final PersonalModel profile = new PersonalModel();
    }

    /** A request turned down; the message is shown by the app. */
    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private RecoverServer(HttpServer http) throws IOException {
        this.http = http;
        try (InputStream in = RecoverServer.class.getResourceAsStream("/recoverserver/data.json")) {
            if (in == null) {
                throw new IOException("recoverserver/data.json is not on the classpath");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            data = GSON.fromJson(reader, Data.class);
        }
        for (List<ProductModel> list : data.products.values()) {
            for (ProductModel p : list) {
                p.setExpectNumber(BigDecimal.ZERO);
                p.setTotalPrice(ZERO);
            }
        }
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static RecoverServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        RecoverServer server = new RecoverServer(http);
        http.createContext("/", server);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code made for that phone, null if none. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        RecoverServer server = start(port);
        System.out.println("RecoverServer: http://127.0.0.1:" + server.port() + "/");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, query);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "只支持 GET 和 POST".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            try {
                Object result = post(ex, path, query, body);
                if (result == null) {
                    answer(ex, 404, "接口不存在：" + path, null);
                } else {
                    answer(ex, 200, "成功", result);
                }
            } catch (Refusal r) {
                answer(ex, 400, r.getMessage(), null);
            } catch (IllegalArgumentException e) {
                answer(ex, 400, "请求参数有误", null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(ex, 500, "服务器内部错误", null);
        } finally {
            ex.close();
        }
    }

    /** Runs one API request; null means the path is unknown. */
    private Object post(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws Refusal {
        if ("saveNewOrder".equals(path)) {
            return saveNewOrder(new String(body, StandardCharsets.UTF_8));
        }
        if ("signConfirm".equals(path)) {
            return signConfirm(intField(query, "orderId"),
                    filePart(ex.getRequestHeaders().getFirst("Content-Type"), body));
        }
        Map<String, String> f = parseForm(new String(body, StandardCharsets.UTF_8));
        switch (path) {
            case "login":
                return login(f.get("userName"), f.get("userPassword"), intField(f, "userType"));
            case "getVerificationCode":
                return makeCode(f.get("phoneNo"), f.get("type"));
            case "validateVerification":
            case "validateVerificationCode":
                return checkCode(f.get("phoneNo"), f.get("code"));
            case "register":
                return register(f);
            case "passwordChange":
                return passwordChange(f.get("password"), f.get("phoneNo"));
            case "editUserInfo":
                return user(intField(f, "userId")).profile;
            case "saveUserInfo":
                return saveUserInfo(f);
            case "getArea":
                return data.areas;
            case "getClassifyList":
                return data.categories;
            case "getBanners":
                return data.banners;
            case "getNotices":
                return data.notices;
            case "getNews":
                return data.news;
            case "getCommodityById":
                user(intField(f, "userId"));
                return products(category(intField(f, "fPriceClassID")));
            case "getOrder":
                return listOrders(intField(f, "userId"), intField(f, "state"));
            case "getOrderDetailsById":
                return orderLines.get(order(intField(f, "orderId")).getOrderId());
            case "cancelOrder":
                return cancelOrder(order(intField(f, "orderId")));
            case "weighOrder":
                return weighOrder(order(intField(f, "orderId")), f.get("actualNumber"));
            case "queryOrderAudit":
                return statistics(user(intField(f, "userId")));
            case "withdrawRequst":
                return withdraw(user(intField(f, "userId")));
            case "withdrawRecord":
                return newestFirst(records(user(intField(f, "userId"))));
            case "getVersion":
                VersionModel v = new VersionModel();
                v.setVersionCode(data.version.getVersionCode());
                v.setDownloadPath(baseUrl(ex) + data.version.getDownloadPath());
                return v;
            default:
                return null;
        }
    }

    private void get(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String html = null;
        try {
            if ("bannerPage".equals(path)) {
                int id = intField(query, "sowingMapId");
                for (BannerModel b : data.banners) {
                    if (b.getSowingMapId() == id) {
                        html = page("活动详情", b.getContent());
                    }
                }
            } else if ("noticePage".equals(path)) {
                int id = intField(query, "noticeId");
                for (NoticeModel n : data.notices) {
                    if (n.getNoticeId() == id) {
                        html = page("公告", n.getNoticeContent());
                    }
                }
            } else if ("newsPage".equals(path)) {
                int id = intField(query, "newId");
                for (NewsModel n : data.news) {
                    if (n.getNewId() == id) {
                        html = page(n.getNewTitle(), n.getNewSummary(), n.getNewContent());
                    }
                }
            } else if (path.equals(data.version.getDownloadPath())) {
                String text = "这不是本应用签名的安装包：回收服务替身只提供这个文件，应用的签名校验应当拒绝它。\n";
                send(ex, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (Refusal r) {
            html = null;
        }
        if (html == null) {
            send(ex, 404, "text/html; charset=utf-8", page("未找到", "页面不存在。").getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- accounts ----

    private String makeCode(String phone, String type) throws Refusal {
        requirePhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        verified.remove(phone);
        System.out.println("[短信] 发给 " + phone + " 的验证码（类型 " + type + "）：" + code);
        return "验证码已发送";
    }

    private String checkCode(String phone, String code) throws Refusal {
        String expected = codes.get(phone);
        if (expected == null) {
            throw new Refusal("请先获取验证码");
        }
        if (!expected.equals(code)) {
            throw new Refusal("验证码错误");
        }
        verified.add(phone);
        return "验证通过";
    }

    /** Uses up the phone's checked code; refused when the code was not checked. */
    private void useCode(String phone) throws Refusal {
        if (!verified.remove(phone)) {
            throw new Refusal("请先验证手机号");
        }
        codes.remove(phone);
    }

    private String register(Map<String, String> f) throws Refusal {
        String userName = required(f, "userName", "请填写用户名");
        required(f, "userPassword", "请填写登录密码");
        String phone = f.get("phone");
        requirePhone(phone);
        if (findUser(userName, null) != null) {
            throw new Refusal("用户名已存在");
        }
        if (findByPhone(phone, null) != null) {
            throw new Refusal("该手机号已注册");
        }
        AreaBean area = area(intField(f, "areaId"));
        int userType = intField(f, "userType");
        User u = new User();
        setProfile(u, f, area);
        useCode(phone);
        u.id = nextUserId++;
        u.userType = userType;
        u.profile.setIntegral(ZERO);
        users.put(u.id, u);
        return "注册成功";
    }

    /**
     * Sets what register and saveUserInfo both take from the form, once the caller has checked
     * the name, password, phone and area; a malformed coordinate is refused before anything is set.
     */
    private void setProfile(User u, Map<String, String> f, AreaBean area) throws Refusal {
        double latitude = doubleField(f, "latitude");
        double longitude = doubleField(f, "longitude");
        u.company = f.get("company");
        PersonalModel p = u.profile;
        p.setUserName(f.get("userName"));
        p.setUserPassword(f.get("userPassword"));
        p.setName(f.get("name"));
        p.setIdCard(f.get("idCard"));
        p.setPhone(f.get("phone"));
        p.setAreaId(area.getAreaId());
        p.setAreaList(area.getArea());
        p.setFullAddress(f.get("fullAddress"));
        p.setLatitude(latitude);
        p.setLongitude(longitude);
    }

    private LoginModel login(String userName, String password, int userType) throws Refusal {
        User u = findUser(userName, null);
        if (u == null || !u.profile.getUserPassword().equals(password)) {
            throw new Refusal("用户名或密码错误");
        }
        if (u.userType != userType) {
            throw new Refusal("该账号不能在此登录");
        }
        LoginModel m = new LoginModel();
        m.setUserId(u.id);
        return m;
    }

    private String passwordChange(String password, String phone) throws Refusal {
        if (password == null || password.isEmpty()) {
            throw new Refusal("请填写新密码");
        }
        User u = findByPhone(phone, null);
        if (u == null) {
            throw new Refusal("该手机号未注册");
        }
        useCode(phone);
        u.profile.setUserPassword(password);
        return "密码修改成功";
    }

    private String saveUserInfo(Map<String, String> f) throws Refusal {
        User u = user(intField(f, "userId"));
        String userName = required(f, "userName", "请填写用户名");
        required(f, "userPassword", "请设置密码");
        String phone = f.get("phone");
        requirePhone(phone);
        if (findUser(userName, u) != null) {
            throw new Refusal("用户名已存在");
        }
        if (findByPhone(phone, u) != null) {
            throw new Refusal("该手机号已被其他账号使用");
        }
        setProfile(u, f, area(intField(f, "areaId")));
        u.profile.setOpenBank(f.get("openBank"));
        u.profile.setBankCard(f.get("bankCard"));
        return "保存成功";
    }

    // ---- orders ----

    private String saveNewOrder(String json) throws Refusal {
        OrderModel in;
        try {
            in = GSON.fromJson(json, OrderModel.class);
        } catch (JsonParseException e) {
            in = null;
        }
        if (in == null) {
            throw new Refusal("订单数据有误");
        }
        User u = user(in.getUserId());
        ClassifyModel category = category(in.getfPriceClassID());
        if (in.getDataJson() == null || in.getDataJson().isEmpty()) {
            throw new Refusal("请添加商品数量");
        }
        List<OrderDetailModel> lines = new ArrayList<>();
        BigDecimal amount = ZERO;
        for (OrderCommodityModel item : in.getDataJson()) {
            ProductModel p = product(category, item.getCommodityId());
            BigDecimal number = item.getExpectNumber() == null ? BigDecimal.ZERO : item.getExpectNumber();
            if (number.signum() < 0) {
                throw new Refusal("商品数量不能为负数");
            }
            OrderDetailModel line = new OrderDetailModel();
            line.setCommodityId(p.getCommodityId());
            line.setCommodityName(p.getCommodityName());
            line.setIcon(p.getIcon());
            line.setUnit(p.getUnit());
            line.setPrice(p.getPrice());
            line.setType(p.getType());
            line.setGrade(p.getGrade());
            line.setExpectNumber(number);
            line.setActualNumber(BigDecimal.ZERO);
            line.setTotalPrice(money(p.getPrice().multiply(number)));
            amount = amount.add(line.getTotalPrice());
            lines.add(line);
        }
        String now = now();
        OrderStatisticsModel o = new OrderStatisticsModel();
        o.setOrderId(nextOrderId++);
        o.setUserId(u.id);
        o.setfPriceClassID(category.getfPriceClassID());
        o.setFPriceClassName(category.getfPriceClassName());
        o.setCategoryImg(category.getCategoryImg());
        o.setState(PLACED);
        o.setTransactionAmount(amount);
        o.setCreateTime(now);
        o.setLowerOrderTime(now);
        o.setName(u.profile.getName());
        o.setPhone(u.profile.getPhone());
        o.setFullAddress(u.profile.getFullAddress());
        o.setLatitude(u.profile.getLatitude());
        o.setLongitude(u.profile.getLongitude());
        o.setfOrderCounts(lines.size());
        orders.put(o.getOrderId(), o);
        orderLines.put(o.getOrderId(), lines);
        return "下单成功";
    }

    private List<OrderStatisticsModel> listOrders(int userId, int state) throws Refusal {
        user(userId);
        if (state != 0 && state != 1) {
            throw new Refusal("订单状态参数有误");
        }
        List<OrderStatisticsModel> list = new ArrayList<>();
        for (OrderStatisticsModel o : orders.values()) {
            if (o.getUserId() == userId && o.getState() != CANCELLED
                    && (o.getState() == FINISHED) == (state == 1)) {
                list.add(o);
            }
        }
        return newestFirst(list);
    }

    private String cancelOrder(OrderStatisticsModel o) throws Refusal {
        if (o.getState() == FINISHED) {
            throw new Refusal("订单已完成，不能取消");
        }
        if (o.getState() == CANCELLED) {
            throw new Refusal("订单已取消");
        }
        o.setState(CANCELLED);
        o.setCancelReason("用户取消");
        return "订单已取消";
    }

    /** The collecting company's weighing (this stand-in's own request, see the top comment). */
    private OrderStatisticsModel weighOrder(OrderStatisticsModel o, String actualNumber) throws Refusal {
        if (o.getState() != PLACED) {
            throw new Refusal("只有待称重的订单可以称重");
        }
        List<OrderDetailModel> lines = orderLines.get(o.getOrderId());
        List<BigDecimal> actual = new ArrayList<>();
        if (actualNumber != null && !actualNumber.trim().isEmpty()) {
            String[] parts = actualNumber.split(",");
            if (parts.length != 1 && parts.length != lines.size()) {
                throw new Refusal("actualNumber 的个数与订单行数不符");
            }
            for (int i = 0; i < lines.size(); i++) {
                BigDecimal n = new BigDecimal(parts[parts.length == 1 ? 0 : i].trim());
                if (n.signum() < 0) {
                    throw new Refusal("实际数量不能为负数");
                }
                actual.add(n);
            }
        } else {
            for (OrderDetailModel line : lines) {
                actual.add(line.getExpectNumber());
            }
        }
        BigDecimal amount = ZERO;
        for (int i = 0; i < lines.size(); i++) {
            OrderDetailModel line = lines.get(i);
            line.setActualNumber(actual.get(i));
            line.setTotalPrice(money(line.getPrice().multiply(actual.get(i))));
            amount = amount.add(line.getTotalPrice());
        }
        o.setTransactionAmount(amount);
        o.setReceiptTime(now());
        o.setState(WEIGHED);
        return o;
    }

    private String signConfirm(int orderId, byte[] picture) throws Refusal {
        OrderStatisticsModel o = order(orderId);
        if (o.getState() == PLACED) {
            throw new Refusal("订单尚未称重，不能签收");
        }
        if (o.getState() == FINISHED) {
            throw new Refusal("订单已签收");
        }
        if (o.getState() == CANCELLED) {
            throw new Refusal("订单已取消");
        }
        if (picture == null || picture.length == 0) {
            throw new Refusal("请上传签名图片");
        }
        signatures.put(orderId, picture);
        o.setState(FINISHED);
        o.setTradingTime(now());
        PersonalModel p = user(o.getUserId()).profile;
        p.setIntegral(p.getIntegral().add(o.getTransactionAmount()));
        return "签收成功";
    }

    // ---- money ----

    private StatisticsModel statistics(User u) {
        int count = 0;
        BigDecimal amount = ZERO;
        for (OrderStatisticsModel o : orders.values()) {
            if (o.getUserId() == u.id && o.getState() == FINISHED) {
                count++;
                amount = amount.add(o.getTransactionAmount());
            }
        }
        BigDecimal withdrawn = ZERO;
        for (WithdrawRecordModel r : records(u)) {
            withdrawn = withdrawn.add(r.getWithdrawMoney());
        }
        StatisticsModel s = new StatisticsModel();
        s.setUserId(u.id);
        s.setFOrderCounts(count);
        s.setTransactionAmount(amount);
        s.setWithdrawDeposit(withdrawn);
        s.setUnWithdrawDeposit(u.profile.getIntegral());
        return s;
    }

    private String withdraw(User u) throws Refusal {
        BigDecimal balance = u.profile.getIntegral();
        if (balance.signum() <= 0) {
            throw new Refusal("没有可提现的余额");
        }
        if (u.profile.getBankCard() == null || u.profile.getBankCard().isEmpty()) {
            throw new Refusal("请先在个人资料中填写银行卡");
        }
        String now = now();
        WithdrawRecordModel r = new WithdrawRecordModel();
        r.setWithdrawId(nextWithdrawId++);
        r.setWithdrawMoney(balance);
        r.setWithdrawTime(now);
        r.setState(0);
        records(u).add(r);
        u.profile.setIntegral(ZERO);
        for (OrderStatisticsModel o : orders.values()) {
            if (o.getUserId() == u.id && o.getState() == FINISHED && o.getWithdrawState() == 0) {
                o.setWithdrawState(1);
                o.setPutForwardTime(now);
            }
        }
        return "提现申请已提交";
    }

    private List<WithdrawRecordModel> records(User u) {
        List<WithdrawRecordModel> list = withdrawals.get(u.id);
        if (list == null) {
            list = new ArrayList<>();
            withdrawals.put(u.id, list);
        }
        return list;
    }

    // ---- look-ups ----

    private User user(int id) throws Refusal {
        User u = users.get(id);
        if (u == null) {
            throw new Refusal("用户不存在，请重新登录");
        }
        return u;
    }

    /** The user with that log-in name other than {@code except}, or null. */
    private User findUser(String userName, User except) {
        for (User u : users.values()) {
            if (u != except && u.profile.getUserName().equals(userName)) {
                return u;
            }
        }
        return null;
    }

    private User findByPhone(String phone, User except) {
        for (User u : users.values()) {
            if (u != except && u.profile.getPhone().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private AreaBean area(int areaId) throws Refusal {
        for (AreaBean a : data.areas) {
            if (a.getAreaId() == areaId) {
                return a;
            }
        }
        throw new Refusal("请选择区域");
    }

    private ClassifyModel category(int fPriceClassID) throws Refusal {
        for (ClassifyModel c : data.categories) {
            if (c.getfPriceClassID() == fPriceClassID) {
                return c;
            }
        }
        throw new Refusal("分类不存在");
    }

    private List<ProductModel> products(ClassifyModel category) {
        List<ProductModel> list = data.products.get(String.valueOf(category.getfPriceClassID()));
        return list == null ? new ArrayList<ProductModel>() : list;
    }

    private ProductModel product(ClassifyModel category, int commodityId) throws Refusal {
        for (ProductModel p : products(category)) {
            if (p.getCommodityId() == commodityId) {
                return p;
            }
        }
        throw new Refusal("商品不存在：" + commodityId);
    }

    private OrderStatisticsModel order(int orderId) throws Refusal {
        OrderStatisticsModel o = orders.get(orderId);
        if (o == null) {
            throw new Refusal("订单不存在");
        }
        return o;
    }

    // ---- helpers ----

    private static void requirePhone(String phone) throws Refusal {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Refusal("请填写正确的手机号");
        }
    }

    private static String required(Map<String, String> f, String name, String message) throws Refusal {
        String value = f.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(message);
        }
        return value;
    }

    private static int intField(Map<String, String> f, String name) throws Refusal {
        try {
            return Integer.parseInt(f.get(name).trim());
        } catch (RuntimeException e) {
            throw new Refusal("参数有误：" + name);
        }
    }

    private static double doubleField(Map<String, String> f, String name) throws Refusal {
        try {
            return Double.parseDouble(f.get(name).trim());
        } catch (RuntimeException e) {
            throw new Refusal("参数有误：" + name);
        }
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** This server's address as the client reached it, ending in "/". */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
    }

    /** Decodes an application/x-www-form-urlencoded string (UTF-8). */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> form = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return form;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    /** The bytes of the part named "file" of a multipart/form-data body, or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // Treat the body as if it began with CRLF so every delimiter looks the same.
        byte[] text = new byte[body.length + 2];
        text[0] = '\r';
        text[1] = '\n';
        System.arraycopy(body, 0, text, 2, body.length);
        int pos = indexOf(text, next, 0);
        while (pos >= 0) {
            int start = pos + next.length + 2;
            int end = indexOf(text, headEnd, start);
            int close = end < 0 ? -1 : indexOf(text, next, end + 4);
            if (close < 0) {
                return null;
            }
            String headers = new String(text, start, end - start, StandardCharsets.UTF_8).toLowerCase();
            if (headers.matches("(?s).*content-disposition:[^\r\n]*[; ]name=\"file\".*")) {
                return Arrays.copyOfRange(text, end + 4, close);
            }
            pos = close;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String page(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(title)).append("</title></head><body><h2>").append(escape(title)).append("</h2>");
        for (String p : paragraphs) {
            if (p != null) {
                html.append("<p>").append(escape(p)).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Writes the envelope that net.HttpResponse reads; data is left out when null. */
    private static void answer(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        if (data != null) {
            envelope.add("data", GSON.toJsonTree(data));
        }
        send(ex, code == 404 ? 404 : 200, "application/json; charset=utf-8",
                GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
