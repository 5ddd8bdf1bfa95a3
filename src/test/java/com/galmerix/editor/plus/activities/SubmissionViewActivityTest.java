package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SubmissionViewActivityTest {
    private StubServer server;
    private Context context;
    private EditorActivity editor;
    private Intent viewIntent;

    @Before
    public void openRenderedSubmission() throws Exception {
        server = TestSupport.startServer(0);
        context = RuntimeEnvironment.getApplication();
        editor = TestSupport.startSignedIn();
        TestSupport.upload(context, Uri.fromFile(TestSupport.writePhoto(new File(context.getCacheDir(), "p.jpg"), 120, 80)));
        shadowOf(editor).clickMenuItem(R.id.ultima_menu_item_refresh);
        final RecyclerView list = editor.findViewById(R.id.ultima_recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        viewIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SubmissionViewActivity openView() throws Exception {
        final SubmissionViewActivity activity = Robolectric.buildActivity(SubmissionViewActivity.class, viewIntent).setup().get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.ultima_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void rowTapShowsOriginalAndGeneratedImages() throws Exception {
        SubmissionViewActivity activity = openView();

        assertEquals(SubmissionViewActivity.class.getName(), viewIntent.getComponent().getClassName());
        assertNotNull(((ImageView) activity.findViewById(R.id.ultima_original)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.ultima_generated)).getDrawable());
        assertEquals(context.getString(R.string.empty_title), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void renameChangesTheTitleOnTheServer() throws Exception {
        final SubmissionViewActivity activity = openView();

        shadowOf(activity).clickMenuItem(R.id.ultima_menu_item_edit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ultima_session_name)).setText("Harbour");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Harbour".equals(activity.getSupportActionBar().getTitle()));

        shadowOf(editor).receiveResult(viewIntent, Activity.RESULT_CANCELED, null);
        final RecyclerView list = editor.findViewById(R.id.ultima_recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() == 1 && "Harbour".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.ultima_title)).getText().toString()));
    }

    @Test
    public void deleteFinishesAndTheRowIsGoneOnReload() throws Exception {
        final SubmissionViewActivity activity = openView();

        shadowOf(activity).clickMenuItem(R.id.ultima_menu_item_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(activity::isFinishing);

        shadowOf(editor).receiveResult(viewIntent, Activity.RESULT_CANCELED, null);
        final RecyclerView list = editor.findViewById(R.id.ultima_recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() == 0
                && editor.findViewById(R.id.ultima_content).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareOffersTheGeneratedImage() throws Exception {
        Robolectric.buildContentProvider(HostMediaProvider.class).create(MediaStore.AUTHORITY);
        SubmissionViewActivity activity = openView();

        shadowOf(activity).clickMenuItem(R.id.ultima_menu_item_share);

        TestSupport.assertSharesAnImage(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ultima_content).getVisibility());
    }
}
