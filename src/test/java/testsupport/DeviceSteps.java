package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.main.GoloMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import apiserver.DeviceActions;
import devices.ConnectorDevice;
import devices.ObdBox;
import devices.TpmsBox;

/** Shared steps of the device screens: a car with a connector of a given kind, the device stand-ins, clicks. */
public final class DeviceSteps {
    /** "prefix/parity" → {phone, serial} of the user made for it in this run. */
    private static final Map<String, String[]> owners = new HashMap<>();

    /** A setting of app_six.properties. */
    public static String setting(String key) {
        try (FileInputStream in = new FileInputStream("src/main/assets/app_six.properties")) {
            Properties p = new Properties();
            p.load(in);
            return p.getProperty(key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in as the owner of a car whose connector serial starts with prefix ("96999" Wi-Fi connector, "97999"
     * 4G box) and runs the new firmware (odd serial) or the old one (even); the user and car are made on first
     * use with the first such connector still free. Returns the serial, now the current car's.
     */
    public static String loginWithConnector(String prefix, boolean newFirmware) {
        String key = prefix + newFirmware;
        String[] owner = owners.get(key);
        if (owner != null) {
            TestApp.login(owner[0]);
            return owner[1];
        }
        java.util.List<String> serials = new java.util.ArrayList<>();
        for (int n = newFirmware ? 1 : 2; n <= 9; n += 2) {
            serials.add(prefix + "000000" + n);
        }
        String serial = TestApp.newUserWithConnector(serials.toArray(new String[0]));
        owners.put(key, new String[]{UserInfoManager.getInstance().getMobile(), serial});
        return serial;
    }

    /** The connector on the car's Wi-Fi (connector_host), now with this serial. */
    public static ConnectorDevice connector(String serial) {
        try {
            return ConnectorDevice.start(setting("connector_host"), serial);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 4G box's web service (obd_api_path), now with this serial. */
    public static ObdBox obdBox(String serial) {
        try {
            return ObdBox.start(setting("obd_api_path"), serial);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The tyre-pressure sensor box (tpms_link). */
    public static TpmsBox tpmsBox() {
        try {
            return TpmsBox.start(setting("tpms_link"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's record of the connector. */
    public static com.alibaba.fastjson.JSONObject device(String serial) {
        return DeviceActions.device(serial);
    }

    /** The app's main screen (the program's start). */
    public static GoloMainActivity main() {
        return Robolectric.buildActivity(GoloMainActivity.class).setup().get();
    }

    /** Taps the tile of the car tab's menu: row (R.id of the row) and place in it. */
    public static void tile(Activity main, int row, int index) {
        click(((ViewGroup) main.findViewById(row)).getChildAt(index));
    }

    /** Taps the view a second after the last tap (the app drops taps that come too quickly). */
    public static void click(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        TestApp.waitFor(() -> true);
    }

    /** Waits for the app to start an activity of this type (passing over others, e.g. permission requests); builds and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type, null)).setup().get();
    }

    /** Waits (tapping the view, if any, each second) for the app to start an activity of this type; returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> type, View tap) {
        Intent[] found = new Intent[1];
        TestApp.waitFor(() -> {
            if (tap != null) {
                click(tap);
            }
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the car tab's tile on the screen and returns the screen it opens. */
    public static <T extends Activity> T next(Activity main, Class<T> type, int row, int index) {
        tile(main, row, index);
        return next(main, type);
    }

    /** The latest material dialog, once it shows. */
    public static MaterialDialog dialog() {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog with this text to show. */
    public static void dialogShows(String text) {
        try {
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                    && text.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("dialog was " + (ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    ? ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText() : ShadowDialog.getLatestDialog()) + " want " + text);
        }
    }

    /** Presses the button of the latest dialog that has it (once such a dialog shows). */
    public static void press(DialogAction action) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).getVisibility() == View.VISIBLE);
        dialog().getActionButton(action).performClick();
        TestApp.waitFor(() -> true);
    }

    /** Waits for the toast with this text. */
    public static void toasted(String text) {
        try {
            TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast was " + ShadowToast.getTextOfLatestToast() + " want " + text);
        }
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
