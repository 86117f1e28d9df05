/*
 * Shows a notice screen whose title and body text come from the launching Intent's extras, and
 * finishes itself when a local broadcast with action "close_perssion_notice" arrives. onCreate
 * inflates the layout, registers the close receiver, reads the extras and then binds them to the
 * views, and onDestroy unregisters the receiver. After layout, the content container is pinned to
 * the size it measured without its background.
 */
package com.tencent.portfolio.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class PermissonNoticeActivity : TPBaseActivity() {

    private var mContentStr: String? = null
    private var mTitleStr: String? = null
    private var mTitleView: DesignSpecificationTextView? = null
    private var mConcentView: DesignSpecificationTextView? = null
    private var mContainerView: RelativeLayout? = null
    private var mCloseActivityReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permisson_notice_dialog)
        initBroadcastReceiver()
        // Runs before initView because updateViewContent copies mTitleStr and mContentStr into the
        // views.
        intData()
        initView()
    }

    private fun intData() {
        intent.getStringExtra("key_permission_content")
        val bundle = intent.extras
        if (bundle != null) {
            // If extras exist but a key is absent, getString yields null and that view shows no
            // text.
            mTitleStr = bundle.getString("key_permission_title")
            mContentStr = bundle.getString("key_permission_content")
        } else {
            mTitleStr = ""
            mContentStr = ""
        }
    }

    private fun initView() {
        mTitleView = findViewById(R.id.notice_title)
        mConcentView = findViewById(R.id.notice_content)
        mContainerView = findViewById(R.id.content_container)
        updateViewContent()
    }

    private fun updateViewContent() {
        mTitleView!!.text = mTitleStr
        mConcentView!!.text = mContentStr
        // Clearing the background first lets the container be measured from its content alone,
        // because an Android view's minimum size also counts its background's minimum size.
        val background = mContainerView!!.background
        mContainerView!!.background = null
        // After layout, restore the background and fix the container to its measured size
        mContainerView!!.post {
            // Inside post this runs after the pending layout pass, so width and height hold the
            // content-driven size. Fixing layoutParams to those pixels keeps the restored
            // background from changing that size.
            val height = mContainerView!!.height
            val width = mContainerView!!.width
            mContainerView!!.background = background
            val lp = mContainerView!!.layoutParams
            lp.height = height
            lp.width = width
            mContainerView!!.layoutParams = lp
        }
    }

    private fun initBroadcastReceiver() {
        mCloseActivityReceiver = CloseActivityReceiver()
        val filter = IntentFilter("close_perssion_notice")
        // The receiver is registered on the application context's LocalBroadcastManager, which
        // outlives this activity, so onDestroy must remove it.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
            .registerReceiver(mCloseActivityReceiver as CloseActivityReceiver, filter)
    }

    override fun onDestroy() {
        // Unregistering drops the manager's reference to the inner receiver, which holds this
        // activity.
        mCloseActivityReceiver?.let {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                .unregisterReceiver(it)
        }
        mCloseActivityReceiver = null
        super.onDestroy()
    }

    private fun closeActivty() {
        finish()
    }

    private inner class CloseActivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The filter already limits delivery to this action, and this check repeats it before
            // finishing.
            if ("close_perssion_notice" == intent.action) {
                closeActivty()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
