package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.service.JobSchedulerManager;
import com.velneria.service.MsgTTSController;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import apiserver.ApiServer;

/** Shared steps for the app's tests: the stand-in servers, waiting on the main looper, a logged-in user, a car with a connector. */
public final class TestApp {
    /** The password of the users these steps register. */
    public static final String PASSWORD = "secret123";
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static final AtomicInteger plates = new AtomicInteger((int) (System.nanoTime() % 50000));

    /** Starts the API server stand-in on the port app_six.properties names, unless it already runs. */
    public static String startServers() {
        try (InputStream in = new java.io.FileInputStream("src/main/assets/app_six.properties")) {
            Properties p = new Properties();
            p.load(in);
            URL url = new URL(p.getProperty("curPath"));
            if (!ApiServer.isListening(url.getPort())) {
                ApiServer.start(url.getPort());
            }
            return "http://127.0.0.1:" + url.getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies come back on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A user's tap: a second after the last one (the app drops taps that come quicker), then the posted work runs. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the stand-in "sent" to the phone, once it has been sent. */
    public static String smsCode(String phone) {
        String[] code = new String[1];
        waitFor(() -> {
            try (Scanner s = new Scanner(new URL(startServers() + "/sms?phone=" + phone).openStream())) {
                code[0] = s.next();
            } catch (java.io.FileNotFoundException e) {
                return false; // the request that sends it is still on its way
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return true;
        });
        return code[0];
    }

    /** A phone number no other test has used in this run. */
    public static String newPhone() {
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000);
    }

    /** Registers a new account through the app's RegistLogic and returns its phone number. */
    public static String registerUser(String phone, String password) {
        startServers();
        RegistLogic logic = new RegistLogic(RuntimeEnvironment.getApplication());
        await(logic, RegistLogic.GET_CODE, () -> logic.getVerifyCode(params("req_info", phone, "isres", "1", "is_check", "1")));
        Map<String, String> form = params("loginKey", phone, "nick_name", "Driver" + phone.substring(7), "pass", MD5Util.MD5(password),
                "confirm_pass", MD5Util.MD5(password), "verify_code", smsCode(phone));
        String code = await(logic, RegistLogic.REGIST, () -> logic.regist(form));
        if (!"0".equals(code)) {
            throw new AssertionError("register failed: " + code);
        }
        return phone;
    }

    /**
     * A new process: the statics that hold the previous app (the session manager, the singletons, the database,
     * the request user id, the double-click guard's last click) forget it; returns the session manager, read
     * again from what it saved.
     */
    public static UserInfoManager newProcess() {
        Singlton.release();
        DaoMaster.release();
        for (Class<?> c : new Class<?>[]{UserInfoManager.class, Notifications.class, MsgTTSController.class, JobSchedulerManager.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(Utils.class, "lastClickTime", 0L);
        ApplicationConfig.setUserId(null, null);
        return UserInfoManager.getInstance();
    }

    private static void setStatic(Class<?> c, String field, Object value) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs out as the app does, and also forgets what an earlier test left without a session (the request user
     * id, the singletons' state), so that nothing of it signs or answers the next requests.
     */
    public static void logout() {
        UserInfoManager.getInstance().cleanToken();
        Singlton.release();
        ApplicationConfig.setUserId(null, null);
    }

    /**
     * Logs out any earlier session, then logs in through the app's LoginLogic; returns the reply's code. After a
     * successful login it waits until requests carry the new user's id and the cars the login loads are in.
     */
    public static String login(String account, String password) {
        logout();
        startServers();
        VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
        boolean[] carsLoaded = new boolean[1];
        PropertyListener carsListener = (sender, what, args) -> carsLoaded[0] = true;
        cars.addListener(carsListener, VehicleLogic.QUERY_CAR_ARCHIVE);
        LoginLogic logic = new LoginLogic(RuntimeEnvironment.getApplication());
        String code = await(logic, LoginLogic.LOGIN, () -> logic.login(params("login_key", account,
                "password", MD5Util.MD5(password), "app_id", ApplicationConfig.appInfo.app_id)));
        if ("0".equals(code)) {
            UserInfoManager session = UserInfoManager.getInstance();
            waitFor(() -> carsLoaded[0] && session.getUserId().equals(ApplicationConfig.getUserId()));
        }
        cars.removeListener(carsListener);
        return code;
    }

    /** Logs in as a user these steps registered (see login(account, password)); fails unless the login succeeds. */
    public static void login(String phone) {
        String code = login(phone, PASSWORD);
        if (!"0".equals(code)) {
            throw new AssertionError("login failed: " + code);
        }
    }

    /** Logs out any earlier session, registers a new account and logs in with it; returns the phone. */
    public static String loginNewUser() {
        logout();
        String phone = registerUser(newPhone(), PASSWORD);
        login(phone);
        return phone;
    }

    /**
     * A new user (logged in) with one car whose connector is the first of these serials still free (see the
     * product table in apiserver.VehicleActions); returns that serial.
     */
    public static String newUserWithConnector(String... serials) {
        loginNewUser();
        addCar(newPlate());
        return activateConnector(serials);
    }

    /** A plate no other test uses. */
    public static String newPlate() {
        return String.format("粤B%05d", plates.incrementAndGet() % 100000);
    }

    /**
     * Adds a car for the logged-in user through the app's VehicleLogic, as the add-car screen does, with these
     * fields (key, value, ...) over the defaults; it becomes the current car. Returns its id.
     */
    public static String addCar(String plate, String... fields) {
        VehicleLogic logic = Singlton.getInstance(VehicleLogic.class);
        Map<String, String> params = params("mine_car_plate_num", plate, "car_series_id", "1", "car_series_name", "Test",
                "auto_code", "TEST", "car_type_id", "1", "car_brand_vin", "LSVAA4180E2000001", "car_producing_year", "2020",
                "car_displacement", "1.6L", "car_gearbox_type", "1");
        params.putAll(params(fields));
        String code = await(logic, VehicleLogic.CREATE_CAR, () -> logic.createCar(params));
        if (!"0".equals(code)) {
            throw new AssertionError("add car failed: " + code);
        }
        return logic.getCurrentCarCord().getMine_car_id();
    }

    /** Binds to the current car the first of these connectors still free, as the activate screen does; returns its serial. */
    public static String activateConnector(String... serials) {
        VehicleLogic logic = Singlton.getInstance(VehicleLogic.class);
        CarCord car = logic.getCurrentCarCord();
        String code = null;
        for (String serial : serials) {
            Map<String, String> params = params("mine_car_id", car.getMine_car_id(), "serial_no", serial, "password", "12345678");
            code = await(logic, VehicleLogic.PRODUCT_REGIST_PRODUCT, () -> logic.activateConnector(params, car));
            if ("0".equals(code)) {
                return serial;
            }
        }
        throw new AssertionError("activate failed: " + code);
    }

    /** Adds a car with the connector of this serial for the logged-in user; returns the car's id. */
    public static String addCarWithConnector(String plate, String serial) {
        String carId = addCar(plate);
        activateConnector(serial);
        return carId;
    }

    /** Runs the call and waits for the logic's event; returns the event's arguments (the code first). */
    public static Object[] reply(PropertyObservable logic, int event, Runnable call) {
        Object[][] reply = new Object[1][];
        PropertyListener listener = (sender, what, args) -> reply[0] = args;
        logic.addListener(listener, event);
        call.run();
        try {
            waitFor(() -> reply[0] != null);
        } finally {
            logic.removeListener(listener);
        }
        return reply[0];
    }

    /** Runs the call and waits for the logic's event; returns its code. */
    public static String await(PropertyObservable logic, int event, Runnable call) {
        return String.valueOf(reply(logic, event, call)[0]);
    }

    /** Request parameters from keys and values. */
    public static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new ArrayMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** The first view under the view (depth first, the view itself first) that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under the view, or null. */
    public static <T> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The first text view under the view whose text is this, or null. */
    public static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** A small PNG written to a file, as the picture picker (SelectPicActivity) returns a picked picture. */
    public static ImgThumbBean photo() {
        try {
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return new ImgThumbBean(file.getPath(), file.getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the picture picker the activity started last a picked photo; returns the picker's intent. */
    public static Intent pickPhoto(Activity activity) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imgPath", photo()));
        return picker;
    }
}
