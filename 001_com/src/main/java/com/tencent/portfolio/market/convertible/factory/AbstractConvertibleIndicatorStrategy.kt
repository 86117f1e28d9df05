/*
 * Shared base for the convertible-bond indicator strategies: subclasses only supply the column
 * list and sort options, and this class renders one row. bindValues walks the inherited
 * indicatorItems in order and pairs each item with the value view at the same position. It fills
 * that view with the row's value for the item's data key, or "--", and then colours it. Last, it
 * fills the name and code cells of the same holder.
 */
package com.tencent.portfolio.market.convertible.factory

import android.text.TextUtils
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.data.AbstractIndicatorStrategy
import com.tencent.portfolio.market.data.AllIndicatorViewHolder
import com.tencent.portfolio.market.data.MarketIndicatorData
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.utils.PriceUtil

/**
 * 可转债指标定制化的基类
 * 实现一些子类通用的逻辑操作
 */
abstract class AbstractConvertibleIndicatorStrategy(board: String) : AbstractIndicatorStrategy(board) {

    /**
     * Only these change-type tags get red/green/neutral colouring; every other indicator keeps the
     * default stock price colour set in bindValues.
     */
    override fun isColoredField(indicatorTag: String): Boolean {
        return ("priceRatio" == indicatorTag || "speed" == indicatorTag || "stockSpeed" == indicatorTag
                || "stockPriceRatio" == indicatorTag || "priceRatioD5" == indicatorTag)
    }

    /**
     * Does nothing when obj is null, so the holder keeps whatever it showed before.
     */
    override fun bindValues(holder: AllIndicatorViewHolder?, obj: MarketIndicatorData?) {
        if (obj is MarketIndicatorData) {
            // Position i in indicatorItems is matched to value view i; views that getValueView
            // returns as null are skipped.
            for (i in indicatorItems!!.indices) {
                val textView = getValueView(holder, i)
                if (textView != null) {
                    val tagK = indicatorItems!![i]!!.dataKey
                    var value = obj.getValueByKey(tagK)
                    // Null or empty values become the "--" placeholder, and any "--" cell is given
                    // the neutral colour below, whatever its field.
                    if (TextUtils.isEmpty(value)) {
                        value = "--"
                    }
                    TextViewUtil.setAndShrinkTextSize(textView, rightTextSize, value, rightMaxTextSize, rightMinTextSize)
                    // Every cell starts in the default price colour; only the branches below
                    // override it.
                    textView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color))
                    if ("--" == value) {
                        TextViewUtil.updateColorByValue(textView, 0.0)
                    } else if (isColoredField(tagK!!)) {
                        try {
                            if (isRatioOrChangeField(tagK)) {
                                // 颜色由两个指标值比较得出
                                textView.setTextColor(PriceUtil.trendColor(obj.getValueByKey(getRatioKey()), obj.getValueByKey(getChangeKey())))
                            } else {
                                // Values within ±1e-6 count as zero: "0.0000005" passes 0.0, "0.5"
                                // passes 100.0 and "-0.5" passes -100.0.
                                val valueLong = value!!.toDouble()
                                if (valueLong > 1e-6) {
                                    TextViewUtil.updateColorByValue(textView, 100.0)
                                } else if (valueLong < -1e-6) {
                                    TextViewUtil.updateColorByValue(textView, -100.0)
                                } else {
                                    TextViewUtil.updateColorByValue(textView, 0.0)
                                }
                            }
                        } catch (exception: Exception) {
                            // Reached when the text does not parse as a number or the trend lookup
                            // throws. Exact "0.00" or "0.00%" stays neutral, a leading "+" such as
                            // "+1.20%" passes 100.0, and anything else, such as "1.20%", passes
                            // -100.0.
                            if ("0.00" == value || "0.00%" == value) {
                                TextViewUtil.updateColorByValue(textView, 0.0)
                            } else {
                                if (value!!.startsWith("+")) {
                                    TextViewUtil.updateColorByValue(textView, 100.0)
                                } else {
                                    TextViewUtil.updateColorByValue(textView, -100.0)
                                }
                            }
                        }
                    }
                }
            }

            TextViewUtil.setAndShrinkTextSize(holder!!.stockNameText, leftTextSize, obj.name, leftMaxTextSize, leftMinTextSize)
            var code: String
            try {
                // If the code cannot be parsed or has no symbol, the exception is caught and "--"
                // is shown instead; either result is upper-cased before display.
                code = StockCode(obj.code).stockCodeSymbol!!
            } catch (exception: Exception) {
                code = "--"
            }
            holder.stockCodeText.text = code.uppercase()
        }
    }
}
