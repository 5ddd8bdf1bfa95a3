package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void startServer() throws Exception {
        server = TestSupport.startServer(StubServer.DEFAULT_RENDER_DELAY_MS);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UploadActivity openWithStyles(File photo) throws Exception {
        final UploadActivity activity = TestSupport.openUploadScreen(TestSupport.startSignedIn(), Uri.fromFile(photo));
        final RecyclerView styles = activity.findViewById(R.id.ultima_gridView);
        TestSupport.waitUntil(() -> styles.getChildCount() == 4
                && ((ImageView) styles.getChildAt(3).findViewById(R.id.ultima_style)).getDrawable() != null);
        return activity;
    }

    @Test
    public void stylesLoadWithTheirThumbnails() throws Exception {
        UploadActivity activity = openWithStyles(TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80));

        RecyclerView styles = activity.findViewById(R.id.ultima_gridView);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, styles.getChildAt(i).findViewById(R.id.ultima_selector).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_load_style_progress).getVisibility());
    }

    @Test
    public void styleTapUploadsPollsAndShowsTheRenderedResult() throws Exception {
        final UploadActivity activity = openWithStyles(TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80));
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
        final UploadActivity activity = openWithStyles(broken);

        ((RecyclerView) activity.findViewById(R.id.ultima_gridView)).getChildAt(1).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ultima_preview).getVisibility() == View.VISIBLE);

        assertEquals(UploadActivity.decryptString(2592), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_upload_progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ultima_btnShare).getVisibility());
    }
}
