/*
 * Logs in as the account whose goods has an unsigned agreement and follows that agreement from the
 * course tab to the courses. The path runs through the agreement list row, the dialog for the
 * goods' service type, the WebActivity page and the page's HTML form, and ends by handing the
 * form's redirect back to the web view's client. fetch sends plain HTTP GETs without following
 * redirects, so a 302's Location can be asserted and then replayed, and findWebView finds the
 * page's WebView by a depth-first walk of the window. The form must be submitted before the
 * redirect reaches the client, so that the server's order already records the signature when the
 * tab hides the agreement list.
 */
package com.draremex.academy.lesson;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing a goods' agreement from the course tab: the dialog for its service type, the agreement page whose sign link records it, and the courses once signed. */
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
        // Exactly one row: goods 5103 is this account's only unsigned agreement.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000));
        // Waits for layout to settle so findViewHolderForAdapterPosition(0) returns a holder
        // rather than null.
        AppTestSupport.waitUntil(() -> list.getChildCount() > 0 && !list.isLayoutRequested(), 5000);
        TextView sign = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign);
        assertEquals("去激活", sign.getText().toString());
        AppTestSupport.tap(sign);
        // Runs the posted work on the main looper so the dialog the tap opens is shown before
        // getLatestDialog reads it.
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
        // The address must carry the goods, protocol and order ids (5103, 801, 71054) so the form
        // can record the signature on the right order.
        assertTrue(url, url.contains("goodsId=5103") && url.contains("protocolId=801") && url.contains("orderId=71054"));
        // The page as the web view loads it; its sign link records the signature and goes on to the app's sign address.
        WebActivity web = AppTestSupport.launch(page);
        android.webkit.WebView view = findWebView(web.getWindow().getDecorView());
        // startsWith allows the loaded URL to be longer than the intent's.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(url));
        String html = fetch(url, 200);
        // The page's first form; its action is relative and is resolved against the page address
        // below.
        Matcher form = Pattern.compile("<form action=\"([^\"]+)\"").matcher(html);
        assertTrue(form.find());
        // The email field is filled in by hand, with @ already encoded; each hidden field is then
        // appended URL-encoded in UTF-8, so a value "a b" would be sent as "a+b".
        StringBuilder fields = new StringBuilder("email=lesson2%40example.com");
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            fields.append('&').append(hidden.group(1)).append('=').append(java.net.URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        // new URL(base, action) resolves the action against the page; the fields go in the query
        // string, and a 302 is expected whose Location is returned.
        String next = fetch(new java.net.URL(new java.net.URL(url), form.group(1)) + "?" + fields, 302);
        assertEquals("haixueweb://sign?email=lesson2@example.com&goodsId=5103", next);
        // The server's order 71054 now has signProtocol true.
        assertTrue(StandInServer.state().find("orders", "orderId", 71054).get("signProtocol").getAsBoolean());
        // true means the client handles the app's sign address itself instead of loading it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next));
        shadowOf(Looper.getMainLooper()).idle();
        // Once idle, the tab has swapped the agreement list out for the course body.
        assertEquals(View.GONE, root.findViewById(R.id.ll_agreements).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_body).getVisibility());
    }

    /** GETs a page of the server as the web view would, expecting the code; the body, or the address a redirect names. */
    private static String fetch(String address, int code) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(address).openConnection();
        // Redirects are not followed, so a 302 is seen as such and its Location can be read.
        c.setInstanceFollowRedirects(false);
        assertEquals(code, c.getResponseCode());
        if (code == 302) {
            return c.getHeaderField("Location");
        }
        // Only reached for the 200 case; the body is read whole and decoded as UTF-8.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view; the
        // first WebView in child order wins.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        // Null when no view in the subtree is a WebView.
        return null;
    }
}
