/*
 * Describes a POST request to URL.POST_PLUS_ADDRESS. It carries the order id, the receiver's name
 * and mobile, three region ids and a free-text address. Every field is set once in the constructor
 * and never changed.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Adds a delivery address to a paid order.
 */
public class PlusOrderAddressRequest extends BaseRequest {

    private long orderId;
    private String receiver;
    private String mobile;
    /**
     * The province, city and town ids are ints. This class does not check that they belong
     * together or are non-zero.
     */
    private int provinceId;
    private int cityId;
    private int townId;
    private String address;

    public PlusOrderAddressRequest(long orderId, String receiver, String mobile, int provinceId, int cityId, int townId, String address) {
        super();
        this.orderId = orderId;
        this.receiver = receiver;
        this.mobile = mobile;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.townId = townId;
        this.address = address;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_PLUS_ADDRESS;
    }
}
