/*
 * Hosts the device list screen. onCreate wires the back button, the edit toggle and the adapter.
 * Every onStart fetches the list from the server and hands it to the adapter, so the list reloads
 * each time the screen becomes visible again, such as after returning from the detail screen. The
 * edit toggle keeps its own flag and pushes it into the adapter. The adapter in turn shows or
 * hides this activity's editIcon. The pending list request is cancelled in onDestroy.
 */
package com.tencent.portfolio.settings.usermanage

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.settings.usermanage.data.UserDevice
import com.tencent.portfolio.settings.usermanage.data.json.UserDevicesJson
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class UserDevicesManageActivity: TPBaseActivity() {
    private var deviceList: List<UserDevice>? = null
    private var deviceListRequest:TPAsyncCommonRequest?= null
    /**
     * Public because the adapter toggles its visibility. It is set in initViews during onCreate,
     * before any list response can reach the adapter.
     */
    lateinit var editIcon:TextView
    private lateinit var loginDevicesRecyclerView:RecyclerView
    private var adapter: UserDevicesListAdapter? = null
    private lateinit var backBtn:ImageView
    /**
     * Tracks the edit toggle's state here. The adapter's inEditMode is only written from the click
     * handler.
     */
    private var isInEditState = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_devices_manage_activity)
        initViews()
    }

    /**
     * Runs on every start, not just the first one, so the list is fetched again whenever the
     * activity returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        requestDeviceList()
    }
    private fun initViews(){
        editIcon = findViewById(R.id.edit_icon)
        loginDevicesRecyclerView = findViewById(R.id.login_devices_list)
        backBtn = findViewById(R.id.qqsotck_common_back_btn)
        backBtn.setOnClickListener {
            TPActivityHelper.closeActivity(this)
        }
        editIcon.setOnClickListener {
            // Each tap flips the state. The label and colour show the action the next tap will
            // take: finishing while editing, editing otherwise.
            isInEditState = !isInEditState
            if(isInEditState){
                editIcon.text = "完成"
                editIcon.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
            }else{
                editIcon.text = "编辑"
                editIcon.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
            }
            adapter?.inEditMode = isInEditState
            MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.edit_btn_click")
        }
        // Passes this activity as the context. The adapter casts it to TPBaseActivity and
        // UserDevicesManageActivity for loading and edit-icon updates.
        adapter = UserDevicesListAdapter(this)
        loginDevicesRecyclerView.layoutManager = LinearLayoutManager(this)
        loginDevicesRecyclerView.adapter = adapter
    }
    private fun requestDeviceList(){
        val url = "${DomainManager.INSTANCE.proxyServer}/cgi/cgi-bin/account/device/getList"
        val requestStruct = TPReqLoginStruct(url)
        // Kept in a field so onDestroy can cancel it. Each onStart replaces it with a new request.
        deviceListRequest = TPAsyncCommonRequest()
        deviceListRequest?.sendRequest(requestStruct,object :TPAsyncCommonRequest.TPAsyncCommonRequestCallback<UserDevicesJson>{
            override fun commonRequestSuccess(
                data: UserDevicesJson?,
                asyncStruct: TPAsyncRequest.AsyncRequestStruct?
            ) {
                // A null at any level of the response reaches the adapter as null, which it treats
                // as an empty list and hides the edit icon.
                deviceList = data?.data?.deviceList
                adapter?.setDeviceList(deviceList)
                val size = adapter?.itemCount
            }

            override fun commonRequestFail(
                connectionErrorCode: Int,
                reqErrorCode: Int,
                errorCodeStr: String?,
                asyncStruct: TPAsyncRequest.AsyncRequestStruct?
            ) {
                // Failure only shows a toast; whatever list is already shown stays in place.
                DesignSpecificationToast.INSTANCE.showToast(this@UserDevicesManageActivity, "操作失败，请检查网络是否正常")
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the last list request so its callback does not update an adapter or views
        // belonging to a destroyed activity.
        deviceListRequest?.cancelRequest()
    }
    override fun onBackPressed() {
        // Back closes through the same helper as the back button, rather than the default back
        // behaviour.
        TPActivityHelper.closeActivity(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor is notified before the normal result handling runs.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
