/*
 * Turns a renderer request to open a page into a qqstock Kuikly route. The page name and data go
 * into a WebPageBean, which is serialized to JSON, URL-encoded as the info parameter and handed to
 * the app router. Closing a page finishes the context when it is an Activity and does nothing
 * otherwise.
 */
package com.tencent.portfolio.func_kuiklymodule.adapter

import android.app.Activity
import android.content.Context
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.kuikly.core.render.android.adapter.IKRRouterAdapter
import com.tencent.kuikly.core.render.android.css.ktx.a
import com.tencent.sd.core.model.WebPageBean
import org.json.JSONObject

object KRRouterAdapter : IKRRouterAdapter {

    override fun openPage(context: Context, pageName: String, pageData: JSONObject, hotReloadIp: String) {
        val webPageBeanData = WebPageBean()
        webPageBeanData.p_key = pageName
        webPageBeanData.p_param = pageData.a()
        // hotReloadIp is added to the page parameters and overwrites any entry of the same name
        // that came from pageData.
        webPageBeanData.p_param["hotReloadIp"] = hotReloadIp
        val curRoute = "qqstock://Kuikly?info=${RouterUtil.encode(webPageBeanData.toJson())}"
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, curRoute, null, 102, 101)
    }

    override fun closePage(context: Context) {
        if(context is Activity) {
            context.finish()
        }
    }
}
