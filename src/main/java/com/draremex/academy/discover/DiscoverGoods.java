/*
 * Holds a list of goods for sale as one object, stored as given without a copy, with a toString
 * that prints the list.
 */
package com.draremex.academy.discover;

import com.draremex.academy.databean.Goods4SaleVo;

import java.util.List;

public class DiscoverGoods {

    private List<Goods4SaleVo> saleVoList;

    public DiscoverGoods(List<Goods4SaleVo> saleVoList) {
        this.saleVoList = saleVoList;
    }

    public List<Goods4SaleVo> getSaleVoList() {
        return saleVoList;
    }

    @Override
    public String toString() {
        return "DiscoverGoods{" +
                "saleVoList=" + saleVoList +
                '}';
    }
}
