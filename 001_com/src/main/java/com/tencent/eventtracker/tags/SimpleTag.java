/*
 * Matches a view by the string stored under CUSTOM_TAG_KEY, which must equal `value` exactly. Only
 * views that have a String under that key are accepted.
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.eventtracker.R;

public class SimpleTag extends Tag {
    public static final int CUSTOM_TAG_KEY = R.id.tracker_custom_tag;
    public String value;

    @Override
    public boolean acceptsView(@NonNull View view) {
        return view.getTag(CUSTOM_TAG_KEY) instanceof String;
    }

    @Override
    public boolean isSameTag(Tag tag) {
        if (!(tag instanceof SimpleTag)) {
            return false;
        }
        SimpleTag s = (SimpleTag) tag;
        // Null and "" values count as the same here, although matchesView treats them differently.
        return ((s.resName == null && resName == null) || (s.resName != null && s.resName.equals(resName)))
                && ((TextUtils.isEmpty(s.value) && TextUtils.isEmpty(value)) || (s.value != null && s.value.equals(value)));
    }

    @Override
    public boolean matchesView(@NonNull View view) {
        // A null value never matches because equals(null) is false; a value of "" matches only a
        // stored "".
        return view.getTag(CUSTOM_TAG_KEY) instanceof String
                && view.getTag(CUSTOM_TAG_KEY).toString().equals(value);
    }
}
