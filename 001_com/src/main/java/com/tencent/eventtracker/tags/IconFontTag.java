/*
 * Matches icon-font text views by exact equality between their text and `value`. A view qualifies
 * only if it is a TextView whose own class, or whose direct superclass, has the simple name
 * "IconfontTextView".
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class IconFontTag extends Tag{

    public String value = "";

    private boolean matchesTextView(@NonNull TextView textView) {
        // A null text never matches; otherwise the text's string form must equal value exactly.
        return !(textView.getText() == null) && textView.getText().toString().equals(value);
    }

    @Override
    public boolean acceptsView(@NonNull View view) {
        // Only one level of inheritance is checked, so a subclass of a subclass of
        // IconfontTextView is rejected.
        return view != null
                && view instanceof TextView
                && (view.getClass().getSimpleName().equals("IconfontTextView")
                ||view.getClass().getSuperclass().getSimpleName().equals("IconfontTextView"));
    }

    @Override
    public boolean isSameTag(Tag tag) {
        if (!(tag instanceof IconFontTag)) {
            return false;
        }
        IconFontTag f = (IconFontTag) tag;
        return
                ((f.resName == null && resName == null)|| (f.resName != null && f.resName.equals(resName)))
                        && ((TextUtils.isEmpty(f.value) && TextUtils.isEmpty(value)) || (f.value != null && f.value.equals(value)));
    }

    @Override
    public boolean matchesView(@NonNull View view) {
        if (!acceptsView(view)) {
            return false;
        }
        return matchesTextView((TextView) view);
    }
}
