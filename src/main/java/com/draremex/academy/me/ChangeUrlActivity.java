/*
 * Lists one button per preset environment and a text field for a custom address. Every choice goes
 * through save, which writes the code and both hosts to SharedConfig, shows a restart notice and
 * closes the screen.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.network.URL;

/**
 * Test builds only (Login host label, DevTools): picks the server environment. The codes are
 * those LoginActivity shows (0 线上, 1 dev, 2 w0, 3 w0-1, 4 w1, 5 w2, 6 自定义); the chosen
 * addresses are stored for URL.initUrl and take effect when the app starts again.
 */
public class ChangeUrlActivity extends BaseAppActivity {

    /**
     * NAMES, API_HOSTS and APP_HOSTS are parallel arrays: index i labels preset code i and holds
     * its hosts, so all three must keep the same order and length.
     */
    private static final String[] NAMES = {"线上", "dev", "w0", "w0-1", "w1", "w2"};
    private static final String[] API_HOSTS = {URL.API_HOST, URL.API_HOST_DEV, URL.API_HOST0, URL.API_HOST0_1, URL.API_HOST1, URL.API_HOST2};
    private static final String[] APP_HOSTS = {URL.APP_HOST, URL.APP_HOST_DEV, URL.APP_HOST0, URL.APP_HOST0_1, URL.APP_HOST1, URL.APP_HOST2};
    /**
     * The code just after the last preset index, 5.
     */
    private static final int CUSTOM = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            // A copy of i that the lambda can capture. For example, the third button saves code 2
            // with API_HOST0 and APP_HOST0.
            final int host = i;
            content.addView(button(NAMES[i], v -> save(host, API_HOSTS[host], APP_HOSTS[host])));
        }
        final EditText etHost = new EditText(this);
        etHost.setHint("http://host:port/");
        // Prefilled with the stored app host, which may come from a preset as well as an earlier
        // custom entry.
        etHost.setText(SharedConfig.getInstance().getUserHostAPP());
        content.addView(etHost);
        content.addView(button("自定义", v -> {
            String host = etHost.getText().toString().trim();
            if (TextUtils.isEmpty(host)) {
                showNotifyToast("请输入地址");
                return;
            }
            // One custom address serves as both the API host and the app host.
            save(CUSTOM, host, host);
        }));
        setContentView(content);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Nothing is switched now. The values are only written for the next start.
     */
    private void save(int host, String apiHost, String appHost) {
        SharedConfig config = SharedConfig.getInstance();
        config.setHost(host);
        config.setUserHostAPI(apiHost);
        config.setUserHostAPP(appHost);
        showNotifyToast("重启应用后生效");
        finish();
    }
}
