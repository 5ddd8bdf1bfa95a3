/*
 * Robolectric tests of the submissions screen against a live stub server. They cover listing
 * rendered and unrendered submissions, the network error toast, bringing a camera or gallery photo
 * into the upload screen, the drawer's actions and logout. Each test gets its own server on a new
 * port, set as the app's server address, and most start signed in through TestSupport.
 */
package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerix.editor.plus.HostMediaProvider;
import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.TestSupport;
import com.galmerix.editor.plus.utils.ApiClient;
import com.galmerix.editor.plus.utils.LoginManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private StubServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, stopped afterwards, so one that a test shuts down early
        // does not affect the next test.
        server = TestSupport.startServer(0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listShowsTheUsersSubmissions() throws Exception {
        EditorActivity activity = TestSupport.startSignedIn();
        File photo = TestSupport.writePhoto(new File(context.getCacheDir(), "photo.jpg"), 120, 80);
        // Two uploads are made: a real JPEG that the test expects to render, and a text file
        // posing as a photo whose artwork the test expects to stay missing.
        long rendered = TestSupport.upload(context, Uri.fromFile(photo));
        File broken = new File(context.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not a photo".getBytes());
        TestSupport.upload(context, Uri.fromFile(broken));
        final AtomicBoolean renamed = new AtomicBoolean();
        // Renaming uses the user token, and the wait makes sure the new title is on the server
        // before the list is refreshed.
        ApiClient.setRenameSubmission(new LoginManager(context).getUser().token, rendered, "Harbour",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        renamed.set(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                    }
                });
        TestSupport.waitUntil(renamed::get);

        shadowOf(activity).clickMenuItem(R.id.ultima_menu_item_refresh);
        final RecyclerView list = activity.findViewById(R.id.ultima_recycler_view);
        // The wait covers both rows and both images of the first row, because the images load
        // after the rows already exist.
        TestSupport.waitUntil(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.ultima_photo)).getDrawable() != null
                && ((ImageView) list.getChildAt(0).findViewById(R.id.ultima_image)).getDrawable() != null);

        View first = list.getChildAt(0);
        assertEquals("Harbour", ((TextView) first.findViewById(R.id.ultima_title)).getText().toString());
        assertNotEquals("", ((TextView) first.findViewById(R.id.ultima_subtitle)).getText().toString());
        // A rendered artwork shows a loaded image rather than the hourglass drawable; the
        // unrendered second row keeps the hourglass and the empty-title text.
        assertNotEquals(R.drawable.ic_hourglass, shadowOf(((ImageView) first.findViewById(R.id.ultima_image))
                .getDrawable()).getCreatedFromResId());
        View second = list.getChildAt(1);
        assertEquals(context.getString(R.string.empty_title),
                ((TextView) second.findViewById(R.id.ultima_title)).getText().toString());
        assertEquals(R.drawable.ic_hourglass, shadowOf(((ImageView) second.findViewById(R.id.ultima_image))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serverFailureShowsTheNetworkToast() throws Exception {
        EditorActivity activity = TestSupport.startSignedIn();
        // Stopping the server before the refresh makes the request fail, and resetting toasts
        // ensures the wait sees only a toast from this refresh.
        server.stop();
        ShadowToast.reset();

        shadowOf(activity).clickMenuItem(R.id.ultima_menu_item_refresh);
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(context.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        // The failure leaves the content that was already loaded visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ultima_content).getVisibility());
    }

    private static Bitmap preview(UploadActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ultima_preview)).getDrawable()).getBitmap();
    }

    @Test
    public void cameraPhotoOpensTheUploadScreenSizeLimitedAndUpright() throws Exception {
        // Registering HostMediaProvider under the media store authority sends the screen's media
        // store calls, and this test's file lookups, through it.
        Robolectric.buildContentProvider(HostMediaProvider.class).create(MediaStore.AUTHORITY);
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
        EditorActivity editor = controller.get();
        TestSupport.waitUntil(() -> controller.get().findViewById(R.id.ultima_content).getVisibility() == View.VISIBLE);
        TestSupport.installHostActivity(MediaStore.ACTION_IMAGE_CAPTURE, null);

        ((ViewGroup) editor.findViewById(R.id.ultima_actionButton)).getChildAt(0).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output Uri must resolve to a file inside the app's own external pictures folder,
        // which is where the camera app writes.
        File output = HostMediaProvider.file(context, (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getParentFile());
        // the camera app writes a landscape photo that its EXIF data turns a quarter clockwise
        TestSupport.writePhoto(output, 1200, 800);
        ExifInterface exif = new ExifInterface(output.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // the system recreates the list while the camera app is in front
        editor = controller.recreate().get();
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);

        Intent upload = shadowOf(editor).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        Bitmap preview = preview(Robolectric.buildActivity(UploadActivity.class, upload).setup().get());
        // A 1200 by 800 photo turned a quarter stands 800 by 1200; scaled so the long side is 512,
        // the short side is 800 * 512 / 1200 = 341.3, expected as 341.
        assertEquals(341, preview.getWidth());
        assertEquals(512, preview.getHeight());
    }

    @Test
    public void galleryPickOpensTheUploadScreenAndACancelledPickNothing() throws Exception {
        Robolectric.buildContentProvider(HostMediaProvider.class).create(MediaStore.AUTHORITY);
        Uri picked = Uri.parse("content://media/external/images/media/picked.jpg");
        // The picked Uri maps to host-media/picked.jpg in the cache, and the provider's query
        // reports orientation 0 for it.
        TestSupport.writePhoto(HostMediaProvider.file(context, picked), 300, 200);
        EditorActivity editor = TestSupport.startSignedIn();
        TestSupport.installHostActivity(Intent.ACTION_GET_CONTENT, "*/*");

        ((ViewGroup) editor.findViewById(R.id.ultima_actionButton)).getChildAt(1).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled result carries no data and must not open the upload screen.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(editor).getNextStartedActivity());

        Bitmap preview = preview(TestSupport.openUploadScreen(editor, picked));
        // At 300 by 200 with orientation 0, the preview keeps the photo's size, with no scaling or
        // rotation expected.
        assertEquals(300, preview.getWidth());
        assertEquals(200, preview.getHeight());
    }

    @Test
    public void drawerOpensCommunitySharesTheAppAndReloads() throws Exception {
        EditorActivity editor = TestSupport.startSignedIn();
        NavigationView drawer = editor.findViewById(R.id.ultima_nav_view);

        // Menu actions run straight through the drawer's menu, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.ultima_drawer_item_community, 0);
        Intent community = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertNotNull(community.getData());

        drawer.getMenu().performIdentifierAction(R.id.ultima_drawer_item_share, 0);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(context.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        // After an upload made outside the screen, the submissions item must reload from the
        // server, shown by exactly one row appearing.
        TestSupport.upload(context, Uri.fromFile(TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 60, 40)));
        drawer.getMenu().performIdentifierAction(R.id.ultima_drawer_item_submission, 0);
        final RecyclerView list = editor.findViewById(R.id.ultima_recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartSignsInAfresh() throws Exception {
        EditorActivity editor = TestSupport.startSignedIn();
        String firstToken = new LoginManager(context).getUser().token;

        // Logout is expected to clear the stored tokens, open the main menu and finish this
        // screen.
        shadowOf(editor).clickMenuItem(R.id.ultima_menu_item_logout);

        assertNull(new LoginManager(context).getUser());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The next start has no stored user, so it signs in afresh and the server gives out a
        // different token.
        TestSupport.startSignedIn();
        assertNotEquals(firstToken, new LoginManager(context).getUser().token);
    }
}
