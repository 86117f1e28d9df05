/*
 * Builds the user center's service card. It is invoked with the card's DivView, binds a view ref
 * on it and adds a title text, then adds a child View holding the rows. Each row sits in vif, so
 * it is rendered only while its condition on the page holds. The history and community rows are
 * built inline; the other rows come from block classes that each receive the same page.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterRowItem
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class UserCenterPageCardBuilder(
    private val page: UserCenterPage
) : (DivView) -> Unit {
    override fun invoke(card: DivView) {
        with(card) {
            // The ref block is applied before any children are added, so the card itself is the
            // view being referenced.
            ref(MyServiceRefBlock(page))
        }
        card.addText {
            MyServiceTextBlock(page)(this)
        }
        card.View {
            attr(MyServiceCardAttrBlock(page))
            vif(AssetsEnabledCondition(page), ProfitLossRowBlock(page))
            vif(WelfareEnabledCondition(page), WelfareRowBlock(page))
            vif(NotOhOsCondition(page)) {
                userCenterRowItem {
                    attr(BrowseHistoryRowAttr)
                    event {
                        onClick {
                            // The page handler runs first, then the click event is reported
                            // through the report module, which is looked up by name on every
                            // click.
                            page.onClickBrowseRecordItemView()
                            page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("base.new_profile.func_history_click")
                        }
                    }
                }
            }
            // Shown only off OhOs and only while page.isUserLoggedIn() is true; login is checked
            // again when the row is clicked.
            vif({ !page.pageData.isOhOs && page.isUserLoggedIn() }) {
                userCenterRowItem {
                    attr {
                        title = "社区记录"
                    }
                    event {
                        onClick {
                            // Opening the community record needs a login; otherwise start the login flow.
                            page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { hasLogin ->
                                if (hasLogin) {
                                    page.onClickCommunityRecordItemView()
                                    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("base.new_profile.func_profile_click")
                                } else {
                                    // The login callback is empty, so after a successful login the
                                    // record does not open until the user taps again.
                                    page.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login {}
                                }
                            }
                        }
                    }
                }
            }
            vif(RightsVisibleCondition(page), ExtraRowBlock(page))
        }
    }
}
