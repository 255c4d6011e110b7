package com.lorretec;

import android.view.View;

/** Makes a view clickable again when run (action 0, the only one). */
public class ViewRunnable implements Runnable {
    private final View view;

    public ViewRunnable(View view, int action) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
