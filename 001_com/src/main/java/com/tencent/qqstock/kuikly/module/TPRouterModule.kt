/*
 * Lets shared code navigate through the native router: it opens a page from a URL or from a full
 * JSON description, or closes the current page.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class TPRouterModule: Module() {
    companion object{
        const val MODULE_NAME = "KuiklyBridgeRouterModule"
        const val METHOD_OPEN_PAGE = "openPage"
        const val METHOD_CLOSE_PAGE = "closePage"
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }

    /**
     * Shortcut that puts the URL under "url" and hands it to the JSONObject overload.
     */
    fun openPage(routerUrl: String) {
        val params = JSONObject()
        params.put("url", routerUrl)
        openPage(params)
    }

    fun openPage(pageInfo: JSONObject) {
        toNative(false, METHOD_OPEN_PAGE, pageInfo.toString(), null,false)
    }

    fun closePage() {
        toNative(false, METHOD_CLOSE_PAGE, null, null,false)
    }
}
