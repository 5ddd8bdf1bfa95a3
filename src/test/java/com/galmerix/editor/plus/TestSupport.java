/*
 * Helpers that the Robolectric tests chain together: startServer points ApiClient at a new stub
 * server, startSignedIn and openUploadScreen drive real activities, and upload reuses LoginManager
 * and ApiClient to create server data. Every wait goes through waitUntil, which idles the main
 * looper so that callbacks queued there can run.
 */
package com.galmerix.editor.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.galmerix.editor.plus.activities.EditorActivity;
import com.galmerix.editor.plus.activities.UploadActivity;
import com.galmerix.editor.plus.utils.ApiClient;
import com.galmerix.editor.plus.utils.LoginManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Starts the stub server for a test, waits for the app's callbacks and writes test photos. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server on a free port and points the app's server setting at it. */
    public static StubServer startServer(long renderDelayMs) throws IOException {
        // The port the server actually listens on is read back through port() after start.
        StubServer server = new StubServer(0, renderDelayMs);
        server.start();
        // ApiClient reads this property on every request, so later calls reach this server even
        // though ApiClient was loaded earlier.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds, for up to 30 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Each round idles the main looper so queued callbacks run, then sleeps 20 ms to let
        // network threads progress; the loop stops at the first true check or after 30000 ms.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle and check after the loop, so a condition met right at the deadline still
        // passes, and a missed one fails with the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Starts the submissions screen and waits until the user is signed in and the list has loaded. */
    public static EditorActivity startSignedIn() throws InterruptedException {
        final EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.ultima_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Installs another app's activity for the action, as a phone's camera or gallery app would be. */
    public static void installHostActivity(String action, String type) throws Exception {
        // The component is named after the action, so installing the same action twice finds it
        // already present.
        ComponentName component = new ComponentName("host.app", "host.app." + action);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null type leaves the filter without a data type, matching intents that carry none,
        // such as a camera capture.
        if (type != null) filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Picks the photo through the submissions screen's gallery button; answers the upload screen it opens. */
    public static UploadActivity openUploadScreen(EditorActivity editor, Uri photo) throws Exception {
        installHostActivity(Intent.ACTION_GET_CONTENT, "*/*");
        ((ViewGroup) editor.findViewById(R.id.ultima_actionButton)).getChildAt(1).performClick();
        // Child 1 of the action button is the gallery button; its click starts a pick for a
        // result.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor receives the photo Uri as if the gallery app had answered, then starts the
        // upload screen, which is built for real from that intent.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent upload = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(UploadActivity.class, upload).setup().get();
    }

    /** Writes a JPEG photo of the given size: left half red, right half blue. */
    public static File writePhoto(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) image.setRGB(x, y, x < width / 2 ? 0xCC2222 : 0x2222CC);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Uploads a photo as the signed-in user, with the first style, through the app's own calls;
     * answers the new submission's id.
     */
    public static long upload(Context context, Uri photo) throws Exception {
        final LoginManager login = new LoginManager(context);
        final AtomicBoolean session = new AtomicBoolean();
        // The session token is fetched and stored first because the upload reads it back from
        // LoginManager; getUser() must already hold a user, as after startSignedIn.
        login.getSessionToken(new LoginManager.GetSessionCallback() {
            @Override
            public void onTokenReceived(boolean success) {
                session.set(success);
            }
        });
        waitUntil(session::get);
        // id stays 0 until an answer arrives, -1 marks a failed or unreadable reply, and otherwise
        // it holds the data field of the reply.
        final AtomicLong id = new AtomicLong();
        ApiClient.UploadV2(context, login.getSessionToken(), photo, login.getUser().token, 16L,
                login.getUser().token, 1L, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        try {
                            id.set(new JSONObject(new String(body)).getLong("data"));
                        } catch (Exception e) {
                            id.set(-1);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                        id.set(-1);
                    }
                });
        waitUntil(() -> id.get() != 0);
        return id.get();
    }

    /** Checks a share chooser: it offers a send of an image that was written through the media store. */
    public static void assertSharesAnImage(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a media store Uri, and the file it maps to must decode as a bitmap,
        // showing that the image bytes were really written.
        assertEquals(MediaStore.AUTHORITY, stream.getAuthority());
        assertNotNull(BitmapFactory.decodeFile(HostMediaProvider.file(RuntimeEnvironment.getApplication(), stream).getPath()));
    }
}
