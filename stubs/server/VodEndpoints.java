// Part of the stand-in backend (see StandInServer): the recorded-lesson player's endpoints (exam points and Q&A under a
// video, watch-time upload), each computed from the params and the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.State.num;
import static server.State.str;

/**
 * Tables: "videoExamPoints" (videoId + an ExamPointQAListVo.DataBean row), "videoQuestions" (videoId, outlineId +
 * a QuestionAnswerVo row), "ridPrefixes" (prefixes handed out) and "watchRecords" (uploaded DurationRecordBean rows).
 */
final class VodEndpoints {

    private VodEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("goods/v1/findExamAndQuestionByVideoId.do", new StandInServer.Route(false, VodEndpoints::examPoints));
        routes.put("qa/v1/getQAListByVideo.do", new StandInServer.Route(false, VodEndpoints::videoQuestions));
        routes.put("duration/v1/getRidPrefix.do", new StandInServer.Route(false, VodEndpoints::ridPrefix));
        routes.put("duration/v1/syncWatchRecord.do", new StandInServer.Route(false, VodEndpoints::syncWatchRecord));
    }

    private static List<JsonObject> byVideo(Call c, String table) {
        long videoId = c.longParam(0, "videoId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.state.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if ((long) num(row, "videoId", -1) == videoId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** ExamAndQuestionRequest: the exam points of a video, in their start-time order as seeded. */
    private static Object examPoints(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject row : byVideo(c, "videoExamPoints")) {
            JsonObject point = row.deepCopy();
            point.remove("videoId");
            out.add(point);
        }
        return out;
    }

    /**
     * VodQAListRequest: the questions asked on a video (on one outline point when outlineId is not 0), one page: those
     * asked in the app (QuestionEndpoints' "questions" rows of source type 1 on the video), newest first, then the
     * table's.
     */
    private static Object videoQuestions(Call c) {
        int outlineId = c.intParam(0, "outlineId");
        long videoId = c.longParam(0, "videoId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.state.table("questions")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject vo = row.getAsJsonObject("questionVo");
            if (num(vo, "questionSourceType", 0) == 1 && (long) num(vo, "realQuestionSourceId", -1) == videoId
                    && (outlineId == 0 || (int) num(row, "outlineId", 0) == outlineId)) {
                rows.add(0, row);
            }
        }
        for (JsonObject row : byVideo(c, "videoQuestions")) {
            if (outlineId == 0 || (int) num(row, "outlineId", 0) == outlineId) {
                JsonObject qa = row.deepCopy();
                qa.remove("videoId");
                qa.remove("outlineId");
                rows.add(qa);
            }
        }
        return QuestionEndpoints.page(c, rows, Math.max(1, c.intParam(10, "pageSize")));
    }

    /** GetRidPrefixRequest: a new prefix for record ids, remembered so uploads can be checked against it. */
    private static Object ridPrefix(Call c) {
        JsonArray issued = c.state.table("ridPrefixes");
        String prefix = "r" + c.state.now() + "x" + issued.size();
        issued.add(prefix);
        return prefix;
    }

    /**
     * SyncWatchRecordRequest: data is a JSON array of records. A record whose rid carries a prefix this server gave
     * and that moved forward (ep > sp) is stored once; any other is refused. Both lists of rids are answered.
     */
    private static Object syncWatchRecord(Call c) {
        String data = c.param("data");
        if (data == null) {
            throw new Call.Refusal(400, "缺少参数: data");
        }
        JsonArray issued = c.state.table("ridPrefixes");
        JsonArray stored = c.state.table("watchRecords");
        JsonArray success = new JsonArray();
        JsonArray failure = new JsonArray();
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonObject record = e.getAsJsonObject();
            String rid = str(record, "rid");
            if (rid == null) {
                continue;
            }
            int cut = rid.lastIndexOf('_');
            boolean known = cut > 0 && issued.contains(new com.google.gson.JsonPrimitive(rid.substring(0, cut)));
            if (known && num(record, "ep", 0) > num(record, "sp", 0)) {
                if (c.state.find("watchRecords", "rid", rid) == null) {
                    stored.add(record);
                }
                success.add(rid);
            } else {
                failure.add(rid);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("successRids", success);
        answer.add("failureRids", failure);
        return answer;
    }
}
