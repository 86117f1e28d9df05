/*
 * Builds the user center header by passing HeaderRefSetter and HeaderGradientStyle as its ref and
 * attr handlers, then showing either a logged-in or a logged-out header based on the page's login
 * check.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.usercenter.component.userLoginHeaderView
import com.tencent.qqstock.kuikly.feature.usercenter.component.userUnLoginHeaderView

internal class UserCenterHeaderBlock(
    private val page: UserCenterPage,
) : (DivView) -> Unit {
    override fun invoke(headerView: DivView) {
        with(headerView) {
            ref(HeaderRefSetter(page))
            attr(HeaderGradientStyle(page))
            // The condition is passed as a lambda rather than a value, so vif decides when to
            // evaluate it.
            vif({ page.isUserLoggedIn() }) {
                userLoginHeaderView {
                    attr {
                        marginLeft(page.scaleForDensity(12f))
                        userInfo = page.userInfo
                        userMoreInfo = page.sightByUser2Model
                    }
                }
            }
            // The logged-out branch gets the same 12 left margin and userInfo, but it takes
            // supportPhoneLogin instead of the extra user model.
            velse {
                userUnLoginHeaderView {
                    attr {
                        marginLeft(page.scaleForDensity(12f))
                        userInfo = page.userInfo
                        supportPhoneLogin = page.supportPhoneLogin
                    }
                }
            }
        }
    }
}
