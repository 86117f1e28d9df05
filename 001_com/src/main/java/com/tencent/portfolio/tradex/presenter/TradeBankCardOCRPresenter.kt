/*
 * Sends a bank-card image to the host's card_ocr endpoint and returns the recognition result
 * through the callback. The image path and the form fields go in separate maps, and
 * QSSCOCRBrokerManager makes the actual request.
 */
package com.tencent.portfolio.tradex.presenter

import com.tencent.foundation.connection.PMIGReport
import com.tencent.portfolio.tradex.data.OrcResultData
import com.tencent.portfolio.tradex.safecontainer.advanced.logic.QSSCOCRBrokerManager
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback
import org.json.JSONObject

object TradeBankCardOCRPresenter {
    fun requestServerToCheckBankCard(
        filePath: String,
        mHost: String?,
        jsonObject: JSONObject,
        callback: QSSCRequestCallback<OrcResultData>
    ) {
        val tempurl = "https://$mHost/cgi-bin/apply_account.fcgi?action=card_ocr"
        val url = PMIGReport.combineUrl(tempurl)

        // building post params
        val postParams = HashMap<String, String>()
        val fileParams = HashMap<String, String>()
        fileParams["file"] = filePath
        // Every top-level key is copied as a string, so nested objects or arrays are sent as their
        // JSON text.
        for (key in jsonObject.keys()) {
            val value = jsonObject.optString(key)
            postParams[key] = value
        }
        val jsonObject1 = jsonObject.optJSONObject("options")
        // The nested options value becomes a top-level field and replaces any top-level
        // bankcard_ocr copied in the loop above.
        if (jsonObject1 != null) {
            val bankcard_ocr = jsonObject1.optString("bankcard_ocr")
            postParams["bankcard_ocr"] = bankcard_ocr ?: ""
        }
        // getting result
        val header = HashMap<String, Any>()
        header["referer"] = "https://$mHost"
        QSSCOCRBrokerManager.getInstance().getServiceOCRResult(fileParams, header, postParams, url, callback)
    }
}
