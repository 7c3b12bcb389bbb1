/*
 * Shows an order's goods as a vertical list that can collapse to its first two items, with a
 * toggle row beneath them. setDatas stores the list and refreshes the adapter. The inner adapter
 * reads the outer view's datas and isExpand fields directly to decide the row count, which
 * position holds the toggle row, and what each goods row shows. Clicking the toggle row flips
 * isExpand and redraws the whole list, and clicking a goods row opens that item's detail screen by
 * its goods id. Each row holder is bound with ButterKnife and remembers whether it was made for
 * the toggle row.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.OrderGoodsInfoVo;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.NumberUtils;

import java.util.List;

import com.draremex.academy.R;

public class MultipleGoodView extends RecyclerView {

    /**
     * Whether every item is shown; shared with the adapter, which reads it for counts and view
     * types and flips it on toggle clicks.
     */
    private boolean               isExpand;
    private MultipleGoodAdapter   adapter;
    /**
     * Set only through setDatas and may be null, which the adapter treats as an empty list.
     */
    private List<OrderGoodsInfoVo> datas;

    public MultipleGoodView(Context context) {
        super(context);
        init();
    }

    public MultipleGoodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultipleGoodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Turned off so this list does not take part in nested scrolling with an enclosing
        // scrolling parent.
        setNestedScrollingEnabled(false);
        adapter = new MultipleGoodAdapter();
        setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Rows are separated by the white_decoration drawable instead of the default divider.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.white_decoration));
        addItemDecoration(dividerItemDecoration);
        setAdapter(adapter);
    }

    public List<OrderGoodsInfoVo> getDatas() {
        return datas;
    }

    /**
     * Redraws every row; the adapter is set by init, which each constructor calls.
     */
    public void setDatas(List<OrderGoodsInfoVo> datas) {
        this.datas = datas;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Stores the flag only; the rows change on the next adapter refresh, for example from setDatas
     * or a toggle click.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * True only for more than two items: three items collapse to two rows plus the toggle row,
     * while two items are shown in full with no toggle.
     */
    public boolean canExpand() {
        if (datas != null && datas.size() > 2) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * An overload, not an override: the more specific parameter type makes init's call land here,
     * and it hands the adapter straight to RecyclerView.
     */
    private void setAdapter(com.draremex.academy.view.MultipleGoodView.MultipleGoodAdapter adapter) {
        super.setAdapter(adapter);
    }


    class MultipleGoodAdapter extends RecyclerView.Adapter<MultiGoodViewHolder> {

        /**
         * View type of the toggle row; it only has to differ from the 0 that the default
         * getItemViewType returns for goods rows.
         */
        private static final int EXPAND_BUTTON = 31231;

        private MultipleGoodAdapter() {}

        @Override
        public MultiGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == EXPAND_BUTTON) {
                // Inflated with no parent, so the layout root's own parameters are dropped and
                // RecyclerView parameters are set by hand: full width, and 30dp converted to
                // pixels for the toggle row.
                view = LayoutInflater.from(getContext()).inflate(R.layout.order_goods_expand_bt,
                        null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimentionUtils.convertDpToPx(30));
                layoutParams.setMargins(0, 0, 0, 0);
                view.setPadding(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.order_good_item,
                        null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
            }
            return new MultiGoodViewHolder(view, viewType == EXPAND_BUTTON);
        }

        @Override
        public void onBindViewHolder(MultiGoodViewHolder holder, int position) {
            // The listener is set again on every bind; a click flips isExpand, and the full
            // refresh recalculates the count and where the toggle row sits.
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
                // The selected state of the toggle image follows isExpand.
                holder.ivExpand.setSelected(isExpand);
            } else {
                // Goods rows always sit below datas.size() in both states, so this index lies
                // inside the list.
                final OrderGoodsInfoVo vo = datas.get(position);
                if (vo != null) {
                    final GoodsVo goodsVo = vo.getGoodsInfo();
                    if (goodsVo != null) {
                        holder.tvTitle.setText(goodsVo.getGoodsName());
                        ImageLoader.loadNoCrop(getContext(), goodsVo.getImgUrl(),
                                holder.ivCover, R.drawable.default_place_img,
                                R.drawable.default_goods_img);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivCover.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // Measuring with spec 0 (unspecified) gives the text block's natural
                        // height before layout, and that height becomes the cover height.
                        holder.llGood.measure(0, 0);
                        layoutParams.height = holder.llGood.getMeasuredHeight();
                        // Width keeps an 80:55 ratio with integer division: a measured height of
                        // 110 gives 160, and 100 gives 145.
                        layoutParams.width = layoutParams.height * 80 / 55;
                        holder.ivCover.setLayoutParams(layoutParams);

                        // The exam category line, with its label prefix, shows only when a
                        // category name exists; otherwise GONE removes its space.
                        if (!TextUtils.isEmpty(goodsVo.getCategoryName())) {
                            holder.tvCategory.setText("考试项目：" + goodsVo.getCategoryName());
                            holder.tvCategory.setVisibility(VISIBLE);
                        } else {
                            holder.tvCategory.setVisibility(GONE);
                        }

                        // Type 1 shows an end date and type 0 a length in days. Any other type
                        // clears the text.
                        if (goodsVo.getServiceLimitType() == 1) {
                            holder.tvOvertime.setText("课程有效期至" + DateUtil.formatDate(goodsVo.getServiceDateLimit()));
                        } else if (goodsVo.getServiceLimitType() == 0) {
                            holder.tvOvertime.setText("课程有效期" + DateUtil.formatYear(goodsVo.getServiceDayLimit()));
                        } else {
                            holder.tvOvertime.setText("");
                        }
                        // tvOringinPrice shows amountReal and tvRealPrice shows amount. When
                        // amount is not below amountReal, the original price is hidden but keeps
                        // its space: 199 against 199 hides it, and 99 against 199 shows it struck
                        // through.
                        holder.tvOringinPrice.setText("¥" + NumberUtils.removeDecimal(goodsVo.getAmountReal()));
                        holder.tvRealPrice.setText("¥" + NumberUtils.removeDecimal(goodsVo.getAmount()));
                        if (goodsVo.getAmount() >= goodsVo.getAmountReal()) {
                            holder.tvOringinPrice.setVisibility(INVISIBLE);
                        } else {
                            holder.tvOringinPrice.setVisibility(VISIBLE);
                        }
                        // strike through the original price
                        holder.tvOringinPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // After reporting the click to VdsAgent, this opens the detail screen for
                        // this row's goods id.
                        holder.rlBody.setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                CommonStart.toGoodsDetailActivity(getContext(), goodsVo.getGoodsId());
                            }
                        });
                    }
                }
            }
        }

        /**
         * Null data gives 0 rows. More than two items give three rows when collapsed (two goods
         * plus the toggle), or every item plus the toggle when expanded, so 5 items give 6.
         * Otherwise there is one row per item.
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
         * The toggle row is the last position when expanded (position 5 for 5 items) and position
         * 2 when collapsed. When the list cannot expand, the count never reaches that position, so
         * every row is a goods row.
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
     * Inner holder for both row kinds; isExpandBTType tells onBindViewHolder which views to fill,
     * since views from the other layout may be null.
     */
    class MultiGoodViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.iv_cover)
        ImageView      ivCover;
        @Nullable
        @BindView(R.id.tv_title)
        TextView       tvTitle;
        @Nullable
        @BindView(R.id.tv_category)
        TextView       tvCategory;
        @Nullable
        @BindView(R.id.tv_overtime)
        TextView       tvOvertime;
        @Nullable
        @BindView(R.id.tv_good_real_price)
        TextView       tvRealPrice;
        @Nullable
        @BindView(R.id.tv_good_origin_price)
        TextView       tvOringinPrice;
        @Nullable
        @BindView(R.id.rl_body)
        RelativeLayout rlBody;
        @Nullable
        @BindView(R.id.iv_expand)
        ImageView      ivExpand;
        @Nullable
        @BindView(R.id.ll_good)
        LinearLayout   llGood;
        @Nullable
        @BindView(R.id.rl_expand)
        RelativeLayout rlExpand;
        boolean isExpandBTType;

        MultiGoodViewHolder(View itemView, boolean isExpandBTType) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the matching binding class and leaves
            // any id missing from this layout as null.
            ButterKnife.bind(this, itemView);
            this.isExpandBTType = isExpandBTType;
        }
    }
}
