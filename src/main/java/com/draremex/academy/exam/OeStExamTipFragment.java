package com.draremex.academy.exam;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.R;

/**
 * The page before a paper section's questions (past papers and simulations): the section's title
 * and its description.
 */
public class OeStExamTipFragment extends Fragment {

    public static OeStExamTipFragment newInstance(String title, String description) {
        OeStExamTipFragment fragment = new OeStExamTipFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("DESCRIPTION", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(CommonExam.isNightMode ? R.color.whiteNight : R.color.white);
        int textColor = getResources().getColor(CommonExam.isNightMode ? R.color.text_title_color_night : R.color.text_title_color);

        TextView title = new TextView(getContext());
        title.setTextSize(18);
        title.setTextColor(textColor);
        title.setText(getArguments() == null ? null : getArguments().getString("TITLE"));
        root.addView(title);

        TextView description = new TextView(getContext());
        description.setTextColor(textColor);
        description.setPadding(0, padding / 2, 0, 0);
        description.setText(getArguments() == null ? null : getArguments().getString("DESCRIPTION"));
        root.addView(description);
        return root;
    }
}
