package com.teldeto.enterprisep;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DESUtil;
import com.teldeto.enterprisep.common.utils.TimeIntervalUtil;
import com.teldeto.enterprisep.common.utils.GsonUtils;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.response.CustomerResponse;
import com.yanzhenjie.nohttp.rest.Response;
import com.teldeto.enterprisep.module.activity.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in on a free port (server.base points at it), the launcher
 * activity of the manifest, waiting for answers, and typing/clicking in the real views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        System.setProperty("server.base", "http://127.0.0.1:" + StandInServer.start(0));
        app = RuntimeEnvironment.getApplication();
        // Statics outlive a test in Robolectric's class loader; a new install starts without them.
        App.loginUser = new LoginModel();
        ActivityFidManager.ACTIVITY_LIST = null;
        Field times = TimeIntervalUtil.class.getDeclaredField("mTimeCache");
        times.setAccessible(true);
        ((Map<?, ?>) times.get(TimeIntervalUtil.get())).clear();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        System.clearProperty("server.base");
    }

    /** Starts the phone edition's launcher activity of the manifest (the usercenter edition has its own). */
    protected Activity launch() {
        return start(launcher(app));
    }

    public static Intent launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (r.activityInfo.name.equals(MainActivity.class.getName())) {
                return main.setClassName(app, r.activityInfo.name);
            }
        }
        throw new AssertionError("MainActivity is no launcher");
    }

    protected static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until from starts an activity of the app (runtime permission requests are passed over), then starts it. */
    protected static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return start(next[0]);
    }

    /** Idles the main looper (where answers arrive) until done, for at most 20 s (a slow machine). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** On the login screen: the phone, "next", then the password and "log in". */
    protected static void logInWithPassword(Activity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_next);
        waitFor(() -> visible(login, R.id.tv_login));
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
    }

    protected static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The last SMS code the server sent to phone for type (its log is the delivery). */
    @SuppressWarnings("unchecked")
    protected static String smsCode(String phone, String type) {
        try {
            Field codes = Store.class.getDeclaredField("codes");
            codes.setAccessible(true);
            return ((Map<String, String>) codes.get(null)).get(phone + "|" + type);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers phone with password on the server, as the login screen's registration does; returns the session. */
    protected static LoginModel registerOnServer(String phone, String password) throws Exception {
        post("/cellPhone/login/sendCode", "{\"phone\":\"" + phone + "\",\"type\":\"Register\"}");
        JsonObject data = new JsonParser().parse(post("/cellPhone/login/register", "{\"phone\":\"" + phone
                + "\",\"password\":\"" + DESUtil.encrypt(password) + "\",\"yCode\":\"" + smsCode(phone, "Register") + "\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        LoginModel user = new LoginModel();
        user.setId(data.get("userId").getAsString());
        user.setToken(data.get("token").getAsString());
        user.setPhone(phone);
        return user;
    }

    /** A user held by the server and logged in on the phone; more fields go into the returned server record. */
    protected static Map<String, String> logInAs(String phone) {
        Map<String, String> user = new HashMap<>();
        user.put("userId", Store.newId());
        user.put("phone", phone);
        user.put("token", Store.newToken());
        Store.users.put(user.get("userId"), user);
        LoginModel login = new LoginModel();
        login.setId(user.get("userId"));
        login.setToken(user.get("token"));
        login.setPhone(phone);
        storeLogin(login);
        return user;
    }

    /** Saves model on the server as the app's customer upload does; returns the server's copy (with its id). */
    protected static CustomerModel saveOnServer(CustomerModel model) {
        CustomerModel[] saved = new CustomerModel[1];
        IRequest.post(App.mContext, "https://phone.example/cellPhone/customer/addAndUpdatePlanCustomer",
                Collections.singletonList(model)).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                saved[0] = GsonUtils.object(response.get(), CustomerResponse.class).getData().get(0);
            }
        });
        waitFor(() -> saved[0] != null);
        return saved[0];
    }

    /** Stores user as the login screen does after a login. */
    protected static void storeLogin(LoginModel user) {
        App.daoSession.getLoginModelDao().insert(user);
        App.loginUser = user;
    }

    /** The texts of the view id in each row of a list, top to bottom. */
    protected static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.base") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A provider of the phone's data that the app only reads: a test answers query. */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
