/*
 * Injects the element-check script into a WebView and handles the bridge URL the script navigates
 * to. A host calls injectJSMonitor once the page is loaded, then passes each
 * shouldOverrideUrlLoading URL to checkAndHandlePrivacyJsb. Matching URLs are parsed for the
 * result code, which is collapsed to 0 or 1 for the callback and then reported through Reporter
 * when allowed.
 */
package com.tencent.qmethod.monitor.ext.download.web

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView

import com.tencent.qmethod.monitor.ext.download.Reporter
import com.tencent.qmethod.pandoraex.core.PLog

import kotlin.jvm.JvmStatic

/**
 * 监听WebView JS中是否存在应用信息、隐私协议、权限等元素
 *
 * 检查结果会进行上报
 *
 * **使用方式**
 *
 * #### 执行JS
 * 1. 在页面初始化完成后，执行JS：[getJSCmd]或者调用方法[injectJSMonitor]
 *
 * #### JS执行完成
 * 2.[checkAndHandlePrivacyJsb] 检查拦截scheme: url -> "downloadmonitor://elementCheck/1?"开头。
 * 如果拦截到url -> 回调处理JS返回数据
 *
 * */
object WebElementChecker {

    /**
     * 执行JS
     */
    @JvmStatic
    fun injectJSMonitor(webView: WebView) {
        // The javascript: URL runs the script in the current page, and the script reads
        // document.body, so the body must already exist.
        webView.loadUrl(WebElementCheckConstants.JS_CMD)
    }

    /**
     * WebView.shouldOverrideUrlLoading(url)中检查是否为本工具模块的Scheme。
     * 如果是，则执行回调，包括处理JS数据和埋点。
     *
     * @param webView
     * @param url shouldOverrideUrlLoading中接收到的url字符串
     * @param callback 在各个阶段回调。包括：拦截到埋点、检查到结果等
     *
     * @return 如果url开头匹配了本工具模块的Scheme -> 返回true；否则返回false
     */
    @JvmStatic
    fun checkAndHandlePrivacyJsb(webView: WebView, url: String, callback: WebElementCheckCallback): Boolean {
        // Matching is by prefix only, so true is returned even when the query turns out unusable.
        if (url.startsWith(WebElementCheckConstants.JS_BRIDGE_SCHEME)) {
            // 拿到webview的url 进行检查、上报
            dealWithCheckResult(webView, url, callback)

            // return true → 拦截该URL
            return true
        }
        return false
    }

    /**
     * 处理JS执行结果（页面应用信息多少 & JS返回的JSON字符串）
     */
    private fun dealWithCheckResult(webView: WebView, url: String, callback: WebElementCheckCallback) {
        // For a URL ending "?checkResult=2&resultJson={...}" this yields "2"; a missing key
        // returns without any callback.
        val checkResultStr = Uri.parse(url)
            .getQueryParameter(WebElementCheckConstants.JS_PARAM_CHECK_RESULT) ?: return
        if (TextUtils.isEmpty(checkResultStr)) {
            return
        }
        // A non-numeric value is consumed silently, like a missing one.
        val checkResult = checkResultStr.toIntOrNull() ?: return

        // 0信息齐全；1和2信息缺失
        if (checkResult == 0) {
            // For example, a page with three labels (code 2) is passed on as 1.
            callback.a(0)
        } else {
            callback.a(1)
        }

        val pageUrl = webView.url.toString()
        if (!Reporter.canReport(pageUrl, url)) {
            return
        }

        // Reporting errors are logged, not rethrown, so the caller still gets true.
        try {
            Reporter.report(
                webView, pageUrl, callback.a(),
                url, callback.b(), callback.c()
            )
        } catch (throwable: Throwable) {
            PLog.c("WebElementChecker", "dealWithCheckResult error", throwable)
        }
    }

    /**
     * 返回页面加载完成后需要执行的JS命令
     */
    fun getJSCmd(): String = WebElementCheckConstants.JS_CMD
}
