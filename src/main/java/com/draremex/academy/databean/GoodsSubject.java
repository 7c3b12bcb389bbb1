package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * A subject of the user with the goods it belongs to.
 */
public class GoodsSubject implements Serializable {
    private SubjectVo subject;
    private List<GoodsVo> goodsList;

    public SubjectVo getSubject() {
        return subject;
    }

    public List<GoodsVo> getGoodsList() {
        return goodsList;
    }
}
