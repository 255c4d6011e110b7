/*
 * Robolectric tests for choosing an episode from the popup that DetailActivity opens from its play
 * view. open seeds three episodes with the first selected, launches the activity and clicks the
 * play view. It then swaps info for the app's current site info, so later reads see the activity's
 * state. selected encodes that state as one selected flag per episode followed by playIndex.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {
    private DetailActivity activity;
    private VodInfo info = new VodInfo();

    /** DetailActivity on three episodes (the first selected) opens the popup from the episode view. */
    private ChoosePlayPopUp open() {
        for (int i = 1; i <= 3; i++) {
            info.seriesList.add(new VodInfo.VodSeries("E" + i, "u" + i));
        }
        info.seriesList.get(0).selected = true;
        Intent intent = new Intent(App.getInstance(), DetailActivity.class).putExtra("vodInfo", info);
        activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // From here on, info is the object the activity works on, not the one passed in the
        // intent.
        info = App.getInstance().siteInfo;
        activity.findViewById(R.id.tvPlay).performClick();
        // Idling the main looper lets the click's posted work show the popup before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (ChoosePlayPopUp) shadowOf(App.getInstance()).getLatestPopupWindow();
    }

    private String selected() {
        String s = "";
        for (VodInfo.VodSeries series : info.seriesList) {
            s += series.selected ? 1 : 0;
        }
        // For example, "1000" means only the first episode is selected and playIndex is 0.
        return s + info.playIndex;
    }

    @Test
    public void pickEpisode() {
        ChoosePlayPopUp popup = open();
        ((RecyclerView) popup.getContentView()).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicking position 2 selects only the third episode and sets playIndex to 2. The play
        // view then shows its name.
        assertEquals("0012", selected());
        assertEquals("E3", ((TextView) activity.findViewById(R.id.tvPlay)).getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void emptyListAndBadPosition() {
        ChoosePlayPopUp popup = open();
        // With an empty episode list, a click at position 1 changes nothing and leaves the popup
        // open.
        new EpisodeSelectListener(popup, new ArrayList<>(), info).onItemClick(popup.seriesAdapter, activity.getWindow().getDecorView(), 1);
        assertEquals("1000", selected());
        assertTrue(popup.isShowing());
        // Position 3 is past the three episodes and throws. The selection is checked afterwards to
        // confirm it was left as it was.
        assertThrows(IndexOutOfBoundsException.class, () -> new EpisodeSelectListener(popup, info.seriesList, info)
                .onItemClick(popup.seriesAdapter, popup.getContentView(), 3));
        assertEquals("1000", selected());
    }
}
