/*
 * Lists the downloaded files of one DownloadType by walking the current user's download folder
 * tree. For any type other than audio, it also merges .mp4 files from an older download location
 * whose names are not already listed. The files are sorted by name in descending order and handed
 * to a new adapter, and an empty result shows the no-data page instead. Scroll offsets go to the
 * host activity's title line, so the fragment expects to sit in RecordDownloadAdminLocalActivity.
 */
package com.draremex.academy.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.DownloadType;
import com.draremex.academy.error.PageErrorStatus;
import com.draremex.academy.listener.OnScrollYListener;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.custom.CustomRecycleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.draremex.academy.R;

public class RecordDownloadAdminLocalFragment extends BaseAppFragment {
    @BindView(R.id.recycler_view) CustomRecycleView recyclerView;

    private RecordDownloadAdminLocalAdapter adapter;

    /**
     * Read from the arguments in onViewCreated, and stays null if that read fails.
     */
    private DownloadType type;

    /**
     * Stores the type under DOWNLOAD_TYPE, which is the key onViewCreated reads back.
     */
    public static RecordDownloadAdminLocalFragment newInstance(DownloadType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOWNLOAD_TYPE", type);

        RecordDownloadAdminLocalFragment fragment = new RecordDownloadAdminLocalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public RecordDownloadAdminLocalAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_download_manager, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created outside the try, so any files gathered before an exception still reach the
        // display code below.
        List<File> fileList = new ArrayList<>();
        try {
            type = (DownloadType) getArguments().getSerializable("DOWNLOAD_TYPE");

            // Audio uses the audio folder, and every other type, null included, uses the video
            // folder. Each folder is resolved through FileUtils.getDstDir with the user id.
            File parentFile = (type == DownloadType.AUDIO) ?
                    FileUtils.getDstDir(CommonDownload.getDownloadAudioFolder(), SharedSession.getInstance().getUidStr()) :
                    FileUtils.getDstDir(CommonDownload.getDownloadVideoFolder(), SharedSession.getInstance().getUidStr());

            getFileList(parentFile, fileList);

            // Only video listings merge in the old location.
            if (type != DownloadType.AUDIO) {
                String oldDownloadPath = CommonDownload.getOldDownloadPath();
                File oldFile = new File(oldDownloadPath);
                if (oldFile.exists()) {
                    List<File> oldFileList = new ArrayList<>();
                    getFileList(oldFile, oldFileList);

                    // Old files are matched by name alone. For example, if the current folder has
                    // lesson1.mp4 and the old one has lesson1.mp4, lesson2.mp4 and notes.txt, only
                    // lesson2.mp4 is added.
                    Set sets = new HashSet();
                    for (File file : fileList) {
                        sets.add(file.getName());
                    }

                    for (File file : oldFileList) {
                        if (!sets.contains(file.getName()) && file.getName().endsWith(".mp4")) {
                            fileList.add(file);
                        }
                    }
                }
            }

            // Names are compared in reverse order, so "b.mp4" is listed before "a.mp4".
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return o2.getName().compareTo(o1.getName());
                }
            });
        } catch (Exception e) {
        }

        // An empty list hides the recycler and shows the no-data page.
        if(ListUtils.isEmpty(fileList)){
            recyclerView.setVisibility(View.GONE);
            showError(PageErrorStatus.NO_DATA);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
            showError(PageErrorStatus.NORMAL);
            // The adapter is created only when files exist, so getAdapter returns null after an
            // empty listing.
            adapter = new RecordDownloadAdminLocalAdapter((BaseAppActivity) getActivity(), fileList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        recyclerView.setOnScrollYListener(new OnScrollYListener() {
            @Override
            public void onScrollY(int scrollY) {
                // Forwards the offset only while the fragment is attached. The cast assumes the
                // host is RecordDownloadAdminLocalActivity.
                if (isAdded()) {
                    ((RecordDownloadAdminLocalActivity) mActivity).setTitleLine(scrollY);
                }
            }
        });

        // noData comes from the base fragment and may be absent, hence the check.
        if (noData != null) {
            noData.setIvEmpty(R.drawable.no_cache);
            noData.setHint("暂无缓存文件");
        }
    }

    /**
     * Appends every non-directory file under the given file, depth-first, and returns the same
     * list it was passed. listFiles gives null for a plain file or an unreadable directory, so
     * such input adds nothing, not even the file itself.
     */
    public List<File> getFileList(File file, List<File> fileList) {
        File[] files = file.listFiles();//返回一个抽象路径名数组
        if(files!=null){
            for (File f : files) {
                if (f.isDirectory()) {//否则如果它是一个目录,通过递归的方式得到它下面的文件.
                    getFileList(f, fileList);
                } else {
                    fileList.add(f);
                }
            }
        }
        return fileList;
    }
}
