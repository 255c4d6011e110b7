package com.lorretec;

import android.view.View;

/**
 * Told when an item of a RecyclerAdapterBase is clicked.
 */
public interface ItemClickListener {
    void onItemClick(RecyclerAdapterBase adapter, View view, int position);
}
