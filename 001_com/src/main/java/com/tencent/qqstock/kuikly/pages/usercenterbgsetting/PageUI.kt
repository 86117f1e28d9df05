/*
 * Builds the background-setting page as an extension on BasePager that treats the pager as
 * UserCenterBgSetting and reads every size, the banner URL and the back key from its getters. The
 * content view reports its measured width into the pager's observable state. The header sizes and
 * the content pieces depend on that state.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterNavigator
import com.tencent.qqstock.kuikly.widget.basic.addImage

fun BasePager.buildUI(): ViewBuilder {
    // The `as` cast throws ClassCastException if this is any other BasePager subclass; the only
    // caller shown is UserCenterBgSetting.body.
    val ctx = this as UserCenterBgSetting
    return {
        View {
            attr {
                flex(1f)
            }
            addImage {
                attr {
                    // Width equals the content width, and height is width / 0.97, so a 375-wide
                    // page gets a header about 386.6 tall.
                    size(ctx.getHeaderImageWidth(), ctx.getHeaderImageHeight())
                    // The margin is -80 plus half of any negative scroll offset, which pulls the
                    // banner up behind the top area.
                    marginTop(ctx.getHeaderMarginTop())
                    src(ctx.getBannerSrc())
                }
            }
            // The content view reports its laid-out width, which then drives the header and card
            // sizes; its body is the page's content pieces (UserCenterBgSettingContent).
            View {
                event {
                    layoutFrameDidChange {
                        // Writing the measured width back makes the header and cards follow the
                        // real layout width instead of the initial pageViewWidth.
                        ctx.onContentLayout(it.width)
                    }
                }
                UserCenterBgSettingContent(ctx)(this)
            }
            // navigation bar pinned over the header
            View {
                attr {
                    positionAbsolute()
                    top(0f)
                    left(0f)
                    right(0f)
                }
                UserCenterNavigator {
                    attr {
                        navBackKey = ctx.getNavBackKey()
                    }
                    event {
                        // Going back stores the currently selected card's key and then closes the
                        // page.
                        onBack = {
                            ctx.commit()
                        }
                    }
                }
            }
        }
    }
}
