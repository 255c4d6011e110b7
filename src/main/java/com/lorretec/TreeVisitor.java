package com.lorretec;

/** Called by traverseTree on entering and leaving each node. */
public interface TreeVisitor {
    void onEnter(TreeNode node, int depth);

    void onExit(TreeNode node, int depth);
}
