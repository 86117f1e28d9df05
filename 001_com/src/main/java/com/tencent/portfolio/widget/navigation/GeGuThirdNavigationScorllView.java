/*
 * Horizontal scroll strip of text buttons, built from a layout whose buttons have ids numbered
 * from one. After construction, a caller calls init, which inflates that layout, fixes the text
 * weights and loads the skin colors and drawables, then hands off to setNavigations.
 * setNavigations fills the caller's array in place with the found views and gives each its label
 * and unselected look. Subclasses switch a single button between selected and unselected looks
 * through updateBtnColorByState.
 */
package com.tencent.portfolio.widget.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.example.func_widgetmodule.R;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

public class GeGuThirdNavigationScorllView extends CustomHorizontalScrollView {
    /**
     * Styles cached by init and initColor; setNavigations reads the unselected weight and
     * background, so they must be set before it runs.
     */
    private Drawable selectBackground;
    private int selectTextColor;
    private TextWeightStyle selectTextWeightStyle;
    private Drawable unSelectBackground;
    private int unSelectTextColor;
    private TextWeightStyle unSelectTextWeightStyle;
    /**
     * Kept so setNavigations can resolve button ids by name against this package's resources.
     */
    protected Context mContext;

    public GeGuThirdNavigationScorllView(Context context) {
        super(context);
        mContext = context;
    }

    public GeGuThirdNavigationScorllView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public GeGuThirdNavigationScorllView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
    }

    /**
     * Order matters: the layout must be inflated before the id lookups in setNavigations, and the
     * weights and drawables must be set before it applies them. Both weights are Regular, so
     * selection never changes text weight.
     */
    public void init(Context context, DesignSpecificationTextView[] btnViews, String[] strName) {
        LayoutInflater.from(context).inflate(R.layout.gegu_third_navigation_view_layout, this, true);
        selectTextWeightStyle = TextWeightStyle.Regular;
        unSelectTextWeightStyle = TextWeightStyle.Regular;
        initColor();
        setNavigations(btnViews, strName);
    }

    /**
     * Only refreshes the cached fields; buttons already styled keep their old background until
     * styled again.
     */
    public void initColor() {
        selectTextColor = DesignSpecificationColorUtil.getColor(TPColor.Primary);
        unSelectTextColor = DesignSpecificationColorUtil.getColor(TPColor.MidGray);
        selectBackground = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_selected_bg);
        unSelectBackground = SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_normal_bg);
    }

    /**
     * The loop runs over btnViews.length, so strName must have at least that many entries or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    public void setNavigations(DesignSpecificationTextView[] btnViews, String[] strName) {
        for (int i = 0; i < btnViews.length; i++) {
            // The id name is 1-based: i = 0 looks up "gegu_third_navigation1" and i = 2 looks up
            // "gegu_third_navigation3". getIdentifier returns 0 when the name is not found.
            btnViews[i] = (DesignSpecificationTextView) findViewById(
                    mContext.getResources().getIdentifier("gegu_third_navigation" + (i + 1), "id", mContext.getPackageName()));
            btnViews[i].setVisibility(View.VISIBLE);
            btnViews[i].setTextWeightStyle(unSelectTextWeightStyle);
            btnViews[i].setBackground(unSelectBackground);
            btnViews[i].setText(strName[i]);
            btnViews[i].enableTextViewFontGearX2C(3);
        }
    }

    /**
     * A null label is ignored. Color and drawable are fetched fresh on each call rather than taken
     * from the cached fields, while the text weight comes from the fields.
     */
    protected void updateBtnColorByState(DesignSpecificationTextView label, boolean isSelected) {
        if (label != null) {
            if (isSelected) {
                label.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
                label.setBackground(SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_selected_bg));
                label.setTextWeightStyle(selectTextWeightStyle);
                // Returning here keeps the unselected styling below from overriding the selected
                // one.
                return;
            }
            label.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray));
            label.setBackground(SkinResourcesUtils.getDrawable(R.drawable.market_fragment_tabview_normal_bg));
            label.setTextWeightStyle(unSelectTextWeightStyle);
        }
    }
}
