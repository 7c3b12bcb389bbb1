/*
 * Carries the id of the shipping address to remove in a plain POST to the address-delete endpoint;
 * Java still runs BaseRequest's constructor implicitly.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

import java.io.Serializable;

/**
 * 删除收货地址
 */
public class AddressDeleteRequest extends BaseRequest implements Serializable {

    private int id;

    public AddressDeleteRequest(int id) {
        this.id = id;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.ADDRESS_DEL;
    }
}
