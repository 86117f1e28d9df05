package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.shared.widget.QSImage
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Builds the body of one news item's text column; pass an instance where a DivView builder block
 * is expected.
 */
internal class NewsItemDivContent(private val view: NewsItemView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) = divView.body()

    private fun DivView.body() {
        attr { with(view) { defaultDivAttr() } }
        QSText(view.titleText(view))
        View {
            attr {
                with(view) {
                    divStyle()
                }
            }
            vif(view.topRowCondition(view), view.topRowContent(view))
            vif(view.relatedCondition(view), view.relatedContent(view))
            vif(view.feedImageCondition(view)){
                QSText {
                    attr {
                        text(view.titleOf(view.attr.yaoWenItemModel))
                        fontSize(view.scaleByGearPlain(13f))
                        color(view.theme.primary)
                        marginRight(view.scaleDensity(4f))
                    }
                }
                QSImage {
                    attr {
                        src("https://static.example/resources/hippy/yaowen/arrow.png")
                        width(view.scaleDensity(12f))
                        height(view.scaleDensity(12f))
                    }
                }
            }
            QSText {
                attr {
                    val itemModel = view.attr.yaoWenItemModel
                    val parts = buildList {
                        // Source text is shown here only when there is no view count; otherwise
                        // the view-count block below shows it.
                        if (itemModel.view_num <= 0.0) add(itemModel.source)
                        // Comment counts under 20 are left out.
                        if (itemModel.comment_num >= 20) {
                            add("${BaseUtil.formatCount(itemModel.comment_num)}")
                        }
                        add("${BaseUtil.formatTime(pager, itemModel.publish_time) }")
                    }
                    // Two spaces separate source, comment count and publish time, so an empty part
                    // still leaves its separators.
                    text(parts.joinToString("  "))
                    fontSize(view.scaleByGearPlain(13f))
                    color(view.theme.lightGray2)
                }
            }
            // Mirrors the check above: exactly one of this block and the inline source text
            // appears for any view_num.
            vif({ view.attr.yaoWenItemModel.view_num > 0.0 }, view.viewCountContent(view))
            vif(view.sourceCondition(view), view.sourceContent(view))

        }

        // The related-stock row sits outside the inner View, so it takes up a full row below the
        // text and meta line.
        vif({
            view.hasStockCodeOf(view, view.attr.yaoWenItemModel)
        }) {
            RelatedHq {
                attr {
                    extraInfo = view.attr.yaoWenItemModel.extraInfo
                }

                event {
                    stockClick { stockCode, stockName ->
                        view.openStockDetailOf(view, stockCode, stockName)
                    }
                }
            }
        }
    }
}
