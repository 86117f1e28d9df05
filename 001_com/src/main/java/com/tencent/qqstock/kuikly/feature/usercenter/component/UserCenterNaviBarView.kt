/*
 * Draws a top bar whose full-size background layer fades with bgAlpha, over three tappable icons:
 * close, support and settings. The bar keeps no state besides bgAlpha, which starts at 0 and
 * changes only through updateBgAlpha. Because bgAlpha is observable, the background's opacity
 * follows each update. Each tap first acts, through an optional handler on the event object or a
 * route jump, and then sends a tracking event through a report module acquired by name.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.Gear
import com.tencent.qqstock.kuikly.base.screen.scaleCapped
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterNaviBarView: QSBaseComposeView<UserCenterNaviBarViewAttr, UserCenterNaviBarViewEvent>() {

    /**
     * Starts at 0, so the background is invisible until updateBgAlpha is called. It is read inside
     * attr, so each change updates the layer's opacity.
     */
    var bgAlpha by observable(0f)
        private set

    override fun body(): ViewBuilder {
        val ctx = this
        return {

            attr {
                // Non-mobile platforms use fixed scaled sizes instead of the status bar height
                height(if (!ctx.pagerData.isIOS && !ctx.pagerData.isAndroid) ctx.scaleLimitedGear5(108f) else pagerData.statusBarHeight + ctx.scaleForDensity(44f))
                paddingRight(ctx.scaleForDensity(12f))
                // Padding equals the status bar height, so the icons sit in the scaled 44 band
                // below it. On non-mobile platforms, 108 minus 56 leaves a 52-unit band before
                // scaling.
                paddingTop(if (!ctx.pagerData.isIOS && !ctx.pagerData.isAndroid) ctx.scaleLimitedGear5(56f) else pagerData.statusBarHeight)
                // Reversed row: the first flex child (close) goes at the right edge, so source
                // order reads right to left. marginRight on later icons spaces each from its right
                // neighbour.
                flexDirection(FlexDirection.ROW_REVERSE)
                alignItemsCenter()
            }

            // 背景色层：完全透明(0) → 完全不透明(1)
            View {
                attr {
                    // Absolute and zero-inset, so the layer fills the whole bar, status bar area
                    // included, and takes no slot in the row.
                    positionAbsolute()
                    absolutePositionAllZero()
                    backgroundColor(ctx.theme.convertByScheme().contentLayer)
                    opacity(ctx.bgAlpha)
                }
            }

            //关闭图标
            addText {
                attr {
                    alignSelfCenter()
                    fontFamily("QQStockIcon")
                    text("\ue61a")
                    fontSize(ctx.scaleCapped(16f, Gear.Gear1))
                    color(ctx.theme.convertByScheme().icon)
                }
                event {
                    click {
                        // The handler is optional. If none is set, the tap only reports.
                        ctx.event.closeHandler?.invoke()
                        (ctx.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("base.new_profile.navibar_close_click")
                    }
                }
            }

            //AI服务图标
            addImage {
                attr {
                    alignSelfCenter()
                    size(ctx.scaleCapped(20f, Gear.Gear1), ctx.scaleCapped(20f, Gear.Gear1))
                    marginRight(ctx.scaleIntForDensity(16))
                    src(ctx.theme.convertByScheme().pageSkinImageAsset("personsupport_simple.png"))
                }
                event {
                    click {
                        ctx.event.feedbackHandler?.invoke()
                        (ctx.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("base.new_profile.ai_service_click")
                    }
                }
            }

            //设置图标
            addText {
                attr {
                    alignSelfCenter()
                    fontFamily("QQStockIcon")
                    text("\ue60e")
                    fontSize(ctx.scaleCapped(20f, Gear.Gear1))
                    color(ctx.theme.convertByScheme().icon)
                    marginRight(ctx.scaleIntForDensity(16))
                }
                event {
                    click {
                        // Unlike the other icons, settings navigates by itself with empty
                        // parameters instead of going through a handler.
                        RouterJumpUtil.jumpTo(pager, "qqstock://SystemSetting", JSONObject())
                        (ctx.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("base.new_profile.setting_click")
                    }
                }
            }
        }
    }

    /**
     * Fresh instances each time. The attr type adds nothing to its base.
     */
    override fun createEvent(): UserCenterNaviBarViewEvent {
        return UserCenterNaviBarViewEvent()
    }

    override fun createAttr(): UserCenterNaviBarViewAttr {
        return UserCenterNaviBarViewAttr()
    }

    /**
     * The value goes to opacity unclamped. The background comment expects 0 (transparent) to 1
     * (opaque).
     */
    fun updateBgAlpha(value: Float) {
        bgAlpha = value
    }
}

/**
 * Adds a new bar as a child of any container, then runs init on it.
 */
fun ViewContainer<*, *>.userCenterNaviBarView(init: UserCenterNaviBarView.() -> Unit) {
    addChild(UserCenterNaviBarView(), init)
}
