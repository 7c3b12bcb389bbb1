/*
 * One node of the region tree. Each province, city or district has an id, a name and child nodes
 * of the same type, so the tree nests by recursion.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the province/city/district tree in assets/new_area.json.
 */
public class CityVo implements Serializable {
    private int id;
    private String name;
    private List<CityVo> childArea;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityVo> getChildArea() {
        return childArea;
    }
}
