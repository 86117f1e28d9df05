/*
 * Exposes a simple asset view to the Kuikly renderer. String-keyed props configure the base, rise
 * and fall colors, a default value string, broker info and a completion callback. The "refresh"
 * method starts an asset info request, and each of its five listener outcomes is reported as a
 * JSON object with an "errmsg" field. Reporting needs the callback prop set first, otherwise
 * outcomes are dropped. Unhandled keys and methods go to the IKuiklyRenderViewExport defaults.
 */
package com.tencent.portfolio.tradex.hs.kuikly

import android.content.Context
import android.graphics.Color

import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.portfolio.tradex.hs.request.GetBoundBrokersRequest
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeSimpleAssetListener
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeSimpleAssetView

import org.json.JSONObject

class QSBrokerSimpleAssetView(context: Context) : QSSCSafeSimpleAssetView(context), IKuiklyRenderViewExport {
    /**
     * Null until the "onLoadFinished" prop arrives; callOnLoadFinished does nothing while it is
     * null.
     */
    private var onLoadFinishedCallback: ((Any?) -> Unit)? = null

    override fun setProp(propKey: String, propValue: Any): Boolean {
        when (propKey) {
            "onLoadFinished" -> {
                // Any non-function value throws ClassCastException at this cast.
                onLoadFinishedCallback = propValue as ((Any?) -> Unit)
                return true
            }
            "color" -> {
                val color = Color.parseColor(propValue as String)
                setColor(color)
                return true
            }
            "riseColor" -> {
                // Rise and fall colors use the same parsing as "color", so a string like "#00FF00"
                // works while an unknown name throws IllegalArgumentException.
                val color = Color.parseColor(propValue as String)
                setRiseColor(color)
                return true
            }
            "fallColor" -> {
                val color = Color.parseColor(propValue as String)
                setFallColor(color)
                return true
            }
            "defaultValue" -> {
                // Only a String is accepted; any other type throws ClassCastException.
                setDefaultValue(propValue as String)
                return true
            }
            "brokerData" -> {
                // Same pipeline as in the account view: parse JSON, convert with parseBrokerInfo,
                // map with toQsscBroker; bad JSON throws JSONException.
                val brokerInfo = JSONObject(propValue as String)
                val qsscBroker = SafeContainerFacade.toQsscBroker(GetBoundBrokersRequest.parseBrokerInfo(brokerInfo))
                setBrokerInfo(qsscBroker)
                return true
            }
        }
        // The qualifier selects the interface's default implementation for keys not handled above.
        return super<IKuiklyRenderViewExport>.setProp(propKey, propValue)
    }

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        // Returns Unit immediately; the outcome is reported asynchronously through the callback.
        return if (method == "refresh") {
            startLoadData()
            Unit
        } else {
            super<IKuiklyRenderViewExport>.call(method, params, callback)
        }
    }

    private fun startLoadData() {
        startGetAssetInfo(object : QSSCSafeSimpleAssetListener {
            override fun onFailed() {
                callOnLoadFinished("NETWORK-REQUEST-FAILED")
            }

            override fun onSucceed() {
                callOnLoadFinished("NETWORK-SUCCEED")
            }

            override fun onSessionExpired() {
                callOnLoadFinished("NETWORK-COOKIE-EXPIRED")
            }

            override fun onSessionInvalid() {
                callOnLoadFinished("NETWORK-COOKIE-INVALID")
            }

            // Beyond the four network outcomes, an empty fund is reported as "ASSET-FUND-EMPTY".
            override fun onFundEmpty() {
                callOnLoadFinished("ASSET-FUND-EMPTY")
            }
        })
    }

    /**
     * For example, a session expiry yields {"errmsg":"NETWORK-COOKIE-EXPIRED"}.
     */
    private fun callOnLoadFinished(errmsg: String) {
        onLoadFinishedCallback?.let {
            val data = JSONObject().also { it.put("errmsg", errmsg) }
            it.invoke(data)
        }
    }
}
