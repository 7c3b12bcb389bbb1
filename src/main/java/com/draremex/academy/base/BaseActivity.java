/*
 * Base class for app screens: each setContentView overload calls init(), which runs the hooks
 * beforeInit (view binding), initViews, initStyles, initData and initListener in that order for
 * subclasses to override. It tracks paused and finishing state so that one loading dialog and one
 * toast are suppressed when the screen can't show them. Lifecycle callbacks pair EventBus
 * register/unregister and MobclickAgent resume/pause. onDestroy posts PushEvent(false) to match
 * init's PushEvent(true) and cancels HTTP work tagged with this activity. checkNetwork gates
 * actions on mobile data and stores the user's consent in the session.
 */
package com.draremex.academy.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.eventcenter.bus.EventBus;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.PushEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.FixMemLeakUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;
import unnamed.HttpManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both shared fields stay null until setContentView has run init(), so setAllow4G relies on
     * init having run.
     */
    protected SharedConfig mSharedConfig;
    protected SharedSession mSharedSession;

    public void setStatusBar() {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 设置状态栏
     */
    public void setTranslucentStatusBarMode() {
        StatusBarCompat.translucentStatusBarLight(this, true);
    }

    public void setStatusBarLightMode() {
        StatusBarCompat.setDarkMode(this);
    }

    /**
     * A subclass returns false to skip ButterKnife binding; beforeInit then does nothing.
     */
    protected boolean isAutoBind() {
        return true;
    }

    protected void initViews() {

    }

    public boolean isPullRefreshEnable() {
        return false;
    }


    /**
     * 布局赋值
     */
    protected void initStyles() {

    }

    protected void initData() {

    }

    protected void initListener() {

    }

    protected void onNetErrorRefresh() {
        // showError is empty here, so this default does nothing visible unless a subclass
        // overrides showError.
        showError(PageErrorStatus.NORMAL);
    }

    protected void onPullRefresh() {
    }

    /**
     * Runs on every setContentView call, so a second call repeats binding, all hooks and the
     * PushEvent post.
     */
    protected void init() {
        mSharedConfig = SharedConfig.getInstance();
        mSharedSession = SharedSession.getInstance();

        // Goes to the greenrobot default bus, unlike the growingio EventBus that onCreate
        // registers with. PushEvent(true) is matched by PushEvent(false) in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PushEvent(true));

        // Binding comes first so annotated views are already set when initViews and later hooks
        // use them.
        beforeInit();
        initViews();
        initStyles();
        initData();


        initListener();
        setupNativeOpenUrlHandler();
    }

    void setupNativeOpenUrlHandler() {
    }

    protected void beforeInit() {
        if (isAutoBind()) {
            bindView();
        }
    }

    public void setWindowBackNull() {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
        }
    }

    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutId) {
        // super runs first so the layout exists before init() binds views into it.
        super.setContentView(layoutId);
        init();
    }

    @Override
    public void setContentView(View content) {
        super.setContentView(content);
        init();
    }

    @Override
    public void setContentView(View content, ViewGroup.LayoutParams params) {
        super.setContentView(content, params);
        init();
    }

    /**
     * 获取当前Activity
     *
     * @return
     */
    protected FragmentActivity getActivity() {
        return this;
    }

    public void toActivity(Class<?> tagetActivity) {
        toActivity(new Intent(getActivity(), tagetActivity));
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    public void toActivityAfterFinishThis(Class<?> tagetActivity) {

        // The new activity is started before this one finishes; finish() doesn't stop the start.
        toActivity(tagetActivity);

        this.finish();
    }

    public void toActivityAfterFinishThis(Intent intent) {

        toActivity(intent);

        this.finish();
    }

    public void toActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 是否暂停
     */
    private boolean mIsPause;
    /**
     * 进度条
     */
    private Dialog mDialog;

    /**
     * 轻提示
     */
    private Toast mShowToast;

    /**
     * 是否自动关闭toast
     */
    private boolean mIsAutoCancelToast = true;

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        // Passes cancelable true, so back or an outside touch can dismiss the dialog.
        showProgressDialog(true);
    }

    /**
     * Does nothing once finishing or destroyed. The dialog is made once and reused, and cancelable
     * is updated even when it is already showing.
     */
    public void showProgressDialog(boolean cancelable) {
        if (!isFinish()) {
            if (mDialog == null) {
                mDialog = CommonUtils.createLoadingDialog(this);
            }
            mDialog.setCancelable(cancelable);
            // The isShowing check keeps a repeat call from showing it or reporting it to VdsAgent
            // twice.
            if (!mDialog.isShowing()) {
                mDialog.show();
                VdsAgent.showDialog(mDialog);
            }
        }
    }

    /**
     * 关闭加载框
     */
    public void closeProgressDialog() {
        // Nothing is dismissed once destroyed. A dismiss failure is logged, not
        // rethrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; a subclass that skips super.onCreate stays
        // unregistered.
        EventBus.getDefault().register(this);

        Ln.d("BaseActivity onCreate " + this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While mIsPause is true, the toast methods return without showing anything.
        mIsPause = false;


        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);

        Ln.d("BaseActivity onResume " + this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;

        MobclickAgent.onPause(this);

        Ln.d("BaseActivity onPause " + this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        // A toast shown with isAutoCancel false survives onStop.
        if (mIsAutoCancelToast) {
            hideNotifyToast();
        }
        // The loading dialog is always closed on stop and is not shown again on return; the caller
        // must call showProgressDialog again.
        closeProgressDialog();

        super.onStop();

        Ln.d("BaseActivity onStop " + this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {

        // Posted before super.onDestroy, while the activity is still valid.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PushEvent(false));

        // Requests tagged with this activity are cancelled so their callbacks don't reach a
        // destroyed screen.
        HttpManager.getInstance().cancelTag(this);

        Ln.d("BaseActivity onDestroy " + this.getClass().getSimpleName());

        EventBus.getDefault().unregister(this);

        super.onDestroy();

        // Runs after super.onDestroy, when nothing else will use the activity's views.
        FixMemLeakUtils.fixInputMethodManagerLeak(this);
    }

    /**
     * 在主线程上显示通知的提示框
     *
     * @param strNotify
     */
    public void showNotifyToastOnMain(String strNotify) {
        // Blank text is dropped here. Non-blank text still goes through runOnUiThread in
        // showNotifyToast, so this works from any thread.
        if (!StringUtils.isBlank(strNotify)) {
            showNotifyToast(strNotify);
        }
    }

    /**
     * 在非主线程上显示通知的提示框
     *
     * @param strNotify
     */
    public void showNotifyToast(final String strNotify) {
        // runOnUiThread runs at once on the UI thread and posts otherwise. isFinish is checked
        // when the Runnable runs, not when it is posted.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinish()) {
                    showNotifyToast(strNotify, true);
                }
            }
        });
    }

    /**
     * 显示通知
     *
     * @param strNotify
     */
    public void showNotifyToast(String strNotify, boolean isAutoCancel) {
        // Any previous toast is cancelled even when nothing new is shown, and the auto-cancel flag
        // is set before the early return.
        hideNotifyToast();
        mIsAutoCancelToast = isAutoCancel;
        if (isFinish() || mIsPause || StringUtils.isBlank(strNotify)) {
            return;
        }
        // API 25 (N_MR1) uses ToastCompat; all other versions use the platform Toast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            mShowToast = com.draremex.academy.utils.toast.ToastCompat.makeText(this, strNotify, Toast.LENGTH_SHORT);
        } else {
            mShowToast = Toast.makeText(this, strNotify, Toast.LENGTH_SHORT);
        }
        mShowToast.setText(strNotify);
        mShowToast.show();
        VdsAgent.showToast(mShowToast);
    }

    public boolean isAutoCancelToast() {
        return mIsAutoCancelToast;
    }

    public void setAutoCancelToast(boolean autoCancelToast) {
        mIsAutoCancelToast = autoCancelToast;
    }

    /**
     * 显示通知短提示
     *
     * @param strNotifyId
     */
    public void showNotifyToast(int strNotifyId) {
        showNotifyToast(strNotifyId, true);
    }

    /**
     * 显示通知短提示
     *
     * @param strNotifyId
     */
    public void showNotifyToast(int strNotifyId, boolean isAutoCancel) {
        // Unlike the String version, this doesn't cancel first: an existing toast is reused with
        // setText and keeps its original duration. For example, after showNotifyToastLong, a short
        // call shows for LENGTH_LONG. Ids of 0 or below are ignored.
        mIsAutoCancelToast = isAutoCancel;
        if (isFinish() || mIsPause || strNotifyId <= 0) {
            return;
        }
        if (mShowToast == null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                mShowToast = com.draremex.academy.utils.toast.ToastCompat.makeText(this, strNotifyId, Toast.LENGTH_SHORT);
            } else {
                mShowToast = Toast.makeText(this, strNotifyId, Toast.LENGTH_SHORT);
            }
        } else {
            mShowToast.setText(strNotifyId);
        }
        mShowToast.show();
        VdsAgent.showToast(mShowToast);
    }


    /**
     * 显示通知长提示
     *
     * @param strNotifyId
     */
    public void showNotifyToastLong(int strNotifyId) {

        // Leaves mIsAutoCancelToast unchanged, so the flag set by the last other toast call
        // decides whether onStop hides this toast.
        if (isFinish() || mIsPause || strNotifyId <= 0) {
            return;
        }
        if (mShowToast == null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                mShowToast = com.draremex.academy.utils.toast.ToastCompat.makeText(this, strNotifyId, Toast.LENGTH_LONG);
            } else {
                mShowToast = Toast.makeText(this, strNotifyId, Toast.LENGTH_LONG);
            }
        } else {
            mShowToast.setText(strNotifyId);
        }
        mShowToast.show();
        VdsAgent.showToast(mShowToast);
    }

    /**
     * 取消轻提示
     */
    public void hideNotifyToast() {
        if (mShowToast != null) {
            mShowToast.cancel();
            // Clearing the reference makes the next int-based call build a fresh toast with its
            // own duration.
            mShowToast = null;
        }
    }

    /**
     * 检测网络情况
     */
    public void checkNetwork() {
        // Checks only wifi and play consent; with no connection at all it still shows the 4G play
        // toast.
        if (!NetWorkUtils.isInWifi(this) && !SharedSession.getInstance().isAllow4GPlay()) {
            showNotifyToastOnMain(getString(R.string.network_4g_play_toast));
        }
    }

    /**
     * Outcomes: a null listener or a finishing page calls nothing. Offline, it shows a toast and
     * calls onNegativeClick. Off wifi without consent for this kind of use, it asks in a dialog.
     * Otherwise onPositiveClick is called at once. For example, with isDownload true on mobile
     * data and isAllow4GDownload false, the download dialog appears; confirming calls
     * onPositiveClick and stores download consent, so the next such call goes straight to
     * onPositiveClick.
     */
    public void checkNetwork(final boolean isDownload, final OnNetworkOkListener listener) {

        if (listener == null || isFinish()) {
            return;
        }

        // 无网
        if (!NetWorkUtils.isNetworkConnected(this)) {
            showNotifyToast(R.string.error_net_not_connect);

            listener.onNegativeClick();
            return;
        }

        // 4G
        Ln.e("checkNetwork isDownload = " + isDownload);
        Ln.e("checkNetwork isAllow4GDownload = " + SharedSession.getInstance().isAllow4GDownload());
        Ln.e("checkNetwork isAllow4GPlay = " + SharedSession.getInstance().isAllow4GPlay());
        if (!NetWorkUtils.isInWifi(this)) {
            // Download and play have separate consent flags, so allowing one doesn't allow the
            // other.
            if ((isDownload && !SharedSession.getInstance().isAllow4GDownload()) ||
                    (!isDownload && !SharedSession.getInstance().isAllow4GPlay())) {
                showNetworkDialog(isDownload, new OnBtnClickListener() {
                    @Override
                    public void onNegativeClick() {
                        listener.onNegativeClick();
                    }

                    @Override
                    public void onPositiveClick() {
                        // The listener runs before consent is saved, so code it calls still reads
                        // the old flag.
                        listener.onPositiveClick();

                        setAllow4G(isDownload);
                    }
                });
                return;
            }
            Ln.e("checkNetwork");
        }

        listener.onPositiveClick();
    }

    private void setAllow4G(boolean isDownload) {
        if (isDownload) {
            mSharedSession.setAllow4GDownload(true);
        } else {
            mSharedSession.setAllow4GPlay(true);
        }

    }

    /**
     * 提示框
     *
     * @param title
     * @param content
     * @param okStr
     * @param onBtnClickListener
     */
    public void showAlertDialog(String title, String content, String okStr,
                                SimpleOnBtnClickListener onBtnClickListener) {
        CommonDialog.create()
                .setTitle(title)
                .setMessage(content)
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setPositiveText(okStr)
                .setOnBtnClickListener(onBtnClickListener)
                .show(getSupportFragmentManager());
    }

    /**
     * 显示4G网络提示
     * @param listener
     */
    public void showNetworkDialog(boolean isDownload, final OnBtnClickListener listener) {
        // Play text is the default; it is replaced only for downloads.
        String strMessage = getString(R.string.network_4g_play_tips);
        if (isDownload) {
            strMessage = getString(R.string.network_4g_download_tips);
        }
        CommonDialog.create()
                .setMessage(strMessage)
                .setOnBtnClickListener(listener)
                .show(getSupportFragmentManager());
    }

    protected void showError(PageErrorStatus pageErrorStatus) {

    }

    /**
     * 是否已关闭页面
     *
     * @return
     */
    public boolean isFinish() {
        // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older versions rely on
        // isFinishing() alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) return true;
        } else {
            if (isFinishing()) return true;
        }
        return false;
    }
}
