/*
 * Wraps an OrderAddressVo for a JSON POST to the address-add endpoint. getJson serializes only
 * that object with Gson, so BaseRequest's common fields stay out of the payload. The setter lets
 * the caller replace the address after construction, and the next getJson call reflects the
 * change.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.network.URL;

import java.io.Serializable;

/**
 * 添加地址
 */
public class AddressAddRequest extends BaseRequest implements Serializable {
    private OrderAddressVo customerAddressVo;

    public AddressAddRequest(OrderAddressVo customerAddressVo) {
        this.customerAddressVo = customerAddressVo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.ADDRESS_ADD;
    }

    @Override
    public String getJson() {
        return new Gson().toJson(customerAddressVo);
    }

    public OrderAddressVo getCustomerAddressVo() {
        return customerAddressVo;
    }

    public void setCustomerAddressVo(OrderAddressVo customerAddressVo) {
        this.customerAddressVo = customerAddressVo;
    }
}
