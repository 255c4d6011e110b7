package com.lorretec;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.github.tvbox.osc.base.App;

/**
 * The app's settings, kept in its default SharedPreferences.
 */
public final class AppHelper {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(int def, String key) {
        return prefs().getInt(key, def);
    }

    /**
     * Stores the object as JSON, read back with AppUtils.getJsonObject / getJsonList.
     */
    public static void putObject(Object obj, String key) {
        putString(key, JsonHelper.toJson(obj));
    }

    /**
     * An error no coroutine handled goes to the current thread's uncaught-exception handler.
     */
    public static void handleCoroutineException(CoroutineContext context, Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
