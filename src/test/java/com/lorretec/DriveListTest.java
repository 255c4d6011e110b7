/*
 * Tests how LocalDriveViewModel lists a local folder. Folders come first and files after, with
 * names ordered case-insensitively inside each group. A missing folder and an empty list are
 * handled without failing. The names helper renders a list as space-separated names, with a slash
 * after each folder.
 */
package com.lorretec;

import static org.junit.Assert.*;

import com.github.tvbox.osc.bean.DriveFolderFile;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DriveListTest {
    private static String names(List<DriveFolderFile> list) {
        StringBuilder text = new StringBuilder();
        for (DriveFolderFile item : list) {
            text.append(item.name).append(item.isFile ? " " : "/ ");
        }
        return text.toString().trim();
    }

    @Test
    public void listsFolderFoldersFirst() throws Exception {
        File dir = Files.createTempDirectory("drive").toFile();
        new File(dir, "B").mkdir();
        new File(dir, "a").mkdir();
        new File(dir, "c.txt").createNewFile();
        new File(dir, "B.txt").createNewFile();
        // Case is ignored when ordering, so "a" precedes "B" and "B.txt" precedes "c.txt", with
        // folders still ahead of files.
        assertEquals("a/ B/ B.txt c.txt", names(new LocalDriveViewModel().listFolder(dir)));
    }

    @Test
    public void namelessHeadStaysFirstAndEmptyLists() {
        LocalDriveViewModel model = new LocalDriveViewModel();
        List<DriveFolderFile> list = new ArrayList<>(Arrays.asList(new DriveFolderFile(null, false),
                new DriveFolderFile("z", true), new DriveFolderFile("y", false), new DriveFolderFile("x", true)));
        model.moveFolderFirst(list);
        // The nameless folder at the head stays first, the other folder y follows, and the files
        // are reordered x then z.
        assertEquals("null/ y/ x z", names(list));
        list.clear();
        model.moveFolderFirst(list);
        assertTrue(list.isEmpty());
        // A path that does not exist yields an empty list, not an exception.
        assertTrue(model.listFolder(new File("/no/such/folder")).isEmpty());
    }
}
