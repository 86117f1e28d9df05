// Stand-in for the Kuikly framework's core-class preloading (com.tencent.kuikly.core.render.android.expand):
// the engine loads its core classes into a page's dex loader; the in-process stand-in keeps them in the app's
// own loader, so there is nothing to load.
package com.tencent.kuikly.core.render.android.expand

object KuiklyRenderClassLoad {
    fun loadCoreClass(classLoader: ClassLoader) {}
}
