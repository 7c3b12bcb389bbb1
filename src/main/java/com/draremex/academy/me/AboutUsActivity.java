/*
 * Shows one centered text view with the app's label and version name and nothing to tap.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.utils.SystemUtils;

/**
 * 关于我们: the app name and version (from Settings).
 */
public class AboutUsActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        // The label is read from the application info, so it matches the launcher name. The
        // version comes from SystemUtils.
        content.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\n" + "版本 " + SystemUtils.getVersionName(this));
        setContentView(content);
    }
}
