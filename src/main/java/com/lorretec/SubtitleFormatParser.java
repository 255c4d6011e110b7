/*
 * Turns a whole subtitle text into a SubtitleData whose cue times are milliseconds, using the
 * format chosen by the constructor's mode; any mode other than 7, 5 or 8 is read as TTML XML. SRT,
 * ASS and STL each match a block or line against a regex whose time groups ms converts; TTML reads
 * every p element through ttmlTime and ttmlText.
 */
package com.lorretec;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Parses subtitle text by mode (7 SRT, 5 ASS/SSA, 8 Spruce STL, 9 TTML); text that does not fit throws. */
public class SubtitleFormatParser implements SubtitleFormat {
    /**
     * Hours may have any number of digits; minutes and seconds need exactly two.
     */
    private static final String T = "(\\d+):(\\d\\d):(\\d\\d)";
    /**
     * Groups 1-4 are start, 5-8 end, 9 the text; DOTALL lets group 9 take several lines.
     */
    private static final Pattern SRT = Pattern.compile(
            "(?:\\d+[ \\t]*\\n)?" + T + "[,.](\\d{3})\\s*-->\\s*" + T + "[,.](\\d{3})[^\\n]*\\n?(.*)", Pattern.DOTALL);
    /**
     * Two digits after the point are centiseconds.
     */
    private static final Pattern ASS = Pattern.compile(T + "\\.(\\d\\d)");
    /**
     * The fourth field is a frame number.
     */
    private static final Pattern STL = Pattern.compile(T + ":(\\d\\d)\\s*,\\s*" + T + ":(\\d\\d)\\s*,\\s?(.*)");
    private static final Pattern CLOCK = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");
    private static final Pattern OFFSET = Pattern.compile("(\\d+(?:\\.\\d+)?)(h|m|s|ms)");
    private final int mode;

    public SubtitleFormatParser(int mode) {
        this.mode = mode;
    }

    public SubtitleData parseFile(SubtitleReader reader, String name) throws SubtitleParseException, IOException {
        SubtitleData data = new SubtitleData();
        // Trimming the text stops leading or trailing blank lines from making empty blocks.
        String text = reader.text.trim();
        if (mode == 7) {
            // Blocks split by blank lines: optional index, timing line, text lines.
            for (String block : text.split("\n\\s*\n")) {
                // Only an empty text gives an empty block here, producing no cues.
                if (block.isEmpty()) continue;
                Matcher m = match(SRT, block, name);
                // Example: "00:01:02,500" becomes 62 s, then 62000 + 500*1000/1000 = 62500.
                data.cues.add(new SubtitleData.Cue(ms(m, 1, 1000), ms(m, 5, 1000), m.group(9).trim()));
            }
        } else if (mode == 5) {
            // Dialogue lines of [Events], read by its Format line; Text is the last field and may hold commas.
            int start = -1, end = -1, fields = 0;
            boolean events = false;
            for (String line : text.split("\n")) {
                line = line.trim();
                if (line.startsWith("[")) {
                    // Any other section header turns off Dialogue reading.
                    events = line.equalsIgnoreCase("[Events]");
                } else if (events && line.startsWith("Format:")) {
                    String[] f = line.substring(7).split(",");
                    // The column count fixes how Dialogue lines are split.
                    fields = f.length;
                    for (int i = 0; i < fields; i++) {
                        if (f[i].trim().equals("Start")) start = i;
                        if (f[i].trim().equals("End")) end = i;
                    }
                } else if (events && line.startsWith("Dialogue:") && start >= 0 && end >= 0) {
                    // The split limit keeps commas inside the last field; with Format "Layer,
                    // Start, End, Style, Text", "Hi, there" stays whole.
                    String[] f = line.substring(9).split(",", fields);
                    if (f.length < fields) throw new SubtitleParseException(name + ": short line " + line);
                    // Removes {...} override blocks and turns \N and \n into line breaks.
                    String cue = f[fields - 1].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n").replace("\\n", "\n");
                    // Example: "0:00:01.50" becomes 1000 + 50*1000/100 = 1500.
                    data.cues.add(new SubtitleData.Cue(ms(match(ASS, f[start].trim(), name), 1, 100),
                            ms(match(ASS, f[end].trim(), name), 1, 100), cue));
                }
            }
            // Checked after the loop, so a missing Format line fails the file even though Dialogue
            // lines were skipped.
            if (start < 0 || end < 0) throw new SubtitleParseException(name + ": no [Events] Format with Start and End");
        } else if (mode == 8) {
            // "HH:MM:SS:FF , HH:MM:SS:FF , text" at 25 frames a second; '|' breaks lines, ^B ^I ^U toggle styles.
            for (String line : text.split("\n")) {
                line = line.trim();
                // Blank lines and lines beginning with // or $ carry no cue.
                if (line.isEmpty() || line.startsWith("//") || line.startsWith("$")) continue;
                Matcher m = match(STL, line, name);
                String cue = m.group(9).replaceAll("\\^[BIU]", "").replace('|', '\n');
                // Example: frame 12 becomes 12*1000/25 = 480, so "00:00:01:12" is 1480.
                data.cues.add(new SubtitleData.Cue(ms(m, 1, 25), ms(m, 5, 25), cue));
            }
        } else {
            NodeList ps;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Without namespace awareness, getLocalName returns null and the tt check would
                // always fail.
                factory.setNamespaceAware(true);
                Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
                if (!"tt".equals(root.getLocalName())) throw new SubtitleParseException(name + ": no tt root");
                // The "*" namespace matches p in any namespace, in document order.
                ps = root.getElementsByTagNameNS("*", "p");
            } catch (ParserConfigurationException | SAXException e) {
                throw new SubtitleParseException(name + ": " + e.getMessage());
            }
            for (int i = 0; i < ps.getLength(); i++) {
                Element p = (Element) ps.item(i);
                String cue = ttmlText(p).replaceAll(" *\n *", "\n").trim();
                // A missing begin or end reads as an empty string, which matches no time pattern
                // and throws.
                long begin = ttmlTime(p.getAttribute("begin"), name);
                data.cues.add(new SubtitleData.Cue(begin, ttmlTime(p.getAttribute("end"), name), cue));
            }
        }
        return data;
    }

    private static Matcher match(Pattern pattern, String s, String name) throws SubtitleParseException {
        Matcher m = pattern.matcher(s);
        // matches() requires the whole string to fit.
        if (!m.matches()) throw new SubtitleParseException(name + ": bad line " + s);
        return m;
    }

    /** Groups g..g+3 are hours, minutes, seconds and a fraction counted perSecond to the second. */
    private static long ms(Matcher m, int g, int perSecond) {
        long s = (Long.parseLong(m.group(g)) * 60 + Long.parseLong(m.group(g + 1))) * 60 + Long.parseLong(m.group(g + 2));
        // Integer division truncates: frame 1 at 25 per second gives 40 ms.
        return s * 1000 + Long.parseLong(m.group(g + 3)) * 1000 / perSecond;
    }

    /** TTML clock time (h:mm:ss.fff) or offset (1.5s, 1500ms, 2m, 1h). */
    private static long ttmlTime(String t, String name) throws SubtitleParseException {
        Matcher m = CLOCK.matcher(t);
        if (m.matches()) {
            long minutes = Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2));
            // Example: "00:01:02.25" becomes (60 + 2.25) * 1000 = 62250.
            return Math.round((minutes * 60 + Double.parseDouble(m.group(3))) * 1000);
        }
        m = match(OFFSET, t, name);
        String unit = m.group(2);
        // Example: "1.5s" gives 1500, "2m" 120000, "1500ms" 1500.
        int scale = unit.equals("h") ? 3600000 : unit.equals("m") ? 60000 : unit.equals("s") ? 1000 : 1;
        return Math.round(Double.parseDouble(m.group(1)) * scale);
    }

    /** Text of a node with whitespace collapsed and br as a line break. */
    private static String ttmlText(Node node) {
        StringBuilder sb = new StringBuilder();
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            // Nested elements recurse, so styled spans keep their text.
            if ("br".equals(c.getLocalName())) sb.append('\n');
            else if (c instanceof Text) sb.append(c.getNodeValue().replaceAll("\\s+", " "));
            else sb.append(ttmlText(c));
        }
        return sb.toString();
    }
}
