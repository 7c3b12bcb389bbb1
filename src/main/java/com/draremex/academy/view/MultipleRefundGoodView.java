/*
 * Shows the goods of a refund as a vertical list that can collapse to its first two items, with a
 * toggle row beneath them. setDatas stores the list and refreshes the adapter. The inner adapter
 * reads the outer view's datas and isExpand fields to choose the row count, the toggle row's
 * position and each goods row's content. Goods rows use refund layouts and show the paid amount
 * and a service end date formatted from a timestamp, and a click on a row body is only reported to
 * VdsAgent. Holders look up their views with findViewById.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.RoadAndGoodsInfo;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.draremex.academy.R;

public class MultipleRefundGoodView extends RecyclerView {

    /**
     * Expanded state shared with the adapter; the toggle row flips it.
     */
    private boolean                             isExpand;
    private MultipleGoodAdapter                 adapter;
    /**
     * May be null, in which case the adapter shows no rows.
     */
    private List<RoadAndGoodsInfo.GoodsListBean> datas;

    public MultipleRefundGoodView(Context context) {
        super(context);
        init();
    }

    public MultipleRefundGoodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultipleRefundGoodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps this list out of nested scrolling with an enclosing scrolling parent.
        setNestedScrollingEnabled(false);
        adapter = new MultipleGoodAdapter();
        setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.white_decoration));
        addItemDecoration(dividerItemDecoration);
        setAdapter(adapter);
    }

    public List<RoadAndGoodsInfo.GoodsListBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the list and redraws every row; init has already created the adapter in each
     * constructor.
     */
    public void setDatas(List<RoadAndGoodsInfo.GoodsListBean> datas) {
        this.datas = datas;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only stores the flag; the rows follow it on the next refresh.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * More than two items are needed before collapsing hides anything; three items show two rows
     * and the toggle when collapsed.
     */
    public boolean canExpand() {
        if (datas != null && datas.size() > 2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * An overload picked by init's call because of its narrower parameter type; it passes the
     * adapter on to RecyclerView.
     */
    private void setAdapter(com.draremex.academy.view.MultipleRefundGoodView.MultipleGoodAdapter adapter) {
        super.setAdapter(adapter);
    }


    class MultipleGoodAdapter extends RecyclerView.Adapter<MultiGoodViewHolder> {

        /**
         * Toggle row type; it must differ from the default type 0 used by goods rows.
         */
        private static final int EXPAND_BUTTON = 31231;

        private MultipleGoodAdapter() {}

        @Override
        public MultiGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == EXPAND_BUTTON) {
                // Parentless inflation drops the layout root's parameters, so the toggle row is
                // given full width and a fixed 30dp height here.
                view = LayoutInflater.from(getContext()).inflate(R.layout.order_goods_refund_expand_bt,
                        null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimentionUtils.convertDpToPx(30));
                layoutParams.setMargins(0, 0, 0, 0);
                view.setPadding(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.order_good_refund_item,
                        null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
            }
            return new MultiGoodViewHolder(view, viewType == EXPAND_BUTTON);
        }

        @Override
        public void onBindViewHolder(final MultiGoodViewHolder holder, int position) {
            // Re-attached on each bind; a click flips isExpand and refreshes everything, which
            // moves the toggle row and changes the count.
            if (holder.isExpandBTType) {
                holder.rlExpand.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        isExpand = !isExpand;
                        adapter.notifyDataSetChanged();
                    }
                });
                // The toggle image's selected state follows isExpand.
                holder.ivExpand.setSelected(isExpand);
            } else {
                // Goods rows always come before the toggle row, so position indexes the list
                // directly.
                final RoadAndGoodsInfo.GoodsListBean listBean = datas.get(position);
                if (listBean != null) {
                    holder.tvTitle.setText(listBean.getGoodsName());
                    ImageLoader.loadNoCrop(getContext(), listBean.getGoodsImg(),
                            holder.ivCover,
                            R.drawable.default_place_img,
                            R.drawable.default_goods_img);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivCover.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // An unspecified measure gives the text block's natural height, which is then
                    // copied to the cover.
                    holder.llGood.measure(0, 0);
                    layoutParams.height = holder.llGood.getMeasuredHeight();
                    // The cover keeps an 80:55 width-to-height ratio with integer division: a
                    // height of 88 gives a width of 128.
                    layoutParams.width = layoutParams.height * 80 / 55;
                    holder.ivCover.setLayoutParams(layoutParams);

                    // The exam line with its label shows only for a non-empty exam name and is
                    // removed with GONE otherwise.
                    if (!TextUtils.isEmpty(listBean.getExam())) {
                        holder.tvCategory.setText("考试项目：" + listBean.getExam());
                        holder.tvCategory.setVisibility(VISIBLE);
                    } else {
                        holder.tvCategory.setVisibility(GONE);
                    }
                    // The service end time is turned into a string, and formatDate reads it as
                    // milliseconds after the epoch.
                    holder.tvOvertime.setText("课程有效期至" + formatDate(listBean.getServiceEndTime() + ""));
                    // tvOringinPrice shows amountReal and tvRealPrice shows amountPay. When the
                    // paid amount is not below amountReal, the original price is hidden but keeps
                    // its space; for example, 199 paid against 199 hides it.
                    holder.tvOringinPrice.setText("¥" + NumberUtils.removeDecimal(listBean.getAmountReal()));
                    holder.tvRealPrice.setText("¥" + NumberUtils.removeDecimal(listBean.getAmountPay()));
                    if (listBean.getAmountPay() >= listBean.getAmountReal()) {
                        holder.tvOringinPrice.setVisibility(INVISIBLE);
                    } else {
                        holder.tvOringinPrice.setVisibility(VISIBLE);
                    }
                    // strike through the original price
                    holder.tvOringinPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Only reports the click to VdsAgent; no screen is opened.
                    holder.rlBody.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                        }
                    });
                }
            }
        }

        /*将时间戳转换为时间*/
        public String formatDate(String date) {
            // Reads the string as epoch milliseconds and formats it as year-month-day in the
            // default time zone. A null or empty string gives an empty result, and a non-numeric
            // one makes parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(date)) {
                Long timestamp = Long.parseLong(date);
                Date date_ = new Date(timestamp);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                return sdf.format(date_);
            }
            return "";
        }

        public String formatYear(int year) {
            // Splits a day count into 365-day years and leftover days, dropping either part when
            // it is zero: 400 gives 1年35天, 365 gives 1年, and 0 gives an empty string.
            int years = year / 365;
            int d = year % 365;
            return (years > 0 ? years + "年" : "") + (d > 0 ? d + "天" : "");
        }


        /**
         * Null data gives no rows. Lists longer than two give three rows when collapsed, or every
         * item plus the toggle when expanded (4 items give 5), and shorter lists give one row per
         * item.
         */
        @Override
        public int getItemCount() {
            if (datas == null) {
                return 0;
            } else {
                if (canExpand()) {
                    if (isExpand) {
                        return datas.size() + 1;
                    } else {
                        return 3;
                    }
                } else {
                    return datas.size();
                }
            }
        }

        /**
         * The toggle row sits after the last item when expanded (position 4 for 4 items) and at
         * position 2 when collapsed. A list that cannot expand never reaches those positions.
         */
        @Override
        public int getItemViewType(int position) {
            if (isExpand) {
                if (position != datas.size())
                    return super.getItemViewType(position);
                else
                    return EXPAND_BUTTON;
            } else {
                if (position != 2)
                    return super.getItemViewType(position);
                else
                    return EXPAND_BUTTON;
            }
        }
    }


    /**
     * Holder for both row kinds; findViewById leaves null any view whose id the inflated layout
     * lacks, and isExpandBTType tells onBindViewHolder which set of views to use.
     */
    class MultiGoodViewHolder extends RecyclerView.ViewHolder {
        ImageView      ivCover;
        TextView       tvTitle;
        TextView       tvCategory;
        TextView       tvOvertime;
        TextView       tvRealPrice;
        TextView       tvOringinPrice;
        RelativeLayout rlBody;
        ImageView      ivExpand;
        LinearLayout   llGood;
        RelativeLayout rlExpand;
        boolean isExpandBTType;

        MultiGoodViewHolder(View itemView, boolean isExpandBTType) {
            super(itemView);
            this.isExpandBTType = isExpandBTType;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvOvertime = (TextView) itemView.findViewById(R.id.tv_overtime);
            tvRealPrice = (TextView) itemView.findViewById(R.id.tv_good_real_price);
            tvOringinPrice = (TextView) itemView.findViewById(R.id.tv_good_origin_price);
            rlBody = (RelativeLayout) itemView.findViewById(R.id.rl_body);
            ivExpand = (ImageView) itemView.findViewById(R.id.iv_expand);
            llGood = (LinearLayout) itemView.findViewById(R.id.ll_good);
            rlExpand = (RelativeLayout) itemView.findViewById(R.id.rl_expand);
        }
    }
}
