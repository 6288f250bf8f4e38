// Stand-in for the app's backend logic: accounts and SMS codes, profile, addresses, cart, orders,
// works, messages, feedback and the catalogue (catalogue.json), answered in the shapes the app's
// screens read. Used by StubServer; state lives in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Backend {

    interface Api {
        Object call(Map<String, String> p) throws Fail;
    }

    interface Page {
        /** The page's HTML, or null when there is no such page. */
        String render(Map<String, String> p);
    }

    /** An error the app shows: replied as code 1 with the message. */
    static final class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    static final class User {
        int id, sex;
        String phone = "", password = "", nickname = "", img = "", birthday = "", sid = "";
    }

    /** Order status texts by state + 1 (-1 cancelled, 1 unpaid, 2 making, 3 to ship, 4 shipped, 5 received). */
    private static final String[] STATUS = {"订单已取消", "", "订单已提交，等待支付", "支付成功，作品制作中",
            "制作完成，等待发货", "已发货，快件运输中", "已签收，感谢您的使用"};

    final Map<String, Api> api = new HashMap<>();
    final Map<String, Page> pages = new HashMap<>();
    final List<String> feedback = new ArrayList<>();

    private final String base;
    private final JsonObject catalogue;
    private final Random random = new Random();
    private int nextId = 10001;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** The last code texted to each phone: what the user reads on the phone. */
    final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Integer, List<JsonObject>> carts = new HashMap<>();
    private final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    /** Messages already handed to each user in a message list: read. */
    private final Map<Integer, Set<JsonElement>> seen = new HashMap<>();
    /** Saved works by id: the fields saveWork was sent, plus id, uid and date. */
    private final Map<String, Map<String, String>> works = new LinkedHashMap<>();
    /** Express tracking entries per sub-order id, oldest first. */
    private final Map<Integer, JsonArray> tracks = new HashMap<>();

    Backend(String base) {
        this.base = base;
        String text = new Scanner(new InputStreamReader(Backend.class.getResourceAsStream("catalogue.json"),
                StandardCharsets.UTF_8)).useDelimiter("\\A").next();
        catalogue = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();

        on("sendCode", this::sendCode);
        on("phoneRegist", this::phoneRegist);
        on("phoneLogin", this::phoneLogin);
        on("otherLogin", this::otherLogin);
        on("getUserImg", p -> byPhoneOrFail(param(p, "phone")).img);
        on("forgetPsd", this::forgetPsd);
        on("getUserinfo", p -> login(me(p)));
        on("editUserinfo", this::editUserinfo);
        on("changePhone", this::changePhone);
        on("bindPhone", this::bindPhone);
        on("bindPassword", this::bindPassword);
        on("changePSD", p -> {
            byPhoneOrFail(param(p, "phone")).password = param(p, "password");
            return "";
        });
        on("addressList", this::addressList);
        on("addEditAddress", this::addEditAddress);
        on("deleteAddress", this::deleteAddress);
        on("getCar", p -> array(of(carts, me(p))));
        on("addCar", this::addCar);
        on("deleteCar", p -> {
            List<String> ids = Arrays.asList(param(p, "id").split(","));
            of(carts, me(p)).removeIf(c -> ids.contains(c.get("id").getAsString()));
            return "";
        });
        on("creatOrder", this::creatOrder);
        on("orderList", this::orderList);
        on("cancleOrder", p -> changeState(p, 1, -1, "该订单无法取消"));
        on("confirm", p -> changeState(p, 4, 5, "该订单尚未发货"));
        on("deleteOrder", this::deleteOrder);
        on("getExpress", this::getExpress);
        on("pay", this::pay);
        on("saveWork", this::saveWork);
        on("getWorks", this::getWorks);
        on("deleteWork", p -> {
            for (String id : param(p, "ids").split(",")) works.remove(id.trim());
            return "";
        });
        on("getSharePath", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", base + "h5/work?id=" + work(param(p, "wid")).get("id"));
            return o;
        });
        on("getNotice", p -> read(p, page(objects(catalogue.getAsJsonArray("notices")), p)));
        on("getSystem", p -> read(p, page(of(messages, me(p)), p)));
        on("getNoticeNum", p -> {
            Set<JsonElement> seen = seen(me(p));
            int unread = 0;
            for (JsonElement m : catalogue.getAsJsonArray("notices")) if (!seen.contains(m)) unread++;
            for (JsonObject m : of(messages, me(p))) if (!seen.contains(m)) unread++;
            return unread;
        });
        on("feedBack", this::feedBack);
        on("getBanner", p -> catalogue.get("banners"));
        on("getAdvertisement", p -> catalogue.get("advertisement"));
        on("getHomeData", p -> catalogue.get("homeItems"));
        on("templateList", p -> orEmpty(catalogue.getAsJsonObject("templates").get(param(p, "type"))));
        on("getBackground", p -> {
            JsonArray r = new JsonArray();
            for (JsonElement b : catalogue.getAsJsonArray("backgrounds")) {
                if (b.getAsJsonObject().get("mold").getAsString().equals(param(p, "type"))) r.add(b);
            }
            return r;
        });
        on("getRahmen", p -> page(objects(catalogue.getAsJsonArray("rahmen")), p));
        on("getPrintData", p -> catalogue.get("printData"));
        on("getProblems", p -> orEmpty(catalogue.getAsJsonObject("problems").get(param(p, "type"))));

        pages.put("h5/page", p -> settingsPage(param(p, "type")));
        pages.put("h5/about", p -> settingsPage("about"));
        pages.put("Meitu/fx/fx.html", p -> settingsPage("share"));
        pages.put("h5/template", this::templatePage);
        pages.put("h5/maker", this::makerPage);
        pages.put("h5/work", this::workPage);
    }

    private void on(String name, Api a) {
        api.put("api/" + name, a);
    }

    String call(Api a, Map<String, String> p) {
        try {
            return StubServer.envelope(0, "操作成功", a.call(p));
        } catch (Fail f) {
            return StubServer.envelope(1, f.getMessage(), "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return StubServer.envelope(1, "参数错误", "");
        }
    }

    // ---- accounts ----

    private Object sendCode(Map<String, String> p) throws Fail {
        String phone = param(p, "phone");
        String type = param(p, "type");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        User u = byPhone(phone);
        if (u != null && ("1".equals(type) || "2".equals(type) || "3".equals(type))) throw new Fail("该手机号已注册");
        if (u == null && "4".equals(type)) throw new Fail("该手机号未注册");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone + "#" + type, code);
        sms.put(phone, code);
        // No text message goes out here: the code is only kept in sms and printed, where a real
        // backend would text it to the phone.
        System.out.println("[sms] " + phone + " type " + type + " code " + code);
        return "";
    }

    private void checkCode(String phone, String type, String code) throws Fail {
        if (code.isEmpty() || !code.equals(codes.get(phone + "#" + type))) throw new Fail("验证码错误");
        codes.remove(phone + "#" + type);
    }

    private Object phoneRegist(Map<String, String> p) throws Fail {
        String phone = param(p, "phone");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, "1", param(p, "smsCode"));
        if (param(p, "password").isEmpty()) throw new Fail("请输入密码");
        User u = newUser();
        u.phone = phone;
        u.password = param(p, "password");
        u.nickname = "用户" + phone.substring(7);
        return login(u);
    }

    private Object phoneLogin(Map<String, String> p) throws Fail {
        User u = byPhoneOrFail(param(p, "phone"));
        if (u.password.isEmpty() || !u.password.equalsIgnoreCase(param(p, "password"))) throw new Fail("密码错误");
        return login(u);
    }

    private Object otherLogin(Map<String, String> p) throws Fail {
        String sid = param(p, "sid");
        if (sid.isEmpty()) throw new Fail("登录失败");
        for (User u : users.values()) {
            if (u.sid.equals(sid)) return login(u);
        }
        User u = newUser();
        u.sid = sid;
        u.nickname = param(p, "nickname");
        if (!param(p, "img").isEmpty()) u.img = param(p, "img");
        u.sex = intParam(p, "sex", 0);
        return login(u);
    }

    private Object forgetPsd(Map<String, String> p) throws Fail {
        User u = byPhoneOrFail(param(p, "phone"));
        checkCode(u.phone, "4", param(p, "smsCode"));
        u.password = param(p, "password");
        return "密码重置成功";
    }

    private Object editUserinfo(Map<String, String> p) throws Fail {
        User u = me(p);
        if (p.containsKey("nickname")) u.nickname = param(p, "nickname");
        if (p.containsKey("img")) u.img = param(p, "img");
        if (p.containsKey("sex")) u.sex = intParam(p, "sex", 0);
        if (p.containsKey("birthday")) u.birthday = param(p, "birthday");
        if (p.containsKey("phone")) u.phone = param(p, "phone");
        return "修改成功";
    }

    private Object changePhone(Map<String, String> p) throws Fail {
        User u = byPhone(param(p, "phone1"));
        if (u == null) throw new Fail("原手机号码有误");
        return setPhone(u, p, "2");
    }

    private Object bindPhone(Map<String, String> p) throws Fail {
        return setPhone(me(p), p, "3");
    }

    private Object setPhone(User u, Map<String, String> p, String type) throws Fail {
        String phone = param(p, "phone");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, type, param(p, "smsCode"));
        u.phone = phone;
        return "";
    }

    private Object bindPassword(Map<String, String> p) throws Fail {
        User u = me(p);
        if (param(p, "password").isEmpty()) throw new Fail("请输入密码");
        u.password = param(p, "password");
        return "";
    }

    private User newUser() {
        User u = new User();
        u.id = nextId++;
        u.img = catalogue.getAsJsonObject("settings").get("defaultAvatar").getAsString();
        users.put(u.id, u);
        notify(u, "注册成功", "欢迎使用，快去制作你的第一件作品吧。");
        shippedOrder(u);
        return u;
    }

    private static JsonObject login(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.id));
        o.addProperty("nickname", u.nickname);
        o.addProperty("img", u.img);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.addProperty("phone", u.phone);
        o.addProperty("password", u.password);
        return o;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && u.phone.equals(phone)) return u;
        }
        return null;
    }

    private User byPhoneOrFail(String phone) throws Fail {
        User u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    /** The signed-in user: uid, or id where the app sends the user id as id. */
    private User me(Map<String, String> p) throws Fail {
        String id = p.containsKey("uid") ? param(p, "uid") : param(p, "id");
        User u = id.matches("\\d{1,9}") ? users.get(Integer.valueOf(id)) : null;
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    // ---- addresses ----

    private JsonObject freight() {
        return catalogue.getAsJsonObject("settings").getAsJsonObject("freight");
    }

    private Object addressList(Map<String, String> p) throws Fail {
        List<JsonObject> list = of(addresses, me(p));
        list.sort((a, b) -> b.get("default_address").getAsInt() - a.get("default_address").getAsInt());
        JsonObject r = freight().deepCopy();
        r.add("list", page(list, p));
        return r;
    }

    private Object addEditAddress(Map<String, String> p) throws Fail {
        List<JsonObject> list = of(addresses, me(p));
        String area = param(p, "area_name");
        if (param(p, "name").isEmpty() || param(p, "phone").isEmpty() || area.isEmpty() || param(p, "detailed_address").isEmpty()) {
            throw new Fail("请填写完整的收货信息");
        }
        JsonObject a;
        if (!param(p, "id").isEmpty()) {
            a = find(list, "id", param(p, "id"));
            if (a == null) throw new Fail("收货地址不存在");
        } else {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(nextId++));
            a.addProperty("pd", 0);
            list.add(a);
        }
        a.addProperty("name", param(p, "name"));
        a.addProperty("phone", param(p, "phone"));
        a.addProperty("area_name", area);
        a.addProperty("detailed_address", param(p, "detailed_address"));
        a.addProperty("code", param(p, "code").isEmpty() ? "000000" : param(p, "code"));
        // Freight zone: 2 remote areas (bianyuan), 3 the shop's own province (jinnei), 1 elsewhere (qianguo).
        int zone = 1;
        for (JsonElement r : catalogue.getAsJsonObject("settings").getAsJsonArray("remoteAreas")) {
            if (area.contains(r.getAsString())) zone = 2;
        }
        if (area.startsWith(catalogue.getAsJsonObject("settings").get("nearArea").getAsString())) zone = 3;
        a.addProperty("name_id", zone);
        a.addProperty("money", freight().get(zone == 2 ? "bianyuan" : zone == 3 ? "jinnei" : "qianguo").getAsDouble());
        boolean isDefault = "1".equals(param(p, "default_address")) || list.size() == 1;
        if (isDefault) {
            for (JsonObject o : list) o.addProperty("default_address", 0);
        }
        a.addProperty("default_address", isDefault ? 1 : 0);
        return "保存成功";
    }

    private Object deleteAddress(Map<String, String> p) throws Fail {
        for (List<JsonObject> list : addresses.values()) {
            JsonObject a = find(list, "id", param(p, "id"));
            if (a == null) continue;
            list.remove(a);
            if (a.get("default_address").getAsInt() == 1 && !list.isEmpty()) {
                list.get(0).addProperty("default_address", 1);
            }
            return "";
        }
        throw new Fail("收货地址不存在");
    }

    /** Freight as the app reckons it from the address zone and the goods total. */
    private double freightFor(JsonObject address, double goods) {
        if (address.get("pd").getAsInt() == 1) return 0;
        boolean free = goods >= freight().get("mianyou").getAsDouble();
        switch (address.get("name_id").getAsInt()) {
            case 1:
                return free ? 0 : freight().get("qianguo").getAsDouble();
            case 2:
                return free ? 7 : freight().get("bianyuan").getAsDouble();
            case 3:
                return free ? 0 : freight().get("jinnei").getAsDouble();
            default:
                return 0;
        }
    }

    // ---- works, prices, cart, orders ----

    private Object saveWork(Map<String, String> p) throws Fail {
        User u = me(p);
        if (param(p, "content").isEmpty()) throw new Fail("作品内容为空");
        Map<String, String> w = new HashMap<>(p);
        int id = nextId++;
        w.put("id", String.valueOf(id));
        w.put("uid", String.valueOf(u.id));
        w.put("date", now());
        works.put(String.valueOf(id), w);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        return r;
    }

    private Object getWorks(Map<String, String> p) throws Fail {
        String uid = String.valueOf(me(p).id);
        List<JsonObject> list = new ArrayList<>();
        for (Map<String, String> w : works.values()) {
            if (!uid.equals(w.get("uid"))) continue;
            JsonObject b = new JsonObject();
            b.addProperty("id", w.get("id"));
            b.addProperty("img", first(w));
            b.addProperty("work_name", w.getOrDefault("work_name", ""));
            b.addProperty("work_frmlie", w.getOrDefault("work_frmlie", ""));
            b.addProperty("works_normval", w.get("date").substring(0, 10) + "  共" + images(w).length + "张");
            b.addProperty("category", Integer.parseInt(w.getOrDefault("category", "0")));
            list.add(0, b);
        }
        return page(list, p);
    }

    private Map<String, String> work(String id) throws Fail {
        Map<String, String> w = works.get(id);
        if (w == null) throw new Fail("作品不存在");
        return w;
    }

    private static String[] images(Map<String, String> w) {
        String c = w.getOrDefault("content", "").replace(" ", "");
        return c.isEmpty() ? new String[0] : c.split(",");
    }

    private static String first(Map<String, String> w) {
        String[] imgs = images(w);
        return imgs.length == 0 ? "" : imgs[0];
    }

    /**
     * Price of one piece of a work: paper price per copy (prints), per card (polaroid, or an entry the app names
     * 拍立得), else its template/background/package (an ID photo's by the package its name gives).
     */
    private double unitPrice(Map<String, String> w, JsonObject e) {
        String wid = w.getOrDefault("wid", "");
        String printId = str(e, "printId");
        JsonObject item;
        switch ("拍立得".equals(str(e, "guig")) ? 1 : Integer.parseInt(w.getOrDefault("category", "0"))) {
            case 0:
                item = find(objects(catalogue.getAsJsonArray("printData")), "id", printId);
                int copies = 0;
                for (String n : w.getOrDefault("num", "").split(",")) copies += n.trim().isEmpty() ? 0 : Integer.parseInt(n.trim());
                return item == null ? 0 : round(item.get("price").getAsDouble() * (copies == 0 ? images(w).length : copies));
            case 1:
                return round(catalogue.getAsJsonObject("settings").get("polaroidPrice").getAsDouble() * images(w).length);
            case 6: case 7: case 8: case 9: case 10:
                item = find(objects(catalogue.getAsJsonArray("backgrounds")), "id", wid);
                break;
            case 11:
                item = find(objects(catalogue.getAsJsonArray("printData")), "photographic", w.getOrDefault("work_name", ""));
                if (item == null) item = find(objects(catalogue.getAsJsonArray("printData")), "id", wid);
                break;
            default:
                item = null;
                for (Map.Entry<String, JsonElement> t : catalogue.getAsJsonObject("templates").entrySet()) {
                    if (item == null) item = find(objects(t.getValue().getAsJsonArray()), "id", wid);
                }
        }
        return item == null || item.get("price").isJsonNull() ? 0 : item.get("price").getAsDouble();
    }

    /** The frames an entry's "photo" holds as {photoID: frame id, num}, priced. */
    private double framesPrice(JsonObject e) {
        double money = 0;
        if (e.has("photo")) {
            for (JsonElement f : e.getAsJsonArray("photo")) {
                JsonObject frame = find(objects(catalogue.getAsJsonArray("rahmen")), "id", f.getAsJsonObject().get("photoID").getAsString());
                if (frame != null) money += frame.get("price").getAsDouble() * f.getAsJsonObject().get("num").getAsInt();
            }
        }
        return money;
    }

    /** The entries of an order/cart "str" JSON array; none is an error. */
    private static JsonArray entries(String str) throws Fail {
        try {
            JsonArray a = new JsonParser().parse(str).getAsJsonArray();
            if (a.size() > 0) return a;
        } catch (RuntimeException e) {
            // falls through to the error below
        }
        throw new Fail("商品信息有误");
    }

    private Object addCar(Map<String, String> p) throws Fail {
        User u = me(p);
        JsonObject e = entries(param(p, "str")).get(0).getAsJsonObject();
        Map<String, String> w = work(param(p, "pid"));
        String printId = str(e, "printId");
        JsonObject paper = printId.isEmpty() ? null : find(objects(catalogue.getAsJsonArray("printData")), "id", printId);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("name", param(p, "name"));
        c.addProperty("img", first(w));
        c.addProperty("paper", paper == null ? "" : paper.get("dimension").getAsString() + " " + paper.get("photographic").getAsString());
        c.addProperty("photoNum", images(w).length);
        int num = e.has("num") ? e.get("num").getAsInt() : 1;
        c.addProperty("num", num);
        // The line's price holds its share of the frames, so num × price is what the order charges.
        c.addProperty("price", round(unitPrice(w, e) + framesPrice(e) / num));
        c.addProperty("str", e.has("photo") ? e.get("photo").toString() : "[]");
        c.addProperty("specId", printId.isEmpty() ? 0 : Integer.parseInt(printId));
        c.addProperty("color", e.has("chun") ? e.get("chun").getAsInt() : 0);
        c.addProperty("desc", str(e, "guig"));
        c.addProperty("wid", w.get("id"));
        of(carts, u).add(0, c);
        return "";
    }

    private Object creatOrder(Map<String, String> p) throws Fail {
        User u = me(p);
        JsonObject address = find(of(addresses, u), "id", param(p, "dzId"));
        if (address == null) throw new Fail("请选择收货地址");
        int id = nextId++;
        JsonArray subs = new JsonArray();
        double goods = 0;
        // From the cart, entry i is cart line i of carId, charged at the line's price.
        List<String> carIds = param(p, "carId").isEmpty() ? Collections.<String>emptyList() : Arrays.asList(param(p, "carId").split(","));
        int index = 0;
        for (JsonElement el : entries(param(p, "str"))) {
            JsonObject e = el.getAsJsonObject();
            String wid = str(e, "wid").isEmpty() ? str(e, "pid") : str(e, "wid");
            Map<String, String> w = work(wid);
            int num = e.has("num") ? e.get("num").getAsInt() : 1;
            JsonObject line = index < carIds.size() ? find(of(carts, u), "id", carIds.get(index)) : null;
            index++;
            double money = line != null ? line.get("price").getAsDouble() * num : unitPrice(w, e) * num + framesPrice(e);
            int subId = nextId++;
            JsonObject sub = new JsonObject();
            sub.addProperty("id", subId);
            sub.addProperty("state", 1);
            sub.addProperty("createDate", now());
            sub.addProperty("money", round(money));
            sub.addProperty("order_num", orderNum(subId));
            sub.addProperty("img", first(w));
            sub.addProperty("classify", w.getOrDefault("work_frmlie", str(e, "guig")));
            sub.addProperty("works_no", "作品编号：" + wid);
            subs.add(sub);
            goods += money;
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("state", 1);
        order.addProperty("total_money", round(goods + freightFor(address, goods)));
        order.addProperty("order_num", orderNum(id));
        order.add("userorders", subs);
        setState(order, 1);
        of(orders, u).add(0, order);
        of(carts, u).removeIf(c -> carIds.contains(c.get("id").getAsString()));
        notify(u, "订单已提交", "订单" + order.get("order_num").getAsString() + "已提交，请尽快完成支付。");
        JsonObject r = new JsonObject();
        r.add("main_Order", order.get("order_num"));
        r.add("pice", order.get("total_money"));
        return r;
    }

    /** A new account's order list starts with one order the shop has already shipped (catalogue's shippedOrder). */
    private void shippedOrder(User u) {
        JsonObject sub = catalogue.getAsJsonObject("shippedOrder").deepCopy();
        sub.addProperty("id", nextId++);
        sub.addProperty("createDate", now());
        sub.addProperty("order_num", orderNum(sub.get("id").getAsInt()));
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.addProperty("total_money", sub.get("money").getAsDouble());
        order.addProperty("order_num", orderNum(order.get("id").getAsInt()));
        order.add("userorders", new JsonArray());
        order.getAsJsonArray("userorders").add(sub);
        for (int state = 1; state <= 4; state++) setState(order, state);
        of(orders, u).add(order);
    }

    private Object orderList(Map<String, String> p) throws Fail {
        int state = intParam(p, "state", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : of(orders, me(p))) {
            if (state == 0 || o.get("state").getAsInt() == state) list.add(o);
        }
        return page(list, p);
    }

    /** The order whose id or order_num, or one of whose sub-orders' id or order_num, is key. */
    private JsonObject order(String key) throws Fail {
        for (List<JsonObject> list : orders.values()) {
            for (JsonObject o : list) {
                if (key.equals(o.get("id").getAsString()) || key.equals(o.get("order_num").getAsString())) return o;
                for (JsonElement s : o.getAsJsonArray("userorders")) {
                    JsonObject sub = s.getAsJsonObject();
                    if (key.equals(sub.get("id").getAsString()) || key.equals(sub.get("order_num").getAsString())) return o;
                }
            }
        }
        throw new Fail("订单不存在");
    }

    private void setState(JsonObject order, int state) {
        order.addProperty("state", state);
        for (JsonElement s : order.getAsJsonArray("userorders")) {
            JsonObject sub = s.getAsJsonObject();
            sub.addProperty("state", state);
            JsonObject t = new JsonObject();
            t.addProperty("time", now());
            t.addProperty("status", STATUS[state + 1]);
            tracks.computeIfAbsent(sub.get("id").getAsInt(), k -> new JsonArray()).add(t);
        }
    }

    private Object changeState(Map<String, String> p, int from, int to, String error) throws Fail {
        JsonObject o = order(param(p, "id"));
        if (o.get("state").getAsInt() != from) throw new Fail(error);
        setState(o, to);
        return "";
    }

    private Object deleteOrder(Map<String, String> p) throws Fail {
        JsonObject o = order(param(p, "id"));
        int state = o.get("state").getAsInt();
        if (state != -1 && state != 5) throw new Fail("该订单无法删除");
        for (List<JsonObject> list : orders.values()) list.remove(o);
        return "";
    }

    private Object getExpress(Map<String, String> p) throws Fail {
        String key = param(p, "id");
        JsonArray subs = order(key).getAsJsonArray("userorders");
        JsonObject sub = subs.get(0).getAsJsonObject();
        for (JsonElement s : subs) {
            if (key.equals(s.getAsJsonObject().get("id").getAsString())) sub = s.getAsJsonObject();
        }
        JsonArray list = new JsonArray();
        JsonArray track = tracks.get(sub.get("id").getAsInt());
        for (int k = track.size() - 1; k >= 0; k--) list.add(track.get(k));
        JsonObject result = new JsonObject();
        result.add("list", list);
        JsonObject r = new JsonObject();
        r.add("result", result);
        return r;
    }

    /** Answers what the pay SDKs take: Alipay an order-info string, WeChat Pay the prepay parameters. */
    private Object pay(Map<String, String> p) throws Fail {
        JsonObject o = order(param(p, "ordernum"));
        if (o.get("state").getAsInt() != 1) throw new Fail("订单已支付或已取消");
        JsonObject conf = catalogue.getAsJsonObject("settings").getAsJsonObject("pay");
        String num = o.get("order_num").getAsString();
        String amount = String.format("%.2f", o.get("total_money").getAsDouble());
        JsonObject r = new JsonObject();
        if ("1".equals(param(p, "type"))) {
            String biz = "{\"out_trade_no\":\"" + num + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"照片定制订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String info = "app_id=" + conf.get("alipayAppId").getAsString() + "&biz_content=" + enc(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
            // Alipay reads sign_type=RSA2 as an RSA signature with SHA-256, but this stub signs
            // with an MD5 digest of the string plus the configured key.
            r.addProperty("orderInfo", info + "&sign=" + enc(sign(info, conf)));
        } else if ("2".equals(param(p, "type"))) {
            r.addProperty("appid", conf.get("wxAppId").getAsString());
            r.addProperty("noncestr", StubServer.md5(String.valueOf(random.nextLong()).getBytes(StandardCharsets.UTF_8)));
            r.addProperty("package", "Sign=WXPay");
            r.addProperty("partnerid", conf.get("partnerId").getAsString());
            // The prepay id is made here from the order number; WeChat Pay issues real ones
            // through its unified-order API.
            r.addProperty("prepayid", "wx" + num);
            r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : r.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            r.addProperty("sign", sign(sb.substring(0, sb.length() - 1), conf).toUpperCase());
        } else {
            throw new Fail("不支持的支付方式");
        }
        return r;
    }

    private static String sign(String text, JsonObject conf) {
        return StubServer.md5((text + "&key=" + conf.get("key").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    // ---- messages, feedback ----

    private void notify(User u, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("createDate", now());
        m.addProperty("content", content);
        of(messages, u).add(0, m);
    }

    private Set<JsonElement> seen(User u) {
        return seen.computeIfAbsent(u.id, k -> Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    /** Marks the messages a list hands to a signed-in user as read. */
    private JsonArray read(Map<String, String> p, JsonArray list) {
        User u = users.get(intParam(p, "uid", 0));
        if (u != null) for (JsonElement m : list) seen(u).add(m);
        return list;
    }

    private Object feedBack(Map<String, String> p) throws Fail {
        User u = me(p);
        if (param(p, "content").isEmpty()) throw new Fail("请输入反馈信息");
        feedback.add(u.id + ": " + param(p, "content"));
        return "";
    }

    // ---- pages ----

    private String settingsPage(String key) {
        JsonObject page = catalogue.getAsJsonObject("pages").getAsJsonObject(key);
        if (page == null) return null;
        return html(page.get("title").getAsString(), "<p>" + esc(page.get("body").getAsString()) + "</p>");
    }

    private String templatePage(Map<String, String> p) {
        for (Map.Entry<String, JsonElement> t : catalogue.getAsJsonObject("templates").entrySet()) {
            JsonObject tpl = find(objects(t.getValue().getAsJsonArray()), "id", param(p, "id"));
            if (tpl != null) {
                return html(tpl.get("name").getAsString(), "<img src=\"" + tpl.get("img").getAsString()
                        + "\" style=\"width:100%\"><p>需要照片 " + tpl.get("tensor").getAsInt() + " 张</p>"
                        + "<script>function play_music(){}</script>");
            }
        }
        return null;
    }

    /** The web maker: tapping a design saves it as the user's work and hands its id to android.choose. */
    private String makerPage(Map<String, String> p) {
        String uid = param(p, "uid").replaceAll("\\D", "");
        StringBuilder body = new StringBuilder();
        for (JsonElement t : catalogue.getAsJsonObject("templates").getAsJsonArray("2")) {
            JsonObject tpl = t.getAsJsonObject();
            body.append("<img src=\"").append(tpl.get("img").getAsString()).append("\" style=\"width:45%;margin:2%\" onclick=\"pick('")
                    .append(tpl.get("id").getAsString()).append("','").append(tpl.get("img").getAsString()).append("')\">");
        }
        body.append("<script>function pick(tid,img){var x=new XMLHttpRequest();x.open('POST','/api/saveWork');")
                .append("x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');")
                .append("x.onload=function(){var r=JSON.parse(x.responseText);if(r.code==0){android.choose(String(r.data.id));}else{alert(r.msg);}};")
                .append("x.send('uid=").append(uid).append("&category=4&wid='+tid+'&work_name='+encodeURIComponent('个性定制')")
                .append("+'&work_frmlie='+encodeURIComponent('个性定制')+'&content='+encodeURIComponent(img));}</script>");
        return html("选择样式", body.toString());
    }

    private String workPage(Map<String, String> p) {
        Map<String, String> w = works.get(param(p, "id"));
        if (w == null) return null;
        StringBuilder body = new StringBuilder();
        for (String img : images(w)) body.append("<img src=\"").append(esc(img)).append("\" style=\"width:100%\">");
        String name = w.getOrDefault("work_name", "");
        return html(name.isEmpty() ? w.getOrDefault("work_frmlie", "作品") : name, body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    private static String param(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int intParam(Map<String, String> p, String k, int def) {
        return param(p, k).isEmpty() ? def : Integer.parseInt(param(p, k));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static List<JsonObject> of(Map<Integer, List<JsonObject>> m, User u) {
        return m.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static JsonArray orEmpty(JsonElement e) {
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject o : l) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** One page by pageNum (from 1) and pageSize (default 10). */
    private static JsonArray page(List<JsonObject> l, Map<String, String> p) {
        int size = intParam(p, "pageSize", 10);
        int from = Math.max(0, (intParam(p, "pageNum", 1) - 1) * size);
        return array(from >= l.size() ? Collections.<JsonObject>emptyList() : l.subList(from, Math.min(l.size(), from + size)));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String orderNum(int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
