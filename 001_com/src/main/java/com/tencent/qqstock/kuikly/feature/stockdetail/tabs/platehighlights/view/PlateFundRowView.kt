/*
 * Draws one hot-fund row for the plate highlights tab as a QSRankListRow with three columns: fund
 * name and code, fund size, and a colored five-day change. Column text comes from getter lambdas
 * that read attr.fundData when each column's attr block runs. A click on the row is passed on to
 * the onClick handler set on PlateFundRowEvent, if one is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotFundModel
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * 板块热门基金行 View（使用通用排行榜行组件）
 */
class PlateFundRowView : QSBaseComposeView<PlateFundRowAttr, PlateFundRowEvent>() {
    /**
     * Each view instance makes its own scroll state and hands it to its row.
     */
    private val syncScrollState = QSSyncScrollState()

    override fun createAttr(): PlateFundRowAttr = PlateFundRowAttr()
    override fun createEvent(): PlateFundRowEvent = PlateFundRowEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // These getters read the current values each time an attr block below calls them.
        val fundData: () -> HotFundModel = { attr.fundData }
        // Uses zdf5d and falls back to zdf1w. For example, 1.23 becomes "+" followed by
        // formatFixed(1.23) and "%". Zero gets no plus sign, and if both values are null the text
        // is "--".
        val zdfText: () -> String = {
            val zdf5d = fundData().zdf5d ?: fundData().zdf1w
            if (zdf5d != null) {
                val sign = if (zdf5d > 0) "+" else ""
                "$sign${formatFixed(zdf5d)}%"
            } else "--"
        }
        val fundSizeText: () -> String = { formatFundSize(fundData().fundSize) }

        return {
            QSRankListRow {
                attr {
                    // About 3.5 columns fit in one screen width, set beside the flex weights 1.5,
                    // 1 and 1 of the columns below.
                    oneScreenColumnCount = 3.5f
                    edgeInsetsLeft = this@PlateFundRowView.scaleForDensity(16f)
                    edgeInsetsRight = this@PlateFundRowView.scaleForDensity(16f)
                    this.syncScrollState = this@PlateFundRowView.syncScrollState

                    columns.addAll(listOf(
                        QSRankListColumnConfig(flex = 1.5f) {
                            QSRankListStockTitle {
                                attr {
                                    name = fundData().stockName
                                    // Calls lowercase on stockCode directly, so the model must
                                    // always give a non-null code.
                                    code = fundData().stockCode.lowercase()
                                }
                            }
                        },
                        QSRankListColumnConfig(flex = 1f) {
                            QSRankListValue {
                                attr {
                                    value = fundSizeText()
                                }
                            }
                        },
                        QSRankListColumnConfig(flex = 1f) {
                            QSRankListValue {
                                attr {
                                    coloredValue = zdfText()
                                }
                            }
                        }
                    ))
                }
                event {
                    onClick {
                        // If no handler was set, the click does nothing.
                        this@PlateFundRowView.event.onClick?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Picks the largest unit the size reaches: values of at least 10^8 get 亿, values of at least
     * 10^4 get 万, and smaller values show plain.
     */
    private fun formatFundSize(size: Double): String {
        return when {
            // For example, 250,000,000 divides to 2.5 and shows as formatFixed(2.5) followed by 亿.
            size >= 1_0000_0000 -> "${formatFixed(size / 1_0000_0000)}亿"
            size >= 1_0000 -> "${formatFixed(size / 1_0000)}万"
            else -> formatFixed(size)
        }
    }
}
