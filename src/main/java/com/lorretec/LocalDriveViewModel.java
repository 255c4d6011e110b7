/*
 * Lists the entries of one device folder as DriveFolderFile items named by each file's name, then
 * lets moveFolderFirst reorder the list; getFileName reads that name back for sorting.
 */
package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The local-storage drive: lists a folder of the device, folders first.
 */
public class LocalDriveViewModel extends FileListViewModel {
    @Override
    public String getFileName(DriveItem item) {
        return ((DriveFolderFile) item).name;
    }

    public List<DriveFolderFile> listFolder(File folder) {
        List<DriveFolderFile> list = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and the method then
        // returns an empty list.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories are stored with isFile false, which is what puts them before files.
                list.add(new DriveFolderFile(file.getName(), file.isFile()));
            }
        }
        moveFolderFirst(list);
        return list;
    }
}
