package message.task;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PreferenceHelper;

/**
 * Whether helper messages of a kind are read out: fence alarms, trips, "mine" notices and other
 * alarms. All on unless set otherwise.
 */
public class SharePreferenceMsgUtils {
    private static final String FILE = "golo_msg_voice";
    private static final SharePreferenceMsgUtils instance = new SharePreferenceMsgUtils();

    public static SharePreferenceMsgUtils getInstance() {
        return instance;
    }

    private Boolean read(String key) {
        return PreferenceHelper.readBoolean(ApplicationConfig.context, FILE, key, true);
    }

    public Boolean getVoiceFenceSetting() {
        return read("voice_fence");
    }

    public Boolean getVoiceTripSetting() {
        return read("voice_trip");
    }

    public Boolean getVoiceMySetting() {
        return read("voice_my");
    }

    public Boolean getVoiceAlarmSetting() {
        return read("voice_alarm");
    }
}
