/*
 * Renders a row 30 units high, scaled for density, that holds a scroll box only while
 * attr.canScroll is true. getData turns each listData string into a {"content": text} object for
 * the box. Each item is drawn as one line of 12-unit, weight-500 text whose colour comes from
 * moneyTextColor, driven by attr.bgKey. marginTop feeds a platform-dependent extraTop to the box.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.addScrollBox
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterGold : QSBaseComposeView<UserCenterGoldAttr, UserCenterGoldEvent>() {


    /**
     * Observable list whose entries become the scroll box items, one per string, in list order.
     */
    private var listData by a(ObservableThreadSafetyMode.a(), listOf(
        "金币 9999+",
        "可兑换现金"
    ))

    override fun createAttr(): UserCenterGoldAttr {
        return UserCenterGoldAttr()
    }

    override fun createEvent(): UserCenterGoldEvent {
        return UserCenterGoldEvent()
    }


    /**
     * Used as the scroll box's extraTop: -4 on iOS and -3 on any other platform.
     */
    internal val marginTop: Int get() {
        return if (pager.pagerData.isIOS) -4 else -3
    }


    // Items for the scroll box, one {"content": text} object per entry of listData
    internal val getData: JSONArray get() {
        val content: List<String> = listData

        // A new array is built on every read, so two listData entries always yield two fresh
        // objects.
        val contentArr = JSONArray()
        for (item in content) {
            val itemData = JSONObject()
            itemData.put("content", item)
            contentArr.put(itemData)
        }

        return contentArr

    }


    /**
     * ARGB 0xFFFF891E when bgKey equals "simple", and opaque white for any other value.
     */
    internal val moneyTextColor: Color get() {
        return if (attr.bgKey == "simple") Color(0xFFFF891E) else Color(0xFFFFFFFF)
    }


    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captured so the nested attr and event lambdas, whose receivers are child views, can
        // reach this component's members.
        val ctx = this
        return {
            View {
                attr {
                    flex(1f)
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                    flexDirectionRow()
                    height(ctx.scaleForDensity(30f))
                }
                // When canScroll is false, no scroll box is built and the row has no children.
                vif({ ctx.attr.canScroll }) {
                    addScrollBox {
                        attr {
                            stayTime = 1800
                            pos = 1
                            pageVisibleTime = 1L
                            index = 0
                            content = ctx.getData
                            canScroll = ctx.attr.canScroll
                            extraTop = ctx.marginTop
                            height(ctx.scaleForDensity(30f))
                        }
                        event {
                            // Maps each content object to a builder. A missing "content" key
                            // renders an empty string.
                            onRenderItem = { item ->
                                {
                                    addText {
                                        attr {
                                            lines(1)
                                            color(ctx.moneyTextColor)
                                            text(item.optString("content", ""))
                                            fontSize(ctx.scaleForDensity(12f))
                                            fontWeight500()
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
}

// The DSL entry the login header's coin box adds the coin scroll by.
fun ViewContainer<*, *>.UserCenterGold(init: UserCenterGold.() -> Unit) {
    // Each call adds a new UserCenterGold child and applies init to it.
    addChild(UserCenterGold(), init)
}
