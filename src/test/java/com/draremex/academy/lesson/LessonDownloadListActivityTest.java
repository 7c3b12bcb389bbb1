/*
 * Checks that lecture notes are mailed only to a well-formed address. The test logs in, builds the
 * lesson list for module 6101 and waits for its module detail. It then follows the download row to
 * LessonDownloadListActivity and works the email popup, which it reads from the activity's private
 * mPopupWindow field by reflection. The server's mails collection then shows what, if anything,
 * was sent.
 */
package com.draremex.academy.lesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.GoodsModuleVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lecture notes of a recorded module, chosen and mailed; an empty or malformed address is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloadListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void mailsTheChosenNotesToAWellFormedAddressOnly() throws Exception {
        // Used only for its login; the Home it returns is not needed here.
        LessonFragmentTest.homeAt("13800000051");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(
                "{\"moduleId\":6101,\"moduleName\":\"实务精讲视频\",\"goodsId\":5101,\"goodsCatalogId\":9101,\"type\":0}", GoodsModuleVo.class));
        LessonVodListActivity vod = Robolectric.buildActivity(LessonVodListActivity.class, intent).setup().get();
        // The download row is tapped only after the list has loaded its module detail.
        assertTrue(AppTestSupport.waitUntil(() -> vod.mGoodsModuleDetail != null, 10000));
        AppTestSupport.tap(vod.findViewById(R.id.rl_lesson_download));
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(next);
        LessonDownloadListActivity notes = Robolectric.buildActivity(LessonDownloadListActivity.class, next).setup().get();
        RecyclerView rv = notes.findViewById(R.id.recycler_view);
        // Two of the module's three videos have notes; all are chosen at first.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Goes on with every note still chosen; the popup appears once the main looper is idle.
        AppTestSupport.tap(notes.findViewById(R.id.tv_next));
        shadowOf(Looper.getMainLooper()).idle();
        // Reflection is needed because the popup is held only in a private field.
        java.lang.reflect.Field f = LessonDownloadListActivity.class.getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        View pop = ((PopupWindow) f.get(notes)).getContentView();
        EditText email = pop.findViewById(R.id.et_email_input);
        // An empty address cannot be sent at all.
        assertTrue(!pop.findViewById(R.id.tv_send_email).isEnabled());
        // Has no dot after the @, so sending shows the error line instead of a request.
        email.setText("lesson1@example");
        AppTestSupport.tap(pop.findViewById(R.id.tv_send_email));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_email_error).getVisibility());
        email.setText("lesson1@example.com");
        AppTestSupport.tap(pop.findViewById(R.id.tv_send_email));
        // Waits up to 10 s for the send to finish the activity.
        assertTrue(AppTestSupport.waitUntil(() -> notes.isFinishing(), 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(notes).getResultCode());
        // A single mail, so the refused address sent nothing.
        assertEquals(1, StandInServer.state().copy("mails").size());
        JsonObject mail = StandInServer.state().copy("mails").get(0).getAsJsonObject();
        assertEquals("lesson1@example.com", mail.get("email").getAsString());
        // Both notes' ids, joined with a comma in list order.
        assertEquals("7101,7102", mail.get("involvedIds").getAsString());
    }
}
