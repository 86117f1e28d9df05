// Stand-in for the Kuikly framework's render-side execute-mode base (com.tencent.kuikly.core.render.android.context):
// a mode hands out the handler that runs a page's code. The in-process stand-in runs every page itself (see
// KuiklyRenderCoreExecuteMode), so nothing here loads or runs code.
package com.tencent.kuikly.core.render.android.context

import com.tencent.kuikly.core.render.android.adapter.HRImageLoadOption

abstract class KuiklyRenderCoreExecuteModeBase(val mode: Int) {

    abstract fun getContextHandler(): IKuiklyRenderContextHandler

    /** Points an assets image at the page's own assets folder; the built-in pages keep their source. */
    open fun convertAssetsPathIfNeed(options: HRImageLoadOption, assetsPath: String?) {}

    /** Prepares the loader for the page's code before the handler is asked for. */
    open fun initClassLoaderIfNeed(contextCode: String) {}
}
