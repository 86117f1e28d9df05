package com.tencent.rdelivery.reshub.api

/**
 * This is the related application parameter configuration information - one AppInfo corresponds to
 * the environment information and AppID information related to one application.
 */
interface IAppInfo {

    /**
     * 环境标识
     */
    fun env(): String

    /**
     * 应用 appId
     */
    fun appId(): String
}
