package com.lorretec;

import java.util.Arrays;
import java.util.List;

/** The subtitle file suffixes parsed by name. */
public final class SubtitleTypes {
    public static final List<String> TYPES = Arrays.asList(".srt", ".ass", ".stl", ".ttml");
}
