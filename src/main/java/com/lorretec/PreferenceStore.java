/*
 * Wraps the app's private SharedPreferences file of a given name, readable only by this app.
 */
package com.lorretec;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.tvbox.osc.base.App;

/**
 * Holds the app's SharedPreferences of one name.
 */
public final class PreferenceStore {
    public final SharedPreferences preferences;

    private PreferenceStore(String name) {
        preferences = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but Android returns the same SharedPreferences object for the
     * same name, so wrappers share their data.
     */
    public static PreferenceStore getInstance(String name) {
        return new PreferenceStore(name);
    }
}
