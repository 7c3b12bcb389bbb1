/*
 * Bundles the inputs of a new order and reports POST as its method and the create-order endpoint
 * as its URL. The two constructors share one body: the longer one delegates to the shorter, then
 * adds newOrder.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * Creates an order for the goods ids in goodsIds (comma separated), with an optional coupon and
 * delivery address (0 = none).
 */
public class CreateOrderRequest extends BaseRequest {

    private int orderFrom;
    private String goodsIds;
    private long couponId;
    private long addressId;
    private String customerComment;
    private String source;
    /**
     * Stays at Java's default of false when the six-argument constructor is used, because only the
     * seven-argument constructor assigns it.
     */
    private boolean newOrder;

    public CreateOrderRequest(int orderFrom, String goodsIds, long couponId, long addressId, String customerComment, String source) {
        super();
        this.orderFrom = orderFrom;
        this.goodsIds = goodsIds;
        this.couponId = couponId;
        this.addressId = addressId;
        this.customerComment = customerComment;
        this.source = source;
    }

    public CreateOrderRequest(int orderFrom, String goodsIds, long couponId, long addressId, String customerComment, String source, boolean newOrder) {
        // Chaining keeps the six shared assignments in one place, so a field added later only
        // needs setting in the shorter constructor.
        this(orderFrom, goodsIds, couponId, addressId, customerComment, source);
        this.newOrder = newOrder;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.POST;
    }

    @Override
    public String getUrl() {
        return URL.POST_CREATE_ORDER;
    }
}
