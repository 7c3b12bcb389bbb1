/*
 * Sends a customer's chosen province and city for a purchased goods item as a JSON POST to the
 * exam-area endpoint. The caller builds an AddCustomerExamAreaBody and passes it in. getJson turns
 * only that body into the JSON payload, so BaseRequest's common fields are not part of it.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.network.URL;

/**
 * 修改用户地区信息
 */

public class AddCustomerExamAreaRequest extends BaseRequest {
    private AddCustomerExamAreaBody addCustomerExamAreaBody;

    public AddCustomerExamAreaRequest(AddCustomerExamAreaBody addCustomerExamAreaBody) {
        this.addCustomerExamAreaBody = addCustomerExamAreaBody;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.ADD_CUSTOMER_EXAM_AREA;
    }

    @Override
    public String getJson() {
        return new Gson().toJson(addCustomerExamAreaBody);
    }

    public static class  AddCustomerExamAreaBody {
        /**
         * The constructor never sets id, so it stays 0, and Gson still writes it because primitive
         * fields are always included.
         */
        int id;
        long customerId;
        long goodsId;
        long orderGoodsId;
        long customerGoodsId;
        int provinceId;
        int cityId;

        public AddCustomerExamAreaBody(long customerId, long goodsId, long orderGoodsId, long customerGoodsId, int provinceId, int cityId) {
            this.customerId = customerId;
            this.goodsId = goodsId;
            this.orderGoodsId = orderGoodsId;
            this.customerGoodsId = customerGoodsId;
            this.provinceId = provinceId;
            this.cityId = cityId;
        }
    }
}
