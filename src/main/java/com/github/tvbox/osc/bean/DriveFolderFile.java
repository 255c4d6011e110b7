package com.github.tvbox.osc.bean;

import com.lorretec.DriveItem;

/**
 * An entry of a drive folder: its name (none for a leading back entry) and whether it is a file.
 */
public class DriveFolderFile implements DriveItem {
    public final String name;
    public final boolean isFile;

    public DriveFolderFile(String name, boolean isFile) {
        this.name = name;
        this.isFile = isFile;
    }
}
