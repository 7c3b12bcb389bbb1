/*
 * Runs a live answer card from push message to kept question. One answer by another viewer is
 * stored on the server, a quiz timed a few seconds ahead is delivered to the app's push receiver,
 * and the card in the live room is watched. The card counts down, switches to the room's
 * statistics, and its keep button adds the question to the server's favourites. The server tables
 * are read and written through StandInServer's shared state.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.live.LiveActivity;
import com.draremex.academy.live.LiveActivityTest;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The live answer card as the live room shows it: a quiz left unanswered runs out, then shows how the room answered, and can be kept. */
@RunWith(RobolectricTestRunner.class)
public class AnswerCardViewTest {

    @Test
    public void anUnansweredQuizRunsOutThenShowsTheRoomsAnswersAndCanBeKept() throws Exception {
        AppTestSupport.pointAppAtServer();
        // Another viewer of the live has already answered B.
        com.google.gson.JsonObject other = new com.google.gson.JsonObject();
        // The other viewer's exam record; recordId 97201 links it to the answer added below.
        other.addProperty("recordId", 97201);
        other.addProperty("uid", 10002);
        other.addProperty("subjectId", 9101);
        other.addProperty("outlineId", 7101);
        other.addProperty("textSourcese", 99);
        other.addProperty("textStatus", 102);
        StandInServer.state().table("examRecords").add(other);
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.addProperty("uid", 10002);
        answer.addProperty("examQuestionId", 81001);
        answer.addProperty("answer", "B");
        answer.addProperty("correct", false);
        answer.addProperty("recordId", 97201);
        answer.addProperty("textSourcese", 99);
        StandInServer.state().table("examAnswers").add(answer);
        // Logs in, opens the live tab and joins the room, so the card view exists before the push
        // arrives.
        LiveActivity room = LiveActivityTest.joinGensee(
                LiveTabFragmentTest.openLiveTab((HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123")));
        // The quiz starts three seconds from now, so its countdown always passes the point where the statistics are fetched.
        long start = System.currentTimeMillis() + SharedSession.getInstance().getTimeOffset() + 3000;
        String quiz = "{\"data\":{\"examQuestionId\":81001,\"examQuestionTypeId\":1115,\"examQuestionAnswer\":\"A\",\"liveId\":7101,"
                + "\"subjectId\":9101,\"questionStartTime\":" + start + ",\"timeout\":\"2\",\"statisticClientWait\":2,"
                + "\"statisticServiceTime\":1,\"examQuestionOptions\":[{\"optionName\":\"A\"},{\"optionName\":\"B\"}]}}";
        // The quiz is delivered by calling the app's push receiver directly, with the message JSON
        // in the intent's extra.
        new com.draremex.app.android.DraremexAcademy.h4.JPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", quiz));
        View card = room.findViewById(R.id.live_answer_card);
        assertTrue(AppTestSupport.waitUntil(() -> card.getVisibility() == View.VISIBLE, 2000));
        View keep = card.findViewById(R.id.collect);
        // The count button is shown while the quiz is still open.
        assertEquals(View.VISIBLE, card.findViewById(R.id.count_button).getVisibility());

        // About five seconds to answer, two more for the statistics: the room's one answer was B.
        assertTrue(AppTestSupport.waitUntil(() -> keep.getVisibility() == View.VISIBLE, 20000));
        // Once the statistics are shown the count button is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.count_button).getVisibility());
        ViewGroup options = card.findViewById(R.id.ll_item_wrapper);
        // Child 1 is option B; the room's only answer was B, so it must show 100%.
        assertNotNull(ExamChapterListActivityTest.findText(options.getChildAt(1), "100%"));

        AppTestSupport.tap(keep);
        assertTrue(AppTestSupport.waitUntil(() -> {
            // Polls the server's favourites for question 81001, because keeping is sent
            // asynchronously.
            for (JsonElement e : StandInServer.state().copy("examFavorites")) {
                if (e.getAsJsonObject().get("examQuestionId").getAsInt() == 81001) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }
}
