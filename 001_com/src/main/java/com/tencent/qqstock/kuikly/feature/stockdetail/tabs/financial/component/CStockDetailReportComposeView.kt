/*
 * Renders one financial-report card from attr.reportData, a nested list read as rows of cells with
 * each cell's first string shown. The first row becomes a clickable title line: the title, a
 * right-hand value and an icon. Every later row becomes a label/value line built by buildDataRows.
 * The card ends with a separator bar when attr.isLast is false, or with bottom padding when it is
 * true. Clicks on the title are forwarded to event.onTitleClick, and the extension at the bottom
 * lets parent containers declare the card in the view DSL.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class CStockDetailReportComposeView :
    QSBaseComposeView<CStockDetailReportComposeViewAttr, CStockDetailReportComposeViewEvent>() {
    override fun createAttr(): CStockDetailReportComposeViewAttr = CStockDetailReportComposeViewAttr()
    override fun createEvent(): CStockDetailReportComposeViewEvent = CStockDetailReportComposeViewEvent()

    override fun body(): ViewBuilder {
        // Inside the attr, event and text builder lambdas, this is the builder's receiver, so ctx
        // keeps access to the card's attr, event and theme.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                    paddingTop(ctx.scaleIntForDensity(16))
                }

                // ── 第一行：标题（可点击）─────────────────────────────
                vif({ ctx.attr.reportData.isNotEmpty() }) {
                    // The title line exists only when reportData has at least one row; any missing
                    // cell falls back to an empty string instead of failing.
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            paddingLeft(15f)
                            paddingRight(15f)
                            height(ctx.scaleIntForDensity(20))
                        }
                        event {
                            click {
                                // The listener is nullable, so a card with no onTitleClick set
                                // ignores the tap.
                                ctx.event.onTitleClick?.invoke()
                            }
                        }
                        addText {
                            attr {
                                // 标题：firstRow[0][0]
                                text(ctx.attr.reportData.firstOrNull()?.getOrNull(0)?.getOrNull(0) ?: "")
                                fontSize(ctx.scaleLimitedGear5(16f))
                                fontWeight500()
                                color(ctx.theme.heavyGray)
                                // Taking all leftover width pushes the value text and the icon to
                                // the right edge.
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                // firstRow[1][0]
                                text(ctx.attr.reportData.firstOrNull()?.getOrNull(1)?.getOrNull(0) ?: "")
                                fontSize(ctx.scaleLimitedGear5(14f))
                                color(ctx.theme.lightGray)
                            }
                        }
                        // 图标
                        addText {
                            attr {
                                // The glyph comes from the icon font set on the next line, so
                                // plain text fonts will not draw it.
                                text("\ue603")
                                fontFamily(iconFontFamily)
                                fontSize(ctx.scaleLimitedGear5(12f))
                                color(ctx.theme.icon2)
                                marginLeft(2f)
                            }
                        }
                    }
                }

                // ── 其余行 ──────────────────────────────
                // 跳过第一行（已作为标题），从第二行开始渲染
                vif({ ctx.attr.reportData.size > 1 }) {
                    // With exactly one row, only the title shows and this block is skipped,
                    // because row 0 is never repeated here.
                    View {
                        attr {
                            flexDirectionColumn()
                        }
                        // The data rows are added straight into this column, so they stack
                        // vertically under the title.
                        ctx.buildDataRows(this)
                    }
                }

                // 分隔条（非最后条）
                vif({ !ctx.attr.isLast }) {
                    // Only one of the two trailing blocks renders, because their conditions are
                    // exact opposites.
                    View {
                        attr {
                            height(6f)
                            backgroundColor(ctx.theme.separator)
                            marginTop(ctx.scaleIntForDensity(16))
                        }
                    }
                }
                // 最后一条底部留白
                vif({ ctx.attr.isLast }) {
                    // The last card gets plain scaled space instead of a separator, so no bar
                    // hangs below the final item.
                    View {
                        attr {
                            height(ctx.scaleIntForDensity(16))
                        }
                    }
                }
            }
        }
    }

    // 每行高度 = scaledDimen(20) + marginTop(scaledDimen(12))
    private fun buildDataRows(view: ViewContainer<*, *>) {
        val ctx = this
        // Reads the same reportData that the vif conditions in body test.
        val data = attr.reportData
        // 从 index=1 开始（跳过标题行）
        for (row in 1 until data.size) {
            val rowData = data[row]
            view.View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    height(ctx.scaleIntForDensity(20))
                    // Each row takes a scaled 20 of height plus a scaled 12 top margin, so three
                    // rows need about 3 × 32 density-scaled units.
                    marginTop(ctx.scaleIntForDensity(12))
                }
                // Left cell: the label taken from the first cell's first string, or empty if it is
                // absent.
                addText {
                    attr {
                        // rowData[0][0]
                        text(rowData.getOrNull(0)?.getOrNull(0) ?: "")
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.midGray)
                        flex(1f) // 占满左侧，把第二列推到右边
                    }
                }
                addText {
                    attr {
                        // rowData[1][0]
                        text(rowData.getOrNull(1)?.getOrNull(0) ?: "")
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.heavyGray)
                    }
                }
            }
        }
    }
}

/**
 * Entry point for the view DSL: it hands a new card and the init block to addChild, and init sets
 * the card's attr and event.
 */
internal fun ViewContainer<*, *>.CStockDetailReportView(init: CStockDetailReportComposeView.() -> Unit) {
    addChild(CStockDetailReportComposeView(), init)
}
