/*
 * A TextView that switches between two fixed looks, each a text color plus a background drawable.
 * The colors and drawables come from SkinResourcesUtils in each constructor, and
 * setFairyStockEnable chooses one pair by its boolean argument.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 *
 * Description: 仙股文字
 */
public class FairyStockText extends TextView {

    /**
     * The four style values are final and resolved once at construction, so a skin change made
     * after the view is built does not change them; the view must be recreated to pick up new skin
     * resources.
     */
    private final int selectTextColor;
    private final int unSelectTextColor;
    private final Drawable selectBackground;
    private final Drawable unSelectBackground;

    public FairyStockText(Context context) {
        super(context);
        selectTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color);
        unSelectTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color);
        selectBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_select_text_bg);
        unSelectBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_text_bg);
    }

    /**
     * All three constructors resolve the same four resources after calling the matching TextView
     * constructor, so inflating from XML gives the same styles as building in code.
     */
    public FairyStockText(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color);
        unSelectTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color);
        selectBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_select_text_bg);
        unSelectBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_text_bg);
    }

    public FairyStockText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color);
        unSelectTextColor = SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color);
        selectBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_select_text_bg);
        unSelectBackground = SkinResourcesUtils.getDrawable(R.drawable.my_groups_market_sort_text_bg);
    }

    /**
     * 设置仙股显示样式
     *
     * @param isSelect 是否选中
     */
    public void setFairyStockEnable(boolean isSelect) {
        // True applies the select color and background, false the unselect pair; both properties
        // are always set together, so the two never mix.
        if (isSelect) {
            setTextColor(selectTextColor);
            setBackground(selectBackground);
        } else {
            setTextColor(unSelectTextColor);
            setBackground(unSelectBackground);
        }
    }

}
