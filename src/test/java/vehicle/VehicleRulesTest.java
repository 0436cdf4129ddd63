package vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.click;
import static testsupport.VehicleSteps.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.setting.activity.CarControlMainActivity;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.velneria.activity.car.CarBrandActivity;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.car.VehicleControlResetPswActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** The rules the vehicle jobs rest on: plates, connectors, the control password, the trial and unpaid purchases. */
@RunWith(RobolectricTestRunner.class)
public class VehicleRulesTest {

    @After
    public void close() {
        closeAll();
    }

    /** A plate another user's car has is refused by the server, and the add screen says so. */
    @Test
    public void duplicatePlateRefused() {
        TestApp.loginNewUser();
        String plate = serverCarPlate(addCar("5", "长安", "CHANGAN"));
        TestApp.loginNewUser();
        VehicleAddActivity add = Robolectric.buildActivity(VehicleAddActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.txt_car_plate)).setText(plate.substring(0, 2)); // the prefix CarPlateActivity returns
        ((EditText) add.findViewById(R.id.et_car_palte)).setText(plate.substring(2));
        click(add.findViewById(R.id.brand_area));
        CarSeries changan = new CarSeries();
        changan.setCarSeriesId("5");
        changan.setCarSeriesName("长安");
        changan.setAutoCode("CHANGAN");
        changan.setDetailId("500");
        changan.setParentId("");
        Shadows.shadowOf(add).receiveResult(new Intent(add, CarBrandActivity.class), Activity.RESULT_OK, new Intent().putExtra("data", changan));
        click(add.findViewById(R.id.model_area)); // the series has no market models: the brand stands for the model
        TestApp.waitFor(() -> "长安".equals(((TextView) add.findViewById(R.id.txt_model)).getText().toString()));
        click(add.findViewById(R.id.seller_year_area));
        choose("2018");
        click(add.findViewById(R.id.gear_box_area));
        choose(string(R.string.gear_box_manual));
        click(add.findViewById(R.id.car_displacemen_enter));
        choose("L");
        ((EditText) add.findViewById(R.id.txt_car_displacemen)).setText("1.6");
        ((EditText) add.findViewById(R.id.et_vin)).setText("LS5A3ADE0JB000001");
        click(add.findViewById(R.id.btn_add_car));
        press(DialogAction.POSITIVE);
        toasted("该车牌号码已经存在,请修改车牌号码重新添加");
        assertEquals(0, serverCars().length());
    }

    /** Activation needs the connector's own password, and a connector bound to a car can't be bound again. */
    @Test
    public void connectorActivationRules() {
        String taken = userWithCar("4", "丰田", "TOYOTA").getSerial_no();
        TestApp.loginNewUser();
        CarCord car = addCar("4", "丰田", "TOYOTA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectorActivateActivity.class).putExtra("car_cord", car);
        ConnectorActivateActivity activate = Robolectric.buildActivity(ConnectorActivateActivity.class, intent).setup().get();
        String serial = newSerial();
        activateWith(activate, serial, "87654321");
        toasted("Wrong connector password");
        activateWith(activate, taken, "12345678");
        toasted("This connector is already bound to a car");
        assertEquals("", serverCar(car.getMine_car_id()).optString("serial_no"));
        assertTrue(!activate.isFinishing());
        activateWith(activate, serial, "12345678");
        TestApp.waitFor(activate::isFinishing);
        assertEquals(serial, serverCar(car.getMine_car_id()).optString("serial_no"));
    }

    /** A wrong control password keeps the controls closed; a forgotten one is reset with a code sent by SMS. */
    @Test
    public void controlPassword() {
        String phone = userWithControlPassword("135790");
        VehicleControlActivity control = openControl("867530912345678");
        MaterialDialog ask = dialog();
        assertEquals("控制密码验证", ask.getTitleView().getText().toString());
        ask.getInputEditText().setText("000000");
        press(DialogAction.POSITIVE);
        toasted("控制密码验证失败");
        assertTrue(ask.isShowing()); // and no disclaimer: the controls stay closed
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getTitleView().getText().toString().equals("免责声明")));

        click(ask.getActionButton(DialogAction.NEUTRAL)); // forgotten
        VehicleControlResetPswActivity reset = next(control, VehicleControlResetPswActivity.class);
        click(reset.findViewById(R.id.send_code));
        ((EditText) reset.findViewById(R.id.code)).setText(TestApp.smsCode(phone));
        ((EditText) reset.findViewById(R.id.psw)).setText("112233");
        click(reset.findViewById(R.id.complete));
        TestApp.waitFor(reset::isFinishing);
        returnResult(control, reset);
        assertEquals("免责声明", dialog().getTitleView().getText().toString()); // the controls are open
        assertEquals(0, call("pay.check", "password", MD5Util.MD5("112233")).optInt("code"));
        assertEquals(30071, call("pay.check", "password", MD5Util.MD5("135790")).optInt("code"));
    }

    /** Changing the control password needs the old one; then the new one opens the controls and the old one does not. */
    @Test
    public void controlPasswordChange() {
        userWithControlPassword("135790");
        CarControlMainActivity change = Robolectric.buildActivity(CarControlMainActivity.class).setup().get();
        for (String old : new String[]{"000000", "135790"}) {
            ((EditText) change.findViewById(R.id.old_pwd)).setText(old);
            ((EditText) change.findViewById(R.id.new_pwd)).setText("246810");
            ((EditText) change.findViewById(R.id.sure_pwd)).setText("246810");
            click(change.findViewById(R.id.submit));
            toasted("000000".equals(old) ? "Wrong control password" : string(R.string.modify_success));
        }
        assertTrue(change.isFinishing());
        openControlWith("246810");
        assertEquals(30071, call("pay.check", "password", MD5Util.MD5("135790")).optInt("code"));
    }

    /** Another phone must be confirmed with a code sent to the account's number before it may control the car. */
    @Test
    public void anotherPhoneIsVerified() {
        String phone = userWithControlPassword("135790");
        openControl("867530912345678");
        press(DialogAction.NEGATIVE); // this phone (the first) is now bound to the connector
        openControl("990000862471854");
        MaterialDialog verify = dialog();
        assertTrue(verify.getContentView().getText().toString().endsWith(phone)); // the code goes to this number
        verify.getInputEditText().setText("000000");
        click(verify.getActionButton(DialogAction.POSITIVE));
        toasted("验证失败");
        verify.getInputEditText().setText(TestApp.smsCode(phone));
        click(verify.getActionButton(DialogAction.POSITIVE));
        toasted(R.string.seller_shop_ok);
        TestApp.waitFor(() -> "控制密码验证".equals(dialog().getTitleView().getText().toString()));
    }

    /** The trial opens every group once; a second trial is refused. */
    @Test
    public void trialOnlyOnce() {
        userWithControlPassword("135790");
        VehicleControlActivity control = openControlWith("135790");
        click(control.findViewById(R.id.vehicle_car_door));
        assertEquals(View.VISIBLE, control.findViewById(R.id.vehicle_button3).getVisibility()); // buy
        click(control.findViewById(R.id.txt_probation));
        TextView unlock = (TextView) control.findViewById(R.id.vehicle_button1);
        TestApp.waitFor(() -> unlock.isShown() && "Unlock".equals(unlock.getText().toString())); // the groups, reloaded in the trial
        assertEquals(View.VISIBLE, control.findViewById(R.id.txt_probation_day).getVisibility());
        assertEquals(View.GONE, control.findViewById(R.id.vehicle_button3).getVisibility());

        ControlLogic logic = new ControlLogic(control);
        CarCord car = com.renvenix.golo3.tools.Singlton.getInstance(com.renvenix.golo3.six.logic.vehicle.VehicleLogic.class).getCurrentCarCord();
        assertEquals("30070", TestApp.await(logic, ControlLogic.VEHICLE_CONTROL_STARTTRIAL,
                () -> logic.vehicleControlStartTrial(car.getSerial_no(), car.getMine_car_id())));
    }

    /** Buying a group goes to the WeChat payment, which can't pay here: the group stays locked and the order waits. */
    @Test
    public void unpaidGroupStaysLocked() {
        userWithControlPassword("135790");
        VehicleControlActivity control = openControlWith("135790");
        click(control.findViewById(R.id.vehicle_car_window));
        click(control.findViewById(R.id.vehicle_button3));
        assertTrue(dialog().getContentView().getText().toString().contains("10.00"));
        press(DialogAction.POSITIVE);
        toasted(R.string.install_weixierr);
        click(control.findViewById(R.id.vehicle_button3));
        press(DialogAction.POSITIVE);
        toasted("You have an orde");

        VehicleControlActivity again = openControlWith("135790");
        click(again.findViewById(R.id.vehicle_car_window));
        assertEquals(View.VISIBLE, again.findViewById(R.id.vehicle_button3).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.vehicle_button1).getVisibility());
    }

    private static String serverCarPlate(CarCord car) {
        return serverCar(car.getMine_car_id()).optString("mine_car_plate_num");
    }

    private static void activateWith(ConnectorActivateActivity activate, String serial, String password) {
        ShadowToast.reset();
        ((EditText) activate.findViewById(R.id.et_serial_no)).setText(serial);
        ((EditText) activate.findViewById(R.id.et_serial_pwd)).setText(password);
        click(activate.findViewById(R.id.txtActivate));
    }

    /** A user with a car and a remote-control password (set with a code sent by SMS); returns the phone. */
    private static String userWithControlPassword(String password) {
        CarCord car = userWithCar("1", "奥迪", "AUDI");
        String phone = com.renvenix.golo3.six.logic.login.UserInfoManager.getInstance().getMobile();
        call("verify.req_send_code", "req_info", phone, "isres", "0", "is_check", "0");
        assertEquals(0, call("ubind.set_payword", "mobile", phone, "code", TestApp.smsCode(phone),
                "password", MD5Util.MD5(password)).optInt("code"));
        return car == null ? null : phone;
    }

    /** The remote control screen, opened with the control password. */
    private static VehicleControlActivity openControlWith(String password) {
        VehicleControlActivity control = openControl("867530912345678");
        dialog().getInputEditText().setText(password);
        press(DialogAction.POSITIVE);
        TestApp.waitFor(() -> "免责声明".equals(dialog().getTitleView().getText().toString()));
        press(DialogAction.POSITIVE);
        return control;
    }
}
