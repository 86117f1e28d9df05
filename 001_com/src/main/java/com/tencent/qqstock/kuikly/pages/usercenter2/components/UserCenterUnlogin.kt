/*
 * Renders the signed-out header of a user-center page as nested flex views: a spacer the height of
 * the status bar plus nav bar, then a tappable row with an avatar placeholder, a title line with
 * an arrow, and a login-method badge beside a subtitle. Tapping the row sends a custom tracking
 * event and then asks the login module to start login, while tapping the rest of the background
 * only prints a log line. Each layout frame change of the outer view is forwarded to the host
 * through the optional onUnloginLayout event callback. The attr's supportPhoneLogin flag decides
 * which badge image is shown, and colors and skin images come from the current theme scheme.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterUnlogin : QSBaseComposeView<UserCenterUnloginAttr, UserCenterUnloginEvent>() {
    override fun createAttr(): UserCenterUnloginAttr {
        return UserCenterUnloginAttr()
    }

    override fun createEvent(): UserCenterUnloginEvent {
        return UserCenterUnloginEvent()
    }

    /**
     * Adds a fixed 44 to the status bar height, so a 20 status bar gives 64 before scaleForDensity
     * is applied at the call site.
     */
    private fun getNavBarHeight(): Float {
        return pager.pagerData.statusBarHeight + 44f
    }

    /**
     * The window width is used for both the spacer and the inner row, so both stretch across the
     * full window.
     */
    private fun getScreenWidth(): Float {
        return pager.screenSetting.windowWidth
    }

    /**
     * Each color helper looks its value up through the theme's current scheme on every call
     * instead of storing it.
     */
    private fun getContentLayerColor(): Color {
        return theme.convertByScheme().contentLayer
    }

    private fun getLightGrayColor(): Color {
        return theme.convertByScheme().lightGray
    }

    private fun getHeavyGrayColor(): Color {
        return theme.convertByScheme().heavyGray
    }

    /**
     * The tracking event is sent before login is requested, so a tap is counted even if login does
     * not go ahead. Both modules are looked up by their registered bridge names, and the empty
     * callback means the login result is not handled by this view.
     */
    private fun onLoginClick() {
        val trModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        trModule.trackCustomEvent("jichu.gerenzhongxin.loginbtn_click")

        val qCloudIdeModule = pager.acquireModule<LoginModule>(
            "KuiklyBridgeLoginModule"
        )
        qCloudIdeModule.login {
        }
    }

    /**
     * Wired to the outer view's click, so taps outside the login row end here.
     */
    private fun onBlankClick() {
        println("blankClick")
    }

    /**
     * Nothing happens when no onUnloginLayout callback has been set, and the frame itself is not
     * passed to the callback.
     */
    private fun handleUnloginLayout(frame: Frame) {
        event.onUnloginLayout?.let { it() }
    }

    override fun body(): ViewBuilder {
        return {
            // The outer view uses the same content-layer color as the login row, so the row does
            // not stand out as a separate block.
            View {
                attr {
                    backgroundColor(getContentLayerColor())
                }

                event {
                    click {
                        onBlankClick()
                    }

                    layoutFrameDidChange { frame ->
                        handleUnloginLayout(frame)
                    }
                }

                // The spacer reserves the nav bar area, which keeps the login row from sitting
                // under the status bar.
                View {
                    attr {
                        height(scaleForDensity(getNavBarHeight()))
                        width(scaleForDensity(getScreenWidth()))
                    }
                }

                // The click handler sits on this row, so the avatar, the title, the arrow and the
                // badge all start login when tapped.
                View {
                    attr {
                        flexDirectionRow()
                        flexWrapNoWrap()
                        alignItemsCenter()
                        marginLeft(scaleForDensity(24f))
                        marginBottom(scaleForDensity(24f))
                        marginTop(scaleForDensity(14.5f))
                        backgroundColor(getContentLayerColor())
                    }

                    event {
                        click {
                            onLoginClick()
                        }
                    }

                    View {
                        attr {
                            width(scaleForDensity(getScreenWidth()))
                            justifyContentFlexStart()
                            flexDirectionRow()
                            alignItemsCenter()
                        }

                        // The 55 by 55 avatar placeholder comes from the page skin assets, so it
                        // follows the active scheme.
                        addImage {
                            attr {
                                width(scaleForDensity(55f))
                                height(scaleForDensity(55f))
                                marginRight(scaleForDensity(16f))
                                src(theme.convertByScheme().pageSkinImageAsset("unlogin_default.png"))
                            }
                        }

                        View {
                            attr {
                                justifyContentFlexStart()
                                flexDirectionColumn()
                                alignItemsFlexStart()
                            }

                            View {
                                attr {
                                    justifyContentCenter()
                                    flexDirectionRow()
                                    alignItemsCenter()
                                }

                                // Text sizes go through scaleLimitedGear5 while box sizes and
                                // margins go through scaleForDensity, and lines(1) keeps the title
                                // on a single line.
                                addText {
                                    attr {
                                        text("立即登录")
                                        color(getHeavyGrayColor())
                                        fontSize(scaleLimitedGear5(20f))
                                        fontWeight500()
                                        lines(1)
                                    }
                                }

                                // The small 6 by 10.5 arrow is placed 4 after the title inside the
                                // same centered row.
                                addImage {
                                    attr {
                                        width(scaleForDensity(6f))
                                        height(scaleForDensity(10.5f))
                                        marginLeft(scaleForDensity(4f))
                                        src(theme.convertByScheme().pageSkinImageAsset("header_more.png"))
                                    }
                                }
                            }

                            View {
                                attr {
                                    marginTop(scaleForDensity(2f))
                                    flex(0f)
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    justifyContentCenter()
                                }

                                // This condition and the next one are opposites, so exactly one
                                // badge is shown. The phone variant is wider, at 50 against 33.5,
                                // and both are 20 high.
                                vif({ !this@UserCenterUnlogin.attr.supportPhoneLogin }) {
                                    addImage {
                                        attr {
                                            width(scaleForDensity(33.5f))
                                            height(scaleForDensity(20f))
                                            marginRight(scaleForDensity(4f))
                                            src(ImageUri.b("login_wxqq.png"))
                                        }
                                    }
                                }

                                vif({ this@UserCenterUnlogin.attr.supportPhoneLogin }) {
                                    addImage {
                                        attr {
                                            width(scaleForDensity(50f))
                                            height(scaleForDensity(20f))
                                            marginRight(scaleForDensity(4f))
                                            src(ImageUri.b("login_wxqq_p.png"))
                                        }
                                    }
                                }

                                // The subtitle uses the light gray color and a smaller 14 size,
                                // below the 20 size of the title.
                                addText {
                                    attr {
                                        text("一键享专业股票服务")
                                        color(getLightGrayColor())
                                        fontSize(scaleLimitedGear5(14f))
                                        fontWeight400()
                                        lines(1)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}

/**
 * Creates a new view, adds it as a child of this container and applies init to it, so callers can
 * set supportPhoneLogin and the layout callback.
 */
fun ViewContainer<*, *>.userCenterUnlogin(init: UserCenterUnlogin.() -> Unit) {
    addChild(UserCenterUnlogin(), init)
}
