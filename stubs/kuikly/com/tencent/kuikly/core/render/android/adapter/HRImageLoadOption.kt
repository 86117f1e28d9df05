// Stand-in for the Kuikly framework's render-side image load options (com.tencent.kuikly.core.render.android.adapter):
// the image source a view asks for; an "assets://" source names a file of the page's assets.
package com.tencent.kuikly.core.render.android.adapter

class HRImageLoadOption(var src: String) {
    val isAssets: Boolean
        get() = src.startsWith("assets://")
}
