package com.draremex.academy.databean;

/**
 * Position of a node of a flattened tree: depth, index among its siblings and its parent.
 */
public class TreeItemIdInfo {
    public int id;
    public int level;
    public int pos; // position among the siblings
    public TreeItemIdInfo parent;

    public TreeItemIdInfo(int id, int level, int pos, TreeItemIdInfo parent) {
        this.id = id;
        this.level = level;
        this.pos = pos;
        this.parent = parent;
    }

    /**
     * The node at the given level on the way up from info: the last earlier sibling of a node at
     * that level.
     */
    public static TreeItemIdInfo findParent(TreeItemIdInfo info, int level) {
        while (info != null && info.level > level) {
            info = info.parent;
        }
        return info;
    }
}
