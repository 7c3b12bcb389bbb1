/*
 * Holds the views of one item_category_direction card, which both selection adapters use: the name
 * text, the circular image, the clickable frame, the shadow layout and the check mark. The
 * constructor binds them with ButterKnife, so every field is set once the holder exists.
 */
package com.draremex.academy.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.ShadowLayout;
import com.draremex.academy.R;

public class SelectVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.imv_category)
    CircleImageView imvCategory;

    @BindView(R.id.layout_category)
    FrameLayout layoutCategory;

    @BindView(R.id.layout_shadow)
    ShadowLayout layoutShadow;

    @BindView(R.id.imv_check)
    ImageView imvCheck;

    public SelectVideoHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this,itemView);
    }
}
