// Stand-in for the Kuikly framework's dex class loader (com.tencent.kuikly.core.render.android.context.dynamic):
// the engine loads a page's downloaded dex; this plain stand-in loads nothing of its own and hands every class
// to its parent.
package com.tencent.kuikly.core.render.android.context.dynamic

class KuiklyDexClassLoader(parent: ClassLoader?) : ClassLoader(parent) {
    companion object {
        fun create(contextCode: String, parent: ClassLoader?): KuiklyDexClassLoader = KuiklyDexClassLoader(parent)
    }
}
