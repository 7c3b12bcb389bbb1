/*
 * Lazily builds a single loading dialog from the dialog_loading layout and the loading_dialog
 * style, then reuses it. showProgressDialog creates it on the first call, shows it and reports the
 * show to VdsAgent, while closeProgressDialog dismisses it only if it exists and is showing.
 */
package com.draremex.academy.clockin.fragment;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.clockin.R;

public abstract class AbsDialogFragment extends DialogFragment {
    private Dialog mLoadingDialog;


    public void showProgressDialog() {
        if (mLoadingDialog == null)
            mLoadingDialog = createLoadingDialog();
        mLoadingDialog.show();
        VdsAgent.showDialog(mLoadingDialog);
    }

    public void closeProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public Dialog createLoadingDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        Dialog dialog = new Dialog(getContext(), R.style.loading_dialog);//创建自定义样式dialog
        dialog.setContentView(view);

        return dialog;
    }
}
