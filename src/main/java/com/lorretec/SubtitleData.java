package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** A parsed subtitle: its cues in file order. */
public class SubtitleData {
    public final List<Cue> cues = new ArrayList<>();

    /** One cue, shown from start to end (ms). */
    public static class Cue {
        public final long start, end;
        public final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }
}
