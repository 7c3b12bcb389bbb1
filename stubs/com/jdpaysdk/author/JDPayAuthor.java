// Stand-in for JD Pay's JDPayAuthor (payment service), which can't be had here. Like every billing
// stand-in it answers unpaid: no payment screen opens and no payment is made.
package com.jdpaysdk.author;

import android.app.Activity;
import android.util.Log;

public class JDPayAuthor {
    public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
        Log.i("JDPayAuthor", "JD Pay is not available; order " + orderId + " stays unpaid");
    }
}
