/*
 * Debug screen of on/off switches for preload and page-matching preferences held in
 * HybridDevelopOptionUtils. Each switch is set from its getter and writes back through its setter
 * on every toggle, with no other effect. The memory switch also shows or removes the TPMemoryInfo
 * overlay on rootLayout. onDestroy removes that overlay again if it is marked visible, so it is
 * detached when the screen goes away. A separate row opens the memory settings screen on top of
 * this one.
 */
package com.tencent.portfolio.shdynamic.develop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPMemoryInfo;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.SwitchButton;

/**
 * 该界面用于更改预加载及内存信息显示等调试开关。
 */

public class HybridDevelopOptionActivity extends TPBaseActivity {

    /**
     * The container the memory overlay is attached to and removed from; shared by the memory
     * listener, the start-up check and onDestroy.
     */
    private ViewGroup rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybrid_develop_option_activity);
        // Must be assigned before the memory block below, which may show the overlay at once.
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        findViewById(R.id.setting_title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title cancel button closes this screen.
                TPActivityHelper.closeActivity(HybridDevelopOptionActivity.this);
            }
        });

        // 预加载行情
        final SwitchButton hangqingSwitch = (SwitchButton) findViewById(R.id.preload_dev_hangqing);
        // Every switch below follows this pattern: its state is read from the stored value, then a
        // listener writes each toggle back.
        if (HybridDevelopOptionUtils.getPreloadMarket()) {
            hangqingSwitch.setToggleOn();
        } else {
            hangqingSwitch.setToggleOff();
        }
        hangqingSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                // Only the stored market preload flag changes; toggling does not start a preload
                // here.
                HybridDevelopOptionUtils.setPreloadMarket(on);
            }
        });

        // 预加载交易
        final SwitchButton tradeSwitch = (SwitchButton) findViewById(R.id.preload_dev_trade);
        if (HybridDevelopOptionUtils.getPreloadTrade()) {
            tradeSwitch.setToggleOn();
        } else {
            tradeSwitch.setToggleOff();
        }
        tradeSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setPreloadTrade(on);
            }
        });

        // 预加载新闻
        final SwitchButton newsSwitch = (SwitchButton) findViewById(R.id.preload_dev_news);
        // The news preload flag is stored apart from the three news matching switches that follow.
        if (HybridDevelopOptionUtils.getPreloadNews()) {
            newsSwitch.setToggleOn();
        } else {
            newsSwitch.setToggleOff();
        }
        newsSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setPreloadNews(on);
            }
        });

        // 新闻匹配shy页面
        final SwitchButton newsSHYSwitch = (SwitchButton) findViewById(R.id.preload_dev_news_SHY);
        // The news SHY, hippy and combined switches are stored independently, and this code does
        // not make them exclusive, so any combination can be on.
        if (HybridDevelopOptionUtils.getNewsLoadShy()) {
            newsSHYSwitch.setToggleOn();
        } else {
            newsSHYSwitch.setToggleOff();
        }
        newsSHYSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setNewsLoadShy(on);
            }
        });

        // 新闻匹配hippy页面
        final SwitchButton newsHippySwitch = (SwitchButton) findViewById(R.id.preload_dev_news_hippy);
        if (HybridDevelopOptionUtils.getNewsLoadHippy()) {
            newsHippySwitch.setToggleOn();
        } else {
            newsHippySwitch.setToggleOff();
        }
        newsHippySwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setNewsLoadHippy(on);
            }
        });

        // 新闻情况组合使用
        final SwitchButton newsCombineSwitch = (SwitchButton) findViewById(R.id.preload_dev_news_combine);
        // The combined news flag is saved on its own, without changing the SHY or hippy news
        // flags.
        if (HybridDevelopOptionUtils.getNewsCombine()) {
            newsCombineSwitch.setToggleOn();
        } else {
            newsCombineSwitch.setToggleOff();
        }
        newsCombineSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setNewsCombine(on);
            }
        });


        // 预加载社区
        final SwitchButton communitySwitch = (SwitchButton) findViewById(R.id.preload_dev_community);
        // The community preload flag is stored apart from the community matching switches below.
        if (HybridDevelopOptionUtils.getPreloadCommunity()) {
            communitySwitch.setToggleOn();
        } else {
            communitySwitch.setToggleOff();
        }
        communitySwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setPreloadCommunity(on);
            }
        });

        // 社区匹配shy页面
        final SwitchButton communitySHYSwitch = (SwitchButton) findViewById(R.id.preload_dev_community_SHY);
        // The community matching switches mirror the news ones and are likewise independent of
        // each other.
        if (HybridDevelopOptionUtils.getCommunityLoadShy()) {
            communitySHYSwitch.setToggleOn();
        } else {
            communitySHYSwitch.setToggleOff();
        }
        communitySHYSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setCommunityLoadShy(on);
            }
        });

        // 社区匹配hippy页面
        final SwitchButton communityHippySwitch = (SwitchButton) findViewById(R.id.preload_dev_community_hippy);
        if (HybridDevelopOptionUtils.getCommunityLoadHippy()) {
            communityHippySwitch.setToggleOn();
        } else {
            communityHippySwitch.setToggleOff();
        }
        communityHippySwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setCommunityLoadHippy(on);
            }
        });

        // 社区情况组合使用
        final SwitchButton communityCombineSwitch = (SwitchButton) findViewById(R.id.preload_dev_community_combine);
        if (HybridDevelopOptionUtils.getCommunityCombine()) {
            communityCombineSwitch.setToggleOn();
        } else {
            communityCombineSwitch.setToggleOff();
        }
        communityCombineSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                HybridDevelopOptionUtils.setCommunityCombine(on);
            }
        });


        final SwitchButton memorySwitch = (SwitchButton) findViewById(R.id.preload_dev_memory);
        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            memorySwitch.setToggleOn();
        } else {
            memorySwitch.setToggleOff();
        }
        memorySwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                // The value is stored first and then read back, so the overlay follows the stored
                // preference rather than the raw toggle value.
                HybridDevelopOptionUtils.setMemoryInfoVisible(on);
                if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
                    TPMemoryInfo.shared().showMemory(HybridDevelopOptionActivity.this, rootLayout);
                } else {
                    TPMemoryInfo.shared().removeMemoryInfo(HybridDevelopOptionActivity.this, rootLayout);
                }
            }
        });
        // On opening, the overlay is shown again if the preference was left on earlier.
        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            TPMemoryInfo.shared().showMemory(HybridDevelopOptionActivity.this, rootLayout);
        }

        findViewById(R.id.preload_dev_memory_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The memory settings screen opens without closing this one.
                TPActivityHelper.showActivity(HybridDevelopOptionActivity.this, HybridMemoryDevelopOptionActivity.class, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed only when the preference says visible; if it was switched off earlier, the
        // listener has already removed the overlay.
        if (HybridDevelopOptionUtils.getMemoryInfoVisible()) {
            TPMemoryInfo.shared().removeMemoryInfo(HybridDevelopOptionActivity.this, rootLayout);
        }
    }
}
