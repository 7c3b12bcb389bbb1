// Part of the stand-in backend (see StandInServer): the endpoints it serves, each computed from the params and the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.State.bool;
import static server.State.num;
import static server.State.str;

/**
 * Paths are those of com.draremex.academy.network.URL (HOST_APP and HOST_API both point here).
 * Served so far: the start (WelcomeActivity), login, category/direction choice and the first calls
 * of HomeActivity.
 */
final class Endpoints {

    /** OrderVo status: 0 unpaid, 1/11/12 paid, 4 cancelled. */
    private static final Set<Integer> PAID = new HashSet<>(Arrays.asList(1, 11, 12));
    private static final int CANCELLED = 4;

    private Endpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        open(routes, "customer/v1/login.do", Endpoints::login);
        open(routes, "customer/v1/logout.do", c -> {
            c.state.endSession(c.param("sk"));
            return null;
        });
        open(routes, "home/v1/homeStatus.do", c -> bool(c.state.config(), "discoverOpen"));
        open(routes, "ad/v1/getList.do", Endpoints::adverts);
        open(routes, "cdn/v1/getActiveCdn.do", Endpoints::activeCdn);
        open(routes, "category/v1/getCategories.do", c -> c.state.table("categories"));
        open(routes, "survey/v1/getSurveyScene.do", Endpoints::npsScenes);
        open(routes, "live/v1/getLiveTabs.do", Endpoints::liveTabs);
        for (String bury : new String[]{"loginSuccess", "registerSuccess", "clickAd", "watchLive", "activeAgreement"}) {
            open(routes, "bury/v1/" + bury + ".do", Endpoints::record);
        }

        login(routes, "customer/v1/changeDirection.do", Endpoints::changeDirection);
        login(routes, "customer/v1/isPaidCustomer.do", c -> !paidGoods(c, c.param("categoryId")).isEmpty());
        login(routes, "goods/v1/get.do", Endpoints::userGoods);
        login(routes, "customer/v1/getJjxtClazzType.do", Endpoints::classTypes);
        login(routes, "goods/v1/getIsExperimentalGoods.do", Endpoints::experimentalGoods);
        login(routes, "goods/v1/getLiveModules.do", Endpoints::liveModules);
        login(routes, "order/v1/getUserCrmOrder.do", Endpoints::orderTips);
        login(routes, "qa/v1/getUnReadCount.do", Endpoints::unreadAnswers);
    }

    private static void open(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(false, h));
    }

    private static void login(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(true, h));
    }

    // ---------------------------------------------------------------- account

    /** LoginRequest: account (a phone, mail or card number) and password. Codes as LoginActivity reads them. */
    private static Object login(Call c) {
        String account = c.param("account", "mobile", "phone", "userName", "username", "loginName", "email");
        String password = c.param("password", "pwd", "passWord");
        JsonObject user = null;
        for (JsonElement e : c.state.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account != null && (account.equals(str(u, "mobile")) || account.equals(str(u, "card"))
                    || account.equalsIgnoreCase(String.valueOf(str(u, "email"))))) {
                user = u;
                break;
            }
        }
        if (user == null) {
            throw new Call.Refusal(104, "账号不存在!");
        }
        // A study card that has been bound to a phone logs in only through that phone.
        if (account.equals(str(user, "card")) && !account.equals(str(user, "mobile"))) {
            throw new Call.Refusal(117, "该学习卡已绑定手机号，请使用手机号登录");
        }
        if (password == null || !password.equals(str(user, "password"))) {
            throw new Call.Refusal(100, "账号或密码错误!");
        }
        c.state.endSessionsOf(user.get("uid").getAsInt(), c.param("token"));
        return userInfo(c.state, user, c.state.newSession(user.get("uid").getAsInt(), c.param("token")));
    }

    /** UserInfo: the user row without server-only fields, plus sk and the chosen category as a list. */
    static JsonObject userInfo(State state, JsonObject user, String sk) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("card");
        info.remove("categoryId");
        info.remove("directionId");
        info.addProperty("sk", sk);
        JsonArray categories = new JsonArray();
        JsonObject category = state.find("categories", "categoryId", (long) num(user, "categoryId", 0));
        if (category != null) {
            JsonObject entity = new JsonObject();
            entity.addProperty("id", category.get("categoryId").getAsInt());
            entity.addProperty("name", str(category, "categoryName"));
            entity.addProperty("directionId", (int) num(user, "directionId", 0));
            categories.add(entity);
        }
        info.add("category", categories);
        return info;
    }

    /** SyncCateAndDirecRequest: categoryId and directionId (0 for a category without directions). */
    private static Object changeDirection(Call c) {
        int categoryId = c.intParam(0, "categoryId");
        int directionId = c.intParam(0, "directionId");
        JsonObject category = c.state.find("categories", "categoryId", categoryId);
        if (category == null) {
            throw new Call.Refusal(400, "考试类别不存在");
        }
        if (directionId != 0 && direction(category, directionId) == null) {
            throw new Call.Refusal(400, "考试方向不存在");
        }
        c.user.addProperty("categoryId", categoryId);
        c.user.addProperty("directionId", directionId);
        return null;
    }

    private static JsonObject direction(JsonObject category, int directionId) {
        JsonElement list = category.get("directionList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement d : list.getAsJsonArray()) {
                if (num(d.getAsJsonObject(), "directionId", -1) == directionId) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- start and home

    /** AdvertRequest: position (one or a comma list), categoryId, directionId; rows in their time window. */
    private static Object adverts(Call c) {
        Set<String> positions = new HashSet<>();
        String position = c.param("position", "positions");
        if (position != null) {
            positions.addAll(Arrays.asList(position.split("\\s*,\\s*")));
        }
        long categoryId = c.longParam(0, "categoryId");
        long directionId = c.longParam(0, "directionId");
        long now = c.state.now();
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("ads")) {
            JsonObject ad = e.getAsJsonObject();
            long adCategory = (long) num(ad, "categoryId", 0);
            long adDirection = (long) num(ad, "directionId", 0);
            if ((positions.isEmpty() || positions.contains(str(ad, "position")))
                    && (adCategory == 0 || adCategory == categoryId)
                    && (adDirection == 0 || adDirection == directionId)
                    && num(ad, "startTime", 0) <= now && num(ad, "endTime", Long.MAX_VALUE) >= now) {
                out.add(ad);
            }
        }
        return out;
    }

    /** CdnGetActiveRequest: the seed's CDN list; an entry that names no domain serves from this server itself. */
    private static Object activeCdn(Call c) {
        JsonObject cdn = c.state.config().has("cdn") ? c.state.config().getAsJsonObject("cdn").deepCopy() : new JsonObject();
        String self = StandInServer.baseUrl().replaceFirst("/$", "");
        for (JsonElement e : cdn.has("cdnInfos") ? cdn.getAsJsonArray("cdnInfos") : new JsonArray()) {
            for (String domain : new String[]{"sourceDomain", "encryptedDomain"}) {
                if (!e.getAsJsonObject().has(domain)) {
                    e.getAsJsonObject().addProperty(domain, self);
                }
            }
        }
        return cdn;
    }

    /** NpsDialogConfigRequest: the scenes of the category (or of every category, categoryId 0). */
    private static Object npsScenes(Call c) {
        long categoryId = c.longParam(0, "categoryId");
        JsonArray scenes = new JsonArray();
        for (JsonElement e : c.state.table("npsScenes")) {
            long sceneCategory = (long) num(e.getAsJsonObject(), "categoryId", 0);
            if (sceneCategory == 0 || sceneCategory == categoryId) {
                scenes.add(e);
            }
        }
        JsonObject config = new JsonObject();
        config.add("surveySceneList", scenes);
        return config;
    }

    /** LiveTabListRequest: the lives of the category from the day of startTime to the day of endTime. */
    private static Object liveTabs(Call c) {
        long categoryId = c.longParam(0, "categoryId");
        long start = c.longParam(0, "startTime");
        long end = c.longParam(0, "endTime");
        long from = start > 0 ? dayStart(start) : Long.MIN_VALUE;
        long to = end > 0 ? dayStart(end) + 24L * 3600 * 1000 : Long.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("lives")) {
            JsonObject live = e.getAsJsonObject().getAsJsonObject("live");
            double startTime = num(live, "startTime", 0);
            if ((categoryId == 0 || num(live, "categoryId", 0) == categoryId) && startTime >= from && startTime < to) {
                out.add(e);
            }
        }
        return out;
    }

    private static long dayStart(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Report endpoints (bury/...): the call is kept in State.events. */
    private static Object record(Call c) {
        JsonObject event = new JsonObject();
        event.addProperty("path", c.path);
        if (c.user != null) {
            event.addProperty("uid", c.uid());
        }
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            params.addProperty(p.getKey(), p.getValue());
        }
        event.add("params", params);
        c.state.events.add(event);
        return null;
    }

    // ---------------------------------------------------------------- the user's goods and orders

    private static List<JsonObject> orders(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.table("orders")) {
            if (num(e.getAsJsonObject(), "uid", 0) == c.uid()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The goods of the user's paid orders, of one category when categoryId is given. */
    private static List<JsonObject> paidGoods(Call c, String categoryId) {
        Set<JsonObject> goods = new LinkedHashSet<>();
        for (JsonObject order : orders(c)) {
            JsonObject g = c.state.find("goods", "goodsId", str(order, "goodsId"));
            if (g != null && PAID.contains((int) num(order, "status", 0))
                    && (categoryId == null || categoryId.equals(str(g, "categoryId")))) {
                goods.add(g);
            }
        }
        return new ArrayList<>(goods);
    }

    /** GetGoodsRequest: UserGoodsVo {goodsInfo: [{categoryId, categoryName, hasNew, goodsList}]}. */
    private static Object userGoods(Call c) {
        JsonArray goodsInfo = new JsonArray();
        for (JsonElement e : c.state.table("categories")) {
            JsonObject category = e.getAsJsonObject();
            List<JsonObject> goods = paidGoods(c, str(category, "categoryId"));
            String wanted = c.param("categoryId");
            if (goods.isEmpty() || (wanted != null && !wanted.equals(str(category, "categoryId")))) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.add("categoryId", category.get("categoryId"));
            group.add("categoryName", category.get("categoryName"));
            JsonArray list = new JsonArray();
            boolean hasNew = false;
            for (JsonObject g : goods) {
                list.add(LessonEndpoints.ownedGoods(c, g));
                hasNew |= bool(g, "isNew");
            }
            group.addProperty("hasNew", hasNew);
            group.add("goodsList", list);
            goodsInfo.add(group);
        }
        JsonObject vo = new JsonObject();
        vo.add("goodsInfo", goodsInfo);
        return vo;
    }

    /** GetJjxtClassTypeRequest: the class types of the user's paid goods in the category. */
    private static Object classTypes(Call c) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject g : paidGoods(c, c.param("categoryId"))) {
            String name = str(g, "clazzTypeName");
            if (name != null && !name.isEmpty()) {
                names.add(name);
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("haveClzz", !names.isEmpty());
        JsonArray list = new JsonArray();
        for (String name : names) {
            list.add(name);
        }
        bean.add("clazzTypeNames", list);
        return bean;
    }

    /**
     * GetExperimentGoodsConfig: true while the category has trial goods the user has no order for; the user then
     * gets them, each as a free paid order, which the course tab's reload (GiveExpLessonEvent) shows.
     */
    private static Object experimentalGoods(Call c) {
        String categoryId = c.param("categoryId");
        Set<String> ordered = new HashSet<>();
        for (JsonObject order : orders(c)) {
            if (num(order, "status", 0) != CANCELLED) {
                ordered.add(str(order, "goodsId"));
            }
        }
        boolean given = false;
        for (JsonElement e : c.state.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (bool(g, "experimental") && (categoryId == null || categoryId.equals(str(g, "categoryId")))
                    && ordered.add(str(g, "goodsId"))) {
                long orderId = 70001;
                for (JsonElement o : c.state.table("orders")) {
                    orderId = Math.max(orderId, o.getAsJsonObject().get("orderId").getAsLong() + 1);
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orderId);
                order.addProperty("uid", c.uid());
                order.add("goodsId", g.get("goodsId"));
                order.addProperty("status", 1);
                order.addProperty("amount", 0);
                order.addProperty("createTime", c.state.now());
                order.addProperty("payTime", String.valueOf(c.state.now()));
                c.state.table("orders").add(order);
                given = true;
            }
        }
        return given;
    }

    /** GetModulesByUserRequest: the modules of every paid goods of the user. */
    private static Object liveModules(Call c) {
        Set<String> goodsIds = new HashSet<>();
        for (JsonObject g : paidGoods(c, null)) {
            goodsIds.add(str(g, "goodsId"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("modules")) {
            if (goodsIds.contains(str(e.getAsJsonObject(), "goodsId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** OrderStatusRequest: OrderTips of the newest unpaid order, with the unpaid and refund-spot counts. */
    private static Object orderTips(Call c) {
        JsonObject newest = null;
        int unpaid = 0;
        int refundSpots = 0;
        for (JsonObject order : orders(c)) {
            if (num(order, "status", -1) == 0) {
                unpaid++;
                if (newest == null || num(order, "orderId", 0) > num(newest, "orderId", 0)) {
                    newest = order;
                }
            }
            if (bool(order, "refundApplySpot")) {
                refundSpots++;
            }
        }
        JsonObject tips = new JsonObject();
        tips.addProperty("orderId", newest == null ? 0 : (long) num(newest, "orderId", 0));
        if (newest != null) {
            JsonObject g = c.state.find("goods", "goodsId", str(newest, "goodsId"));
            tips.addProperty("goodsName", str(g, "goodsName"));
        }
        tips.addProperty("unpaidNum", unpaid);
        tips.addProperty("refundApplySpotNum", refundSpots);
        return tips;
    }

    /** QACenterUnreadRequest: how many of the user's questions in the category have unread answers. */
    private static Object unreadAnswers(Call c) {
        String categoryId = c.param("categoryId");
        int n = 0;
        for (JsonElement e : c.state.table("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "uid", 0) == c.uid() && bool(q, "unread")
                    && (categoryId == null || categoryId.equals(str(q, "categoryId")))) {
                n++;
            }
        }
        return n;
    }
}
