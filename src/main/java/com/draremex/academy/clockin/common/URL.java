/*
 * Builds the clock-in endpoint addresses by appending relative paths to HOST_APP. When the class
 * is initialized, a static block reads a named JSON file for each of eleven of these addresses
 * through MockUtil.readMockResponse and stores the result in urlCacheMap, keyed by the full
 * address string. The application context from BaseContanst must therefore be available before
 * this class is first initialized.
 */
package com.draremex.academy.clockin.common;

import com.draremex.academy.base.BaseContanst;
import com.draremex.academy.network.MockUtil;

import static com.draremex.academy.network.MockUtil.urlCacheMap;
import static com.draremex.academy.network.URL.HOST_APP;

public class URL {

    public static final String PUNCH_CARD_PERMISSION = HOST_APP + "punchcard/accessPermissions.do";
    /**
     * Same path with a v1 segment; unlike the unversioned address, it gets no entry in
     * urlCacheMap.
     */
    public static final String PUNCH_CARD_PERMISSION_V1 = HOST_APP + "punchcard/v1/accessPermissions.do";

    public static final String PUNCH_CARD_LIST = HOST_APP + "punchcard/getTaskList.do";

    public static final String PUNCH_SIGN_UP = HOST_APP + "punchcard/apply.do";

    public static final String PUNCH_CARD_TASK_DETAIL = HOST_APP + "punchcard/getTaskDetail.do";

    public static final String PUNCH_CARD_GET_CALENDAR = HOST_APP + "punchcard/getClockCalendar.do";

    public static final String PUNCH_CARD_GET_CALENDAR_DAY = HOST_APP + "punchcard/getPunchCardDay.do";

    public static final String PUNCH_CARD_GET_DYNAMIC = HOST_APP + "punchcard/getTodayDynamic.do";

    public static final String PUNCH_CARD_POST_LIKE = HOST_APP + "punchcard/like.do";

    public static final String PUNCH_CARD_GET_VIDEO_lIST = HOST_APP + "punchcard/getVideoList.do";

    public static final String PUNCH_CARD_GET_CLOCK = HOST_APP + "punchcard/clock.do";

    public static final String PUNCH_CARD_GET_FIXCLOCK = HOST_APP + "punchcard/fixClock.do";

    public static final String PUNCHCARD_SHRE = HOST_APP + "punchcard/share.do";

    public static final String PUNCHCARD_RANK_LIST = HOST_APP + "punchcard/rankingList.do";

    public static final String PUNCHCARD_MY_RANK = HOST_APP + "punchcard/ranking.do";

    public static final String PUNCHCARD_COUNT_DATA = HOST_APP + "punchcard/getShareData.do";

    static {
        // Keys are the full address strings, so a lookup only matches when the request uses
        // exactly the same constant value.
        urlCacheMap.put(PUNCH_CARD_LIST, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "getTaskList.json"));
        urlCacheMap.put(PUNCH_CARD_TASK_DETAIL, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "getTaskDetail.json"));
        urlCacheMap.put(PUNCH_SIGN_UP, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "apply.json"));
        urlCacheMap.put(PUNCH_CARD_GET_CALENDAR, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "getClockCalendar.json"));
        urlCacheMap.put(PUNCH_CARD_GET_DYNAMIC, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "getTodayDynamic.json"));
        urlCacheMap.put(PUNCH_CARD_POST_LIKE, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "like.json"));
        urlCacheMap.put(PUNCH_CARD_GET_VIDEO_lIST, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "getVideoList.json"));
        // The clock and fix-clock addresses both reuse like.json, the same file as the like
        // address.
        urlCacheMap.put(PUNCH_CARD_GET_CLOCK, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "like.json"));
        urlCacheMap.put(PUNCH_CARD_GET_FIXCLOCK, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "like.json"));
        // The share address is filled from getRanklist.json, while the ranking, my-rank, day and
        // share-data addresses get no entry.
        urlCacheMap.put(PUNCHCARD_SHRE, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "getRanklist.json"));
        urlCacheMap.put(PUNCH_CARD_PERMISSION, MockUtil.readMockResponse(BaseContanst.getInstance().getContext(), "permission.json"));
    }

}
