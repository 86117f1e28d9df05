/*
 * Renders one market-index card as a centered column: index name, current level, a row with the
 * change and percent change, and a thin bar. Every text value is read from the view's attribute
 * object when body() builds the tree, so callers set IndexItemViewAttr fields before building.
 * createAttr and createEvent only delegate to the newAttr and newEvent factories.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.shared.widget.qsText

class IndexItemView : ComposeView<IndexItemViewAttr, IndexItemViewEvent>() {

    override fun createAttr(): IndexItemViewAttr {
        return newAttr()
    }

    override fun createEvent(): IndexItemViewEvent {
        return newEvent()
    }

    open fun newEvent(): IndexItemViewEvent {
        return IndexItemViewEvent()
    }

    open fun newAttr(): IndexItemViewAttr {
        return IndexItemViewAttr()
    }

    override fun body(): ViewBuilder {
        // The builder lambda and nested attr blocks run with other receivers, so the view is
        // captured as ctx to reach its own attr.
        val ctx = this
        return {
            attr {
                alignItemsCenter()
                flexDirectionColumn()
                // ARGB literal: alpha 0x0A over the same red used for the numbers gives a faint
                // red tint.
                backgroundColor(0x0AE63535L)
            }

            // 第1行：指数名称
            qsText {
                attr {
                    text(ctx.attr.indexName)
                    fontSize(15f)
                    lineHeight(20f)
                    fontWeight600()
                    marginTop(6f)
                }
            }

            // 第2行：当前点位
            qsText {
                attr {
                    text(ctx.attr.curPrice)
                    fontSize(17f)
                    lineHeight(22f)
                    fontWeight600()
                    color(0xFFE63535)
                }
            }

            // 第3行：涨跌 | 空格 | 涨跌幅
            View {
                attr {
                    flexDirectionRow()
                    // Space-around spreads the two texts, while the spacer below keeps them at
                    // least 6 apart.
                    justifyContentSpaceAround()
                }

                qsText {
                    attr {
                        text(ctx.attr.priceChange)
                        fontSize(12.5f)
                        lineHeight(17f)
                        color(0xFFE63535)
                    }
                }

                // 使用空 View 来达到空格的效果
                View {
                    attr {
                        // Only a width is set, so this child adds a fixed horizontal gap and no
                        // visible content.
                        width(6f)
                    }
                }

                qsText {
                    attr {
                        text(ctx.attr.pricePercent)
                        fontSize(12.5f)
                        lineHeight(17f)
                        color(0xFFE63535)
                    }
                }
            }

            // 第4行：涨跌幅比例条
            HsjZdp {
                attr {
                    setBarHeight(3f)
                    // Stretch overrides the parent's alignItemsCenter, so the bar spans the card's
                    // full width instead of shrinking to its content.
                    alignSelfStretch()
                    marginTop(4f)
                }
            }
        }
    }
}
