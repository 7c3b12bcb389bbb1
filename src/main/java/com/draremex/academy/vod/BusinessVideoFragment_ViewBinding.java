/*
 * Connects BusinessVideoFragment's fields and click methods to the views under a given root view.
 * The constructor looks up four views and assigns them straight to the fragment's fields, then
 * looks up 25 clickable views and gives each one a DebouncingOnClickListener that calls a single
 * fragment method. Each clickable view is also kept in a field of its own so that unbind can clear
 * its listener later. unbind may run once: it drops the target, nulls the fragment's four fields,
 * then removes every listener and reference.
 */
package com.draremex.academy.vod;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

/**
 * Binds the video fragment's views and click handlers (ButterKnife.bind in AbstractPlayerFragment
 * finds this class by name). Each clicked view is kept so that unbind can detach its listener.
 */
public class BusinessVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private BusinessVideoFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment holds no field for this view.
   */
  private View backView;

  /**
   * The two audio views call different handlers, onVideoToAudioClick and onVideoToAudio2Click.
   */
  private View llAudioLayoutView;

  private View audio2LayoutView;

  private View tvBackgroundView;

  private View speedView;

  private View downloadView;

  /**
   * The portrait and landscape "more" views call different handlers: this one onMoreClick,
   * moreLandView onDlnaSearchLandClick.
   */
  private View moreView;

  private View moreLandView;

  private View dlnaSearchView;

  /**
   * The layout_more_ocl view calls onLayoutMoreClick.
   */
  private View layoutMoreOclView;

  private View dlnaStopView;

  private View fullscreenView;

  private View tvReloadView;

  private View lineChangeView;

  private View replayView;

  private View analysisReplayView;

  private View analysisExamView;

  private View enterExamView;

  private View playNextView;

  /**
   * The landscape next button calls onFullScreenNextClick, not onPlayNextClick.
   */
  private View playNextLandView;

  private View definitionView;

  /**
   * The two definition choices call separate handlers, onHeightDefinition and onNormalDefinition.
   */
  private View heightDefinitionView;

  private View normalDefinitionView;

  private View buyView;

  private View cbAdvertCloseView;

  /**
   * Must run on the UI thread, as it changes view listeners.
   */
  @UiThread
  public BusinessVideoFragment_ViewBinding(final BusinessVideoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup before the reference is copied into its
    // own field.
    View view;
    // findRequiredViewAsType also checks the view's type; the quoted text names the field in the
    // error thrown when the id is missing or of another type.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.myplayer, "field 'mSurfaceView'", SurfaceView.class);
    target.mPlayerControlView = Utils.findRequiredViewAsType(source, R.id.player_control_view, "field 'mPlayerControlView'", PlayerControlView.class);
    // Bound as a plain View with no cast.
    target.mAdvert = Utils.findRequiredView(source, R.id.text_advert, "field 'mAdvert'");
    target.mAdvertDes = Utils.findRequiredViewAsType(source, R.id.text_advert_des, "field 'mAdvertDes'", TextView.class);
    // The quoted text names the handler method in the error thrown when this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run, so a rapid double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio_layout, "method 'onVideoToAudioClick'");
    llAudioLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoToAudioClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio2_layout, "method 'onVideoToAudio2Click'");
    audio2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoToAudio2Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_background, "method 'onPlaybackClick'");
    tvBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaybackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed, "method 'onSpeedClick'");
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onDownloadClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    // The more_land id is wired to onDlnaSearchLandClick.
    view = Utils.findRequiredView(source, R.id.more_land, "method 'onDlnaSearchLandClick'");
    moreLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDlnaSearchLandClick(v);
      }
    });
    // Casting controls: dlna_search starts a search and dlna_stop, below, calls onDlnaStopClick.
    view = Utils.findRequiredView(source, R.id.dlna_search, "method 'onDlnaSearchClick'");
    dlnaSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDlnaSearchClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more_ocl, "method 'onLayoutMoreClick'");
    layoutMoreOclView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutMoreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlna_stop, "method 'onDlnaStopClick'");
    dlnaStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDlnaStopClick(v);
      }
    });
    // Each remaining block follows the same pattern: look up the view, keep it in its field,
    // attach a debounced listener to one fragment method.
    view = Utils.findRequiredView(source, R.id.fullscreen, "method 'onFullScreenClick'");
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullScreenClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onReloadClick'");
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReloadClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_change, "method 'onPlayChangeLineClick'");
    lineChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayChangeLineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "method 'onReplayClick'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_replay, "method 'onAnalysisReplayClick'");
    analysisReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalysisReplayClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_exam, "method 'onAnalysisExamClick'");
    analysisExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalysisExamClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_exam, "method 'onExamClick'");
    enterExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExamClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_next, "method 'onPlayNextClick'");
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayNextClick(v);
      }
    });
    // The play_next_land id goes to onFullScreenNextClick.
    view = Utils.findRequiredView(source, R.id.play_next_land, "method 'onFullScreenNextClick'");
    playNextLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullScreenNextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.definition, "method 'onDefinitionClick'");
    definitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDefinitionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_definition, "method 'onHeightDefinition'");
    heightDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeightDefinition(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal_definition, "method 'onNormalDefinition'");
    normalDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNormalDefinition(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'onBuyClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
    // The advert's close control calls onTextAdvertCloseClick; the advert views themselves were
    // bound to fields above.
    view = Utils.findRequiredView(source, R.id.cb_advert_close, "method 'onTextAdvertCloseClick'");
    cbAdvertCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextAdvertCloseClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as required by CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessVideoFragment target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the binding counts as spent even if a later step fails.
    this.target = null;

    // Nulling the fragment's fields lets it drop references to the old view tree.
    target.mSurfaceView = null;
    target.mPlayerControlView = null;
    target.mAdvert = null;
    target.mAdvertDes = null;

    // Each listener is removed before its reference is dropped, so the view stops calling into the
    // fragment.
    backView.setOnClickListener(null);
    backView = null;
    llAudioLayoutView.setOnClickListener(null);
    llAudioLayoutView = null;
    audio2LayoutView.setOnClickListener(null);
    audio2LayoutView = null;
    tvBackgroundView.setOnClickListener(null);
    tvBackgroundView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    moreLandView.setOnClickListener(null);
    moreLandView = null;
    dlnaSearchView.setOnClickListener(null);
    dlnaSearchView = null;
    layoutMoreOclView.setOnClickListener(null);
    layoutMoreOclView = null;
    dlnaStopView.setOnClickListener(null);
    dlnaStopView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    lineChangeView.setOnClickListener(null);
    lineChangeView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    analysisReplayView.setOnClickListener(null);
    analysisReplayView = null;
    analysisExamView.setOnClickListener(null);
    analysisExamView = null;
    enterExamView.setOnClickListener(null);
    enterExamView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playNextLandView.setOnClickListener(null);
    playNextLandView = null;
    definitionView.setOnClickListener(null);
    definitionView = null;
    heightDefinitionView.setOnClickListener(null);
    heightDefinitionView = null;
    normalDefinitionView.setOnClickListener(null);
    normalDefinitionView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    // Last of the 25 clickable views; after this every field but target's type info is null.
    cbAdvertCloseView.setOnClickListener(null);
    cbAdvertCloseView = null;
  }
}
