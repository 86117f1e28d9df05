/*
 * Copies the center's user info, Mac flag and welfare visibility into the welfare component's
 * attributes each time the block runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyWelfareAttr

internal class WelfareAttrInit(private val center: UserCenter2) :

    Function1<UserCenterMyWelfareAttr, Unit> {

    override fun invoke(attr: UserCenterMyWelfareAttr) {

        // A null center.userinfo is replaced by a new empty JSONObject, so the attribute is never
        // set to null.
        this.center.let { center ->

            attr.userinfo = center.userinfo ?: JSONObject()

            attr.isOnMac = center.isOnMac

            attr.welfareShow = center.isWelfareShow

        }

    }

}
