/*
 * Shows a bound third-party account, read as a serialized AccountData from the "data" extra.
 * initView fills the description and nickname according to whether the account is a Wx or QQ
 * account. It then loads the head image with Glide into mHeadImageView. It also offers a
 * customer-service entry that opens a web page through the router.
 */
package com.tencent.portfolio.settings.binds

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.bizsettingmodule.R
import com.sd.router.RouterFactory
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.settings.binds.AccountListModel.AccountData
import com.tencent.portfolio.utils.TPActivityCheck
import com.tencent.portfolio.widget.CommonNavigationView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * 第三方更换绑定
 */
class AccountThirdActivity : TPBaseActivity() {
    /**
     * Stays null when the extra is missing or has the wrong type; later code checks for null
     * first.
     */
    var mAccountData: AccountData? = null
    /**
     * Assigned in initView before updateImg runs, because the Glide target writes into it.
     */
    private lateinit var mHeadImageView:ImageView

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_third_activity)
        initData()
        initView()
    }

    private fun initData() {
        try {
            // Casting a missing (null) extra to the non-null type throws, and the catch leaves
            // mAccountData null.
            mAccountData = intent.extras?.getSerializable("data") as AccountData
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        //标题栏
        val navigationView = findViewById<View>(R.id.account_thrid_navi_bar) as CommonNavigationView
        navigationView.setTitle("第三方帐号", 1)
        navigationView.setRefreshBtnShow(false)
        // Only the return image closes the page, unlike AccountSimInforActivity, where a tap
        // anywhere on the bar closes it.
        navigationView.setReturnImgClick {// 返回按钮
            closeActivity()
        }
        //跳转小米智能客服页面
        val znkfBtn = findViewById<View>(R.id.account_thrid_znkf)
        znkfBtn.setOnClickListener {
            // Same customer-service URL and bundle as in AccountSimInforActivity.
            val url = DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74"
            val b = Bundle()
            b.putString("url", url)
            b.putBoolean("refresh_shown", false)
            RouterFactory.getInstance().jumpToSchemeWithBundle(this, "qqstock://WebBrowser", b)
        }

        // isWxAccount is checked first, so an account with both flags shows as the Wx case; with
        // neither flag, or no data, both views keep their layout text.
        var nameView = findViewById<View>(R.id.account_thrid_name) as TextView
        var descView = findViewById<View>(R.id.account_thrid_desc) as TextView
        //微信登录
        if (mAccountData != null && mAccountData!!.isWxAccount) {
            descView.setText("已绑定的微信号")
            nameView.setText(mAccountData?.nickName)
            //QQ登录
        } else if (mAccountData != null && mAccountData!!.isQQAccount) {
            descView.setText("已绑定的QQ号")
            nameView.setText(mAccountData?.nickName)
        }
        // Must be assigned before updateImg, whose callback sets the bitmap on this view.
        mHeadImageView=findViewById<View>(R.id.account_thrid_img) as ImageView
        updateImg(mAccountData)
    }

    private fun updateImg(data: AccountData?) {
         // Skips the load when there is no data or no headImage, and when TPActivityCheck reports
         // the activity invalid; Glide rejects loads for a destroyed activity.
         if (data != null && !TextUtils.isEmpty(data.headImage) && !TPActivityCheck.isActivityInvalid(this)) {
                // asBitmap decodes the image to a Bitmap, and the SimpleTarget puts it straight
                // into the view.
                Glide.with(this).asBitmap().load(data.headImage).into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        mHeadImageView.setImageBitmap(resource)
                    }

                    // On failure nothing is set, so the image from the layout stays.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                    }
                });
        }
    }

    private fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    companion object {
        private val TAG: String = "AccountThirdActivity"
    }
}
