/*
 * A segmented selector splits semicolon-separated text into one TextView per segment, wraps each
 * in a CheckedRelativeLayout2 and lays them out in a row with left, center and right backgrounds.
 * All buttons share one check listener, so checking one unchecks the rest. When an index listener
 * is set, that check also stores and reports the new index. Content, text size and index can come
 * from XML attributes or from the 4X2C setters in any order, and the buttons are rebuilt once
 * enough of them is known. Colors and drawables are read from the skin at construction, and
 * refreshSkin reloads them and rebuilds the buttons.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CheckedRelativeLayout;

/**
 *  分段选择按钮，文本内容以分号分隔，每段文本一个按钮<br>
 *  用户切换皮肤后需要调用 {@link #refreshSkin} 方法
 <p>
 布局文件中的属性可以参见 R.styleable.MultipleStatusView：tp_content、index、textSize、textColorN、textColorP
 *
 */
public class MarketFragmentStatusButton extends LinearLayout {
    /** 状态发生改变的监听器 */
    public interface OnIndexChangedListener {
        /**
         * 当状态发生改变时回调
         * @param group 发生状态改变的 MarketFragmentStatusButton
         * @param index 该 MarketFragmentStatusButton 的新索引
         */
        public void onChanged(MarketFragmentStatusButton group, int index);
    }

    /**
     * -1 means no index has been chosen yet. The 4X2C setters test for it before selecting.
     */
    protected int index = -1;

    /**
     * -1 means no size has been set, so the TextViews keep their default size and setContent4X2C
     * puts off building the buttons.
     */
    protected float textSize = -1F;
    protected int unCheckedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_unChecked_text_color);
    protected int checkedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_text_color);

    protected Drawable leftDrawable = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_left_selector);
    protected Drawable centerDrawable = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_center_selector);
    protected Drawable rightDrawable = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_right_selector);

    private String[] contentStrings;

    protected OnIndexChangedListener indexChangedListener;

    /**
     * Null until setContent(View...) runs. setIndex and the check listener both index into it.
     */
    protected CheckedRelativeLayout2[] buttons;

    public MarketFragmentStatusButton(Context context) {
        super(context);
        initView();
    }

    public MarketFragmentStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // initView runs before the attributes are read; readAttributes builds buttons and selects
        // the index only for non-empty content.
        readAttributes(context, attrs);
    }

    public MarketFragmentStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        readAttributes(context, attrs);
    }

    /**
     * 获取元素在数组中的下标
     * @param arr   检查的数组
     * @param obj   检查的元素
     * @param <Attr>  数组的元素类型和检查的元素类型要一致
     * @return 元素的下标，找不到时返回 -1
     */
    public static <Attr> int indexOf(Attr[] arr, Attr obj) {
        int idx = -1;
        for (int i = 0, len = arr.length; i < len; i++) {
            if (arr[i].equals(obj)) {
                return i;
            }
        }
        return idx;
    }

    protected void initView() {
        this.setGravity(Gravity.CENTER);
    }

    /**
     * Each attribute falls back to the current field value. The TypedArray is recycled before the
     * content is used. With content "A;B;C" three buttons are built and the stored index is
     * selected.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView);

        final String content = ta.getString(R.styleable.MultipleStatusView_tp_content);
        index = ta.getInt(R.styleable.MultipleStatusView_index, index);
        textSize = ta.getDimension(R.styleable.MultipleStatusView_textSize, textSize);
        unCheckedTextColor = ta.getColor(R.styleable.MultipleStatusView_textColorN, unCheckedTextColor);
        checkedTextColor = ta.getColor(R.styleable.MultipleStatusView_textColorP, checkedTextColor);

        ta.recycle();

        // With no tp_content there are no buttons yet; the index is kept for later content.
        if (!TextUtils.isEmpty(content)) {
            contentStrings = content.split(";");
            setContent(contentStrings);
            this.setIndex(index);
        }
    }

    /**
     * 设置内容并选中指定下标
     * @param content 设置的内容，以分号作为分隔符
     * @param index 需要设置的下标
     */
    public void setContentAndIndex(String content, int index) {
        // Rebuilds the buttons from the text and then selects the index. An index out of range
        // checks the first button, but the passed value is still stored.
        contentStrings = content.split(";");
        setContent(contentStrings);
        this.index = index;
        setIndex(index);
    }

    /**
     * 设置初始下标，按钮已创建时立即选中
     * @param index 需要设置的下标
     */
    public void setIndexForX2C(int index) {
        // Always stores the index, but selects only when buttons exist. Otherwise a later
        // setContent4X2C or setTextSize4X2C applies it.
        this.index = index;
        if (buttons != null && buttons.length > 0) {
            setIndex(index);
        }
    }

    /**
     * 设置内容，以分号作为分隔符，例如
     * <pre>mMarketFragmentStatusButton2.setContent4X2C("LITTLE;BIG");</pre>
     *
     * @param content 设置的内容，以分号作为分隔符
     *                    <pre>{@code 例如 LITTLE;BIG }</pre>
     */
    public void setContent4X2C(String content) {
        // Builds only once the text size is known. If the size comes later, setTextSize4X2C builds
        // from the stored strings, so either call order ends with one build using both values.
        contentStrings = content.split(";");
        // 未设置字体大小时，按钮由 setTextSize4X2C 创建
        if (textSize != -1F) {
            setContent(contentStrings);
            if (index != -1) {
                setIndex(index);
            }
        }
    }

    /**
     * 设置字体大小，已有内容时重新创建按钮，例如
     * <pre>mMarketFragmentStatusButton2.setTextSize4X2C(14);</pre>
     *
     * @param textSize 字体大小
     */
    public void setTextSize4X2C(int textSize) {
        // The int is stored as a float and later applied in pixels, so 14 means 14 px. Any content
        // already stored is rebuilt at once with the new size.
        this.textSize = textSize;
        if (contentStrings != null && contentStrings.length > 0) {
            setContent(contentStrings);
            if (index != -1) {
                setIndex(index);
            }
        }
    }

    /**
     * 用文本创建按钮，每段文本一个按钮
     *
     * 属性 textColorP 和 textColorN 分别表示选中和非选中的字体颜色
     *
     * @param contents 按钮的文本
     */
    public void setContent(String... contents) {
        // Null input is ignored. Each segment becomes a TextView in the unchecked color, sized in
        // pixels only when a size has been set.
        if (contents == null)return;

        View[] views = new View[contents.length];
        for (int i = 0, len = contents.length; i < len; i++) {
            String str = contents[i];
            TextView textView = new TextView(getContext());
            textView.setTextColor(unCheckedTextColor);
            textView.setText(str);
            if (textSize != -1F) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            views[i] = textView;
        }

        setContent(views);
    }

    /**
     * 用给定视图创建按钮，首尾分别使用左、右背景，其余使用中间背景
     *
     * @param views 创建好的视图
     */
    public void setContent(View... views) {
        // Existing children are removed first, so a rebuild does not stack a second row. With
        // three views the order is left, center, right. With one view, index 0 gets the left
        // button and then the right one, so only the right background shows.
        this.removeAllViews();

        final int len = views.length;
        buttons = new CheckedRelativeLayout2[len];

        buttons[0] = createLeftButton(views[0]);
        buttons[len - 1] = createRightButton(views[len - 1]);
        for (int i = 1; i < len - 1; i++) {
            buttons[i] = createCenterButton(views[i]);
        }

        // Weight 1 on every button shares the spare width equally across the row.
        for (CheckedRelativeLayout button : buttons) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.weight = 1F;
            this.addView(button, params);
        }
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * 选中指定下标的按钮
     * @param index 需要设置的下标
     */
    public void setIndex(int index) {
        // An index below 0 or past the last button, such as 5 with three buttons, checks button 0.
        // This method checks the button but does not change the stored index.
        if (index < 0 || index > buttons.length - 1) {
            index = 0; // 下标非法时选择第一个选项
        }
        buttons[index].setChecked(true);
    }

    /**
     * The three create methods differ only in the background drawable. Each one attaches the
     * shared check listener that keeps a single button selected.
     */
    protected CheckedRelativeLayout2 createLeftButton(View view) {
        CheckedRelativeLayout2 button = new CheckedRelativeLayout2(getContext());
        button.setBackground(leftDrawable);
        button.setGravity(Gravity.CENTER);
        button.addView(view);
        button.setOnCheckedChangeListener(checkedChangeListener);
        return button;
    }

    protected CheckedRelativeLayout2 createCenterButton(View view) {
        CheckedRelativeLayout2 button = new CheckedRelativeLayout2(getContext());
        button.setBackground(centerDrawable);
        button.setGravity(Gravity.CENTER);
        button.addView(view);
        button.setOnCheckedChangeListener(checkedChangeListener);
        return button;
    }

    protected CheckedRelativeLayout2 createRightButton(View view) {
        CheckedRelativeLayout2 button = new CheckedRelativeLayout2(getContext());
        button.setBackground(rightDrawable);
        button.setGravity(Gravity.CENTER);
        button.addView(view);
        button.setOnCheckedChangeListener(checkedChangeListener);
        return button;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        indexChangedListener = listener;
    }

    /**
     * 用户切换皮肤后可以调用该方法<br>
     * 保证视图刷新皮肤后的样式
     */
    public void refreshSkin() {
        unCheckedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_unChecked_text_color);
        checkedTextColor = SkinResourcesUtils.getColor(R.color.radio_button_checked_text_color);
        leftDrawable = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_left_selector);
        centerDrawable = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_center_selector);
        rightDrawable = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_right_selector);

        setContent(contentStrings);
        setIndex(index);
    }

    /**
     * On a check, every other button is unchecked, which leaves exactly one checked. Those uncheck
     * calls pass false, so they never re-enter this branch. The new position is found with
     * indexOf.
     */
    protected CheckedRelativeLayout.OnCheckedChangeListener checkedChangeListener =
            new CheckedRelativeLayout.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CheckedRelativeLayout checkedView, boolean checked) {
                    if (checked) {
                        for (CheckedRelativeLayout button : buttons) {
                            if (!button.equals(checkedView)) {
                                button.setChecked(false);
                            }
                        }
                        if (indexChangedListener != null) {
                            final int index = indexOf(buttons, checkedView);
                            MarketFragmentStatusButton.this.index = index;
                            if (indexChangedListener != null) {
                                indexChangedListener.onChanged(MarketFragmentStatusButton.this, MarketFragmentStatusButton.this.index);
                            }
                        }
                    }
                }
            };

    /**
     * 恢复到第一个选项
     */
    public void reset() {
        // Stores 0 and checks the first button only when buttons exist.
        index = 0;
        if (buttons != null && buttons.length > 0) {
            setIndex(index);
        }
    }

    public String[] getContentStrings() {
        return contentStrings;
    }

    /**
     * 被选中时字体会加粗，非选中时字体常规
     */
    protected class CheckedRelativeLayout2 extends CheckedRelativeLayout {
        public CheckedRelativeLayout2(Context context) {
            super(context);
        }

        protected TextView titleView;

        /**
         * Remembers the most recently added TextView as the title and centres its text, so
         * setChecked knows which label to style.
         */
        @Override
        public void addView(View child) {
            super.addView(child);
            if (child instanceof TextView) {
                titleView = (TextView) child;
                // 文字居中
                titleView.setGravity(Gravity.CENTER);
            }
        }

        @Override
        public void setChecked(boolean checked) {
            super.setChecked(checked);
            if (titleView != null) {
                if (checked) {
                    titleView.setTextColor(checkedTextColor);
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    titleView.setTextColor(unCheckedTextColor);
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }
}
