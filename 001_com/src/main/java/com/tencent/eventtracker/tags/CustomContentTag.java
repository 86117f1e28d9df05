/*
 * Matches views that implement ITagContentProvider by exact equality between their content and
 * `value`. matchesView first filters with acceptsView, so any other view never matches.
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.eventtracker.R;

public class CustomContentTag extends Tag {
    public static final int CUSTOM_CONTENT_TAG_KEY = R.id.tracker_custom_content_tag;
    public String value = "";

    private boolean matchesProvider(@NonNull ITagContentProvider tcp) {
        // Null content never matches. With the default value "", only content that is exactly ""
        // matches.
        return tcp.getTagContent() != null && tcp.getTagContent().equals(value);
    }

    @Override
    public boolean acceptsView(@NonNull View view) {
        return view instanceof ITagContentProvider;
    }

    @Override
    public boolean isSameTag(@NonNull Tag tag) {
        if (!(tag instanceof CustomContentTag)) {
            return false;
        }
        CustomContentTag t = (CustomContentTag) tag;
        // Tags are equal when resName matches (both null counts as a match) and value matches,
        // with null and "" treated as the same value.
        return ((t.resName == null && resName == null) || (t.resName != null && t.resName.equals(resName)))
                && ((TextUtils.isEmpty(t.value) && TextUtils.isEmpty(value)) || (t.value != null && t.value.equals(value)));
    }

    @Override
    public boolean matchesView(@NonNull View view) {
        if (!acceptsView(view)) {
            return false;
        }
        return matchesProvider((ITagContentProvider) view);
    }
}
