/*
 * Turns one submission JSON object from the server into a Submission whose fields callers read
 * directly; id, insertTime and photoUrl are required, and title and imageUrl may be absent.
 */
package com.galmerix.editor.plus.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;

/**
 * One uploaded photo and the artwork made from it. It travels whole in an intent, so it stays
 * Serializable. photoUrl and imageUrl name the files on the server; imageUrl is null until the
 * artwork is rendered.
 */
public class Submission implements Serializable {
    public Long id;
    public String title;
    public Date insertTime;
    public String photoUrl;
    public String imageUrl;

    public static Submission fromJsonObject(JSONObject json) throws JSONException {
        Submission submission = new Submission();
        submission.id = json.getLong("id");
        submission.title = json.isNull("title") ? null : json.getString("title");
        // insertTime arrives as milliseconds since the epoch; a missing key throws JSONException
        // here, as for the other required fields.
        submission.insertTime = new Date(json.getLong("insertTime"));
        submission.photoUrl = json.getString("photoUrl");
        submission.imageUrl = json.isNull("imageUrl") ? null : json.getString("imageUrl");
        return submission;
    }
}
