/*
 * Shows a sorted list of video outline points as RecyclerView rows. Each row displays a status
 * icon, a name, a mastery label, stars, a start time, exam and Q&A counts, and a nested list of
 * Q&A items. The constructor and setList store a sorted copy of the input, and bind reads rows
 * from that copy. Clicking a row title turns its start time into seconds and reports it to the
 * registered listener. It then marks that row as playing, resets every other row and redraws the
 * list. The exam, ask-question and see-all buttons take their video ids from the host fragment's
 * current play info, but only when the host is a PlaylistFragment.
 */
package com.draremex.academy.vod;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamPointQAListVo.DataBean;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.StarView;
import com.draremex.academy.question.VodQAAdapter;
import com.draremex.academy.question.VodQuestionAnswerListActivity;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.custom.CustomLinearLayoutManager;
import com.draremex.academy.view.dialog.QuestionDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.draremex.academy.R;

/**
 * 知识点大纲的展现
 */
public class VideoOutlineAdapter extends RecyclerView.Adapter {

  /**
   * Row status values. They are stored on each DataBean with setPointStutas, and setData maps them
   * to the circle, pause and play icons.
   */
  public static final int IS_NOT_ON_THIS_POINT = 0;
  public static final int IS_PLAYING = 1;
  public static final int IS_PAUSE = 2;
  /**
   * Always a sorted copy made by SortList, so it never shares ordering with the caller's list.
   */
  List<DataBean> list;
  private OnItemClickListener mOnItemClickListener;
  private Context mContext;
  /**
   * Used only when it is a PlaylistFragment: for play info, for the commit callbacks and for its
   * FragmentManager when showing the dialog.
   */
  private Fragment mFragment;

  public List<DataBean> getList() {
    return list;
  }

  public void setList(List<DataBean> list) {
    this.list = SortList(list);
  }

  public VideoOutlineAdapter(List<DataBean> list, Context context, Fragment fragment) {
    this.list = SortList(list);
    mContext = context;
    mFragment = fragment;
  }

  /**
   * Copies the input before sorting, so the caller's list keeps its own order; the order comes
   * from DataBean's natural ordering. A null argument makes addAll throw.
   */
  private List<DataBean> SortList(List<DataBean> list) {
    List<DataBean> mlist;
    mlist = new ArrayList<>();
    mlist.addAll(list);
    Collections.sort(mlist);
    return mlist;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  /**
   * Returns null when there is no fragment or it is not a PlaylistFragment; callers then fall back
   * to ids of 0 or skip the action.
   */
  private PlaylistVo getCurrentPlayInfo() {
    if (mFragment != null && mFragment instanceof PlaylistFragment) {
      PlaylistFragment playlistFragment = (PlaylistFragment) mFragment;
      PlaylistVo vo = playlistFragment.getCurrentPlayInfo();
      return vo;
    }
    return null;
  }

  @NonNull @Override public VideoOutlineHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_video_outline_item, parent, false);
    VideoOutlineHolder holder = new VideoOutlineHolder(view);
    return holder;
  }

  /**
   * Listeners are attached again on every bind because holders are recycled. Each lambda captures
   * this bind's position i and dataBean.
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
    ((VideoOutlineHolder) holder).setData(list.get(i));

    final DataBean dataBean = list.get(i);
    if (holder instanceof VideoOutlineHolder) {
      VideoOutlineHolder videoOutlineHolder = (VideoOutlineHolder) holder;
      videoOutlineHolder.tvGoDoExam.setOnClickListener(v -> {
        // Stay 0 when there is no current play info, and the exam is started with those zero ids.
        int subjectId = 0;
        int categoryId = 0;
        PlaylistVo vo = getCurrentPlayInfo();
        if (vo != null) {
          VideoVo videoVo = vo.getVideoVo();
          subjectId = videoVo.getSubjectId();
          categoryId = videoVo.getCategoryId();
        }
        CommonExam.doOutlineExam(mContext, dataBean.getOutlineId(), "", subjectId, categoryId);

      });

      // Without play info no dialog is shown. The long category video id is narrowed to int for
      // setParameter.
      videoOutlineHolder.tvGoQAExam.setOnClickListener(v -> {
        long categoryVideoId = 0;
        PlaylistVo vo = getCurrentPlayInfo();
        if (vo != null) {
          VideoVo videoVo = vo.getVideoVo();
          categoryVideoId = videoVo.getGoogscategoryVideoId();
          final int categoryVideoIdReal = (int) categoryVideoId;
          QuestionDialog questionDialog = new QuestionDialog();
          questionDialog.setParameter(dataBean.getOutlineId(), categoryVideoIdReal , 1);
          questionDialog.setSuccessListener(new QuestionDialog.SendOnSuccessListener() {
            @Override public void onSuccess() {
              if (mFragment != null && mFragment instanceof PlaylistFragment) {
                PlaylistFragment playlistFragment = (PlaylistFragment) mFragment;
                // i is the position from the bind that created this listener, and it is handed to
                // the fragment to record which row was answered.
                int position = i;//当前的item
                playlistFragment.setCommitAnswerPosition(position);
                playlistFragment.refreshAfterQAcommit();
              }
            }
          });
          questionDialog.show(mFragment.getFragmentManager());
        }
      });

      videoOutlineHolder.llTitleWrapper.setOnClickListener(v -> {
        // Rows currently in the IS_PAUSE state ignore title clicks.
        if (list.get(i).getPointStutas() != IS_PAUSE) {
          long secondByString = 0;
          if (list.get(i) != null) {
            String startTime = list.get(i).getStartTime();
            // If the start time cannot be parsed, the error is logged and the seek position stays
            // 0.
            try {
              secondByString = TimeUtils.getSecondByString(startTime);
            } catch (Exception e) {
              Ln.e(e);
            }
          }
          int position = (int) secondByString;
          // Status changes happen only when a listener is registered; otherwise the click has no
          // effect.
          if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, i, position);

            // Resets every row and then marks only the clicked one, so at most one row is
            // IS_PLAYING afterwards.
            for (DataBean dataBean1 : list) {
              dataBean1.setPointStutas(IS_NOT_ON_THIS_POINT);
            }
            list.get(i).setPointStutas(IS_PLAYING);

            // A full refresh is needed because the previously playing row, wherever it is, must
            // redraw its icon.
            notifyDataSetChanged();
          }
        }
      });

      videoOutlineHolder.startView.setExamOutlineStars(3);
      boolean[] isClick = new boolean[] { false, false, false };
      final int starLevel = dataBean.getStarLevel();
      // 星级 1~3 点亮对应数量的星，其它值不点亮
      if (starLevel == 1) {
        isClick = new boolean[] { true, false, false };
      } else if (starLevel == 2) {
        isClick = new boolean[] { true, true, false };
      } else if (starLevel == 3) {
        isClick = new boolean[] { true, true, true };
      }

      // For example, starLevel 2 gives {true, true, false}, so two of the three stars are lit.
      videoOutlineHolder.startView.setStarsBoth(3, isClick);

      videoOutlineHolder.tvPointStartTime.setText(dataBean.getStartTime());

      // Read once per bind and captured as finals for the see-all click; both stay 0 when there is
      // no play info.
      int videoId = 0;
      long categoryVideoId = 0;
      PlaylistVo vo = getCurrentPlayInfo();
      if (vo != null) {
        VideoVo videoVo = vo.getVideoVo();
        videoId = videoVo.getVideoId();
        categoryVideoId = videoVo.getGoogscategoryVideoId();
      }
      final int videoIdReal = videoId;
      final long categoryVideoIdReal = categoryVideoId;

      //初始化 即0个
      videoOutlineHolder.tvGotoSeeAllQA.setVisibility(View.VISIBLE);
      videoOutlineHolder.tvGotoSeeAllQA.setText("查看全部问答(" + 0 + ")");

      // The see-all link and its listener are used only when the count is positive; for a count of
      // 0 the link is hidden.
      if (dataBean.getQuestionCount() > 0) {
        videoOutlineHolder.tvGotoSeeAllQA.setText("查看全部问答(" + dataBean.getQuestionCount() + ")");
        videoOutlineHolder.tvGotoSeeAllQA.setOnClickListener(v -> {
          int outlineId = dataBean.getOutlineId();
          Ln.d("tvGotoSeeAllQA" + videoIdReal + "    " + outlineId);

          VodQuestionAnswerListActivity.startAction(outlineId, videoIdReal, categoryVideoIdReal, mContext);
        });
      } else {
        videoOutlineHolder.tvGotoSeeAllQA.setVisibility(View.GONE);
      }
    }
  }

  @Override public int getItemCount() {
    // Returns 0 for a null or empty list.
    return list != null && !ListUtils.isEmpty(list) ? list.size() : 0;
  }

  private void managePlayingIcon(int position) {}

  /**
   * playbackTime is the clicked row's start time in seconds, or 0 when it could not be parsed.
   */
  public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position, int playbackTime);
  }

  class VideoOutlineHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.indicator_img)
    ImageView indicatorImg;
    @BindView(R.id.outline_name_tv)
    TextView outlineNameTv;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.start_view)
    StarView startView;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.underline2)
    View  underline2;
    @BindView(R.id.tv_cache_status)
    TextView tvPointStartTime;
    @BindView(R.id.exam_container)
    View examContainer;
    @BindView(R.id.question_container)
    View questionContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.goto_do_exam_tv)
    TextView tvGoDoExam;
    @BindView(R.id.goto_do_qa_tv)
    TextView tvGoQAExam;
    @BindView(R.id.tv_goto_see_all_qa)
    TextView tvGotoSeeAllQA;
    @BindView(R.id.ll_title_root)
    LinearLayout llTitleRoot;
    @BindView(R.id.ll_title_wrapper)
    LinearLayout llTitleWrapper;
    @BindView(R.id.relative_qa_num)
    TextView tvrelativeQaNum;

    @BindView(R.id.test_num_tv)
    TextView tvTestNum;
    private DataBean mdataBean;

    public VideoOutlineHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * An unknown status falls back to the same circle icon as IS_NOT_ON_THIS_POINT.
     */
    public void setData(DataBean dataBean) {
      mdataBean = dataBean;
      int res = 0;
      switch (dataBean.getPointStutas()) {
        case IS_NOT_ON_THIS_POINT:
          res = R.drawable.outline_circle;
          break;
        case IS_PLAYING:
          res = R.drawable.outline_pause;
          break;
        case IS_PAUSE:
          res = R.drawable.outline_play;
          break;
        default:
          res = R.drawable.outline_circle;
          break;
      }
      Drawable drawable = ContextCompat.getDrawable(indicatorImg.getContext(), res);
      indicatorImg.setImageDrawable(drawable);
      outlineNameTv.setText(dataBean.getOutlineName());
      tvTestNum.setText("学后测试("+dataBean.getExamCount()+")");
      tvrelativeQaNum.setText("相关问答("+dataBean.getQuestionCount()+")");

      // Clears the nested adapter first, so a recycled row does not keep a previous item's Q&A
      // list when the new item has none.
      recyclerView.setAdapter(null);
      showExtras(dataBean);

      if (outlineNameTv != null) {
        // Runs 500 ms later, after layout, when widths are real. The name is capped at the
        // wrapper's width minus dip2px of 89. For example, if the wrapper is 1000 and dip2px gives
        // 267, a name 800 wide is set to 733.
        outlineNameTv.postDelayed(() -> {

          int wrapperWidth = 0;
          if (llTitleWrapper != null) {
            wrapperWidth = llTitleWrapper.getWidth() - ScreenUtils.dip2px(mContext, 89);
          }

          int lineRootWidth = ScreenUtils.dip2px(mContext, 256);

          int outlineNameTvWidth = outlineNameTv.getWidth();
          int leftWidth = wrapperWidth;

          if (outlineNameTvWidth > leftWidth) {
            outlineNameTv.setWidth(leftWidth);
          }
        }, 500);
      }
    }

    /**
     * underline1, the question container and the nested list are always shown for a non-null item.
     * The exam container and underline2 are hidden when the exam count is 0.
     */
    private void showExtras(DataBean dataBean) {
      if (dataBean != null) {
        underline1.setVisibility(View.VISIBLE);
        questionContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        if (dataBean.getExamCount() == 0) {
          examContainer.setVisibility(View.GONE);
          underline2.setVisibility(View.GONE);
        } else {
          underline2.setVisibility(View.VISIBLE);
          examContainer.setVisibility(View.VISIBLE);
        }
        if (dataBean.isMaster()) {
          tv_size.setText("已掌握");
        } else {
          tv_size.setText("未掌握");
        }

        // The nested Q&A list gets a layout manager and adapter only when the item has Q&A
        // entries. The cast requires the RecyclerView's context to be a BaseAppActivity.
        if (!ListUtils.isEmpty(dataBean.getQaVos())) {
          List<QuestionAnswerVo> listData = dataBean.getQaVos();
          CustomLinearLayoutManager linearLayoutManager =
              new CustomLinearLayoutManager(recyclerView.getContext());
          recyclerView.setLayoutManager(linearLayoutManager);
          VodQAAdapter questionAnswerAdapter =
              new VodQAAdapter((BaseAppActivity) recyclerView.getContext(), listData,
                  true);
          recyclerView.setAdapter(questionAnswerAdapter);
        }
      }
    }
  }
}
