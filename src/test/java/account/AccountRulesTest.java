/*
 * Drives the app's account flows end to end against the servers that TestApp starts, checking
 * rules the client and server keep together: session tokens and signatures, how an action finds
 * its URL, registration and SMS codes, and password and phone changes. Each test runs after
 * AccountSteps.start(). Most tests log a fresh user in through TestApp, then either call the
 * gateway directly through call() or fill an activity's views with type and click and wait for a
 * toast or the next activity. Every step of a test shares the session held by the UserInfoManager
 * singleton, so what one step does to it carries into the next.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AccountSteps.binding;
import static testsupport.AccountSteps.next;
import static testsupport.AccountSteps.type;
import static testsupport.AccountSteps.waitToast;
import static testsupport.TestApp.click;

import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.bht.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.databinding.SixRegisteBinding;
import com.renvenix.golo3.databinding.SixRegisteCompletionBinding;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.db.InterfaceTable;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.PrefectInfoActivity;
import com.velneria.activity.login.RegistActivity;
import com.velneria.activity.login.SmsCodeLoginActivity;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.ChangePhoneNumber;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import testsupport.AccountSteps;
import testsupport.TestApp;

/** The rules the account jobs rest on: sessions, signatures, the action table, codes, numbers. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void start() {
        // Every test depends on this shared setup running first; tests create their own users with
        // new phone numbers rather than reusing one.
        AccountSteps.start();
    }

    /** A signed gateway call; returns its code and message. */
    private static String[] call(String action) {
        // Slot 0 holds the code as a string and slot 1 the message; slot 0 stays null until the
        // callback runs, which is what the wait below polls for.
        String[] result = new String[2];
        // getServer sends the named action with an empty parameter map under the current session
        // and answers through the callback asynchronously.
        new GoloInterface(RuntimeEnvironment.getApplication()).getServer(action, new ArrayMap<String, String>(),
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data) {
                        result[1] = msg;
                        // The code is written last because the wait ends as soon as slot 0 is
                        // non-null; writing the message first means it is already in place when
                        // the caller reads it.
                        result[0] = String.valueOf(code);
                    }
                });
        // Blocks until the callback has delivered a code, so callers can read both slots straight
        // away.
        TestApp.waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void afterLogoutTheSessionAndItsOldTokenAreRefused() {
        String phone = TestApp.loginNewUser();
        UserInfoManager session = UserInfoManager.getInstance();
        String id = session.getUserId();
        String oldToken = session.getToken();
        // Right after login the call succeeds with code 0.
        assertEquals("0", call(InterfaceConfig.USER_GET_BASE_INFO)[0]);
        // Once the token is cleaned the client has no session, and the gateway answers with the
        // login prompt.
        session.cleanToken();
        assertEquals("Please log in first", call(InterfaceConfig.USER_GET_BASE_INFO)[1]);
        // A second login of the same user gives a new session; login returns the server's code as
        // a string.
        assertEquals("0", TestApp.login(phone, "secret123"));
        // Restoring the pre-logout token under the same user id makes the call go out with a token
        // the server no longer accepts, so it fails on the signature rather than on the missing
        // session.
        ApplicationConfig.setUserId(id, oldToken);
        assertEquals("Signature mismatch", call(InterfaceConfig.USER_GET_BASE_INFO)[1]);
    }

    @Test
    public void actionsResolveThroughConfigUrlsThenFromTheTable() throws Exception {
        // After the table is cleared the call must look its URL up again; reaching the gateway's
        // login refusal shows the lookup succeeded.
        new ConfigLogic().clearTable();
        assertEquals("Please log in first", call(InterfaceConfig.USER_GET_BASE_INFO)[1]);
        // startServers returns the base URL; the expected login URL is the gateway path with the
        // action name as its query parameter.
        String url = TestApp.startServers() + "/gw/?action=" + InterfaceConfig.LOGIN;
        // The lookup refilled the database table with this action.
        assertEquals(url, new InterfaceTable().searchValue4Key(InterfaceConfig.LOGIN));
        // ConfigLogic also keeps URLs in a static map; emptying it through reflection forces the
        // next lookup to go to the table.
        Field memory = ConfigLogic.class.getDeclaredField("configsMap");
        memory.setAccessible(true);
        ((Map<?, ?>) memory.get(null)).clear();
        // With the memory map empty, this URL can only come from the table.
        assertEquals(url, new ConfigLogic().getInterfaceNoThread(InterfaceConfig.LOGIN));
        // An action neither the config nor the table knows ends in code -9997 with the
        // request_exception string instead of a server reply.
        String[] miss = call("user.no_such_action");
        assertEquals("-9997", miss[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.request_exception), miss[1]);
    }

    @Test
    public void registeringRefusesARegisteredNumberAndAWrongCode() {
        // Registers a number first so the form can be tried with one that is already taken.
        String taken = TestApp.registerUser(TestApp.newPhone(), "secret123");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        SixRegisteBinding form = binding(regist, SixRegisteBinding.class);
        // Both bindings come from the same activity; the code step is a second layout that shows
        // only after a number is accepted.
        SixRegisteCompletionBinding codeStep = binding(regist, SixRegisteCompletionBinding.class);
        type(form.nickname, "Rider");
        type(form.phone, taken);
        type(form.psw, "secret123");
        type(form.pswConfirm, "secret123");
        click(form.register);
        waitToast("This number is already registered");
        // A refused number must leave the code step hidden.
        assertFalse(codeStep.getRoot().isShown());
        String phone = TestApp.newPhone();
        type(form.phone, phone);
        click(form.register);
        // A new number passes, and the code step appears once the server has sent a code.
        TestApp.waitFor(() -> codeStep.getRoot().isShown());
        String code = TestApp.smsCode(phone);
        // Picks a code certain to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(codeStep.code, code.equals("000000") ? "111111" : "000000");
        click(codeStep.register);
        // A wrong code gives the regist_err_string_30007 toast and keeps the code step open for
        // another try.
        waitToast(regist.getString(R.string.regist_err_string_30007));
        type(codeStep.code, code);
        click(codeStep.register);
        // The real code completes registration and moves on to LoginActivity.
        next(regist, LoginActivity.class);
    }

    @Test
    public void smsLoginRefusesAWrongCode() {
        String phone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        SmsCodeLoginActivity sms = Robolectric.buildActivity(SmsCodeLoginActivity.class).setup().get();
        SixSmsCodeLoginBinding b = binding(sms, SixSmsCodeLoginBinding.class);
        type(b.phone, phone);
        click(b.sendCode);
        // The send button disabling itself marks that the code request went out, so TestApp has a
        // code for the number.
        TestApp.waitFor(() -> !b.sendCode.isEnabled());
        String code = TestApp.smsCode(phone);
        // Same rule as in registration: a code guaranteed to be wrong.
        type(b.code, code.equals("000000") ? "111111" : "000000");
        click(b.login);
        waitToast("Wrong verification code");
        // A refused code must leave no session behind.
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
    }

    @Test
    public void theSessionSurvivesARestartAndRunsTheLoginWorkOnce() {
        // An array so the lambda can count; each LOGIN_STATE event adds one.
        int[] events = new int[1];
        UserInfoManager session = UserInfoManager.getInstance();
        session.addListener((sender, what, args) -> events[0]++, UserInfoManager.LOGIN_STATE);
        TestApp.loginNewUser();
        // init runs twice after login, yet the login-state event must fire only once.
        session.init();
        session.init();
        // Listener events go through the main looper; idling it delivers them before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events[0]);
        String id = session.getUserId();

        // A fresh UserInfoManager as after a restart; it must rebuild the session from what was
        // stored.
        UserInfoManager restarted = TestApp.newProcess();
        int[] after = new int[1];
        restarted.addListener((sender, what, args) -> after[0]++, UserInfoManager.LOGIN_STATE);
        // The restored session is logged in with the same user id before init is called.
        assertTrue(restarted.checkIsLogin());
        assertEquals(id, restarted.getUserId());
        restarted.init();
        restarted.init();
        shadowOf(Looper.getMainLooper()).idle();
        // Two more inits after the restart still give exactly one event.
        assertEquals(1, after[0]);
        // The user id reaches ApplicationConfig, and the restored session still makes calls that
        // succeed.
        assertEquals(id, ApplicationConfig.getUserId());
        assertEquals("0", call(InterfaceConfig.USER_GET_BASE_INFO)[0]);
        // Two cleanTokens add only one event in total and leave ApplicationConfig with no user id.
        restarted.cleanToken();
        restarted.cleanToken();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, after[0]);
        assertNull(ApplicationConfig.getUserId());
    }

    @Test
    public void leavingAnIncompleteProfileLogsOut() {
        // SMS login with a brand-new number ends on PrefectInfoActivity to fill in the profile,
        // already logged in.
        PrefectInfoActivity prefect = next(AccountSteps.smsLogin(TestApp.newPhone()), PrefectInfoActivity.class);
        assertTrue(UserInfoManager.getInstance().checkIsLogin());
        // Leaving the profile screen before it is complete must end the session.
        AccountSteps.leave(prefect);
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
    }

    @Test
    public void aNewPasswordNeedsTheOldOneCheckedFirst() {
        // Only the new password and its confirmation are filled in; without the old password
        // checked first the change must fail.
        TestApp.loginNewUser();
        ChangePawActivity change = Robolectric.buildActivity(ChangePawActivity.class).setup().get();
        type(change.findViewById(R.id.paw), "brandnew1");
        type(change.findViewById(R.id.pwd_confirm), "brandnew1");
        click(AccountSteps.byText(change, R.string.complete));
        waitToast(change.getString(R.string.modify_failed));
        // The screen stays open after the failure.
        assertFalse(change.isFinishing());
    }

    @Test
    public void bindingAPhoneRefusesAWrongOrUnsentCode() {
        TestApp.loginNewUser();
        ChangePhoneNumber change = Robolectric.buildActivity(ChangePhoneNumber.class).setup().get();
        // The resend button, which disables itself once a code has been requested.
        View send = change.findViewById(R.id.btnReSend);
        // A new number that no code was ever sent to: checking any code fails with the same
        // message registration uses.
        String unsent = TestApp.newPhone();
        type(change.findViewById(R.id.etxtPhone), unsent);
        type(change.findViewById(R.id.etxtCheckCode), "123456");
        click(change.findViewById(R.id.btnCheckCode));
        waitToast(change.getString(R.string.regist_err_string_30007));
        String fresh = TestApp.newPhone();
        type(change.findViewById(R.id.etxtPhone), fresh);
        // For a second number a code is actually requested before a wrong one is tried.
        click(send);
        TestApp.waitFor(() -> !send.isEnabled());
        String code = TestApp.smsCode(fresh);
        type(change.findViewById(R.id.etxtCheckCode), code.equals("000000") ? "111111" : "000000");
        click(change.findViewById(R.id.btnCheckCode));
        // A wrong code for a number that did get one gives a different message,
        // writeVeryCodeError.
        waitToast(change.getString(R.string.writeVeryCodeError));
        // The screen stays open so the user can try again.
        assertFalse(change.isFinishing());
    }
}
