/*
 * Lets dialog fragments show and hide a loading dialog; the dialog is created from
 * R.layout.dialog_loading on first use and reused after that.
 */
package com.draremex.academy.base;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import com.draremex.academy.R;

/**
 * Dailog基类
 */
public abstract class AbsDialogFragment extends DialogFragment {

    /**
     * 进度条
     */
    private Dialog mLoadingDialog;

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        // Created only on first use, so getContext() must be non-null then; the fragment has to be
        // attached.
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog();
        }
        // show() runs on every call, even if the dialog is already showing.
        mLoadingDialog.show();
        VdsAgent.showDialog(mLoadingDialog);
    }

    /**
     * 关闭加载框
     */
    public void closeProgressDialog() {
        // A dialog that was never created or is already hidden is left alone.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public Dialog createLoadingDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        Dialog loadingDialog = new Dialog(getContext(), R.style.loading_dialog);
        loadingDialog.setContentView(v);
        return loadingDialog;
    }
}
