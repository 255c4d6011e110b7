package com.lorretec;

/** A subtitle format the parser list can try. */
public interface SubtitleFormat {
}
