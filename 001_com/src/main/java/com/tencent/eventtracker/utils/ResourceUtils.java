/*
 * Converts between id names and integer resource ids within the app's own package.
 */
package com.tencent.eventtracker.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getResIdByName(Context context, String id) {
        // getIdentifier returns 0 when no id has that name.
        int resId = context.getResources().getIdentifier(id, "id",
                context.getPackageName());
        return resId;
    }

    public static String getResNameById(Context context, int id) {
        return context.getResources().getResourceName(id);
    }
}
