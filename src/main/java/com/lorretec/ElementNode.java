package com.lorretec;

/** A tree node that an ElementMatcher can match. */
public class ElementNode extends TreeNode {
    public ElementNode(TreeNode parent, int index) {
        super(parent, index);
    }
}
