/*
 * Shows a scrollable list of videos from one module that the user can queue for download, either
 * as video or as audio depending on the download type. Tapping a row checks the chosen file size,
 * looks up any existing download record on an IO thread, then on the main thread checks storage
 * and network before handing a new VideoDownload to the shared Downloader. Finish and delete
 * callbacks from the Downloader, plus VodDeleteEvent on the EventBus, reload the adapter's
 * download list and the parent fragment's bottom bar. Both registrations are made in onViewCreated
 * and removed in onDestroyView.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.downloader.OnDownloadListener;
import com.draremex.academy.error.ErrorReport;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.listener.OnNetworkOkListener;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.vod.VodDownloadFragment;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EnqueueDownloadFragment extends BaseAppFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    /**
     * Shared Downloader instance, which receives the listener below and starts each new task.
     */
    private Downloader downloader;
    private EnqueueDownloadAdapter adapter;

    /**
     * Chooses which size getSizeByDownloadType reads, and is passed on to the adapter, the
     * database lookup and each new VideoDownload.
     */
    private DownloadType type;

    private ArrayList<VideoVo> data;

    private VodModule module;

    /**
     * Row to scroll to once the adapter is set, read from the FROM_SCAN argument; it stays 0 when
     * no arguments are given.
     */
    private int index = 0;

    /**
     * A finished or deleted task may change any row's state, so both callbacks reload the whole
     * list.
     */
    private OnDownloadListener listener = new OnDownloadListener.DefaultDownloadListener() {
        @Override
        public void onFinish(VideoDownload download) {
            refresh();
        }

        @Override
        public void onDelete(VideoDownload download) {
            refresh();
        }
    };

    /**
     * Delivered on the main thread, so refresh can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodDeleteEvent(VodDeleteEvent event) {
        refresh();
    }

    /**
     * The bundle keys here must match the ones read back in onViewCreated, and data must be an
     * ArrayList of VideoVo because it is cast to that type there.
     */
    public static EnqueueDownloadFragment newInstance(int index, DownloadType type, Serializable data, VodModule module) {
        Bundle args = new Bundle();
        args.putInt("FROM_SCAN", index);
        args.putSerializable("DOWNLOAD_TYPE", type);
        args.putSerializable("VIDEO_DATA", data);
        args.putSerializable("VIDEO_MODULE", module);
        EnqueueDownloadFragment fragment = new EnqueueDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enqueue_download, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        downloader = Downloader.getInstance();
        downloader.addOnDownloadListener(listener);
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("FROM_SCAN");
            type = (DownloadType) arguments.getSerializable("DOWNLOAD_TYPE");
            data = (ArrayList<VideoVo>) arguments.getSerializable("VIDEO_DATA");
            module = (VodModule) arguments.getSerializable("VIDEO_MODULE");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The module id is read here, so the VIDEO_MODULE argument has to be present.
        adapter = new EnqueueDownloadAdapter(getActivity(), type, module.getModuleId());

        // The current download records are loaded before setData, so the first bind already shows
        // each video's download state.
        adapter.queryDownloadList();

        adapter.setOnEnqueueListener(new EnqueueDownloadAdapter.OnEnqueueListener() {
            @Override
            public void enqueue(View view, VideoVo videoVo, int position) {

                long size = getSizeByDownloadType(videoVo);
                // A positive size lets the tap go on to addDownload, and any negative size is
                // taken as a broken video address.
                if(size > 0){

                    addDownload(view, videoVo, position);

                } else if(size == 0){ //如果大小为0，表示正在计算大小。

                    showNotifyToast("正在计算大小，请稍等...");

                } else {

                    // 判断视频下载地址是否有问题
                    showNotifyToast(R.string.videoUrlError);

                }
            }
        });
        adapter.setData(data);
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter so the FROM_SCAN position refers to a row of the data just set.
        recyclerView.scrollToPosition(index);
    }

    /**
     * 根据视频的下载类型，获取到视频的 音频文件大小或者是视频文件大小
     */
    private long getSizeByDownloadType(VideoVo videoVo){

        // Types other than NORMAL and AUDIO keep 0, so for them a tap always shows the
        // size-pending toast; for AUDIO a 5,000,000 byte audio size is returned whatever the video
        // size is.
        long size = 0 ;
        switch (type){
            case NORMAL:
                size = videoVo.getVideoSize();
                break;
            case AUDIO:
                size = videoVo.getAudioSize();
                break;
        }
        return size;
    }

    /**
     * Create a new download task and add task to the queue
     */
    public void addDownload(final View view, final VideoVo videoVo, final int position) {
        // Returns when the fragment is detached, because the later steps use the activity, the
        // adapter and the parent fragment.
        if (!isAdded() || videoVo == null) {
            return;
        }

        // The database lookup runs on an IO thread, and a value is emitted only when no record
        // exists or the record is marked DELETE, so tapping a video whose record has any other
        // status does nothing.
        Observable.<Boolean>create(emitter -> {
            VideoDownload videoDownload = DBController.getInstance().queryRecordDownload(
                    CommonDownload.getDownloadId(videoVo), type);

            if(videoDownload == null || videoDownload.getDownloadStatus() == DownloadStatus.DELETE){
                emitter.onNext(videoDownload == null);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(

                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean insert) throws Exception {
                        // Runs on the main thread because of observeOn; storage is checked first,
                        // then free space for the size of the chosen type, then the network, and
                        // each failure ends the chain.
                        if (!FileUtils.sdcardAvailable()) {
                            showNotifyToast(R.string.sdcard_error);
                            ErrorReport.getInstance().errorReport(8, "存储卡异常");
                            return;
                        }

                        //有时候需要下载的视频可能会占用比较大的空间
                        if (!FileUtils.checkDownloadSpace(getSizeByDownloadType(videoVo))) {
                            showNoSpaceDialog();
                            return;
                        }

                        // The task is only built and started in onPositiveClick; a negative answer
                        // leaves everything unchanged.
                        EnqueueDownloadFragment.this.mActivity.checkNetwork(true, new OnNetworkOkListener() {
                            @Override
                            public void onPositiveClick() {
                                VideoDownload downloadInfo = new VideoDownload(type, videoVo, module);
                                Ln.e("addDownload downloadInfo = " + downloadInfo.toString());
                                downloader.start(downloadInfo);
                                // Records are reloaded before notifyItemChanged so the rebound row
                                // sees the new task.
                                adapter.queryDownloadList();
                                adapter.notifyItemChanged(position);

                                // The animation from the tapped view only runs when this fragment
                                // sits inside a VodDownloadFragment.
                                Fragment parentFragment = getParentFragment();
                                if (parentFragment != null && parentFragment instanceof VodDownloadFragment) {
                                    ((VodDownloadFragment) parentFragment).prettyAnimation(view);
                                }
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        });

                    }
                });
    }

    /**
     * Called from the downloader callbacks and the delete event; the isAdded check keeps it from
     * touching the adapter or parent while the fragment is not attached.
     */
    private void refresh() {
        if (!isAdded()) {
            return;
        }
        adapter.queryDownloadList();
        adapter.notifyDataSetChanged();

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof VodDownloadFragment) {
            ((VodDownloadFragment) parentFragment).updateBottom();
        }
    }

    private void showNoSpaceDialog() {
        CommonDialog.create().setMessage(getString(R.string.sdcard_no_space)).setBtnType(CommonDialog.BtnType.SINGLE).show(mActivity.getSupportFragmentManager());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registrations in onViewCreated so the shared Downloader and EventBus stop
        // calling into this fragment once its view is gone.
        downloader.removeOnDownloadListener(listener);

        EventBus.getDefault().unregister(this);
    }

}
