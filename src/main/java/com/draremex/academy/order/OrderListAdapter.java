/*
 * Shows a user's orders as an expandable list: each order is a parent row with its number and
 * status, and each purchased goods item is a child row. Binding reads the order's BaseOrderVo and
 * each OrderGoodsInfoVo to fill labels, prices, validity, a payment countdown button and optional
 * agreement and refund or retake buttons. Child rows also decide whether to show the order footer
 * and the expand arrow, based on the group's expanded state. Cancel, pay and open-detail taps go
 * to the OnOrderListener the host sets, while agreement, refund and retake taps start screens
 * directly; the status set through setStatus gates the agreement and refund or retake controls.
 */
package com.draremex.academy.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.OrderExpressSheetVo;
import com.draremex.academy.databean.OrderGoodsInfoVo;
import com.draremex.academy.databean.OrderGoodsVo;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.databean.OrderRefundInfo;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.lesson.CommonLesson;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.OrderProtocolViewRequest;
import com.draremex.academy.network.requests.RefundMoneyAndReasonRequest;
import com.draremex.academy.order.apply.OrderRefundAuditStatusActivity;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.NumberUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.expandablerecyclerview.ChildViewHolder;
import com.draremex.academy.view.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.draremex.academy.view.expandablerecyclerview.ParentViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

/**
 * isExpand, getMinExpandChild, getParentList and expandOrCollapse, used below, are inherited from
 * ExpandableRecyclerAdapter and its holder classes.
 */
public class OrderListAdapter extends ExpandableRecyclerAdapter<OrderGroup, OrderGoodsInfoVo, OrderListAdapter.GroupViewHolder, OrderListAdapter.ItemViewHolder> {
    /**
     * Context for loading the icon, reaching the clipboard, loading images, showing progress
     * dialogs and starting screens. When it is null, onBindChildViewHolder binds nothing.
     */
    private BaseAppActivity mActivity;
    private OnOrderListener onOrderListener;
    /**
     * Filter value from the host. Only -1 lets child rows show the agreement and refund or retake
     * controls. It stays 0 when setStatus is never called, and 0 hides those controls.
     */
    private int status;
    /**
     * Stores a flag per key that records whether a refund or retake result has been viewed yet.
     */
    private final SharedConfig sharedConfig = SharedConfig.getInstance();
    /**
     * Group-buy marker drawn to the left of a goods title. If the drawable cannot be loaded it
     * stays null, and the title then has no icon.
     */
    private Drawable mTeamIcon;
    /**
     * Refund details passed to the refund path screen when a button for refund status 1 is tapped.
     * It stays null until a refund details request succeeds.
     */
    private OrderRefundInfo refundInfo;

    OrderListAdapter(BaseAppActivity activity, List<OrderGroup> parentItemList) {
        super(parentItemList);
        mActivity = activity;
        mTeamIcon = ContextCompat.getDrawable(mActivity, R.drawable.ic_reduce_team);
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // icon would have zero size. Using the minimum width and height gives its natural size.
        if (mTeamIcon != null )mTeamIcon.setBounds(0,0,mTeamIcon.getMinimumWidth(),mTeamIcon.getMinimumHeight());

        // Any expand or collapse rebinds every row, not just the toggled group, because each
        // child's footer and arrow visibility depend on its group's expanded state.
        setExpandCollapseListener(new ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int position) {
                notifyDataSetChanged();
            }

            @Override
            public void onParentCollapsed(int position) {
                notifyDataSetChanged();
            }
        });
    }

    void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    public OnOrderListener getOnOrderListener() {
        return onOrderListener;
    }

    /**
     * Read only while binding, so rows already on screen keep their controls until they are
     * rebound.
     */
    void setStatus(int status) {
        this.status = status;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // Parent rows use order_list_group, and GroupViewHolder's constructor binds tvId and
        // tvStatus from it.
        View view = View.inflate(parentViewGroup.getContext(), R.layout.order_list_group, null);
        return new GroupViewHolder(view);
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = View.inflate(childViewGroup.getContext(), R.layout.order_list_item, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull GroupViewHolder parentViewHolder, int parentPosition, @NonNull OrderGroup parent) {
        // A group without a BaseOrderVo or order info returns before any view is set.
        BaseOrderVo baseOrderVo = parent.getBaseOrderVo();
        if (baseOrderVo == null) {
            return;
        }
        final OrderVo orderVo = baseOrderVo.getOrderInfo();
        if (orderVo == null) {
            return;
        }

        // 是否为组团购
        OrderVo orderInfo = baseOrderVo.getOrderInfo();
        // Marks the order as a group buy when the active-type list contains 1.
        // onBindChildViewHolder reads this flag through isOrderGroup to choose the title icon.
        // Without an ActiveOrderVo the flag keeps its previous value.
        if (orderInfo != null) {
            OrderVo.ActiveOrderVo activeOrderVo = orderInfo.getActiveOrderVo();
            if (activeOrderVo != null) {
                List<Integer> activeType = activeOrderVo.getActiveType();
                if (activeType != null && !activeType.isEmpty() && activeType.contains(1)) {
                    baseOrderVo.setOrderGroup(true);
                } else {
                    baseOrderVo.setOrderGroup(false);
                }
            }
        }

        parentViewHolder.tvId.setText(String.valueOf(orderVo.getOrderNo()));
        // Status codes map to labels: 0 awaiting payment, 1 paid (or shipped once an express sheet
        // code exists), 4 cancelled, 11 refunded, 12 retaken. Any other code clears the label, so
        // a reused row shows no stale text.
        switch (orderVo.getStatus()) {
            case 4:
                parentViewHolder.tvStatus.setText("已取消");
                break;
            case 0:
                parentViewHolder.tvStatus.setText("待付款");
                break;
            case 1:
                OrderExpressSheetVo expressSheetVo = baseOrderVo.getExpressSheetVo();
                // Example: status 1 with no express sheet, or with an empty sheet code, shows 已付款.
                // Any non-empty code shows 已发货.
                if (expressSheetVo == null || TextUtils.isEmpty(expressSheetVo.getSheetCode())) {
                    parentViewHolder.tvStatus.setText("已付款");
                } else {
                    parentViewHolder.tvStatus.setText("已发货");
                }
                break;
            case 12:
                parentViewHolder.tvStatus.setText("已重修");
                break;
            case 11:
                parentViewHolder.tvStatus.setText("已退费");
                break;
            default:
                parentViewHolder.tvStatus.setText("");
                break;
        }

        parentViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press copies the order number as plain text. The toast appears only when
                // the clipboard service was obtained.
                ClipboardManager myClipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("order", String.valueOf(orderVo.getOrderNo()));
                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                    ToastAlone.shortToast("订单编号已复制到剪贴板");
                }
                // Returning false leaves the long click unconsumed, so the view's other long-click
                // handling can still run.
                return false;
            }
        });
    }

    @Override
    public void onBindChildViewHolder(@NonNull ItemViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull OrderGoodsInfoVo child) {
        if (mActivity == null) {
            return;
        }
        // Holders are recycled, so every view this method sets only conditionally is reset first.
        // Otherwise text, visibility, the enabled state or a running countdown from an earlier
        // order would carry into this row.
        setNull(childViewHolder);//初始化必要数据

        // The group at parentPosition owns this child, and the size of its child list decides
        // where the footer goes.
        OrderGroup orderGroup = getParentList().get(parentPosition);
        List<OrderGoodsInfoVo> items = orderGroup.getChildList();  //订单下多件商品集合
        // Number of children shown while a group is collapsed.
        int showBottomIndex = getMinExpandChild();
        if (items != null) {
            // The footer goes on the last child. When there are more children than the collapsed
            // count, the arrow shares the footer's visibility, and while the group is collapsed
            // both move to the last visible child. Example: with a collapsed count of 2 and 5
            // items, a collapsed group shows them on child 1 and an expanded group on child 4.
            // With 2 items or fewer, the arrow stays hidden from setNull.
            boolean showBottom = items.size() - 1 == childPosition;  // 展示bottom
            if (items.size() > showBottomIndex) {  // 展示展开收起标
                boolean isExpand = isExpand(orderGroup);
                // The selected state gives the arrow its expanded or collapsed look.
                childViewHolder.ivExpand.setSelected(isExpand);
                if (!isExpand) {  // 收起
                    showBottom = showBottomIndex - 1 == childPosition;  // 展开收起标出现后，bottom的显示重新计算
                }
                childViewHolder.ivExpand.setVisibility(showBottom ? View.VISIBLE : View.GONE);
            }
            childViewHolder.bottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        }

        final BaseOrderVo baseOrderVo = orderGroup.getBaseOrderVo();
        OrderRefundApplyVo orderRefundApplyVo = child.getRefundApply();
        GoodsVo goodsVo = child.getGoodsInfo();
        final OrderVo orderVo = baseOrderVo != null ? baseOrderVo.getOrderInfo() : null;
        OrderGoodsVo orderGoodsVo = child.getOrderGoods();
        if (baseOrderVo != null) {
            // Goods fields are filled only when goodsVo exists. Otherwise the values reset by
            // setNull remain.
            if (goodsVo != null) {  // goodsVo不为空时
                childViewHolder.tvTitle.setText(goodsVo.getGoodsName());
                if (baseOrderVo.isOrderGroup()) {  // 是否为组团购
                    childViewHolder.tvTitle.setCompoundDrawables(mTeamIcon, null, null, null);
                } else {
                    childViewHolder.tvTitle.setCompoundDrawables(null, null, null, null);
                }
                ImageLoader.load(mActivity, goodsVo.getImgUrl(), childViewHolder.ivCover,
                        R.drawable.default_place_img, R.drawable.default_goods_img);
                // Example: an amount of 99 below an amountReal of 199 adds a struck-through
                // original price. Equal prices leave that field empty from setNull.
                float amount = goodsVo.getAmount();  // 价格
                childViewHolder.tvPrice.setText("¥" + NumberUtils.removeDecimal(amount));
                float amountReal = goodsVo.getAmountReal();  // 原价格
                if (amount < amountReal) {
                    childViewHolder.tvOriginalPrice.setText(StringUtils.getStrikethroughString("¥" + NumberUtils.removeDecimal(amountReal)));
                }
                String categoryName = goodsVo.getCategoryName();  // 科目，考试项目
                if (!TextUtils.isEmpty(categoryName)) {
                    childViewHolder.tvCategory.setText("考试项目:  " + categoryName);
                }
                // Validity text appears only when the order-goods record exists. Type 1 shows an
                // end date from getServiceDateLimit, type 0 shows a duration from
                // getServiceDayLimit, and any other type shows an empty line.
                int serviceLimitType = goodsVo.getServiceLimitType();
                if (orderGoodsVo != null) {
                    childViewHolder.tvOvertime.setVisibility(View.VISIBLE);
                    if (serviceLimitType == 1) {  // 有效期为时间
                        childViewHolder.tvOvertime.setText("课程有效期至" + DateUtil.formatDate(goodsVo.getServiceDateLimit()));
                    } else if (serviceLimitType == 0) {  // 有效期为天数
                        childViewHolder.tvOvertime.setText("课程有效期" + DateUtil.formatYear(goodsVo.getServiceDayLimit()));
                    } else {
                        childViewHolder.tvOvertime.setText("");
                    }
                }
            }

            // The count covers every goods item of the order, so all child rows of one order show
            // the same total.
            List<OrderGoodsInfoVo> orderGoodsInfoVos = baseOrderVo.getOrderGoodsInfo();
            if (orderGoodsInfoVos != null) {
                childViewHolder.tvGoodsNum.setText("共" + orderGoodsInfoVos.size() + "件商品");
            }

            if (orderVo != null) {
                // The order total is the order's net paid amount, not the sum of the goods prices
                // shown above.
                childViewHolder.tvOrderSum.setText("¥" + NumberUtils.removeDecimal(orderVo.getNetPayMoney()));
                // Pending orders (0) get payment handling. Cancelled orders (4) show buy-again,
                // and paid, refunded or retaken orders (1, 11, 12) show order-again, all
                // non-solid. Any other code keeps the reset button.
                switch (orderVo.getStatus()) {
                    case 0:  // 待付款
                        childViewHolder.llOption.setVisibility(View.VISIBLE);

                        // Falls back to 0 when the child-order payment count cannot be parsed, and
                        // 0 takes the normal payment path.
                        int childNum = 0;  // 防空
                        try {
                            childNum = Integer.valueOf(orderVo.getChildOrderPayNum());
                        } catch(Exception ignore) {}

                        // Payment counts as merged only with at least one child payment and pay
                        // type 4. Only then is the cancel link hidden and the button offers the
                        // balance payment. Example: a count of 2 with pay type 4 is merged; a
                        // count of 2 with pay type 1, or a count of 0, is not.
                        if (childNum <= 0 || orderVo.getPayType() != 4) {  // 非合并付款逻辑
                            childViewHolder.tvCancel.setVisibility(View.VISIBLE);

                            // A deadline of 0 means there is no time limit, so the button simply
                            // offers immediate payment.
                            if (orderVo.getDeadline() != 0) {  // 有付款期限
                                // The cutoff is the creation time plus the deadline. Example: an
                                // order created at 1,000,000 with a deadline of 900,000 has a
                                // cutoff of 1,900,000, which is compared with getServerTime.
                                long cancelTime = orderVo.getCreateTimeLong() + orderVo.getDeadlineLong();  // 订单截止时间
                                if (cancelTime > getServerTime(mActivity)) {  // 对比服务器时间和订单截止时间
                                    // Before the cutoff, the order is stored as the button's tag
                                    // and the countdown runs to the cutoff. setNull clears both
                                    // when the holder is reused.
                                    childViewHolder.obligationView.setTag(orderVo);
                                    childViewHolder.obligationView.setTimeLimit(cancelTime);
                                } else {
                                    // Past the cutoff the row shows a toast and a disabled
                                    // cancelled button, although the status code is still 0.
                                    ToastAlone.shortToast("您" + orderVo.getOrderNo() + "的订单已超时取消，请前往“已取消”查看订单");
                                    childViewHolder.obligationView.setEnabled(false);
                                    childViewHolder.obligationView.setText("已取消");
                                    childViewHolder.obligationView.setSolid(false);
                                }
                            } else {
                                childViewHolder.obligationView.setText("立即付款");
                                childViewHolder.obligationView.setSolid(true);
                            }
                        } else {  // 是合并付款
                            childViewHolder.tvCancel.setVisibility(View.GONE);
                            childViewHolder.obligationView.setText("支付尾款");  // 合并尾款支付
                            childViewHolder.obligationView.setSolid(true);
                        }
                        // 需在pc端支付
                        if (orderVo.isNeedPayOnPc()) {
                            // This check runs after the branches above, so the button is disabled
                            // whichever label they chose. setNull re-enables it on the next bind.
                            childViewHolder.obligationView.setEnabled(false);  // 禁用支付
                        }
                        break;
                    case 4:
                        childViewHolder.obligationView.setText("再次购买");
                        childViewHolder.obligationView.setSolid(false);
                        break;
                    case 1:
                        childViewHolder.obligationView.setText("再来一单");
                        childViewHolder.obligationView.setSolid(false);
                        break;
                    case 12:  // 重修再来一单
                    case 11:  // 退费再来一单
                        childViewHolder.obligationView.setText("再来一单");
                        childViewHolder.obligationView.setSolid(false);
                        break;
                }
            }

        }

        // 取消订单
         childViewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
             @Override
             @Instrumented
             public void onClick(View v) {
                 // Reports the tap to VdsAgent, then hands the whole BaseOrderVo, which may be
                 // null, to the listener. With no listener set, the tap does nothing. All three
                 // listeners are set again on every bind, so a reused row never acts on an earlier
                 // order.
                 VdsAgent.onClick(this, v);
                 if (onOrderListener != null) onOrderListener.onCancel(baseOrderVo);
             }
         });

        // 付款
        childViewHolder.obligationView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onOrderListener != null) onOrderListener.onPay(baseOrderVo);
            }
        });

        // 进入订单详情
        childViewHolder.rlGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onOrderListener != null) onOrderListener.onEnter(baseOrderVo);
            }
        });

        // 订单状态 start
        if (goodsVo != null && orderVo != null) {
            // Copies the order id onto the goods object, so any later code that receives goodsVo
            // has its order.
            goodsVo.setOrderId(baseOrderVo.getOrderInfo().getOrderId());
        }
        // Agreement and refund or retake controls appear only under the -1 filter, only for goods
        // with an order-goods record, and only in orders that are neither pending (0) nor
        // cancelled (4).
        if (goodsVo != null && status == -1 && orderGoodsVo != null && orderVo != null && orderVo.getStatus() != 0 && orderVo.getStatus() != 4) {  // 一个 child，一个 goods
            // Must run before showApplyView. When the goods have no agreement it hides the shared
            // container rlRefundState, and a visible apply button turns that container back on.
            protocolView(mActivity, childViewHolder, goodsVo, orderGoodsVo);  // 协议按钮的显示隐藏

            if (orderRefundApplyVo != null && orderVo != null) {  // 有申请信息时展示申请按钮
                // The refund-apply record decides whether the button shows, its kind (0 refund, 1
                // retake), its flag and whether the red dot appears.
                boolean isShow = orderRefundApplyVo.isRefundApplyButtonIsShow();
                int applyType = orderRefundApplyVo.getRefundApplyType();
                int applyButtonFlag = orderRefundApplyVo.getRefundApplyButtonFlag();
                boolean isShowNew = orderRefundApplyVo.isRefundApplyButtonIsShowSpot();

                showApplyView(mActivity, child, childViewHolder, isShow, applyType, applyButtonFlag, isShowNew, orderGoodsVo, orderVo, goodsVo, orderRefundApplyVo);
            } else {  // 无申请信息时隐藏
                // Hides only the apply views. rlRefundState keeps the visibility protocolView gave
                // it.
                showApplyView(childViewHolder, View.GONE);
            }
        } else {
            // Otherwise the agreement button and the overall container rlRefundState are hidden.
            showProtocolView(childViewHolder, View.GONE, null, null);
        }
    }

    /**
     * Prefers the server time held by OrderListActivity. If the context is another activity, or
     * that time is 0 or less, the device clock is used.
     */
    private long getServerTime(Context context) {
        long time = 0L;
        if (context != null && context instanceof OrderListActivity) {
            time = ((OrderListActivity) context).getServerTime();
            if (time > 0L) return time;
        }
        time = System.currentTimeMillis();
        return time;
    }

    /**
     * True when the goods have an agreement (a positive protocol id) that is not yet signed. Null
     * goods give false.
     */
    private boolean hasAgreementNotSign(GoodsVo goodsVo) {
        return goodsVo != null && !goodsVo.isSignProtocol() && goodsVo.getProtocolId() > 0;
    }

    /**
     * A positive protocol id means the goods have an agreement. An id of 0 or below, or null
     * goods, means none.
     */
    private boolean hasAgreement(GoodsVo goodsVo) {
        return goodsVo != null && goodsVo.getProtocolId() > 0;
    }

    /**
     * Resets the views that onBindChildViewHolder sets only on some paths. Click listeners are not
     * reset here, because every bind sets them again.
     */
    private void setNull(@NonNull ItemViewHolder childViewHolder) {
        childViewHolder.ivExpand.setVisibility(View.GONE);
        childViewHolder.bottom.setVisibility(View.GONE);

        childViewHolder.tvTitle.setText("");
        childViewHolder.tvPrice.setText("");
        childViewHolder.tvOriginalPrice.setText("");
        childViewHolder.tvGoodsNum.setText("");
        childViewHolder.tvOvertime.setVisibility(View.GONE);
        childViewHolder.tvCategory.setText("");

        childViewHolder.obligationView.setTag(null);  // 置空，取消倒计时所需的tag
        // Stops a countdown left over from an earlier order, after its tag has been cleared.
        childViewHolder.obligationView.forceStop();  // 取消倒计时
        childViewHolder.obligationView.setEnabled(true);  // 重置可点性

        childViewHolder.tvOrderSum.setText("");
        childViewHolder.tvCancel.setVisibility(View.GONE);
        childViewHolder.llOption.setVisibility(View.GONE);
    }

    //  获取退费详情
    private void requestRefundMoneyAndReson(final String orderNo, final int orderId, final long goodsId, final String goodsName,
                                            final int onlinePayType, final String onlinePayTypeString, final int payType) {
        mActivity.showProgressDialog();
        RequestExcutor.execute(mActivity,
                new RefundMoneyAndReasonRequest(SharedSession.getInstance().getUid(), goodsId),
                new HxJsonCallBack<OrderRefundInfo>(mActivity) {
                    @Override
                    public void onFail(Throwable e) {
                        mActivity.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<OrderRefundInfo> response) {
                        if (mActivity.isFinish()) return;
                        mActivity.closeProgressDialog();
                        refundInfo = response.data;
                        CommonStart.toOrderRefundPathActivity(mActivity, true, orderNo, orderId, goodsId, goodsName, onlinePayType, onlinePayTypeString, refundInfo, payType);
                    }
                });
    }

    /**
     * Shows or hides the agreement button together with the shared container rlRefundState. A null
     * text or listener keeps whatever was set before, which is why hiding calls pass null. The
     * button is always marked selected.
     */
    private void showProtocolView(@NonNull ItemViewHolder childViewHolder, int visible, String text, View.OnClickListener listener) {
        childViewHolder.rlRefundState.setVisibility(visible);  // 容器
        childViewHolder.layoutStateProtocol.setVisibility(visible);  // 协议容器
        childViewHolder.tvStateProtocol.setVisibility(visible);  // 协议位置
        childViewHolder.tvStateProtocol.setSelected(true);  // 默认选中
        if (text != null) childViewHolder.tvStateProtocol.setText(text);
        if (listener != null) childViewHolder.tvStateProtocol.setOnClickListener(listener);
    }

    /**
     * Shows or hides the apply button, its container and its red dot without touching
     * rlRefundState.
     */
    private void showApplyView(@NonNull ItemViewHolder childViewHolder, int visible) {
        childViewHolder.layoutStateApply.setVisibility(visible);  // 申请容器
        childViewHolder.tvStateApply.setVisibility(visible);  // 申请位置
        childViewHolder.tvRedDotApply.setVisibility(visible);  // 小红点位置
    }

    /**
     * Sets the label, selected state and tap action of the apply button. Refund (type 0): flag 6
     * shows the result label; otherwise refund status 0 means under review, 1 fill in refund
     * details, 2 result and 99 apply, and any other status keeps the apply label unselected.
     * Retake (type 1): flags 1, 2, 7 and 8 show apply unselected, 3 shows apply selected, 4
     * progress, and 5 and 6 result. Other apply types set no label.
     */
    private void showApplyView(BaseAppActivity activity, OrderGoodsInfoVo Vo, @NonNull ItemViewHolder childViewHolder, boolean isShow, int applyType,
                               int applyButtonFlag, boolean isShowRedSpot, OrderGoodsVo orderGoodsVo, OrderVo orderVo, GoodsVo goodsVo, OrderRefundApplyVo orderRefundApplyVo) {
        if (!isShow) {
            showApplyView(childViewHolder, View.GONE);
        } else {
            // The container must be made visible here as well, because protocolView hides it when
            // the goods have no agreement.
            childViewHolder.rlRefundState.setVisibility(View.VISIBLE);
            childViewHolder.layoutStateApply.setVisibility(View.VISIBLE);  // 申请容器
            childViewHolder.tvStateApply.setVisibility(View.VISIBLE);  // 申请位置
            // The red dot follows isShowRedSpot, independently of the button itself.
            childViewHolder.tvRedDotApply.setVisibility(isShowRedSpot ? View.VISIBLE : View.GONE);  // 小红点位置

            boolean checked = false;

            if (applyType == 0) {  //退费

                childViewHolder.tvStateApply.setText("退费申请");
                if (applyButtonFlag == 6) {  // 显示是一样的点击折分开
                    checked = true;
                    childViewHolder.tvStateApply.setText("退费结果");
                } else {
                    switch (Vo.getRefundStatus()) {
                        case 0:  // 提交申请
                            checked = true;
                            childViewHolder.tvStateApply.setText("退费审核中");
                            break;
                        case 1:  // 返回去填写申请
                            checked = true;
                            childViewHolder.tvStateApply.setText("填退费信息");
                            break;
                        case 2:  // 看详情
                            checked = true;
                            childViewHolder.tvStateApply.setText("退费结果");
                            break;
                        case 99:  // 开放申请
                            checked = true;
                            childViewHolder.tvStateApply.setText("退费申请");
                            break;
                    }
                }
            } else if (applyType == 1) {  //重修

                childViewHolder.tvStateApply.setText("申请重修");
                switch (applyButtonFlag) {
                    case 1:
                    case 2:
                    case 7:
                    case 8:
                        checked = false;
                        break;
                    case 3:
                        checked = true;
                        break;
                    case 4:  // 申请重修进度
                        checked = true;
                        childViewHolder.tvStateApply.setText("重修进度");
                        break;
                    case 5:  // 申请重修结果
                    case 6:
                        checked = true;
                        childViewHolder.tvStateApply.setText("重修结果");
                        break;
                }
            }

            childViewHolder.tvStateApply.setSelected(checked);
            // targetOnClickListener returns null for combinations it does not handle, which leaves
            // the button without a tap action.
            childViewHolder.tvStateApply.setOnClickListener(targetOnClickListener(activity, Vo, applyType, applyButtonFlag, orderGoodsVo, orderVo, goodsVo, orderRefundApplyVo));
        }
    }

    /**
     * An unsigned agreement shows 激活协议 and opens signing. A signed one shows 查看协议 and opens the
     * preview. With no agreement, the button and the container are hidden.
     */
    private void protocolView(BaseAppActivity mActivity, @NonNull ItemViewHolder childViewHolder, GoodsVo goodsVo, OrderGoodsVo orderGoodsVo) {
        if (!hasAgreement(goodsVo)) {  // false 时 hide, true 时 show
            showProtocolView(childViewHolder, View.GONE, null, null);
        } else {
            if (hasAgreementNotSign(goodsVo)) {
                showProtocolView(childViewHolder, View.VISIBLE, "激活协议", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        CommonLesson.toSign(mActivity, goodsVo);
                    }
                });
            } else {  // 已签署
                showProtocolView(childViewHolder, View.VISIBLE, "查看协议", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        CommonStart.toAgreementPreview(mActivity, goodsVo);
                    }
                });
            }
        }
    }

    //查看协议
    private void viewProtocolRequest(GoodsVo goodsVo, OrderGoodsVo orderGoodsVo) {
        RequestExcutor.execute(mActivity,
                new OrderProtocolViewRequest(SharedSession.getInstance().getUid(), goodsVo.getGoodsId(), orderGoodsVo.getOrderId()),
                new HxJsonCallBack<String>(mActivity) {
                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> response) {
                    }
                });
    }

    //查看重修或者退费的结果
    private void viewResultRequest(BaseAppActivity mActivity, GoodsVo goodsVo, String key) {
        // Records on the server that a result was viewed, with a progress dialog shown meanwhile.
        // On success it stores false for the key, so later taps skip the request, and posts
        // RefreshOrderEvent. On failure it stores true, so the next tap sends the request again.
        // If the activity has finished by the time of success, nothing is stored and the dialog is
        // not closed.
        mActivity.showProgressDialog();
        RequestExcutor.execute(mActivity,
                new OrderProtocolViewRequest(SharedSession.getInstance().getUid(), goodsVo.getGoodsId(), goodsVo.getOrderGoodsId()),
                new HxJsonCallBack<Void>(mActivity) {
                    @Override
                    public void onFail(Throwable e) {
                        sharedConfig.setFirstClickResult(key, true);
                        mActivity.closeProgressDialog();
                    }

                    @Override
                    public void onSuccess(LzyResponse<Void> response) {
                        if (mActivity.isFinish()) return;

                        sharedConfig.setFirstClickResult(key, false);
                        EventBus.getDefault().post(new RefreshOrderEvent());
                        mActivity.closeProgressDialog();
                    }
                });
    }

    /**
     * Builds the tap action for the apply button from the same type and flag cases showApplyView
     * uses to pick the label, so each label is paired with its action. Returns null for any other
     * combination.
     */
    private View.OnClickListener targetOnClickListener(BaseAppActivity mActivity, OrderGoodsInfoVo Vo, int applyType, int applyButtonFlag, OrderGoodsVo orderGoodsVo, OrderVo orderVo, GoodsVo goodsVo, OrderRefundApplyVo orderRefundApplyVo) {
        View.OnClickListener onClickListener = null;
        if (applyType == 0) {   //退费
            if (applyButtonFlag == 6) {  // 显示是一样的点击折分开
                onClickListener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // String.valueOf makes this a string concatenation rather than a numeric
                        // sum. Example: goods id 12, order id 345 and uid u7 give the key 12345u7.
                        String key = String.valueOf(goodsVo.getGoodsId()) + orderGoodsVo.getOrderId() + SharedSession.getInstance().getUid();
                        //如果首次点击，去服务端持久化该点击事件。
                        if (sharedConfig.isFirstCheckResult(key))
                            viewResultRequest(mActivity, goodsVo, key);
                        // The status screen opens on every tap, without waiting for the result
                        // request.
                        CommonStart.toOrderApplyStatusActivity(mActivity, goodsVo.getGoodsId(), true);
                    }
                };
            } else {
                switch (Vo.getRefundStatus()) {
                    case 1: {  //填写退费信息（返回退费申请）
                        onClickListener = new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Opens the refund path screen to complete the refund details,
                                // passing refundInfo as it stands at tap time.
                                CommonStart.toOrderRefundPathActivity(mActivity, true, orderVo.getOrderNo(),
                                        orderGoodsVo.getOrderId(),
                                        orderRefundApplyVo.getGoodsId(),
                                        goodsVo.getGoodsName(),
                                        orderVo.getIsSplitOrder(), orderVo.getOnlinePayTypeString(),
                                        refundInfo, orderVo.getPayType());
                            }
                        };
                        break;
                    }
                    case 0:  //提交申请（退费审核中）
                        onClickListener = new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Passes the goods id and a true refund flag as extras to the
                                // audit status screen.
                                Intent intent = new Intent(mActivity, OrderRefundAuditStatusActivity.class);
                                intent.putExtra("GOODS_ID", goodsVo.getGoodsId());
                                intent.putExtra("ORDER_APPLY_IS_REFUND", true);
                                mActivity.startActivity(intent);
                            }
                        };
                        break;
                    case 2:  //退费结果
                        onClickListener = new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                String key = String.valueOf(goodsVo.getGoodsId()) + orderGoodsVo.getOrderId() + SharedSession.getInstance().getUid();
                                //如果首次点击，去服务端持久化该点击事件。
                                if (sharedConfig.isFirstCheckResult(key))
                                    viewResultRequest(mActivity, goodsVo, key);
                                // Opens the refund result screen with the order number and pay
                                // type, after the first view has been recorded if needed.
                                CommonStart.toOrderApplyStatusRefundActivity(mActivity, orderVo.getOrderNo(), goodsVo.getGoodsId(), true, orderVo.getPayType());
                            }
                        };
                        break;
                    case 99:  //退费申请
                        onClickListener = new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Starts a new application with the apply record, the order and
                                // goods ids, the subjects, the order number and the category.
                                // Retake flags 1, 2, 3, 7 and 8 below use the same call.
                                CommonStart.toOrderApplyActivity(mActivity, orderRefundApplyVo, orderGoodsVo.getOrderId(),
                                        orderRefundApplyVo.getGoodsId(),
                                        goodsVo.getOrderGoodsId(), goodsVo.getSubjects(),
                                        orderVo.getOrderNo(), goodsVo.getCategoryId());
                            }
                        };
                        break;
                }
            }
        } else if (applyType == 1) {  //重修

            // Retake flags 1, 2, 3, 7 and 8 open the application form, 4 opens the progress
            // screen, and 5 and 6 record the first view and open the result screen. Here the
            // status screen gets false where the refund branches pass true.
            switch (applyButtonFlag) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                    onClickListener = new View.OnClickListener() {  //申请重修
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            CommonStart.toOrderApplyActivity(mActivity, orderRefundApplyVo, orderGoodsVo.getOrderId(),
                                    orderRefundApplyVo.getGoodsId(),
                                    goodsVo.getOrderGoodsId(), goodsVo.getSubjects(),
                                    orderVo.getOrderNo(), goodsVo.getCategoryId());
                        }
                    };
                    break;

                case 4: //重修进度
                    onClickListener = new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            CommonStart.toOrderApplyStatusActivity(mActivity, goodsVo.getGoodsId(), false);
                        }
                    };
                    break;
                case 5:
                case 6: //重修结果
                    onClickListener = new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            //如果首次点击，去服务端持久化该点击事件。
                            String key = "" + goodsVo.getGoodsId() + orderGoodsVo.getOrderId() + SharedSession.getInstance().getUid();
                            boolean checkResult = sharedConfig.isFirstCheckResult(key);
                            if (checkResult)
                                viewResultRequest(mActivity, goodsVo, key);
                            CommonStart.toOrderApplyStatusActivity(mActivity, goodsVo.getGoodsId(), false);
                        }
                    };
                    break;
            }

        }

        return onClickListener;
    }


    /**
     * Actions the adapter leaves to its host. Each receives the order's BaseOrderVo, which is null
     * when the group has none.
     */
    public interface OnOrderListener {
        void onCancel(BaseOrderVo orderVo);

        void onPay(BaseOrderVo orderVo);

        void onEnter(BaseOrderVo orderVo);
    }

    /**
     * ButterKnife.bind fills tvId and tvStatus through the matching binding class.
     */
    class GroupViewHolder extends ParentViewHolder {
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are not private, so the binding class can assign them directly. ButterKnife.bind
     * in the constructor fills them all before the arrow listener is attached.
     */
    class ItemViewHolder extends ChildViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.tv_overtime)
        TextView tvOvertime;
        @BindView(R.id.ll_info)
        LinearLayout llInfo;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;
        @BindView(R.id.rl_goods)
        RelativeLayout rlGoods;
        @BindView(R.id.tv_state_apply)
        TextView tvStateApply;  // 退费申请View
        @BindView(R.id.tv_red_dot_apply)
        TextView tvRedDotApply;  // 退费申请小红点
        @BindView(R.id.layout_state_apply)
        FrameLayout layoutStateApply;  // 申请容器
        @BindView(R.id.tv_state_protocol)
        TextView tvStateProtocol;
        @BindView(R.id.tv_red_dot_protocol)
        TextView tvRedDotProtocol;
        @BindView(R.id.layout_state_protocol)
        FrameLayout layoutStateProtocol;
        @BindView(R.id.rl_refund_state)
        LinearLayout rlRefundState;  // 总容器
        @BindView(R.id.iv_expand)  //展开按钮
        ImageView ivExpand;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.tv_order_sum)
        TextView tvOrderSum;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.obligation_view)
        ObligationView obligationView;
        @BindView(R.id.ll_option)
        LinearLayout llOption;
        @BindView(R.id.bottom)
        LinearLayout bottom;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the arrow toggles this holder's group through the inherited
            // expandOrCollapse. The adapter's expand and collapse listener then rebinds every row.
            ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    expandOrCollapse();//默认的展开或者收缩
                }
            });
        }
    }
}
