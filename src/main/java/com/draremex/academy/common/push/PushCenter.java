/*
 * Shows image dialogs from push messages on registered screens and turns a tapped dialog's jump
 * data into navigation. Screens register themselves on the lazily created shared instance. Only
 * the listed activity classes are kept; they are held through weak references, and cleared or
 * finishing entries are pruned on each register and unregister. When a push of type "dialog"
 * arrives for one of those classes, a delayed task loads the pushed image for each live registered
 * screen of that exact class and shows it in a sized dialog. Tapping the image dismisses the
 * dialog and maps the jump type string to a PushType, which picks a screen to open, a home tab to
 * select, or a remote live lookup.
 */
package com.draremex.academy.common.push;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.PushModel;
import com.draremex.academy.databean.PushModelAction;
import com.draremex.academy.discover.GoodsActivity;
import com.draremex.academy.discover.LiveMobileActivity;
import com.draremex.academy.discover.VodMobileActivity;
import com.draremex.academy.event.SelectTabEvent;
import com.draremex.academy.exam.ExamChapterActivity;
import com.draremex.academy.live.LiveActivity;
import com.draremex.academy.live.LiveHtActivity;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.WebActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.order.OrderDetailActivity;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class PushCenter {

    private static PushCenter instance ;

    /**
     * Membership is checked against the exact runtime class, so a subclass of a listed activity is
     * neither registered nor accepted as a push target.
     */
    private Set<Class> targetPushClass =
            new HashSet<>(Arrays.asList(HomeActivity.class, WebActivity.class,
                    GoodsActivity.class, OrderDetailActivity.class,
                    ExamChapterActivity.class, LiveActivity.class, LiveMobileActivity.class, VodMobileActivity.class,
                    LiveHtActivity.class));


    /**
     * Weak references keep this long-lived list from holding destroyed activities in memory; an
     * entry can turn null at any time, so every reader checks get() before using it.
     */
    private List<WeakReference<BaseAppActivity>> pushWeakReferenceList = new ArrayList<>();

    private PushCenter(){

    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static PushCenter getInstance(){
        if (instance == null){
            instance = new PushCenter();
        }
        return instance;
    }

    /**
     * Adds the activity only when its class is listed, then prunes stale entries; a null activity
     * is ignored and triggers no pruning. Each call adds a new entry, so registering the same
     * activity twice keeps two entries.
     */
    public void registerPush(BaseAppActivity activity){
        if (null != activity){

            if (targetPushClass.contains(activity.getClass())){
                pushWeakReferenceList.add(new WeakReference<BaseAppActivity>(activity));
            }

            removeFinishOrNullActivity();
        }
    }

    /**
     * Nothing happens unless the model, its action and the target class are present and the class
     * is listed. The action then needs a non-blank type and url, and only type "dialog" leads to
     * any work.
     */
    public void resolvePushAction(final PushModel pushModel , final Class activityClass){
        if (pushModel == null || pushModel.getAction() == null || activityClass == null
            || !targetPushClass.contains(activityClass)){
            return;
        }

        final PushModelAction pushModelAction = pushModel.getAction();

        //如果推送不为空
        if (pushModelAction != null
                && StringUtils.isNotBlank(pushModelAction.getType())
                && StringUtils.isNotBlank(pushModelAction.getUrl())) {

            if ("dialog".equals(pushModelAction.getType())){//只弹窗
                // new Handler() binds to the looper of the calling thread, so the loop below runs
                // on that thread one second later. The list is read only when the task runs, so
                // screens registered or finished during that second are taken into account.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (Iterator iterator = pushWeakReferenceList.iterator(); iterator.hasNext(); ) {
                            WeakReference<BaseAppActivity> weakReference = (WeakReference<BaseAppActivity>) iterator.next();
                            final BaseAppActivity activity = weakReference.get();
                            // Skips cleared references, screens of another class and finishing
                            // screens; each remaining match gets its own image load and its own
                            // dialog.
                            if (!(activity == null
                                    || activity.getClass() != activityClass
                                    || activity.isFinish())) {
                                ImageLoader.loadAsBitmap(activity, pushModelAction.getUrl(), new ImageLoader.BitmapListener() {
                                    @Override
                                    public void onResourceReady(Bitmap resource) {

                                        // The image arrives asynchronously, so the screen is
                                        // checked again here; a recycled bitmap can't be drawn and
                                        // is dropped.
                                        if (resource != null && !resource.isRecycled() && !activity.isFinish()) {
                                            // The one-element array lets the click listener, which
                                            // is created before buildAlertDialog returns, reach
                                            // the dialog it belongs to.
                                            final Dialog[] dialogs = new Dialog[1];
                                            dialogs[0] = buildAlertDialog(activity, resource, new View.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(View v) {
                                                    VdsAgent.onClick(this, v);
                                                    // buildAlertDialog returns null when the screen is
                                                    // finishing or the bitmap is missing, which is why
                                                    // the slot is checked before dismissing.
                                                    if (dialogs[0] != null) {
                                                        dialogs[0].dismiss();
                                                    }
                                                    //不为空跳转
                                                    PushModelAction.JumpBean bean = pushModel.getAction().getJump();

                                                    //弹窗跳转
                                                    resolveJump(activity,bean);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, 1000);
            }

        }
    }

    /**
     * Returns quietly for a missing or finishing screen, a missing jump or a blank type; otherwise
     * it dispatches on the PushType derived from the type string.
     */
    private void resolveJump(BaseAppActivity activity , PushModelAction.JumpBean jumpBean){
        if (activity == null || activity.isFinishing() || jumpBean == null || StringUtils.isBlank(jumpBean.getType())){
            return;
        }

        final String type = jumpBean.getType();

        final String value = jumpBean.getValue();

        PushType pushType = getPushTypeByStr(type);
        // For LIVE, LIVE_PLAY and GOODS the value must be a decimal integer. A value such as "abc"
        // throws NumberFormatException, which the catch below turns into a log line instead of a
        // crash.
        try {
            if (pushType == PushType.LIVE || pushType == PushType.LIVE_PLAY) {
                checkRemindLiveVo(activity,Integer.parseInt(value));

            } else if (pushType == PushType.GOODS) {
                CommonStart.toGoodsDetailActivity(activity, Integer.parseInt(value));
            } else if (pushType == PushType.H5) {
                CommonStart.toWebNoTitleActivity(activity, value);
            }
            else if (pushType == PushType.TAB_HOME){
                // The home jump acts only for value "1"; any other value, including a blank one,
                // does nothing and logs nothing.
                if (StringUtils.isNotBlank(value) && "1".equals(value)){
                    //跳主页
                    CommonStart.toHome(activity);

                    // Tab indices follow these branches: 0 home, 1 course, 2 live, 3 exercise, 4
                    // mine. Each event is posted right after the home screen is started.
                    SelectTabEvent event = new SelectTabEvent(0);
                    EventBus.getDefault().post(event);
                }
            }else if (pushType == PushType.TAB_COURSE){
                //课程中心
                CommonStart.toHome(activity);

                SelectTabEvent event = new SelectTabEvent(1);
                EventBus.getDefault().post(event);
            }else if (pushType == PushType.TAB_LIVE){
                //直播
                CommonStart.toHome(activity);

                SelectTabEvent event = new SelectTabEvent(2);
                EventBus.getDefault().post(event);
            }else if (pushType == PushType.TAB_EXERCISE){
                //考试
                CommonStart.toHome(activity);

                SelectTabEvent event = new SelectTabEvent(3);
                EventBus.getDefault().post(event);
            }else if (pushType == PushType.TAB_MINE){
                //我的
                CommonStart.toHome(activity);

                SelectTabEvent event = new SelectTabEvent(4);
                EventBus.getDefault().post(event);
            }else{

                // Types with no branch above, such as HIGH_LIVE, ORDER, PAPER, the PAGE_ types and
                // UNKNOWN, end in this log line.
                Ln.e("无法解析的推送");

            }
        }catch (Exception e){
            Ln.e("推送数据有异常");
        }
    }

    /**
     * Collects stale references first and removes them afterwards, because removing from the list
     * while its iterator walks it would throw ConcurrentModificationException. A reference counts
     * as stale when its activity was collected or is finishing.
     */
    private void removeFinishOrNullActivity(){

        List<WeakReference<BaseAppActivity>> removeList = new ArrayList<>();

        for (Iterator iterator =  pushWeakReferenceList.iterator(); iterator.hasNext(); ) {
            WeakReference<BaseAppActivity> weakReference = (WeakReference<BaseAppActivity>)iterator.next();
            BaseAppActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()){
                removeList.add(weakReference);
            }

        }
        pushWeakReferenceList.removeAll(removeList);
    }

    /**
     * Returns null without showing anything when the screen is finishing or the bitmap is null;
     * otherwise the returned dialog is already showing.
     */
    private Dialog buildAlertDialog(Activity activity , Bitmap bitmap ,final View.OnClickListener listener ) {
        Dialog dialog = null;
        if (!activity.isFinishing() && bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The image spans the screen width less 18dp on each side, and its height keeps the
            // bitmap's aspect ratio. For example, a 600x800 bitmap on a 1080px screen, with 18dp
            // as 54px, gives a width of 972 and a height of 800 / (600 / 972) = 1296.
            int bottomContentWidth = (ScreenUtils.getScreenWidth(activity) - DimentionUtils.convertDpToPx(18) * 2);
            int bottomContentHeight = (int) (h / (((float) w / bottomContentWidth)));
            final AlertDialog advertDialog = new AlertDialog.Builder(activity).create();
            // show() runs the AlertDialog's own content setup, so the layout set on the window
            // afterwards replaces the default alert content instead of being overwritten by it.
            advertDialog.show();
            VdsAgent.showDialog((Dialog) advertDialog);
            Window window = advertDialog.getWindow();
            if (window != null) {
                window.setContentView(R.layout.dialog_discover_advert);
                // A color of 0 is fully transparent, which leaves only the layout's own views
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                View iv_dialog_close = window.findViewById(R.id.iv_dialog_close);
                iv_dialog_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        advertDialog.dismiss();
                    }
                });
                ImageView iv_dialog_content = (ImageView) window.findViewById(R.id.iv_dialog_content);
                ViewGroup.LayoutParams layoutParams = iv_dialog_content.getLayoutParams();
                layoutParams.width = bottomContentWidth;
                layoutParams.height = bottomContentHeight;
                iv_dialog_content.setLayoutParams(layoutParams);
                iv_dialog_content.setImageBitmap(bitmap);
                // A tap on the image defers to the caller's listener, which for push dialogs
                // dismisses the dialog and performs the jump; the close button only dismisses.
                iv_dialog_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
            dialog = advertDialog;
        }
        return dialog;
    }

    /**
     * Removes the first entry that points to this exact instance, compared by reference, then
     * prunes the rest of the list.
     */
    public void unregisterPush(BaseAppActivity activity){
        BaseAppActivity currentActivity = null;
        for (int i = 0; i < pushWeakReferenceList.size(); i++) {
            WeakReference<BaseAppActivity> activityWeakReference = pushWeakReferenceList.get(i);
            currentActivity = activityWeakReference.get();
            if (currentActivity != null && currentActivity == activity){
                pushWeakReferenceList.remove(i);
                break;
            }
        }

        removeFinishOrNullActivity();
    }


    /**
     * Compares the string case-sensitively with each constant's value, and blank or unmatched
     * strings give UNKNOWN. For example, "liveTab" yields TAB_LIVE while "LiveTab" yields UNKNOWN.
     */
    public static  PushType getPushTypeByStr(String typeStr){
        PushType type = PushType.UNKNOWN;

        if (StringUtils.isBlank(typeStr)){
            return type;
        }

        if (typeStr.equals(PushType.GOODS.value)){
            type = PushType.GOODS;
        }else if(typeStr.equals(PushType.LIVE.value)){
            type = PushType.LIVE;
        }else if (typeStr.equals(PushType.LIVE_PLAY.value)){
            type = PushType.LIVE_PLAY;
        }else if (typeStr.equals(PushType.HIGH_LIVE.value)) {
            type = PushType.HIGH_LIVE;
        }else if (typeStr.equals(PushType.H5.value)) {
            type = PushType.H5;
        }else if (typeStr.equals(PushType.TAB_HOME.value)) {
            type = PushType.TAB_HOME;
        }else if (typeStr.equals(PushType.TAB_COURSE.value)) {
            type = PushType.TAB_COURSE;
        }else if (typeStr.equals(PushType.TAB_LIVE.value)) {
            type = PushType.TAB_LIVE;
        }else if (typeStr.equals(PushType.TAB_EXERCISE.value)) {
            type = PushType.TAB_EXERCISE;
        }else if (typeStr.equals(PushType.TAB_MINE.value)) {
            type = PushType.TAB_MINE;
        }else if (typeStr.equals(PushType.PAPER.value)) {
            type = PushType.PAPER;
        }else if (typeStr.equals(PushType.ORDER.value)) {
            type = PushType.ORDER;
        }else if (typeStr.equals(PushType.PAGE_EXPER_COURSE.value)) {
            type = PushType.PAGE_EXPER_COURSE;
        }else if (typeStr.equals(PushType.PAGE_PUNCH_CARD.value)) {
            type = PushType.PAGE_PUNCH_CARD;
        }else if (typeStr.equals(PushType.PAGE_EXAM_UNIT_TEST.value)) {
            type = PushType.PAGE_EXAM_UNIT_TEST;
        }else if (typeStr.equals(PushType.PAGE_EXAM_YEAR_TRUE.value)) {
            type = PushType.PAGE_EXAM_YEAR_TRUE;
        }else if (typeStr.equals(PushType.PAGE_EXAM_EVERY_DAY.value)) {
            type = PushType.PAGE_EXAM_EVERY_DAY;
        }else if (typeStr.equals(PushType.PAGE_EXAM_CHANLLEGE.value)) {
            type = PushType.PAGE_EXAM_CHANLLEGE;
        }else if (typeStr.equals(PushType.PAGE_EXAM_WRONG.value)) {
            type = PushType.PAGE_EXAM_WRONG;
        }

        return type;
    }

    // Opens the live room only when the reminded live has already started
    private void checkRemindLiveVo(final Activity activity, int liveId){
        // The screen is checked again on success because the response may arrive after the screen
        // has started finishing. onFail adds nothing beyond the base listener's handling.
        DataProvider.getRemindLiveVo(activity, liveId, new DataProvider.OnRespondListener<LiveVo>() {
            @Override
            public void onSuccess(LiveVo liveVo) {
                if (!activity.isFinishing() && liveVo != null && liveVo.isStarted()) {
                    CommonStart.toLiveActivity(activity, liveVo, 206);
                }
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
            }
        });
    }
}
