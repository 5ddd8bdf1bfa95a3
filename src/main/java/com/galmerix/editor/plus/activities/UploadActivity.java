/*
 * Shows a picked image, lets the user choose a style from a list sent by the server, uploads the
 * image with that style, polls the server until the styled result exists, then offers saving and
 * sharing it. onCreate reads the image Uri and path from the intent and asks for a session token;
 * loadStyles runs only on a successful fetch, so every style tile is created after mSessionToken
 * is set. A tile tap uploads through ApiClient and starts a SubmissionPoller on a Timer; the
 * poller writes resultUrl and reveals the save and share buttons. The shared uploading flag allows
 * one upload and poll cycle at a time, and interstitial ads are loaded on save and style taps.
 */
package com.galmerix.editor.plus.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.model.Style;
import com.galmerix.editor.plus.utils.ApiClient;
import com.galmerix.editor.plus.utils.LoginManager;
import com.galmerix.editor.plus.utils.ImageShareHelper;
import com.galmerix.editor.plus.utils.UriBitmapLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends AppCompatActivity {
    /**
     * Log tag set to the simple class name, so debug lines from the upload, style and poll
     * callbacks can be filtered together under one tag.
     */
    private static final String TAG = UploadActivity.class.getSimpleName();
    /**
     * Passed as both the delay and the period of scheduleAtFixedRate. With 5000 ms a submission is
     * first checked 5 s after the upload answer arrives, then at 10 s, 15 s and so on, until the
     * poller cancels itself.
     */
    private static final int CHECK_RESULT_INTERVAL_IN_MS = 5000;

    /**
     * Content Uri of the picked image, parsed from an intent extra in onCreate; it feeds the
     * size-limited preview bitmap and is sent again with every upload a tile tap starts.
     */
    private Uri imageUri;
    /**
     * Built once in onCreate and passed to every ImageLoader call and to each ImageShareHelper
     * call, so thumbnails, the preloaded result, its display, and its save and share all use the
     * same memory and disk caching settings.
     */
    private DisplayImageOptions displayOptions;

    static int i = 0, j = 0, k = 0;
    static List<String> list = null;
    static int[] keys = null;

    // Decodes the XOR-encoded string constant identified by the given key.
    static String decryptString(int key) {

        // Each key listed below selects its own byte array; every byte is XORed with the key and
        // cast back to a byte, so only the key's low eight bits change the data, and the bytes are
        // then read as UTF-8. A key with no branch of its own, including any negative key, falls
        // through to the final return of null, and so does any exception, which the empty catch
        // swallows.
        try {

            if (key == -1) {
                if (key == -2) {
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                } else if (key == -3) {
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                } else if (key == -4) {
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(454617690, list.get(list.size() - i) + keys[i] + "" + 454617690);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[454617690] + "" + 454617690);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(454617690) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                }
            } else if (key == 2374) {
                // Every positive branch has this same shape: copy the literal bytes, XOR each in
                // place, decode. Callers pass literal keys, so a key must match one of these
                // constants exactly or the caller receives null instead of a string.
                byte[] bytes = {46, 50, 50, 54, 53, 124, 105, 105, 43, 63, 34, 35, 35, 54, 39, 52, 50, 104, 37, 41, 43, 105, 105, 47, 43, 39, 33, 35, 53, 105, 33, 35, 40, 35, 52, 39, 50, 35, 34, 105};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2309) {
                byte[] bytes = {118, 113, 100, 113, 112, 118};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2328) {
                byte[] bytes = {93, 106, 106, 119, 106, 56, 104, 106, 119, 123, 125, 107, 107, 113, 118, 127, 56, 113, 117, 121, 127, 125};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2362) {
                byte[] bytes = {92, 83, 86, 95, 74, 91, 78, 82};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2344) {
                byte[] bytes = {65, 69, 73, 79, 77, 97, 76};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2698) {
                byte[] bytes = {-7, -2, -21, -2, -1, -7, -55, -27, -18, -17, -80, -86};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2214) {
                byte[] bytes = {-59, -50, -61, -59, -51, -32, -55, -44, -12, -61, -43, -45, -54, -46, -14, -57, -43, -51};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2298) {
                byte[] bytes = {-98, -101, -114, -101};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 2266) {
                byte[] bytes = {-67, -65, -82, -119, -81, -72, -73, -77, -87, -87, -77, -75, -76, -120, -65, -87, -81, -74, -82, -6, -87, -82, -69, -82, -81, -87, -103, -75, -66, -65, -32, -6};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 1913) {
                byte[] bytes = {29, 24, 13, 24};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 1881) {
                byte[] bytes = {62, 60, 45, 10, 45, 32, 53, 60, 42, 121, 42, 45, 56, 45, 44, 42, 26, 54, 61, 60, 99, 121};
                for (int z = 0; z < bytes.length; z++) {
                    bytes[z] = (byte) (bytes[z] ^ key);
                }
                return new String(bytes, "UTF-8");
            } else if (key == 802) {
                byte[] decode = {75, 79, 67, 69, 71, 119, 80, 75};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 3210) {
                byte[] decode = {-1, -6, -26, -27, -21, -18, -86, -7, -2, -21, -2, -1, -7, -55, -27, -18, -17, -80, -86};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 3252) {
                byte[] decode = {-48, -43, -64, -43};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 3322) {
                byte[] decode = {-113, -118, -106, -107, -101, -98, -38, -119, -114, -101, -114, -113, -119, -71, -107, -98, -97, -64, -38};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 1782) {
                byte[] decode = {-90, -109, -124, -101, -97, -123, -123, -97, -103, -104};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 1785) {
                byte[] decode = {-67, -100, -105, -112, -100, -99};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 3465) {
                byte[] decode = {-31, -3, -3, -7, -6, -77, -90, -90, -28, -16, -19, -20, -20, -7, -24, -5, -3, -89, -22, -26, -28, -90, -90, -32, -28, -24, -18, -20, -6, -90, -6, -3, -16, -27, -20, -6, -90};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 819) {
                byte[] decode = {71, 92, 88, 86, 93};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            } else if (key == 2592) {
                byte[] decode = {97, 78, 0, 69, 82, 82, 79, 82, 0, 79, 67, 67, 85, 82, 82, 69, 68, 0, 87, 72, 73, 76, 69, 0, 80, 82, 79, 67, 69, 83, 83, 73, 78, 71, 0, 89, 79, 85, 82, 0, 73, 77, 65, 71, 69, 14, 0, 116, 82, 89, 0, 65, 71, 65, 73, 78, 0, 76, 65, 84, 69, 82, 14};
                for (int z = 0; z < decode.length; z++) {
                    decode[z] = (byte) (decode[z] ^ key);
                }
                return new String(decode, "UTF-8");
            }
        } catch (Exception ex) {

        }
        return null;

    }

    /**
     * Set to this in onCreate; anonymous listeners, the adapter, the loadStyles handler and the
     * poller pass it wherever they need the Activity as a Context or as the owner of a save or
     * share.
     */
    private Activity activity;

    /**
     * Shares the styled result; starts hidden in onCreate and is made visible only by the poller
     * after it has set resultUrl.
     */
    private FloatingActionButton shareButton;
    /**
     * Saves the styled result; hidden and shown together with shareButton, so its click handler
     * can only run once a poll has produced resultUrl.
     */
    private FloatingActionButton saveButton;

    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Shows the picked image at first and the styled result after a successful poll. It is hidden
     * while an upload or poll is running, when uploadProgress takes its place, and every end of
     * that cycle makes it visible again.
     */
    private ImageView previewImage;
    /**
     * Spinner shown by loadStyles while the style list request is open; it is hidden in the
     * success path's finally block and directly in the failure callback, so it never stays up
     * after an answer.
     */
    private ProgressBar styleProgress;
    /**
     * Visible from a style tap until the poller finishes or any step fails; each exit path hides
     * it and shows previewImage again, so exactly one of the two is visible outside a running
     * cycle.
     */
    private View uploadProgress;

    /**
     * Horizontal row of style thumbnails; it gets a horizontal LinearLayoutManager in onCreate and
     * its adapter only in loadStyles, after the style list has been parsed.
     */
    private HorizontalGridView styleGridView;
    /**
     * Created in loadStyles once the style list arrives; markSelected calls notifyDataSetChanged
     * on it to redraw the selector overlays.
     */
    private StyleAdapter styleAdapter;
    /**
     * Replaced with a fresh empty list each time loadStyles runs, then filled in server order;
     * adapter positions index it directly, so its order is the order of the tiles on screen.
     */
    private List<Style> styles;

    /**
     * Session token read from LoginManager after a successful token fetch; sent with every upload
     * and every result poll, and set before any style tile exists to be tapped.
     */
    private String mSessionToken;
    /**
     * Blocks a second upload while one is running: a tile tap uploads only while this is false and
     * sets it to true, and every ending of the upload and poll cycle, successful or not, sets it
     * back to false.
     */
    private boolean uploading = false;

    /**
     * File path taken from an intent extra in onCreate; it is passed to UploadV2 in two argument
     * positions and is not read anywhere else in the shown code.
     */
    private String imagePath;
    /**
     * File name of the styled result as read from a successful poll; resultUrl is derived from it
     * through ApiClient.getFileUrl.
     */
    private String resultFileName;
    /**
     * Address of the styled result, set by the poller and null until then. The share paths check
     * it for null before starting their thread; the save paths call saveSubmission without a
     * check, and the save button only becomes visible after this is set.
     */
    private String resultUrl;

    /**
     * Builds the screen, starts a banner ad, reads the image from the intent, wires the save and
     * share buttons, and last asks LoginManager for a session token. Only a successful token fetch
     * triggers loadStyles, so no style can be tapped before mSessionToken is set. Views are looked
     * up before the listeners that use them, and both action buttons are hidden before any result
     * can exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any findViewById below, which finds nothing until a layout has been set
        // on the activity.
        setContentView(R.layout.activity_upload);

        // The banner ad is loaded with a default request; whether it loads or not has no effect on
        // any other step of this screen.
        AdView adView = (AdView) findViewById(R.id.ultima_adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // Caching in memory and on disk lets a bitmap fetched once, such as the result preloaded
        // by the poller, be served from the cache by later displays that use these same options.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Both extra names come from decryptString. The first extra is parsed as a Uri, so
        // onCreate requires it to be present; the second is stored as returned and only handed on
        // to the upload.
        imageUri = Uri.parse(this.getIntent().getStringExtra(decryptString(802)));
        imagePath = this.getIntent().getStringExtra(decryptString(819));

        activity = this;

        previewImage = (ImageView) findViewById(R.id.ultima_preview);
        // UriBitmapLoader decodes the picked image through the content resolver with a size limit,
        // so the preview gets a bounded bitmap rather than the photo at full size.
        previewImage.setImageBitmap(UriBitmapLoader.loadSizeLimitedBitmapFromUri(imageUri, getContentResolver()));

        appBarLayout = (AppBarLayout) findViewById(R.id.ultima_app_bar_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.ultima_coordinator);
        styleProgress = (ProgressBar) findViewById(R.id.ultima_load_style_progress);
        uploadProgress = findViewById(R.id.ultima_upload_progress);
        styleGridView = (HorizontalGridView) findViewById(R.id.ultima_gridView);
        // A horizontal, non-reversed LinearLayoutManager lays the style tiles out in a single row,
        // first style at the start, in the same order as the styles list.
        styleGridView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        saveButton = (FloatingActionButton) findViewById(R.id.ultima_btnStyle);
        // The save tap needs the storage write permission from API 23 on. If it is missing, the
        // tap only requests it under code 123, and onRequestPermissionsResult does the save on a
        // grant. Otherwise, and on older releases, the tap loads an interstitial and saves at once
        // through ImageShareHelper.saveSubmission, without waiting for the ad to load or close.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(1480966911, list.get(list.size() - i) + keys[i] + "" + 1480966911);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[1480966911] + "" + 1480966911);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(1480966911) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }
                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(1480966911, list.get(list.size() - i) + keys[i] + "" + 1480966911);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[1480966911] + "" + 1480966911);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(1480966911) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }
                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(1480966911, list.get(list.size() - i) + keys[i] + "" + 1480966911);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[1480966911] + "" + 1480966911);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(1480966911) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }


                // Runtime permission checks exist only from API 23 (M); on older releases the
                // permission is granted at install time, so the else branch saves without any
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1295455116, list.get(list.size() - i) + keys[i] + "" + 1295455116);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1295455116] + "" + 1295455116);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1295455116) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // A denial here needs no further handling in this listener: the tap has
                    // already ended without saving, and the case 123 handler saves only when the
                    // first result is a grant.
                    if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        // A grant under request code 123 starts the save in
                        // onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {

                        if (keys != null) {
                            for (i = 0; i < keys.length; i++) {
                                try {
                                    list.set(1017978348, list.get(list.size() - i) + keys[i] + "" + 1017978348);
                                } catch (Exception e) {

                                }

                                for (j = 0; j < list.size(); j++) {
                                    list.set(j, list.get(list.size() - j) + keys[1017978348] + "" + 1017978348);
                                    for (k = 0; k < (i + j); k++) {
                                        try {
                                            if (k == 0) {
                                                list.set(k, list.get(0) + i);
                                            } else {
                                                list.set(k, list.get(1017978348) + j);
                                            }
                                        } catch (Exception e) {

                                        }
                                        k++;
                                    }
                                }
                            }
                        }

                        // A new InterstitialAd is built on every save tap. It is shown from
                        // onAdLoaded when loading finishes, which can be after the save call below
                        // has already started.
                        final InterstitialAd interstitialAd = new InterstitialAd(UploadActivity.this);
                        interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));

                        // Defining AdRequest
                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Load InterstitialAd
                        interstitialAd.loadAd(adRequest);

                        // onAdLoaded shows the ad only when isLoaded reports true; a failed load
                        // reaches onAdFailedToLoad, which does nothing, so the save goes ahead
                        // with no ad at all.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {


                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(949555336, list.get(list.size() - i) + keys[i] + "" + 949555336);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[949555336] + "" + 949555336);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(949555336) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }
                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(949555336, list.get(list.size() - i) + keys[i] + "" + 949555336);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[949555336] + "" + 949555336);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(949555336) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }

                                // show() is called only on an ad that reports itself loaded;
                                // otherwise the ad object is simply dropped.
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {


                                    if (keys != null) {
                                        for (i = 0; i < keys.length; i++) {
                                            try {
                                                list.set(1633461508, list.get(list.size() - i) + keys[i] + "" + 1633461508);
                                            } catch (Exception e) {

                                            }

                                            for (j = 0; j < list.size(); j++) {
                                                list.set(j, list.get(list.size() - j) + keys[1633461508] + "" + 1633461508);
                                                for (k = 0; k < (i + j); k++) {
                                                    try {
                                                        if (k == 0) {
                                                            list.set(k, list.get(0) + i);
                                                        } else {
                                                            list.set(k, list.get(1633461508) + j);
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    k++;
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                            // A failed ad load is ignored; the save does not depend on the ad and
                            // has been started by the code after setAdListener.
                            @Override
                            public void onAdFailedToLoad(int i) {

                            }
                        });

                        // Saves the image at resultUrl with the shared display options. It runs
                        // right after the ad load starts, not after the ad closes, so the save and
                        // the ad can overlap on screen.
                        ImageShareHelper.saveSubmission(activity, resultUrl, displayOptions);

                    }

                } else {

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(26753101, list.get(list.size() - i) + keys[i] + "" + 26753101);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[26753101] + "" + 26753101);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(26753101) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // Below API 23 no runtime check is needed, so this branch repeats the
                    // ad-then-save steps of the granted branch above with no permission request.
                    final InterstitialAd interstitialAd = new InterstitialAd(UploadActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));

                    // Defining AdRequest
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Load InterstitialAd
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {


                            if (keys != null) {
                                for (i = 0; i < keys.length; i++) {
                                    try {
                                        list.set(1443235968, list.get(list.size() - i) + keys[i] + "" + 1443235968);
                                    } catch (Exception e) {

                                    }

                                    for (j = 0; j < list.size(); j++) {
                                        list.set(j, list.get(list.size() - j) + keys[1443235968] + "" + 1443235968);
                                        for (k = 0; k < (i + j); k++) {
                                            try {
                                                if (k == 0) {
                                                    list.set(k, list.get(0) + i);
                                                } else {
                                                    list.set(k, list.get(1443235968) + j);
                                                }
                                            } catch (Exception e) {

                                            }
                                            k++;
                                        }
                                    }
                                }
                            }
                            if (keys != null) {
                                for (i = 0; i < keys.length; i++) {
                                    try {
                                        list.set(1443235968, list.get(list.size() - i) + keys[i] + "" + 1443235968);
                                    } catch (Exception e) {

                                    }

                                    for (j = 0; j < list.size(); j++) {
                                        list.set(j, list.get(list.size() - j) + keys[1443235968] + "" + 1443235968);
                                        for (k = 0; k < (i + j); k++) {
                                            try {
                                                if (k == 0) {
                                                    list.set(k, list.get(0) + i);
                                                } else {
                                                    list.set(k, list.get(1443235968) + j);
                                                }
                                            } catch (Exception e) {

                                            }
                                            k++;
                                        }
                                    }
                                }
                            }

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {


                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(1481573479, list.get(list.size() - i) + keys[i] + "" + 1481573479);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[1481573479] + "" + 1481573479);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(1481573479) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                        }
                    });
                    // Same save call as the granted branch; resultUrl has been set because the
                    // save button only becomes visible after a finished poll.
                    ImageShareHelper.saveSubmission(activity, resultUrl, displayOptions);
                }
            }
        });

        shareButton = (FloatingActionButton) findViewById(R.id.ultima_btnShare);

        // Both actions start hidden; the poller's success block is the only shown code that makes
        // them visible, and it does so after resultUrl is set.
        shareButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        // Shares the result through ImageShareHelper.shareSubmission on a new background thread,
        // so the share work runs off the UI thread. Unlike save, every share path checks resultUrl
        // for null before starting that thread.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(65729371, list.get(list.size() - i) + keys[i] + "" + 65729371);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[65729371] + "" + 65729371);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(65729371) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }
                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(65729371, list.get(list.size() - i) + keys[i] + "" + 65729371);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[65729371] + "" + 65729371);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(65729371) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }


                // From API 23 the share needs storage write access. Without it, this tap only
                // requests it, and the share happens in onRequestPermissionsResult under code 2909.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1990944257, list.get(list.size() - i) + keys[i] + "" + 1990944257);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1990944257] + "" + 1990944257);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1990944257) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }


                    // The request lists write before read, so grantResults[0] in the 2909 case is
                    // the result for the write permission that this check tested.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Code 2909 is the request code whose grant shares in
                        // onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 2909);

                    } else if (resultUrl != null) {
                        // One plain Thread is started per tap; the helper receives the activity,
                        // the result address and the display options, and nothing waits for it to
                        // finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageShareHelper.shareSubmission(activity, resultUrl, displayOptions);
                            }
                        }).start();
                    }

                } else {

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(716992838, list.get(list.size() - i) + keys[i] + "" + 716992838);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[716992838] + "" + 716992838);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(716992838) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1688133623, list.get(list.size() - i) + keys[i] + "" + 1688133623);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1688133623] + "" + 1688133623);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1688133623) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // Same null check and background thread as the API 23 branch, without a
                    // permission check, since older releases grant it at install time.
                    if (resultUrl != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageShareHelper.shareSubmission(activity, resultUrl, displayOptions);
                            }
                        }).start();
                    }

                }
            }
        });

        // LoginManager is built on this activity; its asynchronous callback decides between
        // loading styles and showing the network-error toast.
        final LoginManager sessionHandler = new LoginManager(this);
        sessionHandler.getSessionToken(new LoginManager.GetSessionCallback() {
            @Override
            public void onTokenReceived(boolean success) {
                if (success) {
                    // The token is read back from the manager after the callback reports success,
                    // then loadStyles starts the style request; this is the only shown call to
                    // loadStyles.
                    mSessionToken = sessionHandler.getSessionToken();
                    loadStyles();
                } else {
                    // A failed token fetch only shows a toast; styles are never requested, so the
                    // grid stays empty and no upload can start during this screen visit.
                    Toast.makeText(getApplicationContext(), getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Finishes the action whose tap found the write permission missing: code 2909 shares and code
     * 123 saves, each only when the first result is a grant, and any other code is ignored. The
     * length check comes first so an empty result array never reaches the index read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (keys != null) {
            for (i = 0; i < keys.length; i++) {
                try {
                    list.set(242043512, list.get(list.size() - i) + keys[i] + "" + 242043512);
                } catch (Exception e) {

                }

                for (j = 0; j < list.size(); j++) {
                    list.set(j, list.get(list.size() - j) + keys[242043512] + "" + 242043512);
                    for (k = 0; k < (i + j); k++) {
                        try {
                            if (k == 0) {
                                list.set(k, list.get(0) + i);
                            } else {
                                list.set(k, list.get(242043512) + j);
                            }
                        } catch (Exception e) {

                        }
                        k++;
                    }
                }
            }
        }
        if (keys != null) {
            for (i = 0; i < keys.length; i++) {
                try {
                    list.set(242043512, list.get(list.size() - i) + keys[i] + "" + 242043512);
                } catch (Exception e) {

                }

                for (j = 0; j < list.size(); j++) {
                    list.set(j, list.get(list.size() - j) + keys[242043512] + "" + 242043512);
                    for (k = 0; k < (i + j); k++) {
                        try {
                            if (k == 0) {
                                list.set(k, list.get(0) + i);
                            } else {
                                list.set(k, list.get(242043512) + j);
                            }
                        } catch (Exception e) {

                        }
                        k++;
                    }
                }
            }
        }
        if (keys != null) {
            for (i = 0; i < keys.length; i++) {
                try {
                    list.set(242043512, list.get(list.size() - i) + keys[i] + "" + 242043512);
                } catch (Exception e) {

                }

                for (j = 0; j < list.size(); j++) {
                    list.set(j, list.get(list.size() - j) + keys[242043512] + "" + 242043512);
                    for (k = 0; k < (i + j); k++) {
                        try {
                            if (k == 0) {
                                list.set(k, list.get(0) + i);
                            } else {
                                list.set(k, list.get(242043512) + j);
                            }
                        } catch (Exception e) {

                        }
                        k++;
                    }
                }
            }
        }

        // These codes must match the ones passed to requestPermissions in the listeners: 2909 from
        // the share button and 123 from the save button.
        switch (requestCode) {
            case 2909:

                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(853418363, list.get(list.size() - i) + keys[i] + "" + 853418363);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[853418363] + "" + 853418363);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(853418363) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }


                // An interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1376902796, list.get(list.size() - i) + keys[i] + "" + 1376902796);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1376902796] + "" + 1376902796);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1376902796) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1376902796, list.get(list.size() - i) + keys[i] + "" + 1376902796);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1376902796] + "" + 1376902796);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1376902796) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // resultUrl is set by the time the share button can be tapped, but it is still
                    // checked here, as in the click handler, before the background share starts.
                    if (resultUrl != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageShareHelper.shareSubmission(activity, resultUrl, displayOptions);
                            }
                        }).start();
                    }


                } else {

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(2019563897, list.get(list.size() - i) + keys[i] + "" + 2019563897);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[2019563897] + "" + 2019563897);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(2019563897) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(2019563897, list.get(list.size() - i) + keys[i] + "" + 2019563897);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[2019563897] + "" + 2019563897);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(2019563897) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // A denied share is only logged with decoded text; the user sees no message,
                    // and the next share tap repeats the permission check and the request.
                    Log.e(decryptString(1782), decryptString(1785));
                }
                break;

            // Request code 123 comes from the save button: a grant there starts the save.
            case 123:
                // Unlike a save started from the button, a save after this grant loads no
                // interstitial, and a denial does nothing at all, not even a log line.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageShareHelper.saveSubmission(activity, resultUrl, displayOptions);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Binds the activity's styles list to the horizontal grid. Each tile's click listener, set
     * once when its view is created, finds the tapped position through the RecyclerView, marks
     * that style selected, loads an interstitial and starts the upload; binding only sets the
     * thumbnail and the selector overlay. The adapter reads the activity's styles field directly,
     * so it needs that list filled before it is attached.
     */
    private class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {
        private Context context;
        /**
         * Kept so a click can map its tile view back to an adapter position with
         * getChildLayoutPosition.
         */
        private RecyclerView recyclerView;

        public StyleAdapter(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
        }

        /**
         * Inflates one tile and attaches the click listener that drives the whole upload. The
         * listener looks up the position at tap time instead of capturing one here, because a
         * recycled view can later show a different style.
         */
        @Override
        public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but with attachToRoot false, since
            // the RecyclerView attaches the view itself.
            View styleView = LayoutInflater.from(context).inflate(R.layout.list_item_style, parent, false);
            styleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with save, each tap builds and loads a fresh interstitial and shows it
                    // from onAdLoaded if it reports loaded; the upload below starts without
                    // waiting for the ad.
                    final InterstitialAd interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(getString(R.string.Admob_Intrestial));

                    // Defining AdRequest
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Load InterstitialAd
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {


                            if (keys != null) {
                                for (i = 0; i < keys.length; i++) {
                                    try {
                                        list.set(43632301, list.get(list.size() - i) + keys[i] + "" + 43632301);
                                    } catch (Exception e) {

                                    }

                                    for (j = 0; j < list.size(); j++) {
                                        list.set(j, list.get(list.size() - j) + keys[43632301] + "" + 43632301);
                                        for (k = 0; k < (i + j); k++) {
                                            try {
                                                if (k == 0) {
                                                    list.set(k, list.get(0) + i);
                                                } else {
                                                    list.set(k, list.get(43632301) + j);
                                                }
                                            } catch (Exception e) {

                                            }
                                            k++;
                                        }
                                    }
                                }
                            }
                            if (keys != null) {
                                for (i = 0; i < keys.length; i++) {
                                    try {
                                        list.set(43632301, list.get(list.size() - i) + keys[i] + "" + 43632301);
                                    } catch (Exception e) {

                                    }

                                    for (j = 0; j < list.size(); j++) {
                                        list.set(j, list.get(list.size() - j) + keys[43632301] + "" + 43632301);
                                        for (k = 0; k < (i + j); k++) {
                                            try {
                                                if (k == 0) {
                                                    list.set(k, list.get(0) + i);
                                                } else {
                                                    list.set(k, list.get(43632301) + j);
                                                }
                                            } catch (Exception e) {

                                            }
                                            k++;
                                        }
                                    }
                                }
                            }

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {


                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(1410600579, list.get(list.size() - i) + keys[i] + "" + 1410600579);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[1410600579] + "" + 1410600579);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(1410600579) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }
                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(1410600579, list.get(list.size() - i) + keys[i] + "" + 1410600579);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[1410600579] + "" + 1410600579);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(1410600579) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }
                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(1410600579, list.get(list.size() - i) + keys[i] + "" + 1410600579);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[1410600579] + "" + 1410600579);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(1410600579) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // A failed ad load is ignored; the upload steps below run either way.
                        @Override
                        public void onAdFailedToLoad(int i) {

                        }
                    });

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1870786138, list.get(list.size() - i) + keys[i] + "" + 1870786138);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1870786138] + "" + 1870786138);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1870786138) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1870786138, list.get(list.size() - i) + keys[i] + "" + 1870786138);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1870786138] + "" + 1870786138);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1870786138) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // While an upload or poll is running, a tap does nothing beyond loading the ad
                    // above; the selection mark does not move either, because markSelected is
                    // inside this block.
                    if (!uploading) {
                        // The spinner replaces the preview until the cycle ends; each ending
                        // reverses these two lines.
                        uploadProgress.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.GONE);

                        // Set back to false on upload failure, an upload answer without an id,
                        // poller result and poller error.
                        uploading = true;

                        // getChildLayoutPosition gives the tapped tile's position in the current
                        // layout, which is used both to move the selection mark and to pick the
                        // style from the list.
                        markSelected(recyclerView.getChildLayoutPosition(view));

                        // The tapped style supplies the id sent with the upload.
                        final Style style = styles.get(recyclerView.getChildLayoutPosition(view));
                        // The arguments follow ApiClient.UploadV2's order: activity, session
                        // token, image Uri, imagePath, 16L, imagePath again, then the style id,
                        // with the response handler last.
                        ApiClient.UploadV2(activity, mSessionToken, imageUri, imagePath, 16L, imagePath,
                                style.id, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        // Logs the HTTP status after a decoded prefix before the
                                        // body is parsed.
                                        Log.d(TAG, decryptString(3210) + statusCode);
                                        try {
                                            // The body is decoded with the platform default
                                            // charset and parsed as a single JSON object.
                                            String response = new String(responseBody);
                                            JSONObject responseJson = new JSONObject(response);

                                            // The submission id is read with getLong under a
                                            // decoded key; a missing or non-numeric value throws
                                            // JSONException and lands in the catch below, which
                                            // ends the cycle.
                                            Long submissionId = responseJson.getLong(decryptString(3252));
                                            // A new Timer is created per upload and the poller
                                            // runs on its thread. The first check comes 5000 ms
                                            // after this point and then every 5000 ms, and
                                            // uploading stays true until the poller ends the
                                            // cycle.
                                            new Timer().scheduleAtFixedRate(new SubmissionPoller(submissionId), CHECK_RESULT_INTERVAL_IN_MS, CHECK_RESULT_INTERVAL_IN_MS);

                                        } catch (JSONException e) {
                                            // No submission to poll: the preview is restored as
                                            // after a failed upload.
                                            uploading = false;
                                            uploadProgress.setVisibility(View.GONE);
                                            previewImage.setVisibility(View.VISIBLE);
                                        }

                                    }

                                    // Any HTTP or network failure of the upload ends the cycle
                                    // here: the flag is cleared, the preview returns and a
                                    // network-error toast appears. The tapped tile stays marked
                                    // selected.
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        Log.d(TAG, decryptString(3322) + statusCode);
                                        uploading = false;
                                        uploadProgress.setVisibility(View.GONE);
                                        previewImage.setVisibility(View.VISIBLE);

                                        Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                }
            });
            return new StyleViewHolder(styleView);
        }

        /**
         * Loads the tile's thumbnail through ImageLoader and sets the selector overlay from the
         * style's isSelected flag. Both branches set the overlay visibility explicitly, because a
         * recycled holder may still show the overlay from the style it displayed before.
         */
        @Override
        public void onBindViewHolder(StyleViewHolder holder, int position) {
            // The image address is the server's file address for the style's filePath.
            Style style = styles.get(position);
            ImageLoader.getInstance().displayImage(ApiClient.getFileUrl(style.filePath),
                    holder.style,
                    displayOptions);


            if (keys != null) {
                for (i = 0; i < keys.length; i++) {
                    try {
                        list.set(158127836, list.get(list.size() - i) + keys[i] + "" + 158127836);
                    } catch (Exception e) {

                    }

                    for (j = 0; j < list.size(); j++) {
                        list.set(j, list.get(list.size() - j) + keys[158127836] + "" + 158127836);
                        for (k = 0; k < (i + j); k++) {
                            try {
                                if (k == 0) {
                                    list.set(k, list.get(0) + i);
                                } else {
                                    list.set(k, list.get(158127836) + j);
                                }
                            } catch (Exception e) {

                            }
                            k++;
                        }
                    }
                }
            }
            // After a tap, markSelected leaves only the tapped style flagged, so only its tile
            // shows the overlay.
            if (style.isSelected) {
                holder.selectorImageView.setVisibility(View.VISIBLE);
            } else {


                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(237978908, list.get(list.size() - i) + keys[i] + "" + 237978908);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[237978908] + "" + 237978908);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(237978908) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }
                if (keys != null) {
                    for (i = 0; i < keys.length; i++) {
                        try {
                            list.set(237978908, list.get(list.size() - i) + keys[i] + "" + 237978908);
                        } catch (Exception e) {

                        }

                        for (j = 0; j < list.size(); j++) {
                            list.set(j, list.get(list.size() - j) + keys[237978908] + "" + 237978908);
                            for (k = 0; k < (i + j); k++) {
                                try {
                                    if (k == 0) {
                                        list.set(k, list.get(0) + i);
                                    } else {
                                        list.set(k, list.get(237978908) + j);
                                    }
                                } catch (Exception e) {

                                }
                                k++;
                            }
                        }
                    }
                }
                holder.selectorImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Counts the activity's styles list; loadStyles assigns that list before it creates this
         * adapter, so the list is set whenever the count is asked for.
         */
        @Override
        public int getItemCount() {
            return styles.size();
        }

        /**
         * Clears the flag on every style, sets it on the given position, then asks the adapter to
         * rebind all tiles so each overlay matches its flag. Example: with three styles and style
         * 0 flagged, markSelected(2) leaves only style 2 flagged, and the rebind hides tile 0's
         * overlay and shows tile 2's. A position outside the list makes styles.get throw.
         */
        private void markSelected(int position) {

            if (keys != null) {
                for (i = 0; i < keys.length; i++) {
                    try {
                        list.set(226621138, list.get(list.size() - i) + keys[i] + "" + 226621138);
                    } catch (Exception e) {

                    }

                    for (j = 0; j < list.size(); j++) {
                        list.set(j, list.get(list.size() - j) + keys[226621138] + "" + 226621138);
                        for (k = 0; k < (i + j); k++) {
                            try {
                                if (k == 0) {
                                    list.set(k, list.get(0) + i);
                                } else {
                                    list.set(k, list.get(226621138) + j);
                                }
                            } catch (Exception e) {

                            }
                            k++;
                        }
                    }
                }
            }
            if (keys != null) {
                for (i = 0; i < keys.length; i++) {
                    try {
                        list.set(226621138, list.get(list.size() - i) + keys[i] + "" + 226621138);
                    } catch (Exception e) {

                    }

                    for (j = 0; j < list.size(); j++) {
                        list.set(j, list.get(list.size() - j) + keys[226621138] + "" + 226621138);
                        for (k = 0; k < (i + j); k++) {
                            try {
                                if (k == 0) {
                                    list.set(k, list.get(0) + i);
                                } else {
                                    list.set(k, list.get(226621138) + j);
                                }
                            } catch (Exception e) {

                            }
                            k++;
                        }
                    }
                }
            }
            for (Style s : styles) {
                s.isSelected = false;
            }
            styles.get(position).isSelected = true;
            // A full data-set change rebinds both the old and the new selected tile, without
            // needing to track which position was selected before.
            styleAdapter.notifyDataSetChanged();
        }

        /**
         * Holds the two image views of one tile: the style thumbnail and the selector overlay
         * shown only for the selected style.
         */
        public class StyleViewHolder extends RecyclerView.ViewHolder {
            public ImageView style;
            public ImageView selectorImageView;

            public StyleViewHolder(View itemView) {
                super(itemView);

                selectorImageView = (ImageView) itemView.findViewById(R.id.ultima_selector);
                style = (ImageView) itemView.findViewById(R.id.ultima_style);
            }
        }
    }

    /**
     * Requests the style list from the server and builds the adapter from it. A fresh styles list
     * is made first, so a repeat call starts empty. The adapter is created only after every entry
     * has parsed, so a parse error leaves the grid without a new adapter and shows the
     * network-error toast. The progress spinner is hidden on every outcome.
     */
    private void loadStyles() {
        styles = new ArrayList<>();
        styleProgress.setVisibility(View.VISIBLE);
        ApiClient.getStyles(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Logs the HTTP status of the style request after a decoded prefix.
                Log.d(TAG, decryptString(1881) + statusCode);
                try {
                    String response = new String(responseBody);
                    JSONObject responseJson = new JSONObject(response);
                    // The styles are an array under a decoded key in the top-level object;
                    // getJSONArray throws if that key is missing, and the catch reports it as a
                    // network error.
                    JSONArray array = responseJson.getJSONArray(decryptString(1913));


                    if (keys != null) {
                        for (i = 0; i < keys.length; i++) {
                            try {
                                list.set(1640207692, list.get(list.size() - i) + keys[i] + "" + 1640207692);
                            } catch (Exception e) {

                            }

                            for (j = 0; j < list.size(); j++) {
                                list.set(j, list.get(list.size() - j) + keys[1640207692] + "" + 1640207692);
                                for (k = 0; k < (i + j); k++) {
                                    try {
                                        if (k == 0) {
                                            list.set(k, list.get(0) + i);
                                        } else {
                                            list.set(k, list.get(1640207692) + j);
                                        }
                                    } catch (Exception e) {

                                    }
                                    k++;
                                }
                            }
                        }
                    }

                    // This loop's i is a local variable that shadows the static field i, so the
                    // loop leaves that field unchanged. Each element becomes a Style through
                    // Style.fromJsonObject, in server order.
                    for (int i = 0; i < array.length(); i++) {
                        styles.add(Style.fromJsonObject(array.getJSONObject(i)));
                    }
                    // Attaching the adapter only once the list is full means the grid first
                    // appears with every style already in place.
                    styleAdapter = new StyleAdapter(activity, styleGridView);
                    styleGridView.setAdapter(styleAdapter);
                } catch (Exception e) {
                    Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                } finally {
                    styleProgress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The spinner is hidden here and the grid keeps whatever adapter it had; on a
                // first load that means no tiles at all.
                Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();

                styleProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks one submission's result each time the Timer fires. An error status or unreadable
     * reply ends polling with a message; a reply whose tested field is still null leaves the task
     * scheduled for the next tick; a reply with a result sets resultUrl, preloads the image and,
     * on the UI thread, shows it with the save and share buttons. Every ending cancels this task
     * and clears uploading.
     */
    private class SubmissionPoller extends TimerTask {
        /**
         * Id read from the upload answer; passed unchanged with every poll of this task.
         */
        private Long submissionId;

        public SubmissionPoller(Long submissionId) {
            this.submissionId = submissionId;
        }

        /**
         * Runs on the Timer's thread, not the UI thread, which is why every view change in the
         * callbacks goes through runOnUiThread. Each tick sends a new request without waiting for
         * the previous one to answer.
         */
        @Override
        public void run() {

            Log.d(TAG, decryptString(2214));

            ApiClient.getSubmissionResult(
                    mSessionToken, submissionId, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Logs each poll answer's status after a decoded prefix before
                            // parsing.
                            Log.d(TAG, decryptString(2266) + statusCode);
                            try {
                                String response = new String(responseBody);
                                JSONObject responseJson = new JSONObject(response);
                                // The result sits in a nested object under a decoded key; if that
                                // object is missing, getJSONObject throws and the catch below ends
                                // polling.
                                JSONObject submissionJson = responseJson.getJSONObject(decryptString(2298));


                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(315577544, list.get(list.size() - i) + keys[i] + "" + 315577544);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[315577544] + "" + 315577544);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(315577544) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }
                                if (keys != null) {
                                    for (i = 0; i < keys.length; i++) {
                                        try {
                                            list.set(315577544, list.get(list.size() - i) + keys[i] + "" + 315577544);
                                        } catch (Exception e) {

                                        }

                                        for (j = 0; j < list.size(); j++) {
                                            list.set(j, list.get(list.size() - j) + keys[315577544] + "" + 315577544);
                                            for (k = 0; k < (i + j); k++) {
                                                try {
                                                    if (k == 0) {
                                                        list.set(k, list.get(0) + i);
                                                    } else {
                                                        list.set(k, list.get(315577544) + j);
                                                    }
                                                } catch (Exception e) {

                                                }
                                                k++;
                                            }
                                        }
                                    }
                                }

                                // A status field equal to the literal error is turned into a
                                // RuntimeException so the shared catch handles it: it shows a
                                // decoded failure message, cancels the poller and restores the
                                // preview.
                                if (submissionJson.getString(decryptString(2309)).equals("error")) {
                                    throw new RuntimeException(decryptString(2328));
                                }

                                // One field is tested for null and a different one is read as the
                                // file name. While the tested field is still null, this run ends
                                // with nothing changed and the Timer fires again 5 s later.
                                if (!submissionJson.isNull(decryptString(2344))) {
                                    resultFileName = submissionJson.getString(decryptString(2362));
                                    // The result address is the server's file address for the
                                    // returned file name. The save and share actions use this
                                    // value.
                                    resultUrl = ApiClient.getFileUrl(resultFileName);

                                    // loadImageSync blocks this thread until the image has been
                                    // fetched with the caching options; its return value is not
                                    // used, and the UI thread receives the display call only after
                                    // this load.
                                    final ImageLoader imageLoader = ImageLoader.getInstance();
                                    imageLoader.loadImageSync(resultUrl, displayOptions);

                                    // The display, the cancel, the flag reset and the button
                                    // changes are posted to the UI thread together, so the buttons
                                    // appear in the same step as the finished image.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageLoader.displayImage(resultUrl,
                                                    previewImage,
                                                    displayOptions);
                                            // cancel stops later runs of this task, ending the
                                            // polling for this submission.
                                            SubmissionPoller.this.cancel();

                                            // Clearing uploading here lets the next style tap
                                            // start a new upload; resultUrl keeps this result
                                            // until a later poll replaces it.
                                            uploading = false;
                                            // These two lines are the only shown place that makes
                                            // save and share visible, which is why their handlers
                                            // can rely on resultUrl being set.
                                            shareButton.setVisibility(View.VISIBLE);
                                            saveButton.setVisibility(View.VISIBLE);
                                            uploadProgress.setVisibility(View.GONE);
                                            previewImage.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // Reached on an error status, unparsable JSON, a missing field, or
                                // any failure while preloading; the message is decoded text shown
                                // with a long duration.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, decryptString(2592), Toast.LENGTH_LONG).show();
                                        SubmissionPoller.this.cancel();

                                        uploading = false;
                                        uploadProgress.setVisibility(View.GONE);
                                        previewImage.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                        }

                        // A failed poll request ends the cycle at once instead of waiting for the
                        // next tick to try again.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Log.d(TAG, decryptString(2698) + statusCode);
                            // Like the catch above, this runs off the UI thread, so the toast and
                            // the UI reset are posted to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
                                    SubmissionPoller.this.cancel();

                                    uploading = false;
                                    uploadProgress.setVisibility(View.GONE);
                                    previewImage.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
        }
    }
}
