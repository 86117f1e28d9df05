/*
 * Shows the account's devices as RecyclerView rows and lets the user delete any device other than
 * the current one. Rows are fed through setDeviceList and drawn in onBindViewHolder. Changing
 * inEditMode redraws every row, which shows or hides its delete icon. A delete goes from the row's
 * icon to a confirm dialog, then to requestDeleteDevice, whose success callback removes the item
 * from the same deviceList. The adapter also reaches into its context: it shows or hides
 * UserDevicesManageActivity's edit icon and shows loading on TPBaseActivity, so the context must
 * be that activity.
 */
package com.tencent.portfolio.settings.usermanage

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPJSONModelBase
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.settings.usermanage.data.UserDevice
import com.tencent.portfolio.settings.usermanage.util.formatDateOrTime
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.utils.ResourceUtil
import java.io.Serializable

class UserDevicesListAdapter(val context: Context):RecyclerView.Adapter<UserDevicesListAdapter.UserDevicesViewHolder>() {


    /**
     * The setter calls notifyDataSetChanged, so flipping the flag rebinds every visible row and
     * each one recomputes its delete-icon visibility.
     */
    var inEditMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    val deviceList = mutableListOf<UserDevice>()
    /**
     * Replaces the contents of the one shared list instead of swapping the reference, and treats
     * null as empty. The edit icon is shown only when there are two or more devices. With zero or
     * one device the icon is hidden and edit mode is turned off.
     */
    fun setDeviceList(deviceList: List<UserDevice>?){
        this.deviceList.clear()
        this.deviceList.addAll(deviceList?: listOf())
        if(itemCount > 1){
            (context as? UserDevicesManageActivity)?.editIcon?.visibility = View.VISIBLE
            notifyDataSetChanged()
        }else{
            (context as? UserDevicesManageActivity)?.editIcon?.visibility = View.GONE
            // This assignment goes through the setter, which calls notifyDataSetChanged, so the
            // list still refreshes in this branch even though it makes no direct notify call.
            inEditMode = false
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserDevicesViewHolder {
        val inflater  = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.user_devices_item_layout,parent,false)
        return UserDevicesViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UserDevicesViewHolder, position: Int) {

        val device = deviceList[position]
        // The row is the current device when its id matches this device's id from the report
        // component. Such a row shows the "my device" tag and never gets a delete icon.
        val isMyDevice = TextUtils.equals(MDMG.getBossReportComponent().getDeviceId(this.context),device.id)
        if(inEditMode && !isMyDevice){
            holder.deleteIcon.visibility = View.VISIBLE
            // The listener captures device and position as they were at bind time. The delete path
            // later removes by that position, which is why rows after a removal are rebound (see
            // notifyItemRangeChanged below).
            holder.deleteIcon.setOnClickListener {
                // Checked again at click time because the else branch only hides the icon and does
                // not detach this listener.
                if(inEditMode){
                    showDeleteDeviceDialog(device,position)
                    MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.delete_btn_click")
                }

            }
        }else{
            holder.deleteIcon.visibility = View.GONE
        }

        holder.phoneName.text = device.name
        holder.lastVisitedTime.text = formatDateOrTime(device.datetime)

        if(isMyDevice){
            holder.myDeviceTag.visibility = View.VISIBLE
        }else{
            holder.myDeviceTag.visibility = View.GONE
        }
        // Only status 1 shows the login tag; any other value hides it.
        if(device.status == 1){
            holder.loginTag.visibility = View.VISIBLE
        }else{
            holder.loginTag.visibility = View.GONE
        }
        // Opens the detail screen only outside edit mode. The device is passed under "userDevice",
        // and it becomes null if UserDevice is not Serializable.
        holder.rootLayout.setOnClickListener {
            if(!inEditMode){
                val bundle = Bundle().apply {
                    putSerializable("userDevice", device as? Serializable)
                }
                TPActivityHelper.showActivity(context as? Activity,UserDeviceDetailActivity::class.java,bundle,102,101)
                MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.enter_device_info_detail")
            }
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * Builds a two-button confirm dialog that cannot be cancelled. The left button does nothing,
     * and only the right button triggers the delete request.
     */
    private fun showDeleteDeviceDialog(deleteDevice: UserDevice, position: Int){
        // 1.设定弹窗自定义构造
        val dialogMenuClickListener = object : IDialogMenuClickListener {
            override fun onRightClick() {
                val deviceId = deleteDevice.id
                // An empty id skips the request, but the confirm event is still reported.
                if(deviceId.isNotEmpty()){
                    requestDeleteDevice(deviceId,position)
                }
                MDMG.getBossReportComponent().reportEvent("jichu.login_devices_manage.confirm_delete_btn_click")
            }
            override fun onLeftClick() {

            }
        }
        val dialogContent = "确定要将\"${deleteDevice.name}\"从常用设备中删除？"


        val dialogBuilder = PureTextDialogBuilder.Builder(context,false
            , ContentStyle.SingleLine,BottomMenuStyle.Double)
            .setContentStr(dialogContent)
            .setLeftTextStr("取消")
            .setRightTextStr("确定")
            .setCancelable(false)
            .setMenuClickListener(dialogMenuClickListener)
            .setLifeCycleListener(null).
            build()
        val dialog = dialogBuilder.build()
        dialog?.show()
    }
    /**
     * Looks up each row view once per holder. The init block gives both tags rounded backgrounds
     * with a 2dp radius: gray for the current device and blue for the login tag.
     */
    class UserDevicesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var rootLayout = itemView.findViewById<View>(R.id.root_layout) as RelativeLayout
        var deleteIcon =  itemView.findViewById<View>(R.id.delete_icon) as ImageView
        var phoneName = itemView.findViewById<View>(R.id.phone_name) as TextView
        var lastVisitedTime = itemView.findViewById<View>(R.id.last_visited_time) as TextView
        var myDeviceTag = itemView.findViewById<View>(R.id.my_device_tag) as TextView
        var loginTag = itemView.findViewById<View>(R.id.login_tag) as TextView
        init {
            myDeviceTag.background = ResourceUtil.createRoundedDrawable(
                JarEnv.dip2pix(2f),
                SkinResourcesUtils.getColor(R.color.setting_tp_color_light_gray),
                false,
                1
            )
            loginTag.background = ResourceUtil.createRoundedDrawable(
                JarEnv.dip2pix(2f),
                SkinResourcesUtils.getColor(R.color.setting_tp_color_blue),
                false,
                1
            )
        }
    }
    /**
     * Shows a blocking loading indicator, then sends the device id as the devid query parameter to
     * the proxy server's delete endpoint. Both callbacks dismiss the loading first. Only success
     * changes the list.
     */
    fun requestDeleteDevice(devId:String,position:Int){
        (context as TPBaseActivity).showCommonLoading("")
        val url = "${DomainManager.INSTANCE.proxyServer}/cgi/cgi-bin/account/device/delete?devid=${devId}"
        val requestStruct = TPReqLoginStruct(url)
        TPAsyncCommonRequest().sendRequest(requestStruct,object :TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TPJSONModelBase>{
            override fun commonRequestSuccess(
                data: TPJSONModelBase?,
                asyncStruct: TPAsyncRequest.AsyncRequestStruct?
            ) {
                (context as TPBaseActivity).dissmissCommonLoading()
                // Guards against a stale bind-time position: if the list has shrunk since binding,
                // nothing is removed and nothing is notified.
                if(position < deviceList.size){
                    deviceList.removeAt(position)
                    // Example: 3 devices and position 1 is deleted. Size becomes 2, which is more
                    // than 1, so the adapter calls notifyItemRemoved(1) and
                    // notifyItemRangeChanged(1, 1). If only one device remains, the edit icon is
                    // hidden and resetting inEditMode triggers a full refresh instead.
                    if(itemCount > 1){
                        (context as? UserDevicesManageActivity)?.editIcon?.visibility = View.VISIBLE
                        notifyItemRemoved(position)
                        // Rebinds every row after the removed one so their click listeners capture
                        // their new, shifted positions.
                        notifyItemRangeChanged(position, deviceList.size - position)
                    }else{
                        (context as? UserDevicesManageActivity)?.editIcon?.visibility = View.GONE
                        inEditMode = false
                    }
                }
            }

            override fun commonRequestFail(
                connectionErrorCode: Int,
                reqErrorCode: Int,
                errorCodeStr: String?,
                asyncStruct: TPAsyncRequest.AsyncRequestStruct?
            ) {
                (context as TPBaseActivity).dissmissCommonLoading()
                // On failure the list is left unchanged and only a network-error toast is shown.
                DesignSpecificationToast.INSTANCE.showToast(context as Activity,"操作失败，请检查网络是否正常")

            }

        })
    }
}
