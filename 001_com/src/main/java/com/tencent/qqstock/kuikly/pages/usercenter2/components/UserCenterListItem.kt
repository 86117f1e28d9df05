/*
 * Renders one list row: a transparent container around a title item whose title, tips, red-dot and
 * image flags are copied from this component's attributes. createAttr and createEvent pair the
 * view with its attr and event types. The extension function lets a container add the row with an
 * init block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterTitleItem

class UserCenterListItem : QSBaseComposeView<UserCenterListItemAttr, UserCenterListItemEvent>() {

    override fun createAttr(): UserCenterListItemAttr {
        return UserCenterListItemAttr()
    }

    override fun createEvent(): UserCenterListItemEvent {
        return UserCenterListItemEvent()
    }

    /**
     * Each attribute is read through this@UserCenterListItem, so the title item mirrors this row's
     * values.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    // Alpha is zero, so only the title item's content shows.
                    backgroundColor(0x00000000)
                }
                UserCenterTitleItem {
                    attr {
                        title = this@UserCenterListItem.attr.title
                        showreddot = this@UserCenterListItem.attr.showreddot
                        tips = this@UserCenterListItem.attr.tips
                        showimg = this@UserCenterListItem.attr.showimg
                        // Scaled against this list item, not the inner title item
                        marginTop(this@UserCenterListItem.scaleForDensity(14f))
                        marginBottom(this@UserCenterListItem.scaleForDensity(8.5f))
                    }
                }

            }
        }
    }

}

/**
 * Each call adds a new item, configured by init through addChild.
 */
fun ViewContainer<*, *>.userCenterListItem(init: UserCenterListItem.() -> Unit) {
    addChild(UserCenterListItem(), init)
}
