package com.draremex.academy.me;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.DirectionVo;
import com.draremex.academy.databean.OrderTips;
import com.draremex.academy.databean.UserCheckInVo;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.download.LiveDownloadAdminListActivity;
import com.draremex.academy.download.RecordDownloadAdminActivity;
import com.draremex.academy.downloader.Downloader;
import com.draremex.academy.downloader.OnDownloadListener;
import com.draremex.academy.event.AdVoPersonPageEvent;
import com.draremex.academy.event.ChangeCategoryOrDirectionEvent;
import com.draremex.academy.event.CouponEvent;
import com.draremex.academy.event.LiveDeleteEvent;
import com.draremex.academy.event.LiveDownloadedEvent;
import com.draremex.academy.event.NpsQueAnsEvent;
import com.draremex.academy.event.NpsUpdateEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.event.VodDeleteEvent;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.main.RedPointManager;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.order.OrderListActivity;
import com.draremex.academy.question.QuestionAnswerListActivity;
import com.draremex.academy.scan.CaptureActivity;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CrmBuryUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.utils.SobotUtils;
import com.draremex.academy.view.BigTitleBar;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.dialog.NpsModuleDialog;
import com.sobot.chat.SobotApi;
import com.unnamed.b.atv.view.FixScrollView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.draremex.academy.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends BaseAppFragment {

    private static final int TO_TAB_ALL = 3;

    private static final int REQUEST_USER_INFO = 1;

    Unbinder unbinder;

    @BindView(R.id.fl_sobot_red_point)
    TextView tvNoRead;
    @BindView(R.id.nick)
    BoldTextView mNick;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.category)
    TextView mCategory;
    @BindView(R.id.live_download_count)
    TextView mLiveDownloadCount;
    @BindView(R.id.record_download_count)
    TextView mRecordDownloadCount;
    @BindView(R.id.coupon)
    View mCoupon;
    @BindView(R.id.coupon_count)
    TextView mCouponCount;
    @BindView(R.id.sign)
    View mSign;
    @BindView(R.id.sign_anim)
    ImageView mSignAnim;
    @BindView(R.id.star)
    ImageView mSignStar;
    @BindView(R.id.sign_text)
    TextView mSignText;
    @BindView(R.id.mine_sign)
    TextView mSignCount;
    @BindView(R.id.order)
    View mOrder;
    @BindView(R.id.vod_download)
    LinearLayout vodDownload;
    @BindView(R.id.qa_red_point)
    ImageView mQaRedPoint;
    private AdVo personPageAd;

    private SobotUnReadMsgReceiver sobotUnReadMsgReceiver;
    private RedPointManager redPointManager;

    /**
     * Starts true so a tap on sign does nothing until a check-in response reports the user has not
     * signed in today.
     */
    private boolean checkInToday = true;

    @BindView(R.id.nps)
    RelativeLayout mNps;

    @BindView(R.id.big_title)
    BigTitleBar bigTitle;
    @BindView(R.id.sv)
    FixScrollView sv;
    @BindView(R.id.tv_order_path)
    TextView tvPathCount;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    /**
     * True while setOrderCount last saw refundApplySpotNum > 0.
     */
    private boolean flag = false;
    private boolean isUnPaidEmpty = false;
    @BindView(R.id.v_nps_line)
    View mVNps;
    @BindView(R.id.ll_promotion)
    LinearLayout llPromotion;
    @BindView(R.id.iv_ad_promotion)
    ImageView ivAdPromotion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than after the views exist, so the sticky
        // AdVoPersonPageEvent fills personPageAd early. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_personal, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Removed in onDestroy. Recorded (VOD) counts are refreshed through this listener; live
        // counts come through LiveDownloadedEvent and LiveDeleteEvent.
        Downloader.getInstance().addOnDownloadListener(listener);
        // With discover disabled, order and coupon entries stay hidden for the fragment's
        // lifetime.
        if (!mSharedSession.isOpenDiscover()) {
            mOrder.setVisibility(View.GONE);
            mCoupon.setVisibility(View.GONE);
        }

        // Same rule as onAdVoPersonPageEvent, and the two must stay in sync. The row shows only
        // with a non-empty content URL, and a missing image URL falls back to the default
        // background.
        if (personPageAd != null && !TextUtils.isEmpty(personPageAd.getContentUrl())) {
            if (TextUtils.isEmpty(personPageAd.getImgUrl())) {
                ivAdPromotion.setImageResource(R.drawable.promotion_bg);

            } else {
                Glide.with(mActivity).load(personPageAd.getImgUrl()).into(ivAdPromotion);
            }
            llPromotion.setVisibility(View.VISIBLE);
        } else {
            llPromotion.setVisibility(View.GONE);
        }

        // NPS status 0 or 1 hides the entry and its divider; any other value shows both.
        // onNpsEnterUpdate applies the same rule.
        if (SharedSession.getInstance().getNpsStatus() == 0 || SharedSession.getInstance().getNpsStatus() == 1) {
            mNps.setVisibility(View.GONE);
            mVNps.setVisibility(View.GONE);
        } else {
            mNps.setVisibility(View.VISIBLE);
            mVNps.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The callback is registered before notifyRedPoint, so any notification sent now reaches
        // this fragment.
        redPointManager = RedPointManager.getInstance();
        redPointManager.addRedPointCallback(callBack);
        redPointManager.notifyRedPoint();
        // Only logged-in users get user, check-in, category, download and coupon data. The Sobot
        // badge is updated either way.
        if (mSharedSession.isLogin()) {
            render();
        }
        updateSobotMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        setOrderCount();
        updateSobotMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryChangeEvent(ChangeCategoryOrDirectionEvent event) {
        renderCategoryAndDirection();
        renderDownload();
        AdvertManager.getInstance().requestPersonPageAdVo(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDownloadedEvent(LiveDownloadedEvent event) {
        renderLiveDownload(SharedSession.getInstance().getCategoryId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDeleteEvent(LiveDeleteEvent event) {
        renderLiveDownload(SharedSession.getInstance().getCategoryId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrderListEvent(RefreshOrderEvent event) {
        renderCoupon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event) {
        renderCoupon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodDeleteEvent(VodDeleteEvent event) {
        renderVodDownload(SharedSession.getInstance().getCategoryId());
    }

    /**
     * 满足nps问卷要求的弹窗
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsDialogEvent(NpsQueAnsEvent event) {
        Log.i("onNpsDialogEvent", "我的TAB->NpsQueAnsEvent");
        // Only while this fragment is visible, so the dialog is not raised from a hidden tab.
        if (isVisible()) {
            NpsModuleDialog.npsModuleShow(mActivity, 9);
        }
    }

    /**
     * 判读是否进入问卷
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsEnterUpdate(NpsUpdateEvent event) {
        if (SharedSession.getInstance().getNpsStatus() == 0 || SharedSession.getInstance().getNpsStatus() == 1) {
            mNps.setVisibility(View.GONE);
            mVNps.setVisibility(View.GONE);
        } else {
            mNps.setVisibility(View.VISIBLE);
            mVNps.setVisibility(View.VISIBLE);
        }
    }

    private void render() {
        checkIn(1);
        renderUser();
        renderCategoryAndDirection();
        renderDownload();
        renderCoupon();
    }

    /**
     * The cached user renders immediately. The network result re-renders and replaces the cache
     * when it arrives.
     */
    private void renderUser() {
        UserDetailInfo.DataEntity user = mSharedConfig.getUserDetailInfo();
        requestUser();
        renderUser(user);
    }

    private void requestUser() {
        DataProvider.getUserInfo(getActivity(), new DataProvider.OnRespondListener<UserDetailInfo.DataEntity>() {
            @Override
            public void onSuccess(UserDetailInfo.DataEntity user) {
                // Network callbacks can arrive after the fragment is detached, when the bound
                // views must not be touched. The same guard appears in every async callback here.
                if (!isAdded()) {
                    return;
                }
                if (user != null) {
                    renderUser(user);
                    mSharedConfig.setUserDetailInfo(user);
                }
            }
        });
    }

    private void renderUser(UserDetailInfo.DataEntity user) {
        if (user != null) {
            String headImageUrl = user.getHeadImageUrl();
            // An empty URL or one containing "pic180x180" both get the default drawable instead of
            // a network load.
            if (TextUtils.isEmpty(headImageUrl) || headImageUrl.contains("pic180x180")) {
                mAvatar.setImageResource(R.drawable.header_student);
            } else {
                ImageLoader.loadNoCrop(getActivity(), user.getHeadImageUrl(), R.drawable.header_student, mAvatar);
            }
            if (!TextUtils.isEmpty(user.getNickName())) {
                mNick.setText(user.getNickName());
            } else {
                // With no nickname, the label becomes the "学员" prefix plus the session uid.
                mNick.setText("学员" + SharedSession.getInstance().getUid());
            }

            bigTitle.setTextView(sv, mNick);
        }
    }

    private void renderCategoryAndDirection() {
        List<CategoryVo> categories = mSharedConfig.getCategories();

        // The plain category name is shown first. The "-shortName" suffix is added only when both
        // the current category and direction ids are found in the list.
        mCategory.setText(mSharedSession.getCategoryName());
        if (categories == null) {
            DataProvider.getCategoryList(getActivity(), new DataProvider.OnRespondListener<List<CategoryVo>>() {
                @Override
                protected void onSuccess(List<CategoryVo> dataList) {
                    // Cached before the isAdded check, so a response that arrives after detach
                    // still fills the cache.
                    mSharedConfig.setCategories(dataList);
                    if (!isAdded()) {
                        return;
                    }

                    if (dataList == null) {
                        return;
                    }

                    renderCategoryAndDirection(dataList);
                }
            });
        } else {
            renderCategoryAndDirection(categories);
        }
    }

    private void renderCategoryAndDirection(List<CategoryVo> categories) {
        for (CategoryVo category : categories) {
            if (category == null) {
                continue;
            }

            if (mSharedSession.getCategoryId() != category.getCategoryId()) {
                continue;
            }

            List<DirectionVo> directions = category.getDirectionList();

            if (directions != null) {
                for (DirectionVo direction : directions) {
                    if (direction == null) {
                        continue;
                    }

                    if (mSharedSession.getDirectionId() != direction.getDirectionId()) {
                        continue;
                    }

                    String shortName = direction.getDirectionShortName();
                    mCategory.setText(mSharedSession.getCategoryName() + "-" + shortName);
                    // Leaves only the direction loop; the outer loop keeps scanning the remaining
                    // categories.
                    break;
                }
            }
        }
    }

    private void renderDownload() {
        int categoryId = SharedSession.getInstance().getCategoryId();
        renderVodDownload(categoryId);
        renderLiveDownload(categoryId);
    }

    private void renderVodDownload(int categoryId) {
        long count = DBController.getInstance().queryRecordDownloadedCount(categoryId);
        // Zero or negative counts show "未缓存"; positive counts show the number of cached lessons.
        if (count > 0) {
            mRecordDownloadCount.setText("已缓存" + count + "节");
        } else {
            mRecordDownloadCount.setText("未缓存");
        }
    }

    private void renderLiveDownload(int categoryId) {
        int liveDownloadedCount = DBController.getInstance().queryLiveDownloadedCount(categoryId);
        if (liveDownloadedCount > 0) {
            mLiveDownloadCount.setText("已缓存" + liveDownloadedCount + "节");
        } else {
            mLiveDownloadCount.setText("未缓存");
        }
    }

    private void renderCoupon() {
        DataProvider.getCouponList(mActivity, mSharedSession.getCategoryId(), 1, new DataProvider.OnRespondListener<List<CouponVo>>() {
            @Override
            public void onSuccess(List<CouponVo> coupons) {
                if (!isAdded()) {
                    return;
                }
                // A null list counts as 0 coupons.
                int count = coupons == null ? 0 : coupons.size();
                mCouponCount.setText(count + "张");
            }
        });
    }

    private void checkIn(int catrgory) {
        DataProvider.checkIn(getActivity(), catrgory, new DataProvider.OnRespondListener<UserCheckInVo>() {
            @Override
            protected void onSuccess(UserCheckInVo dataBean) {
                if (!isAdded()) {
                    return;
                }
                if (dataBean == null) {
                    return;
                }

                // The sign button and its text are disabled once checked in. The star drawable and
                // label switch with the same flag.
                checkInToday = dataBean.isCheckInToday();
                mSign.setEnabled(!checkInToday);
                mSignText.setEnabled(!checkInToday);
                mSignText.setText(checkInToday ? "已签到" : "签到");
                mSignStar.setImageResource(checkInToday ? R.drawable.ic_sign_disable_star : R.drawable.ic_sign_enable_star);
                mSignCount.setText("累计" + dataBean.getAllCheckInDays() + "天");
            }
        });
    }

    /**
     * update sobot receive message
     */
    private void updateSobotMessage() {
        // Skipped while the activity is null or mActivity.isFinish() reports true, so no receiver
        // is registered on a finishing activity.
        if (mActivity != null && !mActivity.isFinish()) {
            UserInfo userInfo = mSharedSession.getUserInfo();
            // Zero unread hides the badge; any other count shows it.
            if (SobotApi.getUnreadMsg(mActivity, String.valueOf(userInfo.getUid())) == 0) {//没有未读消息
                tvNoRead.setVisibility(View.GONE);
            } else {
                tvNoRead.setVisibility(View.VISIBLE);
            }
            // updateSobotMessage runs from initDatas and on every onResume. The null check keeps
            // one receiver registered on the activity for the fragment's lifetime.
            if (sobotUnReadMsgReceiver == null) {
                sobotUnReadMsgReceiver = new SobotUnReadMsgReceiver(tvNoRead);
                IntentFilter filter = new IntentFilter("sobot_unreadCountBrocast");
                mActivity.registerReceiver(sobotUnReadMsgReceiver, filter);
            }
        }
    }

    /**
     * On message click.
     *
     * @param view the view
     */
    @OnClick(R.id.message)
    void onMessageClick(View view) {
        if (mSharedSession.isLogin()) {
            toActivity(MessageActivity.class);
        } else {
            toActivity(LoginActivity.class);
        }
        AnalyzeUtils.event("个人中心首页_消息中心");
    }

    /**
     * On setting click.
     *
     * @param view the view
     */
    @OnClick(R.id.setting)
    void onSettingClick(View view) {
        toActivity(new Intent(getActivity(), SetActivity.class));
    }

    @OnClick(R.id.ll_promotion)
    void onPromotionClick(View view) {
        // Checked again at click time because personPageAd may have been replaced or cleared by a
        // later event.
        if (personPageAd != null && !TextUtils.isEmpty(personPageAd.getContentUrl())) {
            CommonStart.toWebViewActivity(getActivity(), personPageAd.getContentUrl(), "");
            CrmBuryUtils.getInstance().clickAdEvent(getActivity(), personPageAd.getAdId());
        }
    }

    /**
     * On sign click.
     *
     * @param view the view
     */
    @OnClick(R.id.sign)
    void onSignClick(View view) {
        // Fade 1 to 0 and move up 50 px together over 300 ms. Only oa2 carries the listener, which
        // shows the view at start and hides it at the end. Both animators use the same duration,
        // so it covers the whole effect.
        if (!checkInToday) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mSignAnim, "alpha", 1f, 0f);
            oa1.setDuration(300);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mSignAnim, "translationY", 0f, -50f);
            oa2.setDuration(300);
            oa2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mSignAnim.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSignAnim.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.playTogether(oa1, oa2);
            set.start();
            // Sent as the animation starts, not after it ends. The response updates the same views
            // as the check-in made in render(), which passes 1.
            checkIn(2);
        }
    }

    /**
     * 个人信息
     *
     * @param view
     */
    @OnClick({R.id.avatar, R.id.nick})
    void onAvatarClick(View view) {
        if (mSharedSession.isLogin()) {
            toActivityForResult(new Intent(getActivity(), UserInfoActivity.class), REQUEST_USER_INFO);
        } else {
            toActivity(LoginActivity.class);
        }
        AnalyzeUtils.event("个人中心首页_个人资料");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the user info screen triggers a fresh user request.
        if (requestCode == REQUEST_USER_INFO && resultCode == Activity.RESULT_OK) {
            requestUser();
        }
    }

    @OnClick(R.id.category)
    void onCategoryClick(View view) {
        Intent intent = new Intent(getActivity(), SelectCategoryActivity.class);
        intent.putExtra("CAN_BACK", true);
        startActivity(intent);
        AnalyzeUtils.event("个人中心首页_切换考试项目");
    }

    @OnClick(R.id.vod_download)
    void onVodDownloadClick(View view) {
        toActivity(RecordDownloadAdminActivity.class);
        AnalyzeUtils.event("个人中心首页_录播离线缓存");
    }

    @OnClick(R.id.live_download)
    void onLiveDownloadClick(View view) {
        toActivity(LiveDownloadAdminListActivity.class);
        AnalyzeUtils.event("个人中心首页_直播离线缓存");
    }

    @OnClick(R.id.qa)
    void onQaClick(View view) {
        CommonExam.isPracticeMode = true;
        mQaRedPoint.setVisibility(View.GONE);
        // Hides the QA red point locally, then tells the manager with the current unread feedback
        // count and 0.
        redPointManager.notifyRedPoint(redPointManager.getUnreadFeedBack(), 0);
        toActivity(QuestionAnswerListActivity.class);
    }

    @OnClick(R.id.order)
    void onOrderClick(View view) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        // PAGE_INDEX is set only when refunds are pending or nothing is unpaid. Otherwise
        // OrderListActivity opens on its own default tab.
        if (flag || isUnPaidEmpty) {
            intent.putExtra("PAGE_INDEX", TO_TAB_ALL);
        }
        intent.putExtra("IS_UNPAIDEMPTY", isUnPaidEmpty);
        toActivity(intent);
    }

    /**
     * 使用优惠券进入全部优惠券列表
     *
     * @param view
     */
    @OnClick(R.id.coupon)
    void onCouponClick(View view) {
        CommonStart.toCouponList(getContext());
    }

    private PermissionProcessor permissionProcessor = new PermissionProcessor();

    /**
     * On scan click.
     *
     * @param view the view
     */
    @OnClick(R.id.ll_scan)
    void onScanClick(View view) {
        PermissionProcessor.PermissionCallback callback = new PermissionProcessor.PermissionCallback() {

            @Override
            public void onPermissionsGranted() {
                toActivity(CaptureActivity.class);
            }

            @Override
            public void onPermissionsDenied() {
            }

            @Override
            public void onPermissionsAllGranted() {

            }

        };
        permissionProcessor.checkAndRequestCameraPermission(this, callback);
    }

    /**
     * on nps click
     *
     * @param view
     */
    @OnClick(R.id.nps)
    void onNpsClick(View view) {
        CommonStart.toWebViewActivityFromNps(getActivity(), SharedSession.getInstance().getNpsUrl(), null, true, true, null);

    }

    @OnClick(R.id.rlt_activate_study)
    void onActivateStudy(View v) {
        startActivity(new Intent(getActivity(), ActivateStudyCardActiviy.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the processor can run the callback set in onScanClick. The
        // scanner opens only from onPermissionsGranted.
        if (permissionProcessor != null) {
            permissionProcessor.continueProcessPermission(requestCode, permissions, grantResults);
        }
    }

    /**
     * On feedback click.
     *
     * @param view the view
     */
    @OnClick(R.id.feedback)
    void onFeedbackClick(View view) {
        // If building the extra info throws, the feedback screen is not opened. The analytics
        // event is still logged.
        try {
            JSONObject extInfo = new JSONObject();
            extInfo.put("username", mSharedSession.getPhone());
            FeedbackAPI.setAppExtInfo(extInfo);
            FeedbackAPI.openFeedbackActivity();
        } catch (JSONException e) {
        }
        AnalyzeUtils.event("个人中心首页_意见反馈");
    }

    @OnClick(R.id.serviceCenter)
    void onServiceCoach(View view) {
        //客服中心 sobot
        if (isAdded()) {
            SobotUtils.startSobot(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released first so the receiver stops touching the view, then unregistered from the same
        // activity it was registered on.
        if (sobotUnReadMsgReceiver != null) {
            sobotUnReadMsgReceiver.release();
            mActivity.unregisterReceiver(sobotUnReadMsgReceiver);
        }
        if (permissionProcessor != null) {
            permissionProcessor.destroy();
        }
        redPointManager.removeRedPointCallback(callBack);
        Downloader.getInstance().removeOnDownloadListener(listener);
        EventBus.getDefault().unregister(this);
    }


    private OnDownloadListener listener = new OnDownloadListener.DefaultDownloadListener() {
        @Override
        public void onFinish(VideoDownload videoDownload) {
            renderVodDownload(SharedSession.getInstance().getCategoryId());
        }

        @Override
        public void onDelete(VideoDownload videoDownload) {
            renderVodDownload(SharedSession.getInstance().getCategoryId());
        }
    };

    private RedPointManager.RedPointCallBack callBack = new RedPointManager.RedPointCallBack() {
        @Override
        public void redPoint(int unreadNum, int needUpdated) {
            if (!isAdded()) {
                return;
            }
            // Shown only when needUpdated is positive.
            mQaRedPoint.setVisibility(needUpdated > 0 ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * set orders number
     */
    public void setOrderCount() {
        // Refund-apply count takes priority over the unpaid count. Example: unpaid 2, refund 0
        // shows "2个待支付". Unpaid 2, refund 3 shows only the "3" badge. Both 0 hides both views.
        if (!isAdded()) {
            return;
        }
        OrderTips orderTips = SharedSession.getInstance().getOrderTips();
        // With no tips stored, the views and both flags keep their previous values.
        if (orderTips != null) {
            int unpaidNum = orderTips.getUnpaidNum();
            int refundApplySpotNum = orderTips.getRefundApplySpotNum();
            // isUnPaidEmpty follows the current unpaid count.
            isUnPaidEmpty = unpaidNum == 0;
            if (refundApplySpotNum > 0) {
                flag = true;
                tvOrderCount.setVisibility(View.GONE);
                tvPathCount.setText(String.valueOf(refundApplySpotNum));
                tvPathCount.setVisibility(View.VISIBLE);
            } else {
                if (unpaidNum > 0) {
                    flag = false;
                    isUnPaidEmpty = false;
                    tvPathCount.setVisibility(View.GONE);
                    tvOrderCount.setText(String.valueOf(unpaidNum) + "个待支付");
                    tvOrderCount.setVisibility(View.VISIBLE);
                } else {
                    flag = false;
                    tvOrderCount.setVisibility(View.GONE);
                    tvPathCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sticky event, so the last ad posted is delivered on registration in onCreate, before the
     * views are bound. In that case only personPageAd is stored here and initViews renders it
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAdVoPersonPageEvent(AdVoPersonPageEvent event) {
        Ln.e("onAdVoPersonPageEvent:" + event);
        personPageAd = event.adVo;
        // Views are still null when the sticky event arrives before binding. The ad is kept in
        // personPageAd and applied by initViews.
        if (ivAdPromotion == null || llPromotion == null) {
            return;
        }
        if (personPageAd != null && !TextUtils.isEmpty(personPageAd.getContentUrl())) {
            if (TextUtils.isEmpty(personPageAd.getImgUrl())) {
                ivAdPromotion.setImageResource(R.drawable.promotion_bg);

            } else {
                Glide.with(mActivity).load(personPageAd.getImgUrl()).into(ivAdPromotion);
            }
            llPromotion.setVisibility(View.VISIBLE);
        } else {
            llPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only the badge view. release() drops that
     * view so a broadcast that still arrives touches nothing.
     */
    public static class SobotUnReadMsgReceiver extends BroadcastReceiver {

        TextView tvNoRead;

        SobotUnReadMsgReceiver(TextView tvNoRead) {
            this.tvNoRead = tvNoRead;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if ("sobot_unreadCountBrocast".equals(intent.getAction())) {
                // A broadcast without the count extra reads as 0 and hides the badge.
                int extra = intent.getIntExtra("noReadCount", 0);
                // Null after release().
                if (tvNoRead != null) {
                    if (extra == 0) {//没有未读消息
                        tvNoRead.setVisibility(View.GONE);
                    } else {
                        tvNoRead.setVisibility(View.VISIBLE);
                    }
                }
                Log.i("SobotUnReadMsgReceiver", "智齿未读消息数：" + extra);
            }
        }

        public void release() {
            tvNoRead = null;
        }
    }
}
