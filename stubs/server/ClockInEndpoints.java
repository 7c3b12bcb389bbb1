// Part of the stand-in backend (see StandInServer): the clock-in part's ranking endpoints (clockin/common/URL.java),
// computed from the clock records in the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.State.num;
import static server.State.str;

/**
 * Table "clockRecords": {taskId, uid, daysAgo, duration}, one row a clocked day (daysAgo 0 = today, duration in
 * minutes). timeType 1 counts today, 2 the last 7 days, 3 every day; dataType 1 ranks by clocked days, 2 by minutes.
 */
final class ClockInEndpoints {

    private ClockInEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("punchcard/rankingList.do", new StandInServer.Route(true, ClockInEndpoints::rankList));
        routes.put("punchcard/ranking.do", new StandInServer.Route(true, ClockInEndpoints::myRank));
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
