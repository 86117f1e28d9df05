/*
 * Draws a band between groups: one View 6 density-scaled units high, filled with the theme's
 * separator color. createAttr and createEvent supply the empty types the base view requires.
 * userCenterSectionSeparator adds a new instance to any container and runs init on it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 用于分组之间的间隔线
 */
class UserCenterSectionSeparator : QSBaseComposeView<UserCenterSectionSeparatorAttr, UserCenterSectionSeparatorEvent>() {
    
    override fun createAttr(): UserCenterSectionSeparatorAttr {
        return UserCenterSectionSeparatorAttr()
    }
    
    override fun createEvent(): UserCenterSectionSeparatorEvent {
        return UserCenterSectionSeparatorEvent()
    }
    
    override fun body(): ViewBuilder {
        // Kept as ctx because inside the builder lambdas this refers to the view being built, not
        // this component.
        val ctx = this
        return {
            View {
                attr {
                    height(ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.separator)
                }
            }
        }
    }
}

fun ViewContainer<*, *>.userCenterSectionSeparator(init: UserCenterSectionSeparator.() -> Unit) {
    addChild(UserCenterSectionSeparator(), init)
}
