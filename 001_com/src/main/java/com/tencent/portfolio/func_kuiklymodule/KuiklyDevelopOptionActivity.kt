/*
 * Developer screen that opens a Kuikly page by name with hand-entered parameters and remembers the
 * last inputs. onCreate binds the views and wires the two switches to the showNav and useDexMode
 * flags. It then restores the saved values from MMKV through tryToGetCacheValue. Pressing open
 * runs jumpToKuiklyPage, which checks the hot-reload IP in dex mode, fills a WebPageBean through
 * parseParam and routes to a qqstock Kuikly scheme that carries the bean's JSON. Then
 * tryToSaveCacheValue writes the inputs back to MMKV.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.kuikly.core.render.android.css.ktx.activity
import com.tencent.kuikly.core.utils.a
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.sd.core.model.WebPageBean
import org.json.JSONObject

/**
 * Kuikly开发界面
 */
class KuiklyDevelopOptionActivity: TPBaseActivity() {

    // ********** 退出 ***********
    private var mReturnBtn: ImageView? = null          // 退出
    // ********** 退出 ***********

    // ********** 普通控件 ***********
    private var mAppNameEdit: EditText? = null          // 页面名
    private var mAppParamEdit: EditText? = null         // 页面额外参数

    private var showNavSwitch: SwitchButton? = null
    /**
     * Kept in step with showNavSwitch by its toggle listener and by tryToGetCacheValue. It is sent
     * twice: as p_showNav on the bean and as p_showStatusBar inside p_param.
     */
    private var showNav = false

    private var useDexModeSwitch: SwitchButton? = null
    /**
     * When true, the IP must pass the check, the hotReloadIp parameter is added and the IP row is
     * shown; it is kept in step with useDexModeSwitch.
     */
    private var useDexMode = false

    private var mBtnOpen: Button? = null                // 打开页面

    // dex模式ip设置
    private var mIpValueLayout: LinearLayout? = null    // ip设置容器
    private var mIpValueEdit: EditText? = null          // ip value
    // ********** 普通控件 ***********


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kuikly_develop_option)

        mReturnBtn = findViewById(R.id.kuikly_develop_cancel)
        mReturnBtn?.setOnClickListener {
            TPActivityHelper.closeActivity(activity)
        }

        mAppNameEdit = findViewById(R.id.Kuikly_dev_appName)
        mAppParamEdit = findViewById(R.id.Kuikly_dev_app_param)

        showNavSwitch = findViewById(R.id.show_nav_btn_switch)
        useDexModeSwitch = findViewById(R.id.use_dex_mode_switch)

        showNavSwitch?.setOnToggleChanged {
            showNav = it
        }
        useDexModeSwitch?.setOnToggleChanged {
            // Only shows or hides the IP row. The IP text stays in the field either way and is
            // still saved to the cache.
            useDexMode = it
            if (useDexMode) {
                mIpValueLayout?.visibility = View.VISIBLE
            } else {
                mIpValueLayout?.visibility = View.GONE
            }
        }

        mBtnOpen = findViewById(R.id.kuikly_dev_open)
        mBtnOpen?.setOnClickListener {
            // Saving runs after the jump whatever its outcome, so the inputs are cached even when
            // the dex-mode check stops the jump.
            jumpToKuiklyPage()
            // 缓存页面名和参数
            tryToSaveCacheValue()
        }

        // dex模式 ip
        mIpValueLayout = findViewById(R.id.Kuikly_dev_ip_layout)
        mIpValueEdit = findViewById(R.id.Kuikly_dev_ip_param)

        // Must come after every findViewById above, because it writes into the edit fields and
        // switches and sets the IP row's visibility directly.
        tryToGetCacheValue()
    }

    private fun jumpToKuiklyPage() {

        // In dex mode an empty or malformed IP shows a toast and returns before any bean is built.
        if (useDexMode && !checkDexModeValue()) {
            return
        }

        val pageBean = WebPageBean()
        // The page key uses the trimmed name text, while the cache stores the untrimmed text.
        pageBean.p_key = mAppNameEdit?.text?.trim().toString()

        // 关键参数
        pageBean.p_showNav = showNav

        parseParam(pageBean)

        val paramsObj = try {
            JSONObject(pageBean.toJson())
        } catch (e: Exception) {
            JSONObject()
        }

        // The bean is serialized again here and URL-encoded into the info query parameter, so
        // every field set above, p_param included, travels in the scheme.
        RouterFactory.getInstance().jumpToSchemeWithCodes(
            this.context,
            "qqstock://Kuikly?info=${RouterUtil.encode(pageBean.toJson())}",
            null,
            102,
            101
        )
    }

    private fun parseParam(webPageBean: WebPageBean) {
        // Starts from a fresh map on each call, so nothing from an earlier jump carries over.
        webPageBean.p_param = hashMapOf()

       if (useDexMode) {
           val cacheIp = mIpValueEdit?.text?.trim().toString()
           webPageBean.p_param["hotReloadIp"] = cacheIp
       }

        // Written before the user parameters, so an entry with the same key from the parameter
        // field replaces it; hotReloadIp can be replaced the same way.
        webPageBean.p_param["p_showStatusBar"] = showNav

        val cacheParam = mAppParamEdit?.text?.trim().toString()
        if (cacheParam.isNotEmpty()) {
            // Each key and value pair of the result is copied into p_param. An empty parameter
            // field skips this step.
            val cacheParamMap = a(cacheParam)
            for ((key, value) in cacheParamMap) {
                webPageBean.p_param[key] = value
            }
        }
    }

    private fun checkDexModeValue(): Boolean {
        val paramIpValue = mIpValueEdit?.text?.trim().toString()
        if (paramIpValue.isEmpty()) {
            DesignSpecificationToast.INSTANCE.showToast(activity, "请输入ip地址")
            return false
        }
        if (!isIPAddress(paramIpValue)) {
            DesignSpecificationToast.INSTANCE.showToast(activity, "ip地址不合法，格式类似为：203.0.113.11")
            return false
        }
        return true
    }

    private fun isIPAddress(input: String): Boolean {
        val ipPattern = """^([01]?\d\d?|2[0-4]\d|25[0-5])\.([01]?\d\d?|2[0-4]\d|25[0-5])\.([01]?\d\d?|2[0-4]\d|25[0-5])\.([01]?\d\d?|2[0-4]\d|25[0-5])$"""
        val regex = Regex(ipPattern)
        return regex.matches(input)
    }

    private fun tryToGetCacheValue() {
        // Falls back to NewsPage for the page name and to empty strings for the other fields when
        // nothing has been saved yet.
        val cacheKuiklyPageName = TPMmkvUtil.getString("kuikly_cache_page_name", "NewsPage")
        val cacheKuiklyPageParams = TPMmkvUtil.getString("kuikly_cache_page_params", "")

        val cacheHotReloadIp = TPMmkvUtil.getString("kuikly_cache_hot_reload_ip", "")
        mAppNameEdit?.setText(cacheKuiklyPageName)
        mAppParamEdit?.setText(cacheKuiklyPageParams)
        mIpValueEdit?.setText(cacheHotReloadIp)

        showNav = TPMmkvUtil.getBoolean("kuikly_cache_show_nav", false)
        useDexMode = TPMmkvUtil.getBoolean("kuikly_cache_use_dex_mode", false)

        if (showNav) {
            showNavSwitch?.setToggleOn()
        } else {
            showNavSwitch?.setToggleOff()
        }
        if (useDexMode) {
            useDexModeSwitch?.setToggleOn()
        } else {
            useDexModeSwitch?.setToggleOff()
        }

        // Visibility is also set here directly, so the IP row is correct whether or not
        // setToggleOn or setToggleOff runs the toggle listener.
        if (useDexMode) {
            mIpValueLayout?.visibility = View.VISIBLE
        } else {
            mIpValueLayout?.visibility = View.GONE
        }
    }

    private fun tryToSaveCacheValue() {
        // Stores the raw field text, without the trimming that the jump applies.
        mAppNameEdit?.text?.let {
            TPMmkvUtil.putString("kuikly_cache_page_name", it.toString())
        }

        mAppParamEdit?.text?.let {
            TPMmkvUtil.putString("kuikly_cache_page_params", it.toString())
        }

        mIpValueEdit?.text?.let {
            TPMmkvUtil.putString("kuikly_cache_hot_reload_ip", it.toString())
        }

        TPMmkvUtil.putBoolean("kuikly_cache_show_nav", showNav)
        TPMmkvUtil.putBoolean("kuikly_cache_use_dex_mode", useDexMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor is called before the base handling in both overrides;
        // KuiklyHotReloadOptionActivity has the same pair.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent)
    }
}
