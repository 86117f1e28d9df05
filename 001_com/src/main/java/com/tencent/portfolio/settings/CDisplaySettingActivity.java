/*
 * Builds the display-settings screen and keeps its rows and switches in step with stored
 * preferences. The skin and font-size rows, and the market rows built by initSettingItems, each
 * open another screen; onResume re-reads the values those screens can change. Most portfolio
 * switches go through saveSwitchSetting, which writes the value through PortfolioSettingUtils and
 * then calls its notifyListeners. The simple-mode switch also animates childrenLayout shut or
 * open, sized by childrenHeight, and re-syncs the other switches. The news, simple-mode and
 * mock-trade switches also send local broadcasts so other screens can react.
 */
package com.tencent.portfolio.settings;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.find.personalcenter.SwitchSkinActivity;
import com.tencent.portfolio.groups.util.HeightEvaluator;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.SwitchButton;

public class CDisplaySettingActivity extends TPBaseActivity implements View.OnClickListener {
    /**
     * Inside this class these keys are the case labels of saveSwitchSetting: each switch listener
     * passes one to choose which PortfolioSettingUtils setter runs, so the six values must stay
     * distinct or the string switch will not compile.
     */
    public static final String PORTFOLIO_STARE_SWITCHER = "kShowDingpanBtn";
    public static final String PORTFOLIO_INDEX_SWITCHER = "kShowSelfStockZhiShu";
    public static final String PORTFOLIO_ANALYSIS_SWITCHER = "kShowSelfStockAnalysis";
    public static final String PORTFOLIO_NEWS_SWITCHER = "kShowSelfStockNews";
    public static final String PORTFOLIO_SIMPLE_SWITCHER = "kShowSelfStockSimpleModel";
    public static final String PROFIT_LOSS_STATISTICS_MESSAGE_SWITCHER = "kShowProfitLossSummary";

    /**
     * Kept as a field because onResume re-syncs this switch from the stored value, not only
     * onCreate.
     */
    private SwitchButton usSwitchButton;
    /**
     * Holds the portfolio sub-switches that are hidden or shown by the simple-mode switch; it is
     * the view whose layout params the expand and collapse animations change.
     */
    private ViewGroup childrenLayout;
    /**
     * Target height in pixels for the expanded layout. initZiXuanView seeds it from a fixed dp
     * value, and expandChildrenLayout raises it to the measured height whenever that is larger.
     */
    private int childrenHeight;//存展开时的高度，防止异常

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, since every view lookup depends on this layout
        // being inflated.
        setContentView(R.layout.activity_cdisplay_setting);

        childrenLayout = (ViewGroup) findViewById(R.id.setting_children_layout);
        ImageView cancelImageView = (ImageView) findViewById(R.id.setting_title_cancel);
        // Only this view is null-checked; the other lookups assume the layout always contains
        // their ids.
        if (cancelImageView != null) {
            cancelImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TPActivityHelper.closeActivity(CDisplaySettingActivity.this);
                }
            });
        }
        // 皮肤切换
        LinearLayout skinItem = (LinearLayout) findViewById(R.id.sub_common_setting_item_skin);
        // bindSettingItem tags the row with its title, and onClick later matches that same string
        // to choose the screen to open, so the two literals must stay identical.
        bindSettingItem("皮肤切换", skinItem);
        // 字体大小
        LinearLayout fontSizeItem = (LinearLayout) findViewById(R.id.sub_common_setting_item_font);
        bindSettingItem("字体大小", fontSizeItem);

        usSwitchButton = (SwitchButton) findViewById(R.id.us_switch_button);
        usSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                // Written straight through PortfolioSettingUtils rather than saveSwitchSetting, so
                // no notifyListeners call follows this toggle.
                PortfolioSettingUtils.setUsPanqianPanhouShow(on);

                CBossReporter.reportSingleProperty("jichu.xtsz_xianshishezhi_shouye.us_pre_after_market", "status", on ? "1" : "0");
            }
        });

        // initZiXuanView reads childrenLayout, so it has to run after that field is assigned
        // above.
        initSettingItems();
        initZiXuanView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 皮肤切换
        LinearLayout skinItem = (LinearLayout) findViewById(R.id.sub_common_setting_item_skin);
        // Re-binding on every resume refreshes the skin and font text after the user returns from
        // those screens; setting the same tag and listener again is harmless.
        bindSettingItem("皮肤切换", skinItem);
        // 字体大小
        LinearLayout fontSizeItem = (LinearLayout) findViewById(R.id.sub_common_setting_item_font);
        bindSettingItem("字体大小", fontSizeItem);

        // Refreshed here as well as in initSettingItems because the colour and refresh-rate
        // screens change these values while this activity is paused.
        View upDownView = findViewById(R.id.up_down_color_setting);
        TextView resultTextView = (TextView) upDownView.findViewById(R.id.setting_content);
        updateUpDownColorText(resultTextView);

        View quoteRefreshView = findViewById(R.id.quote_refresh_setting);
        TextView quoteRefreshTextView = (TextView) quoteRefreshView.findViewById(R.id.setting_content);
        updateRefreshRateText(quoteRefreshTextView);

        // Re-reads the stored US pre/after-market flag on every resume, so the switch matches the
        // preference even if it changed elsewhere.
        if (PortfolioSettingUtils.isUsPanqianPanhouShow()) {
            usSwitchButton.setToggleOn(false);
        } else {
            usSwitchButton.setToggleOff(false);
        }
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void onClick(View view) {


        // Only rows set up by bindSettingItem carry a String tag. Any other view routed here, or a
        // tag matching neither title, is ignored.
        if (view.getTag() instanceof String) {

            String tag = (String) view.getTag();

            if (tag.equals("皮肤切换")) {
                CBossReporter.reportEventName("set.xianshi.pifu.click");
                TPActivityHelper.showActivity(this, SwitchSkinActivity.class, null, 102, 101);
            } else if (tag.equals("字体大小")) {
                CBossReporter.reportEventName("set.xianshi.ziti.click");
                TPActivityHelper.showActivity(this, NewsFontSizeSettingActivity.class, null, 102, 110);
            }
        }
    }

    /**
     * Shared setup for a titled row: tag and click listener for onClick, the title text, then
     * per-title content text. A title matching no case gets only the title and the listener.
     */
    private void bindSettingItem(String s, View view) {
        view.setTag(s);
        view.setOnClickListener(this);

        TextView textView = (TextView) view.findViewById(R.id.setting_textview);
        textView.setText(s);
        textView.setVisibility(View.VISIBLE);

        view.findViewById(R.id.enter_image);

        switch (s) {
            case "字体大小": {
                TextView contentView = (TextView) view.findViewById(R.id.setting_content);
                contentView.setVisibility(View.VISIBLE);
                // Maps the stored font key to its label; any key other than the three known ones
                // falls back to the small-font label, the same as "smallFont".
                switch (AppUserConfigAgent.shared().getNewsFontSize()) {
                    case "bigFont":
                        contentView.setText(R.string.setting_news_textsize_big_string);
                        break;
                    case "midFont":
                        contentView.setText(R.string.setting_news_textsize_mid_string);
                        break;
                    case "smallFont":
                        contentView.setText(R.string.setting_news_textsize_small_string);
                        break;
                    default:
                        contentView.setText(R.string.setting_news_textsize_small_string);
                        break;
                }
                // The divider is hidden on the font row and the cache row, but left as-is on the
                // skin row.
                View dividerView = view.findViewById(R.id.divider);
                dividerView.setVisibility(View.GONE);
                break;
            }
            case "清除缓存": {
                TextView contentView = (TextView) view.findViewById(R.id.setting_content);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(CacheDeleted.getTotalCacheSize());
                View dividerView = view.findViewById(R.id.divider);
                dividerView.setVisibility(View.GONE);
                break;
            }
            case "皮肤切换": {
                TextView contentView = (TextView) view.findViewById(R.id.setting_content);
                contentView.setVisibility(View.VISIBLE);
                String newSkinState = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
                // If the skin state matches none of the three names, the content text is not set
                // here and keeps whatever it showed before.
                if ("skin_state_black".equals(newSkinState)) {
                    contentView.setText(R.string.black_skin_name);
                } else if ("skin_state_white".equals(newSkinState)) {
                    contentView.setText(R.string.white_skin_name);
                } else if ("skin_state_panda".equals(newSkinState)) {
                    contentView.setText(R.string.panda_skin_name);
                }
                break;
            }
        }
    }

    /**
     * Sets up every portfolio switch: each one reads its stored value, gets a listener, and most
     * listeners save through saveSwitchSetting. It also decides which optional rows are visible
     * and seeds childrenHeight for the simple-mode animation.
     */
    public void initZiXuanView() {

        final SwitchButton autoSwitch = (SwitchButton) findViewById(R.id.portfolio_news_switch_button);

        // Sets the initial news-switch state from the stored flag before the listener below is
        // attached.
        if (PortfolioSettingUtils.isShowPortfolioNews()) {
            autoSwitch.setToggleOn(true);
        } else {
            autoSwitch.setToggleOff(false);
        }

        autoSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The event is reported on every callback, but the setting is saved and broadcast
                // only when the new state differs from the stored one, so a repeat callback with
                // the same value changes nothing.
                CBossReporter.reportEventName(on ? "b.set.zixuan.xinwen.open.click" : "b.set.zixuan.xinwen.close.click");
                if (on != PortfolioSettingUtils.isShowPortfolioNews()) {
                    saveSwitchSetting(PORTFOLIO_NEWS_SWITCHER, on);

                    // Other screens listening for this action are told that the news setting
                    // changed; the simple-mode case in saveSwitchSetting sends the same action.
                    LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(new Intent("portfolio_news_switch_changed"));
                }
            }
        });
        // The news row is shown only when the remote config has loaded and its news flag is set.
        // childrenHeight becomes the pixel value of 144dp with the row shown, or 96dp without it;
        // expandChildrenLayout uses it as the minimum open height.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews) {
            (findViewById(R.id.portfolio_news_switch_layout)).setVisibility(View.VISIBLE);
            childrenHeight = JarEnv.dip2px(this, 144);
        } else {
            (findViewById(R.id.portfolio_news_switch_layout)).setVisibility(View.GONE);
            childrenHeight = JarEnv.dip2px(this, 96);
        }


        // Each switch below follows the same pattern: show the stored state, then attach a
        // listener that saves through saveSwitchSetting and reports an open or close event.
        if (PortfolioSettingUtils.isShowIndex()) {
            ((SwitchButton) findViewById(R.id.index_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.index_switch_button)).setToggleOff(false);
        }
        ((SwitchButton) findViewById(R.id.index_switch_button)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                saveSwitchSetting(PORTFOLIO_INDEX_SWITCHER, on);

                CBossReporter.reportEventName(on?"b.set.zixuan.zhishu.open.click":"b.set.zixuan.zhishu.close.click");
            }
        });

        if (PortfolioSettingUtils.isShowStare()) {
            ((SwitchButton) findViewById(R.id.stare_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.stare_switch_button)).setToggleOff(false);
        }
        ((SwitchButton) findViewById(R.id.stare_switch_button)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                saveSwitchSetting(PORTFOLIO_STARE_SWITCHER, on);

                CBossReporter.reportEventName(on?"b.set.zixuan.dingpan.open.click":"b.set.zixuan.dingpan.close.click");
            }
        });

        // On first display the children are hidden or shown at once, with no animation; the
        // animations run only when the user toggles simple mode later. The switch is on when the
        // stare mode is stored as hidden.
        if (PortfolioSettingUtils.isStareModeHidden()) {
            childrenLayout.setVisibility(View.GONE);
            SwitchButton switchButton = (SwitchButton) findViewById(R.id.simple_switch_button);
            switchButton.setToggleOn(false);
        } else {
            SwitchButton switchButton = (SwitchButton) findViewById(R.id.simple_switch_button);
            switchButton.setToggleOff(false);
            childrenLayout.setVisibility(View.VISIBLE);
        }

        ((SwitchButton) findViewById(R.id.simple_switch_button)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // saveSwitchSetting treats this key specially: besides saving, it animates
                // childrenLayout and re-syncs the other switches.
                saveSwitchSetting(PORTFOLIO_SIMPLE_SWITCHER, on);
                CBossReporter.reportEventName(on ? "set.zixuan.jijian.open.click" : "set.zixuan.jijian.close.click");
            }
        });

        // The row is visible only when the remote mock-trade switch is on, but its local switch is
        // still set up either way.
        View mockTradeLayout = (View) findViewById(R.id.mock_trade_layout);
        if (RemoteControlAgentCenter.getInstance().isMockTradeSwitchOn()) {
            mockTradeLayout.setVisibility(View.VISIBLE);
        } else {
            mockTradeLayout.setVisibility(View.GONE);
        }
        SwitchButton mockTradeLayoutSwitchButton = (SwitchButton) findViewById(R.id.mock_trade_switch);
        // The local preference defaults to true, so the switch starts on when nothing has been
        // saved yet.
        if (TPMmkvUtil.getBoolean("trade_mock_trade_local_switch", true)) {
            mockTradeLayoutSwitchButton.setToggleOn(false);
        } else {
            mockTradeLayoutSwitchButton.setToggleOff(false);
        }
        mockTradeLayoutSwitchButton.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                // Stored in MMKV rather than through PortfolioSettingUtils, so no notifyListeners
                // call happens. Screens that depend on this flag learn of the change only through
                // the local broadcast below.
                TPMmkvUtil.putBoolean("trade_mock_trade_local_switch", on);

                Intent mockTradeSwitchChangedIntent = new Intent("com.tencent.portfolio.BROADCAST_UI_MOCK_TRADE_CHANGED");
                LocalBroadcastManager.getInstance(CDisplaySettingActivity.this).sendBroadcast(mockTradeSwitchChangedIntent);

                CBossReporter.reportEventName(on ? "base.xtsz_xianshishezhi_shouye.mnjy.open" : "base.xtsz_xianshishezhi_shouye.mnjy.close");
            }
        });

        if (PortfolioSettingUtils.isProfitLossStatisticsOn()) {
            ((SwitchButton) findViewById(R.id.profitloss_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.profitloss_switch_button)).setToggleOff(false);
        }
        ((SwitchButton) findViewById(R.id.profitloss_switch_button)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                saveSwitchSetting(PROFIT_LOSS_STATISTICS_MESSAGE_SWITCHER, on);
                CBossReporter.reportEventName(on?"set.zixuan.yingkui.open.click":"set.zixuan.yingkui.close.click");
            }
        });

        if (PortfolioSettingUtils.isShowAnalysis()) {
            ((SwitchButton) findViewById(R.id.analysis_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.analysis_switch_button)).setToggleOff(false);
        }
        ((SwitchButton) findViewById(R.id.analysis_switch_button)).setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                saveSwitchSetting(PORTFOLIO_ANALYSIS_SWITCHER, on);
                CBossReporter.reportEventName(on?"b.set.zixuan.zixuanfenxi.open.click":"b.set.zixuan.zixuanfenxi.close.click");
            }
        });
    }

    /**
     * Each known key writes its value through PortfolioSettingUtils and then notifies listeners;
     * an unknown key does nothing. Only the simple-mode key adds steps.
     */
    private void saveSwitchSetting(String switchType, boolean isOn) {
        switch (switchType) {
            case PORTFOLIO_STARE_SWITCHER:
                PortfolioSettingUtils.setShowStare(isOn);
                refreshPortfolioSettings();
                break;
            case PORTFOLIO_INDEX_SWITCHER:
                PortfolioSettingUtils.setShowIndex(isOn);
                refreshPortfolioSettings();
                break;
            case PORTFOLIO_SIMPLE_SWITCHER:
                // Order matters here: persist first, then notify and broadcast so listeners read
                // the new value, then animate. refreshSwitchStates runs last so the child switches
                // show what is now stored.
                PortfolioSettingUtils.setStareModeHidden(isOn);
                refreshPortfolioSettings();
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(new Intent("portfolio_news_switch_changed"));
                // On means simple mode is on, so the child settings shrink to height 0; off grows
                // them back to childrenHeight.
                if (isOn) {
                    collapseChildrenLayout();
                } else {
                    expandChildrenLayout();
                }
                refreshSwitchStates();
                break;
            case PORTFOLIO_NEWS_SWITCHER:
                PortfolioSettingUtils.setShowPortfolioNews(isOn);
                refreshPortfolioSettings();
                break;
            case PROFIT_LOSS_STATISTICS_MESSAGE_SWITCHER:
                PortfolioSettingUtils.setProfitLossStatisticsOn(isOn);
                refreshPortfolioSettings();
                break;
            case PORTFOLIO_ANALYSIS_SWITCHER:
                PortfolioSettingUtils.setShowAnalysis(isOn);
                refreshPortfolioSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        SwitchButton simpleSwitchButton = (SwitchButton) findViewById(R.id.simple_switch_button);
        SwitchButton profitlossSwitchButton = (SwitchButton) findViewById(R.id.profitloss_switch_button);
        SwitchButton usSwitchButton = (SwitchButton) findViewById(R.id.us_switch_button);
        SwitchButton newsSwitchButton = (SwitchButton) findViewById(R.id.portfolio_news_switch_button);
        SwitchButton analysisSwitchButton = (SwitchButton) findViewById(R.id.analysis_switch_button);
        SwitchButton stareSwitchButton = (SwitchButton) findViewById(R.id.stare_switch_button);
        SwitchButton indexSwitchButton = (SwitchButton) findViewById(R.id.index_switch_button);
        SwitchButton mockSwitchButton = (SwitchButton) findViewById(R.id.mock_trade_switch);
        simpleSwitchButton.onThemeUpdate();
        profitlossSwitchButton.onThemeUpdate();
        usSwitchButton.onThemeUpdate();
        newsSwitchButton.onThemeUpdate();
        mockSwitchButton.onThemeUpdate();
        analysisSwitchButton.onThemeUpdate();
        stareSwitchButton.onThemeUpdate();
        indexSwitchButton.onThemeUpdate();
    }

    //点击开关的时候刷新UI
    private void refreshSwitchStates() {
        if (PortfolioSettingUtils.isShowStare()) {
            ((SwitchButton) findViewById(R.id.stare_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.stare_switch_button)).setToggleOff(false);
        }
        if (PortfolioSettingUtils.isShowIndex()) {
            ((SwitchButton) findViewById(R.id.index_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.index_switch_button)).setToggleOff(false);
        }
        if (PortfolioSettingUtils.isProfitLossStatisticsOn()) {
            ((SwitchButton) findViewById(R.id.profitloss_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.profitloss_switch_button)).setToggleOff(false);
        }
        if (PortfolioSettingUtils.isShowAnalysis()) {
            ((SwitchButton) findViewById(R.id.analysis_switch_button)).setToggleOn(false);
        } else {
            ((SwitchButton) findViewById(R.id.analysis_switch_button)).setToggleOff(false);
        }


        final SwitchButton autoSwitch = (SwitchButton) findViewById(R.id.portfolio_news_switch_button);
        if (PortfolioSettingUtils.isShowPortfolioNews()) {
            autoSwitch.setToggleOn(false);
        } else {
            autoSwitch.setToggleOff(false);
        }
    }

    //通知设置变化
    private void refreshPortfolioSettings() {
        // Listeners are registered with the PortfolioSettingUtils instance; this activity only
        // triggers them after a value has been written.
        PortfolioSettingUtils.getInstance().notifyListeners();
    }


    //极简模式关闭时展开设置项
    private void expandChildrenLayout() {
        // The view is made visible before animating so the growth can be seen. If it is already
        // taller than the stored target, that taller height becomes the target: for example a
        // target of 288 and a current height of 300 gives an animation from 0 to 300.
        childrenLayout.setVisibility(View.VISIBLE);
        if (childrenHeight < childrenLayout.getHeight()) {
            childrenHeight = childrenLayout.getHeight();
        }
        //结束时的高度
        ViewGroup.LayoutParams endParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childrenHeight);
        //从0开始
        ViewGroup.LayoutParams startParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // The "layoutParams" property makes the animator call setLayoutParams on each frame with
        // params built by HeightEvaluator, moving the height from 0 to childrenHeight over 250 ms,
        // speeding up as it goes.
        ObjectAnimator labelAnimator = ObjectAnimator.ofObject(childrenLayout, "layoutParams", new HeightEvaluator(childrenLayout), startParam, endParam).setDuration(250);
        labelAnimator.setInterpolator(new AccelerateInterpolator());
        labelAnimator.start();
    }

    //极简模式开启时收起设置项
    private void collapseChildrenLayout() {
        // Made visible first because the layout may be GONE, for example when simple mode was on
        // at start. After the animation it stays VISIBLE at height 0 rather than GONE.
        childrenLayout.setVisibility(View.VISIBLE);
        //起始高度
        ViewGroup.LayoutParams startParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, childrenHeight);
        //收起到0
        ViewGroup.LayoutParams endParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        ObjectAnimator labelAnimator = ObjectAnimator.ofObject(childrenLayout, "layoutParams", new HeightEvaluator(childrenLayout), startParam, endParam).setDuration(250);
        labelAnimator.setInterpolator(new AccelerateInterpolator());
        labelAnimator.start();
    }

    /**
     * The four market rows share one item layout with setting_textview as the title and
     * setting_content as the value. The K-line and PDF rows hide the value text, and each row
     * opens its own screen on click.
     */
    private void initSettingItems() {

        // 涨跌颜色
        View upDownSettingView = findViewById(R.id.up_down_color_setting);
        TextView titleTextView = (TextView) upDownSettingView.findViewById(R.id.setting_textview);
        TextView resultTextView = (TextView) upDownSettingView.findViewById(R.id.setting_content);
        titleTextView.setText("涨跌颜色");
        resultTextView.setVisibility(View.VISIBLE);
        upDownSettingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CBossReporter.reportEventName("set.market.zhangdie.click");
                TPActivityHelper.showActivity(CDisplaySettingActivity.this, DisplaySettingsActivity.class, null, 102, 110);
            }
        });

        // The same helper is called again in onResume, so the text stays current after returning
        // from the colour screen.
        updateUpDownColorText(resultTextView);

        // K线显示
        View klineSettingView = findViewById(R.id.kline_setting);
        TextView kLineTitleTextView = (TextView) klineSettingView.findViewById(R.id.setting_textview);
        TextView kLineResultTextView = (TextView) klineSettingView.findViewById(R.id.setting_content);
        kLineTitleTextView.setText("K线显示");
        kLineResultTextView.setVisibility(View.GONE);
        klineSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.market.k.click");
                TPActivityHelper.showActivity(CDisplaySettingActivity.this, HSKLineSetActivity.class, null, 102, 110);
            }
        });

        // 行情刷新
        View quoteRefreshView = findViewById(R.id.quote_refresh_setting);
        TextView quoteTitleTextView = (TextView) quoteRefreshView.findViewById(R.id.setting_textview);
        TextView quoteResultTextView = (TextView) quoteRefreshView.findViewById(R.id.setting_content);
        quoteTitleTextView.setText("行情刷新");
        quoteRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.market.refresh.click");
                TPActivityHelper.showActivity(CDisplaySettingActivity.this, RefreshRateActivity.class, null, 102, 110);
            }
        });
        // The refresh value is shown here and refreshed again in onResume by
        // updateRefreshRateText.
        quoteResultTextView.setVisibility(View.VISIBLE);
        updateRefreshRateText(quoteResultTextView);

        // 公告PDF自动打开
        View noticePdfSettingView = findViewById(R.id.pdf_auto_open_setting);
        TextView noticePdfTitleTextView = (TextView) noticePdfSettingView.findViewById(R.id.setting_textview);
        TextView noticePdfResultTextView = (TextView) noticePdfSettingView.findViewById(R.id.setting_content);
        noticePdfTitleTextView.setText("公告PDF自动打开");
        noticePdfResultTextView.setVisibility(View.GONE);
        noticePdfSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.market.pdf.click");
                TPActivityHelper.showActivity(CDisplaySettingActivity.this, NewsDocAutoDownloadActivity.class, null, 102, 110);
            }
        });

        // Only the PDF row has its divider hidden in this method.
        View dividerView = noticePdfSettingView.findViewById(R.id.divider);
        dividerView.setVisibility(View.GONE);

    }

    private void updateUpDownColorText(TextView textView) {
        // Mode 0 selects the first colour label and 1 the second; any other mode leaves the text
        // as it was, and on first display that is the layout's default.
        int mode = BaseUtilsRunningStatus.getInstance().getShowMode();

        switch (mode) {
            case 0:
                textView.setText(R.string.setting_hangqing_showcolor_content1);
                break;
            case 1:
                textView.setText(R.string.setting_hangqing_showcolor_content2);
                break;

            default:
                break;
        }
    }

    private void updateRefreshRateText(TextView textView) {
        // An interval of exactly 5 selects the first refresh label; every other value, such as 3
        // or 10, falls back to the second.
        int time = AppRunningStatus.shared().autoRefreshInterval();

        switch (time) {
            case 5:
                textView.setText(R.string.setting_hangqing_refresh_content);
                break;
            default:
                textView.setText(R.string.setting_hangqing_refresh_content1);
                break;
        }
    }

}
