/*
 * Fills a row with three children in order: the banner's word in small white text, an addBlank
 * child, and a tip text whose color and content the view supplies.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class BannerTitleRow(private val view: FeedBannerView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.addText {
            attr {
                color(view.theme.white)
                fontSize(view.scaleIntForDensity(11))
                // A missing banner or word leaves this text empty instead of failing.
                text(view.attr.squareBannerItem.feedsBanner?.word ?: "")
            }
        }

        // Placed between the two texts, so the word comes first and the tip comes last in child
        // order.
        divView.addBlank {  }

        divView.addText {
            attr {
                color(view.viewColor())
                fontSize(view.scaleIntForDensity(12))
                text(view.viewTips())
            }
        }
    }
}
