/*
 * Full-screen popup that switches a question list between mode 1 (my) and mode 2 (collect),
 * marking the active option as selected. Callers open it with the current mode. A tap on either
 * option stores the new mode, refreshes the selection, reports it to the listener and dismisses
 * the popup.
 */
package com.draremex.academy.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.view.popwindow.BasePopupWindow;

import com.draremex.academy.R;

public class DialogSwitchQuestion extends BasePopupWindow {
    /**
     * These literal ids must match R.id.my and collect, which onViewClicked
     * compares against.
     */
    @BindView(2131493723)
    TextView my;
    @BindView(2131493011)
    TextView collect;

    OnSwitchListener mOnSwitchListener;

    /**
     * Holds 1 or 2 after a tap on an option; otherwise it holds whatever value was passed to
     * showAsDropDown.
     */
    private int mode;


    public DialogSwitchQuestion(Context context) {
        super(context);
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_question_list_switch;
    }

    @Override
    protected void init() {
        super.init();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A tap on the shadow leaves mode unchanged but still refreshes, reports the current mode to
     * the listener and closes the popup.
     */
    @OnClick({2131493723, 2131493011, 2131493971})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.my) {
            mode = 1;
        } else if (id == R.id.collect) {
            mode = 2;
        } else if (id == R.id.shadow) {
        }

        refreshUI();
        if (mOnSwitchListener != null) {
            mOnSwitchListener.onSwitch(mode);
        }
        dismiss();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        mOnSwitchListener = onSwitchListener;
    }

    public void showAsDropDown(View anchor, int mode) {
        this.mode = mode;
        // The selection is refreshed before the popup is shown, so it opens already marking the
        // given mode.
        refreshUI();
        super.showAsDropDown(anchor);
    }

    /**
     * Any mode other than 1, such as 0 or 2, selects collect.
     */
    protected void refreshUI() {
        if (mode == 1) {
            my.setSelected(true);
            collect.setSelected(false);
        } else {
            collect.setSelected(true);
            my.setSelected(false);
        }
    }


    public interface OnSwitchListener {
        void onSwitch(int mode);
    }
}
