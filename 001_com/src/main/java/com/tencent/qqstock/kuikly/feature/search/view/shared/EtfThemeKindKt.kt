/*
 * Opens the web landing page of an ETF theme. openThemePage turns the pager's skin and colour
 * convention into t and zd_color query parameters and splices them into jumpUrl with
 * appendQueryParams. It then wraps the title and final URL in a JSON object, which is encoded into
 * a WebBrowser route and handed to the router module.
 */
package com.tencent.qqstock.kuikly.feature.search.view.shared

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme

/**
 * 跳转ETF专题页，参数以 JSON 形式编码后放入 WebBrowser 的 info 参数
 */
fun EtfThemeKind.openThemePage(pager: IPager) {
    // A pager that is not a BasePager, or has no theme, falls back to the Dark scheme.
    val isDarkMode = (pager as? BasePager)?.theme?.skinScheme ?: SkinScheme.Dark

    val effectiveIsDark = when (isDarkMode) {
        SkinScheme.Dark -> true
        SkinScheme.Light -> false
        // This branch is reached only when the safe cast above succeeded and yielded Panda, so
        // this hard cast cannot fail here.
        SkinScheme.Panda -> (pager as BasePager).preferSkinMode == SkinMode.Dark
    }
    val skinValue = if (effectiveIsDark) "dark" else "light"

    // 涨跌颜色：theme.isUpRedDownGreen 明确为 false 时 zd_color=1，否则 zd_color=0
    val basePager = pager as? BasePager
    val upColor = if (basePager?.theme?.isUpRedDownGreen == false) 1 else 0

    // For example, a dark skin with the red-up default gives t=dark&zd_color=0.
    val paramStr = "t=${skinValue}&zd_color=${upColor}"

    // 将参数追加到 hash 片段之前，兼容URL中已存在查询参数的情况
    val finalUrl = appendQueryParams(jumpUrl, paramStr)

    // 构建 info JSON 并编码
    val infoJson = JSONObject()
    infoJson.put("p_title", pageTitle)
    infoJson.put("p_url", finalUrl)
    infoJson.put("p_showNav", false)
    infoJson.put("StockWebviewJSBridgeEnabled", true)

    // The JSON text holds the inner URL with its own ?, & and #. It goes through urlEncode before
    // becoming the info value of the outer route.
    val schemeUrl = "stockapp://WebBrowser?info=${pager.getCryptionModule().urlEncode(infoJson.toString())}"
    pager.getRouterModule().openPage(schemeUrl)
}

/**
 * 将查询参数追加到URL中
 * - 如果URL的hash片段（#/...）分隔符前已有查询参数，则以 & 拼接
 * - 如果URL的hash片段前无查询参数，则以 ? 拼接
 * 参数始终位于 # 片段之前
 */
private fun appendQueryParams(url: String, query: String): String {
    // 分离 hash 片段
    val hashIndex = url.indexOf('#')
    // Only the first '#' splits the URL. Without any '#', the whole URL is treated as the part
    // before the fragment.
    val beforeHash = if (hashIndex >= 0) url.substring(0, hashIndex) else url
    val afterHash = if (hashIndex >= 0) url.substring(hashIndex) else ""

    // 在 hash 片段前追加查询参数
    val newBeforeHash = if (beforeHash.endsWith("?") || beforeHash.endsWith("&")) {
        // 以分隔符结尾，直接追加
        beforeHash + query
    } else if (beforeHash.contains("?")) {
        // 已有查询参数但无分隔符，用 & 连接
        beforeHash + "&" + query
    } else {
        // 无查询参数，用 ? 连接
        beforeHash + "?" + query
    }

    // For GLOBAL, whose URL ends in ?#, the query is appended straight after the ?. For T0, which
    // has no ?, the result is ?t=light&zd_color=0 placed directly before #.
    return newBeforeHash + afterHash
}
