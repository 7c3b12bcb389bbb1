package com.draremex.academy.lesson;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.event.SignEvent;
import com.draremex.academy.main.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing a goods' agreement from the course tab: the dialog for its service type, the agreement page, and the courses once signed. */
@RunWith(RobolectricTestRunner.class)
public class AgreementsAdapterTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void signingTheAgreementOpensItsPageAndThenShowsTheCourses() throws Exception {
        View root = LessonFragmentTest.lessonTab(LessonFragmentTest.homeAt("13800000052")).getView();
        RecyclerView list = root.findViewById(R.id.rv_agreements);
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000));
        AppTestSupport.waitUntil(() -> list.getChildCount() > 0 && !list.isLayoutRequested(), 5000);
        TextView sign = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign);
        assertEquals("去激活", sign.getText().toString());
        AppTestSupport.tap(sign);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        // Goods 5103 has service type 2, a refund service.
        assertEquals(dialog.getContext().getString(R.string.agreement_refund_hint),
                ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        AppTestSupport.tap(dialog.findViewById(R.id.btn_ok));
        Intent page = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(page);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("WEB_URL");
        assertTrue(url, url.contains("goodsId=5103") && url.contains("protocolId=801") && url.contains("orderId=71054"));
        // The agreement page reports the signature as CustomWebView does.
        EventBus.getDefault().post(new SignEvent("lesson2@example.com", "5103"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.ll_agreements).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_body).getVisibility());
    }
}
