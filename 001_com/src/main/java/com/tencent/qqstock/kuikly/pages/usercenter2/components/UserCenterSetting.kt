/*
 * Renders one settings row for a user-center page: a title with an optional red dot on the left,
 * and a tips text with a small icon on the right, over the theme's content-layer color. A tap on
 * the row first reports a click through the report module. It then URL-encodes a JSON payload into
 * a scheme and hands that scheme to the router module to open the system settings page. The title,
 * tips and dot flag come from UserCenterSettingAttr, which createAttr supplies so that
 * getSettingAttr's cast matches. Pages add the row through the userCenterSetting builder
 * extension.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterSetting : QSBaseComposeView<UserCenterSettingAttr, UserCenterSettingEvent>() {
    /**
     * The framework keeps the object returned here as attr. getSettingAttr casts attr back to
     * UserCenterSettingAttr, so this must keep returning that type.
     */
    override fun createAttr(): UserCenterSettingAttr {
        return createSettingAttr()
    }

    override fun createEvent(): UserCenterSettingEvent {
        return createSettingEvent()
    }

    fun createSettingAttr() = UserCenterSettingAttr()

    fun createSettingEvent() = UserCenterSettingEvent()

    /**
     * Colors are looked up from theme each time an attr block runs instead of being stored in
     * fields.
     */
    private fun contentLayerColor() = theme.contentLayer
    private fun heavyGrayColor() = theme.heavyGray
    private fun lightGrayColor() = theme.lightGray

    /**
     * The click is tracked before navigation starts, so the report call always comes ahead of
     * openPage.
     */
    private fun openSystemSetting() {
        val reportModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent("jichu.gerenzhongxin.systemsetting_click")
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        // The payload is an empty JSON object. It is serialized and URL-encoded so characters such
        // as braces do not break the info query parameter of the scheme.
        val jsonObject = JSONObject()
        val jsonStr = cryptionModule.urlEncode(jsonObject.toString())
        val scheme = "qqstock://SystemSetting?info=${jsonStr}"
        // Modules are fetched by their registered bridge name. The name string must match the
        // registration for acquireModule to find the module.
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage(scheme)
    }

    override fun body(): ViewBuilder {
        // Inside the builder lambdas, this refers to the view being built, so ctx is captured to
        // reach the component's attr, theme helpers and openSystemSetting.
        val ctx = this
        return {
            // Outer row with a fixed height of 52 at density scale. Space-between pushes the title
            // group to the left edge and the tips and icon group to the right edge.
            View {
                attr {
                    marginTop(ctx.scaleForDensity(0f))
                    height(ctx.scaleForDensity(52f))
                    marginLeft(ctx.scaleForDensity(0f))
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    backgroundColor(ctx.contentLayerColor())
                }
                // The handler sits on the outer row, so it covers the row's whole 52-high area
                // rather than a single child.
                event {
                    click {
                        ctx.openSystemSetting()
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    View {
                        attr {
                            flex(0f)
                            marginLeft(ctx.scaleForDensity(0f))
                            flexDirectionColumn()
                            justifyContentCenter()
                            alignItemsFlexStart()
                        }
                        addText {
                            attr {
                                flex(0f)
                                marginLeft(ctx.scaleForDensity(15f))
                                // Text sizes go through scaleLimitedGear5 and scaleLimitedGear3,
                                // while margins and boxes use scaleForDensity.
                                fontSize(ctx.scaleLimitedGear5(16f))
                                lineHeight(ctx.scaleLimitedGear5(22.5f))
                                textAlignCenter()
                                fontWeight500()
                                color(ctx.heavyGrayColor())
                                text(ctx.getSettingAttr().title)
                            }
                        }
                    }
                    // Red dot next to the title, only while showreddot is set
                    vif({ ctx.getSettingAttr().showreddot }) {
                        View {
                            attr {
                                flex(0f)
                                marginLeft(ctx.scaleForDensity(0f))
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsFlexStart()
                            }
                            // An 8 by 8 box with radius 8: the radius exceeds half the side (4),
                            // so the corners meet and the dot is drawn as a circle. Its color is a
                            // fixed opaque red, not a theme color.
                            View {
                                attr {
                                    flex(0f)
                                    marginLeft(ctx.scaleForDensity(5f))
                                    width(ctx.scaleForDensity(8f))
                                    height(ctx.scaleForDensity(8f))
                                    borderRadius(ctx.scaleForDensity(8f))
                                    backgroundColor(Color(0xFFFF0000))
                                }
                            }
                        }
                    }
                }

                // The right-hand group lays the tips text and the icon side by side, each centered
                // vertically in its own column.
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    View {
                        attr {
                            flex(0f)
                            flexDirectionColumn()
                            justifyContentCenter()
                        }
                        addText {
                            attr {
                                flex(0f)
                                marginRight(ctx.scaleForDensity(2f))
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.lightGrayColor())
                                text(ctx.getSettingAttr().tips)
                            }
                        }
                    }
                    View {
                        attr {
                            flex(0f)
                            flexDirectionColumn()
                            justifyContentCenter()
                        }
                        addImage {
                            attr {
                                width(ctx.scaleForDensity(11f))
                                height(ctx.scaleForDensity(11f))
                                // The 13 right margin insets the icon from the row edge, much as
                                // the title's 15 left margin does on the other side.
                                marginRight(ctx.scaleForDensity(13f))
                                src("https://static.example/images/setting_icon.png")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The cast holds only because createAttr returns UserCenterSettingAttr. If createAttr returned
     * another Attr type, every read of title, tips or showreddot would throw.
     */
    private fun getSettingAttr() = attr as UserCenterSettingAttr
}

/**
 * Each call creates a new UserCenterSetting and passes init to addChild, so the caller configures
 * attr and event in DSL form.
 */
fun ViewContainer<*, *>.userCenterSetting(init: UserCenterSetting.() -> Unit) {
    addChild(UserCenterSetting(), init)
}
