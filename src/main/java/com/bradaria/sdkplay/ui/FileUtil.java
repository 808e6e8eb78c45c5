package com.bradaria.sdkplay.ui;

import android.os.Environment;

import com.bradaria.sdkplay.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Folders and files in the app's own storage, which other apps cannot read.
 */
public final class FileUtil {
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // creates the folder in the app's own files when asked, and gives its path
    public static String createDir(String folder, boolean create) {
        File dir = new File(App.getContext().getFilesDir(), folder);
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
