/*
 * Runs IRequest end to end against a local HTTP server started for each test. Each test registers
 * a fresh phone number, stores the returned session in App.loginUser, then sends requests and
 * reads what the listener received. send drives an asynchronous request by idling the main looper
 * until onFinish, and register reads the SMS code the server prints to standard output. The tests
 * cover a signed GET, the handling of a rejected token, and a multipart upload compared byte for
 * byte.
 */
package com.teldeto.enterprisep.http;

import android.content.Context;

import com.teldeto.enterprisep.App;
import com.teldeto.enterprisep.common.constant.RequestPathConfig;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IRequestTest {
    private Context mContext;
    /**
     * Set by the listener's onFinish and polled by send; reset before each request.
     */
    private boolean mFinished;

    @Before
    public void setUp() throws Exception {
        // start(0) returns the port the server listens on, which becomes the base URL published as
        // the server.base property before any request is sent.
        System.setProperty("server.base", "http://127.0.0.1:" + StandInServer.start(0));
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps one test's server from reaching the
        // next.
        StandInServer.stop();
        System.clearProperty("server.base");
    }

    /** Sends through RequestManager, idles the main looper until onFinish; returns what onSuccess got. */
    private String send(Consumer<RequestListener> execute) throws InterruptedException {
        // A one-element array lets the anonymous listener hand the body back; it stays null if
        // onSuccess is never called, as in the forced-logout case.
        final String[] body = {null};
        mFinished = false;
        execute.accept(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.get();
            }

            @Override
            public void onFinish(int what) {
                mFinished = true;
            }
        });
        // Callbacks posted to the main looper run only when it is idled, so the loop sleeps 5 ms
        // and idles it until onFinish has run or 10 s have passed.
        for (long end = System.currentTimeMillis() + 10000; !mFinished && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        // After the 10 s limit the result is simply null; no exception is thrown here.
        return body[0];
    }

    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Registers a phone with the SMS code the server logs, and keeps the session as the app does. */
    private void register(String phone) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "Register");
        // Standard output is captured only while sendCode runs and is restored in finally even if
        // the request fails, so later output is not swallowed.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            send(l -> IRequest.post(mContext, "https://phone.example/cellPhone/login/sendCode", map, true).execute(l));
        } finally {
            System.setOut(out);
        }
        // The code is expected in the log as the phone, " (Register): " and six digits;
        // "13900000001 (Register): 123456" would yield 123456. If no line matched, group(1) below
        // throws IllegalStateException and the test fails there.
        Matcher code = Pattern.compile(phone + " \\(Register\\): (\\d{6})").matcher(log.toString());
        code.find();
        map.put("yCode", code.group(1));
        map.put("password", "pw123456");
        // The same map is reused with the code and password added, so the register call also
        // carries phone and type.
        JsonObject data = json(send(l -> IRequest.post(mContext, "https://phone.example/cellPhone/login/register", map, true).execute(l)))
                .getAsJsonObject("data");
        // Later requests in each test depend on this id and token; the forced-logout test
        // overwrites the token afterwards.
        App.loginUser = new LoginModel();
        App.loginUser.setId(data.get("userId").getAsString());
        App.loginUser.setToken(data.get("token").getAsString());
    }

    @Test
    public void signedRequestReachesServerAndAnswerReachesListener() throws Exception {
        register("13900000001");
        // The assertions require code "10000" and the phone that was registered, tying the answer
        // to the session stored by register.
        String body = send(l -> IRequest.get(mContext, "https://app.example/cellPhone/setup/personProfile/viewUser").execute(l));
        JsonObject answer = json(body);
        assertEquals("10000", answer.get("code").getAsString());
        assertEquals("13900000001", answer.getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void wrongTokenEndsIn90005AndForcedLogout() throws Exception {
        register("13900000002");
        // The id stays as registered and only the token is replaced; the request must then end
        // without onSuccess and start PLoginActivity.
        App.loginUser.setToken("not-the-issued-token");
        String body = send(l -> IRequest.get(mContext, "https://app.example/cellPhone/setup/personProfile/viewUser").execute(l));
        // onSuccess was never called, so the body is still null.
        assertNull(body);
        assertEquals(PLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void multipartUploadArrivesWhole() throws Exception {
        register("13900000003");
        // Seventy thousand random bytes span several 8192-byte reads when fetched back.
        byte[] bytes = new byte[70000];
        new Random().nextBytes(bytes);
        // Copying the eight bytes of "\r\n------" in at offset 100 puts boundary-like content
        // inside the file, which the byte-for-byte comparison at the end must survive.
        System.arraycopy("\r\n------".getBytes(), 0, bytes, 100, 8);
        File file = File.createTempFile("head", ".jpg");
        Files.write(file.toPath(), bytes);
        Map<String, String> map = new HashMap<>();
        map.put("userRealname", "张三");
        Map<String, File> files = new HashMap<>();
        files.put("img", file);
        // execute2 carries the multipart post; the plain requests above use execute.
        String saved = send(l -> IRequest.post(mContext, "https://app.example/cellPhone/setup/personProfile/editUser", map, files).execute2(l));
        assertEquals("10000", json(saved).get("code").getAsString());

        // The profile is read back for both the saved name and the stored avatar path.
        JsonObject user = json(send(l -> IRequest.get(mContext, "https://app.example/cellPhone/setup/personProfile/viewUser").execute(l)))
                .getAsJsonObject("data");
        assertEquals("张三", user.get("userRealname").getAsString());
        // getImageURL turns the stored path into a URL that is fetched with plain Java streams,
        // outside IRequest.
        try (InputStream in = new URL(RequestPathConfig.getImageURL(user.get("userHeaderImgUrl").getAsString())).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                got.write(buf, 0, n);
            }
            // Every byte, including the boundary-like run at offset 100, must come back unchanged.
            assertArrayEquals(bytes, got.toByteArray());
        }
    }
}
