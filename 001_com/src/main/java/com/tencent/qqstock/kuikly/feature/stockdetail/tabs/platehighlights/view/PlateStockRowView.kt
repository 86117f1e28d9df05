/*
 * Renders one stock row of the concept highlights list. The row is a three-column table (name with
 * lowercased code, price, signed change percentage), then an optional wrapping line of up to five
 * tag chips, then a bottom divider. Every value is read from attr.stockData through the stock()
 * lambda, so each attr block picks up whatever model is current. A tap on the table row is
 * forwarded to the parent's onClick callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotStockModel
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
* 概念高亮页面 — 个股行：名称/代码 + 股价 + 涨跌幅 + 标签
* 使用 QSRankListRow 统一表格组件
*/
internal class PlateStockRowView : QSBaseComposeView<PlateStockRowAttr, PlateStockRowEvent>() {

    private val syncScrollState = QSSyncScrollState()

    override fun createAttr(): PlateStockRowAttr = PlateStockRowAttr()
    override fun createEvent(): PlateStockRowEvent = PlateStockRowEvent()

    override fun body(): ViewBuilder {
        // These getters read the current values each time an attr block below calls them.
        val stock: () -> HotStockModel = { attr.stockData }
        // Derived from stock(), so it follows the current model too. formatZdf adds "+" only when
        // the value is above zero. For 1.5 it yields "+" plus formatFixed(1.5) plus "%". Zero and
        // negative values get no added sign.
        val zdfStr: () -> String = { formatZdf(stock().stockZdf) }

        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(theme.card)
                }

                // 使用 QSRankListRow 统一表格（一屏 3.5 列 + 同步滚动）
                QSRankListRow {
                    attr {
                        // The column weights below are 1.5, 1 and 1, which sum to 3.5 and so equal
                        // this count.
                        oneScreenColumnCount = 3.5f
                        edgeInsetsLeft = scaleForDensity(16f)
                        edgeInsetsRight = scaleForDensity(16f)
                        syncScrollState = this@PlateStockRowView.syncScrollState
                        columns.addAll(listOf(
                            QSRankListColumnConfig(1.5f, {
                                QSRankListStockTitle {
                                    attr {
                                        name = stock().stockName
                                        // Only the display is lowercased, so a code such as
                                        // "SH600000" shows as "sh600000". The model value is left
                                        // unchanged.
                                        code = stock().stockCode.lowercase()
                                    }
                                }
                            }),
                            QSRankListColumnConfig(1f, {
                                QSRankListValue {
                                    attr { value = formatFixed(stock().price) }
                                }
                            }),
                            QSRankListColumnConfig(1f, {
                                QSRankListValue {
                                    attr { coloredValue = zdfStr() }
                                }
                            })
                        ))
                    }
                    // Because of the ?. call, a tap on the row does nothing when the parent has
                    // set no onClick.
                    event { onClick { this@PlateStockRowView.event.onClick?.invoke() } }
                }

                // 标签行（单独一行显示）
                vif({ stock().tags.isNotEmpty() }) {
                    View {
                        attr {
                            flexDirectionRow()
                            paddingLeft(scaleForDensity(16f))
                            paddingRight(scaleForDensity(16f))
                            paddingBottom(scaleForDensity(8f))
                            flexWrapWrap()
                        }
                        // The binding is keyed on the tags list, and the chips are rebuilt when
                        // that list changes. Only the first five tags are drawn, so seven tags
                        // give five chips. flexWrapWrap moves any chips that do not fit onto
                        // further lines.
                        vbind({ stock().tags }) { stock().tags.take(5).forEach { tag ->
                            View {
                                attr {
                                    borderRadius(scaleForDensity(2f))
                                    paddingLeft(scaleForDensity(4f))
                                    paddingRight(scaleForDensity(4f))
                                    paddingTop(scaleForDensity(2f))
                                    paddingBottom(scaleForDensity(2f))
                                    marginRight(scaleForDensity(4f))
                                    marginBottom(scaleForDensity(4f))
                                    // The outline uses the same blue as the chip text at half
                                    // alpha, so the text stays stronger than its border.
                                    border(Border(scaleForDensity(0.5f), BorderStyle.SOLID, withAlpha(Color(0xFF3077EC), 0.5)))
                                }
                                addText {
                                    attr {
                                        text(tag)
                                        fontSize(scaleIntLimitedGear5(10))
                                        color(Color(0xFF3077EC))
                                    }
                                }
                            }
                        } }
                    }
                }

                // 分隔线
                View {
                    // The divider is inset 16 on the left only, so it runs to the right edge of
                    // the row.
                    attr {
                        height(scaleForDensity(0.5f))
                        marginLeft(scaleForDensity(16f))
                        backgroundColor(theme.lightDivider)
                    }
                }
            }
        }
    }

    /** 格式化涨跌幅字符串，正数带 "+" */
    private fun formatZdf(zdf: Double): String =
        if (zdf > 0) "+${formatFixed(zdf)}%" else "${formatFixed(zdf)}%"
}
