/*
 * Builds an overlay in the card's bottom-right corner showing the play count, a divider and the
 * video duration.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VideoCardDivBlock(val ctx: VideoItemView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) = divView.run {
        attr {
            positionAbsolute()
            right(15F)
            bottom(15F)
            flexDirectionRow()
            // The overlay stays hidden while ctx.isPlaying is true, so it shows only when the
            // video is idle.
            visibility(!ctx.isPlaying)
        }
        // The whole row depends on playNum, so a play count of 0 also hides the duration text.
        vif({ ctx.attr.yaoWenItemModel.extraInfo.playNum > 0 }) {
            addText {
                attr {
                    text(ctx.getVideoPlayNumStr(ctx.attr.yaoWenItemModel.extraInfo.playNum))
                    // The base size of 13 goes through scaleLimitedGear5, and the duration text
                    // below uses the same scaling.
                    fontSize(ctx.scaleLimitedGear5(13F))
                    color(ctx.theme.white)
                    fontWeight400()
                    marginRight(4F)
                }
            }
            addImage {
                attr {
                    // An image 0.5 wide and 9 high with a white background serves as a thin
                    // vertical divider.
                    width(0.5F)
                    height(9F)
                    alignSelfCenter()
                    backgroundColor(ctx.theme.white)
                }
            }
            addText {
                attr {
                    text(ctx.attr.yaoWenItemModel.video_time)
                    marginLeft(4F)
                    color(ctx.theme.white)
                    fontWeight400()
                    fontSize(ctx.scaleLimitedGear5(13F))
                }
            }
        }
    }
}
