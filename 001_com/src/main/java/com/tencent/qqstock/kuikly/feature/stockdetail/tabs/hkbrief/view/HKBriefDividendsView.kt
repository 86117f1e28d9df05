/*
 * Renders a dividend section. It has a fixed-height title bar with info and details click targets,
 * then a two-column header, then one row per entry of attr.fhpxList, and ends with a bottom spacer
 * and a separator strip. Rows come from displayList, an observable list that refreshDisplayList
 * refills on load and whenever toggleFold flips attr.isFolded, so vfor rebuilds the rows on its
 * own. When folded, only the first three entries are shown, while totalSize keeps the full count.
 * Clicks and fold changes go out through the event object's nullable callbacks, so a callback that
 * was never set is skipped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefFenhongModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 股票详情 > 简介 > 港股简介 > 分红送配
 * 包含标题栏、表头以及两列列表结构。
 */
internal class HKBriefDividendsView : QSBaseComposeView<HKBriefDividendsViewAttr, HKBriefDividendsViewEvent>() {

    /**
     * Observable so that the vfor in body re-renders rows whenever this list is cleared and
     * refilled; it holds either all of fhpxList or only its first three entries.
     */
    private var displayList: ObservableList<HKBriefFenhongModel> by observableList()
    /**
     * Full length of fhpxList at the last refresh, set even when the shown rows are trimmed; it
     * starts at 0 and keeps its old value when fhpxList is null.
     */
    private var totalSize: Int by observable(0)


    override fun createAttr(): HKBriefDividendsViewAttr = HKBriefDividendsViewAttr()

    override fun createEvent(): HKBriefDividendsViewEvent = HKBriefDividendsViewEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Fills the rows once from the attr values present at load; in this class only toggleFold
        // refreshes them again.
        refreshDisplayList()
    }

    // 折叠状态下最多展示前 3 条
    private fun refreshDisplayList() {
        // Clearing first means a null fhpxList leaves no rows, and repeated refreshes replace
        // entries instead of appending duplicates.
        displayList.clear()
        val list = attr.fhpxList ?: return
        totalSize = list.size
        // With 5 entries and folded, 3 rows are shown and totalSize is 5; with exactly 3 entries
        // the check fails and all 3 are shown; unfolded always shows every entry.
        if (attr.isFolded && list.size > 3) {
            displayList.addAll(list.take(3))
        } else {
            displayList.addAll(list)
        }
    }



    private fun toggleFold() {
        // The state is flipped and the rows rebuilt before the callback runs, so onFoldChanged
        // receives the new folded value and the list already matches it.
        attr.isFolded = !attr.isFolded
        refreshDisplayList()
        event.onFoldChanged?.invoke(attr.isFolded)
    }

    override fun body(): ViewBuilder {
        // Keeps a reference to this component, because inside the nested builder lambdas the
        // receiver is the inner view, and theme, event and displayList must be reached through
        // root.
        val root = this
        return {
            // 整体容器
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(root.theme.contentLayer)
                }

                // 标题+表头（固定高度 80）
                View {
                    attr {
                        flexDirectionColumn()
                        // The title bar (38) plus the header margin (8) and height (19) take 65 of
                        // these 80 scaled units, leaving 15 below the header before the first row.
                        height(scaleForDensity(80f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    // 标题栏
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            paddingTop(scaleForDensity(16f))
                            height(scaleForDensity(38f))
                        }

                        addText {
                            attr {
                                text("分红送配")
                                fontSize(scaleLimitedGear5(16f))
                                fontWeight500()
                                color(root.theme.heavyGray)
                            }
                        }

                        // 信息图标，点击回调 onInfoClick
                        View {
                            attr {
                                marginLeft(5f)
                                width(scaleIntForDensity(22))
                                height(scaleIntForDensity(22))
                                alignItemsCenter()
                                justifyContentCenter()
                            }
                            event {
                                click {
                                    // Safe call: if no listener is set, the tap does nothing.
                                    root.event.onInfoClick?.invoke()
                                }
                            }
                            addText {
                                attr {
                                    // Glyph drawn through iconFontFamily, so it depends on that
                                    // font being applied on the next line.
                                    text("\uE694")
                                    fontFamily(iconFontFamily)
                                    fontSize(scaleLimitedGear5(14f))
                                    color(root.theme.icon2)
                                }
                            }
                        }

                        // 中间留空（flex: 1）
                        View {
                            attr {
                                // Takes up all free width, which pushes the details link to the
                                // right edge of the title bar.
                                flex(1f)
                            }
                        }

                        // 右侧“查看详情”，点击回调 onDetailClick
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                            }
                            event {
                                click {
                                    root.event.onDetailClick?.invoke()
                                }
                            }
                            addText {
                                attr {
                                    text("查看详情")
                                    fontSize(scaleLimitedGear5(14f))
                                    color(root.theme.lightGray)
                                }
                            }
                            addText {
                                attr {
                                    // Arrow glyph after the details label, drawn through the same
                                    // icon font.
                                    text("\uE603")
                                    fontFamily(iconFontFamily)
                                    fontSize(scaleLimitedGear5(12f))
                                    color(root.theme.icon2)
                                    marginLeft(2f)
                                }
                            }
                        }
                    }

                    // 表头：除权日期 / 方案
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            // Space-between puts the date label on the left and the plan label on
                            // the right, in line with the row columns below.
                            justifyContentSpaceBetween()
                            marginTop(scaleForDensity(8f))
                            height(scaleForDensity(19f))
                        }
                        addText {
                            attr {
                                text("除权日期")
                                fontSize(scaleLimitedGear5(13f))
                                color(root.theme.lightGray)
                            }
                        }
                        addText {
                            attr {
                                text("方案")
                                fontSize(scaleLimitedGear5(13f))
                                color(root.theme.lightGray)
                                textAlignRight()
                            }
                        }
                    }
                }

                // 表格列表
                vfor({ root.displayList }) { item ->
                    // 单行：左列日期 + 右列方案
                    View {
                        attr {
                            flexDirectionRow()
                            // Top alignment keeps the date on the first line when long content
                            // wraps; minHeight lets a row grow beyond 28 instead of clipping.
                            alignItemsFlexStart()
                            paddingLeft(15f)
                            paddingRight(15f)
                            minHeight(scaleForDensity(28f))
                        }
                        addText {
                            attr {
                                // A null date or content is shown as "--" so the row keeps its
                                // layout.
                                text(item.payDate ?: "--")
                                fontSize(scaleLimitedGear5(14f))
                                color(root.theme.heavyGray)
                                width(scaleForDensity(100f))  // 左列时间，固定宽度
                            }
                        }
                        addText {
                            attr {
                                text(item.content ?: "--")
                                fontSize(scaleLimitedGear5(14f))
                                color(root.theme.heavyGray)
                                // Fills the width left after the fixed 100-unit date column and
                                // the 15-unit gap, with the text right-aligned to match the
                                // header.
                                flex(1f)     // 占满剩余空间
                                marginLeft(scaleForDensity(15f))  // 时间和内容间距
                                textAlignRight()
                            }
                        }
                    }
                }

                // 底部间距（12pt）
                View {
                    attr { height(scaleForDensity(12f)) }
                }

                // 底部 6pt 分隔条，使用背景色
                View {
                    attr {
                        height(scaleForDensity(6f))
                        // Uses theme.background instead of the container's contentLayer colour, so
                        // this strip shows as a band separating this section from the next.
                        backgroundColor(root.theme.background)
                    }
                }
            }
        }
    }
}
