/*
 * Lists CDNItem entries as numbered lines ("线路1", "线路2", and so on). Each row is highlighted when
 * its item reports itself selected, and every row except the last gets a divider. The adapter
 * keeps no selection state of its own; it reads the selection from the items each time getView
 * runs.
 */
package com.draremex.academy.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.utils.ListUtils;
import com.talkfun.sdk.module.CDNItem;

import java.util.List;

import com.draremex.academy.R;

public class LiveSwitchLineHtCountAdapter extends BaseAdapter {

    private BaseAppActivity mBaseAppActivity;
    private List<CDNItem> mCDNItems;

    public LiveSwitchLineHtCountAdapter(BaseAppActivity baseAppActivity, List<CDNItem> cdnItems) {

        this.mCDNItems = cdnItems;
        this.mBaseAppActivity = baseAppActivity;
    }

    @Override public int getCount() {
        return mCDNItems == null ? 0 : mCDNItems.size();
    }

    @Override public CDNItem getItem(int position) {
        return mCDNItems == null ? null : mCDNItems.get(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mBaseAppActivity, R.layout.item_live_switch_line_count, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (ListUtils.isNotEmpty(mCDNItems)) {
            CDNItem entity = mCDNItems.get(position);
            if (entity != null) {
                // The selected state goes on the wrapping layout, not the text. Several rows can
                // be highlighted if several items report themselves selected.
                viewHolder.layoutSwitchCount.setSelected(entity.isSelected());
                // Numbering starts at 1, so position 0 shows "线路1".
                int num = position + 1;
                viewHolder.txtSwitchCount.setText("线路" + num);
            }

            // the last item has no divider line
            if (position == mCDNItems.size() - 1) {
                viewHolder.line.setVisibility(View.GONE);
            }
            else {
                // Set explicitly because a recycled view may have been the last row, with its
                // divider hidden.
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_switch_count) TextView txtSwitchCount;
        @BindView(R.id.layout_switch_count) LinearLayout layoutSwitchCount;
        @BindView(R.id.line) View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
