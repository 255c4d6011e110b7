/*
 * Robolectric tests for AutoChangeHelper on a running DetailActivity. Change steps that are
 * already queued each post one RefreshEvent. When the queue is empty, the helper searches the
 * configured sites on a MockWebServer, then either switches to the hit or opens
 * FastSearchActivity. Each test calls start first: it registers this class on EventBus, queues
 * three server responses, writes the site settings and launches the activity. The @Subscribe
 * method collects events into a shared list, and tearDown unregisters from EventBus and stops the
 * server.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.activity.FastSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AutoChangeTest {
    /**
     * A copy-on-write list, so the polling reads in await stay consistent with adds made on
     * whatever thread EventBus delivers on.
     */
    private final List<RefreshEvent> events = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /**
     * Builds the site list as a JSON array. A fixed entry "off" with searchable 0 always comes
     * first. Each key then gets an api pointing at the mock server path of that name, so
     * sites("a") yields the off entry plus {"key":"a","api":<server>/a}.
     */
    private String sites(String... keys) {
        StringBuilder json = new StringBuilder("[{\"key\":\"off\",\"api\":\"x\",\"searchable\":0}");
        for (String key : keys) {
            json.append(",{\"key\":\"").append(key).append("\",\"api\":\"").append(server.url("/" + key)).append("\"}");
        }
        return json + "]";
    }

    /** Sites h (home), a, cur (playing), bad (fails), off (not searchable), u (not selected); a finds "Movie" if hit. */
    private AutoChangeHelper start(boolean hit) throws Exception {
        EventBus.getDefault().register(this);
        // MockWebServer answers in request order. The first site searched (h) gets an empty list,
        // the second (a) gets the hit or an empty object, and the third (bad) gets a 500.
        server.enqueue(new MockResponse().setBody("{\"list\":[]}"));
        server.enqueue(new MockResponse().setBody(hit ? "{\"list\":[{\"vod_id\":\"7\",\"vod_name\":\"Movie 2\"}]}" : "{}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        AppHelper.putString(SourceConfig.SITES, sites("a", "h", "cur", "bad", "u"));
        AppHelper.putString(SourceConfig.HOME, "h");
        // The search selection names a, h, cur, bad and off but not u. Together with cur being the
        // playing site and off being unsearchable, this leaves exactly three requests.
        AppHelper.putString("checked_sources_for_search", "{\"a\":{},\"h\":{},\"cur\":{},\"bad\":{},\"off\":{}}");
        VodInfo info = new VodInfo();
        info.name = "Movie";
        info.sourceKey = "cur";
        // One episode is enough for the activity to have something to play.
        info.seriesList.add(new VodInfo.VodSeries("E1", "u1"));
        Intent intent = new Intent(App.getInstance(), DetailActivity.class).putExtra("vodInfo", info);
        return new AutoChangeHelper(Robolectric.buildActivity(DetailActivity.class, intent).setup().get());
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper each round so
     * work posted there runs. On timeout it returns quietly and leaves the following assertion to
     * fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void queuedStepsPostRefreshEvents() throws Exception {
        AutoChangeHelper helper = start(false);
        // Queued in this order, the three steps must come out as parse, flag, site, one per
        // nextStep call.
        helper.changeSourceRealIndex.add(new ChangeResData(ChangeResData.PARSE_TYPE, "p"));
        helper.changeSourceRealIndex.add(new ChangeResData(ChangeResData.FLAG_TYPE, "f"));
        helper.changeSourceRealIndex.add(new ChangeResData(ChangeResData.SITE_TYPE, "s"));
        helper.getFlagSwitcher().position = 3;
        helper.indexCounter.index = 4;
        helper.changeSourceDialog.dialog.show();
        helper.nextStep();
        helper.nextStep();
        // After the flag step the flag switcher position is untouched. Only the final site step
        // resets it.
        assertEquals(3, helper.getFlagSwitcher().position);
        helper.nextStep();
        for (int i = 0; i < 3; i++) {
            // Event types run 21, 22, 23 in queue order, and each event carries the name given to
            // its step.
            assertEquals(21 + i, events.get(i).type);
            assertEquals("pfs".charAt(i) + "", events.get(i).obj);
        }
        assertEquals("正在切换站点", ShadowToast.getTextOfLatestToast());
        assertTrue(helper.changeSourceRealIndex.isEmpty());
        // Finishing the queue resets the flag position and the index counter to 0 and closes the
        // dialog.
        assertEquals(0, helper.getFlagSwitcher().position);
        assertEquals(0, helper.indexCounter.index);
        assertFalse(helper.changeSourceDialog.dialog.isShowing());
    }

    @Test
    public void emptyDataSearchesSitesAndSwitchesToHit() throws Exception {
        AutoChangeHelper helper = start(true);
        helper.nextStep();
        // With an empty queue, nextStep shows the dialog before the asynchronous search posts
        // anything.
        assertTrue(helper.changeSourceDialog.dialog.isShowing());
        await(() -> !events.isEmpty());
        // The home site h is searched first, with ac=detail and the title as wd. The other
        // searchable sites follow in list order.
        assertEquals("/h?ac=detail&wd=Movie", server.takeRequest().getPath());
        assertTrue(server.takeRequest().getPath().startsWith("/a?"));
        assertTrue(server.takeRequest().getPath().startsWith("/bad?"));
        VodInfo hit = (VodInfo) events.get(0).obj;
        // A result named "Movie 2" counts as a hit for "Movie". It is posted as a type-23 event
        // whose VodInfo takes its source key and id from site a.
        assertEquals("23 a 7 Movie 2", events.get(0).type + " " + hit.sourceKey + " " + hit.id + " " + hit.name);
        assertFalse(helper.changeSourceDialog.dialog.isShowing());
    }

    @Test
    public void noHitOpensFastSearch() throws Exception {
        AutoChangeHelper helper = start(false);
        helper.nextStep();
        await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(FastSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Movie", intent.getStringExtra("title"));
        // With no hit, the detail activity finishes itself after starting the fast search for the
        // same title.
        assertTrue(App.getInstance().getTopActivity().isFinishing());
        assertEquals("视频播放失败,重新为你发起聚搜", ShadowToast.getTextOfLatestToast());
        // Only the three searchable, selected, non-playing sites are queried.
        assertEquals(3, server.getRequestCount());
    }
}
