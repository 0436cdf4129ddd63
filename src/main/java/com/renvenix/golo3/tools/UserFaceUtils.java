package com.renvenix.golo3.tools;

import com.renvenix.golo3.six.config.ConfigLogic;

/**
 * Addresses of user head pictures. The picture server's address comes, like every server
 * address, from the config_urls list (key FACE_URL_KEY); a picture is picked by user id, picture
 * version (face_ver, changes when the user uploads a new one), region (reg_zone) and size.
 * "" when the address is not known, so the default head is shown.
 */
public class UserFaceUtils {
	private static final String FACE_URL_KEY = "user.face";

	public static String getFaceThumbnailUrl(String user_id, String face_ver, String reg_zone) {
		return getFaceUrl(user_id, face_ver, reg_zone, "thumb");
	}

	public static String getFaceHDUrl(String user_id, String face_ver, String reg_zone) {
		return getFaceUrl(user_id, face_ver, reg_zone, "hd");
	}

	private static String getFaceUrl(String user_id, String face_ver, String reg_zone, String size) {
		String base = new ConfigLogic().getInterfaceNoThread(FACE_URL_KEY);
		if (StringUtils.isEmpty(base) || StringUtils.isEmpty(user_id)) {
			return "";
		}
		return String.format("%s%suser_id=%s&ver=%s&zone=%s&size=%s", base, base.contains("?") ? "&" : "?",
				user_id, face_ver == null ? "" : face_ver, reg_zone == null ? "" : reg_zone, size);
	}
}
