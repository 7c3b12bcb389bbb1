/*
 * Shows an empty-state view with an optional hint and a fixed image, and keeps its colors in step
 * with night mode. newInstance stores the hint in the arguments, and initViews reads it back and
 * replaces the view's own hint only when it is non-empty. The fragment registers with the default
 * EventBus in beforeInit and unregisters in onDestroy. Each NightModeEvent reapplies
 * CommonExam.isNightMode to the view, as initDatas does at startup.
 */
package com.draremex.academy.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.event.NightModeEvent;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.NightMode;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.view.EmptyView;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 数据为空
 */

public class EmptyFragment extends BaseAppFragment implements NightMode {

    @BindView(R.id.no_data)
    EmptyView noData;

    /**
     * The hint may be null or empty; in that case EmptyView keeps its own hint.
     */
    public static EmptyFragment newInstance(String hint){
        EmptyFragment fragment = new EmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EMPTY_HINT",hint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty,null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Paired with the unregister in onDestroy. Without that, the bus would keep delivering
        // events to the destroyed fragment and hold a reference to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        enableNightMode(CommonExam.isNightMode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String hint = getArguments().getString("EMPTY_HINT");
        if(!TextUtils.isEmpty(hint)){
            noData.setHint(hint);
        }
        noData.setIvEmpty(R.drawable.no_exam);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs the view update on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightMode(NightModeEvent event) {
        // Reads the global flag, not the event's content, so every event simply resyncs the view
        // with it.
        enableNightMode(CommonExam.isNightMode);
    }

    @Override
    public void enableNightMode(boolean isNight) {
        CommonAppUtils.enableNightMode(noData,isNight);
    }
}
