/*
 * Turns a navigation request into a router call. push picks a URL shape from the platform string,
 * wraps extra data as URL-encoded JSON in an info query parameter, and hands the URL to the router
 * module. pop asks the same module to close the page. Both methods look up the modules by name on
 * the given pager on every call. The URL-parameter readers use only the pager's page data and
 * treat an empty value as absent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * 导航适配器
 *
 * - push(name, platform, params) → 页面跳转
 * - pop() → 关闭当前页面
 * - getUrlParam(key) → 获取 URL 参数
 */
object NavigatorAdapter {

    /**
     * 导航跳转
     * @param pager 当前页面
     * @param name 目标页面名称或 URL
     * @param platform 跳转类型：native、qqstock、h5、shy、hippy，其他类型直接跳转
     * @param params 额外参数（对于 h5 类型，params 中可包含 title、showNav 等配置）
     */
    fun push(pager: BasePager, name: String, platform: String, params: JSONObject = JSONObject()) {
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        val cryptionModule = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")

        // Matching is exact and case-sensitive, so an unknown or differently cased platform falls
        // to the else branch and name is opened as given.
        when (platform) {
            "h5" -> {
                // H5 页面：构造 WebBrowser 跳转
                val info = JSONObject()
                info.put("p_url", name)
                info.put("p_title", params.optString("title", ""))
                info.put("p_showNav", params.optBoolean("showNav", true))

                // 把 params 中的其他自定义参数也传递过去
                val iter = params.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    // title and showNav are already mapped to p_title and p_showNav, so they are
                    // skipped. Any other key is copied after the fixed fields and would replace a
                    // p_url of the same name. For example, {title: A, id: 7} gives p_url, p_title
                    // A, p_showNav true, id 7.
                    if (key != "title" && key != "showNav") {
                        info.put(key, params.opt(key))
                    }
                }

                val openUrl = "qqstock://WebBrowser?info=${cryptionModule.urlEncode(info.toString())}"
                routerModule.openPage(openUrl)
            }
            "native", "qqstock" -> {
                // 以 qqstock://{name}?info={params} 形式跳转
                val openUrl = "qqstock://$name?info=${cryptionModule.urlEncode(params.toString())}"
                routerModule.openPage(openUrl)
            }
            "shy" -> {
                // 解析 qqstock://KEY/URL 格式
                val regex = Regex("qqstock://(.+?)/(.+)")
                // find searches anywhere in name, and the lazy first group stops at the first
                // slash after the scheme, so a name ending in ://abc/page/x yields key abc and url
                // page/x.
                val match = regex.find(name)
                if (match != null) {
                    val key = match.groupValues[1]
                    val shyUrl = match.groupValues[2]
                    val info = JSONObject()
                    info.put("p_key", key)
                    info.put("p_url", shyUrl)
                    info.put("p_showNav", false)
                    val openUrl = "qqstock://SHY?info=${cryptionModule.urlEncode(info.toString())}"
                    routerModule.openPage(openUrl)
                } else {
                    // 无法解析则直接跳转
                    routerModule.openPage(name)
                }
            }
            "hippy" -> {
                // Hippy 页面
                val info = JSONObject()
                info.put("p_key", name)
                val iter = params.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    // Unlike the h5 branch, every param key is copied after p_key, so a p_key in
                    // params overrides name.
                    info.put(key, params.opt(key))
                }
                val openUrl = "qqstock://Hippy?info=${cryptionModule.urlEncode(info.toString())}"
                routerModule.openPage(openUrl)
            }
            else -> {
                // 其他类型：直接跳转
                routerModule.openPage(name)
            }
        }
    }

    /**
     * 关闭当前页面
     */
    fun pop(pager: BasePager) {
        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.closePage()
    }

    /**
     * 获取 URL 参数
     * @param key 参数名
     * @return 参数值，不存在则返回 null
     */
    fun getUrlParam(pager: BasePager, key: String): String? {
        val value = pager.pagerData.params.optString(key, "")
        // A missing key and a key whose value is an empty string both give null.
        return if (value.isEmpty()) null else value
    }

    /**
     * 获取 URL 参数（带默认值）
     * @param key 参数名
     * @param defaultValue 默认值
     * @return 参数值
     */
    fun getUrlParam(pager: BasePager, key: String, defaultValue: String): String {
        val value = pager.pagerData.params.optString(key, "")
        // As above, an empty value counts as missing, so a parameter set to an empty string
        // returns defaultValue.
        return if (value.isEmpty()) defaultValue else value
    }
}
