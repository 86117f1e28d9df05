/*
 * Hosts a single trade home fragment in a standalone activity. A restored fragment instance is
 * reused when present and marked as second-activity mode. The launch intent is forwarded to it one
 * second later, and its onAppear is called on every resume.
 */
package com.tencent.portfolio.transaction.page

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.tencent.foundation.framework.TPBaseFragmentActivity
import com.tencent.portfolio.R
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class MainTabTradeActivity : TPBaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.maintab_trade_activity)
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The fragment restored from saved state is reused; otherwise one is created and placed
        // into the layout's fragment container.
        mFragment = fm.findFragmentById(R.id.fragment) as? TradeHomeFragment ?: TradeHomeFragment()
        // Set on both new and restored instances before the transaction commits.
        mFragment.mIsSecondActivityMode = true
        if (!mFragment.isAdded) transaction.add(R.id.fragment, mFragment)
        transaction.commit()
        // commit() is asynchronous, so handleJump runs one second later on the main looper instead
        // of right after it.
        Handler(Looper.getMainLooper()).postDelayed({ mFragment.handleJump(intent) }, 1000L)
    }

    override fun onResume() {
        super.onResume()
        mFragment.onAppear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    /**
     * Assigned in onCreate; onResume and the delayed jump both depend on that happening first.
     */
    private lateinit var mFragment:TradeHomeFragment;
}
