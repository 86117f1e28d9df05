/*
 * Native execute mode: it keeps the shared asset handling and returns a new native context handler
 * on each call.
 */
package com.tencent.kuikly.core.render.android.context.dynamic

import com.tencent.kuikly.core.render.android.context.IKuiklyRenderContextHandler

class KuiklyRenderCoreNativeMode(mode: Int) : KuiklyCoreRenderDynamicMode(mode) {

    override fun getContextHandler(): IKuiklyRenderContextHandler = KuiklyRenderNativeContextHandler()
}
