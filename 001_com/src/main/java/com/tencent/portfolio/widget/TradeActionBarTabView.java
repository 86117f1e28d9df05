/*
 * A segmented tab bar that builds one tab per string, each a text label with a red dot, and marks
 * one tab as checked. Strings come from the tp_content XML attribute or setContentString, split on
 * ";", and go through setContent(String...), which builds the label views. setContent(View...)
 * then wraps each label in a CheckedRelativeLayout, gives it a left, center or right background
 * and adds it with equal weight. A click calls the listener's onTabClick, then setChecked, which
 * unchecks the other tabs, calls onChanged and restyles. setTextSize and setDisplayWidth only
 * affect tabs built after them, and setIndex needs tabs to exist.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResourceUtil;

public class TradeActionBarTabView extends LinearLayout {
    /**
     * -1 means no tab is selected; setIndex ignores negative values, so the field stays -1 until a
     * tab is picked.
     */
    protected int index = -1;
    /**
     * -1 means the label keeps the text size from its layout; any other value is in pixels,
     * because setTextSize converts from sp when it stores it.
     */
    protected float textSize = -1;
    /**
     * The skin-based colors and drawables are read when the view is created, and changeSkin reads
     * them again.
     */
    protected int textColorN = SkinResourcesUtils.getColor(R.color.radio_button_unChecked_text_color);
    protected int textColorP = SkinResourcesUtils.getColor(R.color.radio_button_checked_text_color);
    protected Drawable leftBg = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_left_drawable);
    protected Drawable centerBg = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_center_drawable);
    protected Drawable rightBg = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_right_drawable);
    protected int checkColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_bg_color);
    /**
     * These three checked backgrounds are built lazily by the getCheckBg getters; changeSkin sets
     * them to null so they are rebuilt with the new checkColor.
     */
    protected Drawable checkBgLeft;
    protected Drawable checkBgRight;
    protected Drawable checkBgCenter;
    /**
     * Holds one wrapper per tab in display order, so an array position equals the tab index passed
     * to listeners.
     */
    protected CheckedRelativeLayout[] checkedRelativeLayouts;
    protected OnIndexChangedListener onIndexChangedListener;

    /**
     * Kept so that changeSkin can rebuild the same tabs after reloading colors.
     */
    private String[] mContentStrings;

    public TradeActionBarTabView(Context context) {
        super(context);
        initialize();
    }

    public TradeActionBarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        initFromAttributes(context, attrs);
    }

    public TradeActionBarTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
        initFromAttributes(context, attrs);
    }

    protected void initialize() {
        setGravity(Gravity.CENTER);
    }

    protected void initFromAttributes(Context context, AttributeSet attrs) {
        // Any attribute that is missing keeps the field's current value, which is the default
        // declared above.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        index = t.getInt(R.styleable.MultipleStatusView_index, index);
        textSize = t.getDimension(R.styleable.MultipleStatusView_textSize, textSize);
        textColorN = t.getColor(R.styleable.MultipleStatusView_textColorN, textColorN);
        textColorP = t.getColor(R.styleable.MultipleStatusView_textColorP, textColorP);
        String tpContent = t.getString(R.styleable.MultipleStatusView_tp_content);
        if (!TextUtils.isEmpty(tpContent)) {
            // For example, "Buy;Sell;Hold" gives three tabs with indices 0, 1 and 2.
            String[] contents = tpContent.split(";");
            setContent(contents);
        }
        // Runs after the content exists so the XML index can check a tab; an index past the last
        // tab falls back to tab 0.
        setIndex(index);
        t.recycle();
    }

    /**
     * @param tpContent String 使用 ";" 分割出文字
     */
    public void setContentString(String tpContent) {
        // A null or empty string leaves the existing tabs unchanged.
        if (TextUtils.isEmpty(tpContent)) {
            return;
        }
        String[] contents = tpContent.split(";");
        setContent(contents);
    }

    public void setContent(String... tabs) {
        mContentStrings = tabs;
        String tab;
        // The label views are stored so the red-point methods can find a tab's RedPointTabLayout
        // by index.
        titleViews = new View[tabs.length];
        for (int i = 0, j = tabs.length; i < j; i++) {
            tab = tabs[i];
            RedPointTabLayout tabLayout = new RedPointTabLayout(getContext());
            TextView textView = tabLayout.textView;
            // 设置tab标签文字颜色，未被选中时
            textView.setTextColor(textColorN);
            // 添加文字内容
            textView.setText(tab);
            textView.setSingleLine();
            // 设置tab标签文字大小
            if (textSize != -1) {
                // When a display width is set, the text is measured at the configured size and
                // shrinks to 10sp if it is too wide. For example, a text 180px wide with
                // displayWidth 150 drops to 10sp.
                if (displayWidth > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    Paint textPaint = textView.getPaint();
                    float textWidth = textPaint.measureText(tab);
                    if (textWidth > displayWidth) {
                        // The single-argument setTextSize uses sp units, unlike the pixel calls
                        // around it.
                        textView.setTextSize(10f);
                    }
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
            titleViews[i] = tabLayout;
        }
        // The labels are handed to the View overload, which does the wrapping and layout.
        setContent(titleViews);
    }

    private View[] titleViews;
    /**
     * -1 turns off the width check in setContent(String...); the value must be set before the tabs
     * are built.
     */
    private int displayWidth = -1;

    public void setContent(View... views) {
        // Rebuilding drops the old tabs, and the new wrappers start unchecked. The index field is
        // not reset, so callers such as changeSkin call setIndex again afterwards.
        removeAllViews();
        int position;
        // This is the index of the last tab. With a single tab, i == 0 matches first, so a lone
        // tab gets leftBg.
        int arrayLength = views.length - 1;
        checkedRelativeLayouts = new CheckedRelativeLayout[views.length];

        for (int i = 0; i < views.length; i++) {
            View contentView = views[i];
            checkedRelativeLayouts[i] = createCheckableView(contentView);

            // Position 0 is the left edge, 1 is the middle and 2 is the right edge. For example,
            // four tabs get left, center, center and right.
            if (i == 0) {
                position = 0;
            } else if (i == arrayLength) {
                position = 2;
            } else {
                position = 1;
            }

            if (position == 0) {
                checkedRelativeLayouts[i].setBackground(leftBg);
            } else if (position == 2) {
                checkedRelativeLayouts[i].setBackground(rightBg);
            } else {
                checkedRelativeLayouts[i].setBackground(centerBg);
            }
            checkedRelativeLayouts[i].setIndex(i);
        }

        for (CheckedRelativeLayout checkedRelativeLayout : checkedRelativeLayouts) {
            // A width of 0 with weight 1 splits the width equally among the tabs.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            addView(checkedRelativeLayout, layoutParams);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * For example, with three tabs, setIndex(5) checks tab 0 and stores 0.
     */
    public void setIndex(int index) {
        if (index < 0) {
            return;
        }
        if (index < checkedRelativeLayouts.length) {
            // If the tab is already checked, setChecked does nothing, so onChanged is not called
            // again.
            checkedRelativeLayouts[index].setChecked(true);
            this.index = index;
        } else {
            checkedRelativeLayouts[0].setChecked(true);
            this.index = 0;
        }
    }

    protected CheckedRelativeLayout createCheckableView(final View view) {
        final CheckedRelativeLayout layout = new CheckedRelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.addView(view);
        // On a click, onTabClick fires first with the tab's index, then the index field is
        // updated. setChecked then calls onChanged only if the tab was not already checked, so
        // clicking the selected tab fires only onTabClick.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.tabClick();
                index = layout.index;
                layout.setChecked(true);
            }
        });
        return layout;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    /**
     * Not static, so it reads the outer view's colors, drawables, listener and the
     * checkedRelativeLayouts array.
     */
    protected class CheckedRelativeLayout extends RelativeLayout {
        protected boolean checked;
        protected int index;
        protected RedPointTabLayout tabLayout;

        public CheckedRelativeLayout(Context context) {
            super(context);
        }

        @Override
        public void addView(View child) {
            super.addView(child);
            // Only a RedPointTabLayout child is remembered; setChecked styles the text through
            // this field.
            if (child instanceof RedPointTabLayout) {
                tabLayout = (RedPointTabLayout) child;
            }
        }

        public void tabClick() {
            if (onIndexChangedListener != null) {
                onIndexChangedListener.onTabClick(TradeActionBarTabView.this, index);
            }
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            // This guard also ends the recursion: calling setChecked(false) on tabs that are
            // already unchecked returns at once.
            if (this.checked != checked) {
                this.checked = checked;
                if (checked) {
                    for (CheckedRelativeLayout checkedRelativeLayout : checkedRelativeLayouts) {
                        //为其它的设置为false
                        if (!checkedRelativeLayout.equals(this)) {
                            checkedRelativeLayout.setChecked(false);
                        }
                    }

                    if (onIndexChangedListener != null) {
                        // The listener runs after the other tabs are unchecked but before this tab
                        // gets its checked colors.
                        onIndexChangedListener.onChanged(TradeActionBarTabView.this, index);
                    }
                    tabLayout.textView.setTextColor(textColorP);
                    tabLayout.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // The choice by index matches setContent: the first tab gets the left-shaped
                    // drawable, the last the right, and the rest the center.
                    if (index == 0) {
                        setBackground(getCheckBgLeft());
                    } else if (index == checkedRelativeLayouts.length - 1) {
                        setBackground(getCheckBgRight());
                    } else {
                        setBackground(getCheckBgCenter());
                    }
                } else {
                    // Unchecking restores the normal text color, normal weight and the same edge
                    // drawable that setContent assigned.
                    tabLayout.textView.setTextColor(textColorN);
                    tabLayout.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (index == 0) {
                        setBackground(leftBg);
                    } else if (index == checkedRelativeLayouts.length - 1) {
                        setBackground(rightBg);
                    } else {
                        setBackground(centerBg);
                    }
                }
            }
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }

    public interface OnIndexChangedListener {
        void onChanged(TradeActionBarTabView tabsView, int index);

        void onTabClick(TradeActionBarTabView tabsView, int index);
    }

    /**
     * Only tabs built by a later setContent(String...) call use this width.
     */
    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    private Drawable getCheckBgLeft() {
        if (checkBgLeft == null) {
            // The left and right variants pass the 4dp radius in mirrored argument positions, so
            // the rounded corners sit on opposite ends of the bar.
            int dip4 = JarEnv.dip2pix(4);
            checkBgLeft = ResourceUtil.createBorderDrawable(dip4, 0, 0, dip4, checkColor, true, 0);
        }
        return checkBgLeft;
    }

    private Drawable getCheckBgRight() {
        if (checkBgRight == null) {
            int dip4 = JarEnv.dip2pix(4);
            checkBgRight = ResourceUtil.createBorderDrawable(0, dip4, dip4, 0, checkColor, true, 0);
        }
        return checkBgRight;
    }

    private Drawable getCheckBgCenter() {
        if (checkBgCenter == null) {
            // Middle tabs get a flat fill of checkColor with no rounded corners.
            checkBgCenter = new ColorDrawable(checkColor);
        }
        return checkBgCenter;
    }

    /**
     * Resources are refreshed and the caches cleared before the rebuild, so the new tabs use the
     * new skin. setIndex runs last because the rebuild leaves every tab unchecked.
     */
    public void changeSkin() {
        textColorN = SkinResourcesUtils.getColor(R.color.radio_button_unChecked_text_color);
        textColorP = SkinResourcesUtils.getColor(R.color.radio_button_checked_text_color);
        leftBg = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_left_drawable);
        centerBg = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_center_drawable);
        rightBg = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_right_drawable);
        checkColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_bg_color);
        checkBgLeft = null;
        checkBgCenter = null;
        checkBgRight = null;
        setContent(mContentStrings);
        setIndex(index);
    }

    public void setTextSize(float textSize) {
        // The value is converted to pixels at once to match the COMPLEX_UNIT_PX calls in
        // setContent; existing tabs keep their size until they are rebuilt.
        this.textSize = JarEnv.sp2px(textSize);
    }

    protected static class RedPointTabLayout extends RelativeLayout {

        public TextView textView;
        private ImageView redPoint;

        public RedPointTabLayout(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            // The layout is inflated without a parent, then added with explicit full-width,
            // wrap-height parameters.
            View inflate = LayoutInflater.from(context).inflate(R.layout.trade_tab_view, null);
            textView = inflate.findViewById(R.id.tab_text);
            redPoint = inflate.findViewById(R.id.tab_red_point);
            addView(inflate, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Flips the dot between visible and gone, based on its current visibility.
         */
        public void toggleRedPoint() {
            toggleRedPoint(!isRedPointShow());
        }

        public void toggleRedPoint(boolean show) {
            // GONE rather than INVISIBLE, so a hidden dot takes no space.
            redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public boolean isRedPointShow() {
            int visibility = redPoint.getVisibility();
            return visibility == View.VISIBLE;
        }
    }

    /**
     * 获取这个View对应是否有红点正在显示
     *
     * @param index 在选择一个tabView位置
     */
    public boolean isShowIngRedPoint(int index) {
        // The loop looks for i == index, so an index out of range returns false. The cast assumes
        // the tabs were built from strings.
        for (int i = 0; i < titleViews.length; i++) {
            // 先找到要查询红点的tab标志
            if (i == index) {
                RedPointTabLayout contentView = (RedPointTabLayout) titleViews[i];
                return contentView.isRedPointShow();
            }
        }
        return false;
    }

    /**
     * 显示tab标签对应的红点
     *
     * @param index 要设置红点的tab位置
     * @return 始终为 true
     */
    public boolean showRedPoint(int index) {
        // An index out of range leaves every dot unchanged.
        for (int i = 0; i < titleViews.length; i++) {
            // 先找到要显示红点的tab标志
            if (i == index) {
                RedPointTabLayout contentView = (RedPointTabLayout) titleViews[i];
                contentView.toggleRedPoint(true);
                return true;
            }
        }
        return true;
    }

    /**
     * 隐藏tab标签对应的红点
     *
     * @param index 要设置红点的tab位置
     * @return 始终为 true
     */
    public boolean hideRedPoint(int index) {
        // As with showRedPoint, only the tab whose position equals index is changed.
        for (int i = 0; i < titleViews.length; i++) {
            // 先找到要隐藏红点的tab标志
            if (i == index) {
                RedPointTabLayout contentView = (RedPointTabLayout) titleViews[i];
                contentView.toggleRedPoint(false);
                return true;
            }
        }
        return true;
    }

    public String[] getContentStrings() {
        return mContentStrings;
    }
}
