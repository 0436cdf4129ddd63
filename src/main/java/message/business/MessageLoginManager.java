package message.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the IM account from the login reply: "im_user" (default: "user_id", which is also the
 * JID local part other users address) and "im_password".
 */
public class MessageLoginManager {
    private static final String PREFS = "golo_im_login";

    private static SharedPreferences prefs() {
        return ApplicationConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveLoginInfo(String loginJson) {
        try {
            JSONObject json = new JSONObject(loginJson);
            prefs().edit().putString("user", json.optString("im_user", json.optString("user_id")))
                    .putString("password", json.optString("im_password")).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getUser() {
        return prefs().getString("user", null);
    }

    public static String getPassword() {
        return prefs().getString("password", null);
    }
}
