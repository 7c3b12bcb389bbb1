package com.draremex.academy.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.main.bean.HomeDialogPriorityManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's start dialogs, one at a time: JJXT class, then the new-user gift, then the home ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        java.lang.reflect.Field f = HomeDialogPriorityManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static DialogFragment dialog(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** A private field of the dialog manager: its answers by slot ("items") or their states ("states"). */
    @SuppressWarnings("unchecked")
    private static <T> SparseArray<T> manager(String field) {
        try {
            java.lang.reflect.Field f = HomeDialogPriorityManager.class.getDeclaredField(field);
            f.setAccessible(true);
            return (SparseArray<T>) f.get(HomeDialogPriorityManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From now on, records each slot whose answer reaches the dialog manager (its state set to pending, 1). */
    private static List<Integer> answersFromNow() throws Exception {
        SparseArray<Integer> states = manager("states");
        List<Integer> answered = new ArrayList<>();
        SparseArray<Integer> watched = new SparseArray<Integer>() {
            @Override
            public void put(int key, Integer value) {
                super.put(key, value);
                if (value == 1) {
                    answered.add(key);
                }
            }
        };
        for (int i = 0; i < states.size(); i++) {
            watched.put(states.keyAt(i), states.valueAt(i));
        }
        answered.clear();
        java.lang.reflect.Field f = HomeDialogPriorityManager.class.getDeclaredField("states");
        f.setAccessible(true);
        f.set(HomeDialogPriorityManager.getInstance(), watched);
        return answered;
    }

    /** The showing ad dialog (AdvertManager.buildAlertDialog), or null. */
    private static Dialog adDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_dialog_content) != null) {
                return d;
            }
        }
        return null;
    }

    /** A home ad (position 5) of the category whose image the app has already downloaded. */
    private static void homeAdWithImage(int categoryId) throws Exception {
        JsonObject ad = new JsonObject();
        ad.addProperty("adId", 41);
        ad.addProperty("categoryId", categoryId);
        ad.addProperty("position", 5);
        ad.addProperty("type", 2);
        ad.addProperty("imgUrl", StandInServer.baseUrl() + "ad41.png");
        ad.addProperty("param", "{\"goodsId\":5004}");
        StandInServer.state().table("ads").add(ad);
        File image = new File(AdvertManager.getInstance().getHomeActivityAdVoPath(new Gson().fromJson(ad, AdVo.class)));
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void giftComesBeforeTheAdAndShowsOnce() throws Exception {
        // User 13800000004 is in category 10, which has trial goods he has not ordered.
        android.content.Intent intent = HomeActivityTest.loginToHome("13800000004");
        homeAdWithImage(10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> dialog(home, NewerGiftDialog.class) != null, 10000));
        // The ad's answer is in, held back by the manager while the gift shows.
        assertTrue(AppTestSupport.waitUntil(() -> manager("items").get(1) != null, 10000));
        DialogFragment gift = dialog(home, NewerGiftDialog.class);
        Dialog giftDialog = gift.getDialog();
        assertNull("the ad waits for the gift", adDialog());

        // The gift's button shows its word; a tap on the word opens the gift.
        android.view.View look = findText(giftDialog.getWindow().getDecorView(), "立即查看");
        assertNotNull("the gift's button shows 立即查看", look);
        AppTestSupport.tap(look);
        assertTrue(AppTestSupport.waitUntil(() -> adDialog() != null, 10000));
        // The gift's button leads to the course tab, which shows the trial goods the user was given.
        assertTrue(home.findViewById(R.id.txt_tab_lesson).isSelected());
        android.view.View lessons = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.draremex.academy.lesson.LessonFragment).findFirst().get().getView();
        assertTrue(AppTestSupport.waitUntil(() -> "二级建造师体验课".contentEquals(
                ((android.widget.TextView) lessons.findViewById(R.id.tv_title)).getText()), 10000));
        assertEquals(android.view.View.VISIBLE, lessons.findViewById(R.id.ll_body).getVisibility());

        // The ad opens its goods and closes.
        Dialog ad = adDialog();
        AppTestSupport.tap(ad.findViewById(R.id.iv_dialog_content));
        assertEquals("com.draremex.academy.discover.GoodsActivity",
                AppTestSupport.waitForStartedActivity(3000).getComponent().getClassName());
        assertFalse(ad.isShowing());
    }

    @Test
    public void jjxtDialogShowsOnlyTheFirstTime() throws Exception {
        // A paid order of a JJXT class goods in the user's category.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 70101);
        order.addProperty("uid", 10001);
        order.addProperty("goodsId", 5001);
        order.addProperty("status", 1);
        StandInServer.state().table("orders").add(order);
        org.robolectric.android.controller.ActivityController<HomeActivity> c =
                Robolectric.buildActivity(HomeActivity.class, HomeActivityTest.loginToHome("13800000001")).setup();
        HomeActivity home = c.get();
        assertTrue(AppTestSupport.waitUntil(() -> dialog(home, ToJJXTDiaolog.class) != null, 10000));
        dialog(home, ToJJXTDiaolog.class).dismiss();
        // The gift's answer of this start has been handled after the JJXT dialog (slot 2 closed, state 3).
        assertTrue(AppTestSupport.waitUntil(() -> manager("states").get(2) != null && (int) manager("states").get(2) == 3, 10000));
        List<Integer> answered = answersFromNow();

        c.pause().resume();
        // The JJXT answer of the resume is added at once; the gift's comes from the server.
        assertTrue(AppTestSupport.waitUntil(() -> answered.contains(3) && answered.contains(2), 10000));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(home, ToJJXTDiaolog.class));
        // Paid goods in the category: no gift either.
        assertNull(dialog(home, NewerGiftDialog.class));
    }
}
