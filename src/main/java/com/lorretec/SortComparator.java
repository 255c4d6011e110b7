package com.lorretec;

import com.github.tvbox.osc.bean.DriveFolderFile;

import java.util.Comparator;

/**
 * Orders drive entries by the view model's file name; mode 5 puts folders before files first.
 */
public final class SortComparator implements Comparator<DriveFolderFile> {
    private final FileListViewModel viewModel;
    private final int mode;

    public SortComparator(FileListViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public int compare(DriveFolderFile a, DriveFolderFile b) {
        if (mode == 5 && a.isFile != b.isFile) {
            return a.isFile ? 1 : -1;
        }
        return viewModel.getFileName(a).compareToIgnoreCase(viewModel.getFileName(b));
    }
}
