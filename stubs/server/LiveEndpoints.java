// Part of the stand-in backend (see StandInServer): the live part's endpoints (live tab, filter subjects, goods of a live, in-live quiz statistics), each computed from the params and the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.State.num;
import static server.State.str;

/**
 * Tables: "lives" rows are LiveTabData ({"live": LiveVo, "teacherList": [...]}); a live's
 * "startInMinutes"/"lengthMinutes" place it relative to the time the first call reads it, and its
 * "moduleId" names the "modules" row (goods) that holds it. "liveWatches" {uid, liveId} are the
 * lives a user has watched; "subjects" {subjectId, subjectShortName, categoryId}. Quiz answers are
 * the exam part's "examRecords"/"examAnswers" rows.
 */
final class LiveEndpoints {

    /** ExamRecordSaveVo.textSourcese of an in-live quiz answer. */
    private static final int LIVE_QUIZ = 99;

    private LiveEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("live/v1/getLiveTabCalendar.do", new StandInServer.Route(false, LiveEndpoints::calendar));
        routes.put("live/v1/getLiveTabs.do", new StandInServer.Route(false, LiveEndpoints::liveTabs));
        routes.put("subject/v1/getCustomerSubjcets.do", new StandInServer.Route(false, LiveEndpoints::subjects));
        routes.put("live/v1/getGoodsByLiveId.do", new StandInServer.Route(true, LiveEndpoints::goodsOfLive));
        routes.put("exam/v1/getLiveExamStatistic.do", new StandInServer.Route(true, LiveEndpoints::examStatistics));
    }

    /** The lives that pass LiveTabCalRequest/LiveTabListRequest's category, subjects and watch status, in time order. */
    private static JsonArray matching(Call c) {
        long categoryId = c.longParam(0, "categoryId");
        int watchStatus = c.intParam(0, "watchStatus");
        String subjectIds = c.param("subjectIds");
        Set<String> subjects = subjectIds == null ? null : new HashSet<>(Arrays.asList(subjectIds.split(",")));
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("lives")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject live = placed(c.state, row.getAsJsonObject("live"));
            boolean watched = c.user != null && watched(c.state, c.uid(), live);
            if ((categoryId != 0 && num(live, "categoryId", 0) != categoryId)
                    || (subjects != null && !subjects.contains(str(live, "subjectId")))
                    || (watchStatus == 1 && watched) || (watchStatus == 2 && !watched)) {
                continue;
            }
            JsonObject copy = row.deepCopy();
            copy.getAsJsonObject("live").addProperty("attendLive", watched);
            copy.getAsJsonObject("live").addProperty("todayTimestamp", c.state.now());
            if (c.user != null && State.bool(live, "funTalk")) {
                // A Talkfun room token is issued per viewer.
                copy.getAsJsonObject("live").addProperty("token", c.uid() + ":" + str(live, "token"));
            }
            out.add(copy);
        }
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        out.forEach(sorted::add);
        sorted.sort((a, b) -> Double.compare(startOf(a), startOf(b)));
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return result;
    }

    private static double startOf(JsonElement row) {
        return num(row.getAsJsonObject().getAsJsonObject("live"), "liveStartTime", 0);
    }

    /**
     * Sets liveStartTime/liveEndTime once from the offsets, kept within the day the offset means
     * (its whole days from today, rounded), so near midnight a seed live stays on that day.
     */
    static JsonObject placed(State state, JsonObject live) {
        if (!live.has("liveStartTime")) {
            long offset = (long) num(live, "startInMinutes", 0) * 60000L;
            long day = ExamEndpoints.dayStart(state.now() + Math.round(offset / 86400000.0) * 86400000L);
            long start = Math.max(day, Math.min(day + 86400000L - 1, state.now() + offset));
            live.addProperty("liveStartTime", start);
            live.addProperty("liveEndTime", start + (long) num(live, "lengthMinutes", 60) * 60000L);
        }
        return live;
    }

    private static boolean watched(State state, int uid, JsonObject live) {
        for (JsonElement e : state.table("liveWatches")) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "uid", 0) == uid && num(w, "liveId", 0) == num(live, "liveId", -1)) {
                return true;
            }
        }
        return false;
    }

    /** The days ("yyyy-MM-dd") between startTime and endTime that have a matching live. */
    private static Object calendar(Call c) {
        long from = c.longParam(Long.MIN_VALUE, "startTime");
        long to = c.longParam(Long.MAX_VALUE, "endTime");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Set<String> days = new LinkedHashSet<>();
        for (JsonElement e : matching(c)) {
            long start = (long) startOf(e);
            if (start >= from && start <= to) {
                days.add(day.format(new java.util.Date(start)));
            }
        }
        JsonArray out = new JsonArray();
        days.forEach(out::add);
        return out;
    }

    /** The matching lives from the day of startTime to the end of the day of endTime. */
    private static Object liveTabs(Call c) {
        long from = dayStart(c.longParam(0, "startTime"));
        long end = c.longParam(0, "endTime");
        long to = end > 0 ? dayStart(end) + 24L * 3600 * 1000 : Long.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (JsonElement e : matching(c)) {
            double start = startOf(e);
            if (start >= from && start < to) {
                out.add(e);
            }
        }
        return out;
    }

    private static long dayStart(long millis) {
        if (millis <= 0) {
            return Long.MIN_VALUE;
        }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** GetSubjectRequest: the subjects of the comma-separated categoryIds. */
    private static Object subjects(Call c) {
        String ids = c.param("categoryIds");
        Set<String> categories = ids == null ? new HashSet<>() : new HashSet<>(Arrays.asList(ids.split(",")));
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("subjects")) {
            if (categories.contains(str(e.getAsJsonObject(), "categoryId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** GetDownloadRequest: the goods (as LiveMoudle) whose module holds the live; empty for a public live. */
    private static Object goodsOfLive(Call c) {
        JsonObject row = null;
        for (JsonElement e : c.state.table("lives")) {
            if (str(e.getAsJsonObject().getAsJsonObject("live"), "liveId").equals(c.param("liveId"))) {
                row = e.getAsJsonObject().getAsJsonObject("live");
            }
        }
        if (row == null) {
            throw new Call.Refusal(404, "直播不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("modules")) {
            JsonObject module = e.getAsJsonObject();
            if (row.has("moduleId") && str(module, "moduleId").equals(str(row, "moduleId"))) {
                JsonObject goods = c.state.find("goods", "goodsId", str(module, "goodsId"));
                JsonObject m = new JsonObject();
                m.addProperty("moduleId", module.get("moduleId").getAsInt());
                m.addProperty("moduleName", str(module, "moduleName"));
                m.addProperty("goodsId", module.get("goodsId").getAsInt());
                m.addProperty("goodsName", str(goods, "goodsName"));
                m.addProperty("categoryId", (int) num(row, "categoryId", 0));
                m.addProperty("subjectId", (int) num(row, "subjectId", 0));
                m.addProperty("subjectName", str(row, "subjectName"));
                out.add(m);
            }
        }
        return out;
    }

    /** GetLiveExamStatisricsRequest: the share of each answer given to the live's quiz (exam records of source 99 whose outlineId is the live). */
    private static Object examStatistics(Call c) {
        Set<String> records = new HashSet<>();
        for (JsonElement e : c.state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "textSourcese", 0) == LIVE_QUIZ && String.valueOf(c.param("liveId")).equals(str(r, "outlineId"))) {
                records.add(str(r, "recordId"));
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement e : c.state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (records.contains(str(a, "recordId"))) {
                counts.merge(str(a, "answer"), 1, Integer::sum);
                total++;
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> en : counts.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("answer", en.getKey());
            s.addProperty("percent", String.valueOf(Math.round(en.getValue() * 100f / total)));
            out.add(s);
        }
        return out;
    }
}
