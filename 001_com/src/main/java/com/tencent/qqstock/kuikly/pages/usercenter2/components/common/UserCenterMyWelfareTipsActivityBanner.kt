/*
 * Renders a clickable activity banner whose size comes from attr.viewwidth and attr.viewheight,
 * scaled for density. The activityad JSON supplies the background image URLs, the "new" flag, the
 * jump target and the "feedback" flag. userinfo decides what a click does. Each click first sends
 * a tracking event. A logged-in user is then routed to jump_url and, if asked for, a GET report is
 * sent; anyone else gets a login prompt. The report, router, login and network modules are
 * acquired from pager by name on every click.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * DSL entry point that builds the banner activity card and adds it as a child using init.
 */
fun ViewContainer<*, *>.renderBanner(init: UserCenterMyWelfareTipsActivityBanner.() -> Unit) {
    addChild(UserCenterMyWelfareTipsActivityBanner(), init)
}

// 我的福利的 活动banner
class UserCenterMyWelfareTipsActivityBanner: QSBaseComposeView<UserCenterMyWelfareTipsActivityBannerAttr, UserCenterMyWelfareTipsActivityBannerEvent>() {
    override fun createEvent(): UserCenterMyWelfareTipsActivityBannerEvent {
        return UserCenterMyWelfareTipsActivityBannerEvent()
    }

    override fun createAttr(): UserCenterMyWelfareTipsActivityBannerAttr {
        return UserCenterMyWelfareTipsActivityBannerAttr()
    }

    override fun body(): ViewBuilder {
        val ctx = this;
        return {
            // The container is laid out in columns with space-between, and it adds a fixed right
            // margin of 24 before scaling so that banners placed next to each other stay apart.
            View {
                attr {
                    width(ctx.scaleForDensity(ctx.attr.viewwidth.toFloat()))
                    height(ctx.scaleForDensity(ctx.attr.viewheight.toFloat()))
                    flexDirectionColumn()
                    alignItemsFlexStart()
                    justifyContentSpaceBetween()
                    marginRight(ctx.scaleForDensity(24f))
                }
                event {
                    click {
                        ctx.handleBannerClick()
                    }
                }

                // The background uses the same scaled size as the container, and with absolute
                // positioning it lies under everything else. theme.value picks between the white
                // and black URLs, and a missing key gives "".
                addImage {
                    attr {
                        src(ctx.theme.value(ctx.attr.activityad.optString("img_url_white", ""),
                            ctx.attr.activityad.optString("img_url_black", "")))
                        width(ctx.scaleForDensity(ctx.attr.viewwidth.toFloat()))
                        height(ctx.scaleForDensity(ctx.attr.viewheight.toFloat()))
                        positionAbsolute()
                    }
                }

                // The logo is shown only when the ad's "new" field is exactly the string "1"; any
                // other value, or no value, hides it.
                vif({ ctx.attr.activityad.optString("new", "") == "1" }) {
                    addImage {
                        attr {
                            src(ImageUri.b("activitynewlogo.png"))
                            width(ctx.scaleForDensity(ctx.logoWidth()))
                            height(ctx.scaleForDensity(ctx.logoWidth()))
                            // The left margin equals textWidth, so the square logo sits flush
                            // against the banner's right edge.
                            marginLeft(ctx.scaleForDensity(ctx.textWidth()))
                            positionAbsolute()
                        }
                    }
                }
            }
        }
    }

    /**
     * The logo takes 66/238 of the banner width. For a viewwidth of 238 that gives 66, and
     * textWidth gives 172.
     */
    private fun logoWidth(): Float {
        return attr.viewwidth * 66f / 238f
    }

    private fun textWidth(): Float {
        return attr.viewwidth - logoWidth()
    }

    /**
     * A user counts as logged in when userinfo is non-empty and its "type" is not "none". The
     * tracking event fires before this check, so every click is counted.
     */
    private fun handleBannerClick() {
        var reporter = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reporter.trackCustomEvent("jichu.gerenzhongxin.activity_click")
        var activityad = attr.activityad
        val userinfo = attr.userinfo
        if (userinfo.length() > 0 && userinfo.optString("type", "") != "none") {
            val jumpURL = activityad.optString("jump_url", "")
            // An empty jump_url means no navigation, but the feedback report can still be sent.
            if (jumpURL.length > 0) {
                val router = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                router.openPage(jumpURL)
            }

            // feedback为1，点击按钮时，请求ad.fcgi
            if (activityad.optString("feedback", "") == "1") {
                reportActivity()
            }
        } else {
            // The login callback ignores its result, so the banner action is not carried out after
            // a successful login; the user has to click again.
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginModule.login(){ _ ->

            }
        }
    }

    /**
     * Sends a GET request with fixed action, channel and ad_type values plus the ad's id, which is
     * "" if missing. The result is only logged.
     */
    private fun reportActivity() {
        val adID = attr.activityad.optString("id", "");
        var param = JSONObject()
        param.put("action", "2")
        param.put("channel", "1")
        param.put("ad_type", "usercenter")
        param.put("adid", adID)
        var network = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        network.requestGet("https://api.example/cgi-bin/activity/ad.fcgi", param, null, {_, success, _ ->
            KLog.i("UserCenterMyWelfareTipsActivityBanner", "reportActivityRequest success: $success")
        })
    }
}
