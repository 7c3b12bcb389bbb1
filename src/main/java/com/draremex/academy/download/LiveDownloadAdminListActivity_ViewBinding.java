/*
 * Connects LiveDownloadAdminListActivity to its layout. The constructor looks up the cached-size
 * text, the free-size text and the size bar by id and stores them in the activity's fields. It
 * also attaches debouncing click listeners to the delete and select-all buttons that forward to
 * onViewClicked. unbind reverses all of this once, clearing the fields and listeners before
 * releasing the base binding; a second call throws IllegalStateException.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveDownloadAdminListActivity_ViewBinding extends BaseDownloadActivity_ViewBinding {
	private LiveDownloadAdminListActivity target;

	private View view2131494796;
	private View view2131494772;

	@UiThread
	public LiveDownloadAdminListActivity_ViewBinding(LiveDownloadAdminListActivity target) {
		// Uses the window's decor view as the search root, so the content view must already be set
		// when this constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LiveDownloadAdminListActivity_ViewBinding(final LiveDownloadAdminListActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredViewAsType fails when a view is absent or of another type, so the layout
		// must contain all three ids.
		target.txtCachedSize = Utils.findRequiredViewAsType(source, R.id.txt_cached_size, "field 'txtCachedSize'", TextView.class);
		target.txtSurplusSize = Utils.findRequiredViewAsType(source, R.id.txt_surplus_size, "field 'txtSurplusSize'", TextView.class);
		target.layoutCachedSize = Utils.findRequiredViewAsType(source, R.id.layout_cached_size, "field 'layoutCachedSize'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.txt_delete, "method 'onViewClicked'");
		view2131494796 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.txt_all_select, "method 'onViewClicked'");
		view2131494772 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		LiveDownloadAdminListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtCachedSize = null;
		target.txtSurplusSize = null;
		target.layoutCachedSize = null;

		view2131494796.setOnClickListener(null);
		view2131494796 = null;
		view2131494772.setOnClickListener(null);
		view2131494772 = null;

		super.unbind();
	}
}
