/*
 * Matches a checkable view by its checked state and, optionally, by a label. The label is the
 * view's text when the view is a TextView, or the content of an ITagContentProvider. matchesView
 * requires `state` to equal `isChecked()` first, and then accepts the first label source that
 * agrees; an empty `value` accepts any view whose checked state matches.
 */
package com.tencent.eventtracker.tags;

import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.eventtracker.R;
import com.tencent.eventtracker.utils.WidgetUtils;

public class CheckableTag extends Tag {

    public static final int CHECKABLE_STATE_TAG_KEY = R.id.tracker_checkable_state_tag;
    public static final int COMPOUND_TEXT_TAG_KEY = R.id.tracker_compound_text_tag;
    public boolean state;
    /**
     * Null and empty are treated alike everywhere in this class, both in matching and in
     * isSameTag.
     */
    public String value; // can be null

    private boolean matchesTextView(@NonNull TextView textView) {
        // An empty value matches only a view that WidgetUtils reports as having no text. A
        // non-empty value needs exact equality: value "On" matches text "On" but not "on".
        return (TextUtils.isEmpty(value) && !WidgetUtils.isNotEmptyTextView(textView)) ||
                (!TextUtils.isEmpty(value) && WidgetUtils.isNotEmptyTextView(textView) && value.equals(textView.getText().toString()));
    }

    private boolean matchesProvider(ITagContentProvider provider) {
        return (TextUtils.isEmpty(value) && TextUtils.isEmpty(provider.getTagContent())
                || !TextUtils.isEmpty(value) && value.equals(provider.getTagContent()));
    }

    @Override
    public boolean acceptsView(@NonNull View view) {
        return (view instanceof Checkable);
    }

    @Override
    public boolean isSameTag(Tag tag) {
        if (!(tag instanceof CheckableTag)) {
            return false;
        }
        CheckableTag t = (CheckableTag) tag;
        // Two tags are the same when resName, state and value agree. Value "" and null count as
        // equal here, since both sides pass TextUtils.isEmpty.
        return (
                (t.resName == null && resName == null) || (t.resName != null && t.resName.equals(resName))) &&
                t.state == state &&
                (
                        ((TextUtils.isEmpty(t.value) && TextUtils.isEmpty(value)) || t.value != null && t.value.equals(value))
                );
    }

    @Override
    public boolean matchesView(@NonNull View view) {
        if (!acceptsView(view)) {
            return false;
        }
        Checkable v = (Checkable) view;
        // Example: value null and a checked Switch showing "A". The text check fails because the
        // value is empty but the text is not, and the view is not a provider. The final
        // isEmpty(value) check then accepts it, so the match succeeds.
        return (v.isChecked() == state) && (
                    (v instanceof TextView && matchesTextView((TextView) v))
                    || v instanceof ITagContentProvider && matchesProvider((ITagContentProvider) v)
                    || TextUtils.isEmpty(value));
    }
}
