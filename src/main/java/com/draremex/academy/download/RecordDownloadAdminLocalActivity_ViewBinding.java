/*
 * Binds the views of RecordDownloadAdminLocalActivity to its fields after the base binding has
 * bound its own, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view. unbind works only once, because it clears the stored target and a second
 * call throws.
 */
package com.draremex.academy.download;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.CacheTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.draremex.academy.R;

public class RecordDownloadAdminLocalActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    private RecordDownloadAdminLocalActivity target;

    @UiThread
    public RecordDownloadAdminLocalActivity_ViewBinding(RecordDownloadAdminLocalActivity target) {
        // Uses the whole window as the search root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordDownloadAdminLocalActivity_ViewBinding(RecordDownloadAdminLocalActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the source layout, and the quoted
        // text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CacheTitleBar.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RecordDownloadAdminLocalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields makes any later unbind call fail at the
        // check above.
        this.target = null;

        target.titleBar = null;
        target.line = null;
        target.magicIndicator = null;
        target.viewPager = null;

        // Runs last so the base binding releases its own views only after this class has released
        // its fields.
        super.unbind();
    }
}
