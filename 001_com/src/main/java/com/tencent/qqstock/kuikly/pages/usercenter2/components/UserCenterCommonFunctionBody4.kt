package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.QSImage
import com.tencent.qqstock.kuikly.widget.basic.QSText

/**
 * Builds part of the user-center common-function area when invoked on a container; it can be
 * handed to anything expecting a DivView builder.
 */
internal class UserCenterCommonFunctionBody4(
    private val ctx: UserCenterCommonFunction
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(containerAttr(ctx))
        // Children are appended in call order, so header and footer are laid out before both entry
        // rows; reordering these calls moves them on screen.
        view.View(headerBlock(ctx))
        view.View(footerBlock(ctx))
        // Stock reminder entry, only built while the condition holds
        view.vif({ condition(ctx) }) {
            View {
                attr(rowAttr())
                event(rowEvent(ctx))
                View {
                    attr(contentAttr())
                    QSImage {
                        attr(imageAttr(ctx))
                    }
                    QSText {
                        attr {
                            flex(0f)
                            text("股票提醒")
                            fontSize(scaleLimitedGear3(ctx, 13f))
                            lineHeight(scaleLimitedGear3(ctx, 18.5f))
                            marginTop(scaleLimitedGear3(ctx, 6f))
                            textAlignCenter()
                            color(ctx.getHeavyGrayColor())
                        }
                    }
                }
            }
        }
        view.View {
            attr {
                // flex(1f) makes this row take a share of the free space beside the other flexed
                // children.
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
                QSImage {
                    attr {
                        flex(0f)
                        // The icon scales with scaleForDensity while the label uses
                        // scaleLimitedGear3, so icon and text may grow by different amounts.
                        width(scaleForDensity(ctx, 25f))
                        height(scaleForDensity(ctx, 25f))
                        src(ctx.theme.pageSkinImageAsset("dingyue.png"))
                    }
                }
                QSText {
                    attr {
                        flex(0f)
                        text("收藏订阅")
                        fontSize(scaleLimitedGear3(ctx, 13f))
                        lineHeight(scaleLimitedGear3(ctx, 18.5f))
                        marginTop(scaleLimitedGear3(ctx, 6f))
                        textAlignCenter()
                        color(ctx.getHeavyGrayColor())
                    }
                }
            }
        }
    }
}
