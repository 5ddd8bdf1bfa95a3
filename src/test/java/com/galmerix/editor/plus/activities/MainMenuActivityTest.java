package com.galmerix.editor.plus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensSubmissionsAndSavedArtworks() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();

        menu.findViewById(R.id.main_menu_editor).performClick();
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(EditorActivity.class, editor).setup().get()
                .findViewById(R.id.ultima_recycler_view));

        menu.findViewById(R.id.main_menu_arts).performClick();
        Intent arts = shadowOf(menu).getNextStartedActivity();
        assertEquals(ArtsActivity.class.getName(), arts.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ArtsActivity.class, arts).setup().get()
                .findViewById(R.id.ultima_saved_ll));
    }
}
