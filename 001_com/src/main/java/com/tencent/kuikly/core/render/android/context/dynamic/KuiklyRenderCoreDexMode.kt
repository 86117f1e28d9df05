/*
 * Dex execute mode: initClassLoaderIfNeed stores a class loader, and getContextHandler passes it
 * to a new dex context handler, then clears the field. If getContextHandler runs without an
 * earlier initClassLoaderIfNeed call, the handler receives null.
 */
package com.tencent.kuikly.core.render.android.context.dynamic

import com.tencent.kuikly.core.render.android.context.IKuiklyRenderContextHandler
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderClassLoad
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegatorDelegate

class KuiklyRenderCoreDexMode(mode: Int, val delegate: KuiklyRenderViewBaseDelegatorDelegate?) :
    KuiklyCoreRenderDynamicMode(mode) {
    private var kuiklyDexClassLoader: KuiklyDexClassLoader? = null

    override fun getContextHandler(): IKuiklyRenderContextHandler = createDexContextHandler()

    override fun initClassLoaderIfNeed(contextCode: String) {
        // 优先使用delegate提供的ClassLoader, 否则自行创建并加载核心类
        kuiklyDexClassLoader = delegate?.getKuiklyClassLoader(contextCode)
            ?: KuiklyDexClassLoader.create(contextCode, javaClass.classLoader).also {
                // Only a loader created here gets its core classes loaded; a loader from the
                // delegate is used as it is.
                KuiklyRenderClassLoad.loadCoreClass(it)
            }
    }

    private fun createDexContextHandler(): IKuiklyRenderContextHandler {
        val contextHandler = KuiklyRenderDexContextHandler(kuiklyDexClassLoader)
        // Cleared so that each stored loader goes to only one handler.
        kuiklyDexClassLoader = null
        return contextHandler
    }
}
