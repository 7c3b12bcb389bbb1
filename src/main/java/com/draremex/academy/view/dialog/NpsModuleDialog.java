/*
 * Shows a bottom-anchored satisfaction-survey dialog for whichever app module calls the static
 * entry point, with the survey's first question rendered as a row of tappable scores.
 * npsModuleShow checks the session's popup quota and the module's scene, fetches the first
 * question, sorts its options and builds the dialog through Builder, keeping at most one live
 * instance in a static weak reference. show fills the texts and records the display with the
 * server, which on success lowers both the total and per-scene counters in the session config.
 * Tapping a score posts that answer and, on success, opens a web page for the rest of the survey
 * before dismissing.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.BaseInfo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NpsDialogConfigBean;
import com.draremex.academy.databean.NpsFirstQuestionBean;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.NpsDialogFirstQueRequest;
import com.draremex.academy.network.requests.NpsDialogScoreRequest;
import com.draremex.academy.network.requests.NpsDialogShowRequest;
import com.draremex.academy.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.draremex.academy.R;

/**
 * 问卷公共模块
 */
public class NpsModuleDialog extends Dialog {

    /**
     * Module codes accepted by npsModuleShow; each code is also used directly as the index passed
     * to getSceneList().get, so changing a value changes which scene is read.
     */
    public final  static int MODULE_QUE       = 1 ;
    public final  static int MODULE_LIVE      = 2;
    public final  static int MODULE_VOD       = 3;
    public final  static int MODULE_ACTIVE    = 7;
    public final  static int MODULE_ORDER     = 8;
    public final  static int MODULE_ANS       = 9;

    /**
     * Holds the dialog last shown, weakly, so npsModuleShow can dismiss it without keeping it
     * alive; dismiss resets it to null.
     */
    private static WeakReference<NpsModuleDialog> mDialog;

    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout lv_score;
    private ImageView iv_close;

    private TextView tv_describe_title;
    private TextView tv_describe_content;

    private TextView tv_hint;
    /**
     * Fetched first question; its option list drives the score row, and its survey id, question id
     * and url are used by submit and dialogShowSave.
     */
    private NpsFirstQuestionBean firstQuestionBean;
    /**
     * Scene config whose maxPopTime is lowered after a recorded display; dialogShowSave checks it
     * for null before doing so.
     */
    private NpsDialogConfigBean.SurveySceneBean surveySceneBean;

    /**
     * Private so instances come only from Builder; both beans must be stored here before
     * setContentView runs, because that method reads firstQuestionBean.
     */
    private NpsModuleDialog(@NonNull Context context ,@NonNull NpsDialogConfigBean.SurveySceneBean surveySceneBean ,@NonNull NpsFirstQuestionBean firstQuestionBean) {
        super(context, R.style.nps_dialog_style);
        this.surveySceneBean = surveySceneBean ;
        this.firstQuestionBean = firstQuestionBean ;

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Besides inflating, this binds the views and builds the score row, so it must run after
        // the constructor and before show, which writes into the views found here.
        super.setContentView(layoutResID);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        tv_describe_title = (TextView) findViewById(R.id.tv_describe_title);
        tv_describe_content = (TextView) findViewById(R.id.tv_describe_content);

        tvContent = (TextView) findViewById(R.id.tv_content);
        lv_score = (LinearLayout) findViewById(R.id.lv_score);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        // Read without a null check, so the question must already carry an option list, which
        // npsModuleShow ensures before building.
        List<NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean> list = firstQuestionBean.getQuestion().getSurveyQuestionOptionResponseList();

        // 评分项之间插入等宽的占位 View，评分项位于偶数位置
        for (int i = 0; i < list.size(); i++) {
            NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean info = list.get(i);
            lv_score.addView(makeTextView(lv_score.getContext(), info));
            // No spacer follows the last option; with five options the row is score, spacer,
            // score, and so on, nine children in all, with scores at indexes 0, 2, 4, 6 and 8.
            if (i < list.size() - 1) {
                lv_score.addView(makeView(lv_score.getContext()));
            }
        }

        iv_close.setOnClickListener(v -> {
            dismiss();
        });
        // Steps by two to reach only the score TextViews, relying on the even-position layout
        // built above; any other child order would break the cast.
        for (int i = 0; i < lv_score.getChildCount(); i += 2) {
            TextView score = (TextView) lv_score.getChildAt(i);
            score.setOnClickListener(v -> {
                // Toggles this cell, then the loop below clears every other score, so at most one
                // stays selected; tapping the selected score again deselects it but still submits
                // it.
                v.setSelected(!v.isSelected());
                NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean bean = (NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean) ((TextView) v).getTag();
                // The option name must parse as an integer or this throws NumberFormatException; a
                // value outside 1 to 5 leaves the hint text unchanged.
                int optionName = Integer.parseInt(bean.getOptionName());

                switch (optionName) {
                    case 1:
                        tv_hint.setText("非常不满意，各方面都很差");
                        break;
                    case 2:
                        tv_hint.setText("不满意，比较差");
                        break;
                    case 3:
                        tv_hint.setText("一般，还需改善");
                        break;
                    case 4:
                        tv_hint.setText("比较满意，仍可改善");
                        break;
                    case 5:
                        tv_hint.setText("非常满意，继续保持");
                        break;
                }

                for (int j = 0; j < lv_score.getChildCount(); j += 2) {
                    TextView child = (TextView) lv_score.getChildAt(j);
                    if (v == child) {
                        continue;
                    }
                    child.setSelected(false);
                }

                // Every tap sends an answer at once; there is no separate confirm step.
                submit(bean);
            });
        }

    }

    @Override
    public void show() {
        // Texts are set here instead of in setContentView, so the views must already be bound; the
        // display is recorded only after super.show has run.
        tvTitle.setText(firstQuestionBean.getQuestion().getSurveyTitle());
        tvContent.setText((firstQuestionBean.getQuestion().getQuestionTitle()));

        tv_describe_title.setText("嗨学满意度调研");
        tv_describe_content.setText(firstQuestionBean.getQuestion().getSurveyTips());

        super.show();

        dialogShowSave();
    }

    @Override
    public void dismiss() {
        // Clears the static reference on every dismissal, whether from the close icon, outside
        // touch or a submit callback, so the next npsModuleShow starts from null.
        super.dismiss();
        if (mDialog != null) {
            mDialog.clear();
            mDialog = null;
        }
    }
    /**
     * Builds one square score cell 28dp on each side, e.g. 56px at density 2.0; the option bean is
     * stored as the tag so the click listener can read it back for the hint and submit.
     */
    private TextView makeTextView(Context context, NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean info) {
        TextView textView = new TextView(context);
        textView.setText(info.getOptionName());
        textView.setBackgroundResource(R.drawable.selector_nps_score);
        textView.setTextColor(context.getResources().getColorStateList(R.color.selector_nps_score_font));
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setTag(info);
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Zero-size spacer with weight 1; all spacers share the leftover width equally, spreading the
     * fixed-width score cells evenly across the row.
     */
    private View makeView(Context context) {
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0, 1);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Posts the one chosen option as the answer to the first question, tagged with the session's
     * category and user; failure only logs and closes, and success opens the rest of the survey in
     * a web page.
     */
    private void submit(NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean info) {
        NpsDialogScoreRequest.FirstAnswer firstAnswer = new NpsDialogScoreRequest.FirstAnswer();
        firstAnswer.setCategoryId(SharedSession.getInstance().getCategoryId());
        firstAnswer.setCustomerId(SharedSession.getInstance().getUid());
        firstAnswer.setSurveyId(firstQuestionBean.getQuestion().getSurveyId());
        // Survey type and terminal are fixed at 1, the same values sent as type and terminal in
        // the follow-up URL.
        firstAnswer.setSurveyType(1);
        firstAnswer.setSurveyQuestionId(firstQuestionBean.getQuestion().getId());
        firstAnswer.setTerminal(1);

        List<NpsDialogScoreRequest.QuestionAnswerRequestListBean> npsFirstAnswers = new ArrayList<>();
        NpsDialogScoreRequest.QuestionAnswerRequestListBean answer = new NpsDialogScoreRequest.QuestionAnswerRequestListBean();
        answer.setQuestionAnswer(info.getOptionName());
        answer.setQuestionOptionId(info.getId());
        npsFirstAnswers.add(answer);
         /*答案*/
        firstAnswer.setQuestionAnswerRequestList(npsFirstAnswers);
                    /*请求*/
        RequestExcutor.execute(getContext(), new NpsDialogScoreRequest(firstAnswer), new HxJsonCallBack<BaseInfo>(getContext()) {
                        @Override
                        public void onFail(Throwable e) {
                            Log.e("NpsModuleDialog" ,"评分提交失败:" + e.getMessage());
                            NpsModuleDialog.this.dismiss();
                        }

                        @Override
                        public void onSuccess(LzyResponse<BaseInfo> response) {
                            // A missing question bean or url returns before dismiss, leaving the
                            // dialog open after the answer was accepted.
                            if (firstQuestionBean == null){
                                Log.e("NpsModuleDialog" ,"NpsModuleDialog is firstQuestionBean null");
                                return ;
                            }

                            if (TextUtils.isEmpty(firstQuestionBean.getUrl())){
                                Log.e("NpsModuleDialog" ,"NpsModuleDialog is firstQuestionBean url null");
                                return ;
                            }

                            // The stored url is treated as having no query yet, since ?terminal=1
                            // is appended directly; each value is Uri-encoded after
                            // String.valueOf, so a null session value becomes the text null, and a
                            // first answer of 4 adds &firstAnswer=4.
                            StringBuilder builder = new StringBuilder(firstQuestionBean.getUrl());
                            builder.append("?terminal=1");
                            builder.append(String.format("&sk=%s" ,Uri.encode(String.valueOf(SharedSession.getInstance().getSk()))));
                            builder.append(String.format("&uid=%s",Uri.encode(String.valueOf(SharedSession.getInstance().getUid()))));
                            builder.append("&type=1");
                            builder.append(String.format("&surveyId=%s" ,Uri.encode(String.valueOf(firstQuestionBean.getQuestion().getSurveyId()))));   //问卷id
                            builder.append(String.format("&categoryId=%s" ,Uri.encode(String.valueOf(SharedSession.getInstance().getCategoryId()))));
                            builder.append(String.format("&categoryName=%s" ,Uri.encode(String.valueOf(SharedSession.getInstance().getCategoryName()))));
                            builder.append(String.format("&firstAnswer=%s" ,Uri.encode(String.valueOf(info.getOptionName()))));	// 首题评分

                            CommonStart.toWebNoTitleActivity(NpsModuleDialog.this.getContext(),builder.toString());
                            Log.e("NpsModuleDialog url=" ,firstQuestionBean.getUrl());

                            NpsModuleDialog.this.dismiss();
                        }
                    });
    }

    /*弹窗记录保存*/
    private void dialogShowSave(){
        // Records this survey's display with the server; the counters are lowered only on success,
        // so a failed record leaves the local quotas unchanged.
        RequestExcutor.execute(getContext(), new NpsDialogShowRequest(firstQuestionBean.getQuestion().getSurveyId()), new HxJsonCallBack<BaseInfo>(getContext()) {
            @Override
            public void onFail(Throwable e) {
            if (firstQuestionBean != null){
                Log.i("NpsModuleDialog" ,"弹窗记录保存失败，" + firstQuestionBean.getQuestion().getSurveyId());
                return ;
            }
            }

            @Override
            public void onSuccess(LzyResponse<BaseInfo> response) {
                Log.i("NpsModuleDialog" ,"弹窗记录保存成功");
                NpsDialogConfigBean dialogConfigBean =  SharedSession.getInstance().getNpsDialogConfig();
                // Lowers the total popup quota that npsModuleShow checks; once it reaches zero, no
                // module shows the dialog.
                dialogConfigBean.setTotalMaxPop(dialogConfigBean.getTotalMaxPop() - 1);

                if (surveySceneBean == null){
                    return ;
                }

                Log.i("NpsModuleDialog","MaxPopTime -1");
                // Per-scene quota, checked in npsModuleShow with the same zero cutoff; for example
                // a maxPopTime of 1 becomes 0 and that module shows no more dialogs.
                surveySceneBean.setMaxPopTime(surveySceneBean.getMaxPopTime() - 1);

            }
        });
    }

    /**
     * Package-private builder that constructs the dialog and applies the window layout; create
     * must run before show because its setContentView call binds the views that show fills.
     */
    static class Builder {
        private Context context;
        private NpsDialogConfigBean.SurveySceneBean surveySceneBean ;
        private NpsFirstQuestionBean npsFirstQuestionBean ;
        Builder(Context context ,NpsDialogConfigBean.SurveySceneBean surveySceneBean ,NpsFirstQuestionBean npsFirstQuestionBean) {
            this.context = context;
            this.surveySceneBean = surveySceneBean;
            this.npsFirstQuestionBean = npsFirstQuestionBean;
        }

        public NpsModuleDialog create() {
            NpsModuleDialog alertDialog = new NpsModuleDialog(context ,surveySceneBean ,npsFirstQuestionBean);
            alertDialog.setContentView(R.layout.nps_module_dialog);
            Window window = alertDialog.getWindow();
            // Removing the decor padding together with MATCH_PARENT width, bottom gravity and a
            // transparent background lets the layout span the full screen width at the bottom
            // edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            window.setBackgroundDrawableResource(android.R.color.transparent);

            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            return alertDialog;
        }
    }

    /*
        状态说明： 此方法为每个模块提供显示弹窗的接口，
                每个弹窗都有每个场景下的弹窗次数控制，每次弹窗都是根据上次接口数据作判断
     */
    public synchronized static void npsModuleShow(Context context ,@IntRange(from = MODULE_QUE ,to = MODULE_ANS ) int type ){
        // A dialog already on screen is dismissed first, even when this call then shows nothing.
        if (mDialog != null && mDialog.get() != null){
            mDialog.get().dismiss();
        }
        Log.i("NpsModuleDialog" ,"type:" + type);


        NpsDialogConfigBean dialogConfigBean =  SharedSession.getInstance().getNpsDialogConfig();
        // A missing config or an exhausted total quota ends the call before any request is made.
        if (dialogConfigBean == null || dialogConfigBean.getTotalMaxPop() <= 0){
            return ;
        }

        // Only the six module codes trigger a request; any other type reaches default and does
        // nothing.
        switch (type){
            case MODULE_QUE :
            case MODULE_LIVE:
            case MODULE_VOD :
            case MODULE_ACTIVE:
            case MODULE_ORDER :
            case MODULE_ANS:{
                NpsDialogConfigBean.SurveySceneBean surveySceneBean = dialogConfigBean.getSceneList().get(type);

                // The current index is set before the scene quota check, so it changes even when
                // nothing is shown.
                dialogConfigBean.setCurrentIndex(type);

                if (surveySceneBean == null || surveySceneBean.getMaxPopTime() <= 0){
                    return ;
                }

                // The first question is fetched asynchronously; the dialog appears only when the
                // response carries a question with a non-empty option list.
                RequestExcutor.execute(context, new NpsDialogFirstQueRequest(surveySceneBean.getSurveyId()), new HxJsonCallBack<NpsFirstQuestionBean>(context) {
                    @Override
                    public void onFail(Throwable e) {
                        Log.e("NpsModuleDialog" ,String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onSuccess(LzyResponse<NpsFirstQuestionBean> response) {
                        if (response != null && response.data != null &&  response.data.getQuestion() != null) {
                            List<NpsFirstQuestionBean.SurveyQuestionOptionResponseListBean> list = response.data.getQuestion().getSurveyQuestionOptionResponseList();
                            if (!ListUtils.isEmpty(list)) {
                                // Options are sorted in place by their own ordering before the row
                                // is built, so the score cells appear in that order.
                                Collections.sort(list);
                                // Checked again because another call may have shown a dialog while
                                // this request was in flight.
                                if (mDialog != null && mDialog.get() != null){
                                    mDialog.get().dismiss();
                                }
                                NpsModuleDialog dialog = new Builder(context ,surveySceneBean ,response.data).create();
                                mDialog = new WeakReference<NpsModuleDialog>(dialog);
                                dialog.show();
                            }
                        }
                    }
                });
            }
            break;
            default: break;
        }


    }
}
