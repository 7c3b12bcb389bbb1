/*
 * Maps pay-way codes to payment client names and starts WeChat and Alipay payments from a
 * ThirdPayVo. A WeChat payment is handed to the WeChat app through its SDK, with settings stored
 * beforehand in static fields of WXPayEntryActivity. An Alipay payment runs the blocking SDK call
 * on an I/O thread. Back on the main thread, it posts a success or failure event through the
 * default EventBus.
 */
package com.draremex.academy.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.draremex.academy.common.CommonAppKey;
import com.draremex.academy.databean.AliPayResult;
import com.draremex.academy.databean.ThirdPayVo;
import com.draremex.academy.event.PayFailEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.main.AppContext;
import com.draremex.app.android.DraremexAcademy.h4.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayUtils {

    public static final int ALIPAY_WEB = 1;
    /**
     * Shares the value 1 with ALIPAY_WEB, so payWayName treats both the same.
     */
    public static final int ALIPAY_NEW = 1;
    public static final int WX_WEB = 15;

    public static final int WEIXIN = 16;
    public static final int ALIPAY = 17;
    public static final int AL_PAY_FENQI = 33;
    public static final int JD_PAY = 23;
    public static final int COFFEE_EASE = 25;
    public static final int UMONEY_BAIDU = 26;
    /**
     * Read once from CommonAppKey when PayUtils is first initialized.
     */
    public static String WXAPP_ID = CommonAppKey.getWx_app_id(); //商家自己的APPID

    //分期付款
    public static final int STAGES = 1000;
    public static final int KU_FENQI = 32;
    public static final int UNNIN_PAY = 8;


    public static String payWayName(int payWay) {
        String thirdPayClient = null;
        // Codes without a case, such as JD_PAY (23) or KU_FENQI (32), return null; for example 15
        // and 16 both give "weixin".
        switch (payWay) {
            case ALIPAY_WEB:
            case ALIPAY:
            {
                thirdPayClient = "alipay_common";
                break;
            }
            case WX_WEB:
            case WEIXIN: {
                thirdPayClient = "weixin";
                break;
            }
            case COFFEE_EASE: {
                thirdPayClient = "coffee_ease";
                break;
            }
            case UMONEY_BAIDU: {
                thirdPayClient = "umoney";
                break;
            }
        }
        return thirdPayClient;
    }

    public static void wxPay(Activity activity, ThirdPayVo thirdPayVo, boolean useCustomAppId) {
        // Without the WeChat app installed, a toast is shown and no request is built.
        if (!SystemUtils.isWeixinAvilible(AppContext.getContext())) {
            ToastAlone.shortToast("未发现微信客户端，请重试");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!TextUtils.isEmpty(thirdPayVo.getAppId())) {
            api.registerApp(thirdPayVo.getAppId());
        }

        PayReq request = new PayReq();
        request.appId = thirdPayVo.getAppId();
        request.partnerId = thirdPayVo.getPartnerId();
        request.prepayId = thirdPayVo.getPrepayId();
        request.packageValue = thirdPayVo.getPackages();
        request.nonceStr = thirdPayVo.getNonceStr();
        request.timeStamp = thirdPayVo.getTimestamp();
        request.sign = thirdPayVo.getSign();
        // These static fields are written before sendReq; appId is only replaced when
        // useCustomAppId is true, otherwise it keeps its earlier value.
        WXPayEntryActivity.useCustomAppId = useCustomAppId;
        if (useCustomAppId) {
            WXPayEntryActivity.appId = thirdPayVo.getAppId();
        }
        WXPayEntryActivity.pendingPayInfo = thirdPayVo;
        // The logged value is the boolean from sendReq, which only tells whether the request was
        // handed off; the payment outcome is not known here.
        Ln.e("微信支付成功：" + api.sendReq(request));
    }



    public enum PayResult {
        success,
        fail
    }

    public static void aliPay(final Activity activity, final ThirdPayVo thirdPayVo) {
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                // payV2 blocks until Alipay finishes, which is why this runs on Schedulers.io(); a
                // null parameter string is passed as empty.
                PayTask alipay = new PayTask(activity);
                String orderStr = thirdPayVo.getAlipayParamStr();
                orderStr = TextUtils.isEmpty(orderStr) ? "" : orderStr;
                e.onNext(alipay.payV2(orderStr, true));
            }
        })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Consumer<Map<String, String>>() {
             @Override
             public void accept(Map<String, String> map) throws Exception {
                 AliPayResult payResult = new AliPayResult(map);

                 String resultStatus = payResult.getResultStatus();
                 // resultStatus 为9000则为支付成功
                 if (TextUtils.equals(resultStatus, "9000")) {
                     // On "9000", both a PaySuccessEvent with the order ID and a RefreshOrderEvent
                     // are posted; any other status posts a PayFailEvent with a message from
                     // getAliErrorMsg.
                     long orderId = thirdPayVo != null ? thirdPayVo.getOrderId() : 0;
                     EventBus.getDefault().post(new PaySuccessEvent(orderId));
                     EventBus.getDefault().post(new RefreshOrderEvent(true));
                     AnalyzeUtils.event("支付宝支付成功");
                 } else {
                     EventBus.getDefault().post(new PayFailEvent(getAliErrorMsg(resultStatus)));
                 }
             }
         });

    }

    private static String getAliErrorMsg(String resultStatus) {
        // resultStatus must not be null, as a switch on a null String throws NullPointerException.
        // Example: "6001" gives the user-cancelled message, "6004" and "8000" share the
        // unknown-result message, and any other code gives the generic failure message.
        switch(resultStatus) {
            case "5000": {
                return "重复请求";
            }
            case "6001": {
                return "用户取消支付";
            }
            case "6002": {
                return "网络连接出错";
            }
            case "6004":
            case "8000": {
                return "支付结果未知,请查询订单列表中的支付状态";
            }

            default: {
                return "订单支付失败";
            }
        }
    }
}
