/*
 * Builds the body of a QSUIAlertView as a DivView builder: it applies the view's attributes, then
 * adds the sections in a fixed top-to-bottom order. Every section except the plain View is wrapped
 * in vif, which shows it only while its condition lambda, reading ctx.attr, returns true.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View

fun alertViewContent(ctx: QSUIAlertView) : DivView.() -> Unit {
    return {
        attr(alertViewAttr(ctx))
        vif(alertViewCondition1(ctx), alertViewEmptyBlock())
        View(alertViewDiv(ctx))
        vif(alertViewCondition2(ctx), alertViewBlock2(ctx))
        vif(alertViewCondition3(ctx), {
            Scroller(alertScrollerContent(ctx))
        })
        vif({ctx.attr.footerContentCreator != null}, alertViewBlock3(ctx))
        vif(alertViewCondition4(ctx), alertViewBlock4(ctx))
    }
}

/**
 * Shows the top section when a header creator is set or either header string is non-empty; all
 * three must be absent to hide it.
 */
fun alertViewCondition1(ctx: QSUIAlertView) : () -> Boolean {
    return {
        ctx.attr.headerContentCreator != null || ctx.attr.headerTitle.isNotEmpty() || ctx.attr.headerSubTitle.isNotEmpty()
    }
}

fun alertViewCondition2(ctx: QSUIAlertView) : () -> Boolean {
    return {
        ctx.attr.contentCreator != null || ctx.attr.message.isNotEmpty()
    }
}

fun alertViewCondition3(ctx: QSUIAlertView) : () -> Boolean {
    return {
        ctx.attr.items.isNotEmpty()
    }
}

fun alertViewCondition4(ctx: QSUIAlertView) : () -> Boolean {
    return {
        ctx.attr.buttons.isNotEmpty()
    }
}
