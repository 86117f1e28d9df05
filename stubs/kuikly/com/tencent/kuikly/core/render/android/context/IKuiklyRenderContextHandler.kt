// Stand-in for the Kuikly framework's render-side context handler (com.tencent.kuikly.core.render.android.context):
// what runs a page's code for the render view. No member of it is called in this tree.
package com.tencent.kuikly.core.render.android.context

interface IKuiklyRenderContextHandler
