/*
 * Lets other apps read or seed the stored identifier through a content provider, picking the
 * action from the numeric last path segment of the URI. getType serves reads: code 1 gives the mid
 * string, and 2 or 3 give the main or backup record as JSON with imei, imsi and mac blanked.
 * insert serves writes: codes 10 and 11 take a JSON record from the "mid" value and save it as the
 * backup or main record, but only while no valid mid is stored. The other operations do nothing.
 */
package com.tencent.mid.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.mid.storage.MidStorage;
import com.tencent.mid.util.Util;

public class MidProvider extends ContentProvider {

    public MidProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public String getType(Uri uri) {
        String key = uri.getLastPathSegment();
        Context ctx = getContext().getApplicationContext();
        String packageName = ctx.getPackageName();

        // An empty segment returns "-1", and a non-numeric one makes parseInt throw, which the
        // catch below turns into "-2".
        if (Util.isEmpty(key)) {
            return "-1";
        }

        try {
            int k = Integer.parseInt(key);
            switch (k) {
                // normal, return mid string
                case 1:
                    MidEntity eMid = MidStorage.getInstance(ctx).load();
                    // A null load breaks out to the final return null, so null means no stored
                    // record, while "" means an unknown code.
                    if (eMid != null) {
                        return eMid.getMid();
                    }
                    break;
                case 2:
                    MidEntity eMidEntity = MidStorage.getInstance(ctx).load();
                    if (eMidEntity != null) {
                        // The identifying fields are blanked on the loaded record before it is
                        // serialized, so the returned JSON carries empty strings for them.
                        eMidEntity.setImei("");
                        eMidEntity.setImsi("");
                        eMidEntity.setMac("");
                        return eMidEntity.toString();
                    }
                    break;
                case 3:
                    MidEntity eBakEntity = MidStorage.getInstance(ctx).getBackupEntity();
                    if (eBakEntity != null) {
                        eBakEntity.setImei("");
                        eBakEntity.setImsi("");
                        eBakEntity.setMac("");
                        return eBakEntity.toString();
                    }
                    break;

                default:
                    return "";
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return "-2";
        }

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = uri.getLastPathSegment();
        Context ctx = getContext().getApplicationContext();
        if (ctx == null) {
            return null;
        }

        String packageName = ctx.getPackageName();

        // Every failure path and every success path of insert returns null, so callers cannot tell
        // from the result whether anything was saved.
        if (Util.isEmpty(key)) {
            return null;
        }

        int k = -1;
        try {
            k = Integer.parseInt(key);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }

        switch (k) {
            case 10:
                try {
                    String sBakMid = values.getAsString("mid");
                    // The write happens only when no valid mid is stored, so a value supplied by
                    // another app never replaces an existing identifier. A missing or malformed
                    // "mid" value reaches fromJson and becomes a default record, and any exception
                    // is swallowed.
                    if (!Util.isValid(MidService.getMid(getContext().getApplicationContext()))) {
                        MidStorage.getInstance(ctx).saveBackup(MidEntity.fromJson(sBakMid), false);
                    }
                } catch (Throwable th) {

                }
                break;
            case 11:
                try {
                    String sMid = values.getAsString("mid");
                    if (!Util.isValid(MidService.getMid(getContext().getApplicationContext()))) {
                        MidStorage.getInstance(ctx).save(MidEntity.fromJson(sMid), false);
                    }
                } catch (Throwable th) {

                }
                break;

            default:
                return null;
        }

        return null;
    }

    @Override
    public boolean onCreate() {

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        return 0;
    }
}
