/*
 * Builds the empty-state page body: a full-width block on the theme's content background that
 * centers a column holding a 42-unit icon and the caption "暂无自选新闻". Icon size and margin use
 * scaleForDensity, while the font size uses scaleLimitedGear5. The column also holds a hidden
 * FooterRefresh whose ref is written to ctx.footerRefreshRef, the same field the news list's
 * footer sets.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView
import com.tencent.qqstock.kuikly.shared.widget.image

// Empty-state placeholder; keeps a hidden footer so the footer ref stays set.
internal class ZiXuanEmptyView(private val ctx: ZiXuanPageView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            flex(1f)
            // Width comes from the pager's page width, not from the parent, and flex(1f) makes the
            // block take the remaining space.
            width(pagerData.pageViewWidth)
            alignItemsCenter()
            justifyContentCenter()
            backgroundColor(ctx.theme.contentLayer)
        }
        it.apply {
            View {
                attr {
                    flexDirectionColumn()
                    allCenter()
                }
                image {
                    attr {
                        src(ImageUri.b("noReply.png"))
                        size(ctx.scaleForDensity(42f), ctx.scaleForDensity(42f))
                    }
                }
                text {
                    attr {
                        text("暂无自选新闻")
                        // Text size uses scaleLimitedGear5 rather than scaleForDensity, so it
                        // follows a different scaling rule than the icon and margin.
                        fontSize(ctx.scaleLimitedGear5( 14f))
                        color(ctx.theme.lightGray2)
                        marginTop(ctx.scaleForDensity( 10f))
                    }
                }
                FooterRefresh {
                    // This footer is never shown, but it still fills ctx.footerRefreshRef, so code
                    // that reads that ref finds a view in the empty state too.
                    ref { ref ->
                        ctx.footerRefreshRef = ref
                    }
                    attr {
                        visibility(false)
                    }
                }
            }
        }
    }
}
