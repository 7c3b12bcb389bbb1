/*
 * Bottom-anchored contact dialog offering a chat option, a phone call and cancel. onCreate styles
 * the window, inflates and binds the layout at screen width, then calls initQQ. initQQ picks a
 * displayed number and category from the stored category name. When the name is null or matches no
 * pattern, relayout hides the chat row and centres the phone row. Each button dismisses the dialog
 * before acting.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.ToastAlone;

import java.util.regex.Pattern;

import com.draremex.academy.R;

public class ServiceDialog extends Dialog {

    @BindView(R.id.qq)
    View qq;
    @BindView(R.id.phone)
    View phone;
    @BindView(R.id.mQQ)
    TextView mQQ;
    @BindView(R.id.mCategory)
    TextView mCategory;

    public ServiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before content is added, which is why window setup comes
        // before setContentView.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setWindowAnimations(R.style.bottomDialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.x = 0;
            lp.y = 0;
            // Dims the activity behind the dialog to 70 percent.
            lp.dimAmount = 0.7f;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        View view = View.inflate(getContext(), R.layout.dialog_service, null);
        ButterKnife.bind(this, view);
        // The explicit screen-width params make the content span the whole screen rather than the
        // default dialog width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);

        initQQ();

    }

    private void initQQ() {
        String mCategoryName = SharedConfig.getInstance().getCategoryName();
        if (mCategoryName == null) {
            relayout();
        } else {
            // Patterns are tried in order and the first match wins. Each one requires its two
            // characters to appear in that order anywhere in the name, with anything before,
            // between and after them.
            if (Pattern.compile(".*一.*建.*").matcher(mCategoryName).matches()) {
                mQQ.setText("800000001");
                mCategory.setText(mCategoryName);
            } else if (Pattern.compile(".*二.*建.*").matcher(mCategoryName).matches()) {
                mQQ.setText("800000002");
                mCategory.setText(mCategoryName);
            } else if (Pattern.compile(".*司.*法.*").matcher(mCategoryName).matches()) {
                mQQ.setText("800000003");
                mCategory.setText(mCategoryName);
            } else if (Pattern.compile(".*注.*册.*").matcher(mCategoryName).matches()) {
                mQQ.setText("800000004");
                mCategory.setText(mCategoryName);
            } else if (Pattern.compile(".*消.*防.*").matcher(mCategoryName).matches()) {
                mQQ.setText("800000005");
                mCategory.setText(mCategoryName);
            } else if (Pattern.compile(".*药.*师.*").matcher(mCategoryName).matches()) {
                mQQ.setText("800000006");
                mCategory.setText(mCategoryName);
            } else {
                relayout();
            }
        }
    }

    private void relayout() {
        // With the chat row gone, the phone row gets fresh params centred in its RelativeLayout,
        // which drops any rules it had from the layout file.
        qq.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        phone.setLayoutParams(layoutParams);
    }


    @OnClick(R.id.QQService)
    void onQQClick(View v) {
        dismiss();

        // If starting the chat intent fails, for example because no app handles the scheme, the
        // exception is caught and a toast is shown. The id in the URL comes from
        // SharedConfig.getQQ.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SharedConfig.getInstance().getQQ();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastAlone.shortToast("请安装QQ后再试");
        }
    }

    @OnClick(R.id.PhoneService)
    void onPhoneServiceClick(View v) {
        dismiss();

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:010-55501234"));
        getContext().startActivity(intent);
    }

    @OnClick(R.id.cancel)
    void onCancelClick(View v) {
        dismiss();
    }

}
