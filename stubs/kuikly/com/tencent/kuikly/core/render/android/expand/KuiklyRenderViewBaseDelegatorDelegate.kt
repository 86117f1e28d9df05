// Stand-in for the Kuikly framework's base render-view delegate (com.tencent.kuikly.core.render.android.expand):
// a host may hand its own loader for a page's dex; by default it has none.
package com.tencent.kuikly.core.render.android.expand

import com.tencent.kuikly.core.render.android.context.dynamic.KuiklyDexClassLoader

interface KuiklyRenderViewBaseDelegatorDelegate {
    fun getKuiklyClassLoader(contextCode: String): KuiklyDexClassLoader? = null
}
