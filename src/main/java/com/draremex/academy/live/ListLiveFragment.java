/*
 * Shows the course schedule for a live class as a one-row RecyclerView list. The host passes an
 * Intent under the "LIVE_DATA" argument, and beforeInit requires it. initDatas unpacks that
 * Intent's extras into the protected fields and builds the single LiveTableBean row. It then hands
 * the row to a LiveTableAdapter tied to the host BaseLiveActivity. Later, updateSubsection passes
 * subsection changes on to that same adapter, so it must not run before initDatas has created
 * mAdapter.
 */
package com.draremex.academy.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveMoudle;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.live.bean.LiveTableBean;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class ListLiveFragment extends BaseAppFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;


    private List<LiveTableBean> mDataList = new ArrayList<>();

    Intent intent;
    protected LiveVo mLiveVo; // 直播课程
    protected ArrayList<LiveVo> mLiveVos;


    protected Goods4SaleVo mGoodSaleVo;

    protected int fromType;

    protected boolean mIsFreeCourse;

    protected LiveDownload mDownloadData;

    protected LiveMoudle mLiveMoudle;

    private LiveTableAdapter mAdapter;


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_live_table_list, null);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        Bundle args = getArguments();
        if (args != null) {
            intent = args.getParcelable("LIVE_DATA");
        }
        // initDatas reads every extra from this Intent, so a missing Intent is rejected here
        // rather than failing later with a null pointer.
        if (intent == null) {
            throw new IllegalStateException("invalid ui");
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        mLiveVo = (LiveVo) intent.getSerializableExtra("LIVE_ENTRY");
        mLiveVos = (ArrayList<LiveVo>) intent.getSerializableExtra("LIVE_LIST");
        mGoodSaleVo = (Goods4SaleVo) intent.getSerializableExtra("GOODS_SALE_VO");
        mLiveMoudle = (LiveMoudle) intent.getSerializableExtra("GOODS_INTENT_DATA");
        mDownloadData = (LiveDownload) intent.getSerializableExtra("DOWNLOAD_INFO");
        // Missing extras default to false and -1; -1 sends initDataList down the LiveVo branch as
        // long as it differs from the cache channel constant.
        mIsFreeCourse = intent.getBooleanExtra("COURSE_FREE", false);
        fromType = intent.getIntExtra("FROM_ENTRY_LIVE", -1);

        initDataList();
        // The access flag is true when there is no goods info at all or the goods are purchased;
        // the cast requires the host activity to be a BaseLiveActivity.
        mAdapter = new LiveTableAdapter((BaseLiveActivity) getActivity(), mDataList, mGoodSaleVo == null || mGoodSaleVo.isPurchased(), 0);

        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRv.setAdapter(mAdapter);
    }

    private void initDataList() {
        // Exactly one row is added, carrying either the download record or the live entry, never
        // both.
        LiveTableBean liveTableBean = new LiveTableBean();
        // 203: opened from a downloaded live
        if (fromType == CommonStart.CHANNEL_HXKT_FROM_CACHE) {
            liveTableBean.setmDownloadData(mDownloadData);
        } else {
            liveTableBean.setmLiveVo(mLiveVo);
        }
        mDataList.add(liveTableBean);
    }

    /**
     * Looks for a row whose LiveVo equals vo; because the loop has no break, the last match wins.
     * With a match the adapter updates that position, and without one the adapter's position-less
     * overload is called.
     */
    public void updateSubsection(LiveVo vo, int videoRelType) {
        int position = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            LiveVo liveVo = mDataList.get(i).getmLiveVo();
            if (vo.equals(liveVo)) {
                position = i;
            }
        }
        if (position != -1) {
            mAdapter.updateSubsection(videoRelType, position);
        } else {
            mAdapter.updateSubsection(videoRelType);
        }
    }

}
