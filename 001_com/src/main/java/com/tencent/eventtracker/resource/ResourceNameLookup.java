package com.tencent.eventtracker.resource;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Resource id to its entry name ("icon_back" for R.drawable.icon_back).
 */
public class ResourceNameLookup {
    /**
     * "" for no id, a generated id or an id the resources do not hold.
     */
    public static String getResourceName(Context context, int id) {
        if (context == null || id == View.NO_ID || (id >>> 24) == 0) {
            return "";
        }
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
