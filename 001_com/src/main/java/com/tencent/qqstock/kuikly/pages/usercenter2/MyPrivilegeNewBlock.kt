/*
 * Builds a UserCenterMyPrivilegeNew inside a ConditionView, fills its attributes from the
 * UserCenter2 context, and counts a render through that context when privilege content reports
 * being rendered.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyPrivilegeNew

internal class MyPrivilegeNewBlock(private val ctx: UserCenter2) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.UserCenterMyPrivilegeNew {
            attr {
                title = "我的权益"
                tips = "开通享Level2权益"
                // Uses an empty JSONObject when the context's userinfo is null.
                userinfo = ctx.userinfo ?: JSONObject()
                appVersion = ctx.appVersion
            }
            event {
                onLoadPrivilegeRendered = {
                    ctx.renderTimesCount()
                }
            }
            ref {
                // Stores the created view on the context so it can be reached later.
                ctx.myPrivilegeNewRef = it
            }
        }
    }
}
