/*
 * Offers small text-file helpers that print exceptions instead of throwing them: write replaces a
 * file's content, read returns the whole content or null, and delete removes the file.
 */
package com.u17173.android.overseas.did.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static void write(File file, String content) {
        // A missing file is created first; if creation fails or returns false, nothing is written.
        if (!file.exists()) {
            try {
                boolean created = file.createNewFile();
                if (!created) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        FileWriter fileWriter = null;
        try {
            // FileWriter truncates the file, so earlier content is replaced rather than appended
            // to, and it encodes with the platform default charset.
            fileWriter = new FileWriter(file);
            fileWriter.write(content);
            fileWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String read(File file) {
        if (!file.exists()) {
            return null;
        }

        InputStream instream = null;
        try {
            instream = new FileInputStream(file);
            // The buffer is sized from file.length() and decoded as UTF-8, and a missing file or
            // any read error yields null.
            byte[] buffer = new byte[(int) file.length()];
            instream.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the file now; a failure is printed and swallowed.
     */
    public static void delete(File file) {
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
