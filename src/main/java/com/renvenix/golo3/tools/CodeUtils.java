package com.renvenix.golo3.tools;

/**
 * Byte helpers for the connector's frames. Multi-byte numbers are big-endian (high byte first)
 * and unsigned.
 */
public class CodeUtils {

	/** Two lower-case hex digits per byte, e.g. {2, -1} gives "02ff"; null gives "". */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
			}
		}
		return sb.toString();
	}

	/** A 2-byte length field to its value, 0 to 65535. */
	public static int getPackageLength(byte[] len) {
		return (int) bytesToLong(len);
	}

	/** A length as a 2-byte field. */
	public static byte[] getPackageLength(int len) {
		return new byte[]{(byte) (len >> 8), (byte) len};
	}

	public static int bytesToInteger(byte[] bytes) {
		return (int) bytesToLong(bytes);
	}

	public static long bytesToLong(byte[] bytes) {
		long value = 0;
		for (byte b : bytes) {
			value = (value << 8) | (b & 0xff);
		}
		return value;
	}

	/** The low byte of value as a 1-byte field (the frame counter). */
	public static byte[] getHexByte(int value) {
		return new byte[]{(byte) value};
	}
}
