/*
 * Builds the safe-asset card body as two independent conditional pairs. The first pair picks
 * between authContent and authFallback, and the second picks between verifyContent and an overlay
 * View. Inside the overlay, the pending, need-verify and checkAuth branches are separate vif
 * checks, so more than one can render at once.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * body dsl
 */
internal class QSSafeAssetBody(val view: QSSafeAssetCardView) : Function1<DivView, Unit> {
    override fun invoke(container: DivView) {
        container.attr(cardAttr(view))
        container.vif(::authCondition, authContent(view))
        // This velse binds to the vif directly above it, making these two lines one pair.
        container.velse(::authFallback)
        container.vif(::verifyCondition, verifyContent(view))
        container.velse {
            View {
                attr(containerAttr)
                vif(::pendingCondition, pendingContent(view))
                vif(::needVerifyCondition) {
                    view.renderNeedVerifyContent(this)
                }
                vif({ view.attr.checkAuth }) {
                    view.renderNeedAuthContent(this)
                }
            }
        }
    }
}
