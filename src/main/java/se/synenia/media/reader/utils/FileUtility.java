/*
 * Small file helpers for checking that several files exist in one folder, writing or reading a
 * whole file as a string, and splitting a path into folder, base name and extension. Read and
 * write failures are logged and turned into a false or null return instead of being thrown. Path
 * splitting accepts both '/' and '\\' as separators.
 */
package se.synenia.media.reader.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtility {
    private static final String TAG = "FileUtility";

    public static boolean filesExist(String path, String... filenames) {
        // Adds one separator so that "dir" and "dir/" build the same child paths; with no
        // filenames the loop never runs and the result is true.
        if (!path.endsWith("/") && !path.endsWith("\\")) {
            path = path + "/";
        }

        for (String filename : filenames) {
            if (!new File(path + filename).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when write, flush and close all finish without IOException; FileWriter
     * creates or overwrites the file and does not append.
     */
    public static boolean filePutContents(String path, String data) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(path);
            writer.write(data);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return false;
        }

        return true;
    }

    public static String fileGetContents(String path) {
        return fileGetContents(path, false);
    }

    public static String fileGetContents(String path, boolean isOptionalFile) {
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(path);

            // The buffer is sized to the file length at the moment of the call, and the bytes are
            // decoded with the platform default charset.
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            fis.close();

            return new String(data);
        } catch(Exception e) {
            // Optional files are allowed to be missing, so their failures return null without
            // logging.
            if (!isOptionalFile) Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    public static String removeExtension(String s) {
        // Remove the extension.
        if (s != null && s.contains(".")) {
            // lastIndexOf removes only the final extension: "a.tar.gz" gives "a.tar". A dot in a
            // folder name also counts, so "dir.v1/file" gives "dir".
            return s.substring(0, s.lastIndexOf("."));
        }

        return s;
    }

    public static String dirname(String path) {
        int dividerPos = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        // A separator at index 0, or no separator, gives "/": both "/file" and "file" yield "/",
        // while "a/b/c" yields "a/b".
        if (dividerPos > 0) {
            return path.substring(0, dividerPos);
        } else {
            return "/";
        }
    }

    public static String basename(String path) {
        int dividerPos = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (dividerPos < 0) {
            return path;
        } else {
            return path.substring(dividerPos + 1);
        }
    }

    public static String extension(String path) {
        // The base name is taken first so a dot in a folder name is not read as an extension:
        // "x.d/file" gives "", while "x/file.pdf" gives "pdf".
        path = basename(path);

        int dotPos = path.lastIndexOf('.');
        if (dotPos < 0) {
            return "";
        } else {
            return path.substring(dotPos + 1);
        }
    }

}
