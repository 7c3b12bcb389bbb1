// Part of the stand-in backend (see StandInServer): the NPS survey endpoints (scene config, first question, pop record, first answer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.State.num;

/**
 * Paths are those of com.draremex.academy.network.URL (NPS_MODULE_*). Tables: "npsScenes"
 * ({categoryId, surveyScene, surveyId, maxPopTime}), "npsLimits" ({categoryId, totalMaxPop}),
 * "surveys" ({surveyId, url, question{id, surveyTitle, surveyTips, questionTitle,
 * surveyQuestionOptionResponseList[{id, optionName}]}}), and what the app sends: "npsPops"
 * ({uid, categoryId, surveyId}) and "npsAnswers" (the FirstAnswer JSON with the uid).
 * A user's pops left are the seeded caps less the pops recorded for that user.
 */
final class ViewsEndpoints {

    private ViewsEndpoints() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        // Replaces the plain scene list of Endpoints: this one counts the user's pops.
        routes.put("survey/v1/getSurveyScene.do", new StandInServer.Route(false, ViewsEndpoints::scenes));
        routes.put("survey/v1/getFirstQuestion.do", new StandInServer.Route(false, c -> {
            JsonObject survey = survey(c.state, c.intParam(0, "surveyId"));
            if (survey == null) {
                throw new Call.Refusal(400, "问卷不存在");
            }
            return survey;
        }));
        routes.put("survey/v1/savePopRecord.do", new StandInServer.Route(true, ViewsEndpoints::savePop));
        routes.put("survey/v1/saveNpsFirstAnswer.do", new StandInServer.Route(true, ViewsEndpoints::saveAnswer));
    }

    private static JsonObject survey(State state, long surveyId) {
        return state.find("surveys", "surveyId", surveyId);
    }

    /** Pops the user already had: of one survey, or of every survey (surveyId 0), in the category. */
    private static int pops(Call c, long categoryId, long surveyId) {
        if (c.user == null) {
            return 0;
        }
        int n = 0;
        for (JsonElement e : c.state.table("npsPops")) {
            JsonObject pop = e.getAsJsonObject();
            if (num(pop, "uid", 0) == c.uid() && num(pop, "categoryId", 0) == categoryId
                    && (surveyId == 0 || num(pop, "surveyId", 0) == surveyId)) {
                n++;
            }
        }
        return n;
    }

    /** NpsDialogConfigRequest: the category's scenes and caps, less the pops this user had. */
    private static Object scenes(Call c) {
        long categoryId = c.longParam(0, "categoryId");
        JsonArray scenes = new JsonArray();
        for (JsonElement e : c.state.table("npsScenes")) {
            JsonObject scene = e.getAsJsonObject();
            if (num(scene, "categoryId", 0) == 0 || num(scene, "categoryId", 0) == categoryId) {
                JsonObject left = scene.deepCopy();
                left.addProperty("maxPopTime", Math.max(0, (int) num(scene, "maxPopTime", 0)
                        - pops(c, categoryId, (long) num(scene, "surveyId", 0))));
                scenes.add(left);
            }
        }
        JsonObject limit = c.state.find("npsLimits", "categoryId", categoryId);
        JsonObject config = new JsonObject();
        config.addProperty("totalMaxPop", limit == null ? 0
                : Math.max(0, (int) num(limit, "totalMaxPop", 0) - pops(c, categoryId, 0)));
        config.add("surveySceneList", scenes);
        return config;
    }

    /** NpsDialogShowRequest: JSON {categoryId, surveyId}; records one pop of the survey. */
    private static Object savePop(Call c) {
        JsonObject vo = c.body == null ? null : new JsonParser().parse(c.body).getAsJsonObject();
        if (vo == null || survey(c.state, (long) num(vo, "surveyId", 0)) == null) {
            throw new Call.Refusal(400, "问卷不存在");
        }
        JsonObject pop = new JsonObject();
        pop.addProperty("uid", c.uid());
        pop.add("categoryId", vo.get("categoryId"));
        pop.add("surveyId", vo.get("surveyId"));
        c.state.table("npsPops").add(pop);
        return null;
    }

    /** NpsDialogScoreRequest: the FirstAnswer JSON; each answer must be an option of the survey's first question. */
    private static Object saveAnswer(Call c) {
        JsonObject answer = c.body == null ? null : new JsonParser().parse(c.body).getAsJsonObject();
        JsonObject survey = answer == null ? null : survey(c.state, (long) num(answer, "surveyId", 0));
        if (survey == null) {
            throw new Call.Refusal(400, "问卷不存在");
        }
        JsonObject question = survey.getAsJsonObject("question");
        if (num(question, "id", 0) != num(answer, "surveyQuestionId", -1)) {
            throw new Call.Refusal(400, "题目不存在");
        }
        JsonArray answers = answer.getAsJsonArray("questionAnswerRequestList");
        if (answers == null || answers.size() == 0) {
            throw new Call.Refusal(400, "请选择评分");
        }
        for (JsonElement a : answers) {
            boolean known = false;
            for (JsonElement o : question.getAsJsonArray("surveyQuestionOptionResponseList")) {
                known |= num(o.getAsJsonObject(), "id", 0) == num(a.getAsJsonObject(), "questionOptionId", -1);
            }
            if (!known) {
                throw new Call.Refusal(400, "选项不存在");
            }
        }
        answer.addProperty("uid", c.uid());
        c.state.table("npsAnswers").add(answer);
        return null;
    }
}
