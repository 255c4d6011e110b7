package com.lorretec;

/** Subtitle text that does not fit the format tried. */
public class SubtitleParseException extends Exception {

    public SubtitleParseException(String message) {
        super(message);
    }
}
