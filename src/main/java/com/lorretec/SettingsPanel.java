package com.lorretec;

/**
 * The settings panel's state constant, which ClickHandler reads for ids it does not handle.
 */
public final class SettingsPanel {
    public static final int STATE = 0;
}
