/*
 * Base adapter for LiveDownload lists that holds the edit-mode flag plus the select and click
 * listeners for subclasses to use when binding rows. The listeners are plain fields set through
 * setters; passing null detaches them, as the activity does on destroy.
 */
package com.draremex.academy.download;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerCommonAdapter;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.listener.OnLiveClickListener;
import com.draremex.academy.listener.OnSelectChangeListener;

import java.util.List;

public abstract class BaseDownloadAdapter extends BaseRecyclerCommonAdapter<LiveDownload> {
    protected boolean mIsEditModel;

    OnSelectChangeListener mSelectListener;

    OnLiveClickListener mItemClickListener;

    public BaseDownloadAdapter(BaseAppActivity context, List<LiveDownload> datas) {
        super(context, datas);
    }

    public void setOnSelectListener(OnSelectChangeListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setOnLiveClickListener(OnLiveClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Redraws every row, since the edit flag changes how all visible rows are shown.
     */
    public void setEditModel(boolean isEditModel) {
        this.mIsEditModel = isEditModel;
        notifyDataSetChanged();
    }

}
