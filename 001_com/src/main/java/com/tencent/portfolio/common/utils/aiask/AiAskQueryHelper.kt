/*
 * Fetches ask-AI questions and opens the chosen one as a modal page. requestAskAiData sends a GET
 * query for a category tag and passes the parsed AskAiModel and the raw response to the callback.
 * parseAiOrgStr takes the first entry of the response's questions array as a JSON string, with
 * optional extra fields merged in. onClickAiEntry takes a question item plus that string, requires
 * login, and routes to a nested scheme URL that shows the page in a modal.
 */
package com.tencent.portfolio.common.utils.aiask

import android.content.Context
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import org.json.JSONObject
import com.sd.router.RouterFactory
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.remotecontrol.aidiversion.AiDiversionConfigMgr
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.stockdetails.exchange.AskAiModel
import com.tencent.portfolio.stockpage.request.common.CmnRequestHttpMethodEnum
import com.tencent.portfolio.stockpage.request.common.CmnRequestUnit
import com.tencent.portfolio.stockpage.request.common.IRequestCallback
import com.tencent.portfolio.stockpage.request.common.TPReqBaseStructWithSignV2
import java.net.URLEncoder

class AiAskQueryHelper {
    companion object {

        @JvmStatic
        fun onClickAiEntry(
            context: Context,
            stockData: BaseStockData,
            aiStikyItem: AskAiModel.QuestionItem?,
            orgJsonStr: String,
            clickEvent: String,
        ) {
            if (aiStikyItem == null) return
            val title = aiStikyItem.title
            val prompt = aiStikyItem.prompt
            // An empty or null scene falls back to "stockdetail". The same value is sent as
            // sourceFrom and used to pick the model name.
            val scene = if (!TextUtils.isEmpty(aiStikyItem.scene)) aiStikyItem.scene else "stockdetail"
            val subScene =
                if (!TextUtils.isEmpty(aiStikyItem.subScene)) aiStikyItem.subScene else ""
            val mLoginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
            val isLogin = mLoginComponent.isLoggedIn()
            // A logged-out user is sent to login and nothing else happens: no page opens and no
            // event is reported.
            if (!isLogin) {
                mLoginComponent.launchLogin(context,1);
                return
            }
            try {
                // Every value except the stock code is URL-encoded. This keeps quotes and
                // ampersands in the title, prompt or JSON from breaking the query or the JSON
                // string it is placed in below.
                val url = java.lang.String.format(
                    "semiAi?stockCode=%s&sourceFrom=%s&aiDialogQuestion=%s&aiQuestionQuery=%s&defaultModelName=%s&serverObj=%s",
                    stockData.stockCodeStr,
                    URLEncoder.encode(scene, "UTF-8"),
                    URLEncoder.encode(title, "UTF-8"),
                    URLEncoder.encode(prompt, "UTF-8"),
                    URLEncoder.encode(
                        AiDiversionConfigMgr.instance
                            .getModelName(if (scene == null) "" else scene),
                        "UTF-8"
                    ),
                    URLEncoder.encode(if (TextUtils.isEmpty(orgJsonStr)) "" else orgJsonStr, "UTF-8")
                )
                var info = "\"qqstock://SHY?info=" + URLEncoder.encode(
                    "{\"p_key\":\"com.tencent.shy.search_ai\",\"p_url\":\"" + url + "\",\"showNav\":false}\"",
                    "UTF-8"
                ) + "\""
                // The modal height is 80% of the screen, converted by px2dip. For example, a 2000
                // px screen with a 100 px status bar gives 2100 × 0.8 = 1680 px before conversion.
                // If adding the status bar throws, the screen-only value computed first is kept.
                var height = JarEnv.px2dip(
                    context,
                    JarEnv.sScreenHeight * 0.8f
                ).toString()
                try {
                    height = JarEnv.px2dip(
                        context,
                        (JarEnv.sScreenHeight + StatusBarCompat.getStatusBarHeight(context)) * 0.8f
                    ).toString()
                } catch (e: Exception) {
                }
                // The backdrop behind the modal is lighter (alpha 0x66) on the white skin and
                // darker (0x99) otherwise.
                val coverBg =
                    if ("skin_state_white" == SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)) "#66000000" else "#99000000"
                info =
                    "qqstock://SDModal?info=" + URLEncoder.encode("{\"url\":" + info + ",\"height\":" + height + ",\"coverColor\":\"" + coverBg + "\",\"cornerRadius\":\"8\"}",
                        "UTF-8")
                RouterFactory.getInstance().jumpToSchemeWithCodes(context, info, null, 108, 109)
                // Reporting runs only if the jump call did not throw and a click event name was
                // given. A null title or subScene is sent as an empty string.
                if (!TextUtils.isEmpty(clickEvent)) {
                    val map = HashMap<String, String>()
                    val stockid = stockData.mStockCode.toString(12)
                    map["stockid"] = stockid
                    map["contentId"] = if (title == null) "" else title
                    map["subScene"] = if (subScene == null) "" else subScene
                    MDMG.getBossReportComponent().reportEvent(clickEvent,map)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 解析请求json 返回问Ai的对象string
         */
        @JvmStatic
        @JvmOverloads
        fun parseAiOrgStr(
            result: TPAsyncRequest.AsyncRequestStruct?,
            extras: Map<String, Any>? = null
        ): String {
            try {
                // Any failure lands in the catch and the method returns an empty string. Examples
                // are unparsable response text or a missing questions array.
                val jsonObj = JSONObject(result?.responseDataStr)
                val array = jsonObj.optJSONArray("questions")
                // With extras, the first array element is used if it is a JSON object; otherwise a
                // new empty object is used, so an empty array yields just the extras. Each
                // non-null extra is then put on it. For example, {"title":"A"} with
                // replaceValue="X" gives {"title":"A","replaceValue":"X"}.
                if (extras != null && extras.isNotEmpty()) {
                    val jsonObj: JSONObject? =
                        if (array.length() > 0 && array.get(0) is JSONObject) array.get(0) as JSONObject? else null
                    val finalObj = jsonObj ?: JSONObject()

                    for (key in extras.keys) {
                        extras[key]?.let { value ->
                            finalObj.put(key, value)
                        }
                    }

                    return finalObj.toString()
                } else {
                    // Without extras, the first element is returned as-is, whatever its JSON type.
                    // An empty array falls through to the empty string.
                    if (array.length() > 0) {
                        return array.get(0).toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        @JvmStatic
        fun requestAskAiData(
            stockData: BaseStockData,
            tag: String,
            callback: IRequestCallback<AskAiModel>?
        ): CmnRequestUnit<AskAiModel> {
            // The tag travels inside the material parameter as an encoded pair, so tag abc becomes
            // tag%3Dabc. The one-argument URLEncoder.encode uses the platform default charset.
            val material = "tag=$tag"
            val encodeMaterial = URLEncoder.encode(material)
            val requestUrl =
                DomainManager.INSTANCE.getSNPServer() + "/cgi-bin/openai/aiask/query?channel=stockdetail&material=$encodeMaterial&content_id=${stockData.mStockCode.toString(12)}"
            val cmnRequestUnit = CmnRequestUnit.createRequestUnit<AskAiModel>(null)
            val requestStruct = TPReqBaseStructWithSignV2(
                requestUrl,
                cmnRequestUnit,
                CmnRequestHttpMethodEnum.GET
            )
            // If the request unit has no mRequest, nothing is sent and the callback never fires.
            // Otherwise both outcomes are forwarded unchanged to the optional callback.
            cmnRequestUnit.mRequest?.sendRequest(
                requestStruct,
                object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AskAiModel> {
                    override fun commonRequestSuccess(
                        s: AskAiModel?,
                        asyncReqResult: TPAsyncRequest.AsyncRequestStruct
                    ) {
                        callback?.onReqComplete(s, asyncReqResult)
                    }

                    override fun commonRequestFail(
                        connError: Int,
                        busiError: Int,
                        busiErrorMsg: String?,
                        result: TPAsyncRequest.AsyncRequestStruct
                    ) {
                        callback?.onReqFailed(connError, busiError, busiErrorMsg, result)
                    }
                }
            )
            return cmnRequestUnit
        }
    }
}
