/*
 * Robolectric tests that drive the account screens as a user would, starting from the home screen:
 * login, registration, password reset and change, logout, and real-name authentication. Each test
 * types into fields and taps views, then waits for asynchronous answers by polling toasts, shown
 * texts or started screens. Effects are checked in the backend tables (users, tokens, smsCodes,
 * imageCodes, deviceTokens). Captcha and SMS codes are not guessed but read back from the rows the
 * backend wrote, so the same codes the app received are entered.
 */
package com.fenbetor.palmhospital;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;
import com.fenbetor.palmhospital.view.activies.init.IndexActivity;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
import com.fenbetor.palmhospital.view.activies.page.person.SettingActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lyhmobile.util.YHMd5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /** The backend's user with a social-security card and no health card. */
    private static final String PHONE2 = "13800000002";

    @Test
    public void logInShowsTheUserAndTheDefaultCard() throws Exception {
        // Logs in at hospital 100001 and checks the stored user and the default card. It then
        // waits for the user's name to reach the home screen once it has loaded.
        Activity home = loggedInHome("100001");
        assertEquals(PHONE, UserManager.getInstance().getUser().getTelMobile());
        assertEquals("100001000001", CardManager.getInstance().getDefaultCard().getCardNo());
        waitFor(() -> texts(home).contains("张三"));
    }

    @Test
    public void aLoginHandsTheDevicesPushTokenToTheBackend() throws Exception {
        Activity home = home("100001");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the application's
        Robolectric.buildService(AppBackgroundService.class, service).create(); // it registers the device for push
        // Logging in before the token exists would send none, so the test waits for it first.
        waitFor(() -> UserManager.getInstance().getDeviceToken() != null);
        logIn(home, PHONE, PASSWORD);
        // The deviceTokens row stored for user u1 must hold the same token the app obtained.
        assertEquals(UserManager.getInstance().getDeviceToken(),
                backend.find("deviceTokens", "userId", "u1").get("deviceToken").getAsString());
    }

    @Test
    public void registeringWithTheCaptchaAndTheSmsCodeLogsTheNewUserIn() throws Exception {
        Activity register = open(tap(loginFromHome(home("100001")), R.id.register_tv));
        // The captcha is entered first because requesting the SMS code checks it, as the
        // empty-field test shows with a wrong captcha.
        enterCaptcha(register, R.id.img_register_code, R.id.et_register_code);
        type(register, R.id.phoneNumReg, "13900000009");
        tap(register, R.id.getValidationNum);
        // Proceeds only once the screen enables the confirm button after the code request.
        waitFor(() -> register.findViewById(R.id.regester_confirm_btn).isEnabled());
        type(register, R.id.validationNumEdt, sms("13900000009"));
        type(register, R.id.passwordReg, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        Activity home = open(tap(register, R.id.regester_confirm_btn));
        assertEquals("13900000009", UserManager.getInstance().getUser().getTelMobile());
        waitFor(() -> texts(home).contains("未选择")); // logged in, no card yet
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheCardHoldersIdCard() throws Exception {
        Activity forget = open(tap(loginFromHome(home("100001")), R.id.forgetpwd));
        enterCaptcha(forget, R.id.img_forget_code, R.id.et_forget_code);
        type(forget, R.id.reset_phone_et, PHONE2);
        tap(forget, R.id.getValidate_btn);
        // After the code request, the screen names the account's social-security card by its last
        // digits.
        waitFor(() -> texts(forget).contains("社保卡尾号为0002"));
        type(forget, R.id.validate_num_et, sms(PHONE2));
        type(forget, R.id.idcard_num_et, "350102199001011238"); // valid, but not the holder's
        tap(forget, R.id.confirm_btn);
        // The mismatch is reported by toast, and the user stays on this screen to retype the ID
        // card.
        waitFor(() -> "身份证号码与卡片持有人不符".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.idcard_num_et, "350102199202021248");
        Activity reset = open(tap(forget, R.id.confirm_btn));
        type(reset, R.id.password_et, "abc456");
        type(reset, R.id.password_et_, "abc456");
        // Saving the new password returns to the login screen with a success toast.
        Activity login = open(tap(reset, R.id.confirm_btn));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phonenumber, PHONE2);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login_btn);
        // After the reset, the old shared PASSWORD is refused and the new one logs in.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.password, "abc456");
        tap(login, R.id.login_btn);
        waitFor(() -> UserManager.getInstance().getUser() != null);
    }

    @Test
    public void changingThePasswordAfterTheTokenExpiredLogsInAgainAndChangesIt() throws Exception {
        Activity change = changePassword();
        backend.tokens.clear(); // the token has expired: the app logs in again with the password (102)
        type(change, R.id.oldpassword_et, PASSWORD);
        type(change, R.id.password_et, "abc789");
        type(change, R.id.password_et_, "abc789");
        tap(change, R.id.confirm_btn);
        waitFor(() -> "成功修改密码".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the password as the lowercase hex MD5 of what was typed, so the new
        // password is compared that way.
        assertEquals(YHMd5.MD5("abc789").toLowerCase(), backend.find("users", "telMobile", PHONE)
                .get("password").getAsString());
    }

    @Test
    public void anUnknownUserIsLoggedOutToTheLoginScreen() throws Exception {
        Activity change = changePassword();
        backend.table("users").remove(0); // the account is gone (101)
        type(change, R.id.oldpassword_et, PASSWORD);
        type(change, R.id.password_et, "abc789");
        type(change, R.id.password_et_, "abc789");
        tap(change, R.id.confirm_btn);
        // The app answers the missing account by opening the login screen and clearing the current
        // user.
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void loggingOutLeavesTheHomeScreenWithoutAUser() throws Exception {
        SettingActivity settings = settingsLoggedIn();
        tap(settings, R.id.exit_btn);
        // Logging out asks for confirmation in a dialog, whose confirm button is tapped here.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        LoginActivity login = open(settings);
        // Logout removes the session token from the backend.
        assertTrue(backend.tokens.isEmpty());
        // Going back from the login screen returns home, which then shows the logged-out state.
        login.onBackPressed();
        Activity home = open(login);
        waitFor(() -> texts(home).contains("未登录"));
    }

    @Test
    public void realNameAuthIsSavedAndALaterStartLogsInWithIt() throws Exception {
        Activity home = home("100001");
        // PHONE2 starts without real-name authentication, shown as 未认证 in the person centre.
        Activity person = open(tapPersonIcon(logIn(home, PHONE2, PASSWORD)));
        assertTrue(texts(person).contains("未认证"));
        Activity editor = open(tap(person, R.id.card_layout));
        Activity choice = open(tap(editor, R.id.submit_btn));
        click(choice, "王芳");
        tap(choice, R.id.next_step_btn);
        // Robolectric does not route a finished activity's result back, so the choice screen's
        // result is delivered to the editor by hand.
        shadowOf(editor).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(),
                shadowOf(choice).getResultIntent());
        click(editor, "请选择"); // the area
        click(editor, "确定"); // in the area dialog
        tap(editor, R.id.submit_btn);
        waitFor(() -> "信息提交成功".equals(ShadowToast.getTextOfLatestToast()));

        restartProcess(); // a later start logs in with the saved user and password
        Activity later = open(Robolectric.buildActivity(IndexActivity.class).setup().get());
        waitFor(() -> UserManager.getInstance().getUser() != null);
        Activity laterPerson = open(tapPersonIcon(later));
        // The name chosen earlier and the area picked in the dialog must have been saved and
        // reloaded after the restart.
        waitFor(() -> texts(laterPerson).contains("王芳"));
        assertTrue(texts(laterPerson).contains("北京市"));
    }

    @Test
    public void emptyFieldsAndFailedAnswersAreShown() throws Exception {
        LoginActivity login = loginFromHome(home("100001"));
        type(login, R.id.phonenumber, "");
        tap(login, R.id.login_btn);
        // The empty phone is caught on the device, so the toast is checked at once without
        // waiting.
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phonenumber, PHONE);
        type(login, R.id.password, "654321");
        tap(login, R.id.login_btn);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        Activity register = open(tap(login, R.id.register_tv));
        type(register, R.id.phoneNumReg, "13900000009");
        // Appending a digit makes the captcha wrong on purpose.
        type(register, R.id.et_register_code, captcha(register, R.id.img_register_code) + "0");
        tap(register, R.id.getValidationNum);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) register.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        type(register, R.id.passwordReg, "abc123");
        tap(register, R.id.regester_confirm_btn);
        // Confirming without the SMS code is refused at once, before any answer is awaited.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    /** The home screen's person icon, logged out, opens the login screen. */
    private static LoginActivity loginFromHome(Activity home) throws Exception {
        // The login screen is reached from the person icon only after home shows the logged-out
        // state.
        waitFor(() -> texts(home).contains("未登录"));
        return open(tapPersonIcon(home));
    }

    /** The settings, as the person centre opens them, from the home screen the login went back to. */
    private static SettingActivity settingsLoggedIn() throws Exception {
        // The settings entry is found by its label in the person centre.
        Activity person = open(tapPersonIcon(loggedInHome("100001")));
        click(person, "设置");
        return open(person);
    }

    /** The change of password, from the settings. */
    private static Activity changePassword() throws Exception {
        SettingActivity settings = settingsLoggedIn();
        click(settings, "修改密码");
        return open(settings);
    }

    /** Taps the home screen's person icon (the header's last icon on the right). */
    private static Activity tapPersonIcon(Activity home) throws InterruptedException {
        HeaderViewBar header = header(home);
        tap(header.getRightView(header.setRightSize() - 1));
        return home;
    }

    /** Reads the captcha the screen shows (the code the backend drew) into the captcha field. */
    private void enterCaptcha(Activity screen, int picture, int field) throws Exception {
        type(screen, field, captcha(screen, picture));
    }

    /** The code of the captcha picture the screen shows. */
    private String captcha(Activity screen, int picture) throws Exception {
        // Waits until the picture is drawn, so the backend has issued the code that is read next.
        waitFor(() -> ((ImageView) screen.findViewById(picture)).getDrawable() != null);
        // The last imageCodes row is the most recently issued code, the one the picture shows.
        JsonElement issued = backend.table("imageCodes").get(backend.table("imageCodes").size() - 1);
        return issued.getAsJsonObject().get("code").getAsString();
    }

    /** The SMS code the backend sent to the phone. */
    private String sms(String phone) throws Exception {
        // Polls until the backend has an SMS row for this phone, then reads its code.
        waitFor(() -> backend.find("smsCodes", "phone", phone) != null);
        JsonObject sms = backend.find("smsCodes", "phone", phone);
        return sms.get("code").getAsString();
    }

    /**
     * Sets the text directly, as typing would leave it, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
