package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Shared steps for the app's tests: the stand-in servers, waiting on the main looper, a logged-in user. */
public final class TestApp {
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));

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
        String[] result = new String[1];
        logic.addListener((sender, what, args) -> result[0] = args[0].toString(), new int[]{RegistLogic.GET_CODE, RegistLogic.REGIST});
        Map<String, String> params = new ArrayMap<>();
        params.put("req_info", phone);
        params.put("isres", "1");
        params.put("is_check", "1");
        logic.getVerifyCode(params);
        waitFor(() -> result[0] != null);
        result[0] = null;
        params = new ArrayMap<>();
        params.put("loginKey", phone);
        params.put("nick_name", "Driver" + phone.substring(7));
        params.put("pass", MD5Util.MD5(password));
        params.put("confirm_pass", MD5Util.MD5(password));
        params.put("verify_code", smsCode(phone));
        logic.regist(params);
        waitFor(() -> result[0] != null);
        if (!"0".equals(result[0])) {
            throw new AssertionError("register failed: " + result[0]);
        }
        return phone;
    }

    /** Registers a new account and logs in with it through the app's LoginLogic; returns the phone. */
    public static String loginNewUser() {
        String phone = registerUser(newPhone(), "secret123");
        Map<String, String> params = new ArrayMap<>();
        params.put("login_key", phone);
        params.put("password", MD5Util.MD5("secret123"));
        params.put("app_id", ApplicationConfig.appInfo.app_id);
        LoginLogic logic = new LoginLogic(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        logic.addListener((sender, what, args) -> done[0] = true, LoginLogic.LOGIN);
        logic.login(params);
        waitFor(() -> done[0] && UserInfoManager.getInstance().checkIsLogin());
        return phone;
    }

    /**
     * Adds a car with the connector of this serial (see the product table in apiserver.VehicleActions)
     * through the app's VehicleLogic, as the add-car and activate screens do; returns the car's id.
     */
    public static String addCarWithConnector(String plate, String serial) {
        VehicleLogic logic = Singlton.getInstance(VehicleLogic.class);
        String[] result = new String[1];
        com.renvenix.golo3.tools.PropertyListener listener = (sender, what, args) -> result[0] = args[0].toString();
        logic.addListener(listener, new int[]{VehicleLogic.CREATE_CAR, VehicleLogic.PRODUCT_REGIST_PRODUCT});
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_plate_num", plate);
        params.put("car_series_id", "1");
        params.put("car_series_name", "Test");
        params.put("auto_code", "TEST");
        params.put("car_type_id", "1");
        params.put("car_brand_vin", "LSVAA4180E2000001");
        params.put("car_producing_year", "2020");
        params.put("car_displacement", "1.6L");
        params.put("car_gearbox_type", "1");
        logic.createCar(params);
        waitFor(() -> result[0] != null);
        if (!"0".equals(result[0])) {
            throw new AssertionError("add car failed: " + result[0]);
        }
        result[0] = null;
        String carId = logic.getCurrentCarCord().getMine_car_id();
        params = new ArrayMap<>();
        params.put("mine_car_id", carId);
        params.put("serial_no", serial);
        params.put("password", "12345678");
        logic.activateConnector(params, logic.getCurrentCarCord());
        waitFor(() -> result[0] != null);
        logic.removeListener(listener);
        if (!"0".equals(result[0])) {
            throw new AssertionError("activate failed: " + result[0]);
        }
        return carId;
    }
}
