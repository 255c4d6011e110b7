package com.lorretec;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;

/** Subtitle bytes with a leading UTF-8 byte order mark dropped. */
public class SubtitleInputStream extends FilterInputStream {

    public SubtitleInputStream(ByteArrayInputStream in) {
        super(in);
        in.mark(3);
        if (in.read() != 0xEF || in.read() != 0xBB || in.read() != 0xBF) {
            in.reset();
        }
    }
}
