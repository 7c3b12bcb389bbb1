/*
 * Shows a list of strings, one text row each, in a RecyclerView. A null list gives zero rows. The
 * first row alone gets a 20dp top margin.
 */
package com.draremex.academy.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.utils.DimentionUtils;

import java.util.List;

import com.draremex.academy.R;

public class GoodsServiceAdapter extends RecyclerView.Adapter {

    private List<String> list;

    public GoodsServiceAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the service cell layout; the holder binds its TextView at creation.
        View view = View.inflate(parent.getContext(), R.layout.layout_goods_service_cell, null);
        return new GoodsServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsServiceHolder goodsServiceHolder = (GoodsServiceHolder) holder;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                goodsServiceHolder.textView.getLayoutParams();
        // Holders are reused at other positions, so the margin is set on every bind. Without
        // resetting it to 0, a holder first used for row 0 would keep the 20dp gap elsewhere.
        layoutParams.topMargin = position == 0 ? DimentionUtils.convertDpToPx(20) : 0;
        goodsServiceHolder.textView.setLayoutParams(layoutParams);
        goodsServiceHolder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class GoodsServiceHolder extends RecyclerView.ViewHolder {

        @BindView(2131494341)
        TextView textView;

        GoodsServiceHolder(View itemView) {
            super(itemView);
            // Fills textView from itemView, so the holder can be bound right away.
            ButterKnife.bind(this, itemView);
        }
    }
}
