/*
 * Pairs an exam category's id and name with its study directions as DirectionVo items; every field
 * comes from the server and is only read here.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Exam category with its study directions.
 */
public class CategoryVo implements Serializable {
    private int categoryId;
    private String categoryName;
    private List<DirectionVo> directionList;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<DirectionVo> getDirectionList() {
        return directionList;
    }
}
