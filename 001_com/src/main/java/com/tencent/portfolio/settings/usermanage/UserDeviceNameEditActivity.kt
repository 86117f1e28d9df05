/*
 * Lets the user rename one login device and sends the new name to the server. The device arrives
 * as a serializable intent extra and is kept in a single field that the text watcher, the confirm
 * click and the result intent all read. Typing toggles the confirm and clear controls. Confirming
 * copies the typed text into that device object, sends an update request, and on success closes
 * with RESULT_OK carrying the new name. On failure a toast is shown and the screen stays open.
 */
package com.tencent.portfolio.settings.usermanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.settings.usermanage.data.UserDevice
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import java.net.URLEncoder

class UserDeviceNameEditActivity : TPBaseActivity() {

    private var userDevice: UserDevice? = null

    private lateinit var deviceNameInputBox: EditText
    private lateinit var closeBtnArea: LinearLayout
    private lateinit var editIcon: TextView
    private lateinit var backIcon: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_device_name_edit_activity)
        parseIntent()
        initViews()
    }

    private fun parseIntent() {
        // The safe cast leaves the field null if the extra is missing or of another type. The
        // input then starts empty and confirming does nothing.
        userDevice = intent?.getSerializableExtra("userDevice") as? UserDevice
    }

    private fun initViews() {
        deviceNameInputBox = findViewById(R.id.device_name_input_box)
        closeBtnArea = findViewById(R.id.device_name_input_box_closebutton)
        editIcon = findViewById(R.id.edit_icon)
        editIcon.setOnClickListener {
            // The typed name is written into the shared device object before the request is sent,
            // so it stays changed even if the request fails or is skipped. The report event is
            // sent in either case.
            userDevice?.let {
                it.name = deviceNameInputBox.text.toString()
                requestEditDeviceName(it)
                MDMG.getBossReportComponent()
                    .reportEvent("jichu.login_devices_manage.edit_page_finish_btn_click")
            }
        }
        backIcon = findViewById(R.id.qqsotck_common_back_btn)
        backIcon.setOnClickListener { TPActivityHelper.closeActivity(this@UserDeviceNameEditActivity) }
        // The text is set before the watcher is attached, so this initial text fires no callback
        // and both controls keep their layout visibility until the first edit.
        deviceNameInputBox.setText(userDevice?.name)
        deviceNameInputBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s.toString().let {
                    // The confirm icon shows only for a changed, non-blank name. For example, an
                    // original "Phone" edited to "Phone 2" shows it, while "   " hides it. After a
                    // confirm, the comparison is against the name just saved into the device.
                    if (TextUtils.equals(it, userDevice?.name) || it.isBlank()) {
                        editIcon.visibility = View.GONE
                    } else {
                        editIcon.visibility = View.VISIBLE
                    }
                    // INVISIBLE rather than GONE keeps the clear button's space in the layout, so
                    // the input box does not shift as text appears.
                    if (it.isEmpty()) {
                        closeBtnArea.visibility = View.INVISIBLE
                    } else {
                        closeBtnArea.visibility = View.VISIBLE
                    }
                }
            }
        })
        deviceNameInputBox.requestFocus()
        closeBtnArea.setOnClickListener {
            deviceNameInputBox.setText("")
        }
    }

    private fun requestEditDeviceName(userDevice: UserDevice) {
        // Returns before any loading indicator or request, so nothing needs dismissing on this
        // path.
        if (userDevice.id.isEmpty() || userDevice.name.isEmpty()) {
            return
        }
        showCommonLoading("")
        // Only the name is URL-encoded, with form encoding, so "My Phone" becomes "My+Phone". The
        // id is appended as it stands.
        val url =
            DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/account/device/update" + "?devid=" + userDevice.id + "&" + "devname=" + URLEncoder.encode(userDevice.name, "UTF-8")
        val struct = TPReqLoginStruct(url)
        TPAsyncCommonRequest().sendRequest(
            struct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase> {
                override fun commonRequestSuccess(
                    data: TPJSONModelBase?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // Closing the loading indicator comes before leaving the screen, in both
                    // callbacks.
                    dissmissCommonLoading()
                    backToDetail()
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    dissmissCommonLoading()
                    DesignSpecificationToast.INSTANCE.showToast(
                        this@UserDeviceNameEditActivity,
                        "操作失败，请检查网络是否正常"
                    )
                }
            })
    }

    override fun onBackPressed() {
        TPActivityHelper.closeActivity(this)
    }

    /**
     * Reads the name already written into the device at confirm time, so the caller receives
     * exactly the name that was sent.
     */
    private fun backToDetail() {
        val data = Intent()
        userDevice?.let {
            it.name?.let { name ->
                data.putExtra("newDeviceName", name)
            }
        }
        TPActivityHelper.closeActivityWithResult(this@UserDeviceNameEditActivity, Activity.RESULT_OK, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook is called before the superclass handles the result; the same order is
        // used for new intents below.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
