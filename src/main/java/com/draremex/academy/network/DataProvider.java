/*
 * Wraps each backend call in a static method that builds a request object and hands it to
 * RequestExcutor.execute, with a Context, an optional CacheMode and an HxJsonCallBack or
 * HxStringCallBack. The callback then forwards the outcome to the caller's OnRespondListener: on
 * success most methods pass only lzyResponse.data, on failure most pass e.getMessage(), and
 * forwards are skipped when the listener is null. A few methods also change shared state: login
 * feeds user data to DevelopmentDeviceUtil and CommonMe, logoutAndRestInfo clears SharedSession
 * and SharedConfig and opens LoginActivity, removeExamBatch stores failed requests through
 * DBController, and getNpsDialogConfigList rebuilds the NPS config kept in SharedSession. Several
 * requests read the uid or category id from SharedSession when they are built, so a session must
 * be set up before those calls.
 */
package com.draremex.academy.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.AccountForOrderVo;
import com.draremex.academy.databean.BaseInfo;
import com.draremex.academy.databean.BaseOrderVo;
import com.draremex.academy.databean.CategoryVo;
import com.draremex.academy.databean.CouponVo;
import com.draremex.academy.databean.CouponsBatchVo;
import com.draremex.academy.databean.ExamChallengeStatisticVo;
import com.draremex.academy.databean.ExamOutlineExamVo;
import com.draremex.academy.databean.ExamOutlinePracticeVo;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.ExamPaperPracticeVo;
import com.draremex.academy.databean.ExamPaperVo;
import com.draremex.academy.databean.ExamRecordAnalysisVo;
import com.draremex.academy.databean.ExamRecordResponseVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.GetNewExamRecordRequest;
import com.draremex.academy.databean.GoodsModuleDetail;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.GoodsSubject;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.databean.JjxtClassTypeBean;
import com.draremex.academy.databean.LiveMoudle;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.MessageInfo;
import com.draremex.academy.databean.NewExamRecordVo;
import com.draremex.academy.databean.NewOutLineCardVo;
import com.draremex.academy.databean.NewPaperRecordVo;
import com.draremex.academy.databean.NpsDialogConfigBean;
import com.draremex.academy.databean.NpsInfoBean;
import com.draremex.academy.databean.QaServiceStatusVo;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.ThirdPayVo;
import com.draremex.academy.databean.UserCheckInVo;
import com.draremex.academy.databean.UserDetailInfo;
import com.draremex.academy.databean.UserGoodsVo;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.download.CommonDownload;
import com.draremex.academy.event.FinishHomeEvent;
import com.draremex.academy.event.RefreshOrderEvent;
import com.draremex.academy.main.AdvertManager;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.main.RedPointManager;
import com.draremex.academy.me.CommonMe;
import com.draremex.academy.me.LoginActivity;
import com.draremex.academy.network.requests.AddExamFavoriteRequest;
import com.draremex.academy.network.requests.AvailableCouponsForGoodsRequest;
import com.draremex.academy.network.requests.CancelOrderRequest;
import com.draremex.academy.network.requests.CheckInRequest;
import com.draremex.academy.network.requests.CheckPwdRequest;
import com.draremex.academy.network.requests.CreateOrderRequest;
import com.draremex.academy.network.requests.CustomerPaidRequest;
import com.draremex.academy.network.requests.DeleteExamFavoriteRequest;
import com.draremex.academy.network.requests.DiscoverLiveGoodsShowCountRequest;
import com.draremex.academy.network.requests.FavoriteExamRequest;
import com.draremex.academy.network.requests.FavoriteListRequest;
import com.draremex.academy.network.requests.GetCategoryRequest;
import com.draremex.academy.network.requests.GetChallengeExamRequest;
import com.draremex.academy.network.requests.GetChallengeStaticRequest;
import com.draremex.academy.network.requests.GetCouponListRequest;
import com.draremex.academy.network.requests.GetDownloadRequest;
import com.draremex.academy.network.requests.GetExamByLiveIdRequest;
import com.draremex.academy.network.requests.GetExamByVideoIdRequest;
import com.draremex.academy.network.requests.GetExamRecordListRequest;
import com.draremex.academy.network.requests.GetExamRecordRequest;
import com.draremex.academy.network.requests.GetExperimentGoodsConfig;
import com.draremex.academy.network.requests.GetGoodModuleRequest;
import com.draremex.academy.network.requests.GetGoodsRequest;
import com.draremex.academy.network.requests.GetGoodsSubjectRequest;
import com.draremex.academy.network.requests.GetJjxtClassTypeRequest;
import com.draremex.academy.network.requests.GetLiveVoRequest;
import com.draremex.academy.network.requests.GetMessageRequest;
import com.draremex.academy.network.requests.GetModulesByUserRequest;
import com.draremex.academy.network.requests.GetNewPaperRecordRequest;
import com.draremex.academy.network.requests.GetNpsInfoRequest;
import com.draremex.academy.network.requests.GetOutLineTreeRequest;
import com.draremex.academy.network.requests.GetPaperRecordRequest;
import com.draremex.academy.network.requests.GetPayAccountForOrder;
import com.draremex.academy.network.requests.GetSubjectRequest;
import com.draremex.academy.network.requests.GetUserInfoRequest;
import com.draremex.academy.network.requests.GetUserOrderRequest;
import com.draremex.academy.network.requests.GetWrongExamRequest;
import com.draremex.academy.network.requests.GetWrongListRequest;
import com.draremex.academy.network.requests.GoodsCatalogVideoRequest;
import com.draremex.academy.network.requests.GoodsCouponsForCustomerRequest;
import com.draremex.academy.network.requests.LogOffRequest;
import com.draremex.academy.network.requests.LoginRequest;
import com.draremex.academy.network.requests.LogoutRequest;
import com.draremex.academy.network.requests.ModifyPasswordRequest;
import com.draremex.academy.network.requests.NpsDialogConfigRequest;
import com.draremex.academy.network.requests.NpsSaveScoreRequest;
import com.draremex.academy.network.requests.OEPapersRequest;
import com.draremex.academy.network.requests.PayAliOrderRequest;
import com.draremex.academy.network.requests.QACollectionAddingRequest;
import com.draremex.academy.network.requests.QAStatusRequest;
import com.draremex.academy.network.requests.QAThumbUpAddingRequest;
import com.draremex.academy.network.requests.RemoveExamBatchRequest;
import com.draremex.academy.network.requests.RepayOrderRequest;
import com.draremex.academy.network.requests.ReportExamErrorRequest;
import com.draremex.academy.network.requests.SaveUserInfoRequest;
import com.draremex.academy.network.requests.SendLogoutVerifyRequest;
import com.draremex.academy.network.requests.SendMailRequest;
import com.draremex.academy.network.requests.SubjectDetailRequest;
import com.draremex.academy.network.requests.SyncCateAndDirecRequest;
import com.draremex.academy.network.requests.SyncVideoWatchRecordRequest;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.DevelopmentDeviceUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.SobotUtils;
import com.draremex.academy.utils.ToastAlone;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields and only static methods plus the nested listener type, so callers need no instance
 * and share no state through this class itself.
 */
public class DataProvider {

    /**
     * Returns true for a null context, for any context that is not an Activity, and for an
     * Activity that is not finishing. Only a finishing Activity gives false. For example, passing
     * the application context gives true, and passing an Activity after finish() has been called
     * gives false.
     */
    private static boolean contextNotNull(Context context) {
        return context == null || !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    //登陆
    public static void login(Activity activity,String account, String password, final OnRespondListener<UserInfo> onRespondListener) {
        // Login is sent with CacheMode.NO_CACHE.
        RequestExcutor.execute(activity, CacheMode.NO_CACHE,new LoginRequest(account, password),
                new HxJsonCallBack<UserInfo>(activity) {
                    // Runs three steps in a fixed order: DevelopmentDeviceUtil gets the returned
                    // mobile number, then the caller's listener gets the user, and only then is
                    // CommonMe.setGrowingInfo called. A listener that throws therefore stops
                    // setGrowingInfo from running.
                    @Override
                    public void onSuccess(LzyResponse<UserInfo> lzyResponse) {
                        // Passes AppContext.getContext() instead of the calling activity, so this
                        // step does not depend on the login screen still being alive.
                        DevelopmentDeviceUtil.initDevelopmentDevice(AppContext.getContext(),lzyResponse.data.getMobile());
                        if (onRespondListener != null) {
                            onRespondListener.onSuccess(lzyResponse.data);
                        }
                        // The uid is turned into text with String.valueOf, and a null extension or
                        // platform becomes an empty string, so setGrowingInfo never gets null for
                        // those two values. Mobile and register place are passed on as returned.
                        UserInfo d = lzyResponse.data;
                        CommonMe.setGrowingInfo(String.valueOf(d.getUid()), d.getMobile(), d.getRegisterPlace(), d.getPeopleExtention() == null ? "" : d.getPeopleExtention(), d.getPeoplePlatform() == null ? "" : d.getPeoplePlatform());
                    }
                    // Forwards the raw exception message, which can be null for exceptions created
                    // without one, so the listener must accept a null errorMsg.
                    @Override
                    public void onFail(Throwable e) {
                        if (onRespondListener != null) {
                            onRespondListener.onFail(e.getMessage());
                        }
                    }
                });
    }

    //修改密码
    public static void modifyPassword(Activity activity, String originalPassword, String newPassword, final OnRespondListener<UserInfo> onRespondListener) {
        // Sent with CacheMode.NO_CACHE, like login, so each password change goes to the server
        // with the original password for it to check.
        RequestExcutor.execute(activity, CacheMode.NO_CACHE,new ModifyPasswordRequest(originalPassword, newPassword),
                new HxJsonCallBack<UserInfo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<UserInfo> lzyResponse) {
                        if (onRespondListener != null) {
                            onRespondListener.onSuccess(lzyResponse.data);
                        }
                    }
                    // Only a RequestFailException with a non-empty message reaches the listener as
                    // text. Any other Throwable, or a RequestFailException with an empty message,
                    // reaches it as null, so the caller's onFail must handle null and choose its
                    // own wording; for example, an exception of another type gives onFail(null).
                    @Override
                    public void onFail(Throwable e) {
                        if (onRespondListener != null) {
                            if (e instanceof RequestFailException && !TextUtils.isEmpty(e.getMessage())) {
                                onRespondListener.onFail(e.getMessage());
                            } else {
                                onRespondListener.onFail(null);
                            }
                        }
                    }
                });
    }

    //获取用户信息
    public static void getUserInfo(Activity activity,final DataProvider.OnRespondListener<UserDetailInfo.DataEntity> onRespondListener) {
        // The uid is read from SharedSession when the request is built, so the session must
        // already hold the logged-in user. No CacheMode is given here, unlike saveUserInfo, so the
        // executor's default mode applies.
        RequestExcutor.execute(activity,new GetUserInfoRequest(SharedSession.getInstance().getUid()),
                new HxJsonCallBack<UserDetailInfo.DataEntity>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<UserDetailInfo.DataEntity> lzyResponse) {
                        if (onRespondListener != null) {
                            onRespondListener.onSuccess(lzyResponse.data);
                        }
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //保存用户信息
    public static void saveUserInfo(Activity activity, String birthday, long cityId, String detailAddress,
                                    String email, String headImgUrl, long schoolId, int sex,
                                    final OnRespondListener<BaseInfo> onRespondListener) {
        // The birthday text is converted by DateUtil.getDateFromStringFormait before it goes into
        // the request; the other six fields are passed unchanged and the mode is
        // CacheMode.NO_CACHE.
        RequestExcutor.execute(activity, CacheMode.NO_CACHE,
                new SaveUserInfoRequest(DateUtil.getDateFromStringFormait(birthday), cityId,
                        detailAddress, email, headImgUrl, schoolId, sex),
                new HxJsonCallBack<BaseInfo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<BaseInfo> lzyResponse) {
                        if (onRespondListener != null) {
                            onRespondListener.onSuccess(lzyResponse.data);
                        }
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if (onRespondListener != null) {
                            onRespondListener.onFail(e.getMessage());
                        }
                    }
                });
    }

    //登出
    public static void logout(Activity activity,DataProvider.OnRespondListener<BaseInfo> onRespondListener){
        // Both callbacks are empty and the listener argument is not handed to them, so the
        // server's reply has no effect here; the local sign-out is done by logoutAndRestInfo.
        RequestExcutor.execute(activity, new LogoutRequest(SharedSession.getInstance().getUid()), new HxStringCallBack(activity) {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * Signs the user out on the device and, when isPostServer is true, also sends the logout
     * request. The activity is used for isFinishing, startActivity and finish, so it must be
     * non-null.
     */
    public static void logoutAndRestInfo(Activity activity, DataProvider.OnRespondListener<BaseInfo> onRespondListener, boolean isPostServer) {

        // The server call is made before any local state is cleared, so LogoutRequest is built
        // from the uid in SharedSession before setUserInfo(null) runs below; moving it after the
        // clearing steps would build it from the cleared session.
        if(isPostServer)logout(activity,onRespondListener);
        SharedSession sharedSession = SharedSession.getInstance();
        SharedConfig sharedConfig = SharedConfig.getInstance();
        // The chat session is closed only while the activity is not finishing; a finishing
        // activity skips this step and the rest of the sign-out still runs.
        if(!activity.isFinishing())SobotUtils.exitSobotChat(activity);
        // Downloads are stopped before the user data is cleared, so no download keeps running
        // under a session that no longer has a user.
        CommonDownload.stopDownload(true);
        // Three stored values are set to null: the session user, the config goods ids and the
        // config user detail; together they make the next screen see no logged-in user.
        sharedSession.setUserInfo(null);
        sharedConfig.setGoodsIds(null);
        sharedConfig.setUserDetailInfo(null);
        // A FinishHomeEvent is handed to EventBus.getDefault().post, and AdvertManager and RedPointManager are
        // released, before the new screen starts.
        EventBus.getDefault().post(new FinishHomeEvent());
        AdvertManager.getInstance().release();
        RedPointManager.getInstance().release();
        // Opens LoginActivity with the boolean extra "flag" set to false.
        Intent intent=new Intent(activity,LoginActivity.class);
        intent.putExtra("flag",false);
        activity.startActivity(intent);
        // The current activity is finished after the login screen is started, so pressing back on
        // the login screen does not return to it.
        activity.finish();
    }

    //获得消息
    public static void getMessage(Activity activity, int type, int page, int size,
                                  final DataProvider.OnRespondListener<List<MessageInfo.DataEntity>> onRespondListener) {
        // Type, page and size go into the request unchanged, and no CacheMode is given, so the
        // default mode applies to each page.
        RequestExcutor.execute(activity,new GetMessageRequest(type,page,size),
                new HxJsonCallBack<List<MessageInfo.DataEntity>>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<List<MessageInfo.DataEntity>> lzyResponse) {
                        if (onRespondListener != null) {
                            onRespondListener.onSuccess(lzyResponse.data);
                        }
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if (onRespondListener != null) {
                            onRespondListener.onFail(e.getMessage());
                        }
                    }
                });
    }

    //获得练习Tree
    public static void getOutLineTree(Activity activity,String categoryId, String subjectId, String outLineId,
                                      final OnRespondListener<ExamOutlinePracticeVo> onRespondListener) {
        // The three ids are passed as strings in the order category, subject, outline.
        RequestExcutor.execute(activity,new GetOutLineTreeRequest(categoryId, subjectId, outLineId) , new HxJsonCallBack<ExamOutlinePracticeVo>(activity) {
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
            @Override
            public void onSuccess(LzyResponse<ExamOutlinePracticeVo> response) {
                if(onRespondListener!=null)onRespondListener.onSuccess(response.data);
            }
        });
    }

    //获得错题列表
    public static void getWrongList(Activity activity, int categoryId, int type, final OnRespondListener<ExamOutlineTreeVo> onRespondListener) {
        // Category id and type are passed unchanged; the result is the tree of wrong-answer
        // outlines for that category.
        GetWrongListRequest getWrongListRequest = new GetWrongListRequest(categoryId, type);
        RequestExcutor.execute(activity,getWrongListRequest, new HxJsonCallBack<ExamOutlineTreeVo>(activity) {
            @Override
            public void onSuccess(LzyResponse<ExamOutlineTreeVo> lzyResponse) {
                if (onRespondListener != null) {
                    onRespondListener.onSuccess(lzyResponse.data);
                }
            }
            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    onRespondListener.onFail(e.getMessage());
                }
            }
        });
    }

    // 将错题从错题列表中删去
    public static void removeExamBatch(Activity activity, String eIdEcodeStr, final OnRespondListener<String> onRespondListener) {
        // The request is built before execute so the same object can be reached again in onFail
        // and stored.
        RemoveExamBatchRequest removeExamBatchRequest = new RemoveExamBatchRequest(eIdEcodeStr);
        RequestExcutor.execute(activity,removeExamBatchRequest,
                new HxJsonCallBack<String>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse) {
                        if (onRespondListener != null) {
                            onRespondListener.onSuccess(lzyResponse.data);
                        }
                    }
                    @Override
                    public void onFail(Throwable e) {
                        // The listener is told about the failure first; the request is then stored
                        // whether or not a listener was given, so a failed removal is kept even
                        // when the caller passed null.
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                        // The wrapper holds the same request object that was sent, carrying the
                        // original eIdEcodeStr.
                        FailRequestWrapper wrapper=new FailRequestWrapper(removeExamBatchRequest);
                        DBController db=DBController.getInstance();
                        // Hands the wrapped request to DBController.saveFailRequest; this runs on
                        // every failure, so two failed calls with the same ids lead to two
                        // saveFailRequest calls.
                        db.saveFailRequest(wrapper);
                    }
                });
    }

    //获得错题卡片
    public static void getWrongExam(Activity activity,int categoryId, int outLineId,int type, final OnRespondListener<NewOutLineCardVo> onRespondListener) {
        // Arguments go in the order category id, outline id, type, matching this method's
        // parameters.
        RequestExcutor.execute(activity,new GetWrongExamRequest(categoryId, outLineId,type) , new HxJsonCallBack<NewOutLineCardVo>(activity) {
            @Override
            public void onSuccess(LzyResponse<NewOutLineCardVo> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    //收藏
    public static void collectQuestion(Context context,boolean isFavorite, int examId, int categoryId, final OnRespondListener<Object> objectOnRespondListener) {
        // isFavorite true sends AddExamFavoriteRequest and false sends DeleteExamFavoriteRequest,
        // both with the same examId and categoryId; the reply is read as a plain string.
        RequestExcutor.execute(context,isFavorite ? new AddExamFavoriteRequest(examId, categoryId) : new DeleteExamFavoriteRequest(examId, categoryId), new HxStringCallBack(context) {
            // A failure never reaches the listener; it only shows the toast "收藏失败" (favoriting
            // failed) when adding or "取消收藏失败" (unfavoriting failed) when removing, so a caller
            // cannot undo its UI change through the listener.
            @Override
            public void onFail(Throwable e) {
                ToastAlone.shortToast(isFavorite?"收藏失败":"取消收藏失败");
            }
            // The raw response string is passed as the Object result, unparsed.
            @Override
            public void onSuccess(String s) {
                if(objectOnRespondListener!=null)objectOnRespondListener.onSuccess(s);

            }
        });
    }

    //根据videoId获得考点
    public static void getExamByVideoId(FragmentActivity activity, int videoId, final OnRespondListener<ExamOutlineExamVo> onRespondListener) {
        // Takes a FragmentActivity instead of a plain Activity; the video id is passed unchanged
        // and the result is an ExamOutlineExamVo.
        RequestExcutor.execute( activity,new GetExamByVideoIdRequest(videoId) , new HxJsonCallBack<ExamOutlineExamVo>(activity) {
            @Override
            public void onSuccess(LzyResponse<ExamOutlineExamVo> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    //通过直播id通过时间段获得考点
    public static void getExamByLiveId(FragmentActivity activity,int liveId, int startTime, final OnRespondListener<ExamOutlineExamVo> onRespondListener) {
        // Both the live id and the start time are ints passed unchanged to GetExamByLiveIdRequest.
        RequestExcutor.execute(activity,new GetExamByLiveIdRequest(liveId,startTime) , new HxJsonCallBack<ExamOutlineExamVo>(activity) {
            @Override
            public void onSuccess(LzyResponse<ExamOutlineExamVo> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    /**
     * Sends the exam code and the error text together with category and subject ids; the result is
     * the response data as a String.
     */
    public static void reportExamError(Activity activity, String examCode, String errorMessage, int categoryId, int subjectId, final OnRespondListener<String> onRespondListener) {
        RequestExcutor.execute(activity,new ReportExamErrorRequest(examCode, errorMessage, categoryId, subjectId) , new HxJsonCallBack<String>(activity) {
            @Override
            public void onSuccess(LzyResponse<String> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    //获得默认科目
    public static void getDefaultSubject(Context context,String categoryIds, int directionId, OnRespondListener<List<SubjectVo>> listener){
        // Delegates to getSubject with type 0.
        getSubject(context,categoryIds,directionId, 0,listener);
    }

    //获得练习科目
    public static void getExamSubject(Context context,String categoryIds, int directionId, OnRespondListener<List<SubjectVo>> listener){
        // Delegates to getSubject with type 2; otherwise identical to getDefaultSubject.
        getSubject(context,categoryIds,directionId, 2,listener);
    }

    //获得科目
    public static void getSubject(Context context,String categoryIds, int directionId, int type, final OnRespondListener<List<SubjectVo>> onGetSubjectListener) {
        // Uses CacheMode.REQUEST_FAILED_READ_CACHE, unlike getCategoryList, which uses the default mode.
        RequestExcutor.execute(context,CacheMode.REQUEST_FAILED_READ_CACHE, new GetSubjectRequest(categoryIds, directionId,type) , new HxJsonCallBack<List<SubjectVo>>(context) {
            // categoryIds is passed through as one String, with directionId and type unchanged,
            // and the result list is forwarded as returned.
            @Override
            public void onSuccess(LzyResponse<List<SubjectVo>> lzyResponse) {
                if(onGetSubjectListener!=null)onGetSubjectListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onGetSubjectListener!=null)onGetSubjectListener.onFail(e.getMessage());
            }
        });
    }

    //获得Category列表
    public static void getCategoryList(Context context,final OnRespondListener<List<CategoryVo>> onRespondListener) {
        // No CacheMode is given, so this runs in the executor's default mode;
        // getCategoryListWithCache sends the same request with a cache mode.
        RequestExcutor.execute(context,new GetCategoryRequest() , new HxJsonCallBack<List<CategoryVo>>(context) {
            @Override
            public void onSuccess(LzyResponse<List<CategoryVo>> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    //获得Category列表 带缓存
    public static void getCategoryListWithCache(Activity activity,final OnRespondListener<List<CategoryVo>> onRespondListener) {
        // Same request as getCategoryList, but run with CacheMode.FIRST_CACHE_THEN_REQUEST.
        RequestExcutor.execute(activity,CacheMode.FIRST_CACHE_THEN_REQUEST,new GetCategoryRequest() , new HxJsonCallBack<List<CategoryVo>>(activity) {
            // The listener receives each success exactly as this callback does, with the list in
            // the order the response holds it.
            @Override
            public void onSuccess(LzyResponse<List<CategoryVo>> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());

            }
        });
    }

    //同步收听方向
    public static void syncCateAndDirection(Context context, int directionId,int lastActivityId, final OnRespondListener onRespondListener) {
        // The listener parameter is a raw OnRespondListener, so the success value is the response
        // string typed as Object. The direction id and last activity id go in that order.
        RequestExcutor.execute(context,new SyncCateAndDirecRequest(directionId ,lastActivityId), new HxStringCallBack(context) {
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
            @Override
            public void onSuccess(String s) {
                if(onRespondListener!=null)onRespondListener.onSuccess(s);
            }
        });
    }

    //获取UserGoodsVo
    public static void getGoods(Activity activity,final OnRespondListener<UserGoodsVo> onRespondListener) {
        // Sends GetGoodsRequest with no id, using CacheMode.REQUEST_FAILED_READ_CACHE like the
        // overload below.
        RequestExcutor.execute(activity,CacheMode.REQUEST_FAILED_READ_CACHE,new GetGoodsRequest() , new HxJsonCallBack<UserGoodsVo>(activity) {
            @Override
            public void onSuccess(LzyResponse<UserGoodsVo> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    //获取UserGoodsVo
    public static void getGoods(Activity activity,int id,final OnRespondListener<UserGoodsVo> onRespondListener) {
        // The id is turned into text before it is sent; for example, id 42 goes out as "42".
        RequestExcutor.execute(activity,CacheMode.REQUEST_FAILED_READ_CACHE,new GetGoodsRequest(String.valueOf(id)) , new HxJsonCallBack<UserGoodsVo>(activity) {
            @Override
            public void onSuccess(LzyResponse<UserGoodsVo> lzyResponse) {
                if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
            }
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
            }
        });
    }

    //获取Jjxt班型
    public static void getJjxtClassType(Activity activity, int type, final OnRespondListener<JjxtClassTypeBean> onRespondListener) {
        // The class type is converted with String.valueOf before it is sent, as in getGoods.
        RequestExcutor.execute(activity,CacheMode.REQUEST_FAILED_READ_CACHE,new GetJjxtClassTypeRequest(String.valueOf(type)) ,
                new HxJsonCallBack<JjxtClassTypeBean>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<JjxtClassTypeBean> jjxtClassTypeBean) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(jjxtClassTypeBean.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Sends the category id as a String together with a fixed 2, and the result is a Boolean; the
     * callback variable name comes from the method above but holds a Boolean response.
     */
    public static void getExperimentGoodsConfig(Activity activity, int categoryId, final OnRespondListener<Boolean> onRespondListener) {
        RequestExcutor.execute(activity,CacheMode.REQUEST_FAILED_READ_CACHE,new GetExperimentGoodsConfig(String.valueOf(categoryId),2) ,
                new HxJsonCallBack<Boolean>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<Boolean> jjxtClassTypeBean) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(jjxtClassTypeBean.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获得科目个数
    public static void getGoodsSubject(Activity activity, int directionId, String deviceToken, final OnRespondListener<GoodsSubject> onRespondListener) {
        // Direction id and device token go to the request unchanged, in
        // CacheMode.REQUEST_FAILED_READ_CACHE.
        RequestExcutor.execute(activity,CacheMode.REQUEST_FAILED_READ_CACHE,new GetGoodsSubjectRequest(directionId,deviceToken) ,
                new HxJsonCallBack<GoodsSubject>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<GoodsSubject> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获取挑战的试题
    public static void getChallengeExam(Activity activity,final OnRespondListener<List<ExamVo>> onRespondListener, long categoryId, long directions, int challengeType) {
        // The listener comes first in this signature and the ids after it, unlike most methods
        // here; the category and direction ids are longs and challengeType is passed unchanged.
        RequestExcutor.execute(activity,new GetChallengeExamRequest(categoryId,directions,challengeType) ,
                new HxJsonCallBack<List<ExamVo>>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<List<ExamVo>> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获得记录列表
    public static void getExamRecordList(Activity activity,int page,int pagesize,int paperType,String categoryName,final OnRespondListener<ExamRecordResponseVo> onRespondListener) {
        // Sent with CacheMode.NO_CACHE, so paging uses the page and pagesize given here.
        RequestExcutor.execute(activity,CacheMode.NO_CACHE,new GetExamRecordListRequest(page,pagesize,paperType,categoryName),
                new HxJsonCallBack<ExamRecordResponseVo>(activity) {
                    // Forwards the record page as returned; paging state is kept by the caller,
                    // which must pass the next page number itself.
                    @Override
                    public void onSuccess(LzyResponse<ExamRecordResponseVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获得练习记录
    public static void getNewExamRecord(Activity activity,long id, final OnRespondListener<NewExamRecordVo> onRespondListener) {
        // Uses the request class from the databean package with a long record id; the result type
        // is NewExamRecordVo.
        RequestExcutor.execute(activity,new GetNewExamRecordRequest(id) ,
                new HxJsonCallBack<NewExamRecordVo>(activity) {
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                    @Override
                    public void onSuccess(LzyResponse<NewExamRecordVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                });
    }

    //获得考试记录
    public static void getExamRecord(Activity activity,long id, final OnRespondListener<ExamRecordAnalysisVo> onRespondListener) {
        // Same long id pattern as getNewExamRecord, but the result is an ExamRecordAnalysisVo.
        RequestExcutor.execute(activity,new GetExamRecordRequest(id) ,
                new HxJsonCallBack<ExamRecordAnalysisVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<ExamRecordAnalysisVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获得新的试卷记录
    public static void getNewPaperRecord(Activity activity,long id, final OnRespondListener<NewPaperRecordVo> onRespondListener){
        // Takes a long paper record id and returns NewPaperRecordVo, in the default mode.
        RequestExcutor.execute(activity,new GetNewPaperRecordRequest(id) ,
                new HxJsonCallBack<NewPaperRecordVo>(activity) {
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                    @Override
                    public void onSuccess(LzyResponse<NewPaperRecordVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                });
    }

    //获得考试记录
    public static void getPaperRecord(Activity activity,long id, final OnRespondListener<ExamPaperVo> onRespondListener) {
        // Same id pattern, returning an ExamPaperVo.
        RequestExcutor.execute(activity,new GetPaperRecordRequest(id) ,
                new HxJsonCallBack<ExamPaperVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<ExamPaperVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获得商品详情
    public static void getGoodsDetail(Context context, final OnRespondListener<GoodsVo> onRespondListener, long goodsId) {
        // Uses CacheMode.FIRST_CACHE_THEN_REQUEST and accepts any Context, not only an Activity.
        RequestExcutor.execute(context,CacheMode.FIRST_CACHE_THEN_REQUEST,new GetGoodModuleRequest(goodsId) ,
                new HxJsonCallBack<GoodsVo>(context) {
                    // The goods id is the last parameter and goes to GetGoodModuleRequest, whose
                    // result here is a GoodsVo.
                    @Override
                    public void onSuccess(LzyResponse<GoodsVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * The listener is not declared final but is only read inside the callback, so Java accepts it
     * as effectively final.
     */
    public static void getRemindLiveVo(Activity activity, long  liveId, OnRespondListener<LiveVo> listener) {
        RequestExcutor.execute(activity,new GetLiveVoRequest(liveId) ,
                new HxJsonCallBack<LiveVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<LiveVo> lzyResponse) {
                        if(listener!=null)listener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(listener!=null)listener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * All three numbers are sent as strings; String.valueOf and Integer.toString give the same
     * text, so id 5, direction 7 and type 1 go out as "5", "7" and "1".
     */
    public static void getPaperList(Context context, int id, int direcitonId, int type, final OnRespondListener<ExamPaperPracticeVo> onRespondListener) {
        RequestExcutor.execute(context,new OEPapersRequest(String.valueOf(id),String.valueOf(direcitonId),Integer.toString(type)) ,
                new HxJsonCallBack<ExamPaperPracticeVo>(context) {
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                    @Override
                    public void onSuccess(LzyResponse<ExamPaperPracticeVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                });
    }

    /**
     * Needs both the session category id and a category id from the caller.
     */
    public static void getChallengeStatic(Activity activity,int categoryId, final OnRespondListener<ExamChallengeStatisticVo> onRespondListener) {
        // Returns without sending anything when the session has no exam subjects; in that case the
        // listener gets neither onSuccess nor onFail, so a caller waiting for one of them must not
        // rely on a reply.
        if(SharedSession.getInstance().getExamSubjects()==null)return;
        // The first argument is the category id from SharedSession and the second is this method's
        // categoryId parameter.
        RequestExcutor.execute( activity,new GetChallengeStaticRequest(SharedSession.getInstance().getCategoryId(),categoryId),
                new HxJsonCallBack<ExamChallengeStatisticVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<ExamChallengeStatisticVo> examChallengeStatisticVoLzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(examChallengeStatisticVoLzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    //获取是否有自由提问订单 and 是否在工作时间内
    public static void getIsPaid(Activity activity, final OnRespondListener<Boolean> onRespondListener) {
        // The category id comes from SharedSession as text, and the callback is built with two
        // extra boolean arguments, false and true, the same pair used by postLiveGoodsShowCount.
        RequestExcutor.execute(activity,new CustomerPaidRequest(String.valueOf(SharedSession.getInstance().getCategoryId())),
                new HxJsonCallBack<Boolean>(activity,false,true) {
                    @Override
                    public void onSuccess(LzyResponse<Boolean> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Takes no filter arguments and accepts any Context; the result is the full module list as
     * returned.
     */
    public static void getUserAllModules(Context context, final OnRespondListener<List<GoodsModuleVo>> onRespondListener) {
        RequestExcutor.execute(context,new GetModulesByUserRequest(),
                new HxJsonCallBack<List<GoodsModuleVo>>(context) {
                    @Override
                    public void onSuccess(LzyResponse<List<GoodsModuleVo>> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void getUserOrders(Activity activity, final OnRespondListener<List<BaseOrderVo>> onRespondListener) {
        // Orders are fetched with CacheMode.NO_CACHE.
        RequestExcutor.execute(activity,CacheMode.NO_CACHE, new GetUserOrderRequest(),
                new HxJsonCallBack<List<BaseOrderVo>>(activity) {
                    // Passes the order list as returned, with no filtering or sorting here.
                    @Override
                    public void onSuccess(LzyResponse<List<BaseOrderVo>> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * usageRange is a primitive int, so it always holds a number whatever the annotation says;
     * callers must pass a value. Both values go to GetCouponListRequest unchanged.
     */
    public static void getCouponList(Activity activity, int couponStatus, @Nullable int usageRange,  final OnRespondListener<List<CouponVo>> onRespondListener) {
        RequestExcutor.execute(activity,new GetCouponListRequest(couponStatus,usageRange),
                new HxJsonCallBack<List<CouponVo>>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<List<CouponVo>> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Six caller values go into CreateOrderRequest in signature order, followed by a fixed true.
     */
    public static void createOrder(Activity activity, int addAddress,  String addressData, long addressId, int orderFrom,  String orderGoods, String orderRemark, final OnRespondListener<BaseOrderVo> onRespondListener) {
        RequestExcutor.execute(activity, new CreateOrderRequest(addAddress,addressData,addressId,orderFrom,orderGoods,orderRemark,true),
                new HxJsonCallBack<BaseOrderVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<BaseOrderVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * The uid is read through getUserInfo().getUid(), so the session must hold user info; with
     * none, the call throws before any request is sent.
     */
    public static void getPayAccountForOrder(Activity activity, long orderId, String type, final OnRespondListener<AccountForOrderVo> onRespondListener) {
        RequestExcutor.execute(activity,new GetPayAccountForOrder(SharedSession.getInstance().getUserInfo().getUid(),orderId,type),
                new HxJsonCallBack<AccountForOrderVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<AccountForOrderVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Sends RepayOrderRequest with pay type and order id, and passes the ThirdPayVo result on.
     */
    public static void payOrder(Activity activity, int payType,  long orderId, final OnRespondListener<ThirdPayVo> onRespondListener) {
        RequestExcutor.execute(activity, new RepayOrderRequest(payType,orderId),
                new HxJsonCallBack<ThirdPayVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<ThirdPayVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    // A failure whose status equals LzyResponse.CHILD_ORDER_PAY_ERROR_CODE is
                    // reported with the text "分期订单已支付首付，不能切换支付方式" (the instalment order has
                    // already paid its down payment, so the payment method cannot be switched);
                    // every other failure passes its own message.
                    @Override
                    public void onFail(Throwable e) {
                        if (onRespondListener != null) {
                            String message = e.getMessage();
                            // The Integer constant is unboxed with intValue before the comparison,
                            // so the check compares int values and not object identity.
                            if (e instanceof RequestFailException && ((RequestFailException) e).getS() == LzyResponse.CHILD_ORDER_PAY_ERROR_CODE.intValue()) {
                                message = "分期订单已支付首付，不能切换支付方式";
                            }
                            onRespondListener.onFail(message);
                        }
                    }
                });
    }

    public static void payAliNewOrderByFq(Activity activity, int orderFrom, String orderGoods, long orderId, String wallet, boolean choiceWallet, boolean choiceCoupon, float amount, int periods, final OnRespondListener<ThirdPayVo> onRespondListener) {
        // The order id is sent as text and the amount as a float with the period count; the
        // callback is typed String even though the listener expects a ThirdPayVo.
        RequestExcutor.execute(activity,new PayAliOrderRequest(orderFrom,orderGoods,choiceWallet,choiceCoupon,wallet,String.valueOf(orderId),amount,periods),new HxJsonCallBack<String>(activity) {
            @Override
            public void onSuccess(LzyResponse<String> lzyResponse) {
                if(onRespondListener!=null){
                    // A new ThirdPayVo is built here with only two fields set, the order id and
                    // the returned parameter string; its other fields keep their defaults.
                    ThirdPayVo payVo = new ThirdPayVo();
                    // The long order id is cast to int, which keeps only its low 32 bits; ids up
                    // to Integer.MAX_VALUE keep their value, while 4294967297L, for example,
                    // becomes 1.
                    payVo.setOrderId((int)orderId);
                    payVo.setAlipayParamStr(lzyResponse.data);
                    onRespondListener.onSuccess(payVo);
                }
            }
            // Uses the same error-code mapping as payOrder, so both payment paths show the same
            // text for an already-paid down payment.
            @Override
            public void onFail(Throwable e) {
                if(onRespondListener!=null) {
                    String message = e.getMessage();
                    if (e instanceof RequestFailException && ((RequestFailException) e).getS() == LzyResponse.CHILD_ORDER_PAY_ERROR_CODE.intValue()) {
                        message = "分期订单已支付首付，不能切换支付方式";
                    }
                    onRespondListener.onFail(message);
                }
            }
        });
    }

    /**
     * The activity is declared final and passed both to the executor and to the callback's
     * constructor.
     */
    public static void cancelOrder(final Activity activity, long orderId, final OnRespondListener<String> onRespondListener) {
        RequestExcutor.execute(activity,new CancelOrderRequest(orderId),
                new HxJsonCallBack<String>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse) {
                        // The listener gets the response data first; the refresh event is posted
                        // afterwards, as the existing comment states.
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                        // The RefreshOrderEvent is handed to EventBus.getDefault().post only on success, and only
                        // after the listener has run.
                        EventBus.getDefault().post(new RefreshOrderEvent());
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void qaStatus(Activity activity,final DataProvider.OnRespondListener<QaServiceStatusVo> onRespondListener) {
        // The category id is taken from SharedSession when the request is built, not from the
        // caller.
        RequestExcutor.execute(activity,new QAStatusRequest(SharedSession.getInstance().getCategoryId()),
                new HxJsonCallBack<QaServiceStatusVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<QaServiceStatusVo> lzyResponse) {
                         if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void qaThumb(Context context,final QuestionAnswerVo vo, boolean hasThumb){
        // Returns silently when either argument is null, so nothing is sent and no error is shown.
        if(context==null||vo==null)return;
        // The question id is read through vo.getQuestionVo() and sent as text with hasThumb
        // unchanged; both callbacks are empty, so the caller learns nothing about the result.
        RequestExcutor.execute(context,new QAThumbUpAddingRequest(String.valueOf(vo.getQuestionVo().getQuestionId()),hasThumb),new HxStringCallBack(context) {
            @Override
            public void onFail(Throwable e) {
            }
            @Override
            public void onSuccess(String s) {

            }
        });
    }

    public static void qaCollect(Context context,final QuestionAnswerVo vo, boolean hasCollected){
        // Same guard as qaThumb: a null context or vo ends the call before any request is built.
        if(context==null||vo==null)return;
        // Sends the question id as text with hasCollected unchanged; as in qaThumb, neither
        // outcome is reported back.
        RequestExcutor.execute(context,new QACollectionAddingRequest(String.valueOf(vo.getQuestionVo().getQuestionId()),hasCollected),new HxStringCallBack(context) {
            @Override
            public void onFail(Throwable e) {
            }
            @Override
            public void onSuccess(String s) {
            }
        });
    }

    public static void getLiveDownloadParams(Activity activity, int id, final OnRespondListener<List<LiveMoudle>> onRespondListener) {
        // The id is passed unchanged, and the module list comes back typed as LiveMoudle.
        RequestExcutor.execute(activity,new GetDownloadRequest(id),
                new HxJsonCallBack<List<LiveMoudle>>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<List<LiveMoudle>> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void syncVideoWatchRecord(Context context, String records, final OnRespondListener<Void> onRespondListener) {
        // The records go to the request as one String, unchanged.
        RequestExcutor.execute(context,new SyncVideoWatchRecordRequest(records),
                new HxJsonCallBack<Void>(context) {
                    // The data is typed Void, so the value passed to onSuccess is always null;
                    // callers should treat the call itself as the signal.
                    @Override
                    public void onSuccess(LzyResponse<Void> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }
                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void getFavoriteList(Activity activity, int categoryId, int subjectId, final OnRespondListener<ExamOutlineTreeVo> onRespondListener) {
        // Category and subject ids go in that order; the result is a tree of favorite outlines.
        RequestExcutor.execute(activity,new FavoriteListRequest(categoryId,subjectId),
                new HxJsonCallBack<ExamOutlineTreeVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<ExamOutlineTreeVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void getFavoriteExam(Activity activity, int outLineId, int categoryId, int subjectId, final OnRespondListener<ExamOutlineExamVo> onRespondListener) {
        // Ids go in the order outline, category, subject, which differs from the parameter order
        // of getFavoriteList.
        RequestExcutor.execute(activity,new FavoriteExamRequest(outLineId,categoryId,subjectId),
                new HxJsonCallBack<ExamOutlineExamVo>(activity) {
                    @Override
                    public void onSuccess(LzyResponse<ExamOutlineExamVo> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    public static void loadPlaylist(Activity activity,long goodId, long direciontId, long sujectId, final OnRespondListener<GoodsModuleDetail> onRespondListener) {
        // Sent with CacheMode.NO_CACHE; the ids go in the order goods, direction, subject.
        RequestExcutor.execute(activity,CacheMode.NO_CACHE,new SubjectDetailRequest(goodId,direciontId,sujectId),
                new HxJsonCallBack<GoodsModuleDetail>(activity) {
                    // Passes the module detail on as returned.
                    @Override
                    public void onSuccess(LzyResponse<GoodsModuleDetail> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Takes the category id and reports a UserCheckInVo.
     */
    public static void checkIn(Activity act,int categoryId, final OnRespondListener<UserCheckInVo> listener){
        RequestExcutor.execute(act, new CheckInRequest(categoryId), new HxJsonCallBack<UserCheckInVo>(act) {

            @Override
            public void onSuccess(LzyResponse<UserCheckInVo> lzyResponse) {
                if (listener != null) {
                    // A successful response with null data is turned into a failure by calling
                    // this callback's own onFail, so the listener gets onFail("data为null") (data
                    // is null) instead of onSuccess(null). The check runs only when a listener is
                    // given.
                    if (lzyResponse.data == null) {
                        onFail(new NullPointerException("data为null"));
                    } else {
                        listener.onSuccess(lzyResponse.data);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if(listener!=null) listener.onFail(e.getMessage());
            }
        });
    }

    /**
     * Checks the password on the server and reports through the listener only when the response
     * status allows it.
     */
    public static void checkPwd(final Activity act, String pwd, final OnRespondListener<Void> listener) {
        RequestExcutor.execute(act, new CheckPwdRequest(pwd), new HxJsonCallBack<Void>(act) {
            @Override
            public void onSuccess(LzyResponse<Void> lzyResponse) {
                if (listener != null) {
                    // Only status 1 counts as success; any other status shows the response text m
                    // as a toast and calls neither listener method. For example, status 0 gives a
                    // toast and nothing else.
                    if (lzyResponse.s == 1) {
                        // The data is typed Void, so the listener always gets null here.
                        listener.onSuccess(lzyResponse.data);
                    } else {
                        ToastAlone.shortToast(lzyResponse.m);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (listener != null)
                    listener.onFail(e.getMessage());
            }
        });
    }

    /**
     * Asks the server to send a logoff verification code and forwards the response string.
     */
    public static void sendLogoutVerify(Activity act, final OnRespondListener<String> listener) {
        RequestExcutor.execute(act, new SendLogoutVerifyRequest(), new HxJsonCallBack<String>(act) {
            @Override
            public void onSuccess(LzyResponse<String> lzyResponse) {
                if (listener != null)
                    listener.onSuccess(lzyResponse.data);
            }

            @Override
            public void onFail(Throwable e) {
                if (listener != null)
                    listener.onFail(e.getMessage());
            }
        });
    }

    /**
     * This listener is com.draremex.academy.me.OnRespondListener, not the nested class. Its
     * onSuccess takes no argument.
     */
    public static void logOff(Activity act, String pwd, String verify, final com.draremex.academy.me.OnRespondListener listener) {
        // LogOffRequest takes the verification code first and the password second, the reverse of
        // this method's parameter order.
        RequestExcutor.execute(act, new LogOffRequest(verify, pwd), new HxJsonCallBack<Void>(act) {
            @Override
            public void onSuccess(LzyResponse<Void> lzyResponse) {
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFail(Throwable e) {
                if (listener != null) {
                    // Only a RequestFailException carries a status through getS; any other
                    // Throwable goes straight to onFail with its message.
                    if (e instanceof RequestFailException) {
                        int errorCode = ((RequestFailException) e).getS();
                        // 1503：账号下仍有订单
                        if (errorCode == 1503) {
                            listener.onHaveOrderFail();
                        } else {
                            // Any status other than 1503 is reported with the exception's own
                            // message.
                            listener.onFail(e.getMessage());
                        }
                    } else {
                        listener.onFail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Takes the goods id and reports the catalog videos; null data becomes a failure below.
     */
    public static void getGoodsCatalogVideo(Activity act,int goodsId,final OnRespondListener<List<VideoVo>> listener){
        RequestExcutor.execute(act, new GoodsCatalogVideoRequest(goodsId), new HxJsonCallBack<List<VideoVo>>(act) {

            @Override
            public void onFail(Throwable e) {
                if(listener!=null) listener.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<VideoVo>> lzyResponse) {
                if(listener!=null){
                    // Null data is turned into onFail("data为null") through this callback, while an
                    // empty list still counts as success.
                    if(lzyResponse.data==null){
                        onFail(new NullPointerException("data为null"));
                    }else{
                        listener.onSuccess(lzyResponse.data);
                    }
                }
            }
        });
    }

    /**
     * Takes the direction id and reports the coupon batches available for it.
     */
    public static void getAvailableCouponsForGoods(Activity act,int directionId,final OnRespondListener<List<CouponsBatchVo>> listener){
        RequestExcutor.execute(act, new AvailableCouponsForGoodsRequest(directionId), new HxJsonCallBack<List<CouponsBatchVo>>(act) {

            @Override
            public void onFail(Throwable e) {
                if(listener!=null) listener.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<List<CouponsBatchVo>> lzyResponse) {
                if(listener!=null){
                    // Same null-data rule as getGoodsCatalogVideo: null data fails, an empty list
                    // succeeds.
                    if(lzyResponse.data==null){
                        onFail(new NullPointerException("data为null"));
                    }else{
                        listener.onSuccess(lzyResponse.data);
                    }
                }
            }
        });
    }

    /**
     * Takes a coupon batch id and reports the response string.
     */
    public static void getGoodsCouponsForCustomer(Activity act,long batchId,final OnRespondListener<String> listener) {
        RequestExcutor.execute(act, new GoodsCouponsForCustomerRequest(batchId), new HxJsonCallBack<String>(act) {

            @Override
            public void onFail(Throwable e) {
                if (listener != null) listener.onFail(e.getMessage());
            }

            @Override
            public void onSuccess(LzyResponse<String> lzyResponse) {
                if (listener != null) {
                    // Only null data is turned into a failure; an empty string still reaches
                    // onSuccess.
                    if (lzyResponse.data == null) {
                        onFail(new NullPointerException("data为null"));
                    } else {
                        listener.onSuccess(lzyResponse.data);
                    }
                }
            }
        });
    }

    /**
     * Has no listener, and both callbacks are empty, so the caller gets no result; the callback
     * uses the same extra false and true arguments as getIsPaid.
     */
    public static void postLiveGoodsShowCount(Activity act,int liveId,int goodsId){
        RequestExcutor.execute(act, new DiscoverLiveGoodsShowCountRequest(liveId,goodsId),
                new HxJsonCallBack<String>(act,false,true) {

            @Override
            public void onFail(Throwable e) {
            }

            @Override
            public void onSuccess(LzyResponse<String> lzyResponse) {
            }
        });
    }

    /**
     * Sent with CacheMode.NO_CACHE; all eight fields go to SendMailRequest unchanged.
     */
    public static void sendMailV2(Context context,int categoryId, boolean anonymous, String areaCode, String mobile, int productId, String content, String returnvisitReq, String returnvisitDate, final OnRespondListener<LzyResponse> onRespondListener) {
        RequestExcutor.execute(context, CacheMode.NO_CACHE,new SendMailRequest(categoryId,anonymous,areaCode,mobile,productId,content,returnvisitReq,returnvisitDate),
                new HxJsonCallBack<String>(context) {
                    // Passes the whole LzyResponse instead of only its data, so the caller can
                    // read the status and message fields as well.
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse) {
                        if(onRespondListener!=null)onRespondListener.onSuccess(lzyResponse);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(onRespondListener!=null)onRespondListener.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the NPS dialog config in SharedSession and reports nothing to the caller.
     */
    public static void getNpsDialogConfigList(final Context context){
        final SharedSession sharedSession=SharedSession.getInstance();
        // The old config is cleared before the request, so a failure, a null response or an empty
        // list all leave the session with no config instead of the previous one.
        sharedSession.setNpsDialogConfig(null);
        RequestExcutor.execute(context, CacheMode.NO_CACHE, new NpsDialogConfigRequest(sharedSession.getCategoryId()), new HxJsonCallBack<NpsDialogConfigBean>(context) {
            @Override
            public void onSuccess(LzyResponse<NpsDialogConfigBean> lzyResponse) {
                // A null response or null data is only logged, and the config stays null.
                if (lzyResponse == null || lzyResponse.data == null) {
                    Log.e("nps", "lzyResponse is null");
                } else {
                    NpsDialogConfigBean npsDialogConfigBean = lzyResponse.data;
                    List<NpsDialogConfigBean.SurveySceneBean> configList = npsDialogConfigBean.getSurveySceneList();
                    // An empty or missing scene list is also only logged, leaving the config null.
                    if (ListUtils.isEmpty(configList)) {
                        Log.e("nps", "SurveySceneListBean is null");
                    } else {
                        // A fresh LinkedHashMap is made on each success, so keys keep the order in
                        // which scenes appear in the list.
                        npsDialogConfigBean.setSceneList(new LinkedHashMap<Integer, NpsDialogConfigBean.SurveySceneBean>());
                        for (NpsDialogConfigBean.SurveySceneBean item : configList) {
                            // Each item is keyed by its survey scene; a repeated scene replaces
                            // the earlier item but keeps its first position. For example, scenes
                            // 3:A, 1:B, 3:C give a map of 3 to C followed by 1 to B.
                            npsDialogConfigBean.getSceneList().put(item.getSurveyScene(), item);
                        }
                        // The source list is cleared after copying, so the stored bean keeps its
                        // scenes only in the map and its survey scene list is empty.
                        configList.clear();
                        SharedSession.getInstance().setNpsDialogConfig(npsDialogConfigBean);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                // A failure is only logged; the config stays null from the clearing step above.
                Log.e("nps", "nps dialog config fail!");
            }
        });
    }

    /**
     * nps info
     */
    public static void getNpsInfo(Context context,final OnRespondListener<NpsInfoBean> onRespondListener){
        // Uses the default mode and forwards the NPS info data as returned.
        RequestExcutor.execute(context, new GetNpsInfoRequest(), new HxJsonCallBack<NpsInfoBean>(context) {
            @Override
            public void onFail(Throwable e) {
                if (onRespondListener != null) {
                    onRespondListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onSuccess(LzyResponse<NpsInfoBean> lzyResponse) {
                if (onRespondListener != null) {
                    onRespondListener.onSuccess(lzyResponse.data);
                }
            }
        });
    }

    /**
     * The listener parameter is raw and is not handed to either callback; the score text is sent
     * unchanged and both outcomes are ignored.
     */
    public static void saveNpsScore(Context context, String score, OnRespondListener onRespondListener){
        RequestExcutor.execute(context, new NpsSaveScoreRequest(score), new HxJsonCallBack<Void>(context) {
            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onSuccess(LzyResponse<Void> voidLzyResponse) {

            }
        });
    }


    /**
     * A concrete class whose two methods do nothing, so a caller overrides only the method it
     * needs. A listener that overrides just onSuccess drops failures, and onFail may receive null,
     * for example from an exception message or from modifyPassword.
     */
    public static class OnRespondListener<T>{
        /**
         * Receives the result passed by the calling method: usually the response data, which can
         * be null, the raw response in sendMailV2, or a built ThirdPayVo in payAliNewOrderByFq.
         */
        protected void onSuccess(T t){}
        /**
         * Receives the failure text, which may be null or a fixed text set in this class, such as
         * "data为null".
         */
        protected void onFail(String errorMsg){}
    }
}
