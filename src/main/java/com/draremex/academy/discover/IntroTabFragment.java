/*
 * Fills a scrollable vertical column with the goods description passed as the "extra_data"
 * argument.
 */
package com.draremex.academy.discover;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;

import java.util.List;

import com.draremex.academy.R;

/**
 * The 简介 tab of the goods detail: the goods description (text runs and images) from the argument
 * "extra_data", scrolling under the collapsing header.
 */
public class IntroTabFragment extends BaseAppFragment {

    private LinearLayout content;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Padding sits on the inner column, so it scrolls along with the content.
        NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DimentionUtils.convertDpToPx(15);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initDatas() {
        Bundle arguments = getArguments();
        // With no arguments the list is null and the tab stays empty; a present value must be a
        // List of TextImgVo.
        List<TextImgVo> descriptions = arguments == null ? null : (List<TextImgVo>) arguments.getSerializable("extra_data");
        // The description is drawn only when the list is non-empty and the host is a
        // BaseAppActivity; otherwise the column stays blank.
        if (ListUtils.isNotEmpty(descriptions) && getActivity() instanceof BaseAppActivity) {
            CommonAppUtils.setTextImgVo((BaseAppActivity) getActivity(), content, descriptions, 15,
                    getResources().getColor(R.color.text_body_color));
        }
    }
}
