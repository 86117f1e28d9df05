/*
 * A segmented selector: a row of equally weighted cells, each a checkable layout around one label,
 * where checking one cell unchecks the rest and records its position as the index. Labels come
 * from the XML content attribute or from setContent, as a semicolon-separated string or a string
 * array. setContent(View...) rebuilds every cell, giving the first the left background, the last
 * the right background and the ones between copies of the center background. The checked state
 * drives each label's color through the inner cell class. The theme methods swap colors and
 * drawables, then rebuild from the stored texts and re-check the stored index, so they rely on
 * content having been set first.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CheckedRelativeLayout;

public class HandicapStatusButton extends LinearLayout {
    /**
     * Texts last passed to setContent(String...), kept so a theme change can rebuild the cells
     * with the same labels.
     */
    private String[] contents;
    /**
     * -1 means nothing is selected; setIndex ignores negative values, so -1 is never applied to a
     * cell.
     */
    protected int index = -1;
    /**
     * Size in pixels; -1 means labels keep the TextView default size.
     */
    protected float textSize = -1;
    protected int unselectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_handicap_un_selected_color);
    protected int selectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_handicap_selected_color);
    protected Drawable leftBackground = SkinResourcesUtils.getDrawable(R.drawable.handicap_left_selector);
    protected Drawable centerBackground = SkinResourcesUtils.getDrawable(R.drawable.handicap_center_selector);
    protected Drawable rightBackground = SkinResourcesUtils.getDrawable(R.drawable.handicap_right_selector);

    /**
     * Cells in display order; a cell's position in this array is the index reported to the
     * listener.
     */
    protected CheckedRelativeLayout2[] checkedLayouts;

    /**
     * Only setContent(String...) assigns this, so setTextSize and updateContents reach only labels
     * built from strings, not views passed to setContent(View...).
     */
    private View[] textViews;

    protected OnIndexChangedListener onIndexChangedListener;

    /**
     * Shared by every cell. Only a check does work: for three cells, checking the third unchecks
     * the first two and sets index to 2, then the listener is told.
     */
    protected CheckedRelativeLayout.OnCheckedChangeListener checkedChangeListener = new CheckedRelativeLayout.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CheckedRelativeLayout checkedLayout2, boolean isChecked) {
            if (isChecked) {
                for (CheckedRelativeLayout checkedView : checkedLayouts) {
                    if (!checkedView.equals(checkedLayout2)) {
                        checkedView.setChecked(false);
                    }
                }
                index = indexOf(checkedLayouts, checkedLayout2);
                if (onIndexChangedListener != null) {
                    onIndexChangedListener.onIndexChanged(HandicapStatusButton.this, index);
                }
            }
        }
    };

    public HandicapStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttributes(context, attrs);
    }

    public HandicapStatusButton(Context context) {
        super(context);
        init();
    }

    public HandicapStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        readAttributes(context, attrs);
    }

    /**
     * Linear search using equals; returns -1 when no element matches.
     */
    public static <T> int indexOf(T[] array, T t) {
        int n = array.length;
        for (int i = 0; i < n; i++) {
            if (array[i].equals(t)) {
                return i;
            }
        }
        return -1;
    }

    protected void init() {
        setGravity(Gravity.CENTER);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        // Each default is the field's current value, so an attribute missing from XML leaves the
        // skin default in place.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        String content = attributes.getString(R.styleable.MultipleStatusView_tp_content);
        index = attributes.getInt(R.styleable.MultipleStatusView_index, index);
        textSize = attributes.getDimension(R.styleable.MultipleStatusView_textSize, textSize);
        unselectedColor = attributes.getColor(R.styleable.MultipleStatusView_textColorN, unselectedColor);
        selectedColor = attributes.getColor(R.styleable.MultipleStatusView_textColorP, selectedColor);

        // Recycled before building cells, since every needed value has already been copied into
        // fields.
        attributes.recycle();

        if (!TextUtils.isEmpty(content)) {
            // "A;B;C" gives three cells, left, center and right.
            setContent(content.split(";"));
        }

        // If no content attribute was given, checkedLayouts is still null here, so the index
        // attribute is only stored until cells exist.
        if (checkedLayouts != null) {
            setIndex(this.index);
        }
    }

    /**
     * Sets the same colors and drawables as applyZjlxTheme.
     */
    public void applyLightGrayZjlxTheme() {
        unselectedColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray);
        selectedColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_handicap_status_btn_txt_selecet_color);
        leftBackground = SkinResourcesUtils.getDrawable(R.drawable.hgt_zjlx_left_selector);
        centerBackground = SkinResourcesUtils.getDrawable(R.drawable.hgt_zjlx_center_selector);
        rightBackground = SkinResourcesUtils.getDrawable(R.drawable.hgt_zjlx_right_selector);

        // The existing cells hold the old drawables and label colors, so they are rebuilt; new
        // labels start in the new unselected color.
        setContent(contents);
        // Rebuilt cells all start unchecked, so the stored selection is checked again, which also
        // notifies the listener.
        setIndex(this.index);
    }

    /**
     * Stored for labels made later and applied at once to existing string labels, in pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (textViews == null) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = (TextView) textViews[i];
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }
    }

    /**
     * Null or empty input is ignored; "Buy;Sell" becomes two cells. String.split drops trailing
     * empty pieces, so "A;B;" gives two cells.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            setContent(content.split(";"));
        }
    }

    /**
     * Builds fresh labels on every call; the stored text size is applied only when it is not -1.
     */
    public void setContent(String... texts) {
        contents = texts;
        textViews = new View[texts.length];
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            TextView textView = new TextView(getContext());
            textView.setTextColor(unselectedColor);
            textView.setText(text);
            if (this.textSize != -1) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            }
            textViews[i] = textView;
        }

        setContent(textViews);
    }

    /**
     * Drops all current cells and builds new ones, all unchecked. With two views there are no
     * center cells, because the loop covers only positions 1 to last-1.
     */
    public void setContent(View... textViews) {
        removeAllViews();
        int last = textViews.length - 1;
        checkedLayouts = new CheckedRelativeLayout2[textViews.length];
        checkedLayouts[0] = createLeftLayout(textViews[0]);
        checkedLayouts[last] = createRightLayout(textViews[last]);
        for (int i = 1; i < last; i++) {
            checkedLayouts[i] = createCenterLayout(textViews[i]);
        }

        for (CheckedRelativeLayout2 layout : checkedLayouts) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            // Width is WRAP_CONTENT with weight 1, so every cell gets an equal share of the
            // leftover width.
            layoutParams.weight = 1;
            addView(layout, layoutParams);
        }
    }

    /**
     * Changes label text in place, keeping cells and selection. Only the shorter length is used:
     * with three labels and two texts, the third label keeps its old text.
     */
    public void updateContents(String... texts) {
        if (textViews == null) {
            setContent(texts);
            return;
        }
        int n1 = texts.length;
        int n2 = textViews.length;
        int n = n1 < n2 ? n1 : n2;
        for (int i = 0; i < n; i++) {
            String text = texts[i];
            ((TextView) textViews[i]).setText(text);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Needs cells to exist and index below the cell count. Checking the cell fires the shared
     * listener, which unchecks the others and reports the index.
     */
    public void setIndex(int index) {
        if (index < 0) {
            return;
        }
        this.index = index;
        checkedLayouts[index].setChecked(true);
    }

    protected CheckedRelativeLayout2 createLeftLayout(View textView) {
        CheckedRelativeLayout2 layout = new CheckedRelativeLayout2(getContext());
        layout.setBackground(leftBackground);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        layout.setOnCheckedChangeListener(checkedChangeListener);
        return layout;
    }

    protected CheckedRelativeLayout2 createCenterLayout(View textView) {
        CheckedRelativeLayout2 layout = new CheckedRelativeLayout2(getContext());
        // Several center cells share one drawable, so each gets its own mutated copy from the
        // constant state and does not share state with the others; without a constant state the
        // drawable is used as is.
        Drawable.ConstantState state = centerBackground != null ? centerBackground.getConstantState() : null;
        layout.setBackground(state != null ? state.newDrawable().mutate() : centerBackground);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        layout.setOnCheckedChangeListener(checkedChangeListener);
        return layout;
    }

    protected CheckedRelativeLayout2 createRightLayout(View textView) {
        CheckedRelativeLayout2 layout = new CheckedRelativeLayout2(getContext());
        layout.setBackground(rightBackground);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        layout.setOnCheckedChangeListener(checkedChangeListener);
        return layout;
    }

    /**
     * Remembers the last TextView added as a child and recolors it whenever the checked state is
     * set.
     */
    protected class CheckedRelativeLayout2 extends CheckedRelativeLayout {
        protected TextView textView;

        public CheckedRelativeLayout2(Context context) {
            super(context);
        }

        @Override
        public void addView(View child) {
            super.addView(child);
            if (child instanceof TextView) {
                this.textView = (TextView) child;
                this.textView.setGravity(Gravity.CENTER);
            }
        }

        @Override
        public void setChecked(boolean checked) {
            // The label is recolored after the base class updates its checked state.
            super.setChecked(checked);
            if (textView != null) {
                if (checked) {
                    textView.setTextColor(selectedColor);
                } else {
                    textView.setTextColor(unselectedColor);
                }
            }
        }
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(HandicapStatusButton handicapStatusButton, int index);
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    /**
     * Switches to the alternate colors and cell drawables, then rebuilds and re-selects the same
     * way as applyLightGrayZjlxTheme.
     */
    public void applyZjlxTheme() {
        unselectedColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray);
        selectedColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_handicap_status_btn_txt_selecet_color);
        leftBackground = SkinResourcesUtils.getDrawable(R.drawable.hgt_zjlx_left_selector);
        centerBackground = SkinResourcesUtils.getDrawable(R.drawable.hgt_zjlx_center_selector);
        rightBackground = SkinResourcesUtils.getDrawable(R.drawable.hgt_zjlx_right_selector);

        setContent(contents);
        setIndex(this.index);
    }

    /**
     * Restores the same resources the fields start with, then rebuilds and re-selects.
     */
    public void resetTheme() {
        unselectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_handicap_un_selected_color);
        selectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_handicap_selected_color);
        leftBackground = SkinResourcesUtils.getDrawable(R.drawable.handicap_left_selector);
        centerBackground = SkinResourcesUtils.getDrawable(R.drawable.handicap_center_selector);
        rightBackground = SkinResourcesUtils.getDrawable(R.drawable.handicap_right_selector);

        setContent(contents);
        setIndex(this.index);
    }
}
