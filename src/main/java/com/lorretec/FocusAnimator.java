package com.lorretec;

import android.view.View;

/** Animates an item view as it gains and loses focus. */
public interface FocusAnimator {
    void scaleUpAnimation(View view, int position);

    void scaleDownAnimation(View view, int position);

    void onFinish();
}
