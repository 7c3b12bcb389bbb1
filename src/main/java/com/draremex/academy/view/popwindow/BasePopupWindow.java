/*
 * Abstract popup window that inflates a layout chosen by the subclass, binds its views with
 * ButterKnife, and makes the popup focusable and dismissable by an outside touch or the Back key.
 * Each constructor stores the context and then calls init, so getRootViewId and binding run during
 * construction, before any subclass field initializers. showAsDropDown on API 24 and above resizes
 * the popup to fit below the anchor before showing it.
 */
package com.draremex.academy.view.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BasePopupWindow extends PopupWindow {
    protected final Context mContext;
    protected LayoutInflater inflater;
    protected View root;


    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            // 7.0 及以上将弹窗高度限制为锚点下方的屏幕区域
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920-pixel-high screen with an anchor bottom at 400 gives a popup
            // height of 1520.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);

        }
        super.showAsDropDown(anchor);
        // The analytics agent is told about the popup after it is shown.
        VdsAgent.showAsDropDown((PopupWindow) this, anchor);
    }

    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }


    public abstract int getRootViewId();

    /**
     * Order matters: views must be inflated before binding, and root must exist before
     * initPopSetting attaches its key listener.
     */
    protected void init(){

        inflater = LayoutInflater.from(mContext);
        root = inflater.inflate(getRootViewId(), null);
        ButterKnife.bind(this, root);
        setContentView(root);
        initPopSetting();
    }
    protected void initPopSetting() {
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
        // Without focus in touch mode the root would not receive key events, so the Back handler
        // below would never fire.
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    dismiss();
                    // Returns false even after dismissing, so the Back event is not marked as
                    // consumed.
                    return false;
                }
                return false;
            }
        });
    }
}
