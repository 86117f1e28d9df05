/*
 * Lays out one horizontal row made of two parts: an image from the current theme, then a small
 * square badge with a background image and a centered icon. MarketHeadlinesView supplies its own
 * attribute and event objects. Its body returns a builder that places these children with scaled
 * spacing. The MarketHeadlines extension adds one instance to any container.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.widget.basic.addImage

class MarketHeadlinesView : QSBaseComposeView<MarketHeadlinesViewAttr, MarketHeadlinesViewEvent>() {

    override fun createAttr(): MarketHeadlinesViewAttr = MarketHeadlinesViewAttr()

    override fun createEvent(): MarketHeadlinesViewEvent = MarketHeadlinesViewEvent()

    override fun body(): ViewBuilder {
        // Captures the view so the nested attr lambdas, which have their own receivers, can still
        // reach its scaling helpers and theme.
        val ctx = this

        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                // Row height and margins use scaleForDensity, while the image and badge sizes use
                // scaleLimitedGear1.
                height(ctx.scaleForDensity(36f))
                marginLeft(ctx.scaleForDensity(16f))
                marginRight(ctx.scaleForDensity(16f))
                marginBottom(ctx.scaleForDensity(2f))
            }
            addImage {
                attr {
                    // Only this image is taken from the theme's page skin; the badge assets are
                    // fixed names.
                    src(ctx.theme.pageSkinImageAsset("market_top_news_text_bg.png"))
                    size(ctx.scaleLimitedGear1(66f), ctx.scaleLimitedGear1(16f))
                }
            }
            // Before scaling, the badge is a 16 by 16 box that centers a 12 by 14 icon. That
            // leaves 2 units on each side horizontally and 1 unit vertically.
            View {
                attr {
                    backgroundImage(ImageUri.b("market_top_news_hot_bg.png").toUrl("NewsPage"))
                    marginLeft(ctx.scaleForDensity(6f))
                    width(ctx.scaleLimitedGear1(16f))
                    height(ctx.scaleLimitedGear1(16f))
                    alignItemsCenter()
                    justifyContentCenter()
                }
                addImage {
                    attr {
                        src(ImageUri.b("market_top_news_hot_icon.png"))
                        size(ctx.scaleLimitedGear1(12f), ctx.scaleLimitedGear1(14f))
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.MarketHeadlines(init: MarketHeadlinesView.() -> Unit) {
    // The caller's init block is handed to addChild along with the new view, and the function
    // returns nothing.
    addChild(MarketHeadlinesView(), init)
}
