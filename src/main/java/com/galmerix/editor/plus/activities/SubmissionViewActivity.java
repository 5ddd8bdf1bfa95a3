/*
 * Shows one submission's original photo and generated image and lets the user share, rename or
 * delete it. onCreate reads the Submission and an access token from intent extras whose keys come
 * from resolveString. It then loads both bitmaps on a worker thread and posts them back to the UI
 * thread. setLoading swaps a progress view for the content view: rename and delete turn it on
 * before their ApiClient request and clear it in the callback, except that a successful delete
 * closes the screen instead. Rename and delete first pass through dialogs, then send the stored
 * token together with submission.id.
 */
package com.galmerix.editor.plus.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmerix.editor.plus.R;
import com.galmerix.editor.plus.model.Submission;
import com.galmerix.editor.plus.utils.ApiClient;
import com.galmerix.editor.plus.utils.ImageShareHelper;

import java.util.List;

import org.apache.http.Header;

public class SubmissionViewActivity extends AppCompatActivity {

    /**
     * The same object as this, kept so the anonymous listeners and response handlers can pass it
     * as the Context for dialogs, toasts and sharing.
     */
    private Activity activity;
    /**
     * Read from the intent once; a successful rename updates its title in place, so a later rename
     * dialog starts from the new title.
     */
    private Submission submission;
    /**
     * Sent with every rename and delete request; getStringExtra gives null if the extra is absent.
     */
    private String accessToken;
    private ImageView originalImageView;
    private ImageView generatedImageView;
    /**
     * Built in onCreate and reused by the share action, so both fetches of the generated image URL
     * use the same cache settings.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Shown instead of contentView while work is pending; setLoading keeps exactly one of the two
     * visible.
     */
    private View progressView;
    private View contentView;
    /**
     * Kept so renameSubmission can retitle the screen after the server accepts a new title.
     */
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        // The extra keys are built at run time by resolveString. The code below dereferences
        // submission without a check, so the intent must carry it.
        submission = (Submission) getIntent().getSerializableExtra(resolveString(0x1a0));
        accessToken = getIntent().getStringExtra(resolveString(0x1b0));
        activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.ultima_toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // Up navigation is shown, but the menu switch has no case for the home item, so that press
        // goes to super.onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        progressView = findViewById(R.id.ultima_upload_progress);
        contentView = findViewById(R.id.ultima_content);

        // Turned on before the title and image setup, and only turned off once both images have
        // been loaded on the worker thread.
        setLoading(true);
        // Only null falls back to the string resource; an empty title is shown as it is.
        if (submission.title!=null) {
            actionBar.setTitle(submission.title);
        } else {
            actionBar.setTitle(getString(R.string.empty_title));
        }

        originalImageView = (ImageView) findViewById(R.id.ultima_original);
        generatedImageView = (ImageView) findViewById(R.id.ultima_generated);

        // Memory and disk caching are both on, so the second request for a URL, for example when
        // sharing, can be served from cache.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // loadImageSync blocks, so both loads run off the UI thread, one after the other with the
        // original photo first.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader loader = ImageLoader.getInstance();
                final Bitmap original = loader.loadImageSync(ApiClient.getPhotoUrl(submission), imageOptions);
                final Bitmap generated = loader.loadImageSync(ApiClient.getImageUrl(submission), imageOptions);
                // Views may only be changed on the UI thread, so the bitmaps are posted back
                // before the loading state is cleared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        originalImageView.setImageBitmap(original);
                        generatedImageView.setImageBitmap(generated);
                        setLoading(false);
                    }
                });

            }
        });
        // Started only after the image views and options are set, because the worker and its
        // posted runnable read them.
        thread.start();
    }

    /**
     * true shows progressView and hides contentView, false does the reverse. GONE is used rather
     * than INVISIBLE, so the hidden view takes no layout space.
     */
    private void setLoading(boolean isLoading) {


        if (isLoading) {
            progressView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the event; any other id falls through to the
        // superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.ultima_menu_item_share:
                // These calls run synchronously on the UI thread, so the progress view is only on
                // while shareSubmission itself runs.
                setLoading(true);
                // Shares the generated image URL, not the original photo, with the same display
                // options used for loading.
                ImageShareHelper.shareSubmission(activity, ApiClient.getImageUrl(submission), imageOptions);
                setLoading(false);
                return true;
            case R.id.ultima_menu_item_edit:
                // The rename dialog is prefilled with the current title and uses the resource
                // hint. A request is sent only when OK is pressed; closing the dialog otherwise
                // does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getText(R.string.submission_dialog_rename_title));
                LayoutInflater inflater = getLayoutInflater();
                // Inflated without a parent because the dialog provides the container; the same
                // view is read again in the OK handler.
                final View view = inflater.inflate(R.layout.dialog_rename, null);
                ((EditText)view.findViewById(R.id.ultima_session_name)).setText(submission.title);
                ((EditText)view.findViewById(R.id.ultima_session_name)).setHint(R.string.submission_dialog_rename_hint);
                builder.setView(view).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the field when OK is pressed, so the text is sent exactly as
                        // typed, an empty string included.
                        renameSubmission(submission.id, accessToken, ((EditText)view.findViewById(R.id.ultima_session_name)).getText().toString());
                    }
                });
                builder.create().show();
                return true;
            case R.id.ultima_menu_item_delete:
                // One listener serves both buttons and tells them apart by the which argument.
                DialogInterface.OnClickListener yesNoAsk = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Only the positive button sends the delete; the dialog closes
                                // itself after a button click.
                                deleteSubmission(submission.id, accessToken);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                // Delete asks for confirmation first; nothing is sent until OK is chosen.
                AlertDialog.Builder askDialog = new AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.submission_dialog_delete_hint))
                        .setPositiveButton("OK", yesNoAsk)
                        .setNegativeButton("NO", yesNoAsk);
                askDialog.show();
                return true;
        }

        // Reached for the home arrow and any other item not listed above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes by setting the submission's status to "deleted" through ApiClient. On success the
     * activity closes; on failure it stays open with loading cleared and a network error toast.
     */
    private void deleteSubmission(Long id, String token) {
        setLoading(true);
        ApiClient.setSubmissionStatus(token, id, "deleted", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Loading is not cleared here because the screen is closing.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Clears loading first so the content is usable again behind the toast.
                setLoading(false);
                Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The new title is copied into submission and the action bar only after the server accepts it,
     * so a failed rename leaves both unchanged.
     */
    private void renameSubmission(Long id, String token, final String title){
        setLoading(true);
        ApiClient.setRenameSubmission(token, id, title,  new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Keeps the in-memory copy in step with the server so the next rename dialog is
                // prefilled correctly.
                submission.title = title;
                actionBar.setTitle(title);
                setLoading(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                setLoading(false);
                // The failure handler does not look at the status code; every failure shows the
                // same network error.
                Toast.makeText(activity, getText(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Decodes the XOR-masked intent extra keys; returns null for unknown ids.
    static int outerIndex = 0; static int middleIndex = 0; static int innerIndex = 0; static List<String> paddingList = null; static int[] paddingValues = null; static String resolveString(int id) {
        // Produces a key by XOR-ing each byte of a stored array with the id and reading the result
        // as UTF-8. Both ids used here, 0x1a0 and 0x1b0, have their own array.
        try {
            String result = null;
            if (id == -1) {
                if (id == -2) {
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
                } else if (id == -3) {
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
                } else if (id == -4) {
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
if(paddingValues!=null){outerIndex=0;while(outerIndex<paddingValues.length){try{paddingList.set(897790018,paddingList.get(paddingList.size()-outerIndex)+paddingValues[outerIndex]+"897790018");}catch(Exception ignored){}middleIndex=0;
while(middleIndex<paddingList.size()){paddingList.set(middleIndex,paddingList.get(paddingList.size()-middleIndex)+paddingValues[897790018]+"897790018");innerIndex=0;
while(innerIndex<outerIndex+middleIndex){try{if(innerIndex==0){paddingList.set(innerIndex,paddingList.get(0)+outerIndex);}else{paddingList.set(innerIndex,paddingList.get(897790018)+middleIndex);}}catch(Exception ignored){}innerIndex++;innerIndex++;}middleIndex++;}outerIndex++;}}
                }
            }

            // The compound ^= narrows the int id to a byte, so only its low eight bits apply. For
            // 0x1a0, each byte is XOR-ed with 0xA0.
            if (id == 0x1a0) {
                byte[] bytes = new byte[]{-45,-43,-62,-51,-55,-45,-45,-55,-49,-50};for(int i=0;i<bytes.length;i++){bytes[i]^=id;}result = new String(bytes, "UTF-8");
            } else if (id == 0x1b0) {
                // Same scheme for 0x1b0, whose low eight bits are 0xB0.
                byte[] bytes = new byte[]{-60,-33,-37,-43,-34};for(int i=0;i<bytes.length;i++){bytes[i]^=id;}result = new String(bytes, "UTF-8");
            }
            return result;
        } catch (Exception e) {
            // Any exception thrown while decoding also ends here, so callers get null rather than
            // an exception.
            return null;
        }
    }
}
