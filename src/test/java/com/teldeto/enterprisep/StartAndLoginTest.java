/*
 * Covers start-up and the login flows through the real activities, each test beginning from the
 * fresh state and server that AppTestSupport sets up. Users are created through the UI, over HTTP
 * with registerOnServer, or by storing a login row directly. The tests check the screens reached,
 * the toasts shown, and the login row and App.loginUser that the flows leave behind. SMS codes are
 * read from the server's store rather than received.
 */
package com.teldeto.enterprisep;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.SP;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module.activity.login.PForgetPasswordActivity;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module.receiver.BootReceiver;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;
import com.teldeto.enterprisep.module_phone.service.TimeSystemService;
import com.teldeto.enterprisep.module_phone.service.VerifyLoginExpireService;
import com.xuexiang.xpush.XPush;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, register, password login, forgot password, a session the server refuses, boot. */
public class StartAndLoginTest extends AppTestSupport {

    @Test
    public void aNewInstallStartsAtTheLoginScreen() {
        // With no stored login, MainActivity starts the login screen, which next() picks up.
        Activity login = next(launch());
        assertTrue(login instanceof PLoginActivity);
        assertTrue(visible(login, R.id.et_phone) && visible(login, R.id.tv_next));
        List<String> services = new ArrayList<>();
        // Each getNextStartedService call removes one intent, so this loop collects every service
        // started so far.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(s.getComponent().getClassName());
        }
        assertTrue(services.contains(TimeSystemService.class.getName()));
        assertTrue(services.contains(VerifyLoginExpireService.class.getName()));
    }

    @Test
    public void registeringWithAnSmsCodeLogsTheUserIn() {
        Activity main = launch();
        Activity login = next(main);
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_next);
        // A phone the server does not know brings up the verification area.
        waitFor(() -> visible(login, R.id.rl_verification));
        SeekBar slide = login.findViewById(R.id.sb_verification);
        // Dragging the slider to its end sends the SMS code, and the server then stores it under
        // the phone and the Register type.
        slide.setProgress(slide.getMax());
        waitFor(() -> ShadowToast.showedToast("发送成功"));
        type(login, R.id.et_verification_code, smsCode("13800000001", "Register"));
        type(login, R.id.et_password, "secret1");
        type(login, R.id.et_password_two, "secret1");
        click(login, R.id.tv_register);
        // The login screen finishes once registration has logged the user in.
        waitFor(login::isFinishing);
        LoginModel user = App.daoSession.getLoginModelDao().queryBuilder().unique();
        assertEquals("13800000001", user.getPhone());
        assertEquals(user.getId(), App.loginUser.getId());
        assertEquals(user.getId(), XPush.getAlias());
        // MainActivity stays open beneath the finished login screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The phone is registered first, so the login screen asks for a password instead of
        // registering.
        registerOnServer("13800000002", "secret1");
        Activity login = next(launch());
        logInWithPassword(login, "13800000002", "wrong12");
        waitFor(() -> ShadowToast.showedToast("手机号或密码错误"));
        // A refused login stores no login row.
        assertNull(App.daoSession.getLoginModelDao().queryBuilder().unique());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        registerOnServer("13800000003", "secret1");
        Activity login = next(launch());
        type(login, R.id.et_phone, "13800000003");
        click(login, R.id.tv_next);
        // The forgot-password link shows only once the phone is known to the server.
        waitFor(() -> visible(login, R.id.tv_forget_password));
        click(login, R.id.tv_forget_password);
        Activity forget = next(login);
        assertTrue(forget instanceof PForgetPasswordActivity);
        type(forget, R.id.et_phone, "13800000003");
        click(forget, R.id.tv_send_code);
        // The code exists only after the send request has reached the server, so the test waits
        // for it.
        waitFor(() -> smsCode("13800000003", "ForgotPassword") != null);
        type(forget, R.id.et_verification_code, smsCode("13800000003", "ForgotPassword"));
        type(forget, R.id.et_password, "newpass1");
        type(forget, R.id.et_password_two, "newpass1");
        click(forget, R.id.tv_submit);
        waitFor(forget::isFinishing);
        // The login screen still shows its password field after the forgot-password screen
        // finishes.
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.tv_login);
        assertTrue(next(login) instanceof MainActivity);
        assertEquals("13800000003", App.daoSession.getLoginModelDao().queryBuilder().unique().getPhone());
    }

    @Test
    public void aSessionTheServerNoLongerAcceptsReturnsToTheLoginScreen() {
        LoginModel user = new LoginModel();
        user.setId("42");
        // The server never issued this token, so it refuses the session.
        user.setToken("not-issued");
        storeLogin(user);
        Robolectric.buildService(VerifyLoginExpireService.class).create().startCommand(0, 1);
        // peek leaves the intent in place, so getNextStartedActivity below still reads it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The App.loginUser object is kept, but its id is cleared.
        assertNull(App.loginUser.getId());
        // The login row is deleted after the screen change, so the test waits for it.
        waitFor(() -> App.daoSession.getLoginModelDao().count() == 0);
    }

    @Test
    public void afterBootTheCompanySettingsOfALoggedInUserAreFetched() throws Exception {
        storeLogin(registerOnServer("13800000005", "secret1"));
        // The receiver gets the boot broadcast directly, with the user already stored.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // This advances the main looper's clock by 30 s, which runs the delayed tasks the receiver
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Every company setting must arrive: one blacklist row, the cached hidden-number flag, and
        // the four lists that CacheManager keeps.
        waitFor(() -> App.daoSession.getAppBlackListDao().count() == 1 && "nohidden".equals(SP.getCache(app, "hiddenComNum", ""))
                && !CacheManager.getResultLabel().isEmpty() && !CacheManager.getSMSOnCall().isEmpty()
                && !CacheManager.getProgresses().isEmpty() && !CacheManager.getFilesValue().isEmpty());
    }
}
