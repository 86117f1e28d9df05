/*
 * Receives file-download callbacks and, once the download completes, sends the file at pathName to
 * the YuanBao SDK as a FileMsg along with the prompt. Start and progress events are only logged,
 * and report info is ignored. Download failures and failed SDK sends are shown as short toasts, so
 * context must be able to show toasts; the completion path also casts it to Activity.
 */
package com.tencent.portfolio.share.agent

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx
import com.tencent.foundation.framework.toastcompat.ToastCompat
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.fileprovider.FileProvider7
import com.tencent.yb.opensdk.IYBApi
import com.tencent.yb.opensdk.YuanBao
import com.tencent.yb.opensdk.msg.FileMsg
import java.io.File

class ShareFileDownloadDelegate(private val context: Context, private val prompt:String, private val pathName:String) : TPDDXCFileDownloaderEx.DDXCDownloaderDelegate {
    override fun onDDXCStart(url: String?) {
        QLog.d("YBShare", "Download onDDXCStart " + url)
    }

    override fun onDDXCProgress(downloadSize: Int, fileSize: Int) {
        QLog.d("YBShare", "Download onDDXCProgress downloadSize:" + downloadSize + " fileSize:" + fileSize)
    }

    override fun onReportInfo(info: String?) {

    }

    override fun onDDXCCompleted(url: String?, targetPathName: String?) {
        QLog.d("YBShare", "Download onDDXCCompleted targetPath:" + targetPathName)
        val yb: IYBApi = YuanBao.a(context, "YOUR_YB_APP_ID")
        val fileMsg = FileMsg().apply {
            this.a = prompt // 提问词
            this.a(FileProvider7.getUriForFile(context, File(pathName)))
        }

        // A null error code counts as a failure, the same as an unsuccessful one; a successful
        // send shows nothing.
        yb.a(context as Activity?, fileMsg) { errCode, errMsg ->
            if (errCode == null || errCode.isSuccess.not()) {
                ToastCompat.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDDXCFailed(
        url: String?,
        targetPathName: String?,
        connectionError: Int,
        downloadError: Int,
        msg: String?
    ) {
        // Connection errors take precedence: when both codes are nonzero only the network toast
        // shows, and when both are zero no toast appears.
        if (connectionError != 0) {
            ToastCompat.makeText(context, "网络错误，请检查网络设置", Toast.LENGTH_SHORT).show()
        } else {
            if (downloadError != 0) {
                ToastCompat.makeText(context, "下载文件失败，请稍后尝试", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
