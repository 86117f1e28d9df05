// Stand-in for the Kuikly framework's render-side execute modes (com.tencent.kuikly.core.render.android.context):
// how a page's code runs. The stand-in runs every page in-process, whatever the mode.
package com.tencent.kuikly.core.render.android.context

enum class KuiklyRenderCoreExecuteMode {
    /** The pages built into the app. */
    NATIVE,

    /** Page code loaded from a downloaded dex. */
    DEX
}
