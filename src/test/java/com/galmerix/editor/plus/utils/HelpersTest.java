package com.galmerix.editor.plus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.galmerix.editor.plus.HostMediaProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsAvailableOnlyWhenTheActiveNetworkIsConnected() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ImageShareHelper.isNetworkAvailable(context));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(ImageShareHelper.isNetworkAvailable(context));
    }

    @Test
    public void flagIsTrueOnlyForItsOneValueAndOtherwiseTheDefault() throws Exception {
        JSONObject json = new JSONObject().put("on", ImageShareHelper.decryptString(370)).put("other", "other");

        assertTrue(ImageShareHelper.getBoolean(json, "on", false));
        assertEquals(Boolean.FALSE, ImageShareHelper.getBoolean(json, "other", false));
        assertNull(ImageShareHelper.getBoolean(json, "missing", null));
    }

    @Test
    public void fileNameOfAFileUriAndOfAContentUriAndNoneForAnUnservedUri() {
        Robolectric.buildContentProvider(HostMediaProvider.class).create(MediaStore.AUTHORITY);
        File photo = new File(context.getCacheDir(), "photo.jpg");

        assertEquals(photo.getPath(), UriBitmapLoader.readFileName(Uri.fromFile(photo), context.getContentResolver()));
        assertEquals("picked.jpg", UriBitmapLoader.readFileName(
                Uri.parse("content://media/external/images/media/picked.jpg"), context.getContentResolver()));
        assertNull(UriBitmapLoader.readFileName(Uri.parse("content://nobody/picked.jpg"), context.getContentResolver()));
    }
}
