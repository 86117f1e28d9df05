/*
 * Shares to YuanBao as a web card built from ShareParams. isAppInstalled gates availability, and
 * performShare builds the card and sends it through the SDK. Results are not passed back to the
 * caller; failures reported by the SDK callback become a short toast.
 */
package com.tencent.portfolio.share.agent

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.framework.toastcompat.ToastCompat
import com.tencent.foundation.utility.TPRomUtils
import com.tencent.portfolio.share.IShareListener
import com.tencent.portfolio.share.ShareBitmapUtils
import com.tencent.portfolio.share.ShareUtils
import com.tencent.portfolio.share.data.ShareParams
import com.tencent.yb.opensdk.ErrorCode
import com.tencent.yb.opensdk.IYBApi
import com.tencent.yb.opensdk.YuanBao
import com.tencent.yb.opensdk.msg.WebCardMsg

class YbShareAgent : IShareAgent {

    /**
     * Any parameters are accepted; availability is checked separately in isAppInstalled.
     */
    override fun canShare(context: Context?, shareParams: ShareParams?): Boolean {
        return true
    }

    override fun isAppInstalled(context: Context?): Boolean {
        // On the Yingyongbao ROM, a toast says sharing is unsupported and false is returned before
        // the install check runs.
        if (TPRomUtils.checkIsYingyongbaoRom()) {
            TPToast.shortTimeShow("PC应用宝上不支持腾讯元宝分享")
            return false
        }
        return ShareUtils.isYuanBaoInstalled(context)
    }

    override fun performShare(context: Context?, shareParams: ShareParams?): Boolean {
        // Returns true whether or not a card was sent; a null context or null params simply sends
        // nothing.
        if (context != null && shareParams != null) {
            sendWebCard(
                context, shareParams.aiContext,
                shareParams.prompt, shareParams.mTitle, shareParams.mLogoBytes
            )
        }
        return true
    }

    override fun shareWithCallback(shareParams: ShareParams?, listener: IShareListener?) {
    }

    private fun sendWebCard(
        context: Context,
        aiContext: String?,
        prompt: String?,
        title: String?,
        logoBytes: ByteArray?
    ) {
        // A context that is not an Activity ends the share silently, with no toast.
        val activity = context as? Activity ?: return
        val yb: IYBApi = YuanBao.a(activity, "YOUR_YB_APP_ID")
        val webCardMsg = WebCardMsg().apply {
            this.a = prompt // 提问词
            this.k = title.takeIf { !it.isNullOrEmpty() } ?: "分享链接" // 标题
            this.j = aiContext // 大模型上下文
            // When logo bytes are present, they are first scaled by ShareBitmapUtils to 120 by
            // 120; otherwise the field is left unset.
            if (logoBytes != null) {
                this.l = ShareBitmapUtils.scaleBitmapBytes(logoBytes, 120, 120)
            }
        }

        yb.a(activity, webCardMsg) { errCode, errMsg ->
            showShareFailure(context, errCode, errMsg)
        }
    }

    private fun showShareFailure(context: Context, errorCode: ErrorCode?, errorMessage: String?) {
        // A null error code is treated as a failure; only an explicit success suppresses the
        // toast.
        if (errorCode == null || errorCode.isSuccess.not()) {
            ToastCompat.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
        }
    }
}
