/*
 * A floating goods bubble: an icon that shakes every five minutes and a card that slides in to
 * show the name, price and stock of the goods last passed to setGoods. Clicks on the icon or the
 * card are posted to EventBus, and in dialog mode also passed to an outside listener. Two fields
 * hold goods: currentGoods is the latest value, and currentShowGoods is what the open card shows;
 * onStockNumLess may replace either one. One Handler runs the 5-second auto-hide and the 500 ms
 * delayed re-show. Detaching cancels the pending Handler work and the shake timer.
 */
package com.draremex.academy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.event.GoodsContentClickEvent;
import com.draremex.academy.event.GoodsIconClickEvent;
import com.draremex.academy.event.ShowGoodsCountEvent;
import com.draremex.academy.listener.DefaultAnimatorListener;
import com.draremex.academy.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import com.draremex.academy.R;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public class GoodsView extends FrameLayout {

    /**
     * These fields are filled by ButterKnife.bind in init, so they are null until init has run and
     * again after the binding is unbound.
     */
    @BindView(2131493307)
    ImageView ivBag;
    @BindView(2131494541)
    TextView tvGoodsName;
    @BindView(2131494545)
    TextView tvGoodsStockNum;
    @BindView(2131494544)
    TextView tvGoodsRealAmount;
    @BindView(2131494536)
    TextView tvGoodAmount;
    @BindView(2131493328)
    ImageView ivCloseBubble;

    @BindView(2131493139)
    FrameLayout flBubbleContent;//显示商品信息部分

    @BindView(2131493312)
    ImageView ivBubble;//气泡部分
    @BindView(2131493140)
    FrameLayout flBubbleView;
    /**
     * 当前展示的商品信息，可能包含库存数量减少了
     */
    private LiveGoodsResponse currentShowGoods;
    /**
     * 当前展示最新的商品信息
     */
    private LiveGoodsResponse currentGoods;

    public GoodsView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Created on the constructing thread's looper. Its queue holds at most the auto-hide runnable
     * or the delayed re-show; resumeState, showContent and onDetachedFromWindow clear it before
     * any new post.
     */
    private Handler handler = new Handler();

    /**
     * Only the attribute constructor sets this, so a view built from code with a Context alone
     * always uses the normal bubble styling.
     */
    private boolean inDialog = false;

    public GoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the in_dialog flag from the GoodsView styleable; ta is recycled in finally even if
        // getBoolean throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoodsView, 0, 0);
        try {
            if (ta != null) {
                inDialog = ta.getBoolean(R.styleable.GoodsView_in_dialog, false);
            }
        } finally {
            if (ta != null)
                ta.recycle();
        }
        // init must run after inDialog is read, because init checks it to pick the dialog bubble
        // drawable and size.
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every callback keeps a pending hide or re-show from touching the card after
        // detach. init runs only from the constructors, so once the shake timer is disposed it
        // does not restart if the view is attached again.
        handler.removeCallbacksAndMessages(null);
        if (shakeDisposable != null) {
            shakeDisposable.dispose();
        }
    }

    private Disposable shakeDisposable;//震动的

    private void init() {
        Context context = getContext();
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is true, so the layout's views become children of this FrameLayout;
            // ButterKnife.bind has to come after this line to find them.
            inflater.inflate(R.layout.layout_good_bubble, this, true);//商品气泡
            ButterKnife.bind(this);

            if(inDialog) {
                ivBubble.setImageResource(R.drawable.btn_icon_bubble_dialog);
                // The cast needs ivBubble's parent to be a FrameLayout. In dialog mode the icon
                // becomes a d_22 square with a d_15 margin on its left and bottom.
                FrameLayout.LayoutParams lp = (LayoutParams) ivBubble.getLayoutParams();
                int dimen = (int) getResources().getDimension(R.dimen.d_22);
                int bottom = (int) getResources().getDimension(R.dimen.d_15);
                lp.width = dimen;
                lp.height = dimen;
                lp.setMargins(bottom,0,0,bottom);
                ivBubble.setLayoutParams(lp);
            }

            //每5分钟抖动一次
            shakeDisposable = Flowable.interval(5L, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        // Flowable.interval emits its first tick 5 minutes after init, not at
                        // once, and then every 5 minutes on a background scheduler. observeOn
                        // moves each tick to the main thread, so starting the animation there is
                        // allowed.
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            // Only this view's own visibility is checked, so the icon still shakes
                            // while a parent is hidden.
                            if (getVisibility() == View.VISIBLE) {
                                //让view左右摇摆
                                TranslateAnimation animation = new TranslateAnimation(-5, 5,0, 0);
                                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                                //动画持续时间，毫秒
                                animation.setDuration(50);
                                //重复次数
                                animation.setRepeatCount(13);
                                //反方向执行
                                animation.setRepeatMode(Animation.REVERSE);
                                // Each pass lasts 50 ms and repeats 13 times, so the icon makes 14
                                // passes between -5 and +5 px, about 700 ms in all.
                                ivBubble.startAnimation(animation);
                            }
                        }
                    });
        }
    }

    //调用此方法后，会立即关闭当前展示的商品信息布局
    public void closeContentNow() {
        // No animation runs and the Handler is not cleared, so a pending auto-hide may still call
        // closeContent later. Because the card is already GONE by then, that call only clears the
        // state.
        flBubbleContent.setVisibility(GONE);
        currentShowGoods = null;
    }

    //关闭当前展示的商品信息布局
    @OnClick(2131493328)
    public void closeContent() {
        // resumeState cancels any auto-hide or delayed re-show and clears currentShowGoods at
        // once, before the hide animation ends.
        resumeState();
        // A card that is already GONE is not animated again; only the state reset above applies.
        if (flBubbleContent.getVisibility() != View.GONE) {
            Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.goods_content_hide);
            showAnimation.setAnimationListener(new DefaultAnimatorListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    flBubbleContent.setVisibility(GONE);
                    currentShowGoods = null;
                }
            });
            flBubbleContent.startAnimation(showAnimation);
        }
    }

    private void resumeState() {
        //清除掉所有未执行的handler
        handler.removeCallbacksAndMessages(null);
        currentShowGoods = null;
    }

    @OnClick(2131493139)
    public void onContentClick() {
        closeContent();
        // closeContent has already set currentShowGoods to null through resumeState, so this event
        // always carries currentGoods.
        EventBus.getDefault().post(new GoodsContentClickEvent(currentShowGoods == null ? currentGoods : currentShowGoods));

        // The listener gets null as its View argument, and it is called only in dialog mode.
        if(inDialog && null != onContentClickListener)
            onContentClickListener.onClick(null);
    }

    @OnClick(2131493312)
    protected void onIconShowClick() {
        // The icon click leaves the card open and reports the goods it shows, or the latest goods
        // if no card is open.
        EventBus.getDefault().post(new GoodsIconClickEvent(currentShowGoods == null ? currentGoods : currentShowGoods));

        if(inDialog && null != onContentClickListener)
            onContentClickListener.onClick(null);
    }

    public void showContent() {
        // Case one: the card is open with goods on it. It closes, and if newer goods exist,
        // showContent runs again after 500 ms. By then resumeState has set currentShowGoods to
        // null, so that second call always takes the else branch and shows currentGoods.
        if (flBubbleContent.getVisibility() == View.VISIBLE &&
                currentShowGoods != null) {
            if (currentGoods == null) {
                //如果没有最新的商品信息就立即关闭
                closeContent();
            } else {
                //如果当前正在展示商品，就先关闭掉，然后再显示
                closeContent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showContent();
                    }
                }, 500);
            }
        } else {
            // If setGoods was never called, this is null: setGoodsInfo changes no text, yet the
            // card still opens and the count event carries null.
            currentShowGoods = currentGoods;//每次展示之前，都是最新的商品信息
            setGoodsInfo();
            //清除掉所有未执行的handler
            handler.removeCallbacksAndMessages(null);
            //5秒之内没有点击事件，就自动关闭商品信息布局
            handler.postDelayed(hideRunnable, 5000);
            flBubbleContent.setVisibility(VISIBLE);
            // ivBag's background must be an AnimationDrawable, or the cast two lines down throws
            // ClassCastException.
            Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.goods_content_show);
            ((AnimationDrawable) ivBag.getBackground()).start();//开始动画
            // The ShowGoodsCountEvent below is posted on every show, including the re-show that
            // runs 500 ms after a card is replaced.
            flBubbleContent.startAnimation(showAnimation);
            //展示一次，增加1次展示次数
            EventBus.getDefault().post(new ShowGoodsCountEvent(currentShowGoods));
        }
    }

    /**
     * A single shared instance; removeCallbacksAndMessages(null) drops it together with any other
     * pending runnable.
     */
    final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            closeContent();
        }
    };

    private void setGoodsInfo() {
        if (currentShowGoods != null) {
            tvGoodsName.setText(currentShowGoods.getGoodsName());
            // tvGoodsRealAmount shows the struck-through amount. When both getters return equal
            // values, only tvGoodAmount's price stays visible.
            tvGoodsRealAmount.setText(StringUtils.getRMBStringWithoutStyle(currentShowGoods.getGoodsRealAmount()));
            // Paint.setFlags replaces the paint's whole flag set instead of adding to it.
            tvGoodsRealAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (currentShowGoods.getGoodsAmount() ==
                    currentShowGoods.getGoodsRealAmount()) {
                //课程的原价和现价相同，就只有现价显示
                tvGoodsRealAmount.setVisibility(GONE);
            } else {
                //课程的原价和现价不同，就原价显示
                tvGoodsRealAmount.setVisibility(VISIBLE);
            }
            tvGoodAmount.setText(StringUtils.getRMBStringWithoutStyle(currentShowGoods.getGoodsAmount()));
            int stockNum = currentShowGoods.getCurGoodStock();
            // With stock 3, stock_num is formatted with 3 and the card stays clickable. With stock
            // 0 or less, the sold-out text is shown, and setClickable(false) stops the card's
            // click from reaching onContentClick.
            if (stockNum > 0) {
                flBubbleContent.setClickable(true);
                tvGoodsStockNum.setText(Html.fromHtml(String.format(getContext().getString(R.string.stock_num), stockNum)));
            } else {
                flBubbleContent.setClickable(false);
                tvGoodsStockNum.setText(Html.fromHtml(String.format(getContext().getString(R.string.stock_num_sold_out), "商品已售罄")));
            }
        }

    }

    /**
     * This only stores the goods; the open card is not redrawn until the next showContent.
     */
    public void setGoods(LiveGoodsResponse goods) {
        this.currentGoods = goods;
    }

    public void onStockNumLess(LiveGoodsResponse stockGoods) {
        // Matching is by goods id, and each of the two fields is checked on its own. For example,
        // if id 7 is on the card and id 9 is the latest, an update for id 7 redraws the card and
        // leaves currentGoods as it is.
        if(stockGoods != null
                && (this.currentGoods != null || this.currentShowGoods != null)) {
            if (this.currentShowGoods != null
                    && this.currentShowGoods.getGoodsId() == stockGoods.getGoodsId()) {
                //如果当前展示的商品就消耗了库存，就刷新当前展示的商品布局信息
                this.currentShowGoods = stockGoods;
                setGoodsInfo();
            }
            if(this.currentGoods != null
                    && this.currentGoods.getGoodsId() == stockGoods.getGoodsId()) {
                this.currentGoods = stockGoods;
            }
        }
    }

    /**
     * Called from both click handlers, but only when inDialog is true.
     */
    private OnClickListener onContentClickListener;

    public void setOnContentClickListener(OnClickListener onClickListener) {
        this.onContentClickListener = onClickListener;
    }

    public OnClickListener getOnContentClickListener() {
        return onContentClickListener;
    }
}
