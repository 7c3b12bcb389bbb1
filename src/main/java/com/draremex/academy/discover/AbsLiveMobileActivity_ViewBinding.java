/*
 * Binds the activity's views into its fields when constructed, and wires the back icon's click to
 * onBackClick. The base binding runs first, so base fields are filled before this class's fields.
 * unbind reverses these steps in the opposite order: it clears this class's fields and the back
 * listener, then lets the base binding clear its own. Construction is marked for the UI thread,
 * and unbind may run only once per binding.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.discover.chat.ChatView;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.LoadingProgressView;

import master.flame.danmaku.ui.widget.DanmakuView;

import com.draremex.academy.R;

public class AbsLiveMobileActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private AbsLiveMobileActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View backView;

  @UiThread
  public AbsLiveMobileActivity_ViewBinding(AbsLiveMobileActivity target) {
    // Views are searched in the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsLiveMobileActivity_ViewBinding(final AbsLiveMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", CircleImageView.class);
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'anchorName'", TextView.class);
    target.attendanceNumber = Utils.findRequiredViewAsType(source, R.id.tv_attendance_number, "field 'attendanceNumber'", TextView.class);
    target.welcomeWord = Utils.findRequiredViewAsType(source, R.id.tv_welcome_word, "field 'welcomeWord'", TextView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.playback = Utils.findRequiredViewAsType(source, R.id.iv_play_back, "field 'playback'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.loading = Utils.findRequiredView(source, R.id.view_loading, "field 'loading'");
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'loadingProgressView'", LoadingProgressView.class);
    target.chatView = Utils.findRequiredViewAsType(source, R.id.chat_view, "field 'chatView'", ChatView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollLayout.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmakuView'", DanmakuView.class);
    target.ivPass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'ivPass'", ImageView.class);
    // Here the quoted text names the handler method, not a field, in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops repeated clicks that arrive before the earlier one is reset,
    // so onBackClick does not fire twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AbsLiveMobileActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.surfaceView = null;
    target.title = null;
    target.avatar = null;
    target.anchorName = null;
    target.attendanceNumber = null;
    target.welcomeWord = null;
    target.bottomBar = null;
    target.playback = null;
    target.tvProgress = null;
    target.seekBar = null;
    target.tvDuration = null;
    target.loading = null;
    target.tvLoading = null;
    target.loadingProgressView = null;
    target.chatView = null;
    target.scrollLayout = null;
    target.danmakuView = null;
    target.ivPass = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
