/*
 * Tests register this provider under the media store authority. file() is the single mapping from
 * a content Uri to a file on disk. openFile uses it here, and tests use it to write or inspect
 * bytes, so a Uri handed out by insert or call can be opened and checked later.
 */
package com.galmerix.editor.plus;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Plays the phone's media store and gallery app, which are the host's part: each image is a file in
 * a folder, a query answers the asked columns from it, and an insert names a new file. A scanned file
 * (the platform turns a camera's file:// output into content this way) keeps its own path.
 */
public class HostMediaProvider extends ContentProvider {
    private int inserted;

    public static File file(Context context, Uri uri) {
        String path = uri.getQueryParameter("path");
        // A Uri ending in picked.jpg maps to host-media/picked.jpg under the cache folder, while a
        // scanned Uri's path parameter is used as is.
        return path != null ? new File(path) : new File(new File(context.getCacheDir(), "host-media"), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            // Every requested column except orientation gets the Uri's last segment, so name-like
            // columns read, for example, picked.jpg, and orientation is always 0, meaning no
            // rotation.
            row[i] = projection[i].equals(MediaStore.Images.ImageColumns.ORIENTATION) ? 0 : uri.getLastPathSegment();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The counter gives each insert a new name, inserted-1.jpg then inserted-2.jpg, so a later
        // write doesn't land on an earlier file.
        return Uri.withAppendedPath(uri, "inserted-" + (++inserted) + ".jpg");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(getContext(), uri);
        // Parent folders are made first so that opening a new Uri for writing succeeds.
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** MediaStore.scanFile: answers a content Uri for the file at arg. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // The method name is ignored; arg becomes the path parameter, which file() turns back into
        // the same file.
        out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendPath("scanned").appendQueryParameter("path", arg).build());
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
