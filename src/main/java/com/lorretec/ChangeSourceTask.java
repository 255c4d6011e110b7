/*
 * Makes blocking HTTP calls to each site's API in key order, using ac=detail and the URL-encoded
 * title. For each listed result it adds one SITE_TYPE ChangeResData to the owner's shared queue. A
 * failing site is logged and the loop goes on. At the end the main looper dismisses the search
 * dialog and calls nextStep, which peeks that queue.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

import com.github.tvbox.osc.bean.VodInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Response;

/**
 * Searches each site for the title, queues a SITE step per hit, then asks the owner for the next step.
 */
public class ChangeSourceTask implements Runnable {
    private final List<String> keys;
    private final AutoChangeHelper owner;
    private final String name;

    public ChangeSourceTask(List<String> keys, AutoChangeHelper owner, String name) {
        this.keys = keys;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
        SourceConfig config = SourceConfig.get();
        for (String key : keys) {
            // Checked before each site, so cancelling the dialog stops further requests; this
            // early return also skips the dismiss and nextStep.
            if (owner.changeSourceDialog.cancelled) {
                return;
            }
            // try-with-resources closes each response; for example, the title "A B" is sent as
            // wd=A+B.
            try (Response response = new HttpGetRequest(config.getSource(key).api + "?ac=detail&wd="
                    + URLEncoder.encode(name, "UTF-8")).execute()) {
                JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject();
                for (JsonElement item : result.getAsJsonArray("list")) {
                    JsonObject json = item.getAsJsonObject();
                    VodInfo hit = new VodInfo();
                    hit.sourceKey = key;
                    hit.id = json.get("vod_id").getAsString();
                    hit.name = json.get("vod_name").getAsString();
                    owner.changeSourceRealIndex.add(new ChangeResData(ChangeResData.SITE_TYPE, hit));
                }
            } catch (Exception e) {
                // Any per-site failure, such as an unknown key, a network error or a missing list
                // or field, is only logged; hits already queued from that site stay queued.
                CoreUtils.printError(e);
            }
        }
        // Dismissing the dialog and starting the next step touch the UI, so they are posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            owner.changeSourceDialog.dismiss();
            owner.nextStep();
        });
    }
}
