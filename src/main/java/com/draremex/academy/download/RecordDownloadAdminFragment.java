/*
 * Shows the cached records for one download type. The list has a header entry that summarizes
 * unfinished downloads, followed by finished records grouped per module. queryData is the single
 * reload path: it reads both groups from the database on an io thread and hands them to the
 * adapter on the main thread. A reload runs on init, on a VodAllChildDeleteEvent of the same type,
 * and on downloader finish, cancel, delete and error callbacks for the same type. Progress
 * callbacks never reload; they patch speed and status into the header's child records in place.
 * The downloader listener and the EventBus subscription stay registered from creation until
 * onDestroyView.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.util.Pair;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.downloader.OnDownloadListener;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.event.RecordChangedEvent;
import com.draremex.academy.event.VodAllChildDeleteEvent;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordDownloadAdminFragment extends BaseAppFragment {
    /**
     * Read from the arguments in initViews. Every event and callback compares it by reference with
     * the type of the incoming record, so records of other types are ignored.
     */
    private DownloadType type;

    @BindView(R.id.recycler_view)
    CustomRecycleView recyclerView;

    private RecordDownloadAdminFragmentAdapter adapter;
    private Downloader downloader;
    /**
     * Latest results of queryData. mVideoDownloading is null when nothing is unfinished; otherwise
     * it is a synthetic header record whose child list holds the unfinished downloads.
     */
    private List<VideoDownload> mVideoDownloads;
    private VideoDownload mVideoDownloading;

    /**
     * The type is stored in the fragment arguments under "DOWNLOAD_TYPE" rather than in a field,
     * so it is restored when the framework recreates the fragment.
     */
    public static RecordDownloadAdminFragment newInstance(DownloadType type) {
        Bundle args = new Bundle();
        args.putSerializable("DOWNLOAD_TYPE", type);
        RecordDownloadAdminFragment fragment = new RecordDownloadAdminFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RecordDownloadAdminFragmentAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_download_manager, null);
    }

    @Override
    protected void initDatas() {
        downloader = Downloader.getInstance();
        // The shared downloader keeps this listener until onDestroyView removes it.
        downloader.addOnDownloadListener(listener);
        queryData();
    }

    @Override
    protected void initViews() {
        type = (DownloadType) getArguments().getSerializable("DOWNLOAD_TYPE");
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // The adapter is created only when absent, so a later call to initViews reuses the
        // existing adapter and its selection state.
        if (adapter == null) {
            adapter = new RecordDownloadAdminFragmentAdapter((BaseAppActivity) getActivity(), null, type);
            recyclerView.setAdapter(adapter);
        }

        // Forwards the list's scroll distance to the host so it can show or hide its title
        // divider. The isAdded check keeps the activity cast from running on a detached fragment.
        recyclerView.setOnScrollYListener(distance ->{
            if (isAdded()){
                ((RecordDownloadAdminActivity)mActivity).setTitleLine(distance);
            }
        });
        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_cache);
            noData.setHint("暂无缓存文件");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodAllChildDeleteEvent(VodAllChildDeleteEvent event) {
        // Deletions of the other type do not affect this list. After the reload,
        // RecordChangedEvent notifies other listeners that the records changed.
        if (event.getType() == type) {
            queryData();
            EventBus.getDefault().post(new RecordChangedEvent());
        }
    }

    /**
     * Both database reads run on a background scheduler, and the results are applied on the main
     * thread. Results are emitted as a pair and copied into the fields on the main thread.
     */
    private void queryData() {
        // The whole read is synchronized on the fragment, so reloads fired close together (for
        // example by two finish callbacks) run their database reads one after the other. The
        // header record is built only when unfinished downloads exist: with 3 of them,
        // downloadingCount becomes 3, otherStatus becomes 1 and the child list is those 3 records.
        Observable.create(new ObservableOnSubscribe<Pair<VideoDownload, List<VideoDownload>>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<VideoDownload, List<VideoDownload>>> e) throws Exception {
                synchronized (RecordDownloadAdminFragment.this) {
                List<VideoDownload> tempUnFinishList = DBController.getInstance().queryRecordDownloadings(SharedSession.getInstance().getCategoryId(), type);
                VideoDownload videoDownloading;
                if (ListUtils.isEmpty(tempUnFinishList)) {
                    videoDownloading = null;
                } else {
                    videoDownloading = new VideoDownload();
                    videoDownloading.setDownloadingCount(tempUnFinishList.size());
                    videoDownloading.setOtherStatus(1);
                    videoDownloading.setChildList(tempUnFinishList);
                }
                List<VideoDownload> videoDownloads = DBController.getInstance().queryRecordDownloadedGroup(SharedSession.getInstance().getCategoryId(), type);
                // A single pair is emitted and onComplete is never called. The header may be null
                // inside the pair.
                e.onNext(new Pair<>(videoDownloading, videoDownloads));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<VideoDownload, List<VideoDownload>>>() {
                    @Override
                    public void accept(Pair<VideoDownload, List<VideoDownload>> s) throws Exception {
                        // The fields are updated before the isAdded check, so they keep the newest
                        // results even when the view is gone.
                        mVideoDownloading = s.first;
                        mVideoDownloads = s.second;
                        if (!isAdded())
                            return;
                        adapter.setVideoDownloading(mVideoDownloading);
                        adapter.setList(mVideoDownloads);
                        // The empty page appears only when both the finished groups and the header
                        // are empty. A single unfinished download is enough to keep the list
                        // visible.
                        if (ListUtils.isEmpty(mVideoDownloads) && mVideoDownloading == null) {
                            recyclerView.setVisibility(View.GONE);
                            showError(PageErrorStatus.NO_DATA);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            showError(PageErrorStatus.NORMAL);
                        }
                    }
                });
    }

    private OnDownloadListener listener = new OnDownloadListener.DefaultDownloadListener() {
        @Override
        public void onProgress(VideoDownload video) {
            // Matches incoming progress to header children with equals and copies only speed and
            // status. No database read happens here, so progress updates stay cheap, but the
            // children list is only as fresh as the last queryData.
            if (video != null) {
                if (type == video.getDownloadType()) {
                    if (!isAdded()) {
                        return;
                    }

                    if (adapter != null) {
                        VideoDownload videoDownloading = adapter.getVideoDownloading();
                        if (videoDownloading != null) {
                            List<VideoDownload> downloadings = videoDownloading.getChildList();
                            if (!ListUtils.isEmpty(downloadings)) {
                                for (VideoDownload videoDownload : downloadings) {
                                    if (videoDownload.equals(video)) {
                                        videoDownload.setSpeed(video.getSpeed());
                                        videoDownload.setDownloadStatus(video.getDownloadStatus());
                                    }
                                }
                                // Sets the same object back, then redraws every row so the header
                                // picks up the new speed and status.
                                adapter.setVideoDownloading(videoDownloading);
                                adapter.notifyDataSetChanged();

                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish(VideoDownload video) {
            if (video != null) {
                if (type == video.getDownloadType()) {
                    // A finished download moves from the unfinished list to a finished group, so
                    // the list is reloaded and the host's bottom bar is refreshed.
                    queryData();
                    FragmentActivity activity = getActivity();
                    if (activity != null && isAdded()) {
                        ((RecordDownloadAdminActivity) activity).updateBottom();
                    }
                }
                // Unlike the reload, the change event and the success analytics are sent for
                // finished downloads of any type.
                EventBus.getDefault().post(new RecordChangedEvent());
                AnalyzeUtils.downloadEvent("success", "video", String.valueOf(video.getVid()), video.fileSize);
            }
        }

        @Override
        public void onCancel(VideoDownload video) {
            // Cancel and delete reload only for this fragment's type.
            if (type == video.getDownloadType())
                queryData();
        }

        @Override
        public void onDelete(VideoDownload video) {
            if (type == video.getDownloadType())
                queryData();
        }

        @Override
        public void onError(VideoDownload video) {
            if (video != null) {
                if (type == video.getDownloadType()) {
                    queryData();
                }
                // Failure analytics are recorded for any type. Only the reload depends on the type
                // matching.
                AnalyzeUtils.downloadEvent("failure", "video", String.valueOf(video.getVid()), video.fileSize);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the shared downloader singleton so it stops calling into this
        // fragment.
        downloader.removeOnDownloadListener(listener);
        EventBus.getDefault().unregister(this);
    }
}
