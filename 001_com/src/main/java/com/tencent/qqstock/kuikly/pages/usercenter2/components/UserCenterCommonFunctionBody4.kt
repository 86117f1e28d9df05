/*
 * Fills a given container view with user-center function entries, in the order they are added:
 * attributes from containerAttr, a header block, a footer block, an optional stock reminder entry
 * and a favorites-and-subscriptions entry. The class is itself a builder function that takes a
 * DivView, and every size, color, theme asset and navigation call goes through the shared ctx.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Because it implements (DivView) -> Unit, an instance can be passed wherever a view-building
 * lambda is expected.
 */
internal class UserCenterCommonFunctionBody4(
    private val ctx: UserCenterCommonFunction
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(containerAttr(ctx))
        view.View(headerBlock(ctx))
        view.View(footerBlock(ctx))
        // Stock reminder entry, only built while the condition holds
        view.vif({ condition(ctx) }) {
            View {
                attr(rowAttr())
                event(rowEvent(ctx))
                View {
                    attr(contentAttr())
                    addImage {
                        attr(imageAttr(ctx))
                    }
                    addText {
                        attr {
                            flex(0f)
                            text("股票提醒")
                            fontSize(ctx.scaleLimitedGear3(13f))
                            lineHeight(ctx.scaleLimitedGear3(18.5f))
                            marginTop(ctx.scaleLimitedGear3(6f))
                            textAlignCenter()
                            color(ctx.getHeavyGrayColor())
                        }
                    }
                }
            }
        }
        // flex(1f) makes this entry share the row's free width; tapping it calls navigateToMenuOf
        // with index 3.
        view.View {
            attr {
                flex(1f)
                flexDirectionRow()
                justifyContentCenter()
            }
            event {
                click {
                    ctx.navigateToMenuOf(3)
                }
            }
            View {
                attr {
                    flexDirectionColumn()
                    justifyContentCenter()
                    alignItemsCenter()
                }
                addImage {
                    attr {
                        flex(0f)
                        // The icon scales with scaleForDensity, while the label text uses
                        // scaleLimitedGear3.
                        width(ctx.scaleForDensity(25f))
                        height(ctx.scaleForDensity(25f))
                        // The icon path comes from the theme's pageSkinImageAsset lookup, not a
                        // fixed path.
                        src(ctx.theme.pageSkinImageAsset("dingyue.png"))
                    }
                }
                addText {
                    attr {
                        flex(0f)
                        text("收藏订阅")
                        // These text metrics match the stock reminder label, so both labels render
                        // alike.
                        fontSize(ctx.scaleLimitedGear3(13f))
                        lineHeight(ctx.scaleLimitedGear3(18.5f))
                        marginTop(ctx.scaleLimitedGear3(6f))
                        textAlignCenter()
                        color(ctx.getHeavyGrayColor())
                    }
                }
            }
        }
    }
}
