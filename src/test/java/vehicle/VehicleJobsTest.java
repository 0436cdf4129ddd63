/*
 * Drives each vehicle job end to end through Robolectric screens, starting from the main activity,
 * and checks the result both on screen and in the server's own records, which are fetched through
 * signed gateway calls. Screens are chained with next(), which builds whatever activity the
 * previous screen started and registers it, so close() can tear it down after each test. Each test
 * begins with a new user and serials from newSerial's counter. The private helpers at the end read
 * alert and SMS items back from the server, open the car archive and its rows, count unpacked
 * files and tap grid cells.
 */
package vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.click;
import static testsupport.VehicleSteps.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.velneria.activity.car.CarBrandActivity;
import com.velneria.activity.car.CarConfigActivity;
import com.velneria.activity.car.CarHud1Activity;
import com.velneria.activity.car.CarHudActivity;
import com.velneria.activity.car.CarPlateActivity;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.ConnectorManagerActivity;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.car.UpdateEmergencyContactActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.car.VehicleControlResetPswActivity;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.car.VehicleModifyCarNumActivity;
import com.velneria.activity.car.VehicleNotifySettingActivity;
import com.velneria.activity.car.VehicleSmsNotifySettingActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.ChangePhoneNumber;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import testsupport.TestApp;

/** Each job of the vehicle screens, from the main screen of a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /**
     * Runs after every test; closeAll pauses, stops and destroys every screen opened through
     * main() and next(), last first, and swallows failures from screens the app already finished.
     */
    @After
    public void close() {
        closeAll();
    }

    /** A user with no car adds one (plate, brand and series, model, year, gearbox, displacement, VIN) and activates its connector. */
    @Test
    public void addCarAndActivateConnector() {
        // A user without a car gets an "add a car" prompt from the cars_info tap, whereas
        // archiveScreen, given a user with a car, gets the archive from that same tap.
        TestApp.loginNewUser();
        GoloMainActivity main = main();
        click(main.findViewById(R.id.cars_info));
        press(DialogAction.POSITIVE); // "add a car now"
        VehicleAddActivity add = next(main, VehicleAddActivity.class);

        click(add.findViewById(R.id.txt_car_plate));
        CarPlateActivity plate = next(add, CarPlateActivity.class);
        GridView grid = (GridView) plate.findViewById(R.id.plate_grid);
        // The grid has no adapter right after setup, and pick builds its cells from that adapter,
        // so the wait must come first.
        TestApp.waitFor(() -> grid.getAdapter() != null);
        // The first tap picks the province character, and the grid then offers prefixes; the
        // second tap picks "粤B", which returnResult carries back to the add screen.
        pick(grid, "粤");
        pick(grid, "粤B");
        // Delivers the plate screen's result code and intent to the add screen, and idles the main
        // looper so the text field is set before the assert reads it.
        returnResult(add, plate);
        assertEquals("粤B", ((TextView) add.findViewById(R.id.txt_car_plate)).getText().toString());

        click(add.findViewById(R.id.brand_area));
        CarBrandActivity brands = next(add, CarBrandActivity.class);
        ExpandableListView list = (ExpandableListView) brands.findViewById(R.id.expandlistview);
        TestApp.waitFor(() -> list.getExpandableListAdapter() != null);
        View bar = brands.findViewById(R.id.sidrbar);
        // Touches the index bar at 5.5/26 of its height, the middle of slot 5 of 26 equal slots.
        // For a 520 px bar, y = 110, and 110 / 20 = 5.5 falls in slot 5, the sixth letter, so the
        // overlay shows "F".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 5.5f / 26, 0));
        assertEquals("F", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());
        // Group order comes from the loaded brand list, so the group is found by its series name,
        // not by a fixed index.
        int toyota = 0;
        while (!"丰田".equals(((CarSeries) list.getExpandableListAdapter().getGroup(toyota)).carSeriesName)) {
            toyota++;
        }
        list.expandGroup(toyota);
        // performItemClick takes a flat list position, so child 0 of the group is packed and then
        // converted. The group was expanded just before so that this child is in the flat list.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(toyota, 0));
        list.performItemClick(null, flat, 0);
        returnResult(add, brands);
        assertEquals("卡罗拉", ((TextView) add.findViewById(R.id.txt_brand)).getText().toString());

        click(add.findViewById(R.id.model_area));
        // The wait needs exactly one item, so the series picked must have a single model; choose
        // then lays out the dialog's list and taps the row starting with that text.
        TestApp.waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getItems() != null && dialog().getItems().size() == 1);
        choose("卡罗拉 1.2T 自动");
        click(add.findViewById(R.id.seller_year_area));
        choose("2019");
        click(add.findViewById(R.id.gear_box_area));
        choose(string(R.string.gear_box_automatic));
        click(add.findViewById(R.id.car_displacemen_enter));
        // The unit picked here and the number typed next make up the stored displacement: "1.2"
        // with "T" is held as "1.2T".
        choose("T");
        ((EditText) add.findViewById(R.id.txt_car_displacemen)).setText("1.2");
        ((EditText) add.findViewById(R.id.et_car_palte)).setText("a2468");
        ((EditText) add.findViewById(R.id.et_vin)).setText("lvgbe40k8gp000001");
        // Submitting asks for confirmation first; the positive press sends the car, and the screen
        // finishes only after that, which the wait relies on.
        click(add.findViewById(R.id.btn_add_car));
        press(DialogAction.POSITIVE);
        TestApp.waitFor(add::isFinishing);
        assertEquals(string(R.string.car_create_suc), toast());

        // Once the car is created, the add screen itself starts connector activation. The serial
        // comes from newSerial's range, so no other test holds it.
        ConnectorActivateActivity activate = next(add, ConnectorActivateActivity.class);
        String serial = newSerial();
        ((EditText) activate.findViewById(R.id.et_serial_no)).setText(serial);
        ((EditText) activate.findViewById(R.id.et_serial_pwd)).setText("12345678");
        click(activate.findViewById(R.id.txtActivate));
        TestApp.waitFor(activate::isFinishing);
        assertEquals(string(R.string.connector_activate_success), toast());

        // The newly added car is now the app's current car, so its id selects the matching server
        // record.
        CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        JSONObject held = serverCar(car.getMine_car_id());
        // The typed "a2468" is stored upper-cased after the picked prefix, giving "粤BA2468".
        assertEquals("粤BA2468", held.optString("mine_car_plate_num"));
        assertEquals("丰田", held.optString("car_series_name"));
        assertEquals("卡罗拉", held.optString("car_sub_type_name"));
        assertEquals("卡罗拉 1.2T 自动", held.optString("car_type_id"));
        // Year, displacement, gearbox code, VIN and auto code are joined into one string so a
        // single failure shows all of them. The gearbox choice "automatic" is held as "1", and the
        // lower-case VIN typed earlier is held upper-cased.
        assertEquals("2019 1.2T 1 LVGBE40K8GP000001 TOYOTA", held.optString("car_producing_year") + " " + held.optString("car_displacement")
                + " " + held.optString("car_gearbox_type") + " " + held.optString("car_brand_vin") + " " + held.optString("auto_code"));
        assertEquals(serial, held.optString("serial_no"));
        assertEquals(serial, car.getSerial_no());
    }

    /**
     * The archive of a user with two cars: switch car, set the default car, edit the plate, change the
     * displacement, replace and unbind the connector, delete a car.
     */
    @Test
    public void carArchive() {
        TestApp.loginNewUser();
        String first = TestApp.addCarWithConnector(TestApp.newPlate(), newSerial());
        String second = TestApp.addCarWithConnector(TestApp.newPlate(), newSerial());
        // The second car added is the current one, so the archive opens on it: row 0 is its plate.
        VehicleInfoActivity info = archiveScreen();
        ViewGroup rows = (ViewGroup) info.findViewById(R.id.items);
        assertEquals(serverCar(second).optString("mine_car_plate_num"), rowText(rows, 0));

        // Making the current car the default sets is_default to "1" on its server record and to
        // "0" on the other car's record.
        click(info.findViewById(R.id.txt_default_car));
        toasted(R.string.car_set_suc);
        assertEquals("1", serverCar(second).optString("is_default"));
        assertEquals("0", serverCar(first).optString("is_default"));

        click((View) info.findViewById(R.id.car_num).getParent()); // the car in the title bar
        ListView cars = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 1 in the title bar's car list is the first car; after the switch, every archive
        // row shows that car.
        cars.performItemClick(null, 1, 1);
        assertEquals(serverCar(first).optString("mine_car_plate_num"), rowText(rows, 0));

        // Row 0 is the plate row. Only the part after the prefix is typed, and the stored plate
        // becomes the existing prefix plus the upper-cased input.
        click(row(rows, 0));
        VehicleModifyCarNumActivity plate = next(info, VehicleModifyCarNumActivity.class);
        ((EditText) plate.findViewById(R.id.et_car_palte)).setText("c1357");
        click(plate.findViewById(R.id.btn_add_car));
        TestApp.waitFor(plate::isFinishing);
        assertEquals("粤BC1357", serverCar(first).optString("mine_car_plate_num"));
        assertEquals("粤BC1357", rowText(rows, 0));

        click(row(rows, 7));
        CarConfigActivity config = next(info, CarConfigActivity.class);
        click(config.findViewById(1006)); // the displacement row
        dialog().getInputEditText().setText("2");
        press(DialogAction.POSITIVE);
        toasted(R.string.submit_success);
        // The dialog's "2" is held as "2.0L", and the archive's row 5 shows the same value without
        // being reopened.
        assertEquals("2.0L", serverCar(first).optString("car_displacement"));
        assertEquals("2.0L", rowText(rows, 5));

        click(row(rows, 8));
        ConnectorManagerActivity connector = next(info, ConnectorManagerActivity.class);
        ViewGroup connectorRows = (ViewGroup) connector.findViewById(R.id.items);
        // Row 1 of the connector screen fills in after a load and starts with today's date in
        // yyyy-MM-dd form.
        TestApp.waitFor(() -> !rowText(connectorRows, 1).isEmpty());
        assertTrue(rowText(connectorRows, 1).startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // Replacing clears the serial on the server first, then opens activation for a new one;
        // once that finishes, archive row 8 shows the new serial.
        click(connector.findViewById(R.id.change_connector));
        press(DialogAction.POSITIVE);
        toasted(R.string.replace_connector_success);
        assertEquals("", serverCar(first).optString("serial_no"));
        ConnectorActivateActivity activate = next(connector, ConnectorActivateActivity.class);
        String serial = newSerial();
        ((EditText) activate.findViewById(R.id.et_serial_no)).setText(serial);
        ((EditText) activate.findViewById(R.id.et_serial_pwd)).setText("12345678");
        click(activate.findViewById(R.id.txtActivate));
        TestApp.waitFor(activate::isFinishing);
        assertEquals(serial, serverCar(first).optString("serial_no"));
        assertEquals(serial, rowText(rows, 8));

        // Unbinding goes through a second connector screen. Afterwards the server has no serial,
        // and row 8 goes back to the "activate now" text.
        click(row(rows, 8));
        ConnectorManagerActivity unbind = next(info, ConnectorManagerActivity.class);
        click(unbind.findViewById(R.id.delete_connector));
        press(DialogAction.POSITIVE);
        toasted(R.string.unregister_golo_suc);
        assertEquals("", serverCar(first).optString("serial_no"));
        assertEquals(string(R.string.activated_immediately), rowText(rows, 8));

        // Deleting the current car leaves one car on the server, and the archive moves to the
        // remaining car.
        click(info.findViewById(R.id.txt_delete_car));
        press(DialogAction.POSITIVE);
        toasted(R.string.car_del_suc);
        assertTrue(serverCar(first) == null);
        assertEquals(1, serverCars().length());
        assertEquals(serverCar(second).optString("mine_car_plate_num"), rowText(rows, 0));
    }

    /**
     * The config package of a car is configured and downloaded, but without the licence (the native
     * licence library is missing here) the unpacked package is not kept: the screen still offers the download.
     */
    @Test
    public void configPackageNeedsTheLicence() {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone with storage
        CarCord car = userWithCar("1", "奥迪", "AUDI");
        CarConfigActivity config = next(archive(7), CarConfigActivity.class);
        TextView download = (TextView) config.findViewById(R.id.text_download_config);
        TestApp.waitFor(download::isShown); // loaded: the examine mode and the version check are done
        assertEquals(string(R.string.car_download_config), download.getText().toString());

        click(download);
        // Every dialog shown is searched by type and title, not just the latest one. The wait ends
        // once the download dialog is no longer showing.
        TestApp.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && string(R.string.download_connector_downloadBIN).equals(((MaterialDialog) d).getTitleView().getText().toString())
                && !d.isShowing()));
        // The package is unpacked into the serial's path plus the request language. files() counts
        // only regular files, so a count of zero with the directory still present means it was
        // unpacked and then emptied.
        File unpacked = new File(FileTool.getPath4Name(car.getSerial_no()) + Utils.getRequestLanguage());
        TestApp.waitFor(() -> files(unpacked) == 0);
        assertTrue(unpacked.isDirectory()); // the zip was there and was unpacked into it
        assertEquals(30050, call("product.check_product_update", "serial_no", car.getSerial_no(), "soft_name", "AUDI").optInt("code"));
        // The app keeps no config file path for the serial, and the native query returns non-zero
        // for it.
        assertTrue(StringUtils.isEmpty(VehicleConfigTools.getConfigFilePath(car.getSerial_no())));
        assertTrue(DiagnoseUtils.queryVehicleConfigFile(car.getSerial_no()) != 0);

        // Built directly rather than through next(), so this screen is not in the list that
        // closeAll tears down.
        CarConfigActivity again = Robolectric.buildActivity(CarConfigActivity.class, config.getIntent()).setup().get();
        TextView offer = (TextView) again.findViewById(R.id.text_download_config);
        TestApp.waitFor(offer::isShown);
        assertEquals(string(R.string.car_download_config), offer.getText().toString());
    }

    /** Alert items on and off, and the water-temperature and vibration thresholds asked for when they are switched on. */
    @Test
    public void alertSettings() {
        CarCord car = userWithCar();
        VehicleNotifySettingActivity alerts = next(archive(9), VehicleNotifySettingActivity.class);
        RecyclerView list = find(alerts, RecyclerView.class);
        TestApp.waitFor(() -> list.getAdapter() != null);
        // The fatigue-driving item starts switched on for a new car.
        assertTrue(((CheckBox) listRow(list, "Fatigue driving").findViewById(R.id.check)).isChecked());

        click(listRow(list, "Fatigue driving")); // in group 3, which the app sends as typeId 2
        TestApp.waitFor(() -> !((CheckBox) listRow(list, "Fatigue driving").findViewById(R.id.check)).isChecked());
        assertEquals("0|0|1", alert(car, 21) + "|" + alert(car, 20) + "|" + alert(car, 16)); // group 2 (the app's typeId 3 when switching) untouched

        click(listRow(list, "High water temperature"));
        TestApp.waitFor(() -> dialog() != null && dialog().findViewById(R.id.seek_tpt) != null);
        SeekBar water = (SeekBar) dialog().findViewById(R.id.seek_tpt);
        // Worked values: progress 10 stands for 110 and progress 5 for 105, so the limit is 100
        // plus the progress. The list then shows "105.0℃" and the server holds "105".
        assertEquals(10, water.getProgress()); // switched on at 110
        water.setProgress(5);
        press(DialogAction.POSITIVE);
        TestApp.waitFor(() -> listRow(list, "High water temperature   (105.0℃)") != null);
        assertEquals("105", alert(car, 2));

        click(listRow(list, "Vibration"));
        TestApp.waitFor(() -> dialog() != null && dialog().findViewById(R.id.seek_vibration) != null);
        SeekBar vibration = (SeekBar) dialog().findViewById(R.id.seek_vibration);
        // Progress 33 stands for the switched-on value 1, and progress 50 is held as "1.5"; the
        // list names that level in words.
        assertEquals(33, vibration.getProgress()); // switched on at 1
        vibration.setProgress(50);
        press(DialogAction.POSITIVE);
        TestApp.waitFor(() -> listRow(list, "Vibration   (G-sensor中)") != null);
        assertEquals("1.5", alert(car, 15));

        // A bar moved and cancelled, then OK on it as it opens again: nothing is sent, the water limit stays at 105.
        click(listRow(list, "High water temperature   (105.0℃)").findViewById(R.id.item_name));
        TestApp.waitFor(() -> dialog() != null && dialog().findViewById(R.id.seek_tpt) != null);
        MaterialDialog moved = dialog();
        ((SeekBar) moved.findViewById(R.id.seek_tpt)).setProgress(8);
        press(DialogAction.NEGATIVE);
        click(listRow(list, "High water temperature   (105.0℃)").findViewById(R.id.item_name));
        TestApp.waitFor(() -> dialog() != moved && dialog().findViewById(R.id.seek_tpt) != null);
        press(DialogAction.POSITIVE);
        click(listRow(list, "Vibration   (G-sensor中)").findViewById(R.id.item_name));
        TestApp.waitFor(() -> dialog() != null && dialog().findViewById(R.id.seek_vibration) != null);
        ((SeekBar) dialog().findViewById(R.id.seek_vibration)).setProgress(20);
        press(DialogAction.POSITIVE);
        // The vibration change must reach the server, so waiting for its value to leave "1.5"
        // orders the check after the earlier presses. The water limit read next must still be
        // "105".
        TestApp.waitFor(() -> !"1.5".equals(alert(car, 15)));
        assertEquals("105", alert(car, 2));
    }

    /** SMS alerts on and off and an emergency contact; without a bound phone the screen offers to bind one. */
    @Test
    public void smsAlertsAndEmergencyContacts() {
        CarCord car = userWithCar();
        VehicleSmsNotifySettingActivity sms = next(archive(10), VehicleSmsNotifySettingActivity.class);
        RecyclerView list = find(sms, RecyclerView.class);
        TestApp.waitFor(() -> list.getAdapter() != null);
        assertFalse(((CheckBox) listRow(list, "Low battery alert").findViewById(R.id.check)).isChecked());
        click(listRow(list, "Low battery alert").findViewById(R.id.item_layout));
        TestApp.waitFor(() -> ((CheckBox) listRow(list, "Low battery alert").findViewById(R.id.check)).isChecked());
        // SMS item 2 holds the low-battery switch as its "show" flag, now 1.
        assertEquals(1, item(smsItems(car), 2).optInt("show"));

        // Emergency contacts are numbered BaseView rows inside the collision-alert item; row 0
        // opens the contact editor.
        ViewGroup contacts = (ViewGroup) listRow(list, "Collision alert").findViewById(R.id.items);
        click(row(contacts, 0));
        UpdateEmergencyContactActivity edit = next(sms, UpdateEmergencyContactActivity.class);
        ((EditText) edit.findViewById(R.id.contact)).setText("13800138000");
        click(edit.findViewById(R.id.save));
        TestApp.waitFor(edit::isFinishing);
        // The list rebinds after the result comes back, so the contact row is looked up again
        // rather than reused.
        returnResult(sms, edit);
        assertEquals("13800138000", rowText((ViewGroup) listRow(list, "Collision alert").findViewById(R.id.items), 0));
        // The server keeps the contacts as a JSON array of phone strings.
        assertEquals("[\"13800138000\"]", item(smsItems(car), 1).optJSONArray("emergency_contact").toString());

        UserInfoManager.getInstance().getUserInfo().mobile = ""; // an account without a bound phone
        // With the cached mobile blank, tapping row 10 brings up the bind-phone dialog instead of
        // the SMS screen. Its positive button starts the phone-change screen, which is checked but
        // not built.
        VehicleInfoActivity info = archive(10);
        assertEquals(string(R.string.bind_phone), dialog().getActionButton(DialogAction.POSITIVE).getText().toString());
        press(DialogAction.POSITIVE);
        assertEquals(ChangePhoneNumber.class.getName(), Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Remote control from the car tab: the phone binding is checked, a control password is set (code
     * by SMS), the free "find car" command is sent (encrypted, with the validate code) and unbought groups
     * offer to be bought.
     */
    @Test
    public void remoteControl() {
        // The returned phone number is used later to read the SMS code sent for the control
        // password.
        String phone = TestApp.loginNewUser();
        TestApp.addCarWithConnector(TestApp.newPlate(), newSerial());
        // openControl grants phone-state permission, sets this device id, opens the control screen
        // from the car tab and waits for its first dialog.
        VehicleControlActivity control = openControl("867530912345678");
        assertEquals("为了您的车辆控制安全，请先设置控制密码", dialog().getContentView().getText().toString());
        press(DialogAction.POSITIVE);
        VehicleControlResetPswActivity reset = next(control, VehicleControlResetPswActivity.class);
        // The "init" extra marks first-time password setup, as opposed to a reset.
        assertTrue(reset.getIntent().getBooleanExtra("init", false));
        click(reset.findViewById(R.id.send_code));
        ((EditText) reset.findViewById(R.id.code)).setText(TestApp.smsCode(phone));
        ((EditText) reset.findViewById(R.id.psw)).setText("246810");
        click(reset.findViewById(R.id.complete));
        TestApp.waitFor(reset::isFinishing);
        returnResult(control, reset);
        // After the password is set, the server's payword check answers "1".
        assertEquals("1", call("ubind.is_payword").optString("data"));

        assertEquals(View.VISIBLE, control.findViewById(R.id.layout_probation).getVisibility()); // a trial is offered
        for (int id : new int[]{R.id.vehicle_find_car, R.id.vehicle_car_door, R.id.vehicle_car_window, R.id.vehicle_car_light,
                R.id.vehicle_car_open, R.id.vehicle_top_window}) {
            assertEquals(View.VISIBLE, control.findViewById(id).getVisibility());
        }
        TextView send = (TextView) control.findViewById(R.id.vehicle_button1);
        assertEquals("Find car", send.getText().toString());
        // Find car is free, so the command goes out straight away and the success toast follows.
        click(send);
        toasted(R.string.vehicle_control_ex_suc);

        // Selecting an unbought group such as the door hides the send button and shows the buy
        // button.
        click(control.findViewById(R.id.vehicle_car_door));
        assertEquals(View.GONE, control.findViewById(R.id.vehicle_button1).getVisibility());
        assertEquals(View.VISIBLE, control.findViewById(R.id.vehicle_button3).getVisibility()); // buy
    }

    /**
     * The dashboards show the car's live data as its connector reports it: the full-screen dashboard from
     * the car tab's menu, the landscape one from the live view, and from it the mirrored head-up display.
     */
    @Test
    public void dashboards() {
        CarCord car = userWithCar();
        long now = System.currentTimeMillis() / 1000;
        // The first report is 5400 s before the second: trip time 5400 s shows as 1h30min. Fuel
        // used is 22.0 - 20.0 = 2.0 L over 123.4 - 100.0 = 23.4 km, so 2.0 / 23.4 × 100 = 8.55,
        // shown as 8.5.
        feed(car.getSerial_no(), "trip_sn", "3", "gps_time", String.valueOf(now - 5400), "lat", "22.54", "lon", "114.05",
                "speed", "35", "rpm", "1800", "water_temp", "80", "voltage", "12.4", "odometer", "12322.2", "mileage", "100.0",
                "oil_sum", "20.0", "gear", "4");
        feed(car.getSerial_no(), "trip_sn", "3", "gps_time", String.valueOf(now), "lat", "22.60", "lon", "114.10", "direction", "100",
                "speed", "60.4", "rpm", "2500", "water_temp", "90", "voltage", "12.6", "odometer", "12345.6", "mileage", "123.4",
                "oil_sum", "22.0");
        GoloMainActivity main = main();
        click(((ViewGroup) main.findViewById(R.id.top_three_layout)).getChildAt(0)); // hud_show
        CarHud1Activity hud = next(main, CarHud1Activity.class);
        // The dashboard receives the car's serial in the "sn" extra.
        assertEquals(car.getSerial_no(), hud.getIntent().getStringExtra("sn"));
        // the trip's start (history) may come after the first poll; the next poll, 5 s on, computes the trip from it
        TestApp.waitFor(() -> "8.5 L/100KM".equals(text(hud, R.id.instantaneous_fuel_cosumpatiom)));
        // From the latest report: 60.4 km/h shows as 60, and odometer 12345.6 rounds to 12346 KM.
        assertEquals("60km/h|1h30min|12346 KM|12.6V|90°c|D", text(hud, R.id.new_car_main_tvcarspeed) + "|" + text(hud, R.id.trip_time)
                + "|" + text(hud, R.id.all_mileage) + "|" + text(hud, R.id.voltage_tv) + "|" + text(hud, R.id.water_temperature_tv)
                + "|" + text(hud, R.id.new_car_main_p));

        // With the dashboard type switched first, a tap on its background starts the landscape
        // dashboard.
        click(main.findViewById(R.id.switch_type));
        click(main.findViewById(R.id.dashboard_bg));
        NewCarLandscapeActivity landscape = next(main, NewCarLandscapeActivity.class);
        TestApp.waitFor(() -> "60km/h".equals(text(landscape, R.id.new_car_main_tvcarspeed)));
        click(landscape.findViewById(R.id.hud_view));
        CarHudActivity mirrored = next(landscape, CarHudActivity.class);
        TestApp.waitFor(() -> "8.5".equals(text(mirrored, R.id.instantaneous_fuel_cosumpatiom_tv)));
        // Direction 100 shows as "E", and the travel mileage 23.4 is 123.4 - 100.0 from the two
        // reports.
        assertEquals("60|E|2500|12.6|90|23.4|8.5", text(mirrored, R.id.new_car_main_tvcarspeed) + "|" + text(mirrored, R.id.direction)
                + "|" + text(mirrored, R.id.new_car_main_tvmonenginespeed) + "|" + text(mirrored, R.id.voltage_tv)
                + "|" + text(mirrored, R.id.water_temperature_tv) + "|" + text(mirrored, R.id.the_travel_mileage) + "|"
                + text(mirrored, R.id.instantaneous_fuel_cosumpatiom_tv));
        // The mirrored display turns the speed upside down, and the check allows no tolerance.
        assertEquals(180f, mirrored.findViewById(R.id.new_car_main_tvcarspeed).getRotation(), 0);
    }

    /**
     * Reads a TextView's current text, so a wrong id or view type fails with a cast or null
     * exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The car's SMS alert items as the server holds them. */
    private static JSONArray smsItems(CarCord car) {
        // The reply's data is JSON text and is parsed into the item array; a parse failure becomes
        // an IllegalStateException.
        try {
            return new JSONArray(call("warning.get_sms_items", "mine_car_id", car.getMine_car_id(), "serial_no", car.getSerial_no()).getString("data"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An alert item's value as the server holds it. */
    private static String alert(CarCord car, int itemId) {
        try {
            // The alert items arrive grouped under "types", each with its own "items" array.
            JSONArray types = new JSONObject(call("warning.get_items", "mine_car_id", car.getMine_car_id(),
                    "serial_no", car.getSerial_no()).getString("data")).getJSONArray("types");
            // Flattens every group into one array, so items are found by id whatever group holds
            // them.
            JSONArray items = new JSONArray();
            for (int t = 0; t < types.length(); t++) {
                for (int i = 0; i < types.getJSONObject(t).getJSONArray("items").length(); i++) {
                    items.put(types.getJSONObject(t).getJSONArray("items").get(i));
                }
            }
            // Values are read as strings, which is why callers compare against "105" and "1.5".
            return item(items, itemId).getString("value");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first entry whose item_id matches; when none does, it fails with an
     * AssertionError naming the id.
     */
    private static JSONObject item(JSONArray items, int itemId) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optInt("item_id") == itemId) {
                return items.optJSONObject(i);
            }
        }
        throw new AssertionError("no item " + itemId);
    }

    /** The car archive, opened from the Me tab. */
    private static VehicleInfoActivity archiveScreen() {
        // Assumes the user already has a car: for a user without one, the same tap raises the add
        // prompt instead.
        GoloMainActivity main = main();
        click(main.findViewById(R.id.cars_info));
        return next(main, VehicleInfoActivity.class);
    }

    /** The archive with its row of this index tapped. */
    private static VehicleInfoActivity archive(int row) {
        // Returns the archive, not the screen the row starts; callers pass it to next() to build
        // that screen.
        VehicleInfoActivity info = archiveScreen();
        click(row((ViewGroup) info.findViewById(R.id.items), row));
        return info;
    }

    private static int files(File dir) {
        int n = dir.isFile() ? 1 : 0;
        for (File f : dir.isDirectory() ? dir.listFiles() : new File[0]) {
            n += files(f);
        }
        return n;
    }

    /** Taps the grid cell showing this text. */
    private static void pick(GridView grid, String text) {
        // Each cell is built with getView and no recycled view, so its text can be read even when
        // the grid has not laid that cell out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (text.equals(((TextView) cell.findViewById(R.id.area_txt)).getText().toString())) {
                // Clicks with the matched index as both the position and the id; the first match
                // wins.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
