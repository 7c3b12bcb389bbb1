/*
 * Butter Knife binding for HomeActivity. The constructor finds each required view under the given
 * root and writes it into the activity's fields. For the five tab labels, the pay layout and the
 * close icon, it also installs a debounced listener that forwards the click to
 * target.onViewClicked. unbind nulls the activity fields, detaches those listeners, then lets the
 * base binding clear its own. The binding can be released once; a second unbind throws.
 */
package com.draremex.academy.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class HomeActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    /**
     * Non-null while the bindings are live; unbind clears it.
     */
    private HomeActivity target;

    /**
     * These clickable views are kept here, apart from the activity fields, so unbind can still
     * reach them after nulling those fields.
     */
    private View txtTabDiscoverView;
    private View txtTablessonView;
    private View txtTabLiveView;
    private View txtTabExamView;
    private View txtTabMeView;
    private View layoutPayView;
    private View imvCloseView;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        // The base binding binds its views first, against the same root.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.txt_tab_discover, "field 'txtTabDiscover' and method 'onViewClicked'");
        target.txtTabDiscover = Utils.castView(view, R.id.txt_tab_discover, "field 'txtTabDiscover'", TextView.class);
        txtTabDiscoverView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
        // re-enable runs, so a rapid double tap produces one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tab_lesson, "field 'txtTablesson' and method 'onViewClicked'");
        target.txtTablesson = Utils.castView(view, R.id.txt_tab_lesson, "field 'txtTablesson'", TextView.class);
        txtTablessonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tab_live, "field 'txtTabLive' and method 'onViewClicked'");
        target.txtTabLive = Utils.castView(view, R.id.txt_tab_live, "field 'txtTabLive'", TextView.class);
        txtTabLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tab_exam, "field 'txtTabExam' and method 'onViewClicked'");
        target.txtTabExam = Utils.castView(view, R.id.txt_tab_exam, "field 'txtTabExam'", TextView.class);
        txtTabExamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tab_me, "field 'txtTabMe' and method 'onViewClicked'");
        target.txtTabMe = Utils.castView(view, R.id.txt_tab_me, "field 'txtTabMe'", TextView.class);
        txtTabMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in a single call.
        target.txtRedDot = Utils.findRequiredViewAsType(source, R.id.txt_red_dot, "field 'txtRedDot'", TextView.class);
        target.llTabMe = Utils.findRequiredViewAsType(source, R.id.ll_tab_me, "field 'llTabMe'", LinearLayout.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
        // layoutPay is a plain View field, so no cast is needed.
        target.layoutPay = view;
        layoutPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutGoodName = Utils.findRequiredViewAsType(source, R.id.layout_good_name, "field 'layoutGoodName'", RelativeLayout.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imv_close, "field 'imvClose' and method 'onViewClicked'");
        target.imvClose = Utils.castView(view, R.id.imv_close, "field 'imvClose'", ImageView.class);
        imvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // target is nulled by the first unbind, so a repeated call fails here instead of clearing
        // a released binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTabDiscover = null;
        target.txtTablesson = null;
        target.txtTabLive = null;
        target.txtTabExam = null;
        target.txtTabMe = null;
        target.txtRedDot = null;
        target.llTabMe = null;
        target.llTab = null;
        target.layoutPay = null;
        target.layoutGoodName = null;
        target.txtName = null;
        target.imvClose = null;

        // The anonymous listeners capture target, so detaching them stops these views from keeping
        // the activity reachable.
        txtTabDiscoverView.setOnClickListener(null);
        txtTabDiscoverView = null;
        txtTablessonView.setOnClickListener(null);
        txtTablessonView = null;
        txtTabLiveView.setOnClickListener(null);
        txtTabLiveView = null;
        txtTabExamView.setOnClickListener(null);
        txtTabExamView = null;
        txtTabMeView.setOnClickListener(null);
        txtTabMeView = null;
        layoutPayView.setOnClickListener(null);
        layoutPayView = null;
        imvCloseView.setOnClickListener(null);
        imvCloseView = null;

        // The base binding is cleared last, after this subclass's fields.
        super.unbind();
    }
}
