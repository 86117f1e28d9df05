/*
 * Single-line tag label whose whole style is set in init: vertically centered text, a
 * skin-supplied background, no font padding, and 10sp red text. Callers change only the text,
 * through setTagText.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.widget.TextViewWithoutPaddings

/*
* 热门版块股票列表股票标签
* */
class HsPlateStockTagView : TextViewWithoutPaddings {

    constructor(context: Context): this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init {
        gravity = Gravity.CENTER_VERTICAL
        background = SkinResourcesUtils.getDrawable(R.drawable.stockdetails_hs_pt_kandian_stock_tag_bg)
        includeFontPadding = false
        maxLines = 1
        // The TextView textSize setter takes sp, so this is 10sp.
        textSize = 10f
        setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_red))
    }

    public fun setTagText(text: String?) {
        // A null leaves the previous text in place instead of clearing it.
        if (text != null) setText(text)
    }
}
