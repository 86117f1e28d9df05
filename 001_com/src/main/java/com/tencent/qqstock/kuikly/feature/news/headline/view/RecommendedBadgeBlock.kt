/*
 * Builds a clickable row for a news item's recommendation label inside a conditional branch, with
 * a text label followed by a close icon. A click anywhere in the row passes the item's
 * yaoWenItemModel, read through NewsItemView.attrOf, to NewsItemView.onRecommendedBadgeClick.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/** "猜你喜欢"推荐标识：文字加关闭图标，整块可点击。 */
internal class RecommendedBadgeBlock(private val ctx: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        // The click handler sits on this outer View, so the text and the icon share one tap area.
        // The icon has no handler of its own.
        conditionView.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                paddingTop(ctx.scaleForDensity(2f))
                paddingBottom(ctx.scaleForDensity(1f))
            }
            event {
                click {
                    // The model is looked up when the click fires, not when the row is built.
                    NewsItemView.onRecommendedBadgeClick(ctx, NewsItemView.attrOf(ctx).yaoWenItemModel)
                }
            }
            addText {
                attr {
                    text("猜你喜欢")
                    fontSize(ctx.scaleIntWithGear5(13))
                    marginLeft(ctx.scaleIntForDensity(6))
                    color(ctx.theme.lightGray2)
                }
            }
            addImage {
                attr {
                    src(ImageUri.b("icon-close.png"))
                    width(ctx.scaleIntForDensity(11))
                    height(ctx.scaleIntForDensity(11))
                    marginLeft(ctx.scaleForDensity(4f))
                    alignSelfCenter()
                }
            }
        }
    }
}
