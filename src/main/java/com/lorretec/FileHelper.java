/*
 * writeText replaces the file's contents with the text encoded as UTF-8, creating the file if it
 * is absent. try-with-resources closes the stream even when the write throws.
 */
package com.lorretec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes text files.
 */
public final class FileHelper {
    /**
     * A failed write is only logged.
     */
    public static void writeText(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CoreUtils.printError(e);
        }
    }
}
