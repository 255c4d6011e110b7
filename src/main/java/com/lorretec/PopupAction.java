package com.lorretec;

/**
 * Marks a listener that acts on a popup (and closes it).
 */
public interface PopupAction {
}
