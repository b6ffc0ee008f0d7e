/*
 * Drives the business card screens end to end: each test logs in a phone number, adds profile
 * fields to the user map that logInAs returns, and either creates a card through the screens or
 * seeds one through IRequest. Screens are opened with open, which applies CardTheme before setup,
 * and results are passed between them by hand with receiveResult, since Robolectric starts no
 * activity on its own. Assertions read both the views and the records exposed by CardApi and
 * Store.
 */
package com.teldeto.enterprisep.module.activity.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.enterprisep.AppTestSupport;
import com.teldeto.enterprisep.R;
import com.teldeto.enterprisep.http.IRequest;
import com.teldeto.enterprisep.http.RequestListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.CardApi;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business cards from the card list the work tab opens, against the server stand-in. */
public class CardTest extends AppTestSupport {
    /**
     * Id of the logged-in user, used as userId when seeding and to look cards up in CardApi.
     */
    private String mUserId;

    @Before
    public void logIn() {
        Map<String, String> user = logInAs("13700000002");
        mUserId = user.get("userId");
        // The create test later expects the card form to show the name and address put here.
        user.put("userRealname", "张三");
        user.put("userCellphone", "13700000002");
        user.put("companyname", "天地公司");
        user.put("major", "经理");
        user.put("userEmail", "zs@example.com");
        user.put("userAddress", "北京市");
    }

    @Test
    public void aCreatedCardShowsInTheListWithItsData() throws Exception {
        CardActivity cards = open(CardActivity.class, new Intent());
        // The empty view is waited for first, so the list's answer has arrived before creating.
        waitFor(() -> visible(cards, R.id.rl_null));
        click(cards, R.id.bt_create);
        // Each screen asks for the next one for a result; the recorded intents are kept so results
        // can be passed back in reverse order at the end.
        ShadowActivity.IntentForResult toModel = shadowOf(cards).getNextStartedActivityForResult();
        CardModelActivity model = open(CardModelActivity.class, toModel.intent);
        click(model, R.id.tv_right);
        ShadowActivity.IntentForResult toData = shadowOf(model).getNextStartedActivityForResult();
        CardDataActivity data = open(CardDataActivity.class, toData.intent);
        // Without a default card the form starts from the profile.
        waitFor(() -> "张三".equals(text(data, R.id.et_name)) && "北京市".equals(text(data, R.id.et_address)));

        // The avatar is taken with the camera.
        click(data, R.id.rl_head);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pictures).performClick());
        ShadowActivity.IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
        // The camera intent's output extra holds the Uri the photo is expected at; writing a small
        // file there plays the camera's part before RESULT_OK is returned.
        write(new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()), "head-bytes");
        shadowOf(data).receiveResult(camera.intent, Activity.RESULT_OK, null);

        type(data, R.id.et_wechat, "zhangsan");
        type(data, R.id.et_website, "www.example.com");
        click(data, R.id.tv_create_card);
        waitFor(data::isFinishing);
        // The server now holds a card for the user, made with template1 and with an uploaded
        // avatar whose key is stored in headPicUrl.
        Map<String, Object> card = CardApi.cardsOf(mUserId).get(0);
        assertEquals("template1", card.get("templateId"));
        assertNotNull(Store.files.get(card.get("headPicUrl")));
        // Saving also opens the preview screen.
        assertEquals(CardPreviewActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());

        // Results flow back from the form to the template screen to the list; the template screen
        // finishes on receiving it, and the list then shows the new card's row.
        shadowOf(model).receiveResult(toData.intent, shadowOf(data).getResultCode(), null);
        assertTrue(model.isFinishing());
        shadowOf(cards).receiveResult(toModel.intent, shadowOf(model).getResultCode(), null);
        View row = row(cards);
        assertEquals("张三", text(row, R.id.tv_name));
        assertEquals("经理", text(row, R.id.tv_positon));
        assertEquals("天地公司", text(row, R.id.tv_company));
        assertEquals("13700000002", text(row, R.id.tv_phone));
    }

    @Test
    public void anEditedCardShowsTheNewData() throws Exception {
        seedCard("李四");
        CardActivity cards = open(CardActivity.class, new Intent());
        // rl_details on the row opens the preview for result.
        assertTrue(row(cards).findViewById(R.id.rl_details).performClick());
        ShadowActivity.IntentForResult toPreview = shadowOf(cards).getNextStartedActivityForResult();
        CardPreviewActivity preview = open(CardPreviewActivity.class, toPreview.intent);
        click(preview, R.id.tv_right);
        ShadowActivity.IntentForResult toData = shadowOf(preview).getNextStartedActivityForResult();
        CardDataActivity data = open(CardDataActivity.class, toData.intent);
        // The form is pre-filled from the existing card.
        assertEquals("李四", text(data, R.id.et_name));
        type(data, R.id.et_name, "李四四");
        type(data, R.id.et_position, "总监");
        click(data, R.id.tv_create_card);
        waitFor(data::isFinishing);

        // Here the result intents are passed along as well as the codes, unlike the create path.
        shadowOf(preview).receiveResult(toData.intent, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
        shadowOf(cards).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        waitFor(() -> "李四四".equals(text(row(cards), R.id.tv_name)));
        assertEquals("总监", text(row(cards), R.id.tv_positon));

        // Leaving the edited card's preview uploads a new thumbnail.
        preview.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // idleFor advances the paused clock by a second, so work delayed after the back key runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(preview::isFinishing);
        // The snapshot URL then appears on the server's record for the card.
        assertNotNull(CardApi.cardsOf(mUserId).get(0).get("cardSnapshotUrl"));
    }

    @Test
    public void theListShowsTheQrCodeSharesAndPreviewsTheCardsPage() throws Exception {
        seedCard("王五");
        CardActivity cards = open(CardActivity.class, new Intent());
        assertTrue(row(cards).findViewById(R.id.tv_qr).performClick());
        // The QR dialog shows the card's name and a drawn code image.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("王五", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_code)).getDrawable());

        // WeChat is not installed here: the share says so.
        assertTrue(row(cards).findViewById(R.id.tv_share).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat).performClick());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        assertTrue(row(cards).findViewById(R.id.rl_details).performClick());
        CardPreviewActivity preview = open(CardPreviewActivity.class, shadowOf(cards).getNextStartedActivityForResult().intent);
        // The SDK WebView wraps a platform WebView, whose shadow records the last URL loaded.
        String url = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) preview.findViewById(R.id.wv_card)).getView())
                .getLastLoadedUrl();
        // The page must come from the local server, and fetching it must show the card's name in
        // its heading.
        assertTrue(url, url.startsWith(System.getProperty("server.base")));
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h2>王五</h2>"));
    }

    @Test
    public void aCardsRowShowsItsAvatar() throws Exception {
        seedCard("赵六");
        ImageView head = row(open(CardActivity.class, new Intent())).findViewById(R.id.iv_head_card);
        // The avatar arrives asynchronously, so the test waits for a drawable instead of checking
        // at once.
        waitFor(() -> head.getDrawable() != null);
    }

    @Test
    public void aPickedGalleryPictureIsLeftAsItWas() throws Exception {
        CardActivity cards = open(CardActivity.class, new Intent());
        waitFor(() -> visible(cards, R.id.rl_null));
        click(cards, R.id.bt_create);
        CardModelActivity model = open(CardModelActivity.class, shadowOf(cards).getNextStartedActivityForResult().intent);
        click(model, R.id.tv_right);
        CardDataActivity data = open(CardDataActivity.class, shadowOf(model).getNextStartedActivityForResult().intent);
        waitFor(() -> "张三".equals(text(data, R.id.et_name)));
        File picked = File.createTempFile("gallery", ".jpg");
        picked.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 1200 by 900 JPEG at quality 95 gives a real image for the picker path; its bytes
            // are kept to compare afterwards.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        byte[] before = Files.readAllBytes(picked.toPath());

        // The avatar is picked from the gallery; the picker answers with the file's path.
        click(data, R.id.rl_head);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick());
        ShadowActivity.IntentForResult picker = shadowOf(data).getNextStartedActivityForResult();
        // The picker's answer is a string list under SELECTED_PHOTOS holding the one path.
        shadowOf(data).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        // The file on disk must be byte for byte the same after the app has handled the pick.
        assertArrayEquals(before, Files.readAllBytes(picked.toPath()));
    }

    /** Creates a card with an avatar through the app's request layer, as the card form does. */
    private void seedCard(String name) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("name", name);
        params.put("cellphone", "13900000000");
        params.put("companyName", "天地公司");
        params.put("major", "经理");
        params.put("weChat", "ls");
        params.put("email", "ls@example.com");
        params.put("address", "上海市");
        params.put("companyUrl", "www.example.com");
        params.put("templateId", "template1");
        params.put("backPicUrl", "background1");
        // The avatar is a small temp file sent as the img part of the multipart post.
        File head = File.createTempFile("head", ".jpg");
        write(head, "head");
        Map<String, File> files = new HashMap<>();
        files.put("img", head);
        String[] answer = new String[1];
        IRequest.post(app, "https://api.cardphone.example/cellPhone/setup/businessCard/create", params, files)
                .execute2(new RequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        answer[0] = response.get();
                    }
                });
        // Returns only after onSuccess has stored the answer; the answer itself is not checked.
        waitFor(() -> answer[0] != null);
    }

    /** The first row of the card list, once it is shown. */
    private static View row(CardActivity cards) {
        RecyclerView list = cards.findViewById(R.id.rv_card);
        // The list must be visible and have a bound holder at position 0 before the row is
        // returned.
        waitFor(() -> list.isShown() && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens a screen with a Toolbar of its own, in the theme its manifest entry gives it. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass rewrites the intent's target in place, so intents recorded from
        // getNextStartedActivityForResult can be passed straight in.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen));
        // The theme is set on the created activity before setup, because setup runs onCreate,
        // where the layout and its Toolbar are inflated.
        controller.get().setTheme(R.style.CardTheme);
        return controller.setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void write(File file, String content) throws Exception {
        // Parent directories are created first, so the camera output path works even if its
        // directory does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
