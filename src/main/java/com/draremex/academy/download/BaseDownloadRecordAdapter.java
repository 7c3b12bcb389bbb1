/*
 * Base adapter for VideoDownload record lists, parallel to the LiveDownload adapter but with a
 * video click listener and a public getter for the edit flag. Listeners are stored as
 * package-visible fields for subclasses to call when rows are selected or clicked; null detaches
 * them.
 */
package com.draremex.academy.download;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerCommonAdapter;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.listener.OnSelectChangeListener;
import com.draremex.academy.listener.OnVideoClickListener;

import java.util.List;

public abstract class BaseDownloadRecordAdapter extends BaseRecyclerCommonAdapter<VideoDownload> {
    protected boolean mIsEditModel;

    OnSelectChangeListener mSelectListener;

    OnVideoClickListener mVideoClickListener;

    public BaseDownloadRecordAdapter(BaseAppActivity context, List<VideoDownload> datas) {
        super(context, datas);
    }

    public void setOnSelectListener(OnSelectChangeListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener videoClickListener) {
        this.mVideoClickListener = videoClickListener;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, so every row rebinds with the new mode.
     */
    public void setEditModel(boolean isEditModel) {
        this.mIsEditModel = isEditModel;
        notifyDataSetChanged();
    }

    public boolean isEditModel() {
        return mIsEditModel;
    }

}
