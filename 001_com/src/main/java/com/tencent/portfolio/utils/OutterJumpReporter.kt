/*
 * Decides whether an external jump scheme, taken from the clipboard or from a stock code in news,
 * is to be treated as risky, and reports each checked jump as a Beacon event. isRisky first
 * filters by the scheme's host, then parseUrlParams pulls the target url, key and type out of it,
 * and the white, grey and safe-container lists classify that url. The safe-container permission
 * result on the url is only reported; the inner url's scheme, the host and the white and grey
 * lists decide the answer. Parsing problems are swallowed into empty values, while an exception
 * during the final decision makes the jump risky.
 */
package com.tencent.portfolio.utils

import android.net.Uri
import com.sd.router.tool.RouterUtil
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.portfolio.tradex.hs.util.TradeDomainManager
import com.tencent.qqstock.kmp.lib.core.di.CoreServices
import java.net.URLDecoder
import org.json.JSONObject

object OutterJumpReporter {

    private val TAG = "OutterJumpReport"

    private val OLD_SCHEME_LIST = listOf(
        "openurl"
    )

    private val NEW_SCHEME_LIST = listOf(
        "WebBrowser", "SHY", "OpenTradeJJPage",
        "TradeHSBrowser", "TradePage", "TradeOldPage"
    )

    /**
     * Only these hosts are inspected; any other host is neither risky nor reported.
     */
    private val RISK_SCHEME_LIST = OLD_SCHEME_LIST.plus(NEW_SCHEME_LIST)

    /**
     * 交易安全容器scheme
     */
    private val TRADE_SAFE_CONTAINER_SCHEME_LIST = listOf(
        "TradeHSBrowser", "TradePage", "TradeOldPage"
    )

    enum class JumpOri {
        CLIP_BORAD_JUMP,  // 剪贴板跳转
        NEWS_BLANK_JUMP  // 资讯股票代码跳转
    }

    /**
     * Returns true for a listed host whose inner url has a non-https scheme. Otherwise it returns
     * false for the safe-container hosts and for a shy jump with a key but no inner scheme. In
     * every other case it returns true unless the url is on the white or grey list.
     */
    fun isRisky(scheme: String?, jumpOri: JumpOri): Boolean{
        if (!scheme.isNullOrEmpty() && inRiskSchemeList(scheme)) {
            val (p_url, p_key, p_type) = parseUrlParams(scheme)
            val is_trust = isInWhiteList(p_url)
            val is_privileged = isInGreyList(p_url)
            val is_trade = isInTradeList(p_url)
            // Reported for every listed host, whatever the answer turns out to be.
            val params = BeaconEvent.builder()
                .withAppKey("0C2532DATK5VJWPM")
                .withCode(EVENT_NAME)
                .withParams("scheme", scheme)
                .withParams("url", p_url)
                .withParams("is_white", if (is_trust) "1" else "0")
                .withParams("is_public", if (is_privileged) "1" else "0")
                .withParams("is_trade", if (is_trade) "1" else "0")
                .withParams("src", if (jumpOri == JumpOri.CLIP_BORAD_JUMP) "clip_board_src" else "news_blank_src")
                .build()
            BeaconReport.getInstance().report(params)

            try {
                // The url is decoded again before its scheme is read; a url with no scheme gives
                // null and goes on to the host checks.
                val innerScheme = Uri.parse(URLDecoder.decode(p_url, "utf-8")).scheme
                if (innerScheme != null && "https" != innerScheme) {
                    return true
                } else {
                    // Shadows the parameter, so from here on scheme holds the host.
                    val scheme = RouterUtil.getHost2(scheme)
                    if (TRADE_SAFE_CONTAINER_SCHEME_LIST.contains(scheme)){
                        return false
                    }
                    // && binds tighter than ||, so this reads as host SHY, or host WebBrowser with
                    // p_type shy.
                    if ("SHY" == scheme || "WebBrowser" == scheme && "shy" == p_type) {
                        // In this branch innerScheme is null or https, so only a scheme-less url
                        // that comes with a key passes.
                        if (innerScheme.isNullOrEmpty() && p_key.isNotEmpty()){
                            return false
                        }
                    }
                    if (!is_trust && !is_privileged) {
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }
        }
        return false
    }

    private fun inRiskSchemeList(scheme: String): Boolean {
        // Stays empty if the host cannot be read, which no list entry matches.
        var host = ""
        try {
            host = RouterUtil.getHost2(scheme)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return RISK_SCHEME_LIST.contains(host)
    }

    private fun parseUrlParams(scheme: String): Triple<String, String, String>{
        var p_url = ""
        var p_key = ""
        var p_type = ""
        try {
            val host = RouterUtil.getHost2(scheme)
            if (OLD_SCHEME_LIST.contains(host)){
                // Takes everything after the host and the one separator character that follows it:
                // a host at index 8 with length 7 gives start 16, and the rest is url-decoded into
                // p_url.
                val b = scheme.indexOf(host)
                val e = b + host.length + 1
                p_url = URLDecoder.decode(scheme.substring(e), "utf-8")
            } else {
                // Newer schemes carry a JSON object in the info query parameter; a missing or
                // malformed value throws here and leaves all three results empty.
                val config = RouterUtil.getQueryParam(scheme, "info")
                val config_json = JSONObject(config)
                p_url = config_json.optString("p_url")
                if (p_url.isEmpty()) {
                    p_url = ""
                }
                try {
                    // transPath wins over path, which wins over p_url, each only when non-empty.
                    val path = config_json.optString("path")
                    if (path.isNotEmpty()) {
                        p_url = path
                    }
                    val transPath = config_json.optString("transPath")
                    if (transPath.isNotEmpty()) {
                        p_url = transPath
                    }
                    p_key = config_json.optString("p_key")
                    try {
                        p_type = config_json.optString("p_type")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    // p_url and p_type keep what they were given; only the key is reset.
                    p_key = ""
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Triple(p_url, p_key, p_type)
    }

    private fun isInWhiteList(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        val whitelist = ArrayList<String>()
        TradeDomainManager.loadWhiteList(whitelist)
        var host = ""
        try {
            host = Uri.parse(url).host!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (item in whitelist) {
            // Entries starting with a dot match any host ending in them, case-sensitively; other
            // entries must equal the host ignoring case. A url without a host throws at the !!, is
            // caught, and leaves host empty.
            if (item.startsWith(".")) {
                if (host.endsWith(item)) {
                    return true
                }
            } else if (host.equals(item, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun isInGreyList(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        // Same matching as isInWhiteList, against the grey list loaded from TradeDomainManager.
        val whitelist = ArrayList<String>()
        TradeDomainManager.loadGreyList(whitelist)
        var host = ""
        try {
            host = Uri.parse(url).host!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        for (item in whitelist) {
            if (item.startsWith(".")) {
                if (host.endsWith(item)) {
                    return true
                }
            } else if (host.equals(item, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun isInTradeList(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        // Asks the safe-container permission engine whether it may open the url; isRisky only
        // reports this answer.
        val isTradingSafeContainerWhiteLink = CoreServices.safeContainerService.getPermissionEngine().canOpenUrl(url)
        return isTradingSafeContainerWhiteLink
    }

    private val EVENT_NAME = "qs_app_external_link_monitor"
}
