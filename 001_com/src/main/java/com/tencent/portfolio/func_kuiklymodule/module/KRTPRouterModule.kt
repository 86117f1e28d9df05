package com.tencent.portfolio.func_kuiklymodule.module

import android.app.Activity
import android.net.Uri
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.css.ktx.a
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

class KRTPRouterModule: KuiklyRenderBaseModule() {
    private val tag = "KRTPRouterModule"

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        when (method) {
            METHOD_OPEN_PAGE -> {
                return openPage(params)
            }
            METHOD_CLOSE_PAGE -> {
                return closePage()
            }
        }
        return super.call(method, params, callback)
    }

    private fun openPage(params: String?) {
        val json = params.toJSONObjectSafely()

        // "url" wins when both keys are present, and an empty url stops here without trying
        // pageName.
        if (json.has("url")) {
            val urlString = json.optString("url")
            if (urlString.isEmpty()) {
                return
            }
            QLog.d(tag, "页面导航 KRTPRouterModule push：${Uri.decode(urlString)}")
            RouterFactory.getInstance().jumpToSchemeWithCodes(context, urlString,null, 102, 101)
        } else if (json.has("pageName")) {
            val pageName = json.optString("pageName")
            val pageData = json.optString("pageData")
            // pageData is read with optString, so a missing value gives "" before it is parsed as
            // JSON.
            val dic = pageData.toJSONObjectSafely()
            if (dic != null && context != null) {
                val pageBean = com.tencent.sd.core.model.WebPageBean()
                pageBean.p_key = pageName
                pageBean.p_param = dic.a()
                // The page bean is serialized to JSON and encoded with RouterUtil.encode so it can
                // travel as the single info query parameter.
                val urlString = "qqstock://Kuikly?info=${RouterUtil.encode(pageBean.toJson())}"
                RouterFactory.getInstance().jumpToSchemeWithCodes(context, urlString,null, 102, 101)
            }
        }
    }

    private fun closePage() {
        // Does nothing when there is no context or when the context is not an Activity.
        val context = this.context ?: return
        (context as? Activity)?.finish()
    }

    companion object {
        const val MODULE_NAME = "KuiklyBridgeRouterModule"
        const val METHOD_OPEN_PAGE = "openPage"
        const val METHOD_CLOSE_PAGE = "closePage"
    }
}
