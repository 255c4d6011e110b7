/*
 * Static helpers over the App instance: wrapping an exception as a failed ResultBox value,
 * checking a permission name against a fixed list, and starting or finding activities.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Intent;

import com.github.tvbox.osc.base.App;

import java.util.Arrays;
import java.util.List;

/**
 * Failed results, special permissions and activities started from the App.
 */
public final class MiscUtils {
    /**
     * Permissions granted on a settings screen of their own rather than by the runtime dialog.
     */
    private static final List<String> SPECIAL_PERMISSIONS = Arrays.asList(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.WRITE_SETTINGS",
            "android.permission.NOTIFICATION_SERVICE",
            "android.permission.PACKAGE_USAGE_STATS",
            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
            "android.permission.SCHEDULE_EXACT_ALARM",
            "android.permission.ACCESS_NOTIFICATION_POLICY",
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");

    /**
     * The exception is wrapped in ResultBox.Failure, so ResultBox.exceptionOrNull_impl returns it
     * later; a successful result is the bare value, hence the Object return type.
     */
    public static Object createFailure(Throwable e) {
        return new ResultBox.Failure(e);
    }

    /**
     * Case-sensitive exact match: any name not in the list, including one with different case,
     * returns false.
     */
    public static boolean isSpecialPermission(String permission) {
        return SPECIAL_PERMISSIONS.contains(permission);
    }

    public static void startActivity(Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity; the flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    public static Activity getTopActivity() {
        return App.getInstance().getTopActivity();
    }
}
