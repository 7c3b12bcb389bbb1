/*
 * Exercises GoodsActivity against StandInServer: which container fragment a goods id ends on,
 * where the buy button leads depending on whether an order for the goods exists, collecting a
 * coupon, and the service and sub-title sheets of a goods group passed in as the GOODS_SALE_VO
 * extra. The open helper reproduces the CommonStart launch and polls until the expected fragment
 * fills the container; buy waits for the button's layout, taps it and returns the next started
 * intent. Tests set up each case by editing server tables directly through StandInServer.state().
 */
package com.draremex.academy.discover;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.lesson.LessonActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.draremex.academy.order.OrderCreateActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods page: detail or sold-out page, and the purchase check behind its buy button. */
@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {

    /**
     * Only the context the goods page is started from; CommonStart's intent is captured instead of
     * being followed.
     */
    private android.app.Activity host;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        HomeActivityTest.loginToHome();
        host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** Opens the goods page as CommonStart does and waits for the fragment the goods gets. */
    private GoodsActivity open(int goodsId, Class<? extends Fragment> expected) {
        CommonStart.toGoodsDetailActivity(host, goodsId);
        Intent intent = AppTestSupport.waitForStartedActivity(1000);
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        // The fragment is picked only after the goods loads, so the container is polled for the
        // expected class; any other fragment makes the wait time out after 10 s and the assertion
        // fail.
        assertTrue(AppTestSupport.waitUntil(() -> expected.isInstance(
                activity.getSupportFragmentManager().findFragmentById(R.id.container)), 10000));
        return activity;
    }

    private static Intent buy(GoodsActivity activity) {
        android.view.View button = activity.findViewById(R.id.tv_buy_right);
        // Both shown and a non-zero width are required so the tap lands on a laid-out button.
        assertTrue(AppTestSupport.waitUntil(() -> button.isShown() && button.getWidth() > 0, 5000));
        AppTestSupport.tap(button);
        return AppTestSupport.waitForStartedActivity(3000);
    }

    @Test
    public void unboughtGoodsGoesToTheOrderAndBoughtGoodsToItsLessons() {
        // With no order row for goods 5004, the buy tap leads to order creation.
        Intent next = buy(open(5004, GoodsDetailFragment.class));
        assertEquals(OrderCreateActivity.class.getName(), next.getComponent().getClassName());

        // Adding this order row for goods 5004 changes the outcome of the purchase check the next
        // time the page opens, so the same button must now open the lessons.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 70201);
        order.addProperty("uid", 10001);
        order.addProperty("goodsId", 5004);
        order.addProperty("status", 1);
        StandInServer.state().table("orders").add(order);
        // The page is opened afresh so the purchase check runs again against the changed orders
        // table.
        next = buy(open(5004, GoodsDetailFragment.class));
        assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing COURSE_TYPE extra fail the assertion instead of passing
        // silently.
        assertEquals(212, next.getIntExtra("COURSE_TYPE", -1));
    }

    @Test
    public void goodsNotOnSaleOrUnknownShowsTheSoldOutPage() {
        // Both a listed id and -1, which no goods has, must end on SoldOutFragment rather than on
        // the detail page.
        open(5005, SoldOutFragment.class);
        open(-1, SoldOutFragment.class);
    }

    @Test
    public void couponOfTheGoodsIsCollectedOnce() {
        GoodsActivity activity = open(5004, GoodsDetailFragment.class);
        android.view.View entry = activity.findViewById(R.id.layout_coupon);
        assertTrue(AppTestSupport.waitUntil(() -> entry.getVisibility() == android.view.View.VISIBLE, 5000));
        AppTestSupport.tap(entry);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The coupon dialog lives in the detail fragment's child manager under the goods_coupon
        // tag; the poll taps the collect text within the same pass that first finds it and then
        // returns true, so the tap happens exactly once.
        assertTrue(AppTestSupport.waitUntil(() -> {
            GoodsCouponDialog dialog = (GoodsCouponDialog) detail.getChildFragmentManager().findFragmentByTag("goods_coupon");
            android.view.View get = dialog == null || dialog.getDialog() == null ? null
                    : com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText(dialog.getDialog().getWindow().getDecorView(), "领取");
            if (get != null) {
                AppTestSupport.tap(get);
            }
            return get != null;
        }, 5000));
        assertTrue(AppTestSupport.waitUntil(() -> "领取成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly one collected coupon is recorded and batch 8001's left field must read 4, so a
        // second collect would show up in both values.
        assertEquals(1, StandInServer.state().copy("gotCoupons").size());
        assertEquals(4, StandInServer.state().find("couponBatches", "id", 8001).get("left").getAsInt());
    }

    @Test
    public void serviceRowListsTheServicesAndASubTitleSwitchesTheGoodsOfTheGroup() {
        // The group holds 5004 as stored on the server and 5006 parsed from inline JSON with its
        // own sub-title, so the sub-title sheet has two choices.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.ArrayList<com.draremex.academy.databean.Goods4SaleVo> group = new java.util.ArrayList<>();
        group.add(gson.fromJson(StandInServer.state().find("goods", "goodsId", 5004), com.draremex.academy.databean.Goods4SaleVo.class));
        group.add(gson.fromJson("{\"goodsId\":5006,\"goodsName\":\"一级建造师实务单科班\",\"categoryId\":9,\"amount\":980,"
                + "\"amountReal\":1280,\"saleState\":5,\"subTitle\":\"实务单科\"}", com.draremex.academy.databean.Goods4SaleVo.class));
        // As DiscoverGoodsAdapter opens a goods group.
        Intent intent = new Intent(host, GoodsActivity.class).putExtra("GOODS_SALE_VO", group);
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GoodsDetailFragment, 5000));
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // The service dialog is found in the detail fragment's child manager under the
        // goods_service tag and must list the expected service text.
        AppTestSupport.tap(activity.findViewById(R.id.layout_service));
        assertTrue(AppTestSupport.waitUntil(() -> {
            GoodsServiceDialog dialog = (GoodsServiceDialog) detail.getChildFragmentManager().findFragmentByTag("goods_service");
            return dialog != null && dialog.getDialog() != null && com.draremex.app.lx.lxnew.DiscoverNewFragmentTest
                    .findText(dialog.getDialog().getWindow().getDecorView(), "24小时退费") != null;
        }, 5000));
        ((GoodsServiceDialog) detail.getChildFragmentManager().findFragmentByTag("goods_service")).dismiss();
        // Waiting for the tag to clear makes sure the dismissal has been committed before the
        // sub-title sheet opens.
        assertTrue(AppTestSupport.waitUntil(() -> detail.getChildFragmentManager().findFragmentByTag("goods_service") == null, 3000));

        android.widget.TextView subTitle = activity.findViewById(R.id.tv_sub_title);
        // The label starts on 5004's sub-title; two spaces follow the colon in the expected text.
        assertEquals("科目选择:  四科精讲", subTitle.getText().toString());
        AppTestSupport.tap(activity.findViewById(R.id.layout_sub_title));
        // SubTitleDialog is a Dialog subclass and not a fragment, so ShadowDialog's latest dialog
        // is checked instead of a fragment tag.
        assertTrue(AppTestSupport.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof SubTitleDialog
                && com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实务单科") != null, 3000));
        SubTitleDialog dialog = (SubTitleDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View tag = com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText(dialog.getWindow().getDecorView(), "实务单科");
        // The option text's parent is the clickable item; confirm then applies the choice and must
        // close the sheet.
        AppTestSupport.tap((android.view.View) tag.getParent());
        AppTestSupport.tap(dialog.findViewById(R.id.tv_confirm));
        // contentEquals compares against the CharSequence getText returns without converting it to
        // a String first.
        assertTrue(AppTestSupport.waitUntil(() -> "科目选择:  实务单科".contentEquals(subTitle.getText()), 3000));
        assertTrue(!dialog.isShowing());
    }

    /** Sub-titles count only the goods that have one, and confirming the open sheet untouched keeps the goods shown. */
    @Test
    public void aSubTitlePastAGoodsWithoutOneOpensItsOwnGoodsAndStays() {
        // The middle goods 5007 has no subTitle; choosing the option for the third goods must
        // still open 5006, whose name the label shows.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.util.ArrayList<com.draremex.academy.databean.Goods4SaleVo> group = new java.util.ArrayList<>();
        group.add(gson.fromJson(StandInServer.state().find("goods", "goodsId", 5004), com.draremex.academy.databean.Goods4SaleVo.class));
        group.add(gson.fromJson("{\"goodsId\":5007,\"goodsName\":\"一级建造师题库\",\"categoryId\":9,\"saleState\":5}",
                com.draremex.academy.databean.Goods4SaleVo.class));
        group.add(gson.fromJson("{\"goodsId\":5006,\"goodsName\":\"一级建造师实务单科班\",\"categoryId\":9,\"saleState\":5,"
                + "\"subTitle\":\"实务单科\"}", com.draremex.academy.databean.Goods4SaleVo.class));
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class,
                new Intent(host, GoodsActivity.class).putExtra("GOODS_SALE_VO", group)).setup().get();
        android.widget.TextView name = activity.findViewById(R.id.tv_label_name);
        assertTrue(AppTestSupport.waitUntil(() -> activity.findViewById(R.id.layout_sub_title).isShown(), 5000));
        // Round 0 picks the option and confirms; round 1 reopens the sheet and confirms without
        // touching it, and the label must keep 5006's name after both rounds.
        for (int round = 0; round < 2; round++) {
            AppTestSupport.tap(activity.findViewById(R.id.layout_sub_title));
            assertTrue(AppTestSupport.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof SubTitleDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 3000));
            SubTitleDialog dialog = (SubTitleDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (round == 0) {
                AppTestSupport.tap((android.view.View) com.draremex.app.lx.lxnew.DiscoverNewFragmentTest
                        .findText(dialog.getWindow().getDecorView(), "实务单科").getParent());
            }
            AppTestSupport.tap(dialog.findViewById(R.id.tv_confirm));
            // Confirm must close the sheet in both rounds, including the one with no choice made.
            assertTrue(!dialog.isShowing());
            assertEquals("一级建造师实务单科班", name.getText().toString());
        }
    }
}
