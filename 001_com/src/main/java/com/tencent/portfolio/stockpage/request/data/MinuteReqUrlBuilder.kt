/*
 * Assembles the minute-data request URL from several parts: the proxy base, the stock code, an
 * optional stockType, a comma-joined needDataType list built from boolean flags, the fs.type
 * value, and warrant and fund markers. The constructor is private, so newBuilder is the only way
 * to get an instance, and the lateinit code and fsType are therefore always set before build runs.
 * Flag setters can be called in any order because build emits data types in a fixed sequence.
 */
package com.tencent.portfolio.stockpage.request.data

import android.text.TextUtils

import com.tencent.foundation.connection.domain.DomainManager

class MinuteReqUrlBuilder private constructor() {
    private lateinit var code: String
    private lateinit var fsType: String
    private var stockType: String? = null
    private var needFs = false
    private var needQt = false
    private var needFundQt = false
    private var needCvBondQt = false
    private var needPandata = false
    private var needIntroduce = false
    private var needAttribute = false
    private var needJtInfo = false
    private var warrant = false
    private var fund = false
    private var lv2 = false

    fun setNeedFs(need: Boolean): MinuteReqUrlBuilder {
        needFs = need
        return this
    }

    fun setNeedQt(need: Boolean): MinuteReqUrlBuilder {
        needQt = need
        return this
    }

    fun setNeedFundQt(need: Boolean): MinuteReqUrlBuilder {
        needFundQt = need
        return this
    }

    fun setNeedCvBondQt(need: Boolean): MinuteReqUrlBuilder {
        needCvBondQt = need
        return this
    }

    fun setNeedPandata(need: Boolean): MinuteReqUrlBuilder {
        needPandata = need
        return this
    }

    fun setNeedIntroduce(need: Boolean): MinuteReqUrlBuilder {
        needIntroduce = need
        return this
    }

    fun setNeedAttribute(need: Boolean): MinuteReqUrlBuilder {
        needAttribute = need
        return this
    }

    fun setNeedJtInfo(jtInfo: Boolean): MinuteReqUrlBuilder {
        needJtInfo = jtInfo
        return this
    }

    fun setWarrant(warrantFlag: Boolean): MinuteReqUrlBuilder {
        warrant = warrantFlag
        return this
    }

    fun setFund(fundFlag: Boolean): MinuteReqUrlBuilder {
        fund = fundFlag
        return this
    }

    fun setLv2(lv2Flag: Boolean): MinuteReqUrlBuilder {
        lv2 = lv2Flag
        return this
    }

    /**
     * The query order is fixed: code, stockType, needDataType, fs.type, warrant, fund. For
     * example, needFs, needQt and needIntroduce set to true give needDataType=fs,qt,introduce.
     */
    fun build(): String {
        val sb = StringBuffer(BASE_URL)
        sb.append("code=").append(code)
        if (!TextUtils.isEmpty(stockType)) {
            sb.append("&stockType=$stockType")
        }
        // Every entry after fs goes through appendCharSignIfNecessary, so a comma is added only
        // when something already precedes it; with only needQt set the value is "qt", not ",qt".
        var needDataType = StringBuffer()
        if (needFs) {
            needDataType.append("fs")
        }
        if (needQt) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("qt")
        }
        if (needFundQt) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("fundQt")
        }
        if (needCvBondQt) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("cvbondQt")
        }
        if (needPandata) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("pandata")
        }
        if (needIntroduce) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("introduce")
        }
        if (needAttribute) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("attribute")
        }
        if (needJtInfo) {
            needDataType = appendCharSignIfNecessary(needDataType, ',').append("jtInfo")
        }
        // When no data-type flag is set, the needDataType parameter is left out entirely rather
        // than sent empty.
        if (needDataType.isNotEmpty()) {
            sb.append("&needDataType=$needDataType")
        }
        sb.append("&fs.type=").append(fsType)
        if (warrant) {
            sb.append("&warrant=1")
        }
        if (fund) {
            sb.append("&fund=true")
        }
        return sb.toString()
    }

    /**
     * Returns the same buffer it was given and adds ch only if the buffer already has content,
     * which lets callers chain the next append.
     */
    private fun appendCharSignIfNecessary(stringBuf: StringBuffer, ch: Char): StringBuffer {
        if (stringBuf.isNotEmpty()) {
            stringBuf.append(ch)
        }
        return stringBuf
    }

    companion object {
        @JvmField
        val BASE_URL = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/stockinfoquery/fs/app/get?"
        const val FS_TYPE_D1 = "d1"
        const val FS_TYPE_D5 = "d5"

        @JvmStatic
        fun newBuilder(stockCode: String, fsType: String, stockType: String?): MinuteReqUrlBuilder {
            val builder = MinuteReqUrlBuilder()
            builder.code = stockCode
            builder.fsType = fsType
            builder.stockType = stockType
            return builder
        }
    }
}
