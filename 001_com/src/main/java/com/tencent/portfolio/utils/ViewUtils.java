/*
 * Sets a view's visibility, doing nothing when the view is null.
 */
package com.tencent.portfolio.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }
}
