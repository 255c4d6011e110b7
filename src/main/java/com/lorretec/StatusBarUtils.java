package com.lorretec;

import android.content.res.Resources;

/** Status bar measures from the system resources. */
public final class StatusBarUtils {

    /** Height in pixels, 0 when the system does not define it. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
