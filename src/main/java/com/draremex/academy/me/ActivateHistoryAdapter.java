/*
 * Shows a list of activated study cards in a RecyclerView, with one row layout for cards still
 * valid and another for expired ones. The expired flag of each data item picks the view type. That
 * type then picks the layout and holder that onCreateViewHolder builds. onBindViewHolder fills
 * both holder kinds through manageCommonView, which writes the card name and a time message. Only
 * active rows get a button that opens the home screen. The list passed to the constructor is
 * shared and grown in place by addData.
 */
package com.draremex.academy.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.ActivateHistoryBean;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.TimeUtils;

import java.util.List;

import com.draremex.academy.R;

public class ActivateHistoryAdapter extends RecyclerView.Adapter{


    private Context mContext;
    private List<ActivateHistoryBean.DataBean> datalist;
    /**
     * The two view-type codes. They are compared in onCreateViewHolder, and any type other than 1
     * builds the expired layout.
     */
    private final int TYPE_ACTIVATE_ING = 1;
    private final int TYPE_ACTIVATE_PASSED = 2;


    public ActivateHistoryAdapter(Context mContext, List<ActivateHistoryBean.DataBean> datalist) {
        this.mContext = mContext;
        this.datalist = datalist;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or missing list falls back to the active type. Otherwise an expired item maps
        // to 2 and any other item maps to 1.
        if (!ListUtils.isEmpty(datalist)){
            boolean isExpired = datalist.get(position).isExpired();
            if (isExpired){
                return TYPE_ACTIVATE_PASSED;
            }
            return TYPE_ACTIVATE_ING;
        }
        return TYPE_ACTIVATE_ING;
    }

    public void addData(List<ActivateHistoryBean.DataBean> list) {
        // The new items are appended to the same list object given to the constructor, and then
        // the whole list is redrawn.
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ACTIVATE_ING){
            // The row is inflated with no parent, so it is not attached to the RecyclerView at
            // this point.
            View view = View.inflate(mContext, R.layout.item_activate_history, null);
            holder = new ActivateHistoryAdapter.ActivateHistoryHolder(view);
        }else{
            View view = View.inflate(mContext, R.layout.item_activate_history_passed, null);
            holder = new ActivateHistoryAdapter.ActivateHistoryHolderPassed(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivateHistoryBean.DataBean databean = datalist.get(position);
        if (holder instanceof ActivateHistoryHolder){
            final ActivateHistoryHolder activateHolder = (ActivateHistoryHolder) holder;
            // Holders are recycled, so both texts are cleared before new values are written. This
            // keeps an old row's text from showing if a later step fails.
            activateHolder.tvTimeTips.setText("");
            activateHolder.tvCardTitle.setText("");
            manageCommonView(activateHolder.tvCardTitle,activateHolder.tvTimeTips,databean);
            // A new listener is set on every bind, so a recycled holder never keeps a listener
            // from an earlier position. The click opens HomeActivity with the IS_FROM_ACTIVATE
            // extra set to true.
            activateHolder.tvGoStudy.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.putExtra("IS_FROM_ACTIVATE",true);
                    mContext.startActivity(intent);
                }
            });


        }else if (holder instanceof ActivateHistoryHolderPassed){
            ActivateHistoryHolderPassed passedHolder = (ActivateHistoryHolderPassed) holder;
            passedHolder.tvTimeTips.setText("");
            passedHolder.tvCardTitle.setText("");
            manageCommonView(passedHolder.tvCardTitle,passedHolder.tvTimeTips,databean);
        }
    }



    /**
     * Writes the card name, then one of three time messages. Expired cards show the end date.
     * Active cards show either the due-today text or the number of days left.
     */
    private void manageCommonView(TextView tvCardTitle,TextView tvTimeTips,ActivateHistoryBean.DataBean data) {
        tvCardTitle.setText(data.getGoodsName());
        boolean isExpired = data.isExpired();
        if (isExpired){
            try {
                // The end time is parsed from a string. Any failure, such as a non-numeric or
                // missing value, makes the catch below show the fixed expired text instead of a
                // date.
                long serviceEndTime = Long.parseLong(data.getServiceEndTime());
                tvTimeTips.setText("有效期至"+ TimeUtils.getChineseTimeShort(serviceEndTime));
            }catch (Exception e){
                tvTimeTips.setText("已过期");
            }
        }else{
            int remainingDays = data.getRemainingDays();
            // Zero remaining days gets its own due-today message. Any other count is put before
            // the shared suffix, so 3 gives text that starts with "3天后到期".
            if (remainingDays == 0){
                tvTimeTips.setText("今天到期，请尽快完成学习");
            }else{
                tvTimeTips.setText(data.getRemainingDays()+"天后到期，请尽快完成学习");
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind call runs against it.
        return  datalist == null ? 0 : datalist.size();
    }

    public class ActivateHistoryHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_card_title)
        TextView tvCardTitle;
        @BindView(R.id.tv_time_tips)
        TextView tvTimeTips;
        @BindView(R.id.tv_go_to_study)
        TextView tvGoStudy;

        ActivateHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class ActivateHistoryHolderPassed extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_card_title)
        TextView tvCardTitle;
        @BindView(R.id.tv_time_tips)
        TextView tvTimeTips;

        ActivateHistoryHolderPassed(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
