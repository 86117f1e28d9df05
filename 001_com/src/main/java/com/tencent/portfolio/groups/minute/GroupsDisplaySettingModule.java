/*
 * Builds the display-settings panel: a master simple-mode switch plus seven feature switches
 * (minute chart, US pre/after-market, stare, profit-loss, index, news, event risk) backed by
 * GroupMinuteSettingManager, PortfolioSettingUtils and the push-setting component. The master
 * shows on exactly when isAllSettingsOff finds every counted feature off. Turning the master on or
 * off writes every feature off or on and redraws the feature switches, while toggling one feature
 * writes its setting and recomputes only the master. A broadcast receiver can reveal the minute
 * row later, and any switch animation briefly disables all eight switches.
 */
package com.tencent.portfolio.groups.minute;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent;
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.stare.VMContainerLifecycleCallbacks;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class GroupsDisplaySettingModule extends VMContainerLifecycleCallbacks {
    /**
     * Kept so getRootView can rebuild the views and so the local news broadcast can be sent.
     */
    private Context context;
    private ViewGroup rootView;
    private ViewGroup childrenLayout;
    private SwitchButton simpleSwitch;
    private SwitchButton minuteSwitch;
    private SwitchButton usSwitch;
    private SwitchButton stareSwitch;
    private SwitchButton profitLossSwitch;
    private SwitchButton indexSwitch;
    private SwitchButton newsSwitch;
    private SwitchButton evenRiskSwitch;
    /**
     * The visibility of these rows decides whether isAllSettingsOff counts the event-risk, news
     * and minute settings; minute and event-risk visibility also gate refreshSubSwitches.
     */
    private View evenRiskLayout;
    private View newsLayout;
    private View minuteLayout;

    /**
     * Listens for BROADCAST_GROUP_MINUTE_SETTING_CHANGE so the minute row can appear after the
     * panel was built.
     */
    private CommonBroadCastReceiver broadcastReceiver = new CommonBroadCastReceiver() {
        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("BROADCAST_GROUP_MINUTE_SETTING_CHANGE");
            return actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while the minute row is not visible, so once it has been shown later
            // broadcasts change nothing; it then shows or hides the row by isInGray, redraws the
            // minute switch from the stored value and recomputes the master.
            if (minuteLayout.getVisibility() != View.VISIBLE) {
                if (GroupMinuteSettingManager.INSTANCE.isInGray()) {
                    minuteLayout.setVisibility(View.VISIBLE);
                } else {
                    minuteLayout.setVisibility(View.GONE);
                }

                if (GroupMinuteSettingManager.INSTANCE.isGroupMinuteOpen()) {
                    minuteSwitch.setToggleOn(false);
                } else {
                    minuteSwitch.setToggleOff(false);
                }
                refreshSimpleSwitchState();
            }
        }
    };

    public GroupsDisplaySettingModule(Context context) {
        this.context = context;
        // Views are built at once, so the switches exist before registerReceiver or onAppear can
        // run.
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent; getRootView detaches it from any earlier parent before
        // handing it out again.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.groups_minute_graph_setting, null);

        childrenLayout = (ViewGroup) rootView.findViewById(R.id.setting_children_layout);

        View simplelayout = rootView.findViewById(R.id.simple_setting_switch_layout);
        ContainerGearHeightUtil.scaleHeight(simplelayout);
        simpleSwitch = (SwitchButton) rootView.findViewById(R.id.simple_switch_button);
        simpleSwitch.setContentDescription("goup_show_manager_jijian");

        View uslayout = rootView.findViewById(R.id.us_setting_switch_layout);
        ContainerGearHeightUtil.scaleHeight(uslayout);
        usSwitch = (SwitchButton) rootView.findViewById(R.id.us_switch_button);
        // The US row is hidden when logged out, yet isAllSettingsOff still counts the US setting.
        if (MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            uslayout.setVisibility(View.VISIBLE);
        } else {
            uslayout.setVisibility(View.GONE);
        }

        minuteLayout = rootView.findViewById(R.id.groups_minute_setting_switch_layout);
        ContainerGearHeightUtil.scaleHeight(minuteLayout);
        minuteSwitch = (SwitchButton) rootView.findViewById(R.id.groups_minute_switch_button);
        minuteSwitch.setContentDescription("列表分时K线预览的开关");

        View stareSwitchLayout = rootView.findViewById(R.id.stare_setting_switch_layout);
        ContainerGearHeightUtil.scaleHeight(stareSwitchLayout);
        stareSwitch = rootView.findViewById(R.id.stare_switch_button);

        View profitLossLayout = rootView.findViewById(R.id.profitloss_setting_switch_layout);
        ContainerGearHeightUtil.scaleHeight(profitLossLayout);
        profitLossSwitch = rootView.findViewById(R.id.profitloss_switch_button);

        View indexSwitchLayout = rootView.findViewById(R.id.index_setting_switch_layout);
        ContainerGearHeightUtil.scaleHeight(indexSwitchLayout);
        indexSwitch = rootView.findViewById(R.id.index_switch_button);

        newsLayout = rootView.findViewById(R.id.portfolio_news_switch_layout);
        ContainerGearHeightUtil.scaleHeight(newsLayout);
        newsSwitch = rootView.findViewById(R.id.portfolio_news_switch_button);

        evenRiskLayout = rootView.findViewById(R.id.portfolio_even_risk_switch_layout);
        ContainerGearHeightUtil.scaleHeight(evenRiskLayout);
        evenRiskSwitch = rootView.findViewById(R.id.portfolio_even_risk_switch_button);

        // Only hides the row here, using the push-setting component's gray status, while the
        // receiver and the master switch consult GroupMinuteSettingManager.isInGray instead.
        if (!MDMG.getComponent(CPushSettingManagerComponent.class).isGroupsMinuteGrayStatus()) {
            minuteLayout.setVisibility(View.GONE);
        }
        // Both remote-config checks below treat an absent config as hiding the row.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mCanShowBigeventRisk) {
            evenRiskLayout.setVisibility(View.VISIBLE);
        } else {
            evenRiskLayout.setVisibility(View.GONE);
        }
        if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews) {
            newsLayout.setVisibility(View.VISIBLE);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
        // Runs after every row visibility is decided, because the master state and the minute and
        // event-risk redraws depend on which rows are visible.
        syncSimpleSwitchState();
        bindSwitchListeners();
    }

    private void syncSimpleSwitchState() {
        // Sets the master from isAllSettingsOff, then redraws every feature switch from storage;
        // used when building and on each onAppear.
        if (isAllSettingsOff()) {
            simpleSwitch.setToggleOn(false);
        } else {
            simpleSwitch.setToggleOff(false);
        }
        refreshSubSwitches();
    }

    private void bindSwitchListeners() {
        simpleSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean switchValue) {
                // switchValue true means simple mode on, so each feature that is currently on is
                // turned off, and each write is skipped when the setting already matches. Minute,
                // news and event risk are turned off only when their rows are visible.
                if (switchValue) {
                    if (minuteLayout.getVisibility() == View.VISIBLE && GroupMinuteSettingManager.INSTANCE.isGroupMinuteOpen()) {
                        GroupMinuteSettingManager.INSTANCE.setGroupMinuteSetting(false);
                    }

                    // The US setting goes through updateUsPushSetting, which also sends the push
                    // request, rather than a plain setter.
                    if (PortfolioSettingUtils.isUsPanqianPanhouShow()) {
                        updateUsPushSetting(false);
                    }

                    if (PortfolioSettingUtils.isShowStare()) {
                        PortfolioSettingUtils.setShowStare(false);
                    }

                    if (PortfolioSettingUtils.isProfitLossStatisticsOn()) {
                        PortfolioSettingUtils.setProfitLossStatisticsOn(false);
                    }

                    if (PortfolioSettingUtils.isShowIndex()) {
                        PortfolioSettingUtils.setShowIndex(false);
                    }

                    if (newsLayout.getVisibility() == View.VISIBLE && PortfolioSettingUtils.isShowPortfolioNews()) {
                        PortfolioSettingUtils.setShowPortfolioNews(false);
                        // The local broadcast tells other listeners the news setting changed; it
                        // is sent only when the value actually changed.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("portfolio_news_switch_changed"));
                    }

                    if (evenRiskLayout.getVisibility() == View.VISIBLE && PortfolioSettingUtils.isEvenRiskOpen()) {
                        PortfolioSettingUtils.setEvenRiskOpen(false);
                    }
                } else {
                    // Turning simple mode off turns features on: minute only when isInGray, while
                    // news and event risk are turned on whatever their row visibility.
                    if (GroupMinuteSettingManager.INSTANCE.isInGray() && !GroupMinuteSettingManager.INSTANCE.isGroupMinuteOpen()) {
                        GroupMinuteSettingManager.INSTANCE.setGroupMinuteSetting(true);
                    }

                    if (!PortfolioSettingUtils.isUsPanqianPanhouShow()) {
                        updateUsPushSetting(true);
                    }

                    if (!PortfolioSettingUtils.isShowStare()) {
                        PortfolioSettingUtils.setShowStare(true);
                    }

                    if (!PortfolioSettingUtils.isProfitLossStatisticsOn()) {
                        PortfolioSettingUtils.setProfitLossStatisticsOn(true);
                    }

                    if (!PortfolioSettingUtils.isShowIndex()) {
                        PortfolioSettingUtils.setShowIndex(true);
                    }

                    if (!PortfolioSettingUtils.isShowPortfolioNews()) {
                        PortfolioSettingUtils.setShowPortfolioNews(true);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("portfolio_news_switch_changed"));
                    }

                    if (!PortfolioSettingUtils.isEvenRiskOpen()) {
                        PortfolioSettingUtils.setEvenRiskOpen(true);
                    }

                    // Called on every switch-off of the master, even when profit-loss was already
                    // on.
                    PortfolioSettingUtils.notifyProfitLossEnabled();
                }
                // Redraws the feature switches but does not recompute the master, which keeps the
                // value just toggled. Example: turning the master on with stare and index on
                // writes both off, then the stare and index switches are redrawn off.
                refreshSwitchesAfterToggle();

                MDMG.getBossReportComponent().reportEvent(switchValue ? "set.zixuan.jijian.open.click" : "set.zixuan.jijian.close.click");
            }
        });

        minuteSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean switchValue) {
                // Writing only on a real change keeps a repeated toggle with the same value from
                // rewriting storage and notifying listeners; the report below is sent either way.
                if (switchValue != GroupMinuteSettingManager.INSTANCE.isGroupMinuteOpen()) {
                    GroupMinuteSettingManager.INSTANCE.setGroupMinuteSetting(switchValue);
                    refreshSimpleSwitchState();
                }

                if (switchValue) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiao_zixuanmanager.setting_minute_switch_open");
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiao_zixuanmanager.setting_minute_switch_close");
                }
            }
        });

        usSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean switchValue) {
                if (switchValue != PortfolioSettingUtils.isUsPanqianPanhouShow()) {
                    updateUsPushSetting(switchValue);
                    refreshSimpleSwitchState();
                }

                // This status event with 1 or 0 is reported on every toggle, alongside the open or
                // close event below.
                MDMG.getBossReportComponent().reportEvent("jichu.xtsz_xianshishezhi_shouye.us_pre_after_market", "status", switchValue ? "1" : "0");

                if (switchValue) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiao_zixuanmanager.setting_uspan_switch_open");
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiao_zixuanmanager.setting_uspan_switch_close");
                }
            }
        });

        stareSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean bOpen) {
                if (bOpen != PortfolioSettingUtils.isShowStare()) {
                    PortfolioSettingUtils.setShowStare(bOpen);
                    refreshSimpleSwitchState();
                }

                if (bOpen) {
                    MDMG.getBossReportComponent().reportEvent("b.set.zixuan.dingpan.open.click");
                } else {
                    MDMG.getBossReportComponent().reportEvent("b.set.zixuan.dingpan.close.click");
                }
            }
        });

        indexSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean bOpen) {
                if (bOpen != PortfolioSettingUtils.isShowIndex()) {
                    PortfolioSettingUtils.setShowIndex(bOpen);
                    refreshSimpleSwitchState();
                }

                if (bOpen) {
                    MDMG.getBossReportComponent().reportEvent("b.set.zixuan.zhishu.open.click");
                } else {
                    MDMG.getBossReportComponent().reportEvent("b.set.zixuan.zhishu.close.click");
                }
            }
        });

        profitLossSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean bOpen) {
                if (bOpen) {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiao_zixuanmanager.setting_yingkuifenxi_switch_open");
                } else {
                    MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiao_zixuanmanager.setting_yingkuifenxi_switch_close");
                }

                // notifyProfitLossEnabled runs only on an off-to-on change, and before the new
                // value is stored.
                if (bOpen != PortfolioSettingUtils.isProfitLossStatisticsOn()) {
                    if (bOpen) {
                        PortfolioSettingUtils.notifyProfitLossEnabled();
                    }
                    PortfolioSettingUtils.setProfitLossStatisticsOn(bOpen);
                    refreshSimpleSwitchState();
                }
            }
        });


        // Reports every toggle; the write, the master recompute and the local broadcast happen
        // only on a real change.
        newsSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean bOpen) {
                if (bOpen) {
                    MDMG.getBossReportComponent().reportEvent("b.set.zixuan.xinwen.open.click");
                } else {
                    MDMG.getBossReportComponent().reportEvent("b.set.zixuan.xinwen.close.click");
                }
                if (bOpen != PortfolioSettingUtils.isShowPortfolioNews()) {
                    PortfolioSettingUtils.setShowPortfolioNews(bOpen);
                    refreshSimpleSwitchState();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("portfolio_news_switch_changed"));
                }
            }
        });


        evenRiskSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean bOpen) {
                // Unlike the other feature switches, the report here is sent only when the value
                // actually changed.
                if (bOpen != PortfolioSettingUtils.isEvenRiskOpen()) {
                    PortfolioSettingUtils.setEvenRiskOpen(bOpen);
                    refreshSimpleSwitchState();
                    if (bOpen) {
                        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_xianshishezhi_shouye.dashitixing_fengxian_open");
                    } else {
                        MDMG.getBossReportComponent().reportEvent("jichu.xtsz_xianshishezhi_shouye.dashitixing_fengxian_close");
                    }
                }
            }
        });


        // One listener is shared by all eight switches, so a single Handler, bound to the looper
        // of the thread that builds the views, tracks the pending re-enable.
        SwitchButton.OnAnimationStart animationStart = new SwitchButton.OnAnimationStart() {
            private Handler handler = new Handler();

            @Override
            public void onStart() {
                // Cancelling the pending re-enable first makes a new animation extend the lock:
                // animations starting at 0 ms and 100 ms leave all switches disabled until 310 ms
                // rather than 210 ms.
                handler.removeCallbacksAndMessages(null);
                setSwitchesEnabled(false);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSwitchesEnabled(true);
                    }
                }, 210);
            }
        };
        // Sharing the same instance means any switch's animation resets the one timer.
        simpleSwitch.setOnAnimationStart(animationStart);
        minuteSwitch.setOnAnimationStart(animationStart);
        usSwitch.setOnAnimationStart(animationStart);
        stareSwitch.setOnAnimationStart(animationStart);
        profitLossSwitch.setOnAnimationStart(animationStart);
        indexSwitch.setOnAnimationStart(animationStart);
        newsSwitch.setOnAnimationStart(animationStart);
        evenRiskSwitch.setOnAnimationStart(animationStart);
    }

    private void updateUsPushSetting(boolean bOpen) {
        // Sends the remote us_premarket push setting as 1 or 0 and stores the same state through
        // setUsBFOpenedStatus.
        CPushSettingManagerComponent cPushSettingManager = MDMG.getComponent(CPushSettingManagerComponent.class);
        cPushSettingManager.makeRequestToSetPushSetting("us_premarket", bOpen ? 1 : 0);
        cPushSettingManager.setUsBFOpenedStatus(bOpen);
    }

    @Override
    public void registerReceiver() {
        // The host fragment registers at each onCreateView and unregisters in onDestroy.
        broadcastReceiver.registerBroadcast();
    }

    @Override
    public void unregisterReceiver() {
        broadcastReceiver.unRegisterBroadcast();
    }

    private void refreshSimpleSwitchState() {
        // Notifies PortfolioSettingUtils listeners first, then recomputes only the master; the
        // feature switches are left as the user set them.
        PortfolioSettingUtils.getInstance().notifyListeners();
        if (isAllSettingsOff()) {
            simpleSwitch.setToggleOn(false);
        } else {
            simpleSwitch.setToggleOff(false);
        }
    }

    private void refreshSwitchesAfterToggle() {
        PortfolioSettingUtils.getInstance().notifyListeners();
        refreshSubSwitches();
    }

    private void refreshSubSwitches() {
        // Hidden minute and event-risk rows are not redrawn and keep their last drawn state; the
        // other five switches are always redrawn.
        if (minuteLayout.getVisibility() == View.VISIBLE) {
            if (GroupMinuteSettingManager.INSTANCE.isGroupMinuteOpen()) {
                minuteSwitch.setToggleOn(false);
            } else {
                minuteSwitch.setToggleOff(false);
            }
        }

        if (PortfolioSettingUtils.isUsPanqianPanhouShow()) {
            usSwitch.setToggleOn(false);
        } else {
            usSwitch.setToggleOff(false);
        }
        if (PortfolioSettingUtils.isShowStare()) {
            stareSwitch.setToggleOn(false);
        } else {
            stareSwitch.setToggleOff(false);
        }

        if (PortfolioSettingUtils.isProfitLossStatisticsOn()) {
            profitLossSwitch.setToggleOn(false);
        } else {
            profitLossSwitch.setToggleOff(false);
        }
        if (PortfolioSettingUtils.isShowIndex()) {
            indexSwitch.setToggleOn(false);
        } else {
            indexSwitch.setToggleOff(false);
        }

        if (PortfolioSettingUtils.isShowPortfolioNews()) {
            newsSwitch.setToggleOn(false);
        } else {
            newsSwitch.setToggleOff(false);
        }

        if (evenRiskLayout.getVisibility() == View.VISIBLE) {
            if (PortfolioSettingUtils.isEvenRiskOpen()) {
                evenRiskSwitch.setToggleOn(false);
            } else {
                evenRiskSwitch.setToggleOff(false);
            }
        }
    }

    private void setSwitchesEnabled(boolean enabled) {
        // Called with false at each animation start and with true 210 ms later by the shared
        // Handler.
        simpleSwitch.setEnabled(enabled);
        minuteSwitch.setEnabled(enabled);
        usSwitch.setEnabled(enabled);
        stareSwitch.setEnabled(enabled);
        profitLossSwitch.setEnabled(enabled);
        indexSwitch.setEnabled(enabled);
        newsSwitch.setEnabled(enabled);
        evenRiskSwitch.setEnabled(enabled);
    }

    @Override
    public void onAppear() {
        // Re-reads every stored setting so changes made elsewhere while the panel was hidden show
        // up.
        syncSimpleSwitchState();
    }

    public void refreshThemes() {
        // Each switch redraws itself for the current theme; the host fragment calls this from
        // onThemeUpdate.
        simpleSwitch.onThemeUpdate();
        minuteSwitch.onThemeUpdate();
        usSwitch.onThemeUpdate();
        stareSwitch.onThemeUpdate();
        profitLossSwitch.onThemeUpdate();
        indexSwitch.onThemeUpdate();
        newsSwitch.onThemeUpdate();
        evenRiskSwitch.onThemeUpdate();
    }

    public ViewGroup getRootView() {
        if (rootView == null) {
            // Detaching first lets the same view be returned to a new onCreateView; adding a view
            // that still has a parent throws IllegalStateException.
            initViews(context);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 所有显示设置都处于关闭态
     */
    public boolean isAllSettingsOff() {
        // Minute, news and event risk count only when their rows are visible. Example: with the
        // minute row hidden, the minute setting open and all other settings off, minuteEnabled
        // stays false, so the method returns true and the master shows on.
        boolean minuteEnabled = false;
        if (minuteLayout.getVisibility() == View.VISIBLE) {
            minuteEnabled = GroupMinuteSettingManager.INSTANCE.isGroupMinuteOpen();
        }
        boolean usEnabled = PortfolioSettingUtils.isUsPanqianPanhouShow();
        boolean isStare = PortfolioSettingUtils.isShowStare();
        boolean profitlossEnabled = PortfolioSettingUtils.isProfitLossStatisticsOn();
        boolean indexEnabled = PortfolioSettingUtils.isShowIndex();
        boolean newsEnabled = false;
        if (newsLayout.getVisibility() == View.VISIBLE) {
            newsEnabled = PortfolioSettingUtils.isShowPortfolioNews();
        }

        boolean evenRiskEnabled = false;
        if (evenRiskLayout.getVisibility() == View.VISIBLE) {
            evenRiskEnabled = PortfolioSettingUtils.isEvenRiskOpen();
        }

        return !(minuteEnabled
                || usEnabled
                || isStare
                || profitlossEnabled
                || indexEnabled
                || newsEnabled
                || evenRiskEnabled);
    }
}
