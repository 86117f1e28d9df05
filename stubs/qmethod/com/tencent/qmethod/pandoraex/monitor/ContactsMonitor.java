// Stand-in for QMethod (PandoraEx) privacy-call monitoring: content-provider reads, handed on to the ContentResolver.
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Only passes calls on; PandoraEx also checks and reports them.
 */
public class ContactsMonitor {
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Bundle call(ContentResolver resolver, Uri uri, String method, String arg, Bundle extras) {
        return resolver.call(uri, method, arg, extras);
    }
}
