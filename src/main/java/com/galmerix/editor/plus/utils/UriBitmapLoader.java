/*
 * Loads an image from a content URI as a bitmap whose longer side is brought down to at most 512
 * pixels and turned upright, and reads a single string column for a URI. Loading works in stages:
 * decode only the bounds, pick a power-of-two sample size, decode again from a fresh stream, scale
 * by a factor, then rotate. The rotation comes from a resolver query, or from the file's EXIF
 * orientation tag when the query gives no cursor. Column names, the URI prefix and the EXIF tag
 * name all come from decodeText by numeric id. The static counters and lists are shared by every
 * method's guarded loops, with no locking.
 */
package com.galmerix.editor.plus.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UriBitmapLoader {
    /**
     * Target for the longer side. It bounds the sample-size search, which stops at twice this
     * value, and sets the final scale factor, so the two steps together end at 512 or less.
     */
    private static final int IMAGE_MAX_SIDE_LENGTH = 512;
    // Filler state; the loops that use it do nothing while fillerValues is null.
    static int outerIndex = 0;
    /**
     * Loop counters are static fields rather than locals, so every guarded loop in every method
     * writes the same three fields, including calls made from different threads.
     */
    static int innerIndex = 0;
    static int stepIndex = 0;
    static List<String> fillerList = null;
    static int[] fillerValues = null;

    /**
     * Returns the URI's own path when its string starts with the decoded prefix. Otherwise it
     * returns the first row of a one-column resolver query. Returns null when the query gives no
     * cursor or no rows.
     */
    public static String readFileName(Uri src, ContentResolver resolver) {
        // Runs only once fillerValues has been set. It reads and writes only the shared static
        // fields and never touches src, resolver or result.
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(1363589319, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "1363589319"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[1363589319] + "1363589319");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(1363589319)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(1363589319, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "1363589319"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[1363589319] + "1363589319");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(1363589319)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        // Stays null unless one of the two branches below assigns it.
        String result = null;

        // The prefix test is on the whole URI string, scheme included. A match takes the path
        // straight from the URI and skips the resolver query entirely.
        if (src.toString().startsWith(decodeText(181))) {
            result = src.getPath();
        } else {

            // A one-column projection. The same name is passed to getColumnIndex later, so the
            // column is found by name rather than assumed to be at position 0.
            String projection[] = {decodeText(212)};

            // With no selection, arguments or sort order, the provider returns whatever rows it
            // has for this URI. Only the first of them is read.
            Cursor cursor = resolver.query(src, projection, null, null, null);
            if (fillerValues != null) {
                for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                    try { fillerList.set(813514264, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "813514264"); } catch (Exception e) {}
                    for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                        fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[813514264] + "813514264");
                        for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                            try {        if (stepIndex == 0)
                                fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                            else
                                fillerList.set(stepIndex,fillerList.get(813514264)+""+innerIndex);} catch (Exception e) {}
                        }
                    }
                }

            }


            // With no cursor, as for a URI no provider serves, or an empty result, result stays
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider did not include the named column.
                int index = cursor.getColumnIndex(projection[0]);
                result = cursor.getString(index);
            }
            // Kept outside the moveToFirst test so that a cursor with no rows is closed as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the image at src decoded at reduced resolution, scaled so its longer side is at most
     * 512 and rotated by readExifRotation. Any Exception along the way makes it return null: a URI
     * that cannot be opened, data BitmapFactory cannot decode (a null bitmap then fails at
     * getWidth), or the IOException readExifRotation can throw. Neither stream is closed when a
     * step between open and close throws.
     */
    public static Bitmap loadSizeLimitedBitmapFromUri(Uri src, ContentResolver resolver) {
        Bitmap correctlyRotatedBitmap = null;
        try {

            // 画像の幅高さを取得する
            InputStream in = resolver.openInputStream(src);
            // With inJustDecodeBounds set, the first pass fills only outWidth and outHeight and
            // allocates no pixels. decodeStream returns null for this pass.
            BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
            scaleOptions.inJustDecodeBounds = true;
            Rect outPadding = new Rect();
            BitmapFactory.decodeStream(in, outPadding, scaleOptions);

            // 実際にロードする時の分割数を計算
            int maxSide = Math.max(scaleOptions.outWidth, scaleOptions.outHeight);
            scaleOptions.inSampleSize = 1; // 縮小はしない
            // Worked example: a 3000-pixel longer side gives computeSampleSize(3000, 512) = 4, so
            // the decoder yields about 750 pixels on that side. That is still above 512, and the
            // scaling step below finishes the job.
            scaleOptions.inSampleSize = computeSampleSize(maxSide, IMAGE_MAX_SIDE_LENGTH);
            // Must be cleared before the second pass, or that decode would again return bounds
            // only and no bitmap.
            scaleOptions.inJustDecodeBounds = false;
            // The first pass has consumed this stream, so the URI is opened again instead of
            // reusing it.
            in.close();

            in = resolver.openInputStream(src);
            // Reuses the options from the bounds pass, which now carry the sample size and have
            // bounds-only mode turned off.
            Bitmap originalBitmap = BitmapFactory.decodeStream(in, outPadding, scaleOptions);
            in.close();

            // 読み込みサイズ
            double scaleRate = IMAGE_MAX_SIDE_LENGTH /
                    (double) ((originalBitmap.getWidth() > originalBitmap.getHeight()) ? originalBitmap.getWidth() : originalBitmap.getHeight());
            if (fillerValues != null) {
                for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                    try { fillerList.set(642210754, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "642210754"); } catch (Exception e) {}
                    for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                        fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[642210754] + "642210754");
                        for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                            try {        if (stepIndex == 0)
                                fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                            else
                                fillerList.set(stepIndex,fillerList.get(642210754)+""+innerIndex);} catch (Exception e) {}
                        }
                    }
                }

            }

            // scaleRate is 512 divided by the longer side of the decoded bitmap. For 1024x768 the
            // sample size is 1, because 1024 is not above 1024, and the rate is 0.5, which gives
            // 512x384. A rate of 1.0 or more leaves smaller images at their size and never
            // enlarges them. The int casts truncate, and passing false means no bilinear
            // filtering.
            if (scaleRate < 1.0) {
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap,
                        (int) (originalBitmap.getWidth() * scaleRate),
                        (int) (originalBitmap.getHeight() * scaleRate), false);
            }
            // 画像の方向が合うように回転する
            int rotation = readExifRotation(src, resolver);
            // Rotation runs after scaling, so the matrix works on the small bitmap. A 90 or 270
            // rotation swaps width and height, but the longer side stays within 512.
            correctlyRotatedBitmap = rotateBitmap(originalBitmap, rotation);
        } catch (Exception e) {
        }
        return correctlyRotatedBitmap;
    }

    // Halves the size until it is at most twice the limit; returns the matching power-of-two divisor.
    private static int computeSampleSize(int size, int maxSize) {
        int inSampleSize = 1;
        // Strictly greater, so a size of exactly twice the limit keeps divisor 1. A size of zero
        // or less also returns 1. Example: 3000 becomes 1500 (divisor 2), then 750 (divisor 4),
        // and stops there because 750 is not above 1024.
        while (size > maxSize * 2) {
            size /= 2;
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * First asks the resolver for a single column. If the cursor has exactly one row, its first
     * int is used unchanged as the angle in degrees. If there is no cursor, it reads the EXIF
     * orientation from src.getPath() and maps it to 0, 90, 180 or 270. An IOException from opening
     * the EXIF data goes back to the caller.
     */
    private static int readExifRotation(Uri src, ContentResolver resolver) throws IOException {
        String[] orientationColumn = {decodeText(757)};
        Cursor cursor = resolver.query(src, orientationColumn, null, null, null);
        // These guarded loops come before any use of the cursor opened above, and they leave it
        // untouched.
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(203951432, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "203951432"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[203951432] + "203951432");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(203951432)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(203951432, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "203951432"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[203951432] + "203951432");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(203951432)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(203951432, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "203951432"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[203951432] + "203951432");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(203951432)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        // The default of 0 stands whenever the cursor has zero rows or more than one.
        int result = 0;
        if (cursor != null) {
            if (fillerValues != null) {
                for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                    try { fillerList.set(1126859827, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "1126859827"); } catch (Exception e) {}
                    for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                        fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[1126859827] + "1126859827");
                        for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                            try {        if (stepIndex == 0)
                                fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                            else
                                fillerList.set(stepIndex,fillerList.get(1126859827)+""+innerIndex);} catch (Exception e) {}
                        }
                    }
                }

            }
            // Only a single-row result is trusted. getInt(0) reads the one column requested, and
            // the value is returned as an angle with no mapping, unlike the EXIF branch below.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
            // Closed whether or not a row was read. The EXIF fallback runs only when the query
            // returned no cursor at all, not when it returned an empty one.
            cursor.close();
        } else {
            if (fillerValues != null) {
                for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                    try { fillerList.set(99995168, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "99995168"); } catch (Exception e) {}
                    for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                        fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[99995168] + "99995168");
                        for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                            try {        if (stepIndex == 0)
                                fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                            else
                                fillerList.set(stepIndex,fillerList.get(99995168)+""+innerIndex);} catch (Exception e) {}
                        }
                    }
                }

            }
            if (fillerValues != null) {
                for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                    try { fillerList.set(99995168, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "99995168"); } catch (Exception e) {}
                    for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                        fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[99995168] + "99995168");
                        for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                            try {        if (stepIndex == 0)
                                fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                            else
                                fillerList.set(stepIndex,fillerList.get(99995168)+""+innerIndex);} catch (Exception e) {}
                        }
                    }
                }

            }
            if (fillerValues != null) {
                for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                    try { fillerList.set(99995168, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "99995168"); } catch (Exception e) {}
                    for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                        fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[99995168] + "99995168");
                        for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                            try {        if (stepIndex == 0)
                                fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                            else
                                fillerList.set(stepIndex,fillerList.get(99995168)+""+innerIndex);} catch (Exception e) {}
                        }
                    }
                }

            }
            // src.getPath() is treated as a file path here. For a URI that is not backed by a
            // readable file, the ExifInterface constructor throws IOException, and the method's
            // throws clause passes it on.
            ExifInterface exif = new ExifInterface(src.getPath());
            // A missing tag reads as ORIENTATION_NORMAL, which falls to the default case and gives
            // 0.
            int orientation = exif.getAttributeInt(decodeText(852), ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to an angle. Flipped, transposed, transversed,
            // undefined and normal values all fall to 0, so mirrored images are never flipped
            // back.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                default:
                    result = 0;
            }
        }
        return result;
    }

    /**
     * Returns the same instance when degrees is 0. Otherwise it builds a new bitmap through a
     * rotation matrix with filtering on and leaves the input bitmap as it was.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(1288515565, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "1288515565"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[1288515565] + "1288515565");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(1288515565)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        if (fillerValues != null) {
            for (outerIndex = 0; outerIndex < fillerValues.length; outerIndex++) {
                try { fillerList.set(1288515565, fillerList.get((fillerList.size() - (outerIndex)))+""+ fillerValues[outerIndex] + "1288515565"); } catch (Exception e) {}
                for (innerIndex = 0; innerIndex < fillerList.size(); innerIndex++) {

                    fillerList.set((innerIndex), fillerList.get((fillerList.size() - (innerIndex))) + "" + fillerValues[1288515565] + "1288515565");
                    for (stepIndex = 0; stepIndex < outerIndex+innerIndex; stepIndex += 2) {
                        try {        if (stepIndex == 0)
                            fillerList.set(stepIndex,fillerList.get(0)+""+outerIndex);
                        else
                            fillerList.set(stepIndex,fillerList.get(1288515565)+""+innerIndex);} catch (Exception e) {}
                    }
                }
            }

        }
        // postRotate turns positive angles clockwise on screen. createBitmap sizes the output to
        // the rotated bounds, so 90 degrees on 512x384 gives 384x512.
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    // Decodes an XOR-encoded constant keyed by its id; unknown ids yield null.
    static String decodeText(int key)
    {
        // Stays null for any id without a case, and for -1, whose nested switches only break.
        String result=null;
        try{
            switch(key)
            {

                case 212:
                {
                    byte[] name={(byte) 0x8B, (byte) 0xB0, (byte) 0xBD, (byte) 0xA7, (byte) 0xA4, (byte) 0xB8, (byte) 0xB5, (byte) 0xAD, (byte) 0x8B, (byte) 0xBA, (byte) 0xB5, (byte) 0xB9, (byte) 0xB1};
                    // The loop XORs each byte with this case's own id. The cast to byte keeps only
                    // the low 8 bits, so ids above 255, such as 757 and 852, act as their low byte
                    // (0xF5 and 0x54).
                    int xor=212;
                    int N=name.length;
                    for(int i=0;i<N;i++)
                        name[i]=(byte) (name[i]^xor);
                    // The named-charset String constructor declares UnsupportedEncodingException,
                    // and the surrounding try swallows any exception, leaving result null.
                    result= new String(name,"UTF-8");


                    break;
                }

                case 181:
                {
                    byte[] name={(byte) 0xD3, (byte) 0xDC, (byte) 0xD9, (byte) 0xD0, (byte) 0x8F};
                    int xor=181;
                    int N=name.length;
                    for(int i=0;i<N;i++)
                        name[i]=(byte) (name[i]^xor);
                    result= new String(name,"UTF-8");


                    break;
                }

                case 757:
                {
                    byte[] name={(byte) 0x9A, (byte) 0x87, (byte) 0x9C, (byte) 0x90, (byte) 0x9B, (byte) 0x81, (byte) 0x94, (byte) 0x81, (byte) 0x9C, (byte) 0x9A, (byte) 0x9B};
                    int xor=757;
                    int N=name.length;
                    for(int i=0;i<N;i++)
                        name[i]=(byte) (name[i]^xor);
                    result= new String(name,"UTF-8");


                    break;
                }

                case 852:
                {
                    byte[] name={(byte) 0x1B, (byte) 0x26, (byte) 0x3D, (byte) 0x31, (byte) 0x3A, (byte) 0x20, (byte) 0x35, (byte) 0x20, (byte) 0x3D, (byte) 0x3B, (byte) 0x3A};
                    int xor=852;
                    int N=name.length;
                    for(int i=0;i<N;i++)
                        name[i]=(byte) (name[i]^xor);
                    result= new String(name,"UTF-8");


                    break;
                }

                // Every branch of this nested switch only breaks and assigns nothing, so key -1
                // returns null like an unknown id.
                case -1:
                {
                    switch(key)
                    {
                        case -1:
                        {    switch(key)
                        {
                            case -1:
                            {    switch(key)
                            {
                                case -2:
                                {

                                    break;
                                }
                            }

                                break;
                            }
                            case -2:
                            {

                                break;
                            }
                        }

                            break;
                        }
                        case -2:
                        {

                            break;
                        }
                    }

                    break;
                }



            }
        }
        catch(Exception ex)

        {

        }
        // Callers use the result directly: as a prefix for startsWith, a projection column and an
        // EXIF tag name. A null from here fails at that first use.
        return result;
    }
}
