/*
 * Handles a click on an episode in the play popup. It clears the selected flag on every series
 * entry, marks the clicked one and stores its index as the play index. It then posts a
 * VodInfoEvent with the VodInfo and closes the popup. The three fields are untyped and are cast on
 * each click to the popup, the list and the VodInfo.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

import java.io.Serializable;
import java.util.List;

public final class EpisodeSelectListener implements ItemClickListener, PopupAction {
    public final Object owner;
    public final Object items;
    public final Serializable payload;

    public EpisodeSelectListener(Object owner, Object items, Serializable payload) {
        this.owner = owner;
        this.items = items;
        this.payload = payload;
    }

    @Override
    public final void onItemClick(RecyclerAdapterBase adapter, View view, int playIndex) {
        ChoosePlayPopUp choosePlayPopUp = (ChoosePlayPopUp) this.owner;
        List list = (List) this.items;
        VodInfo vodInfo = (VodInfo) this.payload;
        AppUtils2.checkNotNullParam(choosePlayPopUp, "this$0");
        AppUtils2.checkNotNullParam(list, "$list");
        AppUtils2.checkNotNull(view);
        SeriesAdapter seriesAdapter = choosePlayPopUp.seriesAdapter;
        // The clicked series is fetched before the flags are cleared. It is null when the adapter
        // or its items are missing.
        VodInfo.VodSeries vodSeries = (seriesAdapter == null || seriesAdapter.items == null) ? null : seriesAdapter.items.get(playIndex);

        // An empty list does nothing: no selection change, no event, and the popup stays open. The
        // loop reads the adapter's items, so every index below list.size() must exist there.
        if (list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                AppUtils2.checkNotNull(seriesAdapter);
                seriesAdapter.items.get(index).selected = false;
                seriesAdapter.notifyItemChanged(index);
            }
            if (vodInfo != null) {
                vodInfo.playIndex = playIndex;
            }
            if (vodSeries != null) {
                vodSeries.selected = true;
            }
            if (seriesAdapter != null) {
                seriesAdapter.notifyItemChanged(playIndex);
            }

            VodInfoEvent event = new VodInfoEvent();
            event.vodInfo = vodInfo;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            choosePlayPopUp.hidePopup();
        }
    }
}
