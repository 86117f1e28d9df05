/*
 * Lays the background image under the popup. The container is pinned at all four scaled-zero
 * edges, and the image takes its source from popupImgs' "share_bg" entry, with flex 1 and a 550
 * scaled height.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class PopupShareOverlay(private val share: PopupShare) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            positionAbsolute()
            top(share.scaleForDensity( 0f))
            left(share.scaleForDensity( 0f))
            right(share.scaleForDensity( 0f))
            bottom(share.scaleForDensity( 0f))
        }

        view.addImage {
            attr {
                // Reads the entry when the attr block is applied; if "share_bg" is absent,
                // optString gives an empty source.
                src(share.popupImgs.optString("share_bg"))
                flex(1f)
                height(share.scaleForDensity( 550f))
            }
        }
    }
}
