/*
 * Bridges JavaScript in a WebView to native features. The page either calls the
 * @JavascriptInterface methods directly or sends JSON through postMessage. handleMsg parses that
 * JSON into a WebNativeMsg, routes it by module and action name, and posts a Message to
 * mainHandler, so WeChat login, sharing, install checks and clipboard copies run on the main
 * thread. Results go back to the page by loading a "javascript:" URL that calls
 * callbackName(callbackId, json). For WeChat requests, the callback id and name are packed as JSON
 * into the request transaction behind JS_PREFIX. ReceiveBroadCast turns a broadcast carrying
 * callback_id, callback_name, err_code and err_msg into the same kind of JavaScript call.
 */
package com.draremex.academy.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.draremex.academy.clockin.common.ShareConstants;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.NpsDialogConfigBean;
import com.draremex.academy.event.CouponEvent;
import com.draremex.academy.event.SurvetCommitSuccessEvent;
import com.draremex.academy.main.bean.CopyBean;
import com.draremex.academy.main.bean.GsonWebMsgParser;
import com.draremex.academy.main.bean.ImgBean;
import com.draremex.academy.main.bean.MiniProgramBean;
import com.draremex.academy.main.bean.ResponseBean;
import com.draremex.academy.main.bean.WebNativeMsg;
import com.draremex.academy.main.bean.WxUserInfoBean;
import com.draremex.academy.network.URL;
import com.draremex.academy.utils.BitmapUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionLogger;
import org.greenrobot.eventbus.EventBus;

public class NativeObject4Web implements WebActivity.JsCallBack {
    /**
     * WeChat API handle created and registered in regToWx from the constructor; it is shared by
     * the login, share and install-check paths.
     */
    private IWXAPI api;
    private Context context;
    private WebView webView;

    /**
     * Message.what codes passed from handleMsg to mainHandler. A Message left at the default what
     * of 0 matches no case and is ignored.
     */
    private final static int MSG_LOGIN = 1;
    private final static int MSG_MINI_PRO_SHARE = 2;
    private final static int MSG_SESSION_SHARE = 3;
    private final static int MSG_TIMELINE_SHARE = 4;
    private final static int MSG_WECHAT_INSTALL = 5;
    private final static int MSG_COPY_TO_CLIPBOARD = 6;

    /**
     * Counted in characters of the text content. A text share longer than 10 * 1024 = 10240 is
     * answered with CanNotHandleMsg instead of being sent.
     */
    private final static int LENGTH_LIMIT = 1024 * 10; // 文字长度限制（10K）

    /**
     * Intent actions that ReceiveBroadCast tells apart: user-info results carry a WxUserInfoBean
     * under WX_USER_INFO, while share results carry no data.
     */
    public final static String SHARE_SCOPE = "share_scope";
    public final static String USER_INFO_SCOPE = "auth_userinfo_scope";
    public final static String WX_USER_INFO = "wx_user_info";

    /**
     * Intent extra keys read by ReceiveBroadCast. JS_PREFIX is also the text buildTransaction puts
     * in front of the transaction JSON.
     */
    public final static String CALLBACK_ID = "callback_id";
    public final static String CALLBACK_NAME = "callback_name";
    public final static String JS_PREFIX = "js_prefix";

    public final static String ERR_CODE = "err_code";
    public final static String ERR_MSG = "err_msg";

    /**
     * Failure codes sent in ResponseBean.code; success replies use BaseResp.ErrCode.ERR_OK
     * instead.
     */
    public final static int CanNotHandleMsg = 100;
    public final static int Base64ToImgFailed = 101;
    public final static int ParamTypeErr = 102;
    public final static int EvaluateJsErr = 103;
    public final static int NetRequestErr = 104;
    public final static int BadImg = 105;

    /**
     * Matched exactly and case-sensitively against the module and action names of a WebNativeMsg
     * in handleMsg.
     */
    private final static String MODULE_NAME_WECHAT = "WechatApi";
    private final static String MODULE_NAME_COMMON = "Common";
    private final static String MODULE_NAME_SURVEY = "Survey";

    private final static String ACTION_NAME_LOGIN = "WechatLogin";
    private final static String ACTION_NAME_MINI_PROGRAM_SHARE = "ShareToMiniProgram";
    private final static String ACTION_NAME_SESSION_SHARE = "ShareToSceneSession";
    private final static String ACTION_NAME_TIMELINE_SHARE = "ShareToTimeLine";
    private final static String ACTION_NAME_WECHAT_INSTALL = "IsWechatInstall";
    private final static String ACTION_NAME_COPY = "CopyToClipboard";
    private final static String ACTION_NAME_SURVEY_COMMIT_SUCCESS = "SurveyCommitSuccess";

    /**
     * Handled under the Common module; the copy action also falls through into it.
     */
    private final static String ACTION_POPBACK = "PopBack";

    /**
     * JavascriptInterface methods run on a WebView bridge thread, while WebView.loadUrl and the
     * SDK calls below are made here on the main looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN:
                WebNativeMsg webNativeMsg = (WebNativeMsg) msg.obj;
                handleAuth(webNativeMsg);
                break;

                case MSG_MINI_PRO_SHARE:
                    WebNativeMsg<MiniProgramBean> webNativeMsg1 = (WebNativeMsg<MiniProgramBean>) msg.obj;
                    shareMiniProgramer(webNativeMsg1);
                    break;

                case MSG_SESSION_SHARE: {
                    WebNativeMsg<ImgBean> webNativeMsg2 = (WebNativeMsg<ImgBean>) msg.obj;
                    shareToSessionOrTimeline(webNativeMsg2, SendMessageToWX.Req.WXSceneSession);
                    break;
                }
                case MSG_TIMELINE_SHARE: {
                    WebNativeMsg<ImgBean> webNativeMsg3 = (WebNativeMsg<ImgBean>) msg.obj;
                    shareToSessionOrTimeline(webNativeMsg3, SendMessageToWX.Req.WXSceneTimeline);
                    break;
                }
                // Replies at once with ERR_OK and the install state as a boolean data field,
                // without going through the WeChat SDK callback or a broadcast.
                case MSG_WECHAT_INSTALL: {
                    WebNativeMsg webNativeMsg4 = (WebNativeMsg) msg.obj;
                    String callbackId = webNativeMsg4.getCallbackId();
                    String callbackName = webNativeMsg4.getCallbackName();
                    boolean b = api.isWXAppInstalled();
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.setCode(BaseResp.ErrCode.ERR_OK);
                    responseBean.setMsg("处理成功");
                    Object data = b;
                    responseBean.setData(data);
                    String json = (new Gson()).toJson(responseBean);
                    // Calls the page function as callbackName('<callbackId>','<json>'), with the
                    // JSON passed as the second string argument.
                    String js = "javascript:" + callbackName + "('" + callbackId + "','" + json + "')";
                    String url = js;
                    webView.loadUrl(url);
                }
                break;
                case MSG_COPY_TO_CLIPBOARD:
                    WebNativeMsg<CopyBean> webNativeMsg4 = (WebNativeMsg<CopyBean>) msg.obj;
                    copy2Clipboard(webNativeMsg4);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Registers with WeChat right away, so api is set before any bridged call can reach
     * mainHandler.
     */
    public NativeObject4Web(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        regToWx();
    }

    /**
     * A null message or params returns without any reply. Otherwise the reply is ERR_OK with data
     * true, and that reply is sent even if the clipboard service came back null.
     */
    private void copy2Clipboard(WebNativeMsg<CopyBean> webNativeMsg) {
        if(webNativeMsg == null || webNativeMsg.getParams() == null) return;
        String callbackId = webNativeMsg.getCallbackId();
        String callbackName = webNativeMsg.getCallbackName();
        String text = webNativeMsg.getParams().getText();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        if(cm!=null)cm.setPrimaryClip(ClipData.newPlainText("text", text));

        ResponseBean responseBean = new ResponseBean();
        responseBean.setCode(BaseResp.ErrCode.ERR_OK);
        responseBean.setMsg("处理成功");
        Object data = true;
        responseBean.setData(data);
        String msg = (new Gson()).toJson(responseBean);
        String js = "javascript:" + callbackName + "('" + callbackId + "','" + msg + "')";
        String url = js;
        webView.loadUrl(url);
    }

    /**
     * The callback id and name are serialized into the transaction string, so a later SDK result
     * can be matched to the JavaScript callback. The reply comes later, not from this method.
     */
    private void handleAuth(WebNativeMsg webNativeMsg) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_for_js";

        Gson gson = new Gson();
        String json = gson.toJson(new TransactionBean(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName()));
        req.transaction = buildTransaction(json);
        api.sendReq(req);
    }

    /**
     * Only the "text" and "image" content types are sent, to the scene passed in (session or
     * timeline). Any other type, or a null message or params, returns with no reply.
     */
    private void shareToSessionOrTimeline(WebNativeMsg<ImgBean> webNativeMsg, int scene) {
        if (webNativeMsg == null || webNativeMsg.getParams() == null) return;
        ImgBean params = webNativeMsg.getParams();
        if ("text".equals(params.getContentType())) {
            // For example, 10241 characters exceeds LENGTH_LIMIT and is rejected through
            // responseMsg.
            if (params.getContent().length() > LENGTH_LIMIT) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.setData("");
                responseBean.setMsg("文字内容过长");
                responseBean.setCode(CanNotHandleMsg);
                responseMsg(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName(), responseBean);
                return;
            }
            WXTextObject textObject = new WXTextObject();
            textObject.text = params.getContent();

            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = textObject;
            wxMediaMessage.description = params.getContent();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction((new Gson()).toJson(new TransactionBean(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName())));
            req.message = wxMediaMessage;
            req.scene = scene;
            api.sendReq(req);
        } else if ("image".equals(params.getContentType())) {
            String content = webNativeMsg.getParams().getContent();
            // Expects a data URL such as "data:image/png;base64,<payload>". Splitting on "," must
            // give at least two parts, and only the part after the first comma is decoded.
            if (content.split(",").length <= 1) {
                // 图片内容格式错误
                ResponseBean responseBean = new ResponseBean();
                responseBean.setCode(BadImg);
                responseBean.setMsg("请求的不是一个有效的图片");
                responseBean.setData("");
                responseMsg(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName(), responseBean);
                return;
            }
            Bitmap bitmap = BitmapUtils.stringtoBitmap(content.split(",")[1]);
            // A decode that yields no bitmap is reported as Base64ToImgFailed.
            if (bitmap == null) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.setCode(Base64ToImgFailed);
                responseBean.setMsg("Base64图片转换失败");
                responseBean.setData("");
                responseMsg(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName(), responseBean);
                return;
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);//bitmap.width和height相等，否则会变形
            // Recycled only after both the image object and the scaled thumbnail have been built
            // from it.
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction((new Gson()).toJson(new TransactionBean(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName())));
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        }
    }

    /**
     * Always shares to a chat session. The thumbnail must be a data URL, and it is checked and
     * decoded the same way as an image share.
     */
    private void shareMiniProgramer(WebNativeMsg<MiniProgramBean> webNativeMsg) {
        MiniProgramBean.MiniProgObjBean miniProgObj = webNativeMsg.getParams().getMiniProgObj();
        MiniProgramBean.ShareMsgInfoBean shareMsgInfo = webNativeMsg.getParams().getShareMsgInfo();

        WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
        wXMiniProgramObject.webpageUrl = miniProgObj.getWebpageUrl();   // 兼容低版本的网页链接
        wXMiniProgramObject.userName = miniProgObj.getUserName();       // 小程序的原始 ID
        wXMiniProgramObject.path = miniProgObj.getPath();               // 小程序页面的路径
        WXMediaMessage msg = new WXMediaMessage(wXMiniProgramObject);
        msg.title = shareMsgInfo.getTitle();
        msg.description = shareMsgInfo.getDescription();

        if (shareMsgInfo.getThumbData().split(",").length <= 1) {
            // 图片内容格式错误
            ResponseBean responseBean = new ResponseBean();
            responseBean.setCode(BadImg);
            responseBean.setMsg("请求的不是一个有效的图片");
            responseBean.setData("");
            responseMsg(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName(), responseBean);
            return;
        }
        Bitmap bitmap = BitmapUtils.stringtoBitmap(shareMsgInfo.getThumbData().split(",")[1]);
        if (bitmap == null) {
            ResponseBean responseBean = new ResponseBean();
            responseBean.setCode(Base64ToImgFailed);
            responseBean.setMsg("Base64图片转换失败");
            responseBean.setData("");
            responseMsg(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName(), responseBean);
            return;
        }
        // Scales to a 5:4 shape with height = width / 1.25. For example, a 500 px wide image
        // becomes 500x400, whatever its original height.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), (int) ((float) bitmap.getWidth() / 1.25), true);
        bitmap.recycle();
        int quality = 100;
        // Re-encodes at quality 100, 99, 98 and so on until the bytes fit within 128 * 1024 =
        // 131072. The final call repeats the encoding at the found quality with the flag true.
        while (Util.bmpToByteArray2(thumbBitmap, quality, false).length > 128 * 1024) {
            quality--;
        }
        msg.thumbData = Util.bmpToByteArray2(thumbBitmap, quality, true);               //设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction((new Gson()).toJson(new TransactionBean(webNativeMsg.getCallbackId(), webNativeMsg.getCallbackName())));
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;   // 目前支持会话
        api.sendReq(req);
    }

    /**
     * For example, '{"callbackId":"7","callbackName":"cb"}' becomes
     * 'js_prefix{"callbackId":"7","callbackName":"cb"}'. A null input falls back to the current
     * time in milliseconds.
     */
    private String buildTransaction(final String transaction) {
        return (transaction == null) ? String.valueOf(System.currentTimeMillis()) : JS_PREFIX + transaction;
    }

    @Override
    @JavascriptInterface
    public String userInfo() {
        // Returns the session uid, the app key and sk as a JSON string. If a put throws, it is
        // logged and the fields added so far are still returned.
        JSONObject params = new JSONObject();
        try {
            params.put("uid", SharedSession.getInstance().getUid());
            params.put("appKey", URL.APP_KEY);
            params.put("sk", SharedSession.getInstance().getSk());
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return params.toString();
    }

    @Override
    @JavascriptInterface
    public String sig(String params) {
        // Converts the JSON to a map and signs it with StringUtils. Any exception, including
        // malformed JSON, returns null to the page.
        String result;
        try {
            result = StringUtils.getSig(StringUtils.jsonToMap(params));
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public void handleCouponGot(boolean hasGetCoupon) {
        // Only true posts a CouponEvent marking the new-user gift as received; false does nothing.
        if (hasGetCoupon) {
            CouponEvent couponEvent = new CouponEvent();
            couponEvent.setHasGotNewUserGift(true);
            EventBus.getDefault().post(couponEvent);
        }
    }

    @Override
    @JavascriptInterface
    public void postMessage(String params) {
        handleMsg(params);
    }

    private void handleMsg(String json) {
        try {
            Gson gson = new Gson();
            // This untyped parse only supplies the module, action and callback fields. Typed
            // actions are parsed again with GsonWebMsgParser so that params get the right bean
            // class.
            WebNativeMsg webNativeMsg = gson.fromJson(json, WebNativeMsg.class);
            // Gson yields null for input such as null. That case is answered to the default
            // dispatcher with callback id "unknown".
            if (webNativeMsg == null) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.setData("");
                responseBean.setMsg("msg is invalid");
                responseBean.setCode(ParamTypeErr);
                responseMsg("unknown", null, responseBean);
            } else {
                String moduleName = webNativeMsg.getModuleName();
                String actionName = webNativeMsg.getActionName();
                // what starts at 0, so an unknown module or action, or a typed parse returning
                // null, still gets sent but reaches no handler case.
                Message msg = new Message();
                if (MODULE_NAME_WECHAT.equals(moduleName)) {
                    // actionName must be non-null here. Switching on a null String throws
                    // NullPointerException, which the JsonSyntaxException catch below does not
                    // handle.
                    switch (actionName) {
                        case ACTION_NAME_LOGIN:
                            // 微信登陆(涉及到CallbackId，Transaction)
                            msg.obj = webNativeMsg;
                            msg.what = MSG_LOGIN;
                            break;
                        case ACTION_NAME_MINI_PROGRAM_SHARE:
                            // 小程序分享
                            WebNativeMsg<MiniProgramBean> webNativeMsg1 = new GsonWebMsgParser<MiniProgramBean>() {
                            }.deal(json);
                            if (webNativeMsg1 != null) {
                                msg.obj = webNativeMsg1;
                                msg.what = MSG_MINI_PRO_SHARE;
                            }
                            break;
                        case ACTION_NAME_SESSION_SHARE:
                            // 分享到会话列表
                            WebNativeMsg<ImgBean> webNativeMsg2 = new GsonWebMsgParser<ImgBean>() {
                            }.deal(json);
                            if (webNativeMsg2 != null) {
                                msg.obj = webNativeMsg2;
                                msg.what = MSG_SESSION_SHARE;
                            }
                            break;
                        case ACTION_NAME_TIMELINE_SHARE:
                            // 分享到朋友圈
                            WebNativeMsg<ImgBean> webNativeMsg3 = new GsonWebMsgParser<ImgBean>() {
                            }.deal(json);
                            if (webNativeMsg3 != null) {
                                msg.obj = webNativeMsg3;
                                msg.what = MSG_TIMELINE_SHARE;
                            }
                            break;
                        case ACTION_NAME_WECHAT_INSTALL:
                            // 是否安装了微信客户端（直接返回即可）
                            msg.obj = webNativeMsg;
                            msg.what = MSG_WECHAT_INSTALL;
                            break;
                        default:
                            break;
                    }
                } else if (MODULE_NAME_COMMON.equals(moduleName)) {
                    switch (actionName) {
                        // After the copy message is prepared, execution continues into PopBack.
                        // finish() is therefore requested before mainHandler runs the copy and
                        // sends its reply.
                        case ACTION_NAME_COPY: {
                            // 复制到剪贴板
                            WebNativeMsg<CopyBean> webNativeMsg4 = new GsonWebMsgParser<CopyBean>() {
                            }.deal(json);
                            if (webNativeMsg4 != null) {
                                msg.obj = webNativeMsg4;
                                msg.what = MSG_COPY_TO_CLIPBOARD;
                            }
                            // 无 break：复制后继续关闭页面
                        }
                        case ACTION_POPBACK: {
                            // 关闭页面
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else if (MODULE_NAME_SURVEY.equals(moduleName)) {
                    switch (actionName) {
                        case ACTION_NAME_SURVEY_COMMIT_SUCCESS:
                            // Posted sticky, so subscribers that register later still get the
                            // survey-success event.
                            EventBus.getDefault().postSticky(new SurvetCommitSuccessEvent());
                            //重置计数
                            NpsDialogConfigBean npsDialogConfig = SharedSession.getInstance().getNpsDialogConfig();
                            // A currentIndex of -1 means no scene is recorded. Otherwise the scene
                            // at that index in getSceneList gets a max pop time of 0.
                            if (npsDialogConfig != null&&npsDialogConfig.getCurrentIndex()!=-1) {// 上一次弹窗的场景进行重置
                                NpsDialogConfigBean.SurveySceneBean surveySceneBean = npsDialogConfig.getSceneList().get(npsDialogConfig.getCurrentIndex());
                                surveySceneBean.setMaxPopTime(0);
                                Log.i("nps","重置 type:"+npsDialogConfig.getCurrentIndex());
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Survey and PopBack messages are handled inline above but are still sent here.
                // They keep what 0, so the handler ignores them.
                mainHandler.sendMessage(msg);
            }
        } catch (JsonSyntaxException e) {
            Ln.e(e);

            ResponseBean responseBean = new ResponseBean();
            responseBean.setData("");
            responseBean.setMsg(e.getMessage());
            responseBean.setCode(CanNotHandleMsg);
            responseMsg("unknown", null, responseBean);
        }
    }

    /**
     * Fills in defaults before building the call. For example, responseMsg(null, null, bean) loads
     * javascript:window.hxBridge.Core.callbackDispatcher('unknown','<json>').
     */
    private void responseMsg(String callbackId, String callbackName, ResponseBean responseBean) {
        String str = (new Gson()).toJson(responseBean);
        if (TextUtils.isEmpty(callbackId)) callbackId = "unknown";
        if (TextUtils.isEmpty(callbackName)) callbackName = "window.hxBridge.Core.callbackDispatcher";
        String js = "javascript:" + callbackName + "('" + callbackId + "','" + str + "')";
        String url = js;
        webView.loadUrl(url);
    }

    private void regToWx() {
        // The same ShareConstants.APP_ID is used both to create the API and to register it.
        api = WXAPIFactory.createWXAPI(context, ShareConstants.APP_ID, true);
        api.registerApp(ShareConstants.APP_ID);
    }

    /**
     * Gson serializes this bean into the transaction string, so its field names callbackId and
     * callbackName become the JSON keys.
     */
    public static class TransactionBean {
        private String callbackId;
        private String callbackName;

        public String getCallbackId() {
            return callbackId;
        }

        public String getCallbackName() {
            return callbackName;
        }

        public TransactionBean(String callbackId, String callbackName) {
            this.callbackId = callbackId;
            this.callbackName = callbackName;
        }
    }

    /**
     * Turns a WeChat result broadcast into a JavaScript callback on the WebView it was built with.
     * err_code defaults to -1, and a null err_msg becomes an empty string.
     */
    static class ReceiveBroadCast extends BroadcastReceiver {
        private WebView webView;

        public ReceiveBroadCast(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String callbackId = intent.getStringExtra(CALLBACK_ID);
            String callbackName = intent.getStringExtra(CALLBACK_NAME);
            int errCode = intent.getIntExtra(ERR_CODE, -1);
            String errMsg = intent.getStringExtra(ERR_MSG);
            ResponseBean responseBean = new ResponseBean();
            responseBean.setCode(errCode);
            responseBean.setMsg(errMsg == null ? "" : errMsg);

            // Data is set only for the user-info and share actions; any other action leaves the
            // ResponseBean data unset.
            if (USER_INFO_SCOPE.equals(intent.getAction())) {
                WxUserInfoBean wxUserInfoBean = (WxUserInfoBean) (intent.getSerializableExtra(WX_USER_INFO));
                // A missing user-info extra is sent as an empty string rather than null.
                responseBean.setData(wxUserInfoBean == null ? "" : wxUserInfoBean);
            } else if (SHARE_SCOPE.equals(intent.getAction())) {
                responseBean.setData("");
            }
            String responseMsg = (new Gson()).toJson(responseBean);

            // Unlike responseMsg, no defaults are applied here, so a missing callback extra
            // becomes the literal text null in the script.
            String js = "javascript:" + callbackName + "('" + callbackId + "','" + responseMsg + "')";
            String url = js;
            webView.loadUrl(url);
        }
    }
}
