// Part of the stand-in backend (see StandInServer): the lesson part's endpoints (the user's goods with their service time and agreement, the agreement page, subjects, modules, play lists, lecture mail).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static server.State.bool;
import static server.State.num;
import static server.State.str;

/**
 * Paths are those of com.draremex.academy.network.URL. A goods is the user's when a paid order of
 * theirs names it; its service ends serviceDayLimit days after the order was paid ("paidDaysAgo"),
 * unless the goods row gives cgServiceEndTime. Videos and lives of goods the user does not own
 * come without their media, except the rows marked "trial".
 */
final class LessonEndpoints {

    private static final long DAY = 24L * 3600 * 1000;
    private static final Set<Integer> PAID = new HashSet<>(Arrays.asList(1, 11, 12));
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private LessonEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        login(routes, "goods/v1/getGoodsSubject.do", LessonEndpoints::goodsSubject);
        login(routes, "goods/v2/getGoodsModules.do", LessonEndpoints::goodsModules);
        login(routes, "goods/v2/getModuleDetail.do", LessonEndpoints::moduleVideos);
        login(routes, "goods/v2/getModuleDetailByTrack.do", LessonEndpoints::moduleLives);
        login(routes, "mail/v2/send.do", LessonEndpoints::sendMail);
    }

    private static void login(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(true, h));
    }

    /**
     * ea/agreement.html (sk, uid, goodsId, protocolId, orderId), as CommonLesson.toSign opens it: a plain page of the
     * agreement of the user's order, whose sign form (ea/sign.html, with the e-mail the attachment goes to) records the
     * signature on that order and then goes on to haixueweb://sign?email=..&goodsId=.., which CustomWebView handles.
     * False for any other path.
     */
    static boolean agreementPage(HttpExchange ex, State state) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        boolean sign = path.equals("/ea/sign.html");
        if (!sign && !path.equals("/ea/agreement.html")) {
            return false;
        }
        Map<String, String> q = new java.util.LinkedHashMap<>();
        StandInServer.parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
        JsonObject user = state.sessionUser(q.get("sk"), q.get("uid"));
        JsonObject order = user == null ? null : state.find("orders", "orderId", q.get("orderId"));
        JsonObject goods = order == null ? null : state.find("goods", "goodsId", str(order, "goodsId"));
        int code = 200;
        String html;
        if (goods == null || num(order, "uid", 0) != num(user, "uid", -1) || !str(goods, "goodsId").equals(q.get("goodsId"))
                || str(goods, "protocolId") == null) {
            code = 404;
            html = "<p>协议不存在或登录已失效</p>";
        } else if (sign && (q.get("email") == null || !MAIL.matcher(q.get("email")).matches())) {
            code = 400;
            html = "<p>请填写正确的邮箱</p>";
        } else if (sign) {
            order.addProperty("signProtocol", true);
            order.addProperty("signTime", state.now());
            order.addProperty("signEmail", q.get("email"));
            // CustomWebView splits the address on & and = and decodes nothing; a well-formed address holds neither.
            ex.getResponseHeaders().set("Location", "haixueweb://sign?email=" + q.get("email") + "&goodsId=" + str(goods, "goodsId"));
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return true;
        } else if (bool(order, "signProtocol")) {
            html = "<h3>" + str(goods, "goodsName") + " 服务协议（" + str(goods, "protocolId") + "）</h3><p>协议已签署</p>";
        } else {
            StringBuilder form = new StringBuilder("<form action=\"sign.html\" method=\"get\">");
            for (Map.Entry<String, String> p : q.entrySet()) {
                form.append("<input type=\"hidden\" name=\"").append(escape(p.getKey())).append("\" value=\"")
                        .append(escape(p.getValue())).append("\">");
            }
            html = "<h3>" + str(goods, "goodsName") + " 服务协议（" + str(goods, "protocolId") + "）</h3>"
                    + "<p>订单号：" + str(order, "orderId") + "</p>" + form
                    + "<p>协议附件发送至邮箱：<input type=\"email\" name=\"email\" value=\""
                    + escape(str(user, "email") == null ? "" : str(user, "email")) + "\"></p>"
                    + "<button type=\"submit\">同意并签署</button></form>";
        }
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body>" + html
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The user's paid order of a goods, or null. */
    private static JsonObject paidOrder(Call c, Object goodsId) {
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (num(order, "uid", 0) == c.uid() && String.valueOf(goodsId).equals(str(order, "goodsId"))
                    && PAID.contains((int) num(order, "status", 0))) {
                return order;
            }
        }
        return null;
    }

    /** A goods row as the user owns it: order, agreement and service end, and whether that end has passed. */
    static JsonObject ownedGoods(Call c, JsonObject goods) {
        JsonObject g = goods.deepCopy();
        if (g.has("subjects")) {
            for (JsonElement s : g.getAsJsonArray("subjects")) {
                int subjectId = (int) num(s.getAsJsonObject(), "subjectId", 0);
                s.getAsJsonObject().addProperty("moduleCount", modules(c, str(goods, "goodsId"), subjectId).size());
            }
        }
        JsonObject order = paidOrder(c, str(goods, "goodsId"));
        if (order == null) {
            return g;
        }
        long paid = c.state.now() - (long) (num(order, "paidDaysAgo", 0) * DAY);
        g.addProperty("orderId", (long) num(order, "orderId", 0));
        g.addProperty("orderGoodsId", (long) num(order, "orderGoodsId", 0));
        g.addProperty("signProtocol", bool(order, "signProtocol"));
        g.addProperty("goodsGetTime", String.valueOf(paid));
        long end = str(goods, "cgServiceEndTime") != null ? (long) num(goods, "cgServiceEndTime", 0)
                : paid + (long) (num(goods, "serviceDayLimit", 0) * DAY);
        g.addProperty("cgServiceEndTime", String.valueOf(end));
        g.addProperty("overTime", end < c.state.now());
        return g;
    }

    private static boolean inService(Call c, Object goodsId) {
        JsonObject goods = c.state.find("goods", "goodsId", goodsId);
        return goods != null && paidOrder(c, goodsId) != null && !bool(ownedGoods(c, goods), "overTime");
    }

    /** GetGoodsSubjectRequest: subjectId and goodsIds (CSV) -> the subject with the modules of those goods. */
    private static Object goodsSubject(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        String ids = c.param("goodsIds");
        JsonObject subject = new JsonObject();
        subject.addProperty("subjectId", subjectId);
        JsonArray modules = new JsonArray();
        JsonArray goodsList = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split("\\s*,\\s*")) {
            JsonObject goods = c.state.find("goods", "goodsId", id);
            if (goods == null || paidOrder(c, id) == null) {
                continue;
            }
            goodsList.add(ownedGoods(c, goods));
            for (JsonElement s : goods.has("subjects") ? goods.getAsJsonArray("subjects") : new JsonArray()) {
                if (num(s.getAsJsonObject(), "subjectId", 0) == subjectId) {
                    subject.add("subjectShortName", s.getAsJsonObject().get("subjectShortName"));
                }
            }
            for (JsonObject m : modules(c, id, subjectId)) {
                modules.add(m);
            }
        }
        subject.addProperty("moduleCount", modules.size());
        subject.add("modules", modules);
        JsonObject vo = new JsonObject();
        vo.add("subject", subject);
        vo.add("goodsList", goodsList);
        return vo;
    }

    /**
     * The modules of a goods (of one subject unless 0), with the counts of their lessons and the user's progress: the
     * share of the lessons' time that the user's watch records reach (per lesson as moduleVideos gives it).
     */
    private static java.util.List<JsonObject> modules(Call c, Object goodsId, int subjectId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : c.state.table("modules")) {
            JsonObject m = e.getAsJsonObject();
            if (String.valueOf(goodsId).equals(str(m, "goodsId")) && (subjectId == 0 || num(m, "subjectId", 0) == subjectId)) {
                JsonObject module = m.deepCopy();
                int videos = rows(c, "moduleVideos", m).size();
                long watched = 0;
                long total = 0;
                for (JsonObject v : rows(c, "moduleVideos", m)) {
                    JsonObject last = lastWatch(c, (long) num(v, "videoId", 0));
                    long duration = (long) num(v, "duration", 0);
                    total += duration;
                    watched += last == null ? 0 : Math.max(0, Math.min(duration, (long) num(last, "ep", 0)));
                }
                module.addProperty("progress", total <= 0 ? 0 : watched * 100 / total);
                int lives = rows(c, "moduleLives", m).size();
                int livesDone = 0;
                for (JsonObject l : rows(c, "moduleLives", m)) {
                    livesDone += liveStart(c, l.getAsJsonObject("live")) < c.state.now() ? 1 : 0;
                }
                module.addProperty("videoTotal", videos);
                module.addProperty("finishVideoTotal", videos);
                module.addProperty("liveTotal", lives);
                module.addProperty("finishLiveTotal", livesDone);
                out.add(module);
            }
        }
        return out;
    }

    private static java.util.List<JsonObject> rows(Call c, String table, JsonObject module) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : c.state.table(table)) {
            if (str(module, "moduleId").equals(str(e.getAsJsonObject(), "moduleId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** GetGoodModuleRequest: goodsId -> the goods with its subjects and their modules. */
    private static Object goodsModules(Call c) {
        String goodsId = c.param("goodsId");
        JsonObject goods = c.state.find("goods", "goodsId", goodsId);
        if (goods == null) {
            throw new Call.Refusal(400, "商品不存在");
        }
        JsonObject g = ownedGoods(c, goods);
        JsonArray subjects = new JsonArray();
        for (JsonElement s : goods.has("subjects") ? goods.getAsJsonArray("subjects") : new JsonArray()) {
            JsonObject subject = s.getAsJsonObject().deepCopy();
            JsonArray modules = new JsonArray();
            for (JsonObject m : modules(c, goodsId, (int) num(subject, "subjectId", 0))) {
                modules.add(m);
            }
            subject.addProperty("moduleCount", modules.size());
            subject.add("modules", modules);
            subjects.add(subject);
        }
        g.add("subjects", subjects);
        return g;
    }

    private static JsonObject module(Call c) {
        JsonObject m = c.state.find("modules", "moduleId", c.param("moduleId"));
        if (m == null || (c.param("goodsId") != null && !c.param("goodsId").equals(str(m, "goodsId")))) {
            throw new Call.Refusal(400, "模块不存在");
        }
        return m;
    }

    private static JsonObject detail(JsonObject m) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"moduleId", "moduleName", "goodsCatalogId", "lectureUrl", "lectureUrlMerge"}) {
            if (m.has(key)) {
                d.add(key, m.get(key));
            }
        }
        return d;
    }

    /**
     * SubjectDetailRequest: the videos of a module, each with its module's subject, its goods' category, its id in the
     * goods' catalog (goodsCatalogId * 1000 + sequence) and where the user's watch records of it end; without the goods in service only trial rows keep
     * their media. Media paths of the seed are files this server serves (DownloadEndpoints).
     */
    private static Object moduleVideos(Call c) {
        JsonObject m = module(c);
        boolean owned = inService(c, str(m, "goodsId"));
        JsonObject goods = c.state.find("goods", "goodsId", str(m, "goodsId"));
        JsonArray videos = new JsonArray();
        for (JsonObject v : rows(c, "moduleVideos", m)) {
            JsonObject video = v.deepCopy();
            video.addProperty("subjectId", (int) num(m, "subjectId", 0));
            video.addProperty("categoryId", goods == null ? 0 : (int) num(goods, "categoryId", 0));
            video.addProperty("goodsCatalogVideoId", (long) num(m, "goodsCatalogId", 0) * 1000 + (long) num(v, "sequence", 0));
            for (String media : new String[]{"videoUrl", "audioUrl"}) {
                if (v.has(media)) {
                    video.addProperty(media, DownloadEndpoints.url(str(v, media)));
                }
            }
            JsonObject last = lastWatch(c, (long) num(v, "videoId", 0));
            if (last != null) {
                int end = (int) num(last, "ep", 0);
                int duration = (int) num(v, "duration", 0);
                JsonObject record = new JsonObject();
                record.addProperty("watchEnd", end);
                video.add("watchRecordVo", record);
                video.addProperty("progress", duration <= 0 ? 0 : Math.min(100, end * 100 / duration));
            }
            if (!owned && !bool(v, "trial")) {
                video.remove("videoUrl");
                video.remove("audioUrl");
                video.remove("lectureUrl");
                video.addProperty("haveLecture", false);
            }
            videos.add(video);
        }
        JsonObject d = detail(m);
        d.add("videos", videos);
        return d;
    }

    /** The user's latest uploaded watch record (VodEndpoints' "watchRecords", mediaType 2 video, 3 audio) of a video, or null. */
    private static JsonObject lastWatch(Call c, long videoId) {
        JsonObject last = null;
        for (JsonElement e : c.state.table("watchRecords")) {
            JsonObject w = e.getAsJsonObject();
            int type = (int) num(w, "mediaType", -1);
            if (num(w, "uid", 0) == c.uid() && (long) num(w, "mediaId", -1) == videoId && (type == 2 || type == 3)
                    && (last == null || num(w, "et", 0) >= num(last, "et", 0))) {
                last = w;
            }
        }
        return last;
    }

    private static long liveStart(Call c, JsonObject live) {
        return c.state.now() - (long) (num(live, "liveStartDaysAgo", 0) * DAY);
    }

    /** LiveSubjectDetailRequest: the lives of a module grouped by track, in the order the tracks first appear. */
    private static Object moduleLives(Call c) {
        JsonObject m = module(c);
        boolean owned = inService(c, str(m, "goodsId"));
        Map<String, JsonArray> tracks = new java.util.LinkedHashMap<>();
        for (JsonObject row : rows(c, "moduleLives", m)) {
            JsonObject live = row.getAsJsonObject("live").deepCopy();
            long start = liveStart(c, live);
            live.addProperty("liveStartTime", start);
            live.addProperty("liveEndTime", start + (long) (num(live, "minutes", 60) * 60000));
            live.addProperty("todayTimestamp", c.state.now());
            if (!owned && !bool(row, "trial")) {
                live.remove("genseeId");
                live.addProperty("havePlayback", false);
            }
            tracks.computeIfAbsent(str(row, "trackName"), k -> new JsonArray()).add(live);
        }
        JsonArray lives = new JsonArray();
        for (Map.Entry<String, JsonArray> t : tracks.entrySet()) {
            JsonObject byTrack = new JsonObject();
            JsonObject track = new JsonObject();
            track.addProperty("trackName", t.getKey());
            byTrack.add("track", track);
            byTrack.add("currentLives", t.getValue());
            lives.add(byTrack);
        }
        JsonObject d = detail(m);
        d.add("lives", lives);
        return d;
    }

    /** SendMailRequest: the handouts (involvedIds) of a module of goods in service go to a well-formed address. */
    private static Object sendMail(Call c) {
        String email = c.param("email");
        if (email == null || !MAIL.matcher(email).matches()) {
            throw new Call.Refusal(400, "邮箱格式不正确");
        }
        String ids = c.param("involvedIds");
        if (ids == null) {
            throw new Call.Refusal(400, "请选择讲义");
        }
        // Without moduleId (only some handouts chosen) the module is the one the first handout belongs to.
        JsonObject m = c.param("moduleId") != null ? module(c) : lectureModule(c, ids.split("\\s*,\\s*")[0]);
        if (m == null || !inService(c, str(m, "goodsId"))) {
            throw new Call.Refusal(400, "课程未购买或已过期");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("uid", c.uid());
        mail.addProperty("email", email);
        mail.addProperty("moduleId", str(m, "moduleId"));
        mail.addProperty("isLive", Boolean.parseBoolean(c.param("isLive")));
        mail.addProperty("involvedIds", ids);
        mail.addProperty("title", c.param("title"));
        c.state.table("mails").add(mail);
        return "发送成功";
    }

    private static JsonObject lectureModule(Call c, String id) {
        boolean live = Boolean.parseBoolean(c.param("isLive"));
        for (JsonElement e : c.state.table(live ? "moduleLives" : "moduleVideos")) {
            JsonObject row = e.getAsJsonObject();
            if (id.equals(live ? str(row.getAsJsonObject("live"), "liveId") : str(row, "videoId"))) {
                return c.state.find("modules", "moduleId", str(row, "moduleId"));
            }
        }
        return null;
    }
}
