/*
 * Reads an asset file fully into memory and parses it as JSON into an instance of the given class
 * with EasyJson. Bytes are copied in 4 KB chunks into a ByteArrayOutputStream, decoded to a
 * string, then converted. Read and parse failures are printed and rethrown, and both streams are
 * closed in finally whichever way the method exits.
 */
package com.u17173.gamehub.util;

import android.content.Context;

import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
    /**
     * 从 assets 中读取文件并转换为 model。
     */
    public static <T> T fileToModel(Context context, String fileName, Class<T> clazz) throws ModelConvertException, IOException {
        T t = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        
        try {
            inputStream = context.getAssets().open(fileName);
            outputStream = new ByteArrayOutputStream();

            int len = 0;
            byte[] buf = new byte[1024 * 4];

            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

            // Decoding uses the platform default charset, which is UTF-8 on Android, so the asset
            // should be stored in that encoding.
            String json = new String(outputStream.toByteArray());
            t = EasyJson.toModel(json, clazz);
        } catch (IOException | ModelConvertException e) {
            e.printStackTrace();
            // The exception is rethrown unchanged, so a failed read never returns null; errors
            // while closing in finally are only printed.
            throw e;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                    outputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return t;
    }
}
