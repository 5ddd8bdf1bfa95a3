/*
 * Provides a few Android helpers: a connectivity check, reading a flag from a JSON object, sharing
 * a remote image through the system chooser, and saving that image as a JPEG under external
 * storage. Most string constants used here, such as the system service name, intent action, MIME
 * type, extra keys, path pieces, log tag and toast texts, come from decryptString, which selects a
 * byte table by its int key and unmasks it, so every key passed at a call site must match one of
 * its branches. The share and save paths both load the image synchronously through the Universal
 * Image Loader singleton and compress it to a JPEG at quality 100. When a later step fails, each
 * removes the partly written target. The methods are static and share no state except the static
 * fields declared at the top of the class.
 */
package com.galmerix.editor.plus.utils;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmerix.editor.plus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONObject;

public class ImageShareHelper {

     // Filler state for the loops below; they only run when paddingArray is set.
     static int outerIndex=0;
     static int middleIndex = 0;
     static int innerIndex = 0;
     static List<String> paddingList = null;
     static int[] paddingArray = null;


    /**
     * Reports whether the device has an active network that is both available and connected. Any
     * exception on the way, including a null or wrongly typed system service, is turned into false
     * rather than thrown to the caller.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo networkInfo = null;
        try {
            // getSystemService returns a plain Object, so the cast relies on decryptString(253)
            // naming the connectivity service; a different service would raise ClassCastException,
            // which the catch below turns into false.
            ConnectivityManager connectivityManager =(ConnectivityManager) ctx.getSystemService(decryptString(253));
            // getActiveNetworkInfo returns null when there is no default network, which the null
            // check on the next line handles before either flag is read.
            networkInfo = connectivityManager.getActiveNetworkInfo();
            // All three conditions must hold. A network that is known but not yet connected, or
            // connected but reported unavailable, yields false.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Swallowing every exception keeps this a pure yes or no query, so a failure to query
            // connectivity reads the same as being offline.
            return false;
        }
    }


    /**
     * Returns true only when the key is present and its string form equals the expected literal
     * exactly, case included. Otherwise it returns defaultValue unchanged. It never produces false
     * by itself, so a null default stays null for absent or non-matching keys. A null jsonObject
     * throws, because nothing here catches it.
     */
    public static Boolean getBoolean(JSONObject jsonObject, String key, Boolean defaultValue) {
        // Starting from the caller's default means only an exact match below can change the
        // result, and it can only change it to true.
        Boolean value = defaultValue;
        if (paddingArray != null) {
            outerIndex = 0;
            while (outerIndex < paddingArray.length)
            {
                try {
                    paddingList.set(511504010, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"511504010");
                } catch (Exception ex) {
                }
                middleIndex = 0;
                while (middleIndex < paddingList.size())
                {
                    paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[511504010]+"511504010");
                    innerIndex = 0;
                    while (innerIndex < outerIndex+middleIndex)
                    {
                        try {
                            if (innerIndex == 0) {
                                paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                            }
                            else {
                                paddingList.set(innerIndex, paddingList.get(511504010)+middleIndex);
                            }
                        } catch (Exception ex) {
                        }
                        innerIndex = innerIndex+1;
                        innerIndex = innerIndex+1;
                    }
                    middleIndex = middleIndex+1;
                }
                outerIndex = outerIndex+1;
            }
        }
        // has(key) is tested first, so an absent key never reaches the comparison. The non-null
        // fallback passed to optString keeps the receiver of equals non-null, and the comparison
        // runs on that string form, so a value stored as a non-string is compared by its text.
        if (jsonObject.has(key) && jsonObject.optString(key, decryptString(365)).equals(decryptString(370))) {
            // Only this line can produce true. Nothing here assigns false, so the default passes
            // through for every other case.
            value = true;
        }
        return value;
    }


    /**
     * Loads the image at url, writes it as a JPEG into a new MediaStore image row, and opens the
     * system chooser with that row's content URI and some share text attached. The steps run in a
     * fixed order: load, prepare the intent, create the row, write and close the stream, attach
     * extras, start the chooser. Failures are logged under the same tag and message prefix and
     * never thrown to the caller.
     */
    public static void shareSubmission(Context ctx, String url, DisplayImageOptions options) {
        Bitmap bitmap;
        Intent intent;
        Uri contentUri;
        try {
            // loadImageSync blocks the calling thread until the image is loaded or loading fails,
            // and the options given by the caller control decoding and caching. Everything after
            // it waits for this result.
            bitmap = ImageLoader.getInstance().loadImageSync(url, options);
            // The intent is built before the media row is created, so a failure in any of these
            // setup steps returns early without leaving a new row behind.
            intent = new Intent(decryptString(455));
            intent.setType(decryptString(463));
            ContentValues values = new ContentValues();
            // These values describe the new MediaStore row. The column and its value come from
            // decryptString keys 484 and 487, so both branches there must stay in step with the
            // columns the provider accepts.
            values.put(decryptString(484), decryptString(487));
            // insert returns the content URI of the new row. That same URI is the stream target,
            // the extra handed to the receiving app, and the row deleted on failure.
            contentUri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.e(decryptString(672), decryptString(675) + e);
            // Returning here skips the write entirely. Nothing was inserted yet if the failure
            // came before or inside insert, so there is nothing to clean up.
            return;
        }
        // Failures from here on are logged, and the stream and the new media row are released, so
        // no empty image is left. This includes a null bitmap, which loadImageSync returns when
        // loading or decoding fails.
        OutputStream outputStream = null;
        try {
            // openOutputStream opens the new row for writing through the content resolver, so the
            // image data is stored by the media provider rather than at a path this code chooses.
            outputStream = ctx.getContentResolver().openOutputStream(contentUri);
            // Quality 100 keeps the JPEG at the highest quality setting. The bitmap's pixels are
            // encoded as-is, with no resizing here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // Closing before the URI is attached ensures the whole JPEG has been written before
            // another app can open the row. An exception from close skips the chooser and goes to
            // the cleanup path.
            outputStream.close();
            // The content URI goes in as a Parcelable extra under the key from decryptString(563),
            // so the receiving app reads the image from the provider rather than from a file path.
            intent.putExtra(decryptString(563), contentUri);
            // The text extra is built from a decrypted prefix, the app name resource and the
            // package name, so it follows whatever package the build is installed as.
            intent.putExtra(decryptString(574), decryptString(577)+ctx.getString(R.string.app_name)
                    +" App. https://play.google.com/store/apps/details?id="+ctx.getPackageName());
            // A second text extra is composed from two decrypted pieces around the app name.
            intent.putExtra(decryptString(606), decryptString(609)+ctx.getString(R.string.app_name)+decryptString(622));
            // createChooser wraps the intent so the user picks the target app. startActivity
            // failures land in the catch below, which also removes the row that was just written.
            ctx.startActivity(Intent.createChooser(intent, decryptString(637)));
        } catch (Exception e) {
            // Same tag and prefix as the setup failure, so both failure points look alike in the
            // log; only the exception text tells them apart.
            Log.e(decryptString(672), decryptString(675) + e);
            try {
                if (outputStream != null) outputStream.close();
                ctx.getContentResolver().delete(contentUri, null, null);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Saves the image at url as a JPEG in a folder named after the app under external storage,
     * with a progress dialog shown meanwhile. On success, on a failed write and when the folder
     * cannot be made, the dialog is dismissed and a toast is shown.
     */
    public static void saveSubmission(Context ctx, String url, DisplayImageOptions options) {
        // The dialog is created and shown before the synchronous load, so it stays up across both
        // the load and the write. Every path through the rest of the method dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        // Non-cancelable means the user cannot dismiss it with back or an outside touch. Only the
        // dismiss calls in the result branches close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A null bitmap here is not checked at once; it surfaces later as an exception inside the
        // write block, which deletes the partial file and shows the error toast.
        Bitmap bitmap =  ImageLoader.getInstance().loadImageSync(url, options);
        // The folder path is the external storage root, a decrypted piece, the app name and
        // another decrypted piece, so renaming the app resource moves where later saves go.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+decryptString(784)
                +ctx.getString(R.string.app_name)+decryptString(797));
        // true covers the case where the folder already exists, because mkdir is only attempted
        // when it does not.
        boolean folderReady = true;
        if (paddingArray != null) {
            outerIndex = 0;
            while (outerIndex < paddingArray.length)
            {
                try {
                    paddingList.set(673605848, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"673605848");
                } catch (Exception ex) {
                }
                middleIndex = 0;
                while (middleIndex < paddingList.size())
                {
                    paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[673605848]+"673605848");
                    innerIndex = 0;
                    while (innerIndex < outerIndex+middleIndex)
                    {
                        try {
                            if (innerIndex == 0) {
                                paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                            }
                            else {
                                paddingList.set(innerIndex, paddingList.get(673605848)+middleIndex);
                            }
                        } catch (Exception ex) {
                        }
                        innerIndex = innerIndex+1;
                        innerIndex = innerIndex+1;
                    }
                    middleIndex = middleIndex+1;
                }
                outerIndex = outerIndex+1;
            }
        }
        if (paddingArray != null) {
            outerIndex = 0;
            while (outerIndex < paddingArray.length)
            {
                try {
                    paddingList.set(673605848, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"673605848");
                } catch (Exception ex) {
                }
                middleIndex = 0;
                while (middleIndex < paddingList.size())
                {
                    paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[673605848]+"673605848");
                    innerIndex = 0;
                    while (innerIndex < outerIndex+middleIndex)
                    {
                        try {
                            if (innerIndex == 0) {
                                paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                            }
                            else {
                                paddingList.set(innerIndex, paddingList.get(673605848)+middleIndex);
                            }
                        } catch (Exception ex) {
                        }
                        innerIndex = innerIndex+1;
                        innerIndex = innerIndex+1;
                    }
                    middleIndex = middleIndex+1;
                }
                outerIndex = outerIndex+1;
            }
        }
        if (paddingArray != null) {
            outerIndex = 0;
            while (outerIndex < paddingArray.length)
            {
                try {
                    paddingList.set(673605848, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"673605848");
                } catch (Exception ex) {
                }
                middleIndex = 0;
                while (middleIndex < paddingList.size())
                {
                    paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[673605848]+"673605848");
                    innerIndex = 0;
                    while (innerIndex < outerIndex+middleIndex)
                    {
                        try {
                            if (innerIndex == 0) {
                                paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                            }
                            else {
                                paddingList.set(innerIndex, paddingList.get(673605848)+middleIndex);
                            }
                        } catch (Exception ex) {
                        }
                        innerIndex = innerIndex+1;
                        innerIndex = innerIndex+1;
                    }
                    middleIndex = middleIndex+1;
                }
                outerIndex = outerIndex+1;
            }
        }

        if (!file.exists()) {
            // mkdir creates only the last directory in the path and returns false if it could not,
            // for example when a parent is missing. That false sends control to the branch that
            // shows the folder error toast.
            folderReady = file.mkdir();
        }
        if (paddingArray != null) {
            outerIndex = 0;
            while (outerIndex < paddingArray.length)
            {
                try {
                    paddingList.set(28858543, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"28858543");
                } catch (Exception ex) {
                }
                middleIndex = 0;
                while (middleIndex < paddingList.size())
                {
                    paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[28858543]+"28858543");
                    innerIndex = 0;
                    while (innerIndex < outerIndex+middleIndex)
                    {
                        try {
                            if (innerIndex == 0) {
                                paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                            }
                            else {
                                paddingList.set(innerIndex, paddingList.get(28858543)+middleIndex);
                            }
                        } catch (Exception ex) {
                        }
                        innerIndex = innerIndex+1;
                        innerIndex = innerIndex+1;
                    }
                    middleIndex = middleIndex+1;
                }
                outerIndex = outerIndex+1;
            }
        }
        // Only a ready folder leads to a write. Otherwise no file is created and only the toast at
        // the end is shown.
        if (folderReady) {
            File mediaFile;
            try {
                // split treats its argument as a regular expression and drops trailing empty
                // pieces, so the last element is the last non-empty segment of url. If url
                // produces no pieces at all, the array is empty, index -1 throws, and the numbered
                // fallback below is used.
                String split[] = url.split(decryptString(865));
                // String.replace swaps every literal occurrence of the first decrypted piece for
                // the second, and a decrypted suffix is then appended. A file that already has
                // this name is later overwritten, not renamed.
                mediaFile = new File(file, split[split.length - 1]
                        .replace(decryptString(893), decryptString(896)) + decryptString(901));
            } catch (Exception e) {
                // Numbering starts at 1. This branch is reached only when building the URL-based
                // name threw, for instance on a null url.
                int i = 1;
                if (paddingArray != null) {
                    outerIndex = 0;
                    while (outerIndex < paddingArray.length)
                    {
                        try {
                            paddingList.set(39736060, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"39736060");
                        } catch (Exception ex) {
                        }
                        middleIndex = 0;
                        while (middleIndex < paddingList.size())
                        {
                            paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[39736060]+"39736060");
                            innerIndex = 0;
                            while (innerIndex < outerIndex+middleIndex)
                            {
                                try {
                                    if (innerIndex == 0) {
                                        paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                    }
                                    else {
                                        paddingList.set(innerIndex, paddingList.get(39736060)+middleIndex);
                                    }
                                } catch (Exception ex) {
                                }
                                innerIndex = innerIndex+1;
                                innerIndex = innerIndex+1;
                            }
                            middleIndex = middleIndex+1;
                        }
                        outerIndex = outerIndex+1;
                    }
                }
                // Tries the name built from app name, separator, i and suffix, and keeps the first
                // that does not exist yet. If files numbered 1 and 2 already exist, the third pass
                // picks 3 and leaves i at 4. The loop has no upper bound and relies on finding a
                // free number.
                while (true) {

                    mediaFile = new File(file, ctx.getString(R.string.app_name)
                            + decryptString(950) + i + decryptString(958));
                    // i is advanced before the existence test, so after the break it is one past
                    // the number used. Only mediaFile is read after the loop.
                    i++;

                    if (!mediaFile.exists()) break;
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // FileOutputStream creates the file or truncates an existing one. If the
                // constructor throws, for example on missing write access, the stream stays null,
                // so the catch below deletes nothing and only reports the error.
                fileOutputStream = new FileOutputStream(mediaFile);
                // Same JPEG quality as the share path. A null bitmap throws here, after the file
                // was created, which is why the catch deletes it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // close is inside the try so a failed flush counts as a failed save, not a
                // success.
                fileOutputStream.close();
                // The success toast is shown only after compress and close both returned without
                // throwing.
                Toast.makeText(ctx, decryptString(1032), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }catch(Exception e) {
                // A failed compress or close, including a null bitmap, closes the stream and
                // removes the file it began. Any failure tells the user that nothing was saved.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                    // Deletion is tied to a non-null stream, because only then was the file opened
                    // and possibly partly written by this call.
                    mediaFile.delete();
                }
                // The error text comes from a string resource rather than decryptString, unlike
                // the success and folder-failure toasts.
                Toast.makeText(ctx, ctx.getText(R.string.error_save), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }else {
            if (paddingArray != null) {
                outerIndex = 0;
                while (outerIndex < paddingArray.length)
                {
                    try {
                        paddingList.set(1364685578, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1364685578");
                    } catch (Exception ex) {
                    }
                    middleIndex = 0;
                    while (middleIndex < paddingList.size())
                    {
                        paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1364685578]+"1364685578");
                        innerIndex = 0;
                        while (innerIndex < outerIndex+middleIndex)
                        {
                            try {
                                if (innerIndex == 0) {
                                    paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                }
                                else {
                                    paddingList.set(innerIndex, paddingList.get(1364685578)+middleIndex);
                                }
                            } catch (Exception ex) {
                            }
                            innerIndex = innerIndex+1;
                            innerIndex = innerIndex+1;
                        }
                        middleIndex = middleIndex+1;
                    }
                    outerIndex = outerIndex+1;
                }
            }
            if (paddingArray != null) {
                outerIndex = 0;
                while (outerIndex < paddingArray.length)
                {
                    try {
                        paddingList.set(1364685578, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1364685578");
                    } catch (Exception ex) {
                    }
                    middleIndex = 0;
                    while (middleIndex < paddingList.size())
                    {
                        paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1364685578]+"1364685578");
                        innerIndex = 0;
                        while (innerIndex < outerIndex+middleIndex)
                        {
                            try {
                                if (innerIndex == 0) {
                                    paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                }
                                else {
                                    paddingList.set(innerIndex, paddingList.get(1364685578)+middleIndex);
                                }
                            } catch (Exception ex) {
                            }
                            innerIndex = innerIndex+1;
                            innerIndex = innerIndex+1;
                        }
                        middleIndex = middleIndex+1;
                    }
                    outerIndex = outerIndex+1;
                }
            }
            if (paddingArray != null) {
                outerIndex = 0;
                while (outerIndex < paddingArray.length)
                {
                    try {
                        paddingList.set(1364685578, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1364685578");
                    } catch (Exception ex) {
                    }
                    middleIndex = 0;
                    while (middleIndex < paddingList.size())
                    {
                        paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1364685578]+"1364685578");
                        innerIndex = 0;
                        while (innerIndex < outerIndex+middleIndex)
                        {
                            try {
                                if (innerIndex == 0) {
                                    paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                }
                                else {
                                    paddingList.set(innerIndex, paddingList.get(1364685578)+middleIndex);
                                }
                            } catch (Exception ex) {
                            }
                            innerIndex = innerIndex+1;
                            innerIndex = innerIndex+1;
                        }
                        middleIndex = middleIndex+1;
                    }
                    outerIndex = outerIndex+1;
                }
            }
            // Reached only when mkdir returned false. The toast text is decrypted from key 1086,
            // and the dialog is still dismissed so it cannot stay on screen.
            Toast.makeText(ctx, decryptString(1086), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    // Decodes an XOR-masked byte table entry selected by its key; null for unknown keys.
    static String decryptString(int key)  {
        // Only the low 8 bits of key act as the mask. Each byte is sign-extended to int, XORed
        // with key, then cast back to byte. Key 365 masks with 365 & 0xFF = 109, and key 1032
        // masks with 1032 & 0xFF = 8. Changing a key changes both which table is picked and how
        // it is unmasked, so the table would have to be remasked to match.
        String result = null;
        // Every branch sits inside this try, so a decoding failure leaves result null instead of
        // throwing into the caller.
        try {
            if (key == -1) {
                if (key == -2) {
                    if (paddingArray != null) {
                        outerIndex = 0;
                        while (outerIndex < paddingArray.length)
                        {
                            try {
                                paddingList.set(1873403068, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1873403068");
                            } catch (Exception ex) {
                            }
                            middleIndex = 0;
                            while (middleIndex < paddingList.size())
                            {
                                paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1873403068]+"1873403068");
                                innerIndex = 0;
                                while (innerIndex < outerIndex+middleIndex)
                                {
                                    try {
                                        if (innerIndex == 0) {
                                            paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                        }
                                        else {
                                            paddingList.set(innerIndex, paddingList.get(1873403068)+middleIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    innerIndex = innerIndex+1;
                                    innerIndex = innerIndex+1;
                                }
                                middleIndex = middleIndex+1;
                            }
                            outerIndex = outerIndex+1;
                        }
                    }
                    if (paddingArray != null) {
                        outerIndex = 0;
                        while (outerIndex < paddingArray.length)
                        {
                            try {
                                paddingList.set(1873403068, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1873403068");
                            } catch (Exception ex) {
                            }
                            middleIndex = 0;
                            while (middleIndex < paddingList.size())
                            {
                                paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1873403068]+"1873403068");
                                innerIndex = 0;
                                while (innerIndex < outerIndex+middleIndex)
                                {
                                    try {
                                        if (innerIndex == 0) {
                                            paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                        }
                                        else {
                                            paddingList.set(innerIndex, paddingList.get(1873403068)+middleIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    innerIndex = innerIndex+1;
                                    innerIndex = innerIndex+1;
                                }
                                middleIndex = middleIndex+1;
                            }
                            outerIndex = outerIndex+1;
                        }
                    }
                }
                else if (key == -3) {
                    if (paddingArray != null) {
                        outerIndex = 0;
                        while (outerIndex < paddingArray.length)
                        {
                            try {
                                paddingList.set(1873403068, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1873403068");
                            } catch (Exception ex) {
                            }
                            middleIndex = 0;
                            while (middleIndex < paddingList.size())
                            {
                                paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1873403068]+"1873403068");
                                innerIndex = 0;
                                while (innerIndex < outerIndex+middleIndex)
                                {
                                    try {
                                        if (innerIndex == 0) {
                                            paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                        }
                                        else {
                                            paddingList.set(innerIndex, paddingList.get(1873403068)+middleIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    innerIndex = innerIndex+1;
                                    innerIndex = innerIndex+1;
                                }
                                middleIndex = middleIndex+1;
                            }
                            outerIndex = outerIndex+1;
                        }
                    }
                    if (paddingArray != null) {
                        outerIndex = 0;
                        while (outerIndex < paddingArray.length)
                        {
                            try {
                                paddingList.set(1873403068, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1873403068");
                            } catch (Exception ex) {
                            }
                            middleIndex = 0;
                            while (middleIndex < paddingList.size())
                            {
                                paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1873403068]+"1873403068");
                                innerIndex = 0;
                                while (innerIndex < outerIndex+middleIndex)
                                {
                                    try {
                                        if (innerIndex == 0) {
                                            paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                        }
                                        else {
                                            paddingList.set(innerIndex, paddingList.get(1873403068)+middleIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    innerIndex = innerIndex+1;
                                    innerIndex = innerIndex+1;
                                }
                                middleIndex = middleIndex+1;
                            }
                            outerIndex = outerIndex+1;
                        }
                    }
                }
                else if (key == -4) {
                    if (paddingArray != null) {
                        outerIndex = 0;
                        while (outerIndex < paddingArray.length)
                        {
                            try {
                                paddingList.set(1873403068, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1873403068");
                            } catch (Exception ex) {
                            }
                            middleIndex = 0;
                            while (middleIndex < paddingList.size())
                            {
                                paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1873403068]+"1873403068");
                                innerIndex = 0;
                                while (innerIndex < outerIndex+middleIndex)
                                {
                                    try {
                                        if (innerIndex == 0) {
                                            paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                        }
                                        else {
                                            paddingList.set(innerIndex, paddingList.get(1873403068)+middleIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    innerIndex = innerIndex+1;
                                    innerIndex = innerIndex+1;
                                }
                                middleIndex = middleIndex+1;
                            }
                            outerIndex = outerIndex+1;
                        }
                    }
                    if (paddingArray != null) {
                        outerIndex = 0;
                        while (outerIndex < paddingArray.length)
                        {
                            try {
                                paddingList.set(1873403068, paddingList.get(paddingList.size() - outerIndex)+paddingArray[outerIndex]+"1873403068");
                            } catch (Exception ex) {
                            }
                            middleIndex = 0;
                            while (middleIndex < paddingList.size())
                            {
                                paddingList.set(middleIndex, paddingList.get(paddingList.size() - middleIndex)+paddingArray[1873403068]+"1873403068");
                                innerIndex = 0;
                                while (innerIndex < outerIndex+middleIndex)
                                {
                                    try {
                                        if (innerIndex == 0) {
                                            paddingList.set(innerIndex, paddingList.get(0)+outerIndex);
                                        }
                                        else {
                                            paddingList.set(innerIndex, paddingList.get(1873403068)+middleIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    innerIndex = innerIndex+1;
                                    innerIndex = innerIndex+1;
                                }
                                middleIndex = middleIndex+1;
                            }
                            outerIndex = outerIndex+1;
                        }
                    }
                }
            } else if (key == 253) {
                // Unmasks the table in place and decodes the bytes as UTF-8. With key 253 the mask
                // is the full low byte, 253, since 253 is below 256.
                byte[] rootData = {-98,-110,-109,-109,-104,-98,-119,-108,-117,-108,-119,-124};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                // The charset is given by name, so this call declares
                // UnsupportedEncodingException. The surrounding catch absorbs it, and result is
                // only assigned once decoding succeeded.
                result = new String(rootData, "UTF-8");
            } else if (key == 365) {
                // Key 365 is the fallback given to optString in getBoolean. It must decode to a
                // non-null string there, so this branch must stay in place.
                byte[] rootData = {92,67,93};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 370) {
                // Key 370 supplies the text that getBoolean compares against. It uses mask 370 &
                // 0xFF = 114, so changing the key changes the mask too.
                byte[] rootData = {67};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 455) {
                // Supplies the intent action for shareSubmission. The mask is 455 & 0xFF = 199.
                byte[] rootData = {-90,-87,-93,-75,-88,-82,-93,-23,-82,-87,-77,-94,-87,-77,-23,-90,-92,-77,-82,-88,-87,-23,-108,-126,-119,-125};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 463) {
                // Supplies the MIME type given to setType in shareSubmission. The mask is 463 &
                // 0xFF = 207.
                byte[] rootData = {-90,-94,-82,-88,-86,-32,-91,-65,-86,-88};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 484) {
                // Keys 484 and 487 fill the single ContentValues entry used when inserting the
                // media row. Their masks are 228 and 231.
                byte[] rootData = {-119,-115,-119,-127,-69,-112,-99,-108,-127};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 487) {
                byte[] rootData = {-114,-118,-122,-128,-126,-56,-115,-105,-126,-128};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 563) {
                // Supplies the extra key under which the image URI is attached. The mask is 563 &
                // 0xFF = 51.
                byte[] rootData = {82,93,87,65,92,90,87,29,90,93,71,86,93,71,29,86,75,71,65,82,29,96,103,97,118,114,126};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 574) {
                // Key 574 and key 1086 both reduce to mask 62, since 574 - 512 and 1086 - 1024
                // both equal 62. Their tables are still chosen only by the full key.
                byte[] rootData = {95,80,90,76,81,87,90,16,87,80,74,91,80,74,16,91,70,74,76,95,16,106,123,102,106};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 577) {
                // Used as the leading piece of the first text extra in shareSubmission. The mask
                // is 577 & 0xFF = 65.
                byte[] rootData = {2,51,36,32,53,36,37,97,22,40,53,41,97};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 590) {
                byte[] rootData = {110,15,62,62,96,110,97,32,38,58,58,62,61,116,97,97,62,34,47,55,96,41,33,33,41,34,43,96,45,33,35,97,61,58,33,60,43,97,47,62,62,61,97,42,43,58,47,39,34,61,113,39,42,115};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 606) {
                // Supplies the key of the second text extra. The mask is 606 & 0xFF = 94.
                byte[] rootData = {63,48,58,44,49,55,58,112,55,48,42,59,48,42,112,59,38,42,44,63,112,13,11,28,20,27,29,10};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 609) {
                // Keys 609 and 622 give the text placed before and after the app name in the
                // second extra. Their masks are 97 and 110.
                byte[] rootData = {40,12,0,6,4,65,7,19,14,12,65};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 622) {
                byte[] rootData = {78,47,30,30};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 637) {
                // Supplies the chooser title. The mask is 637 & 0xFF = 125, the same as for key
                // 893.
                byte[] rootData = {46,21,28,15,24,93,52,16,28,26,24};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 672) {
                // Supplies the log tag that both failure paths of shareSubmission use. The mask is
                // 672 & 0xFF = 160.
                byte[] rootData = {-59,-40,-61,-59,-48,-44,-55,-49,-50};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 675) {
                byte[] rootData = {};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 784) {
                // Keys 784 and 797 give the path pieces on either side of the app name in the save
                // folder path. Their masks are 16 and 29.
                byte[] rootData = {63};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 797) {
                byte[] rootData = {50};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 865) {
                // Supplies the pattern that splits the url in saveSubmission. It is used as a
                // regular expression there. The mask is 865 & 0xFF = 97.
                byte[] rootData = {76};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 893) {
                // Supplies the substring that saveSubmission replaces in the file name. The mask
                // is 893 & 0xFF = 125.
                byte[] rootData = {83,23,13,26};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 896) {
                byte[] rootData = {};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 901) {
                // Supplies the suffix appended to the name taken from the url. The mask is 901 &
                // 0xFF = 133.
                byte[] rootData = {-85,-11,-21,-30};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 950) {
                // Keys 950 and 958 give the separator and suffix around the counter in the
                // fallback file name. Their masks are 182 and 190.
                byte[] rootData = {-23};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 958) {
                byte[] rootData = {-112,-50,-48,-39};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 1032) {
                // Supplies the success toast text in saveSubmission. The mask is 1032 & 0xFF = 8.
                byte[] rootData = {91,105,126,109,108};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            } else if (key == 1086) {
                // Supplies the toast text shown when the save folder could not be made. The mask
                // is 1086 & 0xFF = 62.
                byte[] rootData = {110,82,91,95,77,91,30,74,76,71,30,95,89,95,87,80};
                for (int i = 0; i < rootData.length; i++) {
                    rootData[i] = (byte) (rootData[i] ^ key);
                }
                result = new String(rootData, "UTF-8");
            }

        }
        catch(Exception e){
        }
        // Yields null when no branch matched the key or when decoding threw. Callers that
        // concatenate the result would then get the text "null" in place of the piece.
        return result;
    }



}
