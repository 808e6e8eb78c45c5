package com.bradaria.sdkplay.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Folders and files on external storage.
 */
public final class FileUtil {
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // creates the folder on external storage when asked, and gives its path
    public static String createDir(String folder, boolean create) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    // the file's text, or "" when there is none
    public static String readFile(String folder, String fileName) {
        File file = new File(createDir(folder, false), fileName);
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, "utf-8");
        } catch (IOException e) {
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
