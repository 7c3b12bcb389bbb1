/*
 * Base for dialog fragments. onCreateDialog builds a titleless Dialog with the subclass layout and
 * window animation, then binds views to that layout. onStart makes the window background
 * transparent, places the window through initWindow, then runs beforeInit, initView, initData and
 * initListener in that order. show refuses to add the fragment twice, using a flag that onDismiss
 * resets.
 */
package com.draremex.academy.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;

import com.draremex.academy.R;

public abstract class BaseDialogFragment extends AbsDialogFragment {

    protected Dialog dialog;

    /**
     * True from the moment show commits until onDismiss. Repeated show calls made before the add
     * has executed, while isAdded is still false, do nothing.
     */
    private boolean mIsShowing;

    private View mContentView;


    /**
     * 设置布局
     *
     * @return 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 设置dailog的动画
     *
     * @return 动画文件id
     */
    protected int getAnimId() {
        return R.style.bottomDialogAnim;
    }

    /**
     * Runs first in onCreateDialog, before getLayoutId is read.
     */
    protected void initLayoutId() {
    }

    /**
     * The inflated layout, null until onCreateDialog has run.
     */
    public View getContentView() {
        return mContentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initLayoutId runs first so a subclass can choose the layout id that getLayoutId returns
        // below.
        initLayoutId();
        FragmentActivity context = getActivity();
        dialog = new Dialog(context);

        Window window = dialog.getWindow();

        if (window != null) {
            // requestFeature must be called before content is set, so the title is removed before
            // the layout is added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.windowAnimations = getAnimId();
            }
        }

        // Inflated with no parent, so the root's layout size attributes are not applied;
        // initWindow sizes the window instead.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Binding here makes bound fields usable in the hooks that onStart runs later.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        mContentView = view;

        return dialog;
    }

    /**
     * 设置窗口样式并初始化
     */
    @Override
    public void onStart() {
        super.onStart();

        // The hooks run on every onStart, so a dialog that is stopped and started again repeats
        // beforeInit through initListener.
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // 设置背景透明
                window.setBackgroundDrawable(new ColorDrawable(0));
                initWindow(window);
            }

            beforeInit();
            initView();
            initData();
            initListener();
        }
    }

    /**
     * 点击外区域关闭
     *
     * @param cancel boolean
     */
    protected void setOutCancel(boolean cancel) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * 关闭弹框
     */
    public void close() {
        // Allows state loss, so closing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * 初始化对话的的布局
     */
    protected void initWindow(Window window) {
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams wlp = window.getAttributes();

        // Default placement is bottom gravity, full width, content height and no vertical margin.
        // Subclasses override this method for other placements.
        window.setGravity(Gravity.BOTTOM);

        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        wlp.verticalMargin = 0;

        window.setAttributes(wlp);
    }

    protected void initListener() {
        //do nothing
    }

    protected void initData() {
        //do nothing
    }

    protected void initView() {
        //do nothing
    }

    protected void beforeInit() {
        //do nothing
    }

    public BaseDialogFragment show(FragmentManager fragmentManager) {
        show(fragmentManager, "hai_xue");
        return this;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Does nothing when the fragment is already attached or visible, or when no manager is
        // given.
        if (isAdded() || isVisible() || fragmentManager == null) {
            return;
        }

        if (mIsShowing) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A null tag falls back to the same default tag that show(FragmentManager) uses.
        if (tag == null) {
            tag = "hai_xue";
        }

        // The add goes through VdsAgent.onFragmentTransactionAdd, which receives the result of
        // transaction.add. The commit allows state loss, so showing after the host saved its state
        // does not throw.
        VdsAgent.onFragmentTransactionAdd(transaction, this, tag, transaction.add(this, tag));
        transaction.commitAllowingStateLoss();

        mIsShowing = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the same instance be shown again.
        mIsShowing = false;
    }
}
