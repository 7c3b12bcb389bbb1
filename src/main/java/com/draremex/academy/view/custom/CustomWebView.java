/*
 * Configures a WebView for the app's pages and routes what the pages ask for. init() sets
 * JavaScript, zoom, caching, storage and the user agent, then installs the inner WebViewClient and
 * WebChromeClient. Those clients forward page, progress, title, resource and video callbacks to
 * optional listeners that the host sets. shouldOverrideUrlLoading turns app-specific URL schemes
 * into native screens, an order dialog or EventBus events, and passes other URLs to the loading
 * listener or loads them in place. The load helpers also report each load to VdsAgent. mContext is
 * shared by every handler and is cleared by close(), so close() must be the last call.
 */
package com.draremex.academy.view.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.event.NpsActivateEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.event.SignEvent;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GoodsDetailRequest;
import com.draremex.academy.order.OrderDialog;
import com.draremex.academy.utils.CrmBuryUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.utils.ToastAlone;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 定制WebView
 */
public class CustomWebView extends WebView {

    /**
     * Appended in init after the stock user agent and followed directly by the version name from
     * SharedSession; the trailing space separates the two.
     */
    public static final String CLIENT_NAME_ANDROID = "draremex_android ";

    private Context mContext;

    /**
     * Optional host callbacks. The inner clients check each one for null and fall back to the
     * WebView default, or to their own routing, when it is unset.
     */
    private WebVideoListener mVideoListener;
    private WebLoadingListener mLoadingListener;
    private WebPageListener mPageListener;
    private WebResourceListener mResourceListener;
    private WebTitleListener mTitleListener;
    private WebJsNativeListener mJsNativeListener;

    /**
     * URL prefixes matched in shouldOverrideUrlLoading. For the ones ending in "?", the prefix is
     * removed and the rest is parsed as key=value pairs joined by &.
     */
    private String JS_SCHEMA_ORDER_DETAIL = "hxkt://order/detail?";
    public static String JS_SCHEMA_ORDER_LIST = "hxkt://order/list";
    public static String JS_SCHEMA_TAB_COURSE = "hxkt://tab/course";
    private String JS_SCHEMA_GOODS_DETAIL = "hxkt://goods/detail?";
    private String JS_SCHEMA_LIVE_DETAIL = "hxkt://live/highchat?";
    /**
     * The value of the "present" query key that opens the goods page as its own screen; any other
     * non-empty value shows the order dialog instead.
     */
    private String TYPE_PUSH = "push";


    /**
     * Every constructor keeps the context for starting activities and dialogs and then runs init,
     * so settings and clients are in place before the first load.
     */
    public CustomWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Switches pinch zoom on or off at runtime; the on-screen zoom buttons stay hidden either way,
     * because display controls are always set to false.
     */
    public void setZoom(boolean isZoom) {
        Ln.e("setZoom isZoom = " + isZoom);
        WebSettings settings = this.getSettings();
        settings.setSupportZoom(isZoom);
        settings.setBuiltInZoomControls(isZoom);
        settings.setDisplayZoomControls(false);
    }


    @SuppressWarnings("deprecation")
    private void init() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //消除WebView对安全漏洞
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        //设置“可以响应缩放”button
        webSettings.setSupportZoom(true);
        //设置“显示隐藏”button
        webSettings.setBuiltInZoomControls(false);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);

        //优先使用广视角
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //关闭自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAllowFileAccess(true);

        webSettings.setAllowContentAccess(true);

        webSettings.setAppCacheEnabled(true);

        // 缓存模式如下：
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // LOAD_DEFAULT，根据cache-control决定是否从网络上取数据。
        // LOAD_CACHE_ONLY，不管是否过期，只读取缓存数据
        // LOAD_NO_CACHE，不读取缓存数据，只从网络获取数据。
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // The mode is chosen only once, here in init, so a view built offline keeps preferring
            // the cache after the network returns.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // init runs once per view, so the app marker and version are added to the stock user agent
        // only once.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + CLIENT_NAME_ANDROID + SharedSession.getInstance().getVersionName());
        Ln.e("init userAgent = " + webSettings.getUserAgentString());

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, which is why the version is checked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //设置https混合模式
        }

        setWebViewClient(new MyWebViewClient());

        MyWebChromeClient client = new MyWebChromeClient();
        this.setWebChromeClient(client);
        VdsAgent.setWebChromeClient((WebView) this, client);

        this.requestFocus();
        // web里面的下载交给系统处理
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are not handled inside the page: the URL goes to whatever app handles
                // ACTION_VIEW for it. If no app does, startActivity throws
                // ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sends page start and finish to mPageListener and resource loads to mResourceListener, and
     * dispatches navigations on app schemes in shouldOverrideUrlLoading.
     */
    class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mPageListener != null) {
                mPageListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mPageListener != null) {
                mPageListener.onPageFinished(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only this String-url overload is overridden. Returning null lets the WebView fetch
            // the resource normally, while a listener may return its own response.
            if (mResourceListener != null) {
                return mResourceListener.shouldInterceptRequest(view, url);
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true without doing anything cancels navigation to a blank URL.
            if (StringUtils.isBlank(url)) {
                return true;
            }

            if (StringUtils.isMailAndTelUrl(url)) {
                // URLs accepted by StringUtils.isMailAndTelUrl go to an ACTION_VIEW intent and are
                // never loaded in the view.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }

            //度小满
            if (url.startsWith("duxiaomanloan://") || url.startsWith("baiduwallet://")) {
                // These schemes are handed to another app, and then the hosting activity is
                // finished if the context is one.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                finishActivity();
                return true;
            }

            if (url.startsWith("haixueweb://sign?")) {
                // Sign callback. It posts a SignEvent with email and goodsId (either is null when
                // absent), shows a toast, then posts the order-refresh and NPS events and records
                // the CRM event. If anything throws, the exception is logged and the URL falls
                // through to the default handling at the end.
                String[] data = url.replace("haixueweb://sign?", "").split("&");
                try {
                    Map<String, String> map = getStringStringMap(data);
                    String email = map.get("email");
                    String goodsId = map.get("goodsId");
                    SignEvent eventSign = new SignEvent(email, goodsId);
                    EventBus.getDefault().post(eventSign);

                    toastSign(eventSign);

                    EventBus.getDefault().post(new RefreshOrderEvent());
                    EventBus.getDefault().post(new NpsActivateEvent());
                    CrmBuryUtils.getInstance().activeAgreementEvent(mContext);
                    return true;
                } catch (Exception e) {
                    Ln.e(e);
                }
            } else if (url.startsWith(JS_SCHEMA_GOODS_DETAIL)) {
                String[] data = url.replace(JS_SCHEMA_GOODS_DETAIL, "").split("&");
                try {
                    Map<String, String> map = getStringStringMap(data);

                    final String id = map.get("id");
                    if (TextUtils.isEmpty(id)) {
                        return true;
                    }
                    final int goodsId = Integer.parseInt(id);
                    String present = map.get("present");
                    String callback = map.get("callback");

                    if (TextUtils.isEmpty(present)) {
                        return true;
                    }
                    if (TYPE_PUSH.equals(present)) {
                        CommonStart.toGoodsDetailActivity(getContext(), Integer.parseInt(id), callback, false);
                    } else {
                        ((BaseAppActivity) mContext).showProgressDialog();
                        RequestExcutor.execute(mContext, new GoodsDetailRequest(goodsId), new HxJsonCallBack<Goods4SaleVo>(mContext) {
                            @Override
                            public void onSuccess(LzyResponse<Goods4SaleVo> response) {
                                if (response.data != null) {
                                    // Builds the summary the dialog shows (the id from the URL,
                                    // plus the name and both amounts from the response) and passes
                                    // the full goods object and the JS callback URL in the
                                    // arguments.
                                    LiveGoodsResponse liveGoodsResponse = new LiveGoodsResponse();
                                    liveGoodsResponse.setGoodsId(goodsId);
                                    liveGoodsResponse.setGoodsAmount(response.data.getAmount());
                                    liveGoodsResponse.setGoodsName(response.data.getGoodsName());
                                    liveGoodsResponse.setGoodsRealAmount(response.data.getAmountReal());
                                    OrderDialog orderDialog = new OrderDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("LIVE_GOODS_RESPONSE", liveGoodsResponse);
                                    bundle.putSerializable("LIVE_GOODS_SALEVO", response.data);
                                    bundle.putString("JAVASCRIPT_CALLBACK_URL", callback);
                                    orderDialog.setArguments(bundle);
                                    orderDialog.show(((BaseAppActivity) CustomWebView.this.getContext()).getSupportFragmentManager(), "orderDialog");
                                    ((BaseAppActivity) CustomWebView.this.mContext).closeProgressDialog();
                                }

                            }

                            @Override
                            public void onFail(Throwable e) {
                                ((BaseAppActivity) CustomWebView.this.mContext).closeProgressDialog();
                            }
                        });
                    }

                    // Reached as soon as the request is queued; the dialog appears later, from the
                    // callback.
                    return true;
                } catch (Exception e) {
                    Ln.e(e);
                }
            } else if (url.startsWith(JS_SCHEMA_ORDER_DETAIL)) {
                String[] data = url.replace(JS_SCHEMA_ORDER_DETAIL, "").split("&");
                try {
                    Map<String, String> map = getStringStringMap(data);

                    String id = map.get("id");
                    if (TextUtils.isEmpty(id)) {
                        return true;
                    }
                    String callback = map.get("callback");
                    int orderId = Integer.parseInt(id);
                    CommonStart.toOrderDetail(getContext(), orderId, callback);
                    return true;
                } catch (Exception e) {
                    Ln.e(e);
                }
            } else if (url.startsWith(JS_SCHEMA_LIVE_DETAIL)) {
                String[] data = url.replace(JS_SCHEMA_LIVE_DETAIL, "").split("&");
                try {
                    Map<String, String> map = getStringStringMap(data);

                    String id = map.get("id");
                    if (TextUtils.isEmpty(id)) {
                        return true;
                    }
                    // The id is parsed as a long and wrapped, with type 0, in the
                    // LiveMobileResponse the live screen receives.
                    final LiveMobileResponse liveMobileResponse = new LiveMobileResponse();
                    liveMobileResponse.setType(0);
                    liveMobileResponse.setId(Long.parseLong(id));
                    CommonStart.toLiveActivity(view.getContext(), liveMobileResponse);
                    return true;
                } catch (Exception e) {
                    Ln.e(e);
                }
            } else if (url.startsWith(JS_SCHEMA_ORDER_LIST)) {
                // These two branches open a native screen and finish the activity, but they don't
                // return, so control still reaches the default handling below with the same URL.
                CommonStart.toOrderList(view.getContext(), 0);
                finishActivity();
            } else if (url.startsWith(JS_SCHEMA_TAB_COURSE)) {
                CommonStart.toHome(view.getContext());
                EventBus.getDefault().post(new SelectTabEvent(1));
                finishActivity();
            }

            // Default handling for any URL not consumed above. A loading listener decides if one
            // is set; otherwise the URL is loaded in this same view, reported to VdsAgent, and
            // true is returned so the WebView does not load it again.
            if (mLoadingListener != null) {
                return mLoadingListener.shouldOverrideUrlLoading(view, url);
            } else {
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // super is not called; handVivoCompat alone decides whether the handler is cancelled.
            handVivoCompat(handler);
        }

        @NonNull
        private Map<String, String> getStringStringMap(String[] datas) {
            Map<String, String> map = new HashMap<>();
            if (datas.length > 0) {
                for (String data : datas) {
                    String[] values = data.split("=", 2);
                    map.put(values[0], values.length > 1 ? Uri.decode(values[1]) : "");
                }
            }
            return map;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only logged; no listener is told about load errors.
            Ln.e("onReceivedError errorCode = " + errorCode + " description = " + description);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Re-posted forms are always sent again, without asking the user.
            resend.sendToTarget();
        }
    }

    /**
     * Forwards progress, title and full-screen video to the listeners, and answers permission
     * prompts from pages.
     */
    class MyWebChromeClient extends WebChromeClient {

        private MyWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Each progress report is bracketed by VdsAgent start and end calls around the normal
            // handling.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            if (mPageListener != null) {
                mPageListener.onProgressChanged(view, newProgress);
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Ln.e("onReceivedTitle title = " + title);
            super.onReceivedTitle(view, title);

            if (mTitleListener != null) {
                mTitleListener.onReceivedTitle(view, title);
            }
        }


        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            Ln.e("onReceivedTouchIconUrl url = " + url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Without a video listener, nothing is shown and the callback is never called.
            if (mVideoListener != null) {
                mVideoListener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mVideoListener != null) {
                mVideoListener.onHideCustomView();
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            Ln.e("getVideoLoadingProgressView");
            return null;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Multiple windows are turned off in init; this method only logs and returns true.
            Ln.e("onCreateWindow isDialog = " + isDialog + " isUserGesture = " + isUserGesture);
            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            Ln.e("onPermissionRequest request = " + request.toString());
            // PermissionRequest exists only from API 21. The request is denied at once when
            // mContext is not an Activity that is still running, because the dialog needs one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
                    request.deny();
                    return;
                }
                // Lists the origin and then one requested resource per line. Allow grants every
                // requested resource, while Deny or cancelling the dialog denies the request.
                String message = "网页 " + request.getOrigin() + " 请求使用以下权限：\n"
                        + TextUtils.join("\n", request.getResources());
                new AlertDialog.Builder(mContext)
                        .setMessage(message)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                request.deny();
                            }
                        })
                        .show();
                return;
            }
            super.onPermissionRequest(request);
        }
    }

    public void close() {
        // The view is detached from its parent before destroy(), and then the context and the
        // page, resource, title and JS listeners are dropped. Afterwards the handlers would read a
        // null mContext, so the view must not be used again.
        this.stopLoading();

        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        this.removeAllViews();
        this.destroy();

        mContext = null;

        mPageListener = null;
        mResourceListener = null;

        mTitleListener = null;
        mJsNativeListener = null;
    }

    public void loadData(String data) {
        // Always loads the text as text/html in UTF-8 and reports the same load to VdsAgent.
        super.loadData(data, "text/html", "utf-8");
        VdsAgent.loadData((View) this, data, "text/html", "utf-8");
    }

    public void loadDataWithBaseURL(String baseUrl, String data) {
        // Blank HTML is ignored. Otherwise baseUrl resolves relative links, and no history URL is
        // set.
        if (!StringUtils.isBlank(data)) {
            super.loadDataWithBaseURL(baseUrl,  data, "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL((View) this, baseUrl, data, "text/html", "utf-8", null);
        }
    }

    public interface WebVideoListener {
        /**
         * Implemented by the host to show and hide the full-screen view a page supplies, such as
         * for video.
         */
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    public interface WebLoadingListener {
        /**
         * Decides navigation for URLs that no app scheme consumed. The return value goes back to
         * the WebView, so true cancels the WebView's own load.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public interface WebPageListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);
    }

    public interface WebResourceListener {
        /**
         * May supply a response for a resource URL; null means the resource loads normally.
         */
        WebResourceResponse shouldInterceptRequest(WebView view, String url);
    }

    public interface WebTitleListener {
        void onReceivedTitle(WebView view, String title);
    }

    public interface WebJsNativeListener {
        void requestToNative(String url);
    }

    public void setWebVideoListener(WebVideoListener videoListener) {
        mVideoListener = videoListener;
    }

    public void setWebLoadingListener(WebLoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    public void setPageWebListener(WebPageListener pageListener) {
        mPageListener = pageListener;
    }

    public void setWebTitleListener(WebTitleListener titleListener) {
        mTitleListener = titleListener;
    }

    public void setWebResourceListener(WebResourceListener resourceListener) {
        mResourceListener = resourceListener;
    }

    public void setWebJsNativeListener(WebJsNativeListener jsNativeListener) {
        mJsNativeListener = jsNativeListener;
    }

    public void setContent(String content) {
        Ln.e("setContent content = " + content);
        // A quoted JSON string is a JavaScript string literal. The web view percent-decodes a
        // javascript: URL before it runs it, so the percent signs are encoded once more.
        String format = String.format("javascript:setContent(%s)", JSONObject.quote(content).replace("%", "%25"));
        // For example, the content 50% off becomes javascript:setContent("50%25 off"), which is
        // decoded back to "50% off" before it runs. The page must define setContent.
        this.loadUrl(format);
        VdsAgent.loadUrl((View) this, format);
    }

    private void handVivoCompat(SslErrorHandler handler) {
        // After an SSL error, the load is cancelled unless the brand matches the one exempted
        // brand and Build.VERSION.SDK is "22"; on that single pair the handler is left untouched.
        String deviceBrand = SystemUtils.getDeviceBrand();
        String sdkVersion = Build.VERSION.SDK;
        if (TextUtils.isEmpty(deviceBrand) || !"vivo".equalsIgnoreCase(deviceBrand) || !"22".equals(sdkVersion)) {
            if (handler != null) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        }
    }

    private void finishActivity() {
        // Finishes the screen only when the view was built with an Activity context; otherwise it
        // does nothing.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void toastSign(SignEvent event) {
        // A short toast; when the sign URL carried an email, it is added on its own line after the
        // fixed success text.
        ToastAlone.shortToast(TextUtils.isEmpty(event.email) ? "恭喜，协议已经激活成功" : "恭喜，协议已经激活成功\n附件发送至邮箱\n" + event.email);
    }

}
