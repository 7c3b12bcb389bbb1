/*
 * Wires up a bottom chat input dialog: typing updates a length counter and the send button,
 * tapping send throttles and forwards the text to the host through MsgInputListener, and a
 * successful send adds a chat entry and clears the field. The dialog shares the chat list and
 * goods panel with the host through setAdapter and registerGoodsListener. show() records
 * lastShowTime, which the input row's layout listener uses to tell a real downward shift from
 * layout passes right after showing. Tapping the background, tapping the goods content, the IME
 * send action or such a shift all close the dialog through dismiss(), which hides the views and
 * reports the state change.
 */
package com.draremex.academy.discover.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.discover.GoodsController;
import com.draremex.academy.me.DefaultTextWatcher;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.GoodsView;
import com.draremex.academy.view.MaxHeightListView;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONObject;

import com.draremex.academy.R;

public class MsgInputDialog extends Dialog {

    /**
     * Upper bound on the trimmed input length; only 1 to 50 trimmed characters enable sending, and
     * longer text switches the counter to its warning format.
     */
    public static final int maxTextCount = 50;

    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.tv_warn)
    TextView tvWarn;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.ll_input)
    LinearLayout llInput;

    @BindView(R.id.lv_chat)
    MaxHeightListView lvChat;

    @BindView(R.id.ll_parent)
    RelativeLayout llParent;

    @BindView(R.id.goods_view)
    GoodsView goodsView;

    /**
     * Fetched once here and used by the background click handler to hide the keyboard;
     * showSoftInputFromWindow looks up its own manager.
     */
    private InputMethodManager imm;
    private MsgInputListener msgInputListener;

    /**
     * Every call site checks for a null listener, so the dialog runs without one but then never
     * sends or appends messages.
     */
    public interface MsgInputListener {
        void onInputTextChange(String text);

        void showStateChanged(boolean isShow);

        void sendMsg(String msg, TIMValueCallBack<TIMMessage> valueCallBack);

        void appendMsg(ChatEntity chatEntity);
    }

    public MsgInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_input_text);
        ButterKnife.bind(this);
        // Tapping the goods panel's content closes the whole input dialog.
        goodsView.setOnContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        etInput = ((EditText) findViewById(R.id.et_input));
        tvSend = ((TextView) findViewById(R.id.tv_send));
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        etInput.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The listener gets the raw text, while the limits below use the trimmed length.
                if (msgInputListener != null) {
                    msgInputListener.onInputTextChange(s.toString());
                }
                String text = s.toString().trim();
                // For example, 51 trimmed characters disable send, mark the field selected and
                // format the warning with 51 and 50; 0 characters disable send but keep the normal
                // counter.
                tvSend.setEnabled(text.length() > 0 && text.length() <= maxTextCount);
                if (text.length() <= maxTextCount) {
                    etInput.setSelected(false);
                    tvWarn.setText(Html.fromHtml(String.format(getContext().getString(R.string.chatText), text.length(), maxTextCount)));
                } else {
                    etInput.setSelected(true);
                    tvWarn.setText(Html.fromHtml(String.format(getContext().getString(R.string.chatMaxTextWarn), text.length(), maxTextCount)));
                }
                // The counter appears only once the field wraps to three or more lines.
                tvWarn.setVisibility(etInput.getLineCount() < 3 ? View.GONE : View.VISIBLE);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String text = etInput.getText().toString();
                // The check is on the untrimmed text, so whitespace-only input passes here even
                // though the watcher keeps send disabled for it.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (!canSend) {
                    ToastAlone.shortToast("发言太频繁啦");
                    return;
                }
                // The 3 second cooldown starts before the send is tried, so it holds even with no
                // listener or a failed send.
                resetCanSendIn3s();
                if (msgInputListener != null) {
                    msgInputListener.sendMsg(text, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                            // Reuses the selected state shown for over-length text and leaves the
                            // typed text in place for a retry.
                            etInput.setSelected(true);
                            ToastAlone.longToast("发送失败，请重试");
                        }

                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            // Append the sent message to the chat list
                            try {
                                // Only a text first element is handled; any other type returns
                                // early and so also skips clearing the field.
                                TIMElem elem = timMessage.getElement(0);
                                if (elem.getType() != TIMElemType.Text) {
                                    return;
                                }
                                TIMTextElem customElem = (TIMTextElem) elem;
                                String elemText = customElem.getText();
                                // The element text is parsed as JSON only to read the sender's
                                // nickName; the new entry shows the locally typed text. Parse or
                                // cast failures are logged and the field is still cleared.
                                JSONObject jsonObject = new JSONObject(elemText);
                                String name = (String) jsonObject.get("nickName");

                                if (msgInputListener != null) {
                                    msgInputListener.appendMsg(new ChatEntity(name, text, false));
                                }
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            etInput.setText("");
                        }
                    });
                }
            }
        });
        // The IME send action closes the dialog without sending; returning false keeps the default
        // handling.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        break;
                }
                return false;
            }
        });

        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });
        final LinearLayout llInput = (LinearLayout) findViewById(R.id.ll_input);
        final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.ll_parent);
        llInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // The dialog closes only when the row's bottom moves down after a first layout,
                // after a show, and more than 100 ms after it. Shown at 1000 ms, a downward shift
                // at 1050 ms keeps it open; at 1200 ms it closes.
                boolean isShown = !(oldBottom != 0 && bottom > oldBottom && lastShowTime != 0
                        && System.currentTimeMillis() - lastShowTime > 100);
                if (isShown) {
                    llInput.setVisibility(View.VISIBLE);
                    lvChat.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            }
        });
        // Tapping outside the input row hides the keyboard before closing.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    public MsgInputListener getMsgInputListener() {
        return msgInputListener;
    }

    public void setMsgInputListener(MsgInputListener msgInputListener) {
        this.msgInputListener = msgInputListener;
    }

    /**
     * lvChat is null after the bindings are cleared, and then the adapter is left unattached.
     */
    public void setAdapter(ChatAdapter adapter) {
        if (lvChat != null) {
            lvChat.setAdapter(adapter);
            adapter.addTargetListView(lvChat);
        }
    }

    /**
     * The listener is registered for later changes, then handed to initState so the panel can
     * match the controller's current state at once.
     */
    public void registerGoodsListener(GoodsController goodsController) {
        if (goodsController != null) {
            GoodsController.GoodsStateListener goodsStateListener = new GoodsController.GoodsStateListener() {
                @Override
                public void showIcon() {
                    // The left margin of the input grows to 47 dp while the goods icon shows and
                    // returns to 15 dp when hidden, converted to pixels by ScreenUtils.dip2px.
                    goodsView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etInput.getLayoutParams();
                    params.setMargins(ScreenUtils.dip2px(getContext(), 47), params.topMargin,
                            params.rightMargin, params.bottomMargin);
                    etInput.setLayoutParams(params);
                }

                @Override
                public void hideIcon() {
                    goodsView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etInput.getLayoutParams();
                    params.setMargins(ScreenUtils.dip2px(getContext(), 15), params.topMargin,
                            params.rightMargin, params.bottomMargin);
                    etInput.setLayoutParams(params);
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
                public void stockNumLess(LiveGoodsResponse goodsResponse) {
                    goodsView.onStockNumLess(goodsResponse);
                }

                @Override
                public void onGoodsUpdate(LiveGoodsResponse goodsResponse) {
                    goodsView.setGoods(goodsResponse);
                }
            };
            goodsController.registerStateListener(goodsStateListener);
            goodsController.initState(goodsStateListener);
        }
    }

    //发送后3s内禁止发送下一条消息
    private boolean canSend = true;

    /**
     * Clears canSend and posts a task on the input view that sets it back 3000 ms later.
     */
    private void resetCanSendIn3s() {
        canSend = false;
        etInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                canSend = true;
            }
        }, 3000);
    }

    /**
     * Start of the layout listener's 100 ms grace period; zero until the first show.
     */
    private long lastShowTime;

    @Override
    public void show() {
        lvChat.setVisibility(View.VISIBLE);
        llInput.setVisibility(View.VISIBLE);
        if (msgInputListener != null) {
            msgInputListener.showStateChanged(true);
        }
        // Recorded before super.show() so layout passes caused by the window appearing fall inside
        // the grace period.
        lastShowTime = System.currentTimeMillis();
        super.show();
        showSoftInputFromWindow();
    }

    @Override
    public void dismiss() {
        // The views are hidden and the goods content closed through closeContentNow before the
        // window goes; the listener is told only afterwards.
        lvChat.setVisibility(View.GONE);
        llInput.setVisibility(View.GONE);
        goodsView.closeContentNow();
        super.dismiss();
        if (msgInputListener != null) {
            msgInputListener.showStateChanged(false);
        }
    }

    public void showSoftInputFromWindow() {
        // Focus is enabled and requested first because showSoftInput acts on the view that holds
        // focus.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
    }
}
