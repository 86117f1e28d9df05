/*
 * Shows a fixed bottom-sheet confirmation that, when confirmed, asks the server to restart, that
 * is clear, all profit-and-loss data, and reports the outcome with a toast. openConfirmDialog
 * builds and shows the dialog. init inflates the layout, makes the sheet transparent and
 * non-draggable, and wires the two buttons. Confirming starts the request and dismisses the sheet
 * at once. The callback then checks that the context is a live Activity before toasting, and on
 * success it closes that activity.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.toastcompat.ToastCompat
import com.tencent.portfolio.R
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.profitloss2.v2.ui.data.YingKuiRestartModel

class ClearAllProfitDataDialog(val context: Context) {

    private val dlg:BottomSheetDialog
    private val clearAllBtn:DesignSpecificationTextView
    private val cancelBtn:DesignSpecificationTextView

    /**
     * Holds the latest request so a new one can cancel it first.
     */
    private var mRequest: TPAsyncCommonRequest? = null

    companion object {

        @JvmStatic
        fun openConfirmDialog(context: Context) {
            val clearAllProfitDataDialog = ClearAllProfitDataDialog(context)
            clearAllProfitDataDialog.showDlg()
        }
    }

    private fun requestData() {
        mRequest?.cancelRequest()

        val struct = TPReqBaseStruct(DomainManager.INSTANCE.proxyServer + "/cgi/cgi-bin/yingkui/restart")
        mRequest = TPAsyncCommonRequest()
        mRequest?.sendRequest(struct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<YingKuiRestartModel> {
            override fun commonRequestSuccess(model: YingKuiRestartModel?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // Here the check passes only while the activity is neither finishing nor destroyed; a
                // non-Activity context shows no toast.
                if (context is Activity && (!context.isFinishing&&!context.isDestroyed)) {
                    // Success needs a model, its data and restartState 1; a null model, null data
                    // or any other state gives the failure toast.
                    if (model != null && model.data != null && model.data?.restartState == 1) {
                        // Toasts use the application context, so they can still show while the
                        // activity is being closed.
                        ToastCompat.makeText(PConfigurationCore.sApplicationContext, "已全部清空", Toast.LENGTH_SHORT).show()
                        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                            TPActivityHelper.closeActivity(context)
                        }
                    } else {
                        ToastCompat.makeText(PConfigurationCore.sApplicationContext, "数据清空失败", Toast.LENGTH_SHORT).show()
                    }
                }

            }

            // Network or request errors show the check-network toast, again only for a live
            // Activity.
            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                if (context is Activity && (!context.isFinishing&&!context.isDestroyed)) {
                    ToastCompat.makeText(PConfigurationCore.sApplicationContext, "数据清空失败，请检查网络", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun cancelRequest() {
        mRequest?.cancelRequest()
    }


    init {
        dlg = BottomSheetDialog(context)

        val view = LayoutInflater.from(context).inflate(R.layout.clear_all_profit_data_dialog, null)
        dlg.setContentView(view)


        // The sheet container is made transparent so only the inflated layout's own background is
        // visible.
        dlg.window?.findViewById<View>(R.id.design_bottom_sheet)
                ?.background = ColorDrawable(Color.TRANSPARENT)
        // The parent of the view is the sheet container only after setContentView attaches it, so
        // the behavior is set after a post; with it not hideable and not draggable, the sheet
        // cannot be swiped away.
        view.post {
            val parent = view.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            behavior.isHideable = false
            behavior.isDraggable = false
        }

        clearAllBtn = view.findViewById(R.id.clear_all_btn)
        cancelBtn = view.findViewById(R.id.cancel_btn)

        clearAllBtn.setOnClickListener {
            // The dialog is dismissed right after the request starts; the callbacks use the
            // context and not the dialog, so the result is still handled.
            requestData()
            dismiss()
        }

        cancelBtn.setOnClickListener {
            dismiss()
        }

    }

    fun showDlg() {
        dlg.show()
    }

    fun dismiss() {
        dlg.dismiss()
    }
}
