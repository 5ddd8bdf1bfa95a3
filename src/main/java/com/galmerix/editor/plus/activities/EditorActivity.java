/*
 * Shows the signed-in user's submissions in a list and lets the user add a new one from a fresh
 * photo or an existing image, then hands the chosen image on to an upload screen. The list is
 * loaded by first restoring the login session and then fetching submissions with the session
 * token; the JSON reply becomes Submission objects that a RecyclerView adapter reads from the
 * shared submissions field. A floating action menu starts either a photo capture or an image pick,
 * and onActivityResult turns either result into a Uri and starts UploadActivity. Coming back from
 * the upload or detail screens reloads the list, so those screens are started for a result. The
 * toolbar menu and the navigation drawer add refresh, logout, an external link and a share action,
 * and decodeString supplies the literal strings that these intents and extras use.
 */
package com.galmerix.editor.plus.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.model.Submission;
import com.galmerix.editor.plus.model.User;
import com.galmerix.editor.plus.utils.ApiClient;
import com.galmerix.editor.plus.utils.LoginManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class EditorActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct: TAKE_PHOTO and SELECT_IMAGE_IN_ALBUM share one branch that opens the upload
     * screen, and UPLOAD and VIEW share another that reloads the list, so two equal values would
     * send a result down the wrong branch.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_SELECT_IMAGE_IN_ALBUM = 1;
    private static final int REQUEST_UPLOAD = 2;
    private static final int REQUEST_VIEW = 3;

    // Scratch state for the filler loops; scratchArray is never assigned, so those loops do not run
    static int outer = 0;
    static int middle = 0;
    static int inner = 0;
    static List<String> scratchList = null;
    static int[] scratchArray = null;


    /**
     * Log tag taken from the class's simple name, used by the Log.d calls in onActivityResult and
     * in the row click handler.
     */
    private static final String TAG = EditorActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous listeners and the network callback can pass it as a
     * Context, since inside those classes `this` is the listener rather than the activity.
     */
    private Activity activity;
    /**
     * Filled with a new adapter and layout manager on each successful load, not in onCreate, so
     * nothing is attached to it until the first response arrives.
     */
    private RecyclerView recyclerView;
    /**
     * The expandable action menu that holds the photo and image buttons; each button's click
     * handler collapses it once the click has been handled.
     */
    private FloatingActionsMenu actionMenu;
    /**
     * progressView and contentView are shown one at a time by showLoading, so one of them is
     * visible while a load is running and the other afterwards.
     */
    private View progressView;
    private View contentView;
    /**
     * Guards loadSubmissions against starting a second session restore and fetch while one is
     * still running. loadSubmissions sets it to true, and the success, failure and not-logged-in
     * paths of the callbacks each set it back to false.
     */
    private boolean loading = false;
    /**
     * Items of the current list. loadSubmissions replaces it with a fresh list on each call, and
     * SubmissionAdapter reads this field directly rather than keeping its own reference, so the
     * adapter always sees whichever list the field holds at that moment.
     */
    private List<Submission> submissions;
    /**
     * This is set when a camera capture starts. It is read back in onActivityResult when the
     * result intent has no data Uri, and kept in the instance state in case the system recreates
     * this activity while the camera app is in front.
     */
    private Uri photoUri;
    /**
     * Used to restore the session before fetching, to read the user's token for the upload and
     * detail screens, and to log out.
     */
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must run before setContentView and any view lookups.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        // The saved state exists only when the activity is being recreated. In that case the
        // capture Uri comes back under the same key that onSaveInstanceState writes, so a result
        // that arrives after recreation can still find the photo file.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // Set before loadSubmissions and before any listener is created, because all of them use
        // this reference.
        activity = this;
        loginManager = new LoginManager(this);
        // The views must be looked up before loadSubmissions runs, because loadSubmissions calls
        // showLoading straight away and that method uses progressView and contentView.
        recyclerView = (RecyclerView) findViewById(R.id.ultima_recycler_view);
        actionMenu = (FloatingActionsMenu) findViewById(R.id.ultima_actionButton);
        progressView = findViewById(R.id.ultima_progress);
        contentView = findViewById(R.id.ultima_content);

        // Starts the first load. The call returns once the loading view is shown and the session
        // restore has been started; the list itself is filled later from the network callback, so
        // the buttons, toolbar and drawer set up below are ready long before any data arrives.
        loadSubmissions();

        // The menu buttons are built in code rather than in the layout and get their title, icon,
        // size and colors one by one. The photo button's title comes from decodeString(796).
        FloatingActionButton takePhoto = new FloatingActionButton(getBaseContext());
        takePhoto.setTitle(decodeString(796));
        takePhoto.setStrokeVisible(true);
        takePhoto.setSize(FloatingActionButton.SIZE_NORMAL);
        takePhoto.setIcon(R.drawable.ic_photo);
        takePhoto.setColorNormalResId(R.color.colorAccent);
        takePhoto.setColorPressedResId(R.color.colorAccentPressed);
        // Builds an intent whose action comes from decodeString(875), gives the target app a new
        // temporary file Uri to write into, and starts it for REQUEST_TAKE_PHOTO.
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is created before the check below so that resolveActivity can ask the
                // package manager whether any installed app handles this action.
                Intent takePictureIntent = new Intent(decodeString(875));
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(1367192928, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1367192928"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1367192928] + "1367192928"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(1367192928) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                // If no installed app handles the action, the whole block is skipped: nothing
                // starts, photoUri is left unchanged, and the menu stays expanded, because the
                // collapse call sits inside this branch.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    try {
                        // The file is created empty with a decoded prefix and suffix inside the
                        // app's external pictures directory, and Uri.fromFile turns it into a file
                        // Uri. photoUri is set before the activity starts so that onActivityResult
                        // can fall back to it when the result intent carries no data Uri. If
                        // createTempFile throws, this assignment does not happen and photoUri
                        // keeps whatever it held before.
                        photoUri = Uri.fromFile(File.createTempFile(decodeString(923), decodeString(926), getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
                        // The file Uri is attached under the decoded extra key, so the receiving
                        // app knows where to write its output.
                        takePictureIntent.putExtra(decodeString(947), photoUri);
                        // Reached only if the temporary file was created; on an IOException the
                        // stack trace is printed and no activity is started.
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Collapses the menu whether or not the file could be created, as long as a
                    // handler for the intent exists.
                    actionMenu.collapse();
                }
            }
        });
        // Second menu button, set up the same way as the photo button; its title comes from
        // decodeString(1033).
        FloatingActionButton selectFromGallery = new FloatingActionButton(getBaseContext());
        selectFromGallery.setTitle(decodeString(1033));
        selectFromGallery.setStrokeVisible(true);
        selectFromGallery.setSize(FloatingActionButton.SIZE_NORMAL);
        selectFromGallery.setIcon(R.drawable.ic_photo_library);
        selectFromGallery.setColorNormalResId(R.color.colorAccent);
        selectFromGallery.setColorPressedResId(R.color.colorAccentPressed);
        // Builds an intent from a decoded action and a decoded MIME type and starts it for
        // REQUEST_SELECT_IMAGE_IN_ALBUM. The returned Uri is read from the result intent, so
        // photoUri is not touched here.
        selectFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setType on the next line narrows which content the picking app offers; both
                // strings are supplied by decodeString.
                Intent getContentIntent = new Intent(decodeString(1112));
                getContentIntent.setType(decodeString(1120));
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(879364479, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "879364479"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[879364479] + "879364479"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(879364479) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                // The activity starts only if some app resolves the intent. Unlike the photo
                // button, the collapse below runs in both cases.
                if (getContentIntent.resolveActivity(getPackageManager()) != null)
                    startActivityForResult(getContentIntent, REQUEST_SELECT_IMAGE_IN_ALBUM);
                actionMenu.collapse();
            }
        });
        // Buttons are added in this order, so the photo button comes first in the menu and the
        // image-pick button second.
        actionMenu.addButton(takePhoto);
        actionMenu.addButton(selectFromGallery);

        // The toolbar becomes the support action bar, so onCreateOptionsMenu inflates its items
        // into it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.ultima_toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.ultima_drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon; the two string resources
        // are the accessibility descriptions for the open and close states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        // Registering the toggle as the drawer listener lets it follow the drawer's slide and open
        // or close events.
        drawerLayout.setDrawerListener(toggle);
        // Brings the toggle's indicator into line with the drawer's current state, which may have
        // been restored already after recreation.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.ultima_nav_view);
        // This activity handles drawer item clicks through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Reloads the list in three steps: it resets the list, restores the login session through
     * LoginManager, and on success fetches submissions with the user's token and rebuilds the
     * adapter. It is called from onCreate, from the refresh items in the toolbar and the drawer,
     * and after the upload and detail screens return. The loading view stays up until one of the
     * completion paths hides it.
     */
    private void loadSubmissions() {
        // The reset happens before the loading guard. So a refresh while a request is still
        // running empties the list without starting a new request, and the response that is still
        // pending then adds its items to this fresh list, because the callback reads the field
        // when it runs.
        submissions = new ArrayList<>();
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(191414694, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "191414694"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[191414694] + "191414694"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(191414694) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(191414694, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "191414694"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[191414694] + "191414694"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(191414694) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Prevents overlapping requests: while a load is running, further calls only reset the
        // list, as described above.
        if (!loading) {
            // The content view is hidden at this point, so the adapter is not drawn while its list
            // is empty or only partly filled.
            showLoading(true);
            loading = true;
            // The callback receives the restored user and a failure flag. Only a restore that did
            // not fail and returned a user leads to the network fetch; every other outcome shows
            // the network error toast.
            loginManager.restoreSession(new LoginManager.LoginCallback() {
                @Override
                public void onLoggedIn(User user, boolean failed) {
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(20316646, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "20316646"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[20316646] + "20316646"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(20316646) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(20316646, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "20316646"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[20316646] + "20316646"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(20316646) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(20316646, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "20316646"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[20316646] + "20316646"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(20316646) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    // Both conditions are needed: a null user with failed false still takes the
                    // error branch, because the fetch below needs user.token.
                    if (!failed && user != null) {
                        // The submission list request is authenticated with the session token; the
                        // handler's success and failure methods complete the load.
                        ApiClient.getSubmissions(user.token, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                                try {
                                    // The body is decoded with the platform's default charset and
                                    // parsed as a JSON object. The submission array is read from
                                    // that object under the key returned by decodeString(1513); a
                                    // missing key or malformed JSON throws and lands in the catch
                                    // below.
                                    JSONArray array = new JSONObject(new String(body))
                                            .getJSONArray(decodeString(1513));
                                    if (scratchArray != null) {
                                        for (outer = 0; outer < scratchArray.length; outer++) {
                                            try {
                                                scratchList.set(259979750, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "259979750"));
                                            } catch (Exception e) {
                                            }
                                            for (middle = 0; middle < scratchList.size(); middle++) {
                                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[259979750] + "259979750"));
                                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                                    try {
                                                        if (inner == 0)
                                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                                        else
                                                            scratchList.set(inner, (scratchList.get(259979750) + middle));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (scratchArray != null) {
                                        for (outer = 0; outer < scratchArray.length; outer++) {
                                            try {
                                                scratchList.set(259979750, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "259979750"));
                                            } catch (Exception e) {
                                            }
                                            for (middle = 0; middle < scratchList.size(); middle++) {
                                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[259979750] + "259979750"));
                                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                                    try {
                                                        if (inner == 0)
                                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                                        else
                                                            scratchList.set(inner, (scratchList.get(259979750) + middle));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Each array element is converted with
                                    // Submission.fromJsonObject and appended in response order.
                                    // For example, an array of three objects gives three items at
                                    // positions 0, 1 and 2 of the list.
                                    for (int i = 0; i < array.length(); i++)
                                        submissions.add(Submission.fromJsonObject(array.getJSONObject(i)));
                                    // A new adapter and layout manager are set on every successful
                                    // load. The adapter reads the submissions field, so it shows
                                    // exactly the items added above.
                                    recyclerView.setAdapter(new SubmissionAdapter());
                                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                } catch (Exception e) {
                                    Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                                } finally {
                                    // The finally block hides the loading view on both the success
                                    // and the exception path, and loading is reset after that.
                                    showLoading(false);
                                }
                                loading = false;
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                                // An HTTP failure shows the same toast as a parse failure, and
                                // clears the guard so that a later refresh can try again.
                                Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                                loading = false;
                                showLoading(false);
                            }
                        });
                    } else {
                        // Reached when the session could not be restored or no user came back; no
                        // request is sent in this case.
                        Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                        loading = false;
                        showLoading(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the capture Uri, possibly null, under the key that onCreate reads back, so a
        // capture started before the activity was recreated can still be found.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged with a decoded message before the request code is examined.
        Log.d(TAG, decodeString(1819));
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(1802288439, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1802288439"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1802288439] + "1802288439"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(1802288439) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Dispatches on which screen returned. Codes not listed here, including any used by the
        // framework, are ignored.
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: // fall through
            case REQUEST_SELECT_IMAGE_IN_ALBUM:
                // A cancelled or failed pick or capture does nothing, so the upload screen opens
                // only for RESULT_OK.
                if (resultCode == RESULT_OK) {
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1852055901, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1852055901"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1852055901] + "1852055901"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1852055901) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1852055901, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1852055901"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1852055901] + "1852055901"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1852055901) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1852055901, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1852055901"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1852055901] + "1852055901"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1852055901) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    // The image Uri is chosen in order of preference. A data Uri on the result
                    // intent wins; otherwise photoUri is used, which the photo button set before
                    // the capture started. For example, an image pick normally returns a data Uri
                    // and uses it, while a capture that wrote into the supplied file may return
                    // null data and then falls back to photoUri.
                    Uri uri = null;
                    if (data != null && data.getData() != null) {
                        if (scratchArray != null) {
                            for (outer = 0; outer < scratchArray.length; outer++) {
                                try {
                                    scratchList.set(303489011, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "303489011"));
                                } catch (Exception e) {
                                }
                                for (middle = 0; middle < scratchList.size(); middle++) {
                                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[303489011] + "303489011"));
                                    for (inner = 0; inner < (outer + middle); inner += 2) {
                                        try {
                                            if (inner == 0)
                                                scratchList.set(inner, (scratchList.get(0) + outer));
                                            else
                                                scratchList.set(inner, (scratchList.get(303489011) + middle));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                        if (scratchArray != null) {
                            for (outer = 0; outer < scratchArray.length; outer++) {
                                try {
                                    scratchList.set(303489011, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "303489011"));
                                } catch (Exception e) {
                                }
                                for (middle = 0; middle < scratchList.size(); middle++) {
                                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[303489011] + "303489011"));
                                    for (inner = 0; inner < (outer + middle); inner += 2) {
                                        try {
                                            if (inner == 0)
                                                scratchList.set(inner, (scratchList.get(0) + outer));
                                            else
                                                scratchList.set(inner, (scratchList.get(303489011) + middle));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when both data and its Uri are non-null, so the value used
                        // here is not null.
                        uri = data.getData();
                    } else
                        uri = photoUri;
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(904647095, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "904647095"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[904647095] + "904647095"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(904647095) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(904647095, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "904647095"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[904647095] + "904647095"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(904647095) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    // Without a Uri there is nothing to upload, so the result is dropped silently.
                    if (uri != null) {
                        // The Uri is passed as a string, and the user's token under a second
                        // decoded key, so the upload screen can send the image. Starting it for
                        // REQUEST_UPLOAD makes the list reload when that screen closes.
                        Intent intent = new Intent(this, UploadActivity.class);
                        intent.putExtra(decodeString(1953), uri.toString());
                        intent.putExtra(decodeString(1968), loginManager.getUser().token);
                        startActivityForResult(intent, REQUEST_UPLOAD);
                    }
                }
                break;
            // Returning from the upload or detail screen reloads the list whatever the result
            // code, so new or changed submissions show up even if the screen was cancelled.
            case REQUEST_UPLOAD: // fall through
            case REQUEST_VIEW:
                loadSubmissions();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name, so this method only switches the views and
     * never changes the loading flag; callers set that flag themselves. true shows the progress
     * view and removes the content from layout with GONE, and false does the reverse.
     */
    private void showLoading(boolean loading) {
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(877155153, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "877155153"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[877155153] + "877155153"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(877155153) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        if (loading) {
            progressView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar items, including the refresh and logout entries handled below.
        getMenuInflater().inflate(R.menu.submission_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(136088141, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "136088141"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[136088141] + "136088141"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(136088141) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(136088141, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "136088141"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[136088141] + "136088141"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(136088141) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(136088141, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "136088141"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[136088141] + "136088141"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(136088141) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Items handled here return true to mark them consumed; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            // Refresh goes through loadSubmissions, so it is subject to the same loading guard as
            // the other callers.
            case R.id.ultima_menu_item_refresh:
                loadSubmissions();
                return true;
            case R.id.ultima_menu_item_logout:
                // The session is cleared before the main menu opens. finish() then removes this
                // activity, so pressing back from the main menu does not return to a list that
                // belonged to the logged-out user.
                loginManager.logout();
                startActivity(new Intent(activity, MainMenuActivity.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(1962554621, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1962554621"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1962554621] + "1962554621"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(1962554621) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        if (scratchArray != null) {
            for (outer = 0; outer < scratchArray.length; outer++) {
                try {
                    scratchList.set(1962554621, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1962554621"));
                } catch (Exception e) {
                }
                for (middle = 0; middle < scratchList.size(); middle++) {
                    scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1962554621] + "1962554621"));
                    for (inner = 0; inner < (outer + middle); inner += 2) {
                        try {
                            if (inner == 0)
                                scratchList.set(inner, (scratchList.get(0) + outer));
                            else
                                scratchList.set(inner, (scratchList.get(1962554621) + middle));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // The drawer offers a list reload, an external view intent and a share chooser; every
        // case, handled or not, ends by closing the drawer below.
        switch (item.getItemId()) {
            // Same path as the toolbar refresh: it resets the list and, unless a load is running,
            // starts a new one.
            case R.id.ultima_drawer_item_submission:
                loadSubmissions();
                break;
            case R.id.ultima_drawer_item_community:
                // Opens a decoded Uri with a decoded action; the system chooses which app handles
                // it.
                startActivity(new Intent(decodeString(2293), Uri.parse(decodeString(2300))));
                break;
            case R.id.ultima_drawer_item_share:
                // The share intent takes its action, MIME type and first extra (key and value)
                // from decodeString, while the second extra's value is the share_text resource.
                // The chooser title comes from share_hint, so the user picks the target app every
                // time.
                Intent sharingIntent = new Intent(decodeString(2325));
                sharingIntent.setType(decodeString(2333));
                sharingIntent.putExtra(decodeString(2341), decodeString(2344));
                sharingIntent.putExtra(decodeString(2352), getString(R.string.share_text));
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_hint)));
                break;
            default:
                break;
        }
        // The drawer is looked up again here instead of being kept in a field, then closed from
        // its start edge. Returning true marks the item as selected for any id.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.ultima_drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Binds the rows of the activity's submissions field. getItemCount reads that field's size on
     * each call, so a list replaced by loadSubmissions is picked up without creating a new
     * adapter.
     */
    private class SubmissionAdapter extends RecyclerView.Adapter<SubmissionViewHolder> {
        @Override
        public SubmissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout is inflated with the parent so that its layout parameters apply, but
            // attachToRoot is false because RecyclerView adds the view itself.
            return new SubmissionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_submission, parent, false));
        }

        @Override
        public void onBindViewHolder(SubmissionViewHolder holder, int position) {
            // position comes from RecyclerView and is expected to be below getItemCount, which is
            // based on the same list.
            holder.bindSubmission(submissions.get(position));
        }

        @Override
        public int getItemCount() {
            return submissions.size();
        }
    }

    /**
     * Holds the four views of one row and the Submission currently bound to it. The whole row view
     * is the click target, and a click opens the detail screen for that submission.
     */
    private class SubmissionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView photoView;
        private final ImageView imageView;
        /**
         * Reassigned on every bind, because RecyclerView reuses holders for different positions;
         * onClick reads it to know which item was tapped.
         */
        private Submission submission;

        public SubmissionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.ultima_title);
            subtitleView = (TextView) itemView.findViewById(R.id.ultima_subtitle);
            photoView = (ImageView) itemView.findViewById(R.id.ultima_photo);
            imageView = (ImageView) itemView.findViewById(R.id.ultima_image);
            // The holder listens for clicks on the entire item view, not on a single child view.
            itemView.setOnClickListener(this);
        }

        /**
         * Fills one row from a submission: a title or a placeholder title, the insert time, the
         * photo, and the image or an hourglass. Each view is set on every call, so a reused holder
         * does not keep values from the row it showed before.
         */
        public void bindSubmission(Submission submission) {
            // Stored first so that a click arriving after this bind refers to this submission.
            this.submission = submission;
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(167061969, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "167061969"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[167061969] + "167061969"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(167061969) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(167061969, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "167061969"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[167061969] + "167061969"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(167061969) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(167061969, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "167061969"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[167061969] + "167061969"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(167061969) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // A null title shows the empty_title string instead, so a recycled row does not keep
            // the previous row's title.
            if (submission.title != null) titleView.setText(submission.title);
            else {
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(1563486529, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1563486529"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1563486529] + "1563486529"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(1563486529) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(1563486529, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1563486529"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1563486529] + "1563486529"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(1563486529) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(1563486529, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1563486529"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1563486529] + "1563486529"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(1563486529) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                titleView.setText(getString(R.string.empty_title));
            }
            // The insert time is formatted with the default locale's date-time style, so the text
            // changes with the device's locale settings.
            subtitleView.setText(SimpleDateFormat.getDateTimeInstance().format(submission.insertTime));
            // The shared ImageLoader instance loads both pictures from URLs that ApiClient builds
            // from the submission.
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The photo is requested for every row, with no null check on any field.
            imageLoader.displayImage(ApiClient.getPhotoUrl(submission), photoView);
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(1728535561, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1728535561"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1728535561] + "1728535561"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(1728535561) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(1728535561, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1728535561"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1728535561] + "1728535561"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(1728535561) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(1728535561, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1728535561"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1728535561] + "1728535561"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(1728535561) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // The second image is loaded only when the submission has an imageUrl. Otherwise the
            // hourglass drawable is set explicitly, which also replaces any image left over from
            // this holder's previous row.
            if (submission.imageUrl != null)
                imageLoader.displayImage(ApiClient.getImageUrl(submission), imageView);
            else {
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(102474502, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "102474502"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[102474502] + "102474502"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(102474502) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                if (scratchArray != null) {
                    for (outer = 0; outer < scratchArray.length; outer++) {
                        try {
                            scratchList.set(102474502, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "102474502"));
                        } catch (Exception e) {
                        }
                        for (middle = 0; middle < scratchList.size(); middle++) {
                            scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[102474502] + "102474502"));
                            for (inner = 0; inner < (outer + middle); inner += 2) {
                                try {
                                    if (inner == 0)
                                        scratchList.set(inner, (scratchList.get(0) + outer));
                                    else
                                        scratchList.set(inner, (scratchList.get(102474502) + middle));
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                imageView.setImageResource(R.drawable.ic_hourglass);
            }
        }

        @Override
        public void onClick(View v) {
            // Each row click is logged with a decoded message, even when the click leads to
            // nothing.
            Log.d(TAG, decodeString(2918));
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(1455410198, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1455410198"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1455410198] + "1455410198"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(1455410198) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (scratchArray != null) {
                for (outer = 0; outer < scratchArray.length; outer++) {
                    try {
                        scratchList.set(1455410198, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1455410198"));
                    } catch (Exception e) {
                    }
                    for (middle = 0; middle < scratchList.size(); middle++) {
                        scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1455410198] + "1455410198"));
                        for (inner = 0; inner < (outer + middle); inner += 2) {
                            try {
                                if (inner == 0)
                                    scratchList.set(inner, (scratchList.get(0) + outer));
                                else
                                    scratchList.set(inner, (scratchList.get(1455410198) + middle));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // Only rows that have been bound and have an imageUrl open the detail view, so rows
            // showing the hourglass do nothing when tapped.
            if (submission != null && submission.imageUrl != null) {
                Intent intent = new Intent(activity, SubmissionViewActivity.class);
                // The whole Submission goes into the intent under a decoded key, which requires
                // Submission to be Parcelable or Serializable for this putExtra call to compile.
                // The user's token goes under a second decoded key.
                intent.putExtra(decodeString(2978), submission);
                intent.putExtra(decodeString(2991), loginManager.getUser().token);
                // Starting with REQUEST_VIEW makes the return from the detail view reload the
                // list.
                startActivityForResult(intent, REQUEST_VIEW);
            }
        }
    }

    // Decodes the XOR-encoded string constant identified by its key; unknown keys give null
    static String decodeString(int key) {
        // Each branch below matches one key, fills this array with its own constant table, XORs
        // every byte with the key, and decodes the result as UTF-8. Because of the cast to byte,
        // only the key's low 8 bits affect the result, so two keys that differ by a multiple of
        // 256 would transform a table the same way.
        byte bytes[];
        // The UTF-8 String constructor declares a checked exception. The catch below swallows it
        // and any other error, and the method then falls through to return null.
        try {
            if (key == -1) {
                if (key == -2) {
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1921649922, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1921649922"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1921649922] + "1921649922"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1921649922) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1921649922, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1921649922"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1921649922] + "1921649922"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1921649922) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                } else if (key == -3) {
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1921649922, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1921649922"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1921649922] + "1921649922"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1921649922) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1921649922, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1921649922"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1921649922] + "1921649922"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1921649922) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                } else if (key == -4) {
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1921649922, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1921649922"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1921649922] + "1921649922"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1921649922) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                    if (scratchArray != null) {
                        for (outer = 0; outer < scratchArray.length; outer++) {
                            try {
                                scratchList.set(1921649922, (scratchList.get(scratchList.size() - outer) + scratchArray[outer] + "1921649922"));
                            } catch (Exception e) {
                            }
                            for (middle = 0; middle < scratchList.size(); middle++) {
                                scratchList.set(middle, (scratchList.get(scratchList.size() - middle) + scratchArray[1921649922] + "1921649922"));
                                for (inner = 0; inner < (outer + middle); inner += 2) {
                                    try {
                                        if (inner == 0)
                                            scratchList.set(inner, (scratchList.get(0) + outer));
                                        else
                                            scratchList.set(inner, (scratchList.get(1921649922) + middle));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (key == 796) {
                // The table is a new array literal on each call and is changed in place, so later
                // calls start again from the unchanged constants rather than from bytes that were
                // already XORed.
                bytes = new byte[]{72, 125, 119, 121, 60, 76, 116, 115, 104, 115};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                // Byte sequences that are not valid UTF-8 are replaced with the replacement
                // character instead of throwing, so this conversion always yields some string.
                return new String(bytes,"UTF-8");
            } else if (key == 875) {
                bytes = new byte[]{10, 5, 15, 25, 4, 2, 15, 69, 6, 14, 15, 2, 10, 69, 10, 8, 31, 2, 4, 5, 69, 34, 38, 42, 44, 46, 52, 40, 42, 59, 63, 62, 57, 46};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 923) {
                bytes = new byte[]{-46, -42, -36, -60};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 926) {
                bytes = new byte[]{-80, -12, -18, -7};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 947) {
                bytes = new byte[]{-36, -58, -57, -61, -58, -57};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1033) {
                bytes = new byte[]{90, 108, 101, 108, 106, 125, 41, 96, 100, 104, 110, 108, 41, 96, 103, 41, 104, 101, 107, 124, 100};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1112) {
                bytes = new byte[]{57, 54, 60, 42, 55, 49, 60, 118, 49, 54, 44, 61, 54, 44, 118, 57, 59, 44, 49, 55, 54, 118, 31, 29, 12, 7, 27, 23, 22, 12, 29, 22, 12};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1120) {
                bytes = new byte[]{9, 13, 1, 7, 5, 79, 74};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1513) {
                bytes = new byte[]{-115, -120, -99, -120};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1819) {
                bytes = new byte[]{116, 117, 90, 120, 111, 114, 109, 114, 111, 98, 73, 126, 104, 110, 119, 111};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1953) {
                bytes = new byte[]{-56, -52, -64, -58, -60, -12, -45, -56};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 1968) {
                bytes = new byte[]{-60, -33, -37, -43, -34};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2293) {
                bytes = new byte[]{-108, -101, -111, -121, -102, -100, -111, -37, -100, -101, -127, -112, -101, -127, -37, -108, -106, -127, -100, -102, -101, -37, -93, -68, -80, -94};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2300) {
                bytes = new byte[]{-108, -120, -120, -116, -113, -58, -45, -45, -116, -112, -119, -113, -46, -101, -109, -109, -101, -112, -103, -46, -97, -109, -111, -45, -97, -109, -111, -111, -119, -110, -107, -120, -107, -103, -113, -45, -51, -52, -52, -49, -49, -54, -50, -60, -51, -52, -54, -60, -53, -49, -52, -59, -54, -55, -54, -49, -53};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2325) {
                bytes = new byte[]{116, 123, 113, 103, 122, 124, 113, 59, 124, 123, 97, 112, 123, 97, 59, 116, 118, 97, 124, 122, 123, 59, 70, 80, 91, 81};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2333) {
                bytes = new byte[]{105, 120, 101, 105, 50, 109, 113, 124, 116, 115};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2341) {
                bytes = new byte[]{68, 75, 65, 87, 74, 76, 65, 11, 76, 75, 81, 64, 75, 81, 11, 64, 93, 81, 87, 68, 11, 118, 112, 103, 111, 96, 102, 113};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2344) {
                bytes = new byte[]{106, 77, 8, 73, 70, 8, 73, 90, 92, 65, 91, 92, 9, 8, 124, 93, 90, 70, 8, 81, 71, 93, 90, 8, 88, 64, 71, 92, 71, 91, 8, 65, 70, 92, 71, 8, 73, 95, 77, 91, 71, 69, 77, 8, 73, 90, 92, 95, 71, 90, 67, 91};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2352) {
                bytes = new byte[]{81, 94, 84, 66, 95, 89, 84, 30, 89, 94, 68, 85, 94, 68, 30, 85, 72, 68, 66, 81, 30, 100, 117, 104, 100};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2918) {
                bytes = new byte[]{9, 8, 37, 10, 15, 5, 13};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2978) {
                bytes = new byte[]{-47, -41, -64, -49, -53, -47, -47, -53, -51, -52};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            } else if (key == 2991) {
                bytes = new byte[]{-37, -64, -60, -54, -63};
                for(int i=0; i < bytes.length; i++)
                    bytes[i] = (byte) (bytes[i] ^ key);
                return new String(bytes,"UTF-8");
            }
        } catch (Exception e) {
        }
        // Reached for any key without a branch and after a caught exception. Callers pass the
        // result straight into titles, intents, extras and log calls without checking for null.
        return null;
    }
}
