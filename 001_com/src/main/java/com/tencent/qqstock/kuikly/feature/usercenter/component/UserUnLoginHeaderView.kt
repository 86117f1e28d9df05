/*
 * Renders the header shown in the user center when no one is logged in: a fixed-height block
 * holding two tappable rows. A click on either row calls performLogin, which records a click event
 * through the report module and asks the login module to start login; the click handler then
 * tracks the same event name itself. The second row's image and width follow
 * attr.supportPhoneLogin. Sizes go through the component's scale helpers, and colors and the
 * avatar asset come from the current theme scheme.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserUnLoginHeaderView : QSBaseComposeView<UserUnLoginHeaderViewAttr, UserUnLoginHeaderViewEvent>() {

    override fun createAttr(): UserUnLoginHeaderViewAttr {
        return UserUnLoginHeaderViewAttr()
    }

    override fun createEvent(): UserUnLoginHeaderViewEvent {
        return UserUnLoginHeaderViewEvent()
    }

    override fun body(): ViewBuilder {
        // ctx captures the component so the nested DSL lambdas, whose receivers are the child
        // views, can still reach its scale helpers, theme, attr and performLogin.
        val ctx = this
        return {
            attr {
                // The height is fixed, so the two rows (92 down for the first, then 10 below it
                // for the second) must fit inside 164 scaled units.
                height(ctx.scaleLimitedGear5(164f))
            }
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(ctx.scaleLimitedGear5(92f))
                }
                event {
                    // Starts login first, then tracks the login-button click event through the
                    // module registered as KuiklyBridgeReportModule.
                    click {
                        ctx.performLogin()
                        val report =
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        report.trackCustomEvent("jichu.gerenzhongxin.loginbtn_click")
                    }
                }
                addImage {
                    attr {
                        marginLeft(ctx.scaleForDensity(12f))
                        size(ctx.scaleLimitedGear5(24f), ctx.scaleLimitedGear5(24f))
                        // A radius of 12 is half the 24 side, so the placeholder avatar draws as a
                        // circle.
                        borderRadius(ctx.scaleLimitedGear5(12f))
                        src(ctx.theme.convertByScheme().pageSkinImageAsset("unlogin_default.png"))
                    }
                }
                addText {
                    attr {
                        fontWeightMedium()
                        fontSize(ctx.scaleWithGear5(18f))
                        text("立即登录")
                        color(ctx.theme.convertByScheme().heavyGray)
                        marginLeft(ctx.scaleLimitedGear5(6f))
                    }
                }
                addText {
                    attr {
                        fontFamily(iconFontFamily)
                        fontSize(ctx.scaleWithGear5(12f))
                        // This string is a glyph that only renders correctly with iconFontFamily
                        // set above.
                        text("\ue603")
                        color(ctx.theme.convertByScheme().icon2)
                        marginLeft(ctx.scaleLimitedGear5(5f))
                        marginRight(ctx.scaleLimitedGear5(10f))
                    }
                }
            }
            // Has the same click behavior as the first row, so tapping either row begins login.
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(ctx.scaleLimitedGear5(10f))
                    marginLeft(ctx.scaleForDensity(12f))
                }
                event {
                    click {
                        ctx.performLogin()
                        val report =
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        report.trackCustomEvent("jichu.gerenzhongxin.loginbtn_click")
                    }
                }
                addImage {
                    attr {
                        height(ctx.scaleLimitedGear5(20f))
                        // supportPhoneLogin is read when attributes are built. True gives a
                        // 56-wide box with login_wxqq_p.png, and false gives a 38-wide box with
                        // login_wxqq.png. Both are 20 high, and resizeContain keeps the image's
                        // aspect inside that box.
                        if (ctx.attr.supportPhoneLogin) {
                            width(ctx.scaleLimitedGear5(56f))
                            resizeContain()
                            src(ImageUri.b("login_wxqq_p.png"))
                        } else {
                            width(ctx.scaleLimitedGear5(38f))
                            resizeContain()
                            src(ImageUri.b("login_wxqq.png"))
                        }
                    }
                }
                addText {
                    attr {
                        text("一键享专业股票服务")
                        marginLeft(ctx.scaleLimitedGear5(4f))
                        color(ctx.theme.convertByScheme().lightGray)
                        fontSize(ctx.scaleWithGear5(12f))
                        lineHeight(ctx.scaleLimitedGear5(17f))
                    }
                }
            }
        }
    }

    /**
     * Tracks the click event, then calls login on the module registered as KuiklyBridgeLoginModule
     * with an empty callback.
     */
    private fun performLogin() {
        val report =
            acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        report.trackCustomEvent("jichu.gerenzhongxin.loginbtn_click")

        // The login result is not used here
        acquireModule<LoginModule>("KuiklyBridgeLoginModule").login {
        }
    }
}

/**
 * Builder for the DSL that creates a new header, adds it as a child and applies init to configure
 * it.
 */
fun ViewContainer<*, *>.userUnLoginHeaderView(init: UserUnLoginHeaderView.() -> Unit) {
    addChild(UserUnLoginHeaderView(), init)
}
