/*
 * Extracts every entry of a zip file into a target directory, creating directories as needed and
 * overwriting files that already exist. Entries whose canonical path falls outside the target are
 * logged and skipped. Both the archive stream and each output stream are closed even when an
 * IOException is thrown, and the exception reaches the caller. The archive is deleted only on
 * request and only after every entry has been read.
 */
package com.dallatix.utilities;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipManager {
    /**
     * Shared by the read buffer and both buffered streams.
     */
    private static final int  BUFFER_SIZE = 4096;
    private static final String  TAG = "ZipManager";

    public static void unzip(String zipFile, String location, boolean isZipToDelete) throws IOException {
        Log.i(TAG, "Unzip: " + zipFile + " in:" + location);

        int size;
        byte[] buffer = new byte[BUFFER_SIZE];

        // The trailing slash lets location + entry name form a child path, e.g. "/data/out" and
        // "a.txt" give "/data/out/a.txt", not "/data/outa.txt".
        if (!location.endsWith("/")) {
            location += "/";
        }

        File f = new File(location);

        if(!f.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
        }

        // Appending the separator stops a sibling such as "/data/out2/x" from passing the prefix
        // check for "/data/out".
        String canonicalLocation = f.getCanonicalPath() + File.separator;

        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
        // Closed even when reading or writing an entry fails.
        try {
            ZipEntry ze;

            while ((ze = zin.getNextEntry()) != null) {

                String path = location + ze.getName();
                // An entry named "../x" resolves to "/data/x", which lacks the "/data/out/" prefix
                // and is skipped.
                File unzipFile = new File(path);

                // skip entries that would be written outside the target directory
                if (!unzipFile.getCanonicalPath().startsWith(canonicalLocation)) {
                    Log.w(TAG, "Skipping entry outside target directory: " + ze.getName());
                    continue;
                }

                if (ze.isDirectory()) {
                    if(!unzipFile.isDirectory()) {
                        //noinspection ResultOfMethodCallIgnored
                        unzipFile.mkdirs();
                    }
                } else {
                    // check for and create parent directories if they don't exist
                    File parentDir = unzipFile.getParentFile();

                    // The parent may be null, so directories are created only when it exists.
                    if (null != parentDir) {
                        if (!parentDir.isDirectory()) {
                            //noinspection ResultOfMethodCallIgnored
                            parentDir.mkdirs();
                        }
                    }

                    // unzip the file
                    FileOutputStream out = new FileOutputStream(unzipFile, false);
                    BufferedOutputStream fout = new BufferedOutputStream(out, BUFFER_SIZE);
                    try {
                        // -1 marks the end of the current entry, not of the whole archive.
                        while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            fout.write(buffer, 0, size);
                        }

                        //Closing the streams
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                }
            }
        } finally {
            zin.close();
        }
        Log.i(TAG, "Unzip: " + zipFile + " has been unzipped in " + location);

        // Reached only if extraction finished without an exception.
        if (isZipToDelete) {
            File file = new File(zipFile);
            //noinspection ResultOfMethodCallIgnored
            file.delete();

            Log.i(TAG, " and the file has been deleted.");
        }
    }
}
