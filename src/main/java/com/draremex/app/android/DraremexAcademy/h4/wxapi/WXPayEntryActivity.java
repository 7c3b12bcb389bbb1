/*
 * Receives WeChat Pay results from the SDK and turns them into EventBus events for the rest of the
 * app. The public statics pendingPayInfo, appId and useCustomAppId are not set here. initApi reads
 * them to pick the app id, and onResp reads the order id from pendingPayInfo. The activity
 * finishes after any pay-type response.
 */
package com.draremex.app.android.DraremexAcademy.h4.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.ThirdPayVo;
import com.draremex.academy.event.PayFailEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.PayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public static ThirdPayVo pendingPayInfo;// 当前支付订单信息
    public static String appId;
    public static boolean useCustomAppId = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        initApi();
    }

    private void initApi() {
        // With useCustomAppId set, appId is used as the app id; otherwise PayUtils.WXAPP_ID is
        // used.
        if (useCustomAppId) {
            this.api = WXAPIFactory.createWXAPI(this, appId);
        } else {
            this.api = WXAPIFactory.createWXAPI(this, PayUtils.WXAPP_ID);
        }
        this.api.handleIntent(this.getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        setIntent(intent);
        // The API is rebuilt and the new intent dispatched, so a result delivered to the running
        // activity still reaches onResp.
        initApi();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("WXPayEntry", "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntry", "onPayFinish, errCode = " + resp.errCode);

        // Non-payment responses are ignored and do not close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Order id 0 is sent when no pending payment info is set.
                    EventBus.getDefault().post(new PaySuccessEvent(pendingPayInfo != null ? pendingPayInfo.getOrderId() : 0));
                    EventBus.getDefault().post(new RefreshOrderEvent(true));//订单页刷新
                    AnalyzeUtils.event("微信支付成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.e("WXPayEntry", "wx pay cancel:" + resp.errStr);
                    EventBus.getDefault().post(new PayFailEvent("用户取消支付"));
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Log.e("WXPayEntry", "wx pay fail:" + resp.errStr);
                    EventBus.getDefault().post(new PayFailEvent(resp.errStr));
                    break;
                // Other codes, such as ERR_AUTH_DENIED, post no event but still close the
                // activity.
                default:
                    break;
            }

            finish();
        }
    }
}
