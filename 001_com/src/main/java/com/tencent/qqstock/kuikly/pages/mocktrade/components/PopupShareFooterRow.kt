/*
 * Fills the footer's first row. It applies scaled top and left margins, then adds a logo image
 * whose presence and source come from popupImgs and whose width depends on the popup's platform.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class PopupShareFooterRow(private val share: PopupShare) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            marginTop(share.scaleForDensity( 16f))
            marginLeft(share.scaleForDensity( 18f))
        }

        // vif re-reads popupImgs through the lambda, so the image exists only while the "logo"
        // entry is non-empty, for example after changeSkin stores a zxg or wzq logo URL.
        view.vif({ share.popupImgs.optString("logo").length > 0 }) {
            addImage {
                attr {
                    src(share.popupImgs.optString("logo"))
                    height(share.scaleForDensity( 20f))
                    // The height is 20 either way; with platform "zxg" the width is 98, and with
                    // any other platform it is 150.
                    if (share.platform == "zxg") {
                        width(share.scaleForDensity( 98f))
                    } else {
                        width(share.scaleForDensity( 150f))
                    }
                }
            }
        }
    }
}
