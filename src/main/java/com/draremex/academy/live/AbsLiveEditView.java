/*
 * An input bar for a live session where a viewer types chat messages or questions, picks emoji
 * from a grid and sends a flower, which is blocked while a 180-second cooldown runs. init inflates
 * the layout, binds the views, builds the emoji grid and wires all listeners. setChatMode switches
 * between chat and question mode, which changes the length limit (100 or 120 characters), the
 * hint, and whether the emoji and flower buttons show. The send button trims the text, filters it
 * through StringUtils.getHarmoniousStr and hands it to the subclass's send or ask. While attached,
 * the view is registered on EventBus so a CloseKeyBoardEvent can close the emoji board and
 * keyboard.
 */
package com.draremex.academy.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveChatVo;
import com.draremex.academy.databean.LiveQaVo;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.event.CloseKeyBoardEvent;
import com.draremex.academy.listener.DefaultAnimatorListener;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;

public abstract class AbsLiveEditView extends RelativeLayout {
   public static final int MAX_CHAT_TEXT_COUNT = 100;
   public static final int MAX_QA_TEXT_COUNT = 120;
   /**
    * Flower cooldown timer; countDownFlower replaces it and onDetachedFromWindow cancels it so its
    * callbacks stop after the view leaves the window.
    */
   CountDownTimer downTimer;
   @BindView(2131493081)
   protected EditText edInput;
   /**
    * True while the layout listener judges the keyboard open, so the emoji board is hidden once
    * per opening rather than on every layout pass.
    */
   private boolean isPopInput;
   @BindView(2131493343)
   ImageView ivEmoji;
   @BindView(2131493350)
   ImageView ivFlower;
   @BindView(2131493584)
   LinearLayout llBackground;
   private BaseLiveActivity mActivity;
   private EmojiAdapter mEmojiAdapter;
   /**
    * Seconds left before a flower may be sent; zero or below means it is available.
    * countDownFlower sets it to 180, each tick lowers it, and enableFlower resets it to 0.
    */
   protected int mFlowerTime;
   private SharedSession mSharedSession;
   AbsLiveEditView.OnSendListener onSendListener;
   @BindView(2131493872)
   RelativeLayout rlEmoji;
   @BindView(2131493928)
   RecyclerView rvEmoji;
   /**
    * Created only by simulate and shut down on detach.
    */
   ScheduledThreadPoolExecutor scheduler;
   @BindView(2131494684)
   protected TextView tvSend;
   @BindView(2131494762)
   protected TextView tvWarn;
   /**
    * Decides on send whether the text goes to send (chat) or ask (question).
    */
   int chatMode = LiveVo.ACTIVE_CHAT;
   /**
    * Upper bound on trimmed text length, kept in step with chatMode by setChatMode.
    */
   private int maxTextCount = MAX_CHAT_TEXT_COUNT;

   public AbsLiveEditView(Context context) {
      super(context);
      this.init();
   }

   public AbsLiveEditView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   public AbsLiveEditView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init();
   }

   @RequiresApi(
      api = 21
   )
   public AbsLiveEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.init();
   }

   /**
    * Starts the flower cooldown. Any running timer is cancelled first; otherwise two timers would
    * both write mFlowerTime and both call enableFlower. Each one-second tick stores whole seconds
    * left, e.g. 179500 ms gives 179, and the flower click reads that number for its toast.
    */
   protected void countDownFlower() {
      this.ivFlower.setSelected(true);
      this.mFlowerTime = 180;
      if(this.downTimer != null) {
         this.downTimer.cancel();
         this.downTimer = null;
      }

      this.downTimer = new CountDownTimer(180000L, 1000L) {
         @Override
         public void onFinish() {
            // Skips re-enabling the flower when the view no longer has a context.
            if(AbsLiveEditView.this.getContext() != null) {
               AbsLiveEditView.this.enableFlower();
            }

         }

         @Override
         public void onTick(long millisUntilFinished) {
            AbsLiveEditView.this.mFlowerTime = (int)(millisUntilFinished / 1000L);
         }
      };
      this.downTimer.start();
   }

   /**
    * Backspace for the input and the emoji board. Nothing happens on empty text.
    * StringUtils.deleteEmoji is tried first; only when it returns false and the cursor is past
    * position 0 is the single character before the cursor removed.
    */
   private void deleteText(EditText editText) {
      if(!StringUtils.isEmpty(editText.getText().toString()) && !StringUtils.deleteEmoji(editText.getText()) && editText.getSelectionStart() > 0) {
         editText.getText().delete(editText.getSelectionStart() - 1, editText.getSelectionStart());
      }

   }

   protected void enableFlower() {
      this.mFlowerTime = 0;
      this.ivFlower.setSelected(false);
   }

   /**
    * Casts the context to Activity, so the view must live in an Activity context; the decor view's
    * window token closes the keyboard for the whole window, and nothing is done while the manager
    * is inactive.
    */
   private void hideKeyboard() {
      InputMethodManager inputManager = (InputMethodManager)this.getContext().getSystemService("input_method");
      if(inputManager != null && inputManager.isActive()) {
         inputManager.hideSoftInputFromWindow(((Activity)this.getContext()).getWindow().getDecorView().getWindowToken(), 0);
      }

   }

   /**
    * Requests the soft keyboard for edInput specifically.
    */
   private void showKeyboard() {
      InputMethodManager inputManager = (InputMethodManager)this.getContext().getSystemService("input_method");
      if(inputManager != null) {
         inputManager.showSoftInput(this.edInput, 0);
      }

   }

   // Hides the emoji board once the soft keyboard takes up more than 200dp of the window.
   private void initInputPop() {
      this.llBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            Rect visibleFrame = new Rect();
            AbsLiveEditView.this.llBackground.getWindowVisibleDisplayFrame(visibleFrame);
            // Root height minus visible frame height is the space the keyboard covers: a 1920 px
            // root with a 1100 px visible frame leaves 820 px, above 200dp if that is 600 px, so
            // the keyboard counts as open.
            if(AbsLiveEditView.this.llBackground.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > DimentionUtils.convertDpToPx(200)) {
               if(!AbsLiveEditView.this.isPopInput) {
                  AbsLiveEditView.this.rlEmoji.setVisibility(View.GONE);
                  AbsLiveEditView.this.ivEmoji.setSelected(false);
                  AbsLiveEditView.this.isPopInput = true;
               }
            } else {
               // Resetting here lets the next keyboard opening hide the board again.
               AbsLiveEditView.this.isPopInput = false;
            }

         }
      });
   }

   private void initListener() {
      // Counts the trimmed text against maxTextCount. Send is enabled only for 1 to maxTextCount
      // characters; in chat mode 101 characters disable send, mark the input selected and switch
      // tvWarn to the over-limit text, both formats taking the length and the limit.
      this.edInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            if(editable != null) {
               String text = editable.toString().trim();
               AbsLiveEditView.this.tvSend.setEnabled(text.length() > 0 && text.length() <= AbsLiveEditView.this.maxTextCount);
               if(text.length() <= AbsLiveEditView.this.maxTextCount) {
                  AbsLiveEditView.this.edInput.setSelected(false);
                  AbsLiveEditView.this.tvWarn.setText(Html.fromHtml(String.format(AbsLiveEditView.this.getContext().getString(R.string.chatText), new Object[]{Integer.valueOf(text.length()), Integer.valueOf(AbsLiveEditView.this.maxTextCount)})));
               } else {
                  AbsLiveEditView.this.edInput.setSelected(true);
                  AbsLiveEditView.this.tvWarn.setText(Html.fromHtml(String.format(AbsLiveEditView.this.getContext().getString(R.string.chatMaxTextWarn), new Object[]{Integer.valueOf(text.length()), Integer.valueOf(AbsLiveEditView.this.maxTextCount)})));
               }

               // The counter line shows only once the input wraps to three or more lines; below that
               // it is INVISIBLE, which keeps its space.
               int visibility;
               if(AbsLiveEditView.this.edInput.getLineCount() < 3) {
                  visibility = View.INVISIBLE;
               } else {
                  visibility = View.VISIBLE;
               }

               AbsLiveEditView.this.tvWarn.setVisibility(visibility);
            }

         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
         }
      });
      // The emoji board closes on any non-empty send attempt, even over the limit, while the
      // keyboard is hidden only after text within the limit has gone to send or ask.
      this.tvSend.setOnClickListener(new OnClickListener() {
         @Override
         @Instrumented
         public void onClick(View view) {
            VdsAgent.onClick(this, view);
            CharSequence input = AbsLiveEditView.this.edInput.getText();
            if(!TextUtils.isEmpty(input)) {
               String text = input.toString().trim();
               AbsLiveEditView.this.showEmojiBoard(false);
               if(text.length() <= AbsLiveEditView.this.maxTextCount) {
                  if(AbsLiveEditView.this.chatMode == LiveVo.ACTIVE_CHAT) {
                     AbsLiveEditView.this.send(StringUtils.getHarmoniousStr(text));
                  } else {
                     AbsLiveEditView.this.ask(StringUtils.getHarmoniousStr(text));
                  }

                  AbsLiveEditView.this.hideKeyboard();
               }
            }

         }
      });
      // Emoji are appended at the end of the text, not at the cursor; the board's delete key
      // shares deleteText with hardware backspace.
      this.mEmojiAdapter.setOnEmojiClickListener(new EmojiAdapter.OnEmojiClickListener() {
         @Override
         public void onClick(String emoji) {
            AbsLiveEditView.this.edInput.append(emoji);
         }

         @Override
         public void onDelete() {
            AbsLiveEditView.this.deleteText(AbsLiveEditView.this.edInput);
         }
      });
      this.edInput.setOnKeyListener(new OnKeyListener() {
         @Override
         public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean handled = false;
            // With no selection, returning true consumes the key, so backspace goes through
            // deleteText instead of the default single-character delete; a selected range is left
            // to the default delete.
            if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && AbsLiveEditView.this.edInput.getSelectionStart() == AbsLiveEditView.this.edInput.getSelectionEnd()) {
               AbsLiveEditView.this.deleteText(AbsLiveEditView.this.edInput);
               handled = true;
            }

            return handled;
         }
      });
      this.ivEmoji.setOnClickListener(new OnClickListener() {
         @Override
         @Instrumented
         public void onClick(View view) {
            VdsAgent.onClick(this, view);
            boolean emojiShown;
            // The keyboard is hidden before the board opens so the two never take space together.
            if(AbsLiveEditView.this.rlEmoji.getVisibility() == View.VISIBLE) {
               emojiShown = true;
            } else {
               emojiShown = false;
            }

            if(emojiShown) {
               AbsLiveEditView.this.showEmojiBoard(false);
               AbsLiveEditView.this.showKeyboard();
            } else {
               AbsLiveEditView.this.hideKeyboard();
               AbsLiveEditView.this.showEmojiBoard(true);
            }

         }
      });
      // The flower goes out through sendWithOutLimit only when mFlowerTime is 0 or less; otherwise
      // a toast shows the seconds left. This click does not start the cooldown itself.
      this.ivFlower.setOnClickListener(new OnClickListener() {
         @Override
         @Instrumented
         public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if(AbsLiveEditView.this.mFlowerTime <= 0) {
               AbsLiveEditView.this.sendWithOutLimit(AbsLiveEditView.this.getContext().getString(R.string.flower));
            } else {
               ToastAlone.shortToast(AbsLiveEditView.this.mFlowerTime + "s后花开");
            }

         }
      });
      // Runs last, after every view it touches is bound.
      this.initInputPop();
   }

   /**
    * Must run before initListener, which sets a listener on mEmojiAdapter and would fail on a null
    * adapter. The grid shows seven emoji per row.
    */
   private void initViews() {
      this.updateHintByMode();
      this.rvEmoji.setLayoutManager(new GridLayoutManager(this.getContext(), 7));
      this.mEmojiAdapter = new EmojiAdapter(this.getContext());
      this.rvEmoji.setAdapter(this.mEmojiAdapter);
   }

   /**
    * Returns true and shows a toast when the activity reports the live has ended or not yet
    * started; the ended check wins if both are set. With no activity set it returns false.
    */
   protected boolean noLive() {
      if(this.mActivity != null) {
         if(this.mActivity.mIsLiveEnd) {
            ToastAlone.shortToast("直播已结束");
            return true;
         }

         if(this.mActivity.mIsLiveNotStart) {
            ToastAlone.shortToast("直播还未开始");
            return true;
         }
      }

      return false;
   }

   /**
    * measure(0, 0) uses unspecified specs, so the board reports its natural height even while
    * GONE. The whole view slides by that height: up from below when showing, down when hiding. On
    * hide, GONE is set only when the animation ends so the board stays visible while sliding;
    * hiding a board that is not visible does nothing.
    */
   private void showEmojiBoard(boolean show) {
      if(show) {
         this.rlEmoji.measure(0, 0);
         int measuredHeight = this.rlEmoji.getMeasuredHeight();
         this.rlEmoji.setVisibility(View.VISIBLE);
         this.ivEmoji.setSelected(true);
         TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, measuredHeight, 0.0F);
         animation.setDuration(200L);
         this.startAnimation(animation);
      } else if(this.rlEmoji.getVisibility() == View.VISIBLE) {
         this.rlEmoji.measure(0, 0);
         int measuredHeight = this.rlEmoji.getMeasuredHeight();
         TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, measuredHeight);
         animation.setDuration(200L);
         animation.setAnimationListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
               super.onAnimationEnd(endedAnimation);
               AbsLiveEditView.this.rlEmoji.setVisibility(View.GONE);
               AbsLiveEditView.this.ivEmoji.setSelected(false);
            }
         });
         this.startAnimation(animation);
      }

   }

   private void updateHintByMode() {
      // Chat mode asks the viewer to start chatting; any other mode prompts for questions.
      this.edInput.setHint(this.chatMode == LiveVo.ACTIVE_CHAT?"开启嗨聊模式！":"有疑必问");
   }

   /**
    * Receives a trimmed, filtered question of at most maxTextCount characters when in question
    * mode.
    */
   protected abstract void ask(String question);

   /**
    * Receives a trimmed, filtered chat message of at most maxTextCount characters when in chat
    * mode.
    */
   protected abstract void send(String message);

   /**
    * Receives the flower text from the flower button with no length check.
    */
   protected abstract void sendWithOutLimit(String message);

   /**
    * Needs bound views, so call it after construction. Any value other than LiveVo.ACTIVE_CHAT is
    * treated as question mode, which hides the emoji and flower buttons and raises the limit to
    * 120.
    */
   public void setChatMode(int chatMode) {
      this.chatMode = chatMode;
      if(chatMode == LiveVo.ACTIVE_CHAT) {
         this.maxTextCount = MAX_CHAT_TEXT_COUNT;
         this.ivEmoji.setVisibility(View.VISIBLE);
         this.ivFlower.setVisibility(View.VISIBLE);
      } else {
         this.ivEmoji.setVisibility(View.GONE);
         this.ivFlower.setVisibility(View.GONE);
         this.maxTextCount = MAX_QA_TEXT_COUNT;
      }

      this.updateHintByMode();
   }

   public void setOnSendListener(AbsLiveEditView.OnSendListener onSendListener) {
      this.onSendListener = onSendListener;
   }

   /**
    * The activity read by noLive; while null, noLive always returns false.
    */
   public void setmActivity(BaseLiveActivity mActivity) {
      this.mActivity = mActivity;
   }

   // Sends a test chat message or question every five seconds.
   private void simulate() {
      // A single thread fires every five seconds; each run posts to the UI thread because send and
      // ask touch views. A random value above 0.5 picks a chat message, otherwise a question
      // tagged with that value.
      this.scheduler = new ScheduledThreadPoolExecutor(1);
      this.scheduler.scheduleAtFixedRate(new Runnable() {
         @Override
         public void run() {
            AbsLiveEditView.this.post(new Runnable() {
               @Override
               public void run() {
                  double random = Math.random();
                  if(random > 0.5D) {
                     AbsLiveEditView.this.send("测试聊天[捂脸][捂脸][捂脸][捂脸][哭][哭][哭][哭]");
                  } else {
                     AbsLiveEditView.this.ask("测试问题[捂脸][捂脸][捂脸][捂脸][哭][哭][哭][哭]" + random);
                  }

               }
            });
         }
      }, 0L, 5L, TimeUnit.SECONDS);
   }

   /**
    * Binding must come first because initViews and initListener use the bound views.
    */
   protected void init() {
      ButterKnife.bind(this, LayoutInflater.from(this.getContext()).inflate(R.layout.include_live_edit, this, true));
      this.mSharedSession = SharedSession.getInstance();
      this.initViews();
      this.initListener();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Paired with unregister in onDetachedFromWindow so events stop once the view is detached.
      EventBus.getDefault().register(this);
   }

   /**
    * Runs on the main thread because it animates views and talks to the input manager.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onCloseKeyBoard(CloseKeyBoardEvent event) {
      this.showEmojiBoard(false);
      this.hideKeyboard();
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if(this.scheduler != null) {
         // shutdownNow also stops any queued run of the simulation task.
         this.scheduler.shutdownNow();
      }

      if(this.downTimer != null) {
         this.downTimer.cancel();
         this.downTimer = null;
      }

      EventBus.getDefault().unregister(this);
   }

   /**
    * Callback with one method for a question and one for a chat message.
    */
   public interface OnSendListener {
      void onAsk(LiveQaVo qa);

      void onSend(LiveChatVo chat);
   }
}
