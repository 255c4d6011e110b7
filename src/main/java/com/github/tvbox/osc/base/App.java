/*
 * Keeps a static handle to the running Application, the VodInfo that screens share and the most
 * recently resumed activity. The lifecycle callbacks registered in onCreate keep topActivity
 * current: each resume replaces it, and a destroy clears it. The Picasso singleton is made sure of
 * at start.
 */
package com.github.tvbox.osc.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.github.tvbox.osc.bean.VodInfo;
import com.squareup.picasso.Picasso;

/**
 * The application: the one app-wide context, the VodInfo now shown and the resumed activity.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    public static App instance;
    public VodInfo siteInfo;
    private Activity topActivity;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that static helpers calling getInstance, such as the
        // settings and file helpers, get a non-null app.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        try {
            Picasso.get();
        } catch (IllegalStateException e) {
            // Picasso finds its context through a provider that only an Android Gradle build merges.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        }
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check stops an older activity's late destroy from clearing a newer resumed
        // one.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
