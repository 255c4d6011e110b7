/*
 * Reads the VodInfo from the launching Intent, stores it as App's siteInfo, and shows its name and
 * current episode. It then listens on the default EventBus for VodInfoEvent to refresh the episode
 * label. Registration happens at the end of onCreate and is undone in onDestroy.
 */
package com.github.tvbox.osc.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.view.ChoosePlayPopUp;
import com.lorretec.VodInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the VodInfo of extra "vodInfo" and its episode; a click on the episode opens the chooser.
 */
public class DetailActivity extends Activity {
    private TextView tvPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        VodInfo vodInfo = (VodInfo) getIntent().getSerializableExtra("vodInfo");
        App.getInstance().siteInfo = vodInfo;
        ((TextView) findViewById(R.id.tvName)).setText(vodInfo.name);
        // tvPlay must be bound before showEpisode and before EventBus registration, since both
        // write to it.
        tvPlay = findViewById(R.id.tvPlay);
        tvPlay.setOnClickListener(v -> new ChoosePlayPopUp(this, vodInfo).show(v));
        showEpisode(vodInfo);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onVodInfo(VodInfoEvent event) {
        showEpisode(event.vodInfo);
    }

    private void showEpisode(VodInfo vodInfo) {
        // The label is seriesList[playIndex]: for example, playIndex 2 with three episodes shows
        // the third episode's name, and an index outside the list throws.
        tvPlay.setText(vodInfo.seriesList.get(vodInfo.playIndex).name);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
