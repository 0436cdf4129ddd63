package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.activity.main.GoloMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared steps of the vehicle screens: a user with a car, server look-ups, the connector's live data, clicks. */
public final class VehicleSteps {
    /** Serials 969990000200.. (see apiserver.VehicleActions' product table), so other tests' serials stay free. */
    private static final AtomicInteger serials = new AtomicInteger(200);

    public static String newSerial() {
        return String.format("96999%07d", serials.incrementAndGet());
    }

    /** A new user with one car whose connector is bound; returns the car. */
    public static CarCord userWithCar() {
        TestApp.newUserWithConnector(newSerial());
        return Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    /** A car of this brand (series id and auto code as the brand table has them) for the logged-in user, without a connector. */
    public static CarCord addCar(String seriesId, String seriesName, String autoCode) {
        TestApp.addCar(TestApp.newPlate(), "car_series_id", seriesId, "car_series_name", seriesName, "auto_code", autoCode,
                "car_type_id", seriesName, "car_brand_vin", "LFV2A21K0G3000001", "car_producing_year", "2018", "car_displacement", "1.8T");
        return Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    /** A new user with one car of this brand and a connector bound to it. */
    public static CarCord userWithCar(String seriesId, String seriesName, String autoCode) {
        TestApp.loginNewUser();
        addCar(seriesId, seriesName, autoCode);
        TestApp.activateConnector(newSerial());
        return Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    /** Screens opened by these steps, closed by closeAll (their polling threads would outlive the test). */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** The app's main screen (the program's start). */
    public static GoloMainActivity main() {
        return open(Robolectric.buildActivity(GoloMainActivity.class));
    }

    private static <T extends Activity> T open(org.robolectric.android.controller.ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /** Pauses and destroys the screens opened in this test, last first (call it in @After). */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself, or its teardown needs what the test never set up
            }
        }
        opened.clear();
    }

    /** The remote control screen from the car tab's menu, on a phone with this device id; waits for its first question. */
    public static com.velneria.activity.car.VehicleControlActivity openControl(String deviceId) {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        GoloMainActivity main = main();
        TestApp.click(((ViewGroup) main.findViewById(com.android.bht.R.id.top_two_layout)).getChildAt(0)); // car_control
        com.velneria.activity.car.VehicleControlActivity control = next(main, com.velneria.activity.car.VehicleControlActivity.class);
        TestApp.waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getActionButton(DialogAction.POSITIVE).isShown());
        return control;
    }

    /** A signed gateway call as the logged-in user; returns {code, msg, data (the reply's data as text)}. */
    public static JSONObject call(String action, String... keysAndValues) {
        Map<String, String> params = TestApp.params(keysAndValues);
        JSONObject[] reply = new JSONObject[1];
        new GoloInterface(ApplicationConfig.context).getServer(action, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                try {
                    reply[0] = new JSONObject().put("code", code).put("msg", msg).put("data", data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        TestApp.waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The logged-in user's cars as the server holds them. */
    public static JSONArray serverCars() {
        try {
            return new JSONArray(call("mine_car.get_car_info_list").getString("data"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's record of the car with this id, or null. */
    public static JSONObject serverCar(String carId) {
        JSONArray cars = serverCars();
        for (int i = 0; i < cars.length(); i++) {
            if (carId.equals(cars.optJSONObject(i).optString("mine_car_id"))) {
                return cars.optJSONObject(i);
            }
        }
        return null;
    }

    /** What the connector reports (the device side of datastream.upload). */
    public static void feed(String serial, String... keysAndValues) {
        try {
            StringBuilder url = new StringBuilder(TestApp.startServers() + "/gw/?action=datastream.upload&serial_no=" + serial);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                url.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            String reply = new java.util.Scanner(new URL(url.toString()).openStream(), "UTF-8").useDelimiter("\\A").next();
            assertEquals(reply, 0, new JSONObject(reply).getInt("code"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Row i of a list of BaseView rows (rows are the children with a numeric tag). */
    public static View row(ViewGroup rows, int i) {
        for (int c = 0; c < rows.getChildCount(); c++) {
            if (Integer.valueOf(i).equals(rows.getChildAt(c).getTag())) {
                return rows.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + i);
    }

    /** The text a row shows as its content. */
    public static String rowText(ViewGroup rows, int i) {
        ViewGroup content = row(rows, i).findViewById(com.android.bht.R.id.content);
        return content.getChildCount() == 0 ? "" : ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** The first view of this class on the activity's screen. */
    public static <V extends View> V find(Activity activity, Class<V> cls) {
        V found = TestApp.find(activity.getWindow().getDecorView(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found;
    }

    /** The row of a list whose text (one of its text views) starts with this, after laying the list out; null if none. */
    public static View listRow(ViewGroup list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.find(list.getChildAt(i), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on screen. */
    public static void press(DialogAction action) {
        TestApp.click(dialog().getActionButton(action));
    }

    /** Taps the item with this text in the list dialog on screen. */
    public static void choose(String text) {
        TestApp.click(listRow(dialog().getRecyclerView(), text));
    }

    /** Waits until the app has shown this toast (later toasts may follow it). */
    public static void toasted(String text) {
        TestApp.waitFor(() -> ShadowToast.showedToast(text));
    }

    public static void toasted(int text) {
        toasted(string(text));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The screen the activity started next, built as the system would; checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(cls, intent));
    }

    /** Hands a screen's result back to the one that asked for it, as the system does when it finishes. */
    public static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

}
