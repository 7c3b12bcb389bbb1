/*
 * Wraps one WebView that is created in code and fills the layout. loadFile passes the url straight
 * to it, and detaching from the window stops any load still in progress.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Shows a file (lecture notes, agreements) from its url in an embedded WebView.
 */
public class SuperFileView extends FrameLayout {

    private final WebView mWebView;

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        // Pinch zoom is enabled but the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Together these make a wide page open zoomed out so that its full width fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadFile(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDetachedFromWindow() {
        mWebView.stopLoading();
        super.onDetachedFromWindow();
    }
}
