/*
 * Produces lowercase hexadecimal MD5 digests of UTF-8 text. It also builds a password token by
 * hashing twice: the account is spliced into the middle of the first digest, that string is hashed
 * again, and a verification code is spliced into the middle of the second digest.
 */
package com.renvenix.golo3.http;

import android.text.TextUtils;

import com.renvenix.golo3.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String MD5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string, not null, when the runtime has no MD5 provider.
            return "";
        }

        try {
            // Null or empty input feeds no bytes, so the digest of zero bytes is returned.
            if (!StringUtils.isEmpty(inStr))
                md5.update(inStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = md5.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            String tmp = Integer.toHexString(0xFF & byteArray[i]);
            // Pads single-digit bytes so every digest is 32 characters; for example 0x0A gives
            // "a", which becomes "0a".
            while (tmp.length() < 2) {
                tmp = "0" + tmp;
            }
            md5StrBuff.append(tmp);
        }

        return md5StrBuff.toString();
    }

    public static String MD5ForPassword(String before, String account,
                                        String vcode) {
        String md5Str = MD5(before);
        String befor = "";
        String after = "";
        String midStr = "";
        String befor1 = "";
        String after1 = "";
        // A 32-character digest splits into two 16-character halves; otherwise both halves stay
        // empty and the second hash covers the account alone.
        if (!TextUtils.isEmpty(md5Str) && md5Str.length() >= 32) {
            befor = md5Str.substring(0, 16);
            after = md5Str.substring(16);
        }

        midStr = MD5(befor + account + after);

        if (!TextUtils.isEmpty(midStr) && md5Str.length() >= 32) {
            befor1 = midStr.substring(0, 16);
            after1 = midStr.substring(16);
        }

        return befor1 + vcode + after1;
    }

}
