/*
 * Holds the activity banner's attributes: two sizes and two JSON data objects, each delegated to
 * observable so later assignments pass through the reactive handler.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * Until a caller assigns them, sizes stay 0 and both JSON objects stay empty.
 */
class UserCenterMyWelfareTipsActivityBannerAttr: QSBaseComposeAttr() {

    /**View width */
    var viewwidth by observable(0)
    /**View height */
    var viewheight by observable(0)
    /** Activity banner data */
    var activityad by observable(JSONObject())
    /** User info */
    var userinfo by observable(JSONObject())
}
