/*
 * Lists NetItem lines in a list widget and highlights the row whose key equals the current
 * NetItem's key. setCurNetItem can change that choice later and triggers a redraw. The row at
 * position 0 always shows the fixed label "自动" in place of its name. The line index is only stored
 * and handed back through getLineIndex.
 */
package com.draremex.academy.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;
import com.talkfun.sdk.module.NetItem;

import java.util.List;

import com.draremex.academy.R;

public class LiveSwitchLineHtAdapter extends BaseAdapter {

    private BaseAppActivity mBaseAppActivity;
    private List<NetItem> mNetItems;

    public List<NetItem> getNetItems() {
        return mNetItems;
    }

    /**
     * Matched by key rather than by identity, so a different NetItem instance with the same key
     * still selects the row.
     */
    private NetItem mCurNetItem;

    public void setCurNetItem(NetItem curNetItem) {
        this.mCurNetItem = curNetItem;
        // Selection is worked out in getView, so every row has to be redrawn to pick up the new
        // current item.
        notifyDataSetChanged();
    }

    public int getLineIndex() {
        return mLineIndex;
    }

    /**
     * Set only in the constructor.
     */
    private int mLineIndex;

    public LiveSwitchLineHtAdapter(BaseAppActivity baseAppActivity, List<NetItem> netItems,
            NetItem curNetItem, int lineIndex) {

        this.mNetItems = netItems;
        this.mCurNetItem = curNetItem;
        this.mBaseAppActivity = baseAppActivity;
        this.mLineIndex = lineIndex;
    }

    @Override public int getCount() {
        return mNetItems == null ? 0 : mNetItems.size();
    }

    @Override public NetItem getItem(int position) {
        return mNetItems == null ? null : mNetItems.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mBaseAppActivity, R.layout.item_live_switch_line, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (ListUtils.isNotEmpty(mNetItems)) {
            NetItem entity = mNetItems.get(position);
            if (entity != null) {
                // Example: a current key "k2" highlights the row whose key is "k2". A blank entity
                // key never matches, and a null current item leaves every row unhighlighted.
                boolean selected =
                        (mCurNetItem != null && StringUtils.isNotBlank(entity.getKey()) && entity
                                .getKey()
                                .equals(mCurNetItem.getKey()));
                viewHolder.txtSwitch.setSelected(selected);
                // Only the label is fixed here; whether position 0 is highlighted still depends on
                // its key.
                if (position == 0) {
                    viewHolder.txtSwitch.setText("自动");
                }
                else {
                    viewHolder.txtSwitch.setText(entity.getName());
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_switch) TextView txtSwitch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
