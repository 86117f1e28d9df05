/*
 * Shows a CommunityXuanJiFragment in the fund tab activity and passes it the forceToETF launch
 * extra. onCreate builds or reuses the fragment, then forwards the launch intent to it one second
 * later. onResume calls onAppear on the same fragment each time it runs. Result and new-intent
 * callbacks are reported to MethodMonitor before the base class handles them.
 */
package com.tencent.portfolio.tradex.fund

import com.tencent.portfolio.R
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.foundation.framework.TPBaseFragmentActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class MainTabFundActivity : TPBaseFragmentActivity() {
    /**
     * Assigned in onCreate before the first onResume, so onResume always finds it set.
     */
    private lateinit var mFragment: CommunityXuanJiFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintab_fund_activity)

        // False when the extra is missing.
        val forceToETF = intent.getBooleanExtra("forceToETF", false)

        // A fragment the system restored is reused; a new one is added only when there is none.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment) as? CommunityXuanJiFragment
        mFragment = (restored ?: CommunityXuanJiFragment()).apply {
            // Both flags are set on every onCreate, whether the fragment was restored or newly
            // built.
            isForcedVisible = true
            forceToEtf = forceToETF
        }
        if (restored == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment, mFragment)
                commit()
            }
        }

        // Let the fragment settle before handing it the launch intent
        Handler(Looper.getMainLooper()).postDelayed({
            mFragment.handleSwitchIntent(intent)
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        mFragment.onAppear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        // Only reports to the monitor; the new intent is not handed to the fragment.
        super.onNewIntent(intent)
    }
}
