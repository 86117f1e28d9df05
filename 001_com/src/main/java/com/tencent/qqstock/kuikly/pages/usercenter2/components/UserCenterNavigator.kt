/*
 * Renders the user-center navigation bar. Its height is the status bar plus a 44-unit button row.
 * A background layer fades in as the page scrolls. The row holds setting, customer-service and
 * back buttons. On creation it subscribes to platform-specific login and logout notifications and
 * loads user info into an observable field. The subscription references it keeps are used to
 * unsubscribe when the view is destroyed. The icon getters switch between skin assets and fixed
 * images based on `navBackKey` and the scroll offset. The support button reads the loaded user
 * info to decide whether to open a help page or start login.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import kotlin.math.min

/**
 * DSL entry point that builds the navigator and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterNavigator(init: UserCenterNavigator.() -> Unit) {
    // Creates a fresh navigator instance and attaches it as a child, running the caller's `init`
    // block to configure its attr and event.
    addChild(UserCenterNavigator(), init)
}

class UserCenterNavigator : QSBaseComposeView<UserCenterNavigatorAttr, UserCenterNavigatorEvent>() {
    override fun createAttr(): UserCenterNavigatorAttr {
        return UserCenterNavigatorAttr()
    }

    override fun createEvent(): UserCenterNavigatorEvent {
        return UserCenterNavigatorEvent()
    }

    // 登录成功
    private lateinit var onLoginEventCallbackRef: String

    // 退出登录
    private lateinit var onLogoutEventCallbackRef: String

    /**
     * Holds the user info delivered by the login module's callback. It is null before the first
     * load completes and right after a logout, and `navigateToSupportView` reads it to decide
     * whether the user counts as logged in.
     */
    private var userinfo by observable<JSONObject?>(null)

    override fun created() {
        super.created()
        // Subscribing assigns the two lateinit references that `viewDestroyed` later checks before
        // unsubscribing.
        listenNotification()
        loadUserInfo()
    }

    // 组件整体高度：statusBar 高度 +44
    internal val navigationBarAndStatusHeight: Float
        get() {
            // Example: a status bar of 20 plus `scaleForDensity(44f)` gives the full bar height
            // used by the container and by the opacity calculation.
            return pager.pagerData.statusBarHeight + scaleForDensity(44f)
        }

    // 顶部背景透明度
    internal val navigationBarOpacity: Float
        get() {
            // `start` is how far the header can scroll before the bar reaches its bottom edge.
            // With `headerHeight` 200 and a bar height of 64, `start` is 136; a `scrolloffset` of
            // 68 gives opacity 0.5, and 200 gives 1.47, which is capped to 1.
            val start = attr.headerHeight - navigationBarAndStatusHeight
            // Returns fully transparent when there is no header or the header is no taller than
            // the bar, which also avoids dividing by zero or a negative span.
            if (attr.headerHeight <= 0 || start <= 0) {
                return 0f
            }
            val opacity = attr.scrolloffset / start
            return min(opacity, 1f)
        }

    internal fun back() {
        // A caller-supplied `onBack` handler takes precedence. Only when it is null is the
        // `onReturnMainTabView` event sent to the host with an empty payload.
        event.onBack?.invoke() ?: run {
            this.pager.acquireModule<EventModule>("KuiklyBridgeEventModule")
                .sendEvent(
                    pager, "onReturnMainTabView", JSONObject()
                )
        }
    }

    internal fun goToSetting() {
        val trackEvent = "jichu.gerenzhongxin.go_to_setting"
        val report = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        report.trackCustomEvent(trackEvent)

        // An empty JSON object is URL-encoded and passed as the `info` query parameter of the
        // settings route.
        val info = JSONObject()
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        val encodeInfo = cryptionModule.urlEncode(info.toString())

        val url = "qqstock://SystemSetting?info=$encodeInfo"
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage(url)
    }

    private fun listenNotification() {
        val eventModule = pager.acquireModule<EventModule>("KuiklyBridgeEventModule")
        // Event names differ between iOS and other platforms. The returned references must be
        // kept, because unsubscribing needs both the same name and the same reference.
        onLoginEventCallbackRef =
            eventModule.subscribeEvent(pager, if (isIOS()) IOS_NOTIFY_ON_LOGIN else NOTIFY_ON_LOGIN) {
                loadUserInfo()
            }
        onLogoutEventCallbackRef =
            eventModule.subscribeEvent(pager, if (isIOS()) IOS_NOTIFY_ON_LOGOUT else NOTIFY_ON_LOGOUT) {
                // Clearing first means `userinfo` reads null, and the support button treats the
                // user as logged out, until the reload callback delivers new info.
                clearUserInfo()
                loadUserInfo()
            }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()

        // Reading a lateinit property before assignment throws, so each reference is checked in
        // case subscribing never completed.
        if (this::onLoginEventCallbackRef.isInitialized) {
            pager.acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager,
                if (isIOS()) IOS_NOTIFY_ON_LOGIN else NOTIFY_ON_LOGIN, onLoginEventCallbackRef)
        }
        if (this::onLogoutEventCallbackRef.isInitialized) {
            pager.acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager,
                if (isIOS()) IOS_NOTIFY_ON_LOGOUT else NOTIFY_ON_LOGOUT, onLogoutEventCallbackRef)
        }
    }

    private fun isIOS(): Boolean {
        return pager.pagerData.isIOS
    }

    private fun loadUserInfo() {
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        // The result arrives through a callback, so `userinfo` is updated whenever the module
        // answers rather than when this method returns.
        loginModule.getUserInfo { info ->
            this.userinfo = info
        }
    }

    private fun clearUserInfo() {
        this.userinfo = null
    }

    internal fun navigateToSupportView() {
        val eventName = "jichu.gerenzhongxin.customerservice_click"
        val report = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        report.trackCustomEvent(eventName)

        // A user counts as logged in only when info is loaded and its `type` is not `"none"`. For
        // example, `{"type":"none"}` takes the login branch.
        val isLogin = userinfo != null && userinfo?.optString("type") != "none"
        if (isLogin) {
            val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val entry = "zxg_app_top"
            val url = "https://service.example/wzq/aics-cloud/xiaomi/page.do?channel=74&entry=$entry&stat_data=IM300p000r015"
            val info = JSONObject()
            // The help page URL, title and nav-visibility flag are packed into JSON, URL-encoded,
            // and handed to the WebBrowser route as `info`.
            info.put("p_url", url)
            info.put("p_title", "帮助与客服")
            info.put("p_showNav", true)
            val encodeInfo = cryptionModule.urlEncode(info.toString())
            val value = "qqstock://WebBrowser?info=$encodeInfo"
            val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            routerModule.openPage(value)
        } else {
            val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            // The login result is ignored here. `userinfo` is refreshed through the login
            // notification subscribed in `listenNotification`.
            loginModule.login {

            }
        }
    }

    // 图标：根据背景的透明度更换不同的图片资源
    internal val backImageSrc: ImageUri
        get() {
            // In `"simple"` mode the themed asset is always used. Otherwise the fixed `not_simple`
            // image is shown while less than half the header has scrolled. With `headerHeight`
            // 200, an offset of 99 shows `back_not_simple.png` and 100 switches to the themed
            // asset.
            if (attr.navBackKey == "simple") {
                return theme.convertByScheme().pageSkinImageAsset("back.png")
            }
            if (attr.headerHeight > 0 && attr.scrolloffset < attr.headerHeight / 2) {
                return ImageUri.b("back_not_simple.png")
            }
            return theme.convertByScheme().pageSkinImageAsset("back.png")
        }

    /**
     * Uses the same half-header rule as the back icon.
     */
    internal val settingImageSrc: ImageUri
        get() {
            if (attr.navBackKey == "simple") {
                return theme.convertByScheme().pageSkinImageAsset("setting.png")
            }
            if (attr.headerHeight > 0 && attr.scrolloffset < attr.headerHeight / 2) {
                return ImageUri.b("setting_not_simple.png")
            }
            return theme.convertByScheme().pageSkinImageAsset("setting.png")
        }

    // 图标：根据背景的透明度更换不同的图片资源
    internal val personSupportImageSrc: ImageUri
        get() {
            // Uses the same half-header rule as the back icon.
            if (attr.navBackKey == "simple") {
                return theme.convertByScheme().pageSkinImageAsset("personsupport.png")
            }
            if (attr.headerHeight > 0 && attr.scrolloffset < attr.headerHeight / 2) {
                return ImageUri.b("personsupport_not_simple.png")
            }
            return theme.convertByScheme().pageSkinImageAsset("personsupport.png")
        }

    override fun body(): ViewBuilder {
        // `ctx` gives the nested builder blocks access to this component's attr, computed
        // properties and handlers.
        val ctx = this
        return {
            // 容器
            View {
                attr {
                    flex(1f)
                    flexDirectionColumn()
                    // Pushes the 44-unit button row to the bottom of the container, leaving the
                    // status-bar area above it empty.
                    justifyContentFlexEnd()
                    positionRelative()
                    width(ctx.attr.navigationBarWidth)
                    height(ctx.navigationBarAndStatusHeight)
                }

                // 顶部背景
                View {
                    attr {
                        // Fills the whole container behind the buttons, so the fade covers the
                        // status-bar area as well.
                        positionAbsolute()
                        absolutePositionAllZero()
                        backgroundColor(ctx.theme.convertByScheme().contentLayer)
                        opacity(ctx.navigationBarOpacity)
                    }
                }

                // 按钮栏
                View {
                    attr {
                        flexDirectionRow()
                        // Children are packed toward the end of the row in declaration order, so
                        // the back button sits last.
                        justifyContentFlexEnd()
                        height(ctx.scaleForDensity(44f))
                    }
                    // The setting button exists only while `showSetting` is true, and the support
                    // and back buttons shift to fill the space when it is hidden.
                    vif({ ctx.attr.showSetting }) {
                        View {
                            attr {
                                width(ctx.scaleForDensity(52f))
                                height(ctx.scaleForDensity(44f))
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            event {
                                click {
                                    ctx.goToSetting()
                                }
                            }
                            addImage {
                                attr {
                                    width(ctx.scaleForDensity(22f))
                                    height(ctx.scaleForDensity(22f))
                                    src(ctx.settingImageSrc)
                                }
                            }
                        }
                    }

                    // 客服按钮
                    View {
                        attr {
                            height(ctx.scaleForDensity(44f))
                            width(ctx.scaleForDensity(40f))
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        event {
                            click {
                                ctx.navigateToSupportView()
                            }
                        }
                        addImage {
                            attr {
                                width(ctx.scaleForDensity(22f))
                                height(ctx.scaleForDensity(22f))
                                src(ctx.personSupportImageSrc)
                            }
                        }
                    }

                    // 返回按钮
                    View {
                        attr {
                            width(ctx.scaleForDensity(46f))
                            height(ctx.scaleForDensity(44f))
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        event {
                            click {
                                ctx.back()
                            }
                        }
                        addImage {
                            attr {
                                width(ctx.scaleForDensity(22f))
                                height(ctx.scaleForDensity(22f))
                                src(ctx.backImageSrc)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Non-iOS notification names; the iOS names below are chosen instead when
         * `pagerData.isIOS` is true.
         */
        const val NOTIFY_ON_LOGIN = "onLogin"
        const val NOTIFY_ON_LOGOUT = "onLogout"

        const val IOS_NOTIFY_ON_LOGIN = "KPortfolioLoginFinishsNotification"
        const val IOS_NOTIFY_ON_LOGOUT = "KPortfolioDidLogoutNotification"
    }
}
