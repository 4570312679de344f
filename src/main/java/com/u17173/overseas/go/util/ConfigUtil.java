/*
 * Reads an init config JSON file from the app's assets and converts it to an InitConfig. The file
 * is copied into memory in 4096-byte chunks, turned into a string, and then parsed by EasyJson.
 */
package com.u17173.overseas.go.util;

import android.app.Application;
import android.content.res.Resources;

import com.u17173.json.EasyJson;
import com.u17173.json.exception.ModelConvertException;
import com.u17173.overseas.go.config.InitConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ConfigUtil
 */
public class ConfigUtil {


    public static InitConfig loadInitConfig(Application application, String assetsConfigPath) {
        InitConfig ret = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = application.getAssets().open(assetsConfigPath);
            out = new ByteArrayOutputStream();

            byte[] buffer = new byte[4096];
            int n = 0;
            while (-1 != (n = in.read(buffer))) {
                out.write(buffer, 0, n);
            }

            // new String without a charset decodes with the platform default, which is UTF-8 on
            // Android.
            ret = EasyJson.toModel(new String(out.toByteArray()), InitConfig.class);

        } catch (IOException | ModelConvertException e) {
            e.printStackTrace();
            // Any read or parse failure becomes a Resources.NotFoundException that names the path,
            // so a missing or malformed config fails in the caller instead of yielding null.
            throw new Resources.NotFoundException("not found or load fail " + assetsConfigPath);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
