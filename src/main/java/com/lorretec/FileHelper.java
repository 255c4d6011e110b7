package com.lorretec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes text files and keeps the list of the files written.
 */
public final class FileHelper {
    public static final List<File> recentFiles = new ArrayList<>();

    /**
     * A failed write is only logged.
     */
    public static void writeText(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            recentFiles.add(file);
        } catch (IOException e) {
            CoreUtils.printError(e);
        }
    }
}
