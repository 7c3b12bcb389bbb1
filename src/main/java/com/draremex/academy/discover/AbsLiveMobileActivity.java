/*
 * Drives a mobile live-room screen from a LiveMobileResponse passed in the intent. initData draws
 * the header from that object, then fetches fresh room info and the goods list, handing room info
 * to subclass hooks and goods to a shared GoodsController. Goods taps arrive as EventBus events
 * and open either a goods list or an order dialog. A payment event shows a success dialog, adds a
 * danmaku line, plays a "pass" animation, and reduces the stock both locally and on the server.
 * Lifecycle callbacks forward to abstract playback hooks and pause or resume danmaku.
 */
package com.draremex.academy.discover;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveGoodsResponse;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.discover.chat.ChatRoomManager;
import com.draremex.academy.discover.chat.ChatView;
import com.draremex.academy.discover.danmaku.DanmakuManager;
import com.draremex.academy.event.GoodsContentClickEvent;
import com.draremex.academy.event.GoodsIconClickEvent;
import com.draremex.academy.event.HighChatRefreshGoodsNumEvent;
import com.draremex.academy.event.LiveDisableEvent;
import com.draremex.academy.event.PayLoanFirstEvent;
import com.draremex.academy.event.PaySuccessEvent;
import com.draremex.academy.event.ShowGoodsCountEvent;
import com.draremex.academy.listener.DefaultAnimatorListener;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetLiveGoodsRequest;
import com.draremex.academy.network.requests.LiveMobileRequest;
import com.draremex.academy.network.requests.UpdateHighChatGoodsCountRequest;
import com.draremex.academy.order.OrderDialog;
import com.draremex.academy.utils.BitmapUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.LoadingProgressView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.vod.WifiObservable;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CacheMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import com.draremex.academy.R;

/**
 * Base screen for mobile live rooms. Subclasses supply playback, the call and network reactions,
 * and how the watch count and live info are shown. This class owns registration with EventBus,
 * the phone listener, the Wi-Fi observer and the danmaku manager, and releases all of them in
 * onDestroy.
 */
public abstract class AbsLiveMobileActivity extends BaseAppActivity{

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.attendance_number)
    TextView attendanceNumber;


    @BindView(R.id.avatar)
    CircleImageView avatar;


    @BindView(R.id.anchor_name)
    TextView anchorName;


    @BindView(R.id.welcome_word)
    TextView welcomeWord;



    @BindView(R.id.iv_pass)
    ImageView ivPass;

    @BindView(R.id.chat_view)
    ChatView chatView;


    @BindView(R.id.tv_loading)
    TextView tvLoading;

    @BindView(R.id.cover)
    ImageView cover;

    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.pb_loading)
    LoadingProgressView loadingProgressView;

    @BindView(R.id.scroll_layout)
    ScrollLayout scrollLayout;

    @BindView(R.id.danmaku_view)
    DanmakuView danmakuView;

    @BindView(2131492928)
    View bottomBar;

    @BindView(2131493390)
    ImageView playback;

    @BindView(2131493963)
    SeekBar seekBar;

    @BindView(2131494500)
    TextView tvDuration;

    @BindView(2131494644)
    TextView tvProgress;

    /**
     * Shared with GoodsListFragment through setGoodsController, so the list and this screen see
     * the same goods and stock counts.
     */
    protected GoodsController goodsController = new GoodsController();

    /**
     * Holds the intent's room object once initData runs; getLiveGoods reads its id and type and
     * does nothing while it is null.
     */
    protected LiveMobileResponse liveMobileResponse;


    /**
     * The empty body means no status bar work is done for this screen.
     */
    @Override
    public void setStatusBar() {

    }

    private PhoneStateListener listener;
    /**
     * Forwards Wi-Fi and 4G changes to the subclass hooks; a disconnect is ignored here.
     */
    protected WifiObservable.WifiObserver wifiObserver = new WifiObservable.DefaultWifiObserver(){

        @Override
        public void onWifiConnected() {
            wifiConnected();
        }

        @Override
        public void on4gConnected() {
            for4gConnected();
        }

        @Override
        public void onDisConnected() {
        }

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the views are set up, so events posted during the rest of onCreate can
        // already reach the @Subscribe methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_discover_live);
        loadingProgressView.setVisible(true);
        //监听来电
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The listener is kept in a field because onDestroy must pass the same instance with
        // LISTEN_NONE to stop it.
        listener = createPhoneStateListener();
        if (telephonyManager != null)
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        WifiObservable.getInstance().register(wifiObserver);
        CommonUtils.hideNavigationBar(getActivity());
        danmakuManager = new DanmakuManager(this);
        danmakuManager.setDanmakuView(danmakuView);
        // Pauses danmaku only when x is negative and y exceeds its magnitude, for example x = -10,
        // y = 20 gives -20 < -10, so pause; x = -30, y = 20 fails -20 < -30, so resume.
        scrollLayout.setOnScrollListener((x, y) -> {
            if (-y < x && x < 0) {
                danmakuManager.pause();
            } else {
                danmakuManager.resume();
            }
        });
    }

    /**
     * Maps the three telephony call states to the abstract call hooks; any other state value is
     * ignored.
     */
    private PhoneStateListener createPhoneStateListener() {
        return new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // 电话挂断
                    case TelephonyManager.CALL_STATE_IDLE:
                        callIdle();
                        break;

                    // 电话响铃
                    case TelephonyManager.CALL_STATE_RINGING:
                        callRinging();
                        break;

                    //拨打电话
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        callOffHook();
                        break;
                }
            }
        };
    }

    /**
     * Does nothing when the intent has no LIVE_MOBILE extra, so the header stays empty and no
     * request is made.
     */
    @Override
    protected void initData() {
        LiveMobileResponse liveMobile = (LiveMobileResponse) getIntent()
                .getSerializableExtra("LIVE_MOBILE");
        if(liveMobile!=null){
            // The cover is blurred only on API 21 and above; below that the cover image is left
            // unchanged.
            if (Build.VERSION.SDK_INT > 20)
                blur(liveMobile.getLiveCover());
            title.setText(liveMobile.getName());
            ImageLoader.load(getActivity(),
                    liveMobile.getAnchorAvatar(),
                    avatar,
                    com.draremex.academy.R.drawable.header_teacher);
            anchorName.setText( liveMobile.getAnchorName());
            renderWatchCount(liveMobile);

            //请求移动直播信息
            requestLiveMobile(liveMobile);
            // Must be assigned before getLiveGoods, which returns at once while this field is
            // null; requestLiveMobile gets its argument directly and does not need the field.
            liveMobileResponse = liveMobile;
            getLiveGoods();
        }
    }



    //请求移动直播信息
    protected void requestLiveMobile(LiveMobileResponse liveMobile) {
        // Always fetches from the network; the callback checks isFinish first so a result arriving
        // after the screen closes touches no views.
        RequestExcutor.execute(this,
                CacheMode.NO_CACHE,
                new LiveMobileRequest(liveMobile.getId()),
                new HxJsonCallBack<LiveMobileResponse>(this) {

                    @Override
                    public void onSuccess(LzyResponse<LiveMobileResponse> response) {
                        if (isFinish()) {
                            return;
                        }
                        // This local shadows the field, so the fetched data goes only to
                        // handleLiveMobile and the field keeps the intent's copy.
                        LiveMobileResponse liveMobileResponse = response.data;
                        if (liveMobileResponse != null) {
                            // Flags a changed watch count when the server value differs from the
                            // intent's, e.g. 120 passed in and 135 returned; the flag is not
                            // cleared here.
                            if (liveMobile.getWatchCount() != liveMobileResponse.getWatchCount()) {
                                isChangeNumber = true;
                            }
                        }
                        // Also called when response.data is null, so subclasses must handle a null
                        // argument.
                        handleLiveMobile(liveMobileResponse);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (isFinish()) {
                            return;
                        }
                        // On failure the cover is shown in place of the loading view, unless the
                        // room is already marked complete.
                        renderCover();
                    }

                });
    }

    protected abstract void renderWatchCount(LiveMobileResponse liveMobile);


    protected abstract void handleLiveMobile(LiveMobileResponse response);

    /**
     * 获取商品列表
     */
    private void getLiveGoods() {
        if (liveMobileResponse != null) {
            // A room type of 0 marks the goods as belonging to a live broadcast; any other type
            // sets isLive false.
            goodsController.isLive = liveMobileResponse.getType() == 0 ;
            RequestExcutor.execute(getActivity(),
                    CacheMode.NO_CACHE,
                    new GetLiveGoodsRequest(liveMobileResponse.getId()),
                    new HxJsonCallBack<List<LiveGoodsResponse>>(getActivity()) {
                        @Override
                        public void onFail(Throwable e) {
                            Ln.e(e);
                        }

                        @Override
                        public void onSuccess(LzyResponse<List<LiveGoodsResponse>> response) {
                            if (response != null && response.data != null) {
                                for (LiveGoodsResponse item : response.data) {
                                    // Each item is stamped with this room's id narrowed to int,
                                    // and its amount is seeded from the goods amount before the
                                    // list reaches the controller.
                                    item.setLiveId((int) liveMobileResponse.getId());
                                    item.setAmount(item.getGoodsAmount());
                                }
                            }
                            // A null response or null data still reaches setLiveGoods, as null.
                            List<LiveGoodsResponse> listGoods = response == null ? null : response.data;
                            goodsController.setLiveGoods(listGoods);
                        }
                    }
            );
        }
    }

    /**
     * Loads the bitmap, blurs it on an IO thread and sets it on the cover on the main thread;
     * isFinish is checked at each stage so a closing screen skips the work or the view update.
     */
    protected void blur(String url) {
        ImageLoader.loadAsBitmap(this, url, (bitmap) -> {
            if (isFinish()) {
                return;
            }
            Observable.create(emitter -> {
                        if (isFinish()) {
                            // Returning without onNext means the subscriber never runs, so the
                            // cover is left untouched.
                            return;
                        }
                        emitter.onNext(BitmapUtils.
                                blurBitmap(getActivity(),
                                        bitmap));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((o1) -> {
                                if (!isFinish()) {
                                    cover.setImageBitmap((Bitmap) o1);
                                }
                            }
                    );
        });
    }

    /**
     * Falls back to the session phone when no user info is given; with user info, an empty
     * nickname becomes "学员" followed by the session uid.
     */
    protected String getNick(UserDetailInfo.DataEntity loginDataEntity) {
        String phone = SharedSession.getInstance().getPhone();
        if (loginDataEntity != null) {
            phone = loginDataEntity.getNickName();
            if (TextUtils.isEmpty(phone)) {
                phone = "学员" + SharedSession.getInstance().getUid();
            }
        }
        return phone;
    }

    /**
     * Empty hook run after the payment dialog closes; subclasses can override it to send a chat or
     * danmaku message.
     */
    protected void sendDanmakuMsg() {

    }




    protected DanmakuManager danmakuManager;


    /**
     * The back button just finishes; cleanup happens in onDestroy.
     */
    @OnClick(R.id.back)
    void onBackClick(View view) {
        finish();
    }



    /**
     * Call hooks are driven by the phone listener: idle after hang-up, off-hook when a call is
     * made, ringing for an incoming call.
     */
    protected abstract void callIdle();

    protected abstract void callOffHook();

    protected abstract void callRinging();

    /**
     * pause runs from onStop and resume from onResume, so playback tracks visibility while danmaku
     * is paused earlier, in onPause.
     */
    protected abstract void pause();

    protected abstract void resume();

    protected abstract void stopPlay();

    protected abstract void wifiConnected();

    protected abstract void for4gConnected();

    @Override
    public abstract void destroy();

    /**
     * Besides resuming, this runs a pass animation that was held back while the user viewed the
     * order detail opened from the payment dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resume();
        if (null != danmakuManager) {
            danmakuManager.resume();
        }
        // The flag is cleared before calling, since startPassAnim returns early while it is true.
        if (delayPassAnim) {
            delayPassAnim = false;
            startPassAnim();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != danmakuManager) {
            danmakuManager.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy is wrapped so an exception in subclass cleanup does not skip the listener,
        // observer, danmaku, EventBus and handler release below.
        try {
            destroy();
        } catch (Exception e) {
            Ln.e(e);
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        WifiObservable.getInstance().unregister(wifiObserver);
        listener = null;
        if (null != danmakuManager) {
            danmakuManager.destroy();
            danmakuManager = null;
        }
        EventBus.getDefault().unregister(this);
        // Drops a pending runAnimation so it cannot run on views of a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }




    /**
     * Once true, every render method except renderComplete returns early, so the end-of-live state
     * is not overwritten by loading, cover or network messages.
     */
    protected boolean isComplete;

    protected void renderCover() {
        if (isComplete) return;
        loading.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
    }

    protected void renderNonLoad() {
        if (isComplete) return;
        loading.setVisibility(View.GONE);
        cover.setVisibility(View.GONE);
    }

    protected void renderLoading() {
        if (isComplete) return;
        loading.setVisibility(View.VISIBLE);
        tvLoading.setText("正在拼命加载中...");
        loadingProgressView.setVisible(true);
    }

    /**
     * Has no isComplete guard, so it always shows the end message, stops the spinner, shows the
     * cover and hides the chat.
     */
    protected void renderComplete() {
        // 显示直播结束提示
        loading.setVisibility(View.VISIBLE);
        tvLoading.setText("直播已结束");
        loadingProgressView.setVisible(false);
        cover.setVisibility(View.VISIBLE);
        chatView.hideChat();
    }

    protected void render(String msg) {
        if (isComplete) return;
        loading.setVisibility(View.VISIBLE);
        tvLoading.setText(msg);
        loadingProgressView.setVisible(false);
        cover.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the weak-network hint only while a connection exists; with no connection the current
     * view is left as is.
     */
    protected void renderNetWorse() {
        if (isComplete) return;
        if (NetWorkUtils.isNetworkConnected(this)) {
            loading.setVisibility(View.VISIBLE);
            tvLoading.setText("童鞋您当前的网络不太好呦~");
            loadingProgressView.setVisible(true);
        }

    }

    protected void displayOffLineDialog() {
        CommonDialog.create()
                .setTitle("直播已下线")
                .setMessage("当前直播已下线，无法观看")
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setOnBtnClickListener(new SimpleOnBtnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Posts LiveDisableEvent before finishing so subscribers elsewhere can
                        // react to the offline room.
                        EventBus.getDefault().post(new LiveDisableEvent());
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }


    public void setWatchCount(int remoteWatchCount) {
        attendanceNumber.setText(FormatUtils.formatWatchCount(this,remoteWatchCount));
    }

    /**
     * Payment success and the loan-first payment event both lead to the same afterPay flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        afterPay();
    }

    /**
     * Created on the first multi-goods tap and reused afterwards, keeping the list it was first
     * given in its arguments.
     */
    private GoodsListFragment goodsListFragment;
    protected boolean isChangeNumber;

    /**
     * Shows a two-button success dialog, and on dismissal adds a danmaku line, calls
     * sendDanmakuMsg and starts the pass animation; the stock upload runs right after show,
     * without waiting for the user.
     */
    protected void afterPay() {
        CommonDialog dialog = CommonDialog.create()
                .setBtnType(CommonDialog.BtnType.DOUBLE)
                .setNegativeText("查看订单")
                .setTitle("支付成功")
                .setIconResourceId(R.drawable.high_chat_pay_success_icon);

        // 查看订单
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onNegativeClick() {
                // Choosing to view the order defers the animation: startPassAnim on dismiss
                // returns early, and onResume plays it when the user comes back.
                delayPassAnim = true;
                CommonStart.toOrderDetail(getActivity(), curOrderId);
            }

            @Override
            public void onPositiveClick() {
                delayPassAnim = false;
            }
        });

        // 'pass'动画
        dialog.setOnDismissListener(() -> {
            if (danmakuManager != null) {
                String nick = getNick(mSharedConfig.getUserDetailInfo());
                danmakuManager.addDanmaku(nick, "抢到了宝贝商品");
            }
            sendDanmakuMsg();
            startPassAnim();
        });

        dialog.show(getSupportFragmentManager());

        // 支付成功上传直播支付商品库存
        uploadStockNum(curGoods, curOrderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayLoanFirst(PayLoanFirstEvent event) {
        afterPay();
    }

    private void uploadStockNum(LiveGoodsResponse liveGoodsResponse, long curOrderId) {
        // Returns when there are no current goods or the order id does not match the stored
        // current order.
        if (liveGoodsResponse == null || curOrderId != this.curOrderId) {
            return;
        }
        // 本地变动
        EventBus.getDefault().post(new HighChatRefreshGoodsNumEvent(liveGoodsResponse));
        // 接口变动
        RequestExcutor.execute(getActivity(),
                new UpdateHighChatGoodsCountRequest(liveGoodsResponse.getLiveId(), liveGoodsResponse.getGoodsId(), 1),
                new HxJsonCallBack<String>(getActivity(), false, true) {
                    @Override
                    public void onFail(Throwable e) {
                    }

                    @Override
                    public void onSuccess(LzyResponse<String> response) {
                    }
                });
    }


    /**
     * Set by the "view order" choice, cleared by the other button or by onResume; startPassAnim is
     * skipped while it is true.
     */
    private boolean delayPassAnim;
    /**
     * Created at construction, so its callbacks run on the thread that built the activity; it
     * schedules runAnimation.
     */
    private Handler handler = new Handler();
    private long curOrderId;
    private LiveGoodsResponse curGoods;

    /**
     * Resets alpha and scaleY to 1 because a prior run ends with both at 0 and the view gone; then
     * fades in over 300 ms and hands off to animationEnd.
     */
    private void startPassAnim() {
        if (delayPassAnim) return;

        ivPass.clearAnimation();
        ivPass.setAlpha(1f);
        ivPass.setScaleY(1f);
        ivPass.setVisibility(View.VISIBLE);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ivPass, "alpha", 0f, 1f);
        animatorAlpha.setDuration(300);
        animatorAlpha.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationEnd();
            }
        });
        animatorAlpha.start();
    }

    private void animationEnd() {
        // The cast requires ivPass to hold an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivPass.getDrawable();
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        int duration = animationDrawable.getDuration(0);
        // The wait is frame count times the first frame's duration, e.g. 12 frames of 50 ms gives
        // 600 ms; frames of other lengths are not measured.
        handler.postDelayed(() -> runAnimation(), (long) numberOfFrames * duration);
        animationDrawable.start();
    }

    /**
     * Fades out and squashes the image vertically together over 300 ms, then hides it.
     */
    private void runAnimation() {

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(ivPass, "alpha", 1f, 0f);
        animatorAlpha.setDuration(300);
        ObjectAnimator animatorScale = ObjectAnimator.ofFloat(ivPass, "scaleY", 1f, 0f);
        animatorScale.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorAlpha, animatorScale);
        animatorSet.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivPass.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * With more than one current goods item the cached list fragment is shown; with one or none,
     * the order dialog opens for the tapped goods from the event.
     */
    @Subscribe
    public void onGoodsClickEvent(GoodsIconClickEvent event) {
        List<LiveGoodsResponse> currentGoodsList = goodsController.getCurrentGoodsList();
        if (ListUtils.getSize(currentGoodsList) > 1) {
            if (goodsListFragment == null) {
                goodsListFragment = new GoodsListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsList", (Serializable) currentGoodsList);
                goodsListFragment.setArguments(bundle);
                goodsListFragment.setGoodsController(goodsController);
            }
            // The list fragment uses the platform fragment manager, while the order dialogs use
            // the support manager.
            FragmentManager fragmentManager = getFragmentManager();
            goodsListFragment.show(fragmentManager, "goodsListFragment");
            // The same fragment, manager and tag are also passed to VdsAgent after the show.
            VdsAgent.showDialogFragment(goodsListFragment, fragmentManager, "goodsListFragment");
        } else {
            LiveGoodsResponse liveGoodsResponse = event.liveGoodsResponse;
            OrderDialog orderDialog = new OrderDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIVE_GOODS_RESPONSE", liveGoodsResponse);
            // LIVE_PAY_DISCOVER marks the order dialog as opened from this live screen.
            bundle.putBoolean("LIVE_PAY_DISCOVER", true);
            orderDialog.setArguments(bundle);
            orderDialog.show(getSupportFragmentManager(), "orderDialog");
        }
    }

    @Subscribe
    public void onGoodsContentClickEvent(GoodsContentClickEvent event) {
        // A content click with no goods attached opens nothing.
        if (event.liveGoodsResponse != null) {
            LiveGoodsResponse liveGoodsResponse = event.liveGoodsResponse;
            OrderDialog orderDialog = new OrderDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIVE_GOODS_RESPONSE", liveGoodsResponse);
            bundle.putBoolean("LIVE_PAY_DISCOVER", true);
            orderDialog.setArguments(bundle);
            orderDialog.show(getSupportFragmentManager(), "orderDialog");
        }
    }

    @Subscribe
    public void onGoodsShowEvent(ShowGoodsCountEvent event) {
        if (event.currentShowGoods != null) {
            // Reports one display of this goods item for the room.
            DataProvider.postLiveGoodsShowCount(getActivity(), event.currentShowGoods.getLiveId(), event.currentShowGoods.getGoodsId());
        }
    }

    /**
     * No thread mode is set, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void onHighChatRefreshGoodsNumEvent(HighChatRefreshGoodsNumEvent event) {
        LiveGoodsResponse goodsResponse = event.goodsResponse;
        if (goodsResponse != null) {
            // Lowers the local stock before broadcasting the sold goods id and name as a type 9
            // chat message; a send failure is only logged.
            goodsController.lessGoodsStockNum(goodsResponse);
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("goodsId", goodsResponse.getGoodsId());
            ext.put("goodsName", goodsResponse.getGoodsName());
            ChatRoomManager.getInstance().sendMessage(9, ext, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String arg) {
                    Ln.e("库存更新消息发送失败");
                }

                @Override
                public void onSuccess(TIMMessage arg) {
                }
            });
        }
    }

    public LiveGoodsResponse getCurGoods() {
        return curGoods;
    }

    /**
     * The goods being paid for; uploadStockNum reads it after payment to update stock.
     */
    public void setCurGoods(LiveGoodsResponse curGoods) {
        this.curGoods = curGoods;
    }

    public long getCurOrderId() {
        return curOrderId;
    }

    /**
     * The order id matched in uploadStockNum and opened by the "view order" button.
     */
    public void setCurOrderId(long curOrderId) {
        this.curOrderId = curOrderId;
    }
}
