/*
 * Builds the view tree for the user center page from a UserCenter2 instance, whose state and
 * helper methods supply every size, colour, image and condition. A full-size root view reports its
 * layout frame back to the page, then adds an optional banner, the scroller, an optional privacy
 * bar, the theme panel and the navigator in that order. The banner, privacy bar and navigator use
 * absolute positioning. The conditional pieces take their conditions as lambdas over the page's
 * fields, handed to vif.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterNavigator
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterPrivacyBar
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal fun buildUI(pager: Pager): ViewBuilder {
    // The cast requires the caller to pass a UserCenter2; any other Pager throws
    // ClassCastException here.
    val center = pager as UserCenter2

    return {
        View {
            attr {
                flex(1f)
                backgroundColor(center.tableviewScrollViewBackgroundColor())
            }

            event {
                // Every change to the root view's frame is forwarded to the page, so the page can
                // track its content size.
                layoutFrameDidChange { frame -> center.onContentLayout(frame) }
            }

            // The banner is shown only for users whose type is set and is not "none"
            vif({ center.userinfo != null && ((center.userinfo?.optString("type")?.isNotEmpty() ?: false) && center.userinfo?.optString("type") != "none") }) {
                addImage {
                    attr {
                        positionAbsolute()
                        // The width is the page's contentRealWidth as is, while the height and top
                        // margin below go through scaleForDensity.
                        width(center.contentRealWidth)
                        height(center.scaleForDensity(center.headerImageHeight()))
                        marginTop(center.scaleForDensity(center.headerMarginTop()))
                        src(center.bannerSrc())
                    }
                }
            }

            // The scroller holding the page's sections comes after the banner, under the privacy
            // bar and the navigator.
            Scroller(Scroller5(center))

            vif({ center.needUpdatePrivacy }) {
                View {
                    attr {
                        positionAbsolute()
                        left(center.scaleForDensity(15f))
                        bottom(center.scaleForDensity(78f))
                        // Subtracting twice the 15f left inset leaves a matching right gap; with
                        // contentRealWidth 375 and a scale of 1, the bar spans from 15 to 360.
                        width(center.contentRealWidth - center.scaleForDensity(30f))
                    }
                    UserCenterPrivacyBar {
                        attr {
                        }
                    }
                }
            }

            // The theme panel (the tree's pieces) while the page shows it.
            vif(ShowChangeThemeGetter(center), ChangeThemeVifBlock(center))

            // This view is added last and pinned to the top-left corner.
            View {
                attr {
                    positionAbsolute()
                    left(0f)
                    top(0f)
                }
                UserCenterNavigator {
                    attr {
                        navBackKey = center.navBackKey()
                        // The settings entry is always shown, whatever the page state.
                        showSetting = true
                        navigationBarWidth = center.contentRealWidth
                        scrolloffset = center.scrolloffset
                        headerHeight = center.headerHeight
                    }

                    event {
                        // On HarmonyOS the page goes back itself; elsewhere the main tab view is asked to return
                        onBack = {
                            if (center.pagerData.isOhOs) {
                                center.back()
                            } else {
                                center.sendReturnMainTabViewEvent()
                            }
                        }
                    }
                }
            }
        }
    }
}
