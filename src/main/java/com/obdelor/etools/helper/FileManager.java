/*
 * Keeps the app's external files directory in static state and builds paths under an "eTools"
 * folder inside it, split into named subdirectories. initialize must run before either public
 * method, because both resolve against appDirFile. Path lookup creates missing folders first,
 * while removal walks a subdirectory recursively and deletes only the regular files it finds.
 */
package com.obdelor.etools.helper;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManager
{
    private static final String STORAGE_DIR = "eTools";

    /**
     * Stays null until initialize runs, and every path in this class is built relative to it.
     */
    private static File appDirFile;

    // ===========================================================
    // Methods
    // ===========================================================

    public static void initialize(Application app)
    {
        appDirFile = app.getExternalFilesDir(null);
    }

    // ===========================================================
    // Private Methods
    // ===========================================================

    private static List<File> getListFiles(File parentDir)
    {
        // Flattens the tree into one list of files without the directories themselves, e.g.
        // sub/a.txt and sub/x/b.txt give [a.txt, b.txt].
        ArrayList<File> inFiles = new ArrayList<>();

        File[] files = parentDir.listFiles();

        // listFiles() returns null when the directory does not exist
        if (files == null)
        {
            return inFiles;
        }

        for (File file : files)
        {
            if (file.isDirectory())
            {
                // Recurses into each child directory and appends its files, so depth is limited
                // only by the call stack.
                inFiles.addAll(getListFiles(file));
            } else
            {
                inFiles.add(file);
            }
        }

        return inFiles;
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    public static void removeDataFromSubDirectory(String subDirectory)
    {
        File storageDir = new File(appDirFile, STORAGE_DIR);
        List<File> files = FileManager.getListFiles(new File(storageDir, subDirectory));

        for (File file : files)
        {
            // Only files are removed, so the emptied directories remain, and the boolean result of
            // delete is ignored.
            file.delete();
        }
    }

    public static String getFilePathFromSubDirectoryFile(String subDirectory, String filename)
    {
        File storageDir = new File(appDirFile, STORAGE_DIR);
        // The result of mkdirs is ignored, so the path is returned even when the folders could not
        // be created.
        storageDir.mkdirs();
        File subDirFile = new File(storageDir, subDirectory);
        subDirFile.mkdirs();
        File file = new File(subDirFile, filename);
        return file.getPath();
    }
}
