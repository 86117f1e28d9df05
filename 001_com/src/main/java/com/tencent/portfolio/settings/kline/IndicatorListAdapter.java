/*
 * Builds the K-line settings screen as one RecyclerView: a settings header row with chart options,
 * then a main-indicator section, a sub-indicator section and a bottom spacer. The shared
 * indicatorItems list holds main indicators first and sub indicators from index mainIndicatorCount
 * on. The position helpers map list indices to adapter positions with fixed offsets of 2 and 3.
 * Header controls read their state from StockPageRunningStatus when the holder is built and write
 * each change back with persistence. Dragging reorders the list in place with adjacent swaps and
 * then saves the main or sub order through IndicatorsMgr; switching an indicator on or off reloads
 * its group.
 */
package com.tencent.portfolio.settings.kline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.TPSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.component.CommonSpacerView;
import com.tencent.basedesignspecification.dialog.component.CommonTextViewComponent;
import com.tencent.basedesignspecification.dialog.component.factory.CommonSpacerViewFactory;
import com.tencent.basedesignspecification.dialog.component.factory.CommonTextViewComponentFactory;
import com.tencent.basedesignspecification.dialog.component.factory.FooterSelectButtonViewFactory;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.basedesignspecification.toast.ToastDesignUtils;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.floatoperation.AdBubbleId;
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager;
import com.tencent.portfolio.graphics.indicator.IndicatorsMgr;
import com.tencent.portfolio.groups.util.CustomItemTouchHelper;
import com.tencent.portfolio.lockscreen.view.LockScreenDialogContentComponent;
import com.tencent.portfolio.settings.kline.activity.GraphHeightSettingActivity;
import com.tencent.portfolio.settings.kline.activity.KlineStyleSettingActivity;
import com.tencent.portfolio.settings.kline.activity.MainSubGraphSettingActivity;
import com.tencent.portfolio.settings.kline.indicators.AbstractIndicatorItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.utils.VerticalGraphHeightMgr;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Position layout for n items with m main indicators: 0 is the settings header, 1 the main header,
 * 2..m+1 the main rows, m+2 the sub header, m+3..n+2 the sub rows and n+3 the bottom gap. For n =
 * 5 and m = 2 that gives 9 rows, and sub rows 5..7 read list indices 2..4.
 */
public class IndicatorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; sTypeItem (0) is also the fallback when no
     * other position rule matches.
     */
    private static final int sTypeHeaderSettings = 3;
    private static final int sTypeHeaderMain = 1;
    private static final int sTypeHeaderSub = 2;
    private static final int sTypeBottomGap = 4;
    private static final int sTypeItem = 0;

    private Context context;
    /**
     * Kept by reference to the caller's list. Moves reorder it in place with Collections.swap, so
     * the caller sees the new order, and drag-end listeners receive this same list.
     */
    private List<AbstractIndicatorItem> indicatorItems;
    /**
     * Null until setItemTouchHelper is called; while it is null, touching a drag handle starts no
     * drag.
     */
    private CustomItemTouchHelper itemTouchHelper;
    private DragSortListEventListener dragSortListener;
    /**
     * Splits indicatorItems: indices below this value are main indicators and the rest are sub
     * indicators. It is only assigned in the constructor.
     */
    private int mainIndicatorCount; // 主图指标的个数
    /**
     * Only read when the settings header is built, where some market codes hide the
     * after-adjustment option.
     */
    private int marketType;

    /**
     * Settings header row. Its constructor looks up every control, shows the current stored values
     * and attaches handlers that both update the selection look and persist the new value. Apart
     * from the height and style texts refreshed in onBindViewHolder, what it shows is read once,
     * at construction.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Local copies of on/off flags, read from StockPageRunningStatus in the constructor; the
         * toggle methods flip them and then write them back.
         */
        boolean addMystockOn;
        boolean zxjOn;
        boolean noticeOn, sectionZdfOn;
        boolean bigEventOn;
        boolean gapOn;
        /**
         * Four choices for how many sub-indicator zones are shown; the view at index i stands for
         * a count of i + 1.
         */
        TextView[] subZoneCountViews = new TextView[4];
        TextView noFqView, beforeFqView, afterFqView;
        TextView aiOnView, keepOnView, keepCloseView;
        ImageView addMystockIcon, bigEventIcon;
        LinearLayout addMystockLayout, bigEventLayout;
        TextView addMystockText, bigEventText;
        LinearLayout gapLayout, zxjLayout, noticeLayout, gapArea;
        ImageView zxjIcon, noticeIcon;
        TextView zxjText, noticeText;
        ImageView gapIcon;
        TextView gapText;
        RelativeLayout klineTypeLayout;
        LinearLayout solidKlineLayout;
        LinearLayout hollowKlineLayout;
        TextView solidKlineText;
        TextView hollowKlineText;
        RelativeLayout klineHeightLayout;
        TextView klineHeightText;
        RelativeLayout klineStyleLayout;
        TextView klineStyleText;
        RelativeLayout historyBigEventLayout;
        SwitchButton historyBigEventSwitch;
        RelativeLayout mainSubGraphLayout;
        IconfontTextView gapTips;
        View techIndicatorTitleArea;
        View fuquanTeachTips;

        TopViewHolder(Context context, View itemView, int marketType) {
            super(itemView);
            //复权信息教学提示
            fuquanTeachTips = itemView.findViewById(R.id.fuquan_teach_tips);

            //复权类型相关代码初始化
            noFqView = itemView.findViewById(R.id.no_fq);
            beforeFqView = itemView.findViewById(R.id.before_fq);
            afterFqView = itemView.findViewById(R.id.after_fq);

            // Stored adjustment mode: 0 selects the none view, 1 the before view and 2 the after
            // view; any other value leaves all three unselected.
            int fuquanType = StockPageRunningStatus.getInstance().getHskLineMode();

            // For market types 2, 9, 10, 11 and 14 the after option is hidden and the before
            // option is pinned to the parent's end edge in its place. A stored mode of 2 is then
            // shown as 1. Only the local variable changes, so the stored mode stays 2 until the
            // user picks another option.
            if (marketType == 2 || marketType == 9 || marketType == 10 || marketType == 11 || marketType == 14) {
                afterFqView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) beforeFqView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                beforeFqView.setLayoutParams(params);
                if (fuquanType == 2) {
                    fuquanType = 1;
                }
            }

            switch (fuquanType) {
                case 0:
                    noFqView.setSelected(true);
                    beforeFqView.setSelected(false);
                    afterFqView.setSelected(false);
                    break;
                case 1:
                    noFqView.setSelected(false);
                    beforeFqView.setSelected(true);
                    afterFqView.setSelected(false);
                    break;
                case 2:
                    noFqView.setSelected(false);
                    beforeFqView.setSelected(false);
                    afterFqView.setSelected(true);
                default:
                    break;
            }

            // The info icon opens the adjustment explanation page and reports the click.
            fuquanTeachTips.setOnClickListener(v -> {
                openShyFuquanPage(context);
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.detail_fuquan_setting_info_click");
            });

            // All three handlers call getSelectedFuquanType before changing any selection, so the
            // "before" field of the report holds the old type. Each then selects its own view,
            // stores the mode with persistence and shows either the first-time dialog or a toast.
            // They do not check for an unchanged choice.
            noFqView.setOnClickListener(v -> {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.setting_fuquan_change", "type", "0", "before", getSelectedFuquanType(noFqView, beforeFqView, afterFqView));
                noFqView.setSelected(true);
                beforeFqView.setSelected(false);
                afterFqView.setSelected(false);
                StockPageRunningStatus.getInstance().setHskLineMode(0, true);
                showFuquanSettingDialog(context);
            });

            beforeFqView.setOnClickListener(v -> {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.setting_fuquan_change", "type", "1", "before", getSelectedFuquanType(noFqView, beforeFqView, afterFqView));
                noFqView.setSelected(false);
                beforeFqView.setSelected(true);
                afterFqView.setSelected(false);
                StockPageRunningStatus.getInstance().setHskLineMode(1, true);
                showFuquanSettingDialog(context);
            });

            afterFqView.setOnClickListener(v -> {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.setting_fuquan_change", "type", "2", "before", getSelectedFuquanType(noFqView, beforeFqView, afterFqView));
                noFqView.setSelected(false);
                beforeFqView.setSelected(false);
                afterFqView.setSelected(true);
                StockPageRunningStatus.getInstance().setHskLineMode(2, true);
                showFuquanSettingDialog(context);
            });


            //集合竞价相关代码初始化
            View jhjjLayout = itemView.findViewById(R.id.settings_jhjj_type_layout);

            // The call-auction row is visible only while the remote control component reports
            // pairing. Its handlers are attached either way.
            if (MDMG.getComponent(RemoteControlComponent.class).isPairing()) {
                jhjjLayout.setVisibility(View.VISIBLE);
            } else {
                jhjjLayout.setVisibility(View.GONE);
            }

            aiOnView = itemView.findViewById(R.id.ai_on);
            keepOnView = itemView.findViewById(R.id.keep_on);
            keepCloseView = itemView.findViewById(R.id.keep_close);

            // Call-auction mode 0, 1 or 2 picks which of the three views is selected; any other
            // value selects none.
            int klineTypeState = StockPageRunningStatus.getInstance().getCallAuctionType();

            switch (klineTypeState) {
                case 0:
                    aiOnView.setSelected(true);
                    keepOnView.setSelected(false);
                    keepCloseView.setSelected(false);
                    break;
                case 1:
                    aiOnView.setSelected(false);
                    keepOnView.setSelected(true);
                    keepCloseView.setSelected(false);
                    break;
                case 2:
                    aiOnView.setSelected(false);
                    keepOnView.setSelected(false);
                    keepCloseView.setSelected(true);
                    break;
            }

            // All three handlers follow the same pattern: select this view, clear the other two,
            // persist the mode and report it as "0", "1" or "2". Clicking the option that is
            // already selected stores and reports it again.
            aiOnView.setOnClickListener(view -> {
                aiOnView.setSelected(true);
                keepOnView.setSelected(false);
                keepCloseView.setSelected(false);
                StockPageRunningStatus.getInstance().setCallAuctionType(0, true);
                MDMG.getBossReportComponent().reportEvent("hq.kline_setting.call_auction_switch_click", "yy_public_str1", "0");
            });

            keepOnView.setOnClickListener(view -> {
                aiOnView.setSelected(false);
                keepOnView.setSelected(true);
                keepCloseView.setSelected(false);
                StockPageRunningStatus.getInstance().setCallAuctionType(1, true);
                MDMG.getBossReportComponent().reportEvent("hq.kline_setting.call_auction_switch_click", "yy_public_str1", "1");
            });

            keepCloseView.setOnClickListener(view -> {
                aiOnView.setSelected(false);
                keepOnView.setSelected(false);
                keepCloseView.setSelected(true);
                StockPageRunningStatus.getInstance().setCallAuctionType(2, true);
                MDMG.getBossReportComponent().reportEvent("hq.kline_setting.call_auction_switch_click", "yy_public_str1", "2");
            });

            subZoneCountViews[0] = itemView.findViewById(R.id.sub_zone_count_1);
            subZoneCountViews[1] = itemView.findViewById(R.id.sub_zone_count_2);
            subZoneCountViews[2] = itemView.findViewById(R.id.sub_zone_count_3);
            subZoneCountViews[3] = itemView.findViewById(R.id.sub_zone_count_4);
            // Selects the view at index count - 1; a stored count outside 1..4 leaves all four
            // unselected.
            int zoneCount = StockPageRunningStatus.getInstance().getSubIndicatorZoneCount();
            updateSelectedViews(subZoneCountViews, zoneCount);

            // Null views get no listener. The index is copied into a final local so that each
            // lambda keeps its own count.
            for (int i = 0; i < subZoneCountViews.length; i++) {
                final int zoneCountIndex = i;
                if (subZoneCountViews[i] != null) {
                    subZoneCountViews[i].setOnClickListener(view -> {
                        int count = zoneCountIndex + 1;
                        // Clicking the count that is already stored does nothing, so no broadcast
                        // and no report are sent.
                        if (count != StockPageRunningStatus.getInstance().getSubIndicatorZoneCount()) {
                            StockPageRunningStatus.getInstance().setSubIndicatorZoneCount(count, true);
                            updateSelectedViews(subZoneCountViews, count);

                            // Other screens learn of the new zone count through this local
                            // broadcast. It is sent on the application context after the count has
                            // been stored and the views repainted.
                            Intent intent = new Intent("sub_indicator_zone_changed");
                            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);


                            // Maps the count to its event name. Each of the four views yields a
                            // count from 1 to 4, so one branch always matches.
                            String monitorName = null;
                            if (count == 1) {
                                monitorName = "hq.kline_setting.setting_indicator_cnt_click_one";
                            } else if (count == 2) {
                                monitorName = "hq.kline_setting.setting_indicator_cnt_click_two";
                            } else if (count == 3) {
                                monitorName = "hq.kline_setting.setting_indicator_cnt_click_three";
                            } else if (count == 4) {
                                monitorName = "hq.kline_setting.setting_indicator_cnt_click_four";
                            }

                            if (!TextUtils.isEmpty(monitorName)) {
                                MDMG.getBossReportComponent().reportEvent(monitorName);
                            }
                        }
                    });

                }
            }

            //自选股添加按钮
            addMystockLayout = itemView.findViewById(R.id.add_mystock_layout);
            addMystockIcon = itemView.findViewById(R.id.add_mystock_icon);
            addMystockText = itemView.findViewById(R.id.add_mystock_text);
            // Each of the following switch groups follows one pattern: read the stored flag, paint
            // the icon and text with updateToggleViews, and route the click to a toggle method
            // that flips and persists the flag.
            addMystockOn = StockPageRunningStatus.getInstance().isAddMystockShown();
            updateToggleViews(addMystockOn, addMystockIcon, addMystockText);
            addMystockLayout.setOnClickListener(v -> toggleAddMystock(v));

            //公司大事件显示开关
            bigEventLayout = itemView.findViewById(R.id.company_bigevent_layout);
            bigEventIcon = itemView.findViewById(R.id.company_bigevent_icon);
            bigEventText = itemView.findViewById(R.id.company_bigevent_text);
            bigEventOn = StockPageRunningStatus.getInstance().isBigEventShown();
            updateToggleViews(bigEventOn, bigEventIcon, bigEventText);
            bigEventLayout.setOnClickListener(v -> toggleBigEvent(v));

            //跳空缺口显示
            gapLayout = itemView.findViewById(R.id.tiaokai_gap_layout);
            // The switch click goes on gapArea, while gapLayout is only used to reposition the
            // group when the user is logged out.
            gapArea = itemView.findViewById(R.id.tiaokai_gap_area);
            gapIcon = itemView.findViewById(R.id.tiaokai_gap_icon);
            gapText = itemView.findViewById(R.id.tiaokai_gap_text);
            // The question mark beside the gap switch has its own handler, which opens the gap
            // explanation page without touching the switch.
            gapTips = itemView.findViewById(R.id.tiaokai_gap_tips);
            gapOn = StockPageRunningStatus.getInstance().isGapShown();
            updateToggleViews(gapOn, gapIcon, gapText);
            gapArea.setOnClickListener(v -> toggleGapArea(v));
            gapTips.setOnClickListener(v -> onGapInfoClick(context, v));

            //最新价显示
            zxjLayout = itemView.findViewById(R.id.zxj_layout);
            zxjIcon = itemView.findViewById(R.id.zxj_icon);
            zxjText = itemView.findViewById(R.id.zxj_text);
            zxjOn = StockPageRunningStatus.getInstance().isLatestPriceShown();
            updateToggleViews(zxjOn, zxjIcon, zxjText);
            zxjLayout.setOnClickListener(v -> toggleLeastPrice(v));

            //股价提醒显示
            noticeLayout = itemView.findViewById(R.id.notice_layout);
            noticeIcon = itemView.findViewById(R.id.notice_icon);
            noticeText = itemView.findViewById(R.id.notice_text);
            noticeOn = StockPageRunningStatus.getInstance().isAlertPriceShown();
            updateToggleViews(noticeOn, noticeIcon, noticeText);
            noticeLayout.setOnClickListener(v -> toggleAlertPrice(v));

            //个股涨跌幅按钮
            View sectionZdfLayout = itemView.findViewById(R.id.section_zdf_layout);
            // These section views are locals rather than fields, so they are passed to
            // toggleSectionZdf explicitly.
            ImageView sectionZdfIcon = itemView.findViewById(R.id.section_zdf_icon);
            TextView sectionZdfText = itemView.findViewById(R.id.section_zdf_text);
            sectionZdfOn = StockPageRunningStatus.getInstance().isSectionZdfShown();
            updateToggleViews(sectionZdfOn, sectionZdfIcon, sectionZdfText);
            sectionZdfLayout.setOnClickListener(v -> toggleSectionZdf(sectionZdfIcon, sectionZdfText, v));
            //未登录状态为特殊UI
            if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
                // When logged out, the add-to-watchlist switch is hidden and the remaining
                // switches are shifted with start margins of 0, 119dp and 238dp.
                addMystockLayout.setVisibility(View.GONE);
                //其余控件左移
                RelativeLayout.LayoutParams bigEventLayoutP = (RelativeLayout.LayoutParams) bigEventLayout.getLayoutParams();
                bigEventLayoutP.setMarginStart(0);
                RelativeLayout.LayoutParams gapLayoutP = (RelativeLayout.LayoutParams) gapLayout.getLayoutParams();
                gapLayoutP.setMarginStart(JarEnv.dip2px(context, 119));
                RelativeLayout.LayoutParams zxjLayoutP = (RelativeLayout.LayoutParams) zxjLayout.getLayoutParams();
                zxjLayoutP.setMarginStart(JarEnv.dip2px(context, 238));
                // setMargins also sets the left margin to 238dp and resets the top, right and
                // bottom margins to 0.
                zxjLayoutP.setMargins(JarEnv.dip2px(context, 238), 0, 0, 0);
                RelativeLayout.LayoutParams noticeLayoutP = (RelativeLayout.LayoutParams) noticeLayout.getLayoutParams();
                noticeLayoutP.setMarginStart(0);
                RelativeLayout.LayoutParams sectionZdfLayoutP =  (RelativeLayout.LayoutParams)sectionZdfLayout.getLayoutParams();;
                sectionZdfLayoutP.setMarginStart(JarEnv.dip2px(context, 119));

                bigEventLayout.setLayoutParams(bigEventLayoutP);
                gapLayout.setLayoutParams(gapLayoutP);
                zxjLayout.setLayoutParams(zxjLayoutP);
                noticeLayout.setLayoutParams(noticeLayoutP);
            }

            //实心K线和空心K线设置开关
            klineTypeLayout = itemView.findViewById(R.id.kline_type_layout);
            ContainerGearHeightUtil.scaleHeight(klineTypeLayout);
            solidKlineLayout = itemView.findViewById(R.id.solid_kline_layout);
            solidKlineText = itemView.findViewById(R.id.solid_kline_text);
            hollowKlineLayout = itemView.findViewById(R.id.hollow_kline_layout);
            hollowKlineText = itemView.findViewById(R.id.hollow_kline_text);

            // K-line style 0 selects solid and 1 selects hollow. The selected option's text turns
            // blue and the other mid gray; any other value leaves both unselected with their
            // layout colours.
            int marketKlineState = StockPageRunningStatus.getInstance().getKlineStyle();
            switch (marketKlineState) {
                case 0:
                    solidKlineLayout.setSelected(true);
                    hollowKlineLayout.setSelected(false);

                    solidKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_blue));
                    hollowKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_mid_gray));
                    break;
                case 1:
                    solidKlineLayout.setSelected(false);
                    hollowKlineLayout.setSelected(true);

                    solidKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_mid_gray));
                    hollowKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_blue));
                    break;
            }

            // Both handlers repaint and persist on every click, even when their option is already
            // selected.
            solidKlineLayout.setOnClickListener(v -> {
                solidKlineLayout.setSelected(true);
                hollowKlineLayout.setSelected(false);

                solidKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_blue));
                hollowKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_mid_gray));

                StockPageRunningStatus.getInstance().setKlineStyle(0, true);
            });

            hollowKlineLayout.setOnClickListener(v -> {
                solidKlineLayout.setSelected(false);
                hollowKlineLayout.setSelected(true);

                solidKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_mid_gray));
                hollowKlineText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_blue));

                StockPageRunningStatus.getInstance().setKlineStyle(1, true);
            });

            klineHeightLayout = itemView.findViewById(R.id.kline_height_setting_layout);
            ContainerGearHeightUtil.scaleHeight(klineHeightLayout);
            klineHeightText = itemView.findViewById(R.id.kline_height_setting_text);
            // The height row is forced visible. Its text is filled in onBindViewHolder from the
            // stored height ratio, not here.
            klineHeightLayout.setVisibility(View.VISIBLE);
            klineHeightLayout.setOnClickListener(v -> {
                onKlineHeightClick(context, v);
            });

            //K线样式设置入口
            klineStyleLayout = itemView.findViewById(R.id.kline_style_setting_layout);
            ContainerGearHeightUtil.scaleHeight(klineStyleLayout);
            // This label is also filled in onBindViewHolder, so it shows the stored choice each
            // time the header is bound.
            klineStyleText = itemView.findViewById(R.id.kline_style_setting_text);
            klineStyleLayout.setOnClickListener(v -> {
                onKlineStyleClick(context, v);
            });

            //K线历史大事件开关
            historyBigEventLayout = itemView.findViewById(R.id.history_bigevent_setting_layout);
            ContainerGearHeightUtil.scaleHeight(historyBigEventLayout);
            historyBigEventSwitch = itemView.findViewById(R.id.history_bigevent_switch_button);
            // The switch starts in the stored state; onHistoryNewsToggle reports and persists each
            // later change.
            if (StockPageRunningStatus.getInstance().isHistoryBigEventShown()) {
                historyBigEventSwitch.setToggleOn();
            } else {
                historyBigEventSwitch.setToggleOff();
            }
            historyBigEventSwitch.setOnToggleChanged((on) -> onHistoryNewsToggle(on));
            // 技术指标教学
            techIndicatorTitleArea = itemView.findViewById(R.id.tech_indicator_title_area);
            techIndicatorTitleArea.setOnClickListener(v -> onTechTeachClick(context, v));

            //多指标窗口设置开关 主副图窗口样式
            mainSubGraphLayout = itemView.findViewById(R.id.main_sub_graph_setting_layout);
            ContainerGearHeightUtil.scaleHeight(mainSubGraphLayout);
            mainSubGraphLayout.setOnClickListener(v -> {
                onMainSubGraphClick(context, v);
            });

            // Runs after every view is found. The cast requires context to be an Activity and
            // throws otherwise.
            showFuquanBubble((Activity) context, fuquanTeachTips);

        }

        /**
         * Opens the K-line style page from the host activity with the shared enter and exit
         * animation codes, then reports the entry click. Context must be an Activity.
         */
        private void onKlineStyleClick(Context context, View v) {
            TPActivityHelper.StartActivityParam startPar = new TPActivityHelper.StartActivityParam();
            startPar.mEnterAnim = 102;
            startPar.mExitAnim = 101;
            startPar.mFromActivity = (Activity) context;
            startPar.mToActivityClass = KlineStyleSettingActivity.class;
            TPActivityHelper.showActivity(startPar);
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.kline_style_setting_entry_clicked");
        }

        /**
         * Works like onKlineStyleClick but opens the graph height page; the height text is rebuilt
         * from the stored ratio on the next bind.
         */
        private void onKlineHeightClick(Context context, View v) {
            TPActivityHelper.StartActivityParam startPar = new TPActivityHelper.StartActivityParam();
            startPar.mEnterAnim = 102;
            startPar.mExitAnim = 101;
            startPar.mFromActivity = (Activity) context;
            startPar.mToActivityClass = GraphHeightSettingActivity.class;
            TPActivityHelper.showActivity(startPar);
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.height_change_enter");
        }

        //自选股添加按钮显示开关
        private void toggleAddMystock(View v) {
            // Flips the flag first, then repaints and persists from the new value. The other
            // toggle methods below use the same order, except toggleAlertPrice.
            addMystockOn = !(addMystockOn);
            updateToggleViews(addMystockOn, addMystockIcon, addMystockText);
            StockPageRunningStatus.getInstance().setAddMystockShown(addMystockOn, true);
        }

        //公司大事件显示
        private void toggleBigEvent(View v) {
            // Reports the new state as "1" for on and "0" for off.
            bigEventOn = !(bigEventOn);
            updateToggleViews(bigEventOn, bigEventIcon, bigEventText);
            StockPageRunningStatus.getInstance().setBigEventShown(bigEventOn, true);
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.big_event_switch_click", "yy_public_str1", bigEventOn ? "1" : "0");
        }

        //跳空缺口
        private void toggleGapArea(View v) {
            gapOn = !(gapOn);
            updateToggleViews(gapOn, gapIcon, gapText);
            StockPageRunningStatus.getInstance().setGapShown(gapOn, true);
        }

        //最新价显示
        private void toggleLeastPrice(View v) {
            zxjOn = !(zxjOn);
            updateToggleViews(zxjOn, zxjIcon, zxjText);
            StockPageRunningStatus.getInstance().setLatestPriceShown(zxjOn, true);
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.least_price_switch_click", "yy_public_str1", zxjOn ? "1" : "0");
        }

        //股价提醒显示
        private void toggleAlertPrice(View v) {
            // Repaints from the old value before flipping it. When noticeOn was true the switch is
            // being turned off, so the unselected drawable and light gray are shown, which is the
            // same result as updateToggleViews with the new value.
            if (noticeOn) {
                noticeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));
                noticeText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_light_gray2));
            } else {
                noticeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view));
                noticeText.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_heavy_gray));
            }
            noticeOn = !(noticeOn);
            StockPageRunningStatus.getInstance().setAlertPriceShown(noticeOn, true);
            MDMG.getBossReportComponent().reportEvent("hq.kline_setting.alert_price_switch_click", "yy_public_str1", noticeOn ? "1" : "0");
        }

        //个股涨幅
        private void toggleSectionZdf(ImageView sectionZdfIcon, TextView sectionZdfText, View v) {
            // Uses the icon and text passed in by the constructor, since this class does not keep
            // these views as fields.
            sectionZdfOn = !(sectionZdfOn);
            updateToggleViews(sectionZdfOn, sectionZdfIcon, sectionZdfText);
            StockPageRunningStatus.getInstance().setSectionZdfShown(sectionZdfOn, true);
        }
    }

    /**
     * Section title row. The title is set once in onCreateViewHolder, and that is enough because
     * the main and sub headers use different view types and so never recycle into each other.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.section_tv);
        }
    }

    /**
     * Row for one indicator: its name, an on/off switch, an optional settings button, a drag
     * handle and a bottom divider.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        SwitchButton switchButton;
        IconfontTextView settingButton;
        ImageView settingRedDot;
        View dragHandle;
        View bottomDivider;

        /**
         * super stores the view in itemView, so the lookups below search the same view that was
         * passed in as itemsView.
         */
        ItemHolder(View itemsView) {
            super(itemsView);
            titleText = itemView.findViewById(R.id.indicator_tv);
            switchButton = itemView.findViewById(R.id.indicator_switch_button);
            settingButton = itemView.findViewById(R.id.indicator_setting_button);
            settingRedDot = itemView.findViewById(R.id.indicator_setting_red_dot);
            dragHandle = itemView.findViewById(R.id.indicator_drag_handle);
            bottomDivider = itemView.findViewById(R.id.indicator_setting_item_bottom_divider);
        }
    }

    /**
     * Spacer row at the last position; it holds nothing but its own view.
     */
    static class BottomGapHolder extends RecyclerView.ViewHolder {
        View gapView;

        BottomGapHolder(View itemView) {
            super(itemView);
            gapView = itemView;
        }
    }

    /**
     * Callback for drag sorting; onDragEnd receives the adapter's live list after it has been
     * reordered.
     */
    public interface DragSortListEventListener {
        void onDragBegin();

        void onDragEnd(List<AbstractIndicatorItem> indicatorItems);
    }

    /**
     * context is used for inflation and is cast to Activity when pages are opened, so it must be
     * an Activity. The list is kept by reference, not copied.
     */
    public IndicatorListAdapter(Context context, List<AbstractIndicatorItem> indicatorItems, int mainIndicatorCount, int marketType) {
        this.context = context;
        this.indicatorItems = indicatorItems;
        this.mainIndicatorCount = mainIndicatorCount;
        this.marketType = marketType;
    }

    /**
     * Position 1 is the main header only when there are more rows than the settings header, that
     * is, when the list is not null.
     */
    private boolean isMainHeaderPosition(int position) {
        return getItemCount() > 1 && position == 1;
    }

    /**
     * Follows the m main rows that start at position 2; with m = 2 the sub header sits at position
     * 4.
     */
    private boolean isSubHeaderPosition(int position) {
        return position == mainIndicatorCount + 2;
    }

    /**
     * Main rows occupy positions 2..m+1; with m = 0 this range is empty.
     */
    private boolean isMainItemPosition(int position) {
        return position > 1 && position <= mainIndicatorCount + 1;
    }

    /**
     * Sub rows lie strictly between the sub header and the bottom gap.
     */
    private boolean isSubItemPosition(int position) {
        return position > (mainIndicatorCount + 2) && position < getItemCount() - 1;
    }

    /**
     * The last position is the spacer, but only when there are more rows than the settings header.
     */
    private boolean isBottomGapPosition(int position) {
        return getItemCount() > 1 && position == getItemCount() - 1;
    }

    /**
     * Subtracts 2 for main rows, because the settings header and main header come first, and 3 for
     * sub rows, because the sub header also comes first. With m = 2, position 5 gives index 2, the
     * first sub indicator. Header and spacer positions return null.
     */
    private AbstractIndicatorItem getIndicatorItem(int position) {
        if (getItemViewType(position) != sTypeItem) {
            return null;
        }
        if (isMainItemPosition(position)) {
            return indicatorItems.get(position - 2);
        } else {
            return indicatorItems.get(position - 3);
        }
    }

    /**
     * Returns the type ids of the first m items, stopping early if the list holds fewer than m
     * items.
     */
    public List<Integer> getMainIndicatorIds() {
        ArrayList<Integer> indicatorIds = new ArrayList<>();
        for (int i = 0; i < mainIndicatorCount && i < indicatorItems.size(); i++) {
            indicatorIds.add(indicatorItems.get(i).getIndicatorType());
        }
        return indicatorIds;
    }

    /**
     * Returns the type ids from index m to the end of the list; the result is empty when m is at
     * least the list size.
     */
    public List<Integer> getSubIndicatorIds() {
        ArrayList<Integer> indicatorIds = new ArrayList<>();
        for (int i = mainIndicatorCount; i < indicatorItems.size(); i++) {
            indicatorIds.add(indicatorItems.get(i).getIndicatorType());
        }
        return indicatorIds;
    }

    /**
     * Logs the event, then forwards it to the listener if one is set.
     */
    void notifyDragBegin() {
        QLog.dd("IndicatorListAdapter", "IndicatorListAdapter onDragListEventBegin: ");
        if (dragSortListener != null) {
            dragSortListener.onDragBegin();
        }
    }

    /**
     * Passes the current, already reordered list.
     */
    void notifyDragEnd() {
        QLog.dd("IndicatorListAdapter", "IndicatorListAdapter onDragListEventEnd: ");
        if (dragSortListener != null) {
            dragSortListener.onDragEnd(indicatorItems);
        }
    }

    public void setDragSortListEventListener(DragSortListEventListener listener) {
        this.dragSortListener = listener;
    }

    public void setItemTouchHelper(CustomItemTouchHelper helper) {
        this.itemTouchHelper = helper;
    }

    /**
     * Keeps every move inside its own section. A main row's target is clamped to 2..m+1 and any
     * other row's target to m+3..n+2. With m = 2 and n = 5, dragging position 6 to 3 is clamped to
     * 5, the first sub row. The new order is stored and saved before the move is animated.
     */
    void itemMove(int fromPosition, int toPosition) {
        QLog.de("IndicatorListAdapter", "itemMove: fromPosition = " + fromPosition + ",toPosition" + toPosition);
        if (isMainItemPosition(fromPosition)) {
            toPosition = Math.max(2, Math.min(toPosition, mainIndicatorCount + 1));
            moveMainItem(fromPosition, toPosition);
            // The full main order is written and saved on every call, not only when the drag ends.
            IndicatorsMgr.setMainIndicators(getMainIndicatorIds()); IndicatorsMgr.saveMainIndicators();
        } else {
            toPosition = Math.max(mainIndicatorCount + 3, Math.min(toPosition, indicatorItems.size() + 2));
            moveSubItem(fromPosition, toPosition);
            IndicatorsMgr.setSubIndicators(getSubIndicatorIds()); IndicatorsMgr.saveSubIndicators();
        }
        // Uses the clamped target, so the animated move matches the swaps applied to the list.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Converts positions to list indices by subtracting 2 and clamps the target to 0..m-1. Moving
     * by repeated adjacent swaps shifts the items in between by one place: from index 0 to 2 it
     * swaps (0,1) and then (1,2), so the first item lands at 2 and the other two move up.
     */
    private void moveMainItem(int fromPosition, int toPosition) {
        int fromIndex = fromPosition - 2;
        int toIndex = toPosition - 2;
        if (toIndex >= mainIndicatorCount - 1) {
            toIndex = mainIndicatorCount - 1;
        } else if (toIndex <= 0) {
            toIndex = 0;
        }
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                Collections.swap(indicatorItems, i, i + 1);
            }
        } else {
            for (int i = fromIndex; i > toIndex; i--) {
                Collections.swap(indicatorItems, i, i - 1);
            }
        }
    }

    /**
     * Same as moveMainItem, with an offset of 3 and a target range of m..n-1, so a sub indicator
     * never swaps into the main part of the list.
     */
    private void moveSubItem(int fromPosition, int toPosition) {
        int fromIndex = fromPosition - 3;
        int toIndex = toPosition - 3;
        if (toIndex >= indicatorItems.size() - 1) {
            toIndex = indicatorItems.size() - 1;
        } else if (toIndex <= mainIndicatorCount) {
            toIndex = mainIndicatorCount;
        }
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                Collections.swap(indicatorItems, i, i + 1);
            }
        } else {
            for (int i = fromIndex; i > toIndex; i--) {
                Collections.swap(indicatorItems, i, i - 1);
            }
        }
    }

    /**
     * The checks run in order. Position 0 is always the settings header, so with a null list
     * (count 1) only that type appears. Positions that match no rule, which are the sub rows, fall
     * back to sTypeItem.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return sTypeHeaderSettings;
        } else if (isMainHeaderPosition(position)) {
            return sTypeHeaderMain;
        } else if (isMainItemPosition(position)) {
            return sTypeItem;
        } else if (isSubHeaderPosition(position)) {
            return sTypeHeaderSub;
        } else if (isBottomGapPosition(position)) {
            return sTypeBottomGap;
        }
        return sTypeItem;
    }

    /**
     * Any type other than the four named ones, which is only the bottom gap, inflates the spacer
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = null;
        if (viewType == sTypeHeaderSettings) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.settings_hskline_header_new, viewGroup, false);
            // marketType is used only here, when the settings header is built.
            return new TopViewHolder(context, itemView, marketType);
        } else if (viewType == sTypeItem) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.hskline_setting_indicator_item, viewGroup, false);
            // Item holders carry no data until onBindViewHolder fills them.
            ItemHolder hoder = new ItemHolder(itemView);
            return hoder;
        } else if (viewType == sTypeHeaderMain) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.hskline_setting_indicator_section_header, viewGroup, false);
            HeaderHolder holder = new HeaderHolder(itemView);
            holder.titleView.setText("主图指标");
            return holder;
        } else if (viewType == sTypeHeaderSub) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.hskline_setting_indicator_section_header, viewGroup, false);
            HeaderHolder holder = new HeaderHolder(itemView);
            holder.titleView.setText("副图指标");
            return holder;
        } else {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.hskline_setting_bottom_gap, viewGroup, false);
            return new BottomGapHolder(itemView);
        }
    }

    /**
     * Rows that map to an indicator get their content here. The settings header only refreshes its
     * height and style texts, so those two show the current stored values on each bind. Section
     * headers and the spacer need nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractIndicatorItem indicatorItem = getIndicatorItem(position);
        if (holder instanceof ItemHolder && indicatorItem != null) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.titleText.setText(indicatorItem.getIndicatorName());
            // Always-on indicators hide their switch entirely.
            itemHolder.switchButton.setVisibility(indicatorItem.isAlwaysOn() ? View.GONE : View.VISIBLE);
            setSwitchState(itemHolder.switchButton, indicatorItem.isEnabled());
            // The listener captures the position as it was at bind time; onItemToggleChanged uses
            // that position to tell main indicators from sub indicators.
            itemHolder.switchButton.setOnToggleChanged((isOn) ->
                    onItemToggleChanged(itemHolder, indicatorItem, position, isOn)
            );
            // Non-configurable rows use INVISIBLE rather than GONE, so the button keeps its layout
            // space. The listener is cleared so that a recycled holder keeps no old handler.
            if (indicatorItem.isConfigurable()) {
                itemHolder.settingButton.setVisibility(View.VISIBLE);
                itemHolder.settingButton.setText(indicatorItem.getTitleResId());
                itemHolder.settingButton.setOnClickListener((v) ->
                        onIndicatorSettingClick(indicatorItem, position, v)
                );
            } else {
                itemHolder.settingButton.setVisibility(View.INVISIBLE);
                itemHolder.settingButton.setOnClickListener(null);
            }
            // Handles are set on every bind, so a recycled row always starts drags for its current
            // holder.
            itemHolder.dragHandle.setOnTouchListener((v, event) -> onDragHandleTouch(holder, v, event));
            // The divider is hidden on position m+1, the last main row before the sub header, and
            // on position n+2, the last sub row before the spacer.
            boolean isFirstSubItem = (mainIndicatorCount + 1 == position);
            boolean isLastItem = (position == getItemCount() - 2);
            itemHolder.bottomDivider.setVisibility((isFirstSubItem || isLastItem) ? View.GONE : View.VISIBLE);
        } else if (holder instanceof TopViewHolder) {
            final TopViewHolder topViewHolder = (TopViewHolder) holder;
            // Compares the stored ratio with the default: a smaller ratio picks the first label, a
            // larger one the second, and an equal one the third.
            int heightRatio = StockPageRunningStatus.getInstance().getVerticalHeightRatio();
            String heightString;
            int defaultHeightRatio = VerticalGraphHeightMgr.getDefaultHeightRatio();
            if (heightRatio < defaultHeightRatio) {
                heightString = "高效浏览体验";
            } else if (heightRatio > defaultHeightRatio) {
                heightString = "极致盯盘体验";
            } else {
                heightString = "标准绘图体验";
            }
            topViewHolder.klineHeightText.setText(heightString);
            // The label follows isKlinePriority.
            String klineStyle = StockPageRunningStatus.getInstance().isKlinePriority() ? "K线优先" : "均线优先";
            topViewHolder.klineStyleText.setText(klineStyle);
        }
    }

    /**
     * Updates the switch look and the item's enabled flag, then resets any selection that pointed
     * at a disabled indicator before reloading its group.
     */
    private void onItemToggleChanged(ItemHolder itemHolder, AbstractIndicatorItem indicatorItem, int position, boolean isOn) {
        setSwitchState(itemHolder.switchButton, isOn);
        indicatorItem.setEnabled(isOn);
        final boolean isMainIndicatorItem = isMainItemPosition(position);
        final boolean isSubIndicatorItem = isSubItemPosition(position);

        if (!isOn) {
            if (isMainIndicatorItem) {
                // Turning off the main indicator that is currently drawn replaces the mode with
                // the fixed value 256 + 18.
                if (StockPageRunningStatus.getInstance().getGraphIndicatorMode() == indicatorItem.getIndicatorType()) {
                    StockPageRunningStatus.getInstance().setGraphIndicatorMode(256 + 18, true);
                }
            } else if (isSubIndicatorItem) {
                // Turning off any sub indicator sets every sub zone, from 1 up to the zone count,
                // to 256, whether or not that zone showed the indicator.
                for (int j = 0; j < StockPageRunningStatus.getInstance().getSubIndicatorZoneCount(); j++) {
                    StockPageRunningStatus.getInstance().setSubIndicatorId(j + 1, 256, true);
                }
            }
        }
        // The reloads run for both on and off, so enabling an indicator also refreshes its group.
        if (isMainIndicatorItem) {
            IndicatorsMgr.reloadMainIndicators();
        }
        if (isSubIndicatorItem) {
            IndicatorsMgr.reloadSubIndicators();
        }
    }

    /**
     * Reports the indicator name with "_1" appended for a main indicator or "_0" for a sub
     * indicator, judged from the bound position. Then it opens the item's own settings activity
     * with the item's extra bundle and the shared animations.
     */
    private void onIndicatorSettingClick(AbstractIndicatorItem indicatorItem, int position, View v) {
        MDMG.getBossReportComponent().reportEvent("hq.kline_setting.indicator_enter_button_click", "yy_public_str1", indicatorItem.getIndicatorName() + "_" + (isMainItemPosition(position) ? "1" : "0"));
        TPActivityHelper.StartActivityParam startPar = new TPActivityHelper.StartActivityParam();
        startPar.mFromActivity = (Activity) context;
        startPar.mToActivityClass = indicatorItem.getSettingActivity();
        startPar.mBundle = indicatorItem.getExtraArgs();
        startPar.mEnterAnim = 102;
        startPar.mExitAnim = 101;
        TPActivityHelper.showActivity(startPar);
    }

    /**
     * Starts a drag on finger down if a touch helper is set. It always returns true, so the handle
     * consumes all of its touch events.
     */
    private boolean onDragHandleTouch(RecyclerView.ViewHolder holder, View v, MotionEvent event) {
        QLog.d("IndicatorListAdapter", "startDrag");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(holder);
            }
        }
        return true;
    }

    /**
     * Four fixed rows plus one per indicator; a null list shows only the settings header.
     */
    @Override
    public int getItemCount() {
        return indicatorItems != null ? indicatorItems.size() + 4 : 1;
    }

    /**
     * The selected and unselected drawables shared by all header switches.
     */
    private static void setSelectIcon(ImageView imageView, Boolean selected) {
        if (selected) {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view));
        } else {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view));
        }
    }

    /**
     * Heavy gray for on, light gray for off.
     */
    private static void setTextColorState(TextView textView, Boolean selected) {
        if (selected) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_heavy_gray));
        } else {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.setting_tp_color_light_gray2));
        }
    }

    /**
     * Keeps the icon and text colour of one switch in step.
     */
    private static void updateToggleViews(Boolean selected, ImageView icon, TextView textView) {
        setSelectIcon(icon, selected);
        setTextColorState(textView, selected);
    }

    private void setSwitchState(SwitchButton switchButton, boolean isOn) {
        if (isOn) {
            switchButton.setToggleOn();
        } else {
            switchButton.setToggleOff();
        }
    }

    /**
     * Marks view i selected only when i + 1 equals the count. For example, a count of 3 selects
     * index 2 and clears the rest. A null array or null entries are skipped.
     */
    private static void updateSelectedViews(TextView[] views, int selectedCount) {
        if (views == null) return;

        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setSelected(i + 1 == selectedCount);
            }
        }
    }

    /**
     * Returns the code of the first selected view, "0", "1" or "2", or null when none is selected.
     */
    public static String getSelectedFuquanType(TextView noFqView, TextView beforeFqView, TextView afterFqView) {
        if (noFqView.isSelected()) {
            return "0";
        } else if (beforeFqView.isSelected()) {
            return "1";
        } else if (afterFqView.isSelected()) {
            return "2";
        } else {
            return null;
        }
    }

    /**
     * While the MMKV flag is true, which includes when the key is absent, this shows a
     * non-cancelable explanation dialog and then stores false. Every later call shows a short
     * toast instead.
     */
    public static void showFuquanSettingDialog(Context context) {
        if (TPMmkvUtil.getBoolean("gegu_first_change_fuquan", true)) {
            ArrayList<IHeaderComponent> headerComponents = new ArrayList<>();
            CommonSpacerView spaceComponent = CommonSpacerViewFactory.getInstance().createView(context, 20f);
            CommonTextViewComponent titleComponent = new CommonTextViewComponentFactory.Builder().setContext(context).setContent("切换复权说明").setTextSizeStyle(TextSizeStyle.F18).setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)).setTextWeightStyle(TextWeightStyle.Medium).build().createComponent();
            headerComponents.add(spaceComponent);
            headerComponents.add(titleComponent);

            ArrayList<IContentComponent> contentComponents = new ArrayList<>();
            IContentComponent lockScreenDialogContentComponent = new LockScreenDialogContentComponent(context, R.layout.gegu_first_change_fuquan_content_layout);
            contentComponents.add(lockScreenDialogContentComponent);

            ArrayList footerComponents = new ArrayList<>();
            // The left button opens the detailed explanation page and reports the click; the right
            // button only reports.
            IDialogMenuClickListener iDialogMenuClickListener = new IDialogMenuClickListener() {
                @Override
                public void onLeftClick() {
                    openShyFuquanPage(context);
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.fuquan_setting_alert_more_click");
                }

                @Override
                public void onRightClick() {
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.fuquan_setting_alert_cancel_click");
                }
            };
            footerComponents.add(new FooterSelectButtonViewFactory.Builder().setContext(context)
                    .setLeftButtonText("更多复权说明")
                    .setLeftButtonColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
                    .setLeftTextWeight(TextWeightStyle.Medium)
                    .setRightButtonText("我知道了")
                    .setRightTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
                    .setRightTextWeight(TextWeightStyle.Medium)
                    .setMenuClickListener(iDialogMenuClickListener).build().createView());

            new TPSpecificationAlertDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .setHeaderComponents(headerComponents)
                    .setContentComponents(contentComponents)
                    .setBottomComponents(footerComponents)
                    .setCancelable(false)
                    .build()
                    .show();
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.fuquan_setting_alert_show");
            // The flag is cleared right after the dialog is shown, so the dialog appears once
            // however it is closed.
            TPMmkvUtil.putBoolean("gegu_first_change_fuquan", false);
        } else {
            new ToastDesignUtils(context).showMessage("已切换复权类型，K线和股价可能发生变化", 0);
        }
    }

    /**
     * Opens the explanation page in the SHY container. The bundle carries the package path, the
     * router page and the app id, then the code jumps to the SHY scheme.
     */
    public static void openShyFuquanPage(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl("SN202303141756098061ba32"));
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://SHY?", bundle);
    }

    /**
     * Does nothing unless both arguments are non-null and the view is visible. The bubble manager
     * then decides whether the bubble may show before it is anchored to that view.
     */
    static public void showFuquanBubble(Activity activity, View fuquanInfoView) {
        if (activity != null && fuquanInfoView != null) {
            if (fuquanInfoView.getVisibility() == View.VISIBLE) {
                if (TPBannerBubbleManager.getInstance().canShowBubble(activity, AdBubbleId.kline_settings_fuquan_bubble)) {
                    TPBannerBubbleManager.getInstance().showBubbleDefault(activity, AdBubbleId.kline_settings_fuquan_bubble, fuquanInfoView);
                }
            }
        }
    }

    //K线历史大事件开关切换
    private static void onHistoryNewsToggle(boolean on) {
        // Reports open or close first, then persists the new state; the method is static because
        // it needs no holder state.
        if (on) {
            MDMG.getBossReportComponent().reportEvent("news.geguye.kline_history_news_setting_open");
        } else {
            MDMG.getBossReportComponent().reportEvent("news.geguye.kline_history_news_setting_close");
        }
        StockPageRunningStatus.getInstance().setHistoryBigEventShown(on, true);
    }

    //跳空缺口提示问号
    private static void onGapInfoClick(Context context, View view) {
        // Builds the same SHY bundle as openShyFuquanPage but for the gap page, then reports the
        // click.
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl("SN2021010711220379af9766"));
        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://SHY?", bundle);
        MDMG.getBossReportComponent().reportEvent("hq.kline_setting.gap_info_click");
    }

    //技术指标教学
    private static void onTechTeachClick(Context context, View view) {
        // The target page is passed as an encoded JSON object in the info parameter of the SHY
        // scheme.
        String url = "qqstock://SHY?info=" + RouterUtil.encode("{\"p_url\":\"https://finance-school.example/zxgweb/fullTeach/#/school/subject?id=SN202101070957317d2b81d9&articleStyle=fullTeach\"}");
        RouterFactory.getInstance().jumpToScheme(context, url);
        MDMG.getBossReportComponent().reportEvent("hq.kline_setting.tech_jiaocheng_entry_click");
    }

    //多指标设置入口 主副图窗口样式
    private static void onMainSubGraphClick(Context context, View view) {
        // Opens the main/sub window style page with the shared animations; unlike the other
        // entries, it reports no event.
        TPActivityHelper.StartActivityParam startPar = new TPActivityHelper.StartActivityParam();
        startPar.mEnterAnim = 102;
        startPar.mExitAnim = 101;
        startPar.mFromActivity = (Activity) context;
        startPar.mToActivityClass = MainSubGraphSettingActivity.class;
        TPActivityHelper.showActivity(startPar);
    }
}
