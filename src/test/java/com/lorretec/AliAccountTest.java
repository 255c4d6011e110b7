/*
 * Drives AliLoginDialog, opened from HomeActivity, against a MockWebServer. The server serves
 * image bytes at /avatar.png and answers every other path with tokenReply. ali_auth_url points at
 * the server's /token. Each test first stores an account JSON under ali_user_bean, then opens the
 * dialog. The tests cover how the stored account is shown, copying the token, a successful refresh
 * that stores the new token and user files, and refreshes that are rejected or fail.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import java.io.File;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.jessyan.autosize.utils.AutoSizeUtils;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliAccountTest {
    /**
     * Image bytes served as the avatar body.
     */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    final MockWebServer server = new MockWebServer();
    /**
     * Volatile because tests set it on the test thread while the dispatcher reads it on the
     * server's thread.
     */
    volatile MockResponse tokenReply;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Any path other than the avatar gets tokenReply, so each test sets it before it
                // triggers a refresh.
                return r.getPath().equals("/avatar.png") ? new MockResponse().setBody(new Buffer().write(PNG)) : tokenReply;
            }
        });
        server.start();
        // Stored before any dialog opens, so the refresh POST in the tests reaches this server.
        AppHelper.putString("ali_auth_url", server.url("/token").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The user JSON is stored before HomeActivity is built, so the dialog opened by the click
     * shows that account.
     */
    AliLoginDialog open(String user) {
        AppHelper.putString("ali_user_bean", user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ali_login).performClick();
        return (AliLoginDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Polls up to 200 rounds of 25 ms, about 5 s. Each round also idles the main looper so posted
     * UI work runs. The final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Advances the clock too, for Picasso's delayed batches.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    String name(AliLoginDialog d) {
        return ((TextView) d.findViewById(R.id.user_name)).getText().toString();
    }

    /**
     * Types the token into the input field and then clicks confirm, which starts the refresh.
     */
    void confirm(AliLoginDialog d, String token) {
        ((TextView) d.findViewById(R.id.edit_ali)).setText(token);
        d.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void showsStoredAccountWithRoundedAvatar() throws Exception {
        AliLoginDialog d = open("{\"nick_name\":\"小明\",\"user_id\":\"7\",\"avatar\":\"" + server.url("/avatar.png") + "\"}");
        assertEquals("小明已登录", name(d));
        ImageView avatar = d.findViewById(R.id.qrCode);
        // The avatar loads asynchronously, so the test waits until a BitmapDrawable is set before
        // measuring it.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // The expected side is 240 mm converted to pixels by AutoSizeUtils for this context.
        int side = AutoSizeUtils.mm2px(d.getContext(), 240f);
        assertEquals(side, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void nameFallsBackToUserIdAndHidesWhenNone() {
        // An empty nick_name falls back to user_id. A JSON with neither field hides the name view
        // entirely.
        assertEquals("7已登录", name(open("{\"nick_name\":\"\",\"user_id\":\"7\"}")));
        assertEquals(View.GONE, open("{}").findViewById(R.id.user_name).getVisibility());
    }

    @Test
    public void clickOnNameCopiesStoredTokenOnlyWhenThereIsOne() {
        // With no ali_token stored, the click copies nothing and shows no toast. Once a token is
        // stored, the same click copies it and shows a toast.
        AliLoginDialog d = open("{\"nick_name\":\"小明\"}");
        ClipboardManager clip = (ClipboardManager) App.getInstance().getSystemService("clipboard");
        d.findViewById(R.id.user_name).performClick();
        assertFalse(clip.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
        AppHelper.putString("ali_token", "tok1");
        d.findViewById(R.id.user_name).performClick();
        assertEquals("tok1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("token已经复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshStoresNewAccountAndUpdatesOpenDialog() throws Exception {
        // This cache file is created up front so the end of the test can check that the refresh
        // deleted it.
        File oauth = new File(App.getInstance().getCacheDir(), "aliyundrive_oauth");
        oauth.createNewFile();
        String user = "{\"refresh_token\":\"new1\",\"nick_name\":\"小红\",\"user_id\":\"9\"}";
        tokenReply = new MockResponse().setBody(user);
        // An empty stored user, so the dialog's account text comes only from the refresh reply.
        AliLoginDialog d = open("");
        confirm(d, "old1");
        // takeRequest blocks until the POST triggered by confirm reaches the server.
        RecordedRequest r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        assertTrue(r.getHeader("Content-Type").startsWith("application/json"));
        // The request body is JSON carrying the typed token as refresh_token with grant_type
        // refresh_token.
        Map<?, ?> sent = JsonHelper.fromJson(r.getBody().readUtf8(), Map.class);
        assertEquals("old1", sent.get("refresh_token"));
        assertEquals("refresh_token", sent.get("grant_type"));
        // The refresh completes off the test thread, so the test waits until the reply's
        // refresh_token is stored as ali_token.
        waitFor(() -> "new1".equals(AppHelper.getString("ali_token", "")));
        assertEquals("小红已登录", name(d));
        assertEquals("token已刷新", ShadowToast.getTextOfLatestToast());
        // The new token is also stored as PublicRefreshToken, and the reply is written to the user
        // file.
        assertEquals("new1", AppHelper.getString("PublicRefreshToken", ""));
        assertTrue(new String(java.nio.file.Files.readAllBytes(AliDriveHelper.getUserFile().toPath())).contains("小红"));
        assertTrue(new File(App.getInstance().getCacheDir(), "aliyundrive_user").exists());
        // After success the oauth cache file is gone and the in-flight flag is cleared.
        assertFalse(oauth.exists() || AppUtils.tokenRefreshing);
    }

    @Test
    public void emptyRefusedTokenlessOrFailedRefresh() throws Exception {
        AliLoginDialog d = open("{\"nick_name\":\"小明\"}");
        // Empty input is refused locally with a toast, and the request count of 0 shows nothing
        // was sent.
        confirm(d, "");
        assertEquals("请输入token", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        // Each case lists the HTTP code, the reply body and the toast expected: a 400 rejection,
        // and a 200 reply that has no refresh_token.
        String[][] cases = {{"400", "{\"code\":\"InvalidParameter\"}", "token错误，请重新输入"}, {"200", "{\"user_id\":\"9\"}", "没有获取到最新的tk"}};
        for (String[] c : cases) {
            // Restoring a non-empty token first means the wait below can only succeed once this
            // case has cleared it.
            AppHelper.putString("ali_token", "kept");
            tokenReply = new MockResponse().setResponseCode(Integer.parseInt(c[0])).setBody(c[1]);
            confirm(d, "bad");
            waitFor(() -> AppHelper.getString("ali_token", "").isEmpty());
            // The "x" default separates a value stored as empty from a missing key; the stored
            // user must be cleared to empty.
            assertEquals("", AppHelper.getString("ali_user_bean", "x"));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A failed call only clears the in-flight flag.
        server.shutdown();
        AppHelper.putString("ali_token", "kept");
        confirm(d, "bad");
        // With the server down no reply arrives, so the test waits on the in-flight flag and the
        // stored token stays as it was.
        waitFor(() -> !AppUtils.tokenRefreshing);
        assertEquals("kept", AppHelper.getString("ali_token", ""));
    }
}
