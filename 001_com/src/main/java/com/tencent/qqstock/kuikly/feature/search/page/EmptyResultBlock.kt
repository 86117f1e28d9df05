/*
 * Builds the empty-search-result view: an image, then a message picked by two page-dependent
 * conditions with a fixed fallback text, then a tappable feedback link. Everything is nested in
 * one View added to the ConditionView, and the message and link share an inner container styled by
 * containerAttr. Tapping the link reports an "emptyPage" search event carrying the page's search
 * key.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 搜索无结果时的空状态视图，含反馈入口
 */
internal class EmptyResultBlock(
    private val page: CSearchPage,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View {
            attr(emptyImageAttr(page))
            addImage(emptyImage(page))
            View {
                attr(containerAttr(page))
                // Only one branch renders: firstContent when firstCondition holds, otherwise
                // secondContent when secondCondition holds, otherwise the plain no-results text.
                vif(firstCondition(page)) {
                    firstContent(page)
                }
                velseif(secondCondition(page)) {
                    secondContent(page)
                }
                velse {
                    addText {
                        attr {
                            text("暂无相关结果，")
                            color(page.theme.lightGray)
                            fontSize(page.scaleWithGear3(14f))
                        }
                    }
                }
                // The feedback row sits after the conditional chain, so it is shown whichever
                // message branch is chosen.
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    event {
                        click {
                            // page.searchKey is read when the tap happens, so the report carries
                            // the key current at click time rather than at build time.
                            SearchUtils.reportSearchEvent(pager, "emptyPage", page.searchKey)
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
                            // The glyph is drawn with the QQStockIcon font set below and trails
                            // the label by a 3-unit density-scaled margin.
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
