// Stand-in for the Kuikly framework's render-side adapters (com.tencent.kuikly.core.render.android.adapter):
// the host's fonts, images, log, page routing, worker threads and crash handling, registered once for all render views.
package com.tencent.kuikly.core.render.android.adapter

import android.content.Context
import android.graphics.Typeface
import org.json.JSONObject

interface IKRFontAdapter {
    fun getTypeface(fontFamily: String, result: (Typeface?) -> Unit)
}

/** Loads the render views' images; this render side draws nothing, so it asks the adapter for nothing. */
interface IKRImageAdapter

/** The host's log for the render side. */
interface IKRLogAdapter

/** Opens and closes pages for the pages' router module. */
interface IKRRouterAdapter {
    fun openPage(context: Context, pageName: String, pageData: JSONObject, hotReloadIp: String)

    fun closePage(context: Context)
}

interface IKRThreadAdapter {
    fun executeOnSubThread(task: () -> Unit)
}

interface IKRUncaughtExceptionHandlerAdapter {
    fun uncaughtException(throwable: Throwable)
}

object KuiklyRenderAdapterManager {
    var krFontAdapter: IKRFontAdapter? = null
    var krImageAdapter: IKRImageAdapter? = null
    var krLogAdapter: IKRLogAdapter? = null
    var krRouterAdapter: IKRRouterAdapter? = null
    var krThreadAdapter: IKRThreadAdapter? = null
}
