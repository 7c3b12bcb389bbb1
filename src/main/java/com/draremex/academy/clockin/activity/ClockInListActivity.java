/*
 * Shows the user's clock-in training camps in a list, handing data loading and adapter setup to
 * ClockInListPresenter and taking UI commands back through the ClockInListContract.IView methods.
 * onCreate builds the header, creates the presenter with this view, starts it with the launching
 * Intent and then gives it the RecyclerView. The presenter drives the loading dialog, list
 * visibility and the empty state. A RESULT_OK return for REQUSET_SIGN_UP_CODE makes it reload.
 */
package com.draremex.academy.clockin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.adapter.ClockInListAdapter;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.contract.ClockInListContract;
import com.draremex.academy.clockin.presenter.ClockInListPresenter;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.Header;

import java.util.ArrayList;
import java.util.List;

/**打卡列表
 */

public class ClockInListActivity extends BaseActivity implements ClockInListContract.IView {
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private ClockInListAdapter mAdapter;
    private List<ClockInTaskBean> mAnyTaskList = new ArrayList<ClockInTaskBean>();
    /**
     * Only a result that carries this request code together with RESULT_OK triggers a reload in
     * onActivityResult.
     */
    public static final int REQUSET_SIGN_UP_CODE = 100;
    private ClockInListPresenter mPresenter;
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ClockInListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clockin_list);
        setStatusBarLightMode();
        initHeaderView();
        // Order matters: the presenter is created with this view, started with the launching
        // Intent, and only then handed the list view to attach its adapter.
        mPresenter = new ClockInListPresenter(this);
        mPresenter.start(getIntent());
        mPresenter.initAdapter(rvList);
    }

    @Override
    public void initHeaderView() {
        header.setCenterText("打卡训练营");
        header.setLeftIcon(R.mipmap.title_back, v->onBackClick(v));
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    public void showEmpetyView(boolean isLast) {
        if (isLast) {
            tvLeft.setText("已结束打卡");
            tvLeft.setVisibility(View.VISIBLE);
            emptyView.setHint("暂时没有已结束的打卡营");
        } else {
            tvLeft.setVisibility(View.GONE);
            emptyView.setHint("暂时没有参加打卡，去看看别的吧");
        }
        emptyView.setIvEmpty(R.mipmap.no_task_empty);
        emptyView.setBackResource(R.color.white);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void closeLoading() {
        closeProgressDialog();
    }

    @Override
    public void hideRecyclerView() {
        rvList.setVisibility(View.GONE);
    }

    @Override
    public void showRecyclerView() {
        rvList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK and any unknown request codes are ignored, so a cancelled
        // sign-up leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUSET_SIGN_UP_CODE:
                    mPresenter.loadData();
                    Ln.e("refreshing~~~~");
                    break;
            }
        }
    }
}
