/*
 * Renders live-class chat messages in a RecyclerView in two row styles: an ordinary message and a
 * flower gift. getItemViewType picks the flower style when a message's content equals the
 * R.string.flower text, and onCreateViewHolder inflates the matching layout and marks the holder.
 * onBindViewHolder then normalises the time and calls bindChatView or bindFlowerView. The user id
 * from setmUid drives the "me" label in both styles, and setShowTime decides whether times appear.
 */
package com.draremex.academy.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;

import java.util.List;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ViewHolder> {
    /**
     * Held by reference; it stays null until setDatas, and getItemCount reports a null list as
     * zero items.
     */
    List<LiveChatVo> datas;

    Context mContext;

    /**
     * View type ids; NORMAL is 0, the same as the base adapter's default type.
     */
    private static final int NORMAL = 0;
    private static final int FLOWER = 1;

    /**
     * Id of the current user, which isMe compares with each message's uid; while it is null, no
     * message counts as the user's own.
     */
    private String mUid;

    /**
     * Read only at bind time, so a change affects only rows bound afterwards.
     */
    protected boolean showTime;

    public LiveChatAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // The view type sets the holder's isFlower flag, which onBindViewHolder uses instead of
        // recomputing the type.
        if (viewType == FLOWER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.include_live_flower, parent, false);
            viewHolder = new ViewHolder(view, true);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.include_live_chat_item, parent, false);
            viewHolder = new ViewHolder(view, false);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LiveChatVo vo = datas.get(position);
        if (vo != null) {
            long time = 0;
            try {
                // Values below 100000000000 are multiplied by 1000 and larger ones are kept, so
                // 1500000000 becomes 1500000000000. A failure here is logged and leaves 0, which
                // hides the time text.
                time = vo.getTime() < 100000000000L ? vo.getTime() * 1000L : vo.getTime();
            } catch (Exception e) {
                ExceptionLogger.log(e);
                time = 0;
            }
            String timeStr = null;
            if (time > 0) {
                timeStr = DateUtil.formatTime(String.valueOf(time));
            }
            if (holder.isFlower) {
                bindFlowerView(holder, vo, timeStr);
            } else {
                bindChatView(holder, vo, timeStr);
            }
            // A recycled holder may still carry the last row's 20dp bottom padding, so every other
            // row resets it to 0.
            if (position == datas.size() - 1) {
                holder.itemView.setPadding(0, 0, 0, DimentionUtils.convertDpToPx(20));
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
        }
    }

    private void bindChatView(ViewHolder holder, LiveChatVo vo, String time) {
        // A null role gets the plain style; "user" rows get the "me" label only when isMe matches.
        if (vo.getRole() == null) {
            initViewForNormal(holder);
        } else {
            switch (vo.getRole()) {
                // 发言人标识 老师和班主任
                case "admin":
                    holder.tvRole.setVisibility(View.VISIBLE);
                    holder.tvRole.setSelected(true);
                    holder.tvRole.setText("班主任");
                    holder.rlContent.setBackgroundResource(R.drawable.chat_admin_background);
                    break;
                case "spadmin":
                    holder.tvRole.setVisibility(View.VISIBLE);
                    holder.tvRole.setSelected(true);
                    holder.tvRole.setText("老师");
                    holder.rlContent.setBackgroundResource(R.drawable.chat_admin_background);
                    break;
                case "user":
                    if (isMe(vo)) {
                        holder.tvRole.setVisibility(View.VISIBLE);
                        holder.tvRole.setSelected(false);
                        holder.tvRole.setText("我");
                        holder.rlContent.setBackgroundResource(R.drawable.chat_me_background);
                    } else {
                        initViewForNormal(holder);
                    }
                    break;
                default:
                    break;
            }
        }

        // A missing name falls back to the generic student label; the time is shown only when
        // formatted text exists and showTime is on.
        holder.tvName.setText(vo.getName() != null ? vo.getName() : "学员");

        if (!TextUtils.isEmpty(time) && showTime) {
            holder.time.setText(time);
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }

        // The content passes through StringUtils.parseHxExpressText, with null content treated as
        // an empty string.
        holder.tvContent.setText(StringUtils.parseHxExpressText(mContext, vo.getContent() != null ? vo.getContent() : ""));

    }

    private void bindFlowerView(final ViewHolder holder, LiveChatVo vo, String time) {
        // Only the current user's flowers get the "me" label and the grow animation.
        if (isMe(vo)) {
            holder.tvRoleFlower.setVisibility(View.VISIBLE);
            holder.tvRoleFlower.setSelected(false);
            holder.tvRoleFlower.setText("我");
            if (!vo.isHasShowFlowerAnim()) {
                // 如果没有展示过献花的动画 则做下缩放的动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // The scale from 0.1 to 1 around the view's centre lasts 300 ms; when it ends, the
                // bling image shows for 2000 ms and is then hidden.
                scaleAnimation.setDuration(300);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.ivFlowerBling.setVisibility(View.VISIBLE);
                        holder.ivFlowerBling.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.ivFlowerBling.setVisibility(View.INVISIBLE);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                holder.ivFlower.startAnimation(scaleAnimation);
                // Marking the message stops the animation from replaying when the row is bound
                // again, for example after scrolling or setDatas.
                vo.setHasShowFlowerAnim(true);
            }
        } else {
            holder.tvRoleFlower.setVisibility(View.GONE);
        }

        holder.tvDescribeFlower.setText(vo.getName() + " 送给老师一朵");

        if (!TextUtils.isEmpty(time) && showTime) {
            holder.tvTimeFlower.setText(time);
            holder.tvTimeFlower.setVisibility(View.VISIBLE);
        } else {
            holder.tvTimeFlower.setVisibility(View.GONE);
        }

    }

    private boolean isMe(LiveChatVo vo) {
        // Both ids must be non-null, so a message without a uid is never treated as the user's
        // own.
        return mUid != null && vo.getUid() != null && vo.getUid().equals(String.valueOf(mUid));
    }

    // 初始化view
    private void initViewForNormal(ViewHolder holder) {
        // Resets the text colour, hides the role label and restores the normal background, undoing
        // styles a recycled holder may keep from an admin row or the user's own row.
        holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
        holder.tvRole.setVisibility(View.GONE);
        holder.rlContent.setBackgroundResource(R.drawable.chat_normal_background);
    }

    @Override
    public int getItemViewType(int position) {
        // When ListUtils reports no data, the default type 0 (NORMAL) is returned; if comparing
        // the content fails, the error is logged and the row falls back to NORMAL.
        if (ListUtils.isEmpty(datas)) {
            return super.getItemViewType(position);
        } else {
            boolean flag = false;
            try {
                flag = mContext.getResources().getString(R.string.flower).equals(datas.get(position).getContent());
            } catch (Exception e) {
                ExceptionLogger.log(e);
                flag = false;
            }
            return flag ? FLOWER : NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<LiveChatVo> getDatas() {
        return datas;
    }

    /**
     * Keeps the given list itself and redraws every row; later changes to that list need another
     * notify call before they show.
     */
    public void setDatas(List<LiveChatVo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Not followed by a notify, so rows already on screen keep their old "me" labels until they
     * are bound again.
     */
    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_role)
        TextView tvRole;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_role_flower)
        TextView tvRoleFlower;
        @BindView(R.id.tv_describe_flower)
        TextView tvDescribeFlower;
        @BindView(R.id.iv_flower)
        ImageView ivFlower;
        @BindView(R.id.iv_flower_bling)
        ImageView ivFlowerBling;
        @BindView(R.id.tv_time_flower)
        TextView tvTimeFlower;

        boolean isFlower; // 是不是送花的样式

        /**
         * Binds the views with ButterKnife and records which of the two layouts this holder was
         * built from.
         */
        public ViewHolder(View itemView, boolean flower) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            isFlower = flower;
        }
    }

}
