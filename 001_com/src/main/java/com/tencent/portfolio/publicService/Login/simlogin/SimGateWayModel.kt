/*
 * Holds the parsed gateway reply for phone-number login: an optional data block with a message id
 * and a list of carrier gateway URLs. Callers should check isValid before they read the URL list
 * from getGateWayUrl.
 */
package com.tencent.portfolio.publicservice.login.simlogin

import android.text.TextUtils

import com.tencent.portfolio.connect.TPJSONModelBase

/**
 * ----------- Description -----------
 * 1，手机号登录网关信息解析
 * ----------------------------------
 */
class SimGateWayModel : TPJSONModelBase() {

    //手机号网关数据
    var data: SimGateWayData? = null


    /**
     * True only when data exists, msgId is non-empty and urlList is non-null and has at least one
     * entry; every other case gives false.
     */
    fun isValid(): Boolean {
        data?.let {
            if (!TextUtils.isEmpty(it.msgId) && !it.urlList.isNullOrEmpty()) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Returns null when data or its list is missing.
     */
    fun getGateWayUrl() = data?.urlList

    override fun toString(): String {
        data?.let {
            return it.toString()
        }
        // An empty string stands for a reply with no data block.
        return ""
    }

    //手机号网关数据
    inner class SimGateWayData {

        //网关消息标识
        var msgId: String? = null

        //网关地址列表
        var urlList: List<SimGateWayUrl>? = null

        override fun toString(): String {
            return " msgId:$msgId urlList:$urlList"
        }

        /**
         * Has no toString of its own, so the list in SimGateWayData.toString prints default object
         * text for each entry.
         */
        inner class SimGateWayUrl {

            //获取网关地址的运营商通道
            var ChannelCarrierType: Int = 0

            //运营商通道
            var channel: Int = 0

            //运营商网关地址
            var URL: String? = null
        }
    }
}
