/*
 * Fetches ad placements from the server for the home, welcome, video and personal-page screens and
 * keeps the chosen ad of each position in a lazily created singleton. Each request callback passes
 * the response list to a sift method, which stores the matching AdVo and may announce it through
 * EventBus or HomeDialogPriorityManager. Ad images are downloaded into CommonDownload's other
 * folder under names built from category and ad id. The home ad dialog appears only once its file
 * exists there, and the welcome ad is also saved as JSON in SharedConfig. dispatchRoute turns an
 * ad click into a web page or a goods detail screen.
 */
package com.draremex.academy.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AdParamEntity;
import com.draremex.academy.databean.AdVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.event.AdVoPersonPageEvent;
import com.draremex.academy.event.AdVoStatisticsEvent;
import com.draremex.academy.event.NewUserGiftEvent;
import com.draremex.academy.main.bean.DialogItemBean;
import com.draremex.academy.main.bean.HomeDialogPriorityManager;
import com.draremex.academy.network.HxDownloadCallBack;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.AdvertRequest;
import com.draremex.academy.network.requests.DownloadRequest;
import com.draremex.academy.network.requests.NewUserGiftRequest;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CrmBuryUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.FileUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

/**
 * 广告投放管理器
 */

public class AdvertManager {

    /**
     * Close-button types for buildAlertDialog; they only choose which analytics event is sent
     * before the dialog is dismissed.
     */
    private static final int GIFT_DIALOG_CLOSE = 0;
    public static final int ADVERT_DIALOG_CLOSE = 1;
    /**
     * Cleared by release(), after which getInstance builds a new manager that rereads the session
     * values.
     */
    private static AdvertManager mInstance;

    private Dialog dialog;
    private AdVo welcomeAdVo;
    private AdVo homeAdVo;
    private AdVo discoverAdVo;
    private AdVo vodAdVo;
    private AdVo personPageAdVo;
    /**
     * Category and direction are read once in the constructor; the home, video and welcome
     * requests use these cached values, while requestPersonPageAdVo reads the session on each
     * call.
     */
    private int categoryId;
    private int directionId;
    private boolean isPaid;
    /**
     * Starts true and is replaced by the gift request's answer; the home ad dialog is shown after
     * a successful gift request only when this is true.
     */
    private boolean hasGot = true;
    /**
     * Set once the home dialog has been built, so the home ad is shown at most once per manager
     * instance, whatever the database record says.
     */
    private boolean isAdVoAlert;
    /**
     * Becomes true once the gift request has succeeded, whether or not the gift was already got.
     */
    private boolean onNewUserGiftEvent;
    private List<OnBannerChangListener> onBannerChangListeners;

    SharedSession sharedSession = SharedSession.getInstance();
    private List<AdVo> banners;

    private AdvertManager() {
        SharedSession sharedSession = SharedSession.getInstance();
        categoryId = sharedSession.getCategoryId();
        directionId = sharedSession.getDirectionId();
        //是否付费
        isPaid = SharedConfig.getInstance().isPaid(sharedSession.getUid(), sharedSession.getCategoryId());
        onBannerChangListeners = new ArrayList<>();
    }

    private boolean isPaid() {
        // Unlike the isPaid field, which holds the value read at construction, this reads
        // SharedConfig on every call.
        return SharedConfig.getInstance().isPaid(sharedSession.getUid(), sharedSession.getCategoryId());
    }

    public static AdvertManager getInstance() {
        // Creates the instance on first use and returns the same one until release().
        if (null == mInstance)
            mInstance = new AdvertManager();
        return mInstance;
    }

    public AdVo getDiscoverAdVo() {
        return discoverAdVo;
    }

    public AdVo getVodAdVo() {
        return vodAdVo;
    }

    public boolean isHasGot() {
        return hasGot;
    }

    public void setHasGot(boolean hasGot) {
        this.hasGot = hasGot;
    }

    public boolean isOnNewUserGiftEvent() {
        return onNewUserGiftEvent;
    }

    /**
     * 1.广告投放
     */
    void requestHomeActivityAdVo(BaseAppActivity activity) {
        //广告位：1，5，12
        String positions = 1 + "," + 5 + "," + 12;
        AdvertRequest advertRequest = new AdvertRequest(categoryId, directionId, positions);

        RequestExcutor.execute(activity, advertRequest, new HxJsonCallBack<List<AdVo>>(activity, false, true) {

            @Override
            public void onSuccess(LzyResponse<List<AdVo>> response) {
                // A response that arrives after the activity has finished is dropped, and
                // HomeDialogPriorityManager then receives no entry from this call.
                if (activity == null || activity.isFinish()) return;
                List<AdVo> ads = response.data;
                siftHomeActivityAdVo(ads);
                //告诉HomeDialogPriorityManager弹窗已经请求成功
                DialogItemBean dialogItemBean = new DialogItemBean(1, 12, true, homeAdVo);
                HomeDialogPriorityManager.getInstance().addIn(dialogItemBean);
            }

            @Override
            public void onFail(Throwable e) {
                // Failure also adds an entry, flagged false with no ad; unlike success, it is
                // added even if the activity has finished.
                DialogItemBean dialogItemBean = new DialogItemBean(1, 12, false, null);
                HomeDialogPriorityManager.getInstance().addIn(dialogItemBean);
            }
        });
    }

    /**
     * 个人中心广告接口
     */
    public void requestPersonPageAdVo(Activity activity) {
        if(activity == null) return;
        String positions = String.valueOf(12);
        AdvertRequest advertRequest = new AdvertRequest(sharedSession.getCategoryId(), sharedSession.getDirectionId(), positions);

        RequestExcutor.execute(activity, advertRequest, new HxJsonCallBack<List<AdVo>>(activity, false, true) {

            @Override
            public void onSuccess(LzyResponse<List<AdVo>> response) {
                List<AdVo> ads = response.data;
                siftPersonPageAdVo(ads);
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * 1.视频播放页广告
     */
    public void requestVodActivityAdVo(Activity activity, String positions, int type) {
        AdvertRequest advertRequest = new AdvertRequest(categoryId, directionId, positions, type);

        RequestExcutor.execute(activity, advertRequest, new HxJsonCallBack<List<AdVo>>(activity) {

            @Override
            public void onSuccess(LzyResponse<List<AdVo>> response) {
                List<AdVo> ads = response.data;
                // vodAdVo is reset and refilled by this call, and the event below is posted even
                // when it ends up null.
                siftVodActivityAdVo(ads);
                //将广告信息发送给vod页
                EventBus.getDefault().post(new AdVoStatisticsEvent(vodAdVo));
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * 1.splash页广告
     */
    void requestWelcomeActivityAdVo(Activity activity) {
        if(activity == null) return;
        //启动页广告：2
        AdvertRequest advertRequest = new AdvertRequest(categoryId, directionId, String.valueOf(2));

        RequestExcutor.execute(activity, advertRequest, new HxJsonCallBack<List<AdVo>>(activity, false, true) {

            @Override
            public void onSuccess(LzyResponse<List<AdVo>> response) {
                List<AdVo> ads = response.data;
                siftWelcomeActivityAdVo(ads);
                // The welcome ad is saved as JSON before its image is checked, so
                // getSerializeWelcomeAdVo can return it while the image download is still pending.
                serializeAdVo(welcomeAdVo);
                if (welcomeAdVo != null) {
                    String welcomeActivityAdVoPath = getWelcomeActivityAdVoPath(welcomeAdVo);
                    File file = new File(welcomeActivityAdVoPath);
                    // The path is unique per category and ad id, and the image is fetched only
                    // when no file exists there, so each welcome image is downloaded once.
                    if (!file.exists())//文件不存在
                        downloadAdVoImage(activity, welcomeAdVo.getImgUrl(), welcomeActivityAdVoPath);
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    //个人中心
    private void siftPersonPageAdVo(List<AdVo> AdVos) {
        // Reset before the search, so a null or empty response clears the ad and the sticky event
        // then carries null.
        personPageAdVo = null;
        if (null != AdVos && !AdVos.isEmpty()) {
            for (AdVo vo : AdVos) {
                if (vo == null) continue;
                if (vo.getPosition() == 12) {
                    personPageAdVo = vo;
                    break;
                }
            }
        }
        // Posted as sticky, so a personal page that subscribes later still receives the latest
        // result.
        EventBus.getDefault().postSticky(new AdVoPersonPageEvent(personPageAdVo));
    }

    private void siftHomeActivityAdVo(List<AdVo> AdVos) {
        if (null != AdVos && !AdVos.isEmpty()) {
            for (AdVo vo : AdVos) {
                if (vo == null) continue;
                // Each slot is filled only while it is null and is never reset here, so the first
                // match of each position wins and persists across later responses.
                if (null == discoverAdVo && vo.getPosition() == 1)
                    discoverAdVo = vo;
                if (null == homeAdVo && vo.getPosition() == 5)
                    homeAdVo = vo;
                if (null == personPageAdVo && vo.getPosition() == 12){
                    personPageAdVo = vo;
                    // The sticky event is posted only when the personal-page ad is first set by
                    // this method.
                    EventBus.getDefault().postSticky(new AdVoPersonPageEvent(personPageAdVo));
                }
            }
        }
    }

    private void siftVip(BaseAppActivity activity) {
        showHomeActivityAdVoDialog(activity);
    }


    private void siftWelcomeActivityAdVo(List<AdVo> AdVos) {
        // welcomeAdVo is not cleared first, so a response without a position-2 ad leaves the
        // earlier ad in place, and that earlier ad is saved again.
        if (null != AdVos && !AdVos.isEmpty()) {
            for (AdVo vo : AdVos) {
                if (vo == null) continue;
                if (vo.getPosition() == 2) {
                    welcomeAdVo = vo;
                    break;
                }
            }
        }
    }

    private void siftVodActivityAdVo(List<AdVo> AdVos) {
        // Reset first; then the first ad at position 6 or 8 is kept, and ads at other positions
        // are ignored.
        vodAdVo = null;
        if (null != AdVos && !AdVos.isEmpty()) {
            for (AdVo vo : AdVos) {
                if (vo == null) continue;
                int position = vo.getPosition();
                //公共的广告位才传递给视频页
                if (position == 6 || position == 8) {
                    vodAdVo = vo;
                    break;
                }
            }
        }
    }

    /**
     * 2.新人礼包
     */
    private void requestNewUserGift(BaseAppActivity activity) {
        if(activity == null) return;
        NewUserGiftRequest request = new NewUserGiftRequest();
        RequestExcutor.execute(activity, request, new HxJsonCallBack<Boolean>(activity) {

            @Override
            public void onSuccess(LzyResponse<Boolean> response) {
                // The response sets hasGot, and the home ad dialog follows only when it is true;
                // on failure the dialog is attempted without this check.
                hasGot = response.data;
                onNewUserGiftEvent = true;
                //请求新人礼包成功, 通知一下
                EventBus.getDefault().post(new NewUserGiftEvent());
                if (hasGot) {
                    showHomeActivityAdVoDialog(activity);
                }
            }

            @Override
            public void onFail(Throwable e) {
                showHomeActivityAdVoDialog(activity);
            }
        });
    }

    /**
     * 3.发现首页广告
     */
    private void showHomeActivityAdVoDialog(BaseAppActivity activity) {
        // Without a home ad there is nothing to show.
        if (null == homeAdVo) return;
        String homeActivityAdVoPath = getHomeActivityAdVoPath(homeAdVo);
        File file = new File(homeActivityAdVoPath);
        // When the image is missing, this call only starts the download and shows nothing; a later
        // call finds the file and goes on to the dialog.
        if (!file.exists())//文件不存在
            downloadAdVoImage(activity, homeAdVo.getImgUrl(), homeActivityAdVoPath);
        else {
            if (isAdVoAlert) return;
            homeAdVo.generateId();
            // The stored copy records whether this ad was already shown; a missing record, or one
            // not marked alerted, lets the dialog appear.
            AdVo adVo = DBController.getInstance().queryAdVoById(homeAdVo.getId());
            if (null == adVo || !adVo.isAlert()) {
                ImageLoader.loadAsBitmap(activity, file, bitmap -> {
                            // The bitmap loads asynchronously, so the activity is checked again
                            // before the dialog is built.
                            if (activity.isFinish()) return;
                            // A click closes the dialog only when dispatchRoute opened a screen,
                            // but the click event is counted either way.
                            dialog = buildAlertDialog(activity, bitmap, view -> {
                                // 广告点击统计
                                if (dispatchRoute(activity, homeAdVo) && dialog != null)
                                    dialog.dismiss();
                                AnalyzeUtils.event("发现首页－广告－点击量");
                            }, ADVERT_DIALOG_CLOSE);
                            // The ad is marked as shown, in memory and in the database, once
                            // buildAlertDialog returns, even if it returned null.
                            isAdVoAlert = true;
                            homeAdVo.setAlert(true);
                            DBController.getInstance().saveAdVo(homeAdVo);
                        }
                );
            }

        }
    }

    public Dialog buildAlertDialog(BaseAppActivity activity, Bitmap bitmap, View.OnClickListener
            listener, int type) {
        // Returns null and shows nothing when the activity is finishing or there is no bitmap.
        if (activity.isFinish() || bitmap == null) return null;
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // The image spans the screen width less 18dp on each side.
        int ivContentWidth = ScreenUtils.getScreenWidth(activity) - DimentionUtils.convertDpToPx(
                18) * 2;
        // Height keeps the bitmap's aspect ratio: on a 1080px screen where 18dp is 54px, the width
        // is 972, and a 600x800 bitmap gets 800 / (600 / 972) = 1296px.
        int ivContentHeight = (int) (height / ((float) width / ivContentWidth));
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // show() runs before the window's content is replaced with the advert layout, and the
        // shown dialog is also passed to VdsAgent.showDialog.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout
                    .dialog_discover_advert
            );
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View close = window.findViewById(R.id
                    .iv_dialog_close
            );
            close.setOnClickListener(v -> {
                switch (type) {
                    case GIFT_DIALOG_CLOSE:
                        AnalyzeUtils.event("发现首页－新人礼包弹窗－关闭点击量");
                        break;
                    case ADVERT_DIALOG_CLOSE:
                        AnalyzeUtils.event("发现首页－广告－关闭点击量");
                        break;
                }
                dialog.dismiss();
            });
            ImageView ivDialogContent = (ImageView) window.findViewById(R.id.iv_dialog_content);
            ViewGroup.LayoutParams lp = ivDialogContent.getLayoutParams();
            lp.width = ivContentWidth;
            lp.height = ivContentHeight;
            ivDialogContent.setLayoutParams(lp);
            ivDialogContent.setImageBitmap(bitmap);

            // The image view is tagged with the home ad's id whenever a home ad is loaded,
            // whatever type was passed in.
            if (null != homeAdVo)
                GrowingIO.setViewContent(ivDialogContent, "广告id-" + homeAdVo.getAdId());

            ivDialogContent.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClick(v);
            });
        }
        return dialog;
    }

    public boolean dispatchRoute(Context context, AdVo adVo) {
        // Whether the caller is WelcomeActivity is passed on to both start methods.
        boolean isWelcomePage = context instanceof WelcomeActivity;
        if (null == adVo) return false;
        int type = adVo.getType();
        //crm打点
        CrmBuryUtils.getInstance().clickAdEvent(context, adVo.getAdId());
        switch (type) {
            case 0:
                String contentUrl = adVo.getContentUrl();
                Uri parse = Uri.parse(contentUrl == null ? "" : contentUrl);
                // Only a missing, http or https scheme opens the web page; a URL such as "tel:123"
                // falls through and returns false.
                if (TextUtils.isEmpty(parse.getScheme()) || "http".equals(parse.getScheme()) || "https".equals(parse.getScheme())) {
                    CommonStart.toWebNoTitleActivity(context, contentUrl, isWelcomePage);
                    return true;
                }
                break;
            // Types 2 and 4 share the goods detail path.
            case 2:
                //本质都是商品详情页
            case 4:
                String param = adVo.getParam();
                try {
                    // A parse error, or a null entity when param is null, ends in the catch, where
                    // it is logged and the method returns false.
                    AdParamEntity adParamEntity = new Gson().fromJson(param, AdParamEntity.class);
                    CommonStart.toGoodsDetailActivity(context, adParamEntity.getGoodsId(), isWelcomePage);
                    return true;
                } catch (Exception e) {
                    Ln.e(e);
                }
                break;
        }
        // Other types, and cases that opened nothing, return false, so the home dialog click
        // leaves the dialog open.
        return false;
    }

    private void serializeAdVo(AdVo adVo) {
        String json = new Gson().toJson(adVo);
        // Gson writes a null ad as the string "null", which getSerializeWelcomeAdVo reads back as
        // null.
        SharedConfig.getInstance().setWelcomeAdvert(json);
    }

    AdVo getSerializeWelcomeAdVo() {
        String welcomeAdvert = SharedConfig.getInstance().getWelcomeAdvert();
        return new Gson().fromJson(welcomeAdvert, AdVo.class);
    }

    public void downloadAdVoImage(Activity activity, String url, String path) {
        if (TextUtils.isEmpty(url) || activity == null) return;
        // The path must contain a '/': for example, "/x/other/Welcome3_17.png" splits into the
        // folder "/x/other" and the file name "Welcome3_17.png".
        int index = path.lastIndexOf('/');
        String imgFolderDir = path.substring(0, index);//文件夹路径
        String fileName = path.substring(index + 1);//文件名
        DownloadRequest request = new DownloadRequest(url);
        RequestExcutor.execute(activity, request, new HxDownloadCallBack(imgFolderDir, fileName) {
            @Override
            public void onFail(Throwable e) {
                Ln.e("downloadAdVoImage onFail : " + e.getMessage());
            }

            @Override
            public void onSuccess(File file) {
                Ln.e("file.getAbsolutePath() = " + file.getAbsolutePath());
            }
        });
    }

    public String getHomeActivityAdVoPath(AdVo adVo) {
        // No extension is added, so category 3 and ad 17 give "<other folder>/Discover3_17";
        // showHomeActivityAdVoDialog uses this same path both to check for the file and to
        // download it.
        String fileType = "";
        String fileName = "/";
        fileName += "Discover";
        fileName += adVo.getCategoryId();
        fileName += "_" + adVo.getAdId();
        fileName += fileType;
        File otherFolder = CommonDownload.getOtherFolder();
        String fileDir = otherFolder.getAbsolutePath();
        String filePath = fileDir + fileName;
        return filePath;
    }

    String getWelcomeActivityAdVoPath(AdVo adVo) {
        // Unlike the home path, the welcome name ends with whatever FileUtils.getFileType returns
        // for the image URL.
        String fileType = FileUtils.getFileType(adVo.getImgUrl());
        String fileName = "/";
        fileName += "Welcome";
        fileName += adVo.getCategoryId();
        fileName += "_" + adVo.getAdId();
        fileName += fileType;
        File otherFolder = CommonDownload.getOtherFolder();
        String fileDir = otherFolder.getAbsolutePath();
        String filePath = fileDir + fileName;
        return filePath;
    }

    public void setBanners(List<AdVo> banners) {
        // Every registered listener is told at once, including when the new list is null.
        this.banners = banners;
        if (onBannerChangListeners != null)
            for (OnBannerChangListener listener : onBannerChangListeners)
                listener.onChanged(banners);
    }

    public List<AdVo> getBanners() {
        return banners;
    }

    public interface OnBannerChangListener {
        void onChanged(List<AdVo> banners);
    }

    public void release() {
        // Only the static reference is dropped; the cached ads and listeners stay with this
        // instance, and the next getInstance starts fresh from the session.
        mInstance = null;
    }

    public void addOnBannerChangListener(OnBannerChangListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // setBanners call.
        if (listener != null && !onBannerChangListeners.contains(listener))
            onBannerChangListeners.add(listener);
    }

    public void removeOnBannerChangListener(OnBannerChangListener listener) {
        if (listener != null && onBannerChangListeners.contains(listener))
            onBannerChangListeners.remove(listener);
    }
}
