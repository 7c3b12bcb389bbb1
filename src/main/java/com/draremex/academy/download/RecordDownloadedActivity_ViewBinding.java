/*
 * Binds RecordDownloadedActivity's views and wires the select-all and delete text views to
 * tv_all_select and tv_delete through debouncing click listeners. Those two views are kept so
 * unbind can detach their listeners. Afterwards the activity's fields are nulled and the base
 * binding is released. unbind works only once.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class RecordDownloadedActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    private RecordDownloadedActivity target;

    private View txtAllSelectView;
    private View txtDeleteView;

    @UiThread
    public RecordDownloadedActivity_ViewBinding(RecordDownloadedActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordDownloadedActivity_ViewBinding(final RecordDownloadedActivity target, View source) {
        super(target, source);

        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CacheTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
        // One lookup serves both the field and the click method, and its error message names both
        // when the id is missing.
        View view = Utils.findRequiredView(source, R.id.txt_all_select, "field 'txtAllSelect' and method 'tv_all_select'");
        target.txtAllSelect = Utils.castView(view, R.id.txt_all_select, "field 'txtAllSelect'", TextView.class);
        txtAllSelectView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tv_all_select(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_delete, "field 'txtDelete' and method 'tv_delete'");
        target.txtDelete = Utils.castView(view, R.id.txt_delete, "field 'txtDelete'", TextView.class);
        txtDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tv_delete(clicked);
            }
        });
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecordDownloadedActivity target = this.target;
        // A second unbind finds the target already cleared and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.txtAllSelect = null;
        target.txtDelete = null;
        target.layoutEdit = null;

        // Detaching the listeners drops their anonymous classes' hold on the activity before the
        // view references are released.
        txtAllSelectView.setOnClickListener(null);
        txtAllSelectView = null;
        txtDeleteView.setOnClickListener(null);
        txtDeleteView = null;

        super.unbind();
    }
}
