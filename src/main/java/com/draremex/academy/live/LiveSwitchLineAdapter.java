/*
 * Lists PingEntity network lines in a list widget. Each row shows the line's description cut at
 * its full-width parenthesis and is highlighted when its code equals the current line code. The
 * list and the current code are set only in the constructor. getView reuses row views through a
 * ViewHolder stored in each view's tag.
 */
package com.draremex.academy.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gensee.entity.PingEntity;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.List;

import com.draremex.academy.R;

public class LiveSwitchLineAdapter extends BaseAdapter {

    private BaseAppActivity mBaseAppActivity;
    private List<PingEntity> mPingEntities;

    /**
     * Compared with equals against each entity's getCode(); a blank value selects no row.
     */
    private String mCurIdc;

    public LiveSwitchLineAdapter(BaseAppActivity baseAppActivity, List<PingEntity> pingEntities,
            String curIdc) {

        this.mPingEntities = pingEntities;
        this.mBaseAppActivity = baseAppActivity;
        this.mCurIdc = curIdc;
    }

    @Override public int getCount() {
        // A null list gives zero rows.
        return mPingEntities == null ? 0 : mPingEntities.size();
    }

    @Override public PingEntity getItem(int position) {
        return mPingEntities == null ? null : mPingEntities.get(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated and tagged with its holder; a recycled one reads the holder
        // back from its tag.
        if (convertView == null) {
            convertView = View.inflate(mBaseAppActivity, R.layout.item_live_switch_line, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For a null entity nothing is set, so a recycled view keeps whatever text and selection
        // it showed before.
        if (ListUtils.isNotEmpty(mPingEntities)) {
            PingEntity entity = mPingEntities.get(position);
            if (entity != null) {
                // Example: a current code "bj" selects only the entity whose getCode() is "bj",
                // and a blank current code selects none.
                boolean selected =
                        (!StringUtils.isBlank(mCurIdc) && mCurIdc.equals(entity.getCode()));
                viewHolder.txtSwitch.setSelected(selected);
                viewHolder.txtSwitch.setText(getSimplyDesc(entity.getDescription()));
            }
        }
        return convertView;
    }

    // keeps the part of the description before the full-width opening parenthesis
    private String getSimplyDesc(String description) {
        // A null or blank description skips this block and returns null.
        if (!StringUtils.isBlank(description)) {
            int indexOf = description.indexOf("（");
            // Only a parenthesis after at least one character counts. A description without one is
            // shown whole; index 0 returns null, which leaves the label empty. Example: "北京（电信）" gives "北京".
            if (indexOf > 0) {
                return description.substring(0, indexOf);
            }
            if (indexOf < 0) {
                return description;
            }
        }
        return null;
    }

    static class ViewHolder {
        @BindView(R.id.txt_switch) TextView txtSwitch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
