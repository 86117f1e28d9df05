// Stand-in for the Kuikly framework's render-side exports (com.tencent.kuikly.core.render.android.export):
// the host's modules and views that a page calls by name. The render view delegator
// (expand.KuiklyRenderViewDelegator) makes them and hands the page's calls to them.
package com.tencent.kuikly.core.render.android.export

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The answer a host module or view sends back to the page (a map, JSON object, text or null). */
typealias KuiklyRenderCallback = (Any?) -> Unit

/** A host module: [call] gets the page's method name, its parameters as text and the answer callback. */
open class KuiklyRenderBaseModule {

    /** The context of the render view the module belongs to; set when the module is made. */
    var context: Context? = null

    val activity: Activity?
        get() = context as? Activity

    /** The render view's container; set when the module is made. */
    var renderRoot: ViewGroup? = null

    /** The view the page tagged with [tag] inside the render view, or null. */
    fun viewWithTag(tag: Int): View? = renderRoot?.findViewWithTag(tag)

    /** A method the module does not know answers nothing and returns null. */
    open fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? = null

    /** Called once when the render view goes away. */
    open fun onDestroy() {}
}

/** A host view a page places by its registered name: it takes the page's props and method calls. */
interface IKuiklyRenderViewExport {

    /** A prop the view does not handle is not taken (false). */
    fun setProp(propKey: String, propValue: Any): Boolean = false

    fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? = null

    fun onDestroy() {}
}
