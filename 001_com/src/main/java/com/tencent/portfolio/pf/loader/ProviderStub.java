package com.tencent.portfolio.pf.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Starts a plugin process by asking the content provider that runs in it: the system starts the
 * process to answer. The provider of loader process N answers at
 * "content://com.tencent.portfolio.pf.loader.p.prN/main"; the UI process (-1) is this app's own.
 */
class ProviderStub {
    private static final String TAG = "ProviderStub";

    static Uri processUri(int processIndex) {
        return new Uri.Builder().scheme("content").encodedAuthority("com.tencent.portfolio.pf.loader.p.pr" + processIndex)
                .encodedPath("main").build();
    }

    /** true when the process answered */
    static boolean startProcess(Context context, int processIndex) {
        if (processIndex == -1) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(processUri(processIndex), null, null, null, null);
            return cursor != null;
        } catch (Throwable e) {
            Log.e(TAG, "start process " + processIndex + ": " + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
