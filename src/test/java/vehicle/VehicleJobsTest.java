package vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.VehicleSteps.*;

import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.android.bht.R;
import com.renvenix.golo3.databinding.SixConnectoractivateLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.activity.car.CarBrandActivity;
import com.velneria.activity.car.CarPlateActivity;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testsupport.TestApp;

/** Each job of the vehicle screens, from the main screen of a logged-in user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /** Job 1: a user with no car adds one (plate, brand and series, model, year, gearbox, displacement, VIN) and activates its connector. */
    @Test
    public void addCarAndActivateConnector() {
        login();
        GoloMainActivity main = main();
        click(main.findViewById(R.id.cars_info));
        press(DialogAction.POSITIVE); // "add a car now"
        VehicleAddActivity add = next(main, VehicleAddActivity.class);

        click(add.findViewById(R.id.txt_car_plate));
        CarPlateActivity plate = next(add, CarPlateActivity.class);
        GridView grid = (GridView) plate.findViewById(R.id.plate_grid);
        TestApp.waitFor(() -> grid.getAdapter() != null);
        pick(grid, "粤");
        pick(grid, "粤B");
        returnResult(add, plate);
        assertEquals("粤B", ((android.widget.TextView) add.findViewById(R.id.txt_car_plate)).getText().toString());

        click(add.findViewById(R.id.brand_area));
        CarBrandActivity brands = next(add, CarBrandActivity.class);
        ExpandableListView list = (ExpandableListView) brands.findViewById(R.id.expandlistview);
        TestApp.waitFor(() -> list.getExpandableListAdapter() != null);
        android.view.View bar = brands.findViewById(R.id.sidrbar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 5.5f / 26, 0));
        assertEquals("F", ((android.widget.TextView) brands.findViewById(R.id.dialog)).getText().toString());
        int toyota = 0;
        while (!"丰田".equals(((com.renvenix.golo3.interfaces.car.archives.model.CarSeries) list.getExpandableListAdapter().getGroup(toyota)).carSeriesName)) {
            toyota++;
        }
        list.expandGroup(toyota);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(toyota, 0));
        list.performItemClick(null, flat, 0);
        returnResult(add, brands);
        assertEquals("卡罗拉", ((android.widget.TextView) add.findViewById(R.id.txt_brand)).getText().toString());

        click(add.findViewById(R.id.model_area));
        TestApp.waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getItems() != null && dialog().getItems().size() == 1);
        choose("卡罗拉 1.2T 自动");
        click(add.findViewById(R.id.seller_year_area));
        choose("2019");
        click(add.findViewById(R.id.gear_box_area));
        choose(string(R.string.gear_box_automatic));
        click(add.findViewById(R.id.car_displacemen_enter));
        choose("T");
        ((android.widget.EditText) add.findViewById(R.id.txt_car_displacemen)).setText("1.2");
        ((android.widget.EditText) add.findViewById(R.id.et_car_palte)).setText("a2468");
        ((android.widget.EditText) add.findViewById(R.id.et_vin)).setText("lvgbe40k8gp000001");
        click(add.findViewById(R.id.btn_add_car));
        press(DialogAction.POSITIVE);
        TestApp.waitFor(() -> add.isFinishing());
        assertEquals(string(R.string.car_create_suc), toast());

        ConnectorActivateActivity activate = next(add, ConnectorActivateActivity.class);
        String serial = newSerial();
        ((android.widget.EditText) activate.findViewById(R.id.et_serial_no)).setText(serial);
        ((android.widget.EditText) activate.findViewById(R.id.et_serial_pwd)).setText("12345678");
        click(activate.findViewById(R.id.txtActivate));
        TestApp.waitFor(() -> activate.isFinishing());
        assertEquals(string(R.string.connector_activate_success), toast());

        CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        JSONObject held = serverCar(car.getMine_car_id());
        assertEquals("粤BA2468", held.optString("mine_car_plate_num"));
        assertEquals("丰田", held.optString("car_series_name"));
        assertEquals("卡罗拉", held.optString("car_sub_type_name"));
        assertEquals("卡罗拉 1.2T 自动", held.optString("car_type_id"));
        assertEquals("2019 1.2T 1 LVGBE40K8GP000001 TOYOTA", held.optString("car_producing_year") + " " + held.optString("car_displacement")
                + " " + held.optString("car_gearbox_type") + " " + held.optString("car_brand_vin") + " " + held.optString("auto_code"));
        assertEquals(serial, held.optString("serial_no"));
        assertEquals(serial, car.getSerial_no());
    }

    /** Taps the grid cell showing this text. */
    private static void pick(GridView grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            if (text.equals(((android.widget.TextView) (cell instanceof android.widget.TextView ? cell : cell.findViewById(R.id.area_txt))).getText().toString())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
