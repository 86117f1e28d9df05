package com.tencent.portfolio.news

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.tencent.foundation.framework.TPBaseFragmentActivity
import com.tencent.portfolio.R
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class MainTabNewsActivity : TPBaseFragmentActivity() {

    private lateinit var mFragment: NewsShequMergeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintab_news_activity)
        // The fragment restored from saved state is reused, otherwise one is created; it is flagged
        // before being added, so it knows it is hosted from the main news tab.
        supportFragmentManager.beginTransaction().also {
            mFragment = supportFragmentManager.findFragmentById(R.id.fragment) as? NewsShequMergeFragment ?: NewsShequMergeFragment()
            mFragment.isFromMainTabNews = true
            if (!mFragment.isAdded) it.add(R.id.fragment, mFragment)
            it.commit()
        }
        // Handing the intent's column to the page waits two seconds on the main looper; mFragment is
        // set by then because onCreate assigned it.
        Handler(Looper.getMainLooper()).postDelayed({
            mFragment.handleIntent(intent)
        }, 2000)

    }

    override fun onResume() {
        super.onResume()
        // mFragment is lateinit and assigned in onCreate, which always runs before onResume.
        mFragment.onAppear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the superclass so it sees the result first.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
