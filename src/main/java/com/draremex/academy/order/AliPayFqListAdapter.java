/*
 * Lists the installment plans of an AliPayFqInfoVo, one row per plan, and tracks which row is
 * checked. Each row shows its period count and, unless the seller pays the fee, the total
 * interest; the checked row gets white text and a selected container. Tapping a row moves the
 * check, reports the index through AliPayFqInterface and redraws all rows.
 */
package com.draremex.academy.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.AliPayFqInfoVo;
import com.draremex.academy.utils.ListUtils;

import java.text.DecimalFormat;
import java.util.List;

import com.draremex.academy.R;

public class AliPayFqListAdapter extends RecyclerView.Adapter<AliPayFqListAdapter.AddressViewHolder> {
    private List<AliPayFqInfoVo.AliPayFqInfo> datas;
    Context mContext;
    private AliPayFqInterface aliPayFqInterface;
    /**
     * Index into datas of the checked row; it is not range-checked, so a value outside the list
     * leaves no row checked.
     */
    private int mCheckPos = 0;

    private DecimalFormat df;

    private AliPayFqInfoVo mAliPayFqList;

    public AliPayFqListAdapter(Context context, int checkPos, AliPayFqInfoVo aliPayFqList, AliPayFqInterface aliPayFqInterface) {
        mContext = context;
        mCheckPos = checkPos;

        mAliPayFqList = aliPayFqList;

        // aliPayFqList must be non-null, since its plan list is read here.
        this.datas = mAliPayFqList.getAliCreditPayFeeVos();

        this.aliPayFqInterface = aliPayFqInterface;

        // Grouped thousands with two decimals, e.g. 1234.5 formats as "1,234.50" and 0 as "0.00"
        // in a locale with comma grouping.
        df = new DecimalFormat("#,##0.00");
    }

    public List<AliPayFqInfoVo.AliPayFqInfo> getDatas() {
        return datas;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_alipay_fq, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int i) {
        final AliPayFqInfoVo.AliPayFqInfo aliPayFqInfo = datas.get(i);

        // When the seller pays the fee the period label is marked zero-interest and the fee label
        // hidden; otherwise 3 periods with fee 12.5 show "分3期" and "(总利息￥12.50)".
        if (mAliPayFqList.isSellerPayFee()) {
            holder.tvPeriods.setText("分" + aliPayFqInfo.getPeriods() + "期(0利率)");
            holder.tvTotalFee.setVisibility(View.GONE);
        } else {
            holder.tvPeriods.setText("分" + String.valueOf(aliPayFqInfo.getPeriods()) + "期");
            holder.tvTotalFee.setText("(总利息￥" + df.format(aliPayFqInfo.getTotalFee()) + ")");
            holder.tvTotalFee.setVisibility(View.VISIBLE);
        }

        // Both branches set colour and selection so a recycled holder never keeps another row's
        // look.
        if (mCheckPos == i) {
            holder.tvPeriods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mContainerLayout.setSelected(true);
        } else {
            holder.tvPeriods.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
            holder.tvTotalFee.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
            holder.mContainerLayout.setSelected(false);
        }

        holder.mContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mCheckPos = i;
                if (aliPayFqInterface != null) {
                    aliPayFqInterface.getPeriod(mCheckPos);
                }
                // Rebinding every row is what clears the highlight on the previously checked one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(datas);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.totalFee)
        TextView tvTotalFee;
        @BindView(R.id.periods)
        TextView tvPeriods;
        @BindView(R.id.rl_alipay_fq)
        LinearLayout mContainerLayout;

        AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the newly checked index each time a row is tapped.
     */
    public interface AliPayFqInterface {
        void getPeriod(int position);
    }
}
