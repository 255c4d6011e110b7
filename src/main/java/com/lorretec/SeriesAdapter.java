/*
 * Shows each episode's name in its row, cyan for the selected episode and white for the rest; the
 * colour comes from item.selected at bind time, so moving the highlight needs a rebind.
 */
package com.lorretec;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.VodInfo;

import java.util.List;

/**
 * The episodes of a VodInfo, the selected one highlighted.
 */
public class SeriesAdapter extends RecyclerAdapterBase<VodInfo.VodSeries> {
    public SeriesAdapter(List<VodInfo.VodSeries> items) {
        super(R.layout.item_series, items);
    }

    @Override
    protected void convert(View view, VodInfo.VodSeries item) {
        // The root view of item_series must itself be a TextView, since it is cast directly.
        TextView name = (TextView) view;
        name.setText(item.name);
        name.setTextColor(item.selected ? Color.CYAN : Color.WHITE);
    }
}
