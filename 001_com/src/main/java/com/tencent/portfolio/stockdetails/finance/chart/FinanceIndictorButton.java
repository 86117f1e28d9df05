/*
 * Horizontal row of equal-width, mutually exclusive buttons whose contents come from setContent or
 * from a semicolon-separated XML attribute. Each content view is wrapped in a
 * CheckedRelativeLayout that swaps its text color and background when checked. Checking one button
 * unchecks the rest, stores its index in selectedIndex and notifies the OnIndexChangedListener.
 * Colors and idle backgrounds are set in init, XML attributes may then override colors, text size
 * and the initial index, and checked backgrounds are built lazily on first use. setContent must
 * run before setIndex, since setIndex reads the buttons array.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;

/**
 * 财报条件按钮
 */

public class FinanceIndictorButton extends LinearLayout {
    protected CheckedRelativeLayout[] buttons;
    protected OnIndexChangedListener indexChangedListener;
    /**
     * -1 means nothing has been checked yet; the value changes only in
     * CheckedRelativeLayout.setChecked(true).
     */
    protected int selectedIndex = -1;

    protected int unselectedColor;
    protected int selectedColor;
    protected int checkedBgColor;

    /**
     * Maximum text width in pixels for setContent(String...). Any value not above 0, including the
     * default -1, disables the width check. It must be set before setContent to have an effect.
     */
    private int displayWidth=-1;

    /**
     * -1 means no size came from XML, which leaves each TextView at its own default size.
     */
    protected float textSize = -1;
    private View[] contentViews;
    protected Drawable leftBackground;
    protected Drawable centerBackground;
    protected Drawable rightBackground;
    protected Drawable checkBgLeft;
    protected Drawable checkBgCenter;
    protected Drawable checkBgRight;

    public FinanceIndictorButton(Context context) {
        super(context);
        init();
    }

    /**
     * init runs first so that its defaults exist before parseAttributes overrides them from XML.
     */
    public FinanceIndictorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        parseAttributes(context, attrs);
    }

    public FinanceIndictorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        parseAttributes(context, attrs);
    }

    /**
     * Sets the default colors and the three stroke backgrounds from SkinResourcesUtils;
     * parseAttributes may later replace the colors but not the backgrounds.
     */
    protected void init(){

        unselectedColor = SkinResourcesUtils.a(R.color.stock_detail_handicap_un_selected_color);
        selectedColor = SkinResourcesUtils.a(R.color.stock_detail_handicap_selected_color);
        leftBackground = SkinResourcesUtils.a_4(R.drawable.finance_indictor_square_stroke_left_drawable);
        centerBackground = SkinResourcesUtils.a_4(R.drawable.finance_indictor_square_stroke_center_drawable);
        rightBackground = SkinResourcesUtils.a_4(R.drawable.finance_indictor_square_stroke_right_drawable);
        checkedBgColor = SkinResourcesUtils.a(R.color.finance_chart_indictor_bg_select);

        setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);
    }

    protected void parseAttributes(Context context, AttributeSet attrs){
        // Reads the MultipleStatusView styleable by raw index. Each getter falls back to the
        // current field value, so absent attributes keep the values set in init.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        selectedIndex = ta.getInt(1, selectedIndex);
        textSize = ta.getDimension(7, textSize);
        unselectedColor = ta.getColor(5, unselectedColor);
        selectedColor = ta.getColor(6, selectedColor);

        String contents = ta.getString(8);
        // Contents are separated by ';', so "Year;Half;Quarter" gives three buttons. setIndex then
        // checks the starting button unless the index is negative. The TypedArray is recycled
        // last.
        if (!TextUtils.isEmpty(contents)) {
            setContent(contents.split(";"));
        }
        setIndex(selectedIndex);
        ta.recycle();
    }

    public void setContent(String... contents) {
        contentViews = new View[contents.length];
        int i = 0;
        for (String text : contents) {
            TextView textView= new TextView(getContext());
            textView.setTextColor(unselectedColor);
            textView.setText(text);
            textView.setSingleLine();
            // The pixel size is set before measureText, so the measurement uses it. If the
            // measured width exceeds displayWidth, the size drops to 10 in TextView's default
            // unit, sp. For displayWidth 100 and a text measuring 120 px, the text is shown at
            // 10sp.
            if (textSize != -1) {
                if (displayWidth>0){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                    Paint p=textView.getPaint();
                    float textLenth=p.measureText(text);
                    if (textLenth>displayWidth){
                        textView.setTextSize(10);
                    }
                }else{
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
            contentViews[i++] = textView;
        }
        setContent(contentViews);
    }

    public void setContent(View... contents) {
        // Rebuilds from scratch: old buttons are removed and new layouts start unchecked.
        // selectedIndex keeps its old value until setIndex or a click changes it.
        removeAllViews();

        buttons = new CheckedRelativeLayout[contents.length];

        final int maxIndex = contents.length - 1;

        for (int i = 0; i < contents.length; i++) {
            CheckedRelativeLayout layout = createItemLayout(contents[i]);
            buttons[i] = layout;

            // With a single item, index 0 is also the last index, and the left background wins
            // because i == 0 is tested first.
            if (i == 0) {
                layout.setBackground(leftBackground);
            } else if (i == maxIndex) {
                layout.setBackground(rightBackground);
            } else {
                layout.setBackground(centerBackground);
            }

            layout.setIndex(i);
        }


        for (CheckedRelativeLayout view : buttons) {
            // Zero width with weight 1 splits the row equally among the buttons.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            addView(view, layoutParams);
        }
    }

    /**
     * Returns the field value, which setChecked updates when a button becomes checked.
     */
    public int getIndex() {
        return selectedIndex;
    }

    /**
     * index must be within 0..buttons.length-1. Negative values are ignored and leave the current
     * selection unchanged.
     */
    public void setIndex(int index) {
        if (index < 0) return;
        buttons[index].setChecked(true);
    }

    protected CheckedRelativeLayout createItemLayout(View view) {
        CheckedRelativeLayout layout = new CheckedRelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);
        layout.addView(view);
        // Clicking a button that is already checked does nothing, because setChecked returns early
        // when the state is unchanged, so the listener is not called again.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.setChecked(true);
            }
        });
        return layout;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener indexChangedListener) {
        this.indexChangedListener = indexChangedListener;
    }

    /**
     * 设置可以显示得最大width
     */
    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    protected class CheckedRelativeLayout extends RelativeLayout {
        protected boolean checked;
        protected TextView textView;
        protected int index;

        public CheckedRelativeLayout(Context context) {
            super(context);
        }

        @Override
        public void addView(View child) {
            super.addView(child);
            if (child instanceof TextView) {
                textView = (TextView)child;
                textView.setGravity(Gravity.CENTER);
            }
        }

        /**
         * Checking a button first unchecks every other button; those false calls do not recurse
         * further. It then records the index and calls the listener, so getIndex inside the
         * callback already returns the new index. Text color and the checked background are
         * applied after the listener runs.
         */
        public void setChecked(boolean checked) {
            if (this.checked == checked) {
                return;
            }
            this.checked = checked;
            if (checked) {
                for (CheckedRelativeLayout rl : buttons) {
                    if ( ! rl.equals(this)) {
                        rl.setChecked(false);
                    }
                }

                selectedIndex = index;
                if (indexChangedListener != null) {
                    indexChangedListener.onIndexChanged(FinanceIndictorButton.this, index);
                }
                textView.setTextColor(selectedColor);

                // Checked backgrounds follow the same left, right and center placement as in
                // setContent, and are built lazily by the getters below.
                if (index == 0) {
                    setBackground(getCheckBgLeft());
                } else if (index == buttons.length - 1) {
                    setBackground(getCheckBgRight());
                } else {
                    setBackground(getCheckBgCenter());
                }

            } else {
                textView.setTextColor(unselectedColor);

                if (index == 0) {
                    setBackground(leftBackground);
                } else if (index == buttons.length - 1) {
                    setBackground(rightBackground);
                } else {
                    setBackground(centerBackground);
                }
            }
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public interface OnIndexChangedListener{
        void onIndexChanged(FinanceIndictorButton group, int newIndex);
    }

    private Drawable getCheckBgLeft() {
        // Built once and cached. The 2dp radius from JarEnv.dip2pix goes in the first and fourth
        // slots here, and in the second and third slots for the right drawable. The cached
        // drawable keeps checkedBgColor as it was at first use.
        if (checkBgLeft == null) {
            int radiu = JarEnv.dip2pix(2f);
            checkBgLeft = ResouceUtil.a(radiu, 0, 0, radiu, checkedBgColor, true, 0);
        }

        return checkBgLeft;
    }

    private Drawable getCheckBgRight() {
        if (checkBgRight == null) {
            int radiu = JarEnv.dip2pix(2f);
            checkBgRight = ResouceUtil.a(0, radiu, radiu, 0, checkedBgColor, true, 0);
        }

        return checkBgRight;
    }

    private Drawable getCheckBgCenter() {
        if (checkBgCenter == null) {
            // The middle background is a plain ColorDrawable of checkedBgColor with no radius.
            checkBgCenter = new ColorDrawable(checkedBgColor);
        }

        return checkBgCenter;
    }
}
