/*
 * Builds the asset section of the user-center page inside a given container div. It attaches a ref
 * setter to the container, then adds two conditional blocks. The first holds the broker card plus
 * a fund-account row and is shown when AssetsEnabledCondition holds. The second is a
 * simulated-trading account row, shown when mock trading is enabled and the page is not on OhOs.
 * Each piece takes its behaviour from a small helper class that shares the same page.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterRowItem
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.userCenterBrokerCardNew
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class UserCenterPageDivBlock(private val page: UserCenterPage) : (DivView) -> Unit {

    override fun invoke(container: DivView) {
        // The ref setter goes on the container itself, ahead of its conditional children.
        with(container) { ref(BrokerCardRefSetter(page)) }

        container.vif(AssetsEnabledCondition(page)) {
            userCenterBrokerCardNew(BrokerCardBlock(page))
            userCenterRowItem {
                attr(FundAccountRowAttr(page))
                event { onClick(FundAccountClickAction(page)) }
            }
        }

        container.vif({ page.mockTradeEnabled && !page.pageData.isOhOs }) {
            userCenterRowItem {
                attr {
                    title = "模拟炒股账户"
                    showBottomDivider = false
                    marginTop(page.scaleLimitedGear5(8f))
                    borderRadius(page.scaleLimitedGear5(8f))
                }
                event {
                    onClick {
                        // Login state arrives through a callback, and the page handling and the
                        // tracking event run only when it reports logged in.
                        val loginService = page.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                        loginService.hasLogin { logged ->
                            if (logged) {
                                page.onClickPracticeAccountItemView()
                                page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.new_profile.asset_simulate_click")
                            } else {
                                // not logged in yet: start the login flow first
                                page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
