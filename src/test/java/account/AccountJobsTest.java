/*
 * Drives each account flow through the app's real screens under Robolectric. A test builds the
 * starting activity, types and clicks through its view bindings, and follows each activity it
 * starts with next. It then checks the outcome on the UserInfoManager singleton and by logging in
 * again through TestApp. Phone numbers come from TestApp.newPhone or registerUser, and the later
 * password checks run against the server the tests start.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AccountSteps.binding;
import static testsupport.AccountSteps.byText;
import static testsupport.AccountSteps.next;
import static testsupport.AccountSteps.type;
import static testsupport.AccountSteps.waitToast;
import static testsupport.TestApp.click;

import android.view.inputmethod.EditorInfo;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixAccountPswLoginBinding;
import com.renvenix.golo3.databinding.SixLoginBinding;
import com.renvenix.golo3.databinding.SixPrefectInfoBinding;
import com.renvenix.golo3.databinding.SixRegisteBinding;
import com.renvenix.golo3.databinding.SixRegisteCompletionBinding;
import com.renvenix.golo3.databinding.SixResetPswBinding;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.SelectPicActivity;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.login.PrefectInfoActivity;
import com.velneria.activity.login.RegistActivity;
import com.velneria.activity.login.ResetPswActivity;
import com.velneria.activity.login.SmsCodeLoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.ChangePhoneNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import testsupport.AccountSteps;
import testsupport.TestApp;

/** The account jobs, each from the screen the app opens for it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, so each starts from the state AccountSteps.start sets up.
     */
    @Before
    public void start() {
        AccountSteps.start();
    }

    /** Register (phone, nickname, password, avatar, then the SMS code), and the app logs in with the new account. */
    @Test
    public void registersAndLogsIn() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        LoginRegisterActivity landing = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        click(byText(landing, R.string.registerString));
        // The registration screen is reached through the activity the landing screen started, not
        // built directly.
        RegistActivity regist = next(landing, RegistActivity.class);
        SixRegisteBinding form = binding(regist, SixRegisteBinding.class);
        click(form.head);
        // Tapping the avatar must open the picture picker; the intent pickPhoto returns is checked
        // for that class.
        assertEquals(SelectPicActivity.class.getName(), TestApp.pickPhoto(regist).getComponent().getClassName());
        String phone = TestApp.newPhone();
        type(form.nickname, "Rider");
        type(form.phone, phone);
        type(form.psw, "secret123");
        type(form.pswConfirm, "secret123");
        click(form.register);
        // The code step is a second layout bound in the same activity, so the test waits until its
        // root is shown before typing into it.
        SixRegisteCompletionBinding codeStep = binding(regist, SixRegisteCompletionBinding.class);
        TestApp.waitFor(() -> codeStep.getRoot().isShown());
        // The code typed is the one TestApp gives back for the same phone typed above.
        type(codeStep.code, TestApp.smsCode(phone));
        click(codeStep.register);
        // After the code step the app goes through the re-login screen to the main screen; only
        // then is the session checked.
        LoginActivity login = next(regist, LoginActivity.class);
        next(login, GoloMainActivity.class);
        UserInfoManager session = UserInfoManager.getInstance();
        assertEquals("Rider", session.getUserInfo().nick_name);
        assertEquals(phone, session.getUserInfo().mobile);
        // Reading at least one byte from face_url shows the uploaded picture is served.
        try (InputStream face = new URL(session.getUserInfo().face_url).openStream()) {
            assertTrue(face.read() >= 0);
        }
    }

    /** On a phone that remembers no account, account and password login; a wrong password shows the server's message. */
    @Test
    public void logsInWithAccountAndPassword() {
        String phone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        // Clearing login_info and starting a new process leaves no remembered account, so the
        // login button opens the account-and-password screen; with a remembered account it opens
        // the re-login screen instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_info", 0).edit().clear().commit();
        TestApp.newProcess();
        LoginRegisterActivity landing = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        click(byText(landing, R.string.login_btn));
        AccountPswLoginActivity login = next(landing, AccountPswLoginActivity.class);
        SixAccountPswLoginBinding b = binding(login, SixAccountPswLoginBinding.class);
        type(b.account, phone);
        // With only the account typed, the login button stays disabled.
        assertFalse(b.login.isEnabled());
        type(b.psw, "wrong12");
        click(b.login);
        // The toast comes after the server's reply, so the test waits for it instead of reading
        // the latest toast at once.
        waitToast("Wrong password");
        type(b.psw, "secret123");
        click(b.login);
        next(login, GoloMainActivity.class);
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().mobile);
        // getShowAcount must show the phone, as the phone was the account typed.
        assertEquals(phone, UserInfoManager.getInstance().getShowAcount());
    }

    /** The remembered account logs in again with its password; a short one shows the screen's message. */
    @Test
    public void logsInAgainAsTheRememberedAccount() {
        String phone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        LoginRegisterActivity landing = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        click(byText(landing, R.string.login_btn));
        LoginActivity login = next(landing, LoginActivity.class);
        SixLoginBinding b = binding(login, SixLoginBinding.class);
        // The account registered above is remembered and prefilled in the form getFormatPhone
        // produces.
        assertEquals(StringUtils.getFormatPhone(phone), b.account.getText().toString());
        type(b.psw, "12345");
        assertFalse(b.login.isEnabled());
        // A five-character password keeps the button disabled, so the keyboard's done action is
        // the path that shows the length message.
        b.psw.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // This toast is checked at once with no wait: the length rule is applied on the screen
        // itself.
        assertEquals(login.getString(R.string.psw_length_more_six), ShadowToast.getTextOfLatestToast());
        type(b.psw, "secret123");
        click(b.login);
        next(login, GoloMainActivity.class);
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().mobile);
    }

    /** SMS code login from the re-login screen's link; a known account may then set a new password or skip. */
    @Test
    public void logsInWithAnSmsCode() {
        String phone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking userAccountPswLogin on the re-login screen opens the SMS code screen, with the
        // phone prefilled.
        click(binding(login, SixLoginBinding.class).userAccountPswLogin);
        SmsCodeLoginActivity sms = next(login, SmsCodeLoginActivity.class);
        SixSmsCodeLoginBinding b = binding(sms, SixSmsCodeLoginBinding.class);
        assertEquals(phone, b.phone.getText().toString());
        click(b.sendCode);
        // The send button turns disabled once the code request is made, and only after that is the
        // code read back.
        TestApp.waitFor(() -> !b.sendCode.isEnabled());
        type(b.code, TestApp.smsCode(phone));
        click(b.login);
        ResetPswActivity reset = next(sms, ResetPswActivity.class);
        // The session is already logged in on the reset screen, before any new password is chosen;
        // skip goes on to the main screen.
        assertTrue(UserInfoManager.getInstance().checkIsLogin());
        click(binding(reset, SixResetPswBinding.class).skip);
        next(reset, GoloMainActivity.class);
        assertEquals(phone, UserInfoManager.getInstance().getUserInfo().mobile);
    }

    /** A forgotten password is reset after an SMS code login; the new one logs in, the old one no more. */
    @Test
    public void resetsAForgottenPassword() {
        String phone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        ResetPswActivity reset = next(AccountSteps.smsLogin(phone), ResetPswActivity.class);
        SixResetPswBinding b = binding(reset, SixResetPswBinding.class);
        type(b.psw, "fresh456");
        type(b.pswConfirm, "fresh457");
        click(b.ok);
        // A confirmation differing by one character is caught on the screen: psw_not_same is the
        // latest toast right after the click.
        assertEquals(reset.getString(R.string.psw_not_same), ShadowToast.getTextOfLatestToast());
        type(b.pswConfirm, "fresh456");
        click(b.ok);
        next(reset, GoloMainActivity.class);
        assertEquals(reset.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // cleanToken drops the app session before the two direct logins: the old password must
        // give the code 30003, the new one 0.
        UserInfoManager.getInstance().cleanToken();
        assertEquals("30003", TestApp.login(phone, "secret123"));
        assertEquals("0", TestApp.login(phone, "fresh456"));
    }

    /** A number the server doesn't know logs in by SMS as an incomplete account and completes its profile. */
    @Test
    public void completesTheProfile() throws Exception {
        String phone = TestApp.newPhone();
        PrefectInfoActivity prefect = next(AccountSteps.smsLogin(phone), PrefectInfoActivity.class);
        // A number not yet registered still logs in, with is_perfect_info 1, and lands on the
        // profile screen rather than the reset screen.
        assertEquals(1, UserInfoManager.getInstance().getUserInfo().is_perfect_info);
        SixPrefectInfoBinding b = binding(prefect, SixPrefectInfoBinding.class);
        click(b.head);
        TestApp.pickPhoto(prefect);
        type(b.nickname, "Newcomer");
        type(b.pwd, "secret123");
        type(b.pswConfirm, "secret124");
        click(b.complete);
        // secret123 against secret124 must show psw_not_equals and keep the screen open.
        assertEquals(prefect.getString(R.string.psw_not_equals), ShadowToast.getTextOfLatestToast());
        type(b.pswConfirm, "secret123");
        click(b.complete);
        next(prefect, GoloMainActivity.class);
        UserInfoManager session = UserInfoManager.getInstance();
        assertEquals("Newcomer", session.getUserInfo().nick_name);
        assertEquals(0, session.getUserInfo().is_perfect_info);
        // face_url must point at the local host, and getShowHead must return the same URL.
        assertTrue(session.getUserInfo().face_url.startsWith("http://127.0.0.1"));
        assertEquals(session.getUserInfo().face_url, session.getShowHead());
        // Leaving the profile screen keeps the session logged in; the password set in the form
        // then works for a fresh login.
        AccountSteps.leave(prefect);
        assertTrue(session.checkIsLogin());
        session.cleanToken();
        assertEquals("0", TestApp.login(phone, "secret123"));
    }

    /** In the software settings the old password is checked, then the new one is set and logs in. */
    @Test
    public void changesThePassword() {
        String phone = TestApp.loginNewUser();
        MineSoftwareSettingActivity settings = Robolectric.buildActivity(MineSoftwareSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.update_psw));
        // checkPassword answers the prompt that update_psw opens; after the wrong one the item is
        // tapped again to bring it back.
        AccountSteps.checkPassword("wrong12");
        waitToast("Wrong password");
        click(settings.findViewById(R.id.update_psw));
        AccountSteps.checkPassword("secret123");
        ChangePawActivity change = next(settings, ChangePawActivity.class);
        type(change.findViewById(R.id.paw), "brandnew1");
        type(change.findViewById(R.id.pwd_confirm), "brandnew1");
        click(byText(change, R.string.complete));
        waitToast(change.getString(R.string.modify_success));
        // Success also finishes the change screen.
        assertTrue(change.isFinishing());
        UserInfoManager.getInstance().cleanToken();
        // After cleanToken the old password must give 30003 and the new one 0.
        assertEquals("30003", TestApp.login(phone, "secret123"));
        assertEquals("0", TestApp.login(phone, "brandnew1"));
    }

    /** The phone number is changed with an SMS code sent to the new one, then unbound with the password. */
    @Test
    public void bindsAndUnbindsThePhone() {
        TestApp.loginNewUser();
        // A second registered number serves as a target already taken.
        String taken = TestApp.registerUser(TestApp.newPhone(), "secret123");
        MineSoftwareSettingActivity settings = Robolectric.buildActivity(MineSoftwareSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.bind_mobile));
        AccountSteps.checkPassword("secret123");
        ChangePhoneNumber change = next(settings, ChangePhoneNumber.class);
        type(change.findViewById(R.id.etxtPhone), taken);
        click(change.findViewById(R.id.btnReSend));
        // Asking a code for the taken number must show num_registed.
        waitToast(change.getString(R.string.num_registed));
        String fresh = TestApp.newPhone();
        type(change.findViewById(R.id.etxtPhone), fresh);
        click(change.findViewById(R.id.btnReSend));
        // The send button turns disabled once a code is requested for the free number, and only
        // then is the code read back.
        TestApp.waitFor(() -> !change.findViewById(R.id.btnReSend).isEnabled());
        type(change.findViewById(R.id.etxtCheckCode), TestApp.smsCode(fresh));
        click(change.findViewById(R.id.btnCheckCode));
        TestApp.waitFor(change::isFinishing);
        // The new number is the session's mobile and logs in with the unchanged password.
        assertEquals(fresh, UserInfoManager.getInstance().getMobile());
        UserInfoManager.getInstance().cleanToken();
        assertEquals("0", TestApp.login(fresh, "secret123"));

        // Built directly with no intent, this screen is driven through its password fields to
        // unbind the number.
        ChangePhoneNumber unbind = Robolectric.buildActivity(ChangePhoneNumber.class).setup().get();
        type(unbind.findViewById(R.id.etxtPassword), "wrong12");
        click(unbind.findViewById(R.id.btnCheckPassword));
        // A wrong password must show car_unbind_bus_fail and leave the number bound.
        waitToast(unbind.getString(R.string.car_unbind_bus_fail));
        type(unbind.findViewById(R.id.etxtPassword), "secret123");
        click(unbind.findViewById(R.id.btnCheckPassword));
        TestApp.waitFor(unbind::isFinishing);
        // After unbinding, is_bind_mobile is the string 0, and any login result other than 0 for
        // the old number passes.
        assertEquals("0", UserInfoManager.getInstance().getUserInfo().is_bind_mobile);
        UserInfoManager.getInstance().cleanToken();
        assertNotEquals("0", TestApp.login(fresh, "secret123"));
    }

    /** Logging out in the software settings ends the session, also after a restart, and opens the login screen. */
    @Test
    public void logsOut() {
        String phone = TestApp.loginNewUser();
        MineSoftwareSettingActivity settings = Robolectric.buildActivity(MineSoftwareSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.logout_button));
        LoginActivity login = next(settings, LoginActivity.class);
        // Logout clears both the session and the stored user id, while the login screen still
        // shows the account's formatted phone.
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
        assertEquals(null, com.renvenix.golo3.six.config.ApplicationConfig.getUserId());
        assertEquals(StringUtils.getFormatPhone(phone), binding(login, SixLoginBinding.class).account.getText().toString());
        // The session after TestApp.newProcess must also be logged out.
        assertFalse(TestApp.newProcess().checkIsLogin());
    }

    /** WeChat and QQ sign-in go to the share SDK, whose service is not rebuilt: the app shows its failure. */
    @Test
    public void thirdPartyLoginShowsItsFailure() {
        // Each of the two third-party buttons must give its own failure toast, and no session is
        // started.
        AccountPswLoginActivity login = Robolectric.buildActivity(AccountPswLoginActivity.class).setup().get();
        SixAccountPswLoginBinding b = binding(login, SixAccountPswLoginBinding.class);
        click(b.loginWx);
        assertEquals(login.getString(R.string.regist_third_string_weixierr), ShadowToast.getTextOfLatestToast());
        click(b.loginQq);
        assertEquals(login.getString(R.string.regist_third_string_err), ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
    }
}
