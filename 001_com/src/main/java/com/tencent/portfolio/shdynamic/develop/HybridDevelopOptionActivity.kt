/*
 * Builds a developer screen of switches for hybrid-page preloading and load options in each
 * section (market, trade, news, community), a memory-info toggle, and a row that opens
 * HybridMemoryDevelopOptionActivity. onCreate inflates the layout, wires the cancel button and
 * then calls initView. initView must run after setContentView because every lookup goes through
 * findViewById on that layout. Each switch is tied to a getter/setter pair on
 * HybridDevelopOptionUtils: the getter sets its starting position, and its listener passes each
 * later change to the matching setter. The activity itself holds none of the option values.
 */
package com.tencent.portfolio.shdynamic.develop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class HybridDevelopOptionActivity : TPBaseActivity() {

    private var mRootView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hybrid_develop_option_activity)
        mRootView = findViewById(R.id.root_layout)
        // Cancel only closes the screen; there is no save step, because each toggle change has
        // already been passed to its setter.
        findViewById<View>(R.id.setting_title_cancel).setOnClickListener {
            TPActivityHelper.closeActivity(this)
        }
        initView()
    }

    private fun initView() {
        // 行情
        val preloadMarket = findViewById<SwitchButton>(R.id.preload_dev_hangqing)
        // The switch position is set before the listener is attached, so this initial sync cannot
        // call setPreloadMarket even if SwitchButton reports changes made in code. Swapping the
        // order could call the setter every time the screen opens. The same order is used for
        // every switch below.
        if(HybridDevelopOptionUtils.getPreloadMarket()) {
            preloadMarket.setToggleOn()
        } else {
            preloadMarket.setToggleOff()
        }
        preloadMarket.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setPreloadMarket(isOn)
        }

        // 交易
        val preloadTrade = findViewById<SwitchButton>(R.id.preload_dev_trade)
        if(HybridDevelopOptionUtils.getPreloadTrade()) {
            preloadTrade.setToggleOn()
        } else {
            preloadTrade.setToggleOff()
        }
        preloadTrade.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setPreloadTrade(isOn)
        }

        //资讯
        val preloadNews = findViewById<SwitchButton>(R.id.preload_dev_news)
        if(HybridDevelopOptionUtils.getPreloadNews()) {
            preloadNews.setToggleOn()
        } else {
            preloadNews.setToggleOff()
        }
        preloadNews.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setPreloadNews(isOn)
        }

        // News has three further switches, for SHY, Hippy and combine, each with its own
        // getter/setter pair. Nothing here links them, so turning one on does not change the
        // others.
        val loadNewsSHY = findViewById<SwitchButton>(R.id.preload_dev_news_SHY)
        if(HybridDevelopOptionUtils.getNewsLoadShy()) {
            loadNewsSHY.setToggleOn()
        } else {
            loadNewsSHY.setToggleOff()
        }
        loadNewsSHY.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setNewsLoadShy(isOn)
        }

        val loadNewsHippy = findViewById<SwitchButton>(R.id.preload_dev_news_hippy)
        if(HybridDevelopOptionUtils.getNewsLoadHippy()) {
            loadNewsHippy.setToggleOn()
        } else {
            loadNewsHippy.setToggleOff()
        }
        loadNewsHippy.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setNewsLoadHippy(isOn)
        }

        val loadNewsCombine = findViewById<SwitchButton>(R.id.preload_dev_news_combine)
        if(HybridDevelopOptionUtils.getNewsCombine()) {
            loadNewsCombine.setToggleOn()
        } else {
            loadNewsCombine.setToggleOff()
        }
        loadNewsCombine.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setNewsCombine(isOn)
        }

        // 社区
        val preloadCommunity = findViewById<SwitchButton>(R.id.preload_dev_community)
        if(HybridDevelopOptionUtils.getPreloadCommunity()) {
            preloadCommunity.setToggleOn()
        } else {
            preloadCommunity.setToggleOff()
        }
        preloadCommunity.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setPreloadCommunity(isOn)
        }

        // Community repeats the news pattern with three independent switches, again with no
        // exclusivity enforced by this screen.
        val loadCommunitySHY = findViewById<SwitchButton>(R.id.preload_dev_community_SHY)
        if(HybridDevelopOptionUtils.getCommunityLoadShy()) {
            loadCommunitySHY.setToggleOn()
        } else {
            loadCommunitySHY.setToggleOff()
        }
        loadCommunitySHY.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setCommunityLoadShy(isOn)
        }

        val loadCommunityHippy= findViewById<SwitchButton>(R.id.preload_dev_community_hippy)
        if(HybridDevelopOptionUtils.getCommunityLoadHippy()) {
            loadCommunityHippy.setToggleOn()
        } else {
            loadCommunityHippy.setToggleOff()
        }
        loadCommunityHippy.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setCommunityLoadHippy(isOn)
        }

        val loadCommunityCombine = findViewById<SwitchButton>(R.id.preload_dev_community_combine)
        if(HybridDevelopOptionUtils.getCommunityCombine()) {
            loadCommunityCombine.setToggleOn()
        } else {
            loadCommunityCombine.setToggleOff()
        }
        loadCommunityCombine.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setCommunityCombine(isOn)
        }

        // 内存水位监控
        val preloadMemory = findViewById<SwitchButton>(R.id.preload_dev_memory)
        // Unlike the switches above, this one drives the memory-info visibility flag rather than a
        // preload flag.
        if(HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            preloadMemory.setToggleOn()
        } else {
            preloadMemory.setToggleOff()
        }
        preloadMemory.setOnToggleChanged { isOn: Boolean ->
            HybridDevelopOptionUtils.setMemoryInfoVisible(isOn)
        }

        // 内存设置
        val preloadMemorySetting = findViewById<View>(R.id.preload_dev_memory_setting)
        // Opens the memory settings screen with null as the third argument. Because initView runs
        // only from onCreate, switch positions here are not reread when the user returns.
        preloadMemorySetting.setOnClickListener {
            TPActivityHelper.showActivity(this,
                HybridMemoryDevelopOptionActivity::class.java,null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor is called before the base class handles the result, the same order used in
        // onNewIntent below.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // As with the result callback, the monitor runs first and super second, so the monitor
        // sees the intent before the base activity does.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent)
    }

}
