/*
 * One currency row in a market value popup. It inflates market_value_popup_item_view into itself
 * and exposes its icon, currency label, rate text and two value fields, so the popup classes can
 * fill them directly. setDefault restyles a row as the highlighted default.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

open class MarketValuePopupItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val marketIcon: ImageView // 市场标识符
    private val currencyTv: DesignSpecificationTextView // 市场标签
    private val exchangeRateTv: DesignSpecificationAutoFitTextView  // 汇率
    private val marketValueOneTv: DesignSpecificationAutoFitTextView // 市值1
    private val marketValueTwoTv: DesignSpecificationAutoFitTextView // 市值2
    private val bottomDivider: View

    init {
        // Inflation must come before the lookups, and each id must exist in the layout, since
        // every field is non-null.
        inflate(context, R.layout.market_value_popup_item_view, this)
        marketIcon = findViewById(R.id.currency_logo)
        currencyTv = findViewById(R.id.currency_tv)
        exchangeRateTv = findViewById(R.id.exchange_rate_tv)
        marketValueOneTv = findViewById(R.id.market_value_one)
        marketValueTwoTv = findViewById(R.id.market_value_two)
        bottomDivider = findViewById(R.id.bottom_divider)
    }

    /**
     * These accessors hand out the views themselves, so callers such as AbstractUsMarketValuePopup
     * set their text in place.
     */
    fun marketIcon(): ImageView {
        return marketIcon
    }

    fun currencyTv(): DesignSpecificationTextView {
        return currencyTv
    }

    fun exchangeRateTv(): DesignSpecificationAutoFitTextView {
        return exchangeRateTv
    }

    fun marketValueOneTv(): DesignSpecificationAutoFitTextView {
        return marketValueOneTv
    }

    fun marketValueTwoTv(): DesignSpecificationAutoFitTextView {
        return marketValueTwoTv
    }

    fun setDefault(desc: String = "默认") {
        // The block runs later on the UI thread, so the change is not visible when this method
        // returns. Any text set on exchangeRateTv before the block runs is replaced by desc.
        post{
            // A left-to-right gradient from a faint tint to a fully transparent version of the
            // same color.
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(0x1aff891e, 0x00ff891e)
            )
            // Hiding the divider removes the line under the highlighted row.
            bottomDivider.visibility = View.GONE
            exchangeRateTv.text = desc
            marketValueOneTv.setTextColor(SkinResourcesUtils.a(R.color.tp_color_orange))
        }

    }
}
