/*
 * JS execute mode: it keeps the shared asset handling and returns a new JS context handler on each
 * call.
 */
package com.tencent.kuikly.core.render.android.context.dynamic

import com.tencent.kuikly.core.render.android.context.IKuiklyRenderContextHandler

class KuiklyRenderCoreJSMode(mode: Int) : KuiklyCoreRenderDynamicMode(mode) {

    override fun getContextHandler(): IKuiklyRenderContextHandler = KuiklyRenderJsContextHandler()
}
