/*
 * Draws the one-row header of the market headlines section: a title image followed by a small hot
 * badge, which is a background image with an icon centred inside it. Every size and margin goes
 * through scaleForDensity, so the layout scales with screen density. The view keeps no attribute
 * or event state of its own, and its factories return empty subclasses.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
/**
 * 标题
 */
class MarketHeadlinesView : QSBaseComposeView<MarketHeadlinesViewAttr, MarketHeadlinesViewEvent>() {
    override fun createAttr(): MarketHeadlinesViewAttr {
        return MarketHeadlinesViewAttr()
    }

    override fun createEvent(): MarketHeadlinesViewEvent {
        return MarketHeadlinesViewEvent()
    }

    override fun body(): ViewBuilder {
        // Keeps a reference to this component for use inside the nested builder and attr lambdas,
        // where the receiver is a different object.
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                height(ctx.scaleForDensity(36f))
                marginLeft(ctx.scaleForDensity(16f))
                marginRight(ctx.scaleForDensity(16f))
                marginBottom(ctx.scaleForDensity(2f))
            }
            // 顶部标题 “「市场头条」”
            addImage {
                attr {
                    // The title image is taken from the theme through pageSkinImageAsset, while
                    // the badge images below use fixed ImageUri paths.
                    src(ctx.theme.pageSkinImageAsset("market_top_news_text_bg.png"))
                    size(ctx.scaleForDensity(66f), ctx.scaleForDensity(16f))
                }
            }
            // 顶部火热icon
            View {
                attr {
                    backgroundImage(ImageUri.b("market_top_news_hot_bg.png").toUrl("NewsPage"))
                    marginLeft(ctx.scaleForDensity(6f))
                    width(ctx.scaleForDensity(16f))
                    height(ctx.scaleForDensity(16f))
                    alignItemsCenter()
                    justifyContentCenter()
                }
                addImage {
                    attr {
                        src(ImageUri.b("market_top_news_hot_icon.png"))
                        size(ctx.scaleForDensity(12f), ctx.scaleForDensity(14f))
                    }
                }
            }
        }
    }


}
