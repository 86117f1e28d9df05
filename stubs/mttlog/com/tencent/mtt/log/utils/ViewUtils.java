// Stand-in for the mtt.log SDK's ViewUtils: the text a view shows, for the user-action records;
// written from the callers.
package com.tencent.mtt.log.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** A TextView's text, else the view's content description, else the default. */
    public static String extractText(View view, String defaultText) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                return text.toString();
            }
        }
        if (view != null && !TextUtils.isEmpty(view.getContentDescription())) {
            return view.getContentDescription().toString();
        }
        return defaultText;
    }
}
