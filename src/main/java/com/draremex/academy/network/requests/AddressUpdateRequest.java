/*
 * Has the same shape as the add request but targets the address-update endpoint. The
 * OrderAddressVo passed in, or set later, is turned into the JSON body by Gson on each getJson
 * call. A null address yields Gson's "null" text rather than the base class's null.
 */
package com.draremex.academy.network.requests;

import com.google.gson.Gson;
import com.draremex.academy.databean.OrderAddressVo;
import com.draremex.academy.network.URL;

import java.io.Serializable;

/**
 * 更新地址
 */
public class AddressUpdateRequest extends BaseRequest implements Serializable {
    private OrderAddressVo customerAddressVo;

    public AddressUpdateRequest(OrderAddressVo customerAddressVo) {
        this.customerAddressVo = customerAddressVo;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST_JSON;
    }

    @Override
    public String getUrl() {
        return URL.ADDRESS_UPDATE;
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
