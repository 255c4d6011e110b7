package com.lorretec;

import org.mozilla.universalchardet.UniversalDetector;

/** Guesses the charset of fed bytes with juniversalchardet; UTF-8 when it cannot tell. */
public class CharsetDetector {
    private final UniversalDetector detector = new UniversalDetector();
    public String detectedCharset;

    public void handleData(byte[] data, int len) {
        detector.handleData(data, 0, len);
    }

    public void dataEnd() {
        detector.dataEnd();
        String name = detector.getDetectedCharset();
        detectedCharset = name == null ? "UTF-8" : name;
    }
}
