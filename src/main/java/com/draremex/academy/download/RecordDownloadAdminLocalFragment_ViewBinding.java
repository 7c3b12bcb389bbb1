/*
 * Binds the fragment's recycler view from the inflated source view after the base binding runs,
 * and nulls it on unbind. unbind works only once, and a second call throws.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;
import com.draremex.academy.view.custom.CustomRecycleView;

import com.draremex.academy.R;

public class RecordDownloadAdminLocalFragment_ViewBinding extends BaseAppFragment_ViewBinding {
    private RecordDownloadAdminLocalFragment target;

    @UiThread
    public RecordDownloadAdminLocalFragment_ViewBinding(RecordDownloadAdminLocalFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the inflated layout has no recycler_view, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CustomRecycleView.class);
    }

    @Override
    public void unbind() {
        RecordDownloadAdminLocalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Done before super.unbind, so the base binding releases its views only after this field
        // is cleared.
        target.recyclerView = null;

        super.unbind();
    }
}
