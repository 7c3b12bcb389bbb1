/*
 * Shows the player activity's horizontal list of course videos and, below it, a section with
 * either the exam points of the current video or its related Q&A. The presenter owns the playlist
 * data. The fragment keeps mIndex, the playing position, which the adapter, the next-video helpers
 * and item clicks all read and write. On view creation it registers download and event-bus
 * listeners and has the presenter build the playlist from the activity presenter's list. It then
 * requests exam points, and an empty answer falls back to a Q&A request. During playback,
 * switchOutline receives the progress in seconds, then selects and scrolls to the exam point whose
 * time range holds it; onDestroy unregisters the listeners and saves the last watched index.
 */
package com.draremex.academy.vod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.ExamPointQAListVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.downloader.OnDownloadListener;
import com.draremex.academy.event.AdVoStatisticsEvent;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.ExamAndQuestionRequest;
import com.draremex.academy.network.requests.VodQAListRequest;
import com.draremex.academy.question.VodQAAdapter;
import com.draremex.academy.question.VodQAAdapterPlaylist;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.EmptyView;
import com.draremex.academy.view.NetErrorView;
import com.draremex.academy.view.custom.CustomRecycleViewDivider;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.dialog.QuestionDialog;
import com.draremex.academy.view.layoutManager.OutlineLinearLayoutManager;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class PlaylistFragment extends Fragment implements Contract.PlaylistView
{
    /**
     * Half a pixel added before the int cast rounds the 7.5dp edge margin to the nearest pixel: at
     * density 3, 22.5 + 0.5 = 23, where a plain cast would give 22.
     */
    private static final float EXTRA_OFFSET  = 0.5f;

    /**
     * Position of the playing video in mAdapter's list; only the item bound at this position
     * renders the play style and its exam count.
     */
    private int mIndex;

    @BindView(R.id.app_bar)
    AppBarLayout      appBar;
    @BindView(2131493559)
    RecyclerView mRecyclerView;
    @BindView(2131493726)
    NetErrorView mNetErrorView;
    @BindView(2131493096)
    EmptyView mEmptyView;
    @BindView(2131493439)
    View      mAdvert;
    @BindView(2131493223)
    ImageView mAdvertImg;
    @BindView(2131493177)
    TextView mgotoQARoot;/*去问答*/

    @BindView(2131493819)
    RecyclerView outlineRecyclerView;

    @BindView(2131493093)
    LinearLayout mllEmptyRoot;/*无考点或者无相关问答*/
    @BindView(2131494639)
    TextView mTvPointQATitle;/*相关考点或者相关问答*/
    /*数据*/
    private VodPlayerActivity    mActivity;
    /**
     * Created with the fragment, so getCurrentPlayInfo and hasNextPlayback can run before any list
     * arrives; while its list is null they return null and false.
     */
    private PlaylistAdapter      mAdapter      = new PlaylistAdapter();
    /**
     * Created anew in onAttach with this fragment as its view.
     */
    private Contract.PlaylistPresenter mPresenter;

    /**
     * The two flags let onAdvertise request an advert once before the last 30 seconds and once
     * inside them; resetAdvertFlag clears both.
     */
    private boolean firstAdvertised;
    private boolean secondAdvertised;
    /**
     * Set when the target outline item lies below the visible rows; the scroll listener then runs
     * a second scroll on idle so the item ends up aligned at the top.
     */
    private boolean shouldSmoothScroll;

    /**
     * True when the activity presenter reports a scan entry; it hides the download button and
     * forces the current item's exam count to 0.
     */
    private boolean formScan;

    private VodQAAdapter         relativeQAadapter;
    VideoOutlineAdapter videoOutlineAdapter;
    /**
     * Layout manager of the lower list, which holds either exam points or related Q&A, depending
     * on which request filled it.
     */
    private OutlineLinearLayoutManager linearLayoutManager = new OutlineLinearLayoutManager(getContext());/*考点列表的*/
    /*View状态*/
    private SparseArray<Boolean> sparseArray    = new SparseArray<>();
    /**
     * Registered in onViewCreated and removed in onDestroy; start and finish refresh the single
     * affected video through the presenter, while a delete refreshes the whole download set.
     */
    private OnDownloadListener   mOnDownloadListener =
            new OnDownloadListener.DefaultDownloadListener()
            {
                @Override
                public void onStart(VideoDownload video)
                {
                    mPresenter.notifyDownloadItemChanged(video);
                }

                @Override
                public void onFinish(VideoDownload video)
                {
                    mPresenter.notifyDownloadItemChanged(video);
                }

                @Override
                public void onDelete(VideoDownload video)
                {
                    if(mPresenter != null)
                        mPresenter.notifyDownloadSetChanged();
                }
            };
    /**
     * Set by the exam-point request; while false, switchOutline does nothing.
     */
    boolean isHasExamPoint = false;
    private int prePosition = -1;/*前一个选中的position,便于取消前一个position的选中态*/
    /**
     * Read by manageExamPointQA only when above 0, which then scrolls to it and resets it to -1.
     */
    private int commitAnswerPosition = -1;/*提交答案之后的考点吧*/


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be a VodPlayerActivity; any other host throws
        // ClassCastException here.
        mActivity = (VodPlayerActivity) context;
        mPresenter = new PlaylistPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent; ButterKnife then fills every @BindView field from this view,
        // so none of them can be used before this call.
        View view = View.inflate(getContext(), R.layout.fragment_play_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Downloader.getInstance().addOnDownloadListener(mOnDownloadListener);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The retry action on the network error view asks the presenter for the playlist again.
        mNetErrorView.setOnRefreshListener(() -> mPresenter.requestPlaylist());
        Contract.VodPresenter presenter = mActivity.getPresenter();
        // With no activity presenter, formScan is false and the presenter receives a null list to
        // build from.
        formScan = presenter != null && presenter.isFromScan();
        List list = presenter == null ? null : presenter.getPlaylist();
        mPresenter.makePlaylist(list, formScan);
        // Needed for the two @Subscribe handlers below, which run on the main thread; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        //设置recyclerview相关布局信息
        outlineRecyclerView.setLayoutManager(linearLayoutManager);
        // A transparent 10dp divider only adds vertical spacing between outline rows.
        outlineRecyclerView.addItemDecoration(new CustomRecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DimentionUtils.convertDpToPx(10), ContextCompat.getColor(getActivity(), R.color.transparent)));
        // Second half of the below-the-viewport case in smoothScrollToPosition: the first scroll
        // only brings the row into view, and on idle this repeats the call for prePosition so the
        // row is aligned at the top.
        outlineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if(shouldSmoothScroll && newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    shouldSmoothScroll = false;
                    smoothScrollToPosition(prePosition);
                }
            }
        });

        // The exam or Q&A section loads only when the activity supplies playback info with a
        // current video.
        PlaybackInfo playBackData = initPlayBackData();
        if(playBackData != null && playBackData.currentVideoVo != null)
        {
            initExamQAData(getActivity(),playBackData.videoId, playBackData.currentVideoVo.getCategoryId(), playBackData.subjectId);
        }
        initListener();
    }

    /**
     * Called after the question dialog succeeds; it requires playback info and its current video
     * to be present.
     */
    public void refreshAfterQAcommit()
    {
        PlaybackInfo playBackData = initPlayBackData();
        initExamQAData(getActivity(),playBackData.videoId, playBackData.currentVideoVo.getCategoryId(), playBackData.subjectId);
    }
    public void initListener()
    {
        // Opens a QuestionDialog for the current item's getGoogscategoryVideoId; nothing happens
        // when there is no current item.
        mgotoQARoot.setOnClickListener(v -> {
            QuestionDialog questionDialog = new QuestionDialog();
            PlaylistVo currentPlayInfo = getCurrentPlayInfo();
            if(currentPlayInfo != null)
            {
                questionDialog.setParameter(0, (int) currentPlayInfo.getVideoVo().getGoogscategoryVideoId(), 1);
                questionDialog.setSuccessListener(new QuestionDialog.SendOnSuccessListener()
                {
                    @Override
                    public void onSuccess()
                    {
                        // Reloads the exam-point or Q&A section for the current video.
                        refreshAfterQAcommit();
                    }
                });
                questionDialog.show(getFragmentManager());
            }
        });
    }

    //得到pblaybackinfo

    /**
     * 解析PlayBackInfo
     */
    public PlaybackInfo initPlayBackData()
    {
        // Returns null when the fragment is detached, because getActivity is then null and fails
        // the instanceof test, or when the host is another activity.
        Activity activity = getActivity();
        PlaybackInfo info = null;
        if(activity instanceof VodPlayerActivity)
        {
            VodPlayerActivity activity1 = (VodPlayerActivity) activity;
            info = activity1.getPlayBackInfo();
            Ln.d("playBackInfo" + info);
        }
        return info;
    }

    /**
     * Resets the section to exam-point mode (title, hidden Q&A button, visible list) before the
     * request. A non-empty answer builds the outline list, an empty one falls back to
     * manageRelativeQAData, and a failure shows the empty placeholder. Callers pass the playback
     * subjectId as salesType.
     */
    public void initExamQAData(Activity activity,int videoId, int categoryId, int salesType)
    {
        mTvPointQATitle.setText("相关考点");
        mgotoQARoot.setVisibility(View.INVISIBLE);
        outlineRecyclerView.setVisibility(View.VISIBLE);

        // The intent extra gives a fallback id, used only when the current video has none (a value
        // of 0 or below); -1 means the extra is absent.
        int liveResId = getActivity().getIntent().getIntExtra("REALQUESTIONSOURCEID", -1);

        if(
        liveResId != -1 && getCurrentPlayInfo() != null && getCurrentPlayInfo().getVideoVo().getGoogscategoryVideoId() <= 0 && getCurrentPlayInfo() != null)
        {
            // Writes into the shared VideoVo of the current playlist item, so later reads, such as
            // the question dialog's, see this id.
            getCurrentPlayInfo().getVideoVo().setGoogscategoryVideoId
            (liveResId);
        }
        initEmptyView();
        PlaylistVo currentPlayInfo = getCurrentPlayInfo();
        // Is 0 when there is no current item; the long is narrowed to int for the request.
        long catgoryVideoId = currentPlayInfo != null ? currentPlayInfo.getVideoVo().getGoogscategoryVideoId() : 0;
        int googsCategoryId = (int) catgoryVideoId;

        // NO_CACHE makes each call go to the network, so a video switch or a question submit
        // always fetches fresh points.
        RequestExcutor.execute(
        getActivity(),
        CacheMode.NO_CACHE,
        new ExamAndQuestionRequest(videoId, categoryId, salesType, googsCategoryId),
        new HxJsonCallBack<List<ExamPointQAListVo.DataBean>>
        (activity)
        {

            @Override
            public void onFail(Throwable throwable)
            {
                Ln.e("exception" + throwable);
                // A failure clears the flag so switchOutline stops, then swaps the list for the
                // empty placeholder.
                isHasExamPoint = false;
                manageEmptyView();
            }

            @Override
            public void onSuccess(LzyResponse<List<ExamPointQAListVo.DataBean>> body)
            {
                Ln.d("body", body);
                if(!ListUtils.isEmpty(body.data))
                {
                    manageExamPointQA(body.data);
                    // The outline adapter is built before this flag turns true, so switchOutline
                    // always finds it.
                    isHasExamPoint = true;
                }else{
                    isHasExamPoint = false;
                    //考点为空的时候就进行相关问答
                    manageRelativeQAData();
                }
            }
        });
    }

    /**
     * Switches the section to Q&A mode with an initial count of 0 and a visible Q&A button. The
     * video id comes from the current playlist item, otherwise from playback info. The request is
     * sent only when playback info exists.
     */
    private void manageRelativeQAData()
    {
        mTvPointQATitle.setText("相关问答(0)");/*初始值*/
        mgotoQARoot.setVisibility(View.VISIBLE);

        PlaybackInfo playBackData = initPlayBackData();
        int videoId = 0;
        PlaylistVo currentPlayInfo = getCurrentPlayInfo();
        if(currentPlayInfo != null)
        {
            VideoVo videoVo = currentPlayInfo.getVideoVo();
            videoId = videoVo.getVideoId();
        }else if(playBackData != null)
        {
            videoId = playBackData.videoId;
        }

        if(playBackData != null)
        {
            RequestExcutor.execute(
            getActivity(),
            new VodQAListRequest(videoId, playBackData.outLinePointVo != null ? (int) playBackData.outLinePointVo.getOutlineVideoId() : 0, 1, 3),
            new HxJsonCallBack<List<QuestionAnswerVo>>
            (getActivity())
            {

                @Override
                public void onFail(Throwable throwable)
                {
                    // A failure only logs, so the title keeps its initial count of 0.
                    Ln.d("onFail" + throwable);
                }

                @Override
                public void onSuccess(LzyResponse<List<QuestionAnswerVo>> body)
                {
                    manageRelativeQAView(body);
                }
            });
        }
    }

    /**
     * Hides the placeholder root while a request is in flight; manageEmptyView is its counterpart,
     * showing the placeholder and hiding the list.
     */
    public void initEmptyView()
    {
        mEmptyView.setIvEmpty(R.drawable.qa_null_empty_icon);
        mEmptyView.setBackResource(0);/*没有背景框*/
        mllEmptyRoot.setVisibility(View.GONE);
    }

    public void manageEmptyView()
    {

        outlineRecyclerView.setVisibility(View.GONE);
        mllEmptyRoot.setVisibility(View.VISIBLE);
        mEmptyView.setBackResource(0);
        mEmptyView.setIvEmpty(R.drawable.qa_null_empty_icon);
    }

    /**
     * 问答相关内容的展示
     *
     * @param body
     */
    private void manageRelativeQAView(LzyResponse<List<QuestionAnswerVo>> body)
    {
        // The title count comes from the pagination total whenever pagination is present, even
        // when the items are empty. An adapter is built only for non-empty data with pagination;
        // for example, a total of 5 with 3 items gives "相关问答(5)" and 3 rows. Every other case
        // shows the empty placeholder.
        List<QuestionAnswerVo> data = body.data;
        if(body.pagination != null)
            mTvPointQATitle.setText("相关问答(" + body.pagination.getTotalCount() + ")");
        if(!ListUtils.isEmpty(data) && body.pagination != null)
        {
            /*设置adapter*/
            relativeQAadapter = new VodQAAdapterPlaylist((BaseAppActivity) getActivity(), data, true, this, body.pagination.getTotalCount());
            outlineRecyclerView.setAdapter(relativeQAadapter);
        }else
        {
            manageEmptyView();
        }

    }



    private void manageExamPointQA(List<ExamPointQAListVo.DataBean> data)
    {
        // A new adapter is built on each load. Its click handler reacts only to a row other than
        // the selected one: it highlights that row and seeks the player to the row's start time.
        videoOutlineAdapter = new VideoOutlineAdapter(data, getActivity(), this);
        videoOutlineAdapter.setOnItemClickListener(new VideoOutlineAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int curPostion, int startTime)
            {
                //处理选中状态
                if(prePosition != curPostion)
                {
                    switchOutlineItem(curPostion);
                    if(mActivity != null)
                        mActivity.switchOutlineTime(startTime);
                }
            }
        });
        //设置adapter
        outlineRecyclerView.setAdapter(videoOutlineAdapter);
        // Only a pending position above 0 is scrolled to and then cleared to -1.
        if(commitAnswerPosition > 0)
        {
            smoothScrollToPosition(commitAnswerPosition);
            commitAnswerPosition = -1;
        }
    }

    /**
     * 进行position对应的外部的item切换
     *
     * @param position
     */
    private void switchOutlineItem(int position)
    {
        // Both rows are notified so the old one loses its highlight. prePosition changes last, so
        // the notify for the old row still uses the old value.
        if(position != prePosition)
        {
            if(prePosition != -1)
                sparseArray.put(prePosition, false);
            /*老的变成新的*/
            sparseArray.put(position, true);
            videoOutlineAdapter.notifyItemChanged(position);
            if(prePosition != -1)
                videoOutlineAdapter.notifyItemChanged(prePosition);
            prePosition = position;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdVoStatisticsEvent(AdVoStatisticsEvent event)
    {
        // Tags the advert image with the ad id for the analytics SDK.
        if(event.adVo != null)
            GrowingIO.setViewContent(mAdvertImg, "广告id-" + event.adVo.getAdId());
    }

    /**
     * 点播删除之后的回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodDeleteEvent(VodDeleteEvent event)
    {
        // A download deleted elsewhere refreshes the whole download state of the playlist.
        if(mPresenter != null)
            mPresenter.notifyDownloadSetChanged();//再次刷新recyclerview
    }

    @Override
    public VodPlayerActivity getVodPlayerActivity()
    {
        return mActivity;
    }

    @Override
    public void setCurrentIndex(int index)
    {
        mIndex = index;
    }

    @Override
    public void openMediaSource()
    {
        mActivity.delegateOpen();
    }

    @Override
    public void scrollToPosition(int index)
    {
        // Like the other view callbacks, this checks isAdded so that presenter updates arriving
        // after the fragment detaches don't touch its views.
        if(isAdded())
            mRecyclerView.scrollToPosition(mIndex);
    }

    @Override
    public void notifyPlaylist(List<PlaylistVo> list)
    {
        if(isAdded())
            mAdapter.setList(list);
    }

    @Override
    public void onNoCourse()
    {
        // With no courses, the list is cleared, the download button is hidden and a dialog is
        // shown whose only button closes the activity.
        if(isAdded())
        {
            mAdapter.setList(null);
            showNoCourseDialog();
            setDownloadVisible(false);
        }
    }

    @Override
    public void onNetSuccess()
    {
        if(isAdded())
            mNetErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onNetError()
    {
        if(isAdded())
            mNetErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadButton(boolean value)
    {
        // Scan entries never show the download button, whatever the presenter asks for.
        if(isAdded())
            setDownloadVisible(value && !formScan);
    }

    private void setDownloadVisible(boolean visible)
    {
        if(mActivity != null)
        {
            // The download button belongs to the activity's video fragment; the call is skipped
            // when either the activity or that fragment is missing.
            BusinessVideoFragment fragment = mActivity.getVideoFragment();
            if(fragment != null)
                fragment.setDownloadVisible(visible);
        }
    }

    @Override
    public void showAdvert(String url)
    {
        // The image loads only while the banner is hidden, so repeated calls while it is visible
        // neither reload it nor restart it.
        if(isAdded() && mAdvert.getVisibility() == View.GONE)
        {
            mAdvert.setVisibility(View.VISIBLE);
            ImageLoader.load(this, url, mAdvertImg);
        }
    }

    @Override
    public void showNoSpaceDialog()
    {
        if(isAdded())
        {
            CommonDialog.create()
                        .setMessage(getString(R.string.sdcard_no_space))
                        .show(mActivity.getSupportFragmentManager());
        }
    }

    @OnClick(2131493223)
    void onAdvertClick(View view)
    {
        AdVo adVo = mPresenter.getAdVo();
        // The banner is hidden and the presenter notified only when AdvertManager reports that it
        // routed the ad; the close button does both unconditionally.
        if(AdvertManager.getInstance().dispatchRoute(mActivity, adVo))
        {
            mAdvert.setVisibility(View.GONE);
            mPresenter.onAdvertClick();
        }
    }

    @OnClick(2131493224)
    void onAdvertCloseClick(View view)
    {
        mAdvert.setVisibility(View.GONE);
        mPresenter.onAdvertClick();
    }

    /**
     * 拿到当前播放的index
     *
     * @return
     */
    public int getIndex()
    {
        return mIndex;
    }

    public List<VideoVo> getVideoVos()
    {
        return mPresenter == null ? null : mPresenter.getVideoVos();
    }


    void buildNetUri()
    {
        mPresenter.buildNetUri(mIndex);
    }

    void buildNextPlaybackInfo()
    {
        // The index is advanced before the info is built, so callers check hasNextPlayback first.
        // The full refresh moves the play style to the new item.
        mIndex++;
        mPresenter.buildPlaybackInfo(mIndex);
        mAdapter.notifyDataSetChanged();
    }

    boolean hasNextPlayback()
    {
        // With 5 items, mIndex 3 gives 3 < 4 (true) and mIndex 4 gives false; an empty list gives
        // a bound of -1 and so false.
        return mAdapter != null && mIndex < mAdapter.getItemCount() - 1;
    }

    String getNextTitle()
    {
        return mPresenter.getVideoName(mIndex + 1);
    }

    int getCurrentExamCount()
    {
        return mPresenter.getExamCount(mIndex);
    }

    void enterExam()
    {
        mPresenter.enterExam(mIndex);
    }

    /**
     * Both arguments are in milliseconds, and the split is 30 seconds before the end. With a
     * duration of 600000, progress 500000 is below 570000 and uses the first flag, while 580000
     * uses the second. Each flag lets the presenter be called once until resetAdvertFlag.
     */
    void onAdvertise(int watchProgress, int watchDuration)
    {
        if(watchProgress < watchDuration - 30 * 1000)
        {
            if(!firstAdvertised)
            {
                mPresenter.onAdvertise();
                firstAdvertised = true;
            }
        }else
        {
            if(!secondAdvertised)
            {
                mPresenter.onAdvertise();
                secondAdvertised = true;
            }
        }
    }

    void onModelChanged()
    {
        mPresenter.notifyDownloadSetChanged();
    }

    void resetAdvertFlag()
    {
        firstAdvertised = false;
        secondAdvertised = false;
    }

    void hideAdvert()
    {
        if(mAdvert != null)
            mAdvert.setVisibility(View.GONE);
    }

    int getWatchEnd()
    {
        // Both getters return 0 when no presenter exists.
        return mPresenter == null ? 0 : mPresenter.getWatchEnd();
    }

    int getDuration()
    {
        return mPresenter == null ? 0 : mPresenter.getDuration();
    }

    void onIndexChanged()
    {
        // Takes the presenter's index as the playing position and redraws every item so the play
        // style follows it.
        mIndex = mPresenter.getIndex();
        mAdapter.notifyDataSetChanged();
    }

    private void showNoCourseDialog()
    {
        CommonDialog.create()
                    .setMessage(getString(R.string.course_empty_hint_dialog))
                    .setBtnType(CommonDialog.BtnType.SINGLE)
                    .setOnBtnClickListener(new SimpleOnBtnClickListener()
                    {
                        @Override
                        public void onPositiveClick()
                        {
                            mActivity.finish();
                        }
                    })
                    .show(mActivity.getSupportFragmentManager());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Downloader.getInstance().removeOnDownloadListener(mOnDownloadListener);
        EventBus.getDefault().unregister(this);
        //保存变量
        Contract.VodPresenter presenter = mActivity.getPresenter();
        if(presenter != null)
        {
            VodModule vodModule = presenter.getVodModule();
            if(mPresenter != null && vodModule != null)
                mPresenter.setSubjectLastWatch(mIndex, vodModule);
        }
    }

    public PlaylistVo getCurrentPlayInfo()
    {
        // Returns null for a missing or empty list, or when mIndex is not below its size.
        if(mAdapter != null)
        {
            List<PlaylistVo> playListVos = mAdapter.mList;
            if(!ListUtils.isEmpty(playListVos) && mIndex < playListVos.size())
            {
                return playListVos.get(mIndex);
            }
        }
        return null;
    }

    /**
     * 当进度结束的时候 该考点恢复点的状态变为暂停的状态
     */
    public void managePauseUI()
    {
        // Every exam point with status 1 becomes status 2, and each changed row is notified on its
        // own; managePlayUI below reverses this from 2 back to 1.
        if(videoOutlineAdapter != null)
        {
            List<ExamPointQAListVo.DataBean> list = videoOutlineAdapter.getList();
            if(!ListUtils.isEmpty(list))
            {
                for(int i = 0; i < list.size(); i++)
                {
                    if(list.get(i).getPointStutas() == 1)
                    {
                        list.get(i).setPointStutas(2);
                        videoOutlineAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * 恢复播放时将暂停状态的考点改为播放状态
     */
    public void managePlayUI()
    {
        if(videoOutlineAdapter != null)
        {
            List<ExamPointQAListVo.DataBean> list = videoOutlineAdapter.getList();
            if(!ListUtils.isEmpty(list))
            {
                for(int i = 0; i < list.size(); i++)
                {
                    if(list.get(i).getPointStutas() == 2)
                    {
                        list.get(i).setPointStutas(1);
                        videoOutlineAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Returns the first exam point whose inclusive start and end seconds hold the progress, or -1.
     * With points 10–40 and 40–80, progress 40 picks index 0 because the first match wins.
     */
    private int getPositionByProgress(int position)
    {
        List<ExamPointQAListVo.DataBean> list = videoOutlineAdapter.getList();
        for(int i = 0; i < list.size(); i++)
        {
            long startTime = TimeUtils.getSecondByString(list.get(i).getStartTime());
            long endTime = TimeUtils.getSecondByString(list.get(i).getEndTime());
            if(position >= startTime && position <= endTime)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按当前进度设置各考点的播放状态
     *
     * @param position
     */
    private void managePlayStatus(int position)
    {
        // The copy holds the same bean objects, so status changes reach the adapter's items.
        // Bounds are strict here, unlike getPositionByProgress: for a point spanning 10–40,
        // progress 10 selects it there but sets status 0, while 11 sets 1.
        List<ExamPointQAListVo.DataBean> list = videoOutlineAdapter.getList();
        List<ExamPointQAListVo.DataBean> copyList = new ArrayList<>();
        copyList.addAll(list);
        if(!ListUtils.isEmpty(copyList))
        {
            for(int i = 0; i < copyList.size(); i++)
            {
                ExamPointQAListVo.DataBean dataBean = copyList.get(i);
                if(position > TimeUtils.getSecondByString(dataBean.getStartTime()) && position < TimeUtils.getSecondByString(dataBean.getEndTime()))
                {
                    dataBean.setPointStutas(1);
                }else
                {
                    dataBean.setPointStutas(0);
                }
            }
        }
    }

    /**
     * 根据当前的进度去切换外部的章节switchOutline
     *
     * @param position
     */
    public void switchOutline(int position)
    {
        // Ignored until the exam-point request has returned points.
        if(isHasExamPoint)
        {
            Ln.e("switchOutline ---- position ---- : " + position);
            int curPos = getPositionByProgress(position);
            if(prePosition != curPos)
            {
                // A progress outside every range (-1) never selects a row.
                if(videoOutlineAdapter != null && curPos >= 0)
                {
                    switchOutlineItem(curPos);
                    smoothScrollToPosition(curPos);
                }
            }
            //==-1表示不在哪些range范围内，将pre置空
            if(curPos == -1)
            {
                // Clearing prePosition makes a later return into the same range count as a change,
                // so the row is selected and scrolled to again.
                prePosition = -1;
            }
            //按照当前的position进行状态的修改  当position在最开始到结束的范围之内那么就状态为正在播放 其他都是未播放的状态
            managePlayStatus(position);
            //此处进行更新
            List<ExamPointQAListVo.DataBean> list = videoOutlineAdapter.getList();
            // A bean whose status differs from its prePointStutas triggers a redraw and records
            // the new status, so progress ticks that change nothing skip redrawing.
            if(!ListUtils.isEmpty(list))
            {
                for(int i = 0; i < list.size(); i++)
                {
                    ExamPointQAListVo.DataBean dataBean = list.get(i);
                    if(dataBean.getPointStutas() != dataBean.getPrePointStutas())
                    {
                        videoOutlineAdapter.notifyDataSetChanged();
                        list.get(i).setPrePointStutas(list.get(i).getPointStutas());
                    }
                }
            }
        }
    }


    /**
     * 设置提交之后的选中的position 在播放的过程但，保证回调一定是在onResume()之后
     *
     * @param position
     */
    public void setCommitAnswerPosition(int position)
    {
        // The stored position is used by the next manageExamPointQA, after the adapter is
        // replaced.
        commitAnswerPosition = position;
    }

    public void smoothScrollToPosition(final int position)
    {
        // Negative positions are ignored. A row above the visible ones is scrolled to directly. A
        // visible row is scrolled by its child's top offset: with first visible 4 and target 6,
        // child index 2's top. A row below the visible ones scrolls into view first and is aligned
        // on idle.
        if(position >= 0)
        {
            int postion1 = position;
            LinearLayoutManager manager = (LinearLayoutManager) outlineRecyclerView.getLayoutManager();
            int firstVisiblePosition = manager.findFirstVisibleItemPosition();
            int lastVisiblePosition = manager.findLastVisibleItemPosition();
            if(postion1 < firstVisiblePosition)
            {
                outlineRecyclerView.smoothScrollToPosition(postion1);
            }else if(postion1 <= lastVisiblePosition)
            {
                int movedistance = postion1 - firstVisiblePosition;
                // Guards against a child index outside the attached children, which getChildAt
                // would return as null.
                if(movedistance < 0 || movedistance >= outlineRecyclerView.getChildCount())
                {
                    return;
                }
                int top = outlineRecyclerView.getChildAt(movedistance).getTop();
                outlineRecyclerView.smoothScrollBy(0, top);
            }else
            {
                outlineRecyclerView.smoothScrollToPosition(postion1);
                shouldSmoothScroll = true;
            }
        }
    }

    /**
     * Holds the list the presenter passes through notifyPlaylist; getCurrentPlayInfo reads mList
     * directly.
     */
    class PlaylistAdapter extends RecyclerView.Adapter
    {
        private List<PlaylistVo> mList;

        private void setList(List<PlaylistVo> list)
        {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new PlaylistHolder(new PlaylistItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            onBindView(holder, position, false);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
        {
            // A first payload of true means animate the exam count; item clicks send it through
            // notifyItemRangeChanged, while full binds use false.
            onBindView(holder, position, payloads != null && !payloads.isEmpty() && (boolean) payloads.get(0));
        }

        private void onBindView(RecyclerView.ViewHolder holder, int position, boolean showAnim)
        {
            if(holder instanceof PlaylistHolder)
            {
                //view绑定数据
                PlaylistHolder playlistHolder = (PlaylistHolder) holder;
                playlistHolder.mPlaylistItemView.setTag(position);
                PlaylistVo videoVo = mList.get(position);
                if(videoVo != null)
                {
                    VideoVo video = videoVo.getVideoVo();
                    // Only the playing item gets the play style and an exam count; the count is 0
                    // for scan entries or a missing video, and every other item resets it to 0.
                    if(mIndex == position)
                    {
                        //切换成播放的状态
                        playlistHolder.mPlaylistItemView.renderPlayStyle(true);
                        /*设置考点数量*/
                        int count = video == null || formScan ? 0 : video.getExamCount();
                        playlistHolder.mPlaylistItemView.setExamCount(count, showAnim);
                    }else
                    {
                        //重置考点数量
                        playlistHolder.mPlaylistItemView.renderPlayStyle(false);
                        playlistHolder.mPlaylistItemView.setExamCount(0, false);
                    }
                    playlistHolder.mPlaylistItemView.setData(video);
                }
                // The first item gets a left edge margin and the last a right one; a single-item
                // list takes the position 0 branch and gets only the left margin.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playlistHolder.mPlaylistItemView.layoutShadow.getLayoutParams();
                if(layoutParams != null)
                {
                    if(position == 0)
                    {
                        layoutParams.leftMargin = (int) (DimentionUtils.convertDpToPx(7.5f) + EXTRA_OFFSET);
                        layoutParams.rightMargin = 0;
                    }else if(position == getItemCount() - 1)
                    {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = (int) (DimentionUtils.convertDpToPx(7.5f) + EXTRA_OFFSET);
                    }else
                    {
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                    }
                    playlistHolder.mPlaylistItemView.layoutShadow.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public int getItemCount()
        {
            return mList == null ? 0 : mList.size();
        }

        class PlaylistHolder extends RecyclerView.ViewHolder
        {
            PlaylistItemView mPlaylistItemView;

            PlaylistHolder(View itemView)
            {
                super(itemView);
                mPlaylistItemView = (PlaylistItemView) itemView;
                mPlaylistItemView.setPlaylistItemListener(new PlaylistItemView.PlaylistItemListener()
                {
                    //条目点击之后播放视频并且自动上报数据
                    @Override
                    public void onItemClick(int position)
                    {
                        // Clicks on the current item or out of range are ignored. The index
                        // changes before buildPlaybackInfo and the full redraw, so both use the
                        // new position. The exam section is then reloaded for the new video.
                        int itemCount = mAdapter.getItemCount();
                        if(mIndex != position && position < itemCount)
                        {
                            mActivity.stopPlayback();
                            mPresenter.encrypt();
                            mIndex = position;
                            mPresenter.buildPlaybackInfo(mIndex);
                            mAdapter.notifyItemRangeChanged(0, itemCount, true);
                            mActivity.delegateOpen();
                            AnalyzeUtils.event("播放页_课程切换");
                            PlaybackInfo playBackData = initPlayBackData();
                            initExamQAData(getActivity(), playBackData.videoId,playBackData.currentVideoVo.getCategoryId(), playBackData.subjectId);
                        }
                    }

                    @Override
                    public void onReDownloadClick(VideoDownload video)
                    {
                        mPresenter.reDownload(mActivity, video);
                    }

                    @Override
                    public void onExamClick()
                    {
                        // Opens the exam for the playing video, not necessarily for the tapped
                        // row.
                        mPresenter.enterExam(mIndex);
                    }
                });
            }
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // This and the following lifecycle overrides only forward each event to VdsAgent after the
        // normal handling.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
