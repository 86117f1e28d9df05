/*
 * Static helpers around system image picking. startPick and startMultiPick launch picker intents
 * under request codes chosen by the caller. The caller's onActivityResult then passes the same
 * codes to handleActivityResult or handleMultiPickResult. These return false for codes they do not
 * own, so the caller can try other handlers; otherwise they report to the listener whether the
 * pick succeeded, was cancelled or failed. decodeSampledBitmapFromUri loads a reduced-size bitmap,
 * and saveBitmapToFile writes a bitmap to disk as a JPEG.
 */
package com.tencent.foundation.utility;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system: one image from the gallery (or a camera shot handed back under
 * the camera request code), or several at once. The caller's onActivityResult hands the result to
 * handleActivityResult / handleMultiPickResult.
 */
public class TPImagePicker {

    public interface OnImagePickedListener {
        void onImagePicked(Bitmap bitmap, String path);

        void onPickCancelled();

        void onPickFailed(Exception e);
    }

    public interface OnMultiImagePickedListener {
        void onImagesPicked(List<Uri> uris);

        void onPickCancelled();

        void onPickFailed(Exception e);
    }

    /** Opens the gallery for one image; cameraRequestCode is the code a camera shot comes back under. */
    public static void startPick(Activity activity, int pickRequestCode, int cameraRequestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, pickRequestCode);
    }

    public static void startMultiPick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only asks for multiple selection; the picker may still return a single item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Returns false when requestCode is not one of the pick's codes (the result is someone else's). */
    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                               int pickRequestCode, int cameraRequestCode,
                                               OnImagePickedListener listener) {
        // A result that carries neither code belongs to another request and is left for the caller
        // to handle.
        if (requestCode != pickRequestCode && requestCode != cameraRequestCode) {
            return false;
        }
        // A result other than RESULT_OK, or a missing intent, is reported as a cancellation.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPickCancelled();
            return true;
        }
        try {
            // A camera result may carry its picture as a Bitmap in the "data" extra. It has no
            // file, so the path passed is null.
            if (requestCode == cameraRequestCode && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                listener.onImagePicked((Bitmap) data.getExtras().get("data"), null);
                return true;
            }
            // Otherwise the picked item is read from its content URI.
            Uri uri = data.getData();
            if (uri == null) {
                listener.onPickCancelled();
                return true;
            }
            Bitmap bitmap;
            // The stream is closed in finally even if decoding throws. An exception from opening
            // the stream, such as FileNotFoundException or SecurityException, reaches the catch
            // and is reported through onPickFailed.
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            // decodeStream returns null when the data is not a decodable image; that case is
            // reported as a failure, not as a cancellation.
            if (bitmap == null) {
                listener.onPickFailed(new IllegalArgumentException("not an image: " + uri));
            } else {
                listener.onImagePicked(bitmap, uri.toString());
            }
        } catch (Exception e) {
            listener.onPickFailed(e);
        }
        return true;
    }

    public static boolean handleMultiPickResult(Activity activity, int requestCode, int resultCode, Intent data,
                                                int multiPickRequestCode, OnMultiImagePickedListener listener) {
        if (requestCode != multiPickRequestCode) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPickCancelled();
            return true;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // A multiple selection arrives as ClipData. A single selection may come only through
        // getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // A successful result that carries no URIs counts as a cancellation.
        if (uris.isEmpty()) {
            listener.onPickCancelled();
        } else {
            listener.onImagesPicked(uris);
        }
        return true;
    }

    /**
     * Decodes the image at uri, sampled down by powers of two toward reqWidth x reqHeight (see
     * TPImgUtil.calculateInSampleSize); null when it cannot be read.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills in the image's width and height, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = TPImgUtil.calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            QLog.e("TPImagePicker", "decodeSampledBitmapFromUri failed: " + e);
            return null;
        }
    }

    /** Saves bitmap as a JPEG named fileName in dir (made if missing); its path, or null on failure. */
    public static String saveBitmapToFile(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || dir == null || fileName == null) {
            return null;
        }
        File folder = new File(dir);
        // Missing folders, including parents, are created. Failing to create them gives null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        String path = new File(folder, fileName).getAbsolutePath();
        // Compressed as JPEG at quality 90. fileName is used as given, and no extension is added.
        return TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, 90, path) ? path : null;
    }
}
