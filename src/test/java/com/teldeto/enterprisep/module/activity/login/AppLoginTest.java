/*
 * Drives the login screens under Robolectric by starting a screen, typing and clicking by view id,
 * then following the activity it started with next. Users are registered on the server before they
 * log in. Each SMS code is read back with sentCode under a purpose name, either "Login",
 * "Register" or "ForgotPassword". A successful login is confirmed by storedUser, which reads the
 * single stored LoginModel row and requires its token to match App.loginUser. The code helpers run
 * in a fixed order, askCode then sentCode, because each screen can only be reached from the one
 * before it.
 */
package com.teldeto.enterprisep.module.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.common.widget.dialog.AppCheckDialog;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The usercenter edition's login, from its own launcher screen AppLoginActivity. */
public class AppLoginTest extends AppTestSupport {

    @Test
    public void oneKeyLoginIsUnavailableSoTheOtherLoginLeadsToTheSmsCodeScreen() {
        // The launcher intent must resolve to AppLoginActivity in this package. It is then reused
        // to start the screen the way a launcher would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(AppLoginActivity.class.getName())));
        Activity login = start(new Intent(launcher).setClass(app, AppLoginActivity.class));
        // One-key login is expected to fail with a toast instead of moving on. The wait needs only
        // some toast to appear, not any particular text.
        click(login, R.id.tv_autologin);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        click(login, R.id.tv_otherlogin);
        assertTrue(next(login) instanceof AppCodeLoginActivity);
    }

    @Test
    public void smsCodeLoginReachesMainActivity() throws Exception {
        registerOnServer("13900000001", "secret1");
        // askCode types the phone and asks for a code, and returns the code entry screen.
        Activity getCode = askCode(start(new Intent(app, AppCodeLoginActivity.class)), "13900000001");
        // Typing the code is enough to log in; no button is clicked after it.
        type(getCode, R.id.tv_code, sentCode("13900000001", "Login"));
        assertTrue(next(getCode) instanceof MainActivity);
        assertEquals("13900000001", storedUser().getPhone());
    }

    @Test
    public void passwordLoginReachesMainActivity() throws Exception {
        registerOnServer("13900000002", "secret1");
        Activity codeLogin = start(new Intent(app, AppCodeLoginActivity.class));
        click(codeLogin, R.id.tv_mimaLogin);
        // The password screen is reached from the code login screen. passwordLogin already checks
        // that the stored phone matches, so only the stored password is checked here.
        passwordLogin(next(codeLogin), "13900000002", "secret1");
        assertEquals("secret1", storedUser().getPassword());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        registerOnServer("13900000003", "secret1");
        Activity getCode = askCode(start(new Intent(app, AppCodeLoginActivity.class)), "13900000003");
        String code = sentCode("13900000003", "Login");
        // Only the first digit is changed, so the wrong code keeps its length but always differs
        // from the sent one. For example, 123456 becomes 223456, and 523456 becomes 123456.
        type(getCode, R.id.tv_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        // The refusal shows as a visible AppCheckDialog. No screen is started and no login row is
        // stored.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppCheckDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(getCode).getNextStartedActivity());
        assertNull(App.daoSession.getLoginModelDao().queryBuilder().unique());
    }

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() throws Exception {
        registerOnServer("13900000004", "secret1");
        Activity mima = start(new Intent(app, AppMimaLoginActivity.class));
        Activity pass = newPasswordScreen(mima, "13900000004");
        type(pass, R.id.et_mima, "newpass1");
        type(pass, R.id.et_querenmima, "newpass1");
        click(pass, R.id.tv_queding);
        // The new-password screen finishes once the change is accepted. The same password login
        // screen, still open, then logs in with the new password.
        waitFor(pass::isFinishing);
        passwordLogin(mima, "13900000004", "newpass1");
    }

    @Test
    public void twoDifferentNewPasswordsChangeNothing() throws Exception {
        registerOnServer("13900000006", "secret1");
        Activity mima = start(new Intent(app, AppMimaLoginActivity.class));
        Activity pass = newPasswordScreen(mima, "13900000006");
        type(pass, R.id.et_mima, "newpass1");
        type(pass, R.id.et_querenmima, "newpass2");
        click(pass, R.id.tv_queding);
        // When the two entries differ, a toast is shown and the screen stays open. The old
        // password still logs in, which shows the server kept it.
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));
        assertFalse(pass.isFinishing());
        passwordLogin(mima, "13900000006", "secret1");
    }

    @Test
    public void aCompanyRegistrationCreatesAUserWhoCanLogIn() {
        // This phone is not registered first, so its code is filed under the "Register" purpose
        // rather than "Login".
        Activity getCode = askCode(start(new Intent(app, AppCodeLoginActivity.class)), "13900000005");
        type(getCode, R.id.tv_code, sentCode("13900000005", "Register"));
        Activity enter = next(getCode);
        // The company path asks for a company name and a person's name before the password screen.
        click(enter, R.id.rl_qiye);
        Activity qiye = next(enter);
        type(qiye, R.id.et_qiyename, "测试企业");
        type(qiye, R.id.et_gename, "张三");
        click(qiye, R.id.tv_next);
        Activity reg = next(qiye);
        type(reg, R.id.et_mima, "secret1");
        type(reg, R.id.et_querenmima, "secret1");
        click(reg, R.id.tv_reg);
        assertTrue(next(reg) instanceof MainActivity);
        // The stored real name is the one typed on the company form.
        assertEquals("张三", storedUser().getUserRealname());
        // A fresh password login screen accepts the password chosen during registration.
        passwordLogin(start(new Intent(app, AppMimaLoginActivity.class)), "13900000005", "secret1");
    }

    /** The new-password screen, reached from the password login by a code sent to the phone. */
    private Activity newPasswordScreen(Activity mima, String phone) throws Exception {
        click(mima, R.id.tv_findmima);
        Activity getCode = askCode(next(mima), phone);
        // The code for this flow is filed under the "ForgotPassword" purpose.
        type(getCode, R.id.tv_code, sentCode(phone, "ForgotPassword"));
        return next(getCode);
    }

    /** Types phone on the phone screen (code login or forgot password) and asks for a code; returns the code screen. */
    private static Activity askCode(Activity phoneScreen, String phone) {
        type(phoneScreen, R.id.et_phone, phone);
        click(phoneScreen, R.id.tv_getCode);
        Activity getCode = next(phoneScreen);
        assertTrue(getCode instanceof AppGetCodeActivity);
        return getCode;
    }

    private static String sentCode(String phone, String type) {
        // smsCode gives null until the server has a code for this phone and purpose. The wait
        // polls for it, and the code is then read once more to return it.
        waitFor(() -> smsCode(phone, type) != null);
        return smsCode(phone, type);
    }

    private static void passwordLogin(Activity mima, String phone, String password) {
        type(mima, R.id.et_phone, phone);
        type(mima, R.id.et_mima, password);
        click(mima, R.id.tv_login);
        assertTrue(next(mima) instanceof MainActivity);
        assertEquals(phone, storedUser().getPhone());
    }

    /** The user as the login screens store it, the same in the database and App.loginUser. */
    private static LoginModel storedUser() {
        // unique() expects at most one stored row. If no row exists, the token check below fails
        // with a NullPointerException.
        LoginModel user = App.daoSession.getLoginModelDao().queryBuilder().unique();
        assertEquals(user.getToken(), App.loginUser.getToken());
        return user;
    }
}
