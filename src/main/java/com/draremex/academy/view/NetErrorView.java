/*
 * An error panel that inflates net_error into itself and shows a hint, an image and a refresh
 * button. Every setVisibility call, whatever its value, checks connectivity: if the network is
 * connected it shows the server-error text and image, otherwise the no-network ones. A tap on
 * refresh hides the panel and then calls the registered OnRefreshListener. setImageResource and
 * setTvHint replace the content only until the next setVisibility call.
 */
package com.draremex.academy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.app.lx.R;


public class NetErrorView extends LinearLayout {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_net_error)
    ImageView ivNetError;
    @BindView(R.id.iv_refresh)
    ImageView refresh;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    /**
     * May be null; the click handler checks it before calling.
     */
    OnRefreshListener onRefreshListener;

    public NetErrorView(Context context) {
        super(context);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // The layout must be inflated before ButterKnife.bind, because the bound fields are looked
        // up in it; until binding, they are null.
        LayoutInflater.from(getContext()).inflate(R.layout.net_error, this, true);
        ButterKnife.bind(this);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Goes through the override below, so the hint and image are updated even as the
                // panel hides, before the listener runs.
                setVisibility(GONE);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs for every visibility value, including GONE, so any custom hint or image set earlier
        // is replaced here.
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            tvHint.setText(R.string.error_server);
            ivNetError.setImageResource(R.drawable.no_service);
        } else {
            tvHint.setText(R.string.error_net);
            ivNetError.setImageResource(R.drawable.no_network);
        }
    }

    public void setImageResource(int id) {
        ivNetError.setImageResource(id);
    }
    public void setTvHint(String hintStr){
        tvHint.setText(hintStr);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setBack(int id){
        llBackground.setBackgroundResource(id);
    }
}
