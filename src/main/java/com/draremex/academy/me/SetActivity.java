/*
 * Settings screen showing cache size and app version, with entries for password change,
 * notifications, about, cache clearing and logout. A backup entry appears outside release builds,
 * and a developer tools entry appears on recognised developer devices. Fields and most click
 * handlers are attached through the annotations by the companion binding class. initViews and
 * initData adjust visibility from build type, device and login state. Cache size is computed off
 * the main thread and shown on it, and it is recomputed after each clear.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.clockin.activity.ClockNotificationControllerActivity;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.DevelopmentDeviceUtil;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PackageUtils;
import com.draremex.academy.view.dialog.CommonDialog;

import unnamed.HttpManager;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.draremex.academy.R;

public class SetActivity extends BaseAppActivity {

    @BindView(R.id.txt_cached_size)
    TextView txtCachedSize;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.txt_backup)
    TextView txtBackup;

    @BindView(R.id.bt_login)
    Button btLogin;

    @BindView(R.id.dev_tools)
    TextView devTools;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the layout that holds every id bound to the fields above.
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Release builds hide the backup entry, so backup can only be started from other builds.
        if(AppContext.isRelease()){
            txtBackup.setVisibility(View.GONE);
        }
        // Set by hand rather than through an annotation; VdsAgent.onClick receives the click
        // before the backup runs.
        txtBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                backupDbFile();
            }
        });
        calculateCacheSize();
        tvVersion.setText(getString(R.string.version_code,PackageUtils.getVersionName(getActivity())));
        // Shown only when DevelopmentDeviceUtil accepts both the device and the session's phone;
        // the click handler repeats this check.
        if(DevelopmentDeviceUtil.isDevDevice(getApplicationContext(), SharedSession.getInstance().getPhone())){
            devTools.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs three backups synchronously on the calling thread, the first two differing only by the
     * boolean flag. The toast follows with no check of their results.
     */
    private void backupDbFile() {
        //备份下载数据库sqlite文件
        CommonDownload.backupDbFile(this,true);
        CommonDownload.backupDbFile(this,false);
        CommonDownload.backupPublicDbFile(this);
        showNotifyToast("备份成功");
    }

    @Override
    protected void initData() {
        super.initData();
        // With no login there is nothing to log out of, so the logout button is hidden.
        if(!mSharedSession.isLogin()){
            btLogin.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.txt_change_psw)
    public void txt_change_psw(View view) {
        // Logged-out users go to LoginActivity instead; the return keeps AccountSafeActivity from
        // also opening.
        if(!mSharedSession.isLogin()){
            toActivity(LoginActivity.class);
            return;
        }
        startActivity(new Intent(getActivity(), AccountSafeActivity.class));
    }

    @OnClick(R.id.dev_tools)
    public void dev_tools(View view){
        if(DevelopmentDeviceUtil.isDevDevice(getApplicationContext(), SharedSession.getInstance().getPhone())) {
            startActivity(new Intent(getActivity(), DevToolsActivity.class));
        }
    }

    @OnClick(R.id.rl_notify)
    public void notify_page(View view){
        startActivity(new Intent(getActivity(), ClockNotificationControllerActivity.class));
    }

    @OnClick(R.id.rl_about)
    public void txt_about_us(View view) {
        toActivity(AboutUsActivity.class);
    }

    @OnClick(R.id.rl_clear_cache)
    public void rl_clear_cache(View view) {
        deleteCacheData();
    }

    @OnClick(R.id.bt_login)
    public void bt_login(View view){
        // Only the positive action is overridden, so logout and reset happen only on confirmation;
        // the other button does nothing here.
        CommonDialog.create().setMessage(getString(R.string.logout_hint))
                .setPositiveText("任性退出")
                .setNegativeText("继续学习")
                .setOnBtnClickListener(new SimpleOnBtnClickListener(){
                    @Override
                    public void onPositiveClick() {
                        DataProvider.logoutAndRestInfo(getActivity(), null, true);
                    }
                })
                .show(getSupportFragmentManager());
    }

    //计算缓存的大小
    private void calculateCacheSize() {
        // The emitter sends one formatted size string from an io thread and never completes. The
        // result is then moved to the main thread before it touches the TextView.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(FileUtils.formatFileSize(CommonDownload.calculateCacheSize()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String cacheSize) throws Exception {
                        // The screen may have finished while the size was being computed; skipping
                        // setText avoids updating a view that is gone.
                        if(isFinish())return;
                        txtCachedSize.setText(cacheSize);
                    }
                });
    }

    private void deleteCacheData() {
        // On confirmation, clears the download cache and then the HttpManager cache, logging
        // whether the second succeeded.
        CommonDialog.create().setMessage(getString(R.string.set_clear_cahce))
                .setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        CommonDownload.deleteCacheHolder();
                        //清除okgo缓存
                        try {
                            // Exceptions from the HTTP cache clear are logged and swallowed, so
                            // the size is still recalculated below.
                            Ln.e("clearOkGoCacheSuccess : " + HttpManager.getInstance().clearCache());
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                        // Reruns the asynchronous size computation so the label reflects the
                        // cleared cache.
                        calculateCacheSize();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }).show(getSupportFragmentManager());
    }
}
