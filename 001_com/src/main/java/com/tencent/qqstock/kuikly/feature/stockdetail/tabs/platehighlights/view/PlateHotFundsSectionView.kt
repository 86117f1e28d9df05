/*
 * Builds the related-funds section of a plate detail page as a column on the theme's card colour.
 * It stacks a divider, a title row, a spacer, a three-column rank-list header and then one fund
 * row per entry in the view's fund list. The header gets its horizontal scroll state from a field
 * this view owns.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * 板块详情 - 相关基金区组件
 *
 * 根容器背景为 theme.card；表头通过 QSSyncScrollState 管理横向同步滚动。
 */
internal class PlateHotFundsSectionView : QSBaseComposeView<PlateHotFundsSectionAttr, PlateHotFundsSectionEvent>() {

    override fun createAttr(): PlateHotFundsSectionAttr = PlateHotFundsSectionAttr()
    override fun createEvent(): PlateHotFundsSectionEvent = PlateHotFundsSectionEvent()

    /**
     * Held as a field, so every run of the body hands the header this same instance rather than a
     * new one.
     */
    private val syncScrollState = QSSyncScrollState()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captured because inside the nested DSL lambdas `this` is the inner builder, so theme,
        // attr and scaleForDensity are reached through ctx.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.card)
                }
                addPlateSectionDivider()
                PlateSectionTitle {
                    attr {
                        title = "相关基金"
                        subTitle = "更多优选基金可申购"
                        showArrow = true
                    }
                    event {
                        onSubTitleClick {}
                    }
                }
                // Vertical gap of 8 density-scaled units between the title row and the header.
                View { attr { height(ctx.scaleForDensity(8f)) } }
                QSRankListHeader {
                    attr {
                        oneScreenColumnCount = 3.5f
                        edgeInsetsLeft = ctx.scaleForDensity(16f)
                        edgeInsetsRight = ctx.scaleForDensity(16f)
                        syncScrollState = ctx.syncScrollState
                        // The name column gets no sort key and flex 1.5, while scale and five-day
                        // change sort under the keys "size" and "zdf".
                        sortColumns.addAll(
                            listOf(
                                QSSortItemConfig(title = "基金名称", false, flex = 1.5f),
                                QSSortItemConfig(title = "规模", sortKey = "size"),
                                QSSortItemConfig(title = "近5日涨跌幅", sortKey = "zdf"),
                            )
                        )
                    }
                }

                // Reads ctx.attr.funds through a lambda and emits one row per fund, ignoring the
                // index arguments. An empty list yields no rows, but the header still shows.
                vforIndex({ ctx.attr.funds }) { fund, _, _ ->
                    PlateFundRow {
                        attr { fundData = fund }
                        event { onClick = {} }
                    }
                }
            }
        }
    }
}
