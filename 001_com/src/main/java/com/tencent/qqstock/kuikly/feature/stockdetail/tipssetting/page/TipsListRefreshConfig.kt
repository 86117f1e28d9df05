package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Builds the refresh header of the tips list and hands every refresh state change to the page.
 */
internal class TipsListRefreshConfig(private val ctx: QSStockTipsSettingPage) : ((RefreshView) -> Unit) {

    override fun invoke(refresh: RefreshView) {
        // ref is a member extension, so the view has to be the implicit receiver
        with(refresh) {
            ref {
                ctx.refreshRef = it
            }
        }
        refresh.attr {
            // Flex 1 makes the refresh area take the space left in its parent.
            flex(1f)
        }
        refresh.addText {
            attr {
                // The state text the refresh handler writes (as BodyRefreshTextAttr shows it)
                text(ctx.refreshText)
                color(ctx.theme.fontSecondary)
                fontSize(ctx.scaleLimitedGear5(14f))
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
                paddingTop(ctx.scaleForDensity(10f))
            }
        }
        refresh.event {
            refreshStateDidChange {
                ctx.onRefreshStateChanged(it)
            }
        }
    }
}
