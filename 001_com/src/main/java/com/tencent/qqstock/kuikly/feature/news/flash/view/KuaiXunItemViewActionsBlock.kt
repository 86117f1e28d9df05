/*
 * Builds the right-aligned action row of a flash-news item, with a comment icon that opens the
 * item detail and a share icon shown only when the page is not on OpenHarmony. Both icons take
 * their image sources, scaled sizes and click handlers from the owning KuaiXunItemView passed in
 * as ctx. The block fills the DivView it is invoked with in place, so it runs while that item view
 * builds its body. Each icon is 18 units square after density scaling.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * Structural block extracted from KuaiXunItemView.body.
 */
internal class KuaiXunItemViewActionsBlock(
    private val ctx: KuaiXunItemView,
) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        val receiver = p1
        val container = receiver
        // flex(1f) lets the row take the remaining width, and justifyContentFlexEnd then pushes
        // the icons against its right edge.
        container.attr {
            flexDirectionRow()
            flex(1f)
            justifyContentFlexEnd()
        }
        val viewContainer = receiver
        p1.addImage {
            attr {
                width(kotlin.run {
                    val receiver = ctx
                    val viewGroup = receiver
                    viewGroup.scaleForDensity(18f)
                })
                height(kotlin.run {
                    val receiver = ctx
                    val viewGroup = receiver
                    viewGroup.scaleForDensity(18f)
                })
                src(ctx.getCommentImageSrc())
            }
            event {
                click {
                    // Sends the item model from ctx's attributes together with the "comment" tag,
                    // so the detail handler can tell which icon was tapped.
                    ctx.onClickItemDetail(ctx.attr.getKuaiXunItemModel(), "comment")
                }
            }
        }
        // The share icon is not shown on OpenHarmony
        viewContainer.vif({ !ctx.pager.pageData.isOhOs }) {
            addImage {
                attr {
                    width(kotlin.run {
                        val receiver = ctx
                        val viewGroup = receiver
                        viewGroup.scaleForDensity(18f)
                    })
                    height(kotlin.run {
                        val receiver = ctx
                        val viewGroup = receiver
                        viewGroup.scaleForDensity(18f)
                    })
                    src(ctx.getShareImageSrc())
                    // The 24 scaled units of left margin separate the share icon from the comment
                    // icon; when vif hides the share icon, the comment icon sits alone at the
                    // right edge.
                    marginLeft(kotlin.run {
                        val receiver = ctx
                        val viewGroup = receiver
                        viewGroup.scaleForDensity(24f)
                    })
                }
                event {
                    click {
                        // The share handler is optional; when none is set, the ?.invoke() call
                        // skips it and the tap does nothing.
                        ctx.getEvent().getClickShareHandler()?.invoke()
                    }
                }
            }
        }
    }
}
