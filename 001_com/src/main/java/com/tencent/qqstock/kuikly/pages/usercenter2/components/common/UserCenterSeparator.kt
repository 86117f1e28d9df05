/*
 * Draws a divider line one density-scaled unit high, inset on the left and right by attr.margin.
 * Its color is the theme's lightDivider, taken from theme.convertByScheme() when
 * attr.useConvertByScheme is set. Two extension functions with different names each add a fresh
 * instance to a container and run init on it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 常规分隔线
 */
class UserCenterSeparator : QSBaseComposeView<UserCenterSeparatorAttr, UserCenterSeparatorEvent>() {
    
    override fun createAttr(): UserCenterSeparatorAttr {
        return UserCenterSeparatorAttr()
    }
    
    override fun createEvent(): UserCenterSeparatorEvent {
        return UserCenterSeparatorEvent()
    }
    
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    val dividerColor = if (ctx.attr.useConvertByScheme) {
                        ctx.theme.convertByScheme().lightDivider
                    } else {
                        ctx.theme.lightDivider
                    }
                    // Both sides use the same margin; for example, margin 16f gives an inset of
                    // scaleForDensity(16f) on each side.
                    marginLeft(ctx.scaleForDensity(ctx.attr.margin))
                    marginRight(ctx.scaleForDensity(ctx.attr.margin))
                    backgroundColor(dividerColor)
                    // The height stays fixed, so only the margins and color change with attr.
                    height(ctx.scaleForDensity(1f))
                }
            }
        }
    }
}

// The DSL entries the user centre's pieces add the separator by (both names are called).
fun ViewContainer<*, *>.UserCenterSeparator(init: UserCenterSeparator.() -> Unit) {
    addChild(UserCenterSeparator(), init)
}

fun ViewContainer<*, *>.addSeparator(init: UserCenterSeparator.() -> Unit) {
    addChild(UserCenterSeparator(), init)
}
