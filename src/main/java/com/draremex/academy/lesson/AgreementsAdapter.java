/*
 * Lists purchased goods with whether each one's agreement is signed, and lets the user start
 * signing from a row. setDatas sorts the given list in place, keeps it and refreshes the view.
 * onBindViewHolder then shows each item's name and a sign label, and a click on that label goes to
 * CommonLesson.toSign, which shows the AgreementDialog.
 */
package com.draremex.academy.lesson;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.utils.ListUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

class AgreementsAdapter extends RecyclerView.Adapter<AgreementsAdapter.ViewHolder> {
    Context mContext;
    /**
     * The adapter holds the caller's list itself, not a copy, so later changes to that list show
     * up on the next refresh.
     */
    List<GoodsVo> datas;

    public AgreementsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_agreements, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsVo goodsVo = datas.get(position);
        // A null entry leaves the recycled row showing whatever it last displayed.
        if (goodsVo != null) {
            String goodsName = goodsVo.getGoodsName();
            if (goodsName == null) {
                goodsName = "商品名称";
            }
            holder.tvGoodName.setText(goodsName);
            // The label counts as done when the agreement is signed or the item has no protocol
            // (id 0 or less). For example, an unsigned item with protocolId 3 gets the unselected
            // label.
            holder.tvSign.setSelected(goodsVo.isSignProtocol() || goodsVo.getProtocolId() <= 0);
            holder.tvSign.setText(holder.tvSign.isSelected() ? "已激活" : "去激活");
            holder.tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Checked again at click time with the same rule, so only an unsigned item
                    // with a positive protocol id opens the signing dialog; any other click does
                    // nothing.
                    if (!goodsVo.isSignProtocol() && goodsVo.getProtocolId() > 0) {
                        CommonLesson.toSign(mContext, goodsVo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list never set yields zero rows, so onBindViewHolder is not reached with a null list.
        return datas == null ? 0 : datas.size();
    }

    public List<GoodsVo> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsVo> dates) {
        // Sorting before storing also reorders the caller's list.
        sorts(dates);
        this.datas = dates;
        notifyDataSetChanged();
    }

    private void sorts(List<GoodsVo> goods) {
        if (!ListUtils.isEmpty(goods)) {
            // Puts unsigned items before signed ones, and within each group sorts by goods time in
            // descending order. For example, times "200" and "100" give -1, so "200" comes first.
            Collections.sort(goods, new Comparator<GoodsVo>() {
                @Override
                public int compare(GoodsVo lhs, GoodsVo rhs) {
                    try {
                        if (lhs.isSignProtocol() && !rhs.isSignProtocol())
                            return 1;
                        else if (!lhs.isSignProtocol() && rhs.isSignProtocol())
                            return -1;
                        else {
                            if (Long.parseLong(lhs.getGoodsGetTime()) > Long.parseLong(rhs.getGoodsGetTime()))
                                return -1;
                            else if (Long.parseLong(lhs.getGoodsGetTime()) < Long.parseLong(rhs.getGoodsGetTime()))
                                return 1;
                            else
                                return 0;
                        }
                    } catch (Exception e) {
                        // If a time is null or not a number, the exception is logged and the pair
                        // is treated as equal.
                        ExceptionLogger.log(e);
                    }
                    return 0;
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_sign)
        TextView tvSign;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
