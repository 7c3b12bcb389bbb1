/*
 * Shows a challenge ranking as one RecyclerView: position 0 is always a header row for the top
 * three entries, and each later position shows one entry from the list handed to the base adapter.
 * The constructor keeps the top three separately in mChallengeRankVos, while the base class holds
 * the rest in mList. getItemViewType separates the header from the rows, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then routes to setHeader, or to setData with the
 * position shifted down by one to skip the header.
 */
package com.draremex.academy.exam;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseRecyclerCommonAdapter;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.ExamChallengeRankVo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;

import java.util.List;

import com.draremex.academy.R;

public class ExamChallengeRankAdapter extends BaseRecyclerCommonAdapter<ExamChallengeRankVo> {

    /**
     * Entries for the header; the header is drawn only when this holds exactly three, and is
     * collapsed otherwise.
     */
    private List<ExamChallengeRankVo> mChallengeRankVos;

    public ExamChallengeRankAdapter(BaseAppActivity mActivity,
                                    List<ExamChallengeRankVo> mChallengeRankVos,
                                    List<ExamChallengeRankVo> mList) {
        super(mActivity, mList);
        this.mChallengeRankVos = mChallengeRankVos;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a ranking row; onCreateViewHolder and onBindViewHolder
        // switch on these same two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header, so seven listed entries give eight items; with a
        // null list only the header row exists.
        if (mList != null) {
            return mList.size() + 1;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type would return null here, but getItemViewType only ever yields 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = mActivity.getLayoutInflater();
        switch (viewType) {
            case 0:
                viewHolder = new RankHeaderViewHolder(inflater.inflate(
                        R.layout.item_exam_challenge_rank_header, parent, false));
                break;
            case 1:
                viewHolder = new RankViewHolder(inflater.inflate(
                        R.layout.item_exam_challenge_rank, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                setHeader((RankHeaderViewHolder) holder);
                break;
            case 1:
                // Adapter position 1 maps to list index 0, because the header occupies position 0.
                setData((RankViewHolder) holder, position - 1);
                break;
        }
    }

    private void setHeader(RankHeaderViewHolder holder) {
        // The params object is edited in place and then set again, so the height change takes
        // effect in both branches below.
        ViewGroup.LayoutParams params = holder.layoutHeader.getLayoutParams();

        // Exactly three entries are needed because each one maps to a fixed slot; a null, empty or
        // differently sized list collapses the header instead.
        if (!ListUtils.isEmpty(mChallengeRankVos) && mChallengeRankVos.size() == 3) {
            holder.layoutHeader.setVisibility(View.VISIBLE);
            // Height goes back to wrap content because a recycled header may have been collapsed
            // to zero earlier.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.layoutHeader.setLayoutParams(params);

            for (int i = 0; i < 3; i++) {
                ExamChallengeRankVo challengeRankVo = mChallengeRankVos.get(i);
                // A null entry leaves its slot showing whatever it showed before.
                if (challengeRankVo == null) {
                    continue;
                }
                String nickName = challengeRankVo.getNickName();
                // The viewer's own entry shows a fixed label instead of its nickname.
                if (challengeRankVo.isMySelf()) {
                    nickName = "我";
                }
                String numText = String.valueOf(challengeRankVo.getDoneExamCount());
                // Cost is split into whole minutes and remaining seconds for timeFormat1, for
                // example 135 gives 2 and 15.
                String timeText = mActivity.getString(R.string.timeFormat1,
                        challengeRankVo.getCost() / 60,
                        challengeRankVo.getCost() % 60);
                String headerUrl = challengeRankVo.getAvatar();
                // the server's default avatar is replaced by the local placeholder
                if ("http://import.example/img/face/user-pic180x180.png".equals(challengeRankVo.getAvatar())) {
                    headerUrl = null;
                }
                // List index i fills slot i+1: entry 0 goes to the first slot, entry 1 to the
                // second and entry 2 to the third.
                if (i == 0) {
                    ImageLoader.load(mActivity, headerUrl,
                            R.drawable.header_student,
                            holder.imvHeader1);
                    holder.txtName1.setText(nickName);
                    holder.txtNum1.setText(numText);
                    holder.txtTime1.setText(timeText);
                } else if (i == 1) {
                    ImageLoader.load(mActivity, headerUrl,
                            R.drawable.header_student,
                            holder.imvHeader2);
                    holder.txtName2.setText(nickName);
                    holder.txtNum2.setText(numText);
                    holder.txtTime2.setText(timeText);
                } else {
                    ImageLoader.load(mActivity, headerUrl,
                            R.drawable.header_student,
                            holder.imvHeader3);
                    holder.txtName3.setText(nickName);
                    holder.txtNum3.setText(numText);
                    holder.txtTime3.setText(timeText);
                }
            }
        } else {
            holder.layoutHeader.setVisibility(View.GONE);
            // Zero height together with GONE keeps the header row from taking any space when there
            // is no top three, for example when the fragment passed null.
            params.height = 0;
            holder.layoutHeader.setLayoutParams(params);
        }
    }

    private void setData(RankViewHolder holder, int position) {
        // The index has already been shifted past the header, so it addresses mList directly.
        ExamChallengeRankVo challengeRankVo = getItem(position);
        if (challengeRankVo == null) {
            return;
        }
        holder.txtNum.setText(String.valueOf(challengeRankVo.getDoneExamCount()));
        // Unlike setHeader, this sets the local drawable for the default avatar address directly
        // instead of going through ImageLoader.
        if ("http://import.example/img/face/user-pic180x180.png".equals(challengeRankVo.getAvatar())) {
            holder.imvHeader.setImageResource(R.drawable.header_student);
        } else {
            ImageLoader.load(mActivity, challengeRankVo.getAvatar(),
                    R.drawable.header_student, holder.imvHeader);
        }
        String timeText = mActivity.getString(R.string.timeFormat1, challengeRankVo.getCost() / 60,
                challengeRankVo.getCost() % 60);
        holder.txtTime.setText(timeText);
        // Both branches set rank, name, background and both dividers, so a recycled row keeps
        // nothing from the entry it showed before.
        if (challengeRankVo.isMySelf()) {
            holder.txtRank.setText("我");
            // On the own row the name column shows the rank through the myRank format, while the
            // rank column shows the fixed label.
            holder.txtName.setText(String.format(mActivity.getString(R.string.myRank),
                    challengeRankVo.getRank()));
            holder.layoutContent.setBackgroundResource(R.color.list_background_color);
            holder.line.setVisibility(View.GONE);
            holder.lineMy.setVisibility(View.VISIBLE);
        } else {
            holder.txtRank.setText(String.valueOf(challengeRankVo.getRank()));
            holder.txtName.setText(challengeRankVo.getNickName());
            holder.layoutContent.setBackgroundResource(R.color.white);
            holder.line.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the own-row divider reserved in the
            // other rows.
            holder.lineMy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the three fixed podium slots; each field name ends in the slot number, and setHeader
     * fills that slot from list index slot minus one.
     */
    static class RankHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_header)
        LinearLayout layoutHeader;
        @BindView(R.id.imv_header1)
        CircleImageView imvHeader1;
        @BindView(R.id.txt_name1)
        BoldTextView txtName1;
        @BindView(R.id.txt_num1)
        BoldTextView txtNum1;
        @BindView(R.id.txt_time1)
        TextView txtTime1;
        @BindView(R.id.imv_header2)
        CircleImageView imvHeader2;
        @BindView(R.id.txt_name2)
        BoldTextView txtName2;
        @BindView(R.id.txt_num2)
        BoldTextView txtNum2;
        @BindView(R.id.txt_time2)
        TextView txtTime2;
        @BindView(R.id.imv_header3)
        CircleImageView imvHeader3;
        @BindView(R.id.txt_name3)
        BoldTextView txtName3;
        @BindView(R.id.txt_num3)
        BoldTextView txtNum3;
        @BindView(R.id.txt_time3)
        TextView txtTime3;

        public RankHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one ranking row, including two dividers of which setData shows one depending on
     * whether the row is the viewer's own.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_rank)
        BoldTextView txtRank;
        @BindView(R.id.imv_header)
        CircleImageView imvHeader;
        @BindView(R.id.txt_name)
        BoldTextView txtName;
        @BindView(R.id.txt_num)
        BoldTextView txtNum;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.layout_content)
        RelativeLayout layoutContent;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.line_my)
        View lineMy;

        public RankViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
