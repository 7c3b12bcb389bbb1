// Part of the stand-in backend (see StandInServer): the home and discover endpoints (discover page, work rooms, goods page, free courses, coupons of a goods, push clicks), each computed from the params and the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static server.State.num;
import static server.State.str;

/**
 * Tables (seed-home.json): "workRooms" (workRoomId, categoryId, name, introduction, pictureUrl,
 * star, recommend, teachers, videoVoList), "couponBatches" (id, goodsIds, couponsType, faceValue,
 * left), "gotCoupons" (uid, batchId); goods rows may carry saleState (5 on sale), teachers and
 * descriptionArray; "mobileLives" are LiveMobileResponse rows with a categoryId.
 */
final class HomeEndpoints {

    /** Goods4SaleVo.saleState of a goods on sale. */
    private static final int ON_SALE = 5;

    private HomeEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("home/v2/home.do", new StandInServer.Route(false, c -> home(c, routes)));
        routes.put("workRoom/v1/getCategory.do", new StandInServer.Route(false, HomeEndpoints::workRoomCategories));
        routes.put("workRoom/v1/getWorkRoomOutLine.do", new StandInServer.Route(false, HomeEndpoints::workRoomOutline));
        routes.put("workRoom/v1/getWorkRoomDetail.do", new StandInServer.Route(false, c -> outline(workRoom(c))));
        routes.put("workRoom/v1/getWorkRoomTeacherInfo.do", new StandInServer.Route(false, c -> list(workRoom(c), "teachers")));
        routes.put("workRoom/v1/getWorkRoomVideo.do", new StandInServer.Route(false, c -> list(workRoom(c), "videoVoList")));
        routes.put("goods/v1/getGoodsDetail.do", new StandInServer.Route(false, HomeEndpoints::goodsDetail));
        routes.put("goods/v1/getListForSale.do", new StandInServer.Route(false, HomeEndpoints::freeCourses));
        routes.put("coupon/v1/getAvailableCouponsForGoods.do", new StandInServer.Route(true, HomeEndpoints::couponsForGoods));
        routes.put("coupon/v1/getGoodsCouponsForCustomer.do", new StandInServer.Route(true, HomeEndpoints::takeCoupon));
        routes.put("appPush/v2/insertClickInfo.do", new StandInServer.Route(false, HomeEndpoints::pushClick));
        routes.put("live/tencent/lives/{id}.do", new StandInServer.Route(false, HomeEndpoints::mobileLive));
        routes.put("tencent/liveGoods/findAllWithPushed.do", new StandInServer.Route(false, HomeEndpoints::liveGoods));
        routes.put("tencent/liveGoods/isSoldOutOfLiveGoods.do", new StandInServer.Route(false, HomeEndpoints::liveGoodsSoldOut));
        routes.put("tencent/liveGoods/addCustomerToLiveGoods.do", new StandInServer.Route(false, c -> countLiveGoods(c, "showCount", 1)));
        routes.put("tencent/liveGoods/updateGoodsSoldNum.do", new StandInServer.Route(false, c -> countLiveGoods(c, "goodsSoldNum", c.intParam(0, "soldNum"))));
        routes.put("live/tencent/chat/{id}.do", new StandInServer.Route(false, HomeEndpoints::chatHistory));
        routes.put("live/tencent/video/updateLikeCount.do", new StandInServer.Route(false, HomeEndpoints::addLikes));
    }

    // ---------------------------------------------------------------- discover

    /** DiscoverRequest: HomeVo {adVos: the ads of the positions, tencentLives: up to limit lives of the category}. */
    private static Object home(Call c, Map<String, StandInServer.Route> routes) {
        JsonObject vo = new JsonObject();
        vo.add("adVos", (JsonElement) routes.get("ad/v1/getList.do").handler.handle(c));
        long categoryId = c.longParam(0, "categoryId");
        int limit = c.intParam(Integer.MAX_VALUE, "limit");
        JsonArray lives = new JsonArray();
        for (JsonElement e : c.state.table("mobileLives")) {
            if (lives.size() < limit && num(e.getAsJsonObject(), "categoryId", 0) == categoryId) {
                lives.add(e);
            }
        }
        vo.add("tencentLives", lives);
        return vo;
    }

    /** GetLxCategoryRequest: the categories that have at least one work room. */
    private static Object workRoomCategories(Call c) {
        Set<String> withRooms = new HashSet<>();
        for (JsonElement e : c.state.table("workRooms")) {
            withRooms.add(str(e.getAsJsonObject(), "categoryId"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("categories")) {
            if (withRooms.contains(str(e.getAsJsonObject(), "categoryId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** GetWROutlineRequest: the work rooms of the given categories (a comma list), recommended first. */
    private static Object workRoomOutline(Call c) {
        String ids = c.param("categoryIds", "categoryId");
        Set<String> categories = new HashSet<>(ids == null ? java.util.Collections.<String>emptyList()
                : Arrays.asList(ids.split("\\s*,\\s*")));
        JsonArray first = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonElement e : c.state.table("workRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (categories.contains(str(room, "categoryId"))) {
                (num(room, "recommend", 0) == 1 ? first : rest).add(outline(room));
            }
        }
        first.addAll(rest);
        return first;
    }

    /** GetWRDetail/Teacher/VideoRequest: the work room of workRoomId, refused when there is none. */
    private static JsonObject workRoom(Call c) {
        JsonObject room = c.state.find("workRooms", "workRoomId", c.intParam(-1, "workRoomId"));
        if (room == null) {
            throw new Call.Refusal(400, "工作室不存在");
        }
        return room;
    }

    /** A work room row as WorkRoomOutlineBean: without its teacher list. */
    private static JsonObject outline(JsonObject room) {
        JsonObject out = room.deepCopy();
        out.remove("teachers");
        out.remove("categoryId");
        return out;
    }

    private static JsonArray list(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // ---------------------------------------------------------------- goods

    /** GoodsDetailRequest: Goods4SaleVo, with purchased set when the user has a paid order for it. */
    private static Object goodsDetail(Call c) {
        JsonObject goods = c.state.find("goods", "goodsId", c.longParam(-1, "goodsId"));
        if (goods == null) {
            throw new Call.Refusal(400, "商品不存在");
        }
        JsonObject vo = goods.deepCopy();
        vo.addProperty("purchased", c.user != null && paid(c, str(goods, "goodsId")));
        JsonObject category = c.state.find("categories", "categoryId", str(goods, "categoryId"));
        vo.addProperty("categoryName", str(category, "categoryName"));
        return vo;
    }

    private static boolean paid(Call c, String goodsId) {
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            int status = (int) num(order, "status", 0);
            if (num(order, "uid", 0) == c.uid() && goodsId.equals(str(order, "goodsId"))
                    && (status == 1 || status == 11 || status == 12)) {
                return true;
            }
        }
        return false;
    }

    /** FreeCourseRequest: the free (amount 0) goods on sale in the category. */
    private static Object freeCourses(Call c) {
        String categoryId = c.param("categoryId");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "amount", 0) == 0 && num(g, "saleState", 0) == ON_SALE
                    && (categoryId == null || categoryId.equals(str(g, "categoryId")))) {
                out.add(g);
            }
        }
        return out;
    }

    /** AvailableCouponsForGoodsRequest: the batches of the goods that have coupons left, isGot 1 when taken. */
    private static Object couponsForGoods(Call c) {
        String goodsId = c.param("goodsId");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("couponBatches")) {
            JsonObject batch = e.getAsJsonObject();
            boolean forGoods = false;
            for (JsonElement g : list(batch, "goodsIds")) {
                forGoods |= g.getAsString().equals(goodsId);
            }
            boolean got = taken(c, str(batch, "id"));
            if (forGoods && (got || num(batch, "left", 0) > 0)) {
                JsonObject vo = batch.deepCopy();
                vo.remove("goodsIds");
                vo.remove("left");
                vo.addProperty("isGot", got ? 1 : 0);
                out.add(vo);
            }
        }
        return out;
    }

    private static boolean taken(Call c, String batchId) {
        for (JsonElement e : c.state.table("gotCoupons")) {
            JsonObject got = e.getAsJsonObject();
            if (num(got, "uid", 0) == c.uid() && batchId.equals(str(got, "batchId"))) {
                return true;
            }
        }
        return false;
    }

    /** GoodsCouponsForCustomerRequest: takes one coupon of the batch for the user; "success". */
    private static Object takeCoupon(Call c) {
        JsonObject batch = c.state.find("couponBatches", "id", c.longParam(-1, "batchId"));
        if (batch == null) {
            throw new Call.Refusal(400, "优惠券不存在");
        }
        if (taken(c, str(batch, "id"))) {
            throw new Call.Refusal(400, "已经领取过了");
        }
        if (num(batch, "left", 0) <= 0) {
            throw new Call.Refusal(400, "优惠券已领完");
        }
        batch.addProperty("left", (int) num(batch, "left", 0) - 1);
        JsonObject got = new JsonObject();
        got.addProperty("uid", c.uid());
        got.add("batchId", batch.get("id"));
        c.state.table("gotCoupons").add(got);
        return "success";
    }

    // ---------------------------------------------------------------- mobile lives

    /** The id at the end of a ".../{id}.do" path. */
    private static String pathId(Call c) {
        return c.path.replaceFirst(".*/(\\d+)\\.do$", "$1");
    }

    /** LiveMobileRequest: the mobile live of the path's id, refused when there is none. */
    private static Object mobileLive(Call c) {
        JsonObject live = c.state.find("mobileLives", "id", pathId(c));
        if (live == null) {
            throw new Call.Refusal(400, "直播不存在");
        }
        return live;
    }

    /** GetLiveGoodsRequest: the goods pushed in the live of liveId. */
    private static Object liveGoods(Call c) {
        String liveId = c.param("liveId");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("liveGoods")) {
            if (str(e.getAsJsonObject(), "liveId").equals(liveId)) {
                out.add(e);
            }
        }
        return out;
    }

    /** CheckHighChatSoldOutRequest: true when the live's goods has no stock left (or is not sold there). */
    private static Object liveGoodsSoldOut(Call c) {
        for (JsonElement e : c.state.table("liveGoods")) {
            JsonObject goods = e.getAsJsonObject();
            if (str(goods, "liveId").equals(c.param("liveId")) && str(goods, "goodsId").equals(c.param("goodsId"))) {
                return num(goods, "goodsStockNum", 0) - num(goods, "goodsSoldNum", 0) <= 0;
            }
        }
        return true;
    }

    /**
     * DiscoverLiveGoodsShowCountRequest (one more showing of the goods in the live: "showCount") and
     * UpdateHighChatGoodsCountRequest (soldNum more sold: "goodsSoldNum"): liveId and goodsId name the row.
     */
    private static Object countLiveGoods(Call c, String field, int by) {
        for (JsonElement e : c.state.table("liveGoods")) {
            JsonObject goods = e.getAsJsonObject();
            if (str(goods, "liveId").equals(c.param("liveId")) && str(goods, "goodsId").equals(c.param("goodsId"))) {
                goods.addProperty(field, (int) num(goods, field, 0) + by);
                return "success";
            }
        }
        throw new Call.Refusal(400, "直播商品不存在");
    }

    /** LiveChatHistoryRequest: one page (page, pageSize) of the chats of the path's live, oldest first. */
    private static Object chatHistory(Call c) {
        String liveId = pathId(c);
        JsonArray all = new JsonArray();
        for (JsonElement e : c.state.table("liveChats")) {
            if (liveId.equals(str(e.getAsJsonObject(), "liveId"))) {
                all.add(e);
            }
        }
        int size = Math.max(1, c.intParam(3000, "pageSize"));
        int page = Math.max(1, c.intParam(1, "pageNo"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("currentPage", page);
        vo.addProperty("totalPage", (all.size() + size - 1) / size);
        vo.add("items", items);
        return vo;
    }

    /** AddLikeRequest: adds count to the likes of the replay of videoId. */
    private static Object addLikes(Call c) {
        JsonObject live = c.state.find("mobileLives", "videoId", c.param("id", "videoId"));
        if (live == null) {
            throw new Call.Refusal(400, "视频不存在");
        }
        live.addProperty("videoLikeCount", (int) num(live, "videoLikeCount", 0) + c.intParam(0, "addCount", "count"));
        return "success";
    }

    // ---------------------------------------------------------------- pushes

    /** ClickPushRequest: the click is kept in State.events. */
    private static Object pushClick(Call c) {
        JsonObject event = new JsonObject();
        event.addProperty("path", c.path);
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            params.addProperty(p.getKey(), p.getValue());
        }
        event.add("params", params);
        c.state.events.add(event);
        return null;
    }
}
