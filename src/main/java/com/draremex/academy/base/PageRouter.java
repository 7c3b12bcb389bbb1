package com.draremex.academy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.FlutterWorkRoomData;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.order.PayDialog;
import com.taobao.idlefish.flutterboostexample.FlutterFragmentPageActivity;
import com.taobao.idlefish.flutterboostexample.FlutterWorkRoomFragmentPageActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

public class PageRouter {

    public final static String NATIVE_PAGE_URL = "hx://payPage";
    public final static String FLUTTER_FRAGMENT_PAGE_URL = "hx://orderDetailPage";
    public final static String FLUTTER_WORKROOM_PAGE_URL = "hx://workRoomDetail";
    public final static String NATIVE_PAGE_VIDEO_PLAY_VIEW_URL = "hx://videoPlayView";
    public final static String NATIVE_PAGE_GOODSINFO_VIEW_URL = "hx://goodsInfoPage";

    public static boolean openPageByUrl(Context context, String url, Bundle bundle) {
        // Uses request code 0.
        return openPageByUrl(context, url, bundle, 0);
    }

    public static boolean openPageByUrl(final Context context, String url, Bundle bundle, int requestCode) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            } else if (TextUtils.equals(url, FLUTTER_FRAGMENT_PAGE_URL)) {
                Intent intent = new Intent(context, FlutterFragmentPageActivity.class);
                intent.putExtra("bundle", bundle);
                ((Activity) context).startActivityForResult(intent, requestCode);
                return true;
            } else if (TextUtils.equals(url, FLUTTER_WORKROOM_PAGE_URL)) {
                Intent intent = new Intent(context, FlutterWorkRoomFragmentPageActivity.class);
                intent.putExtra("bundle", bundle);
                ((Activity) context).startActivityForResult(intent, requestCode);
                return true;
            }else if (url.startsWith(NATIVE_PAGE_URL)) {
                showPayDialog(context, url);
                return true;
            }else if (url.startsWith(NATIVE_PAGE_GOODSINFO_VIEW_URL)) {
                // Goods-info routes are recognised but reported as unhandled, leaving them to the
                // caller.
                return false;

            } else if (url.startsWith(NATIVE_PAGE_VIDEO_PLAY_VIEW_URL)) {
                // The query parameter is URL-decoded JSON holding a "json" string and an "index".
                // An empty query becomes new JSONObject(""), which throws, so the route returns
                // false through the catch.
                String query = "";
                Uri uri = Uri.parse(url);
                query = uri.getQueryParameter("query");
                if (!TextUtils.isEmpty(query)) {
                    query = URLDecoder.decode(query);
                } else {
                    query = "";
                }
                JSONObject jsonObject = new JSONObject(query);
                String json = jsonObject.optString("json");
                String indexCount = jsonObject.optString("index");
                int index = 0;
                if (!TextUtils.isEmpty(indexCount)) {
                    // A non-numeric index throws NumberFormatException, which is caught below and
                    // gives false.
                    index = Integer.parseInt(indexCount);
                }
                FlutterWorkRoomData flutterWorkRoomData = new Gson().fromJson(json, FlutterWorkRoomData.class);
                VideoVo videoVo = null;
                if (flutterWorkRoomData != null) {
                    // For example, index "2" with three videos selects the third one. With only
                    // two videos, videoVo stays null and the route returns false.
                    if (flutterWorkRoomData.getData().size() > index) {
                        videoVo = flutterWorkRoomData.getData().get(index);
                    }
                }
                if (videoVo == null) {
                    return false;
                }
                // Passes the chosen video together with the whole list it came from.
                CommonStart.toVodActivityBySourceId((Activity) context, videoVo, flutterWorkRoomData.getData(), null, null, false,
                        602, -1);
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            // 解析或跳转失败时视为未处理
        }
        return false;
    }

    /**
     * Builds an OrderVo from the query parameters. A missing or malformed orderId, netPayMoney or
     * payType throws, the exception reaches openPageByUrl's catch, and no dialog is shown. Missing
     * boolean flags parse as false.
     */
    private static void showPayDialog(final Context context, String url) {
        OrderVo orderVo = new OrderVo();
        Uri uri = Uri.parse(url);
        orderVo.setOrderId(Long.parseLong(uri.getQueryParameter("orderId")));
        orderVo.setOrderNo(uri.getQueryParameter("orderNum"));
        orderVo.setNetPayMoney(Float.parseFloat(uri.getQueryParameter("netPayMoney")));
        orderVo.setAllowStage(Boolean.parseBoolean(uri.getQueryParameter("isAllowStage")));
        orderVo.getActiveOrderVo().setActiveOrder(Boolean.parseBoolean(uri.getQueryParameter("isActiveOrder")));
        orderVo.setPayType(Integer.parseInt(uri.getQueryParameter("payType")));

        // An absent childOrderPayNum counts as 0. With status 0 and payType 4, a value of 1 or 2
        // opens the loan screen, while 0 or 3 falls through to the pay dialog.
        final int knowleage = Integer.parseInt(TextUtils.isEmpty(uri.getQueryParameter("childOrderPayNum")) ? "0" : uri.getQueryParameter("childOrderPayNum"));
        orderVo.setChildOrderPayNum(String.valueOf(knowleage));
        if (orderVo.getStatus() == 0 && orderVo.getPayType() == 4 && knowleage > 0 && knowleage <= 2) {
            CommonStart.toLoanActivity(context,
                    orderVo.getOrderId(), orderVo.getOrderNo(), orderVo.getActiveOrderVo().isActiveOrder());
        } else {
            PayDialog.create((FragmentActivity) context).setOrderVo(orderVo)
                    .setOnPayEventListener(new PayDialog.OnPayEventListener() {
                        // Both callbacks are empty, so closing the dialog or the pay-on-PC event
                        // has no further effect here.
                        @Override
                        public void onClose(OrderVo orderVo) {

                        }

                        @Override
                        public void onNeedToPayOnPc(OrderVo orderVo) {

                        }
                    }).show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
