/*
 * Shows a full-screen gift dialog for new users that cannot be cancelled. Both the close button
 * and the look button post a SelectTabEvent for tab 1, dismiss the dialog and call removeOut(2) on
 * HomeDialogPriorityManager, so either choice leads to the same result.
 */
package com.draremex.academy.main;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.main.bean.HomeDialogPriorityManager;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;

public class NewerGiftDialog extends BaseDialogFragment {
    @BindView(2131493308)
    ImageView ivBg;
    @BindView(2131493327)
    ImageView ivCloseBtn;
    @BindView(2131493200)
    ImageButton ibLook;

    public static NewerGiftDialog create() {
        NewerGiftDialog payFailDialog = new NewerGiftDialog();
        // With setCancelable(false), the back key and outside taps do not close the dialog; only
        // the two buttons handled in onViewClicked dismiss it.
        payFailDialog.setCancelable(false);
        return payFailDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_newer_gift;
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initWindow(Window window) {
        if (window != null) {
            // Makes the window fill the screen in both directions, centered, with no vertical
            // margin.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.verticalMargin = 0f;
            window.setAttributes(params);
        }
    }

    @OnClick({2131493327, 2131493200})
    public void onViewClicked(View view) {
        int id = view.getId();
        // One handler serves both buttons; a click from any other view does nothing.
        if (id == R.id.iv_close_btn || id == R.id.ib_look) {
            EventBus.getDefault().post(new SelectTabEvent(1));
            dismiss();
            finishThisDialog();
        }
    }

    private void finishThisDialog() {
        HomeDialogPriorityManager.getInstance().removeOut(2);
    }
}
