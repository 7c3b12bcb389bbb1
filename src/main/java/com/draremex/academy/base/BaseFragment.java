/*
 * Base fragment that runs a fixed setup sequence and offers shared helpers for navigation, a
 * loading dialog and a single reused Toast. onCreate stores the host activity and the SharedConfig
 * and SharedSession singletons. onCreateView takes the subclass layout and binds it with
 * ButterKnife. onViewCreated then calls initViews, initStyles, initDatas and initListener in that
 * order. A pause flag, set in onPause and cleared in onResume, drops toasts while paused. onStop
 * hides the toast when auto-cancel is on and closes the dialog, and onDestroyView releases the
 * bindings. Lifecycle events are also passed to VdsAgent.
 */
package com.draremex.academy.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.toast.ToastCompat;

@Instrumented
public abstract class BaseFragment extends Fragment {

    /**
     * Cast from getActivity in onCreate, so the host must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    public BaseActivity mActivity;

    protected SharedConfig mSharedConfig;
    protected SharedSession mSharedSession;

    private Toast mShowToast;
    private Dialog mDialog;

    /**
     * Set only when binding happens through bindView; onDestroyView unbinds it.
     */
    Unbinder unbinder;

    /**
     * 是否在onStop方法中取消Toast
     */
    private boolean mIsAutoCancelToast = true;
    /**
     * True between onPause and onResume. While it is true, every showNotifyToast call returns
     * without showing anything.
     */
    private boolean mIsPause;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        // beforeInit runs after mActivity is set, so an override can use it. An override that
        // skips super leaves mSharedConfig and mSharedSession null.
        beforeInit();
    }

    protected void beforeInit() {
        mSharedConfig = SharedConfig.getInstance();
        mSharedSession = SharedSession.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutView(inflater, container, savedInstanceState);

        // When isAutoBind returns false, nothing is bound here and unbinder stays null unless the
        // subclass calls bindView itself.
        if (isAutoBind()) {
            bindView(view);
        }

        return view;
    }

    protected void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected boolean isAutoBind() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound the layout, so these hooks can read bound fields.
        // BaseAppFragment relies on this in initViews and initListener.
        initViews();
        initStyles();
        initDatas();
        initListener();
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * 初始化控件
     */
    protected void initViews() {
        //do nothing
    }

    /**
     * 是否允许下拉刷新
     */
    public boolean isPullRefreshEnable() {
        return false;
    }

    /**
     * 设置样式
     */
    protected void initStyles() {
        //do nothing
    }

    /**
     * 初始化填充数据
     */
    protected void initDatas() {
        //do nothing
    }

    /**
     * 初始化事件监听
     */
    protected void initListener() {

    }

    /**
     * 重试
     */
    protected void onNetErrorRefresh() {
        // The default retry only hides the error and empty panels; a subclass overrides it to
        // reload its data.
        showError(PageErrorStatus.NORMAL);
    }

    protected void onPullRefresh() {
        //do nothing
    }

    /**
     * 跳转到某一个Activity
     *
     * @param cls 目标页
     */
    public void toActivity(Class<?> cls) {
        toActivity(new Intent(getActivity(), cls));
    }

    /**
     * 跳转到某一个Activity
     *
     * @param intent intent
     */
    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 跳转并销毁自身
     *
     * @param cls 目标页
     */
    public void toActivityAfterFinishThis(Class<?> cls) {
        // The host activity is finished only after the start call, and only if one is attached.
        toActivity(cls);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 跳转并销毁自身
     *
     * @param intent intent
     */
    public void toActivityAfterFinishThis(Intent intent) {
        toActivity(intent);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 根据请求码跳转页面
     *
     * @param intent      intent
     * @param requestCode 请求码
     */
    public void toActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);

    }

    /**
     * 显示加载动画窗口
     */
    public void showProgressDialog() {
        showProgressDialog(true);
    }

    /**
     * 显示加载动画窗口
     */
    public void showProgressDialog(boolean isCancelable) {
        // One dialog is created lazily and reused. Every call resets whether it can be cancelled
        // by back press, and touching outside never dismisses it.
        if (mDialog == null) {
            mDialog = CommonUtils.createLoadingDialog(getContext());
        }
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * 取消加载动画窗口
     */
    public void closeProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 页面异常提示
     */
    protected void showError(PageErrorStatus kind) {
        //do nothing
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        mIsPause = false;

    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void onStop() {
        // The toast is cancelled only if the most recent showNotifyToast allowed it. The loading
        // dialog is always closed, and BaseAppFragment's override of closeProgressDialog also
        // stops its spinner.
        if (mIsAutoCancelToast) {
            hideNotifyToast();
        }
        closeProgressDialog();
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        // unbinder is null when isAutoBind returned false and bindView was never called.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    public boolean isAutoCancelToast() {
        return mIsAutoCancelToast;
    }

    public void setAutoCancelToast(boolean isAutoCancel) {
        mIsAutoCancelToast = isAutoCancel;
    }

    /**
     * 显示Toast
     *
     * @param msg Toast内容
     */
    public void showNotifyToast(String msg) {
        showNotifyToast(msg, true);
    }

    /**
     * 显示Toast
     *
     * @param msg Toast内容
     */
    public void showNotifyToast(String msg, boolean isCancelOnPause) {
        // The flag is stored before any early return, so even a dropped toast changes what onStop
        // does.
        mIsAutoCancelToast = isCancelOnPause;

        if (!isAdded()) {
            return;
        }

        // Nothing is shown when the fragment is detached, paused or given a blank message. Dropped
        // messages are not queued for later.
        if (mIsPause) {
            return;
        }

        if (StringUtils.isBlank(msg)) {
            return;
        }

        // A single Toast is kept and its text replaced, so quick successive messages replace each
        // other instead of stacking. On API 25 (N_MR1) ToastCompat builds it instead of Toast.
        if (mShowToast == null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                mShowToast = ToastCompat.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            } else {
                mShowToast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            }
        } else {
            mShowToast.setText(msg);
        }
        mShowToast.show();
        VdsAgent.showToast(mShowToast);
    }

    /**
     * 显示Toast
     *
     * @param msg Toast内容
     */
    public void showNotifyToast(int msg, boolean isCancelOnPause) {
        mIsAutoCancelToast = isCancelOnPause;

        if (!isAdded()) {
            return;
        }

        if (mIsPause) {
            return;
        }

        // A zero or negative resource id is treated as no message.
        if (msg <= 0) {
            return;
        }

        if (mShowToast == null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                mShowToast = ToastCompat.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            } else {
                mShowToast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            }
        } else {
            mShowToast.setText(msg);
        }
        mShowToast.show();
        VdsAgent.showToast(mShowToast);
    }

    /**
     * 显示Toast
     *
     * @param msg Toast内容
     */
    public void showNotifyToast(int msg) {
        showNotifyToast(msg, true);
    }

    public void hideNotifyToast() {
        // Cancels only the one reused toast; it does nothing if no toast has been shown yet.
        if (mShowToast != null) {
            mShowToast.cancel();
        }
    }

    public boolean isPause() {
        return mIsPause;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
