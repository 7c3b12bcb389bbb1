/*
 * Builds the server endpoint addresses the app calls, most of them by joining one of two base
 * hosts, HOST_API or HOST_APP, with a fixed path. Loading the class runs initUrl first. It picks
 * the hosts from the build type, from hosts the user stored in SharedConfig, and from an HTTPS
 * switch kept in SpUtil. Only after that are the endpoint fields below evaluated, so each one
 * captures the host chosen at that moment. The final endpoint strings keep that address for the
 * life of the class. initUrls can later reset both hosts and rebuild a fixed set of non-final
 * endpoint fields. Callers read the static fields directly.
 */
package com.draremex.academy.network;

import android.text.TextUtils;
import android.util.Log;

import com.growingio.eventcenter.LogUtils;
import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.utils.SpUtil;

/**
 * All members are static and the class holds no instance state. The order of the static
 * declarations matters, because Java runs field initializers and the static block strictly in
 * textual order.
 */
public class URL {
    /**
     * Base host for the endpoints built with HOST_API. It stays null until initUrl runs from the
     * static block below, and it can be reassigned by initUrl or initUrls. Reassigning it later
     * does not touch final fields already built from it.
     */
    public static String HOST_API;
    /**
     * Base host for most endpoints in this class. In release builds initUrl also passes the value
     * chosen here to SharedConfig. Final fields keep the value it had at class load.
     */
    public static String HOST_APP;
    /**
     * A compile-time constant, so it does not depend on the host selection. It ends with an empty
     * postid query parameter, and the value is appended directly after the equals sign.
     */
    public static final String QUERY_EXPRESS = "https://m.kuaidi100.com/index_all.html?postid=";

    public static String APP_KEY = "YOUR_APP_KEY";
    /**
     * Default release API host over HTTPS. initUrl uses it when no stored override exists and the
     * HTTPS switch is on. initUrls uses it for release builds and as the debug fallback.
     */
    public static String API_HOST = "https://api.service.example/";
    /**
     * HTTP form of the API host. initUrl picks it in release when KEY_USE_HTTPS is false, and in
     * debug builds when no API host is stored.
     */
    public static String API_HOST_HTTP = "http://api.service.example/";
    /**
     * Neither initUrl nor initUrls reads these alternative API hosts. One of them reaches HOST_API
     * only if an equal value is stored as the user API host or assigned directly.
     */
    public static String API_HOST0 = "http://192.168.16.250:8120/";
    public static String API_HOST0_1 = "http://api-test1.example";
    public static String API_HOST1 = "http://api1.example/";
    public static String API_HOST2 = "http://api2.example/";
    public static String API_HOST_DEV = "http://192.168.16.246:8131/";

    /**
     * Default release app host over HTTPS. It plays the same part for HOST_APP that API_HOST plays
     * for HOST_API in both init methods.
     */
    public static String APP_HOST = "https://api.service.example/";
    /**
     * HTTP form of the app host. It is chosen in the same cases as API_HOST_HTTP, but for
     * HOST_APP.
     */
    public static String APP_HOST_HTTP = "http://api.service.example/";
    /**
     * Like the alternative API hosts above, these are not read by either init method. They only
     * take effect through a stored user app host that equals one of them.
     */
    public static String APP_HOST0 = "http://a0.example:8131/";
    public static String APP_HOST0_1 = "http://app0-1.example/";
    public static String APP_HOST1 = "http://a1.example/";
    public static String APP_HOST2 = "http://a2.example/";
    public static String APP_HOST_DEV = "http://192.168.16.246:8131/";

    // 先确定主机地址，下面的接口地址都依赖它
    static {
        // Must stay below the host fields, which initUrl reads, and above every endpoint field. If
        // it moved below the endpoints, each would be built from a null host; for example, LOGIN
        // would become the text nullcustomer/v1/login.do.
        initUrl();
    }

    /**
     * Built once at class load from the HOST_APP of that moment. For example, with HOST_APP equal
     * to APP_HOST_HTTP this is that host followed by customer/v1/login.do. Being final, it is not
     * rebuilt by initUrls.
     */
    public static final String LOGIN = HOST_APP + "customer/v1/login.do";
    public static final String LOGOUT = HOST_APP + "customer/v1/logout.do";
    public static final String PRIVACY_PROTOCOL = HOST_APP + "help/privacy-protocol-h5.html";
    /**
     * Uses HOST_API rather than HOST_APP, so it follows the API host selection. The two hosts can
     * differ when only one of them has a stored user value.
     */
    public static final String REG =  HOST_API + "customer/reg.do";
    public static final String REGISTER_V1 = HOST_APP + "customer/v1/register.do";
    public static final String AVATAR = HOST_APP + "customer/v1/changeAvatar.do";
    public static final String CHECK_IN = HOST_APP + "customer/v1/checkIn.do";
    public static final String USER_CHECK_PHONE = HOST_APP + "sms/v1/checkPhoneNoValid.do ";
    public static final String USER_SEND_SMS = HOST_APP + "sms/v1/sendCaptcha.do";
    public static final String IS_PAID = HOST_APP + "customer/v1/isPaidCustomer.do";
    /**
     * Another HOST_API endpoint mixed in among HOST_APP ones. Check which host a neighbour uses
     * before copying its pattern.
     */
    public static final String USER_CHANGE_URL =  HOST_API + "customer/completeInfo.do";
    public static final String USER_BIND_PHONE =  HOST_APP + "customer/v1/bindMobile.do";

    /**
     * The code request goes to HOST_API while RESET_PASS below goes to HOST_APP, so one
     * password-recovery flow can touch both hosts.
     */
    public static final String GET_PASS_CODE = HOST_API + "sms/sendFindPasswordCode.do";
    public static final String RESET_PASS = HOST_APP + "customer/v1/resetPassword.do";
    /**
     * Same path as RESET_PASS, so both names resolve to the identical address.
     */
    public static final String MODIFY_PASS = HOST_APP + "customer/v1/resetPassword.do";
    public static final String GET_USER_INFO = HOST_APP + "customer/v1/getUserInfo.do";
    public static final String SAVE_USER_INFO = HOST_APP + "customer/v1/saveUserInfo.do";

    public static final String CHECK_PWD = HOST_APP + "customer/v1/checkPassword.do";
    public static final String SEND_VERIFY = HOST_APP + "customer/v1/sendLogoutVerify.do";
    public static final String LOG_OFF = HOST_APP + "customer/v1/logoff.do";





    //----------------------   商品相关   -------------------------//

    // 商品列表接口
    public static final String GET_GOODS_MENU = HOST_API + "goods/getsNew.do";
    // 体验课程
    public static final String GET_EXPERIENCE_COURSE = HOST_API + "goods/getExperienceList.do";

    // 上传学习记录
    public static final String SYNC_RECORD_BY_VIDEO = HOST_APP + "goods/v1/synRecordByVideo.do";
    // 获取支付信息
    public static final String GET_PAY_INFO = HOST_API + "order/createOrder.do";

    //----------------------   公告信息相关   -------------------------//

    public static final String GET_MESSAGE_INFO = HOST_APP + "msg/v1/getMessages.do";

    /**
     * Built on HOST_API, unlike the message endpoint above it.
     */
    public static final String GET_AD_ANALYZE = HOST_API + "ad/advertiseStatistics.do";
    // 考试纠错
    public static final String EXREPORT_EXAM_ERROR = HOST_APP + "exam/v1/addExamError.do";

    //----------------------   题库相关   -------------------------//
    public static final String GET_CATEGORIES = HOST_APP + "category/v1/getCategories.do";
    /**
     * Built on HOST_APP under the customer path, although it sits in the question-bank group.
     */
    public static final String SYNC_CATEGORY_AND_DIRECTION = HOST_APP + "customer/v1/changeDirection.do";
    public static final String GET_SUBJECTS = HOST_APP + "subject/v1/getCustomerSubjcets.do";

    // 历史成绩-考试记录接口（新）
    public static final String GET_EXAM_RECORD_LIST = HOST_APP + "exam/v1/record.do";
    // 历史成绩-考试记录答题卡
    public static final String GET_EXAM_RECORD = HOST_APP + "exam/v1/getExamRecord.do";
    // 历史成绩-套卷记录答题卡
    public static final String GET_PAPER_RECORD = HOST_APP + "exam/v1/getPaperRecord.do";


    // 获取大纲树
    public static final String GET_OULINE_TREE = HOST_APP + "exam/v3/getOutlineTree.do";
    // 根据大纲id获取练习题目
    public static final String GET_BY_OUTLINE_ID = HOST_APP + "exam/v1/getsByOutlineId.do";
    // 根据大纲id获取做题记录
    public static final String GET_STATISTICS = HOST_APP + "exam/v1/getStatistics.do";
    // 上传图片
    public static final String POST_UPLOAD_ANSWER_IMG = HOST_APP + "exam/v1/uploadAnswerImg.do";
    // 获取问答客观题去问答
    public static final String GET_GET_QA_EXAM_QUESTION = HOST_APP + "qa/v1/getQAExamQuestion.do";
    // 添加收藏题目
    public static final String POST_ADD_EXAM_FAVORITE = HOST_APP + "exam/v1/addFavorite.do";
    // 删除收藏题目
    public static final String POST_DELETE_EXAM_FAVORITE = HOST_APP + "exam/v1/deleteFavorite.do";
    // 保存答题记录
    public static final String POST_SAVE_EXAM_RECORD = HOST_APP + "exam/v2/saveExamRecord.do";
    // 历史成绩-章节记录接口
    public static final String GET_EXAM_PROCESS_BY_OUTLINE_ID = HOST_APP + "exam/v1/getExamProcessByOutlineId.do";
    // 获取考试点套题试卷
    public static final String GET_EXAM_INTELLIGENT = HOST_APP + "exam/v1/getExamIntelligent.do";
    // 每日一题
    public static final String GET_DAY_EXAM = HOST_APP + "exam/v2/getDayExam.do";
    // 统计考试详情
    public static final String GET_EXAM_STATISTICS = HOST_APP + "exam/v1/getExamStatistics.do";
    // 获取每日一题按天统计
    public static final String GET_DAY_EXAM_STATISTICS = HOST_APP + "exam/v1/getDayExamStatisticByDay.do";
    // 挑战
    public static final String GET_CHALLENGE_EXAM = HOST_APP + "exam/v2/getChallengeExams.do";
    // 挑战记录
    public static final String GET_CHALLENGE_STATIC = HOST_APP + "exam/v1/getChallengeStatistic.do";
    // 错题接口
    public static final String GET_WRONG_LIST = HOST_APP + "exam/v1/getErrorOutlineTree.do";
    // 根据大纲id获取错题接口
    public static final String GET_WRONG_EXAM = HOST_APP + "exam/v1/getErrorByOutline.do";
    // 删除错题
    public static final String POST_REMOVE_WRONG_EXAM = HOST_APP + "exam/v1/deleteError.do";
    // 一键删除错题
    public static final String POST_REMOVE_EXAM_BATCH = HOST_APP + "exam/v1/deleteErrorBatch.do";

    // 收藏题目列表接口
    public static final String GET_FAVORITE_LIST = HOST_APP + "exam/v1/getFavoriteOutlineTree.do";
    // 根据大纲id获取收藏题目接口
    public static final String GET_FAVORITE_EXAM = HOST_APP + "exam/v1/getFavoriteByOutline.do";
    // 获取直播测试题统计
    public static final String GET_LIVE_EXAM_STATICS = HOST_APP + "exam/v1/getLiveExamStatistic.do";

    // 课程视频动态中试题
    public static final String GET_BY_VIDEO = HOST_APP + "exam/v1/getByVideo.do";
    // 直播课堂中试题
    public static final String GET_BY_LIVE = HOST_APP + "exam/v1/getByLive.do";

    // 根据试题id获取试题数据
    public static final String GET_BY_EXAM_QUESTION_ID = HOST_APP + "exam/v1/getByExamQuestionId.do";

    // 获取套卷试题
    public static final String GET_PAPER_BY_ID = HOST_APP + "exam/v1/getPaper.do";
    // 获取套卷列表
    public static final String OE_ST_PAPERS = HOST_APP + "exam/v2/getPapers.do";
    // 根据试卷id获取试卷接口
    public static final String OE_ST_PAPER_BY_ID = HOST_APP + "exam/v1/getByPaperId.do";
    // 保存套卷结果
    public static final String OE_ST_SAVE_RECORD = HOST_APP + "exam/v1/savePaperResult.do";

    //---------------------    问答相关    ------------------------//
    // 获取考点下的问答总数
    public static final String QA_COUNT = HOST_APP + "qa/v1/countQAByExam.do";
    //获取考点下的问答列表
    public static final String QA_LIST = HOST_APP + "qa/v1/getQAListByExam.do";
    //获取视频详情下的问答列表
    public static final String VOD_QA_LIST = HOST_APP + "qa/v1/getQAListByVideo.do";
    // 获取问答详细接口
    public static final String QA_DETAIL = HOST_APP + "qa/v1/getQADetail.do";
    // 获取追问列表
    public static final String QA_FURTHER_LIST = HOST_APP + "qa/v1/getFurtherQAList.do";
    // 回答有无帮助评价
    public static final String QA_ADD_APPRAISAL = HOST_APP + "qa/v1/addQAApprasie.do";
    // 回答点赞
    public static final String QA_ADD_THUMB_UP = HOST_APP + "qa/v1/supportQA.do";
    // 取消点赞
    public static final String QA_CANCEL_THUMB_UP = HOST_APP + "qa/v1/cancelSupportQA.do";
    // 收藏问答
    public static final String QA_ADD_COLLECTION = HOST_APP + "qa/v1/addQAFavorite.do";
    // 取消收藏问答
    public static final String QA_CANCEL_COLLECTION = HOST_APP + "qa/v1/cancelQAFavorite.do";
    // 添加问答
    public static final String QA_ADD_QUESTION = HOST_APP + "qa/v2/askQuestion.do";
    // 追问接口
    public static final String QA_FURTHER_QUESTION = HOST_APP + "qa/v1/askFurtherQuestion.do";
    //修改提问接口
    public static final String QA_UPDATE_QUESTION = HOST_APP + "qa/v1/updateQuestion.do";
    //问答中心我的提问列表
    public static final String QA_CENTER_MY_LIST = HOST_APP + "qa/v1/getMyQAList.do";
    //问答中心收藏的提问列表
    public static final String QA_CENTER_COLLECTED_LIST = HOST_APP + "qa/v1/getMyFavoriteQAList.do";
    //问答中心的红点
    public static final String QA_CENTER_UNREAD_COUNT = HOST_APP + "qa/v1/getUnReadCount.do";
    //判断商品是否有问答服务
    public static final String QA_STATUS_REQUEST = HOST_APP + "qa/v1/hasQaService.do";
    //删除提问接口
    public static final String GET_DELETE_QA = HOST_APP + "qa/v1/deleteQuestion.do";
    //获取视频或现场课的关联记录
    public static final String GET_VIDEO_OR_LIVE_RECORD = HOST_APP + "qa/v1/videoOrLiveRecord.do";
    //获取考点的真题演练题的关联记录
    public static final String GET_EXAM_QUESTION_RECORD = HOST_APP + "qa/v1/examQuestionRecord.do";
    //获取问答中心的科目
    public static final String GET_CUSTOMER_SUBJCETS = HOST_APP + "qa/v1/getCustomerSubjcets.do";

    //----------------------   商品相关   -------------------------//
    // get商品信息
    public static final String GET_GOODS = HOST_APP + "goods/v1/get.do";
    //实验版本获得商品参数配置接口
    public static final String GET_EXPERIMENT_GOODS_CONFIG = HOST_APP + "goods/v1/getIsExperimentalGoods.do";
    /**
     * The goods endpoints below mix path versions v1 and v2. The version is part of the fixed
     * string, so changing it means editing the literal, not the host.
     */
    public static final String GET_GOODS_SUBJECT = HOST_APP + "goods/v1/getGoodsSubject.do";
    public static final String GET_MODULES_BY_GOODID = HOST_APP + "goods/v2/getGoodsModules.do";
    public static final String GET_MODULES_BY_USER = HOST_APP + "goods/v1/getLiveModules.do";
    // 获取模块详情
    public static final String GET_SUBJECT_DETAIL = HOST_APP + "goods/v2/getModuleDetail.do";
    /**
     * Final and built on HOST_APP at class load, like the other goods endpoints in this group.
     */
    public static final String GOODS_DETAIL_REQUEST = HOST_APP + "goods/v1/getGoodsDetail.do";
    // 触发直播详情
    public static final String GET_LIVE_SUBJECT_DETAIL = HOST_APP + "goods/v2/getModuleDetailByTrack.do";

    /**
     * Non-final, unlike its neighbours, and initUrls rebuilds it from the new HOST_APP. Any code
     * that copied the value earlier keeps the old address.
     */
    public static String GET_SUBJECT_BY_ID = HOST_APP + "/goods/v1/getGoodsSubjectByGoodsId.do";
    //获得直播课信息
    public static final String GET_LIVEVO_BY_ID = HOST_APP + "live/v1/getById.do";
    // 上报直播下载信息
    public static final String GET_LIVE_RECORD_UPLOAD = HOST_APP + "live/v1/synLocalRecord.do";
    //批量上报直播下载信息
    public static final String POST_LIVE_RECORDS_UPLOAD = HOST_APP + "live/v3/synLocalRecord.do";
    //直播课程在客户端我的课程 下载中的内容
    public static final String GET_LIVE_DOWNLOAD_INFO = HOST_APP + "live/v1/getGoodsByLiveId.do";
    //直播回放获取最近 和 历史回放的数据
    public static final String LIVE_RECENT_AND_HISTORY_INFO = HOST_API + "live/getByCategoryId.do";
    //直播日历中有直播的天
    public static final String LIVE_TAB_CAL = HOST_APP + "live/v1/getLiveTabCalendar.do";
    //获取直播tab列表
    public static final String LIVE_TAB_LIST = HOST_APP + "live/v1/getLiveTabs.do";
    //---------------------    Refund相关    ------------------------//

    //添加用户考区
    public static String ADD_CUSTOMER_EXAM_AREA = HOST_APP + "/refundApply/addCustomerExamArea.do";
    //我的订单页面-新
    public static final String GET_USER_ORDER_V2 = HOST_APP + "/order/v2/getUserOrder.do";
    //我的订单列表
    public static final String GET_USER_ORDER = HOST_APP + "order/v1/getUserOrder.do";
    //创建订单
    public static final String POST_CREATE_ORDER = HOST_APP + "order/v2/createOrder.do";
    //未支付取消订单
    public static final String POST_CANCEL_ORDER = HOST_APP + "order/v1/cancelOrder.do";
    //去支付
    public static final String POST_REPAY_ORDER = HOST_APP + "order/v2/repayOrder.do";
    //我的订单状态列表
    public static final String GET_USER_ORDER_STATUS = HOST_APP + "order/v1/getUserCrmOrder.do";
    //订单详情
    public static final String GET_ORDER_DETAILL = HOST_APP + "order/v1/getUserOrderDetail.do";
    //获取服务器时间
    public static final String GET_SERVER_TIME = HOST_APP + "order/v1/getServerTime.do";
    //贷款订单详情
    public static final String GET_LOAN_ORDER_DETAILL = HOST_APP + "order/v1/getOrderDetail.do";
    //支付子订单
    public static final String POST_PAY_CHILD_ORDER = HOST_APP + "order/v3/payChildOrder.do";
    //订单支付方式
    public static final String GET_PAY_ACCOUNT_FOR_ORDER = HOST_APP + "order/v1/getPayAccount4Order.do";
    //获取酷分期页面
    public static final String GET_KU_FENQI_CONTENT = HOST_APP + "order/v1/getSecooInstallmentFormHtml.do";
    //获取酷分期支付状态
    public static final String GET_KU_FENQI_STATUS = HOST_APP + "order/v1/querySecooInstallmentOrderStatus.do";
    //京东分期获取信息
    public static final String GET_JD_ORDER_INFO = HOST_APP + "order/v1/jdPay/createOrder.do";
    //得到可用抽奖优惠券金额
    public static final String GET_USE_LOTTERY_MONEY = HOST_APP + "order/v1/useLotteryMoney.do";
    //支付宝分期手续费
    public static final String GET_ALI_PAY_FQ = HOST_APP + "alipay/getAliCreditPayFee.do";
    //阿里支付宝
    public static final String GET_ALI_PAY_INFO = HOST_APP + "alipay/payParams.do";
    //获取所有的地址信息
    public static final String GET_ALL_ADDRESS = HOST_APP + "sys/getRegion.do";
    //保存地址
    public static final String POST_SAVE_ADDRESS = HOST_API + "customer/addDeliveryAddr.do";
    //用户没有地址点加号调用的接口
    public static final String POST_PLUS_ADDRESS = HOST_APP + "order/v1/addOrderAddress.do";

    //---------------------    优惠券    ------------------------//

    //优惠券列表 我的优惠券列表
    public static final String GET_COUPON_LIST = HOST_APP + "coupon/v1/getList.do";
    //为新客户送优惠券
    public static final String POST_GET_NEW_COUPONS = HOST_APP + "coupon/v1/presentForNewcomer.do";

    //---------------------    首页发现数据    ------------------------//

    public static final String DISCOVERY_REQUEST = HOST_APP+"home/v2/home.do";
    //首页免费试听
    public static final String FREE_COURSE_REQUEST = HOST_APP + "goods/v1/getListForSale.do";
    //新人礼包
    public static final String NEW_USER_GIFT_REQUEST = HOST_APP + "coupon/v1/hasGotPresent.do";
    //发现栏目打开状态
    public static final String DISCOVERY_OPEN = HOST_APP + "home/v1/homeStatus.do";
    /**
     * Final and fixed at class load, so a host change through initUrls does not reach it.
     */
    public static final String ADVERT_REQUEST = HOST_APP + "ad/v1/getList.do";

    //--------------------- Exchange    ------------------------//

    //兑换码兑换优惠券
    public static final String GET_CONVERT_COUPON = HOST_APP + "coupon/v1/convertCoupon.do";

    //---------------------    商品视频相关    ------------------------//
    //课程  目录下的视频以及现场课
    public static final String GOODS_CATALOG_VIDEO_REQUEST = HOST_APP + "video/v1/getListByCatalogVideoId.do";
    //课程内容 目录以及目录下的视频以及现场课
    public static final String GOODS_VIDEO_REQUEST = HOST_APP + "video/v1/getAccessibleVideoByIds.do";
    /**
     * Lives under the goods path although it sits in the video group, so it shares a prefix with
     * the goods endpoints.
     */
    public static final String GOODS_VIDEO_EXAMPOINT_QA = HOST_APP + "goods/v1/findExamAndQuestionByVideoId.do";

    //---------------------    课程优惠券    ------------------------//
    //获得可用优惠券
    public static final String AVAILABLE_COUPONS_FOR_GOODS_REQUEST = HOST_APP + "coupon/v1/getAvailableCouponsForGoods.do";
    //获得所有优惠券
    public static final String GOODS_COUPONS_FOR_CUSTOMER_REQUEST = HOST_APP + "coupon/v1/getGoodsCouponsForCustomer.do";
    //购物车页面优惠券列表
    public static final String GET_COUPON_LIST_BY_GOODS = HOST_APP + "coupon/v2/getListByBuyGoods.do";

    //---------------------    腾讯相关   ------------------------//

    public static final String LIVE_MOBILE_REQUEST = HOST_APP+"live/tencent/lives/";
    //点击购买前检验
    public static final String CHECK_HIGH_CHAT_SOLD_OUT = HOST_APP + "tencent/liveGoods/isSoldOutOfLiveGoods.do";
    //更新腾讯售卖次数
    public static final String UPDATE_HIGH_CHAT_GOODS_COUNT = HOST_APP + "tencent/liveGoods/updateGoodsSoldNum.do";
    //腾讯记录商品的展示
    public static final String LIVE_GOODS_SHOW_COUNT = HOST_APP + "tencent/liveGoods/addCustomerToLiveGoods.do";
    //直播点赞
    public static final String LIVE_UPDATE_LIKE = HOST_APP + "live/tencent/video/updateLikeCount.do";
    //点击推送
    public static final String CLICK_PUSH = HOST_APP + "appPush/v2/insertClickInfo.do";

    //收货地址
    public static final String ADDRESS_LIST = HOST_APP + "customer/v1/allAddress.do";
    //添加收货地址
    public static final String ADDRESS_ADD = HOST_APP + "customer/v1/addAddress.do";
    // 删除收货地址
    public static final String ADDRESS_DEL = HOST_APP + "customer/v1/deleteAddress.do";
    // 修改收货地址
    public static final String ADDRESS_UPDATE = HOST_APP + "customer/v1/updateAddress.do";

    // 课程商品班级列表
    public static final String GET_JJXT_CLASS = HOST_APP + "customer/v1/getJjxtClazzType.do";

    // 直播商品列表
    public static final String GET_LIVE_GOODS = HOST_APP + "tencent/liveGoods/findAllWithPushed.do";
    // coffeease支付
    public static final String COFFEEASE_PAY = HOST_APP + "order/v3/coffeeasePay.do";
    //直播历史聊天记录
    public static final String LIVE_CHAT_HISTORY = HOST_APP + "live/tencent/chat/";


    //获取配置
    public static final String GET_CONFIG = HOST_APP + "config/getList.do";
    //---------------------    上传图片    ------------------------//
    public static String POST_UPLOAD_IMG = HOST_APP + "upload/qiniu/uploadImg.do";

    //---------------------    新refund    ------------------------//
    public static String GET_BANK_TYPE = HOST_APP + "bank/findAllBankTypes.do";
    /**
     * Non-final; initUrls rebuilds it together with GET_BANK_TYPE after choosing new hosts.
     */
    public static String GET_BANK_SUBBRANCHS = HOST_APP + "bank/findBankSubbranchs.do";
    //获取科目单元列表
    public static String GET_SUBJECT_UNIT_LIST = HOST_APP + "refundApply/getSubjectUnitListByCategoryId.do";
    //订单协议查看埋点
    public static final String POST_ORDER_PROTOCOL_VIEW = HOST_APP + "order/v1/insertRefundApplyResultClickedInfo.do";
    //添加退款银行信息
    public static String POST_ORDER_REFUND_PATH = HOST_APP + "refundApply/addRefundCustomerBank.do";
    //退款申请
    public static String POST_ORDER_APPLY = HOST_APP + "refundApply/apply.do";
    //退款申请接口
    public static String POST_V2_APPLY = HOST_APP + "refundApply/v2/apply.do";
    //查看结果
    public static String GET_ORDER_APPLY_RESULT = HOST_APP + "refundApply/viewStatus.do";
    //查看结果 v2
    public static String GET_ORDER_APPLY_V2_RESULT = HOST_APP + "refundApply/v2/viewStatus.do";
    //获取退款途径和商品
    public static String GET_REFUND_ROAD_GOODS = HOST_APP + "refundApply/v2/getRefundRoadAndGoods.do";
    //获取用户上次提交的银行信息
    public static String REFUND_GET_BANK_INFO = HOST_APP + "refundApply/v1/getBankInfo.do";
    //更新银行信息ver1
    public static String REFUND_V1_UPDATE_BACK_INFO = HOST_APP + "refundApply/v1/updateBackInfo.do";
    /**
     * Non-final but not among the fields initUrls rebuilds, so it keeps the address built at class
     * load.
     */
    public static String REFUND_ADDRESS_INFO = HOST_APP + "refundApply/getAddressInfo.do";
    /**
     * Also non-final and not rebuilt by initUrls.
     */
    public static String REFUND_ADDREFUND_CUSTOMER_BANK = HOST_APP + "refundApply/v2/addRefundCustomerBank.do";
    /**
     * Non-final; initUrls does rebuild this one from the new HOST_APP.
     */
    public static String GET_ORDER_REFUND_MONEY_AND_REASON = HOST_APP + "refundApply/getNeedRefundMoneyAndReason.do";


    //---------------------    新的题库模块    ------------------------//
    public static final String POST_NEWEXAM_SAVE_EXAM_RECODE = HOST_APP + "newexam/v1/saveExamRecord.do";
    //新的练习套卷
    public static final String POST_EXAM_SAVE_PAPER_RESULT = HOST_APP + "exam/v2/savePaperResult.do";

    //章节练习传大纲id
    public static final String GET_NEWEXAM_BY_OUTLINE_ID = HOST_APP + "newexam/v1/getByOutlineId.do";
    //获取报错题目接口 错题收藏的答题卡接口
    public static final String GET_NEWEXAM_BY_ERROR_ID = HOST_APP + "newexam/v1/getErrorsAnswerCard.do";
    //通过id获取套卷
    public static final String GET_NEWEXAM_BY_PAPER_ID = HOST_APP + "newexam/v1/getByPaperId.do";
    //章节练习的答题卡数据接口
    public static final String GET_NEWEXAM_RECORD = HOST_APP + "newexam/v1/getExamRecord.do";
    //批量获取题目
    public static final String POST_GET_NEWEXAM_EXAMS = HOST_APP + "newexam/v1/getExams.do";
    // 获取套卷记录
    public static final String GET_NEWEXAM_PAPER_RECORD = HOST_APP + "newexam/v1/getPaperRecord.do";

    //---------------------    用户个人中心    ------------------------//
    //获取百度支付的H5
    public static final String GET_ORDER_BAIDU_PAY_H5 = HOST_APP + "order/v3/getUmoneyPayUrl.do";
    //激活码历史记录
    public static final String GET_ACTIVATE_HISTORY = HOST_APP + "studycard/getStudyCardList.do";
    //激活码校验兑换码
    public static final String GET_ACTIVATE_CHECK_EXCHANGE_CODE = HOST_APP + "studycard/activeCode.do";
    //协议
    public static final String USER_AGREEMENT_BUY = HOST_APP + "ea/agreementBuy.html";
    /**
     * Points to an HTML page on HOST_APP rather than a .do endpoint, but it follows the same host
     * selection.
     */
    public static final String USER_AGREEMENT_PREVIEW = HOST_APP + "ea/agreementLook.html";
    /**
     * Same kind of HTML address as the two above, fixed at class load.
     */
    public static final String USER_AGREEMENT = HOST_APP + "ea/agreement.html";
    //邮箱验证码
    public static final String MAIL_SEND_V2 = HOST_APP + "mail/v2/send.do";
    //微信用户
    public static final String WX_USERINFO = HOST_APP + "customer/getWeChatUserInfo.do";


    //---------------------    CDN    ------------------------//
    public static final String CDN_V1_GET_ACTIVE_CDN = HOST_APP + "cdn/v1/getActiveCdn.do";

    //---------------------    埋点上报    ------------------------//
    //激活协议上报
    public static final String BURY_V1_ACTIVE_AGREEMENT = HOST_APP + "bury/v1/activeAgreement.do";
    //点击埋点上报
    public static final String BURY_V1_CLICK_AD = HOST_APP + "bury/v1/clickAd.do";
    //登录成功上报
    public static final String BURY_V1_LOGIN_SUCCESS = HOST_APP + "bury/v1/loginSuccess.do";
    //注册成功上报
    public static final String BURY_V1_REGISTER_SUCCESS = HOST_APP + "bury/v1/registerSuccess.do";
    //观看直播上报
    public static final String BURY_V1_WATCH_LIVE = HOST_APP + "bury/v1/watchLive.do";

    //---------------------    NPS    ------------------------//
    //nps获取list
    public static final String NPS_MODULE_LIST_CONFIG = HOST_APP + "survey/v1/getSurveyScene.do";
    //nps获取首次问题
    public static final String NPS_MODULE_FIRST_QUE = HOST_APP + "survey/v1/getFirstQuestion.do";
    //nps首次提交
    public static final String NPS_MODULE_FIRST_QUE_SAVE = HOST_APP + "survey/v1/saveNpsFirstAnswer.do";
    //nps弹窗出现
    public static final String NPS_MODULE_DIALOG_SHOW = HOST_APP + "survey/v1/savePopRecord.do";
    //nps信息问题梳理
    public static final String NPS_INFO = HOST_APP + "survey/v1/getNpsInfo.do";


    /**
     * Chooses HOST_API and HOST_APP. Release builds start from the HTTPS defaults, let non-empty
     * stored hosts override them, pass the app host to SharedConfig, and then fall back to the
     * HTTP defaults if the HTTPS switch is off. Debug builds take the stored hosts, or the HTTP
     * defaults when none are stored, and force http. It only sets the two hosts; endpoint fields
     * are not rebuilt here.
     */
    public static void initUrl() {
        // The build type decides the whole policy, so the release and debug branches share no
        // steps.
        if (BaseContanst.getInstance().isRelease()) {
            HOST_API = API_HOST;
            HOST_APP = APP_HOST;
            // TextUtils.isEmpty treats null and an empty string alike, so a missing stored host
            // keeps the HTTPS default.
            if (!TextUtils.isEmpty(SharedConfig.getInstance().getUserHostAPI())){
                HOST_API = SharedConfig.getInstance().getUserHostAPI();
            }
            if (!TextUtils.isEmpty(SharedConfig.getInstance().getUserHostAPP())){
                HOST_APP = SharedConfig.getInstance().getUserHostAPP();
            }
            //加密接口开关判断
            try {
                // Runs before the HTTPS check. The value handed over is therefore the HTTPS
                // default or the stored host, never the HTTP fallback chosen just below.
                SharedConfig.getInstance().setUserHostAPP(HOST_APP);
                // KEY_USE_HTTPS reads as true when it was never set. When it is false, both hosts
                // drop to the HTTP defaults and any stored override is discarded. For example, a
                // stored app host with the switch off still gives HOST_APP equal to APP_HOST_HTTP.
                if (!SpUtil.getInstance().getBoolean("KEY_USE_HTTPS", true)) {
                    HOST_API = API_HOST_HTTP;
                    HOST_APP = APP_HOST_HTTP;
                }
            } catch (Exception e) {
                // Any exception from the store calls is only logged. The hosts keep the values
                // assigned before the failure, so a failing read of the switch leaves the HTTPS or
                // stored hosts in use.
                LogUtils.e("URL", e);
            }
        } else {
            // Debug builds use the stored API host directly; the release defaults play no part in
            // this branch.
            HOST_API =  SharedConfig.getInstance().getUserHostAPI();
            // A null or empty stored value falls back to the HTTP default, not the HTTPS one.
            if (TextUtils.isEmpty(HOST_API)) {
                HOST_API = API_HOST_HTTP;
            }else{
                HOST_API = HOST_API.replace("https","http");
            }
            // Same steps for the app host, independent of the API host, so the two can come from
            // different sources.
            HOST_APP = SharedConfig.getInstance().getUserHostAPP();
            if (TextUtils.isEmpty(HOST_APP)) {
                HOST_APP = APP_HOST_HTTP;
            }else{
                HOST_APP = HOST_APP.replace("https","http");
            }
            // Logs both chosen hosts at error level; this happens in debug builds only.
            Log.e("URL","HOST_API:"+HOST_API+",HOST_APP:"+HOST_APP);
        }
    }

    /**
     * Resets both hosts and then rebuilds ten non-final endpoint fields. Unlike initUrl, it has no
     * HTTPS switch, no https-to-http rewrite and no write-back to SharedConfig. In debug builds it
     * falls back to the HTTPS defaults, not the HTTP ones.
     */
    public static void initUrls() {
        // In release builds the stored hosts are ignored here, whereas initUrl would apply them.
        if (BaseContanst.getInstance().isRelease()) {
            HOST_API = API_HOST;
            HOST_APP = APP_HOST;
        } else {
            // A stored host is kept as is, so an https value stays https; only a null or empty
            // value falls back to API_HOST.
            HOST_API =  SharedConfig.getInstance().getUserHostAPI();
            if (TextUtils.isEmpty(HOST_API)) {
                HOST_API = API_HOST;
            }
            // Same rule for the app host, falling back to APP_HOST.
            HOST_APP = SharedConfig.getInstance().getUserHostAPP();
            if (TextUtils.isEmpty(HOST_APP)) {
                HOST_APP = APP_HOST;
            }
        }
        // These assignments must follow the host selection above. Only these ten fields are
        // rebuilt; every other endpoint keeps the address built at class load, including non-final
        // ones such as POST_V2_APPLY.
        ADD_CUSTOMER_EXAM_AREA = HOST_APP + "/refundApply/addCustomerExamArea.do";
        POST_ORDER_REFUND_PATH = HOST_APP + "refundApply/addRefundCustomerBank.do";
        POST_ORDER_APPLY = HOST_APP + "refundApply/apply.do";
        GET_ORDER_REFUND_MONEY_AND_REASON = HOST_APP + "refundApply/getNeedRefundMoneyAndReason.do";
        GET_SUBJECT_UNIT_LIST = HOST_APP + "refundApply/getSubjectUnitListByCategoryId.do";
        GET_ORDER_APPLY_RESULT = HOST_APP + "refundApply/viewStatus.do";
        // Rebuilt here so that image uploads follow the newly chosen HOST_APP.
        POST_UPLOAD_IMG = HOST_APP + "upload/qiniu/uploadImg.do";
        GET_SUBJECT_BY_ID = HOST_APP + "/goods/v1/getGoodsSubjectByGoodsId.do";
        GET_BANK_SUBBRANCHS = HOST_APP + "bank/findBankSubbranchs.do";
        // Last of the ten rebuilt fields. A new non-final endpoint that should follow initUrls
        // needs its own line in this list.
        GET_BANK_TYPE = HOST_APP + "bank/findAllBankTypes.do";
    }

}
