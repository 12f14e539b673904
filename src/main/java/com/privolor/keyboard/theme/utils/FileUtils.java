package com.privolor.keyboard.theme.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a folder with everything it holds.
     */
    public static boolean delete(File file) {
        // listFiles is null for a plain file or an unreadable folder. Children go first because
        // only an empty folder can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
