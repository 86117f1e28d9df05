/*
 * Renders a title row: a flex row laid out with space-between that holds one text showing
 * attr.title, with margins scaled by scaleForDensity, font size and line height from
 * scaleLimitedGear5, and the theme's heavyGray color. Three ViewContainer extension functions each
 * create a new UserCenterCommonTitle and add it as a child with the caller's init block, where
 * attr.title is set.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterCommonTitle : QSBaseComposeView<UserCenterCommonTitleAttr,UserCenterCommonTitleEvent>() {

    override fun createAttr(): UserCenterCommonTitleAttr {
        return UserCenterCommonTitleAttr()
    }

    override fun createEvent(): UserCenterCommonTitleEvent {
        return UserCenterCommonTitleEvent()
    }

    override fun body(): ViewBuilder {
        // Keeps the component in ctx because inside the View and addText blocks the receiver is
        // the child view, not this component.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    // With only one child, space-between leaves the text at the row's start.
                    justifyContentSpaceBetween()
                }
                addText {
                    attr {
                        text(ctx.attr.title)
                        marginLeft(ctx.scaleForDensity(15f))
                        marginTop(ctx.scaleForDensity(12f))
                        fontSize(ctx.scaleLimitedGear5(16f))
                        lineHeight(ctx.scaleLimitedGear5(22.5f))
                        color(ctx.theme.heavyGray)
                        fontWeight500()
                    }
                }
            }
           
        }
    }
}

fun ViewContainer<*, *>.UserCenterCommonTitle(init: UserCenterCommonTitle.() -> Unit) {
    addChild(UserCenterCommonTitle(), init)
}

// The other names the function views add the title by.
fun ViewContainer<*, *>.addUserCenterCommonTitle(init: UserCenterCommonTitle.() -> Unit) {
    addChild(UserCenterCommonTitle(), init)
}

fun ViewContainer<*, *>.addCommonTitle(init: UserCenterCommonTitle.() -> Unit) {
    addChild(UserCenterCommonTitle(), init)
}
