/*
 * Checks the profile step that follows registration: a nickname and a compressed photo are saved
 * to the server before the category choice opens, and skipping also leads there. setUp logs in a
 * seeded account to match the state registration leaves behind. Each test builds the activity
 * itself, acts on it, and reads the user back from the server state.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The profile step after registering: nickname and avatar saved on the server, then the category choice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessActivityTest {

    @Before
    public void setUp() {
        // Without a session the confirm and skip calls would have no user to act on, which is why
        // login runs before each test.
        AppTestSupport.pointAppAtServer();
        // As RegisterAndResetPassWordActivity leaves it after the server registered the user.
        MeTestSupport.login("13800000002", "abc123");
    }

    @Test
    public void nicknameAndAvatarAreSavedThenTheCategoryChoiceOpens() throws Exception {
        RegisterSuccessActivity activity = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        // 完成 stays off until a nickname or picture is given, and typing a nickname turns it on.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) activity.findViewById(R.id.et_nick)).setText("小明");
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        // Writes a real 64 by 64 JPEG into the cache, so onProcessPhoto has a decodable image to
        // compress.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // onProcessPhoto is the entry point a photo picker result would reach. The compressed file
        // it produces appears later, hence the wait below.
        activity.onProcessPhoto(photo);
        // The compressed photo is what the confirm uploads.
        java.lang.reflect.Field compressed = RegisterSuccessActivity.class.getDeclaredField("imgFile");
        compressed.setAccessible(true);
        assertTrue(AppTestSupport.waitUntil(() -> {
            try {
                return compressed.get(activity) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the reflection failure is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }, 5000));
        // Confirm sends both the nickname and the picture, and then opens the category choice.
        AppTestSupport.tap(activity.findViewById(R.id.btn_confirm));
        Intent next = AppTestSupport.waitForStartedActivity(8000);
        assertNotNull(next);
        assertEquals(SelectCategoryActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = StandInServer.state().find("users", "mobile", "13800000002");
        assertEquals("小明", user.get("nickName").getAsString());
        // Only the presence of headImageUrl is checked, because the stored URL is chosen by the
        // server.
        assertTrue(user.has("headImageUrl"));
    }

    @Test
    public void skipLogsInAgainAndOpensTheCategoryChoice() {
        RegisterSuccessActivity activity = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        // Skip sends nothing from the form but still logs in again before moving on.
        AppTestSupport.tap(activity.findViewById(R.id.tv_skip));
        Intent next = AppTestSupport.waitForStartedActivity(8000);
        assertEquals(SelectCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The nickname keeps the value the server already had for this account, which shows that
        // skip wrote no profile fields.
        assertEquals("新学员", StandInServer.state().find("users", "mobile", "13800000002").get("nickName").getAsString());
    }
}
