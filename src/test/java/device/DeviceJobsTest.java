/*
 * Robolectric tests that walk the car-tab screens for each connector job: the Wi-Fi hotspot and
 * credentials, fault-code clearing, basic detection, live dashboard data, the tyre-pressure
 * module, local report upload with the user's database, and VIN lookup. Each test logs in through
 * loginWithConnector with a serial prefix and a flag. It reads or changes the state returned by
 * device, connector, obdBox or tpmsBox, and drives screens with tile, next, click and press.
 * DeviceRulesTest also imports the static helpers find, text, openWifiManager and startClearing,
 * so changing them changes both classes. Tests that start IM rely on stopIm to end the session.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.DeviceSteps.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;

import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.activity.car.CarConfigActivity;
import com.velneria.activity.car.OneKeyCLearCodeProgressActivity;
import com.velneria.activity.car.OneKeyClearCodeActivity;
import com.velneria.activity.report.ReportWebViewActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.android.bht.R;
import com.velneria.activity.car.WifiSettingActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.WiFiManagerActivity;

import com.mivenex.tmps.chkj.activity.ChangeActivity;
import com.mivenex.tmps.chkj.activity.Exit_Activity;
import com.mivenex.tmps.chkj.activity.HomeActivity;
import com.mivenex.tmps.chkj.activity.IdSettingActivity;

import devices.ConnectorDevice;
import devices.TpmsBox;
import devices.ObdBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.MessageSteps;
import testsupport.TestApp;

/** Each job of the connector screens, from the car tab of a logged-in user, against the stand-in server and devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /** A new-firmware connector: the hotspot switch follows the device, turns it off and on; reset name and password. */
    @Test
    public void wifiSettingTogglesHotspotAndResets() {
        // With the flag false, DeviceRulesTest finds an empty support list and no switch, so true
        // is what gives this screen its hotspot switch and reset button.
        String serial = loginWithConnector("96999", true);
        // The device state is set before the screen opens, so its first load already sees the
        // hotspot on and the name.
        device(serial).fluentPut("wifi_status", 1).fluentPut("wifi_name", "carnet2024");
        GoloMainActivity main = main();
        // Tile 1 of top_four_layout opens the Wi-Fi setting screen, as the next line's type shows.
        tile(main, R.id.top_four_layout, 1);
        WifiSettingActivity wifi = next(main, WifiSettingActivity.class);
        ViewGroup items = (ViewGroup) wifi.findViewById(R.id.items);
        // The check box only exists once the device state has loaded, so the wait covers both its
        // creation and its checked state.
        TestApp.waitFor(() -> find(items, CheckBox.class) != null && find(items, CheckBox.class).isChecked());
        CheckBox hotspot = find(items, CheckBox.class);

        // The list row that holds the switch is clicked, not the switch itself; row walks up from
        // the check box to the direct child of items.
        click(row(items, hotspot));
        toasted(string(R.string.wifi_hot_closed));
        // The device record changes only through the app's request, so 0 here shows that the
        // toggle reached the device.
        assertEquals(0, device(serial).getIntValue("wifi_status"));
        assertFalse(hotspot.isChecked());
        click(row(items, hotspot));
        toasted(string(R.string.wifi_hot_opened));
        assertEquals(1, device(serial).getIntValue("wifi_status"));

        click(wifi.findViewById(R.id.reset_wifi_name_and_password));
        press(DialogAction.POSITIVE);
        toasted(string(R.string.reset_wifi_successful));
        // The reset name is "golo" plus the serial from its fifth character on; for example, a
        // serial "969990001234" gives "golo90001234".
        assertEquals("golo" + serial.substring(4), device(serial).getString("wifi_name"));
    }

    /** Read and change the Wi-Fi name and password through the server, the 4G box and the connector. */
    @Test
    public void wifiNameAndPasswordThroughEachChannel() {
        // Each of the three parts logs in again with a different prefix or flag, and that login
        // decides which channel the manager screen reads and writes through.
        String serial = loginWithConnector("96999", true);
        WiFiManagerActivity manager = openWifiManager();
        EditText name = (EditText) manager.findViewById(R.id.et_wifi_name);
        EditText password = (EditText) manager.findViewById(R.id.et_wifi_pwd);
        // The fields fill in asynchronously, so the name is awaited before the password is read.
        TestApp.waitFor(() -> device(serial).getString("wifi_name").equals(name.getText().toString()));
        assertEquals(device(serial).getString("wifi_password"), password.getText().toString());
        set(manager, "carnet2025", "secret88");
        // On this channel success closes the screen; the two channels below are only checked
        // through set's toast and the device state.
        TestApp.waitFor(manager::isFinishing);
        assertEquals("carnet2025 secret88", device(serial).getString("wifi_name") + " " + device(serial).getString("wifi_password"));

        ObdBox box = obdBox(loginWithConnector("97999", false));
        box.password = "MyBox4G1"; // shown with its capitals
        WiFiManagerActivity manager4g = openWifiManager();
        EditText name4g = (EditText) manager4g.findViewById(R.id.et_wifi_name);
        // box.ssid is read again on every poll, so the wait ends once the field matches the box.
        TestApp.waitFor(() -> box.ssid.equals(name4g.getText().toString()));
        assertEquals(box.password, ((EditText) manager4g.findViewById(R.id.et_wifi_pwd)).getText().toString());
        set(manager4g, "mycar4g", "newpass99");
        assertEquals("mycar4g newpass99", box.ssid + " " + box.password);

        ConnectorDevice connector = connector(loginWithConnector("96999", false));
        WiFiManagerActivity local = openWifiManager();
        EditText localName = (EditText) local.findViewById(R.id.et_wifi_name);
        EditText localPassword = (EditText) local.findViewById(R.id.et_wifi_pwd);
        // The password is awaited here and the name checked afterwards.
        TestApp.waitFor(() -> connector.wifiPassword.equals(localPassword.getText().toString()));
        assertEquals(connector.wifiName, localName.getText().toString());
        set(local, "carhotspot1", "carpass123");
        // The local channel also shows a dialog with the success hint after the toast that set
        // waited for.
        dialogShows(string(R.string.setting_wifi_success_hint));
        assertEquals("carhotspot1 carpass123", connector.wifiName + " " + connector.wifiPassword);
    }

    /**
     * Runs after every test in the class, whether or not the test called MessageSteps.startIm.
     */
    @After
    public void stopIm() {
        MessageSteps.stop();
    }

    /**
     * Clear the fault codes of a new-firmware connector: confirm, the progress the device reports in the
     * helper room (item 120, pushed over XMPP to the app's IM session), the result; the device holds no codes afterwards.
     */
    @Test
    public void oneKeyClearCode() {
        String serial = loginWithConnector("96999", true);
        // The codes go on the device record before clearing starts, so the job has exactly these
        // two to clear and report.
        device(serial).put("codes", com.alibaba.fastjson.JSON.parseArray("['P0420','P0301']"));
        // IM is started before clearing, so the session is up when the device's progress is
        // pushed.
        MessageSteps.startIm();
        OneKeyCLearCodeProgressActivity progress = startClearing();
        TextView percent = (TextView) progress.findViewById(R.id.progress);
        // Read right after the screen opens, before any progress has arrived.
        assertEquals("0%", percent.getText().toString());

        // Once the display reads 33%, the tip names the first code, P0420.
        TestApp.waitFor(() -> "33%".equals(percent.getText().toString()));
        assertEquals("Clearing P0420", ((TextView) progress.findViewById(R.id.car_inspection_process_tip)).getText().toString());
        dialogShows("Cleared 2 fault codes: P0420, P0301");
        // Checked while the result dialog is up: by then the device's code list is already empty.
        assertTrue(device(serial).getJSONArray("codes").isEmpty());
        press(DialogAction.POSITIVE);
        // Confirming the result dialog closes the progress screen.
        assertTrue(progress.isFinishing());
    }

    /** From the car tab: clear fault codes, confirm; returns the progress screen. */
    static OneKeyCLearCodeProgressActivity startClearing() {
        GoloMainActivity main = main();
        // Tile 1 of top_one_layout opens fault clearing; tile 0, used below, opens basic
        // detection.
        tile(main, R.id.top_one_layout, 1);
        OneKeyClearCodeActivity clear = next(main, OneKeyClearCodeActivity.class);
        View start = clear.findViewById(R.id.diag);
        // On old firmware this view stays hidden, as DeviceRulesTest shows, so waiting for it also
        // waits for the support check.
        TestApp.waitFor(() -> start.isShown());
        click(start);
        // The clearing job starts only after this confirmation, and the helper returns the
        // progress screen it opens.
        press(DialogAction.POSITIVE);
        return next(clear, OneKeyCLearCodeProgressActivity.class);
    }

    /**
     * Basic detection. A 4G box checks the car itself (examine mode "2"): confirm, the check's progress
     * and its report, which then is the last report; a Wi-Fi connector (mode "1") goes to the app's diagnosis,
     * which first asks for the car's config file.
     */
    @Test
    public void basicDetectionByExamineMode() {
        // The "97999" prefix with false gives a 4G box, which the method comment ties to examine
        // mode "2".
        String box = loginWithConnector("97999", false);
        MessageSteps.startIm();
        GoloMainActivity main = main();
        tile(main, R.id.top_one_layout, 0);
        BasicDetectionActivity basic = next(main, BasicDetectionActivity.class);
        click(basic.findViewById(R.id.diag));
        press(DialogAction.POSITIVE);
        InspectionProcessActicity check = next(basic, InspectionProcessActicity.class);
        // The check's progress has to reach 20% before the test looks for the report.
        TestApp.waitFor(() -> "20%".equals(((TextView) check.findViewById(R.id.progress)).getText().toString()));
        // The check ends by opening the report in UrlWebViewActivity and finishing itself.
        Intent report = started(check, com.velneria.activity.UrlWebViewActivity.class, null);
        assertTrue(check.isFinishing());
        // The report URL is kept so it can be compared with the last report below.
        String url = ((com.renvenix.golo3.activity.WebViewEntity) report.getSerializableExtra("entity")).getUrl();

        // This form of next opens the given tile from a fresh main screen.
        BasicDetectionActivity again = next(main(), BasicDetectionActivity.class, R.id.top_one_layout, 0);
        // Clicking check_last_report opens ReportWebViewActivity with a ReportItem, whose URL must
        // be the one just made.
        ReportItem last = (ReportItem) started(again, ReportWebViewActivity.class, again.findViewById(R.id.check_last_report))
                .getSerializableExtra("entity");
        assertEquals(url, last.report_url);

        // The same test switches to a new-firmware Wi-Fi connector, which the method comment ties
        // to mode "1".
        loginWithConnector("96999", true);
        BasicDetectionActivity wifi = next(main(), BasicDetectionActivity.class, R.id.top_one_layout, 0);
        click(wifi.findViewById(R.id.diag));
        // Diagnosis first asks for the car's config; confirming it opens CarConfigActivity.
        dialogShows(string(R.string.diag_need_config));
        press(DialogAction.POSITIVE);
        started(wifi, CarConfigActivity.class, null);
    }

    /** The car's live data from the connector on the car's Wi-Fi, on the car tab's dashboard. */
    @Test
    public void liveDataOnTheDashboard() {
        ConnectorDevice connector = connector(loginWithConnector("96999", false));
        GoloMainActivity main = main();
        View switchType = main.findViewById(R.id.switch_type);
        // switch_type is clicked once to show the live data, and once more at the end of the test.
        TestApp.waitFor(switchType::isShown);
        click(switchType);
        TextView speed = (TextView) main.findViewById(R.id.new_car_main_tvcarspeed);
        // Speed is awaited first, and the other readings are checked once it has arrived.
        TestApp.waitFor(() -> "60".equals(speed.getText().toString()));
        assertEquals("2100 90.0°C 13.8V 12345.6km 55.0%", text(main, R.id.new_car_main_tvmonenginespeed) + " "
                + text(main, R.id.moncartemperaturevalue) + " " + text(main, R.id.moncarvoltagevalues) + " "
                + text(main, R.id.new_car_main_tvtotalmileage) + " " + text(main, R.id.moncarremainoilvalue));
        // Gear D is expected in six_green_normal.
        assertEquals(main.getResources().getColor(R.color.six_green_normal), ((TextView) main.findViewById(R.id.new_car_main_D)).getCurrentTextColor());
        // Both values change inside one lock on the map, so they are put together.
        synchronized (connector.live) {
            connector.live.put(779, 8240L);
            connector.live.put(1039, 750L);
        }
        // Speed follows the new values, and the oil reading must stay at 55.0%.
        TestApp.waitFor(() -> "82".equals(speed.getText().toString()));
        assertEquals("55.0%", text(main, R.id.moncarremainoilvalue));
        click(switchType);
    }

    /**
     * The tyre-pressure module from the car tab: learn the left front sensor, write the right rear ID,
     * see IDs and pressures on the home screen, swap two wheels, exit.
     */
    @Test
    public void tyrePressureModule() {
        loginWithConnector("96999", true);
        TpmsBox box = tpmsBox();
        // All sensor IDs are cleared, so wheel 1 starts with "ID --".
        java.util.Arrays.fill(box.ids, 0);
        // Tile 3 of top_four_layout opens the tyre-pressure home screen.
        HomeActivity home = next(main(), HomeActivity.class, R.id.top_four_layout, 3);
        TestApp.waitFor(() -> text(home, R.id.tpms_wheel1).contains("ID --"));
        click(home.findViewById(R.id.tpms_idset_btn));
        IdSettingActivity ids = next(home, IdSettingActivity.class);
        click(ids.findViewById(R.id.studybtn1));
        TestApp.waitFor(() -> "1A2B3C4D".equals(text(ids, R.id.editText1)));
        // The learned ID lands in slot 0, the left front wheel.
        assertEquals(0x1A2B3C4D, box.ids[0]);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) ids.findViewById(R.id.editText4)).setText("0a0b0c0d");
        // The lowercase hex "0a0b0c0d" typed into editText4 must reach slot 3, the right rear, as
        // 0x0A0B0C0D.
        click(ids.findViewById(R.id.savebtn));
        TestApp.waitFor(() -> box.ids[3] == 0x0A0B0C0D);

        HomeActivity again = next(main(), HomeActivity.class, R.id.top_four_layout, 3);
        // Wheel 1 shows a pressure, while wheel 4, with only a written ID, shows "--".
        TestApp.waitFor(() -> text(again, R.id.tpms_wheel1).endsWith("ID 1A2B3C4D\n240 kPa") && text(again, R.id.tpms_wheel4).endsWith("ID 0A0B0C0D\n-- kPa"));
        click(again.findViewById(R.id.tpms_change_btn));
        ChangeActivity change = next(again, ChangeActivity.class);
        // Tapping wheels 1 and then 4 picks the pair to swap, and the dialog that follows confirms
        // it.
        click(change.findViewById(R.id.change_textView1));
        click(change.findViewById(R.id.change_textView4));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> text(again, R.id.tpms_wheel4).endsWith("ID 1A2B3C4D\n240 kPa") && text(again, R.id.tpms_wheel1).endsWith("ID 0A0B0C0D\n-- kPa"));
        // Slot 3 now holds the learned ID, so the swap reached the box.
        assertEquals(0x1A2B3C4D, box.ids[3]);

        click(again.findViewById(R.id.tpms_exit_btn));
        // Exit starts Exit_Activity for a result that Robolectric does not run. The test builds it
        // from the recorded intent and feeds its result code back with receiveResult.
        Intent asked = org.robolectric.Shadows.shadowOf(again).getNextStartedActivityForResult().intent;
        Exit_Activity exit = org.robolectric.Robolectric.buildActivity(Exit_Activity.class, asked).setup().get();
        // The button row is reached as the parent of the first Button in the exit window.
        ViewGroup buttons = (ViewGroup) find(exit.getWindow().getDecorView(), android.widget.Button.class).getParent();
        click(buttons.getChildAt(1)); // "exit"
        org.robolectric.Shadows.shadowOf(again).receiveResult(asked, org.robolectric.Shadows.shadowOf(exit).getResultCode(), null);
        assertTrue(again.isFinishing());
    }

    /**
     * A diagnosis report kept on the phone goes to the server when the basic detection opens and is then
     * the last report; the diagnosis software and its cart live in the user's database.
     */
    @Test
    public void dormantPartsJoined() throws Exception {
        // With false this is a connector that is not on new firmware, whose report is kept on the
        // phone.
        String serial = loginWithConnector("96999", false);
        String user = com.renvenix.golo3.six.config.ApplicationConfig.getUserId();
        org.json.JSONObject kept = new org.json.JSONObject();
        // The listed fields are present but empty; only the ones put below carry values.
        for (String key : new String[]{"car_id", "cars", "models", "model_year", "vin", "transmission", "displacement",
                "data_flow", "versionCode", "language", "checkId"}) {
            kept.put(key, "");
        }
        kept.put("user_id", user).put("theme", "Local diagnosis").put("fault_codes", "P0133").put("serial_no", serial)
                .put("examination_time", "1700000000").put("type", "R");
        // The preferences file is named LOCAL_DIAG_REPPORT plus the user id, and opened with mode
        // 0.
        android.content.SharedPreferences kept0 = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences(com.renvenix.golo3.car.vehicle.callback.DiagReportUtils.LOCAL_DIAG_REPPORT + user, 0);
        // commit writes before returning, so the report is stored before the detection screen
        // opens.
        kept0.edit().putString("r1", kept.toString()).commit();
        next(main(), BasicDetectionActivity.class, R.id.top_one_layout, 0);
        // Empty preferences mean the kept report was sent and then removed.
        TestApp.waitFor(() -> kept0.getAll().isEmpty());
        BasicDetectionActivity again = next(main(), BasicDetectionActivity.class, R.id.top_one_layout, 0);
        ReportItem last = (ReportItem) started(again, ReportWebViewActivity.class, again.findViewById(R.id.check_last_report))
                .getSerializableExtra("entity");
        // The last report's title, type and time must equal the kept theme, type and
        // examination_time.
        assertEquals("Local diagnosis R 1700000000", last.title + " " + last.type + " " + last.time);

        // The rest of the test works on the user's database session directly, without screens.
        com.renvenix.golo3.db.DaoMaster.DaoSession db = com.renvenix.golo3.db.DaoMaster.getInstance().getSession();
        com.renvenix.golo3.interfaces.diagnose.ShoppingCarDTO soft = new com.renvenix.golo3.interfaces.diagnose.ShoppingCarDTO();
        soft.setSoftId("S1");
        soft.setSerialNo(serial);
        soft.setPrice(9.9);
        soft.setTotalPrice(9.9);
        assertTrue(db.getShoppingCarDao().addShoppingCar(soft));
        assertTrue(db.getShoppingCarDao().isExistInShoppingCar(serial, "S1"));
        // A list holding "S1" and a null is passed, and exactly one row must be deleted.
        assertEquals(1, db.getShoppingCarDao().deleteSoftBySoftIds(java.util.Arrays.asList("S1", null)));
        assertTrue(db.getShoppingCarDao().getShoppingList().isEmpty());
        com.renvenix.golo3.interfaces.diagnose.DiagSoftBaseInfoDTO info = new com.renvenix.golo3.interfaces.diagnose.DiagSoftBaseInfoDTO();
        info.setSoftId("D1");
        info.setSoftPackageId("EOBD2");
        // The same object is saved twice with different soft ids, and afterwards only D2 is
        // listed.
        db.getDiagSoftInfoDao().save(info);
        info.setSoftId("D2");
        db.getDiagSoftInfoDao().save(info);
        assertEquals("[D2]", db.getDiagSoftInfoDao().getAllSoftId().toString());
    }

    /** A full VIN typed on the add-car form is looked up (VINInterface); what is known fills the choices not yet made. */
    @Test
    public void vinLookupFillsTheAddCarForm() {
        TestApp.loginNewUser();
        // A first owner saves a car with this VIN, displacement 2.0T and gearbox "0", so the
        // lookup has a known car to match.
        testsupport.VehicleSteps.call("mine_car.save_mine_car_info", "mine_car_plate_num", TestApp.newPlate(),
                "car_brand_vin", "LBVGZ5108JR000777", "car_displacement", "2.0T", "car_gearbox_type", "0");
        TestApp.loginNewUser(); // another owner, no car yet
        GoloMainActivity main = main();
        // The new owner has no car, so cars_info asks to add one; confirming opens
        // VehicleAddActivity.
        click(main.findViewById(R.id.cars_info));
        press(DialogAction.POSITIVE);
        com.velneria.activity.car.VehicleAddActivity add = next(main, com.velneria.activity.car.VehicleAddActivity.class);
        click(add.findViewById(R.id.gear_box_area));
        // The gearbox is chosen before the VIN is typed, and the expected text keeps "automatic",
        // so the lookup must not overwrite a choice already made.
        testsupport.VehicleSteps.choose(string(R.string.gear_box_automatic));
        ((EditText) add.findViewById(R.id.et_vin)).setText("lbvgz5101kr000002"); // same maker, model and engine; model year K
        // A filled model year means the lookup has finished.
        TestApp.waitFor(() -> !text(add, R.id.txt_seller_year).isEmpty());
        // "2.0T" is shown split into "2.0" and "T", and model year letter K gives 2019.
        assertEquals("2019 2.0 T " + string(R.string.gear_box_automatic), text(add, R.id.txt_seller_year) + " "
                + text(add, R.id.txt_car_displacemen) + " " + text(add, R.id.car_displacemen_enter) + " " + text(add, R.id.txt_gear_box));
    }

    /**
     * The view is cast to TextView; an id not in the activity gives null and a
     * NullPointerException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the car tab: Wi-Fi setting, then "set name and password". */
    static WiFiManagerActivity openWifiManager() {
        // Each call opens a new main screen and walks to the manager from there.
        GoloMainActivity main = main();
        tile(main, R.id.top_four_layout, 1);
        WifiSettingActivity wifi = next(main, WifiSettingActivity.class);
        View set = wifi.findViewById(R.id.setting_wifi_name_and_password);
        // Waits until a click listener is attached, since a click before that would do nothing.
        TestApp.waitFor(set::hasOnClickListeners);
        click(set);
        return next(wifi, WiFiManagerActivity.class);
    }

    /** Types the name and password and taps "set"; waits for the success toast. */
    static void set(WiFiManagerActivity manager, String name, String password) {
        ((EditText) manager.findViewById(R.id.et_wifi_name)).setText(name);
        ((EditText) manager.findViewById(R.id.et_wifi_pwd)).setText(password);
        org.robolectric.shadows.ShadowToast.reset(); // the toast of an earlier channel's set
        click(manager.findViewById(R.id.txt_set));
        // The reset above means that only a toast from this set can satisfy the check.
        toasted(string(R.string.setting_success));
    }

    /**
     * Depth-first, in child order, checking the root itself first; returns the first view of the
     * type, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that holds the view. */
    static View row(ViewGroup list, View inside) {
        View v = inside;
        // inside must sit under list; otherwise the walk reaches a parent that is not a View or is
        // null, and fails.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}
