/*
 * Builds a column of user rows, one for each entry of the context's user list. Each row has a
 * follow button whose label, text color and leading icon change with the entry's follow flag.
 * Tapping the button asks the login module whether the user is logged in and records a custom
 * report event. Sizes pass through the context's scaling helpers.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.qqStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

internal class RecommendFriendsViewBodyView(private val ctx: RecommendFriendsView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr { }

        view.View {
            attr { }
            Row { }
            Column {
                // One row is built for each entry of ctx.userList, which the directive reads
                // through this lambda.
                vforIndex({ ctx.userList }) { item, index, count ->
                    Row {
                        attr { }
                        event { }
                        Row {
                            attr { }
                            View { }
                            Column { }
                            // Follow button
                            Row {
                                attr { }
                                event {
                                    click {
                                        // Both modules are looked up by their bridge names each
                                        // time the button is clicked.
                                        getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                                            .hasLogin { }
                                        // The event is recorded on every click, outside the login
                                        // callback, so it does not depend on the login result.
                                        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                            .trackCustomEvent("shequguangchang_follow_btn_tap")
                                    }
                                }
                                // Icon shown only while the user is not followed yet
                                vif({ !item.follow }) {
                                    // The icon glyph comes from the news font family and sits 4
                                    // density-scaled units to the left of the label.
                                    addText {
                                        attr {
                                            marginRight(ctx.scaleForDensity(4f))
                                            text("\ue643")
                                            fontFamily(qqStockNewsFamily)
                                            color(Color(0xFFFFFFFF))
                                            fontSize(ctx.scaleWithGear5(9f))
                                        }
                                    }
                                }
                                addText {
                                    attr {
                                        // Both the label and its color follow item.follow: a
                                        // followed entry gets the gray color with a 0.5f factor,
                                        // and any other entry gets white.
                                        text(if (item.follow) "\u5df2\u5173\u6ce8" else "\u5173\u6ce8")
                                        color(if (item.follow) Color(0xFF475166, 0.5f) else Color(0xFFFFFFFF))
                                        fontSize(ctx.scaleWithGear5(12f))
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
