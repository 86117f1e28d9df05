/*
 * Shows one hot fund row with its name, market-qualified code, size and recent change, plus a
 * market icon and a tap that opens stock details. The layout is inflated once at construction.
 * updateData can then be called again and again to rebind the same view to a new item, as when a
 * list row is reused. The market type comes back through a SmartDBDataManager callback. boundItem
 * lets that callback check that the row still shows the item it was asked about, and only then are
 * the icon and the click jump installed.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.common.smartdb.SmartDBDataManager
import com.tencent.portfolio.market.fund.util.FundUtils
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.HsPlateHotFundItem
import com.tencent.portfolio.utils.StockMarketIconUtil

class HsPlateHotFundItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var marketIcon: ImageView
    private lateinit var stocknameTv: DesignSpecificationTextView
    private lateinit var stockcodeTv: DesignSpecificationTextView
    private lateinit var guimoTv: DesignSpecificationTextView
    private lateinit var zdfTv: DesignSpecificationTextView
    private lateinit var contentContainer: ViewGroup
    /**
     * Holds the item most recently passed to updateData with a non-null value. The stock-type
     * callback compares it by reference and drops results for an item this row no longer shows.
     */
    private var boundItem: HsPlateHotFundItem? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_pt_kandian_hotstock_item, this, true)
        stocknameTv = findViewById(R.id.stockname_tv)
        stockcodeTv = findViewById(R.id.stockcode_tv)
        guimoTv = findViewById(R.id.price_tv)
        zdfTv = findViewById(R.id.zdf_tv)
        marketIcon = findViewById(R.id.market_imv)
        contentContainer = findViewById(R.id.tags_container)
    }

    fun updateData(item: HsPlateHotFundItem?) {
        // A null item returns at once, so the row keeps whatever it showed last.
        item ?: return

        boundItem = item
        marketIcon.setImageDrawable(null)
        // The icon and click handler from an earlier binding stay cleared until the new lookup
        // succeeds. isClickable must be reset after setOnClickListener, because Android marks a
        // view clickable whenever a listener is set, even a null one.
        setOnClickListener(null)
        isClickable = false
        stocknameTv.text = item.name
        stockcodeTv.text = try {
            // For "600000.SH" the dot is at index 6, so "SH" becomes "sh" and goes in front of
            // "600000". A code without a dot shows "--", and any exception in this block also
            // shows "--".
            val suffixCount: Int = item.code.indexOf(".")
            if (suffixCount > -1) {
                // "600000.SH" -> "sh600000"
                val suffix = item.code.substring(suffixCount + 1).lowercase() + item.code.substring(0, suffixCount)
                val code = StockCode(suffix)
                val simpleMarketData = BaseStockData(item.name, suffix, "")
                ArrayList<BaseStockData>().let { list ->
                    list.add(simpleMarketData)
                    // The one-element list is both the query input and the bundle sent on tap, so
                    // "current" 0 picks that single stock.
                    SmartDBDataManager.shared().queryStockType(list, 0) { _, _ ->
                        if (boundItem !== item) return@queryStockType
                        marketIcon.setImageDrawable(StockMarketIconUtil.getMarketIcon(simpleMarketData))
                        setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("simpledatalist", list)
                            bundle.putInt("current", 0)
                            RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", bundle,
                                102, 101);
                        }
                    }
                }
                code.getStockCodeSymbol()
            } else {
                "--"
            }
        } catch (e: Exception) {
            "--"
        }
        // The size is shown only when fundSize is present and normal; otherwise the text is "--".
        guimoTv.text = if (item.fundSize?.isNormal == true) FundUtils.formatAmount(item.fundSize!!.doubleValue) else "--"

        // The five-day change is preferred and the one-week change is the fallback. With neither,
        // the text is "--" in the no-change color, so a color from an earlier binding does not
        // stay.
        if (item.zdf5d?.isNormal == true) {
            TextViewUtil.updateColorByValue(zdfTv, item.zdf5d!!.doubleValue)
            zdfTv.text = item.zdf5d!!.toPStringP()
        } else if (item.zdf1w?.isNormal == true) {
            TextViewUtil.updateColorByValue(zdfTv, item.zdf1w!!.doubleValue)
            zdfTv.text = item.zdf1w!!.toPStringP()
        } else {
            zdfTv.setTextColor(ColorFontStyle.getNoChangeColor())
            zdfTv.text = "--"
        }
    }
}
