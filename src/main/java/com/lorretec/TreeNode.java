package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** A node of a tree walked by traverseTree and filterTree; it knows its parent and index. */
public class TreeNode {
    public TreeNode parent;
    public int siblingIndex;
    final List<TreeNode> children = new ArrayList<>();

    // Inserts the new node into parent's children at index (none for a root).
    public TreeNode(TreeNode parent, int index) {
        if (parent != null) {
            this.parent = parent;
            parent.children.add(index, this);
            parent.reindex();
        }
    }

    void reindex() {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).siblingIndex = i;
        }
    }

    public int childCount() {
        return children.size();
    }

    public TreeNode getChild(int i) {
        return children.get(i);
    }

    public TreeNode nextSibling() {
        return parent == null || siblingIndex + 1 >= parent.children.size() ? null : parent.children.get(siblingIndex + 1);
    }

    // The removed node keeps its last siblingIndex.
    public void removeSelf() {
        parent.children.remove(siblingIndex);
        parent.reindex();
        parent = null;
    }
}
