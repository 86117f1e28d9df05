/*
 * Lists the Hippy development bindings from HippyDynamicBindUtils, each an app or route name
 * mapped to a page URL, and lets a developer add, replace, copy, delete and open them. New
 * bindings come from a QR scan, which returns through onActivityResult with request code 1000, or
 * from text typed into a dialog. Both paths pass the text to parseScanUrl. Every change to the
 * bindings is saved with saveCache and redrawn with notifyDataSetChange. Two switches, whose state
 * is kept in MMKV, decide whether opened pages show a navigation bar and run in debug mode.
 */
package com.tencent.portfolio.shdynamic.develop

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.InputTextDialogBuilder
import com.tencent.basedesignspecification.dialog.builder.MultiOperationDialogBuilder
import com.tencent.basedesignspecification.dialog.builder.MultiOperationItem
import com.tencent.basedesignspecification.dialog.component.factory.CommonInputTextViewComponentFactory
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.R
import com.tencent.portfolio.settings.DebugOptionsActivity
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qbar.QbarCameraActivity
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.sd.core.SdHippy
import com.tencent.sd.core.SdOption
import com.tencent.sd.core.model.WebPageBean

/**
 * Keeps no copy of the bindings. The adapter and all handlers read HippyDynamicBindUtils.bindList
 * each time, so a list position is an index into that map's key order.
 */
class HippyDevelopOptionActivity : TPBaseActivity() {
    private lateinit var listView: ListView
    private lateinit var adapter: HippyDynamicBindAdapter
    private lateinit var mSwitchShowNav: SwitchButton
    private lateinit var mSwitchDebugMode: SwitchButton
    /**
     * Wires every button, the list and the switches. Bindings are stored outside the activity, so
     * a new activity shows whatever was saved before.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hippy_develop_option_activity)
        this.findViewById<View>(R.id.setting_title_cancel).setOnClickListener {
            TPActivityHelper.closeActivity(this)
        }
        // Clears every binding and then saves, so the stored cache is emptied as well as the
        // in-memory map, and then the list switches to its empty tip.
        this.findViewById<View>(R.id.brush).setOnClickListener {
            HippyDynamicBindUtils.clearBind()
            HippyDynamicBindUtils.saveCache()
            notifyDataSetChange()
        }
        adapter = HippyDynamicBindAdapter()
        listView = findViewById(R.id.listView)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, view, position, id ->
            openHippyDevPage(position)
        }
        // Returning true consumes the long press, so the normal item click does not also open the
        // page.
        listView.setOnItemLongClickListener { parent, view, position, id ->
            showOperatorDialog(position)
            true
        }
        // Only the empty case is handled here. When there are bindings, the layout's default
        // visibility stays in place, and later changes are handled by notifyDataSetChange, which
        // sets both views.
        if (adapter.count == 0) {
            listView.visibility = View.GONE
            this.findViewById<View>(R.id.empty_tips).visibility = View.VISIBLE
        }

        this.findViewById<View>(R.id.shy_dev).setOnClickListener {
            startActivity(Intent(this, ShyDevelopOptionActivity::class.java))
        }
        this.findViewById<View>(R.id.hippy_dev_qrcode).setOnClickListener {
            startScan()
        }

        this.findViewById<View>(R.id.bottom_btn_switchdomain).setOnClickListener {
            startActivity(Intent(this, DebugOptionsActivity::class.java))
        }

        mSwitchShowNav = findViewById<SwitchButton>(R.id.hippy_dev_show_nav)
        // Writes the toggle state to MMKV on every change, so the choice survives restarts and
        // openHippyDevPage reads it from the switch.
        mSwitchShowNav.setOnToggleChanged { _ ->
            TPMmkvUtil.putBoolean("HippyDevelopOptionShowNav", mSwitchShowNav.isToggleOn)
        }
        // Restores the saved state. The default is false, so the switch stays off when nothing has
        // been stored yet.
        if (TPMmkvUtil.getBoolean("HippyDevelopOptionShowNav", false)) {
            mSwitchShowNav.toggleOn()
        }
        mSwitchDebugMode = findViewById<SwitchButton>(R.id.hippy_dev_debug_mode)
        mSwitchDebugMode.setOnToggleChanged { _ ->
            TPMmkvUtil.putBoolean("HippyDevelopOptionDebugMode", mSwitchDebugMode.isToggleOn)
        }
        if (TPMmkvUtil.getBoolean("HippyDevelopOptionDebugMode", false)) {
            mSwitchDebugMode.toggleOn()
        }

        this.findViewById<View>(R.id.scan_input_text).setOnClickListener {
            showInputText()
        }
        // Sets the QR-code last-entry flag to true each time this screen is created.
        HybridDevelopOptionUtils.setQRCodeLastEntry(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows a dialog with one text input. The right button passes the typed text to parseScanUrl,
     * the same parser used for camera scans. The left button only logs.
     */
    private fun showInputText() {
        val inputCompnent = CommonInputTextViewComponentFactory.Builder(this).build().getComponent()
        val items: ArrayList<IContentComponent> = ArrayList()
        items.add(inputCompnent)
        val itemClickListener: IDialogMenuClickListener = object : IDialogMenuClickListener {
            override fun onLeftClick() {
                QLog.i("dialogLeftListener")
            }

            override fun onRightClick() {
                val inputText = inputCompnent.inputText
                parseScanUrl(inputText!!)
            }

        }
        val dialog =
            InputTextDialogBuilder.Builder(this, true, BottomMenuStyle.Double).setCancelable(false)
                .setMenuClickListener(itemClickListener)
                .setTitleStr("输入扫码内容").setContentComponents(items).build()
        dialog.build().show()

    }

    private fun openHippyDevPage(position: Int) {
        SdHippy.getInstance().setOption(SdOption().apply {
            enabled = true
        })
        // Takes the key at the same index the adapter used to draw the row. This only matches
        // while the map has not changed since the list was drawn.
        val appName = HippyDynamicBindUtils.bindList.keys.toTypedArray()[position]
        val qrCode = HippyDynamicBindUtils.getBindUrl(appName)
        val webPageBean = WebPageBean().apply {
            p_title = "$appName-测试"
            // The page key is the appName query parameter of the stored URL, not the binding name.
            // It is null when the URL has no appName.
            p_key = Uri.parse(qrCode).getQueryParameter("appName")
            p_url = qrCode
            p_showNav = mSwitchShowNav.isToggleOn
            p_debug = true
            p_param = HashMap()
            // Passes every query parameter of the URL on. Forced refresh and the debug-mode switch
            // are then added on top, overwriting any parameters with the same names.
            p_param.putAll(RouterUtil.parseQueryParams(qrCode))
            p_param["p_forcerefresh"] = true
            p_param["p_debugmode"] = mSwitchDebugMode.isToggleOn
        }
        RouterFactory.getInstance().jumpToScheme(this, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()))
    }

    /**
     * Long-press menu for one binding, titled with its name and showing its URL. Menu indexes
     * follow the order of the items passed to setItems.
     */
    private fun showOperatorDialog(position: Int) {
        val appName = HippyDynamicBindUtils.bindList.keys.toTypedArray()[position]
        val qrCode = HippyDynamicBindUtils.getBindUrl(appName)
        val dialog: MultiOperationDialogBuilder =
            MultiOperationDialogBuilder.Builder(this, true, ContentStyle.MultiLine)
                .setContentStr(qrCode).setTitleStr(appName).setCancelable(true)
                .setItems(
                    arrayListOf(
                        MultiOperationItem(
                            "替换",
                            TPColor.Primary
                        ),
                        MultiOperationItem(
                            "删除",
                            TPColor.Primary
                        ),
                        MultiOperationItem(
                            "复制",
                            TPColor.Primary
                        ),
                        MultiOperationItem(
                            "打开",
                            TPColor.Primary
                        )
                    )
                )
                .setMenuItemClickListener { index, multiOperationItem ->
                    when (index) {
                        // Starts a new scan. The result goes through parseScanUrl and addBind
                        // under whatever name the scanned code yields, so it only replaces this
                        // entry if that name matches.
                        0 -> {
                            startScan()
                        }

                        // Removes the binding, persists the change and redraws, in the same order
                        // as the clear button.
                        1 -> {
                            HippyDynamicBindUtils.removeBind(appName)
                            HippyDynamicBindUtils.saveCache()
                            notifyDataSetChange()
                        }

                        // Copies the binding's URL to the clipboard as plain text labelled "url".
                        2 -> {
                            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            ClipboardMonitor.setPrimaryClip(cmb, ClipData.newPlainText("url", qrCode))
                            showToast("已复制到剪切板")
                        }

                        3 -> {
                            openHippyDevPage(position)
                        }
                    }
                }
                .build()
        dialog.build().show()
    }

    fun showToast(text: String) {
        DesignSpecificationToast.INSTANCE.showToast(this, text)
    }

    /**
     * Refreshes the adapter and switches between the list and the empty tip. Every path that
     * changes the bindings calls it.
     */
    fun notifyDataSetChange() {
        adapter.notifyDataSetChanged()
        if (adapter.count == 0) {
            this.findViewById<View>(R.id.empty_tips).visibility = View.VISIBLE
            listView.visibility = View.GONE
        } else {
            this.findViewById<View>(R.id.empty_tips).visibility = View.GONE
            listView.visibility = View.VISIBLE
        }
    }

    /**
     * Turns scanned or typed text into one or more bindings. A routes parameter wins over route,
     * and route wins over appName. Nothing happens for empty text. Any exception thrown while
     * parsing or binding ends the method without a message.
     */
    fun parseScanUrl(qrCode: String) {
        if (qrCode.isEmpty()) return
        try {
            val mQrCodUri = Uri.parse(qrCode)
            var isSaveCache = false
            val route = mQrCodUri.getQueryParameter("routes")
            if (route != null && route.isNotEmpty()) {
                // several comma separated routes share the part of the code before "routes="
                val modelList = route.split(",")
                val basicQrCode = qrCode.substring(0, qrCode.indexOf("routes="))
                modelList.forEach {
                    HippyDynamicBindUtils.addBind(it, basicQrCode + "route=" + it)
                    notifyDataSetChange()
                    isSaveCache = true
                }
            } else {
                // A single route is bound under its own name to the full text. An empty route
                // value is still accepted here, unlike routes and appName.
                val route = mQrCodUri.getQueryParameter("route")
                if (route != null) {
                    HippyDynamicBindUtils.addBind(route, qrCode)
                    notifyDataSetChange()
                    isSaveCache = true
                } else {
                    val appName = mQrCodUri.getQueryParameter("appName")
                    // With no usable routes, route or appName, a format-error toast is shown and
                    // nothing is stored.
                    if (appName == null || appName.isEmpty()) {
                        showToast("格式错误")
                    } else {
                        HippyDynamicBindUtils.addBind(appName, qrCode)
                        notifyDataSetChange()
                        isSaveCache = true
                    }
                }
            }
            // Saves once after all adds, rather than once per route.
            if (isSaveCache) {
                HippyDynamicBindUtils.saveCache()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only request code 1000, the scan started by startScan, is handled. The scanned string is
     * read from the qbar_camera_result_scancode extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                val resultStr = data?.getStringExtra("qbar_camera_result_scancode")
                if (resultStr != null) {
                    parseScanUrl(resultStr)
                }
            }
        }
    }

    /**
     * Asks for camera permission first. The scanner opens only when permission is granted, and its
     * result comes back to onActivityResult under code 1000. On denial the user is told to enable
     * the permission in system settings.
     */
    fun startScan() {
        SoulPermission.getInstance().checkAndRequestPermission(
            Manifest.permission.CAMERA,
            object : CheckRequestPermissionListener {
                override fun onPermissionOk(permission: Permission) {
                    val intent = Intent(this@HippyDevelopOptionActivity, QbarCameraActivity::class.java)
                    this@HippyDevelopOptionActivity.startActivityForResult(intent, 1000)
                }

                override fun onPermissionDenied(permission: Permission) {
                    showToast("请在手机“设置-应用权限管理-示例应用”中打开录制视频使用权限。")
                }
            }
        )
    }

    override fun onNewIntent(newIntent: Intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, newIntent)
        super.onNewIntent(newIntent)

    }

    /**
     * Pairs a row view with its text view.
     */
    class ViewHolder(itemView: View, val tvView: TextView) :
        RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Reads the bindings straight from HippyDynamicBindUtils on every call. getCount uses getSize
     * while the other methods index the key array, so both must describe the same map.
     */
    class HippyDynamicBindAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return HippyDynamicBindUtils.getSize()
        }

        override fun getItem(position: Int): Any {
            return HippyDynamicBindUtils.bindList.keys.toTypedArray()[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Each row is a vertical LinearLayout holding the binding's URL text and a 1px divider.
         * The text view is stored as the row's tag, so a recycled row only needs its text
         * replaced.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val appName = HippyDynamicBindUtils.bindList.keys.toTypedArray()[position]
            val qrCode = HippyDynamicBindUtils.getBindUrl(appName)
            return if (convertView == null) {
                val v = LinearLayout(parent?.context).apply {
                    orientation = LinearLayout.VERTICAL
                    // Rows are created without a parent context when parent is null. The layout
                    // params are replaced by the ListView when the row is attached.
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                val tvView: TextView = TextView(parent?.context).apply {
                    setTextColor(Color.parseColor("#FF262E40"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
                    text = qrCode
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            TPJarEnv.dpToPx(15.0f),
                            TPJarEnv.dpToPx(15.0f),
                            TPJarEnv.dpToPx(15.0f),
                            TPJarEnv.dpToPx(15.0f)
                        )
                    }
                }
                v.addView(tvView)
                // Divider one pixel high, indented 15dp at the start to line up with the text
                // margin.
                val v1 = View(parent?.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    ).apply {
                        marginStart = TPJarEnv.dpToPx(15.0f)
                    }
                    setBackgroundColor(Color.parseColor("#FF7A8499"))
                }
                v.addView(v1)
                v.tag = tvView
                v
            } else {
                val tvView = convertView.tag as TextView
                tvView.text = qrCode
                convertView
            }
        }
    }

}
