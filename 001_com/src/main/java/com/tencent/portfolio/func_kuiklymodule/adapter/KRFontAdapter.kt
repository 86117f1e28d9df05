/*
 * Supplies typefaces to the renderer by font family name, loading the two bundled fonts from the
 * app assets on first request and reusing them afterwards. The result goes to the callback on the
 * calling thread, and an empty or unknown family name yields null.
 */
package com.tencent.portfolio.func_kuiklymodule.adapter

import android.graphics.Typeface
import com.tencent.foundation.JarEnv
import com.tencent.kuikly.core.render.android.adapter.IKRFontAdapter

object KRFontAdapter : IKRFontAdapter {

    /**
     * Cache filled by getTypeface on first request; null means the font has not been loaded yet.
     */
    var QQStockIcon: Typeface? = null
    var QQStockNews: Typeface? = null


    override fun getTypeface(fontFamily: String, result: (Typeface?) -> Unit) {
        if(fontFamily.isEmpty()) {
            result.invoke(null)
        } else {
            when(fontFamily) {
                "QQStockIcon" -> {
                    if(QQStockIcon == null) {
                        // The asset path follows the family name, for example
                        // fonts/QQStockIcon.ttf.
                        QQStockIcon = Typeface.createFromAsset(JarEnv.mApplication.assets, "fonts/${fontFamily}.ttf")
                    }
                    result.invoke(QQStockIcon)
                }
                "QQStockNews" -> {
                    if(QQStockNews == null) {
                        QQStockNews = Typeface.createFromAsset(JarEnv.mApplication.assets, "fonts/${fontFamily}.ttf")
                    }
                    result.invoke(QQStockNews)
                }
                else -> result.invoke(null)
            }
        }

    }
}
