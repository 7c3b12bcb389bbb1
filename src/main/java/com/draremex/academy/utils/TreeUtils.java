/*
 * Flattens an outline tree in pre-order into two index-aligned lists: one of the nodes and one of
 * their depths. From the depths it then derives, for each position, its number among its siblings
 * and a link to its parent's entry. All results are built lazily and cached, so getTreeVos stays
 * null until buildNodes has run, either directly or through getTreeItemIdInfo.
 */
package com.draremex.academy.utils;

import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.TreeItemIdInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 将目录树按层次结构展开为无层次的列表，且每个元素都带有level属性，
 * 以便于下一步构建树形结构
 */
public class TreeUtils {

    /** 树结构 */
    private ExamOutlineTreeVo mOutlineTreeVo;

    /** 平铺的结构 */
    private List<ExamOutlineTreeVo> mTreeVos;

    /** 节点信息 */
    private List<Integer> mNodes;

    /** 每个节点的详细信息 */
    private List<TreeItemIdInfo> mTreeItemIdInfo;

    public TreeUtils(ExamOutlineTreeVo outlineTreeVo) {
        mOutlineTreeVo = outlineTreeVo;
    }

    public List<Integer> buildNodes() {
        if (mNodes == null) {
            mTreeVos = new ArrayList<>();
            mNodes = buildNodes(mOutlineTreeVo, 0);
        }

        return mNodes;
    }

    /**
     * The given node itself is not listed, and each child is added before its descendants. For a
     * root with children A (holding A1 and A2) and B, the levels are [0,1,1,0] and mTreeVos is
     * [A,A1,A2,B].
     */
    private List<Integer> buildNodes(ExamOutlineTreeVo outlineTreeVo, int level) {
        List<Integer> nodes = new LinkedList<>();
        List<ExamOutlineTreeVo> children = outlineTreeVo.getChildren();
        if (children != null) {
            for (ExamOutlineTreeVo vo : children) {
                mTreeVos.add(vo);
                nodes.add(level);
                nodes.addAll(buildNodes(vo, level + 1));
            }
        }
        return nodes;
    }

    /**
     * 对应buildNodes的每一个节点位置，记录其相对的序号
     */
    public List<TreeItemIdInfo> getTreeItemIdInfo() {
        if (mTreeItemIdInfo == null) {
            if (mNodes == null)
                mNodes = buildNodes();

            mTreeItemIdInfo = new ArrayList<>();
            TreeItemIdInfo info = null;
            // Each entry is built from the previous one. The same level gives the next sibling
            // number, a deeper level starts at 0 under the previous entry, and a shallower level
            // continues after the entry findParent returns. For [0,1,1,0], the first three entries
            // get pos 0, 0 and 1.
            for (int i = 0; i < mNodes.size(); i++) {
                if (info == null) {
                    info = new TreeItemIdInfo(i, 0, 0, null);
                } else {
                    int level = mNodes.get(i);
                    if (level == info.level) {
                        info = new TreeItemIdInfo(i, level, info.pos+1, info.parent);
                    } else if (level < info.level) {
                        TreeItemIdInfo parentInfo = TreeItemIdInfo.findParent(info, level);
                        info = new TreeItemIdInfo(i, level, parentInfo.pos+1, parentInfo.parent);
                    } else {
                        info = new TreeItemIdInfo(i, level, 0, info);
                    }
                }
                mTreeItemIdInfo.add(info);
            }
        }
        return mTreeItemIdInfo;
    }

    public List<ExamOutlineTreeVo> getTreeVos() {
        return mTreeVos;
    }
}
