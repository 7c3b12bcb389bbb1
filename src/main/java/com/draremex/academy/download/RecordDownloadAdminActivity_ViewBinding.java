/*
 * Binds RecordDownloadAdminActivity's fields to the views in its layout with ButterKnife, and
 * wires the select-all and delete taps to tv_all_select and tv_delete. The constructor looks up
 * each required view and casts it to the field's type. It keeps the two clickable views so unbind
 * can remove their listeners. unbind nulls every field and listener, and it throws if called a
 * second time.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class RecordDownloadAdminActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private RecordDownloadAdminActivity target;

  private View view2131494772;

  private View view2131494796;

  @UiThread
  public RecordDownloadAdminActivity_ViewBinding(RecordDownloadAdminActivity target) {
    // With no source view given, the window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDownloadAdminActivity_ViewBinding(final RecordDownloadAdminActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CacheTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.txtCachedSize = Utils.findRequiredViewAsType(source, R.id.txt_cached_size, "field 'txtCachedSize'", TextView.class);
    target.txtSurplusSize = Utils.findRequiredViewAsType(source, R.id.txt_surplus_size, "field 'txtSurplusSize'", TextView.class);
    target.layoutCachedSize = Utils.findRequiredViewAsType(source, R.id.layout_cached_size, "field 'layoutCachedSize'", LinearLayout.class);
    // findRequiredView throws with the given description if the view is missing, so a layout
    // without it fails here instead of later.
    view = Utils.findRequiredView(source, R.id.txt_all_select, "field 'txtAllSelect' and method 'tv_all_select'");
    target.txtAllSelect = Utils.castView(view, R.id.txt_all_select, "field 'txtAllSelect'", TextView.class);
    // The view is kept so unbind can clear its listener.
    view2131494772 = view;
    // The debouncing listener drops a second tap that lands right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_all_select(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_delete, "field 'txtDelete' and method 'tv_delete'");
    target.txtDelete = Utils.castView(view, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    view2131494796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_delete(clickedView);
      }
    });
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    RecordDownloadAdminActivity target = this.target;
    // target is set to null below, so a second call to unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.txtCachedSize = null;
    target.txtSurplusSize = null;
    target.layoutCachedSize = null;
    target.txtAllSelect = null;
    target.txtDelete = null;
    target.layoutEdit = null;
    target.line = null;

    view2131494772.setOnClickListener(null);
    view2131494772 = null;
    view2131494796.setOnClickListener(null);
    view2131494796 = null;

    // The parent's bindings are cleared after this class's own.
    super.unbind();
  }
}
