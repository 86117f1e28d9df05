/*
 * Renders the hot-points block as one vertical card on the theme's card colour: a divider, a fixed
 * title row with an arrow, then one HotPointCellView per entry in the attr's hotSpotItems. Data
 * enters only through PlateHotPointsSectionAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

class PlateHotPointsSectionView : QSBaseComposeView<PlateHotPointsSectionAttr, PlateHotPointsSectionEvent>() {
    override fun createAttr(): PlateHotPointsSectionAttr = PlateHotPointsSectionAttr()

    override fun createEvent(): PlateHotPointsSectionEvent = PlateHotPointsSectionEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(this@PlateHotPointsSectionView.theme.card)
                }
                addPlateSectionDivider()
                PlateSectionTitle {
                    attr {
                        title = "最新热点"
                        subTitle = "查看全部"
                        showArrow = true
                    }
                    event {
                        onSubTitleClick {
                        }
                    }
                }
                // Reading hotSpotItems inside this lambda lets vforIndex track the observable
                // list, so cells follow later additions and removals.
                vforIndex({ this@PlateHotPointsSectionView.attr.hotSpotItems }) { item, index, count ->
                    HotPointCellView {
                        attr {
                            hotSpotItem = item
                            cellIndex = index
                            // Only the final cell is flagged: with three items count is 3, so only
                            // index 2 gets isLastItem true.
                            isLastItem = index == count - 1
                        }
                    }
                }
            }
        }
    }
}
