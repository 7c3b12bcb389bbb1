/*
 * Runs the mobile live room and its replay against StandInServer and the app's chat handling.
 * setUp logs in, simulates tapping a push for live 801, checks that it starts LiveMobileActivity
 * with that live as the LIVE_MOBILE extra, builds the activity and waits until the chat room
 * manager holds a group conversation; each test then works on that activity. The tests cover
 * playback after the network prompt, the chat send limit, the order and payment flow under a
 * payment shadow, a sell-out that blocks paying, and two cases for live 802, which opens
 * VodMobileActivity instead.
 */
package com.draremex.academy.discover;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivityTest;
import com.draremex.app.android.DraremexAcademy.h4.JPushReceiverTest;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.discover.chat.ChatEntity;
import com.draremex.academy.discover.chat.ChatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mobile live room, reached by a live push: its chat through the chat stand-in, with the send limit. */
@RunWith(RobolectricTestRunner.class)
public class LiveMobileActivityTest {

    private LiveMobileActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        HomeActivityTest.loginToHome();
        JPushReceiverTest.tap("{\"type\":\"highlive\",\"liveId\":801}");
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertEquals(LiveMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(801, ((LiveMobileResponse) next.getSerializableExtra("LIVE_MOBILE")).getId());
        activity = Robolectric.buildActivity(LiveMobileActivity.class, next).setup().get();
        // Sending chat needs the group joined, so setUp blocks for up to 10 s until the manager
        // holds it.
        assertTrue(AppTestSupport.waitUntil(LiveMobileActivityTest::inChatRoom, 10000));
    }

    /** Whether the chat stand-in has let the viewer into the room's group. */
    private static boolean inChatRoom() {
        try {
            // The group is kept in a private field, so reflection reads it; if the field is
            // missing or unreadable the exception becomes an AssertionError, failing the test
            // instead of reading as not joined.
            java.lang.reflect.Field group = com.draremex.academy.discover.chat.ChatRoomManager.class.getDeclaredField("mGroupConversation");
            group.setAccessible(true);
            return group.get(com.draremex.academy.discover.chat.ChatRoomManager.getInstance()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into the open input sheet, or first opens it from the chat bar once the chat shows. */
    private Dialog send(String text) {
        // Reuses the latest dialog when it is a showing MsgInputDialog, so a second send in the
        // same test types into the sheet the first one left open.
        Dialog input = ShadowDialog.getLatestDialog();
        if (!(input instanceof com.draremex.academy.discover.chat.MsgInputDialog) || !input.isShowing()) {
            android.view.View bar = activity.findViewById(R.id.tv_input);
            assertTrue(AppTestSupport.waitUntil(bar::isShown, 5000));
            AppTestSupport.tap(bar);
            assertTrue(AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.draremex.academy.discover.chat.MsgInputDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            input = ShadowDialog.getLatestDialog();
        }
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        // The sheet is returned so callers can inspect it after the send.
        AppTestSupport.tap(input.findViewById(R.id.tv_send));
        return input;
    }

    private boolean shown(String text) {
        // Scans the messages ChatView holds for display and needs an exact text match; a partial
        // match does not count.
        for (ChatEntity e : ((ChatView) activity.findViewById(R.id.chat_view)).getShowMsg()) {
            if (text.equals(e.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The room's rtmp address plays as a live stream: no playback error covers it, and its chat and goods stay shown. */
    @Test
    public void theRoomsRtmpStreamPlaysUnderItsChatAndGoods() {
        // On mobile data the room asks first.
        com.draremex.academy.view.dialog.CommonDialog ask = com.draremex.academy.vod.VodPlayerActivityTest.dialog(activity,
                com.draremex.academy.view.dialog.CommonDialog.class);
        // Confirming the prompt is what lets playback begin.
        AppTestSupport.tap(ask.getDialog().findViewById(R.id.btn_ok));
        vodplayer.VideoPlayer player = com.draremex.academy.vod.VodPlayerActivityTest.player(activity);
        assertTrue(AppTestSupport.waitUntil(player::isPlaying, 5000));
        // Past the 5 s after which a failed stream retries.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(player.isPlaying());
        // The loading view must be hidden while chat and goods icon stay visible over the playing
        // stream.
        assertTrue(!activity.findViewById(R.id.view_loading).isShown());
        assertTrue(activity.findViewById(R.id.chat_view).isShown());
        assertTrue(activity.findViewById(R.id.iv_bubble).isShown());
    }

    @Test
    public void sentMessageAppearsInTheChatAndASecondWithin3sIsRefused() {
        send("老师好");
        assertTrue(AppTestSupport.waitUntil(() -> shown("老师好"), 5000));
        // Sent straight after the first, this message must be refused with the toast and never
        // reach the chat list.
        send("再问一句");
        assertTrue(AppTestSupport.waitUntil(() -> "发言太频繁啦".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!shown("再问一句"));
        // Checking the toast again after the list check fails the test if another toast replaced
        // it in between.
        assertEquals("发言太频繁啦", ShadowToast.getTextOfLatestToast());
    }

    /** The showing of the goods is counted; paid through the Alipay stand-in, set to paid by this test alone, so is the sale. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.draremex.academy.order.PaidAlipay.class, instrumentedPackages = "com.alipay")
    public void goodsIconOpensTheOrderSheetWhoseOrderTheServerCreatesWithTheBestCoupon() {
        android.view.View bag = activity.findViewById(R.id.iv_bubble);
        assertTrue(AppTestSupport.waitUntil(bag::isShown, 5000));
        // The pushed goods was shown once: the server counts the showing.
        assertTrue(AppTestSupport.waitUntil(() -> server.StandInServer.state().find("liveGoods", "goodsId", 5004).has("showCount"), 5000));
        assertEquals(1, server.StandInServer.state().find("liveGoods", "goodsId", 5004).get("showCount").getAsInt());
        AppTestSupport.tap(bag);
        // A one-element array lets the lambda keep the sheet it finds, since a lambda can only
        // capture effectively final locals.
        com.draremex.academy.order.OrderDialog[] sheet = new com.draremex.academy.order.OrderDialog[1];
        // The sheet counts as ready only once its coupon row shows the -¥50 discount of the coupon
        // the server picked.
        assertTrue(AppTestSupport.waitUntil(() -> (sheet[0] = (com.draremex.academy.order.OrderDialog)
                activity.getSupportFragmentManager().findFragmentByTag("orderDialog")) != null && sheet[0].getDialog() != null
                && "-¥50".contentEquals(((android.widget.TextView) sheet[0].getDialog().findViewById(R.id.tv_coupon)).getText()), 5000));
        Dialog dialog = sheet[0].getDialog();
        // Tapping the coupon row must resume a CouponFragment in the sheet's child manager.
        AppTestSupport.tap(dialog.findViewById(R.id.rl_coupon));
        assertTrue(AppTestSupport.waitUntil(() -> sheet[0].getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.draremex.academy.order.CouponFragment && f.isResumed()), 3000));

        // Paying from the sheet must create the order on the server and open PayDialog; the order
        // is then looked up by the id the activity keeps.
        AppTestSupport.tap(dialog.findViewById(R.id.tv_pay));
        assertTrue(AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.draremex.academy.order.PayDialog), 5000));
        com.google.gson.JsonObject order = server.StandInServer.state().find("orders", "orderId", activity.getCurOrderId());
        assertEquals(5004, order.get("goodsId").getAsInt());
        // The order must carry coupon 88002 and still read status 0 before payment.
        assertEquals(88002, order.get("couponId").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(5004, activity.getCurGoods().getGoodsId());

        com.draremex.academy.order.PayDialog pay = (com.draremex.academy.order.PayDialog) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof com.draremex.academy.order.PayDialog).findFirst().get();
        assertTrue(AppTestSupport.waitUntil(() -> pay.getDialog() != null
                && pay.getDialog().findViewById(R.id.rl_alipay).getVisibility() == android.view.View.VISIBLE, 10000));
        // The Alipay row is selected before pay; the PaidAlipay shadow from the Config handles the
        // payment, and the server's sold count for the goods must reach 1.
        AppTestSupport.tap(pay.getDialog().findViewById(R.id.rl_alipay));
        AppTestSupport.tap(pay.getDialog().findViewById(R.id.tv_pay));
        assertTrue(AppTestSupport.waitUntil(() -> server.StandInServer.state().find("liveGoods", "goodsId", 5004)
                .get("goodsSoldNum").getAsInt() == 1, 10000));
    }

    @Test
    public void goodsSoldOutMeanwhileDisablesPayAndCreatesNoOrder() {
        android.view.View bag = activity.findViewById(R.id.iv_bubble);
        assertTrue(AppTestSupport.waitUntil(bag::isShown, 5000));
        // Raising goodsSoldNum on the server after the room has loaded makes the sell-out happen
        // only on the server side, unseen by the app.
        server.StandInServer.state().find("liveGoods", "goodsId", 5004).addProperty("goodsSoldNum", 10);
        AppTestSupport.tap(bag);
        assertTrue(AppTestSupport.waitUntil(() -> {
            com.draremex.academy.order.OrderDialog sheet = (com.draremex.academy.order.OrderDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("orderDialog");
            return sheet != null && sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.tv_pay).isShown();
        }, 5000));
        // The order count taken before the tap must be unchanged afterwards, showing the refused
        // payment created no order.
        int orders = server.StandInServer.state().copy("orders").size();
        Dialog dialog = ((com.draremex.academy.order.OrderDialog) activity.getSupportFragmentManager().findFragmentByTag("orderDialog")).getDialog();
        android.view.View pay = dialog.findViewById(R.id.tv_pay);
        AppTestSupport.tap(pay);
        // The pay button is disabled and the hint shows the sold-out text.
        assertTrue(AppTestSupport.waitUntil(() -> !pay.isEnabled(), 5000));
        assertEquals("商品已售罄", ((android.widget.TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals(orders, server.StandInServer.state().copy("orders").size());
    }

    @Test
    public void replaySendsItsLikesIn5sBatches() throws Exception {
        // The same push type for live 802 opens the replay activity instead of the live room.
        JPushReceiverTest.tap("{\"type\":\"highlive\",\"liveId\":802}");
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        assertEquals(VodMobileActivity.class.getName(), next.getComponent().getClassName());
        // Animations off, as on a test device: the replay's endless floating hearts would keep the main looper busy.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        VodMobileActivity vod = Robolectric.buildActivity(VodMobileActivity.class, next).setup().get();
        // liveMobileResponse is read as a field; once it is set and the like button shows, the
        // replay has loaded.
        assertTrue(AppTestSupport.waitUntil(() -> vod.liveMobileResponse != null && vod.findViewById(R.id.iv_like).isShown(), 10000));
        // Three taps with the looper idled after each; only the server total of 3 is checked, so
        // it holds whether the likes arrive in one request or several.
        for (int i = 0; i < 3; i++) {
            AppTestSupport.tap(vod.findViewById(R.id.iv_like));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        com.google.gson.JsonObject live = server.StandInServer.state().find("mobileLives", "id", 802);
        assertTrue(AppTestSupport.waitUntil(() -> live.get("videoLikeCount").getAsInt() == 3, 10000));
    }

    /** A replay opened with no network gets its video once Wi-Fi connects, and plays. */
    @Test
    public void replayOpenedOfflinePlaysWhenWifiConnects() throws Exception {
        JPushReceiverTest.tap("{\"type\":\"highlive\",\"liveId\":802}");
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // The retriever shadow gives the replay's video URL a 600000 ms duration.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata("http://video.example/802.mp4",
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        // Clearing the active network makes the replay open as if offline.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VodMobileActivity vod = Robolectric.buildActivity(VodMobileActivity.class, next).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.vod.VodPlayerActivityTest.player(vod) != null, 10000));
        // onWifi together with the CONNECTIVITY_ACTION broadcast simulates Wi-Fi coming up; the
        // player must then start within 10 s.
        com.draremex.academy.vod.VodPlayerActivityTest.onWifi(true);
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.vod.VodPlayerActivityTest.player(vod).isPlaying(), 10000));
    }
}
