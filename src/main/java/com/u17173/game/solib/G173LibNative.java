/*
 * This SDK's own signer written in plain Java in place of the native library (the missing
 * project class com.u17173.game.solib.G173LibNative). It only signs and decodes nothing.
 */
package com.u17173.game.solib;

import android.content.Context;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * sign = lowercase hex HMAC-SHA256(key = secret, msg = path + paramString);
 * signUa = lowercase hex SHA-256(input). Both use UTF-8 and ignore env.
 */
public class G173LibNative implements G173Lib {

    private static final String TAG = "G173Lib";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The field is volatile so that double-checked locking publishes a fully built instance to
     * other threads.
     */
    public static volatile G173LibNative sInstance;

    public boolean mDebug;

    /**
     * Idempotent: several modules call it with the Application. Plain Java needs no library
     * loading, so the context is not kept.
     */
    public static void init(Context context) {
        getInstance();
    }

    public static G173LibNative getInstance() {
        if (sInstance == null) {
            synchronized (G173LibNative.class) {
                if (sInstance == null) {
                    sInstance = new G173LibNative();
                }
            }
        }
        return sInstance;
    }

    /**
     * When on, each signature is logged with the string it was made from (never the secret).
     */
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    @Override
    public String sign(int env, String path, String paramString, String secret) {
        // The two parts are joined with no separator. For example, path "/v1/a" and params "k1v1"
        // give the message "/v1/ak1v1". A null part becomes "null".
        String message = path + paramString;
        String sign;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The secret must not be null, or getBytes throws NullPointerException.
            mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
            sign = toHex(mac.doFinal(message.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            // HmacSHA256 is a mandatory algorithm, so this does not happen.
            throw new IllegalStateException(e);
        }
        if (mDebug) {
            // Only the signed message and its result are logged. The key is left out.
            Log.d(TAG, "sign: " + message + " -> " + sign);
        }
        return sign;
    }

    @Override
    public String signUa(int env, String input) {
        String sign;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The input must not be null. The same input always gives the same 64-character hex
            // string.
            sign = toHex(digest.digest(input.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            // SHA-256 is a mandatory algorithm, so this does not happen.
            throw new IllegalStateException(e);
        }
        if (mDebug) {
            Log.d(TAG, "signUa: " + input + " -> " + sign);
        }
        return sign;
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes two characters, high nibble first. A 32-byte digest therefore gives 64
        // characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: byte 0xA5 is -91, -91 >> 4 is -6, and -6 & 0xf is
            // 10, which gives 'a', so the byte prints as "a5".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
