/*
 * Adapts a native tab strip so a Kuikly render layer can drive it through string-keyed properties.
 * setProp routes each key: tab titles arrive as a JSON string, the selected index scrolls the
 * strip, and a change callback is stored. A fractional page position feeds scroll progress to the
 * strip and to an optional TabChangeListener. When the strip reports a selected page,
 * onPageSelected passes the index to the stored callback before the base class handles it.
 */
package com.tencent.portfolio.func_kuiklymodule.component.tabs

import android.content.Context
import com.tencent.foundation.JarEnv
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.portfolio.func_kuiklymodule.R
import com.tencent.portfolio.shdynamic.widget.simpletabhost.SdSimpleTabView
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.sd.utils.SdUtil

class KRSimpleTabView(context: Context) : SdSimpleTabView(context), IKuiklyRenderViewExport {

    private var onTabChange: ((Any) -> Unit)? = null

    var mTabChangeListener: TabChangeListener? = null

    init {
        isKuikly = true
        setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
        setTextSelectColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        setTabScrollBarPaddingRight(JarEnv.dip2px(context, 43f))
    }

    override fun setProp(propKey: String, propValue: Any): Boolean {
        return when (propKey) {
            "tabInfo" -> {
                if (propValue is String) {
                    // A string that does not parse gives null, so the nav titles are left as they
                    // are, but the tabs are still laid out again.
                    SdUtil.parseJsonToHippyMap(propValue)?.let { dataMap ->
                        if (dataMap.containsKey("navs")) {
                            val navs = dataMap.getArray("navs")
                            setNavTextArray(navs)
                        }
                    }
                    // Layout runs after the titles are replaced, so tab widths match the new text.
                    relayoutTabs()
                }
                true
            }

            "currentIndex" -> {
                if (propValue is Int) {
                    scrollToChild(propValue, true)
                }
                true
            }

            "onTabChange" -> {
                // The callback stays in place until a later onTabChange prop replaces it, and
                // onPageSelected uses it.
                onTabChange = propValue as (Any) -> Unit
                true
            }

            "pageOffset" -> {
                if (propValue is Float) {
                    // Splits the value into page and offset, so 2.3f becomes page 2 with an offset
                    // of about 0.3. toInt truncates toward zero.
                    val positionOffset = propValue - propValue.toInt()
                    onPageScrolled(propValue.toInt(), positionOffset, 0)
                    mTabChangeListener?.onPageOffsetChanged(propValue.toInt(), positionOffset)
                }
                true
            }

            else -> super.setProp(propKey, propValue)
        }
    }

    override fun onPageSelected(position: Int) {
        // The callback receives a map holding the key index, sent before the base class processes
        // the selection.
        onTabChange?.invoke(mapOf("index" to position))
        super.onPageSelected(position)
    }
}
