/*
 * One stateless class that implements many unrelated callbacks. It provides a bouncing focus scale
 * animation and a toast background. It has empty click, finish and key handlers, and an OkHttp
 * callback that prints failures and reads response bodies. It is also the factory for a hash map's
 * segments and DummyValueEntry entries, with strong keys and values. The seven static instances
 * have no fields, so any of them behaves the same.
 */
package com.lorretec;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AnimationCallbacks implements ContextKey, FocusAnimator, ItemSelectionListener, KeyEventHandler, EntryHelper, ToastStyle, Callback {
    public static final AnimationCallbacks INSTANCE_1 = new AnimationCallbacks();
    public static final AnimationCallbacks INSTANCE_2 = new AnimationCallbacks();
    public static final AnimationCallbacks INSTANCE_3 = new AnimationCallbacks();
    public static final AnimationCallbacks INSTANCE_4 = new AnimationCallbacks();
    public static final AnimationCallbacks INSTANCE_5 = new AnimationCallbacks();
    public static final AnimationCallbacks INSTANCE_6 = new AnimationCallbacks();
    public static final AnimationCallbacks INSTANCE_7 = new AnimationCallbacks();

    public GradientDrawable createRoundedBackground(Application context) {
        GradientDrawable background = new GradientDrawable();
        // ARGB 0xB3000000 is black at alpha 179 of 255, about 70% opaque. The corner radius is
        // 10dp converted to pixels for the device's screen density.
        background.setColor(0xB3000000);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        return background;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and closes it.
        String resp = response.body().string();
        resp.equals("ok");
    }

    @Override
    public HashEntry copyEntry(Segment segment, HashEntry original, HashEntry newNext) {
        StrongKeyEntry entry = (DummyValueEntry) original;
        // Only the key and hash are copied, and the entry is linked to the new next entry.
        // setValue does nothing here, so these entries hold no separate value.
        return new DummyValueEntry(entry.key, entry.hash, (DummyValueEntry) newNext);
    }

    @Override
    public HashEntry newEntry(Segment segment, Object key, int hash, HashEntry next) {
        return new DummyValueEntry(key, hash, (DummyValueEntry) next);
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public Segment newSegment(InternalMap map, int initialCapacity, int maxSegmentSize) {
        return new StrongSegment(map, initialCapacity, maxSegmentSize);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean onKey(int keyCode) {
        return false;
    }

    @Override
    public Strength keyStrength() {
        return Strength.STRONG;
    }

    @Override
    public Strength valueStrength() {
        return Strength.STRONG;
    }

    @Override
    public void setValue(Segment segment, HashEntry entry, Object value) {
    }

    @Override
    public void scaleUpAnimation(View view, int position) {
        // On focus the view scales to 107% over 300 ms and bounces at the end. scaleDownAnimation
        // returns it to 100% with the same timing.
        view.animate()
            .scaleX(1.07f)
            .scaleY(1.07f)
            .setDuration(300)
            .setInterpolator(new BounceInterpolator())
            .start();
    }

    public int getBackgroundColor() {
        // ARGB 0xEEFFFFFF is white at alpha 238 of 255, almost fully opaque.
        return 0xEEFFFFFF;
    }

    @Override
    public void scaleDownAnimation(View view, int position) {
        view.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(300)
            .setInterpolator(new BounceInterpolator())
            .start();
    }
}
