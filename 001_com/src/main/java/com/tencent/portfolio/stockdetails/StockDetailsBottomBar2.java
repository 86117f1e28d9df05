/*
 * Provides the bottom action bar of the stock details screen. It inflates its own layout and wires
 * the comment, trade, share, add and more buttons, and each tap either starts another activity or
 * calls methods on the hosting StockDetailsActivity. The host must call setStockData to show the
 * bar and refresh its trade and watchlist buttons. setStockPriceData, setDetailsSet and
 * setTradeRestricted store state that later taps read. Trade routing checks the stock's type flags
 * and remote switches from RemoteControlAgentCenter, while the more dialog is built only when
 * needed and kept in moreDialog until dismissed.
 */
package com.tencent.portfolio.stockdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.AlertSettingOptionHelper;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.mygroups.MyGroupChooseActivity;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.ProfitLossStatisticsUtil;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss2.ui.ProfitLossAddActivity;
import com.tencent.portfolio.profitloss2.ui.ProfitLossMainActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.ui.StockRssListActivity;
import com.tencent.portfolio.trade.BrokerDealerData;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.trade.TradeEntryActivity;
import com.tencent.portfolio.trade.hk.ui.TradeFragmentActivity;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

public class StockDetailsBottomBar2
  extends RelativeLayout
{
  private View commentButton;
  Context context;
  /**
   * Non-null only while the more dialog is open; showMoreDialog does nothing while it is set, and
   * both dismissMoreDialog and the dialog's dismiss listener reset it to null.
   */
  Dialog moreDialog;
  /**
   * Set by setTradeRestricted; when true, a trade tap on an A-share or FJ stock does nothing
   * instead of opening the buy transaction.
   */
  boolean isTradeRestricted;
  /**
   * Profit-loss details for the current stock, read by openProfitLoss and showRemoveStockDialog;
   * setStockData clears it whenever the stock changes.
   */
  private DetailsSet detailsSet;
  BaseStockData stockData;
  /**
   * Latest price snapshot, passed as strings to the comment list in openStockRss; may stay null.
   */
  private SimpleStockData stockPriceData;
  /**
   * Badge on the comment button, hidden at start and turned on by updateRssBadge when newer items
   * exist.
   */
  private View rssBadge;
  private View tradeButton;
  private View shareButton;
  private View addToWatchlistButton;
  /**
   * Shown when the stock is already in a portfolio; tapping it opens the more dialog rather than
   * removing anything directly.
   */
  private View removeFromWatchlistButton;
  
  /**
   * All three constructors delegate to initView, so the layout and listeners are set up however
   * the view is created.
   */
  public StockDetailsBottomBar2(Context context)
  {
    super(context);
    initView(context);
  }
  
  public StockDetailsBottomBar2(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  public StockDetailsBottomBar2(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }
  
  private void initView(Context context)
  {
    this.context = context;
    LayoutInflater.from(this.context).inflate(R.layout.stock_details_bottom_bar_layout, this, true);
    // Consumes touches that land on the bar itself so they don't pass to views behind it; child
    // buttons still receive their own clicks first.
    setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View v, MotionEvent event)
      {
        return true;
      }
    });
    this.commentButton = findViewById(R.id.stockdetails_bottom_comment);
    this.rssBadge = findViewById(R.id.stockDetailBottom_rss_badge);
    // GONE (8) at start; updateRssBadge decides later whether it appears.
    this.rssBadge.setVisibility(8);
    this.tradeButton = findViewById(R.id.stockdetails_bottom_trade);
    this.shareButton = findViewById(R.id.stockdetails_bottom_share);
    this.addToWatchlistButton = findViewById(R.id.stockdetails_bottom_add_to_watchlist);
    this.removeFromWatchlistButton = findViewById(R.id.stockdetails_bottom_remove_from_watchlist);
    // Each button is wired only if the inflated layout contains its id.
    if (this.commentButton != null) {
      this.commentButton.setOnClickListener(new View.OnClickListener()
      {
        private long lastClickTime = 0L;
        
        public void onClick(View v)
        {
          long nowTime = System.currentTimeMillis();
          // Debounce: a tap within 1000 ms of the last accepted one is dropped. For example, after
          // a tap at t=1000, a tap at t=1500 is ignored and one at t=2000 passes, since 2000-1000
          // is not below 1000.
          if (nowTime - this.lastClickTime < 1000L) {
            return;
          }
          this.lastClickTime = nowTime;
          StockDetailsBottomBar2.this.openStockRss();
        }
      });
    }
    if (this.tradeButton != null) {
      this.tradeButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          CBossReporter.reportTickProperty("sd_stock_trade", "stockID", StockDetailsBottomBar2.this.stockData.mStockCode.toString(13));
          // Routing order: HowBuy funds go first. HKGP stocks, or HKQZ warrants with market type
          // 2, go to openHkTrade. Otherwise, A-shares or FJ open the buy transaction unless trade
          // is restricted, and any other type does nothing.
          if (StockDetailsBottomBar2.this.stockData.isHowBuyJJ()) {
            StockDetailsBottomBar2.this.openHowBuyPurchase();
          } else if ((!StockDetailsBottomBar2.this.stockData.isHKGP()) && ((!StockDetailsBottomBar2.this.stockData.isHKQZ()) || (StockDetailsBottomBar2.this.stockData.mStockCode.getMarketType() != 2))) {
            if (((StockDetailsBottomBar2.this.stockData.isHSGP_A()) || (StockDetailsBottomBar2.this.stockData.isFJ())) && 
              (!StockDetailsBottomBar2.this.isTradeRestricted)) {
              StockDetailsBottomBar2.this.openBuyTransaction();
            }
          } else {
            StockDetailsBottomBar2.this.openHkTrade();
          }
        }
      });
    }
    if (this.shareButton != null) {
      this.shareButton.setOnClickListener(new View.OnClickListener()
      {
        private long lastClickTime = 0L;
        
        public void onClick(View v)
        {
          long nowTime = System.currentTimeMillis();
          if (nowTime - this.lastClickTime < 1000L) {
            return;
          }
          // A null stockData returns before lastClickTime is updated, so the next tap is not
          // debounced.
          if (StockDetailsBottomBar2.this.stockData == null) {
            return;
          }
          this.lastClickTime = nowTime;
          // After reporting, it asks the host activity to take the screenshot and then share it;
          // the casts require the context to be a StockDetailsActivity.
          CBossReporter.reportTickProperty("sd_more_stock_share", "stockID", StockDetailsBottomBar2.this.stockData.mStockCode.toString(4));
          ((StockDetailsActivity)StockDetailsBottomBar2.this.context).stockNewsShareScreenShot();
          ((StockDetailsActivity)StockDetailsBottomBar2.this.context).doScreenShotShare();
        }
      });
    }
    if (this.addToWatchlistButton != null) {
      this.addToWatchlistButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          StockDetailsBottomBar2.this.addStockToGroup(StockDetailsBottomBar2.this.stockData);
        }
      });
    }
    if (this.removeFromWatchlistButton != null) {
      this.removeFromWatchlistButton.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // This slot does not remove the stock itself; the dialog's cancel2 entry leads to
          // showRemoveStockDialog.
          StockDetailsBottomBar2.this.showMoreDialog();
        }
      });
    }
    // Stays GONE until setStockData receives a stock with a non-empty type.
    setVisibility(8);
  }
  
  final void openStockRss()
  {
    // The report is skipped when there is no code, but the list still opens with whatever
    // stockData holds.
    if ((this.stockData != null) && (this.stockData.mStockCode != null)) {
      CBossReporter.reportTickProperty("sd_comment_click", "stockID", this.stockData.mStockCode.toString(4));
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("bundle_prama_bsd", this.stockData);
    // Each price field is optional and added only when present, formatted with toString, toPString
    // and toPStringP respectively.
    if (this.stockPriceData != null)
    {
      if (this.stockPriceData.latestPrice != null) {
        bundle.putString("bundle_prama_price", this.stockPriceData.latestPrice.toString());
      }
      if (this.stockPriceData.priceUD != null) {
        bundle.putString("bundle_prama_zde", this.stockPriceData.priceUD.toPString());
      }
      if (this.stockPriceData.priceUDPercent != null) {
        bundle.putString("bundle_prama_zdf", this.stockPriceData.priceUDPercent.toPStringP());
      }
    }
    TPActivityHelper.showActivity((Activity)this.context, StockRssListActivity.class, bundle, 102, 110);
  }
  
  final void openHowBuyPurchase()
  {
    // Without remote dynamic data there is no fund info, so the tap does nothing.
    if (RemoteControlAgentCenter.getInstance().dynamicData == null) {
      return;
    }
    Bundle bundle = new Bundle();
    HowBuyJJInfo jj = RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
    ((StockDetailsActivity)this.context).onCancelShare();
    // After onCancelShare is called on the host, the url is built: an empty configured url falls
    // back to a fixed base, and in both cases "#purchase/" plus the stock code is appended.
    if (TextUtils.isEmpty(jj.url)) {
      bundle.putString("url", "http://finance.example/howbuyAPP/index.htm#purchase/" + this.stockData.mStockCode.toString(10));
    } else {
      bundle.putString("url", jj.url + "#purchase/" + this.stockData.mStockCode.toString(10));
    }
    bundle.putString("title", jj.title);
    TPActivityHelper.showActivity((Activity)this.context, CustomBrowserActivity.class, bundle, 102, 110);
  }
  
  final void openBuyTransaction()
  {
    Bundle bundle = new Bundle();
    // Marks the launch as a buy and passes the stock as a Parcelable; unlike the other launches
    // here, it uses the showActivity overload without the 102 and 110 arguments.
    bundle.putInt("invoke_from_type", 1);
    bundle.putBoolean("invoke_with_isbuy", true);
    bundle.putParcelable("invoke_with_stockcode", this.stockData);
    TPActivityHelper.showActivity((Activity)this.context, TransactionInitActivity.class, bundle);
  }
  
  final void openHkTrade()
  {
    Bundle bundle = new Bundle();
    bundle.putInt("DealerType", 2);
    HKTraderInfo lastInfo = BrokerDealerData.getInstance().getDefaultHKDealerInfo();
    // Three paths: with no default HK dealer, dealer selection opens; with a dealer and
    // HKOperating true, TradeFragmentActivity opens; otherwise TradeEntryActivity opens with
    // dealer position 0. Every path passes the stock under BaseStockData.
    if (lastInfo == null)
    {
      bundle.putInt("group", 1);
      bundle.putSerializable("BaseStockData", this.stockData);
      TPActivityHelper.showActivity((Activity)this.context, BrokerDealerSelectActivity.class, bundle, 102, 110);
    }
    else
    {
      bundle.putSerializable("DealerInfo", lastInfo);
      if (BrokerDealerData.getInstance().HKOperating())
      {
        bundle.putSerializable("BaseStockData", this.stockData);
        TPActivityHelper.showActivity((Activity)this.context, TradeFragmentActivity.class, bundle, 102, 110);
      }
      else
      {
        bundle.putInt("DealerPos", 0);
        bundle.putSerializable("BaseStockData", this.stockData);
        TPActivityHelper.showActivity((Activity)this.context, TradeEntryActivity.class, bundle, 102, 110);
      }
    }
  }
  
  private boolean addStockToGroup(BaseStockData stock)
  {
    // Returns true on every path, including null input, so the result carries no outcome.
    if (stock == null) {
      return true;
    }
    if (stock.mStockCode != null) {
      CBossReporter.reportTickProperty("sd_add", "stockID", stock.mStockCode.toString(12));
    }
    // With exactly one group, the stock is added straight to it. With zero or several groups, the
    // user is sent to pick one through chooseGroupForStock.
    if (MyGroupsDataModel.INSTANCE.getGroupCount() == 1)
    {
      PortfolioStockData currentStock = new PortfolioStockData(stock);
      // A false return is shown as a toast saying the watchlist limit is reached. On success the
      // buttons switch to the in-portfolio state before the host shows its toast.
      if (!MyGroupsDataModel.INSTANCE.addGroupStock(MyGroupsDataModel.INSTANCE.getFirstGroupId(), currentStock)) {
        TPToast.showToastInRoot(this, "自选股数量已达到规定上限");
      } else {
        updateWatchlistButtons();
        showAddSuccessToast();
      }
    }
    else
    {
      chooseGroupForStock();
    }
    return true;
  }
  
  private void showAddSuccessToast()
  {
    // Any exception, including a failed cast when the host is another activity, is swallowed so
    // the add flow ends quietly.
    try
    {
      ((StockDetailsActivity)this.context).showAddSucessToast();
    }
    catch (Exception localException) {}
  }
  
  final void chooseGroupForStock()
  {
    if (this.stockData != null)
    {
      Bundle bundle = new Bundle();
      // Does nothing when stockData is null; otherwise it passes source value 258 and the stock as
      // a Parcelable, using getContext() rather than the context field.
      bundle.putInt("bundle_prama_from", 258);
      bundle.putParcelable("BaseStockData", this.stockData);
      TPActivityHelper.showActivity((Activity)getContext(), MyGroupChooseActivity.class, bundle, 102, 110);
    }
  }
  
  final void showMoreDialog()
  {
    // Builds and shows a new dialog only when none exists, so a second call while it is open does
    // nothing.
    if (this.moreDialog == null)
    {
      // Reads stockData.mStockCode without a null check, so stockData must be set before this
      // runs.
      CBossReporter.reportTickProperty("sd_more_click", "stockID", this.stockData.mStockCode.toString(4));
      this.moreDialog = new Dialog(getContext(), R.style.SdMoreDialogStyle);
      this.moreDialog.setContentView(R.layout.stockdetails_more_dialog);
      // Clearing the field on any dismissal, including a back press or an outside touch, lets the
      // next call build the dialog again.
      this.moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        public void onDismiss(DialogInterface dialog)
        {
          if (StockDetailsBottomBar2.this.moreDialog != null) {
            StockDetailsBottomBar2.this.moreDialog = null;
          }
        }
      });
      // The view with id stockdetail_more_cancel only closes the dialog, without reporting.
      View share = this.moreDialog.findViewById(R.id.stockdetail_more_cancel);
      share.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          StockDetailsBottomBar2.this.dismissMoreDialog();
        }
      });
      View remind = this.moreDialog.findViewById(R.id.stockdetail_more_remind);
      if (remind != null) {
        remind.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            // The alert setting is opened before the dialog is dismissed; openAlertSetting may
            // instead show a login or add-first dialog on the host.
            CBossReporter.reportTickProperty("sd_more_remind", "stockID", StockDetailsBottomBar2.this.stockData.mStockCode.toString(4));
            StockDetailsBottomBar2.this.openAlertSetting(StockDetailsBottomBar2.this.stockData);
            StockDetailsBottomBar2.this.dismissMoreDialog();
          }
        });
      }
      View profit = this.moreDialog.findViewById(R.id.stockdetail_more_profit);
      View profitTopLine = this.moreDialog.findViewById(R.id.more_profit_line_top);
      if (profit != null)
      {
        // The profit entry shows only for GP, QZ, FJ or HSZQ types whose mStockType doesn't
        // contain "LOF". When hidden, its top divider becomes INVISIBLE (4) and keeps its space;
        // when shown, the divider is GONE. The listener is attached in both cases.
        if ((!this.stockData.isGP()) && (!this.stockData.isQZ()) && (!this.stockData.isFJ()) && (!this.stockData.isHSZQ()))
        {
          profit.setVisibility(8);
          profitTopLine.setVisibility(4);
        }
        else if (this.stockData.mStockType.contains("LOF"))
        {
          profit.setVisibility(8);
          profitTopLine.setVisibility(4);
        }
        else
        {
          profit.setVisibility(0);
          profitTopLine.setVisibility(8);
        }
        profit.setOnClickListener(new View.OnClickListener()
        {
          private long lastClickTime = 0L;
          
          public void onClick(View v)
          {
            long nowTime = System.currentTimeMillis();
            // The same 1000 ms debounce as the comment button, kept per dialog instance because
            // each build creates a new listener.
            if (nowTime - this.lastClickTime < 1000L) {
              return;
            }
            this.lastClickTime = nowTime;
            CBossReporter.reportTickProperty("sd_more_profit", "stockID", StockDetailsBottomBar2.this.stockData.mStockCode.toString(4));
            StockDetailsBottomBar2.this.openProfitLoss(StockDetailsBottomBar2.this.stockData);
            StockDetailsBottomBar2.this.dismissMoreDialog();
          }
        });
      }
      View addGroup = this.moreDialog.findViewById(R.id.stockdetail_more_add_group);
      View addGroupTopLine = this.moreDialog.findViewById(R.id.more_add_group_line_top);
      if (addGroup != null)
      {
        PortfolioLogin model = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The add-to-group entry appears only for a logged-in user with more than one group.
        // Otherwise it is GONE, its divider is INVISIBLE, and it gets no listener.
        if ((model != null) && (model.isLoggedIn()) && (MyGroupsDataModel.INSTANCE.getGroupCount() > 1))
        {
          addGroup.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v)
            {
              CBossReporter.reportTickProperty("sd_more_add", "stockID", StockDetailsBottomBar2.this.stockData.mStockCode.toString(4));
              StockDetailsBottomBar2.this.chooseGroupForStock();
              StockDetailsBottomBar2.this.dismissMoreDialog();
            }
          });
          addGroup.setVisibility(0);
          addGroupTopLine.setVisibility(8);
        }
        else
        {
          addGroup.setVisibility(8);
          addGroupTopLine.setVisibility(4);
        }
      }
      View cancel = this.moreDialog.findViewById(R.id.stockdetail_more_cancel2);
      if (cancel != null) {
        cancel.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            CBossReporter.reportTickProperty("sd_more_cancel", "stockID", StockDetailsBottomBar2.this.stockData.mStockCode.toString(4));
            // Passes the name and the code in its toString(12) form to the host's remove
            // confirmation, then closes this dialog.
            StockDetailsBottomBar2.this.showRemoveStockDialog(StockDetailsBottomBar2.this.stockData.mStockName, StockDetailsBottomBar2.this.stockData.mStockCode.toString(12));
            StockDetailsBottomBar2.this.dismissMoreDialog();
          }
        });
      }
      Window window = this.moreDialog.getWindow();
      window.setWindowAnimations(R.style.SdMoreDialogWindowAnim);
      WindowManager.LayoutParams wl = window.getAttributes();
      // Full width (-1, MATCH_PARENT), wrap-content height (-2) and gravity 80 (Gravity.BOTTOM)
      // place the dialog along the bottom edge with its own window animation.
      wl.width = -1;
      wl.height = -2;
      wl.gravity = 80;
      this.moreDialog.onWindowAttributesChanged(wl);
      this.moreDialog.setCancelable(true);
      this.moreDialog.setCanceledOnTouchOutside(true);
      this.moreDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
      {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
          // A back key press (code 4, action down 0) dismisses the dialog through
          // dismissMoreDialog. Returning false still lets the dialog's own cancel handling see the
          // key.
          if ((keyCode == 4) && (event.getAction() == 0)) {
            StockDetailsBottomBar2.this.dismissMoreDialog();
          }
          return false;
        }
      });
      TPShowDialogHelper.show(this.moreDialog);
    }
  }
  
  final void openAlertSetting(BaseStockData stock)
  {
    PortfolioLogin model = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    // Three-way gate: a user who is not logged in gets the host's login dialog, and a stock not in
    // any portfolio gets the host's add-first dialog. Otherwise AlertSettingOptionHelper opens the
    // settings. The portfolio check uses the stockData field, not the stock argument.
    if ((model == null) || (!model.isLoggedIn())) {
      ((StockDetailsActivity)this.context).showLoginDialog("提醒服务需登录后方可使用！");
    } else if (!isStockInPortfolio()) {
      ((StockDetailsActivity)this.context).showAddFirstDialog();
    } else {
      AlertSettingOptionHelper.getInstance().openAlertSetting(stock, this.context);
    }
  }
  
  private boolean isStockInPortfolio()
  {
    // False when stockData or its code is null; otherwise asks MyGroupsDataModel about the code's
    // toString(12) form.
    return (this.stockData != null) && (this.stockData.mStockCode != null) && (MyGroupsDataModel.INSTANCE.isStockInPortfolioList(this.stockData.mStockCode.toString(12)));
  }
  
  public void dismissMoreDialog()
  {
    if (this.moreDialog != null)
    {
      // The dismiss listener also clears the field, so later calls do nothing until showMoreDialog
      // builds a new dialog.
      this.moreDialog.dismiss();
      this.moreDialog = null;
    }
  }
  
  final void openProfitLoss(BaseStockData stock)
  {
    PortfolioLogin model = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((model == null) || (!model.isLoggedIn()))
    {
      ((StockDetailsActivity)this.context).showLoginDialog("盈亏服务需登录后方可使用！");
      return;
    }
    // Starts request 257 on ProfitLossCallCenter before choosing a screen; nothing here waits for
    // its result.
    ProfitLossCallCenter.getInstance().request(257);
    ArrayList groupInfo = MyGroupsDataModel.INSTANCE.getContainsStockSimpleGroupInfos(stock.mStockCode.toString(12));
    // The add branch runs only when there is no profit-loss data and the stock sits in at most one
    // group. For example, with detailsSet null and one group, ProfitLossAddActivity opens with
    // that group's id and name. With two groups, the main screen opens instead. With no group,
    // nothing opens.
    boolean show_add_win = (this.detailsSet == null) || (!this.detailsSet.isHaveProfitLossData());
    boolean haveProfitLoss = (groupInfo != null) && (groupInfo.size() > 1);
    if ((show_add_win) && (!haveProfitLoss))
    {
      Bundle bundle = new Bundle();
      bundle.putSerializable("BaseStockData", this.stockData);
      if ((groupInfo != null) && (groupInfo.size() == 1))
      {
        MyGroupsDataModel.SimpleGroupInfo simpleGroup = (MyGroupsDataModel.SimpleGroupInfo)groupInfo.get(0);
        bundle.putString("GroupID", simpleGroup.mGroupId);
        bundle.putString("GroupName", simpleGroup.mGroupName);
        TPActivityHelper.showActivity((Activity)this.context, ProfitLossAddActivity.class, bundle, 102, 110);
      }
    }
    else
    {
      Bundle profitloss_bundle = new Bundle();
      profitloss_bundle.putSerializable("BaseStockData", this.stockData);
      profitloss_bundle.putInt("source", 1);
      String stockcode = this.stockData.mStockCode.toString(12);
      String myid = MyGroupsDataModel.INSTANCE.getSelectGroupId();
      // The group id comes from resolveGroupId, using the stock code and the currently selected
      // group id.
      profitloss_bundle.putString("GroupID", ProfitLossDetailsCalculationCenter.getInstance().resolveGroupId(stockcode, myid));
      
      ArrayList profitLossSummaryData = ProfitLossStatisticsUtil.getSummaryData(this.stockData, this.detailsSet);
      // Summary data is attached only when getSummaryData returns non-null.
      if (profitLossSummaryData != null) {
        profitloss_bundle.putSerializable("profitlossData", profitLossSummaryData);
      }
      TPActivityHelper.showActivity((Activity)this.context, ProfitLossMainActivity.class, profitloss_bundle, 102, 110);
    }
  }
  
  final void showRemoveStockDialog(String stockName, String stockCode)
  {
    try
    {
      // Tells the host whether profit-loss data is linked to this stock; any exception, such as
      // from a host of another type, is swallowed.
      boolean have_profit_loss_connect = (this.detailsSet != null) && (this.detailsSet.isHaveProfitLossData());
      ((StockDetailsActivity)this.context).showRemoveDialog(stockName, stockCode, have_profit_loss_connect);
    }
    catch (Exception localException) {}
  }
  
  public void setStockData(BaseStockData stockData)
  {
    // detailsSet is dropped when no stock was set before or the new one isn't equal by
    // BaseStockData.equals; passing the same stock keeps it.
    if ((this.stockData == null) || (!this.stockData.equals(stockData))) {
      this.detailsSet = null;
    }
    this.stockData = stockData;
    // The bar is shown only for a stock with a non-empty mStockType; a null stock hides it.
    if ((this.stockData == null) || (this.stockData.mStockType == null) || (this.stockData.mStockType.length() == 0)) {
      setVisibility(8);
    } else {
      setVisibility(0);
    }
    // Both button groups are refreshed on every call, even when the bar is hidden.
    updateTradeButton();
    updateWatchlistButtons();
  }
  
  protected void setStockPriceData(SimpleStockData data)
  {
    // Only stored here; openStockRss reads it on the next comment tap.
    this.stockPriceData = data;
  }
  
  private void updateTradeButton()
  {
    if ((this.tradeButton == null) || (this.stockData == null)) {
      return;
    }
    boolean is_trade_hk = false;
    boolean is_trade_a = false;
    // Both remote switches stay false when dynamic data is missing, which rules out the HK and
    // A-share styles.
    if (RemoteControlAgentCenter.getInstance().dynamicData != null)
    {
      is_trade_hk = RemoteControlAgentCenter.getInstance().dynamicData.hk_tradeOpen;
      is_trade_a = RemoteControlAgentCenter.getInstance().dynamicData.a_tradeOpen;
    }
    // The first matching check wins. Style 1 covers HK stocks or warrants with market type 2 and
    // HK trading open, or a HowBuy fund that isn't closed. Style 2 covers A-shares or FJ with A
    // trading open. Style 0 hides the button; for example, an A-share with a_tradeOpen false ends
    // at 0 and the button is GONE.
    int showStyle = 0;
    if ((is_trade_hk) && ((this.stockData.isHKGP()) || (this.stockData.isHKQZ())) && (this.stockData.mStockCode.getMarketType() == 2)) {
      showStyle = 1;
    } else if ((this.stockData.isHowBuyJJ()) && (RemoteControlAgentCenter.getInstance().dynamicData != null) && (!RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ.close)) {
      showStyle = 1;
    } else if ((is_trade_a) && ((this.stockData.isHSGP_A()) || (this.stockData.isFJ()))) {
      showStyle = 2;
    }
    // Styles 1 and 2 both make the button visible, and isTradeRestricted doesn't change visibility
    // here.
    if (showStyle == 0) {
      this.tradeButton.setVisibility(8);
    } else if (showStyle == 1) {
      this.tradeButton.setVisibility(0);
    } else {
      this.tradeButton.setVisibility(0);
      if (this.isTradeRestricted) {}
    }
  }
  
  public void updateWatchlistButtons()
  {
    // Does nothing unless both views exist in the layout.
    if ((this.addToWatchlistButton == null) || (this.removeFromWatchlistButton == null)) {
      return;
    }
    // Exactly one of the two is visible: the remove slot when the stock is in a portfolio, the add
    // button otherwise.
    if (isStockInPortfolio())
    {
      this.addToWatchlistButton.setVisibility(8);
      this.removeFromWatchlistButton.setVisibility(0);
    }
    else
    {
      this.addToWatchlistButton.setVisibility(0);
      this.removeFromWatchlistButton.setVisibility(8);
    }
  }
  
  public void updateRssBadge(ArrayList rssData)
  {
    // Leaves the badge unchanged when there is no stock, code, badge view or data.
    if ((this.stockData == null) || (this.stockData.mStockCode == null) || (this.rssBadge == null) || 
      (rssData == null) || (rssData.size() <= 0)) {
      return;
    }
    BaseStockData stock = this.stockData;
    // Only the first element's publish time is compared against the last read time cached for this
    // stock's code.
    String latestTime = ((Element)rssData.get(0)).getPublishTime();
    String cacheTime = SocialDataCacheManager.getInstance().getLastReadTime(stock.mStockCode.toString(12));
    // A null publish time hides the badge. A missing cached time shows it. Otherwise it shows only
    // when the latest time sorts after the cached one, compared case-insensitively as strings, so
    // both must share a format for string order to follow time order.
    if (latestTime != null) {
      if (cacheTime == null) {
        this.rssBadge.setVisibility(0);
      } else {
        this.rssBadge.setVisibility(latestTime.compareToIgnoreCase(cacheTime) > 0 ? 0 : 8);
      }
    } else {
      this.rssBadge.setVisibility(8);
    }
  }
  
  public void setDetailsSet(DetailsSet set)
  {
    // setStockData clears this when the stock changes, so call it after setStockData for the new
    // stock.
    this.detailsSet = set;
  }
  
  public void setTradeRestricted(boolean isTradeRestricted)
  {
    // Only the trade tap reads this flag; updateTradeButton does not use it to decide visibility.
    this.isTradeRestricted = isTradeRestricted;
  }
}
