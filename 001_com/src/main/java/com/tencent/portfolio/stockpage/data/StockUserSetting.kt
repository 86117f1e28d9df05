/*
 * Stores per-stock user settings as strings in MMKV under keys of the form subIndex_key, and
 * merges graphic settings from a server into that store. Every read, write and remove picks its
 * store anew: the MMKV instance named by the access token when logged in, otherwise the default
 * instance. The same key therefore lands in different stores before and after login.
 * useServerStockData maps each key to a tab index through GraphicComponent and compares server and
 * local timestamps to decide whether to store the server JSON.
 */
package com.tencent.portfolio.stockpage.data

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.graphic.GraphicComponent
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.mmkv.MMKV

import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * 股票页面用户个人设置相关工具类
 * 通过不同的subIndex，设置不同的key，将value存储到MMKV;
 * 如果已登录，则用当前用户的id初始化MMKV；如未登录则使用默认MMKV
 */
object StockUserSetting {
    /**
     * Entries whose key is absent from serverMap are skipped. Server 200 vs local 100 resets the
     * tab and saves the server JSON. Server 100 vs local 200 only calls setGraphicIndex. Equal
     * timestamps do nothing. A missing or non-positive timestamp always saves the server JSON.
     */
    @JvmStatic
    fun useServerStockData(stockCode: String, keyList: List<String>, serverMap: HashMap<String, JSONObject>) {
        val graphicComponent = MDMG.getComponent(GraphicComponent::class.java) as GraphicComponent
        keyList.forEach { key ->
            val tabId = graphicComponent.tabIdFromShapeTabKey(key)
            serverMap[key]?.let { serverData ->
                val serverTimestamp = serverData.optLong("timestamp", -1)
                val localTimestamp = graphicComponent.getGraphicTimestamp(stockCode, tabId)
                if (serverTimestamp > 0) {
                    // 服务器数据带有时间戳时与本地时间戳比较
                    if (serverTimestamp > localTimestamp) {
                        //服务器是最新的就使用服务器的最新数据
                        graphicComponent.writeServerDataToLocal(stockCode, key, tabId, serverData.toString())
                    } else if (serverTimestamp != localTimestamp) {
                        //时间戳不一致时只更新本地记录
                        graphicComponent.setGraphicIndex(stockCode, tabId)
                    }
                } else {
                    //如果没有时间戳，使用服务器返回的信息
                    graphicComponent.writeServerDataToLocal(stockCode, key, tabId, serverData.toString())
                }
            }
        }
    }

    /**
     * Resets the tab's graphic, then saves the raw JSON text under stockCode_key in the current
     * user's MMKV store.
     */
    private fun GraphicComponent.writeServerDataToLocal(
        stockCode: String,
        key: String,
        tabId: Int,
        data: String
    ) {
        resetGraphic(stockCode, tabId)
        StockUserSetting.setUserSetting(stockCode, key, data)
    }

    private fun GraphicComponent.tabIdFromShapeTabKey(key: String): Int {
        return getGraphicIndex(key)
    }

    /**
     * @desc 获取用户设置
     * @param subIndex 类型标示
     * @param key 想获取的内容key
     * @return 返回获取结果
     */
    fun getUserSetting(subIndex: String, key: String): String? {
        return getString(realKey(subIndex, key))
    }

    /**
     * @desc 存储用户设置
     * @param subIndex 类型标示
     * @param key 想存储的内容key
     * @param value 想要存储的具体内容
     */
    fun setUserSetting(subIndex: String, key: String, value: String) {
        putString(realKey(subIndex, key), value)
    }

    /**
     * 移除某个存储内容
     *
     * @param subIndex 类型标示
     * @param key 想要移除的存储key
     */
    fun removeUserSetting(subIndex: String, key: String) {
        removeKey(realKey(subIndex, key))
    }

    /**
     * @desc 拼接真正的key
     * @return 返回拼接好之后的key
     */
    private fun realKey(subIndex: String, key: String): String {
        // For example, ("sh600519", "kline") gives "sh600519_kline". The underscore is not
        // escaped, so ("a_b", "c") and ("a", "b_c") share one key.
        return subIndex + "_" + key
    }

    /**
     * @desc 根据给定的key名称从MMKV中读取存储的值
     * @return 返回MMKV中的值
     */
    private fun getString(key: String): String? {
        // decodeString returns null when the key has never been written to the chosen store.
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        return if (loginComponent.isLoggedIn()) {
            MMKV.mmkvWithID(loginComponent.getAccessToken())
        } else {
            MMKV.defaultMMKV()
        }
            .decodeString(key)
    }

    /**
     * @desc 根据给定的key名称向MMKV中存储数据
     */
    private fun putString(key: String, value: String?) {
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (loginComponent.isLoggedIn()) {
            // This uses the same store choice as getString, so a value written while logged out is
            // not found after login, and the reverse.
            MMKV.mmkvWithID(loginComponent.getAccessToken())
        } else {
            MMKV.defaultMMKV()
        }.encode(key, value)
    }

    /**
     * @desc 根据一个key从MMKV中移除存储
     */
    private fun removeKey(key: String?) {
        // Removes the key only from the store chosen by the current login state; a copy in the
        // other store stays.
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (loginComponent.isLoggedIn()) {
            MMKV.mmkvWithID(loginComponent.getAccessToken())
        } else {
            MMKV.defaultMMKV()
        }.remove(key)
    }
}
