/*
 * Base screen for download lists, combining an edit mode for multi-select deletion with refreshes
 * driven by download events. Every download or status callback goes through doQryData. That method
 * calls the subclass's queryData at once, or marks a pending query while edit mode is on.
 * setEditMode(false) then runs the pending query once. Selection state lives on each LiveDownload
 * in mLiveDownloads, and the adapter's select listener keeps the "select all" and delete-count
 * labels in sync.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gensee.download.VodDownLoader;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.listener.OnScrollYListener;
import com.draremex.academy.listener.OnSelectChangeListener;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.List;

import com.draremex.academy.R;

public abstract class BaseDownloadActivity extends BaseAppActivity
        implements VodDownLoader.OnDownloadListener, LiveDownloadHtManager.HtLiveDownloadListener {
    @Nullable
    @BindView(R.id.recycler_view)
    CustomRecycleView recyclerView;

    @Nullable
    @BindView(R.id.txt_all_select)
    TextView txtAllSelect;

    @Nullable
    @BindView(R.id.txt_delete)
    TextView txtDelete;

    @Nullable
    @BindView(R.id.title_bar)
    CacheTitleBar titleBar;

    @Nullable
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;

    protected List<LiveDownload> mLiveDownloads;

    protected boolean mIsSelectAll;

    private boolean mIsEdit = false;

    private boolean mIsNeedQuery = false;

    protected BaseDownloadAdapter mDownloadAdapter;

    protected volatile boolean mIsQuerying;

    protected Object mLock = new Object();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so download events reach this screen for its
        // whole lifetime.
        LiveDownLoadCommonManager.addOnDownloadListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setRightTxt(R.string.vd_edit);
        titleBar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onAction(int action) {
                // Only this action code toggles edit mode. Entering edit mode refreshes the delete
                // count and installs the select listener on the adapter. Leaving it is left to the
                // subclass's setIsEditMode.
                if (action == 3) {
                    Ln.e("initViews onAction 取消");
                    if (isEditMode()) {
                        setIsEditMode(false);
                    } else {
                        Ln.e("initViews onAction 编辑");
                        setIsEditMode(true);

                        // Entering edit mode refreshes the delete label at once, so it matches any
                        // selection flags the items already carry.
                        setSelectNumber(txtDelete);
                        if (mDownloadAdapter != null) {
                            mDownloadAdapter.setOnSelectListener(new OnSelectChangeListener() {
                                @Override
                                public void onSelectChange() {
                                    checkSelectAll();
                                    setSelectNumber(txtDelete);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setOnScrollYListener(new OnScrollYListener() {
            @Override
            public void onScrollY(int y) {
                if (isFinish()) {
                    return;
                }
                // The divider line under the title bar is hidden only at scroll offset 0 and shown
                // at any other offset.
                if (y == 0) {
                    titleBar.setLineVisible(false);
                } else {
                    titleBar.setLineVisible(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter's listeners and clearing the list stops late callbacks from
        // reaching this finished screen. Unregistering stops further download events.
        if (mDownloadAdapter != null) {
            mDownloadAdapter.setOnSelectListener(null);
            mDownloadAdapter.setOnLiveClickListener(null);
        }
        mDownloadAdapter = null;
        if (mLiveDownloads != null) {
            mLiveDownloads.clear();
        }
        LiveDownLoadCommonManager.removeOnDownloadListener(this);
        Ln.e("onDestroy");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and only a second press leaves the screen.
        if (mIsEdit) {// 编辑状态
            setIsEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    protected final void setEditMode(boolean isEdit) {
        mIsEdit = isEdit;
        // Leaving edit mode runs the query that doQryData deferred while editing. The flag is
        // cleared first, so it runs once however many events arrived.
        if (!isEdit && mIsNeedQuery) {
            mIsNeedQuery = false;
            queryData();
        }
    }

    protected final boolean isEditMode() {
        return mIsEdit;
    }

    /**
     * Counts selected items into the delete label. For example, 3 selected gives "删除(3)" and 0
     * gives plain "删除". With a null or empty list, the label is left unchanged.
     */
    protected void setSelectNumber(TextView txtDelete) {
        Ln.e("setSelectNumber");
        if (!ListUtils.isEmpty(mLiveDownloads)) {
            int number = 0;
            for (LiveDownload obj : mLiveDownloads) {
                if (obj.isSelected()) {
                    number++;
                }
            }
            txtDelete.setText(number == 0 ? "删除" : "删除(" + number + ")");
        }
    }

    protected void updateBottom() {

    }

    protected void setSelectAll(boolean isSelect) {
        changeSelectStatus(isSelect, true);
    }

    /**
     * Sets every item's selected flag. isNotify controls whether the adapter is told to redraw. An
     * empty or null list changes nothing.
     */
    protected void changeSelectStatus(boolean isSelect, boolean isNotify) {
        if (!ListUtils.isEmpty(mLiveDownloads)) {
            for (LiveDownload video : mLiveDownloads) {
                video.setSelected(isSelect);
            }
            if (isNotify && mDownloadAdapter != null) {
                mDownloadAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDLFinish(String vodId, String filePath) {
        doQryData();
    }

    @Override
    public void onDLPrepare(String vodId) {
        doQryData();
    }

    @Override
    public void onDLPosition(String vodId, int position) {
        if (isFinish()) {
            return;
        }
        // A progress report of exactly 100 triggers no query. Every other position re-queries the
        // list.
        if (position == 100) {
            return;
        }
        doQryData();
    }

    @Override
    public void onDLStart(String vodId) {
        doQryData();
    }

    @Override
    public void onDLStop(String vodId) {
        doQryData();
    }

    @Override
    public void onDLError(String vodId, int errCode) {
        Ln.e("onDLError vodId = " + vodId + " errorCode = " + errCode);
        doQryData();
    }

    /**
     * Refreshing is skipped once the screen is finishing. While editing, it is only marked as
     * pending, so the list is not re-queried under the user's selection.
     */
    private void doQryData() {
        if (isFinish()) {
            return;
        }
        if (mIsEdit) {
            mIsNeedQuery = true;
        } else {
            mIsNeedQuery = false;
            queryData();
        }
    }

    @Override
    public final void onStatusChanged() {
        Ln.e("onStatusChanged");
        doQryData();
    }

    protected abstract void setIsEditMode(boolean isEdit);

    protected void deleteDataAndFile() {

    }

    protected abstract void queryData();

    protected void selectAll() {
        // Toggle: if every item is already selected, the flag flips to false and all are
        // deselected. Otherwise it flips to true and all are selected. The count and button text
        // are then refreshed.
        mIsSelectAll = CommonDownload.checkIsSelectAll(mLiveDownloads);
        // 改变状态
        this.mIsSelectAll = !this.mIsSelectAll;
        setSelectAll(mIsSelectAll);
        setSelectNumber(txtDelete);
        if (mIsSelectAll) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }

    protected void checkSelectAll() {
        // Recomputes the flag from the items after a single selection change, so the button reads
        // "cancel all" exactly when every item is selected.
        mIsSelectAll = CommonDownload.checkIsSelectAll(mLiveDownloads);
        if (mIsSelectAll) {
            txtAllSelect.setText(R.string.cancel_all_select);
        } else {
            txtAllSelect.setText(R.string.all_select);
        }
    }

}
