/*
 * Tests subtitle loading and sizing through AppUtils2. A subtitle can come from a local file, a
 * URL served by MockWebServer, or a raw stream with a file name. SRT, ASS, TTML and STL text
 * becomes cues with millisecond start and end times. The parser is chosen by file suffix, and
 * every parser is tried when there is no suffix. The default text size depends on the screen and
 * is overridden by a stored preference.
 */
package com.lorretec;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.nio.file.Files;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class SubtitleTest {
    /**
     * Two cues: 1.5 to 3.0 s with two text lines, and 60 to 62.25 s.
     */
    static final String SRT = "1\n00:00:01,500 --> 00:00:03,000\n你好，世界\n第二行字幕\n\n2\n00:01:00,000 --> 00:01:02,250\nBye\n";
    /**
     * One dialogue line from 2.5 to 4.0 s. The braced override tag must be dropped, \N becomes a
     * newline, and the comma inside the text is kept because Text is the last field.
     */
    static final String ASS = "[Script Info]\n[Events]\nFormat: Layer, Start, End, Style, Text\n"
            + "Dialogue: 0,0:00:02.50,0:00:04.00,Default,{\\i1}Hi, you\\Nthere\n";
    /**
     * Begin is given as a clock time and end in milliseconds, giving 1250 to 1500. The br element
     * becomes a newline.
     */
    static final String TTML = "<tt xmlns=\"http://www.w3.org/ns/ttml\"><p begin=\"00:00:01.250\" end=\"1500ms\">A<br/>B</p></tt>";

    static SubtitleData parse(String text, String name) throws Exception {
        return AppUtils2.parseSubtitleStream(new ByteArrayInputStream(text.getBytes()), name);
    }

    static void cue(SubtitleData d, int i, long start, long end, String text) {
        SubtitleData.Cue c = d.cues.get(i);
        // Start, end and text are compared as one string, so a failure shows all three at once.
        assertEquals(start + "-" + end + " " + text, c.start + "-" + c.end + " " + c.text);
    }

    @Test
    public void localFile() throws Exception {
        File f = File.createTempFile("movie", ".srt");
        // The file is written in GBK with CRLF line ends. The expected cues use plain \n, so the
        // charset must be detected and line ends normalized.
        Files.write(f.toPath(), SRT.replace("\n", "\r\n").getBytes("GBK"));
        SubtitleResult r = AppUtils2.parseLocalSubtitle(f.getPath());
        assertEquals(f.getName(), r.name);
        cue(r.subtitle, 0, 1500, 3000, "你好，世界\n第二行字幕");
        cue(r.subtitle, 1, 60000, 62250, "Bye");
        // no charset found in an empty file
        Files.write(f.toPath(), new byte[0]);
        assertEquals(0, AppUtils2.parseLocalSubtitle(f.getPath()).subtitle.cues.size());
        f.delete();
        // A path that no longer exists returns null.
        assertNull(AppUtils2.parseLocalSubtitle(f.getPath()));
        // a file that cannot be read: the read error, not a NullPointerException
        assertThrows(IOException.class, () -> AppUtils2.parseLocalSubtitle(f.getParent()));
    }

    @Test
    public void remote() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(ASS)
                    .setHeader("Content-Disposition", "attachment; filename*=UTF-8''my%20movie.ass"));
            server.enqueue(new MockResponse().setBody("00:00:01:00 , 00:00:02:05 , ^BOne|Two"));
            String url = server.url("/aliyundrive/s").toString();
            SubtitleResult r = AppUtils2.parseRemoteSubtitle(url);
            // A path with this first segment gets a fixed Referer header.
            assertEquals("https://www.aliyundrive.com/", server.takeRequest().getHeader("Referer"));
            // The name comes from the percent-encoded UTF-8 filename* parameter of
            // Content-Disposition.
            assertEquals("my movie.ass", r.name);
            assertEquals(ASS, r.content);
            cue(r.subtitle, 0, 2500, 4000, "Hi, you\nthere");
            // no file name: the URL path picks the format
            r = AppUtils2.parseRemoteSubtitle(server.url("/x/film.STL").toString());
            // Without that path segment, the Referer header is still sent but empty. Without
            // Content-Disposition, the name is empty.
            assertEquals("", server.takeRequest().getHeader("Referer"));
            assertEquals("", r.name);
            // The upper-case .STL suffix picks the STL parser. The last time field adds 200 ms for
            // 05, ^B is dropped and | becomes a newline.
            cue(r.subtitle, 0, 1000, 2200, "One\nTwo");
        }
    }

    @Test
    public void bySuffixElseEachParser() throws Exception {
        cue(parse(TTML, "a.TTML"), 0, 1250, 1500, "A\nB");
        // A leading byte-order mark is skipped, and only the last suffix of a multi-dot name
        // counts.
        cue(parse("\uFEFF" + SRT, "/d/a.en.srt"), 1, 60000, 62250, "Bye");
        // With no suffix, each parser is tried and TTML accepts the text.
        cue(parse(TTML, "noext"), 0, 1250, 1500, "A\nB");
        // Text no parser accepts gives null rather than an exception.
        assertNull(parse("just words", "a.txt"));
        for (String[] bad : new String[][]{{"1\nx\nHi", "a.srt"}, {"[Script Info]\n", "a.ass"},
                {"00:00:01:00 , 00:00:02:00\n", "a.stl"}, {"<html/>", "a.ttml"}}) {
            // A known suffix with malformed content throws. The file name is the assertion message
            // so a failure shows which case broke.
            assertThrows(bad[1], SubtitleParseException.class, () -> parse(bad[0], bad[1]));
        }
    }

    @Test
    public void textSizeByInches() {
        // Default qualifiers give 16. A 1920 by 1080 dp mdpi screen gives 36.
        assertEquals(16, AppUtils2.getSubtitleTextSize(Robolectric.buildActivity(Activity.class).setup().get()));
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-mdpi");
        Activity tv = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(36, AppUtils2.getSubtitleTextSize(tv));
        // commit writes synchronously, so the stored size of 30 is read at once and overrides the
        // screen-based value.
        PreferenceManager.getDefaultSharedPreferences(tv).edit().putInt("subtitle_text_size", 30).commit();
        assertEquals(30, AppUtils2.getSubtitleTextSize(tv));
    }
}
