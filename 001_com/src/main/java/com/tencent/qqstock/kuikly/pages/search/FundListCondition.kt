/*
 * Builds the fund section inside a condition view. It shows one tappable card for each entry of
 * fundList, and each card shows the name and code with a trailing icon-font glyph. When
 * fundListHasMore is true, a final "expand more" row is added. Tapping a card opens the entry's
 * detail through gotoStockDetailWithStock. Tapping the expand row only sets fundListExpand to
 * true. vforIndex and vif receive lambdas rather than values, so the directives read fundList and
 * fundListHasMore themselves. Font sizes go through scaleWithGear3 on the CSearchFundView
 * receiver.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
internal fun CSearchFundView.fundListCondition(view: ConditionView) {
    view.apply {
        vforIndex({
            fundList
        }) { loopView: SearchStock, index: Int, count: Int ->
            this.View {
                attr {
                    flexDirectionRow()
                    alignSelfStretch()
                    alignItemsCenter()
                    justifyContentSpaceBetween()
                    borderRadius(12f)
                    backgroundColor(theme.listContainerBackground)
                    padding(15f, 15f, 15f, 15f)
                    // Every card except the last gets a 12f bottom gap. For example, with count 3,
                    // indexes 0 and 1 get the margin and index 2 gets none.
                    if ((count - 1) != index) {
                        marginBottom(12f)
                    }
                }
                event {
                    click {
                        // loopView is the SearchStock bound to this iteration, so each card opens
                        // its own entry.
                        gotoStockDetailWithStock(loopView)
                    }
                }
                addText {
                    attr {
                        // The displayed code comes from asCodeStr on the entry, not from a raw
                        // field.
                        setStockNameAndCode(loopView.stockName, loopView.asCodeStr())
                    }
                }
                // This 4f spacer keeps a minimum gap between the name text and the glyph, because
                // the row otherwise spaces its children with space-between.
                View {
                    attr {
                        // 占位
                        width(4f)
                    }
                }
                addText {
                    attr {
                        alignSelfCenter()
                        fontFamily(iconFontFamily)
                        // this@fundListCondition makes the scaling run on the CSearchFundView
                        // rather than on the inner attr scope.
                        fontSize(this@fundListCondition.scaleWithGear3(9f))
                        text("\uE639")
                        color(theme.lightGray)
                    }
                }
            }
        }
        // 基金列表最后增加一个增加更多
        vif({ fundListHasMore }) {
            // This row exists only while fundListHasMore is true, and it always sits after the
            // last card.
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignSelfStretch()
                    alignItemsCenter()
                    // The height is fixed at 34.8f, unlike the cards, whose height comes from
                    // padding and content.
                    height(34.8f)
                    borderRadius(12f)
                    backgroundColor(theme.cardBackground)
                }
                event {
                    click {
                        // The tap only sets the flag; this handler changes no list contents.
                        fundListExpand = true
                    }
                }
                addText {
                    attr {
                        marginRight(2f)
                        fontSize(this@fundListCondition.scaleWithGear3(14f))
                        text("展开更多")
                        color(theme.hintText)
                    }
                }
                View {
                    attr {
                        width(4f)
                    }
                }
                addText {
                    attr {
                        alignSelfCenter()
                        fontFamily(iconFontFamily)
                        fontSize(this@fundListCondition.scaleWithGear3(10f))
                        text("\uE639")
                        color(theme.lightGray)
                    }
                }
            }
        }
    }
}
