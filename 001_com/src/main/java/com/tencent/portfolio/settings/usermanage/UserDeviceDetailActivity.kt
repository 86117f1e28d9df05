/*
 * Shows the details of one login device passed in through the intent, and lets the user rename it
 * or log it out remotely. onCreate reads the device from the intent before building the views,
 * because every view is filled from that object. The rename screen is started for a result.
 * onActivityResult writes the returned name back into the same device object and into its label.
 * The logout button opens a confirm dialog, and confirming sends an async request whose callbacks
 * hide the button on success or show a toast on failure.
 */
package com.tencent.portfolio.settings.usermanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.settings.usermanage.data.UserDevice
import com.tencent.portfolio.settings.usermanage.util.formatDateOrTime
import com.tencent.portfolio.widget.CommonNavigationView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import java.io.Serializable

class UserDeviceDetailActivity : TPBaseActivity() {
    // 退出登录设备
    private var deleteDeviceRequest: TPAsyncCommonRequest? = null

    private lateinit var deviceName: TextView
    private lateinit var deviceNameArea: RelativeLayout
    private lateinit var deviceType: TextView
    private lateinit var lastLoginTime: TextView
    private lateinit var logout: TextView
    private lateinit var logoutLayout: LinearLayout
    /**
     * Nullable because the extra may be missing, so every read below uses safe calls and a missing
     * device leaves the labels empty.
     */
    private var userDevice: UserDevice? = null
    /**
     * The same code starts the rename screen and is checked in onActivityResult, so the two must
     * stay equal for a rename to be applied.
     */
    private val REQUEST_CODE = 291

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_device_detail_activity)

        // Must run before initViews, which reads userDevice to fill the labels and decide whether
        // logout is shown.
        parseIntent()
        initViews()

        // 上报埋点，详情页展示
        MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.device_info_detail_page_show")
    }

    /**
     * 解析传入的数据
     */
    private fun parseIntent() {
        // The as? cast gives null rather than throwing when the extra is absent or of another
        // type.
        userDevice = intent?.getSerializableExtra("userDevice") as? UserDevice
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        // 标题导航
        val navigationView = findViewById<CommonNavigationView>(R.id.navi_bar)
        navigationView.setTitle("登录设备管理", 1)
        navigationView.setRefreshBtnShow(false)

        deviceName = findViewById(R.id.device_name)
        deviceNameArea = findViewById(R.id.device_name_area)
        deviceType = findViewById(R.id.device_type)
        lastLoginTime = findViewById(R.id.last_login_time)
        logout = findViewById(R.id.logout)
        logoutLayout = findViewById(R.id.logout_layout)

        deviceName.text = userDevice?.name
        deviceType.text = userDevice?.type
        // With no datetime the let is skipped and the label is set to null, so it shows nothing.
        lastLoginTime.text = userDevice?.datetime?.let { formatDateOrTime(it) }

        // 只有已登录的设备，并且不是当前设备，才可退出登录
        if (userDevice?.status == 1 &&
                userDevice?.id != MDMG.getBossReportComponent().getDeviceId(this)
        ) {
            // 显示"退出登录"
            logoutLayout.visibility = View.VISIBLE
            logout.setOnClickListener {
                // The apply block runs only when userDevice is non-null, so with no device a click
                // does nothing and reports no event.
                userDevice?.apply {
                    showLogoutDialog(this)
                    MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.device_info_detail_page_logout_click")
                }
            }
        } else {
            // 不显示"退出登录"
            logoutLayout.visibility = View.GONE
        }

        // 点击昵称栏，进入编辑昵称界面
        deviceNameArea.setOnClickListener {
            val bundle = Bundle().apply {
                // Passes the same device object to the rename screen, which sends back only the
                // new name under "newDeviceName".
                putSerializable("userDevice", userDevice as? Serializable)
            }
            TPActivityHelper.showActivityForResult(
                    context as? Activity,
                    UserDeviceNameEditActivity::class.java,
                    null,
                    bundle,
                    102,
                    101,
                    REQUEST_CODE
            )
            MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.device_info_detail_enter_edit_page")
        }
    }

    /**
     * 显示"退出登录"的指定弹窗
     */
    private fun showLogoutDialog(userDevice: UserDevice) {
        val menuClickListener: IDialogMenuClickListener = object : IDialogMenuClickListener {
            override fun onRightClick() {
                // An empty id sends no request, but the confirm event below is still reported.
                if (userDevice.id.isNotEmpty()) {
                    requestLogoutDevice(userDevice.id)
                }
                MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.device_info_detail_page_confirm_logout_click")
            }

            override fun onLeftClick() {}
        }

        // The dialog cannot be cancelled by touching outside it. The right button confirms the
        // logout, and the left button closes the dialog with no action.
        val dialog = PureTextDialogBuilder.Builder(
                this,
                false,
                ContentStyle.SingleLine,
                BottomMenuStyle.Double
        )
                .setContentStr("确定将\"${userDevice.name}\"设备退出登录吗？")
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(false)
                .setMenuClickListener(menuClickListener)
                .setLifeCycleListener(null)
                .build()
                .build()
        dialog?.show()
    }

    /**
     * 请求退出登录设备
     */
    internal fun requestLogoutDevice(devId: String) {
        // This loading indicator is dismissed in both the success and the failure callback, so
        // every request path ends with it hidden.
        showCommonLoading("")
        // The URL is the proxy server host plus the logout path, with the device id as the devid
        // query parameter.
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/account/device/logout?devid=$devId"
        val struct = TPReqLoginStruct(url)
        deleteDeviceRequest = TPAsyncCommonRequest()
        deleteDeviceRequest?.sendRequest(struct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase> {
            override fun commonRequestSuccess(modelBase: TPJSONModelBase?, requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                dissmissCommonLoading()

                // 退出登录成功后，该设备变为离线状态，因此要隐藏"退出"按钮
                logoutLayout.visibility = View.GONE
            }

            override fun commonRequestFail(connectError: Int, serviceError: Int, errorMsg: String?, requestStruct: TPAsyncRequest.AsyncRequestStruct?) {
                dissmissCommonLoading()
                // Every failure, whatever its connectError or serviceError value, shows the same
                // toast and leaves the button visible so the user can retry.
                DesignSpecificationToast.INSTANCE.showToast(this@UserDeviceDetailActivity, "操作失败，请检查网络是否正常")
            }
        })
    }

    override fun onBackPressed() {
        // Back is routed through closeActivity and does not call super.onBackPressed.
        TPActivityHelper.closeActivity(this)
    }

    /**
     * 接收编辑昵称界面保存回传的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calls the monitor hook with the raw result before the superclass handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled edit or another request code leaves the shown name unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val deviceName = data?.getStringExtra("newDeviceName")
            // A null extra is ignored. Otherwise the name is saved into the shared device object
            // first, and the label is then read back from it, so the two stay in sync.
            deviceName?.let {
                // 保存到原对象中
                userDevice?.name = it
                // 昵称显示文本框更新数据
                this.deviceName.text = userDevice?.name
            }
        }

    }

    override fun onNewIntent(intent: Intent) {
        // Calls the monitor hook and then the superclass. The new intent is not parsed again, so
        // the device shown does not change.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
