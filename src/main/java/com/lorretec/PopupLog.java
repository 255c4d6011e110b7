package com.lorretec;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/** Popup and blur logging to logcat; debugEnabled also lets the blur helper toast its timing. */
public final class PopupLog {
    public static final AtomicBoolean debugEnabled = new AtomicBoolean(false);

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        Log.e("BasePopup", msg);
    }
}
