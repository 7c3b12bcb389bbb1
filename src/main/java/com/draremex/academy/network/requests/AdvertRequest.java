/*
 * Builds a GET to the advert endpoint from a category, an optional sub-category, a position string
 * and a direction. The int constants are plain codes counted up from ADVERT_BANNER, and this class
 * does not read them itself.
 */
package com.draremex.academy.network.requests;

import com.draremex.academy.network.URL;

/**
 * 广告请求
 */

public class AdvertRequest extends BaseRequest {
    /**
     * Values run from 1 to 9 from BANNER to VIP; NEW_USER is 11 and PERSON_FRAGMENT is 12, and 10
     * is not assigned here.
     */
    public static final int ADVERT_BANNER = 0x1;
    public static final int ADVERT_START = ADVERT_BANNER + 1;
    public static final int ADVERT_LIVE = ADVERT_BANNER + 2;
    public static final int ADVERT_RECORD = ADVERT_BANNER + 3;
    public static final int ADVERT_DIALOG = ADVERT_BANNER + 4;
    public static final int ADVERT_RECORD_BOTTOM = ADVERT_BANNER + 5;
    public static final int ADVERT_CONTACT = ADVERT_BANNER + 6;
    /**
     * 体验课广告，首页底部
     */
    public static final int ADVERT_EXPERIMENTAL_BOTTOM = ADVERT_BANNER + 7;
    public static final int ADVERT_VIP = ADVERT_BANNER + 8;
    public static final int ADVERT_NEW_USER = ADVERT_BANNER + 10;
    public static final int ADVERT_PERSON_FRAGMENT = ADVERT_BANNER + 11;

    int categoryId;
    int categoryChildId;
    String position;
    Integer directionId;

    public AdvertRequest(int categoryId, Integer directionId, String position, int categoryChildId) {
        super();
        this.categoryId = categoryId;
        this.position = position;
        this.categoryChildId = categoryChildId;
        // directionId stays null for null or 0. For example, (3, 0, "top", 2) leaves it null,
        // while (3, 5, "top", 2) stores 5.
        if (directionId != null && directionId != 0) {
            this.directionId = directionId;
        }
    }

    /**
     * This form leaves categoryChildId at 0 and always stores directionId, even when it is 0.
     */
    public AdvertRequest(int categoryId, int directionId, String position) {
        super();
        this.categoryId = categoryId;
        this.position = position;
        this.directionId = directionId;
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.GET;
    }

    @Override
    public String getUrl() {
        return URL.ADVERT_REQUEST;
    }
}
