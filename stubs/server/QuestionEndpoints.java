// Part of the stand-in backend (see StandInServer): the Q&A part's endpoints (the Q&A service check, my questions,
// favourites, an exam item's questions, asking, likes, ratings, deleting, image upload, the "ask about" lists and
// the video or live a question came from, the exam item a question was asked about), each computed from the params
// and the state; and the uploaded pictures, served as raw bytes (uploads/<key>).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.State.num;
import static server.State.str;

/**
 * Tables: "questions" (uid, categoryId, examQuestionId + a QuestionAnswerVo row: questionVo, answerVo, detail),
 * "qaSupports" / "qaFavorites" ({uid, questionId}), "qaVideoRecords" / "qaExamRecords" (uid, categoryId + a
 * QuestionVideoRecord / QuestionExamRecord row; what the user watched ("watchRecords") and answered ("examAnswers")
 * adds to them) and "uploads" ({key, size, data: the bytes in Base64}). A goods row's "qaServiceTimes" is how many
 * questions its buyers may ask (absent: no Q&A service). A question's video or live is read from the lesson part's
 * "moduleVideos"/"modules" and the live part's "lives"; a question about a video keeps the video's id as
 * realQuestionSourceId (and the outline point it was asked at), so the video's Q&A list (VodEndpoints) finds it.
 */
final class QuestionEndpoints {

    static final int PAGE_SIZE = 10;

    /** The type tag of a question by its source type (1 video, 2 exam item, 3 textbook, 5 live), as the seed has them. */
    private static final String[] SOURCE_TYPE_NAMES = {"", "课程", "试题", "教材", "", "直播"};

    private QuestionEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        login(routes, "qa/v1/hasQaService.do", QuestionEndpoints::qaService);
        login(routes, "qa/v1/getMyQAList.do", c -> page(c, mine(c)));
        login(routes, "qa/v1/getMyFavoriteQAList.do", QuestionEndpoints::favourites);
        routes.put("qa/v1/getQAListByExam.do", new StandInServer.Route(false, QuestionEndpoints::byExam));
        login(routes, "qa/v2/askQuestion.do", QuestionEndpoints::ask);
        login(routes, "qa/v1/supportQA.do", c -> mark(c, "qaSupports", true));
        login(routes, "qa/v1/cancelSupportQA.do", c -> mark(c, "qaSupports", false));
        login(routes, "qa/v1/addQAFavorite.do", c -> mark(c, "qaFavorites", true));
        login(routes, "qa/v1/cancelQAFavorite.do", c -> mark(c, "qaFavorites", false));
        login(routes, "qa/v1/addQAApprasie.do", QuestionEndpoints::appraise);
        login(routes, "qa/v1/deleteQuestion.do", QuestionEndpoints::delete);
        login(routes, "upload/qiniu/uploadImg.do", QuestionEndpoints::upload);
        login(routes, "qa/v1/getCustomerSubjcets.do", QuestionEndpoints::subjects);
        login(routes, "qa/v1/videoOrLiveRecord.do", c -> records(c, "qaVideoRecords"));
        login(routes, "qa/v1/examQuestionRecord.do", c -> records(c, "qaExamRecords"));
        login(routes, "video/v1/getAccessibleVideoByIds.do", QuestionEndpoints::accessibleVideos);
        routes.put("live/v1/getById.do", new StandInServer.Route(false, QuestionEndpoints::liveById));
        login(routes, "qa/v1/getQAExamQuestion.do", c -> examItem(c, examItemOf(c, c.intParam(0, "questionId"))));
        login(routes, "exam/v1/getByExamQuestionId.do", c -> examItem(c, c.intParam(0, "examQuestionId")));
    }

    private static void login(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(true, h));
    }

    private static String categoryOf(Call c) {
        String cat = c.param("categoryId");
        return cat != null ? cat : str(c.user, "categoryId");
    }

    /** The goods of the user's paid orders (status 1, 11 or 12) in the category. */
    private static List<JsonObject> paidGoods(Call c, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            int status = (int) num(order, "status", 0);
            JsonObject g = c.state.find("goods", "goodsId", str(order, "goodsId"));
            if (num(order, "uid", 0) == c.uid() && (status == 1 || status == 11 || status == 12) && g != null
                    && categoryId.equals(str(g, "categoryId"))) {
                out.add(g);
            }
        }
        return out;
    }

    /** QAStatusRequest: type 1 nothing bought, 2 no Q&A service bought, 3 all questions used, else 0. */
    private static Object qaService(Call c) {
        String cat = categoryOf(c);
        List<JsonObject> goods = paidGoods(c, cat);
        int max = 0;
        for (JsonObject g : goods) {
            max += (int) num(g, "qaServiceTimes", 0);
        }
        int asked = 0;
        for (JsonObject q : rows(c)) {
            if (num(q, "uid", 0) == c.uid() && cat.equals(str(q, "categoryId"))) {
                asked++;
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("type", goods.isEmpty() ? 1 : max == 0 ? 2 : asked >= max ? 3 : 0);
        status.addProperty("maxServiceTimes", max);
        return status;
    }

    private static List<JsonObject> rows(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.table("questions")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The user's own questions of the category, newest first; isAnswered "1"/"0" keeps only (un)answered ones. */
    private static List<JsonObject> mine(Call c) {
        String cat = categoryOf(c);
        String answered = c.param("isAnswered");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows(c)) {
            boolean hasAnswer = q.has("answerVo") && q.get("answerVo").isJsonObject();
            if (num(q, "uid", 0) == c.uid() && cat.equals(str(q, "categoryId"))
                    && (answered == null || answered.equals(hasAnswer ? "1" : "0"))) {
                out.add(0, q);
            }
        }
        return out;
    }

    private static Object favourites(Call c) {
        String cat = categoryOf(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows(c)) {
            if (cat.equals(str(q, "categoryId")) && marked(c, "qaFavorites", id(q))) {
                out.add(q);
            }
        }
        return page(c, out);
    }

    private static Object byExam(Call c) {
        long examQuestionId = c.longParam(0, "examQuestionId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : rows(c)) {
            if ((long) num(q, "examQuestionId", -1) == examQuestionId) {
                out.add(q);
            }
        }
        return page(c, out);
    }

    private static int id(JsonObject q) {
        return (int) num(q.getAsJsonObject("questionVo"), "questionId", 0);
    }

    private static boolean marked(Call c, String table, int questionId) {
        for (JsonElement e : c.state.table(table)) {
            if (c.user != null && num(e.getAsJsonObject(), "uid", 0) == c.uid()
                    && num(e.getAsJsonObject(), "questionId", 0) == questionId) {
                return true;
            }
        }
        return false;
    }

    private static int count(Call c, String table, int questionId) {
        int n = 0;
        for (JsonElement e : c.state.table(table)) {
            if (num(e.getAsJsonObject(), "questionId", 0) == questionId) {
                n++;
            }
        }
        return n;
    }

    /** One page (pageNum, 10 a page) of QuestionAnswerVo rows as the app reads them, with the caller's view. */
    private static Object page(Call c, List<JsonObject> rows) {
        return page(c, rows, PAGE_SIZE);
    }

    static StandInServer.Page page(Call c, List<JsonObject> rows, int size) {
        int page = Math.max(1, c.intParam(1, "pageNum"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(view(c, rows.get(i)));
        }
        return new StandInServer.Page(out, rows.size(), size);
    }

    static JsonObject view(Call c, JsonObject row) {
        JsonObject qa = new JsonObject();
        JsonObject question = row.getAsJsonObject("questionVo").deepCopy();
        boolean own = c.user != null && num(row, "uid", 0) == c.uid();
        question.addProperty("myQuestion", own);
        question.addProperty("questionCreateBy", (int) num(row, "uid", 0));
        qa.add("questionVo", question);
        if (row.has("answerVo")) {
            qa.add("answerVo", row.get("answerVo"));
        }
        int id = id(row);
        JsonObject stats = new JsonObject();
        stats.addProperty("supportCustomerCount", count(c, "qaSupports", id));
        stats.addProperty("favoriteCustomerCount", count(c, "qaFavorites", id));
        stats.addProperty("isSupported", marked(c, "qaSupports", id));
        stats.addProperty("isFavorite", marked(c, "qaFavorites", id));
        qa.add("qaStatisticsVo", stats);
        if (row.has("detail")) {
            JsonArray detail = new JsonArray();
            for (JsonElement d : row.getAsJsonArray("detail")) {
                detail.add(view(c, d.getAsJsonObject()));
            }
            qa.add("detail", detail);
        }
        return qa;
    }

    private static JsonObject ownQuestion(Call c, int questionId) {
        for (JsonObject q : rows(c)) {
            if (id(q) == questionId) {
                if (num(q, "uid", 0) != c.uid()) {
                    throw new Call.Refusal(403, "不是您的提问");
                }
                return q;
            }
        }
        throw new Call.Refusal(404, "问题不存在");
    }

    /** The text, then each image of imgContent ({"name":"url",...}), as the question's content array. */
    private static JsonArray content(Call c) {
        JsonArray content = new JsonArray();
        String text = c.param("content");
        if (text != null) {
            content.add(part("text", text));
        }
        String images = c.param("imgContent");
        if (images != null) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(images).getAsJsonObject().entrySet()) {
                content.add(part("img", e.getValue().getAsString()));
            }
        }
        if (content.size() == 0) {
            throw new Call.Refusal(400, "问题内容不能为空");
        }
        return content;
    }

    private static JsonObject part(String type, String content) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("content", content);
        return p;
    }

    /**
     * QAQuestionAddingRequest: operationType 1 asks (checked against the Q&A service as hasQaService answers),
     * 2 edits an own question, 3 follows up an own answered question. Answers the QuestionVo.
     */
    private static Object ask(Call c) {
        int type = c.intParam(1, "operationType");
        JsonArray content = content(c);
        if (type == 2) {
            JsonObject q = ownQuestion(c, c.intParam(0, "questionId"));
            q.getAsJsonObject("questionVo").add("questionContentArray", content);
            return q.getAsJsonObject("questionVo");
        }
        int newId = 9000;
        for (JsonObject q : rows(c)) {
            newId = Math.max(newId, id(q));
            if (q.has("detail")) {
                for (JsonElement d : q.getAsJsonArray("detail")) {
                    newId = Math.max(newId, id(d.getAsJsonObject()));
                }
            }
        }
        JsonObject question = new JsonObject();
        question.addProperty("questionId", newId + 1);
        question.addProperty("categoryId", Integer.parseInt(str(c.user, "categoryId")));
        question.addProperty("questionSourceType", c.intParam(1, "questionSourceType"));
        question.addProperty("questionSourceId", c.intParam(0, "questionSourceId"));
        question.addProperty("subjectId", c.intParam(0, "helpId"));
        question.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.state.now()));
        question.add("questionContentArray", content);
        question.addProperty("myQuestion", true);
        question.addProperty("questionCreateBy", c.uid());
        JsonObject row = new JsonObject();
        row.addProperty("uid", c.uid());
        row.add("categoryId", question.get("categoryId"));
        row.add("questionVo", question);
        if (type == 3) {
            JsonObject parent = ownQuestion(c, c.intParam(0, "questionId"));
            JsonArray detail = parent.has("detail") ? parent.getAsJsonArray("detail") : new JsonArray();
            JsonObject last = detail.size() > 0 ? detail.get(detail.size() - 1).getAsJsonObject() : parent;
            if (!last.has("answerVo")) {
                throw new Call.Refusal(409, "上一个问题还未回答");
            }
            question.addProperty("furtherQuestion", true);
            detail.add(row);
            parent.add("detail", detail);
            return question;
        }
        if ((int) num((JsonObject) qaService(c), "type", 1) != 0) {
            throw new Call.Refusal(403, "没有可用的答疑服务");
        }
        int source = question.get("questionSourceId").getAsInt();
        int sourceType = question.get("questionSourceType").getAsInt();
        // The subject: the one asked about (helpId), else that of the exam item, the video's module or the live.
        int subjectId = c.intParam(0, "helpId");
        String subjectName = null;
        if (sourceType == 2) {
            row.addProperty("examQuestionId", source);
            question.addProperty("realQuestionSourceId", source);
            subjectId = (int) num(c.state.find("examQuestions", "examQuestionId", source), "subjectId", subjectId);
        }
        if (sourceType == 5) {
            for (JsonElement e : c.state.table("lives")) {
                JsonObject live = e.getAsJsonObject().getAsJsonObject("live");
                if (num(live, "liveId", -1) == source) {
                    subjectId = (int) num(live, "subjectId", subjectId);
                    subjectName = str(live, "subjectName");
                }
            }
        }
        if (sourceType == 1) {
            // The video list asks with the lesson's goodsCatalogVideoId, the selection tab with its videoId.
            JsonObject video = null;
            for (JsonElement e : c.state.table("moduleVideos")) {
                JsonObject v = e.getAsJsonObject();
                if (catalogVideoId(c.state, v) == source || (video == null && num(v, "videoId", -1) == source)) {
                    video = v;
                }
            }
            question.addProperty("realQuestionSourceId", video == null ? source : (int) num(video, "videoId", 0));
            row.addProperty("outlineId", c.intParam(0, "outlineId"));
            JsonObject module = video == null ? null : c.state.find("modules", "moduleId", str(video, "moduleId"));
            subjectId = (int) num(module, "subjectId", subjectId);
        }
        // Named as the user's bought goods name it (as the "ask about" subjects list shows it), else as the state does.
        for (JsonElement e : (JsonArray) subjects(c)) {
            if (subjectName == null && num(e.getAsJsonObject(), "subjectId", 0) == subjectId) {
                subjectName = str(e.getAsJsonObject(), "subjectShortName");
            }
        }
        question.addProperty("subjectId", subjectId);
        question.addProperty("subjectName", subjectName != null ? subjectName
                : str(subject(c.state, subjectId), "subjectShortName"));
        question.addProperty("questionSourceTypeName",
                sourceType > 0 && sourceType < SOURCE_TYPE_NAMES.length ? SOURCE_TYPE_NAMES[sourceType] : "");
        c.state.table("questions").add(row);
        return question;
    }

    /** supportQA / addQAFavorite add the user's mark once; the cancel paths drop it. */
    private static Object mark(Call c, String table, boolean add) {
        int questionId = c.intParam(0, "questionId");
        JsonArray marks = c.state.table(table);
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (num(m, "uid", 0) == c.uid() && num(m, "questionId", 0) == questionId) {
                if (add) {
                    return "ok";
                }
                marks.remove(i);
            }
        }
        if (add) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", c.uid());
            m.addProperty("questionId", questionId);
            marks.add(m);
        }
        return "ok";
    }

    /** QAAppraisalAddingRequest: the asker rates the answer of an own question (score 1-5) once. */
    private static Object appraise(Call c) {
        int answerId = c.intParam(0, "answerId");
        int score = c.intParam(0, "score");
        if (score < 1 || score > 5) {
            throw new Call.Refusal(400, "评分无效");
        }
        for (JsonObject q : rows(c)) {
            List<JsonObject> all = new ArrayList<>();
            all.add(q);
            if (q.has("detail")) {
                for (JsonElement d : q.getAsJsonArray("detail")) {
                    all.add(d.getAsJsonObject());
                }
            }
            for (JsonObject one : all) {
                JsonObject answer = one.has("answerVo") && one.get("answerVo").isJsonObject() ? one.getAsJsonObject("answerVo") : null;
                if (answer != null && num(answer, "answerId", 0) == answerId) {
                    if (num(q, "uid", 0) != c.uid() || num(answer, "answerScore", 0) > 0) {
                        throw new Call.Refusal(403, "不能评价");
                    }
                    answer.addProperty("answerScore", score);
                    answer.addProperty("appraisal", c.param("content"));
                    return "ok";
                }
            }
        }
        throw new Call.Refusal(404, "回答不存在");
    }

    /** DeleteQaRequest: an own question (or an own follow-up) goes. */
    private static Object delete(Call c) {
        int questionId = c.intParam(0, "questionId");
        JsonArray table = c.state.table("questions");
        for (int i = 0; i < table.size(); i++) {
            JsonObject q = table.get(i).getAsJsonObject();
            if (id(q) == questionId) {
                ownQuestion(c, questionId);
                table.remove(i);
                return "ok";
            }
            if (q.has("detail")) {
                JsonArray detail = q.getAsJsonArray("detail");
                for (int j = 0; j < detail.size(); j++) {
                    if (id(detail.get(j).getAsJsonObject()) == questionId && num(q, "uid", 0) == c.uid()) {
                        detail.remove(j);
                        return "ok";
                    }
                }
            }
        }
        throw new Call.Refusal(404, "问题不存在");
    }

    /** A lesson's id in its goods' catalog, as the module's lessons carry it: goodsCatalogId * 1000 + sequence. */
    private static long catalogVideoId(State state, JsonObject video) {
        JsonObject module = state.find("modules", "moduleId", str(video, "moduleId"));
        return (long) num(module, "goodsCatalogId", 0) * 1000 + (long) num(video, "sequence", 0);
    }

    /** Keeps an uploaded picture under its key; answers the address it is served at. */
    static String keep(State state, String key, byte[] bytes) {
        JsonObject u = new JsonObject();
        u.addProperty("key", key);
        u.addProperty("size", bytes.length);
        u.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        state.table("uploads").add(u);
        return StandInServer.baseUrl() + "uploads/" + key;
    }

    /** Answers a GET of uploads/<key> (the server's context "/uploads/") with the kept bytes, 404 for an unknown key. */
    static void serveUpload(HttpExchange ex, State state) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        JsonObject u = state == null ? null : state.find("uploads", "key", path.substring("uploads/".length()));
        if (u == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Base64.getDecoder().decode(str(u, "data"));
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** UploadImageQiniuRequest: each file is kept under a new key; answers the keys and the prefix they hang off. */
    private static Object upload(Call c) {
        if (c.files.isEmpty()) {
            throw new Call.Refusal(400, "没有文件");
        }
        JsonArray keys = new JsonArray();
        for (byte[] bytes : c.files.values()) {
            String key = c.param("fileType") + "/" + (c.state.table("uploads").size() + 1) + ".jpg";
            keep(c.state, key, bytes);
            keys.add(key);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("imagePre", StandInServer.baseUrl() + "uploads/");
        answer.add("imageList", keys);
        return answer;
    }

    /** GetCustomerSubjcetsRequest: the subjects of the goods the user bought in the category. */
    private static Object subjects(Call c) {
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonObject g : paidGoods(c, categoryOf(c))) {
            if (g.has("subjects")) {
                for (JsonElement s : g.getAsJsonArray("subjects")) {
                    JsonObject subject = new JsonObject();
                    subject.add("subjectId", s.getAsJsonObject().get("subjectId"));
                    subject.add("subjectShortName", s.getAsJsonObject().get("subjectShortName"));
                    subjects.put(str(subject, "subjectId"), subject);
                }
            }
        }
        JsonArray out = new JsonArray();
        subjects.values().forEach(out::add);
        return out;
    }

    /**
     * GetVideoOrLiveRecordRequest / GetExamQuestionRecordRequest: the user's latest records, newest first, limit rows:
     * the table's rows and those of what the user watched or answered, one a video, live or exam item.
     */
    private static Object records(Call c, String table) {
        String cat = categoryOf(c);
        int limit = c.intParam(20, "limit");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.state.table(table)) {
            all.add(e.getAsJsonObject());
        }
        all.addAll(table.equals("qaVideoRecords") ? watched(c) : answered(c));
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject r : all) {
            String key = str(r, "sourceType") + "/" + str(r, "sourceId") + "/" + str(r, "examId");
            JsonObject seen = latest.get(key);
            if (num(r, "uid", 0) == c.uid() && cat.equals(str(r, "categoryId"))
                    && (seen == null || num(seen, "recordTime", 0) < num(r, "recordTime", 0))) {
                latest.put(key, r);
            }
        }
        List<JsonObject> rows = new ArrayList<>(latest.values());
        rows.sort((a, b) -> Double.compare(num(b, "recordTime", 0), num(a, "recordTime", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.subList(0, Math.min(limit, rows.size()))) {
            JsonObject copy = r.deepCopy();
            copy.remove("uid");
            copy.remove("categoryId");
            out.add(copy);
        }
        return out;
    }

    /** The name and category of a subject: the "subjects" row, else a goods row that lists it. */
    private static JsonObject subject(State state, int subjectId) {
        JsonObject row = state.find("subjects", "subjectId", subjectId);
        if (row != null) {
            return row;
        }
        for (JsonElement e : state.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement s : g.has("subjects") ? g.getAsJsonArray("subjects") : new JsonArray()) {
                if (num(s.getAsJsonObject(), "subjectId", 0) == subjectId) {
                    JsonObject found = s.getAsJsonObject().deepCopy();
                    found.add("categoryId", g.get("categoryId"));
                    return found;
                }
            }
        }
        return new JsonObject();
    }

    /** A QuestionVideoRecord row of each synced watch record of the user: a lesson (media 2, 3) or a live (0, 1). */
    private static List<JsonObject> watched(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.table("watchRecords")) {
            JsonObject w = e.getAsJsonObject();
            int type = (int) num(w, "mediaType", -1);
            JsonObject r = new JsonObject();
            if (num(w, "uid", 0) != c.uid()) {
                continue;
            } else if (type == 2 || type == 3) {
                JsonObject video = c.state.find("moduleVideos", "videoId", (long) num(w, "mediaId", 0));
                JsonObject module = video == null ? null : c.state.find("modules", "moduleId", str(video, "moduleId"));
                JsonObject goods = module == null ? null : c.state.find("goods", "goodsId", str(module, "goodsId"));
                if (goods == null) {
                    continue;
                }
                r.addProperty("sourceType", 1);
                r.add("sourceId", video.get("videoId"));
                r.add("sourceName", video.get("videoName"));
                r.addProperty("subjectName", str(subject(c.state, (int) num(module, "subjectId", 0)), "subjectShortName"));
                r.add("categoryId", goods.get("categoryId"));
            } else if (type == 0 || type == 1) {
                JsonObject live = null;
                for (JsonElement l : c.state.table("lives")) {
                    JsonObject vo = l.getAsJsonObject().getAsJsonObject("live");
                    live = num(vo, "liveId", -1) == num(w, "mediaId", 0) ? vo : live;
                }
                if (live == null) {
                    continue;
                }
                r.addProperty("sourceType", 5);
                r.add("sourceId", live.get("liveId"));
                r.add("sourceName", live.get("liveName"));
                r.add("subjectName", live.get("subjectName"));
                r.add("categoryId", live.get("categoryId"));
            } else {
                continue;
            }
            r.addProperty("uid", c.uid());
            r.addProperty("recordTime", (long) Math.max(num(w, "et", 0), num(w, "st", 0)));
            out.add(r);
        }
        return out;
    }

    /** A QuestionExamRecord row of each answer the user gave. */
    private static List<JsonObject> answered(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = c.state.find("examQuestions", "examQuestionId", str(a, "examQuestionId"));
            if (q == null || num(a, "uid", 0) != c.uid()) {
                continue;
            }
            JsonObject outline = c.state.find("examOutlines", "outlineId", str(q, "outlineId"));
            JsonObject r = new JsonObject();
            r.addProperty("uid", c.uid());
            r.add("categoryId", subject(c.state, (int) num(q, "subjectId", 0)).get("categoryId"));
            r.add("examId", q.get("examQuestionId"));
            r.add("examTitle", q.get("title"));
            r.addProperty("outlineName", outline == null ? "" : str(outline, "outlineName"));
            r.addProperty("recordTime", (long) num(a, "time", 0));
            out.add(r);
        }
        return out;
    }

    /** The exam item a question of the user's category was asked about (source type 2). */
    private static int examItemOf(Call c, int questionId) {
        for (JsonObject q : rows(c)) {
            JsonObject vo = q.getAsJsonObject("questionVo");
            if (id(q) == questionId && num(vo, "questionSourceType", 0) == 2) {
                return (int) num(q, "examQuestionId", num(vo, "questionSourceId", 0));
            }
        }
        throw new Call.Refusal(404, "问题不存在");
    }

    /** GetQAExamQuestionRequest / GetByExamQuestionIdRequest: the ExamVo of an exam item. */
    private static Object examItem(Call c, int examQuestionId) {
        JsonObject q = c.state.find("examQuestions", "examQuestionId", examQuestionId);
        if (q == null) {
            throw new Call.Refusal(404, "试题不存在");
        }
        return ExamEndpoints.examVo(c.state, q);
    }

    /** GetVideoVoRequest: those of videoIds (comma separated; a lesson's videoId or catalog id) in a module of goods the user bought in the category, or trials. */
    private static Object accessibleVideos(Call c) {
        List<String> ids = Arrays.asList(String.valueOf(c.param("videoIds")).split(","));
        Set<String> bought = new HashSet<>();
        for (JsonObject g : paidGoods(c, categoryOf(c))) {
            bought.add(str(g, "goodsId"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("moduleVideos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject module = c.state.find("modules", "moduleId", str(v, "moduleId"));
            if ((ids.contains(str(v, "videoId")) || ids.contains(String.valueOf(catalogVideoId(c.state, v)))) && module != null
                    && (bought.contains(str(module, "goodsId")) || State.bool(v, "trial"))) {
                JsonObject video = v.deepCopy();
                video.add("subjectId", module.get("subjectId"));
                out.add(video);
            }
        }
        return out;
    }

    /** GetLiveVoRequest: the LiveVo of the "lives" row with this id. */
    private static Object liveById(Call c) {
        for (JsonElement e : c.state.table("lives")) {
            JsonObject live = e.getAsJsonObject().getAsJsonObject("live");
            if ((long) num(live, "liveId", -1) == c.longParam(0, "id")) {
                return LiveEndpoints.placed(c.state, live).deepCopy();
            }
        }
        throw new Call.Refusal(404, "直播不存在");
    }
}
