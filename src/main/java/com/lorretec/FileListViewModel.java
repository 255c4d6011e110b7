/*
 * A base view model for browsing drive folders. It holds the current folder, the root folder and a
 * sort mode, and sorts listings with a shared comparator.
 */
package com.lorretec;

import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.DriveFolderFile;

import java.util.Collections;
import java.util.List;

public abstract class FileListViewModel extends ViewModel {
    public DriveFolderFile currentFolder = null;
    public DriveFolderFile rootFolder = null;
    public int sortMode = 0;
    public final SortComparator folderFirstComparator = new SortComparator(this, 5);

    public abstract String getFileName(DriveItem item);

    public final void moveFolderFirst(List list) {
        DriveFolderFile rootItem = null;
        // A null-named entry at the front is kept out of the sort and put back at index 0. For
        // example, [unnamed, b, a] sorts only b and a and leaves the unnamed entry first.
        if (list.size() > 0 && ((DriveFolderFile) list.get(0)).name == null) {
            rootItem = (DriveFolderFile) list.remove(0);
        }
        Collections.sort(list, folderFirstComparator);
        if (rootItem != null) {
            list.add(0, rootItem);
        }
    }
}
