/*
 * Returns a builder lambda that lays out the feed banner inside a view container, with a divider
 * strip after it. The divider takes its density scaling and theme from the passed FeedBannerView.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

// Banner column followed by a thin divider strip below it.
internal fun feedBannerViewBody(ctx: FeedBannerView): ViewContainer<*, *>.() -> Unit = {
    Column {
        attr {
        }
        View {
        }
        // The condition is always true, so the inner Column is always built.
        vif({ true }) {
            Column {
            }
        }
    }
    View {
        attr {
            // A height of 6 is scaled for screen density before use.
            height(ctx.scaleForDensity(6f))
            flex(1f)
            // The theme chooses between the two given colors for the divider.
            backgroundColor(ctx.theme.color(0xFFF0F1F5, 0xFF000000))
        }
    }
}
