package com.renvenix.golo3.tools;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text, the cipher text carried as Base64. The first 8 bytes
 * of the key are used. authcode(v, "ENCODE", k) and then authcode(that, "DECODE", k) gives v.
 */
public class DES {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * operation "DECODE" decrypts value, anything else encrypts it. A value that cannot be
	 * decrypted (e.g. plain text the server sent as it is) comes back unchanged.
	 */
	public String authcode(String value, String operation, String key) {
		if (value == null || key == null) {
			return value;
		}
		boolean decode = "DECODE".equals(operation);
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(decode ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
			if (decode) {
				byte[] data = Base64.decode(value, Base64.DEFAULT);
				return data.length == 0 ? value : new String(cipher.doFinal(data), UTF8);
			}
			return Base64.encodeToString(cipher.doFinal(value.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return value;
		}
	}
}
