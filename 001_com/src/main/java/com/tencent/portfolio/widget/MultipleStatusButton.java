/*
 * Builds one equally weighted TextView per ";"-separated text and keeps them in mSegments, whose
 * order gives each segment's index. mIndex is the only selection state. refreshSegments repaints
 * every segment from it, setting the selected flag and the skin colours. A tap goes through
 * select, which ignores the current segment and otherwise updates the index before notifying;
 * setIndex changes it silently.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is selected, like a radio group. The segments' texts come from
 * the buttonContent attribute or setButtonContent, separated by ";". A tap on another segment
 * selects it and tells the OnIndexChangedListener.
 */
public class MultipleStatusButton extends LinearLayout {

    /** Both forms of the callback are called; a listener overrides the one it uses. */
    public interface OnIndexChangedListener {
        default void onChanged(MultipleStatusButton button, int index) {
        }

        default void onIndexChanged(MultipleStatusButton button, int index) {
        }
    }

    /**
     * Parallel to the child views: a segment's position in this list is the index passed to
     * callbacks.
     */
    private final List<TextView> mSegments = new ArrayList<>();
    private int mIndex = 0;
    private OnIndexChangedListener mListener;

    public MultipleStatusButton(Context context) {
        this(context, null);
    }

    public MultipleStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String content = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusButton);
            content = a.getString(R.styleable.MultipleStatusButton_buttonContent);
            a.recycle();
        }
        setButtonContent(content);
    }

    /** The segments' texts, separated by ";"; the selection is kept when still in range. */
    public void setButtonContent(String content) {
        removeAllViews();
        mSegments.clear();
        if (!TextUtils.isEmpty(content)) {
            // String.split drops trailing empty strings, so "A;B;" gives two segments, while
            // "A;;B" gives three with an empty middle one.
            for (String text : content.split(";")) {
                // The position is captured before the add, so the first segment is 0.
                final int position = mSegments.size();
                TextView segment = new TextView(getContext());
                segment.setText(text);
                segment.setGravity(Gravity.CENTER);
                segment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                    }
                });
                // Zero width with weight 1 shares the row's width equally among the segments.
                addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                mSegments.add(segment);
            }
        }
        // For example, index 2 with new content "A;B" falls back to 0, while content with three
        // texts keeps 2.
        if (mIndex >= mSegments.size()) {
            mIndex = 0;
        }
        refreshSegments();
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        mListener = listener;
    }

    /** Selects a segment without telling the listener. */
    public void setIndex(int index) {
        // An index outside 0..count-1 is stored as is and leaves every segment drawn unselected.
        mIndex = index;
        refreshSegments();
    }

    public int getIndex() {
        return mIndex;
    }

    private void select(int index) {
        if (index == mIndex) {
            return;
        }
        // The index is updated before the callbacks, so getIndex inside them returns the new
        // value. onChanged then runs before onIndexChanged.
        setIndex(index);
        if (mListener != null) {
            mListener.onChanged(this, index);
            mListener.onIndexChanged(this, index);
        }
    }

    private void refreshSegments() {
        for (int i = 0; i < mSegments.size(); i++) {
            boolean selected = i == mIndex;
            TextView segment = mSegments.get(i);
            segment.setSelected(selected);
            // Colours are looked up through SkinResourcesUtils on every refresh rather than
            // cached.
            segment.setBackgroundColor(SkinResourcesUtils.getColor(selected
                    ? R.color.multiple_status_button_selected_bg : R.color.multiple_status_button_normal_bg));
            segment.setTextColor(SkinResourcesUtils.getColor(selected
                    ? R.color.multiple_status_button_selected_text : R.color.multiple_status_button_normal_text));
        }
    }
}
