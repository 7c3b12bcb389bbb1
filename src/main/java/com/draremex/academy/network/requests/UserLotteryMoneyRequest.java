package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Takes the order's red packet off the balance before it is paid.
 */
public class UserLotteryMoneyRequest extends BaseRequest {

    private long orderId;

    public UserLotteryMoneyRequest(long orderId) {
        super();
        this.orderId = orderId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.GET_USE_LOTTERY_MONEY;
    }
}
