/*
 * Encrypts device identifiers with AES/ECB/NoPadding under a key built in code and renders the
 * result as lowercase hex. encryptImei and encryptAndroidId first turn an id into bytes, then
 * encryptDid fits them into one block. decryptDid reverses this, and any failure is printed and
 * returned as null.
 */
package com.u17173.android.overseas.did.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Rebuilds the same 16-byte key on each call, each byte after the first derived from its
     * predecessor, so encrypt and decrypt agree.
     */
    private static byte[] generateKey() {
        byte[] key = new byte[16];
        int[] places = new int[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
        for (int i=0;i<key.length;i++) {
            if (i == 0) {
                key[i] = (byte) (98 + places[i]);
            } else {
                key[i] = (byte) (key[i-1] + places[i]);
            }
        }
        return key;
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] value, String transformation) {
        try {
            Key skeySpec = new SecretKeySpec(generateKey(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptDid(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int minimumLength = 8;
        int byteLength = minimumLength * 2;
        // NoPadding needs exactly one 16-byte block. Longer input keeps its first 16 bytes, and
        // shorter input is right-aligned after zeros. For example, an 8-byte long becomes 8 zero
        // bytes followed by its own bytes, which gives 32 hex characters.
        int lens = bytes.length > byteLength ? byteLength : bytes.length;

        byte[] newBytes = new byte[byteLength];
        System.arraycopy(bytes, 0, newBytes, byteLength - lens, lens);
        byte[] encryptBytes = encrypt(newBytes, "AES/ECB/NoPadding");

        if (encryptBytes == null) {
            return null;
        }
        return HexUtil.byteToHexString(encryptBytes);
    }

    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        // This absolute big-endian write fills all 8 bytes, so the backing array is returned
        // whole.
        buffer.putLong(0, x);
        return buffer.array();
    }

    public static String encryptImei(String imei) {
        try {
            // A null, non-numeric or out-of-range IMEI throws NumberFormatException here and
            // yields null.
            long imeiNum = Long.parseLong(imei);
            byte[] bytes = longToBytes(imeiNum);
            return encryptDid(bytes);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  androidId 16位
     */
    public static String encryptAndroidId(String androidId) {
        byte[] bytes = HexUtil.stringToByteArray(androidId);
        return encryptDid(bytes);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] code, String transformation) {
        try {
            Key skeySpec = new SecretKeySpec(generateKey(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptDid(String src) {
        byte[] did = HexUtil.stringToByteArray(src);
        byte[] decryptBytes = decrypt(did, "AES/ECB/NoPadding");

        if (decryptBytes == null) {
            return null;
        }

        // The zeros added by encryptDid remain, so a 16-digit Android ID decrypts to 16 zeros
        // followed by it.
        return HexUtil.byteToHexString(decryptBytes);
    }


    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        // This expects exactly 8 big-endian bytes. flip rewinds the buffer so getLong reads them
        // from the start.
        buffer.put(bytes, 0, bytes.length);
        ((Buffer) buffer).flip();//need flip
        return buffer.getLong();
    }
}
