/*
 * Tests the edit-profile screen, which is opened the way users reach it: by tapping the avatar on
 * the "me" tab. setUp waits until the tab has loaded the user, since the profile screen reads that
 * stored user. It then opens the profile through open, which keeps the starting intent. Each test
 * edits fields through views or the gender, date and city dialogs. It saves with the header's
 * right action and reads the user back from the server by uid. The city test also hands the
 * screen's result back to the tab and reopens the profile to see the stored value.
 */
package com.draremex.academy.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile, opened from the "me" tab: the fields are saved on the server, with the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private PersonalFragment me;
    /**
     * The intent that started the profile, kept so the city test can deliver the result back to
     * the tab as a reply to this request.
     */
    private Intent opened;
    private UserInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        // Logging in a seeded account and opening its tab is what puts the user into the stored
        // profile.
        me = MeTestSupport.openMeTab("13800000001", "abc123");
        // The profile screen shows the user that the tab has loaded and stored.
        assertTrue(AppTestSupport.waitUntil(() -> "测试学员".equals(
                ((TextView) me.getView().findViewById(R.id.tv_nick)).getText().toString()), 5000));
        activity = open();
    }

    private UserInfoActivity open() throws ClassNotFoundException {
        AppTestSupport.tap(me.getView().findViewById(R.id.iv_avatar));
        opened = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        // AppTestSupport.launch builds the activity from the intent the tab started.
        return AppTestSupport.launch(opened);
    }

    private void chooseInDialog(int id) {
        // Takes the most recent dialog, so it must run right after the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(dialog.findViewById(id));
        // Waiting for the dialog to close confirms that the choice was applied.
        assertTrue(AppTestSupport.waitUntil(() -> !dialog.isShowing(), 3000));
    }

    @Test
    public void savedFieldsReachTheServerAndTheScreenClosesWithOk() {
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("新昵称");
        String desc = "每天学习一小时，周末做一套真题，错题整理进笔记，考前再把笔记通读三遍。";
        ((EditText) activity.findViewById(R.id.et_desc)).setText(desc);
        // tv_count shows 140 minus the text length, the characters still allowed.
        assertEquals(String.valueOf(140 - desc.length()), ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        AppTestSupport.tap(activity.findViewById(R.id.ll_gender));
        chooseInDialog(R.id.tv_female);
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_gender)).getText().toString());
        AppTestSupport.tap(activity.findViewById(R.id.ll_birth_date));
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dp_date)).updateDate(1990, 0, 5);
        chooseInDialog(R.id.tv_confirm);
        assertEquals("1990-01-05", ((TextView) activity.findViewById(R.id.tv_birth_date)).getText().toString());

        // getmRight is the title bar's right-hand action, which saves the profile.
        AppTestSupport.tap(activity.header.getmRight());
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 5000));
        // The result is RESULT_OK, and the city test passes this result back to the tab.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject user = StandInServer.state().find("users", "uid", 10001);
        assertEquals("新昵称", user.get("nickName").getAsString());
        assertEquals(desc, user.get("description").getAsString());
        // Female is stored as the letter f under the field name gendar.
        assertEquals("f", user.get("gendar").getAsString());
        Calendar birthday = Calendar.getInstance();
        // The birthday is stored as a millisecond timestamp in string form. Only the year is
        // compared, since the exact instant depends on the time zone.
        birthday.setTimeInMillis(Long.parseLong(user.get("birthday").getAsString()));
        assertEquals(1990, birthday.get(Calendar.YEAR));
    }

    @Test
    public void savingANicknameLeavesTheUnsetGenderAndEmptyDescriptionUnset() {
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("新昵称");
        AppTestSupport.tap(activity.header.getmRight());
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 5000));
        JsonObject user = StandInServer.state().find("users", "uid", 10001);
        assertEquals("新昵称", user.get("nickName").getAsString());
        // An untouched gender and an empty description are left out of the update, not sent as
        // blanks.
        assertFalse(user.has("gendar"));
        assertFalse(user.has("description"));
    }

    @Test
    public void aChosenCityIsShownWhenTheProfileOpensAgain() throws Exception {
        AppTestSupport.tap(activity.findViewById(R.id.ll_current_city));
        // The city dialog's confirm is found by its 确定 text, after waiting for the dialog and that
        // view to appear.
        assertTrue(AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && MeTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定") != null, 5000));
        AppTestSupport.tap(MeTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定"));
        // Confirming without moving the picker keeps its initial selection, shown as two names
        // joined by a space.
        assertEquals("北京市 北京市", ((TextView) activity.findViewById(R.id.tv_current_city)).getText().toString());
        AppTestSupport.tap(activity.header.getmRight());
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 5000));
        // The finished screen's result is delivered to the tab's activity by hand, paired with the
        // intent saved in opened.
        shadowOf(me.getActivity()).receiveResult(opened, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        // SharedConfig's stored user must hold the city before the profile is reopened, because
        // the new screen reads it from there.
        assertTrue(AppTestSupport.waitUntil(() -> "北京市".equals(com.draremex.academy.common.SharedConfig.getInstance()
                .getUserDetailInfo().getCity()), 5000));
        UserInfoActivity again = open();
        assertEquals("北京市 北京市", ((TextView) again.findViewById(R.id.tv_current_city)).getText().toString());
    }

    @Test
    public void anEmojiTypedIntoTheNicknameIsDropped() {
        EditText nickname = activity.findViewById(R.id.et_nickname);
        // Cleared first, so the result contains only what the composing call adds.
        nickname.setText("");
        // The composed text is 新 followed by an emoji as a surrogate pair. Typing through the
        // input connection applies the field's filters, and only 新 remains.
        nickname.onCreateInputConnection(new EditorInfo()).setComposingText("新\uD83D\uDE00", 1);
        assertEquals("新", nickname.getText().toString());
    }

    @Test
    public void anEmptyNicknameAndAFutureBirthdayAreRefused() {
        AppTestSupport.tap(activity.findViewById(R.id.ll_birth_date));
        Dialog dates = ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        // January 1 of next year is always in the future, so the date check must refuse it.
        next.add(Calendar.YEAR, 1);
        ((DatePicker) dates.findViewById(R.id.dp_date)).updateDate(next.get(Calendar.YEAR), 0, 1);
        AppTestSupport.tap(dates.findViewById(R.id.tv_confirm));
        assertEquals("您的选择不正确，出生日期不能大于当前日期", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_nickname)).setText("");
        AppTestSupport.tap(activity.header.getmRight());
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty nickname blocks the save: the screen stays open and the server keeps the old
        // nickname.
        assertFalse(activity.isFinishing());
        assertEquals("测试学员", StandInServer.state().find("users", "uid", 10001).get("nickName").getAsString());
    }
}
