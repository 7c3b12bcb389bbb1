/*
 * Shows a promotional dialog whose background and action button artwork depend on mlayoutType. A
 * value of 1 picks the seven-day artwork, 2 (the default) picks the success artwork, and any other
 * value leaves the layout's own backgrounds. The go-to-detail button and the close icon each
 * notify the optional callback, onGotoClicked or onclose, and then close the dialog.
 */
package com.draremex.academy.clockin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.clockin.R;

public class OfferClassDialogFragment extends BaseDialogFragment {
    private RelativeLayout rlDialogBg;
    private TextView tvGotoDetail;
    private ImageView ivClose;
    private int mlayoutType = 2;//默认布局样式2，1：7天浏览样式布局；2：成功领取样式布局

    private OfferClassCloseCallback callback;


    public void setCallback(OfferClassCloseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initLayoutId() {
    }

    /**
     * Read only in initView, so it must be set before the views are initialised to take effect.
     */
    public void setMlayoutType(int mlayoutType) {
        this.mlayoutType = mlayoutType;
    }

    @Override
    protected int getLayoutId() {
        // Both styles share one layout; only the backgrounds set in initView differ.
        return R.layout.pop_offerclass_dialog_7day;
    }

    @Override
    protected void initView() {
        rlDialogBg = getContentView().findViewById(R.id.rl_dialog_bg);
        tvGotoDetail = (TextView) getContentView().findViewById(R.id.tv_offer_class_go_to_detail);
        ivClose = (ImageView) getContentView().findViewById(R.id.iv_offer_class_close);
        if (1 == mlayoutType) {
            rlDialogBg.setBackgroundResource(R.mipmap.bg_dialog_offer_7days);
            tvGotoDetail.setBackgroundResource(R.mipmap.btn_offerclass_7days);
        } else if (2 == mlayoutType) {
            rlDialogBg.setBackgroundResource(R.mipmap.bg_dialog_get_success);
            tvGotoDetail.setBackgroundResource(R.mipmap.btn_offerclass_get_success);
        }
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The callback is read at click time, so setCallback may be called any time before a tap;
        // with no callback the tap only closes the dialog.
        tvGotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callback != null) {
                    callback.onGotoClicked();
                }
                close();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callback != null) {
                    callback.onclose();
                }
                close();
            }
        });
    }

    /**
     * Implemented by the caller to learn which of the two controls dismissed the dialog.
     */
    public interface OfferClassCloseCallback {
        void onGotoClicked();

        void onclose();
    }
}
