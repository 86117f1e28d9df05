/*
 * Shows one tab label that switches between a selected and a normal background and text color,
 * loaded through the skin and design color utilities. The constructor reads the optional selected
 * and tabName attributes. doThemeUpdate then loads the colors and drawables and reapplies them
 * through setSelected, which can run again after a theme change.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.example.func_widgetmodule.R;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 切换点击TAB使用
 */
public class CommonTabItemView extends DesignSpecificationTextView {

    private boolean selected = false;
    private Drawable selectedBackground;
    private Drawable normalBackground;
    private int selectedTextColor;
    private int normalTextColor;

    public CommonTabItemView(Context context) {
        this(context, null);
    }

    public CommonTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabItemView);
            selected = ta.getBoolean(R.styleable.CommonTabItemView_selected, false);
            String tabName = ta.getString(R.styleable.CommonTabItemView_tabName);
            if (tabName != null) {
                setText(tabName);
            }
            ta.recycle();
        }
        doThemeUpdate();
    }


    /**
     * 用来切换字体颜色
     */
    @Override
    public void setSelected(boolean isSelected) {
        // The flag is stored first, so doThemeUpdate, which calls back into this method, reapplies
        // the same state. If either drawable is not loaded yet, it loads them and returns, and
        // that inner call applies the appearance.
        selected = isSelected;
        if (selectedBackground == null || normalBackground == null) {
            doThemeUpdate();
            return;
        }
        setBackground(selected ? selectedBackground : normalBackground);
        setTextColor(selected ? selectedTextColor : normalTextColor);
        // The weight is Regular in both states; only the background and the color differ.
        setTextWeightStyle(TextWeightStyle.Regular);
    }

    public boolean isTabSelected() {
        return selected;
    }

    public void setTabName(String tabName) {
        setText(tabName);
    }

    /**
     * Call after a skin change to reload the colors and drawables and repaint in the current
     * state.
     */
    public void doThemeUpdate() {
        selectedTextColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        normalTextColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
        selectedBackground = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_selected_bg);
        normalBackground = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_normal_bg);
        //isSelected需要切换一下驱动刷新背景设置
        setSelected(this.selected);
    }
}
