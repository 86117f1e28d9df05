/*
 * Builds the page tree, an outer column holding the banner image and an inner column. While user
 * info is missing, the inner column shows a fixed-height placeholder. Otherwise it shows the login
 * or unlogin header, and it adds a separator on the first tab.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator

fun buildUI(pager: BasePager): ViewContainer<*, *>.() -> Unit {
    // The cast throws ClassCastException for any other pager type; the blocks below read their
    // state from ctx.
    val ctx = pager as UserCenterBgSetting
    return {
        View {
            attr(ContentColumnAttr)
            addImage(BannerImageView(ctx))
            View {
                attr(ColumnFlexAttr)
                // Placeholder area while no user info is available, otherwise the login or unlogin header
                vif(IsUserinfoMissing(ctx), PagerHeightBlock(ctx))
                velse(ElseBlock(ctx))
                // Evaluated apart from the header choice above, so the separator appears whenever
                // tab 0 is selected.
                vif(IsFirstTab(ctx)) {
                    UserCenterSeparator(SeparatorView)
                }
            }
        }
    }
}
