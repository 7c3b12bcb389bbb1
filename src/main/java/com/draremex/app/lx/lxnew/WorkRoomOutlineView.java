/*
 * A card for one work room: cover, name, star rating, recommend mark, introduction and a
 * horizontal strip of recorded-lesson cards. All three constructors end in init, which inflates
 * the card layout into this FrameLayout and binds the fields. This means dataBind can run any time
 * after construction. dataBind fills the views from one bean and, when the bean has videos,
 * installs a MediaCardAdapter whose cards open the player for the tapped video.
 */
package com.draremex.app.lx.lxnew;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.WorkRoomOutlineBean;
import com.draremex.academy.exam.StarView;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.app.lx.R;

import java.util.ArrayList;
import java.util.List;

public class WorkRoomOutlineView extends FrameLayout {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.star)
    StarView star;
    @BindView(R.id.iv_mark)
    ImageView ivMark;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.divider)
    View divider;

    public WorkRoomOutlineView(@NonNull Context context) {
        this(context, null);
    }

    public WorkRoomOutlineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkRoomOutlineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_work_room_outline, this);
        // Binding must follow inflation because the fields are looked up among the children just
        // added to this view.
        ButterKnife.bind(this, this);
    }

    public void dataBind(Fragment fragment, WorkRoomOutlineBean bean) {
        // A null bean returns before any view is touched, so the card keeps whatever an earlier
        // bind showed.
        if (bean == null) {
            return;
        }
        //封面
        ImageLoader.load(fragment.getActivity(), bean.getPictureUrl(), ivCover);
        //名称
        String name = bean.getName();
        // Null or empty names fall back to a fixed placeholder text; the introduction below does
        // the same.
        tvName.setText(TextUtils.isEmpty(name) ? "未知工作室" : name);
        //STAR 星级
        star.setStars((int) bean.getStar(), R.mipmap.ic_lx_star_on, R.mipmap.ic_lx_star_off);
        //是否推荐
        int recommend = bean.getRecommend();
        // Only the value 1 shows the mark; every other value hides it.
        ivMark.setVisibility(recommend == 1 ? VISIBLE : GONE);
        //简介
        String intro = bean.getIntroduction();
        tvIntro.setText(TextUtils.isEmpty(intro) ? "暂无描述" : intro);
        //录播课
        if (bean.getVideoVoList() == null || bean.getVideoVoList().isEmpty()) {
            rv.setVisibility(GONE);
            return;
        }
        rv.setVisibility(VISIBLE);
        // A new layout manager and adapter are created on every bind. The fragment's activity is
        // the context, and the card click later casts it to BaseActivity.
        rv.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new MediaCardAdapter(fragment.getActivity(), bean.getVideoVoList()));
    }

    static class MediaCardAdapter extends RecyclerView.Adapter<MediaCardAdapter.MediaCardViewHolder> {

        private Context context;
        private List<VideoVo> videoVoList;
        /**
         * Three backgrounds cycled across the cards by position.
         */
        private List<Integer> resBgIdList = new ArrayList<>();
        // Source channel of the player opened from a card: the discover list, or 602 on the work room detail page.
        int channel = CommonStart.CHANNEL_HXLX_DISCVOER;

        MediaCardAdapter(Context context, List<VideoVo> videoVoList) {
            this.context = context;
            this.videoVoList = videoVoList;
            resBgIdList.add(R.mipmap.work_room_bg1);
            resBgIdList.add(R.mipmap.work_room_bg2);
            resBgIdList.add(R.mipmap.work_room_bg3);
        }

        @NonNull
        @Override
        public MediaCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_work_room_media_card, parent, false);
            return new MediaCardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaCardViewHolder holder, int position) {

            final VideoVo vo = videoVoList.get(position);

            // A null entry keeps its slot in the list but hides its content, and the click listener
            // of an earlier bind is removed.
            if (vo == null) {
                holder.rlContent.setVisibility(GONE);
                holder.itemView.setOnClickListener(null);
                return;
            }

            holder.rlContent.setVisibility(VISIBLE);

            // The background index is position modulo 3, so card 4 gets index 1, the second
            // background. The bitmap is decoded again on every bind.
            holder.ivBg.setImageDrawable(new BgDrawable(BitmapFactory.decodeResource(context.getResources(), resBgIdList.get(position % resBgIdList.size()))));

            // The subject is hidden when empty so that a recycled card does not keep the previous
            // subject.
            if (!TextUtils.isEmpty(vo.getSubjectShortName())) {
                holder.tvSubject.setText(vo.getSubjectShortName());
                holder.tvSubject.setVisibility(View.VISIBLE);
            } else {
                holder.tvSubject.setVisibility(GONE);
            }
            //老师
            String teacher = vo.getKeynoteTeacher();
            holder.tvTeacher.setText(teacher);
            //视频名称
            String videoName = vo.getVideoName();
            holder.tvVideoName.setText(videoName);
            //视频时长
            holder.tvTime.setText(TimeUtils.getTime2(vo.getDuration()));

            // The listener is replaced on each bind and captures this card's vo, not the position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be a BaseActivity for this cast to succeed. The clicked
                    // item is passed together with the whole list and the adapter's channel.
                    CommonStart.toVodActivityBySourceId((BaseActivity) context, vo, videoVoList, null, null, false, channel, -1);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list gives zero cards.
            return videoVoList == null ? 0 : videoVoList.size();
        }

        static class MediaCardViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_bg)
            ImageView ivBg;
            @BindView(R.id.tv_subject)
            TextView tvSubject;
            @BindView(R.id.tv_teacher)
            TextView tvTeacher;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_video_name)
            TextView tvVideoName;
            @BindView(R.id.rl_content)
            RelativeLayout rlContent;

            public MediaCardViewHolder(View itemView) {
                super(itemView);
                // Binds the six card views from this item view; the binding class for this holder
                // does the lookups.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
