/*
 * Builds the search page's no-result area: an outer container styled by ElseDivAttr, an image from
 * ElseImage, then an inner container with a three-way conditional message and a tappable feedback
 * row. Every attribute, condition and branch object gets the same CSearchPage, so theme colours
 * and searchKey come from that page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.EmptyCondition
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.shared.widget.image

/**
 * 无结果断言： 图片 + 无数据容器
 * */
private class ElseEmptyBlock(val page: CSearchPage): BlockIfElse {
    /**
     * Everything below is added as children of the ConditionView passed in, so it renders only
     * when that view's branch is active.
     */
    override operator fun invoke(it: ConditionView) {
        it.View {
            attr(ElseDivAttr(page))

            image(ElseImage(page))

            View {
                attr(ConditionDivAttr(page))
                // vif, velseif and velse must stay adjacent in this order. Conditions are checked
                // top to bottom and the first true one wins.
                vif(EmptyCondition(page), EmptyBranch(page))
                velseif(NotEmptyCondition(page), NotEmptyBranch(page))
                // Fallback used when neither EmptyCondition nor NotEmptyCondition holds.
                velse {
                    addText {
                        attr {
                            text("暂无相关结果，")
                            color(page.theme.lightGray)
                            fontSize(page.scaleWithGear3(14f))
                        }
                    }
                }
                // This row sits outside the conditional chain, so it appears whichever message
                // branch is shown.
                View {
                    attr{
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    event {
                        click {
                            // searchKey is read when the row is tapped, so the report carries the
                            // key current at that moment.
                            SearchUtils.report(pager, "emptyPage", page.searchKey)
                        }
                    }
                    addText {
                        attr {
                            text("点此反馈")
                            color(page.theme.primary)
                            fontSize(page.scaleWithGear3(14f))
                        }
                    }
                    addText {
                        attr {
                            // Icon glyph drawn with the QQStockIcon font at the same size and
                            // colour as the link text, offset 3 density-scaled units to its right.
                            text("\ue62b")
                            fontFamily("QQStockIcon")
                            fontSize(page.scaleWithGear3(14f))
                            color(page.theme.primary)
                            marginLeft(page.scaleForDensity(3f))
                        }
                    }
                }
            }
        }
    }
}
