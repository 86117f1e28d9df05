/*
 * Shows the details of a bound phone number that arrives as a serialized AccountData under the
 * "data" extra. onCreate reads that extra before building the views, because every view step reads
 * mAccountData. The modify and unbind buttons send the account id as a string under the same
 * "data" key to AccountSimChange1Activity or AccountSimUnBindActivity. When the account cannot be
 * unbound, only the customer-service entry stays visible; otherwise that entry is hidden. The
 * customer-service entry opens a web page through the router.
 */
package com.tencent.portfolio.settings.binds

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.example.bizsettingmodule.R
import com.sd.router.RouterFactory
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.settings.binds.AccountListModel.AccountData
import com.tencent.portfolio.widget.CommonNavigationView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/***
 * 已绑定手机号详情页面
 */

class AccountSimInforActivity() : TPBaseActivity() {
    /**
     * Stays null when the extra is missing or is not an AccountData, so every reader uses safe
     * calls.
     */
    var mAccountData: AccountData?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_sim_infor_activity)
        initData()
        initView()
    }

    /**
     * With no extras the value is null, and casting null to the non-null AccountData throws; the
     * catch then leaves mAccountData null instead of crashing.
     */
    private fun initData() {
        try {
            mAccountData  = intent.extras?.getSerializable("data") as AccountData
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        val navigationView = findViewById<View>(R.id.sim_infor_navi_bar) as CommonNavigationView
        navigationView.setTitle("手机号", 1)
        navigationView.setRefreshBtnShow(false)
        // The listener is set on the whole navigation bar, so a tap anywhere on it closes the
        // page.
        navigationView.setOnClickListener { view -> closeActivity() }

        val simModify = findViewById<View>(R.id.account_sim_modify)
        simModify.setOnClickListener { view ->
            val id =mAccountData?.id
            // TextUtils.isEmpty treats null and "" alike, so a missing account and a blank id both
            // show the toast and open nothing.
            if (TextUtils.isEmpty(id)) {
                showToast("手机号错误")
                return@setOnClickListener
            }
            val bundle = Bundle()
            // id is non-empty here, so toString gives the number itself; AccountSimUnBindActivity
            // reads it back with getString("data").
            bundle.putString("data", id.toString())
            TPActivityHelper.showActivity(this,
                AccountSimChange1Activity::class.java,
                bundle,
                102,
                101)
        }

        val simUnBind = findViewById<View>(R.id.account_sim_unbind)
        simUnBind.setOnClickListener { view ->
            val id = mAccountData?.id
            if (TextUtils.isEmpty(id)) {
                showToast("手机号错误")
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString("data", id.toString())
            TPActivityHelper.showActivity(this,
                AccountSimUnBindActivity::class.java,
                bundle,
                102,
                101)
        }

        val zhineng = findViewById<View>(R.id.account_thrid_znkf)
        zhineng.setOnClickListener {
            // The URL is the assistant server domain plus a fixed path; it is passed with
            // "refresh_shown" set to false to the router's WebBrowser scheme.
            val url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74"
            val b = Bundle()
            b.putString("url", url)
            b.putBoolean("refresh_shown", false)
            RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://WebBrowser", b)
        }

        //不可解绑时隐藏修改和解绑入口，仅显示客服入口
        if(mAccountData!=null&&!mAccountData!!.isCanUnBind()){
            // This branch runs only for a non-null account whose isCanUnBind() is false; a null
            // account takes the else branch, keeping modify and unbind visible and hiding customer
            // service.
            simModify.visibility=View.GONE
            simUnBind.visibility=View.GONE
        }else{
            zhineng.visibility=View.GONE
        }
        val simInfor = findViewById<TextView>(R.id.account_sim_number)
        // When there is no account, setText(null) leaves the number field empty.
        simInfor.setText(mAccountData?.id)
    }

    fun showToast(msg: String) {
        DesignSpecificationToast.INSTANCE.showToast(this, msg)
    }

    private fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    companion object {
        private val TAG: String = "AccountSimInforActivity"
    }
}
