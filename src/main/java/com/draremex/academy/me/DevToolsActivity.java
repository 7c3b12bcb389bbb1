/*
 * Developer tools screen that shows and changes the app's debug settings. On setup it reads the
 * current host code from SharedConfig and the stored flags from SpUtil, then fills in the
 * environment label, the checkboxes and the user id. Each checkbox handler writes its new state
 * straight back under the same SpUtil key, so the boxes and the stored flags stay in step. Click
 * handlers open the environment switcher, show the app channel, clear or load a hot-fix patch
 * through Bugly Beta, and hand off to StatisticsHelper for the debug database address.
 */
package com.draremex.academy.me;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.utils.DevelopmentDeviceUtil;
import com.draremex.academy.utils.SpUtil;
import com.draremex.academy.utils.ToastAlone;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.io.File;
import java.util.Locale;

import com.draremex.academy.R;

/**
 * Description:测试工具
 */
public class DevToolsActivity extends BaseAppActivity {

    @BindView(R.id.change_env)
    TextView changeEnv;
    @BindView(R.id.net_log)
    TextView netLog;
    @BindView(R.id.change_env_layout)
    RelativeLayout changeEnvLayout;
    @BindView(R.id.net_log_checked)
    CheckBox netLogChecked;
    @BindView(R.id.leakcanary_checked)
    CheckBox leakcanaryChecked;
    @BindView(R.id.blockcanary_checked)
    CheckBox blockcanaryChecked;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.gt_checked)
    CheckBox gtChecked;
    @BindView(R.id.base_info)
    RelativeLayout baseInfo;
    @BindView(R.id.record_db_url)
    RelativeLayout recordDbUrl;
    @BindView(R.id.rl_clear_patch)
    RelativeLayout rlClearPatch;
    @BindView(R.id.load_patch)
    RelativeLayout checkPatchUpdate;
    @BindView(R.id.debug_mode_checked)
    CheckBox debugModeChecked;
    @BindView(R.id.https_check)
    CheckBox httpschecked;
    @BindView(R.id.blockcanary)
    TextView blockcanary;
    @BindView(R.id.user_id)
    TextView userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_tools);
        // ButterKnife.bind has to follow setContentView, because it looks up the annotated views
        // in the layout that call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.renderHost();
        this.initChecked();
    }

    private void initChecked() {
        // Every flag here is read with the same key that its checked handler below writes, so a
        // renamed key must change in both places.
        this.leakcanaryChecked.setChecked(SpUtil.getInstance().getBoolean("KEY_USE_LEAKCANARY"));
        this.blockcanaryChecked.setChecked(SpUtil.getInstance().getBoolean("KEY_USE_BLOCKCANARY"));
        this.gtChecked.setChecked(SpUtil.getInstance().getBoolean("KEY_USE_GT"));
        this.debugModeChecked.setChecked(SpUtil.getInstance().getBoolean("KEY_USE_DEBUG"));
        // HTTPS is the only flag read with an explicit default, true, so its box shows checked
        // until a value has been stored.
        this.httpschecked.setChecked(SpUtil.getInstance().getBoolean("KEY_USE_HTTPS", true));

        this.userId.setText("用户ID:" + SharedConfig.getInstance().getUser().getUid());
    }

    private void renderHost() {
        // Maps the stored host code to a label. 1 is the development environment and 2 to 5 are
        // the named hosts. Any other code, such as 0 or 6, falls to the default and shows the
        // online label. The label is set only here, when initViews runs.
        int host = SharedConfig.getInstance().getHost();
        String hostUrl;
        switch (host) {
            case 1:
                hostUrl = "开发环境";
                break;
            case 2:
                hostUrl = "w0";
                break;
            case 3:
                hostUrl = "w0-1";
                break;
            case 4:
                hostUrl = "w1";
                break;
            case 5:
                hostUrl = "w2";
                break;
            default:
                hostUrl = "线上";
                break;
        }
        this.changeEnv.setText("当前环境：" + hostUrl);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Both the label and its surrounding row open ChangeUrlActivity, so a tap anywhere on the row
     * works.
     */
    @OnClick({R.id.change_env, R.id.change_env_layout})
    public void change_env(View view) {
        this.startActivity(new Intent(this, ChangeUrlActivity.class));
    }

    @OnClick(R.id.net_log)
    public void net_log(View view) {
        if (DevelopmentDeviceUtil.isDevDevice(getApplicationContext(), mSharedSession.getPhone())) {

        }
    }

    /**
     * Each checked handler stores its state at once under the key that initChecked reads, with no
     * confirm step.
     */
    @OnCheckedChanged(R.id.leakcanary_checked)
    public void leakcanary_checked(boolean checked) {
        SpUtil.getInstance().putBoolean("KEY_USE_LEAKCANARY", checked);
    }

    @OnCheckedChanged(R.id.https_check)
    public void https_checked(boolean checked) {
        SpUtil.getInstance().putBoolean("KEY_USE_HTTPS", checked);
    }

    @OnCheckedChanged(R.id.debug_mode_checked)
    public void debug_mode_checked(boolean checked) {
        SpUtil.getInstance().putBoolean("KEY_USE_DEBUG", checked);
    }

    @OnCheckedChanged(R.id.blockcanary_checked)
    public void blockcanary_checked(boolean checked) {
        SpUtil.getInstance().putBoolean("KEY_USE_BLOCKCANARY", checked);
    }

    @OnCheckedChanged(R.id.gt_checked)
    public void gt_checked(boolean checked) {
        SpUtil.getInstance().putBoolean("KEY_USE_GT", checked);
    }

    @OnClick(R.id.base_info)
    public void base_info(View view) {
        // Shows the channel reported by Bugly as a short toast in the middle of the screen.
        ToastAlone.shortCenterToast(Bugly.getAppChannel());
    }

    @OnClick(R.id.rl_clear_patch)
    public void clear_patch(View view) {
        // The success toast follows whatever the clean call does, because nothing here checks its
        // outcome.
        Beta.cleanTinkerPatch(true);
        ToastAlone.longToast("清除成功");
    }

    /**
     * Looks for patch_signed_7zip.apk directly under the external storage root. If the file is
     * absent, it shows a toast and returns without calling Beta; otherwise it applies the file and
     * installs the progress listener.
     */
    @OnClick(R.id.load_patch)
    public void patchUpdate(View view) {
        //本地补丁更新
        String localPatch = Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk";
        //本地存在的补丁才执行
        if (!new File(localPatch).exists()) {
            ToastAlone.longToast("本地补丁不存在");
            return;
        }
        ToastAlone.longToast("加载本地补丁");
        Beta.applyTinkerPatch(getApplicationContext(), localPatch);
        // The listener goes into a static field on Beta, so it replaces any earlier listener for
        // the whole app, not just for this screen.
        Beta.betaPatchListener = createPatchListener(getApplication());
    }

    /**
     * Builds a listener that shows a short toast for each patch event: received, progress,
     * downloaded, download failed, applied, apply failed and rolled back. It is created in a
     * static method from the Application, so the stored listener holds no reference to this
     * activity.
     */
    private static BetaPatchListener createPatchListener(final Application app) {
        return new BetaPatchListener() {

            @Override
            public void onPatchReceived(String s) {
                Toast toast = Toast.makeText(app, "补丁下载地址" + s, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Progress is shown as a percent after Beta's downloading text. The multiply is
                // done in long before the divide, and a zero total yields 0 instead of a division
                // by zero. For example, 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "…
                // 25%"; the %% prints a literal percent sign.
                Toast toast = Toast.makeText(app,
                        String.format(Locale.getDefault(), "%s %d%%",
                                Beta.strNotificationDownloading,
                                (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onDownloadSuccess(String msg) {
                Toast toast = Toast.makeText(app, "补丁下载成功", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onDownloadFailure(String msg) {
                Toast toast = Toast.makeText(app, "补丁下载失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onApplySuccess(String msg) {
                Toast toast = Toast.makeText(app, "补丁应用成功", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onApplyFailure(String msg) {
                Toast toast = Toast.makeText(app, "补丁应用失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onPatchRollback() {
                Toast toast = Toast.makeText(app, "补丁回滚", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        };
    }

    @OnClick(R.id.record_db_url)
    public void record_db_url(View view) {
        // Calls showDebugDBAddressLogToast on the shared StatisticsHelper instance, passing this
        // activity.
        StatisticsHelper.Companion.getInstance().showDebugDBAddressLogToast(this);
    }
}
