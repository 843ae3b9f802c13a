package com.tormeno.glt.home.widget.tree;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class TreeDataUtils {

    /**
     * Data that knows its own children, so a tree can be built from it.
     */
    public interface TreeData<T> {
        List<T> getChildren();
    }

    /**
     * Builds the tree of the listed items, children linked through getChildren (children not in
     * the list are left out), and returns its roots, collapsed, in list order.
     */
    public static <T extends TreeData<T>> List<TreeNode<T>> convertDataToTreeNode(List<T> datas) {
        Map<T, TreeNode<T>> nodes = new IdentityHashMap<>();
        for (T data : datas) {
            nodes.put(data, new TreeNode<>(data));
        }
        Map<T, Boolean> isChild = new IdentityHashMap<>();
        for (T data : datas) {
            List<T> children = data.getChildren();
            if (children == null) {
                continue;
            }
            for (T child : children) {
                TreeNode<T> childNode = nodes.get(child);
                if (childNode != null && childNode.getParent() == null && child != data) {
                    nodes.get(data).addChild(childNode);
                    isChild.put(child, true);
                }
            }
        }
        List<TreeNode<T>> roots = new ArrayList<>();
        for (T data : datas) {
            if (!isChild.containsKey(data)) {
                TreeNode<T> root = nodes.get(data);
                setLevels(root, 0);
                roots.add(root);
            }
        }
        return roots;
    }

    private static <T> void setLevels(TreeNode<T> node, int level) {
        node.setLevel(level);
        for (TreeNode<T> child : node.getChildren()) {
            setLevels(child, level + 1);
        }
    }

    /**
     * The rows shown under node: its children and, under each expanded child, that child's rows.
     */
    public static List<TreeNode> getNodeChildren(TreeNode node) {
        List<TreeNode> result = new ArrayList<>();
        for (Object o : node.getChildren()) {
            TreeNode child = (TreeNode) o;
            result.add(child);
            if (child.isExpand()) {
                result.addAll(getNodeChildren(child));
            }
        }
        return result;
    }
}
