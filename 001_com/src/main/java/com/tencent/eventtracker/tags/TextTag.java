/*
 * Matches any TextView whose text equals `value` exactly. Other view types are rejected before the
 * comparison.
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextTag extends Tag {
    /**
     * With the default "", only a TextView with empty text matches; a null value matches nothing.
     */
    public String value = "";

    private boolean matchesTextView(@NonNull TextView textView) {
        // Comparison is case-sensitive and exact, so "OK" does not match "ok" or "OK ".
        return !(textView.getText() == null) && textView.getText().toString().equals(value);
    }

    @Override
    public boolean acceptsView(@NonNull View view) {
        return view instanceof TextView;
    }

    @Override
    public boolean isSameTag(Tag tag) {
        if (!(tag instanceof TextTag)) {
            return false;
        }
        TextTag t = (TextTag) tag;
        // Equal when resName agrees (both null counts as a match) and value agrees, with null and
        // "" treated as the same.
        return ((t.resName == null && resName == null) || (t.resName != null && t.resName.equals(resName)))
                && ((TextUtils.isEmpty(t.value) && TextUtils.isEmpty(value)) || (t.value != null && t.value.equals(value)));
    }

    @Override
    public boolean matchesView(@NonNull View view) {
        if (!acceptsView(view)) {
            return false;
        }
        return matchesTextView((TextView) view);
    }
}
