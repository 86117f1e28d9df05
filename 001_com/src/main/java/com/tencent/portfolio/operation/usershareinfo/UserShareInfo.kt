/*
 * Keeps a per-user share code fetched from the task server while a remote switch allows it, and
 * stamps share links and share-click reports with that code. init registers two listeners: a
 * remote-config sync sets `open`, fetching the code when it turns on and clearing the code and any
 * pending fetch when it turns off; a login change clears the code and refetches while open.
 * handlerShare rewrites the share URL, and the "path" inside the extended JSON of UI type 4,
 * through appendShareCode with one timestamp, then reportShare sends an event carrying the same
 * code and timestamp. Until a fetch succeeds, shareCode is empty, so URLs pass unchanged and
 * reports carry an empty invite code.
 */
package com.tencent.portfolio.operation.usershareinfo

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.IFoundationPageInterface
import com.tencent.portfolio.awardtask.data.ShareInfoJson
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData
import com.tencent.portfolio.share.data.ShareParams
import org.json.JSONException
import org.json.JSONObject

object UserShareInfo {
    /**
     * Empty means no code, and then getShareParam returns "" and appendShareCode leaves every URL
     * as it is.
     */
    private var shareCode = ""

    /**
     * Non-null only while a fetch is in flight, because both callbacks set it back to null.
     */
    private var mShareRequest: TPAsyncCommonRequest? = null

    private var open = false

    fun init() {
        RemoteControlAgentCenter.getInstance().appendDynamicListener(object : RemoteControlAgentCenter.RemoteControlDynamicListener {
            override fun onSyncRemoteDynamicDataComplete(remoteCtrlDynamicData: RomoteCtrlDynamicData?) {
                remoteCtrlDynamicData?.let {
                    open = it.shareReportOpen
                    // A fetch starts only if none is pending, so repeated syncs while open do not
                    // restart it.
                    if (open && mShareRequest == null) {
                        requestUserShare()
                    }

                    if (!open) {
                        shareCode = ""
                        mShareRequest?.cancelRequest()
                        mShareRequest = null
                    }
                }
            }

            override fun onSyncRemoteDynamicDataFailed(reqErr: Int, connErr: Int) {}
        })

        (MDMG.getComponent(LoginComponent::class.java) as LoginComponent).addLoginStateListener {
            // Cleared before refetching so shares made before the new response carry no code from
            // the previous login state.
            this.shareCode = ""
            if (open) {
                requestUserShare()
            }
        }

    }

    fun requestUserShare() {
        // Cancelling the earlier request means only the latest response can write shareCode.
        mShareRequest?.cancelRequest()
        mShareRequest = null
        val url = DomainManager.INSTANCE
                .getTaskDomain() + "/cgi-bin/activity/activity_share.fcgi?action=query_share_code&channel=1&share_type=user_public"
        val struct = TPReqLoginStruct(url)

        mShareRequest = TPAsyncCommonRequest()
        mShareRequest!!.sendRequest(
                struct,
                object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback <ShareInfoJson> {
                    override fun commonRequestSuccess(data: ShareInfoJson?, result: TPAsyncRequest.AsyncRequestStruct?) {
                        mShareRequest = null
                        // A code is kept only for retcode "0" with a non-empty shareCode; any
                        // other reply leaves the current value, which may still be "" after a
                        // reset.
                        if (data != null && "0" == data.retcode && !TextUtils.isEmpty(data.shareCode)) {
                            shareCode = data.shareCode
                        }
                    }

                    override fun commonRequestFail(
                            connectionError: Int,
                            requestError: Int,
                            msgStr: String?,
                            result: TPAsyncRequest.AsyncRequestStruct?
                    ) {
                        mShareRequest = null
                    }
                }
        )
    }

    /**
     * With shareCode "abc" and timestamp "123" the param is "__fse__=abc&__fsp__=123": "h/p"
     * becomes "h/p?__fse__=abc&__fsp__=123", "h/p?x=1" gets "&" instead, and a null, blank or
     * already tagged URL comes back unchanged.
     */
    fun appendShareCode(timestamp: String, url: String?): String? {
        val shareParam = getShareParam(timestamp)
        var fullUrl = url

        if (url?.isNotBlank() == true &&
            shareParam.isNotBlank()
        ) {
            try {
                val uri: Uri? = Uri.parse(url)
                if (uri != null) {
                    fullUrl = if (uri.fragment == null) {
                        // A URL already holding "__fse__" is left alone, so it never gets a second
                        // code.
                        if (!url.contains("__fse__")) {
                            if (uri.query == null && !url.contains("?")) {
                                "$url?$shareParam"
                            } else {
                                "$url&$shareParam"
                            }
                        } else {
                            url
                        }
                    } else {
                        // With a fragment the param is appended at the very end, which is inside
                        // the fragment; "h/p#/a" gets "?" and "h/p#/a?b=1" gets "&", judged only
                        // by the fragment.
                        if (!url.contains("__fse__")) {
                            if (uri.fragment!!.contains("?")) {
                                "$url&$shareParam"
                            } else {
                                "$url?$shareParam"
                            }
                        } else {
                            url
                        }
                    }
                }

            } catch (e: Exception) {
                // an unparsable url is returned unchanged
            }
        }
        return fullUrl
    }

    fun handlerShare(context: Context, shareParam: ShareParams?, channel: Int, channelId: String?) {
        // One timestamp is shared by the URL, the JSON path and the report so they can be matched.
        val timestamp: String = System.currentTimeMillis().toString() + ""
        shareParam?.let {
            it.mUrl = appendShareCode(timestamp, it.mUrl)
            // For UI type 4 the "path" in mExtendParams is tagged too; if the JSON fails to parse,
            // mExtendParams stays as it was and the report is still sent.
            if (it.mShareUiType == 4 && !TextUtils.isEmpty(it.mExtendParams)
            ) {
                try {
                    val o = JSONObject(it.mExtendParams)
                    if (o.has("path")) {
                        o.put("path", appendShareCode(timestamp, o.getString("path")))
                    }
                    it.mExtendParams = o.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        reportShare(context, shareParam, channel, timestamp, channelId)
    }

    fun reportShare(
            context: Context,
            shareParam: ShareParams?,
            channel: Int,
            timestamp: String,
            channelId: String?
    ) {
        shareParam?.let {
            val map: MutableMap<String, String> = HashMap()
            map["fshare_invitecode"] = shareCode
            map["fshare_timestamp"] = timestamp
            map["fshare_level"] = "1"
            map["from"] = getReportPage(context)
            // Channels 1, 3, 4, 5, 6 and 7 each map to a platform code, channel 3 to an empty
            // string; any other channel adds no fshare_dplat key.
            when (channel) {
                1 -> {
                    map["fshare_dplat"] = "4"
                }
                3 -> {
                    map["fshare_dplat"] = ""
                }
                4 -> {
                    map["fshare_dplat"] = "1"
                }
                5 -> {
                    map["fshare_dplat"] = "2"
                }
                6 -> {
                    map["fshare_dplat"] = "3"
                }
                7 -> {
                    map["fshare_dplat"] = "5"
                }
            }
            // UI type 1 reports as "3", type 4 as "2", and every other type as "1".
            when (it.mShareUiType) {
                1 -> {
                    map["fshare_type"] = "3"
                }
                4 -> {
                    map["fshare_type"] = "2"
                }
                else -> {
                    map["fshare_type"] = "1"
                }
            }

            // Added after the fixed keys, so extra report entries with the same names replace
            // them.
            if (it.extraReportInfo != null) {
                map.putAll(it.extraReportInfo)
            }
            // The A/B report info is attached only for channel 4 and only when reporting is
            // enabled.
            if (channel == 4
                    && AbtInfoCallCenter.getInstance().isReportEnabled
            ) {
                map["report_info"] = AbtInfoCallCenter.getInstance().reportInfo
            }
            if (!channelId.isNullOrEmpty()) { // 渠道id
                map["fchannel_id_fm"] = channelId
            }

            MDMG.getBossReportComponent().reportEvent(
                    "jichu.global.shareclick",
                    map
            )
        }
    }

    /**
     * Uses the page id of an IFoundationPageInterface context; for an empty id or another context
     * it falls back to the context's class name.
     */
    fun getReportPage(context: Context): String {
        var pageName = if (context is IFoundationPageInterface) context.getPageId() else ""
        if (TextUtils.isEmpty(pageName)) pageName = context.javaClass.name
        return pageName
    }

    /**
     * Returns "" while no code is known, and that empty value is what keeps appendShareCode from
     * changing URLs.
     */
    fun getShareParam(timestamp: String): String = if (shareCode.isNotBlank()) {
        "__fse__=$shareCode&__fsp__=$timestamp"
    } else {
        ""
    }
}
