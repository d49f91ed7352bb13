/*
 * Turns drawables, content URIs and bitmaps into bitmaps or Base64 text. In loadScaledBitmap,
 * getImageOrientation supplies the stored rotation and a bounds-only pass gives the size. The URI
 * is then reopened and decoded, downsampled through decodeSampledBitmap when the upright size
 * exceeds the limit, and finally rotated upright. Failures to open the URI are logged and give
 * null.
 */
package com.zennomex.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes as Base64; Base64.DEFAULT
     * wraps the text with line breaks, and JPEG drops any transparency.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Bitmap loadBitmapFromResource(Context context, int drawableRes) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context,
                drawableRes);
        if (drawable == null) {
            return null;
        }
        Canvas canvas = new Canvas();
        // The drawable must report a positive intrinsic width and height, since createBitmap
        // rejects sizes of zero or less; it is drawn at that full size into an ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back the bitmap it already holds, so no new pixels are drawn and
        // the caller gets that same bitmap object.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    public static Bitmap loadScaledBitmap(Context context, Uri bitmapUri, int maxSize) {
        InputStream stream = null;
        int exifOrientation = BitmapUtils.getImageOrientation(context, bitmapUri);
        try {
            stream = context.getContentResolver().openInputStream(bitmapUri);
            if (stream != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                int realWidth;
                int realHeight;
                // A quarter turn swaps the sides; e.g. a 4000x3000 image stored with orientation
                // 90 is treated as 3000 wide and 4000 high.
                if (exifOrientation == 90 || exifOrientation == 270) {
                    realWidth = options.outHeight;
                    realHeight = options.outWidth;
                } else {
                    realWidth = options.outWidth;
                    realHeight = options.outHeight;
                }
                Bitmap result = null;
                // The bounds pass has consumed the stream, so it is closed here and the URI is
                // opened again for the real decode.
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    timber.log.Timber.e(e);
                }
                try {
                    stream = context.getContentResolver().openInputStream(bitmapUri);
                    if (stream != null) {
                        // Downsampling happens only when either side exceeds maxSize; with maxSize
                        // 1000 the example above gets ratio 4 and decodes at 1000x750, then
                        // rotates to 750x1000.
                        if (realWidth > maxSize || realHeight > maxSize) {
                            result = BitmapUtils.decodeSampledBitmap(realWidth, realHeight, maxSize, stream);
                        } else {
                            result = BitmapFactory.decodeStream(stream);
                        }
                    }
                } catch (FileNotFoundException e) {
                    timber.log.Timber.e(e);
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException e) {
                        timber.log.Timber.e(e);
                    }
                }
                // Rotation runs only for a non-zero orientation and a decoded bitmap; a failed
                // reopen leaves result null, which is returned as is.
                if (exifOrientation != 0 && result != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(exifOrientation);
                    return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                }
                return result;
            }
        } catch (FileNotFoundException e) {
            timber.log.Timber.e(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    timber.log.Timber.e(e);
                }
            }
        }

        return null;
    }

    /**
     * Reads the orientation column of the first row returned for the URI; a null cursor or an
     * empty result gives 0, and the cursor is always closed.
     */
    public static int getImageOrientation(Context context, Uri url) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(url, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    public static Bitmap decodeSampledBitmap(int width, int height, int bound, InputStream stream) {
        float ratio = Math.max(
                width / (float) bound,
                height / (float) bound);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The cast drops the fraction: width 1500 against bound 1000 gives ratio 1.5 and
        // inSampleSize 1, so that image decodes at full size.
        options.inSampleSize = (int) ratio;
        Bitmap result = BitmapFactory.decodeStream(stream, null, options);
        return result;
    }
}
