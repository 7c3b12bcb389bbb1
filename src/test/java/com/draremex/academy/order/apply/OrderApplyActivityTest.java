package com.draremex.academy.order.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.order.OrderTestSupport;
import com.draremex.academy.view.RestudyRequestItem;
import com.draremex.academy.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderApplyActivityTest {

    private OrderApplyActivity activity;

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.logInStudent();
        // A refund of the student's paid goods 5002 whose exam area is known opens straight on the form.
        OrderRefundApplyVo vo = new Gson().fromJson("{goodsId:5002,customerGoodsId:5,refundApplyType:0,"
                + "refundApplyButtonFlag:3,selectExamAreaPage:false}", OrderRefundApplyVo.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonStart.toOrderApplyActivity(from, vo, 78002, 5002L, 5L, new ArrayList<>(), "NO78002", 9);
        activity = AppTestSupport.launch(shadowOf(from).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void field(int id, String text) {
        ((RestudyRequestItem) activity.findViewById(id)).getEditText().setText(text);
    }

    private void submit() {
        activity.findViewById(R.id.txt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refundApplicationIsRecordedByTheServer() {
        field(R.id.rri_customer_name, "张三");
        field(R.id.rri_phone_number, "13800000001");
        field(R.id.rri_id_card_number, "11010119900307123X");
        // The ID card screen hands back the uploaded photos.
        activity.findViewById(R.id.id_card_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent idCard = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderApplyIDCardAddActivity.class.getName(), idCard.getComponent().getClassName());
        ImageQiniuResponse photos = new ImageQiniuResponse();
        photos.setImageList(new ArrayList<>(Arrays.asList("http://img/front.jpg", "http://img/back.jpg")));
        shadowOf(activity).receiveResult(idCard, Activity.RESULT_OK, new Intent().putExtra("ORDER_APPLY_IDCARD", photos));
        activity.findViewById(R.id.tv_no_join_exam).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit();
        AppTestSupport.waitUntil(() -> false, 200);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                ((CommonDialog) f).getDialog().findViewById(R.id.btn_ok).performClick();
            }
        }
        JsonArray applies = StandInServer.state().table("refundApplies");
        assertTrue(AppTestSupport.waitUntil(() -> applies.size() == 1, 10000));
        JsonObject row = applies.get(0).getAsJsonObject();
        assertEquals("张三", row.get("contactName").getAsString());
        assertEquals(0, row.get("applyType").getAsInt());
        assertEquals("http://img/front.jpg,http://img/back.jpg", row.get("idCardPictures").getAsString());
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(OrderRefundAuditStatusActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongNamePhoneOrIdNumberGetTheirToasts() {
        submit();
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        field(R.id.rri_customer_name, "张三");
        field(R.id.rri_phone_number, "12345");
        submit();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        field(R.id.rri_phone_number, "13800000001");
        field(R.id.rri_id_card_number, "123");
        submit();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        field(R.id.rri_id_card_number, "11010119900307123X");
        submit();
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());
    }
}
