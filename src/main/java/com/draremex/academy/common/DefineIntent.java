/*
 * Collects shared constants in one class with no methods or state: dozens of string keys, nearly
 * all equal to their own names, and a handful of int values. Each is a public static final
 * primitive or String set to a literal, so Java inlines the value into every class that reads it,
 * and a changed value only takes effect in callers after they are recompiled. String values
 * compare with case, so the few lower-case values here match only their exact spelling.
 */
package com.draremex.academy.common;

public class DefineIntent {
	/**
	 * FROM_MASK and NPS both hold 1. A switch using both as case labels fails to compile with a
	 * duplicate label, so code must tell them apart by context, not by value.
	 */
	public static final int FROM_MASK = 1;
	public static final int NPS = 1;

	/**
	 * From here on, most values are upper-case strings that repeat the constant's name; for
	 * example, WEB_TITLE holds "WEB_TITLE".
	 */
	public static final String WEB_TITLE_SHOW = "WEB_TITLE_SHOW";
	public static final String WEB_TITLE_OVERLOAD = "WEB_TITLE_OVERLOAD";
	public static final String WEB_SCROLLER_SHOW = "WEB_SCROLLER_SHOW";
	public static final String FROM = "FROM";
	public static final String WEB_TITLE = "WEB_TITLE";
	public static final String WEB_URL = "WEB_URL";
	public static final String WEB_CONTENT = "WEB_CONTENT";
	public static final String EXAM_TITLE = "EXAM_TITLE";
	public static final String EXAM_PAPER_DESCRIPTION = "EXAM_PAPER_DESCRIPTION";
	public static final String EXAM_DATA = "EXAM_DATA";

	/**
	 * QUESTION_PAGE and QUESTION_OUTLINE_ID hold lower-case values, "question_page" and
	 * "question_outlineId", unlike the upper-case QUESTION_ID beside them. A lookup that writes
	 * the upper-case name as a literal would not match them.
	 */
	public static final String QUESTION_PAGE = "question_page";
	public static final String QUESTION_OUTLINE_ID = "question_outlineId";
	public static final String QUESTION_ID = "QUESTION_ID";// 试题ID
	public static final String QUESTION_NUM = "QUESTION_NUM";// 位置
	public static final String QUESTION_HELP_ID = "QUESTION_HELP_ID";
	public static final String QUESTION_HELP_TITLE = "QUESTION_HELP_TITLE";

	public static final String QUESTION_TOTAL_NUM = "QUESTION_TOTAL_NUM";
	public static final String NO_LOAD_EXAM = "NO_LOAD_EXAM";
	public static final String NPS_ANSWER = "NPS_ANSWER";
	public static final String IS_QUESTION_ID = "IS_QUESTION_ID";
	public static final String QUESTION_SUBMIT_TYPE = "QUESTION_SUBMIT_TYPE";
	public static final String QUESTION_SUBMIT_CONTENT = "QUESTION_SUBMIT_CONTENT";
	public static final String QUESTION_SUBMIT_IMAGE = "QUESTION_SUBMIT_IMAGE";
	public static final String QUESTION_SUBMIT_IMAGE_LIST = "QUESTION_SUBMIT_IMAGE_LIST";
	public static final String QUESTION_LIST_MODE = "QUESTION_LIST_MODE";
	public static final String QUESTION_UPDATE_DATA = "QUESTION_UPDATE_DATA";
	public static final String POSITION = "POSITION";

	/**
	 * 图片列表
	 */
	public static final String IMAGE_URLS = "IMAGE_URLS";
	/**
	 * IMAGE_MAX_COUNT, just below, is another lower-case value, "image_max_count", so it must be
	 * spelled exactly.
	 */
	public static final String IMAGE_ITEMS = "IMAGE_ITEMS";
	// 图片选择最大数
	public static final String IMAGE_MAX_COUNT = "image_max_count";

	public static final String COUPON_ENTRY = "COUPON_ENTRY";
	public static final String COUPON_CHOOSE = "COUPON_CHOOSE";

	public static final String LOCAL_PATH = "LOCAL_PATH";
	public static final String LOCAL_FILE_NAME = "LOCAL_FILE_NAME";

	public static final String GOODS_AUDITION = "GOODS_AUDITION";
	public static final String GOODS_AUDITION_LIVE = "GOODS_AUDITION_LIVE";
	public static final String GOODS_ID = "GOODS_ID";
	public static final String GOODS_INTENT_DATA = "GOODS_INTENT_DATA";
	public static final String LIVE_DISCOVER_MORE = "LIVE_DISCOVER_MORE";
	public static final String LIVE_PAY_DISCOVER = "LIVE_PAY_DISCOVER";

	public static final String GOODS_MODULE = "GOODS_MODULE";

	public static final String GOODS_NAME = "GOODS_NAME";

	public static final String CUSTOMER_ADDRESS_VO = "CUSTOMER_ADDRESS_VO";

	public static final String GOODS_SALE_VO = "GOODS_SALE_VO";

	public static final String USER_GOOD_VO = "USER_GOOD_VO";
	public static final String GOODS_FROM_QUESTION = "GOODS_FROM_QUESTION";

	public static final String TEST_STATUS = "TEST_STATUS";
	/**
	 * orderId
	 */
	public static final String ORDER_ID = "ORDER_ID";
	/**
	 * orderNo
	 */
	public static final String ORDER_NO = "ORDER_NO";
	public static final String ACTIVE_ORDER = "ACTIVE_ORDER";

	/**
	 * 选择地址
	 */
	public static final String CHOOSE_ADDRESS = "CHOOSE_ADDRESS";

	/**
	 * CHOOSE_ADDRESS_CODE (1002) and EDIT_ADDRESS (6259) are ints, unlike the string
	 * CHOOSE_ADDRESS above. The two ints differ, so code can branch on either without overlap.
	 */
	public static final int CHOOSE_ADDRESS_CODE = 1002;

	public static final int EDIT_ADDRESS = 6259;

	/**
	 * 是否选择地址后就关闭界面
	 */
	public static final String JUST_FINISH_AFTER_CHOOSE = "JUST_FINISH_AFTER_CHOOSE";
	/**
	 * 是否补充Order
	 */
	public static final String IS_SUPPLYMENT = "IS_SUPPLYMENT";
	/**
	 * order支付方式
	 */
	public static final String ORDER_PAY_TYPE = "ORDER_PAY_TYPE";
	/**
	 * order支付方式
	 */
	public static final String ORDER_PAY_TYPE_2 = "ORDER_PAY_TYPE_2";

	/**
	 * order 是不是分期订单
	 */
	public static final String ORDER_IS_SPILTORDER = "ORDER_IS_SPILTORDER";
	/**
	 * 手机号
	 */
	public static final String LOGIN_PHONE = "LOGIN_PHONE";
	/**
	 * 登录来源绑定手机号
	 */
	public static final String LOGIN_FROM_BIND = "LOGIN_FROM_BIND";
	/**
	 * 手机号码是否已注册
	 */
	public static final String LOGIN_PHONE_IS_EXIST = "LOGIN_PHONE_IS_EXIST";
	/**
	 * 选择科目
	 */
	public static final String SUBJECT_ID = "SUBJECT_ID";
	/**
	 * 选择科目
	 */
	public static final String SUBJECT_INDEX = "SUBJECT_INDEX";
	/**
	 * 选择科目ALL
	 */
	public static final String SUBJECTS_ALL_VO = "SUBJECTS_ALL_VO";
	/**
	 * 选择科目当前名称
	 */
	public static final String SUBJECTS_ALL_NAME = "subjects_all_name";
	/**
	 * 选择科目下标记
	 */
	public static final String SUBJECTVOS = "SUBJECTVOS";
	/**
	 * 选择分类
	 */
	public static final String CATEGORY_ID = "CATEGORY_ID";
	/**
	 * 选择分类vo
	 */
	public static final String CATEGORY_VO = "CATEGORY_VO";

	/**
	 * UPDATE holds the bare word "UPDATE" with no group prefix, so any other code using that same
	 * literal reads the same entry.
	 */
	public static final String UPDATE = "UPDATE";
	// 报名
	public static final String ORDER_APPLY_EXAM_SCORE = "ORDER_APPLY_EXAM_SCORE";
	public static final String ORDER_APPLY_IS_SELECT_AREA = "ORDER_APPLY_IS_SELECT_AREA";
	public static final String ORDER_APPLY_IS_REFUND = "ORDER_APPLY_IS_REFUND";
	public static final String ORDER_APPLY_IDCARD = "ORDER_APPLY_IDCARD";
	public static final String ORDER_AUTO_SHOW_PAY = "ORDER_AUTO_SHOW_PAY";
	/**
	 * ORDER_PAGE_INDEX breaks the naming pattern: its value is "PAGE_INDEX", without the ORDER_
	 * prefix, so the literal "ORDER_PAGE_INDEX" would not match it.
	 */
	public static final String ORDER_PAGE_INDEX = "PAGE_INDEX";
	public static final String ORDER_GOODS_ID = "ORDER_GOODS_ID";

	public static final String CHAT_TAB_TYPE = "CHAT_TAB_TYPE";
	/**
	 * 问答 是否有变化
	 */
	public static final String CHANGE_QA_COUNT = "CHANGE_QA_COUNT";
	public static final String BUSINESS_ID = "BUSINESS_ID";
	public static final String NEW_CATEGORY = "NEW_CATEGORY";
	public static final String OLD_CATEGORY = "OLD_CATEGORY";

	public static final String CATEGORY_CHANGE_DIALOG_DISPLAY = "CATEGORY_CHANGE_DIALOG_DISPLAY";
	public static final String CUSTOM_ID = "CUSTOM_ID";
	public static final String CUSTOM_DATE = "CUSTOM_DATE";
	/**
	 * QUESTION_SUBMIT_ADDING, QUESTION_SUBMIT_UPDATING and QUESTION_SUBMIT_FURTHERING are the ints
	 * 1, 2 and 3. They differ from one another, so a switch over the three is valid, but 1 is also
	 * the value of FROM_MASK and NPS.
	 */
	public static final int QUESTION_SUBMIT_ADDING = 1;
	public static final int QUESTION_SUBMIT_UPDATING = 2;
	public static final int QUESTION_SUBMIT_FURTHERING = 3;
	public static final String PUSH_DATA = "PUSH_DATA";
	public static final String QUESTION_SOURCE_TYPE = "QUESTION_SOURCE_TYPE";
	public static final String QUESTION_SOURCE_ID = "QUESTION_SOURCE_ID";
	/**
	 * JAVASCRIPT_CALLBACK_URL and WEB_CALLBACK_URL, further down, hold separate values, so an
	 * entry stored under one cannot be read under the other.
	 */
	public static final String JAVASCRIPT_CALLBACK_URL = "JAVASCRIPT_CALLBACK_URL";
	public static final String WEB_CLOSE_DIRECT = "WEB_CLOSE_DIRECT";
	public static final String JUMP_WEBVIEW_DIRECT = "JUMP_WEBVIEW_DIRECT";

	public static final String EMPTY_HINT = "EMPTY_HINT";

	public static final String VIDEO_DATA = "VIDEO_DATA";
	public static final String VIDEO_START_PLAY_POSITION = "VIDEO_START_PLAY_POSITION";
	public static final String VIDEO_PLAY_INDEX = "FROM_SCAN";

	public static final String FROM_WELCOME_ACTIVITY = "FROM_WELCOME_ACTIVITY";

	/**
	 * QUESTION_PAGE_VIDEO is the int 1, while QUESTION_PAGE above is the string "question_page";
	 * they share a prefix but not a type, and 1 here again equals FROM_MASK and NPS.
	 */
	public static final int QUESTION_PAGE_VIDEO = 1;

	public static final String VIDEO_MODULE = "VIDEO_MODULE";
	public static final String IS_PLAY_BACK = "IS_PLAY_BACK";
	public static final String CAN_REFRESH = "CAN_REFRESH";

	/**
	 * The LIVE_ keys repeat each name as their value. LIVE_DISCOVER_MORE and LIVE_PAY_DISCOVER
	 * earlier, and LIVE_GOODS_SALEVO and LIVE_GOODS_RESPONSE later, follow the same pattern.
	 */
	public static final String LIVE_DATA = "LIVE_DATA";
	public static final String LIVE_LIST = "LIVE_LIST";
	public static final String LIVE_ENTRY = "LIVE_ENTRY";
	public static final String LIVE_MOBILE = "LIVE_MOBILE";
	// 保存跟ws交互信息
	public static final String LIVE_TRACK = "LIVE_TRACK";
	public static final String LESSON_MODULE_SCROLL = "LESSON_MODULE_SCROLL";
	public static final String PAY_ACCOUNT_FOR_ORDER = "PAY_ACCOUNT_FOR_ORDER";
	public static final String PAY_DIALOG_REGISTER_EVENT = "PAY_DIALOG_REGISTER_EVENT";
	/**
	 * orderBean
	 */
	public static final String ORDER_INFO = "ORDER_INFO";
	/**
	 * 不完整的orderBean
	 */
	public static final String ORDER_REFUND_INFO = "ORDER_REFUND_INFO";
	/**
	 * 服务详情Bean
	 */
	public static final String ORDER_REFUND_APPLY_VO = "ORDER_REFUND_APPLY_VO";
	/**
	 * 是否未支付为空
	 */
	public static final String IS_UNPAIDEMPTY = "IS_UNPAIDEMPTY";
	/**
	 * LIVE_GOODS_SALEVO and GOODS_SALE_VO are different strings, "LIVE_GOODS_SALEVO" and
	 * "GOODS_SALE_VO", so the two names do not alias each other.
	 */
	public static final String LIVE_GOODS_SALEVO = "LIVE_GOODS_SALEVO";
	public static final String LIVE_GOODS_RESPONSE = "LIVE_GOODS_RESPONSE";
	public static final String WEB_CALLBACK_URL = "WEB_CALLBACK_URL";
	public static final String ADVO = "ADVO";
	/**
	 * 是否添加原有参数
	 */
	public static final String IS_APPEND_DEFAULT_PARAMS = "IS_APPEND_DEFAULT_PARAMS";
	/**
	 * FROM_ENTRY_LIVE and FROM_ENTRY_VIDEO are strings, while FROM_MASK at the top is an int; they
	 * share only the FROM prefix.
	 */
	public static final String FROM_ENTRY_LIVE = "FROM_ENTRY_LIVE";
	public static final String FROM_ENTRY_VIDEO = "FROM_ENTRY_VIDEO";
	/**
	 * 离线下载
	 */
	public static final String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
	/**
	 * DOWNLOAD_INFO repeats its name as its value, matching DOWNLOAD_TYPE just above.
	 */
	public static final String DOWNLOAD_INFO = "DOWNLOAD_INFO";
	/**
	 * 课程类型
	 */
	public static final String COURSE_TYPE = "COURSE_TYPE";
	/**
	 * 是否免费
	 */
	public static final String COURSE_FREE = "COURSE_FREE";
	/**
	 * 时间
	 */
	public static final String COUNTER_TIME = "COUNTER_TIME";
	/**
	 * 计时器状态
	 */
	public static final String COUNTER_IS_PAUSE = "COUNTER_IS_PAUSE";
	/**
	 * 计时器类型
	 */
	public static final String COUNTER_TYPE = "COUNTER_TYPE";
}
