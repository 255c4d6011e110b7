package com.lorretec;

/** A loaded subtitle with its display name, source path and, for remote ones, the text. */
public class SubtitleResult {
    public SubtitleData subtitle;
    public String name;
    public String path;
    public String content;
}
