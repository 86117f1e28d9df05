/*
 * Builds the conditional body of the fund search results. The tab title from
 * view.attr.curItemConfig and the platform check from view.pagerData decide what renders: a
 * placeholder box or the unsupported-market notice, a second box for either fund tab, and the
 * looped stock cells. The loop gets its rows from CurrentStocksProvider and draws them with
 * FundStockLoopRenderer. A "view all" footer that depends on the tab closes the list.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class FundSearchVifBlock(private val view: CSearchFundView) : Function1<ConditionView, Unit> {

    override fun invoke(p1: ConditionView) {
        // Renders an empty centered box in every case except the "场内基金" tab on OhOs. For example,
        // "场外基金" on any platform takes this branch, and so does "场内基金" on any other platform.
        p1.vif({ !(view.attr.curItemConfig.title == "场内基金" && view.pagerData.isOhOs() == true) }) {
            View {
                attr {
                    allCenter()
                }
            }
        }

        // This else pairs with the vif just above, so the message renders only when that condition
        // is false, which is the "场内基金" tab on OhOs.
        p1.velse {
            View {
                attr {
                    allCenter()
                }
                addText {
                    attr {
                        color(view.theme.lightGray)
                        text("场内基金暂不提供港股等市场数据")
                    }
                }
            }
        }

        // This box shows on "场内基金" off OhOs and on "场外基金" anywhere. Its condition never holds when
        // the notice in the velse branch shows, so the two never render together.
        p1.vif({ (view.attr.curItemConfig.title == "场内基金" && !view.pagerData.isOhOs()) || view.attr.curItemConfig.title == "场外基金" }) {
            View {
                attr {
                    allCenter()
                }
            }
        }

        // The renderer receives each stock along with its index and the list size, which it needs
        // to decide the dividers.
        p1.vforIndex(CurrentStocksProvider(view), FundStockLoopRenderer(view))

        // Footers are chosen by tab title alone, so a title other than the two fund tabs gets no
        // footer.
        p1.vif({ view.attr.curItemConfig.title == "场内基金" }) {
            View {
                attr {
                    justifyContentCenter()
                }

                event {
                }

                addText {
                    attr {
                        color(view.theme.lightGray)
                        text("看看全部「场内基金」")
                    }
                }

                // trailing arrow glyph from the icon font
                addText {
                    attr {
                        alignSelfCenter()
                        fontFamily(iconFontFamily)
                        fontSize(view.scaleWithGear3(12f))
                        text("\ue603")
                        color(view.theme.lightGray)
                    }
                }
            }
        }

        // Unlike the "场内基金" footer, this footer has a 20-unit top margin scaled through
        // scaleWithGear3.
        p1.vif({ view.attr.curItemConfig.title == "场外基金" }) {
            View {
                attr {
                    marginTop(view.scaleWithGear3(20f))
                    allCenter()
                }

                addText {
                    attr {
                        text("查看全部「场外基金」")
                        color(view.theme.lightGray)
                    }
                }
            }
        }
    }
}
