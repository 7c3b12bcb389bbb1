/*
 * Shows a live character count for an EditText held elsewhere, as count over limit. setEditText
 * stores the limit, writes the tail text and attaches a watcher; after each edit the watcher
 * updates the count, marks it selected when over the limit and records that state for
 * isBeyondLimit.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.app.lx.R;


public class EditWatcherView extends LinearLayout {

    @BindView(R.id.sum_info)
    TextView sumInfo;
    /**
     * Holds 300 only until setEditText replaces it.
     */
    private int mCharMax = 300;
    private boolean beyondLimit;
    EditText mEditText;
    @BindView(R.id.sum_info_tail)
    TextView sumInfoTail;

    public EditWatcherView(Context context) {
        super(context);
        init();
    }

    public EditWatcherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditWatcherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_watcher_edit,this,true);
        ButterKnife.bind(this,view);
    }

    /**
     * Each call adds another watcher; watchers added earlier stay on their EditText and all read
     * the shared mCharMax.
     */
    public void setEditText(EditText et,int watcherMax){
        mEditText = et;
        mCharMax = watcherMax;
        sumInfoTail.setText("/"+watcherMax);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sumInfo.setText(String.valueOf(s.length()));
                // Reaching the limit still counts as within it: with limit 300 a length of 300
                // clears the flag, while 301 sets it and the selected state.
                if (s.length() <= mCharMax) {
                    beyondLimit = false;
                    sumInfo.setSelected(false);
                } else {
                    beyondLimit = true;
                    sumInfo.setSelected(true);
                }
            }
        });
    }

    /**
     * Reflects only the last edit the watcher saw, so it stays false until the text first changes,
     * even if the EditText already held too much text.
     */
    public boolean isBeyondLimit(){
        return beyondLimit;
    }


}
