/*
 * Lists goods for sale on the discover page, with one row per goods name. The constructor merges
 * the raw Goods4SaleVo list into DiscoverGoods groups, and each group holds every item sharing a
 * name, sorted. setCouponVos later supplies coupons and redraws the rows. On bind, each
 * DiscoverGoodsView receives its group and the coupons, hides its divider on the last row and is
 * tagged for GrowingIO. A tap opens GoodsActivity with the whole group.
 */
package com.draremex.academy.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.discover.DiscoverGoods;
import com.draremex.academy.discover.DiscoverGoodsView;
import com.draremex.academy.discover.GoodsActivity;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class DiscoverGoodsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Grouped rows, fixed at construction. getItemCount and onBindViewHolder both index into this
     * list by position.
     */
    private List<DiscoverGoods> sails;
    /**
     * Stays null until setCouponVos runs. It is passed as is to every row's dataBind.
     */
    private List<CouponVo> couponVos;

    public DiscoverGoodsAdapter(List<Goods4SaleVo> sailList) {
        this.sails = merge(sailList);
    }

    /**
     * notifyDataSetChanged makes rows already on screen rebind with the new coupons.
     */
    public void setCouponVos(List<CouponVo> couponVos) {
        this.couponVos = couponVos;
        notifyDataSetChanged();
    }

    /**
     * 合并重复商品
     */
    private List<DiscoverGoods> merge(List<Goods4SaleVo> sailList) {
        // Every item's hasAdd flag is cleared first, because groupByName sets it. A flag left set
        // by an earlier merge of the same objects would make that item skipped below.
        List<DiscoverGoods> sails = new ArrayList<>();
        if (sailList == null || sailList.isEmpty()) return sails;
        for (Goods4SaleVo g : sailList) {
            if (g != null) {
                g.setHasAdd(false);
            }
        }

        // Each item not yet claimed starts a new group, in first-seen order. For example, names A,
        // B, A, C give three groups: A with 2 items, B with 1 and C with 1. Null items are never
        // grouped.
        for (Goods4SaleVo g : sailList) {
            if (g != null && !g.isHasAdd()) {
                List<Goods4SaleVo> list = groupByName(sailList, g);
                if (!ListUtils.isEmpty(list)) {
                    sails.add(new DiscoverGoods(list));
                }
            }
        }
        return sails;
    }

    /**
     * Scans the whole list for items whose name equals g's, treating two null names as equal. Each
     * match is marked as added so that merge skips it, and the matches are returned in
     * Goods4SaleVo's natural order. g matches itself, so the result holds at least one item.
     * Together with merge, this scan is quadratic in the list size.
     */
    private List<Goods4SaleVo> groupByName(List<Goods4SaleVo> sailList, Goods4SaleVo g) {
        List<Goods4SaleVo> list = new ArrayList<>();
        for (Goods4SaleVo sail : sailList) {
            if (sail != null && (sail.getGoodsName() == null ? g.getGoodsName() == null
                    : sail.getGoodsName().equals(g.getGoodsName()))) {
                list.add(sail);
                sail.setHasAdd(true);
            }
        }
        Collections.sort(list); // 分组后重新排序
        return list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new DiscoverGoodsView(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        if (h.itemView instanceof DiscoverGoodsView) {
            final DiscoverGoodsView v = (DiscoverGoodsView)h.itemView;
            // pos indexes the grouped list directly, so it must fall within getItemCount.
            final DiscoverGoods discoverGoods = sails.get(pos);

            List<Goods4SaleVo> saleVos = discoverGoods.getSaleVoList();
            v.dataBind(saleVos, couponVos);
            // Only the last group hides its divider. The else branch is needed because a recycled
            // view may still carry GONE from a position that was last before.
            if (pos == sails.size() - 1) {
                v.divider.setVisibility(View.GONE);
            } else {
                v.divider.setVisibility(View.VISIBLE);
            }

            // The analytics label uses the first item of the sorted group, combining its name and
            // goods id.
            if (saleVos != null && !saleVos.isEmpty()) {
                Goods4SaleVo sailVo = saleVos.get(0);
                if (sailVo != null) {
                    GrowingIO.setViewContent(v, "发现页点击商品-" + sailVo.getGoodsName() + "-" + sailVo.getGoodsId());
                }
            }

            // The captured final discoverGoods means a tap opens the group bound at this moment.
            // If the group is null or has no items, the click does nothing.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (discoverGoods == null) {
                        return;
                    }
                    List<Goods4SaleVo> saleVoList = discoverGoods.getSaleVoList();
                    if (ListUtils.isEmpty(saleVoList)) {
                        return;
                    }
                    Context context = view.getContext();
                    Intent intent = new Intent(context, GoodsActivity.class);
                    // The cast requires the list returned by getSaleVoList to be Serializable at
                    // runtime; otherwise a ClassCastException is thrown when the row is tapped.
                    intent.putExtra("GOODS_SALE_VO", (Serializable) saleVoList);

                    // From Lollipop on, a HomeActivity host shares the cover image with GoodsActivity
                    // under the transition name "img"; other hosts start it plainly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (context instanceof HomeActivity) {
                            HomeActivity hostActivity = (HomeActivity) context;
                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(hostActivity, new android.support.v4.util.Pair<View, String>(v.iv_course, "img"));
                            ActivityCompat.startActivity(context, intent, options.toBundle());
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per name group, not per item.
        return sails == null? 0 : sails.size();
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.SAIL;
    }

}
