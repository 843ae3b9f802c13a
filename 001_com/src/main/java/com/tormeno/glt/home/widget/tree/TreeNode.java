/*
 * Holds one node of a generic tree: its payload, a link to its parent, an ordered child list, a
 * depth and two view flags. Only addChild sets the parent link, and it does so while appending the
 * child. Nothing here computes the depth; setLevel stores whatever value it is given.
 */
package com.tormeno.glt.home.widget.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree list: its data, parent, children, depth (0 for a root) and whether it is
 * expanded or checked.
 */
public class TreeNode<T> {
    private final T data;
    private TreeNode<T> parent;
    private final List<TreeNode<T>> children = new ArrayList<>();
    private int level;
    private boolean expand;
    private boolean check;

    public TreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    /**
     * Returns the live list, so a child added through it directly skips addChild and keeps a null
     * parent.
     */
    public List<TreeNode<T>> getChildren() {
        return children;
    }

    void addChild(TreeNode<T> child) {
        child.parent = this;
        children.add(child);
    }

    public int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    /**
     * A node is a leaf only when it has no children, whatever its expand flag says.
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
