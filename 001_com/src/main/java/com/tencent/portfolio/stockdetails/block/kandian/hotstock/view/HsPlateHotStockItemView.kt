/*
 * Shows one hot stock row with its name, market-qualified code, price, change and a row of tags,
 * plus a market icon and a tap that opens stock details. The layout is inflated once in the
 * constructor. updateData rebinds the same view to each new item, so every text field and the tag
 * row are rewritten on each call. The stock type is resolved through SmartDBDataManager. boundList
 * records the one-element list of the current binding, so a callback that arrives for an earlier
 * binding does nothing.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.common.smartdb.SmartDBDataManager
import com.tencent.portfolio.stockdetails.block.kandian.hotstock.HsPlateHotStockItem
import com.tencent.portfolio.utils.StockMarketIconUtil

class HsPlateHotStockItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var marketIcon: ImageView
    private lateinit var stocknameTv: DesignSpecificationTextView
    private lateinit var stockcodeTv: DesignSpecificationTextView
    private lateinit var priceTv: DesignSpecificationTextView
    private lateinit var zdfTv: DesignSpecificationTextView
    private lateinit var tagContainer: ViewGroup
    /**
     * Holds the list made by the latest binding whose code could be parsed, or null. The
     * stock-type callback acts only while its own list is still this one.
     */
    private var boundList: ArrayList<BaseStockData>? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_pt_kandian_hotstock_item, this, true)
        stocknameTv = findViewById(R.id.stockname_tv)
        stockcodeTv = findViewById(R.id.stockcode_tv)
        priceTv = findViewById(R.id.price_tv)
        zdfTv = findViewById(R.id.zdf_tv)
        marketIcon = findViewById(R.id.market_imv)
        tagContainer = findViewById(R.id.tags_container)
    }

    fun updateData(item: HsPlateHotStockItem?) {
        item ?: return
        // This is cleared before parsing. If the new code has no dot or parsing throws, any
        // callback still pending from a previous binding then fails its identity check.
        boundList = null

        stocknameTv.text = item.name
        stockcodeTv.text = try {
            // Example: "000001.SZ" has its dot at index 6 and becomes "sz000001". A code with no
            // dot, or any exception, gives "--".
            val suffixCount: Int = item.code.indexOf(".")
            if (suffixCount > -1) {
                // "600000.SH" -> "sh600000"
                val suffix = item.code.substring(suffixCount + 1).lowercase() + item.code.substring(0, suffixCount)
                val code = StockCode(suffix)
                val simpleMarketData = BaseStockData(item.name, suffix, "");
                ArrayList<BaseStockData>().let { list ->
                    list.add(simpleMarketData)
                    boundList = list
                    // The list is also the bundle payload on tap; it holds only this stock, so
                    // "current" 0 selects it.
                    SmartDBDataManager.shared().queryStockType(list, 0) { _, _ ->
                        if (boundList !== list) return@queryStockType
                        marketIcon.setImageDrawable(StockMarketIconUtil.getMarketIcon(simpleMarketData))
                        // Only the query for the currently bound stock sets the jump target;
                        // results for a stock no longer shown on a reused row are ignored.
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
        // The price falls back to "--" unless it is present and normal; when shown, it goes
        // through toString rather than a formatter.
        priceTv.text = if (item.price?.isNormal == true) item.price.toString() else "--"
        if (item.zdf?.isNormal == true) {
            TextViewUtil.updateColorByValue(zdfTv, item.zdf!!.doubleValue)
            zdfTv.text = item.zdf!!.toPStringP()
        } else {
            zdfTv.setTextColor(ColorFontStyle.getNoChangeColor())
            zdfTv.text = "--"
        }
        //更新标签
        tagContainer.removeAllViews()
        for (i in 0 until item.tagList.size) {
            val tagView = HsPlateStockTagView(context).also { it.setTagText(item.tagList[i]) }
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).also { lp ->
                if (i > 0) {
                    lp.leftMargin = JarEnv.dip2pix(4f)
                }
                tagContainer.addView(tagView, lp)
            }
        }
    }
}
