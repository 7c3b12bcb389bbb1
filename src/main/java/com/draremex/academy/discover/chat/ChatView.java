/*
 * A chat overlay view for a live room that shows the message list, opens a text-input dialog and
 * sends likes, with tap, long-press repeat and remote likes all animating the shared heart view.
 * Messages typed in the dialog go out through the MsgSendListener and into the same adapter that
 * backs the list. A held like button reposts a ContinuityLike runnable on the view's Handler until
 * the touch listener sees the finger lift. A GoodsController listener shows or hides the goods
 * view and moves the input box to match. The input dialog captures goodsController on first tap,
 * so register it before that; call onDestroy to stop the repeat.
 */
package com.draremex.academy.discover.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.gensee.utils.DisplayMetricsUtil;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.discover.GoodsController;
import com.draremex.academy.view.GoodsView;
import com.draremex.academy.view.MaxHeightListView;
import com.draremex.academy.view.periscope.LikeView;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import com.draremex.academy.R;

public class ChatView extends FrameLayout {

    @BindView(2131493699)
    MaxHeightListView lvChat;
    @BindView(2131494558)
    TextView tvInput;
    @BindView(2131494566)
    TextView tvLikeCount;
    @BindView(2131493191)
    LikeView heartLayout;
    @BindView(2131493373)
    public ImageView ivLike;
    @BindView(2131493634)
    FrameLayout llLike;
    @BindView(2131492962)
    GoodsView goodsView;

    /**
     * Built in initListView and handed to the input dialog, so messages the dialog appends land in
     * this same list.
     */
    private ChatAdapter adapter;
    /**
     * Created on the first input tap and reused afterwards, capturing goodsController and adapter
     * as they are at that moment.
     */
    private MsgInputDialog msgInputDialog;
    /**
     * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL on ivLike. The long-press repeat only
     * starts while it is set.
     */
    private boolean isContinuityLike;
    /**
     * Read at call time by the click handler and dialog listener, but ContinuityLike keeps its own
     * copy made when it is first created.
     */
    private MsgSendListener sendListener;
    private GoodsController goodsController;

    public MsgSendListener getSendListener() {
        return sendListener;
    }

    public void setSendListener(MsgSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public ChatView(@NonNull Context context) {
        this(context, null);
    }

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must run before initListView, because the list setup reads lvChat and ivLike, which
     * are only filled by binding.
     */
    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initListView();
    }

    private void initView(Context context) {
        // Inflates the layout with this view as its root, then binds the annotated fields from
        // that hierarchy.
        inflate(context, R.layout.discovery_chat_view, this);
        ButterKnife.bind(this);
    }

    private void initListView() {
        adapter = new ChatAdapter(getContext(), lvChat);
        lvChat.setAdapter(adapter);

        // Returning false leaves the touch unconsumed, so the click and long-click handlers still
        // fire. DOWN drops any repeat left over from an earlier hold. UP or CANCEL ends the hold
        // and stops the repeat.
        ivLike.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // getHandler is null while the view is not attached to a window, and then nothing
                // can be queued to remove.
                Handler handler = ivLike.getHandler();
                isContinuityLike = true;
                if (handler != null && mContinuityLike != null) {
                    handler.removeCallbacks(mContinuityLike);
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Handler handler = ivLike.getHandler();
                isContinuityLike = false;
                if (handler != null && mContinuityLike != null) {
                    handler.removeCallbacks(mContinuityLike);
                }
            }
            return false;
        });
    }

    /**
     * Loaded on the first like tap; two instances are kept because each is run on a different view
     * at the same time.
     */
    private Animation animation1, animation2;

    @OnClick({2131494558, 2131493373})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_input) {
            if (msgInputDialog == null) {
                msgInputDialog = new MsgInputDialog(getContext(), R.style.InputDialog);
                msgInputDialog.registerGoodsListener(goodsController);
                msgInputDialog.setAdapter(adapter);
                msgInputDialog.setMsgInputListener(new MsgInputDialog.MsgInputListener() {

                    @Override
                    public void onInputTextChange(String text) {
                        tvInput.setText(text);
                    }

                    @Override
                    public void sendMsg(String content, TIMValueCallBack<TIMMessage> callBack) {
                        if (sendListener != null) {
                            sendListener.sendMsg(content, callBack);
                        }
                    }

                    @Override
                    public void appendMsg(ChatEntity entity) {
                        if (entity != null) {
                            adapter.appendMsg(entity);
                        }
                    }

                    @Override
                    public void showStateChanged(boolean isFullScreen) {
                        if (isFullScreen) {
                            hideChat();
                        } else {
                            showChat();
                        }
                    }
                });
            }
            // Runs on every tap; showInputMsgDialog does nothing if the dialog is already on
            // screen.
            showInputMsgDialog();
        } else if (viewId == R.id.iv_like) {
            if (sendListener != null) {
                sendListener.sendLike();
            }

            heartLayout.addLike();

            if (animation1 == null) {
                animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.heart_beat);
            }

            if (animation2 == null) {
                animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.heart_beat);
            }

            // Cancel and reset restart both pulses from the beginning on rapid taps instead of
            // letting a half-finished run continue.
            animation1.cancel();
            animation1.reset();
            animation2.cancel();
            animation2.reset();

            tvLikeCount.startAnimation(animation1);
            ivLike.startAnimation(animation2);
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so Android also delivers a click when the
     * finger lifts, adding one more like after the repeat stops.
     */
    @OnLongClick(2131493373)
    public boolean onViewLongClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_like) {
            // Starts the repeat only if the touch listener still reports the finger down.
            continuityLikeAdd();
        }
        return false;
    }

    public void appendMsg(ChatEntity chatEntity) {
        adapter.appendMsg(chatEntity);
    }

    /**
     * Scrolls to the last entry only when there are at least two entries; with a null adapter or a
     * shorter list it does nothing.
     */
    public void setLastSelection() {
        if (adapter != null && adapter.getChatEntityList().size() > 1) {
            lvChat.setSelection(adapter.getChatEntityList().size() - 1);
        }
    }

    public void clearMsg() {
        adapter.clearMsg();
    }

    public List<ChatEntity> getShowMsg() {
        return adapter.getChatEntityList();
    }

    /**
     * For a like from elsewhere: floats one heart and shows the given total rather than adding to
     * the current count.
     */
    public void receiveLike(int likeNum) {
        heartLayout.addLike();
        setLikeCount(likeNum);
    }

    public void justLikeView() {
        tvInput.setVisibility(INVISIBLE);
    }

    public void autoAddLike() {
        heartLayout.autoAddLike();
    }

    /**
     * After release, a run still queued executes once with every field null, so it sends nothing
     * and does not repost; the field is then cleared so a later long press builds a fresh
     * runnable.
     */
    public void onDestroy() {
        if (mContinuityLike != null) {
            mContinuityLike.release();
            mContinuityLike = null;
        }
        adapter.clearContext();
        heartLayout.stopAddLike();
    }

    public void setLikeCount(int count) {
        // Above 9999 the count is shown in units of ten thousand with one decimal, e.g. 12345
        // gives 12345 / 10000 = 1.2345, shown as "1.2万"; 9999 stays "9999".
        if (count > 9999) {

            tvLikeCount.setText(String.format("%1$.1f万", (double) count / 10000));
        } else {
            tvLikeCount.setText(String.valueOf(count));
        }
    }

    /**
     * Also closes the input dialog so the user cannot keep typing into a chat that is hidden.
     */
    public void hideChat() {
        setVisibility(GONE);
        if (msgInputDialog != null && msgInputDialog.isShowing()) {
            msgInputDialog.dismiss();
        }
    }

    public void showChat() {
        setVisibility(VISIBLE);
    }

    private void showInputMsgDialog() {
        if (msgInputDialog != null && !msgInputDialog.isShowing()) {
            // Casts the context to Activity, so this view must be created with an Activity context
            // or this throws.
            WindowManager windowManager = ((Activity) getContext()).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = msgInputDialog.getWindow().getAttributes();
            lp.width = display.getWidth(); // 设置宽度
            msgInputDialog.getWindow().setAttributes(lp);
            msgInputDialog.setCancelable(true);
            // Resize mode lets the dialog window shrink above the soft keyboard instead of being
            // covered by it.
            msgInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            msgInputDialog.show();
        }
    }

    /**
     * The runnable is made once, with the Handler the view has at that time; the first like fires
     * after 100 ms and it then reposts itself until removed.
     */
    private void continuityLikeAdd() {
        if (isContinuityLike) {
            Handler handler = ivLike.getHandler();
            if (handler != null) {
                if (mContinuityLike == null) {
                    mContinuityLike = new ContinuityLike(sendListener, heartLayout, handler);
                }
                ivLike.getHandler().postDelayed(mContinuityLike, 100);
            }
        }
    }

    /**
     * Shared by the touch listener, which removes pending posts, continuityLikeAdd, which creates
     * and posts it, and onDestroy, which releases it.
     */
    private ContinuityLike mContinuityLike;

    /** Repeats a like every 100 ms while the like button is held down. */
    static class ContinuityLike implements Runnable {

        /**
         * Being a static class, it holds only these three references and none to the enclosing
         * ChatView.
         */
        MsgSendListener sendListener;
        LikeView heartLayout;
        Handler handler;

        ContinuityLike(MsgSendListener sendListener, LikeView heartLayout, Handler handler) {
            this.sendListener = sendListener;
            this.heartLayout = heartLayout;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (sendListener != null) {
                sendListener.sendLike();
            }
            if (heartLayout != null) {
                heartLayout.addLike();
            }
            // Reposting itself is what keeps the repeat going; it stops when removeCallbacks drops
            // it or after release nulls the handler.
            if (handler != null) {
                handler.postDelayed(this, 100);
            }
        }

        void release() {
            sendListener = null;
            heartLayout = null;
            handler = null;
        }
    }

    /**
     * A null controller is ignored and leaves any earlier one in place.
     */
    public void registerGoodsListener(GoodsController goodsController) {
        if (goodsController != null) {
            this.goodsController = goodsController;
            goodsController.registerStateListener(new GoodsController.GoodsStateListener() {

                @Override
                public void showIcon() {
                    // The visibility guard makes repeated showIcon calls no-ops, so the margin
                    // change and slide run only on a real transition.
                    if (goodsView.getVisibility() != VISIBLE) {
                        goodsView.setVisibility(VISIBLE);
                        LinearLayout.LayoutParams inputLp = (LinearLayout.LayoutParams) tvInput.getLayoutParams();
                        float inputLeft = DisplayMetricsUtil.dip2px(getContext(), 55);
                        float goodsWidth = DisplayMetricsUtil.dip2px(getContext(), 40);
                        // Only the left margin changes, to 55dp, leaving room for the goods icon;
                        // the other margins are kept.
                        inputLp.setMargins((int) inputLeft, inputLp.topMargin, inputLp.rightMargin, inputLp.bottomMargin);
                        tvInput.setLayoutParams(inputLp);

                        // Slides the input from 40dp to the left into its new place over 500 ms,
                        // so it looks pushed aside by the icon.
                        TranslateAnimation t = new TranslateAnimation(-goodsWidth, 0, 0, 0);
                        t.setDuration(500);
                        tvInput.startAnimation(t);
                    }
                }

                @Override
                public void hideIcon() {
                    if (goodsView.getVisibility() != GONE) {
                        // Content is closed before hiding, and the input's left margin goes back
                        // to 15dp.
                        goodsView.closeContent();
                        goodsView.setVisibility(GONE);
                        LinearLayout.LayoutParams inputLp = (LinearLayout.LayoutParams) tvInput.getLayoutParams();
                        float inputLeft = DisplayMetricsUtil.dip2px(getContext(), 15);
                        inputLp.setMargins((int) inputLeft, inputLp.topMargin, inputLp.rightMargin, inputLp.bottomMargin);
                        tvInput.setLayoutParams(inputLp);
                    }
                }

                @Override
                public void showGoods() {
                    goodsView.showContent();
                }

                @Override
                public void backGoods() {
                    goodsView.closeContent();
                }

                @Override
                public void stockNumLess(LiveGoodsResponse goods) {
                    goodsView.onStockNumLess(goods);
                }

                @Override
                public void onGoodsUpdate(LiveGoodsResponse goods) {
                    goodsView.setGoods(goods);
                }
            });
        }
    }

}
