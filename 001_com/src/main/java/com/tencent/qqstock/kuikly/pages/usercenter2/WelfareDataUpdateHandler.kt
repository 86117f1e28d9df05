/*
 * Forwards welfare data updates to the center's welfareDataUpdate; a null or non-JSONObject
 * payload throws ClassCastException at the cast.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class WelfareDataUpdateHandler(private val center: UserCenter2) :

    Function1<Any?, Unit> {

    override fun invoke(data: Any?) {

        this.center.welfareDataUpdate(data as JSONObject)

    }

}
