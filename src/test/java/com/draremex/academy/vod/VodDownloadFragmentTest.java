/*
 * Tests download from the player. For a buyer the download button adds VodDownloadFragment in
 * download_container with its cached-size line, its button starts RecordDownloadAdminActivity with
 * DownloadType.NORMAL, and back removes the list again. A non-buyer gets NonVipDialog and no list.
 * With no active network the player shows a CommonDialog notice instead. click idles after each
 * tap, so fragment changes are committed before the checks.
 */
package com.draremex.academy.vod;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.download.RecordDownloadAdminActivity;
import com.draremex.academy.view.dialog.CommonDialog;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Download from the player: the list slides in for buyers, opens the download manager; others and offline users are told. */
@RunWith(RobolectricTestRunner.class)
public class VodDownloadFragmentTest {

    @Before
    public void setUp() {
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
    }

    private static Fragment downloadList(VodPlayerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.download_container);
    }

    private static void click(VodPlayerActivity a, int id) {
        AppTestSupport.tap(a.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        new VodPlayerActivityTest().closeAll();
    }

    @Test
    public void aBuyerOpensTheDownloadListAndItsManager() {
        VodPlayerActivity a = VodPlayerActivityTest.open(null, 0);
        click(a, R.id.download);
        assertTrue(downloadList(a) instanceof VodDownloadFragment);
        assertTrue(((TextView) a.findViewById(R.id.id_cached_size)).getText().toString().startsWith("已缓存"));
        click(a, R.id.button_download);
        Intent manager = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDownloadAdminActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(DownloadType.NORMAL, manager.getSerializableExtra("DOWNLOAD_TYPE"));
        // onKeyDown returns true when the back key closes the list instead of leaving the player;
        // the idle lets the removal commit before downloadList is read.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(downloadList(a));
    }

    @Test
    public void aNonBuyerGetsTheNonVipDialogAndOfflineGetsTheNetworkNotice() {
        // goods(false) marks the goods as not purchased, which is what gets the NonVipDialog.
        VodPlayerActivity a = VodPlayerActivityTest.open(VodPlayerActivityTest.goods(false), 0);
        click(a, R.id.download);
        assertNull(downloadList(a));
        assertNotNull(VodPlayerActivityTest.dialog(a, NonVipDialog.class));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the first player's check, so b opens offline. b is
        // opened with null goods like the buyer test, so the notice depends on the network alone.
        shadowOf(cm).setActiveNetworkInfo(null);
        VodPlayerActivity b = VodPlayerActivityTest.open(null, 0);
        click(b, R.id.download);
        assertNull(downloadList(b));
        CommonDialog notice = VodPlayerActivityTest.dialog(b, CommonDialog.class);
        assertNotNull(notice);
        assertEquals("当前网络无连接，请检查网络再重试",
                ((TextView) notice.getDialog().findViewById(R.id.txt_message)).getText().toString());
    }
}
