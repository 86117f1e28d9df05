/*
 * Builds the content of one news list item inside a given DivView: default item attributes, a
 * title, then a styled inner View holding conditional pieces and a gray metadata line, and finally
 * an optional related-quotes block below it. Every piece reads the same yaoWenItemModel and theme
 * from the wrapped NewsItemView, so the item's look follows that view's current state.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView
/**
 * A function object, so this layout can be passed wherever a DivView initializer lambda is
 * expected; it keeps no state besides the view.
 */
internal class NewsItemDivContent(private val view: NewsItemView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) = divView.body()

    private fun DivView.body() {
        attr { with(view) { defaultDivAttr() } }
        addText(init = view.titleText(view))
        View {
            attr {
                with(view) {
                    divStyle()
                }
            }
            // Each vif pairs a condition and content supplied by the view, so whether a piece
            // appears is decided there, not here.
            vif(view.topRowCondition(view), view.topRowContent(view))
            vif(view.relatedCondition(view), view.relatedContent(view))
            // When the feed-image condition holds, shows the model's title in the primary color
            // followed by a 12 by 12 arrow icon.
            vif(view.feedImageCondition(view)){
                addText {
                    attr {
                        text(view.titleOf(view.attr.yaoWenItemModel))
                        fontSize(view.scaleWithGear5(13f))
                        color(view.theme.primary)
                        marginRight(view.scaleForDensity(4f))
                    }
                }
                addImage {
                    attr {
                        src("https://static.example/resources/hippy/yaowen/arrow.png")
                        width(view.scaleForDensity(12f))
                        height(view.scaleForDensity(12f))
                    }
                }
            }
            addText {
                attr {
                    val itemModel = view.attr.yaoWenItemModel
                    // Example: view_num 0.0 and comment_num 25 give source, formatted count and
                    // formatted time joined by two spaces; view_num 3.0 and comment_num 5 leave
                    // only the time.
                    val parts = buildList {
                        if (itemModel.view_num <= 0.0) add(itemModel.source)
                        if (itemModel.comment_num >= 20) {
                            add("${BaseUtil.formatCount(itemModel.comment_num)}")
                        }
                        add("${BaseUtil.formatTime(pager, itemModel.publish_time) }")
                    }
                    text(parts.joinToString("  "))
                    fontSize(view.scaleWithGear5(13f))
                    color(view.theme.lightGray2)
                }
            }
            // This is the complement of the view_num check above, so the source in the metadata
            // line and this view-count piece never appear together.
            vif({ view.attr.yaoWenItemModel.view_num > 0.0 }, view.viewCountContent(view))
            vif(view.sourceCondition(view), view.sourceContent(view))

        }

        // Appears only when hasStockCodeOf returns true for the current model.
        vif({
            view.hasStockCodeOf(view, view.attr.yaoWenItemModel)
        }) {
            RelatedHq {
                attr {
                    extraInfo = view.attr.yaoWenItemModel.extraInfo
                }

                event {
                    // The tapped stock's code and name are forwarded to openStockDetailOf on the
                    // view.
                    stockClick { stockCode, stockName ->
                        view.openStockDetailOf(view, stockCode, stockName)
                    }
                }
            }
        }
    }
}
