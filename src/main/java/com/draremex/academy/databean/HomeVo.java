package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Home data of the discover page (DiscoverRequest): adverts and the category's lives.
 */
public class HomeVo implements Serializable {
    private List<AdVo> adVos;
    private List<LiveMobileResponse> tencentLives;

    public List<AdVo> getAdVos() {
        return adVos;
    }

    public List<LiveMobileResponse> getTencentLives() {
        return tencentLives;
    }
}
