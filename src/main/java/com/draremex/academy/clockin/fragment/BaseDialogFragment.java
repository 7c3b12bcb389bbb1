/*
 * Builds a title-less dialog whose content is inflated from the layout id a subclass returns and
 * bound with ButterKnife, then sizes and anchors its window when the fragment starts.
 * onCreateDialog calls initLayoutId before inflating getLayoutId(). onStart clears the window
 * background, applies initWindow, then runs beforeInit, initView, initData and initListener in
 * that order. Subclasses change animation and placement by overriding getAnimId and initWindow,
 * and fill the empty hooks to set up their views. show adds the fragment under a fixed default tag
 * and commits allowing state loss.
 */
package com.draremex.academy.clockin.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.clockin.R;

public abstract class BaseDialogFragment extends AbsDialogFragment {
    private View view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        initLayoutId();

        FragmentActivity context = getActivity();
        Dialog dialog = new Dialog(context);

        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature must be requested before setContentView, which runs further down,
            // or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.windowAnimations = getAnimId(); // 添加动画
            }
        }

        view = LayoutInflater.from(context).inflate(getLayoutId(), null);

        // Binding to the inflated view injects the subclass's ButterKnife fields before any hook
        // in onStart reads them.
        ButterKnife.bind(this,view);

        dialog.setContentView(view);

        return dialog;
    }

    /**
     * 初始化layout ID
     */
    abstract void initLayoutId();

    public View getContentView() {
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start of the fragment, so the four hooks below run again each
        // time, not only after creation.
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A color value of 0 is fully transparent, so only the inflated layout draws the
                // dialog's look.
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
     * 设置点击空白区域是否可以关闭
     */
    protected void setOutCancel(boolean out) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(out);
        }

    }

    public void close() {
        dismissAllowingStateLoss();
    }

    /**
     * 设置弹出动画
     * return 动画id
     */
    protected int getAnimId(){
        return R.style.bottomDialogAnim;
    }

    /**
     * 弹窗基本设置（当前底部弹窗）
     */
    protected void initWindow(Window window) {
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.verticalMargin = 0.0f;

            window.setAttributes(wlp);
        }
    }

    /**
     * 初始化弹窗布局id, 子类要实现
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化之前的操作，比如显示类型，动画，位置等
     */
    protected void beforeInit(){

    }

    /**
     * 初始化view
     */
    protected void initView(){

    }

    /**
     * 初始化数据
     */
    protected void initData(){

    }

    /**
     * 初始化监听器
     */
    protected void initListener(){

    }

    public BaseDialogFragment show(FragmentManager manager) {
        show(manager, "hai_xue");
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null)
            return;

        FragmentTransaction transaction = manager.beginTransaction();
        // If the fragment is already added, the old entry is removed in the same transaction
        // before it is added again, so it is never added twice.
        if (isAdded())
        {
            transaction.remove(this);
        }
        if (tag == null) {
            tag = "hai_xue";
        }
        // transaction.add runs first as an argument, so VdsAgent receives the transaction it
        // returned.
        VdsAgent.onFragmentTransactionAdd(transaction, this, tag, transaction.add(this, tag));
        transaction.commitAllowingStateLoss();
    }

}
