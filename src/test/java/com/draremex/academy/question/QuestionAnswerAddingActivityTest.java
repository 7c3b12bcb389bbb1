/*
 * Drives asking a question end to end: the list's ask button, the selection screen's textbook tab
 * and subject, then QuestionAnswerAddingActivity. setUp leaves the ask screen open with its send
 * button found, and each test fills it in, sends, and reads what StandInServer recorded. A picture
 * reaches the image fragment through a direct call to its onActivityResult with the result the
 * picker would return, so the picker screens are skipped. The first test then resumes the same
 * list controller to see the new question as a card.
 */
package com.draremex.academy.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.base.BaseImageAddFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.clickText;
import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Asking about a subject with text and a picture, from "my questions" through the selection screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerAddingActivityTest {

    /**
     * Kept as a controller, not just the activity, so a test can pause and resume the list after
     * sending.
     */
    private org.robolectric.android.controller.ActivityController<QuestionAnswerListActivity> list;
    private QuestionAnswerAddingActivity ask;
    /**
     * The header's "提交" view; its enabled state is what the send-rules test checks.
     */
    private View submit;

    /** From "my questions", taps 提问, the textbook tab and the subject 法规. */
    @Before
    public void setUp() throws ClassNotFoundException {
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
        list = Robolectric.buildActivity(QuestionAnswerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class)).setup();
        clickText(list.get().header, "提问");
        // The selection screen is launched from the intent that the 提问 tap started.
        QuestionSelectionActivity selection = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(10000));
        View root = selection.getWindow().getDecorView();
        AppTestSupport.tap(selection.findViewById(R.id.btn_textbook));
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "法规") != null, 10000));
        clickText(root, "法规");
        // The subject tap starts the ask screen, and its intent carries the textbook source that
        // the first test later finds on the server.
        ask = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        submit = findText(ask.header, "提交");
    }

    /**
     * Walks the whole copied table and keeps the last element, so it returns the most recent
     * question, or null when the table is empty.
     */
    private static JsonObject lastQuestion() {
        JsonObject last = null;
        for (JsonElement e : StandInServer.state().copy("questions")) {
            last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void textAndPictureReachTheServer() throws IOException {
        ((EditText) ask.findViewById(R.id.edt_content)).setText("横道图怎么画？");
        // A real JPEG in the app's cache, so the upload reads a file that exists.
        File picture = new File(ask.getCacheDir(), "q1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getAbsolutePath()));
        BaseImageAddFragment images = (BaseImageAddFragment) ask.getSupportFragmentManager().findFragmentById(R.id.layout_image);
        // Request code 1, result code 1004 and the "extra_result_items" list form the picker's
        // answer; the wait after this passes once the fragment holds this file's path first.
        images.onActivityResult(1, 1004, new Intent().putExtra("extra_result_items", picked));
        assertTrue(AppTestSupport.waitUntil(() -> images.getImageDatas().size() >= 1
                && picture.getAbsolutePath().equals(images.getImageDatas().get(0).path), 5000));

        // Counting before the tap makes the wait exact: it expects one new question, not just any
        // growth.
        int before = StandInServer.state().copy("questions").size();
        AppTestSupport.tap(submit);
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("questions").size() == before + 1, 10000));
        JsonObject question = lastQuestion().getAsJsonObject("questionVo");
        // Source type 3 and subject 33 are what the textbook tab and 法规 put in the intent, as
        // QuestionSelectionActivityTest checks.
        assertEquals(3, question.get("questionSourceType").getAsInt());
        assertEquals(33, question.get("subjectId").getAsInt());
        // The text part comes first and the picture part second in the content array.
        JsonObject text = question.getAsJsonArray("questionContentArray").get(0).getAsJsonObject();
        JsonObject image = question.getAsJsonArray("questionContentArray").get(1).getAsJsonObject();
        assertEquals("横道图怎么画？", text.get("content").getAsString());
        assertEquals("img", image.get("type").getAsString());
        // One picture gives exactly one upload.
        assertEquals(1, StandInServer.state().copy("uploads").size());

        // Pausing and resuming the list makes it show the new question, which the wait below
        // needs.
        list.pause().resume();
        View root = list.get().getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "横道图怎么画？") != null, 10000));
        View card = findText(root, "横道图怎么画？");
        // Climbs from the matching text to the enclosing QuestionView card so that the card's type
        // and subject views can be read.
        while (!(card instanceof QuestionView)) {
            card = (View) card.getParent();
        }
        assertEquals("教材", ((TextView) card.findViewById(R.id.txt_question_type)).getText().toString());
        assertNotNull("the card names its subject", findText(card.findViewById(R.id.layout_subject), "法规"));
    }

    @Test
    public void aPictureAloneCanBeSent() throws IOException {
        File picture = new File(ask.getCacheDir(), "q2.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // No text is typed in this test, so an enabled send button shows that a picture alone
            // is enough.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getAbsolutePath()));
        BaseImageAddFragment images = (BaseImageAddFragment) ask.getSupportFragmentManager().findFragmentById(R.id.layout_image);
        images.onActivityResult(1, 1004, new Intent().putExtra("extra_result_items", picked));
        assertTrue(AppTestSupport.waitUntil(submit::isEnabled, 5000));
        int before = StandInServer.state().copy("questions").size();
        AppTestSupport.tap(submit);
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("questions").size() == before + 1, 10000));
    }

    @Test
    public void sendStaysOffWhileEmptyAndOverThreeHundredCharacters() {
        EditText content = ask.findViewById(R.id.edt_content);
        // With empty content, send stays off.
        assertFalse(submit.isEnabled());
        content.setText("问");
        assertTrue(submit.isEnabled());
        StringBuilder tooLong = new StringBuilder();
        // At 301 characters send turns off again; a length of exactly 300 is not checked.
        for (int i = 0; i < 301; i++) {
            tooLong.append('问');
        }
        content.setText(tooLong);
        assertFalse(submit.isEnabled());
    }
}
