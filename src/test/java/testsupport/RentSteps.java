package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Shared steps of the car-rental, maintenance, shop, traffic and report tests. */
public final class RentSteps {
    private static String connectorPhone, connectorSerial;

    /**
     * Logs in as the user whose current car has a connector with a SIM card (made once per run, with the
     * first connector of the product table still free, 4G boxes first). Returns the connector's serial.
     */
    public static String loginWithConnector() {
        if (connectorPhone != null) {
            TestApp.login(connectorPhone);
            return connectorSerial;
        }
        String[] serials = new String[18];
        for (int i = 18; i >= 1; i--) {
            serials[18 - i] = (i > 9 ? "97999000000" : "96999000000") + (i > 9 ? i - 9 : i);
        }
        connectorSerial = TestApp.newUserWithConnector(serials);
        connectorPhone = UserInfoManager.getInstance().getMobile();
        return connectorSerial;
    }

    /** Runs a CarShareLogic call and waits for its event; fails unless the code is 0. */
    public static void rent(int event, Consumer<CarShareLogic> call) {
        CarShareLogic logic = new CarShareLogic(RuntimeEnvironment.getApplication());
        Object[] reply = TestApp.reply(logic, event, () -> call.accept(logic));
        if (!"0".equals(String.valueOf(reply[0]))) {
            throw new AssertionError("rental call " + event + " failed: " + java.util.Arrays.toString(reply));
        }
    }

    /** Passes the logged-in user's ID check (IdentifyUser with a licence photo), as UploadIDCardActivity does. */
    public static void verifyId() {
        Map<String, String> params = new HashMap<>();
        params.put("userOldId", ApplicationConfig.getUserId());
        params.put("userName", "Li Lei");
        params.put("userPhone", UserInfoManager.getInstance().getMobile());
        params.put("idCard", "11010519491231002X");
        Map<String, File> files = new ArrayMap<>();
        files.put("licenseImg", new File(TestApp.photo().getImgthumb()));
        rent(CarShareLogic.UPLOAD_CAR_PICTURE, l -> l.uploadCarPicture(params, files));
    }

    /**
     * A new verified owner shares a new car, completes it, sets 200 a day with pickup at the place, and
     * releases it, all through CarShareLogic as the rental screens call it. Returns the shared car's id;
     * the owner stays logged in.
     */
    public static String publishCar(double lat, double lon) {
        TestApp.loginNewUser();
        String oldId = TestApp.addCar(TestApp.newPlate());
        verifyId();
        Map<String, String> share = new HashMap<>();
        share.put("userOldId", ApplicationConfig.getUserId());
        share.put("userName", "Owner");
        share.put("userPhone", UserInfoManager.getInstance().getMobile());
        share.put("carOldId", oldId);
        share.put("carPlateNumber", "B12345");
        share.put("carType", "Sedan");
        share.put("carBrand", "Civic");
        share.put("carGearBox", "自动档");
        share.put("carEmission", "1.6L");
        rent(CarShareLogic.SHARE_MINE_CAR, l -> l.shareMineCar(share));
        RentCarInfo[] car = new RentCarInfo[1];
        CarShareLogic logic = new CarShareLogic(RuntimeEnvironment.getApplication());
        logic.addListener((sender, what, args) -> car[0] = (RentCarInfo) args[1], CarShareLogic.GET_CARINFO_BY_OLDID);
        logic.getCarInfoByCarOldID(new HashMap<>(java.util.Collections.singletonMap("carOldId", oldId)));
        TestApp.waitFor(() -> car[0] != null);
        String carId = car[0].getCar_id();
        Map<String, String> info = new ArrayMap<>();
        info.put("carId", carId);
        info.put("carSeat", "5");
        info.put("carOilType", "95");
        Map<String, File> photos = new ArrayMap<>();
        for (String part : new String[]{"drivingLicense1", "drivingLicense2", "carSurface", "carInterior"}) {
            photos.put(part, new File(TestApp.photo().getImgthumb()));
        }
        rent(CarShareLogic.UPDATE_CARINFO, l -> l.upDateCarInfo(info, photos));
        Map<String, String> manage = new ArrayMap<>();
        manage.put("carId", carId);
        manage.put("carRental", "200");
        manage.put("carReatPhone", "13800000000");
        manage.put("carPickUpAddress", "Pickup " + lat);
        manage.put("carReturnAddress", "Return " + lat);
        manage.put("carPickUpLat", String.valueOf(lat));
        manage.put("carPickUpLng", String.valueOf(lon));
        manage.put("carReturnLat", String.valueOf(lat));
        manage.put("carReturnLng", String.valueOf(lon));
        rent(CarShareLogic.UPDATE_CARINFO, l -> l.upDateCarInfo(manage, null));
        rent(CarShareLogic.RELEASE_CAR, l -> l.releaseShareCar(carId));
        return carId;
    }

    /** The phone is at this place (GPS on, location allowed). */
    public static void locateAt(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The first RecyclerView in the view tree. */
    public static RecyclerView list(View view) {
        return TestApp.find(view, RecyclerView.class);
    }

    /** Whether a shown text view in the tree has exactly this text. */
    public static boolean shows(View view, String text) {
        return TestApp.find(view, v -> v instanceof android.widget.TextView && v.isShown()
                && text.equals(((android.widget.TextView) v).getText().toString())) != null;
    }

    /** Sets the columns of the time picker on screen to the values and presses OK. */
    public static void pickTime(int... values) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = TestApp.find(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class) == null ? null
                : (ViewGroup) TestApp.find(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class).getParent();
        int i = 0;
        for (int c = 0; c < row.getChildCount(); c++) {
            if (row.getChildAt(c) instanceof android.widget.NumberPicker) {
                ((android.widget.NumberPicker) row.getChildAt(c)).setValue(values[i++]);
            }
        }
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list's row at the position, laid out. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the list's row at the position. */
    public static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    /** The text of a view in the list's row at the position. */
    public static String text(RecyclerView list, int position, int id) {
        return ((android.widget.TextView) row(list, position, id)).getText().toString();
    }

    /** Picks the item of the list dialog on screen. */
    public static void choose(int index) {
        item(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), index).performClick();
    }

    /** Presses the positive button of the dialog on screen. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
