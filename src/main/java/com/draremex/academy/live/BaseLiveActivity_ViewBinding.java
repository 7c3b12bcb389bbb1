/*
 * Looks up each child view the live-playback activity needs by resource id and stores it in a
 * field of the activity. It also sends clicks from twenty-three of those views to the activity's
 * single onViewClicked method. The constructor runs the base binding first, then resolves views
 * one at a time, and a missing id or a view of the wrong class stops binding with an exception, so
 * the layout must contain every one of them. Clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after it has nulled the activity's fields. Binding
 * and unbinding form a pair: unbind works once, and a second call throws.
 */
package com.draremex.academy.live;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.AnswerCard.AnswerCardView;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.LoadingProgressView;
import com.draremex.academy.view.custom.CustomGridView;
import com.draremex.academy.view.custom.CustomRecycleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

/**
 * Extends the base activity binding, so one instance covers both the base views and the live
 * screen's views, and one unbind call releases both.
 */
public class BaseLiveActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * The activity whose fields are filled. The constructor sets it and unbind clears it; a null
   * value marks the binding as already released.
   */
  private BaseLiveActivity target;

  /**
   * Each of these holds a view that got a click listener in the constructor, so unbind can remove
   * that listener even though the matching activity field has already been set to null by then.
   */
  private View boundImvAdvertTextCloseView;
  private View boundTxtVideoCacheSwitchView;
  private View boundTxtVideoPlayCurrentView;
  private View boundTxtVideoPlayNextView;
  private View boundExamButtonView;
  private View boundExamButtonOnPlayView;
  private View boundTxtPlayNetRetryView;
  private View boundImvPlayView;
  private View boundImvFullView;
  private View boundImvBackView;
  private View boundImvFullPptView;
  private View boundTxtPlaySpeedView;
  private View boundImvDownloadView;
  private View boundImvMoreView;
  private View boundLayoutSwitchLineDefinitionView;
  private View boundImvBuyView;
  private View boundImvPptView;
  private View boundImvLockView;
  private View boundImvVideoCloseView;
  private View boundImvAdvertView;
  private View boundImvAdvertCloseView;
  /**
   * Holds layout_download_view. Its name breaks the pattern of the other fields, but it is used
   * the same way.
   */
  private View boundDownloadViewClick;
  /**
   * imv_close_download is bound for clicks alone and has no field on the activity, so this is the
   * only reference unbind can use to detach its listener.
   */
  private View boundImvCloseDownloadView;

  /**
   * Binds against the window's decor view, so each id is searched across the whole window content.
   * The activity's layout must already be set, or the lookups find nothing and throw. The
   * annotation marks it for the UI thread, where view access belongs.
   */
  @UiThread
  public BaseLiveActivity_ViewBinding(BaseLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the activity's view fields from source and wires click handlers, in the order the
   * lookups appear. If any lookup throws, fields assigned before it stay set and later ones stay
   * untouched.
   */
  @UiThread
  public BaseLiveActivity_ViewBinding(final BaseLiveActivity target, View source) {
    // The base class binding runs first, so the base activity's views and listeners are in place
    // before any of the live screen's.
    super(target, source);

    // Stored so that unbind can reach the activity and null its fields again.
    this.target = target;

    // Reused for each clickable view: it carries the found view from the lookup to the cast, the
    // stored reference and the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted text names the field in that message.
    target.layoutPpt = Utils.findRequiredViewAsType(source, R.id.layout_ppt, "field 'layoutPpt'", FrameLayout.class);
    target.layoutVideoMask = Utils.findRequiredViewAsType(source, R.id.layout_video_mask, "field 'layoutVideoMask'", FrameLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'loadingProgress'", LoadingProgressView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
    target.txtPlayResult = Utils.findRequiredViewAsType(source, R.id.txt_play_result, "field 'txtPlayResult'", TextView.class);
    target.imvPlayResult = Utils.findRequiredViewAsType(source, R.id.imv_play_result, "field 'imvPlayResult'", ImageView.class);
    target.llPlayResult = Utils.findRequiredViewAsType(source, R.id.ll_play_result, "field 'llPlayResult'", LinearLayout.class);
    target.txtAdvert = Utils.findRequiredViewAsType(source, R.id.txt_advert, "field 'txtAdvert'", TextView.class);
    // Clickable views take two steps. findRequiredView gets the raw view, and its error text names
    // both the field and the click method. castView then checks the class. Splitting the steps
    // lets one instance feed the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.imv_advert_text_close, "field 'imvAdvertTextClose' and method 'onViewClicked'");
    target.imvAdvertTextClose = Utils.castView(view, R.id.imv_advert_text_close, "field 'imvAdvertTextClose'", ImageView.class);
    boundImvAdvertTextCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread's next message, so a fast double tap calls the handler once. The enabled flag is
    // shared by all such listeners, so taps on two bound views within that window also count as
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view funnels into this one method with the clicked view, so the activity
        // must tell them apart by the view passed in, such as by its id.
        target.onViewClicked(v);
      }
    });
    // Taken as a plain View with no cast, so any view class at this id is accepted; only its
    // presence is checked.
    target.viewAdvertTextSeat = Utils.findRequiredView(source, R.id.view_advert_text_seat, "field 'viewAdvertTextSeat'");
    target.layoutAdvertText = Utils.findRequiredViewAsType(source, R.id.layout_advert_text, "field 'layoutAdvertText'", LinearLayout.class);
    target.txtVideoCacheTips = Utils.findRequiredViewAsType(source, R.id.txt_video_cache_tips, "field 'txtVideoCacheTips'", TextView.class);
    // Same find, cast, store and listen sequence as above. Every clickable view below repeats it,
    // each with its own debouncing listener instance.
    view = Utils.findRequiredView(source, R.id.txt_video_cache_switch, "field 'txtVideoCacheSwitch' and method 'onViewClicked'");
    target.txtVideoCacheSwitch = Utils.castView(view, R.id.txt_video_cache_switch, "field 'txtVideoCacheSwitch'", TextView.class);
    boundTxtVideoCacheSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewVideoCacheSeat = Utils.findRequiredView(source, R.id.view_video_cache_seat, "field 'viewVideoCacheSeat'");
    target.layoutVideoCache = Utils.findRequiredViewAsType(source, R.id.layout_video_cache, "field 'layoutVideoCache'", LinearLayout.class);
    // The current and next play options are separate views with separate listeners, and
    // onViewClicked handles both.
    view = Utils.findRequiredView(source, R.id.txt_video_play_current, "field 'txtVideoPlayCurrent' and method 'onViewClicked'");
    target.txtVideoPlayCurrent = Utils.castView(view, R.id.txt_video_play_current, "field 'txtVideoPlayCurrent'", TextView.class);
    boundTxtVideoPlayCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_video_play_next, "field 'txtVideoPlayNext' and method 'onViewClicked'");
    target.txtVideoPlayNext = Utils.castView(view, R.id.txt_video_play_next, "field 'txtVideoPlayNext'", TextView.class);
    boundTxtVideoPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // exam_button and exam_button_onPlay are distinct ids bound to distinct fields. Both reach the
    // same handler, which must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.exam_button, "field 'examButton' and method 'onViewClicked'");
    target.examButton = Utils.castView(view, R.id.exam_button, "field 'examButton'", TextView.class);
    boundExamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_button_onPlay, "field 'examButtonOnPlay' and method 'onViewClicked'");
    target.examButtonOnPlay = Utils.castView(view, R.id.exam_button_onPlay, "field 'examButtonOnPlay'", TextView.class);
    boundExamButtonOnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExamTip = Utils.findRequiredViewAsType(source, R.id.tv_exam_tip, "field 'tvExamTip'", TextView.class);
    target.layoutVideoPlayNext = Utils.findRequiredViewAsType(source, R.id.layout_video_play_next, "field 'layoutVideoPlayNext'", LinearLayout.class);
    // Only the retry text is bound for clicks; its container llPlayNetRetry is looked up
    // separately below and gets no listener.
    view = Utils.findRequiredView(source, R.id.txt_play_net_retry, "field 'txtPlayNetRetry' and method 'onViewClicked'");
    target.txtPlayNetRetry = Utils.castView(view, R.id.txt_play_net_retry, "field 'txtPlayNetRetry'", TextView.class);
    boundTxtPlayNetRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Containers looked up without listeners. No clickable child of llPlayTeacherPause is bound
    // here.
    target.llPlayNetRetry = Utils.findRequiredViewAsType(source, R.id.ll_play_net_retry, "field 'llPlayNetRetry'", LinearLayout.class);
    target.llPlayTeacherPause = Utils.findRequiredViewAsType(source, R.id.ll_play_teacher_pause, "field 'llPlayTeacherPause'", LinearLayout.class);
    // imvPlay is clickable, while the progress texts and seek bar that follow are only looked up.
    // No seek bar listener is attached by this class.
    view = Utils.findRequiredView(source, R.id.imv_play, "field 'imvPlay' and method 'onViewClicked'");
    target.imvPlay = Utils.castView(view, R.id.imv_play, "field 'imvPlay'", ImageView.class);
    boundImvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtProgressTime = Utils.findRequiredViewAsType(source, R.id.txt_progress_time, "field 'txtProgressTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.txtTotalTime = Utils.findRequiredViewAsType(source, R.id.txt_total_time, "field 'txtTotalTime'", TextView.class);
    target.layoutPlayControlChild = Utils.findRequiredViewAsType(source, R.id.layout_play_control_child, "field 'layoutPlayControlChild'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_full, "field 'imvFull' and method 'onViewClicked'");
    target.imvFull = Utils.castView(view, R.id.imv_full, "field 'imvFull'", ImageView.class);
    boundImvFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutPlayControl = Utils.findRequiredViewAsType(source, R.id.layout_play_control, "field 'layoutPlayControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    boundImvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLiveTitle = Utils.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_full_ppt, "field 'imvFullPpt' and method 'onViewClicked'");
    target.imvFullPpt = Utils.castView(view, R.id.imv_full_ppt, "field 'imvFullPpt'", ImageView.class);
    boundImvFullPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_play_speed, "field 'txtPlaySpeed' and method 'onViewClicked'");
    target.txtPlaySpeed = Utils.castView(view, R.id.txt_play_speed, "field 'txtPlaySpeed'", TextView.class);
    boundTxtPlaySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_download, "field 'imvDownload' and method 'onViewClicked'");
    target.imvDownload = Utils.castView(view, R.id.imv_download, "field 'imvDownload'", ImageView.class);
    boundImvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_more, "field 'imvMore' and method 'onViewClicked'");
    target.imvMore = Utils.castView(view, R.id.imv_more, "field 'imvMore'", ImageView.class);
    boundImvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    // skProgress is a second SeekBar, separate from seekBar above, and both ids must exist in the
    // layout.
    target.skProgress = Utils.findRequiredViewAsType(source, R.id.sk_progress, "field 'skProgress'", SeekBar.class);
    target.ivProgressIcon = Utils.findRequiredViewAsType(source, R.id.iv_progress_icon, "field 'ivProgressIcon'", ImageView.class);
    target.tvCurrentProgressTouch = Utils.findRequiredViewAsType(source, R.id.tv_current_progress_touch, "field 'tvCurrentProgressTouch'", TextView.class);
    target.tvLiveTimeTouch = Utils.findRequiredViewAsType(source, R.id.tv_live_time_touch, "field 'tvLiveTimeTouch'", TextView.class);
    target.layoutFastBox = Utils.findRequiredViewAsType(source, R.id.layout_fast_box, "field 'layoutFastBox'", LinearLayout.class);
    // The three grids are cast to CustomGridView, so the cast fails if the view at any of these
    // ids is not that class.
    target.layoutSwitchDefinitionGrid = Utils.findRequiredViewAsType(source, R.id.layout_switch_definition_grid, "field 'layoutSwitchDefinitionGrid'", CustomGridView.class);
    target.txtSwitchLine = Utils.findRequiredViewAsType(source, R.id.txt_switch_line, "field 'txtSwitchLine'", TextView.class);
    target.layoutSwitchLineGrid = Utils.findRequiredViewAsType(source, R.id.layout_switch_line_grid, "field 'layoutSwitchLineGrid'", CustomGridView.class);
    target.layoutSwitchLineCountGrid = Utils.findRequiredViewAsType(source, R.id.layout_switch_line_count_grid, "field 'layoutSwitchLineCountGrid'", CustomGridView.class);
    target.layoutSwitchDefinition = Utils.findRequiredViewAsType(source, R.id.layout_switch_definition, "field 'layoutSwitchDefinition'", LinearLayout.class);
    // The whole LinearLayout is the click target here, not a child view. Its inner child container
    // is bound next without a listener.
    view = Utils.findRequiredView(source, R.id.layout_switch_line_definition, "field 'layoutSwitchLineDefinition' and method 'onViewClicked'");
    target.layoutSwitchLineDefinition = Utils.castView(view, R.id.layout_switch_line_definition, "field 'layoutSwitchLineDefinition'", LinearLayout.class);
    boundLayoutSwitchLineDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutSwitchLineDefinitionChild = Utils.findRequiredViewAsType(source, R.id.layout_switch_line_definition_child, "field 'layoutSwitchLineDefinitionChild'", LinearLayout.class);
    target.progressBarChangeLight = Utils.findRequiredViewAsType(source, R.id.progress_bar_change_light, "field 'progressBarChangeLight'", ProgressBar.class);
    target.layoutChangeLight = Utils.findRequiredViewAsType(source, R.id.layout_change_light, "field 'layoutChangeLight'", LinearLayout.class);
    target.progressBarChangeVolume = Utils.findRequiredViewAsType(source, R.id.progress_bar_change_volume, "field 'progressBarChangeVolume'", ProgressBar.class);
    target.layoutChangeVolume = Utils.findRequiredViewAsType(source, R.id.layout_change_volume, "field 'layoutChangeVolume'", LinearLayout.class);
    // imvBuy is clickable; the coupon text and buy container that follow are lookups only.
    view = Utils.findRequiredView(source, R.id.imv_buy, "field 'imvBuy' and method 'onViewClicked'");
    target.imvBuy = Utils.castView(view, R.id.imv_buy, "field 'imvBuy'", ImageView.class);
    boundImvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.layoutBuy = Utils.findRequiredViewAsType(source, R.id.layout_buy, "field 'layoutBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_ppt, "field 'imvPpt' and method 'onViewClicked'");
    target.imvPpt = Utils.castView(view, R.id.imv_ppt, "field 'imvPpt'", ImageView.class);
    boundImvPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_lock, "field 'imvLock' and method 'onViewClicked'");
    target.imvLock = Utils.castView(view, R.id.imv_lock, "field 'imvLock'", ImageView.class);
    boundImvLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtAuditionDif = Utils.findRequiredViewAsType(source, R.id.txt_audition_dif, "field 'txtAuditionDif'", TextView.class);
    target.layoutPptBox = Utils.findRequiredViewAsType(source, R.id.layout_ppt_box, "field 'layoutPptBox'", RelativeLayout.class);
    target.layoutSubsectionInner = Utils.findRequiredViewAsType(source, R.id.layout_subsection_inner, "field 'layoutSubsectionInner'", LinearLayout.class);
    target.layoutSubsection = Utils.findRequiredViewAsType(source, R.id.layout_subsection, "field 'layoutSubsection'", LinearLayout.class);
    target.layoutPlay = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'layoutPlay'", LinearLayout.class);
    // Bound as AnswerCardView, so the layout must use that class at this id.
    target.liveAnswerCard = Utils.findRequiredViewAsType(source, R.id.live_answer_card, "field 'liveAnswerCard'", AnswerCardView.class);
    target.layoutChatBox = Utils.findRequiredViewAsType(source, R.id.layout_chat_box, "field 'layoutChatBox'", RelativeLayout.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_video_close, "field 'imvVideoClose' and method 'onViewClicked'");
    target.imvVideoClose = Utils.castView(view, R.id.imv_video_close, "field 'imvVideoClose'", ImageView.class);
    boundImvVideoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutVideoBox = Utils.findRequiredViewAsType(source, R.id.layout_video_box, "field 'layoutVideoBox'", FrameLayout.class);
    // imvAdvert and imvAdvertClose both go to onViewClicked, so the advert image and its close
    // button share one handler.
    view = Utils.findRequiredView(source, R.id.imv_advert, "field 'imvAdvert' and method 'onViewClicked'");
    target.imvAdvert = Utils.castView(view, R.id.imv_advert, "field 'imvAdvert'", ImageView.class);
    boundImvAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_advert_close, "field 'imvAdvertClose' and method 'onViewClicked'");
    target.imvAdvertClose = Utils.castView(view, R.id.imv_advert_close, "field 'imvAdvertClose'", ImageView.class);
    boundImvAdvertCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain View like the other seat views, with no cast.
    target.viewAdvertSeat = Utils.findRequiredView(source, R.id.view_advert_seat, "field 'viewAdvertSeat'");
    target.layoutAdvert = Utils.findRequiredViewAsType(source, R.id.layout_advert, "field 'layoutAdvert'", LinearLayout.class);
    // Each edit view is cast to its own class, so the layout must use GsLiveEditView at
    // live_edit_view and HtLiveEditView at live_edit_view_ht.
    target.liveEditView = Utils.findRequiredViewAsType(source, R.id.live_edit_view, "field 'liveEditView'", GsLiveEditView.class);
    target.liveEditViewHt = Utils.findRequiredViewAsType(source, R.id.live_edit_view_ht, "field 'liveEditViewHt'", HtLiveEditView.class);
    // Bound as CustomRecycleView. No adapter or layout manager is set here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
    target.txtDownloadCount = Utils.findRequiredViewAsType(source, R.id.txt_download_count, "field 'txtDownloadCount'", TextView.class);
    // The download container is clickable as a whole, and its reference goes into
    // boundDownloadViewClick.
    view = Utils.findRequiredView(source, R.id.layout_download_view, "field 'layoutDownloadView' and method 'onViewClicked'");
    target.layoutDownloadView = Utils.castView(view, R.id.layout_download_view, "field 'layoutDownloadView'", LinearLayout.class);
    // Stored under a name outside the bound…View pattern; unbind clears it under the same name.
    boundDownloadViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtCachedSize = Utils.findRequiredViewAsType(source, R.id.txt_cached_size, "field 'txtCachedSize'", TextView.class);
    target.txtSurplusSize = Utils.findRequiredViewAsType(source, R.id.txt_surplus_size, "field 'txtSurplusSize'", TextView.class);
    target.layoutCachedSize = Utils.findRequiredViewAsType(source, R.id.layout_cached_size, "field 'layoutCachedSize'", LinearLayout.class);
    target.layoutDownloadInfo = Utils.findRequiredViewAsType(source, R.id.layout_download_info, "field 'layoutDownloadInfo'", LinearLayout.class);
    target.layoutDownload = Utils.findRequiredViewAsType(source, R.id.layout_download, "field 'layoutDownload'", RelativeLayout.class);
    target.txtAnim = Utils.findRequiredViewAsType(source, R.id.txt_anim, "field 'txtAnim'", TextView.class);
    target.txtModule = Utils.findRequiredViewAsType(source, R.id.txt_module, "field 'txtModule'", BoldTextView.class);
    // lineModule is kept as a plain View, like the seat views.
    target.lineModule = Utils.findRequiredView(source, R.id.line_module, "field 'lineModule'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The indicator above and this pager are only looked up; nothing here links them to each
    // other.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Bound for clicks only: the error text mentions just the method, and no activity field
    // receives this view, so the stored reference below is its only handle.
    view = Utils.findRequiredView(source, R.id.imv_close_download, "method 'onViewClicked'");
    boundImvCloseDownloadView = view;
    // The last listener wired. After this, all twenty-three clickable views route to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor. It nulls every activity field the constructor set, detaches every
   * listener it added, then lets the base class release its own part.
   */
  @Override
  public void unbind() {
    // Read into a local so the field can be cleared at once while the views stay reachable through
    // the local.
    BaseLiveActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of working on
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call hits the check above even if a step below
    // throws.
    this.target = null;

    // Nulling drops the activity's references to these views. Any activity code that reads them
    // after unbind sees null.
    target.layoutPpt = null;
    target.layoutVideoMask = null;
    target.loadingProgress = null;
    target.layoutLoading = null;
    target.txtPlayResult = null;
    target.imvPlayResult = null;
    target.llPlayResult = null;
    target.txtAdvert = null;
    target.imvAdvertTextClose = null;
    target.viewAdvertTextSeat = null;
    target.layoutAdvertText = null;
    target.txtVideoCacheTips = null;
    target.txtVideoCacheSwitch = null;
    target.viewVideoCacheSeat = null;
    target.layoutVideoCache = null;
    target.txtVideoPlayCurrent = null;
    target.txtVideoPlayNext = null;
    target.examButton = null;
    target.examButtonOnPlay = null;
    target.tvExamTip = null;
    target.layoutVideoPlayNext = null;
    target.txtPlayNetRetry = null;
    target.llPlayNetRetry = null;
    target.llPlayTeacherPause = null;
    target.imvPlay = null;
    target.txtProgressTime = null;
    target.seekBar = null;
    target.txtTotalTime = null;
    target.layoutPlayControlChild = null;
    target.imvFull = null;
    target.layoutPlayControl = null;
    target.imvBack = null;
    target.txtLiveTitle = null;
    target.imvFullPpt = null;
    target.txtPlaySpeed = null;
    target.imvDownload = null;
    target.imvMore = null;
    target.layoutTitle = null;
    target.skProgress = null;
    target.ivProgressIcon = null;
    target.tvCurrentProgressTouch = null;
    target.tvLiveTimeTouch = null;
    target.layoutFastBox = null;
    target.layoutSwitchDefinitionGrid = null;
    target.txtSwitchLine = null;
    target.layoutSwitchLineGrid = null;
    target.layoutSwitchLineCountGrid = null;
    target.layoutSwitchDefinition = null;
    // The field goes null here, but its listener stays attached until it is removed below through
    // boundLayoutSwitchLineDefinitionView.
    target.layoutSwitchLineDefinition = null;
    target.layoutSwitchLineDefinitionChild = null;
    target.progressBarChangeLight = null;
    target.layoutChangeLight = null;
    target.progressBarChangeVolume = null;
    target.layoutChangeVolume = null;
    target.imvBuy = null;
    target.tvCoupon = null;
    target.layoutBuy = null;
    target.imvPpt = null;
    target.imvLock = null;
    target.txtAuditionDif = null;
    target.layoutPptBox = null;
    target.layoutSubsectionInner = null;
    target.layoutSubsection = null;
    target.layoutPlay = null;
    target.liveAnswerCard = null;
    target.layoutChatBox = null;
    target.layoutVideo = null;
    target.imvVideoClose = null;
    target.layoutVideoBox = null;
    target.imvAdvert = null;
    target.imvAdvertClose = null;
    target.viewAdvertSeat = null;
    target.layoutAdvert = null;
    target.liveEditView = null;
    target.liveEditViewHt = null;
    target.recyclerView = null;
    target.txtDownloadCount = null;
    // As above: the listener on this container is removed later through boundDownloadViewClick,
    // not through this field.
    target.layoutDownloadView = null;
    target.txtCachedSize = null;
    target.txtSurplusSize = null;
    target.layoutCachedSize = null;
    target.layoutDownloadInfo = null;
    target.layoutDownload = null;
    target.txtAnim = null;
    target.txtModule = null;
    target.lineModule = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Listeners are removed through this object's own references, because the activity fields are
    // already null. Removing them also drops each anonymous listener's captured reference to the
    // activity.
    boundImvAdvertTextCloseView.setOnClickListener(null);
    boundImvAdvertTextCloseView = null;
    boundTxtVideoCacheSwitchView.setOnClickListener(null);
    boundTxtVideoCacheSwitchView = null;
    boundTxtVideoPlayCurrentView.setOnClickListener(null);
    boundTxtVideoPlayCurrentView = null;
    boundTxtVideoPlayNextView.setOnClickListener(null);
    boundTxtVideoPlayNextView = null;
    boundExamButtonView.setOnClickListener(null);
    boundExamButtonView = null;
    boundExamButtonOnPlayView.setOnClickListener(null);
    boundExamButtonOnPlayView = null;
    boundTxtPlayNetRetryView.setOnClickListener(null);
    boundTxtPlayNetRetryView = null;
    boundImvPlayView.setOnClickListener(null);
    boundImvPlayView = null;
    boundImvFullView.setOnClickListener(null);
    boundImvFullView = null;
    boundImvBackView.setOnClickListener(null);
    boundImvBackView = null;
    boundImvFullPptView.setOnClickListener(null);
    boundImvFullPptView = null;
    boundTxtPlaySpeedView.setOnClickListener(null);
    boundTxtPlaySpeedView = null;
    boundImvDownloadView.setOnClickListener(null);
    boundImvDownloadView = null;
    boundImvMoreView.setOnClickListener(null);
    boundImvMoreView = null;
    boundLayoutSwitchLineDefinitionView.setOnClickListener(null);
    boundLayoutSwitchLineDefinitionView = null;
    boundImvBuyView.setOnClickListener(null);
    boundImvBuyView = null;
    boundImvPptView.setOnClickListener(null);
    boundImvPptView = null;
    boundImvLockView.setOnClickListener(null);
    boundImvLockView = null;
    boundImvVideoCloseView.setOnClickListener(null);
    boundImvVideoCloseView = null;
    boundImvAdvertView.setOnClickListener(null);
    boundImvAdvertView = null;
    boundImvAdvertCloseView.setOnClickListener(null);
    boundImvAdvertCloseView = null;
    // boundDownloadViewClick holds the layout_download_view container and is detached like the
    // rest.
    boundDownloadViewClick.setOnClickListener(null);
    boundDownloadViewClick = null;
    // imv_close_download has no activity field, so this is the only place its listener is removed.
    boundImvCloseDownloadView.setOnClickListener(null);
    boundImvCloseDownloadView = null;

    // Base bindings are released last, the reverse of the constructor, where they were bound
    // first.
    super.unbind();
  }
}
