// Part of the stand-in backend (see StandInServer): the exam part's endpoints (question-bank tab, chapter practice, answering and reports), each computed from the params and the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.State.bool;
import static server.State.num;
import static server.State.str;

/**
 * Tables: "subjects" (served by LiveEndpoints) name the subjects; "examOutlines" {outlineId, outlineName,
 * parentId, subjectId} form each subject's outline tree; "examQuestions" {examQuestionId, outlineId,
 * subjectId, examQuestionTypeId, title, options [text...], examAnswer, analysis, difficultyLevel};
 * "examAnswers" {uid, examQuestionId, answer, correct, time, recordId} every answer a user gave;
 * "examRecords" {recordId, uid, subjectId, outlineId, textSourcese, total, right, totalTime, time}
 * each saved exam; "examFavorites" {uid, examQuestionId, materialId}.
 */
final class ExamEndpoints {

    /** NewExamQuestionVo.answerQuestionStatus: 0 right, 1 wrong, 2 not done. */
    private static final int RIGHT = 0;
    private static final int WRONG = 1;
    private static final int NOT_DONE = 2;

    private ExamEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        login(routes, "exam/v1/getExamStatistics.do", ExamEndpoints::tabStatistics);
        login(routes, "exam/v3/getOutlineTree.do", ExamEndpoints::outlineTree);
        login(routes, "exam/v1/getExamProcessByOutlineId.do", ExamEndpoints::outlineProgress);
        login(routes, "newexam/v1/getByOutlineId.do", ExamEndpoints::outlineCard);
        login(routes, "newexam/v1/getExams.do", ExamEndpoints::examDetails);
        login(routes, "newexam/v1/saveExamRecord.do", ExamEndpoints::saveNewRecord);
        login(routes, "exam/v1/getStatistics.do", ExamEndpoints::questionStatistics);
        login(routes, "exam/v1/addFavorite.do", c -> favorite(c, true));
        login(routes, "exam/v1/deleteFavorite.do", c -> favorite(c, false));
        login(routes, "exam/v1/addExamError.do", ExamEndpoints::reportError);
    }

    private static void login(Map<String, StandInServer.Route> routes, String path, StandInServer.Handler h) {
        routes.put(path, new StandInServer.Route(true, h));
    }

    // ---------------------------------------------------------------- outlines and questions

    /** The outline and every outline below it. */
    private static List<Integer> outlineAndBelow(State state, int outlineId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(outlineId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonElement e : state.table("examOutlines")) {
                if (num(e.getAsJsonObject(), "parentId", 0) == ids.get(i)) {
                    ids.add(e.getAsJsonObject().get("outlineId").getAsInt());
                }
            }
        }
        return ids;
    }

    /** The subject's questions, or those under one outline (outlineId 0 = the whole subject). */
    private static List<JsonObject> questions(State state, int subjectId, int outlineId) {
        List<Integer> outlines = outlineId == 0 ? null : outlineAndBelow(state, outlineId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.table("examQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if ((subjectId == 0 || num(q, "subjectId", 0) == subjectId)
                    && (outlines == null || outlines.contains((int) num(q, "outlineId", 0)))) {
                out.add(q);
            }
        }
        return out;
    }

    /** The user's latest answer to a question, or null. */
    private static JsonObject lastAnswer(State state, int uid, int questionId) {
        JsonObject last = null;
        for (JsonElement e : state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid", 0) == uid && num(a, "examQuestionId", 0) == questionId) {
                last = a;
            }
        }
        return last;
    }

    /** ExamOutlineStatisticVo of a set of questions for the user. */
    private static JsonObject statistic(State state, int uid, List<JsonObject> questions) {
        int done = 0;
        int right = 0;
        for (JsonObject q : questions) {
            JsonObject a = lastAnswer(state, uid, q.get("examQuestionId").getAsInt());
            if (a != null) {
                done++;
                right += bool(a, "correct") ? 1 : 0;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("examCount", questions.size());
        s.addProperty("doneExamCount", done);
        s.addProperty("correctExamCount", right);
        s.addProperty("correctRate", done == 0 ? 0f : (float) right / done);
        return s;
    }

    /** ExamOutlineTreeVo of one outline with its children and statistics. */
    private static JsonObject outlineNode(State state, int uid, JsonObject outline) {
        int id = outline.get("outlineId").getAsInt();
        JsonObject node = new JsonObject();
        node.addProperty("outlineId", id);
        node.addProperty("outlineName", str(outline, "outlineName"));
        node.addProperty("parentId", (int) num(outline, "parentId", 0));
        node.add("outlineStatisticVo", statistic(state, uid, questions(state, (int) num(outline, "subjectId", 0), id)));
        JsonArray children = new JsonArray();
        for (JsonElement e : state.table("examOutlines")) {
            if (num(e.getAsJsonObject(), "parentId", 0) == id) {
                children.add(outlineNode(state, uid, e.getAsJsonObject()));
            }
        }
        node.add("children", children);
        return node;
    }

    // ---------------------------------------------------------------- question-bank tab

    /** GetExamStatisricsRequest: categoryId, subjectId -> ExamTabStatisticsVo. */
    private static Object tabStatistics(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        List<JsonObject> all = questions(c.state, subjectId, 0);
        JsonObject s = statistic(c.state, c.uid(), all);
        List<JsonObject> chapter = new ArrayList<>();
        for (JsonObject q : all) {
            if (num(q, "outlineId", 0) != 0) {
                chapter.add(q);
            }
        }
        JsonObject z = statistic(c.state, c.uid(), chapter);
        long today = dayStart(c.state.now());
        int doneToday = 0;
        for (JsonElement e : c.state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid", 0) == c.uid() && num(a, "time", 0) >= today) {
                doneToday++;
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("totalCount", all.size());
        vo.addProperty("doneExamCount", s.get("doneExamCount").getAsInt());
        vo.addProperty("correctRate", s.get("correctRate").getAsFloat());
        vo.addProperty("todayDoneQuestion", doneToday > 0);
        vo.addProperty("doneExamCountChange", doneToday);
        vo.addProperty("zjlxtotalNum", z.get("examCount").getAsInt());
        vo.addProperty("zjlxDoneNum", z.get("doneExamCount").getAsInt());
        vo.addProperty("zjlxCorrectRate", z.get("correctRate").getAsFloat());
        vo.addProperty("todayTimestamp", String.valueOf(c.state.now()));
        return vo;
    }

    // ---------------------------------------------------------------- chapter practice

    /** GetOutLineTreeRequest: categoryId, subjectId -> ExamOutlinePracticeVo (tree and the practice to continue). */
    private static Object outlineTree(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        JsonObject root = new JsonObject();
        root.addProperty("outlineId", 0);
        root.addProperty("outlineName", "");
        JsonArray children = new JsonArray();
        for (JsonElement e : c.state.table("examOutlines")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "parentId", 0) == 0 && num(o, "subjectId", 0) == subjectId) {
                children.add(outlineNode(c.state, c.uid(), o));
            }
        }
        root.add("children", children);
        JsonObject vo = new JsonObject();
        vo.add("outlineTreeVo", root);
        JsonObject open = unfinishedRecord(c.state, c.uid(), subjectId, 0);
        if (open != null) {
            JsonObject outline = c.state.find("examOutlines", "outlineId", (int) num(open, "outlineId", 0));
            JsonObject cont = new JsonObject();
            cont.addProperty("businessId", (long) num(open, "outlineId", 0));
            cont.addProperty("subjectId", subjectId);
            cont.addProperty("textSourcese", (int) num(open, "textSourcese", 101));
            cont.addProperty("title", outline == null ? "" : str(outline, "outlineName"));
            cont.addProperty("operateTitle", "继续做题");
            vo.add("continuePracticeVo", cont);
        }
        return vo;
    }

    /** GetExamProcessRequest: categoryId, subjectId, outlineId -> List<ExamProcessVo>, the outline then each part of it. */
    private static Object outlineProgress(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        JsonObject outline = c.state.find("examOutlines", "outlineId", c.intParam(0, "outlineId"));
        if (outline == null) {
            throw new Call.Refusal(400, "考纲不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        rows.add(outline);
        for (JsonElement e : c.state.table("examOutlines")) {
            if (num(e.getAsJsonObject(), "parentId", 0) == outline.get("outlineId").getAsInt()) {
                rows.add(e.getAsJsonObject());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject s = statistic(c.state, c.uid(), questions(c.state, subjectId, o.get("outlineId").getAsInt()));
            s.addProperty("outlineName", str(o, "outlineName"));
            s.remove("correctExamCount");
            out.add(s);
        }
        return out;
    }

    /** The user's latest record of the subject (and outline, unless 0) that left questions undone. */
    private static JsonObject unfinishedRecord(State state, int uid, int subjectId, int outlineId) {
        JsonObject found = null;
        for (JsonElement e : state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "uid", 0) == uid && num(r, "subjectId", 0) == subjectId
                    && (outlineId == 0 || num(r, "outlineId", 0) == outlineId)) {
                found = num(r, "textStatus", 102) == 101 ? r : null;
            }
        }
        return found;
    }

    /**
     * GetNewExamByOutLineIdRequest: categoryId, subjectId, outlineId -> NewOutLineCardVo, the outline's
     * questions grouped by type; an unfinished record's answers come back in it, so the practice resumes.
     */
    private static Object outlineCard(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        int outlineId = c.intParam(0, "outlineId");
        JsonObject open = unfinishedRecord(c.state, c.uid(), subjectId, outlineId);
        long recordId = open == null ? 0 : (long) num(open, "recordId", 0);
        return card(c.state, c.uid(), questions(c.state, subjectId, outlineId), recordId,
                open == null ? 0 : (int) num(open, "totalTime", 0));
    }

    private static JsonObject card(State state, int uid, List<JsonObject> questions, long recordId, int totalTime) {
        Map<Integer, JsonArray> byType = new LinkedHashMap<>();
        for (JsonObject q : questions) {
            int type = q.get("examQuestionTypeId").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("examQuestionId", q.get("examQuestionId").getAsInt());
            item.addProperty("examQuestionTypeId", type);
            item.addProperty("materialId", 0);
            JsonObject a = null;
            for (JsonElement e : state.table("examAnswers")) {
                JsonObject row = e.getAsJsonObject();
                if (recordId != 0 && num(row, "recordId", 0) == recordId
                        && num(row, "examQuestionId", 0) == q.get("examQuestionId").getAsInt()) {
                    a = row;
                }
            }
            item.addProperty("answerQuestionStatus", a == null ? NOT_DONE : bool(a, "correct") ? RIGHT : WRONG);
            if (a != null) {
                item.addProperty("customerAnswer", str(a, "answer"));
                item.addProperty("doneTime", (int) num(a, "doneTime", 0));
            }
            byType.computeIfAbsent(type, t -> new JsonArray()).add(item);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byType.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("typeId", e.getKey());
            g.add("examQuestionVos", e.getValue());
            groups.add(g);
        }
        JsonObject vo = new JsonObject();
        vo.add("examTypeQuestionVos", groups);
        vo.addProperty("recordId", recordId);
        vo.addProperty("takeTotalTime", totalTime);
        return vo;
    }

    private static JsonArray text(String s) {
        JsonArray a = new JsonArray();
        JsonObject t = new JsonObject();
        t.addProperty("type", "text");
        t.addProperty("content", s == null ? "" : s);
        a.add(t);
        return a;
    }

    /** GetNewExamsRequest: a NewExamVo body -> List<NewExamDetailVo>, one per asked question, in its order. */
    private static Object examDetails(Call c) {
        JsonObject body = JsonParser.parseString(c.body == null ? "{}" : c.body).getAsJsonObject();
        JsonArray out = new JsonArray();
        JsonArray asked = body.has("examQuestions") ? body.getAsJsonArray("examQuestions") : new JsonArray();
        for (JsonElement e : asked) {
            JsonObject q = c.state.find("examQuestions", "examQuestionId", (int) num(e.getAsJsonObject(), "questionId", 0));
            if (q == null) {
                throw new Call.Refusal(400, "试题不存在");
            }
            out.add(detail(c.state, c.uid(), q));
        }
        return out;
    }

    private static JsonObject detail(State state, int uid, JsonObject q) {
        int id = q.get("examQuestionId").getAsInt();
        JsonObject question = new JsonObject();
        question.add("examQuestionTitleArray", text(str(q, "title")));
        question.addProperty("examAnswer", str(q, "examAnswer"));
        JsonArray options = new JsonArray();
        JsonArray given = q.getAsJsonArray("options");
        for (int i = 0; given != null && i < given.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("optionName", String.valueOf((char) ('A' + i)));
            o.add("optionContentArray", text(given.get(i).getAsString()));
            options.add(o);
        }
        question.add("options", options);
        int doneBy = 0;
        int rightBy = 0;
        int mine = 0;
        int mineWrong = 0;
        for (JsonElement e : state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "examQuestionId", 0) == id) {
                doneBy++;
                rightBy += bool(a, "correct") ? 1 : 0;
                if (num(a, "uid", 0) == uid) {
                    mine++;
                    mineWrong += bool(a, "correct") ? 0 : 1;
                }
            }
        }
        JsonObject analysis = new JsonObject();
        analysis.add("analysisArray", text(str(q, "analysis")));
        analysis.addProperty("difficultyLevel", num(q, "difficultyLevel", 0));
        analysis.addProperty("doneCustomerCount", doneBy);
        analysis.addProperty("doneCorrectRate", doneBy == 0 ? "0" : String.valueOf(rightBy * 100 / doneBy));
        analysis.addProperty("customerDoneCount", mine);
        analysis.addProperty("customerErrorCount", mineWrong);
        JsonObject d = new JsonObject();
        d.add("examQuestion", question);
        d.add("examAnalysis", analysis);
        JsonArray outlines = new JsonArray();
        JsonObject outline = state.find("examOutlines", "outlineId", (int) num(q, "outlineId", 0));
        if (outline != null) {
            JsonObject o = new JsonObject();
            o.addProperty("outlineId", outline.get("outlineId").getAsInt());
            o.addProperty("outlineName", str(outline, "outlineName"));
            outlines.add(o);
        }
        d.add("outlines", outlines);
        d.addProperty("favorite", isFavorite(state, uid, id));
        d.addProperty("qaCount", 0);
        return d;
    }

    private static boolean isFavorite(State state, int uid, int questionId) {
        for (JsonElement e : state.table("examFavorites")) {
            JsonObject f = e.getAsJsonObject();
            if (num(f, "uid", 0) == uid && num(f, "examQuestionId", 0) == questionId) {
                return true;
            }
        }
        return false;
    }

    /** GetStatisticsRequest: ids (comma list) -> List<ExamQuestionStatisticVo> of the user. */
    private static Object questionStatistics(Call c) {
        String ids = c.param("ids", "examIds", "questionIds", "examQuestionIds");
        JsonArray out = new JsonArray();
        for (String s : ids == null ? new String[0] : ids.split(",")) {
            JsonObject q = s.trim().isEmpty() ? null : c.state.find("examQuestions", "examQuestionId", s.trim());
            if (q == null) {
                continue;
            }
            JsonObject d = detail(c.state, c.uid(), q);
            JsonObject a = d.getAsJsonObject("examAnalysis");
            JsonObject vo = new JsonObject();
            vo.addProperty("examQuestionId", q.get("examQuestionId").getAsInt());
            vo.add("analysisArray", a.get("analysisArray"));
            vo.add("doneCorrectRate", a.get("doneCorrectRate"));
            vo.add("doneCustomerCount", a.get("doneCustomerCount"));
            vo.addProperty("hardLevel", String.valueOf(num(q, "difficultyLevel", 0)));
            vo.add("iDoneCount", a.get("customerDoneCount"));
            vo.add("iDoneErrorCount", a.get("customerErrorCount"));
            vo.addProperty("favorite", d.get("favorite").getAsBoolean());
            JsonObject last = lastAnswer(c.state, c.uid(), q.get("examQuestionId").getAsInt());
            if (last != null) {
                vo.addProperty("lastResult", str(last, "answer"));
            }
            out.add(vo);
        }
        return out;
    }

    // ---------------------------------------------------------------- saving and reports

    /** Marks each answer against the question's key and stores it; returns {recordId, total, right}. */
    private static JsonObject mark(Call c, JsonObject save) {
        int subjectId = (int) num(save, "subjectId", 0);
        int outlineId = (int) num(save, "outlineId", 0);
        long recordId = 0;
        JsonObject open = unfinishedRecord(c.state, c.uid(), subjectId, outlineId);
        if (open != null) {
            recordId = (long) num(open, "recordId", 0);
            c.state.table("examRecords").remove(open);
        }
        if (recordId == 0) {
            recordId = 90000 + c.state.table("examRecords").size() + 1;
            while (c.state.find("examRecords", "recordId", recordId) != null) {
                recordId++;
            }
        }
        int right = 0;
        int answered = 0;
        JsonArray details = save.has("examRecordSaveDetailVos") ? save.getAsJsonArray("examRecordSaveDetailVos") : new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            int qid = (int) num(d, "itemId", 0);
            JsonObject q = c.state.find("examQuestions", "examQuestionId", qid);
            String answer = str(d, "answer");
            boolean correct = q != null && answer != null && !answer.isEmpty() && answer.equalsIgnoreCase(str(q, "examAnswer"));
            JsonObject row = new JsonObject();
            row.addProperty("uid", c.uid());
            row.addProperty("examQuestionId", qid);
            row.addProperty("answer", answer);
            row.addProperty("correct", correct);
            row.addProperty("doneTime", (int) num(d, "doneTime", 0));
            row.addProperty("time", c.state.now());
            row.addProperty("recordId", recordId);
            c.state.table("examAnswers").add(row);
            answered++;
            right += correct ? 1 : 0;
        }
        int total = outlineId == 0 ? answered : Math.max(answered, questions(c.state, subjectId, outlineId).size());
        JsonObject record = new JsonObject();
        record.addProperty("recordId", recordId);
        record.addProperty("uid", c.uid());
        record.addProperty("subjectId", subjectId);
        record.addProperty("outlineId", outlineId);
        record.addProperty("textSourcese", (int) num(save, "textSourcese", 0));
        record.addProperty("textStatus", (int) num(save, "textStatus", 102));
        record.addProperty("total", total);
        record.addProperty("right", right);
        record.addProperty("answered", answered);
        record.addProperty("totalTime", (int) num(save, "totalTime", 0));
        record.addProperty("time", c.state.now());
        c.state.table("examRecords").add(record);
        return record;
    }

    /** SaveNewExamRecordRequest: an ExamRecordSaveVo body -> NewExamRecordVo (report, trend and outline). */
    private static Object saveNewRecord(Call c) {
        JsonObject save = JsonParser.parseString(c.body == null ? "{}" : c.body).getAsJsonObject();
        JsonObject record = mark(c, save);
        int total = record.get("total").getAsInt();
        int right = record.get("right").getAsInt();
        JsonObject report = new JsonObject();
        report.addProperty("paperScore", total);
        report.addProperty("customerScore", right);
        report.addProperty("objectiveScore", right);
        report.addProperty("takeTotalTime", record.get("totalTime").getAsInt());
        // Rates and the defeat rate over every user's records of the same outline.
        int others = 0;
        int beaten = 0;
        int rateSum = 0;
        float scoreSum = 0;
        JsonArray trend = new JsonArray();
        for (JsonElement e : c.state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "outlineId", 0) != num(record, "outlineId", 0) || num(r, "subjectId", 0) != num(record, "subjectId", 0)) {
                continue;
            }
            int rt = (int) num(r, "total", 0);
            int rr = (int) num(r, "right", 0);
            rateSum += rt == 0 ? 0 : rr * 100 / rt;
            scoreSum += rr;
            others++;
            beaten += rr < right ? 1 : 0;
            if (num(r, "uid", 0) == c.uid()) {
                JsonObject t = new JsonObject();
                t.addProperty("no", trend.size() + 1);
                t.addProperty("date", (long) num(r, "time", 0));
                t.addProperty("number", rt == 0 ? 0 : rr * 100.0 / rt);
                trend.add(t);
            }
        }
        report.addProperty("avgRightRate", others == 0 ? 0 : rateSum / others);
        report.addProperty("avgScore", others == 0 ? 0 : scoreSum / others);
        report.addProperty("defeatRate", others == 0 ? 0f : (float) beaten / others);
        JsonObject vo = new JsonObject();
        vo.add("recordReportVo", report);
        vo.add("trendVos", trend);
        JsonObject outline = c.state.find("examOutlines", "outlineId", (int) num(record, "outlineId", 0));
        if (outline != null) {
            vo.add("outlineTreeVo", outlineNode(c.state, c.uid(), outline));
        }
        return vo;
    }

    // ---------------------------------------------------------------- per-question actions

    /** Add/DeleteExamFavoriteRequest: a question (and its material) into or out of the user's favourites. */
    private static Object favorite(Call c, boolean add) {
        int qid = c.intParam(0, "examQuestionId", "questionId", "itemId", "id");
        if (c.state.find("examQuestions", "examQuestionId", qid) == null) {
            throw new Call.Refusal(400, "试题不存在");
        }
        JsonArray favorites = c.state.table("examFavorites");
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JsonObject f = favorites.get(i).getAsJsonObject();
            if (num(f, "uid", 0) == c.uid() && num(f, "examQuestionId", 0) == qid) {
                favorites.remove(i);
            }
        }
        if (add) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", c.uid());
            f.addProperty("examQuestionId", qid);
            f.addProperty("materialId", c.intParam(0, "materialId", "materiaId"));
            f.addProperty("time", c.state.now());
            favorites.add(f);
        }
        return null;
    }

    /** ReportExamErrorRequest: the question, the error type and a description, kept for the editors. */
    private static Object reportError(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", c.uid());
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            if (!p.getKey().equals("sk")) {
                row.addProperty(p.getKey(), p.getValue());
            }
        }
        c.state.table("examErrors").add(row);
        return null;
    }

    static long dayStart(long millis) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
