/*
 * Registers a content provider whose query returns only a display-name column. It then asks
 * ImageUtils.getImageAbsolutePath for a content Uri under that provider's authority and expects
 * null.
 */
package com.tencent.portfolio.transaction.account.utils;

import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A picked photo's path: a content address whose provider has no data column (only a display
 * name) gives no path rather than an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** A photo provider that, like many pickers, answers with the display name only. */
    public static class NameOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has one row but no data column, whatever projection is asked for, so a
            // lookup of that column by name finds nothing.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"IMG_0001.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // getType reports a JPEG so the Uri looks like an image to a caller that checks the
            // type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update do nothing; the provider only answers query and getType.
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

    @Test
    public void providerWithoutDataColumnGivesNoPath() {
        // Binds the provider to the authority photos.example so the content Uri below resolves to
        // it.
        Robolectric.setupContentProvider(NameOnlyProvider.class, "photos.example");

        // Reaching the assert without an exception shows the missing column gives null rather than
        // an error.
        assertNull(ImageUtils.getImageAbsolutePath(RuntimeEnvironment.getApplication(),
                Uri.parse("content://photos.example/images/1")));
    }
}
