package com.draremex.academy.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.common.CommonStart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Asking about a subject with text and a picture, as the selection screen opens the ask screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerAddingActivityTest {

    private QuestionAnswerAddingActivity ask;
    private View submit;

    @Before
    public void setUp() throws ClassNotFoundException {
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
        QuestionSelectionActivity selection = Robolectric.buildActivity(QuestionSelectionActivity.class).setup().get();
        CommonStart.toQuestionAddActivity(selection, -1, 1, 9, 3, "31", "实务", null, null, 0, 121);
        ask = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(1000));
        submit = findText(ask.header, "提交");
    }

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
        File picture = new File(ask.getCacheDir(), "q1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getAbsolutePath()));
        BaseImageAddFragment images = (BaseImageAddFragment) ask.getSupportFragmentManager().findFragmentById(R.id.layout_image);
        images.onActivityResult(1, 1004, new Intent().putExtra("extra_result_items", picked));
        assertTrue(AppTestSupport.waitUntil(() -> images.getImageDatas().size() >= 1
                && picture.getAbsolutePath().equals(images.getImageDatas().get(0).path), 5000));

        int before = StandInServer.state().copy("questions").size();
        AppTestSupport.tap(submit);
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("questions").size() == before + 1, 10000));
        JsonObject question = lastQuestion().getAsJsonObject("questionVo");
        assertEquals(3, question.get("questionSourceType").getAsInt());
        assertEquals(31, question.get("subjectId").getAsInt());
        JsonObject text = question.getAsJsonArray("questionContentArray").get(0).getAsJsonObject();
        JsonObject image = question.getAsJsonArray("questionContentArray").get(1).getAsJsonObject();
        assertEquals("横道图怎么画？", text.get("content").getAsString());
        assertEquals("img", image.get("type").getAsString());
        assertEquals(1, StandInServer.state().copy("uploads").size());
    }

    @Test
    public void sendStaysOffWhileEmptyAndOverThreeHundredCharacters() {
        EditText content = ask.findViewById(R.id.edt_content);
        assertFalse(submit.isEnabled());
        content.setText("问");
        assertTrue(submit.isEnabled());
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 301; i++) {
            tooLong.append('问');
        }
        content.setText(tooLong);
        assertFalse(submit.isEnabled());
    }
}
