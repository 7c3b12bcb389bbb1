/*
 * Holder base that binds a subclass's annotated view fields from the given view.
 */
package com.draremex.academy.view;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder {
    public BaseViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
