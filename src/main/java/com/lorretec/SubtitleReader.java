package com.lorretec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Reads a subtitle stream whole, with '\n' line ends, so each parser tried sees all of it. */
public class SubtitleReader {
    public final String text;

    public SubtitleReader(InputStream in, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        text = new String(out.toByteArray(), charset).replace("\r\n", "\n").replace('\r', '\n');
    }
}
