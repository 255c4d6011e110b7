package com.lorretec;

/**
 * An entry of a drive; the drive's FileListViewModel reads its name (getFileName).
 */
public interface DriveItem {
}
