/*
 * Lets the user pick a watch status and a set of subjects to filter live sessions. On start it
 * either restores the last choice from the filter entity in mSharedSession or, when there is none
 * or it has no subjects, creates an empty entity and fetches subjects from the network. Edits stay
 * in mWatchStatus and mSubjects. OK and reset write them into the entity and post a
 * LiveFilterEvent, while close and back discard them. The all-subjects box and the subject items
 * update each other, and disableAllCheckCallback breaks the loop between them.
 */
package com.draremex.academy.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.LiveFilterEntity;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.event.LiveFilterEvent;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;

public class LiveFilterActivity extends BaseAppActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_no_watched)
    RadioButton rbNoWatched;
    @BindView(R.id.rb_watched)
    RadioButton rbWatched;
    @BindView(R.id.rg_is_watched)
    RadioGroup rgIsWatched;
    @BindView(R.id.ll_is_watched)
    LinearLayout llIsWatched;
    @BindView(R.id.cb_all_subjects)
    CheckBox cbAllSubjects;
    @BindView(R.id.rv_subjects)
    RecyclerView rvSubjects;
    @BindView(R.id.ll_subjects)
    LinearLayout llSubjects;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private LiveFilterSubjectAdapter mSubjectAdapter;
    /**
     * 观看状态：0全部，1未看过，2已看过
     */
    private int mWatchStatus;
    /**
     * 科目，每次确定后，更新已选中的subject
     */
    private List<SubjectVo> mSubjects = new ArrayList<>();
    // 根据子项更新全选框时禁用全选回调，避免回调又把所有子项全部选中
    private boolean disableAllCheckCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_filter);

        StatusBarCompat.setDarkMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSubjectAdapter = new LiveFilterSubjectAdapter(getActivity());
        rvSubjects.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSubjects.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                int pos = layoutParams.getViewLayoutPosition();

                // The horizontal gaps give every column 9 dp in total: the left column gets 9 dp
                // on its right, the middle column 4.5 dp on each side and the right column 9 dp on
                // its left, so cell widths stay equal.
                switch (pos % 3) {
                    case 0:
                        outRect.right = DimentionUtils.convertDpToPx(9);
                        break;
                    case 1:
                        outRect.left = DimentionUtils.convertDpToPx(4.5f);
                        outRect.right = DimentionUtils.convertDpToPx(4.5f);
                        break;
                    case 2:
                        outRect.left = DimentionUtils.convertDpToPx(9);
                        break;
                }

                // Only complete rows get the 21 dp bottom gap. With 7 items, 7 / 3 * 3 = 6, so
                // positions 0 to 5 get it and position 6 does not; with 6 items, all six get it.
                if (pos < mSubjectAdapter.getItemCount() / 3 * 3) {
                    outRect.bottom = DimentionUtils.convertDpToPx(21);
                }
            }
        });
        rvSubjects.setAdapter(mSubjectAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A saved entity with an empty subject list counts as no filter, so it is replaced and the
        // subjects are fetched again.
        if (mSharedSession.getFilterEntity() == null
                || !ListUtils.isNotEmpty(mSharedSession.getFilterEntity().getSubjects())) {
            mSharedSession.setFilterEntity(new LiveFilterEntity());
            loadSubjects();
        } else {
            resumeStatus(mSharedSession.getFilterEntity());
        }
    }

    /**
     * 恢复上次筛选状态
     */
    private void resumeStatus(LiveFilterEntity filterEntity) {
        switch (filterEntity.getWatchStatus()) {
            case 0:
                rbAll.setChecked(true);
                break;
            case 1:
                rbNoWatched.setChecked(true);
                break;
            case 2:
                rbWatched.setChecked(true);
                break;
        }
        mWatchStatus = filterEntity.getWatchStatus();

        // The screen works on a new list made from clone() of each saved subject; only OK or reset
        // put that list back into the entity.
        List<SubjectVo> subjects = filterEntity.getSubjects();
        if (subjects != null) {
            for (SubjectVo sub : subjects) {
                mSubjects.add(sub.clone());
            }
        }
        mSubjectAdapter.setSubjects(mSubjects);
        // Syncs the all-subjects box with the restored item states without triggering its
        // select-all callback.
        updateIfAllCheck();
    }

    /**
     * 拉取科目列表
     */
    private void loadSubjects() {
        // On success the subjects are appended and the all box is checked. That check runs the box
        // listener, which selects every subject, so a fresh filter starts with all subjects
        // chosen. An empty result or a failure leaves the list empty.
        DataProvider.getSubject(this, String.valueOf(mSharedSession.getCategoryId()), 0, 1, new DataProvider.OnRespondListener<List<SubjectVo>>() {
            @Override
            protected void onSuccess(List<SubjectVo> subjectVoList) {
                super.onSuccess(subjectVoList);
                if (!ListUtils.isEmpty(subjectVoList)) {
                    mSubjects.addAll(subjectVoList);
                    mSubjectAdapter.setSubjects(mSubjects);
                    cbAllSubjects.setChecked(true);
                }
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        cbAllSubjects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // Skipped while updateIfAllCheck is syncing the box; otherwise toggling the box
                // checks or clears every subject.
                if (!disableAllCheckCallback) {
                    mSubjectAdapter.setAllChecked(b);
                }
            }
        });

        mSubjectAdapter.setOnItemCheckedChangeListener(new LiveFilterSubjectAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemCheckedChange(SubjectVo bean) {
                updateIfAllCheck();
            }
        });

        rgIsWatched.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                VdsAgent.onCheckedChanged(this, radioGroup, id);
                if (id == R.id.rb_all) {
                    mWatchStatus = 0;
                } else if (id == R.id.rb_no_watched) {
                    mWatchStatus = 1;
                } else if (id == R.id.rb_watched) {
                    mWatchStatus = 2;
                }
            }
        });
    }

    /**
     * 检查全选,在选中状态变化时
     */
    private void updateIfAllCheck() {
        if (mSubjectAdapter != null) {
            List<SubjectVo> list = mSubjectAdapter.getSubjects();
            if (list != null) {
                int selectedCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        selectedCount++;
                    }
                }

                // Example: with five subjects and one unchecked, selectedCount is 4, so the box is
                // cleared. Without the flag, the box listener would call setAllChecked(false) and
                // clear the other four as well. An empty list counts as all selected, since 0
                // equals 0.
                disableAllCheckCallback = true;
                if (selectedCount == list.size()) {
                    cbAllSubjects.setChecked(true);
                } else {
                    cbAllSubjects.setChecked(false);
                }
                disableAllCheckCallback = false;
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_ok, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // 关闭
                finishThis();
                break;
            case R.id.tv_ok:
                // 查询
                mSharedSession.getFilterEntity().setWatchStatus(mWatchStatus);
                mSharedSession.getFilterEntity().setSubjects(mSubjects);
                EventBus.getDefault().post(new LiveFilterEvent());
                finishThis();
                break;
            case R.id.tv_reset:
                // 重置
                rgIsWatched.check(rbAll.getId());
                cbAllSubjects.setChecked(true);
                mSubjectAdapter.setAllChecked(true);
                mSharedSession.getFilterEntity().setWatchStatus(mWatchStatus);
                mSharedSession.getFilterEntity().setSubjects(mSubjects);
                EventBus.getDefault().post(new LiveFilterEvent());
                finishThis();
                break;
        }
    }

    /**
     * Finishes with the still/bottom_out transition pair; back presses take the same path.
     */
    private void finishThis() {
        finish();
        getActivity().overridePendingTransition(R.anim.still, R.anim.bottom_out);
    }

    @Override
    public void onBackPressed() {
        finishThis();
    }
}
