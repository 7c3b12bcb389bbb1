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
 * subjectId, examQuestionTypeId, examQuestionType (the type's name), title, options [text...], examAnswer, analysis, difficultyLevel,
 * materialId (0 or none unless the question belongs to a material)}; "examMaterials" {examMaterialId, examMaterialTypeId,
 * examMaterialType (the type's name), title} the materials (case texts) their questions follow;
 * "examAnswers" {uid, examQuestionId, answer, correct, time, recordId} every answer a user gave;
 * "examRecords" {recordId, uid, subjectId, outlineId, textSourcese, total, right, totalTime, time}
 * each saved exam (a paper's also paperId, paperType, doneExamMode, score); "examFavorites" {uid,
 * examQuestionId, materialId}; "examPapers" {paperId, title, type, categoryId, subjectId, free,
 * adviseAnswerTime, questionIds, questionScore (1 unless given)}; "liveExams" {liveId, examQuestionId}.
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
        login(routes, "newexam/v1/getExamRecord.do", ExamEndpoints::newExamRecord);
        login(routes, "exam/v1/getStatistics.do", ExamEndpoints::questionStatistics);
        login(routes, "exam/v2/saveExamRecord.do", ExamEndpoints::saveRecord);
        login(routes, "exam/v2/getDayExam.do", ExamEndpoints::dayExams);
        login(routes, "exam/v1/addFavorite.do", c -> favorite(c, true));
        login(routes, "exam/v1/deleteFavorite.do", c -> favorite(c, false));
        login(routes, "exam/v1/addExamError.do", ExamEndpoints::reportError);
        login(routes, "exam/v1/getFavoriteOutlineTree.do", c -> pickedTree(c, favourites(c)));
        login(routes, "exam/v1/getFavoriteByOutline.do", c -> pickedExams(c, favourites(c)));
        login(routes, "exam/v1/getErrorOutlineTree.do", c -> pickedTree(c, wrongs(c)));
        login(routes, "exam/v1/getErrorByOutline.do", c -> card(c.state, c.uid(),
                picked(c, wrongs(c), c.intParam(0, "subjectId"), c.intParam(0, "outlineId")), 0, 0));
        login(routes, "exam/v1/deleteError.do", c -> removeWrongs(c, c.param("examQuestionId")));
        login(routes, "exam/v1/deleteErrorBatch.do", c -> removeWrongs(c, c.param("examIds")));
        login(routes, "exam/v2/getPapers.do", ExamEndpoints::papers);
        login(routes, "exam/v1/getChallengeStatistic.do", ExamEndpoints::challengeStatistic);
        login(routes, "exam/v1/record.do", ExamEndpoints::recordList);
        login(routes, "exam/v1/getExamRecord.do", ExamEndpoints::examRecord);
        login(routes, "exam/v1/getByVideo.do", ExamEndpoints::videoExams);
        login(routes, "exam/v1/getByLive.do", ExamEndpoints::liveExams);
        login(routes, "exam/v1/getExamIntelligent.do", ExamEndpoints::smartTest);
        login(routes, "outline/v1/showOutlinePage.do", ExamEndpoints::outlinesWithPage);
        login(routes, "outline/v1/getOutlinePage.do", ExamEndpoints::outlinePage);
        login(routes, "outline/v1/getOutlineExams.do", c -> {
            JsonArray exams = new JsonArray();
            for (JsonObject q : questions(c.state, 0, c.intParam(0, "outlineId"))) {
                exams.add(examVo(c.state, q));
            }
            JsonObject vo = new JsonObject();
            vo.add("examVos", exams);
            return vo;
        });
        login(routes, "exam/v2/getChallengeExams.do", ExamEndpoints::challengeExams);
        login(routes, "newexam/v1/getByPaperId.do", ExamEndpoints::paperAnswerCard);
        login(routes, "exam/v2/savePaperResult.do", ExamEndpoints::savePaper);
        login(routes, "newexam/v1/getPaperRecord.do", ExamEndpoints::paperRecord);
        login(routes, "exam/v1/getPaper.do", c -> paperVo(c, paper(c, c.intParam(0, "paperId"))));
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

    /** The material a question belongs to, or null. */
    private static JsonObject material(State state, JsonObject q) {
        return num(q, "materialId", 0) == 0 ? null : state.find("examMaterials", "examMaterialId", (int) num(q, "materialId", 0));
    }

    /** The user's latest answer to a question, or null. */
    private static JsonObject lastAnswer(State state, int uid, int questionId) {
        return lastAnswer(state, uid, questionId, Long.MAX_VALUE);
    }

    /** The user's latest answer to a question given before a time, or null. */
    private static JsonObject lastAnswer(State state, int uid, int questionId, long before) {
        JsonObject last = null;
        for (JsonElement e : state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid", 0) == uid && num(a, "examQuestionId", 0) == questionId && num(a, "time", 0) < before) {
                last = a;
            }
        }
        return last;
    }

    /** ExamOutlineStatisticVo of a set of questions for the user. */
    private static JsonObject statistic(State state, int uid, List<JsonObject> questions) {
        return statistic(state, uid, questions, Long.MAX_VALUE);
    }

    /** The same, counting only the answers given before a time. */
    private static JsonObject statistic(State state, int uid, List<JsonObject> questions, long before) {
        int done = 0;
        int right = 0;
        for (JsonObject q : questions) {
            JsonObject a = lastAnswer(state, uid, q.get("examQuestionId").getAsInt(), before);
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
        List<JsonObject> questions = questions(state, (int) num(outline, "subjectId", 0), id);
        JsonObject statistic = statistic(state, uid, questions);
        // An outline name in a report opens the outline page when it has an analysis or a video to show.
        boolean analysisOrVideo = false;
        for (JsonObject q : questions) {
            analysisOrVideo |= str(q, "analysis") != null;
        }
        for (JsonElement e : state.table("examOutlineVideos")) {
            analysisOrVideo |= outlineAndBelow(state, id).contains((int) num(e.getAsJsonObject(), "outlineId", 0));
        }
        statistic.addProperty("hasAnalysisOrVideo", analysisOrVideo);
        node.add("outlineStatisticVo", statistic);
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
        // The rate before today's answers, so the change is what today did to it.
        JsonObject before = statistic(c.state, c.uid(), all, today);
        vo.addProperty("correctRateChange", doneToday == 0 ? 0f : s.get("correctRate").getAsFloat() - before.get("correctRate").getAsFloat());
        int[] pastPapers = papersDone(c, subjectId, 1023);
        int[] simulations = papersDone(c, subjectId, 1025);
        vo.addProperty("lnztCount", pastPapers[0]);
        vo.addProperty("lnztDoneCount", pastPapers[1]);
        vo.addProperty("mncsCount", simulations[0]);
        vo.addProperty("mncsDoneCount", simulations[1]);
        List<Long> days = new ArrayList<>();
        for (JsonElement e : c.state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = c.state.find("examQuestions", "examQuestionId", (int) num(a, "examQuestionId", 0));
            long day = dayStart((long) num(a, "time", 0));
            if (num(a, "uid", 0) == c.uid() && num(a, "textSourcese", 0) == 109 && q != null
                    && num(q, "subjectId", 0) == subjectId && !days.contains(day)) {
                days.add(day);
            }
        }
        vo.addProperty("mrytDays", days.size());
        vo.addProperty("mrytTodayHasDone", days.contains(today));
        int best = 0;
        for (JsonElement e : ranking(c, subjectId, 0)) {
            best = e.getAsJsonObject().get("mySelf").getAsBoolean() ? e.getAsJsonObject().get("doneExamCount").getAsInt() : best;
        }
        vo.addProperty("ldtzBestRecord", best);
        return vo;
    }

    /** The category's papers of a type for the subject, and how many of them the user handed in. */
    private static int[] papersDone(Call c, int subjectId, int type) {
        int[] counts = new int[2];
        for (JsonElement e : c.state.table("examPapers")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "type", 0) != type || num(p, "subjectId", 0) != subjectId
                    || (c.param("categoryId") != null && num(p, "categoryId", 0) != c.intParam(0, "categoryId"))) {
                continue;
            }
            counts[0]++;
            for (JsonElement r : c.state.table("examRecords")) {
                JsonObject rec = r.getAsJsonObject();
                if (num(rec, "uid", 0) == c.uid() && num(rec, "paperId", 0) == num(p, "paperId", 0) && num(rec, "textStatus", 102) == 102) {
                    counts[1]++;
                    break;
                }
            }
        }
        return counts;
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
            // A material's questions are grouped under the material's type.
            JsonObject material = material(state, q);
            int type = material == null ? q.get("examQuestionTypeId").getAsInt() : material.get("examMaterialTypeId").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("examQuestionId", q.get("examQuestionId").getAsInt());
            item.addProperty("examQuestionTypeId", q.get("examQuestionTypeId").getAsInt());
            item.addProperty("materialId", material == null ? 0 : material.get("examMaterialId").getAsInt());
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

    /** ExamVo of one question in the older form: the question with its title, options and key; a material's question inside its material. */
    static JsonObject examVo(State state, JsonObject q) {
        JsonObject question = new JsonObject();
        question.addProperty("examQuestionId", q.get("examQuestionId").getAsInt());
        question.addProperty("examQuestionTypeId", q.get("examQuestionTypeId").getAsInt());
        question.addProperty("examQuestionType", str(q, "examQuestionType"));
        question.addProperty("subjectId", (int) num(q, "subjectId", 0));
        JsonObject subject = state.find("subjects", "subjectId", (int) num(q, "subjectId", 0));
        question.addProperty("subjectShortName", subject == null ? "" : str(subject, "subjectShortName"));
        question.add("titleArray", text(str(q, "title")));
        question.addProperty("examResult", str(q, "examAnswer"));
        JsonObject detail = detail(state, 0, q);
        question.add("optionVos", detail.getAsJsonObject("examQuestion").get("options"));
        question.add("outlineVo", detail.get("outlines"));
        JsonObject vo = new JsonObject();
        JsonObject material = material(state, q);
        if (material == null) {
            vo.add("examQuestionVo", question);
            return vo;
        }
        JsonObject m = new JsonObject();
        m.addProperty("examMaterialId", material.get("examMaterialId").getAsInt());
        m.addProperty("examMaterialType", str(material, "examMaterialType"));
        m.addProperty("examMaterialTypeId", material.get("examMaterialTypeId").getAsInt());
        m.addProperty("title", str(material, "title"));
        m.add("titleArray", text(str(material, "title")));
        JsonArray children = new JsonArray();
        children.add(question);
        m.add("examQuestionVos", children);
        vo.addProperty("isMaterial", true);
        vo.add("examMaterialVo", m);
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
            JsonObject d = detail(c.state, c.uid(), q);
            askedAbout(c, d, q.get("examQuestionId").getAsInt());
            out.add(d);
        }
        return out;
    }

    /**
     * The item's Q&A: qaCount, the questions asked about it (the QuestionEndpoints "questions" rows that record it
     * as examQuestionId, as its Q&A list finds them), and qa, the latest of them as the caller sees it.
     */
    private static void askedAbout(Call c, JsonObject d, int examQuestionId) {
        int count = 0;
        JsonObject latest = null;
        String latestAsked = "";
        for (JsonElement e : c.state.table("questions")) {
            JsonObject row = e.getAsJsonObject();
            String asked = str(row.getAsJsonObject("questionVo"), "createDate"); // yyyy-MM-dd HH:mm:ss
            if (num(row, "examQuestionId", -1) == examQuestionId) {
                count++;
                if (asked != null && asked.compareTo(latestAsked) >= 0) {
                    latest = row;
                    latestAsked = asked;
                }
            }
        }
        d.addProperty("qaCount", count);
        if (latest != null) {
            d.add("qa", QuestionEndpoints.view(c, latest));
        }
    }

    private static JsonObject detail(State state, int uid, JsonObject q) {
        int id = q.get("examQuestionId").getAsInt();
        JsonObject question = new JsonObject();
        question.add("examQuestionTitleArray", text(str(q, "title")));
        JsonObject material = material(state, q);
        if (material != null) {
            question.add("examMaterialTitleArray", text(str(material, "title")));
        }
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
        analysis.addProperty("doneCorrectRate", (doneBy == 0 ? 0 : rightBy * 100 / doneBy) + "%");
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
        JsonObject open = outlineId == 0 ? null : unfinishedRecord(c.state, c.uid(), subjectId, outlineId);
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
            row.addProperty("textSourcese", (int) num(save, "textSourcese", 0));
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
        return newReport(c, mark(c, save));
    }

    /** GetNewExamRecordRequest: recordId -> NewExamRecordVo, one of the user's records reported as its hand-in was, with its answer card. */
    private static Object newExamRecord(Call c) {
        JsonObject record = c.state.find("examRecords", "recordId", c.longParam(0, "recordId"));
        if (record == null || num(record, "uid", 0) != c.uid()) {
            throw new Call.Refusal(400, "记录不存在");
        }
        long recordId = (long) num(record, "recordId", 0);
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement e : c.state.table("examAnswers")) {
            JsonObject q = num(e.getAsJsonObject(), "recordId", 0) == recordId
                    ? c.state.find("examQuestions", "examQuestionId", (int) num(e.getAsJsonObject(), "examQuestionId", 0)) : null;
            if (q != null && !questions.contains(q)) {
                questions.add(q);
            }
        }
        if (num(record, "outlineId", 0) != 0) {
            questions = questions(c.state, (int) num(record, "subjectId", 0), (int) num(record, "outlineId", 0));
        }
        JsonObject vo = newReport(c, record);
        vo.add("answerCard", card(c.state, c.uid(), questions, recordId, (int) num(record, "totalTime", 0)));
        return vo;
    }

    /** NewExamRecordVo of a record: its report against every user's records of the same outline, the user's trend, the outline. */
    private static JsonObject newReport(Call c, JsonObject record) {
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

    /** SaveExamRecordRequest: the ExamRecordSaveVo as the JSON param examRecordSaveVo -> ExamReportVo. */
    private static Object saveRecord(Call c) {
        String json = c.param("examRecordSaveVo");
        return report(c, mark(c, JsonParser.parseString(json == null ? "{}" : json).getAsJsonObject()));
    }

    /** GetExamRecordRequest: recordId -> ExamRecordAnalysisVo, one of the user's records with its questions, answers and report. */
    private static Object examRecord(Call c) {
        JsonObject record = c.state.find("examRecords", "recordId", c.longParam(0, "recordId", "id"));
        if (record == null || num(record, "uid", 0) != c.uid()) {
            throw new Call.Refusal(400, "记录不存在");
        }
        JsonArray exams = new JsonArray();
        JsonArray answers = new JsonArray();
        for (JsonElement e : c.state.table("examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = num(a, "recordId", 0) == num(record, "recordId", 0)
                    ? c.state.find("examQuestions", "examQuestionId", (int) num(a, "examQuestionId", 0)) : null;
            if (q != null) {
                exams.add(examVo(c.state, q));
                JsonObject answer = new JsonObject();
                answer.addProperty("itemId", q.get("examQuestionId").getAsInt());
                answer.addProperty("examQuestionTypeId", q.get("examQuestionTypeId").getAsInt());
                answer.addProperty("answer", str(a, "answer"));
                answer.addProperty("isCorrect", bool(a, "correct"));
                answers.add(answer);
            }
        }
        int total = (int) num(record, "total", 0);
        JsonObject recordVo = new JsonObject();
        recordVo.addProperty("recordId", (long) num(record, "recordId", 0));
        recordVo.addProperty("doneTime", (int) num(record, "totalTime", 0));
        recordVo.addProperty("correctRate", total == 0 ? 0f : (float) num(record, "right", 0) / total);
        recordVo.addProperty("isFinished", num(record, "textStatus", 102) == 102);
        recordVo.addProperty("recordDate", String.valueOf((long) num(record, "time", 0)));
        recordVo.add("examRecordAnswerVos", answers);
        JsonObject vo = new JsonObject();
        vo.add("examRecordVo", recordVo);
        vo.add("examVos", exams);
        vo.add("reportVo", report(c, record));
        return vo;
    }

    /** ExamReportVo of a record: the right count and rates against other users' records of the same source, and the outlines it covers. */
    private static JsonObject report(Call c, JsonObject record) {
        int answered = (int) num(record, "answered", num(record, "total", 0));
        int right = (int) num(record, "right", 0);
        int beaten = 0;
        int others = 0;
        for (JsonElement e : c.state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "textSourcese", 0) == num(record, "textSourcese", 0) && num(r, "uid", 0) != c.uid()) {
                others++;
                beaten += num(r, "right", 0) < right ? 1 : 0;
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("doneExamCorrectCount", right);
        vo.addProperty("avgCorrectRate", answered == 0 ? 0 : right * 100 / answered);
        vo.addProperty("defeatRate", others == 0 ? 0f : (float) beaten / others);
        JsonObject outline = c.state.find("examOutlines", "outlineId", (int) num(record, "outlineId", 0));
        if (outline != null) {
            vo.add("outlineTreeVo", outlineNode(c.state, c.uid(), outline));
        } else {
            // Not an outline's practice (a video's, a live's, a smart test): the outlines its answers touched.
            List<Integer> touched = new ArrayList<>();
            for (JsonElement e : c.state.table("examAnswers")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = num(a, "recordId", 0) == num(record, "recordId", 0)
                        ? c.state.find("examQuestions", "examQuestionId", (int) num(a, "examQuestionId", 0)) : null;
                if (q != null && !touched.contains((int) num(q, "outlineId", 0))) {
                    touched.add((int) num(q, "outlineId", 0));
                }
            }
            JsonArray children = new JsonArray();
            for (int id : touched) {
                JsonObject o = c.state.find("examOutlines", "outlineId", id);
                if (o != null) {
                    children.add(outlineNode(c.state, c.uid(), o));
                }
            }
            JsonObject root = new JsonObject();
            root.addProperty("outlineId", 0);
            root.add("children", children);
            vo.add("outlineTreeVo", root);
        }
        return vo;
    }

    // ---------------------------------------------------------------- daily question

    private static final long DAY = 24L * 3600 * 1000;

    private static long day(Call c, String name) {
        String v = c.param(name);
        if (v == null) {
            return dayStart(c.state.now());
        }
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            return f.parse(v).getTime();
        } catch (java.text.ParseException e) {
            throw new Call.Refusal(400, "参数格式错误: " + name);
        }
    }

    /**
     * GetDayExamRequest: startDate, endDate (yyyy-MM-dd, none = today), categoryId, subjectId (0 = every
     * subject of the category) -> List<ExamDayVo>, one per day up to today and subject: that day's question
     * (the subject's questions in turn, one a day) with the user's answer of that day.
     */
    private static Object dayExams(Call c) {
        long today = dayStart(c.state.now());
        long from = day(c, "startDate");
        long to = Math.min(day(c, "endDate"), today);
        int categoryId = c.intParam(0, "categoryId");
        int subjectId = c.intParam(0, "subjectId");
        JsonArray out = new JsonArray();
        for (long d = from; d <= to; d += DAY) {
            long dayStart = dayStart(d);
            for (JsonElement e : c.state.table("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                int sid = subject.get("subjectId").getAsInt();
                if (num(subject, "categoryId", 0) != categoryId || (subjectId != 0 && sid != subjectId)) {
                    continue;
                }
                JsonObject vo = new JsonObject();
                vo.addProperty("date", String.valueOf(dayStart));
                vo.addProperty("subjectId", sid);
                vo.addProperty("subjectShortName", str(subject, "subjectShortName"));
                List<JsonObject> questions = questions(c.state, sid, 0);
                if (!questions.isEmpty()) {
                    JsonObject q = questions.get((int) ((dayStart / DAY) % questions.size()));
                    int qid = q.get("examQuestionId").getAsInt();
                    vo.add("examVo", examVo(c.state, q));
                    for (JsonElement a : c.state.table("examAnswers")) {
                        JsonObject row = a.getAsJsonObject();
                        if (num(row, "uid", 0) == c.uid() && num(row, "examQuestionId", 0) == qid
                                && num(row, "textSourcese", 0) == 109 && dayStart(num(row, "time", 0) == 0 ? 0 : (long) num(row, "time", 0)) == dayStart) {
                            vo.addProperty("finished", true);
                            vo.addProperty("correct", bool(row, "correct"));
                            vo.addProperty("answer", str(row, "answer"));
                        }
                    }
                }
                out.add(vo);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- favourites and wrong-question book

    private static List<Integer> favourites(Call c) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : c.state.table("examFavorites")) {
            if (num(e.getAsJsonObject(), "uid", 0) == c.uid()) {
                ids.add((int) num(e.getAsJsonObject(), "examQuestionId", 0));
            }
        }
        return ids;
    }

    /** The questions whose latest answer by the user is wrong, less those the user removed since. */
    private static List<Integer> wrongs(Call c) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : c.state.table("examQuestions")) {
            int qid = e.getAsJsonObject().get("examQuestionId").getAsInt();
            JsonObject a = lastAnswer(c.state, c.uid(), qid);
            if (a != null && !bool(a, "correct") && !bool(a, "removed")) {
                ids.add(qid);
            }
        }
        return ids;
    }

    /** RemoveWrongExamRequest / RemoveExamBatchRequest: takes questions (a comma list) out of the wrong-question book. */
    private static Object removeWrongs(Call c, String ids) {
        if (ids == null) {
            throw new Call.Refusal(400, "缺少试题");
        }
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject a = lastAnswer(c.state, c.uid(), Integer.parseInt(id.trim()));
                if (a != null) {
                    a.addProperty("removed", true);
                }
            }
        }
        return null;
    }

    /** The picked questions of a subject, under an outline (0 = all). */
    private static List<JsonObject> picked(Call c, List<Integer> ids, int subjectId, int outlineId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(c.state, subjectId, outlineId)) {
            if (ids.contains(q.get("examQuestionId").getAsInt())) {
                out.add(q);
            }
        }
        return out;
    }

    /** FavoriteListRequest / GetWrongListRequest: categoryId, subjectId -> the outline tree cut to the picked questions. */
    private static Object pickedTree(Call c, List<Integer> ids) {
        int subjectId = c.intParam(0, "subjectId");
        JsonObject root = new JsonObject();
        root.addProperty("outlineId", 0);
        root.add("children", pickedChildren(c, ids, subjectId, 0));
        return root;
    }

    private static JsonArray pickedChildren(Call c, List<Integer> ids, int subjectId, int parentId) {
        JsonArray children = new JsonArray();
        for (JsonElement e : c.state.table("examOutlines")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "parentId", 0) != parentId || num(o, "subjectId", 0) != subjectId) {
                continue;
            }
            int id = o.get("outlineId").getAsInt();
            List<JsonObject> qs = picked(c, ids, subjectId, id);
            if (qs.isEmpty()) {
                continue;
            }
            JsonObject node = new JsonObject();
            node.addProperty("outlineId", id);
            node.addProperty("outlineName", str(o, "outlineName"));
            node.addProperty("parentId", parentId);
            JsonArray examIds = new JsonArray();
            for (JsonObject q : qs) {
                examIds.add(q.get("examQuestionId").getAsInt());
            }
            node.add("examIds", examIds);
            JsonObject stat = new JsonObject();
            stat.addProperty("examCount", qs.size());
            node.add("outlineStatisticVo", stat);
            node.add("children", pickedChildren(c, ids, subjectId, id));
            children.add(node);
        }
        return children;
    }

    /** FavoriteExamRequest: categoryId, subjectId, outlineId -> ExamOutlineExamVo of the picked questions. */
    private static Object pickedExams(Call c, List<Integer> ids) {
        JsonArray exams = new JsonArray();
        for (JsonObject q : picked(c, ids, c.intParam(0, "subjectId"), c.intParam(0, "outlineId"))) {
            exams.add(examVo(c.state, q));
        }
        JsonObject vo = new JsonObject();
        vo.add("examVos", exams);
        return vo;
    }

    // ---------------------------------------------------------------- past papers and simulations

    /** A paper opens to a user when it is free or the user paid an order for goods of its category. */
    private static boolean hasAuthority(Call c, JsonObject paper) {
        if (bool(paper, "free")) {
            return true;
        }
        for (JsonElement e : c.state.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            int status = (int) num(order, "status", 0);
            JsonObject goods = c.state.find("goods", "goodsId", str(order, "goodsId"));
            if (num(order, "uid", 0) == c.uid() && (status == 1 || status == 11 || status == 12) && goods != null
                    && num(goods, "categoryId", 0) == num(paper, "categoryId", 0)) {
                return true;
            }
        }
        return false;
    }

    /** OEPapersRequest: categoryId, subjectId, type (1023 past papers, 1025 simulations) -> ExamPaperPracticeVo. */
    private static Object papers(Call c) {
        int categoryId = c.intParam(0, "categoryId");
        int subjectId = c.intParam(0, "subjectId");
        int type = c.intParam(0, "type");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.state.table("examPapers")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "categoryId", 0) != categoryId || num(p, "type", 0) != type
                    || (subjectId != 0 && num(p, "subjectId", 0) != subjectId)) {
                continue;
            }
            out.add(paperVo(c, p));
        }
        JsonObject practice = new JsonObject();
        practice.add("paperVos", out);
        return practice;
    }

    /** ExamPaperEntity of a paper for the user: its statistics and the user's latest record (unfinished to resume, finished to report). */
    private static JsonObject paperVo(Call c, JsonObject p) {
        JsonObject vo = new JsonObject();
        for (String k : new String[]{"paperId", "title", "categoryId", "subjectId", "year", "adviseAnswerTime", "starLevel", "createTime"}) {
            vo.add(k, p.get(k));
        }
        vo.addProperty("hasAuthority", hasAuthority(c, p));
        int doneBy = 0;
        float scores = 0;
        JsonObject mine = null;
        for (JsonElement r : c.state.table("examRecords")) {
            JsonObject rec = r.getAsJsonObject();
            if (num(rec, "paperId", 0) == num(p, "paperId", 0)) {
                doneBy++;
                scores += num(rec, "score", 0);
                mine = num(rec, "uid", 0) == c.uid() ? rec : mine;
            }
        }
        boolean finished = mine != null && num(mine, "textStatus", 102) == 102;
        JsonObject stat = new JsonObject();
        stat.addProperty("doneCustomerCount", doneBy);
        stat.addProperty("doneAvgScore", doneBy == 0 ? 0 : scores / doneBy);
        stat.addProperty("doneExamMode", mine == null ? -1 : (int) num(mine, "doneExamMode", 0));
        // ExamPaperRecordVo.PaperStatus: 0 undone (to resume), 4 marked.
        stat.addProperty("paperStatus", finished ? 4 : 0);
        stat.addProperty("iDoneCount", mine == null ? 0 : 1);
        stat.addProperty("score", mine == null ? 0 : num(mine, "score", 0));
        vo.add("paperStatisticVo", stat);
        vo.addProperty("recordStatus", finished);
        if (mine != null) {
            vo.addProperty("recordId", (long) num(mine, "recordId", 0));
        }
        return vo;
    }

    private static JsonObject paper(Call c, int paperId) {
        JsonObject p = c.state.find("examPapers", "paperId", paperId);
        if (p == null) {
            throw new Call.Refusal(400, "试卷不存在");
        }
        return p;
    }

    /** A paper without authority stays closed on the server too. */
    private static JsonObject openPaper(Call c, int paperId) {
        JsonObject p = paper(c, paperId);
        if (!hasAuthority(c, p)) {
            throw new Call.Refusal(403, "您没有该试卷的权限");
        }
        return p;
    }

    private static List<JsonObject> paperQuestions(State state, JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("questionIds")) {
            JsonObject q = state.find("examQuestions", "examQuestionId", id.getAsInt());
            if (q != null) {
                out.add(q);
            }
        }
        return out;
    }

    /** The user's latest record of a paper that was saved without being handed in, or null. */
    private static JsonObject unfinishedPaper(Call c, int paperId) {
        JsonObject found = null;
        for (JsonElement e : c.state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "uid", 0) == c.uid() && num(r, "paperId", 0) == paperId) {
                found = num(r, "textStatus", 102) == 101 ? r : null;
            }
        }
        return found;
    }

    /** NewExamPaperCardVo: the paper's questions in one category per question type, with the record's answers. */
    private static JsonObject paperCard(State state, int uid, JsonObject paper, JsonObject record) {
        JsonObject byType = card(state, uid, paperQuestions(state, paper), record == null ? 0 : (long) num(record, "recordId", 0), 0);
        JsonArray categories = new JsonArray();
        for (JsonElement e : byType.getAsJsonArray("examTypeQuestionVos")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject category = new JsonObject();
            category.addProperty("paperCategoryId", paper.get("paperId").getAsInt() * 100 + categories.size() + 1);
            category.add("paperCategoryTypeId", g.get("typeId"));
            category.add("examQuestionVos", g.get("examQuestionVos"));
            categories.add(category);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("paperId", paper.get("paperId").getAsInt());
        vo.addProperty("paperName", str(paper, "title"));
        vo.addProperty("adviseAnswerTime", (int) num(paper, "adviseAnswerTime", 0));
        vo.addProperty("examMode", record == null ? 1 : (int) num(record, "doneExamMode", 1));
        vo.addProperty("status", record == null ? 0 : (int) num(record, "textStatus", 101) == 102 ? 4 : 0);
        vo.addProperty("takeTotalTime", record == null ? 0 : (int) num(record, "totalTime", 0));
        JsonObject cardVo = new JsonObject();
        cardVo.addProperty("categoryId", (int) num(paper, "categoryId", 0));
        cardVo.add("paperVo", vo);
        cardVo.add("paperCategoryVos", categories);
        return cardVo;
    }

    /** GetNewExamByPaperIdRequest: categoryId, subjectId, paperId -> NewExamPaperCardVo; an unfinished record resumes. */
    private static Object paperAnswerCard(Call c) {
        JsonObject paper = openPaper(c, c.intParam(0, "paperId"));
        return paperCard(c.state, c.uid(), paper, unfinishedPaper(c, paper.get("paperId").getAsInt()));
    }

    /**
     * SavePaperResultRequest: a PaperResultSaveVo body -> NewPaperRecordVo. Each answer is marked against
     * the key and scores the paper's questionScore; isSubmit 0 keeps the record open to resume.
     */
    private static Object savePaper(Call c) {
        JsonObject body = JsonParser.parseString(c.body == null ? "{}" : c.body).getAsJsonObject();
        JsonObject paper = openPaper(c, (int) num(body, "paperId", 0));
        int paperId = paper.get("paperId").getAsInt();
        JsonObject open = unfinishedPaper(c, paperId);
        if (open != null) {
            // The app sends every answer again, so the open record gives way to the new one.
            c.state.table("examRecords").remove(open);
            JsonArray answers = c.state.table("examAnswers");
            for (int i = answers.size() - 1; i >= 0; i--) {
                if (num(answers.get(i).getAsJsonObject(), "recordId", 0) == num(open, "recordId", 0)) {
                    answers.remove(i);
                }
            }
        }
        JsonArray details = new JsonArray();
        if (body.has("paperCategoryResultSaveVos")) {
            for (JsonElement e : body.getAsJsonArray("paperCategoryResultSaveVos")) {
                JsonObject category = e.getAsJsonObject();
                if (category.has("examRecordSaveDetailVos")) {
                    details.addAll(category.getAsJsonArray("examRecordSaveDetailVos"));
                }
            }
        }
        JsonObject save = new JsonObject();
        save.addProperty("subjectId", (int) num(paper, "subjectId", 0));
        save.addProperty("textSourcese", 107);
        save.addProperty("textStatus", num(body, "isSubmit", 0) == 1 ? 102 : 101);
        save.addProperty("totalTime", (int) num(body, "finishingPaperTime", 0));
        save.add("examRecordSaveDetailVos", details);
        JsonObject record = mark(c, save);
        int questionScore = (int) num(paper, "questionScore", 1);
        record.addProperty("paperId", paperId);
        record.addProperty("paperType", (int) num(paper, "type", 0));
        record.addProperty("doneExamMode", (int) num(body, "doneExamMode", 1));
        record.addProperty("total", paperQuestions(c.state, paper).size());
        record.addProperty("score", record.get("right").getAsInt() * questionScore);
        return paperRecordVo(c, paper, record);
    }

    /** GetNewPaperRecordRequest: recordId -> NewPaperRecordVo of one of the user's paper records. */
    private static Object paperRecord(Call c) {
        JsonObject record = c.state.find("examRecords", "recordId", c.longParam(0, "recordId"));
        if (record == null || num(record, "uid", 0) != c.uid() || !record.has("paperId")) {
            throw new Call.Refusal(400, "记录不存在");
        }
        return paperRecordVo(c, paper(c, (int) num(record, "paperId", 0)), record);
    }

    /** NewPaperRecordVo: the answer card with the record's answers, the score report against every finished record of the paper, and the user's trend. */
    private static JsonObject paperRecordVo(Call c, JsonObject paper, JsonObject record) {
        float score = (float) num(record, "score", 0);
        int finished = 0;
        int beaten = 0;
        int rateSum = 0;
        float scoreSum = 0;
        JsonArray trend = new JsonArray();
        for (JsonElement e : c.state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "paperId", 0) != num(paper, "paperId", 0) || num(r, "textStatus", 102) != 102) {
                continue;
            }
            finished++;
            scoreSum += num(r, "score", 0);
            rateSum += num(r, "total", 0) == 0 ? 0 : (int) (num(r, "right", 0) * 100 / num(r, "total", 0));
            beaten += num(r, "score", 0) < score ? 1 : 0;
            if (num(r, "uid", 0) == c.uid()) {
                JsonObject t = new JsonObject();
                t.addProperty("no", trend.size() + 1);
                t.addProperty("date", (long) num(r, "time", 0));
                t.addProperty("number", num(r, "score", 0));
                trend.add(t);
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("paperScore", paperQuestions(c.state, paper).size() * (int) num(paper, "questionScore", 1));
        report.addProperty("customerScore", score);
        report.addProperty("objectiveScore", (int) score);
        report.addProperty("subjectiveScore", 0);
        report.addProperty("takeTotalTime", (int) num(record, "totalTime", 0));
        report.addProperty("avgScore", finished == 0 ? 0 : scoreSum / finished);
        report.addProperty("avgRightRate", finished == 0 ? 0 : rateSum / finished);
        report.addProperty("defeatRate", finished == 0 ? 0f : (float) beaten / finished);
        report.addProperty("checkStatus", 0);
        report.addProperty("checkService", false);
        JsonObject vo = new JsonObject();
        vo.add("answerCard", paperCard(c.state, c.uid(), paper, record));
        vo.add("recordReportVo", report);
        vo.add("trendVos", trend);
        return vo;
    }

    // ---------------------------------------------------------------- right-in-a-row challenge

    private static final int CHALLENGE = 102;
    private static final int CHALLENGE_PAGE = 10;

    /** Each user's best challenge run (right answers in a row) of the subject since a time, best first. */
    private static JsonArray ranking(Call c, int subjectId, long since) {
        Map<Integer, JsonObject> best = new LinkedHashMap<>();
        for (JsonElement e : c.state.table("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "textSourcese", 0) != CHALLENGE || num(r, "subjectId", 0) != subjectId || num(r, "time", 0) < since) {
                continue;
            }
            int uid = (int) num(r, "uid", 0);
            JsonObject b = best.get(uid);
            if (b == null || num(r, "right", 0) > num(b, "right", 0)
                    || (num(r, "right", 0) == num(b, "right", 0) && num(r, "totalTime", 0) < num(b, "totalTime", 0))) {
                best.put(uid, r);
            }
        }
        List<JsonObject> runs = new ArrayList<>(best.values());
        runs.sort((a, b) -> a.get("right").getAsInt() != b.get("right").getAsInt()
                ? b.get("right").getAsInt() - a.get("right").getAsInt() : a.get("totalTime").getAsInt() - b.get("totalTime").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject r : runs) {
            JsonObject user = c.state.find("users", "uid", (int) num(r, "uid", 0));
            JsonObject vo = new JsonObject();
            vo.addProperty("rank", out.size() + 1);
            vo.addProperty("nickName", user == null ? "" : str(user, "nickName"));
            vo.addProperty("avatar", user == null ? "" : str(user, "avatar"));
            vo.addProperty("doneExamCount", r.get("right").getAsInt());
            vo.addProperty("cost", r.get("totalTime").getAsInt());
            vo.addProperty("mySelf", num(r, "uid", 0) == c.uid());
            out.add(vo);
        }
        return out;
    }

    /** GetChallengeStaticRequest: categoryId, subjectId -> ExamChallengeStatisticVo (bests and day/all-time rankings). */
    private static Object challengeStatistic(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        JsonArray all = ranking(c, subjectId, 0);
        JsonObject vo = new JsonObject();
        vo.add("challengeRankVosByAll", all);
        vo.add("challengeRankVosByDay", ranking(c, subjectId, dayStart(c.state.now())));
        vo.addProperty("allBestRecord", all.size() == 0 ? 0 : all.get(0).getAsJsonObject().get("doneExamCount").getAsInt());
        int mine = 0;
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("mySelf").getAsBoolean()) {
                mine = e.getAsJsonObject().get("doneExamCount").getAsInt();
            }
        }
        vo.addProperty("myBestRecord", mine);
        return vo;
    }

    /** GetChallengeExamRequest: categoryId, subjectId, page (from 1) -> List<ExamVo>, the subject's questions a page at a time. */
    private static Object challengeExams(Call c) {
        List<JsonObject> qs = questions(c.state, c.intParam(0, "subjectId"), 0);
        int page = Math.max(1, c.intParam(1, "page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * CHALLENGE_PAGE; i < Math.min(qs.size(), page * CHALLENGE_PAGE); i++) {
            out.add(examVo(c.state, qs.get(i)));
        }
        return out;
    }

    // ---------------------------------------------------------------- exam-outline page

    /** OutlinesStatusRequest: a JSON body [outlineId...] -> List<OutlinesStatusVo>, showPage 1 where the outline has questions. */
    private static Object outlinesWithPage(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement id : JsonParser.parseString(c.body == null ? "[]" : c.body).getAsJsonArray()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("outlineId", id.getAsInt());
            vo.addProperty("showPage", questions(c.state, 0, id.getAsInt()).isEmpty() ? 0 : 1);
            out.add(vo);
        }
        return out;
    }

    /** OutlinePageRequest: outlineId -> OutlinePageVo (name, ability, question count, rates by year, videos with their authority, and their media where the user may watch). */
    private static Object outlinePage(Call c) {
        JsonObject outline = c.state.find("examOutlines", "outlineId", c.intParam(0, "outlineId"));
        if (outline == null) {
            throw new Call.Refusal(400, "考纲不存在");
        }
        int id = outline.get("outlineId").getAsInt();
        int subjectId = (int) num(outline, "subjectId", 0);
        JsonObject subject = c.state.find("subjects", "subjectId", subjectId);
        JsonObject stat = statistic(c.state, c.uid(), questions(c.state, subjectId, id));
        JsonObject vo = new JsonObject();
        vo.addProperty("outlineName", str(outline, "outlineName"));
        vo.addProperty("subjectId", subjectId);
        vo.addProperty("categoryId", subject == null ? 0 : (int) num(subject, "categoryId", 0));
        vo.addProperty("examCount", stat.get("examCount").getAsInt());
        vo.addProperty("abilityValue", Math.round(stat.get("correctRate").getAsFloat() * 100));
        JsonArray videos = new JsonArray();
        for (JsonElement e : c.state.table("examOutlineVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (num(v, "outlineId", 0) != id) {
                continue;
            }
            JsonObject video = new JsonObject();
            video.addProperty("videoId", (int) num(v, "videoId", 0));
            video.addProperty("videoName", str(v, "videoName"));
            video.addProperty("categoryId", (int) num(v, "categoryId", 0));
            video.addProperty("subjectId", (int) num(v, "subjectId", 0));
            video.addProperty("examYear", str(v, "examYear"));
            for (String media : new String[]{"videoUrl", "audioUrl"}) {
                if (v.has(media) && hasAuthority(c, v)) {
                    video.addProperty(media, DownloadEndpoints.url(str(v, media)));
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("startTime", (int) num(v, "startTime", 0));
            point.addProperty("endTime", (int) num(v, "endTime", 0));
            JsonArray points = new JsonArray();
            points.add(point);
            JsonObject item = new JsonObject();
            item.addProperty("outlineId", id);
            item.add("videoVo", video);
            item.add("outlineVideoTimePointVos", points);
            item.addProperty("hasAuthority", hasAuthority(c, v) ? 1 : 0);
            videos.add(item);
        }
        vo.add("videos", videos);
        // The points the outline's questions carried in each year's past paper of the subject, newest first.
        List<Integer> ids = new ArrayList<>();
        for (JsonObject q : questions(c.state, subjectId, id)) {
            ids.add(q.get("examQuestionId").getAsInt());
        }
        List<JsonObject> pastPapers = new ArrayList<>();
        for (JsonElement e : c.state.table("examPapers")) {
            if (num(e.getAsJsonObject(), "type", 0) == 1023 && num(e.getAsJsonObject(), "subjectId", 0) == subjectId) {
                pastPapers.add(e.getAsJsonObject());
            }
        }
        pastPapers.sort((a, b) -> (int) (num(b, "year", 0) - num(a, "year", 0)));
        JsonArray byYear = new JsonArray();
        for (JsonObject p : pastPapers) {
            int count = 0;
            for (JsonElement q : p.getAsJsonArray("questionIds")) {
                count += ids.contains(q.getAsInt()) ? 1 : 0;
            }
            JsonObject year = new JsonObject();
            year.addProperty("paperYear", str(p, "year"));
            year.addProperty("score", count * num(p, "questionScore", 1));
            byYear.add(year);
        }
        vo.add("questionStatistics", byYear);
        return vo;
    }

    /** GetExamByVideoIdRequest: videoId -> ExamOutlineExamVo, the questions of the outlines the video teaches. */
    private static Object videoExams(Call c) {
        int videoId = c.intParam(0, "videoId");
        JsonArray exams = new JsonArray();
        for (JsonElement e : c.state.table("examOutlineVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (num(v, "videoId", 0) == videoId) {
                for (JsonObject q : questions(c.state, 0, (int) num(v, "outlineId", 0))) {
                    exams.add(examVo(c.state, q));
                }
            }
        }
        JsonObject vo = new JsonObject();
        vo.add("examVos", exams);
        return vo;
    }

    /** GetExamByLiveIdRequest: liveId, subjectId -> ExamOutlineExamVo, the after-class questions set for the live ("liveExams" rows). */
    private static Object liveExams(Call c) {
        int liveId = c.intParam(0, "liveId");
        JsonArray exams = new JsonArray();
        for (JsonElement e : c.state.table("liveExams")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject q = num(row, "liveId", 0) == liveId
                    ? c.state.find("examQuestions", "examQuestionId", (int) num(row, "examQuestionId", 0)) : null;
            if (q != null) {
                exams.add(examVo(c.state, q));
            }
        }
        JsonObject vo = new JsonObject();
        vo.add("examVos", exams);
        return vo;
    }

    /**
     * GetIntelligentExamRequest: categoryId, subjectId -> ExamIntelligentVo, up to ten of the subject's
     * questions the user has not mastered (never done, or last answered wrong), with their statistics.
     */
    private static Object smartTest(Call c) {
        JsonArray exams = new JsonArray();
        JsonArray stats = new JsonArray();
        for (JsonObject q : questions(c.state, c.intParam(0, "subjectId"), 0)) {
            JsonObject a = lastAnswer(c.state, c.uid(), q.get("examQuestionId").getAsInt());
            if (exams.size() < 10 && (a == null || !bool(a, "correct"))) {
                exams.add(examVo(c.state, q));
                JsonObject stat = new JsonObject();
                stat.addProperty("examQuestionId", q.get("examQuestionId").getAsInt());
                stat.addProperty("favorite", isFavorite(c.state, c.uid(), q.get("examQuestionId").getAsInt()));
                stats.add(stat);
            }
        }
        JsonObject vo = new JsonObject();
        vo.add("examVos", exams);
        vo.add("examQuestionStatisticVos", stats);
        return vo;
    }

    // ---------------------------------------------------------------- exam history

    /**
     * GetExamRecordListRequest: categoryId, subjectId, status (101 unfinished, 102 finished), queryDate
     * -> ExamRecordResponseVo, the user's records of the subject, newest first, in one page.
     */
    private static Object recordList(Call c) {
        int subjectId = c.intParam(0, "subjectId");
        int status = c.intParam(102, "status");
        JsonArray out = new JsonArray();
        JsonArray records = c.state.table("examRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (num(r, "uid", 0) != c.uid() || num(r, "subjectId", 0) != subjectId || num(r, "textStatus", 102) != status) {
                continue;
            }
            int outlineId = (int) num(r, "outlineId", 0);
            JsonObject outline = c.state.find("examOutlines", "outlineId", outlineId);
            int total = (int) num(r, "total", 0);
            JsonObject stat = new JsonObject();
            stat.addProperty("recordId", (long) num(r, "recordId", 0));
            stat.addProperty("correctRate", total == 0 ? 0f : (float) num(r, "right", 0) / total);
            stat.addProperty("recordDate", String.valueOf((long) num(r, "time", 0)));
            stat.addProperty("isFinished", status == 102);
            stat.addProperty("score", (int) num(r, "right", 0));
            stat.addProperty("doneTime", (int) num(r, "totalTime", 0));
            JsonObject vo = new JsonObject();
            vo.addProperty("recordId", (long) num(r, "recordId", 0));
            vo.addProperty("realRecordId", (long) num(r, "recordId", 0));
            vo.addProperty("businessId", outlineId);
            vo.addProperty("subjectId", subjectId);
            vo.addProperty("textSourcese", (int) num(r, "textSourcese", 0));
            vo.addProperty("title", outline == null ? "" : str(outline, "outlineName"));
            JsonObject paper = r.has("paperId") ? c.state.find("examPapers", "paperId", (int) num(r, "paperId", 0)) : null;
            if (paper != null) {
                // A paper's record: the paper is its business, named by its title.
                vo.addProperty("businessId", paper.get("paperId").getAsInt());
                vo.addProperty("title", str(paper, "title"));
                vo.addProperty("paperType", (int) num(paper, "type", 0));
                vo.addProperty("doneExamMode", (int) num(r, "doneExamMode", 1));
            }
            vo.add("recordStatisticVo", stat);
            out.add(vo);
        }
        JsonObject vo = new JsonObject();
        vo.add("recordStatisticVos", out);
        vo.addProperty("hasNextPage", false);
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
