/*
 * Forms a tree of outlines: each node has an id, a name, a parent id, statistics, the ids of its
 * questions and a list of child nodes of the same type.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamOutlineTreeVo implements Serializable {
    private List<ExamOutlineTreeVo> children;
    private List<Integer> examIds;
    private int outlineId;
    private String outlineName;
    private ExamOutlineStatisticVo outlineStatisticVo;
    private int parentId;

    public ExamOutlineTreeVo() {
    }

    /**
     * Builds a node with only an id and a name; children, examIds and outlineStatisticVo stay null
     * and parentId stays 0, so code walking the tree must check children for null.
     */
    public ExamOutlineTreeVo(int outlineId, String outlineName) {
        this.outlineId = outlineId;
        this.outlineName = outlineName;
    }

    public List<ExamOutlineTreeVo> getChildren() {
        return children;
    }

    public List<Integer> getExamIds() {
        return examIds;
    }

    public int getOutlineId() {
        return outlineId;
    }

    public String getOutlineName() {
        return outlineName;
    }

    public ExamOutlineStatisticVo getOutlineStatisticVo() {
        return outlineStatisticVo;
    }

    public int getParentId() {
        return parentId;
    }
}
