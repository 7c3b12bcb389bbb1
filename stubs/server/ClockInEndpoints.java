// Part of the stand-in backend (see StandInServer): the clock-in part's endpoints (clockin/common/URL.java): camps,
// sign-up, calendar, day videos and feed, likes, clock and fix clock, share counts and ranking, computed from the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.State.bool;
import static server.State.num;
import static server.State.str;

/**
 * Table "clockRecords": {taskId, uid, daysAgo, duration[, fix]}, one row a clocked day (daysAgo 0 = today, duration in
 * minutes, fix for a fixed day); its place in the table + 1 is the row's id in the day's feed. timeType 1 counts today,
 * 2 the last 7 days, 3 every day; dataType 1 ranks by clocked days, 2 by minutes.
 * Table "clockTasks": the camps in ClockInTaskBean's fields, with categoryId, beginDaysAgo (applyType 1: the camp's
 * first day; applyType 2 camps start on each learner's sign-up day), applyEndDaysAhead (applyType 2), fixChances,
 * offerLesson and offline. "clockApplies": {taskId, uid, daysAgo} sign-ups; "clockVideos": {taskId, day (1 = first),
 * VideoVo fields, videoUrl a path this server serves}; "clockLikes": {sesId, uid} (punchcard/share.do is AccountEndpoints'). A day's id is taskId * 100 + day.
 */
final class ClockInEndpoints {

    private ClockInEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("punchcard/rankingList.do", new StandInServer.Route(true, ClockInEndpoints::rankList));
        routes.put("punchcard/ranking.do", new StandInServer.Route(true, ClockInEndpoints::myRank));
        routes.put("punchcard/v1/accessPermissions.do", new StandInServer.Route(true, ClockInEndpoints::permission));
        routes.put("punchcard/getTaskList.do", new StandInServer.Route(true, ClockInEndpoints::taskList));
        routes.put("punchcard/getTaskDetail.do", new StandInServer.Route(true, c -> task(c, c.longParam(0, "taskId"))));
        routes.put("punchcard/apply.do", new StandInServer.Route(true, ClockInEndpoints::apply));
        routes.put("punchcard/getClockCalendar.do", new StandInServer.Route(true, ClockInEndpoints::calendar));
        routes.put("punchcard/getVideoList.do", new StandInServer.Route(true, ClockInEndpoints::videoList));
        routes.put("punchcard/getTodayDynamic.do", new StandInServer.Route(true, ClockInEndpoints::dayFeed));
        routes.put("punchcard/like.do", new StandInServer.Route(true, ClockInEndpoints::like));
        routes.put("punchcard/clock.do", new StandInServer.Route(true, c -> clock(c, false)));
        routes.put("punchcard/fixClock.do", new StandInServer.Route(true, c -> clock(c, true)));
        routes.put("punchcard/getShareData.do", new StandInServer.Route(true, ClockInEndpoints::shareData));
    }

    /** Midnight (this machine's zone) of the day daysAgo days before today. */
    private static long midnight(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return cal.getTimeInMillis();
    }

    private static JsonObject applied(Call c, JsonObject task) {
        for (JsonElement e : c.state.table("clockApplies")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "taskId", 0) == num(task, "id", -1) && num(r, "uid", 0) == c.uid()) {
                return r;
            }
        }
        return null;
    }

    /** How many days ago the learner's first day was: the camp's, or the sign-up day for applyType 2. */
    private static int beginDaysAgo(JsonObject task, JsonObject apply) {
        if (num(task, "applyType", 1) == 2) {
            return apply == null ? 0 : (int) num(apply, "daysAgo", 0);
        }
        return (int) num(task, "beginDaysAgo", 0);
    }

    /** The camp as ClockInTaskBean reads it for this learner (isMyTask, status 1 not begun / 2 running / 3 ended), or null. */
    private static JsonObject task(Call c, long taskId) {
        JsonObject task = c.state.find("clockTasks", "id", taskId);
        if (task == null || bool(task, "offline")) {
            return null;
        }
        JsonObject apply = applied(c, task);
        JsonObject out = task.deepCopy();
        int cycle = (int) num(task, "learnCycle", 1);
        int begin = beginDaysAgo(task, apply);
        out.addProperty("isMyTask", apply != null);
        if (num(task, "applyType", 1) == 2) {
            out.addProperty("applyEndTime", midnight(-(int) num(task, "applyEndDaysAhead", 0)));
        }
        if (num(task, "applyType", 1) == 2 && apply == null) {
            out.addProperty("status", num(task, "applyEndDaysAhead", 0) < 0 ? 3 : 2);
        } else {
            out.addProperty("status", begin < 0 ? 1 : begin - cycle + 1 > 0 ? 3 : 2);
            out.addProperty("studyBeginTime", midnight(begin));
            out.addProperty("studyEndTime", midnight(begin - cycle + 1));
        }
        int joined = 0;
        for (JsonElement e : c.state.table("clockApplies")) {
            joined += num(e.getAsJsonObject(), "taskId", 0) == taskId ? 1 : 0;
        }
        out.addProperty("applyTotalNum", joined);
        out.addProperty("fakeApplyTotalNum", joined + (int) num(task, "fakeBase", 0));
        return out;
    }

    /** GetPunchCardTaskList: the camps of the category that are on line. */
    private static Object taskList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("clockTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (String.valueOf((long) num(t, "categoryId", 0)).equals(c.param("categoryId"))) {
                JsonObject row = task(c, (long) num(t, "id", 0));
                if (row != null) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** GetPunchCardPermission: the camps of the user's category that give a trial lesson for a 7-day streak. */
    private static Object permission(Call c) {
        JsonArray ids = new JsonArray();
        boolean any = false;
        for (JsonElement e : c.state.table("clockTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "categoryId", 0) == num(c.user, "categoryId", -1)) {
                any = true;
                if (bool(t, "offerLesson")) {
                    ids.add((long) num(t, "id", 0));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("entranceFlag", any);
        out.addProperty("bouncedFlag", false);
        out.add("taskIdList", ids);
        return out;
    }

    /** PunchCardSignUp: joins a camp that is on line and not over (applyType 2: before its sign-up end). */
    private static Object apply(Call c) {
        long taskId = c.longParam(0, "taskId");
        JsonObject task = task(c, taskId);
        if (task == null || num(task, "status", 3) == 3) {
            throw new Call.Refusal(400, "打卡营已结束或已下线");
        }
        if (!bool(task, "isMyTask")) {
            JsonObject row = new JsonObject();
            row.addProperty("taskId", taskId);
            row.addProperty("uid", c.uid());
            row.addProperty("daysAgo", 0);
            c.state.table("clockApplies").add(row);
        }
        return true;
    }

    /** The joined camp of the call's taskId, refused otherwise. */
    private static JsonObject myTask(Call c) {
        JsonObject task = task(c, c.longParam(0, "taskId"));
        if (task == null || !bool(task, "isMyTask")) {
            throw new Call.Refusal(400, "未参加该打卡营");
        }
        return task;
    }

    /** The clock record of the user (or of anyone, uid 0) for the day daysAgo, or null. */
    private static JsonObject record(Call c, long taskId, int uid, int daysAgo) {
        for (JsonElement e : c.state.table("clockRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "taskId", 0) == taskId && num(r, "uid", 0) == uid && num(r, "daysAgo", -1) == daysAgo) {
                return r;
            }
        }
        return null;
    }

    /** The learner's day of the call's dayId: {day 1.., daysAgo}, refused when it is not one of the camp's days. */
    private static int[] day(Call c, JsonObject task) {
        long taskId = (long) num(task, "id", 0);
        int day = (int) (c.longParam(0, "dayId") - taskId * 100);
        if (day < 1 || day > num(task, "learnCycle", 1)) {
            throw new Call.Refusal(400, "无效的打卡日");
        }
        return new int[]{day, beginDaysAgo(task, applied(c, task)) - day + 1};
    }

    /** GetPunchCardCalendar: the learner's days, each {id, day, status 1 clocked, isFixClock}. */
    private static Object calendar(Call c) {
        JsonObject task = myTask(c);
        long taskId = (long) num(task, "id", 0);
        int begin = beginDaysAgo(task, applied(c, task));
        JsonArray out = new JsonArray();
        for (int day = 1; day <= num(task, "learnCycle", 1); day++) {
            JsonObject r = record(c, taskId, c.uid(), begin - day + 1);
            JsonObject row = new JsonObject();
            row.addProperty("id", taskId * 100 + day);
            row.addProperty("day", midnight(begin - day + 1));
            row.addProperty("status", r != null ? 1 : 0);
            row.addProperty("isFixClock", r != null && bool(r, "fix") ? 1 : 0);
            out.add(row);
        }
        return out;
    }

    private static List<JsonObject> dayVideos(Call c, long taskId, int day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.table("clockVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (num(v, "taskId", 0) == taskId && num(v, "day", 0) == day) {
                out.add(v);
            }
        }
        return out;
    }

    private static int fixesLeft(Call c, JsonObject task) {
        int used = 0;
        for (JsonElement e : c.state.table("clockRecords")) {
            JsonObject r = e.getAsJsonObject();
            used += num(r, "taskId", 0) == num(task, "id", -1) && num(r, "uid", 0) == c.uid() && bool(r, "fix") ? 1 : 0;
        }
        return Math.max(0, (int) num(task, "fixChances", 0) - used);
    }

    /** GetPunchCardVideoList: the day's videos and the fix-clock chances left. */
    private static Object videoList(Call c) {
        JsonObject task = myTask(c);
        JsonArray videos = new JsonArray();
        for (JsonObject v : dayVideos(c, (long) num(task, "id", 0), day(c, task)[0])) {
            JsonObject video = v.deepCopy();
            video.addProperty("videoUrl", DownloadEndpoints.url(str(v, "videoUrl")));
            videos.add(video);
        }
        JsonObject out = new JsonObject();
        out.add("videoVoList", videos);
        out.addProperty("remainFixNum", fixesLeft(c, task));
        return out;
    }

    /** GetPunchCardTodayDynamic: who clocked the day, each with likes and whether this user may still like it. */
    private static Object dayFeed(Call c) {
        JsonObject task = myTask(c);
        long taskId = (long) num(task, "id", 0);
        int[] day = day(c, task);
        JsonArray records = c.state.table("clockRecords");
        JsonArray out = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (num(r, "taskId", 0) != taskId || num(r, "daysAgo", -1) != day[1]) {
                continue;
            }
            int uid = (int) num(r, "uid", 0);
            JsonObject user = c.state.find("users", "uid", uid);
            int likes = 0;
            boolean mine = false;
            for (JsonElement e : c.state.table("clockLikes")) {
                if (num(e.getAsJsonObject(), "sesId", 0) == i + 1) {
                    likes++;
                    mine |= num(e.getAsJsonObject(), "uid", 0) == c.uid();
                }
            }
            int days = 0;
            for (JsonElement e : records) {
                days += num(e.getAsJsonObject(), "taskId", 0) == taskId && num(e.getAsJsonObject(), "uid", 0) == uid ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", i + 1);
            row.addProperty("dayId", taskId * 100 + day[0]);
            row.addProperty("customerId", uid);
            row.addProperty("name", str(user, "nickName"));
            row.addProperty("headImg", str(user, "headImageUrl"));
            row.addProperty("duration", (int) num(r, "duration", 0) * 60);
            row.addProperty("createDate", (long) num(r, "createDate", midnight(day[1])));
            row.addProperty("likeNum", likes);
            row.addProperty("canLike", mine ? 2 : 1);
            row.addProperty("punchCardNum", days);
            out.add(row);
        }
        return out;
    }

    /** PunchCardLike: punchCardLikeVo {sesId, taskId}; true once per user and feed row. */
    private static Object like(Call c) {
        String vo = c.param("punchCardLikeVo");
        if (vo == null) {
            throw new Call.Refusal(400, "缺少参数: punchCardLikeVo");
        }
        int sesId = (int) num(com.google.gson.JsonParser.parseString(vo).getAsJsonObject(), "sesId", 0);
        if (sesId < 1 || sesId > c.state.table("clockRecords").size()) {
            throw new Call.Refusal(400, "打卡记录不存在");
        }
        for (JsonElement e : c.state.table("clockLikes")) {
            if (num(e.getAsJsonObject(), "sesId", 0) == sesId && num(e.getAsJsonObject(), "uid", 0) == c.uid()) {
                return false;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("sesId", sesId);
        row.addProperty("uid", c.uid());
        c.state.table("clockLikes").add(row);
        return true;
    }

    /**
     * GetPunchcardClock (today) / GetPunchcardFixClock (an earlier day, while chances are left): records the day with
     * the minutes the learner's synced watch records ("watchRecords", ep - sp seconds) hold for the day's videos.
     */
    private static Object clock(Call c, boolean fix) {
        JsonObject task = myTask(c);
        long taskId = (long) num(task, "id", 0);
        int[] day = day(c, task);
        if (fix ? day[1] <= 0 || fixesLeft(c, task) == 0 : day[1] != 0) {
            throw new Call.Refusal(400, fix ? "不能补这一天" : "只能打今天的卡");
        }
        if (record(c, taskId, c.uid(), day[1]) != null) {
            throw new Call.Refusal(400, "这一天已打卡");
        }
        long seconds = 0;
        for (JsonObject v : dayVideos(c, taskId, day[0])) {
            for (JsonElement e : c.state.table("watchRecords")) {
                JsonObject w = e.getAsJsonObject();
                if (num(w, "uid", 0) == c.uid() && num(w, "mediaId", -1) == num(v, "videoId", -2)) {
                    seconds += (long) (num(w, "ep", 0) - num(w, "sp", 0));
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("taskId", taskId);
        row.addProperty("uid", c.uid());
        row.addProperty("daysAgo", day[1]);
        row.addProperty("duration", (seconds + 59) / 60);
        row.addProperty("createDate", c.state.now());
        if (fix) {
            row.addProperty("fix", true);
        }
        c.state.table("clockRecords").add(row);
        return true;
    }

    /** CountDataRequest: the learner's clocked days and minutes, and the share of the camp's learners with fewer days. */
    private static Object shareData(Call c) {
        JsonObject task = myTask(c);
        long taskId = (long) num(task, "id", 0);
        Map<Integer, Integer> days = new LinkedHashMap<>();
        for (JsonElement e : c.state.table("clockApplies")) {
            if (num(e.getAsJsonObject(), "taskId", 0) == taskId) {
                days.put((int) num(e.getAsJsonObject(), "uid", 0), 0);
            }
        }
        int minutes = 0;
        for (JsonElement e : c.state.table("clockRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "taskId", 0) == taskId) {
                days.merge((int) num(r, "uid", 0), 1, Integer::sum);
                minutes += num(r, "uid", 0) == c.uid() ? (int) num(r, "duration", 0) : 0;
            }
        }
        int mine = days.getOrDefault(c.uid(), 0);
        int passed = 0;
        for (int d : days.values()) {
            passed += d < mine ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("punchCardNum", mine);
        out.addProperty("totalDuration", minutes);
        out.addProperty("percentage", (days.size() <= 1 ? 0 : passed * 100 / (days.size() - 1)) + "%");
        return out;
    }

    /** The learners of the task in rank order, each {customerId, name, headImg, dayNum, duration}. */
    private static List<JsonObject> ranking(Call c) {
        long taskId = c.longParam(0, "taskId");
        int timeType = c.intParam(3, "timeType");
        int dataType = c.intParam(2, "dataType");
        int window = timeType == 1 ? 1 : timeType == 2 ? 7 : Integer.MAX_VALUE;
        Map<Integer, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonElement e : c.state.table("clockRecords")) {
            JsonObject r = e.getAsJsonObject();
            if ((long) num(r, "taskId", 0) != taskId || num(r, "daysAgo", 0) >= window) {
                continue;
            }
            int uid = (int) num(r, "uid", 0);
            JsonObject row = byUser.get(uid);
            if (row == null) {
                JsonObject user = c.state.find("users", "uid", uid);
                row = new JsonObject();
                row.addProperty("customerId", uid);
                row.addProperty("name", str(user, "nickName"));
                row.addProperty("headImg", str(user, "headImageUrl"));
                row.addProperty("dayNum", 0);
                row.addProperty("duration", 0);
                byUser.put(uid, row);
            }
            row.addProperty("dayNum", row.get("dayNum").getAsInt() + 1);
            row.addProperty("duration", row.get("duration").getAsInt() + (int) num(r, "duration", 0));
        }
        String key = dataType == 1 ? "dayNum" : "duration";
        List<JsonObject> rows = new ArrayList<>(byUser.values());
        rows.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
        return rows;
    }

    /** RankListRequest: one page (pageNum, pageSize) of the ranking. */
    private static Object rankList(Call c) {
        int page = Math.max(1, c.intParam(1, "pageNum"));
        int size = Math.max(1, c.intParam(20, "pageSize"));
        List<JsonObject> rows = ranking(c);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** MyRankRequest: the user's place (1 = first), 0 when the user has no record in the window. */
    private static Object myRank(Call c) {
        List<JsonObject> rows = ranking(c);
        for (int i = 0; i < rows.size(); i++) {
            if (num(rows.get(i), "customerId", 0) == c.uid()) {
                return i + 1;
            }
        }
        return 0;
    }
}
