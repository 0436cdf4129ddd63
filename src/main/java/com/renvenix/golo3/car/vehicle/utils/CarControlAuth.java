package com.renvenix.golo3.car.vehicle.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the remote-control payload (random bytes, time, phone id and command) before it is
 * sent through the server to the connector. The original did this in a native library whose key
 * is not part of this code, so this is our own cipher: AES-128/CBC/PKCS5 with a zero IV (the
 * payload starts with random bytes) under the SHA-256 of KEY_TEXT, cut to 16 bytes. KEY_TEXT is a
 * placeholder, not a secret; whoever decrypts the command (the server or the connector) must use
 * the same one.
 */
public class CarControlAuth {
    private static final String KEY_TEXT = "CAR_CONTROL_KEY_PLACEHOLDER";

    /**
     * Encrypts the first len bytes of in into out.
     *
     * @return the number of bytes written, or 0 when out is too small or encryption fails
     */
    public static int encrypt(byte[] in, int len, byte[] out) {
        try {
            byte[] key = new byte[16];
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(KEY_TEXT.getBytes("UTF-8")), 0, key, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] sealed = cipher.doFinal(in, 0, len);
            if (sealed.length > out.length) {
                return 0;
            }
            System.arraycopy(sealed, 0, out, 0, sealed.length);
            return sealed.length;
        } catch (Exception e) {
            return 0;
        }
    }
}
