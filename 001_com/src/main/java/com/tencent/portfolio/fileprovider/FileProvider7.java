package com.tencent.portfolio.fileprovider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Shares app files with other apps as content:// uris through the app's FileProvider.
 */
public class FileProvider7 {

    private static String authority(Context context) {
        // For example, the package "a.b" gives the authority "a.b.android7.fileprovider";
        // FileProvider.getUriForFile fails unless a provider with exactly this authority is
        // declared.
        return context.getPackageName() + ".android7.fileprovider";
    }

    public static Uri getUriForFile(Context context, File file) {
        // The file must lie under one of the paths configured for that provider, or FileProvider
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, authority(context), file);
    }

    public static void setIntentData(Context context, Intent intent, File file, boolean writeAble) {
        intent.setData(getUriForFile(context, file));
        addFlags(intent, writeAble);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        // Data and type are set in one call because Intent.setData clears the type and setType
        // clears the data.
        intent.setDataAndType(getUriForFile(context, file), type);
        addFlags(intent, writeAble);
    }

    /**
     * Grants the uri to every app that can handle the intent.
     */
    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean writeAble) {
        int flag = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (writeAble) {
            flag |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        }
        // The flags are added to the intent before the query, and the same flag value is used for
        // each grant below.
        intent.addFlags(flag);
        // MATCH_DEFAULT_ONLY limits the list to activities that accept the default category, the
        // ones an implicit start could choose.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, flag);
        }
    }

    private static void addFlags(Intent intent, boolean writeAble) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
