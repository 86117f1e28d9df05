/*
 * Exposes a safe-asset view to the Kuikly renderer. Props arrive through setProp, where JSON
 * strings are parsed into HippyMap objects, turned into style and broker objects, and handed to
 * the inherited SdSafeAssetView setters. The three private parse helpers each read one nested map
 * per section key and fall back to a zero-alpha color when a color is absent. Renderer method
 * calls go through call, which starts or stops asset fetching and passes every other name to the
 * parent.
 */
package com.tencent.portfolio.func_kuiklymodule.component

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.tencent.foundation.JarEnv
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.portfolio.shdynamic.widget.tradeasset.SdSafeAssetView
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeAssetStyle
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeAssetStyle.ButtonStyle
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeAssetStyle.TextStyle
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeAssetStyle.ValueStyle
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker
import com.tencent.sd.utils.SdUtil

class KRSafeAssetView(context: Context) : SdSafeAssetView(context), IKuiklyRenderViewExport {
    /**
     * Returns null only for a null or empty key. A key that is missing from the map still yields a
     * TextStyle with default field values. A malformed color string makes Color.parseColor throw
     * IllegalArgumentException, while an absent one falls back to a fully transparent color.
     */
    private fun parseTextStyle(map: HippyMap, key: String?): TextStyle? {
        if (TextUtils.isEmpty(key)) return null
        val textStyle = TextStyle()
        if (map.containsKey(key)) {
            val hippyMap = map.getMap(key)
            // The size is read as a double and passed through JarEnv.dp2px, and toInt then drops
            // any fraction in the result.
            textStyle.textSize = JarEnv.dp2px(hippyMap.getDouble("textSize").toFloat()).toInt()
            textStyle.textColor = Color.parseColor(SdUtil.getString(hippyMap, "textColor", "#00000000"))
            textStyle.borderColor = Color.parseColor(SdUtil.getString(hippyMap, "borderColor", "#00000000"))
            textStyle.backgroundColor =
                Color.parseColor(SdUtil.getString(hippyMap, "backgroundColor", "#00000000"))
        }
        return textStyle
    }

    /**
     * Uses the same lookup as parseTextStyle but fills the value section, which has separate up
     * and down colors and no background color.
     */
    private fun parseValueStyle(map: HippyMap, key: String?): ValueStyle? {
        if (TextUtils.isEmpty(key)) return null
        val textStyle = ValueStyle()
        if (map.containsKey(key)) {
            val hippyMap = map.getMap(key)
            textStyle.textSize = JarEnv.dp2px(hippyMap.getDouble("textSize").toFloat()).toInt()
            textStyle.textColor = Color.parseColor(SdUtil.getString(hippyMap, "textColor", "#00000000"))
            textStyle.borderColor = Color.parseColor(SdUtil.getString(hippyMap, "borderColor", "#00000000"))
            textStyle.upTextColor = Color.parseColor(SdUtil.getString(hippyMap, "upTextColor", "#00000000"))
            textStyle.downTextColor = Color.parseColor(SdUtil.getString(hippyMap, "downTextColor", "#00000000"))
        }
        return textStyle
    }

    /**
     * Copies the four fields that parseTextStyle fills, so a button section takes the same keys
     * and defaults as a text section. It returns null only when the key is empty.
     */
    private fun parseButtonStyle(map: HippyMap, key: String?): ButtonStyle? {
        if (TextUtils.isEmpty(key)) return null
        val textStyle = parseTextStyle(map, key) ?: return null
        val buttonStyle = ButtonStyle()
        buttonStyle.textSize = textStyle.textSize
        buttonStyle.textColor = textStyle.textColor
        buttonStyle.borderColor = textStyle.borderColor
        buttonStyle.backgroundColor = textStyle.backgroundColor
        return buttonStyle
    }

    /**
     * Each handled key returns true, so the prop counts as consumed even when it is ignored, such
     * as a uiConfig or brokerInfo value that is not a String. Unknown keys go to the parent. The
     * Boolean props are cast with as, so a non-Boolean value throws ClassCastException.
     */
    override fun setProp(propKey: String, propValue: Any): Boolean {
        when (propKey) {
            "uiConfig" -> {
                if (propValue is String) {
                    // The !! below requires the JSON to parse into a non-null map; otherwise a
                    // NullPointerException is thrown.
                    val map = SdUtil.parseJsonToHippyMap(propValue)
                    val safeAssetStyle = QSSCSafeAssetStyle()
                    safeAssetStyle.title = this.parseTextStyle(map!!, "title")
                    safeAssetStyle.market = this.parseTextStyle(map, "market")
                    safeAssetStyle.label = this.parseTextStyle(map, "label")
                    safeAssetStyle.value = parseValueStyle(map, "value")
                    // All five sections are always set, so a section absent from the JSON still
                    // gets a style object with default fields rather than null.
                    safeAssetStyle.button = parseButtonStyle(map, "button")
                    this.setSafeAssetStyle(safeAssetStyle)
                }
                return true
            }

            "canShowProfit" -> {
                this.setCanShowProfit(propValue as Boolean)
                return true
            }

            "checkAuth" -> {
                setCheckAuth(propValue as Boolean)
                return true
            }

            "showProfit" -> {
                this.showProfit(propValue as Boolean)
                return true
            }

            "brokerInfo" -> {
                if (propValue is String) {
                    val map = SdUtil.parseJsonToHippyMap(propValue)
                    val broker = QSSCBroker()
                    broker.setAppId(map.getString("container_appid"))
                    broker.setSdkKey(map.getString("container_sdk_key"))
                    broker.setSdkSecret(map.getString("container_sdk_secret"))
                    broker.setApiUrl(map.getString("container_api_url"))
                    broker.setSdkFingerprint(map.getString("container_sdk_fingerprint"))
                    broker.setSdkVersion(map.getString("container_sdk_version"))
                    broker.id = map.getString("dealer_code")
                    broker.name = map.getString("name")
                    broker.logo = map.getString("trade_logo")
                    broker.market = map.getString("market")
                    broker.entryUrl = map.getString("entry")
                    broker.setAccountMode(map.getString("account_mode"))
                    // Maintenance is on only for the exact string "1"; "0", "true" or a missing
                    // key all give false.
                    broker.setUnderMaintain("1" == map.getString("under_maintain"))
                    // When the flags are absent, showCheckAuth defaults to false and canShowProfit
                    // to true. So an object without either key yields a broker that may show
                    // profit but not the auth check.
                    broker.setShowCheckAuth(if (map.containsKey("showCheckAuth")) map.getBoolean("showCheckAuth") else false)
                    broker.setCanShowProfit(if (map.containsKey("canShowProfit")) map.getBoolean("canShowProfit") else true)
                    setBrokerInfo(broker)
                }
                return true
            }

            else -> return super.setProp(propKey, propValue)
        }
    }

    /**
     * Both asset-fetch methods ignore params and callback and return true synchronously. Any other
     * method name is handled by the parent.
     */
    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        if (method == "startGetAssetInfo") {
            this.startGetAssetInfo()
            return true
        } else if (method == "stopGetAssetInfo") {
            this.stopGetAssetInfo()
            return true
        }
        return super.call(method, params, callback)
    }
}
