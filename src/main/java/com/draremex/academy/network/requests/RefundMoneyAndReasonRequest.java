/*
 * Describes a GET request that looks up the refund amount and refund reason of an order, keyed by
 * a customer id and a goods id, both long.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

public class RefundMoneyAndReasonRequest extends BaseRequest {
  private long customerId;
  private long goodsId;

  public RefundMoneyAndReasonRequest(long customerId, long goodsId) {
    this.customerId = customerId;
    this.goodsId = goodsId;
  }

  @Override
  public RequestType getRequestType() {
    return RequestType.GET;
  }

  @Override
  public String getUrl() {
    return URL.GET_ORDER_REFUND_MONEY_AND_REASON;
  }
}
