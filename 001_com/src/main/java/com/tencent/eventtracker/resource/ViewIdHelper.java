package com.tencent.eventtracker.resource;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The ids a view stands under in a click path.
 */
public class ViewIdHelper {
    /**
     * The entry name of the view's resource id. A view made in code (not from a layout) with no
     * such id stands under its class name, "cl:TextView"; a view from a layout gets "".
     */
    public static String getIdName(View view, boolean fromInflater) {
        String name = ResourceNameLookup.getResourceName(view.getContext(), view.getId());
        if (name.length() > 0 || fromInflater) {
            return name;
        }
        return "cl:" + view.getClass().getSimpleName();
    }

    /**
     * An ancestor stands under its id name only; ancestors without one are left out of the path.
     */
    public static String getGroupId(View view) {
        return ResourceNameLookup.getResourceName(view.getContext(), view.getId());
    }

    /**
     * Class name and position among the parent's children, "cl:TextView[2]".
     */
    public static String getIndexId(View view) {
        int index = 0;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            index = ((ViewGroup) parent).indexOfChild(view);
        }
        return "cl:" + view.getClass().getSimpleName() + "[" + index + "]";
    }
}
