/*
 * Renders one stock row in the search results: a left column with the highlighted stock name, a
 * 5-unit gap and a row of bordered tag chips, and on the right the stock's instId in light gray.
 * Everything shown comes from attr.stock and attr.input, and colors come from ctx.theme. The tags
 * come from the stock's labels JSON array, and each object's "name" string is shown. A 15-unit
 * bottom spacer is added only when a stock is set.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextGearType
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 搜索股票列表 cell：
 * 行1：股票名称(带搜索词高亮) + 股票代码
 * 行2：标签区域（当有标签时显示）
 */
internal class SearchStockCellView : QSBaseComposeView<SearchStockCellViewAttr, SearchStockCellViewEvent>() {

    // 标签字体大小
    private val tagFontSize = 9f

    override fun createEvent(): SearchStockCellViewEvent = SearchStockCellViewEvent()
    override fun createAttr(): SearchStockCellViewAttr = SearchStockCellViewAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the nested DSL lambdas `this` is each child view, so ctx keeps a handle on the
        // cell's own attr, theme and tagFontSize.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            View {
                attr {
                    flex(1f)
                    flexDirectionRow()
                    // The inner column takes the free width through flex(1f), and space-between
                    // pushes the stock code to the right edge.
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                    paddingLeft(15f)
                }
                View {
                    attr {
                        flex(1f)
                        alignSelfCenter()
                    }
                    // 行1：股票名称（带搜索词高亮）
                    SearchResultHighlightText {
                        attr {
                            title = ctx.attr.stock?.stockName
                            // The search input is passed along so the highlight component can mark
                            // the matching part of the name.
                            input = ctx.attr.input
                            normalColor = ctx.theme.heavyGray
                            textGearType = TextGearType.GEAR5
                            alignSelfStretch()
                        }
                    }

                    // 间距
                    View {
                        attr { height(5f) }
                    }

                    // 行2：标签区域
                    View {
                        attr { flexDirectionRow() }
                        // This empty branch catches the null case first, so the `!!` in the
                        // velseif condition only runs when stock is non-null. Without it, a
                        // missing stock would throw there.
                        vif({ ctx.attr.stock == null }) {
                            // 无股票数据时不展示标签
                        }
                        velseif({ ctx.attr.stock!!.labels.length() > 0 }) {
                            // A leading spacer plus one spacer after each chip frames every chip
                            // with 4 units. For example, two tags give spacer, chip, spacer, chip,
                            // spacer.
                            View { attr { width(4f) } }
                            val length = ctx.attr.stock!!.labels.length()
                            for (i in 0 until length) {
                                // An entry that is not a JSON object skips the whole iteration,
                                // including its trailing spacer, so no extra gap builds up.
                                val item = ctx.attr.stock?.labels?.optJSONObject(i) ?: continue
                                View {
                                    attr {
                                        paddingLeft(2f)
                                        paddingRight(2f)
                                        paddingTop(2f)
                                        paddingBottom(2f)
                                        alignSelfCenter()
                                        borderRadius(2f)
                                        border(
                                            Border(
                                                0.5f,
                                                BorderStyle.SOLID,
                                                withAlpha(ctx.theme.primary, 0.6)
                                            )
                                        )
                                    }
                                    addText {
                                        attr {
                                            text(item.optString("name"))
                                            color(ctx.theme.primary)
                                            fontSize(ctx.tagFontSize)
                                        }
                                    }
                                }
                                View { attr { width(4f) } }
                            }
                        }
                    }
                }

                // 股票代码
                addText {
                    attr {
                        defaultAttributes_bodyMedium()
                        // With no stock an empty string is shown, so the right-hand column still
                        // lays out.
                        text(ctx.attr.stock?.instId ?: "")
                        color(ctx.theme.lightGray)
                        alignSelfCenter()
                    }
                }
            }
            // 底部间距
            vif({ ctx.attr.stock != null }) {
                View {
                    attr { height(15f) }
                }
            }
        }
    }
}
