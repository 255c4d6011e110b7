package com.lorretec;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * State of the automatic change after playback fails; nextStep hands on the next StepResult.
 */
public class AutoChangeHelper {
    private static final String[] MESSAGES = {"正在切换解析", "正在切换线路", "正在切换站点"};
    public final Queue<ChangeResData> changeSourceRealIndex = new ConcurrentLinkedQueue<>();
    public final DialogHolder changeSourceDialog = new DialogHolder();
    public final IndexCounter indexCounter = new IndexCounter();
    public Runnable changeSourceRunnable;
    public boolean startChangeResult;
    private FlagSwitcher switcher;

    public AutoChangeHelper(Context context) {
        changeSourceDialog.dialog = new AlertDialog.Builder(context).setMessage("正在换源...")
                .setOnCancelListener(d -> changeSourceDialog.cancelled = true).create();
    }

    public FlagSwitcher getFlagSwitcher() {
        if (switcher == null) {
            switcher = new FlagSwitcher();
        }
        return switcher;
    }

    public void nextStep() {
        ChangeResData step = changeSourceRealIndex.peek();
        new AutoChangeResultHandler(this).invoke(step != null ? new StepResult(0, step, MESSAGES[step.type])
                : new StepResult(1, startChangeResult ? "noData" : "emptyData", null));
    }

    // The source search's dialog; cancelling it stops the search.
    public static class DialogHolder {
        public Dialog dialog;
        public volatile boolean cancelled;

        public void dismiss() {
            dialog.dismiss();
        }
    }

    // Which play flag (line) is tried; made on first use.
    public static class FlagSwitcher {
        public int position;
    }

    // Which entry of the current step list is tried.
    public static class IndexCounter {
        public int index;
    }
}
