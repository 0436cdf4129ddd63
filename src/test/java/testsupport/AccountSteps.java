package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.velneria.activity.login.SmsCodeLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/** Steps of the account tests: screens and their views, clicks past the double-click guard, the session. */
public final class AccountSteps {
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** A freshly started app: the stand-in server runs, nobody is logged in, the phone permission is granted. */
    public static void start() {
        TestApp.startServers();
        screens.clear();
        TestApp.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** The next screen the activity starts (waiting for it, as replies come on other threads), created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        try {
            TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError(expected.getSimpleName() + " not started; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** The user leaves a screen that next() opened: it is paused, stopped and destroyed. */
    public static void leave(Activity screen) {
        screens.remove(screen).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is this string (for views that only a binding names). */
    public static TextView byText(Activity screen, int text) {
        String wanted = screen.getString(text);
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && wanted.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return (TextView) v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no view shows " + wanted);
    }

    /** The screen's data binding of this type (the screens keep theirs in a field). */
    public static <T> T binding(Object screen, Class<T> type) {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == type) {
                    try {
                        f.setAccessible(true);
                        return type.cast(f.get(screen));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + screen);
    }

    /** Waits until a toast shows this text. */
    public static void waitToast(String text) {
        try {
            TestApp.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\" instead of \"" + text + "\"");
        }
    }

    /** The SMS login screen after the code sent to the phone was typed and login tapped. */
    public static SmsCodeLoginActivity smsLogin(String phone) {
        SmsCodeLoginActivity sms = Robolectric.buildActivity(SmsCodeLoginActivity.class).setup().get();
        SixSmsCodeLoginBinding b = binding(sms, SixSmsCodeLoginBinding.class);
        type(b.phone, phone);
        TestApp.click(b.sendCode);
        TestApp.waitFor(() -> !b.sendCode.isEnabled());
        type(b.code, TestApp.smsCode(phone));
        TestApp.click(b.login);
        return sms;
    }

    /** Types the password into the settings' safety check dialog and confirms it. */
    public static void checkPassword(String password) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(password);
        TestApp.click(dialog.getActionButton(DialogAction.POSITIVE));
    }
}
