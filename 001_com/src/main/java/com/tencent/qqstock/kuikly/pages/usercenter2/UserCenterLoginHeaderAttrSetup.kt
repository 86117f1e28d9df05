/*
 * Copies the page's current header state into the login header's attributes: coin number,
 * background key, userinfo and the bubble tips flag.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeaderAttr

class UserCenterLoginHeaderAttrSetup(private val userCenter: UserCenter2) : (UserCenterLoginHeaderAttr) -> Unit {
    override fun invoke(attr: UserCenterLoginHeaderAttr) {
        attr.headerCoinNumber = userCenter.headerCoinNumber
        attr.bgKey = userCenter.headerBgKey
        // A null userinfo becomes an empty JSONObject, so this attribute never receives null.
        attr.userinfo = userCenter.userinfo ?: JSONObject()
        attr.isBubbleTipsShow = userCenter.isHeaderTipsShow
    }
}
