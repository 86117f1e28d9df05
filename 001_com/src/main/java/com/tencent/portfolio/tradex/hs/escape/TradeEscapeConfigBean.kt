/*
 * Gson-mapped record for one escape configuration entry: the enabled switch, a comma-separated
 * terminal list and a whitelist held as a JSON array string. TradeEscapeManager calls
 * isCurrentPlatformInTerminal before it looks at enabled or whitelist.
 */
package com.tencent.portfolio.tradex.hs.escape

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TradeEscapeConfigBean : Serializable {

    @SerializedName("enabled")
    var enabled: Int = EnabledStatus.OFF

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("key")
    var key: String = ""

    @SerializedName("platform")
    var platform: String = ""

    @SerializedName("terminal")
    var terminal: String = ""

    @SerializedName("whitelist")
    var whitelist: String = ""

    @SerializedName("mtime")
    var mtime: String = ""

    @SerializedName("_ctime")
    var cTime: String = ""

    @SerializedName("_mtime")
    var innerMtime: String = ""

    /**
     * 解析 terminal 字段为字符串列表
     * terminal 字段格式为逗号分隔
     */
    fun parseTerminal(): List<String> {
        return if (!terminal.isNullOrEmpty()) {
            // Entries are trimmed, but empty entries stay: "2, 3," gives ["2", "3", ""].
            terminal.split(",").map { it.trim() }
        } else {
            emptyList()
        }
    }

    /**
     * 检查当前平台（Android）是否在 terminal 列表中
     * 只有命中配置才执行后续开关和白名单判断
     */
    fun isCurrentPlatformInTerminal(): Boolean {
        val terminalList = parseTerminal()
        return if (terminalList.isEmpty()) {
            false
        } else {
            // The match is exact string equality, so "02" or " android" does not count.
            terminalList.contains(PLATFORM_ANDROID)
        }
    }

    companion object {
        /**
         * 平台终端常量：2 = Android
         */
        private const val PLATFORM_ANDROID = "2"
    }

    /**
     * The manager compares enabled only against ON, so any other value, including an unknown one,
     * sends the check on to the whitelist.
     */
    object EnabledStatus {
        const val OFF = 0
        const val ON = 1
    }
}
