/*
 * Sends a RefundBankBean as a JSON body to URL.REFUND_V1_UPDATE_BACK_INFO, with request type
 * POST_JSON.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.RefundBankBean;
import com.draremex.academy.network.URL;

public class RefundUpdateBackInfoRequest extends BaseRequest {

  private RefundBankBean refundBankBean;

  public RefundBankBean getRefundBankBean() {
    return refundBankBean;
  }

  public void setRefundBankBean(RefundBankBean refundBankBean) {
    this.refundBankBean = refundBankBean;
  }

  public RefundUpdateBackInfoRequest(RefundBankBean refundBankBean) {
    this.refundBankBean = refundBankBean;
  }

  @Override
  public RequestType getRequestType() {
    return RequestType.POST_JSON;
  }

  @Override
  public String getUrl() {
    return URL.REFUND_V1_UPDATE_BACK_INFO;
  }

  @Override
  public String getJson() {
    // Gson serializes whichever bean the constructor or setter stored last; each call creates a
    // new Gson instance, so no serializer state is shared between requests.
    return new Gson().toJson(refundBankBean);
  }
}
