/*
 * Builds the minute-chart indicator panel on top of KLineChoosePanel, using the minute layout, one
 * item per indicator from IndicatorsMgr, and no sub-indicators.
 */
package com.tencent.portfolio.graphics.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.indicator.IndicatorsMgr

/**
 * @description 分时指标面板
 */
class MinuteChoosePanel : KLineChoosePanel {
    constructor(
        context: Context?,
        stockData: BaseStockData,
    ) : super(context, stockData)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    override fun getLayoutResId(): Int = R.layout.stockgraphics2_minute_choose_view

    /**
     * Creates one item per minute indicator. The first item gets 10dp of top padding and the
     * others 16dp, and only the last item gets 10dp of bottom padding. A single item gets both
     * 10dp paddings.
     */
    override fun createIndicatorItems() {
        val indicatorList = IndicatorsMgr.getItemsForMinute(true)
        items = Array(indicatorList.size) { KlineChoosePanelItem(mContext) }
        for ((i, item) in items.withIndex()) {
            val indicator = indicatorList[i]
            item.setIndicatorId(indicator.code)
            item.setIndicatorName(indicator.name)
            item.setPadding(
                0,
                if (i == 0) JarEnv.dip2pix(10f) else JarEnv.dip2pix(16f),
                0,
                if (i == items.size - 1) JarEnv.dip2pix(10f) else 0,
            )
            // Posting defers the text shrink until after layout, when measuredWidth is known. The
            // name is fitted into that width minus 4dp, starting from size 12.
            item.post(
                object : Runnable {
                    override fun run() {
                        TextViewUtil.setAndShrinkTextSize(
                            items[i],
                            items[i].measuredWidth - JarEnv.dip2pix(4f),
                            items[i].indicatorName,
                            12,
                        )
                    }
                },
            )
            item.setOnClickListener(SubIndicatorClickListener(item))
            container.addView(item)
        }
        // Item states are refreshed only after every item has been added to the container.
        refreshItemStates(true)
    }

    override fun isSubIndicatorEnabled(): Boolean = false
}
