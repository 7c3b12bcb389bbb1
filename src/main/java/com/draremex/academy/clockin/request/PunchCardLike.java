package com.draremex.academy.clockin.request;

import com.draremex.academy.clockin.bean.PunchCardLikeVo;
import com.draremex.academy.clockin.common.URL;
import com.draremex.academy.network.requests.BaseRequest;

/**
 * Likes a member's study entry of the day; the vo goes as one JSON parameter.
 */
public class PunchCardLike extends BaseRequest {

    private PunchCardLikeVo punchCardLikeVo;

    public PunchCardLike(PunchCardLikeVo punchCardLikeVo) {
        this.punchCardLikeVo = punchCardLikeVo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.PUNCH_CARD_POST_LIKE;
    }
}
