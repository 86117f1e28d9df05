/*
 * Builds the user center's lower block inside a given DivView: a ref and a text for the
 * more-services area, then a container, styled by UserCenterPageMoreServiceIconAttr, that holds up
 * to three tappable rows. Each row's click calls back into the UserCenterPage passed in, then
 * reports a custom event through TPReportModule. The price alert and help rows first ask
 * LoginModule whether the user is logged in, and only proceed when the answer is true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterRowItem
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Implemented as a (DivView) -> Unit so it can be passed to any builder expecting that function
 * type; the page instance is kept to read row state and to route clicks.
 */
internal class UserCenterPageRowsBlock(private val ctx: UserCenterPage) : (DivView) -> Unit {

    override operator fun invoke(view: DivView) {
        with(view) {
            ref(UserCenterPageMoreServiceRefSetter(ctx))

            addText { UserCenterPageMoreServiceTextBuilder(ctx)(this) }

            View {
                attr(UserCenterPageMoreServiceIconAttr(ctx))

                // The price alert row exists only while UserCenterPageMoreServiceVisibility(ctx)
                // holds; when it is false, general settings becomes the first row.
                vif(UserCenterPageMoreServiceVisibility(ctx)) {
                    userCenterRowItem {
                        attr {
                            title = "股票提醒"
                            // The description text is taken from the page's priceAlertStr.
                            desc = ctx.priceAlertStr
                        }
                        event {
                            onClick {
                                // Not logged in: ask for login instead of opening the item
                                ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { hasLogin ->
                                    if (hasLogin) {
                                        // Page handling runs before the report, so the event is
                                        // tracked only for logged-in taps.
                                        ctx.onClickPriceAlertItemView()
                                        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                            .trackCustomEvent("base.new_profile.func_remind_click")
                                    } else {
                                        // Login is started with an empty completion callback, so
                                        // nothing opens automatically once the user has logged in.
                                        ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                                            .login() {}
                                    }
                                }
                            }
                        }
                    }
                }

                userCenterRowItem {
                    attr {
                        title = "通用设置"
                    }
                    event {
                        onClick {
                            // General settings needs no login check and reports on every tap.
                            ctx.onClickGeneralSettingItemView()
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("base.new_profile.setting_click")
                        }
                    }
                }

                userCenterRowItem {
                    attr {
                        title = "帮助与反馈"
                        // Being the last row, it hides its bottom divider so the block ends
                        // without a trailing line.
                        showBottomDivider = false
                    }
                    event {
                        onClick {
                            // This uses the same login gate as the price alert row; a tap while
                            // logged out only starts login and reports no event.
                            ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { hasLogin ->
                                if (hasLogin) {
                                    ctx.onClickHelpAndFeedbackItemView()
                                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("base.new_profile.ai_service_click")
                                } else {
                                    ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                                        .login() {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
