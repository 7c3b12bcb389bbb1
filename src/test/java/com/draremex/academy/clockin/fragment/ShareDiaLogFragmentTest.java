/*
 * Tests the share dialog that my clock-in shows, reusing MyClockInActivityTest's entry and study
 * helpers. The first test seeds today's clock-in record so the screen opens with today done, opens
 * the card from the done text, and checks its counts, then that sharing to the WeChat timeline is
 * refused until a package named com.tencent.mm is installed, and what ShareConstants holds
 * afterwards. The second clocks in for real with reminders off, saves the card with storage
 * permission granted, and checks that saving reports one share without a prompt while cancelling
 * shows the reminder prompt.
 */
package com.draremex.academy.clockin.fragment;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.activity.MyClockInActivity;
import com.draremex.academy.clockin.common.ShareConstants;
import com.draremex.academy.question.QuestionAnswerListActivityTest;
import com.draremex.academy.view.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.draremex.academy.clockin.activity.MyClockInActivityTest.button;
import static com.draremex.academy.clockin.activity.MyClockInActivityTest.openMyClockIn;
import static com.draremex.academy.clockin.activity.MyClockInActivityTest.studyTheDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share card of my clock-in: to WeChat's timeline through its SDK, or saved as an image and reported. */
@RunWith(RobolectricTestRunner.class)
public class ShareDiaLogFragmentTest {

    @Before
    public void setUp() {
        com.draremex.academy.vod.VodPlayerActivityTest.prepare();
        com.draremex.academy.vod.VodPlayerActivityTest.onWifi(true);
        QuestionAnswerListActivityTest.logIn("13800000001");
    }

    /** The share dialog that my clock-in shows now, once its counts are on the card. */
    private static ShareDiaLogFragment shown(MyClockInActivity a) {
        // One-element array so the polling lambda can hand the dialog back out.
        ShareDiaLogFragment[] dialog = new ShareDiaLogFragment[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            // Reset on every poll so a dialog removed between polls is not returned.
            dialog[0] = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShareDiaLogFragment && f.isAdded()) {
                    dialog[0] = (ShareDiaLogFragment) f;
                }
            }
            // Also waits for the day count text, which is filled later than the dialog appears, so
            // the checks never read an empty card.
            return dialog[0] != null && ((TextView) dialog[0].getContentView().findViewById(R.id.tv_rank_data_day))
                    .getText().length() > 0;
        }, 5000));
        return dialog[0];
    }

    /**
     * The first added CommonDialog, or null when none is showing.
     */
    private static CommonDialog prompt(MyClockInActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog && f.isAdded()) {
                return (CommonDialog) f;
            }
        }
        return null;
    }

    @Test
    public void todaysCardGoesToTheWeChatTimelineOnlyWithWeChatInstalled() throws Exception {
        // Today's camp-811 record for uid 10001 is stored before the screen loads, so today
        // already counts as done.
        JsonObject today = new JsonObject();
        today.addProperty("taskId", 811);
        today.addProperty("uid", 10001);
        today.addProperty("daysAgo", 0);
        today.addProperty("duration", 15);
        StandInServer.state().table("clockRecords").add(today);
        // Cleared first, so the null check after the refused share proves nothing was set by it.
        ShareConstants.transaction = null;
        MyClockInActivity a = openMyClockIn();
        TextView done = a.findViewById(R.id.tv_chance_number);
        // With today done, this view shows the done text, and tapping it opens the card.
        assertTrue(AppTestSupport.waitUntil(() -> "打卡已完成".equals(done.getText().toString()), 5000));
        AppTestSupport.tap(done);
        ShareDiaLogFragment card = shown(a);
        // Three clocked days, 60 minutes, more days than the one other learner.
        assertEquals("3", ((TextView) card.getContentView().findViewById(R.id.tv_rank_data_day)).getText().toString());
        assertEquals("60", ((TextView) card.getContentView().findViewById(R.id.tv_rank_data_minute)).getText().toString());
        assertEquals("100%", ((TextView) card.getContentView().findViewById(R.id.tv_rank_data_pass_people)).getText().toString());
        AppTestSupport.tap(card.getContentView().findViewById(R.id.share_to_wx_circle));
        // Without the package the tap only toasts, and ShareConstants.transaction stays null.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(ShareConstants.transaction);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is given a signature before installPackage registers it with the shadow
        // package manager.
        weChat.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The first card closes after the refused share; the wait lets it go before a new one is
        // opened.
        AppTestSupport.waitUntil(() -> !card.isAdded(), 2000);
        AppTestSupport.tap(done);
        AppTestSupport.tap(shown(a).getContentView().findViewById(R.id.share_to_wx_circle));
        // Kept for the WeChat entry screen, which reports the share when WeChat answers.
        assertEquals(811, ShareConstants.mshareTaskId);
        // Only the transaction prefix is checked.
        assertTrue(ShareConstants.transaction.startsWith("img"));
        // Nothing is reported to the server when the share is sent; that happens only on WeChat's
        // answer.
        assertEquals(0, StandInServer.state().copy("shares").size());
    }

    @Test
    public void afterClockingInTheSavedCardIsReportedAndOnlyCancelAsksForReminders() throws Exception {
        // Reminders switched off, as the reminder settings store it.
        com.draremex.academy.common.SharedConfig.getInstance().setClockNotify(false);
        MyClockInActivity a = openMyClockIn();
        studyTheDay(a, R.id.tv_button, 8114);
        assertTrue(AppTestSupport.waitUntil(() -> "完成打卡".equals(button(a, R.id.tv_button_left).getText().toString()), 10000));
        AppTestSupport.tap(button(a, R.id.tv_button_left));
        ShareDiaLogFragment card = shown(a);
        // Storage writing is granted so that saving goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.tap(card.getContentView().findViewById(R.id.save_to_photo));
        // Saving the image reports exactly one share to the server.
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("shares").size() == 1, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, no reminder prompt appears, even with reminders off.
        assertNull(prompt(a));

        TextView done = a.findViewById(R.id.tv_chance_number);
        // Waits for both the done text and the first card closing before opening a new card.
        assertTrue(AppTestSupport.waitUntil(() -> "打卡已完成".equals(done.getText().toString()) && !card.isAdded(), 5000));
        AppTestSupport.tap(done);
        // Cancel on the new card is the path that asks for reminders.
        AppTestSupport.tap(shown(a).getContentView().findViewById(R.id.tv_rank_share_cancel));
        assertTrue(AppTestSupport.waitUntil(() -> prompt(a) != null, 3000));
        // The prompt's title must be the reminder text.
        assertEquals("开启提醒通知", ((TextView) prompt(a).getDialog().findViewById(R.id.txt_title)).getText().toString());
    }
}
