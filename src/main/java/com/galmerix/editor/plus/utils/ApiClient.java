/*
 * Builds each request URL from the server setting and a path, sends it through one static
 * asynchronous client, and leaves parsing to the caller's handler. Sign-in answers a user token
 * and getSession turns it into a session token. Upload and result polling need the session token,
 * while listing, renaming and status changes use the user token.
 */
package com.galmerix.editor.plus.utils;

import android.content.Context;
import android.net.Uri;

import com.galmerix.editor.plus.model.Submission;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;

/**
 * Calls to the app's server. Every answer is a JSON object; the handlers read it themselves.
 */
public class ApiClient {
    /**
     * The server address is a setting: this system property, read on every call, or the server on
     * this machine by default.
     */
    public static final String SERVER_PROPERTY = "editor.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8642/";
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The path is appended directly, so the server value has to end with a slash; a value set
     * after class loading still takes effect, because the property is read on every call.
     */
    private static String url(String path) {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path;
    }

    /** An anonymous sign-in; answers the new user's token. */
    public static void signIn(AsyncHttpResponseHandler handler) {
        client.post(url("login"), new RequestParams(), handler);
    }

    /** Answers a session token for the user with this token. */
    public static void getSession(String userToken, AsyncHttpResponseHandler handler) {
        client.post(url("session"), new RequestParams("token", userToken), handler);
    }

    public static void getStyles(AsyncHttpResponseHandler handler) {
        client.get(url("styles"), handler);
    }

    /**
     * Uploads the image behind imageUri with the chosen style; answers the new submission's id.
     */
    public static void UploadV2(Context context, String sessionToken, Uri imageUri, String userToken, Long number,
                                String ownerToken, Long styleId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("session", sessionToken);
        params.put("token", userToken);
        // number and styleId go out as text; a null Long becomes the string "null" through
        // String.valueOf(Object).
        params.put("number", String.valueOf(number));
        params.put("owner", ownerToken);
        params.put("style", String.valueOf(styleId));
        try {
            // The photo is sent as a stream opened from the content resolver, named by
            // UriBitmapLoader.readFileName, with a null content type.
            params.put("photo", context.getContentResolver().openInputStream(imageUri),
                    UriBitmapLoader.readFileName(imageUri, context.getContentResolver()), null, true);
        } catch (FileNotFoundException e) {
            // When the Uri cannot be opened, onFailure runs at once on the calling thread with
            // status 0, and no request is sent.
            handler.onFailure(0, null, null, e);
            return;
        }
        client.post(url("submissions"), params, handler);
    }

    /**
     * Called by UploadActivity's poller from a timer thread, which has no looper: the handler
     * answers on the request's pool thread.
     */
    public static void getSubmissionResult(String sessionToken, Long submissionId, AsyncHttpResponseHandler handler) {
        // The flag is set on the handler object itself, so the same handler reused for another
        // call keeps answering on pool threads.
        handler.setUsePoolThread(true);
        client.get(url("submissions/" + submissionId + "/result"), new RequestParams("session", sessionToken), handler);
    }

    public static void getSubmissions(String token, AsyncHttpResponseHandler handler) {
        client.get(url("submissions"), new RequestParams("token", token), handler);
    }

    public static void setRenameSubmission(String token, Long submissionId, String title, AsyncHttpResponseHandler handler) {
        // Renaming and status changes authenticate with the user token, not the session token, and
        // each posts one field under the submission's own path.
        RequestParams params = new RequestParams("token", token);
        params.put("title", title);
        client.post(url("submissions/" + submissionId + "/title"), params, handler);
    }

    public static void setSubmissionStatus(String token, Long submissionId, String status, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams("token", token);
        params.put("status", status);
        client.post(url("submissions/" + submissionId + "/status"), params, handler);
    }

    /** The address of a file the server keeps: a photo, an artwork or a style thumbnail. */
    public static String getFileUrl(String fileName) {
        return url("files/" + fileName);
    }

    public static String getPhotoUrl(Submission submission) {
        return getFileUrl(submission.photoUrl);
    }

    public static String getImageUrl(Submission submission) {
        // String concatenation turns a null imageUrl, an artwork not yet rendered, into a path
        // ending in files/null.
        return getFileUrl(submission.imageUrl);
    }
}
