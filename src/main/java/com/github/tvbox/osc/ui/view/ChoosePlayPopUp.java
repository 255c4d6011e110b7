/*
 * Builds a popup whose content view is a vertical RecyclerView over the VodInfo's seriesList,
 * shown at the bottom of the anchor's window. The adapter's listener is given this popup, the
 * episode list and the VodInfo, so episode selection is handled outside this class, and hidePopup
 * gives it a way to close the popup.
 */
package com.github.tvbox.osc.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.VodInfo;
import com.lorretec.EpisodeSelectListener;
import com.lorretec.SeriesAdapter;

/**
 * Popup listing a VodInfo's episodes; a click picks one through EpisodeSelectListener.
 */
public class ChoosePlayPopUp extends PopupWindow {
    public final SeriesAdapter seriesAdapter;

    public ChoosePlayPopUp(Context context, VodInfo vodInfo) {
        // The final true makes the popup focusable, so it takes key input such as back.
        super(new RecyclerView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView list = (RecyclerView) getContentView();
        list.setLayoutManager(new LinearLayoutManager(context));
        seriesAdapter = new SeriesAdapter(vodInfo.seriesList);
        seriesAdapter.listener = new EpisodeSelectListener(this, vodInfo.seriesList, vodInfo);
        list.setAdapter(seriesAdapter);
    }

    public void show(View anchor) {
        // Only the anchor's window is used: BOTTOM gravity with zero offsets puts the popup at the
        // bottom edge of that window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void hidePopup() {
        dismiss();
    }
}
