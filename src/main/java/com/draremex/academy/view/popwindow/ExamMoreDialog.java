/*
 * Settings dialog for the exam screen covering text size, day or night mode, showing a single
 * question's result right away, and automatic removal. initData reads the current values from
 * SharedConfig and the static CommonExam state, and initListener wires the controls. The two
 * switches write straight to SharedConfig, while text size and night mode are only passed to the
 * OnMoreMenuClickListener, so whoever sets it handles persisting them. enableNightMode restyles
 * the dialog and runs both at startup and when the mode changes.
 */
package com.draremex.academy.view.popwindow;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.event.SingleQuestionClickSettingChangeEvent;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.NightMode;
import com.draremex.academy.utils.CommonAppUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

/**
 * 描述：   答题更多设置菜单
 */

public class ExamMoreDialog extends BaseDialogFragment implements NightMode {

    /**
     * The view fields below are filled in by the ExamMoreDialog_ViewBinding constructor and set
     * back to null by its unbind, so they can only be used in between.
     */
    @BindView(2131493599)
    LinearLayout llContent;

    @BindView(2131493809)
    RadioButton rbSmall;

    @BindView(2131493806)
    RadioButton rbMiddle;

    @BindView(2131493805)
    RadioButton rbLarge;

    @BindView(2131493840)
    RadioGroup rgTextSize;

    @BindView(2131493804)
    RadioButton rbDay;

    @BindView(2131493807)
    RadioButton rbNight;

    @BindView(2131493838)
    RadioGroup rgNightMode;

    @BindView(2131494738)
    TextView tvTitleSingleFast;

    @BindView(2131494321)
    SwitchButton switchSingleFast;

    @BindView(2131494736)
    TextView tvTitleAutoRemove;

    @BindView(2131494319)
    SwitchButton switchAutoRemove;

    @BindView(2131493853)
    RelativeLayout rlAutoRemove;

    @BindView(2131493584)
    LinearLayout llBackground;

    @BindView(2131493971)
    View shadow;

    @BindView(2131493904)
    RelativeLayout rlSingleFast;


    /**
     * Optional; each call site checks for null, so the dialog also works without a listener,
     * though text size and night mode changes then go nowhere.
     */
    OnMoreMenuClickListener onMoreMenuClickListener;

    public void setOnMoreMenuClickListener(OnMoreMenuClickListener onMoreMenuClickListener) {
        this.onMoreMenuClickListener = onMoreMenuClickListener;
    }

    public interface OnMoreMenuClickListener {
        void onTextSizeChange(int fontSize);
        void onNightModeChange(boolean isNightMode);
    }

    @Override
    protected void initData() {
        super.initData();
        // The auto-remove row is shown only for exam type 104.
        if (CommonExam.mExamType != 0 && CommonExam.mExamType == 104) {
            rlAutoRemove.setVisibility(View.VISIBLE);
        } else {
            rlAutoRemove.setVisibility(View.GONE);
        }
        switchSingleFast.setChecked(SharedConfig.getInstance().singleQuestionShowImmediately());
        switchAutoRemove.setChecked(SharedConfig.getInstance().isAutoRemove());
        rbDay.setChecked(!CommonExam.isNightMode);
        rbNight.setChecked(CommonExam.isNightMode);
        // Stored sizes 0, 1 and 2 map to small, middle and large; any other value leaves none of
        // the size buttons checked.
        switch (SharedConfig.getInstance().getExamTextSize()) {
            case 0:
                rbSmall.setChecked(true);
                break;
            case 1:
                rbMiddle.setChecked(true);
                break;
            case 2:
                rbLarge.setChecked(true);
                break;
        }
        // Styles the dialog for the mode that is active when it opens, not only after the user
        // switches.
        enableNightMode(CommonExam.isNightMode);
        setOutCancel(true);//设置外部可点击取消窗口
    }

    @Override
    protected void initView() {
        super.initView();
        // The single-question fast-answer row is hidden when CommonExam.canFastAnswer() is false.
        if (!CommonExam.canFastAnswer()) {
            rlSingleFast.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_exam;
    }

    @Override
    protected void initListener() {
        super.initListener();
        rgNightMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);
                // Any checked id other than the day button counts as night mode; both buttons are
                // set explicitly so exactly one of them stays checked.
                boolean isDay = i == R.id.rb_day;
                rbDay.setChecked(isDay);
                rbNight.setChecked(!isDay);
                if (onMoreMenuClickListener != null) {
                    onMoreMenuClickListener.onNightModeChange(!isDay);
                }
                enableNightMode(!isDay);
            }
        });
        rgTextSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);
                // An id that matches none of the three buttons sends size 0, the same value as
                // small.
                int size = 0;
                if (i == R.id.rb_small) {
                    size = 0;
                } else if (i == R.id.rb_middle) {
                    size = 1;
                } else if (i == R.id.rb_large) {
                    size = 2;
                }
                if (onMoreMenuClickListener != null) {
                    onMoreMenuClickListener.onTextSizeChange(size);
                }
            }
        });
        switchSingleFast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // Saved first and then announced on the EventBus, so subscribers that read
                // SharedConfig see the new value.
                SharedConfig.getInstance().setSingleQuestionShowImmediately(b);
                EventBus.getDefault().post(new SingleQuestionClickSettingChangeEvent());
            }
        });
        switchAutoRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                SharedConfig.getInstance().setAutoRemove(b);
            }
        });
    }

    @Override
    public void enableNightMode(boolean night) {
        // Swaps the panel and switch backgrounds between day and night drawables and sets the
        // selected flag on the switches and size buttons to the night flag; the outer background
        // is handled by CommonAppUtils.
        llContent.setBackground(getContext().getResources().getDrawable(night ? R.drawable.shape_top_round_white_night : R.drawable.shape_top_round_white));
        switchSingleFast.setBackDrawable(getContext().getResources().getDrawable(night ? R.drawable.switch_button_back_night : R.drawable.switch_button_back));
        switchAutoRemove.setBackDrawable(getContext().getResources().getDrawable(night ? R.drawable.switch_button_back_night : R.drawable.switch_button_back));
        switchSingleFast.setSelected(night);
        switchAutoRemove.setSelected(night);
        rbSmall.setSelected(night);
        rbMiddle.setSelected(night);
        rbLarge.setSelected(night);
        CommonAppUtils.enableNightMode(llBackground, night);
    }
}
