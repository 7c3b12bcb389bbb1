package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * JSON held in AdVo.param: the text shown with an advert and the goods it leads to.
 */
public class AdParamEntity implements Serializable {
    private String content;
    private int goodsId;

    public String getContent() {
        return content;
    }

    public int getGoodsId() {
        return goodsId;
    }
}
