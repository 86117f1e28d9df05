/*
 * Moves a RedPocketBean between screens as Gson JSON text. setRedEnvelopeBean looks up the bean
 * for a stock code in RedEnvelopeManager and may report a click. It then marks the day's little
 * icon as shown and stores the JSON in the bundle under INTENT_KEY_RED_ENVELOPE_BEAN. readIntent
 * parses it back from the bundle, and readFromRouter parses the same JSON from a router parameter.
 */
package com.tencent.portfolio.operation.bumpyenvelope.stockdetails

import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.tencent.portfolio.operation.bumpyenvelope.BumpyRedEnvelopeSetup
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopReporter
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeManager
import com.tencent.portfolio.operation.bumpyenvelope.data.RedPocketBean
import com.tencent.portfolio.utils.Kotlin2bUtils

object StockReadIntentUtils {

    const val INTENT_KEY_RED_ENVELOPE_BEAN = "red_envelope_bean"

    /**
     * Returns null for a null bundle, a missing or empty string, or malformed JSON.
     */
    fun readIntent(bundle: Bundle?): RedPocketBean? {
        val envelopeString: String? = bundle?.getString(INTENT_KEY_RED_ENVELOPE_BEAN)
        if (!TextUtils.isEmpty(envelopeString)) {
            val gson: Gson = GsonBuilder().create()
            try {
                return gson.fromJson(envelopeString, RedPocketBean::class.java)
            } catch (e: JsonSyntaxException) {
                Kotlin2bUtils.emptyFun()
            }
        }
        return null
    }

    /**
     * Returns null for an empty string or malformed JSON.
     */
    fun readFromRouter(redEnvelopeBean: String?): RedPocketBean? {
        if (!TextUtils.isEmpty(redEnvelopeBean)) {
            val gson: Gson = GsonBuilder().create()
            try {
                return gson.fromJson(redEnvelopeBean, RedPocketBean::class.java)
            } catch (e: JsonSyntaxException) {
                Kotlin2bUtils.emptyFun()
            }
        }
        return null
    }

    /**
     * Does nothing when there is no bean for the code. A null bundle still gets the report and the
     * shown mark.
     */
    fun setRedEnvelopeBean(stockCode: String?, bundle: Bundle?, isGroup: Boolean) {
        val envelopeBean =  RedEnvelopeManager.getEnvelopeBean(stockCode)
        if (envelopeBean != null) {
            // Runs before setDayEnvelopeLittleIconShown, so the icon check in reportClick sees the
            // state as it was before this call marks it.
            reportClick(envelopeBean, isGroup)
            val gson: Gson = GsonBuilder().create()
            val beanString: String? = gson.toJson(envelopeBean)
            if (beanString != null) {
                BumpyRedEnvelopeSetup.setDayEnvelopeLittleIconShown(envelopeBean.stockCode)
                bundle?.putString(INTENT_KEY_RED_ENVELOPE_BEAN, beanString)
            }
        }
    }

    /**
     * Reports only when hasAwarded is not "1" and the day's icon check passes. The event name
     * depends on whether the tap came from the group list or the quote page.
     */
    private fun reportClick(bean: RedPocketBean, isGroup: Boolean) {
        if (bean.hasAwarded != "1" && BumpyRedEnvelopeSetup.dayEnvelopeLittleIconShow(bean.stockCode)) {
            if (isGroup) {
                RedEnvelopReporter.reportEvent("act.redPocket.group_list_click", bean)
            } else {
                RedEnvelopReporter.reportEvent("act.redPocket.hq_click", bean)
            }
        }
    }
}
