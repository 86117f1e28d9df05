/*
 * Exposes an account view to the Kuikly renderer. String-keyed props set the text color, security
 * flag, broker info and a completion callback, and the "refresh" method starts a user info
 * request. Each of the request's four outcomes becomes a JSON object with an "errmsg" field passed
 * to the stored callback. Keys and methods not handled here fall through to the
 * IKuiklyRenderViewExport defaults.
 */
package com.tencent.portfolio.tradex.hs.kuikly

import android.content.Context
import android.graphics.Color

import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.portfolio.tradex.hs.request.GetBoundBrokersRequest
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade
import com.tencent.portfolio.tradex.safecontainer.advanced.account.QSSCSafeAccountListener
import com.tencent.portfolio.tradex.safecontainer.advanced.account.QSSCSafeAccountView

import org.json.JSONObject

class QSBrokerAccountView(context: Context) : QSSCSafeAccountView(context), IKuiklyRenderViewExport {
    /**
     * Must be set by the time a load finishes; while null, outcomes are dropped.
     */
    private var onLoadFinishedCallback: ((Any?) -> Unit)? = null

    override fun setProp(propKey: String, propValue: Any): Boolean {
        when (propKey) {
            "onLoadFinished" -> {
                // A value that is not a function fails this cast with ClassCastException.
                onLoadFinishedCallback = propValue as ((Any?) -> Unit)
                return true
            }
            "color" -> {
                // Color.parseColor takes forms such as "#FF0000" (opaque red) and throws
                // IllegalArgumentException on an unknown string.
                val color = Color.parseColor(propValue as String)
                setTextColor(color)
                return true
            }
            "security" -> {
                val security = propValue as Boolean
                setSecurity(security)
                return true
            }
            "brokerData" -> {
                // The JSON string is parsed, converted by parseBrokerInfo, then mapped by
                // toQsscBroker into the type the view accepts; malformed JSON throws JSONException
                // here.
                val brokerInfo = JSONObject(propValue as String)
                val qsscBroker = SafeContainerFacade.toQsscBroker(GetBoundBrokersRequest.parseBrokerInfo(brokerInfo))
                setBrokerInfo(qsscBroker)
                return true
            }
        }
        // The explicit qualifier routes unknown keys to the interface's default, not the view
        // superclass.
        return super<IKuiklyRenderViewExport>.setProp(propKey, propValue)
    }

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        // For "refresh", params and callback are ignored and Unit returns at once; the result
        // arrives later through onLoadFinishedCallback.
        return if (method == "refresh") {
            startLoadData()
            Unit
        } else {
            super<IKuiklyRenderViewExport>.call(method, params, callback)
        }
    }

    private fun startLoadData() {
        startGetUserInfo(object : QSSCSafeAccountListener {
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
        })
    }

    /**
     * For example, "NETWORK-SUCCEED" is delivered as {"errmsg":"NETWORK-SUCCEED"}.
     */
    private fun callOnLoadFinished(errmsg: String) {
        onLoadFinishedCallback?.let {
            val data = JSONObject().also { it.put("errmsg", errmsg) }
            it.invoke(data)
        }
    }
}
