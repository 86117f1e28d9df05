/*
 * Builds and drives a stock detail screen's quote zone as a vertical layout. Once a stock is
 * known, initViews stacks an optional HK tip banner and the reminder tips view. Next come a top
 * area (one top view, or a part1 view beside a price view for HBJJ and KJ stocks), a detail area
 * picked by getStockTypeCode, and a 6dp gap. Update methods forward realtime, plate, AH compare
 * and bond data to these children. Reminders come from MessageCenterDB, and release cancels child
 * requests and removes the HK pay callback.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.data.RemindMessage;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.msgbox.MessageCenterManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IMessageTipClickListener;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockTipsReplaceDialog;
import com.tencent.portfolio.stockdetails.StockTipsView;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockdetails.hangye.BaseSimplePlateData;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.Properties;

public class StockQuoteZoneView extends LinearLayout implements IMessageTipClickListener, StockTipsView.IStockReplaceTipClickListener {
    /**
     * Set in createDetailArea and null until initViews runs, which is why the forwarding methods
     * check it.
     */
    private StockQuoteZoneDetailView detailView;
    private View hkTipsCloseButton;
    /**
     * Registered with HKPayManager in initViews under the same condition as hkTipsView, and
     * removed in release.
     */
    private HKPayManager.GetUserValidPeriodReqCallback hkPayCallback;
    /**
     * Inflated only for HK stocks that are not HK indexes and whose banner has not been closed
     * before; otherwise null.
     */
    private View hkTipsView;
    private BaseStockData stockData = null;
    private Context context = null;
    private StockTipsView tipsView = null;
    private RemindMessage remindMessage = null;
    /**
     * Either topView is set, or part1View and priceView are; createTopArea fills one side by stock
     * type and leaves the other null.
     */
    private StockQuoteZoneTopView topView = null;
    private StockQuoteZonePart1BaseView part1View = null;
    private StockQuoteZonePriceBaseView priceView = null;
    /**
     * True once non-null realtime data has been applied; cache data is then dropped until
     * setBaseStockData switches to another stock.
     */
    private boolean quoteDataShown = false;
    private LinearLayout bottomGapLayout = null;
    private StockTipsReplaceDialog replaceDialog = null;
    /**
     * Time of the last handled tap on the detail area, used to drop taps that come within 200 ms.
     */
    private long lastClickTime = 0;

    public StockQuoteZoneView(Context ctx, BaseStockData stock) {
        super(ctx);
        this.context = ctx;
        this.stockData = stock;
        init();
    }

    /**
     * This constructor leaves stockData null, so the child views are built on the first call to
     * setBaseStockData.
     */
    public StockQuoteZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseStockData getBaseStockData() {
        return this.stockData;
    }

    /**
     * Builds the child views if stockData was null. A different stock clears quoteDataShown so
     * cached data is accepted again.
     */
    public void setBaseStockData(BaseStockData data) {
        if (this.stockData == null) {
            this.stockData = data;
            init();
        } else if (!this.stockData.equals(data)) {
            this.stockData = data;
            this.quoteDataShown = false;
        }
    }

    private void init() {
        if (this.stockData != null) {
            initViews();
        }
    }

    private void initViews() {
        // 1 is LinearLayout.VERTICAL, so the children below stack in the order they are added.
        setOrientation(1);
        BaseStockData baseStockData = this.stockData;
        // The closed flag is a stored preference, so once the user closes the banner it is not
        // built again for any stock.
        if (baseStockData != null && baseStockData.isHKMarket() && !this.stockData.isHKZS() && !isHkTipsClosed()) {
            this.hkTipsView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_hk_level1_tips, this, false);
            this.hkTipsCloseButton = this.hkTipsView.findViewById(R.id.stock_detail_bmp_tips_close_btn);
            super.addView(this.hkTipsView);
            // Closing stores the flag for later quote zones and hides this banner at once.
            this.hkTipsCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    StockQuoteZoneView.this.setHkTipsClosed();
                    StockQuoteZoneView.this.hkTipsView.setVisibility(View.GONE);
                }
            });
            // 8 is View.GONE: the banner stays hidden while isHkValid is true.
            if (HKPayManager.getInstance().isHkValid()) {
                this.hkTipsView.setVisibility(8);
            }
            // Only onLevel2RightsChanged acts: for the current HK page it shows (0, VISIBLE) or
            // hides (8, GONE) the banner by the new isHkValid value.
            this.hkPayCallback = new HKPayManager.GetUserValidPeriodReqCallback() {
                @Override // com.tencent.portfolio.hkpay.requeststruct.HKPayManager.GetUserValidPeriodReqCallback
                public void onLevel2RightsChanged(boolean isHkChanged, boolean isCurPageHk) {
                    if (StockQuoteZoneView.this.hkTipsView != null && isCurPageHk) {
                        StockQuoteZoneView.this.hkTipsView.setVisibility(HKPayManager.getInstance().isHkValid() ? 8 : 0);
                    }
                }

                @Override // com.tencent.portfolio.hkpay.requeststruct.HKPayManager.GetUserValidPeriodReqCallback
                public void getUserValidPeriodSuccess(Object userValidPeriod) {
                }

                @Override // com.tencent.portfolio.hkpay.requeststruct.HKPayManager.GetUserValidPeriodReqCallback
                public void getUserValidPeriodFail(int errCode, int netWorkErr, String errMessage) {
                }
            };
            HKPayManager.getInstance().addCallback(this.hkPayCallback);
        }
        // HK stocks hand the tips view the code from getStockCodeStr(7); other stocks hand it
        // null.
        if (this.tipsView == null) {
            String code = null;
            if (this.stockData.isHKMarket()) {
                code = this.stockData.getStockCodeStr(7);
            }
            this.tipsView = new StockTipsView(this.context, code);
            this.tipsView.setMessageTipClickListener(this);
            this.tipsView.setStockReplaceTipClickListener(this);
            super.addView(this.tipsView);
        }
        LinearLayout topArea = createTopArea();
        super.addView(topArea);
        LinearLayout detailArea = createDetailArea();
        detailArea.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Taps within 200 ms of the last handled one are ignored, and only handled taps
                // reset lastClickTime. For example, taps at 0, 150 and 250 ms handle the first and
                // third.
                if (System.currentTimeMillis() - StockQuoteZoneView.this.lastClickTime >= 200) {
                    QLog.dd("StockQuoteZoneView", "当前报价区动画还未结束，可以响应本次的点击事件");
                    StockQuoteZoneView.this.lastClickTime = System.currentTimeMillis();
                    StockQuoteZoneView.this.onTopClick();
                    return;
                }
                QLog.dd("StockQuoteZoneView", "上一次的动画还未结束，停止响应");
            }
        });
        super.addView(detailArea);
        this.bottomGapLayout = createBottomGap();
        super.addView(this.bottomGapLayout);
    }

    public LinearLayout getBottomGapArea() {
        return this.bottomGapLayout;
    }

    private LinearLayout createBottomGap() {
        // A full-width 6dp strip in the current skin's separator colour.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JarEnv.dip2pix(6.0f));
        LinearLayout ll = new LinearLayout(this.context);
        ll.setLayoutParams(lp);
        ll.setBackgroundColor(SkinResourcesUtils.getColor(R.color.tp_color_seprator));
        return ll;
    }

    private LinearLayout createDetailArea() {
        int type = getStockTypeCode();
        // The detail view is kept for later updates; only the layout it creates is added here.
        this.detailView = new StockQuoteZoneDetailView(type, this.context, this.stockData);
        return this.detailView.createView();
    }

    private LinearLayout createTopArea() {
        LinearLayout.LayoutParams lpPart1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on both children of the horizontal row gives the part1 and price views equal
        // width; a single top view fills the row.
        lpPart1.weight = 1.0f;
        LinearLayout topArea = new LinearLayout(this.context);
        topArea.setOrientation(0);
        // HBJJ stocks get the HBJJ part1 view and KJ stocks the generic one, both beside the same
        // price view; all other stocks use one StockQuoteZoneTopView.
        if (this.stockData.isHBJJ() || this.stockData.isKJ()) {
            if (this.stockData.isHBJJ()) {
                this.part1View = new StockQuoteZonePart1HBJJView(this.context);
            } else {
                this.part1View = new StockQuoteZonePart1GenView(this.context, this.stockData);
            }
            topArea.addView(this.part1View, lpPart1);
            this.priceView = new StockQuoteZoneKJHBPriceView(this.context);
            topArea.addView(this.priceView, lpPart1);
        } else {
            this.topView = new StockQuoteZoneTopView(this.context, this.stockData);
            topArea.addView(this.topView, lpPart1);
        }
        return topArea;
    }

    public void updateRealtimeData(StockRealtimeData realtimeData) {
        if (realtimeData != null) {
            // Cached data is ignored once real data has been shown
            if (realtimeData.isCacheData && this.quoteDataShown) {
                return;
            }
            // With topView null, the part1 and price views are the pair createTopArea built
            // instead.
            StockQuoteZoneTopView stockQuoteZoneTopView = this.topView;
            if (stockQuoteZoneTopView != null) {
                stockQuoteZoneTopView.updateRealtimeData(realtimeData);
            } else {
                this.part1View.updateRealtimeData(realtimeData);
                this.priceView.bindData(realtimeData);
            }
            StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
            if (stockQuoteZoneDetailView != null) {
                stockQuoteZoneDetailView.updateRealtimeData(realtimeData);
            }
            this.quoteDataShown = true;
        }
    }

    public void updatePlateData(BaseSimplePlateData plateData) {
        // Only the top view takes plate data, so HBJJ and KJ layouts ignore it.
        StockQuoteZoneTopView stockQuoteZoneTopView = this.topView;
        if (stockQuoteZoneTopView != null) {
            stockQuoteZoneTopView.setPlateData(plateData);
        }
    }

    public void updateAHPriceIfSame(BaseStockData baseStockData, AHComparePriceData ahData) {
        // Compare data for any stock other than the current one is dropped; stockData must be
        // non-null here.
        if (this.stockData.equals(baseStockData)) {
            StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
            if (stockQuoteZoneDetailView != null) {
                stockQuoteZoneDetailView.updateComparePrice(ahData);
            }
        }
    }

    /**
     * This and the compare and bond methods below only forward to the detail view and do nothing
     * before it exists.
     */
    public void updateAHCompare(AHComparePriceData ahData, TNumber ahMarket, TNumber hkMarket) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateComparePriceNumbers(ahData, ahMarket, hkMarket);
        }
    }

    public void updateAHCompareDetail(AHComparePriceData ahData, TNumber hkMarket, TNumber diffNum, String time, String date) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateGPComparePrice(ahData, hkMarket, diffNum, time, date);
        }
    }

    public void updateAHCompareDetailAlt(AHComparePriceData ahData, TNumber hkMarket, TNumber referPrice, String time, String date) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateHKComparePrice(ahData, hkMarket, referPrice, time, date);
        }
    }

    public void updateAHCompareText(AHComparePriceData ahData, TNumber diffNum, String ratio, String time) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateUSComparePrice(ahData, diffNum, ratio, time);
        }
    }

    public void updateStockBonds(ArrayList<HsKzzStockBondData> stockBonds) {
        updateStockBondsWithFlag(stockBonds, false);
    }

    public void updateStockBondsWithFlag(ArrayList<HsKzzStockBondData> stockBonds, boolean useRo) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateBondList(stockBonds, useRo);
        }
    }

    public void updateStockBond(HsKzzStockBondData stockBond) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateBond(stockBond, false);
        }
    }

    public void updateStockBondWithFlag(HsKzzStockBondData stockBond, boolean useRo) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateBond(stockBond, useRo);
        }
    }

    // Maps the stock's market and type to the type code used by the detail view
    private int getStockTypeCode() {
        // Checks run in order and the first match wins. A stock matching none keeps 257, the same
        // code as HSGP and HSQZ. REIT funds skip the 280 branch and share 278 with HKGP.
        int type = 257;
        if (this.stockData.isHSGP() || this.stockData.isHSQZ()) {
            type = 257;
        } else if (this.stockData.isHKFund() && !this.stockData.isHKFundReits()) {
            type = 280;
        } else if (this.stockData.isHKGP() || this.stockData.isHKFundReits()) {
            type = 278;
        } else if (this.stockData.isUSGP()) {
            type = 258;
        } else if (this.stockData.isUKGP()) {
            type = 276;
        } else if (this.stockData.isUKZS()) {
            type = 279;
        } else if (this.stockData.isFJ()) {
            type = 275;
        } else if (this.stockData.isHSZS()) {
            type = 259;
        } else if (this.stockData.isHKZS()) {
            type = 260;
        } else if (this.stockData.isUSZS()) {
            type = 261;
        } else if (this.stockData.isKJ()) {
            type = 262;
        } else if (this.stockData.isHBJJ()) {
            type = 263;
        } else if (this.stockData.isHKQZ_RGRG()) {
            type = 264;
        } else if (this.stockData.isHKQZ_NX()) {
            type = 265;
        } else if (this.stockData.isHKQZ_JN()) {
            type = 277;
        } else if (this.stockData.isHSZQ()) {
            type = 272;
        } else if (this.stockData.isWH()) {
            type = 273;
        } else if (this.stockData.isHSPT()) {
            type = 274;
        } else if (this.stockData.isFtDE()) {
            type = 282;
        } else if (this.stockData.isFTSE()) {
            type = 281;
        } else if (this.stockData.isFutures()) {
            type = 283;
        }
        return type;
    }

    /**
     * Starts the detail view's updates; stopDetailRefresh is the matching stop, and both are
     * ignored before the views exist.
     */
    public void refreshDetailView() {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.startUpdates();
        }
    }

    public void stopDetailRefresh() {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.stopUpdates();
        }
    }

    /**
     * Cancels the child views' requests, then removes the HK pay callback, which exists only when
     * initViews built the HK banner.
     */
    public void release() {
        cleanupViews();
        if (this.hkPayCallback != null) {
            HKPayManager.getInstance().removeCallback(this.hkPayCallback);
        }
    }

    private void cleanupViews() {
        StockQuoteZonePriceBaseView stockQuoteZonePriceBaseView = this.priceView;
        if (stockQuoteZonePriceBaseView != null) {
            stockQuoteZonePriceBaseView.resetView();
        }
        StockQuoteZoneTopView stockQuoteZoneTopView = this.topView;
        if (stockQuoteZoneTopView != null) {
            stockQuoteZoneTopView.cancelStockTagRequest();
        }
        StockTipsView stockTipsView = this.tipsView;
        if (stockTipsView != null) {
            stockTipsView.cancelRequest();
        }
    }

    public void setDetailVisible(boolean visible, boolean outerLayout) {
        StockQuoteZoneDetailView stockQuoteZoneDetailView = this.detailView;
        if (stockQuoteZoneDetailView != null) {
            stockQuoteZoneDetailView.updateAreaVisibility(visible, outerLayout);
        }
    }

    /**
     * Needs tipsView, so it must run after the views are built. Shows the held reminder or hides
     * the tip, and requests replace tips each time.
     */
    public void refreshRemind() {
        if (this.remindMessage != null) {
            this.tipsView.showMessage(this.remindMessage);
        } else {
            this.tipsView.hideMessage();
        }
        this.tipsView.requestReplaceTips();
    }

    /**
     * Reads the latest unread remind message for this stock's code. A held message is replaced
     * whenever the read one differs, including by null, which clears it. With none held, only a
     * non-null one is taken. So when nothing is unread any more, the held message becomes null and
     * refreshRemind hides the tip.
     */
    public void loadRemind() {
        RemindMessage unreadMessage = MessageCenterDB.getInstance(this.context).getLatestUnreadRemindMessage(65536, this.stockData.mStockCode.toString(12));
        RemindMessage remindMessage = this.remindMessage;
        if (remindMessage == null) {
            if (unreadMessage != null) {
                this.remindMessage = unreadMessage;
            }
        } else if (!remindMessage.equals(unreadMessage)) {
            this.remindMessage = unreadMessage;
        }
        refreshRemind();
    }

    /**
     * Reports the tap with the stock id and a level2 "y"/"n" flag from isHsValid. It then toggles
     * the detail area and stores the new state under QuoteViewIsVisible, which starts false. The
     * key is the same for every stock, so the expanded or collapsed state carries over to the next
     * stock.
     */
    private void onTopClick() {
        Properties properties = new Properties();
        BaseStockData baseStockData = this.stockData;
        if (baseStockData != null && baseStockData.mStockCode != null) {
            properties.put("stockid", String.valueOf(this.stockData.mStockCode.toString(1)));
        }
        properties.put("level2", HKPayManager.getInstance().isHsValid() ? "y" : "n");
        CBossReporter.reportProperties("sd_top_click", properties);
        boolean bVisible = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if (!bVisible) {
            setDetailVisible(true, false);
        } else {
            setDetailVisible(false, false);
        }
        if (!bVisible) {
            PConfiguration.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", true).apply();
        } else {
            PConfiguration.sSharedPreferences.edit().putBoolean("QuoteViewIsVisible", false).apply();
        }
    }

    @Override // com.tencent.portfolio.stockdetails.IMessageTipClickListener
    public void onMessageTipClicked(RemindMessage msg) {
        // A missing login service counts as logged in and goes straight to alert settings. The
        // login dialog path needs context to be a StockDetailsActivity, as it is cast.
        PortfolioLogin mLoginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mLoginService != null && !mLoginService.isLoggedIn()) {
            ((StockDetailsActivity) this.context).showLoginDialog("提醒服务需登录后方可使用！");
        } else {
            AlertSettingOptionHelper.getInstance().openAlertSetting(this.stockData, this.context);
        }
    }

    @Override // com.tencent.portfolio.stockdetails.IMessageTipClickListener
    public void onMessageTipDismissed(RemindMessage msg) {
        // Asks for this stock's messages to be marked read and reloads the reminder. The tip is
        // then hidden anyway, so it disappears even if loadRemind still finds an unread message.
        MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startAllReadByStockCodeTask(this.stockData.mStockCode.toString(12));
        loadRemind();
        this.tipsView.hideMessage();
    }

    @Override // com.tencent.portfolio.stockdetails.StockTipsView.IStockReplaceTipClickListener
    public void onReplaceTipClick(String stockCode) {
        // The dialog is built once and reused; closing it dismisses and drops it, so the next tap
        // builds a new one.
        if (this.replaceDialog == null) {
            this.replaceDialog = new StockTipsReplaceDialog(this.context, R.style.hkTwoAuthAlertDialogStyle);
            this.replaceDialog.setCancelable(true);
            this.replaceDialog.setCloseGuardListener(new StockTipsReplaceDialog.ICloseGuardListener() {
                @Override // com.tencent.portfolio.stockdetails.StockTipsReplaceDialog.ICloseGuardListener
                public void onClose() {
                    StockQuoteZoneView.this.replaceDialog.dismiss();
                    StockQuoteZoneView.this.replaceDialog = null;
                }
            });
        }
        TPShowDialogHelper.show(this.replaceDialog);
    }

    /**
     * Returns 0 before the tips view exists; View.getHeight is also 0 until the view has been laid
     * out.
     */
    public int getStockTipsHeight() {
        StockTipsView stockTipsView = this.tipsView;
        if (stockTipsView != null) {
            return stockTipsView.getHeight();
        }
        return 0;
    }

    /**
     * Reads the flag written by setHkTipsClosed; it defaults to false, so the banner shows until
     * closed.
     */
    private boolean isHkTipsClosed() {
        return TPPreferenceUtil.getBoolean("hk_bmp_refresh_tip_closed", false);
    }

    private void setHkTipsClosed() {
        TPPreferenceUtil.commitBoolean("hk_bmp_refresh_tip_closed", (Boolean) true);
    }
}
