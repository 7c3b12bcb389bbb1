/*
 * Shows a centered, fixed-width dialog with loan instructions and a close icon. The flag set by
 * setIsActive is read only inside initListener, so it takes effect only if set before that method
 * runs. When the flag is true the text changes to the active wording, and tapping the icon reports
 * the click to GrowingIO before closing.
 */
package com.draremex.academy.order;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.utils.DimentionUtils;

import com.draremex.academy.R;

public class LoanInstructDialog extends BaseDialogFragment {

    @BindView(2131493007)
    ImageView close;

    @BindView(2131493208)
    TextView loanInstruct;


    /**
     * Defaults to false, which keeps the text from the layout.
     */
    private boolean mIsActive;

    public void setIsActive(boolean active) {
        mIsActive = active;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_loan_instruct;
    }

    @Override
    protected void initWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置dialog 的大小
        window.setGravity(Gravity.CENTER);
        // 280 dp is converted to pixels so the dialog keeps the same physical width on screens of
        // different density.
        lp.width = DimentionUtils.convertDpToPx(280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.verticalMargin = 0f;
        window.setAttributes(lp);
    }

    @Override
    protected void initListener() {
        super.initListener();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics SDK before the dialog closes.
                VdsAgent.onClick(this, v);
                close();
            }
        });

        // Only the active case replaces the text; otherwise the layout's own string stays.
        if (mIsActive) {
            loanInstruct.setText(getString(R.string.loan_instruct_active));
        }
    }
}
