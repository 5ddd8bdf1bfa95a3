package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        long rendered = TestSupport.upload(context, Uri.fromFile(photo));
        File broken = new File(context.getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), "not a photo".getBytes());
        TestSupport.upload(context, Uri.fromFile(broken));
        final AtomicBoolean renamed = new AtomicBoolean();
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
        TestSupport.waitUntil(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(0).findViewById(R.id.ultima_photo)).getDrawable() != null
                && ((ImageView) list.getChildAt(0).findViewById(R.id.ultima_image)).getDrawable() != null);

        View first = list.getChildAt(0);
        assertEquals("Harbour", ((TextView) first.findViewById(R.id.ultima_title)).getText().toString());
        assertNotEquals("", ((TextView) first.findViewById(R.id.ultima_subtitle)).getText().toString());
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
        server.stop();
        ShadowToast.reset();

        shadowOf(activity).clickMenuItem(R.id.ultima_menu_item_refresh);
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(context.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ultima_content).getVisibility());
    }
}
