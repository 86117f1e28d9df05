/*
 * Developer screen that opens a SHY page, or updates a SHY package, from typed or scanned input.
 * onCreate binds the views, wires the buttons and switches, and then restores the last inputs from
 * ShyDevelopCacheManager. The QR button gets camera permission and starts the scanner, and
 * onActivityResult writes the scanned text into the scan-code field. The open button runs
 * openShyDevPage. That method either updates a package for "SHY FIX" text, or starts SHYActivity
 * and saves the inputs back to the cache. The debug switch writes its state straight into SdHippy,
 * independent of the open button.
 */
package com.tencent.portfolio.shdynamic.develop

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.funcshymodule.packagemanage.SHYPackageManager
import com.example.funcshymodule.utils.SHYHelper
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.framework.toastcompat.ToastCompat
import com.tencent.portfolio.R
import com.tencent.portfolio.func_kuiklymodule.KuiklyDevelopOptionActivity
import com.tencent.portfolio.hybrid.SHYActivity
import com.tencent.portfolio.settings.DevelopH5InforActivity
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qbar.QbarCameraActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.sd.core.SdHippy
import com.tencent.sd.core.SdOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class ShyDevelopOptionActivity : TPBaseActivity() {

    //输入appName
    private lateinit var hippyDevAppName: EditText
    private var mEditBundleUrl: EditText? = null
    private var mEditRouter: EditText? = null
    private var mEditQbarScode: EditText? = null
    //显示隐藏导航头
    private var mSwitchShowNav: SwitchButton? = null
    //debug模式
    private var mSwitchDevMode: SwitchButton? = null
    //二维码
    private var mBtnQrCode: Button? = null
    //打开
    private var mBtnOpen: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shy_develop_option_activity)

        hippyDevAppName = findViewById<View>(R.id.hippy_dev_appName) as EditText
        mEditBundleUrl = findViewById(R.id.hippy_dev_bundleurl) as EditText
        mEditRouter = findViewById(R.id.hippy_dev_routerUrl) as EditText
        mEditQbarScode = findViewById(R.id.hippy_dev_qbarScode)
        mSwitchShowNav = findViewById(R.id.hippy_dev_show_nav)
        mSwitchDevMode = findViewById(R.id.hippy_dev_debug_mode) as SwitchButton

        mBtnQrCode = findViewById(R.id.hippy_dev_qrcode)
        mBtnOpen = findViewById(R.id.hippy_dev_open)

        // The scanner is started with REQUEST_CODE_QRCODE, which is the only request code that
        // onActivityResult acts on; if permission is denied, only a toast is shown.
        mBtnQrCode?.setOnClickListener {
            SoulPermission.getInstance()
                .checkAndRequestPermission(
                    Manifest.permission.CAMERA,
                    object : CheckRequestPermissionListener {
                        override fun onPermissionOk(permission: Permission) {
                            val intent = Intent(this@ShyDevelopOptionActivity, QbarCameraActivity::class.java)
                            startActivityForResult(intent, REQUEST_CODE_QRCODE)
                        }

                        override fun onPermissionDenied(permission: Permission) {
                            ToastCompat.makeText(
                                this@ShyDevelopOptionActivity,
                                "请在手机“设置-应用权限管理-示例应用”中打开录制视频使用权限。",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })
        }

        mBtnOpen?.setOnClickListener {
            openShyDevPage()
        }

        // Each toggle builds a fresh SdOption with only enabled set and pushes it to the SdHippy
        // singleton at once, without waiting for the open button.
        mSwitchDevMode?.setOnToggleChanged { isOn ->
            val option = SdOption().apply { enabled = isOn }
            SdHippy.getInstance().setOption(option)
        }

        // The switch starts from SdHippy's current debug state rather than a default, so it
        // matches what is already in effect.
        if (SdHippy.isDebugEnabled()) {
            mSwitchDevMode?.setToggleOn(false)
        } else {
            mSwitchDevMode?.setToggleOff(false)
        }

        initView()

        HybridDevelopOptionUtils.setQRCodeLastEntry(false)

        // The main-dispatcher launch runs after onCreate returns, so the cached values fill the
        // fields once the views exist; GlobalScope is not tied to this activity's lifetime.
        GlobalScope.launch(Dispatchers.Main){
            val webPageBean =  ShyDevelopCacheManager.INSTANCE.readCacheData()
            initViewData(webPageBean)
        }
    }

    private fun initView(){
        findViewById<View>(R.id.setting_title_cancel).setOnClickListener {
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }

        // Opens SHYActivity with the fixed scan code "test", under the same key and the same
        // trailing arguments 102 and 110 that openShyDevPage uses.
        findViewById<View>(R.id.shy_test).setOnClickListener{
            TPActivityHelper.showActivity(this@ShyDevelopOptionActivity,
                SHYActivity::class.java,Bundle().also { bundle ->
                    bundle.putString("scanCode","test")
                },102,110)
        }

        // This and the following navigation buttons start another developer screen and then close
        // this one, so only one such screen stays open.
        findViewById<View>(R.id.setting_title_hippy).setOnClickListener {
            startActivity(Intent(this@ShyDevelopOptionActivity,HippyDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }

        findViewById<View>(R.id.setting_title_kuikly).setOnClickListener {
            startActivity(Intent(this@ShyDevelopOptionActivity,KuiklyDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }

        //Hippy调试信息
        findViewById<View>(R.id.bottom_btn_hippy_debug).setOnClickListener {
            startActivity(Intent(this@ShyDevelopOptionActivity,HippyDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }
        //H5调试信息
        findViewById<View>(R.id.bottom_btn_h5_debug).setOnClickListener {
            startActivity(Intent(this@ShyDevelopOptionActivity,DevelopH5InforActivity::class.java))
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }
        //跳转调试
        findViewById<View>(R.id.bottom_btn_router_debug).setOnClickListener {
            startActivity(Intent(this@ShyDevelopOptionActivity,RouterDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }
        //预加载
        findViewById<View>(R.id.bottom_btn_router_preload).setOnClickListener {
            startActivity(Intent(this@ShyDevelopOptionActivity,HybridDevelopOptionActivity::class.java))
            TPActivityHelper.closeActivity(this@ShyDevelopOptionActivity)
        }
    }

    /**
     * With no cache, the fields keep their layout defaults. The bundle URL field is never
     * restored, because ShyPageBean has no field for it.
     */
    private fun initViewData(webPageBean: ShyPageBean?){
        if (webPageBean == null) return
        hippyDevAppName.setText(webPageBean.pAppName)
        mEditRouter!!.setText(webPageBean.pRouter)
        mEditQbarScode!!.setText(webPageBean.pQbarScode)

        if (webPageBean.pShowNav) {
            mSwitchShowNav!!.setToggleOn()
        } else {
            mSwitchShowNav!!.toggleOff()
        }

        if (webPageBean.pDebug) {
            mSwitchDevMode!!.setToggleOn()
        } else {
            mSwitchDevMode!!.toggleOff()
        }
    }

    /**
     * Validation needs an app name or a scan code. For example, an empty name with scan code "abc"
     * passes, but both empty gives a toast and returns.
     */
    private fun openShyDevPage(){
        val appName = hippyDevAppName.text.toString()
        mEditBundleUrl!!.text.toString()
        val router = mEditRouter!!.text.toString()
        val qbarScode = mEditQbarScode!!.text.toString()

        if (TextUtils.isEmpty(appName) && TextUtils.isEmpty(qbarScode)) {
            TPToast.showToastInRoot(mEditQbarScode, "appName|扫码url 不能同时为空")
            return
        }

        try {
            // 扫码内容形如 "SHY FIX:包id:版本" 时直接更新该包
            val qbarUpdateSHY = qbarScode.uppercase(Locale.getDefault())
            if (qbarUpdateSHY.contains("SHY FIX")) {
                val packageArray = qbarScode.split(":").toTypedArray()
                val packageName = packageArray[1]
                val packageVersion = packageArray[2]
                // The version is recorded first, then an update is requested. This branch returns
                // before SHYActivity is launched and before the cache is saved.
                SHYPackageManager.shared().updatePackageVersion(packageName, packageVersion)
                updateSHYPackage(packageName, packageVersion)
                TPToast.longTimeShow("更新shy包 包id：$qbarScode")
                return
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // A non-empty scan code takes precedence, so the app name and router are ignored.
        // Otherwise, the package path is looked up by app name. showNav is added in both cases.
        TPActivityHelper.showActivity(this@ShyDevelopOptionActivity, SHYActivity::class.java,Bundle().also { bundle ->
            if(!TextUtils.isEmpty(qbarScode)){
                bundle.putString("scanCode",qbarScode) // 二维码链接
            }else{
                bundle.putString("shyPageFrameUrl",SHYPackageDBManager.shared().getSHYPackagePath(appName)) //包地址
                bundle.putString("shyAppID",appName) // 包名
                bundle.putString("navigateTo",router) // 需要跳转的路由地址
            }
            bundle.putBoolean("showNav", mSwitchShowNav!!.isToggleOn) //显示导航
        }, 102,110)

        // The inputs are saved only after a normal launch, so the next onCreate restores these
        // values through initViewData.
        val webPageBean = ShyPageBean()
        webPageBean.pAppName = appName
        webPageBean.pRouter = router
        webPageBean.pQbarScode = qbarScode
        webPageBean.pShowNav = mSwitchShowNav!!.isToggleOn
        webPageBean.pDebug= mSwitchDevMode!!.isToggleOn
        ShyDevelopCacheManager.INSTANCE.saveCache(webPageBean)
    }

    /**
     * The outcome is reported only through toasts, which are delayed by DELAY_TIME and shown only
     * when SHYHelper.isDebugMode() is true. The no-argument Handler binds to the looper of
     * whichever thread runs the callback.
     */
    private fun updateSHYPackage(packageName: String, version: String) {
        SHYPackageManager.shared().getPackageUpdateInfoEx(packageName, version,
            object : SHYPackageManager.SHYPackageManagerUpdateInterface{
                override fun packageUpdateSuccess(packageid: String) {
                    if (SHYHelper.isDebugMode()) {
                        val handler = Handler()
                        handler.postDelayed({ TPToast.longTimeShow("更新成功 packageName $packageid  version:$version") }, DELAY_TIME)
                    }
                }

                override fun packageUpdateFail(packageid: String, msg: String) {
                    if (SHYHelper.isDebugMode()) {
                        val handler = Handler()
                        handler.postDelayed({ TPToast.longTimeShow("更新失败 packageName $packageid  version:$version $msg") }, DELAY_TIME)
                    }
                }
            }) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        // Any non-empty scan result replaces the scan-code field; the result code is not
        // consulted. An empty or missing extra leaves the field unchanged.
        if (requestCode == REQUEST_CODE_QRCODE) {
            val qbarScode = data?.getStringExtra("qbar_camera_result_scancode")
            if (!TextUtils.isEmpty(qbarScode)) {
                mEditQbarScode?.setText(qbarScode)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * Request code that ties the scanner launch in onCreate to its result in onActivityResult.
         */
        internal const val REQUEST_CODE_QRCODE = 1000
        /**
         * Delay in milliseconds before the package-update toasts are shown.
         */
        internal const val DELAY_TIME:Long = 1000
    }
}
