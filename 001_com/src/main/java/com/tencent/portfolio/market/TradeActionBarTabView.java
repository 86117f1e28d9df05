/*
 * Shows a row of equal-width tabs, each a CheckedRelativeLayout wrapping a view, with left, center
 * and right backgrounds and a separate checked look for the selected tab. Titles come from a
 * semicolon-separated string (XML attribute or setContentString) or a string array.
 * setContent(String...) builds a RedPointTabLayout per title and hands them to
 * setContent(View...), which wraps and adds them. setIndex or a click checks one tab, and
 * setChecked unchecks the rest and reports through OnIndexChangedListener. Skin colors and
 * drawables are read at construction and again in reloadResources, which rebuilds every tab.
 */
package com.tencent.portfolio.market;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;

/**
 * tab视图，用于在actionBar上显示 tab效果的View
 * <p/>
 */
public class TradeActionBarTabView extends LinearLayout {

    // -1表示没有索引
    protected int index = -1;
    /**
     * -1 means unset, so setContent(String...) leaves each TextView at its inflated size.
     */
    protected float textSize = -1f;

    protected int unCheckedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_unChecked_text_color);
    protected int checkedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_text_color);

    protected Drawable bgLeft = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_left_drawable);
    protected Drawable bgCenter = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_center_drawable);
    protected Drawable bgRight = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_right_drawable);

    protected int checkedBgColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_bg_color);
    /**
     * Checked backgrounds, built lazily by the getCheckBg methods and cleared by reloadResources
     * so they pick up a new checkedBgColor.
     */
    protected Drawable checkBgLeft, checkBgCenter, checkBgRight;

    protected TradeActionBarTabView.OnIndexChangedListener listener;
    protected CheckedRelativeLayout[] tabLayouts;
    /**
     * Filled only by setContent(String...), so the red point methods see the built title views and
     * not views passed straight to setContent(View...).
     */
    private View[] tabViews;
    private String[] contentStrings;
    /**
     * -1 turns off the width check in setContent(String...); it must be set before the content to
     * take effect.
     */
    private int displayWidth = -1;

    public TradeActionBarTabView(Context context) {
        super(context);
        initView();
    }

    public TradeActionBarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(context, attrs);
    }

    public TradeActionBarTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        applyAttributes(context, attrs);
    }

    protected void initView() {
        setGravity(Gravity.CENTER);
    }

    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Attributes are read from the MultipleStatusView styleable. The content is set before
        // setIndex because setIndex needs tabLayouts. With the default index of -1, setIndex
        // returns without checking any tab.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);
        String content = array.getString(R.styleable.MultipleStatusView_tp_content);
        index = array.getInt(R.styleable.MultipleStatusView_index, index);
        textSize = array.getDimension(R.styleable.MultipleStatusView_textSize, textSize);
        unCheckedTextColor = array.getColor(R.styleable.MultipleStatusView_textColorN, unCheckedTextColor);
        checkedTextColor = array.getColor(R.styleable.MultipleStatusView_textColorP, checkedTextColor);
        array.recycle();
        if (!TextUtils.isEmpty(content)) {
            // Example: "A;B;C" gives three tabs titled A, B and C.
            setContent(content.split(";"));
        }
        setIndex(index);
    }

    public void setContentString(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        setContent(content.split(";"));
    }

    /**
     * <p>
     * 设置tab视图内的内容
     * </p>
     *
     * @param contents tab页头文字
     */
    public void setContent(String... contents) {
        contentStrings = contents;
        tabViews = new View[contentStrings.length];
        for (int i = 0, len = contents.length; i < len; i++) {
            String content = contents[i];
            RedPointTabLayout redPointTabLayout = new RedPointTabLayout(getContext());
            TextView textView = redPointTabLayout.titleView;
            textView.setTextColor(unCheckedTextColor);
            textView.setText(content);
            textView.setSingleLine();
            // With a width limit, the title is measured at textSize in pixels; if it is wider, the
            // size drops to 10 in the TextView default unit. Example: displayWidth 100 and a
            // measured width of 120 give size 10.
            if (textSize != -1) {
                if (displayWidth > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    Paint paint = textView.getPaint();
                    float textWidth = paint.measureText(content);
                    if (textWidth > displayWidth) {
                        textView.setTextSize(10f);
                    }
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
            tabViews[i] = redPointTabLayout;
        }
        // tabViews keeps these same views for hasRedPoint, showRedPoint and hideRedPoint.
        setContent(tabViews);
    }

    /**
     * <p>
     * 设置tab内的显示view
     * 这个方法可以让你自由的设定想要显示的，只需要传入不同的view，最好自己自定义个组合view
     * </p>
     * @param views
     */
    public void setContent(View... views) {
        // Every rebuilt tab starts unchecked and the index field is left alone, so callers follow
        // with setIndex to show a selection.
        removeAllViews();
        // te is the last position. A lone tab gets bgLeft because the i == 0 branch is tested
        // first.
        int te = views.length -1;
        tabLayouts = new CheckedRelativeLayout[views.length];
        for (int i = 0; i < views.length; i++) {
            tabLayouts[i] = wrapTab(views[i]);
            if (i == 0) {
                tabLayouts[i].setBackground(bgLeft);
            } else if (i == te) {
                tabLayouts[i].setBackground(bgRight);
            } else {
                tabLayouts[i].setBackground(bgCenter);
            }
            tabLayouts[i].setIndex(i);
        }

        for (CheckedRelativeLayout tabLayout : tabLayouts) {
            // Zero width with weight 1 gives every tab an equal share of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            addView(tabLayout, layoutParams);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        if (index < 0) {
            return;
        }
        // An out-of-range index falls back to tab 0. Example: index 5 with three tabs checks tab 0
        // and stores 0. The field is written after setChecked, so onChanged fired from here still
        // reads the old value through getIndex, while a click stores the new index first.
        if (index < tabLayouts.length) {
            tabLayouts[index].setChecked(true);
            this.index = index;
        } else {
            tabLayouts[0].setChecked(true);
            this.index = 0;
        }
    }

    protected CheckedRelativeLayout wrapTab(View view) {
        final CheckedRelativeLayout layout = new CheckedRelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.addView(view);
        // onTabClick fires on every click. onChanged fires only if the tab was not already
        // checked. A click stores its tab's position as the index before checking it.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                layout.notifyTabClick();
                index = layout.position;
                layout.setChecked(true);
            }
        });
        return layout;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    private Drawable getCheckBgLeft() {
        if (checkBgLeft == null) {
            // The left tab's checked background passes JarEnv.dip2pix(4.0f) in the first and
            // fourth radius slots of createRoundRectDrawable; the right tab's uses the second and
            // third.
            int radius = JarEnv.dip2pix(4.0f);
            checkBgLeft = ResouceUtil.createRoundRectDrawable(radius, 0, 0, radius, checkedBgColor, true, 0);
        }
        return checkBgLeft;
    }

    private Drawable getCheckBgRight() {
        if (checkBgRight == null) {
            int radius = JarEnv.dip2pix(4.0f);
            checkBgRight = ResouceUtil.createRoundRectDrawable(0, radius, radius, 0, checkedBgColor, true, 0);
        }
        return checkBgRight;
    }

    private Drawable getCheckBgCenter() {
        if (checkBgCenter == null) {
            // The middle tabs' checked background is a plain color with no rounding.
            checkBgCenter = new ColorDrawable(checkedBgColor);
        }
        return checkBgCenter;
    }

    public void reloadResources() {
        unCheckedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_unChecked_text_color);
        checkedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_text_color);

        bgLeft = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_left_drawable);
        bgCenter = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_center_drawable);
        bgRight = SkinResourcesUtils.getDrawable(R.drawable.trade_indicator_actionbar_tab_right_drawable);

        checkedBgColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_bg_color);
        // Clearing the caches makes the getters rebuild the checked backgrounds with the new
        // checkedBgColor.
        checkBgLeft = checkBgCenter = checkBgRight = null;

        // Rebuilds every tab from the stored titles, so red points shown earlier are not carried
        // over to the new views. It then checks the stored index again.
        setContent(contentStrings);
        setIndex(index);
    }

    public void setTextSize(float textSize) {
        // Stored through JarEnv.sp2px and used only by the next setContent(String...); existing
        // tabs keep their size.
        this.textSize = JarEnv.sp2px(textSize);
    }


    /**
     * Tab container that holds its position and checked state; the position picks which of the
     * left, center or right backgrounds it uses.
     */
    protected class CheckedRelativeLayout extends RelativeLayout {
        protected int position;
        protected boolean checked;
        protected TradeActionBarTabView.RedPointTabLayout tabLayout;

        public CheckedRelativeLayout(Context context) {
            super(context);
        }

        @Override
        public void addView(View child) {
            super.addView(child);
            if (child instanceof TradeActionBarTabView.RedPointTabLayout) {
                this.tabLayout = (TradeActionBarTabView.RedPointTabLayout) child;
            }
        }

        public void notifyTabClick() {
            if (listener != null) {
                listener.onTabClick(TradeActionBarTabView.this, position);
            }
        }

        public void setChecked(boolean checked) {
            // Acts only on a real change, so checking the already checked tab fires no onChanged.
            // Checking calls setChecked(false) on every other tab, which does not recurse further,
            // then notifies the listener before this tab's own text and background change. Styling
            // reads tabLayout.titleView, so the wrapped view must be a RedPointTabLayout.
            if (this.checked != checked) {
                this.checked = checked;
                if (checked) {
                    for (CheckedRelativeLayout tabLayout : tabLayouts) {
                        if (!tabLayout.equals(this)) {
                            tabLayout.setChecked(false);
                        }
                    }
                    if (listener != null) {
                        listener.onChanged(TradeActionBarTabView.this, position);
                    }
                    tabLayout.titleView.setTextColor(checkedTextColor);
                    tabLayout.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // The first tab takes the left background and the last takes the right; with a
                    // single tab, the position 0 branch wins.
                    if (position == 0) {
                        setBackground(getCheckBgLeft());
                    } else if (position ==  tabLayouts.length - 1) {
                        setBackground(getCheckBgRight());
                    } else {
                        setBackground(getCheckBgCenter());
                    }
                } else {
                    tabLayout.titleView.setTextColor(unCheckedTextColor);
                    tabLayout.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (position == 0) {
                        setBackground(bgLeft);
                    } else if (position ==  tabLayouts.length - 1) {
                        setBackground(bgRight);
                    } else {
                        setBackground(bgCenter);
                    }
                }
            }
        }

        public void setIndex(int position) {
            this.position = position;
        }
    }

    /**
     * 带红点的tab标题视图
     */
    protected static class RedPointTabLayout extends RelativeLayout {
        /**
         * Title text plus a red point image, both inflated from trade_tab_view.
         */
        public TextView titleView;
        private ImageView redPoint;

        public RedPointTabLayout(Context context) {
            super(context);
            inflateViews(context);
        }

        private void inflateViews(Context context) {
            // Inflated without a parent, so the layout root's own params are dropped. The params
            // below give it full width and wrapped height.
            View parent = LayoutInflater.from(context).inflate(R.layout.trade_tab_view, null);
            titleView = (TextView) parent.findViewById(R.id.tab_text);
            redPoint = (ImageView) parent.findViewById(R.id.tab_red_point);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addView(parent, params);
        }

        public void setRedPointVisible(boolean visisble) {
            redPoint.setVisibility(visisble ? VISIBLE : GONE);
        }

        public boolean isRedPointVisible() {
            return redPoint.getVisibility() == VISIBLE;
        }
    }

    /**
     * <p>
     * 改变选择项事件监听器
     * </p>
     */
    public interface OnIndexChangedListener {

        /**
         * <p>
         * 当选择项发生改变时触发此函数
         * </p>
         *
         * @param index 返回此次选择的索引
         */
        void onChanged(TradeActionBarTabView tabView, int index);

        /**
         * <p>
         * 当选择项点击时触发此函数
         * </p>
         *
         * @param index 返回此次选择的索引
         */
        void onTabClick(TradeActionBarTabView tabView, int index);
    }

    public boolean hasRedPoint(int position) {
        // Searches tabViews for position; any position outside the array returns false.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                RedPointTabLayout view = (RedPointTabLayout) tabViews[i];
                if (view.isRedPointVisible()) return true;
                return false;
            }
        }
        return false;
    }

    public boolean showRedPoint(int position) {
        // Shows the red point at position and returns true whether or not position is in range.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                RedPointTabLayout view = (RedPointTabLayout) tabViews[i];
                view.setRedPointVisible(true);
                return true;
            }
        }
        return true;
    }

    public boolean hideRedPoint(int position) {
        // Hides the red point at position and returns true whether or not position is in range.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == position) {
                RedPointTabLayout view = (RedPointTabLayout) tabViews[i];
                view.setRedPointVisible(false);
                return true;
            }
        }
        return true;
    }

    public String[] getContentStrings() {
        // Returns the array last stored by setContent(String...) itself, not a copy.
        return contentStrings;
    }

}
