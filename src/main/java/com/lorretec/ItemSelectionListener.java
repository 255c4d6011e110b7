package com.lorretec;

import android.view.View;

/** Told when an item of a list is clicked. */
public interface ItemSelectionListener {
    void onItemClick(View view, int position);
}
