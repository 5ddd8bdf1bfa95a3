/*
 * Holds one entry of the server's style list; only id and filePath come from JSON, while
 * isSelected starts false and is set by the app.
 */
package com.galmerix.editor.plus.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An art style offered by the server. filePath names its thumbnail; isSelected marks the style the
 * user tapped last.
 */
public class Style {
    public Long id;
    public String filePath;
    public boolean isSelected;

    public static Style fromJsonObject(JSONObject json) throws JSONException {
        Style style = new Style();
        style.id = json.getLong("id");
        style.filePath = json.getString("filePath");
        return style;
    }
}
