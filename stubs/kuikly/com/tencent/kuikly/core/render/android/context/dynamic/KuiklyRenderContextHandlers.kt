// Stand-in for the Kuikly framework's context handlers (com.tencent.kuikly.core.render.android.context.dynamic):
// the engine runs a page's code from a dex, a JS bundle or the app itself; these plain stand-ins run nothing.
package com.tencent.kuikly.core.render.android.context.dynamic

import com.tencent.kuikly.core.render.android.context.IKuiklyRenderContextHandler

class KuiklyRenderDexContextHandler(val classLoader: KuiklyDexClassLoader?) : IKuiklyRenderContextHandler

class KuiklyRenderJsContextHandler : IKuiklyRenderContextHandler

class KuiklyRenderNativeContextHandler : IKuiklyRenderContextHandler
