package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galmerix.editor.plus.HostMediaProvider;
import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UploadActivity openWithStyles(long renderDelayMs, File photo) throws Exception {
        server = TestSupport.startServer(renderDelayMs);
        final UploadActivity activity = TestSupport.openUploadScreen(TestSupport.startSignedIn(), Uri.fromFile(photo));
        final RecyclerView styles = activity.findViewById(R.id.ultima_gridView);
        TestSupport.waitUntil(() -> styles.getChildCount() == 4
                && ((ImageView) styles.getChildAt(3).findViewById(R.id.ultima_style)).getDrawable() != null);
        return activity;
    }

    @Test
    public void stylesLoadWithTheirThumbnails() throws Exception {
        UploadActivity activity = openWithStyles(0, TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80));

        RecyclerView styles = activity.findViewById(R.id.ultima_gridView);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, styles.getChildAt(i).findViewById(R.id.ultima_selector).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_load_style_progress).getVisibility());
    }

    @Test
    public void styleTapUploadsPollsAndShowsTheRenderedResult() throws Exception {
        // the first poll, 5 s after the upload, finds the artwork unfinished; the next one shows it
        final UploadActivity activity = openWithStyles(StubServer.DEFAULT_RENDER_DELAY_MS, TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80));
        RecyclerView styles = activity.findViewById(R.id.ultima_gridView);

        styles.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ultima_upload_progress).getVisibility());
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ultima_btnShare).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, styles.getChildAt(0).findViewById(R.id.ultima_selector).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ultima_btnStyle).getVisibility());
        ImageView preview = activity.findViewById(R.id.ultima_preview);
        TestSupport.waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable);
        // the photo's blue half comes back tinted with the first style's red
        Bitmap result = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        int pixel = result.getPixel(result.getWidth() * 3 / 4, result.getHeight() / 2);
        assertTrue(Color.red(pixel) > Color.blue(pixel));
    }

    @Test
    public void errorStatusEndsPollingWithItsToast() throws Exception {
        File broken = new File(context.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not a photo".getBytes());
        final UploadActivity activity = openWithStyles(0, broken);

        ((RecyclerView) activity.findViewById(R.id.ultima_gridView)).getChildAt(1).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ultima_preview).getVisibility() == View.VISIBLE);

        assertEquals(UploadActivity.decryptString(2592), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_upload_progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_btnShare).getVisibility());
    }

    @Test
    public void failedPollShowsTheNetworkToastAndRestoresThePreview() throws Exception {
        final UploadActivity activity = openWithStyles(StubServer.DEFAULT_RENDER_DELAY_MS,
                TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80));
        ((RecyclerView) activity.findViewById(R.id.ultima_gridView)).getChildAt(0).performClick();
        final long uploaded = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > uploaded);
        server.stop();

        TestSupport.waitUntil(() -> activity.findViewById(R.id.ultima_preview).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_upload_progress).getVisibility());
    }

    private UploadActivity openWithResult() throws Exception {
        final UploadActivity activity = openWithStyles(0, TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80));
        ((RecyclerView) activity.findViewById(R.id.ultima_gridView)).getChildAt(2).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ultima_btnShare).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void saveWritesTheResultAsJpegIntoTheAppFolderOnceStorageIsGranted() throws Exception {
        UploadActivity activity = openWithResult();
        File folder = ArtsActivityTest.savedArtworksFolder(context);

        activity.findViewById(R.id.ultima_btnStyle).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(folder.exists() && folder.list().length > 0);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowToast.reset();
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertNotNull(ShadowToast.getLatestToast());

        // with the permission held, a tap saves straight away
        saved[0].delete();
        activity.findViewById(R.id.ultima_btnStyle).performClick();
        assertEquals(1, folder.list().length);
    }

    @Test
    public void shareWritesTheResultToTheMediaStoreAndOffersIt() throws Exception {
        Robolectric.buildContentProvider(HostMediaProvider.class).create(MediaStore.AUTHORITY);
        final UploadActivity activity = openWithResult();

        activity.findViewById(R.id.ultima_btnShare).performClick();
        assertEquals(2909, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2909, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, 0});
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(2909, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, 0});
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        TestSupport.assertSharesAnImage(shadowOf(activity).getNextStartedActivity());
    }
}
