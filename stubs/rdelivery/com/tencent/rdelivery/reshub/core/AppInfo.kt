// Stand-in for ResHub's app description (com.tencent.rdelivery.reshub.core.AppInfo): the app id and environment of one hub.
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IAppInfo

class AppInfo(private val id: String, private val environment: String) : IAppInfo {
    override fun env(): String = environment
    override fun appId(): String = id
}
