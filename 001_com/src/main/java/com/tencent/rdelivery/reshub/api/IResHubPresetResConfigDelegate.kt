/*
 * Names an app's preset config table, possibly null, and fills preset ResConfig entries into a
 * caller-supplied mutable map.
 */
package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

interface IResHubPresetResConfigDelegate {


    /**
     * 返回预置的配置表名称
     */
    fun getPresetConfigName(appInfo: IAppInfo): String?

    /**
     * 填充预置的 ResConfig。
     */
    fun fillPresetResConfig(appInfo: IAppInfo, configs: MutableMap<String, ResConfig>)
}
