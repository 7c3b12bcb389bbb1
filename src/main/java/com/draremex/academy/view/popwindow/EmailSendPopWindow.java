/*
 * Shows a full-width popup where the user types an email address and sends a mail through
 * DataProvider.sendMailV2, titled with the module name plus a fixed suffix. Callers pass the
 * request parameters with setSendData and then open the window with showAtLocation, which dims the
 * activity and raises the keyboard. Typing enables or disables the send button, and tapping it
 * checks the address, shows a loading dialog and starts the request. On success the popup and the
 * host activity close with RESULT_OK, and on failure the popup stays open with a retry label;
 * dismissing restores opacity and hides a still-visible keyboard.
 */
package com.draremex.academy.view.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.view.dialog.LoadingDialog;

import com.draremex.academy.R;

public class EmailSendPopWindow extends PopupWindow {
    private Activity activity;

    private TextView                     tv_send_email, tv_email_hint, tv_email_error;
    private ImageView                    tv_close;
    private EditText                     et_email_input;
    private boolean isLive;
    private String  paramType;
    private String  involvedIdList;
    private int     goodsCatalogId;
    private String  moduleName;
    private String  moduleId;
    /**
     * Created lazily on first use by either the dismiss listener or showAtLocation, then reused by
     * both for their zero-delay posts on the looper of the thread that created it.
     */
    private Handler handler;

    private LoadingDialog  mLoadingDialog;

    public EmailSendPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.PopupWindowAnim);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        //设置键盘弹出模式
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Focusable, INPUT_METHOD_NEEDED and ADJUST_RESIZE together let the keyboard open for the
        // input field and resize the layout instead of covering it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //导入布局
        View view = LayoutInflater.from(activity).inflate(R.layout.public_write_emal, null);
        // 设置弹出窗体的视图
        setContentView(view);

        //点击外部地点,让popWindows dismiss
        setOutsideTouchable(true);
        // Undoes what showAtLocation set up: the activity goes back to full opacity and the
        // keyboard is hidden if it still looks open.
        setOnDismissListener(() -> {
            backgroundAlpha(1f);
            if (handler == null) {
                handler = new Handler();
            }
            // Posted instead of run inline, so the keyboard check happens only after the dismiss
            // work already in progress has finished.
            handler.postDelayed(() -> {
                if (et_email_input != null && activity != null && !activity.isFinishing()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so it is guarded by isSoftShowing;
                    // without the check, dismissing while the keyboard is already down would bring
                    // it up.
                    if (inputMethodManager != null && isSoftShowing()) {
                        //隐藏键盘
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }, 0L);
        });
        mLoadingDialog = new LoadingDialog.Builder(activity).create();

        tv_close = (ImageView) view.findViewById(R.id.tv_close);
        et_email_input = (EditText) view.findViewById(R.id.et_email_input);
        tv_send_email = (TextView) view.findViewById(R.id.tv_send_email);
        tv_email_error = (TextView) view.findViewById(R.id.tv_email_error);
        tv_email_hint = (TextView) view.findViewById(R.id.tv_email_hint);

        tv_close.setOnClickListener((v) -> {
            dismiss();
        });

        et_email_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier validation error and puts the hint back in its place.
                tv_email_error.setVisibility(View.GONE);
                tv_email_hint.setVisibility(View.VISIBLE);
                // Tests the raw text, so whitespace-only input still enables the button; the
                // trimmed address then fails checkMail on click and shows the error.
                if (TextUtils.isEmpty(s)) {
                    tv_send_email.setBackgroundColor(Color.parseColor("#ffc8c8d3"));
                    tv_send_email.setEnabled(false);
                } else {
                    tv_send_email.setBackgroundColor(Color.parseColor("#ff4285f4"));
                    tv_send_email.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_send_email.setOnClickListener((v)->{
            //验证邮箱
            String s = et_email_input.getText().toString().trim();
            boolean b = StringUtils.checkMail(s);
            // Only a valid address starts the loading dialog and the request; an invalid one swaps
            // the hint for the error text and sends nothing.
            if (b) {
                mLoadingDialog.showProgressBar();
                mLoadingDialog.show();
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                sendEmail();
            }else{
                tv_email_error.setVisibility(View.VISIBLE);
                tv_email_hint.setVisibility(View.GONE);
            }
        });

        // Starts disabled because the field is empty and no text change has fired yet to set the
        // button state.
        tv_send_email.setEnabled(false);

        if (tv_send_email != null) {
            tv_send_email.setText("发送到邮箱");
        }
    }

    /**
     * Changes the alpha of the host activity's window, not of the popup: 0.5f dims it while the
     * popup is open and 1f restores it.
     */
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        VdsAgent.showAtLocation((PopupWindow) this, parent, gravity, x, y);
        // Resets the label because a failed send changes it to the retry text, so reopening starts
        // with the normal label.
        if (tv_send_email != null) {
            tv_send_email.setText("发送到邮箱");
        }
        backgroundAlpha(0.5f);
        if (et_email_input != null) {
            if (handler == null) {
                handler = new Handler();
            }
            // Posted so that focus and the keyboard request run after the popup window has been
            // attached; showSoftInput acts on the focused field.
            handler.postDelayed(() -> {
                if (et_email_input != null && activity != null && !activity.isFinishing()) {
                    et_email_input.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(et_email_input, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 0L);
        }
    }

    private void sendEmail() {
        // A null moduleName is formatted as the text "null" in front of the suffix.
        String title = String.format("%s讲义", moduleName);
        // Clears the field itself, not a local copy, so moduleId stays null for later sends until
        // setSendData runs again.
        if ("No".equals(paramType)) {
            moduleId = null;
        }
        String email = et_email_input.getText().toString().trim();
        DataProvider.sendMailV2(activity, 2, isLive, involvedIdList, moduleId, goodsCatalogId, title, email, null, new DataProvider.OnRespondListener<LzyResponse>() {
            @Override
            protected void onSuccess(LzyResponse lzyResponse) {
                mLoadingDialog.showSuccess("发送成功");
                // The 500 ms delay keeps the success state on screen before the loading dialog,
                // the popup and the activity close; finish is skipped if the activity is already
                // finishing.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            mLoadingDialog.dismiss();
                            EmailSendPopWindow.this.dismiss();
                            if (!activity.isFinishing()) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }, 500);
            }

            @Override
            protected void onFail(String s) {
                // The popup stays open with the retry label, and the loading dialog closes after
                // 500 ms so the user can press send again.
                tv_send_email.setText("重新发送");
                mLoadingDialog.showFail("发送失败");
                new Handler(Looper.getMainLooper()).postDelayed(() -> mLoadingDialog.dismiss(), 500);
            }

        });
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two thirds of the decor view
     * height; with a height of 1800, rate is 1200, so a visible bottom of 1000 returns true and
     * 1800 returns false.
     */
    private boolean isSoftShowing() {
        Rect rect = new Rect();
        //获取当屏幕内容的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int rate = screenHeight * 2 / 3;
        return rate > rect.bottom;
    }

    /**
     * Must be called before the send button is used; otherwise the request goes out with null
     * strings, 0 and false.
     */
    public void setSendData(boolean isLive, String paramType, String involvedIdList, String moduleId, String moduleName, int goodsCatalogId) {
        this.isLive = isLive;
        this.paramType = paramType;
        this.involvedIdList = involvedIdList;
        this.goodsCatalogId = goodsCatalogId;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }
}
