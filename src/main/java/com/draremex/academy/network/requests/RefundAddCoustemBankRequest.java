/*
 * Wraps an AddRefundRoadData bean and posts it as a JSON body (POST_JSON) to
 * URL.REFUND_ADDREFUND_CUSTOMER_BANK. The setter can replace the bean before getJson is called,
 * because the JSON is built from whatever the field holds at that moment.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.AddRefundRoadData;
import com.draremex.academy.network.URL;

public class RefundAddCoustemBankRequest extends BaseRequest {

  private AddRefundRoadData addRefundRoadData;

  public RefundAddCoustemBankRequest(AddRefundRoadData addRefundRoadData) {
    this.addRefundRoadData = addRefundRoadData;
  }

  public AddRefundRoadData getAddRefundRoadData() {
    return addRefundRoadData;
  }

  public void setAddRefundRoadData(AddRefundRoadData addRefundRoadData) {
    this.addRefundRoadData = addRefundRoadData;
  }

  @Override
  public RequestType getRequestType() {
    return RequestType.POST_JSON;
  }

  @Override
  public String getUrl() {
    return URL.REFUND_ADDREFUND_CUSTOMER_BANK;
  }


  @Override
  public String getJson() {
    return new Gson().toJson(addRefundRoadData);
  }
}
