/*
 * A Robolectric shadow of WXAPIFactory. Its createWXAPI returns a dynamic proxy of IWXAPI that
 * records each sendReq argument in SENT. A test enables it with @Config(shadows =
 * WeChatRequests.class). SENT is static and outlives a test, so each test clears it itself.
 */
package com.draremex.academy.main;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Test-only: the WeChat SDK's API keeps the requests the app sends to WeChat, whose app is absent here. */
@Implements(WXAPIFactory.class)
public class WeChatRequests {

    static final List<BaseReq> SENT = new ArrayList<>();

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                SENT.add((BaseReq) args[0]);
            }
            // Boolean methods answer true, except isWXAppInstalled, which answers false. Int
            // methods answer 0 and all others answer null.
            if (method.getReturnType() == boolean.class) {
                return !method.getName().equals("isWXAppInstalled");
            }
            return method.getReturnType() == int.class ? 0 : null;
        });
    }
}
