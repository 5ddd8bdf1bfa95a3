/*
 * Stores two tokens in a private preferences file: the user token from anonymous sign-in and the
 * session token the server grants for it. restoreSession must have stored a user before
 * getSessionToken(callback) can fetch a session, and getSessionToken() with no arguments only
 * reads what that fetch kept. Network and parse errors are both reported as failure through the
 * callbacks' flags.
 */
package com.galmerix.editor.plus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmerix.editor.plus.model.User;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Keeps the user's token and session token in SharedPreferences. A user without a stored token is
 * signed in anonymously on the server.
 */
public class LoginManager {

    public interface LoginCallback {
        /**
         * user is null whenever failed is true; a stored user is answered synchronously, and a
         * fresh sign-in is answered later from the handler.
         */
        void onLoggedIn(User user, boolean failed);
    }

    public interface GetSessionCallback {
        void onTokenReceived(boolean success);
    }

    private static final String USER_TOKEN = "userToken";
    private static final String SESSION_TOKEN = "sessionToken";
    private final SharedPreferences preferences;

    public LoginManager(Context context) {
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /** The stored user, or null when nobody is signed in. */
    public User getUser() {
        String token = preferences.getString(USER_TOKEN, null);
        if (token == null) return null;
        User user = new User();
        user.token = token;
        return user;
    }

    /** Answers the stored user, or signs in afresh when none is stored. */
    public void restoreSession(final LoginCallback callback) {
        // With a stored user the callback runs before restoreSession returns; only an empty store
        // reaches the network.
        if (getUser() != null) {
            callback.onLoggedIn(getUser(), false);
            return;
        }
        ApiClient.signIn(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    // The sign-in reply nests the token as data.token; a missing field or a
                    // non-JSON body lands in the catch and reports failure.
                    String token = new JSONObject(new String(body)).getJSONObject("data").getString("token");
                    // apply updates the in-memory preferences at once, so the getUser call on the
                    // next line already sees the new token.
                    preferences.edit().putString(USER_TOKEN, token).apply();
                    callback.onLoggedIn(getUser(), false);
                } catch (Exception e) {
                    callback.onLoggedIn(null, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callback.onLoggedIn(null, true);
            }
        });
    }

    /** Asks the server for a session token for the stored user and keeps it. */
    public void getSessionToken(final GetSessionCallback callback) {
        User user = getUser();
        ApiClient.getSession(user == null ? null : user.token, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    // Unlike sign-in, the session reply carries the token directly as the string
                    // under data.
                    String token = new JSONObject(new String(body)).getString("data");
                    preferences.edit().putString(SESSION_TOKEN, token).apply();
                    callback.onTokenReceived(true);
                } catch (Exception e) {
                    callback.onTokenReceived(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callback.onTokenReceived(false);
            }
        });
    }

    public String getSessionToken() {
        return preferences.getString(SESSION_TOKEN, null);
    }

    /** Forgets the user and the session; the next start signs in afresh. */
    public void logout() {
        // clear() removes both tokens, so getUser and getSessionToken() return null until the next
        // sign-in.
        preferences.edit().clear().apply();
    }
}
