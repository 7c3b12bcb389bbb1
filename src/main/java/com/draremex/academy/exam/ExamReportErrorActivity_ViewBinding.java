/*
 * Binds the report-error screen's description field, type radio group and edit watcher view from
 * the layout into the activity's fields. It also sends clicks on the bt_login view to the
 * activity's bt_login method. The parent binding runs first in the constructor and last in unbind,
 * and unbind may run only once.
 */
package com.draremex.academy.exam;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.EditWatcherView;

import com.draremex.academy.R;

public class ExamReportErrorActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  /**
   * Set to null by unbind, so null here means the bindings were already cleared.
   */
  private ExamReportErrorActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View btLoginView;

  @UiThread
  public ExamReportErrorActivity_ViewBinding(ExamReportErrorActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamReportErrorActivity_ViewBinding(final ExamReportErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.editWatcher = Utils.findRequiredViewAsType(source, R.id.edit_watcher, "field 'editWatcher'", EditWatcherView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'bt_login'");
    btLoginView = view;
    // Butterknife's debouncing listener drops clicks that come before its reset is posted, so a
    // quick double tap calls bt_login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_login(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamReportErrorActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_desc = null;
    target.rg_type = null;
    target.editWatcher = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;

    // The parent is unbound last, after this class's own views are released.
    super.unbind();
  }
}
