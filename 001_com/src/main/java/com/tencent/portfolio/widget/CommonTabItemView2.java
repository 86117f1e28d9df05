/*
 * A tab label that switches background, text colour and text weight between selected and normal
 * states. Resource IDs and the initial state come from XML attributes. doThemeUpdate resolves
 * colours and drawables from the current skin and reapplies the state. setSelected uses the cached
 * values and falls back to reloading them when they are missing.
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

public class CommonTabItemView2 extends DesignSpecificationTextView {

    /**
     * This class's own selection flag. setSelected does not pass the state to the base View, so
     * isTabSelected reads this flag rather than the View's selected state.
     */
    private boolean selected = false;
    private Drawable selectedBackground;
    private Drawable normalBackground;
    private int selectedTextColor;
    private int normalTextColor;
    /**
     * Drawable resource IDs, resolved again on each theme update so a skin change takes effect.
     */
    private int selectBgColorId;
    private int normalBgColorId;

    public CommonTabItemView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CommonTabItemView);

            selected = a.getBoolean(R.styleable.CommonTabItemView_selected,false);
            // Without the attributes, the default market tab drawables are used.
            selectBgColorId = a.getResourceId(R.styleable.CommonTabItemView_selectedBgColor,
                    R.drawable.market_fragment_tabview_selected_bg);
            normalBgColorId = a.getResourceId(R.styleable.CommonTabItemView_normalBgColor,
                    R.drawable.market_fragment_tabview_normal_bg);

            String tabName = a.getString(R.styleable.CommonTabItemView_tabName);

            if (tabName != null) {
                this.setText(tabName);
            }

            a.recycle();
        }

        // Loads the skin resources and applies the initial selected state. When attrs is null,
        // both drawable IDs are still 0.
        doThemeUpdate();
    }

    public CommonTabItemView2(Context context) {
        this(context,null);
    }

    public CommonTabItemView2(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;

        // Uses cached resources when both drawables are loaded. Otherwise doThemeUpdate loads them
        // and calls back into this method.
        if (selectedBackground != null && normalBackground != null) {
            this.setBackground(selected ? selectedBackground:normalBackground);
            this.setTextColor(selected? selectedTextColor:normalTextColor);
            this.setTextWeightStyle(selected ? TextWeightStyle.Semibold :TextWeightStyle.Regular);
        } else {
            doThemeUpdate();
        }
    }

    public boolean isTabSelected() {
        return selected;
    }

    public void setTabName(String tabName) {
        this.setText(tabName);
    }

    /**
     * Call after a skin change. It re-reads the colours and drawables and reapplies the current
     * state, which also refreshes the cached values that setSelected uses.
     */
    public void doThemeUpdate() {
        selectedTextColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        normalTextColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);

        selectedBackground = SkinResourcesUtils.getDrawable(selectBgColorId);
        normalBackground = SkinResourcesUtils.getDrawable(normalBgColorId);

        setSelected(selected);
    }
}
