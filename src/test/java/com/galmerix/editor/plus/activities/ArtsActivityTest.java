/*
 * Robolectric tests of the saved-artworks gallery. Each test starts with two 40 by 40 JPEGs in the
 * app's external folder, then checks the grid listing, the preview dialog with its rate and delete
 * buttons, the read-permission request, and a plain file sitting where the folder should be.
 */
package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ArtsActivityTest {
    private Context context;
    private File folder;

    /** The app's folder on external storage, as ArtsActivity names it. */
    static File savedArtworksFolder(Context context) {
        // The path is built from the same pieces ArtsActivity uses, namely the external storage
        // root, its own string helper and the app name, so the test writes where the screen reads.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ArtsActivity.xorString(605)
                + context.getString(R.string.app_name) + ArtsActivity.xorString(616));
    }

    @Before
    public void saveTwoArtworks() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The files are written before any activity is built, so the grid finds them on its first
        // listing.
        folder = savedArtworksFolder(context);
        TestSupport.writePhoto(new File(folder, "one.jpg"), 40, 40);
        TestSupport.writePhoto(new File(folder, "two.jpg"), 40, 40);
    }

    private ArtsActivity openGranted() {
        // Granting before the build lets the screen list at once instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(ArtsActivity.class).setup().get();
    }

    @Test
    public void savedArtworksFillATwoColumnGridWithPreviewAndRate() throws Exception {
        final ArtsActivity activity = openGranted();
        final RecyclerView grid = activity.findViewById(R.id.ultima_saved_ll);
        // The adapter count is known right after setup, but rows exist only after layout, hence
        // the wait for two children.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);

        grid.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.ultima_boss_rateus).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith(context.getPackageName()));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndRelists() throws Exception {
        final ArtsActivity activity = openGranted();
        final RecyclerView grid = activity.findViewById(R.id.ultima_saved_ll);
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();

        preview.findViewById(R.id.ultima_boss_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, folder.list().length);

        preview.findViewById(R.id.ultima_boss_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, folder.list().length);
        assertTrue(activity.isFinishing());
        Intent relist = shadowOf(activity).getNextStartedActivity();
        RecyclerView relisted = Robolectric.buildActivity(ArtsActivity.class, relist).setup().get()
                .findViewById(R.id.ultima_saved_ll);
        assertEquals(1, relisted.getAdapter().getItemCount());
    }

    @Test
    public void withoutReadPermissionItAsksBeforeListingAndListsOnceGranted() {
        ActivityController<ArtsActivity> controller = Robolectric.buildActivity(ArtsActivity.class).setup();
        ArtsActivity activity = controller.get();

        // Setup ran without the permission, so the screen must ask first and not list yet; an
        // adapter appears only after a granted answer.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(((RecyclerView) activity.findViewById(R.id.ultima_saved_ll)).getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The granted result is delivered by hand with request code 123, and the list then shows
        // both files.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) controller.get().findViewById(R.id.ultima_saved_ll)).getAdapter().getItemCount());
    }

    @Test
    public void aPlainFileInPlaceOfTheFolderListsAnEmptyGrid() throws Exception {
        // The folder is emptied and removed, then a plain file takes its path; listing must give
        // an empty grid instead of failing.
        for (File saved : folder.listFiles()) saved.delete();
        folder.delete();
        Files.write(folder.toPath(), "not a folder".getBytes());

        RecyclerView grid = openGranted().findViewById(R.id.ultima_saved_ll);
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
