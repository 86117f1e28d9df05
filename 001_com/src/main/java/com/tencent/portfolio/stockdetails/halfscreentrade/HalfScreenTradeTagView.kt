/*
 * A text tag view that styles itself in its init block: 4dp side padding, 10sp text, and a text
 * color and background taken through SkinResourcesUtils.
 */
package com.tencent.portfolio.stockdetails.halfscreentrade

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class HalfScreenTradeTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DesignSpecificationTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Converted from dp once, when the companion is first loaded; the right padding reuses the
         * same value, so both sides are equal.
         */
        private val PADDING_LEFT = JarEnv.dip2pix(4f)
        private val PADDING_RIGHT = PADDING_LEFT
    }

    init {
        setPadding(PADDING_LEFT, 0, PADDING_RIGHT, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(SkinResourcesUtils.a(R.color.tp_color_primary))
        background = SkinResourcesUtils.b(R.drawable.halfscreen_trade_tag_bg)
    }
}
