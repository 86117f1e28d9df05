/*
 * Holds the company-profile section parsed from JSON. fromJson copies each key as a string,
 * defaulting missing ones to empty. The raw trading-mode code and its date stay private and are
 * read only through getTranmod and getBegmmdate, which both depend on that code. isValid lets the
 * parent model ignore a section with no displayable text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 北交所公司概况的「公司简介」数据
 */
class BJBriefJianjieModel {
    /** 公司名称 */
    var compname: String = ""
    /** 经营范围 */
    var bizscope: String = ""
    /** 主营业务 */
    var majopribiz: String = ""
    /** 成立日期 */
    var founddate: String = ""
    /** 上市日期 */
    var listdate: String = ""
    /** 原始交易方式代码 */
    private var tranmodRaw: String = ""
    /** 原始日期字段 */
    private var begmmdateRaw: String = ""
    /** 标签 */
    var markmarkers: String = ""

    /** 交易方式的文字描述 */
    fun getTranmod(): String = describeTranmod(tranmodRaw)

    /** 交易方式代码为 "1"(协议转让) 时返回空，否则返回原始日期 */
    fun getBegmmdate(): String {
        return if (tranmodRaw == "1") "" else begmmdateRaw
    }

    /** 模块是否包含有效内容 */
    fun isValid(): Boolean {
        // tranmodRaw, begmmdateRaw and markmarkers are not checked, so a section holding only
        // those reports invalid.
        return compname.isNotEmpty()
                || bizscope.isNotEmpty()
                || majopribiz.isNotEmpty()
                || founddate.isNotEmpty()
                || listdate.isNotEmpty()
    }

    companion object {
        fun fromJson(json: JSONObject): BJBriefJianjieModel {
            return BJBriefJianjieModel().apply {
                compname = json.optString("compname", "")
                bizscope = json.optString("bizscope", "")
                majopribiz = json.optString("majopribiz", "")
                founddate = json.optString("founddate", "")
                listdate = json.optString("listdate", "")
                tranmodRaw = json.optString("tranmod", "")
                begmmdateRaw = json.optString("begmmdate", "")
                markmarkers = json.optString("markmarkers", "")
            }
        }

        /**
         * Codes "1" to "4" map to fixed labels, "99" and any other non-empty code give "未知", and
         * an empty or missing code gives an empty string.
         */
        private fun describeTranmod(raw: String): String = when (raw) {
            "1" -> "协议转让"
            "2" -> "做市转让"
            "3" -> "集合竞价交易"
            "4" -> "连续竞价"
            "99" -> "未知"
            else -> if (raw.isEmpty()) "" else "未知"
        }
    }
}
