/*
 * Feeds a list widget with three fixed video quality labels and marks the row that matches the
 * VideoRate given at construction. mVideoRate is set only in the constructor, so the marked row
 * does not change for the adapter's life. getView reuses row views through a ViewHolder kept in
 * each view's tag.
 */
package com.draremex.academy.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gensee.player.VideoRate;
import com.draremex.academy.base.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

import com.draremex.academy.R;

public class LiveSwitchDefinitionAdapter extends BaseAdapter {

    private List<String> mStringList;
    private BaseAppActivity mBaseAppActivity;

    /**
     * Maps to a row: null to position 0, RATE_NORMAL to 1, RATE_LOW to 2; any other rate marks no
     * row.
     */
    private VideoRate mVideoRate;

    public LiveSwitchDefinitionAdapter(BaseAppActivity baseAppActivity, VideoRate videoRate) {
        mBaseAppActivity = baseAppActivity;
        this.mVideoRate = videoRate;
        mStringList = new ArrayList<>();
        mStringList.add("自动");
        mStringList.add("高清");
        mStringList.add("流畅");
    }

    @Override public int getCount() {
        // Matches the three labels the constructor adds.
        return 3;
    }

    @Override public String getItem(int position) {
        return mStringList == null ? null : mStringList.get(position);
    }

    @Override public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its holder stored in the tag; a recycled row takes its holder
        // back from the tag, so the view lookup happens once per row view.
        if (convertView == null) {
            convertView = View.inflate(mBaseAppActivity, R.layout.item_live_switch_line, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String definition = mStringList.get(position);
        // no rate selects the first (automatic) entry
        boolean selected =
                (mVideoRate == null && position == 0) || (mVideoRate == VideoRate.RATE_NORMAL &&
                        position == 1) || (mVideoRate == VideoRate.RATE_LOW && position == 2);
        // Selection is set on every call, so a recycled row drops an earlier highlight; with
        // RATE_LOW only position 2 comes out true.
        viewHolder.txtSwitch.setSelected(selected);
        viewHolder.txtSwitch.setText(definition);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.txt_switch) TextView txtSwitch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
