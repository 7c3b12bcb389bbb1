/*
 * Opens the app's screens from anywhere in the code. Each static method builds an explicit Intent
 * for one Activity, fills it with extras under string keys that must match the ones the target
 * Activity reads, and launches it with startActivity or startActivityForResult. No instance state
 * is kept. The only shared state is the SharedSession singleton: the agreement methods read
 * session values from it to build web URLs, and the live launcher writes long live lists into it.
 * Several entries pick the target class at run time, and the video entries assemble a VodModule
 * describing subject, module and playlist before launching. The CHANNEL values travel as extras
 * that tell the target screen which entry point opened it.
 */
package com.draremex.academy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.base.SuperViewActivity;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LiveDownload;
import com.draremex.academy.databean.LiveMobileResponse;
import com.draremex.academy.databean.LiveMoudle;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.OrderRefundApplyVo;
import com.draremex.academy.databean.OrderRefundInfo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.discover.FreeCourseActivity;
import com.draremex.academy.discover.GoodsActivity;
import com.draremex.academy.discover.LiveMobileActivity;
import com.draremex.academy.discover.VodMobileActivity;
import com.draremex.academy.download.LiveDownloadAdminListActivity;
import com.draremex.academy.exam.ExamChapterActivity;
import com.draremex.academy.exam.ExamOutlineActivity;
import com.draremex.academy.exam.net.bean.OutlineVideoTimePointVo;
import com.draremex.academy.lesson.LessonActivity;
import com.draremex.academy.live.LiveActivity;
import com.draremex.academy.live.LiveHtActivity;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.WebActivity;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.me.RegisterSuccessActivity;
import com.draremex.academy.me.SelectCategoryActivity;
import com.draremex.academy.network.URL;
import com.draremex.academy.order.CouponListActivity;
import com.draremex.academy.order.LoanActivity;
import com.draremex.academy.order.OrderCreateActivity;
import com.draremex.academy.order.OrderDetailActivity;
import com.draremex.academy.order.OrderListActivity;
import com.draremex.academy.order.apply.OrderApplyActivity;
import com.draremex.academy.order.apply.OrderApplyIDCardAddActivity;
import com.draremex.academy.order.apply.OrderApplyImageAddActivity;
import com.draremex.academy.order.apply.OrderApplyRefundPathActivity;
import com.draremex.academy.order.apply.OrderApplyRefundStatusActivity;
import com.draremex.academy.order.apply.OrderApplyStatusActivity;
import com.draremex.academy.question.CommonQuestion;
import com.draremex.academy.question.QuestionAnswerAddingActivity;
import com.draremex.academy.question.QuestionAnswerListActivity;
import com.draremex.academy.question.QuestionSelectionActivity;
import com.draremex.academy.utils.EncryptUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityMultiTask;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draremex.academy.R;

/**
 * 启动Activity 公共类
 */
public class CommonStart {

  /**
   * Entry-point codes in the 201–214 series, written into FROM_ENTRY_LIVE, FROM_ENTRY_VIDEO or
   * COURSE_TYPE by the launchers below. A receiving screen can only tell entry points apart if
   * these values stay distinct.
   */
  public static final int CHANNEL_HXKT_FROM_COURSE_TAB = 201;
  public static final int CHANNEL_HXKT_FROM_LIVE_TAB = 202;
  public static final int CHANNEL_HXKT_FROM_CACHE = 203;//从课程缓存列表进来
  public static final int CHANNEL_HXKT_FROM_COURSE_QUICK_ENTRY = 204;
  public static final int CHANNEL_HXKT_FROM_FREE_LISTENE = 205;
  public static final int CHANNEL_HXKT_FROM_PUSH = 206;
  public static final int CHANNEL_HXKT_FROM_MY_QUESTION = 207;
  public static final int CHANNEL_HXKT_FROM_QUESTION_CONLLECTION = 208;
  public static final int CHANNEL_HXKT_FROM_ERWEI_CODE = 209;
  public static final int CHANNEL_HXKT_FROM_EXPERIENCE_COURSE = 210;
  public static final int CHANNEL_HXKT_FROM_EXAM_POINT_VIDEO = 211;

  public static final int CHANNEL_HXKT_FROM_BROUGHT_COURSE = 212;
  public static final int CHANNEL_HXKT_FROM_CLOCKIN = 214;

  /**
   * -1 lies outside every positive code series in this class, so it cannot collide with any real
   * entry code.
   */
  public static final int CHANNEL_HXKT_UNKNOWN = -1;

  /**
   * A separate 6xx series of entry codes. It is kept apart from the 2xx series so the two can
   * never overlap.
   */
  public static final int CHANNEL_HXLX_DISCVOER = 601;
  public static final int CHANNEL_HXLX_WORK_ROOM_DETAIL = 602;


  /**
   * Shortcut for the common case that does not come from the welcome screen (fromWelcome false).
   */
  public static void toGoodsDetailActivity(Context context, int id) {
    toGoodsDetailActivity(context, id, false);
  }

  //跳转课程界面
  public static void toGoodsDetailActivity(Context context, int id, boolean fromWelcome) {
    Intent intent = new Intent(context, GoodsActivity.class);
    // The int id is widened and stored as a long, so every GOODS_ID writer here uses the same
    // type. An int extra read through getLongExtra would come back as the default value instead.
    intent.putExtra("GOODS_ID", (long) id);
    intent.putExtra("FROM_WELCOME_ACTIVITY", fromWelcome);
    context.startActivity(intent);
  }

  //跳转课程界面
  public static void toGoodsDetailActivity(Context context, int id, String javaScriptCallbackUrl,
      boolean fromWelcome) {
    Intent intent = new Intent(context, GoodsActivity.class);
    intent.putExtra("GOODS_ID", (long) id);
    intent.putExtra("FROM_WELCOME_ACTIVITY", fromWelcome);
    // The callback URL is passed through unchanged. A null value is simply stored as a null extra.
    intent.putExtra("JAVASCRIPT_CALLBACK_URL", javaScriptCallbackUrl);
    context.startActivity(intent);
  }

  public static void toOrderDetail(Context context, BaseOrderVo orderVo) {
    // This overload hands over the whole order object under ORDER_INFO instead of an id, so the
    // detail screen receives the data it would otherwise look up by ORDER_ID.
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra("ORDER_INFO", orderVo);
    context.startActivity(intent);
  }

  public static void toOrderDetail(Context context, long orderId) {
    // Delegates with autoShowPay false, so the payment prompt is not opened automatically.
    toOrderDetail(context, orderId, false);
  }

  public static void toOrderDetail(Context context, long orderId, String javaScriptCallbackUrl) {
    Intent intent = new Intent(context, OrderDetailActivity.class);
    // Unlike the boolean overload below, this one always writes ORDER_AUTO_SHOW_PAY as false and
    // adds the JavaScript callback URL.
    intent.putExtra("ORDER_ID", orderId);
    intent.putExtra("ORDER_AUTO_SHOW_PAY", false);
    intent.putExtra("JAVASCRIPT_CALLBACK_URL", javaScriptCallbackUrl);
    context.startActivity(intent);
  }

  public static void toOrderList(Context context, int pageIndex) {
    Intent intent = new Intent(context, OrderListActivity.class);
    // The page index is forwarded as given, with no range check, so the list screen must accept
    // whatever value the caller chooses.
    intent.putExtra("PAGE_INDEX", pageIndex);
    context.startActivity(intent);
  }

  public static void toOrderDetail(Context context, long orderId, boolean autoShowPay) {
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra("ORDER_ID", orderId);
    intent.putExtra("ORDER_AUTO_SHOW_PAY", autoShowPay);
    context.startActivity(intent);
  }

  public static void toCouponList(Context context) {

    Intent intent = new Intent(context, CouponListActivity.class);
    context.startActivity(intent);
  }


  public static void toPayOrderActivity(Context context, Goods4SaleVo goods4SaleVo, boolean isLive) {

    Intent intent = new Intent(context, OrderCreateActivity.class);
    // GOODS_AUDITION is always true from this entry. Only isLive varies, and it is written as
    // GOODS_AUDITION_LIVE.
    intent.putExtra("GOODS_SALE_VO", goods4SaleVo);
    intent.putExtra("GOODS_AUDITION", true);
    intent.putExtra("GOODS_AUDITION_LIVE", isLive);
    context.startActivity(intent);
  }


  public static void toWebNoTitleActivity(Context context, String url) {
    // Same as the three-argument form with fromWelcome false.
    toWebNoTitleActivity(context, url, false);
  }

  public static void toWebNoTitleActivity(Context context, String url, boolean fromWelcome) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("FROM_WELCOME_ACTIVITY", fromWelcome);
    // The title bar is turned off explicitly, unlike toWebViewActivity, which leaves
    // WEB_TITLE_SHOW to the target's default.
    intent.putExtra("WEB_TITLE_SHOW", false);
    context.startActivity(intent);
  }



  public static void toWebNoTitleWithFlagActivity(Context context, String url, boolean fromWelcome,
      int flag) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("FROM_WELCOME_ACTIVITY", fromWelcome);
    // setFlags replaces every flag on the Intent rather than adding to it. Here the Intent is new,
    // so nothing else is lost. Passing FLAG_ACTIVITY_NEW_TASK through this parameter is what
    // allows a non-Activity Context to start the screen.
    intent.setFlags(flag);
    intent.putExtra("WEB_TITLE_SHOW", false);
    context.startActivity(intent);
  }

  public static void toWebViewActivity(Context context, String url, String title) {
    // No WEB_TITLE_SHOW extra is written here, so whether the title shows depends on WebActivity's
    // own default.
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("WEB_TITLE", title);
    context.startActivity(intent);
  }

  //传递字符串类型的内容。
  public static void toWebViewWithContentActivity(Context context, String content, String title
                                            , int requestCode) {
    // The caller must pass an Activity as context: it is cast below to call
    // startActivityForResult, and any other Context type throws ClassCastException. The page body
    // comes from WEB_CONTENT rather than a URL, and the result returns to that Activity under
    // requestCode.
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_CONTENT", content);
    intent.putExtra("WEB_TITLE", title);
    intent.putExtra("WEB_CLOSE_DIRECT", true);
    ((Activity)context).startActivityForResult(intent, requestCode);
  }

  public static void toWebViewActivity(Context context, String url, String title, boolean show) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("WEB_TITLE", title);
    intent.putExtra("WEB_TITLE_SHOW", show);
    context.startActivity(intent);
  }

  public static void toWebViewActivity(Context context, String url, String title, boolean show, boolean appendDefaultParams) {
    // Extends the title overload with IS_APPEND_DEFAULT_PARAMS, which lets the caller control that
    // flag per page.
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("WEB_TITLE", title);
    intent.putExtra("WEB_TITLE_SHOW", show);
    intent.putExtra("IS_APPEND_DEFAULT_PARAMS", appendDefaultParams);
    context.startActivity(intent);
  }


  public static void toWebViewActivityFromNps(Context context, String url, String title, boolean show, boolean appendDefaultParams, String npsAnswer) {
    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("WEB_TITLE", title);
    intent.putExtra("WEB_TITLE_SHOW", show);
    intent.putExtra("IS_APPEND_DEFAULT_PARAMS", appendDefaultParams);
    // FROM is fixed to 1 on this path, and the NPS answer string rides along under NPS_ANSWER. The
    // other four extras match the overload above.
    intent.putExtra("FROM", 1);
    intent.putExtra("NPS_ANSWER", npsAnswer);
    context.startActivity(intent);
  }


  public static void toUserAgreement(Context context) {
    // The page title is taken from string resources, so it follows the device language while the
    // address stays fixed.
    toWebViewActivity(context, "http://academy.example/help/agreement_m.html",
        context.getString(R.string.user_agreement));
  }

  public static void onUserPrivacyAgreement(Context context) {
    // Same pattern as toUserAgreement: a fixed page with a localized title, opened through the
    // two-string toWebViewActivity overload.
    toWebViewActivity(context, "http://www.academy.example/help/privacy-protocol-h5.html",
        context.getString(R.string.draremex_privacy_sketch));
  }

  public static void toRegisterSuccess(Context context) {
    Intent intent = new Intent(context, RegisterSuccessActivity.class);
    context.startActivity(intent);
  }

  public static void toGoodsHelp(Context context) {
  }

  public static void toFreeCourseActivity(Context context) {
    Intent intent = new Intent(context, FreeCourseActivity.class);
    context.startActivity(intent);
  }

  public static void toLiveActivity(Context context, LiveDownload downloadModel) {
    // A null context or download record makes this a silent no-op rather than a crash.
    if (context == null || downloadModel == null) {
      return;
    }
    Intent intent = new Intent();
    // The download record decides which of the two live screens plays it. The channel is always
    // CHANNEL_HXKT_FROM_CACHE here.
    if (downloadModel.isFunTalk()) {
      intent.setClass(context, LiveHtActivity.class);
    } else {
      intent.setClass(context, LiveActivity.class);
    }
    intent.putExtra("DOWNLOAD_INFO", downloadModel);
    intent.putExtra("FROM_ENTRY_LIVE", CHANNEL_HXKT_FROM_CACHE);
    context.startActivity(intent);
  }

  /**
   * The caller supplies a ready-made Intent with its extras. Only the target class is chosen here,
   * and setClass overwrites any component the Intent already had.
   */
  public static void toLiveActivity(Context context, Intent intent, boolean isFuntalk) {
    if (context == null || intent == null) {
      return;
    }
    if (isFuntalk) {
      intent.setClass(context, LiveHtActivity.class);
    } else {
      intent.setClass(context, LiveActivity.class);
    }
    context.startActivity(intent);
  }

  public static void toLiveActivity(Context context, LiveVo liveVo, LiveMoudle liveMoudle) {
    // Returns silently when liveVo is null. The context is not checked.
    if (liveVo == null) {
      return;
    }

    Intent intent = new Intent();
    if (liveVo.isFunTalk()) {
      intent.setClass(context, LiveHtActivity.class);
    } else {
      intent.setClass(context, LiveActivity.class);
    }
    intent.putExtra("LIVE_ENTRY", liveVo);
    intent.putExtra("GOODS_INTENT_DATA", liveMoudle);
    // This overload always reports the course quick-entry channel. A null liveMoudle is still
    // stored, as a null extra.
    intent.putExtra("FROM_ENTRY_LIVE", CHANNEL_HXKT_FROM_COURSE_QUICK_ENTRY);
    context.startActivity(intent);
  }

  public static void toLiveActivity(Context context, LiveVo liveVo, int channel) {
    if (liveVo == null) {
      return;
    }

    Intent intent = new Intent();
    if (liveVo.isFunTalk()) {
      intent.setClass(context, LiveHtActivity.class);
    } else {
      intent.setClass(context, LiveActivity.class);
    }
    intent.putExtra("LIVE_ENTRY", liveVo);
    // Same class choice as the overload above, but the caller chooses the channel and no module
    // data is attached.
    intent.putExtra("FROM_ENTRY_LIVE", channel);
    context.startActivity(intent);
  }

  //消息推送的使用
  public static Class toLiveActivityForClass(Context context, LiveVo liveVo) {
    // Returns the Activity class that was started, or null when liveVo is null and nothing was
    // launched. The channel is fixed to the push entry.
    Class toClass = null;
    if (liveVo == null) {
      return toClass;
    }

    Intent intent = new Intent();
    if (liveVo.isFunTalk()) {
      intent.setClass(context, LiveHtActivity.class);
      toClass = LiveHtActivity.class;
    } else {
      intent.setClass(context, LiveActivity.class);
      toClass = LiveActivity.class;
    }
    intent.putExtra("LIVE_ENTRY", liveVo);
    intent.putExtra("FROM_ENTRY_LIVE", CHANNEL_HXKT_FROM_PUSH);
    context.startActivity(intent);
    return toClass;
  }


  public static void toLiveActivity(BaseActivity activity, LiveVo live, GoodsModuleVo goodsModule,
      Goods4SaleVo goods4SaleVo, ArrayList<LiveVo> sourceLiveVos ,boolean isFree, int channel) {
    // The checks run in a fixed order. A null live does nothing. A finished live without playback
    // shows an alert and stops, whatever its start time. Otherwise the screen opens only when
    // isIn30Minutes is true, and a toast is shown instead when it is false.
    if (live == null) {
      return;
    }
    if (live.isFinishLive() && live.isNotSupportPlayBack()) {
      activity.showAlertDialog("",activity.getString(R.string.video_no_playback),activity.getString(R.string.main_confirm),null);
      return;
    }
    if (live.isIn30Minutes()) {
      Intent intent = new Intent();
      intent.putExtra("LIVE_ENTRY", live);
      // Lists of more than 100 items go to SharedSession and are left out of the Intent. For
      // example, 150 items are stored in the session with no LIVE_LIST extra, while exactly 100
      // items still travel as LIVE_LIST. An empty or null list writes neither.
      if(ListUtils.isNotEmpty(sourceLiveVos)){
        if(sourceLiveVos.size()>100) {
          SharedSession.getInstance().setLiveVos(sourceLiveVos);
        }else{
          intent.putExtra("LIVE_LIST", sourceLiveVos);
        }
      }
      intent.putExtra("GOODS_SALE_VO", goods4SaleVo);
      intent.putExtra("COURSE_FREE", isFree);

      // Subject id and name always come from the live. Goods, category, catalog, module and
      // suitable-date fields are filled only when goodsModule is non-null, and otherwise stay at
      // LiveMoudle's defaults.
      LiveMoudle liveMoudle = new LiveMoudle();
      liveMoudle.setSubjectId(live.getSubjectId());
      liveMoudle.setSubjectName(live.getSubjectName());
      if (goodsModule != null) {
        // This writes the teacher image onto the caller's LiveVo object itself, not onto a copy.
        live.setTeacherImg(goodsModule.getTeacherUrl());
        liveMoudle.setGoodsId(goodsModule.getGoodsId());
        liveMoudle.setCategoryId(goodsModule.getCategoryId());
        liveMoudle.setGoodsCatelogId(goodsModule.getGoodsCatalogId());
        liveMoudle.setModuleName(goodsModule.getModuleName());
        liveMoudle.setModuleId(goodsModule.getModuleId());
        liveMoudle.setSuitableDate(goodsModule.getSuitableDateInt());
      }
      intent.putExtra("GOODS_INTENT_DATA", liveMoudle);
      intent.putExtra("FROM_ENTRY_LIVE", channel);

      // Delegates to the Intent overload, which picks LiveHtActivity or LiveActivity from
      // isFunTalk and starts it.
      toLiveActivity(activity, intent, live.isFunTalk());
    } else {
      activity.showNotifyToast(R.string.video_start_30_tips);
    }
  }

  public static void toVodActivityAddSourceId(BaseActivity activity, VideoVo video, int channel, int questionSourceId) {

    // A single video is wrapped in a one-item playlist. No goods module or sale object is passed,
    // so the player is flagged as opened from a question and receives questionSourceId.
    if (video != null) {
      List<VideoVo> playlist = new ArrayList<>();
      playlist.add(video);
      toVodActivityBySourceId(activity, video, playlist, null, null, false, channel, questionSourceId);
    }
  }

  /**
   * Opens the multitask player for one exam-point video. It uses a fixed module name, the
   * exam-point channel, and the start position the caller passes as startPoint. A null videoVo
   * does nothing.
   */
  public static void toOutlineVodActivity(BaseActivity activity, VideoVo videoVo,
      OutlineVideoTimePointVo startPoint) {
    if (videoVo != null) {
      List<VideoVo> playlist = new ArrayList<>();
      playlist.add(videoVo);
      Intent intent = new Intent(activity, VodPlayerActivityMultiTask.class);
      VodModule vodModule = new VodModule();
      vodModule.setSubjectId(videoVo.getSubjectId());
      vodModule.setSubjectName(videoVo.getSubjectShortName());
      String examYear = videoVo.getExamYear();
      // The exam year is parsed only when it is non-empty. For example, "12" becomes 12, while a
      // non-numeric value throws NumberFormatException, which is caught, so the year is left
      // unset.
      if (!TextUtils.isEmpty(examYear)) {
        try {
          vodModule.setYear(Integer.valueOf(examYear));
        } catch (NumberFormatException e) {
        }
      }
      vodModule.setModuleName("考点下载");
      vodModule.setVideoId(videoVo.getVideoId());
      vodModule.setVideoName(videoVo.getVideoName());
      vodModule.setPlaylist(playlist);

      intent.putExtra("VIDEO_MODULE", vodModule);
      intent.putExtra("FROM_ENTRY_VIDEO", CHANNEL_HXKT_FROM_EXAM_POINT_VIDEO);
      intent.putExtra("VIDEO_START_PLAY_POSITION", startPoint);
      activity.toActivity(intent);
    }
  }


  public static void toVodActivity(BaseActivity activity, VideoVo videoVo, List<VideoVo> playlist,
      GoodsModuleVo goodsModuleVo, Goods4SaleVo goods4SaleVo, boolean isFree, int channel) {
    // A null videoVo makes this a no-op. The sale object is attached even when it is null.
    if (videoVo != null) {
      Intent intent = new Intent(activity, VodPlayerActivity.class);
      intent.putExtra("GOODS_SALE_VO", goods4SaleVo);

      VodModule vodModule = new VodModule();
      vodModule.setSubjectId(videoVo.getSubjectId());
      vodModule.setSubjectName(videoVo.getSubjectShortName());
      // With a goods module, its catalog id and module name fill both the parent and the module
      // fields. Without one, the screen is flagged GOODS_FROM_QUESTION and the goods fields stay
      // unset.
      if (goodsModuleVo != null) {
        vodModule.setGoodsId(goodsModuleVo.getGoodsId());
        vodModule.setParentId(goodsModuleVo.getGoodsCatalogId());
        vodModule.setParentName(goodsModuleVo.getModuleName());
        vodModule.setModuleId(goodsModuleVo.getModuleId());
        vodModule.setModuleName(goodsModuleVo.getModuleName());
        vodModule.setSuitableDate(goodsModuleVo.getSuitableDateInt());
      } else {
        //从题目跳转
        intent.putExtra("GOODS_FROM_QUESTION", true);
      }
      String examYear = videoVo.getExamYear();
      if (!TextUtils.isEmpty(examYear)) {
        try {
          vodModule.setYear(Integer.valueOf(examYear));
        } catch (NumberFormatException e) {
        }
      }
      vodModule.setVideoId(videoVo.getVideoId());
      vodModule.setVideoName(videoVo.getVideoName());
      vodModule.setFreeCourse(isFree);
      // When a sale object exists and is not purchased, only videos with a non-empty URL are kept.
      // For example, three videos with one empty URL give a two-item playlist. In that case
      // playlist and its elements must be non-null. Otherwise the list is passed as given.
      if (goods4SaleVo != null && goods4SaleVo.isPurchased() == false) {
        List<VideoVo> playlistUrl = new ArrayList<VideoVo>();
        for (VideoVo video : playlist) {
          if (!TextUtils.isEmpty(video.getVideoUrl())) {
            playlistUrl.add(video);
          }
        }
        vodModule.setPlaylist(playlistUrl);
      } else {
        vodModule.setPlaylist(playlist);
      }

      intent.putExtra("VIDEO_MODULE", vodModule);
      intent.putExtra("FROM_ENTRY_VIDEO", channel);
      activity.toActivity(intent);
    }
  }

  /**
   * Differs from toVodActivity in a few ways: it takes a plain Activity and starts with
   * startActivity, sets no suitable date, and forwards questionSourceId only on the no-module
   * path.
   */
  public static void toVodActivityBySourceId(Activity activity, VideoVo videoVo,
      List<VideoVo> playlist, GoodsModuleVo goodsModuleVo, Goods4SaleVo goods4SaleVo
      , boolean isFree, int channel, int questionSourceId) {
    if (videoVo != null) {
      Intent intent = new Intent(activity, VodPlayerActivity.class);
      intent.putExtra("GOODS_SALE_VO", goods4SaleVo);

      VodModule vodModule = new VodModule();
      vodModule.setSubjectId(videoVo.getSubjectId());
      vodModule.setSubjectName(videoVo.getSubjectShortName());
      if (goodsModuleVo != null) {
        vodModule.setGoodsId(goodsModuleVo.getGoodsId());
        vodModule.setParentId(goodsModuleVo.getGoodsCatalogId());
        vodModule.setParentName(goodsModuleVo.getModuleName());
        vodModule.setModuleId(goodsModuleVo.getModuleId());
        vodModule.setModuleName(goodsModuleVo.getModuleName());
      } else {
        //从题目跳转
        intent.putExtra("GOODS_FROM_QUESTION", true);
        // The question source id is written only when no goods module is given. With a module, the
        // questionSourceId argument is ignored.
        intent.putExtra("REALQUESTIONSOURCEID", questionSourceId);
      }
      String examYear = videoVo.getExamYear();
      if (!TextUtils.isEmpty(examYear)) {
        try {
          vodModule.setYear(Integer.valueOf(examYear));
        } catch (NumberFormatException e) {
        }
      }
      vodModule.setVideoId(videoVo.getVideoId());
      vodModule.setVideoName(videoVo.getVideoName());
      vodModule.setFreeCourse(isFree);

      // Same filtering rule as toVodActivity. An unpurchased sale object drops videos that have an
      // empty URL.
      if (goods4SaleVo != null && goods4SaleVo.isPurchased() == false) {
        List<VideoVo> playlistUrl = new ArrayList<VideoVo>();
        for (VideoVo video : playlist) {
          if (!TextUtils.isEmpty(video.getVideoUrl())) {
            playlistUrl.add(video);
          }
        }
        vodModule.setPlaylist(playlistUrl);
      } else {
        vodModule.setPlaylist(playlist);
      }

      intent.putExtra("VIDEO_MODULE", vodModule);
      intent.putExtra("FROM_ENTRY_VIDEO", channel);
      activity.startActivity(intent);
    }
  }


  public static void toVodActivity(Context context, VodModule vodModule) {
    // The caller supplies a fully built VodModule, and the channel is fixed to the course quick
    // entry.
    Intent intent = new Intent(context, VodPlayerActivity.class);
    intent.putExtra("VIDEO_MODULE", vodModule);
    intent.putExtra("FROM_ENTRY_VIDEO", CHANNEL_HXKT_FROM_COURSE_QUICK_ENTRY);
    context.startActivity(intent);
  }

  //传递免费课程跳转到课程详情和课时列表界面。
  public static void toLessonActivity(Context context, Goods4SaleVo goods) {
    Intent intent = new Intent(context, LessonActivity.class);
    // The course is always marked free, and COURSE_TYPE carries the experience-course entry code.
    intent.putExtra("GOODS_SALE_VO", goods);
    intent.putExtra("COURSE_FREE", true);
    intent.putExtra("COURSE_TYPE", CHANNEL_HXKT_FROM_EXPERIENCE_COURSE);
    context.startActivity(intent);
  }

  public static void toSelectCategory(Context context) {
    Intent intent = new Intent(context, SelectCategoryActivity.class);
    context.startActivity(intent);
  }

  public static void toSelectCategory(Context context, boolean justFinished) {
    Intent intent = new Intent(context, SelectCategoryActivity.class);
    // The flag is passed through as JUST_FINISH_AFTER_CHOOSE. The one-argument overload omits it,
    // so the target's default applies there.
    intent.putExtra("JUST_FINISH_AFTER_CHOOSE", justFinished);
    context.startActivity(intent);
  }

  public static void toLoginActivity(Activity activity, String phone, boolean registered) {
    Intent intent = new Intent(activity, LoginActivity.class);
    // NEW_TASK together with CLEAR_TASK makes the login screen the only entry in a fresh task,
    // dropping the existing back stack.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra("LOGIN_FROM_BIND", true);
    intent.putExtra("LOGIN_PHONE_IS_EXIST", registered);
    // The phone number is attached only when StringUtils.checkPhone accepts it. Otherwise no
    // LOGIN_PHONE extra exists.
    if (StringUtils.checkPhone(phone)) {
      intent.putExtra("LOGIN_PHONE", phone);
    }
    activity.startActivity(intent);
  }

  public static void toLiveDownloadActivity(Activity activity) {
    Intent intent = new Intent(activity, LiveDownloadAdminListActivity.class);
    // The result comes back to activity with request code 100, which its onActivityResult must
    // match.
    activity.startActivityForResult(intent, 100);
  }

  /**
   * Returns the started class, or null when getType is neither 0 nor 1. In that case intent stays
   * null and nothing is launched. liveRespon must be non-null.
   */
  public static Class toLiveActivity(Context context, LiveMobileResponse liveRespon) {
    Intent intent = null;
    Class toClass = null;
    // 0: 直播, 1: 点播
    switch (liveRespon.getType()) {
      case 0:
        intent = new Intent(context, LiveMobileActivity.class);
        toClass = LiveMobileActivity.class;
        break;
      case 1:
        intent = new Intent(context, VodMobileActivity.class);
        toClass = VodMobileActivity.class;
        break;
    }
    if (intent != null) {
      intent.putExtra("LIVE_MOBILE", liveRespon);
      context.startActivity(intent);
    }
    return toClass;
  }


  public static void toHome(Context context) {
    context.startActivity(new Intent(context, HomeActivity.class));
  }

  public static void toPaperExamActivity(Context context, int categoryId, int subjectId,int businessId){
    // A null context is ignored silently. The three ids are forwarded without validation.
    if(context!=null){
      Intent intent = new Intent(context, ExamChapterActivity.class);
      intent.putExtra("CATEGORY_ID", categoryId);
      intent.putExtra("SUBJECT_ID", subjectId);
      intent.putExtra("BUSINESS_ID", businessId);
      context.startActivity(intent);
    }
  }

  public static void toLoanActivity(Context context, long orderId, String orderNo, boolean isAcitve) {
    // orderId is a long here, while the refund and apply screens below receive ORDER_ID as an int.
    Intent intent = new Intent(context, LoanActivity.class);
    intent.putExtra("ORDER_ID", orderId);
    intent.putExtra("ORDER_NO", orderNo);
    intent.putExtra("ACTIVE_ORDER", isAcitve);
    context.startActivity(intent);
  }

  public static void toLoanActivity(Context context, long orderId, String orderNo, boolean isAcitve, String javaScriptCallbackUrl) {
    Intent intent = new Intent(context, LoanActivity.class);
    intent.putExtra("ORDER_ID", orderId);
    intent.putExtra("ORDER_NO", orderNo);
    intent.putExtra("ACTIVE_ORDER", isAcitve);
    // Same extras as the four-argument overload, plus the JavaScript callback URL.
    intent.putExtra("JAVASCRIPT_CALLBACK_URL", javaScriptCallbackUrl);
    context.startActivity(intent);
  }

  public static void toSuperViewActivity(Context context, String pdfUrl, String title) {
    // A null or empty file URL does nothing. The title may be null.
    if (TextUtils.isEmpty(pdfUrl)) {
      return;
    }
    Intent intent = new Intent(context, SuperViewActivity.class);
    intent.putExtra("FILE_URL", pdfUrl);
    intent.putExtra("WEB_TITLE", title);
    context.startActivity(intent);
  }

  public static void toImageActivity(Activity activity, List<ImageItem> images, int position) {
    // Nothing is opened for a null activity or an empty or null list.
    if (activity == null) {
      return;
    }
    if (ListUtils.isEmpty(images)) {
      return;
    }

    Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
    // The cast requires the list to be an ArrayList. Any other List implementation throws
    // ClassCastException here.
    intent.putExtra("extra_image_items", (ArrayList<ImageItem>) images);
    intent.putExtra("selected_image_position", position);
    // Deletion is always turned off, so the preview is view-only.
    intent.putExtra(ImagePreviewDelActivity.EXTRA_CAN_DELETE, false);
    activity.startActivity(intent);
  }

  public static void toImage2Activity(Activity activity, List<String> urls, int position) {
    if (activity == null) {
      return;
    }
    if (ListUtils.isEmpty(urls)) {
      return;
    }
    // URL strings are converted to ImageItem objects, then passed through the same guards and cast
    // in toImageActivity.
    List<ImageItem> items = CommonQuestion.createImageItems(urls);
    toImageActivity(activity, items, position);
  }

  public static void toImageAddGridActivity(Activity activity, ImageQiniuResponse model) {
    Intent intent = new Intent(activity, OrderApplyImageAddActivity.class);
    intent.putExtra("IMAGE_URLS", model);
    // The result returns with request code 11, which the caller's onActivityResult must match.
    activity.startActivityForResult(intent, 11);
  }

  public static void toImageAddIdCardActivity(Activity activity, ImageQiniuResponse model) {
    Intent intent = new Intent(activity, OrderApplyIDCardAddActivity.class);
    intent.putExtra("IMAGE_URLS", model);
    // The result returns with request code 10, so the ID-card picker and the image grid can be
    // told apart on return.
    activity.startActivityForResult(intent, 10);
  }

  public static void toOrderRefundPathActivity(Context context, boolean isAgree, String orderNo, int orderId, long goodsId, String goodsName, int isSplitOrder, String payTypeStr, OrderRefundInfo refundInfo, int originalPayType) {
    Intent intent = new Intent(context, OrderApplyRefundPathActivity.class);
    // Two pay-type extras with different types are written: ORDER_PAY_TYPE holds the display
    // string and ORDER_PAY_TYPE_2 holds the int type. orderId is an int on this path.
    intent.putExtra("ORDER_APPLY_IS_REFUND",isAgree);
    intent.putExtra("ORDER_NO",orderNo);
    intent.putExtra("ORDER_ID",orderId);
    intent.putExtra("GOODS_ID",goodsId);
    intent.putExtra("GOODS_NAME",goodsName);
    intent.putExtra("ORDER_IS_SPILTORDER",isSplitOrder);
    intent.putExtra("ORDER_PAY_TYPE",payTypeStr);
    intent.putExtra("ORDER_REFUND_INFO",refundInfo);
    intent.putExtra("ORDER_PAY_TYPE_2",originalPayType);
    context.startActivity(intent);
  }

  public static void toOrderApplyStatusActivity(Context context,long goodsId,boolean isRefund){
    // Only the goods id and the refund flag are passed. There is no order number, unlike the
    // refund-status variant below.
    Intent intent = new Intent(context, OrderApplyStatusActivity.class);
    intent.putExtra("GOODS_ID",goodsId);
    intent.putExtra("ORDER_APPLY_IS_REFUND",isRefund);
    context.startActivity(intent);
  }

  public static void toOrderApplyStatusRefundActivity(Context context,String orderNo,long goodsId,boolean isRefund,int payType){
    // Opens the refund-status screen with the order number and the int pay type under
    // ORDER_PAY_TYPE_2, the same key the refund-path screen uses.
    Intent intent = new Intent(context, OrderApplyRefundStatusActivity.class);
    intent.putExtra("GOODS_ID",goodsId);
    intent.putExtra("ORDER_NO",orderNo);
    intent.putExtra("ORDER_PAY_TYPE_2",payType);
    intent.putExtra("ORDER_APPLY_IS_REFUND",isRefund);
    context.startActivity(intent);
  }

  public static void toOrderApplyActivity(Context context, boolean isRefuntd, int orderId, long goodsId, List<SubjectVo> vos, String orderNo, int categoryId) {
    Intent intent = new Intent(context, OrderApplyActivity.class);
    intent.putExtra("ORDER_APPLY_IS_REFUND",isRefuntd);
    intent.putExtra("ORDER_ID",orderId);
    intent.putExtra("GOODS_ID",goodsId);
    // The subject list is cast to ArrayList, so the caller must pass an ArrayList or a
    // ClassCastException is thrown.
    intent.putExtra("SUBJECTVOS", (ArrayList<SubjectVo>) vos);
    intent.putExtra("CATEGORY_ID",categoryId);
    intent.putExtra("ORDER_NO",orderNo);
    context.startActivity(intent);
  }
  public static void toOrderApplyActivity(Context context, OrderRefundApplyVo orderRefundApplyVo, int orderId,long goodsId,long orderGoodsId,List<SubjectVo> vos,String orderNo, int categoryId) {
    Intent intent = new Intent(context, OrderApplyActivity.class);
    // This overload passes the refund apply object and ORDER_GOODS_ID instead of the
    // ORDER_APPLY_IS_REFUND flag. The same ArrayList cast applies.
    intent.putExtra("ORDER_REFUND_APPLY_VO",orderRefundApplyVo);
    intent.putExtra("ORDER_ID",orderId);
    intent.putExtra("ORDER_GOODS_ID",orderGoodsId);
    intent.putExtra("GOODS_ID",goodsId);
    intent.putExtra("SUBJECTVOS", (ArrayList<SubjectVo>) vos);
    intent.putExtra("CATEGORY_ID",categoryId);
    intent.putExtra("ORDER_NO",orderNo);
    context.startActivity(intent);
  }

  public static void toAgreementBuy(Context context,String goodsId,float price){

    // Builds the query from the session key and user id in SharedSession, the app key, the encrypt
    // key, and the order data. A HashMap has no fixed iteration order.
    Map<String, String> pamams = new HashMap<String,String>();
    pamams.put("sk", SharedSession.getInstance().getSk());
    pamams.put("uid", String.valueOf(SharedSession.getInstance().getUid()));
    pamams.put("app_key", URL.APP_KEY);
    pamams.put("goodsId", goodsId);
    pamams.put("encrypt_key", EncryptUtils.http_security_key);
    // The price is turned into text with String.valueOf(float). For example, 99.5f gives "99.5"
    // and 100f gives "100.0".
    pamams.put("orderPrice", String.valueOf(price));

    final String params = StringUtils.getUrlParamsByMap(pamams);
    // The encoded parameters are appended directly to the agreement base URL.
    String url = URL.USER_AGREEMENT_BUY + params;

    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    intent.putExtra("WEB_TITLE", context.getString(R.string.str_course_agreement));
    // Scrolling and direct close are both enabled for the agreement page.
    intent.putExtra("WEB_SCROLLER_SHOW", true);
    intent.putExtra("WEB_CLOSE_DIRECT", true);
    context.startActivity(intent);
  }

  public static void toAgreementPreview(Context context, GoodsVo goodsVo){

    // goodsVo must be non-null, because all four ids are read from it. Each id is converted with
    // String.valueOf.
    Map<String, String> pamams = new HashMap<String,String>();
    pamams.put("sk", SharedSession.getInstance().getSk());
    pamams.put("uid", String.valueOf(SharedSession.getInstance().getUid()));
    pamams.put("app_key", URL.APP_KEY);

    pamams.put("goodsId", String.valueOf(goodsVo.getGoodsId()));
    pamams.put("protocolId", String.valueOf(goodsVo.getProtocolId()));
    pamams.put("orderId", String.valueOf(goodsVo.getOrderId()));
    pamams.put("encrypt_key", EncryptUtils.http_security_key);
    pamams.put("orderGoodsId", String.valueOf(goodsVo.getOrderGoodsId()));

    final String params = StringUtils.getUrlParamsByMap(pamams);
    String url = URL.USER_AGREEMENT_PREVIEW + params;

    Intent intent = new Intent(context, WebActivity.class);
    intent.putExtra("WEB_URL", url);
    // The title is a literal string here, unlike toAgreementBuy, which reads its title from
    // resources.
    intent.putExtra("WEB_TITLE", "电子协议");
    intent.putExtra("WEB_SCROLLER_SHOW", true);
    intent.putExtra("WEB_CLOSE_DIRECT", true);
    context.startActivity(intent);
  }

  public static void toQuestionListActivity(Activity activity, int sourceId, int sourceType,
                                       String helpId, String helpTitle,int questionUnRead,int  questionTotalNum,int requestCode) {
    Intent intent = new Intent(activity, QuestionAnswerListActivity.class);
    intent.putExtra("QUESTION_SOURCE_ID", sourceId);
    intent.putExtra("QUESTION_SOURCE_TYPE", sourceType);
    intent.putExtra("QUESTION_HELP_ID", helpId);
    intent.putExtra("QUESTION_HELP_TITLE", helpTitle);
    // QUESTION_LIST_MODE is always 3 from this entry. The unread count goes under QUESTION_NUM and
    // the total under QUESTION_TOTAL_NUM.
    intent.putExtra("QUESTION_LIST_MODE",3);
    intent.putExtra("QUESTION_NUM",questionUnRead);
    intent.putExtra("QUESTION_TOTAL_NUM",questionTotalNum);
    activity.startActivityForResult(intent,requestCode);
  }

  public static void toQuestionSelectActivity(Activity activity) {
    Intent intent = new Intent(activity, QuestionSelectionActivity.class);
    // The result returns with the fixed request code 121.
    activity.startActivityForResult(intent,121);
  }

  public static void toQuestionAddActivity(Activity activity, int questionId, int submitType, int sourceId, int sourceType, String helpId, String helpTitle,
                                           String submitContent, List<ImageItem> submitImageList, int questionNum, int requestCode,boolean isUpdate) {
    // This is the only overload that writes UPDATE. The image list is cast to Serializable, so the
    // caller must pass a serializable List implementation.
    Intent intent = new Intent(activity, QuestionAnswerAddingActivity.class);
    intent.putExtra("QUESTION_ID", questionId);
    intent.putExtra("UPDATE", isUpdate);
    intent.putExtra("QUESTION_SUBMIT_TYPE", submitType);
    intent.putExtra("QUESTION_NUM", questionNum);
    intent.putExtra("QUESTION_SOURCE_ID", sourceId);
    intent.putExtra("QUESTION_SOURCE_TYPE", sourceType);
    intent.putExtra("QUESTION_HELP_ID", helpId);
    intent.putExtra("QUESTION_HELP_TITLE", helpTitle);
    intent.putExtra("QUESTION_SUBMIT_CONTENT", submitContent);
    intent.putExtra("QUESTION_SUBMIT_IMAGE_LIST", (Serializable) submitImageList);
    activity.startActivityForResult(intent,requestCode);
  }
  public static void toQuestionAddActivity(Activity activity, int questionId, int submitType, int sourceId, int sourceType, String helpId, String helpTitle,
                                           String submitContent, List<ImageItem> submitImageList, int questionNum, int requestCode) {
    // Same extras as the overload above except UPDATE, so the target sees its own default for that
    // flag.
    Intent intent = new Intent(activity, QuestionAnswerAddingActivity.class);
    intent.putExtra("QUESTION_ID", questionId);
    intent.putExtra("QUESTION_SUBMIT_TYPE", submitType);
    intent.putExtra("QUESTION_NUM", questionNum);
    intent.putExtra("QUESTION_SOURCE_ID", sourceId);
    intent.putExtra("QUESTION_SOURCE_TYPE", sourceType);
    intent.putExtra("QUESTION_HELP_ID", helpId);
    intent.putExtra("QUESTION_HELP_TITLE", helpTitle);
    intent.putExtra("QUESTION_SUBMIT_CONTENT", submitContent);
    intent.putExtra("QUESTION_SUBMIT_IMAGE_LIST", (Serializable) submitImageList);
    activity.startActivityForResult(intent,requestCode);
  }
  public static void toQuestionAddActivity(Activity activity,int sourceId,int sourceType,int outlineId,int requestCode) {
    Intent intent = new Intent(activity, QuestionAnswerAddingActivity.class);
    // Starts a new question: the id is 0, the submit type is 1, and the page is 1. The outline id
    // goes under question_outlineId. No help id, content or images are passed.
    intent.putExtra("QUESTION_ID", 0);
    intent.putExtra("QUESTION_SUBMIT_TYPE", 1);

    intent.putExtra("QUESTION_SOURCE_ID", sourceId);
    intent.putExtra("QUESTION_SOURCE_TYPE", sourceType);
    intent.putExtra("question_outlineId", outlineId);
    intent.putExtra("question_page", 1);
    activity.startActivityForResult(intent,requestCode);
  }

  public static void toExamOutLineActivity(Context context, long courseId){
    Intent intent = new Intent(context,ExamOutlineActivity.class);
    // The id is stored as a long under OUTLINE_POINT_ID, so the target must read it as a long.
    intent.putExtra("OUTLINE_POINT_ID",courseId);
    context.startActivity(intent);
  }

}
