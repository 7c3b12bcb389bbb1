// Stand-in for the flutter_boost page activity that shows the Flutter order-detail page (the Flutter
// engine can't be had here): a plain screen saying the page is not available; back closes it.
package com.taobao.idlefish.flutterboostexample;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FlutterFragmentPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("该页面暂不可用");
        setContentView(text);
    }
}
