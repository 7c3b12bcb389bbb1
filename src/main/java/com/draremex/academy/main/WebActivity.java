/*
 * Builds its screen from the launching intent: an optional title bar above a CustomWebView that
 * takes the rest of the height, then loads either the html of WEB_CONTENT or the WEB_URL address.
 * Pages talk to the app through a NativeObject4Web object, and a receiver registered in onCreate
 * hands SHARE_SCOPE and USER_INFO_SCOPE broadcasts to the same web view. onDestroy undoes both.
 * Back walks the page history first unless WEB_CLOSE_DIRECT is set. Leaving goes to HomeActivity
 * when the screen was opened with FROM_WELCOME_ACTIVITY.
 */
package com.draremex.academy.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.draremex.academy.R;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.custom.CustomWebView;

/**
 * Shows a web page (WEB_URL) or html text (WEB_CONTENT) in a CustomWebView, with the app's JS
 * bridge (NativeObject4Web) and an optional title bar.
 */
public class WebActivity extends BaseAppActivity {

    /**
     * What a page calls on the app through the JS bridge.
     */
    public interface JsCallBack {

        String userInfo();

        String sig(String params);

        void handleCouponGot(boolean hasGetCoupon);

        void postMessage(String params);
    }

    /**
     * Name of the bridge object in the page's window.
     */
    public static final String JS_INTERFACE_NAME = "hxNative";

    /**
     * Set in onCreate and nulled in onDestroy after close(), which is why onBackPressed checks it
     * for null.
     */
    private CustomWebView mWebView;
    /**
     * Null when WEB_TITLE_SHOW is false, and the page-title listener is then never set.
     */
    private Header mTitleBar;
    /**
     * From WEB_CLOSE_DIRECT: when true, back ignores the page history and leaves at once.
     */
    private boolean mCloseDirect;
    /**
     * From FROM_WELCOME_ACTIVITY: when true, leaving opens HomeActivity instead of returning to
     * the previous screen.
     */
    private boolean mFromWelcome;
    /**
     * Registered in onCreate and unregistered in onDestroy, where the null check covers a destroy
     * before registration.
     */
    private BroadcastReceiver mWxReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("WEB_TITLE");
        mCloseDirect = getIntent().getBooleanExtra("WEB_CLOSE_DIRECT", false);
        mFromWelcome = getIntent().getBooleanExtra("FROM_WELCOME_ACTIVITY", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // WEB_TITLE_SHOW defaults to true, so the bar is shown unless the caller turns it off.
        if (getIntent().getBooleanExtra("WEB_TITLE_SHOW", true)) {
            mTitleBar = new Header(this);
            mTitleBar.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon goes through onBackPressed, so it follows the same history and
                    // welcome rules as the system back key.
                    onBackPressed();
                }
            });
            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setCenterText(title);
            }
            root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mWebView = new CustomWebView(this);
        // The scroll bar is hidden unless WEB_SCROLLER_SHOW is true.
        mWebView.setVerticalScrollBarEnabled(getIntent().getBooleanExtra("WEB_SCROLLER_SHOW", false));
        // Height 0 with weight 1 gives the web view all the height the title bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Page script reaches this object as window.hxNative. Android injects it only into pages
        // loaded after this call, which is why load() runs last.
        mWebView.addJavascriptInterface(new NativeObject4Web(this, mWebView), JS_INTERFACE_NAME);
        // WeChat answers (WXEntryActivity) reach the page through these broadcasts.
        mWxReceiver = new NativeObject4Web.ReceiveBroadCast(mWebView);
        IntentFilter wxFilter = new IntentFilter(NativeObject4Web.SHARE_SCOPE);
        wxFilter.addAction(NativeObject4Web.USER_INFO_SCOPE);
        registerReceiver(mWxReceiver, wxFilter);
        if (mTitleBar != null && TextUtils.isEmpty(title)) {
            // Without a given title the page's own title is shown.
            mWebView.setWebTitleListener(new CustomWebView.WebTitleListener() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    mTitleBar.setCenterText(pageTitle);
                }
            });
        }
        load();
    }

    private void load() {
        // WEB_CONTENT wins over WEB_URL. Non-empty html is loaded with a null base URL, and the
        // url extra is then ignored.
        String content = getIntent().getStringExtra("WEB_CONTENT");
        if (!TextUtils.isEmpty(content)) {
            mWebView.loadDataWithBaseURL(null, content);
            return;
        }
        String url = getIntent().getStringExtra("WEB_URL");
        // With neither extra given, the web view stays blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Sign parameters are added only when IS_APPEND_DEFAULT_PARAMS is set. FROM == 1 picks the
        // NPS variant, which also carries NPS_ANSWER. FROM defaults to 0, which gives the plain
        // variant.
        if (getIntent().getBooleanExtra("IS_APPEND_DEFAULT_PARAMS", false)) {
            url = getIntent().getIntExtra("FROM", 0) == 1
                    ? StringUtils.appendSignOnUrlForNps(this, url, getIntent().getStringExtra("NPS_ANSWER"))
                    : StringUtils.appendSignOnUrl(this, url);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Example: after two in-page links, the first two presses step back through the history
        // and the third leaves. With mCloseDirect set, the first press leaves.
        if (!mCloseDirect && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        if (mFromWelcome) {
            // Opened from the start screen, so home comes next.
            toActivityAfterFinishThis(HomeActivity.class);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWxReceiver != null) {
            // Unregistered before the web view is closed, so no broadcast reaches a closed view.
            unregisterReceiver(mWxReceiver);
        }
        if (mWebView != null) {
            mWebView.close();
            mWebView = null;
        }
        super.onDestroy();
    }
}
