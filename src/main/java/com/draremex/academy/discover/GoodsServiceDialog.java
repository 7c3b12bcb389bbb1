/*
 * Shows a list in a dialog anchored at the bottom of the screen. The list uses the adapter passed
 * to setAdapter. onCreateDialog styles the window and builds the list, onStart stretches the
 * window to screen width, and the close view dismisses the dialog.
 */
package com.draremex.academy.discover;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.utils.ScreenUtils;

import com.draremex.academy.R;

public class GoodsServiceDialog extends DialogFragment {
    @BindView(2131493819)
    RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    /**
     * Only stores the adapter. It reaches the RecyclerView in onCreateDialog, so it must be set
     * before the dialog is created; a null adapter leaves the list empty.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context activity = getContext();
        Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        if(window != null) {
            // Title removal must be requested before setContentView below, or the window rejects
            // it.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(R.style.bottomDialogAnim);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.x = 0;
            attributes.y = 0;
            // Attributes are written back in one setAttributes call: height wraps content, gravity
            // is bottom, offsets are zero, and 70% of the screen behind is dimmed.
            attributes.dimAmount = 0.7f;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        View view = View.inflate(activity, R.layout.dialog_goods_service, null);
        // Binds recyclerView and the close click from the inflated view, which must happen before
        // recyclerView is used below.
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        if(adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                // Applied after super.onStart, once the dialog window exists, so the full screen
                // width replaces the default dialog width. Height still wraps content.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @OnClick(2131493326)
    void onCloseClick(View view) {
        dismiss();
    }
}
