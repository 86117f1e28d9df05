/*
 * Renders a company-executives card: a title row with a detail link, a two-column header, and one
 * data row per entry in displayList. viewDidLoad fills displayList once from the attribute's
 * directorList, keeping only the first four entries when isFolded is set. The vfor directive then
 * builds the rows from that list. Tapping the detail link forwards to the event's onDetailClick
 * callback. Spacing is scaled with scaleForDensity and font sizes with scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefGSGaoguanModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 公司高管视图
 *
 * - 标题行（公司高管 + 查看详情）
 * - 表头行（高管 / 职务）
 * - 数据行（折叠时最多显示4行，展开时全部显示）
 * - 底部占位
 */
class HKBriefExecutivesView : QSBaseComposeView<HKBriefExecutivesViewAttr, HKBriefExecutivesViewEvent>() {

    /**
     * The list is observable, so vfor re-renders the rows when its contents change. The private
     * setter stops outside code from replacing the list reference, while its contents are
     * rewritten through clear and addAll.
     */
    var displayList: ObservableList<HKBriefGSGaoguanModel> by observableList()
        private set

    override fun createAttr(): HKBriefExecutivesViewAttr = HKBriefExecutivesViewAttr()

    override fun createEvent(): HKBriefExecutivesViewEvent = HKBriefExecutivesViewEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // This is the only caller of the private refreshDisplayList, so changes to directorList or
        // isFolded after load do not reach displayList.
        refreshDisplayList()
    }

    /**
     * 刷新展示列表
     */
    private fun refreshDisplayList() {
        // Clearing before the null check means a null directorList leaves the list empty, showing
        // only the title and header, rather than keeping earlier rows.
        displayList.clear()
        val list = attr.directorList ?: return
        // take(4) never pads a short list: a folded list of 10 entries shows 4 rows, while a
        // folded list of 3 entries shows all 3.
        if (attr.isFolded) {
            // 折叠模式：显示前4条
            displayList.addAll(list.take(4))
        } else {
            // 展开模式：显示全部
            displayList.addAll(list)
        }
    }

    override fun body(): ViewBuilder {
        // Captures the outer view because, inside the nested builder lambdas, this refers to each
        // inner view or attr receiver instead.
        val ctx = this
        return {
            // 公司高管
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // 高管里头
                View {
                    attr {
                        flexDirectionColumn()
                        // The block has a fixed height that must hold the title row (16 top
                        // padding) and the header row (12 top margin). Larger fonts or extra
                        // spacing can overflow it.
                        height(ctx.scaleForDensity(80f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    // 标题
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            paddingTop(ctx.scaleForDensity(16f))
                        }

                        addText {
                            attr {
                                text("公司高管")
                                fontSize(ctx.scaleLimitedGear5(16f))
                                fontWeight500()
                                color(ctx.theme.heavyGray)
                            }
                        }

                        // This empty flex(1f) spacer takes the leftover width and pushes the
                        // detail link to the right edge.
                        View {
                            attr {
                                flex(1f)
                            }
                        }

                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                            }
                            event {
                                // The whole link container, text plus icon, is the tap target.
                                // When onDetailClick is unset, the tap does nothing.
                                click {
                                    ctx.event.onDetailClick?.invoke()
                                }
                            }
                            addText {
                                attr {
                                    text("查看详情")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.lightGray)
                                }
                            }
                            addText {
                                attr {
                                    text("\uE603")
                                    // The glyph only renders as an icon with iconFontFamily
                                    // applied, so this font must stay paired with the text value
                                    // above.
                                    fontFamily(iconFontFamily)
                                    fontSize(ctx.scaleLimitedGear5(12f))
                                    color(ctx.theme.lightGray)
                                    marginLeft(2f)
                                }
                            }
                        }
                    }

                    // 表头
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            marginTop(ctx.scaleForDensity(12f))
                        }

                        addText {
                            attr {
                                text("高管")
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(ctx.theme.lightGray)
                                // The 3:7 flex split matches the data rows below, which keeps the
                                // headings aligned over their columns. Change both places
                                // together.
                                flex(3f)
                            }
                        }

                        addText {
                            attr {
                                text("职务")
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(ctx.theme.lightGray)
                                flex(7f)
                            }
                        }
                    }
                }

                // 数据列表
                View {
                    attr {
                        flexDirectionColumn()
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    // 渲染 displayList 中的高管数据行；
                    vfor({ ctx.displayList }) { item ->
                        View {
                            attr {
                                flexDirectionRow()
                                // Top alignment keeps the name and position starting at the same
                                // height when one cell wraps to more lines than the other.
                                alignItemsFlexStart()
                                // 每行之间的间隔通过上下内边距实现
                                paddingTop(ctx.scaleForDensity(6f))
                                paddingBottom(ctx.scaleForDensity(6f))
                            }

                            addText {
                                attr {
                                    // A null name or position shows "--", so a partially filled
                                    // entry still renders a complete row.
                                    text(item.dname ?: "--")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.heavyGray)
                                    flex(3f)
                                    // The name is capped at two lines, while the position text has
                                    // no line limit and may wrap further.
                                    lines(2)
                                }
                            }
                            addText {
                                attr {
                                    text(item.dposition ?: "--")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.heavyGray)
                                    flex(7f)
                                }
                            }
                        }
                    }
                }

                // 底部占位
                View {
                    attr {
                        // Bottom padding inside the card, below the last data row or below the
                        // header when the list is empty.
                        height(ctx.scaleForDensity(12f))
                    }
                }
                // 卡片容器之间的间隔
                View {
                    attr {
                        // This strip uses the theme background colour rather than the card's
                        // contentLayer colour, so it shows as a gap before the next card.
                        height(ctx.scaleForDensity(6f))
                        backgroundColor(ctx.theme.background)
                    }
                }
            }
        }
    }
}
