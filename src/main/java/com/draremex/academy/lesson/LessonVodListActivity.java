/*
 * Shows the video list of one course module. It fetches the module detail from the server and
 * feeds its videos to LessonVodListAdapter, then marks the last watched video and scrolls to it.
 * The shared fields mGoodsModuleVo, mSubjectLastPlay, mGoodsModuleDetail and mSharedConfig come
 * from LessonBaseListActivity, whose hooks are overridden here. Each successful fetch replaces
 * mVideoVos and refreshes the download dot and the page state. On the first entry ever, it shows a
 * one-time guide over the first visible row, and dismissing that guide opens the row's video.
 */
package com.draremex.academy.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.GoodsModuleDetail;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.NpsVodEvent;
import com.draremex.academy.guideview.GuideBuilder;
import com.draremex.academy.guideview.GuideUtil;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.SubjectDetailRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.LoadMoreFootView;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;
import com.draremex.academy.view.dialog.NpsModuleDialog;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;

public class LessonVodListActivity extends LessonBaseListActivity {

    private LessonVodListAdapter mVodListAdapter;
    /**
     * Videos of the current module. They are null until the first successful fetch and replaced as
     * a whole by each later one; the adapter, the guide and the download dot all read them.
     */
    private List<VideoVo> mVideoVos;
    @BindView(R.id.recycler_view)
    CustomRecycleView recyclerView;
    @BindView(R.id.iv_download_point)
    ImageView mIvDownloadPoint;
    private int showTimes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_vod_list);
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1 triggers a refetch. It runs as a first load, so the
        // progress dialog shows and the list may scroll to the last played video.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                requestMoudleDetail(true);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        LoadMoreFootView loadMoreFootView = new LoadMoreFootView(this);
        loadMoreFootView.setBackgroundResource(R.color.list_background_color);
        // Load-more is enabled with the footer attached but marked as having no more data; the
        // fetch callback calls loadMoreComplate after each success.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreFooter(loadMoreFootView);
        recyclerView.setHaveMore(false);

    }

    @Override
    protected void initData() {
        super.initData();

        // mVideoVos may still be null here, so the adapter can start empty until setList is called
        // from a successful fetch.
        mVodListAdapter = new LessonVodListAdapter(this, mVideoVos, mGoodsModuleVo, mGoods4SaleVo, mIsFreeCourse, mCourseType);
        recyclerView.setAdapter(mVodListAdapter);
        updateLessonDownloadUI();
    }

    @Override
    protected void requestMoudleDetail(final boolean isFirst) {

        Ln.e("requestMoudleDetail");

        // A missing connection only shows a toast; the request still goes ahead.
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            showNotifyToast(R.string.error_net);
        }

        // Without a module there are no ids to request, so the fetch is abandoned before any
        // dialog is shown.
        if (mGoodsModuleVo == null) {
            showNotifyToast("数据异常，请稍后再试！");
            return;
        }

        if (isFirst) {
            showProgressDialog();
        }

        RequestExcutor.execute(this, new SubjectDetailRequest(mGoodsModuleVo.getModuleId(), mGoodsModuleVo.getGoodsCatalogId(), mGoodsModuleVo.getGoodsId()), new HxJsonCallBack<GoodsModuleDetail>(this) {
            @Override
            public void onSuccess(LzyResponse<GoodsModuleDetail> response) {

                // Late responses are dropped once the activity is finishing, so no views of a
                // closing activity are touched.
                if (isFinish())
                    return;

                if (response == null)
                    return;

                Ln.e("requestMoudleDetail onSuccess");
                closeProgressDialog();
                mGoodsModuleDetail = response.data;
                if (mGoodsModuleDetail != null) {
                    mVideoVos = mGoodsModuleDetail.getVideos();

                    recyclerView.loadMoreComplate();
                    updateLessonDownloadUI();
                    if (mVodListAdapter != null) {
                        // The position is computed after mVideoVos has been replaced, so the
                        // last-watch flags land on the new items before the adapter gets them. For
                        // example, ids [5, 8, 9] with last played id 8 give position 1.
                        final int position = getLastPlayPosition();
                        mVodListAdapter.setList(mVideoVos);
                        mVodListAdapter.notifyDataSetChanged();
                        // Scrolls only on a first load and only past the top row. The 200 ms delay
                        // gives the list time to lay out the new data, and the finish check covers
                        // the activity closing in between.
                        if (isFirst && position > 0) {
                            recyclerView.postDelayed(() -> {
                                if (isFinish())
                                    return;
                                recyclerView.moveToPosition(position);
                            }, 200);
                        }
                    }

                    updateModuleInfo();

                    if (ListUtils.isEmpty(mVideoVos)) {
                        showError(PageErrorStatus.NO_DATA);
                    } else {
                        showError(PageErrorStatus.NORMAL);
                    }

                    // The guide is shown at most once because the flag is cleared before posting,
                    // so later fetches skip it. The 100 ms delay gives the rows time to exist
                    // before the target view is looked up.
                    if (mSharedConfig.isFirstEnterLessonList()){
                        mSharedConfig.setIsFirstEnterLessonList(false);
                        handler.postDelayed(guideShowRunnable, 100);
                    }

                }
            }

            @Override
            public void onFail(Throwable e) {

                Ln.e("requestMoudleDetail onError");
                if (isFinish())
                    return;

                // Only a failed first load replaces the page with the network error; a failed
                // refresh keeps the list already shown.
                if (isFirst) {
                	showError(PageErrorStatus.NET_ERROR);
                }
                closeProgressDialog();
            }
        });
    }

    /**
     * Static handler on the main looper, shared by every instance; onDestroy removes this
     * activity's runnable from it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private Runnable guideShowRunnable = () -> {
        if (isFinish())
            return;
        // The guide targets whatever row is first visible; if no view exists at that position the
        // guide is skipped.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View firstView = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItem);
        if (firstView != null) {
            GuideUtil.getInstance()
                    .defaultConfigBuild()
                    .setTargetView(firstView)
                    .loadRes(0, R.drawable.ic_hit_words_2, 0)
                    .show(this, new GuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onShown() {
                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing the guide opens the video it pointed at, with 201 as the
                            // request code. The size check covers the list having changed while
                            // the guide was shown.
                            if (mVideoVos != null && mVideoVos.size() > firstVisibleItem){
                                CommonStart.toVodActivity(LessonVodListActivity.this, mVideoVos.get(firstVisibleItem), mVideoVos, mGoodsModuleVo, mGoods4SaleVo, mIsFreeCourse, 201);
                            }
                        }
                    });
        }
    };

    /**
     * Flags the video whose id matches the last played record as last watched and copies the
     * record's finish flag and watch position onto it. Every other item has its flag and position
     * cleared. Returns the matching index, or 0 when the list is empty, there is no record or vod
     * module, or nothing matches. If ids repeat, the last match wins.
     */
    private int getLastPlayPosition() {
        if (ListUtils.isEmpty(mVideoVos) || mSubjectLastPlay == null) {
            return 0;
        }

        Ln.e("getLastPlayPosition " + mSubjectLastPlay.toString());

        VodModule playInfo = mSubjectLastPlay.getVodModule();
        if (playInfo == null) {
            return 0;
        }

        int position = 0;
        for (int i = 0; i < mVideoVos.size(); i++) {
            final VideoVo videoVo = mVideoVos.get(i);
            if (videoVo != null) {
                if (videoVo.getVideoId() == playInfo.getVideoId()) {
                    position = i;
                    videoVo.setLastWatch(true);
                    videoVo.setPlayFinish(mSubjectLastPlay.isPlayFinish());
                    videoVo.setLastWatchPisition(mSubjectLastPlay.getLiveWatchPisition());
                } else {
                    videoVo.setLastWatch(false);
                    videoVo.setLastWatchPisition(0);
                }
            }
        }

        return position;
    }

    /**
     * Shows the download dot when at least one video has a lecture that is not downloaded yet; the
     * loop stops at the first such video, and an empty or null list hides the dot.
     */
    private void updateLessonDownloadUI() {
        if (!ListUtils.isEmpty(mVideoVos)) {
            boolean showPoint = false;
            Iterator<VideoVo> iterator = mVideoVos.iterator();
            while (iterator.hasNext()) {
                VideoVo videoVo = iterator.next();
                if (videoVo.isHaveLecture()) {
                    if (!videoVo.isDownLoad()) {
                        showPoint = true;
                        break;
                    }
                }
            }
            if (showPoint) {
                mIvDownloadPoint.setVisibility(View.VISIBLE);
            } else {
                mIvDownloadPoint.setVisibility(View.GONE);
            }
        } else {
            mIvDownloadPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateModuleInfo() {
        super.updateModuleInfo();
        if (mGoodsModuleVo != null) {
            // Shows the module's finished video count over its total video count, e.g. 12 and 20
            // give 12/20.
            txtSection.setText(String.format("更新至%d/%d节", mGoodsModuleVo.getFinishVideoTotal(), mGoodsModuleVo.getVideoTotal()));
        }
    }

    @Override
    protected void updateList() {
        if (mVodListAdapter != null) {

            Ln.e("updateList");

            //更新一下上次播放的数据
            mSubjectLastPlay = DBController.getInstance().queryLastWatchRecordByModuleId(mGoodsModuleVo.getModuleId());
            getLastPlayPosition();
            mVodListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_lesson_download)
    protected void onLessonDownloadClick(View view) {
        LessonDownloadListActivity.toVodLessonDownload(LessonVodListActivity.this, mGoodsModuleVo, mGoodsModuleDetail);
    }

    //nps阻塞层
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsVodEvent event) {
        Log.i("onNpsDialogEvent", "课程TAB->录播列表页->NpsVodEvent");
        // Runs on the main thread and shows the module NPS dialog only while the activity is not
        // finishing.
        if (!isFinish()) {
            NpsModuleDialog.npsModuleShow(this, 3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tearing down the guide and removing the pending guide runnable keep the static handler
        // from running it after destroy.
        GuideUtil.
                getInstance().
                destroy();
        handler.removeCallbacks(guideShowRunnable);
    }
}
