// Stand-in for the Kuikly framework's render-side export table (com.tencent.kuikly.core.render.android):
// the host registers its modules and views here by the names the pages use.
package com.tencent.kuikly.core.render.android

import android.content.Context
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

interface IKuiklyRenderExport {

    /** Registers the module a page calls as [moduleName]; a later registration of the name replaces it. */
    fun moduleExport(moduleName: String, creator: () -> KuiklyRenderBaseModule)

    /** Registers the view a page places as [viewName]; [creator] makes one view per placement. */
    fun a(viewName: String, creator: (Context) -> IKuiklyRenderViewExport)
}
