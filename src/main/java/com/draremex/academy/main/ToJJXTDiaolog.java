package com.draremex.academy.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.main.bean.HomeDialogPriorityManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 去金九银十: tells the user (by name) the JJXT class type they are in, and leads to the course
 * tab. Shown once by HomeActivity; closing it lets the next start dialog show (slot 3).
 */
public class ToJJXTDiaolog extends BaseDialogFragment {

    private static final String CLAZZ_TYPE_NAME = "clazzTypeName";
    private static final String NAME = "name";

    public static ToJJXTDiaolog create(String clazzTypeName, String name) {
        ToJJXTDiaolog dialog = new ToJJXTDiaolog();
        Bundle args = new Bundle();
        args.putString(CLAZZ_TYPE_NAME, clazzTypeName);
        args.putString(NAME, name);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Not used: the view is built in onCreateDialog.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getActivity());
        message.setTextColor(Color.BLACK);
        message.setText(getArguments().getString(NAME) + "，你已加入金九银十「" + getArguments().getString(CLAZZ_TYPE_NAME) + "」，快去学习吧！");
        content.addView(message);
        Button go = new Button(getActivity());
        go.setText("去学习");
        go.setOnClickListener(v -> {
            EventBus.getDefault().post(new SelectTabEvent(1));
            dismiss();
        });
        content.addView(go);
        dialog.setContentView(content);
        return dialog;
    }

    @Override
    protected void initWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        HomeDialogPriorityManager.getInstance().removeOut(3);
    }
}
