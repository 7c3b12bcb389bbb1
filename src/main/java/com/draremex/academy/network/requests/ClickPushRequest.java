/*
 * Records a tap on a push message as a POST to the click-push endpoint. It carries the message id,
 * the content id, and device and app details collected at construction.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.URL;
import com.draremex.academy.utils.SystemUtils;

/**
 * 点击消息推送成功
 */

public class ClickPushRequest extends BaseRequest {
    //系统类型
    private String systemType = "2";

    //推送消息唯一标识
    private String msgId;

    //点击推送消息的主键标识
    private int contentId;

    //用户id
    private int customerId;

    //内核
    private String mobileKernel;

    //设备
    private String mobileDevice;

    //app 版本号
    private String appVersion;

    public ClickPushRequest(String msgId, int contentId) {
        super();
        this.msgId = msgId;
        this.contentId = contentId;
        // customerId is read even when the user is logged out, unlike BaseRequest's uid, which is
        // set only after a login check; the kernel and device values come from SystemUtils.
        customerId = SharedSession.getInstance().getUid();
        mobileKernel = SystemUtils.getSystemVersion();
        mobileDevice = SystemUtils.getDeviceBrand();
        appVersion = SharedSession.getInstance().getVersionName();
    }


    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.CLICK_PUSH;
    }

}
