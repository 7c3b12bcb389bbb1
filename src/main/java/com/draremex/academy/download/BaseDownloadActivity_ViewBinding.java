/*
 * Binds the download screen's optional views to its fields after the base binding runs, and clears
 * them again on unbind. The one-argument constructor binds against the activity window's decor
 * view. The second constructor looks up each view by id in the given source view and casts it to
 * the field's type.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class BaseDownloadActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    private BaseDownloadActivity target;

    @UiThread
    public BaseDownloadActivity_ViewBinding(BaseDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseDownloadActivity_ViewBinding(BaseDownloadActivity target, View source) {
        super(target, source);

        this.target = target;

        // Optional lookups leave a field null when the layout lacks that view, matching the
        // @Nullable fields. Code that uses them, such as initViews, assumes they are present.
        target.titleBar = Utils.findOptionalViewAsType(source, R.id.title_bar, "field 'titleBar'", CacheTitleBar.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
        target.txtAllSelect = Utils.findOptionalViewAsType(source, R.id.txt_all_select, "field 'txtAllSelect'", TextView.class);
        target.txtDelete = Utils.findOptionalViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
        target.layoutEdit = Utils.findOptionalViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseDownloadActivity target = this.target;
        // A second unbind throws. target is cleared before the fields so that check trips on any
        // repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.txtAllSelect = null;
        target.txtDelete = null;
        target.layoutEdit = null;

        // Called last, so the base class's bindings are cleared only after this class's fields.
        super.unbind();
    }
}
