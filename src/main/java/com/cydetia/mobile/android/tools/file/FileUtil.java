/*
 * File helpers: read a whole file into memory, name a new photo after the current time, and find a
 * file in the shared pictures folder.
 */
package com.cydetia.mobile.android.tools.file;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    public static byte[] getBytes(String path) throws IOException {
        File file = new File(path);
        // The array is sized from the length at this moment; if the stream ends sooner, the loop
        // stops and the rest of the array stays zero.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                // A read may return fewer bytes than asked for, so the loop continues until the
                // array is full or the stream ends.
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0)
                    break;
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    public static String createPictureName() {
        // Locale.US keeps the digits in ASCII whatever the device language; two calls within the
        // same second give the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * The file of this name in the pictures folder, which is made when missing.
     */
    public static File findOpenFile(String name) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored, since it is also false for a folder that already
        // exists, and the File is returned in either case.
        folder.mkdirs();
        return new File(folder, name);
    }
}
