/*
 * Builds a small skinned text tag for the broker list. On construction it takes its background and
 * primary text color from the skin resources and applies the F10 text size style. setTagContent
 * only swaps the text.
 */
package com.tencent.portfolio.trade.widget.createaccount.brokerlist

import android.content.Context
import android.util.AttributeSet
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.TextSizeStyle
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

/**
 * 券商列表标签
 */
class BrokerTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DesignSpecificationTextView(context, attrs, defStyleAttr) {

    init {
        background = SkinResourcesUtils.getDrawable(R.drawable.create_account_broker_item_tag_bg)
        setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        setTextSizeStyle(TextSizeStyle.F10)
    }

    fun setTagContent(tag: String) {
        text = tag
        // invalidate asks for a redraw right after the text is replaced.
        invalidate()
    }

}
