package com.tencent.portfolio.stockdetails;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.IAwardTaskContainer;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.LaunchTimer;
import com.tencent.portfolio.awardtask.AwardTaskManager;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.GestureViewPager;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.SimpleStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.ScreenShotShareUtils;
import com.tencent.portfolio.dailytask.DailyTaskManager;
import com.tencent.portfolio.evaluation.PortfolioEvaluationManager;
import com.tencent.portfolio.groups.data.SimpleGroupInfo;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.groups.util.SimpleGroupDataChangeUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.msgbox.ContentObserver;
import com.tencent.portfolio.msgbox.MessageCenterDB;
import com.tencent.portfolio.msgbox.MessageCenterManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.share.CShareScreenShot;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.ShareAnimationSelectorActivity;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisUtil;
import com.tencent.portfolio.stockdetails.hs.risk.HsRiskShareUtils;
import com.tencent.portfolio.stockdetails.push.hk.HkLevelTwoDataPushManager;
import com.tencent.portfolio.stockdetails.pushStockdetailUs.StockDetailPushUsManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundDetailPushManager;
import com.tencent.portfolio.stockdetails.pushstockdetail.stock.StockDetailPushManager;
import com.tencent.portfolio.stockpage.request.GetStockTagCallCenter;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;
import com.tencent.portfolio.utils.OpenGLTextureDimensionUtil;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.widget.LazyFragment;
import com.tencent.portfolio.widget.guideview.TPGuideManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implemented listener interfaces come in registration pairs: the market listener, the
 * scheduler task and the orientation listener are added in onResume and removed in onPause, while
 * the push code listeners are cleared in onDestroy. The order of those calls is part of how the
 * page switches stocks.
 */
public class StockDetailsActivity
  extends TPBaseFragmentActivity
  implements ViewPager.OnPageChangeListener, TPTaskScheduler.TPTimerTaskDelegate, OrientationManager.OnOrientationChangeListener, MarketsStatus.MarketDescribeChangedListener, WhereToShareDialog.CancelShareListener, WhereToShareDialog.WhereToShareListener, IStockDetailsOp, IHangQingPushGetStockCodeListener, GetStockTagCallCenter.ReqStockSuspendReasonCallback
{
  /**
   * Broadcast action for MyBroadcastReceiver. When it arrives, the pager jumps to the stock
   * carried in the extras. registeBroadCastReceiver and the receiver compare against the same text
   * written as a literal, so a change here must be repeated in both places.
   */
  public static final String ACTION_HOTIZONAL_SWIPE = "com.tencent.portfolio.SWIPE_STOCK_ACTION";
  /**
   * Broadcast action for MyBroadcastReceiver that reports the scroll state of a page. It switches
   * the navigation subtitle between the time and the live quote; like the swipe action, it is
   * matched as a literal elsewhere in the class.
   */
  public static final String ACTION_STOCK_DETAIL_SCROLL = "com.tencent.portfolio.ACTION_STOCK_DETAIL_SCROLL";
  /**
   * Request codes for ShareAnimationSelectorActivity. onActivityResult and the three callback
   * methods use the literals 1010, 1011 and 1012, so these constants and those literals must stay
   * equal.
   */
  public static final int ACTIVITY_SHARE_DIAGNOSE_STOCK = 1011;
  public static final int ACTIVITY_SHARE_RISK_STOCK = 1012;
  public static final int ACTIVITY_SHARE_STOCK_DETAIL = 1010;
  /**
   * The scheduler task name is this prefix plus hashCode(), so two open instances register
   * separate tasks. taskNeedDeduce only acts on the name built the same way.
   */
  private static final String AUTO_REFRESH_TASK_NAME = "StockDetailsAutoRefreshTask";
  /**
   * These intent keys are read with the same text written as literals in onCreate, onNewIntent,
   * openHorizontal and onGraphViewClicked; renaming one here does not change those reads.
   */
  public static final String INTENT_KEY_CURRENT_STOCK_INDEX = "current";
  public static final String INTENT_KEY_DATA_LIST = "simpledatalist";
  public static final String INTENT_KEY_DATA_LIST_KEY = "simpledatalist_cache_key";
  public static final String INTENT_KEY_FROM_STOCKMATCH = "enter_from_stockmatch";
  public static final String INTENT_KEY_LOCATION_TO_HS_DIAGNOSIS = "location_to_hs_diagnosis";
  public static final String INTENT_KEY_OFFSITE_FUND_PRE_PAGE = "offsite_fund_pre_page";
  public static final String INTENT_KEY_SELECT_GROUP_ID = "select_group_id";
  private static final String OFFSITE_FUND_PRE_PAGE_EVENT = "pre_page_event";
  private Bitmap bitmapWithoutStatus;
  private IntentFilter intentFilter;
  private boolean isGotoShare;
  private boolean isGotoWeiXinShare;
  private boolean isLikes;
  private TPBaseSpecificationAlertDialog loginDialog;
  /**
   * Set true at the end of onResume and false in onPause. onTrimMemory only frees fragment memory
   * while this is false.
   */
  private boolean mActivityVisible;
  /**
   * The stock of the page that was current when onResume last ran; it is used to start that page's
   * tab timer.
   */
  private BaseStockData mCurrentStock;
  private String mFrom;
  private boolean mHasCompleteShare;
  private boolean mIsStartActivityForResult;
  private StockDetailsActivity.LocalReceiver mLocalReceiver;
  private View mNavCenterCanvas;
  private TextView mNaviQuote;
  private ObjectAnimator mNaviQuoteAnim;
  private ObjectAnimator mNaviTimeAnim;
  /**
   * Built in onCreate and rebuilt in onNewIntent, then set to null in onDestroy. Most delayed
   * callbacks check it for null so that they do nothing after destruction.
   */
  private StockDetailsPagerAdapter mPagerAdapter;
  private String mPrePageId;
  /**
   * Query-style text of key=value pairs joined by '&', built in onCreate. It is passed to the
   * adapter and to the landscape page as pre_page_event.
   */
  private String mPrePageUrlInfo;
  /**
   * One pager page per entry, in order. onCreate throws when it is null or empty, and the catch
   * then quits the activity, so the rest of the class relies on at least one entry after a
   * successful onCreate.
   */
  protected ArrayList<BaseStockData> mStockList;
  /**
   * Last suspend reason received for the stock in mLastBsd; it is shown again without a new
   * request while the same stock stays in the bar.
   */
  private String mSuspendReason;
  private String mTheme;
  private ViewGroup mTitleStockNameContainer;
  private GestureViewPager mViewPager;
  private StockDetailsActivity.MyBroadcastReceiver myBroadcastReceiver;
  private TPBaseSpecificationAlertDialog removeDialog;
  /**
   * Set true after a stock is removed in the remove dialog. closeThisActivity reads it when
   * mSource is 1 to decide whether to open QQStockActivity instead of just closing.
   */
  public boolean mIsCancel;
  /**
   * Page index that onPageSelected last finished with. Inside onPageSelected it still names the
   * outgoing page until it is overwritten, which is how the old fragment is found for slideOut.
   */
  protected int mCurrentPage;
  protected String mSelectGroupId;
  protected RefreshButton mRefreshBtn;
  /**
   * Stock last written into the navigation bar. updataNaviBarTime reads it as the previous stock,
   * because updateNaviBarContent only replaces it after the time text is drawn.
   */
  BaseStockData mLastBsd;
  SimpleStockData mCurrentSimpleStockData;
  private boolean mFromStockMatch;
  private boolean mLocationToDiagnosis;
  private boolean mLocationToSection1Provider;
  private TextView mNaviTitle;
  private TextView mNaviTime;
  /**
   * True when the bar should show the live quote line instead of the time line. It is taken from
   * the page's scroll state in onPageSelected and from scroll broadcasts.
   */
  private boolean mNaviShowQuote;
  /**
   * Copied from the "source" extra; the value 1 changes how closeThisActivity leaves when the page
   * is not last in the stack.
   */
  private int mSource;
  /**
   * Request handles start at -1 and are passed to cancelRequest in onDestroy and before each new
   * stock tag request.
   */
  private int mStockStatusReqHandle;
  private int mSuspendReasonReqHandle;
  private HKPayManager.GetUserValidPeriodReqCallback getUserValidPeriodReqCallback;
  /**
   * While true, onTouchEvent returns false. setShareCaptureStatus turns it on at once when a
   * capture starts and off 800 ms after release.
   */
  private boolean mTouchShield;
  private ContentObserver mMessageCenterDBObserver;
  /**
   * True until the first onPageSelected finishes. It lets that first call skip the slide report,
   * refreshView and the tab timing, which onResume does for the first page.
   */
  private boolean isFirstEnterIn;
  /**
   * ViewPager does not send onPageSelected for an initial page 0, so onPageScrolled uses this flag
   * to call it once by hand.
   */
  private boolean mPage0SelectedFirst;
  /**
   * The three award Runnables are kept as fields so onDestroy can remove the same instances from
   * the pager's message queue.
   */
  private Runnable addStockSuccess;
  private Runnable shareStockSuccess;
  private Runnable readHangQing;
  private BroadcastReceiver mFlucShowModeReceiver;
  
  /**
   * Field defaults, plus anonymous callbacks created once per instance. The same object is then
   * both added and removed later: the HK pay callback in onCreate and onDestroy, the message
   * observer, and the fluctuation receiver.
   */
  public StockDetailsActivity()
  {
    this.mIsCancel = false;
    this.mCurrentPage = 0;
    this.mSelectGroupId = "";
    this.mRefreshBtn = null;
    this.mLastBsd = null;
    this.mCurrentSimpleStockData = null;
    this.mFromStockMatch = false;
    this.mLocationToDiagnosis = false;
    this.mLocationToSection1Provider = false;
    this.mNaviTitle = null;
    this.mNaviTime = null;
    this.mNaviShowQuote = false;
    this.mSource = 0;
    this.mStockStatusReqHandle = -1;
    this.mSuspendReasonReqHandle = -1;
    this.getUserValidPeriodReqCallback = new HKPayManager.GetUserValidPeriodReqCallback()
    {
      // On any level-2 rights change, whatever the old and new values, refresh the alert and
      // watchlist state and then ask the current native page for a full refresh with the flags
      // (false, false, true).
      @Override
      public void onLevel2RightsChanged(boolean oldRights, boolean newRights)
      {
        StockDetailsActivity.this.updateCurrentFragment();
        if (StockDetailsActivity.this.mPagerAdapter != null)
        {
          TPBaseFragment fragment = StockDetailsActivity.this._getCurrentFragment();
          if ((fragment instanceof StockDetailsFragment)) {
            ((StockDetailsFragment)fragment).refreshAll(false, false, true);
          }
        }
      }
      
      @Override
      public void getUserValidPeriodFail(int requestCode, int errorCode, String message) {}
      
      @Override
      public void getUserValidPeriodSuccess(Object result) {}
    };
    this.mTouchShield = false;
    this.mMessageCenterDBObserver = new ContentObserver(new Handler())
    {
      // The two masks test separate bit groups of flags. For example 0x10010000 passes, because
      // 0xff0000 & flags gives 0x10000 (65536) and 0xf0000000 & flags gives 0x10000000
      // (268435456); 0x20010000 fails the second test.
      @Override
      public void onChange(boolean selfChange, int flags)
      {
        // react only to changes carrying this message type and flag bits
        if (((0xff0000 & flags) == 65536) && ((0xf0000000 & flags) == 268435456) && (StockDetailsActivity.this.mPagerAdapter != null))
        {
          TPBaseFragment fragment = StockDetailsActivity.this._getCurrentFragment();
          if ((fragment != null) && ((fragment instanceof StockDetailsFragment)) && (((StockDetailsFragment)fragment).getBottomBar() != null)) {
            ((StockDetailsFragment)fragment).getBottomBar().refreshAlertAndWatchlist();
          }
        }
      }
    };
    this.isFirstEnterIn = true;
    this.mPage0SelectedFirst = true;
    // Posted with a delay, so the activity may be finishing or destroyed by the time it runs. The
    // guard then skips the award calls.
    this.addStockSuccess = new Runnable()
    {
      @Override
      public void run()
      {
        if ((!StockDetailsActivity.this.isFinishing()) && (!StockDetailsActivity.this.isDestroyed()))
        {
          AwardTaskManager.getInstance().closeTask("2", StockDetailsActivity.this);
          DailyTaskManager.getInstance().showTaskInActivity("2", StockDetailsActivity.this);
          AwardTaskManager.getInstance().closeTask("33", StockDetailsActivity.this);
        }
      }
    };
    // Posted from onResume when isGotoShare is set. It clears that flag first, so one completed
    // share produces at most one run. The daily task popup also needs isGotoWeiXinShare, which
    // onWhereToShare sets only for channels 4 and 5.
    this.shareStockSuccess = new Runnable()
    {
      @Override
      public void run()
      {
        if ((StockDetailsActivity.this.isGotoShare) && (!StockDetailsActivity.this.isFinishing()) && (!StockDetailsActivity.this.isDestroyed()))
        {
          StockDetailsActivity.this.isGotoShare = false;
          if (StockDetailsActivity.this.isInTask("22")) {
            AwardTaskManager.getInstance().closeTask("22", StockDetailsActivity.this);
          }
          if (StockDetailsActivity.this.isGotoWeiXinShare)
          {
            StockDetailsActivity.this.isGotoWeiXinShare = false;
            DailyTaskManager.getInstance().showTaskInActivity("22", StockDetailsActivity.this);
          }
        }
      }
    };
    // Posted one second after onCreate; it shows the award popups anchored on the pager if the
    // activity is still alive.
    this.readHangQing = new Runnable()
    {
      @Override
      public void run()
      {
        if ((!StockDetailsActivity.this.isFinishing()) && (!StockDetailsActivity.this.isDestroyed()))
        {
          AwardTaskManager.getInstance().showAward("33", "2", StockDetailsActivity.this, StockDetailsActivity.this.mViewPager);
          AwardTaskManager.getInstance().showAward("34", "2", StockDetailsActivity.this, StockDetailsActivity.this.mViewPager);
        }
      }
    };
    // Any broadcast of the global fluctuation-mode action reloads the current page through
    // onFlucShowChange, which calls refreshContent.
    this.mFlucShowModeReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        StockDetailsActivity.this.onFlucShowChange();
      }
    };
  }
  
  /**
   * Replaces mStockList with a single stock built from the router JSON's code and name. It returns
   * true whenever the parameter is non-empty, even if parsing failed; a parse failure before the
   * assignment leaves the old list as it was.
   */
  private boolean handleHippyIntentData(Intent intent)
  {
    String params = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
    if (TextUtils.isEmpty(params)) {
      return false;
    }
    try
    {
      BaseStockData stockData = new BaseStockData();
      JSONObject jsonObject = new JSONObject(params);
      stockData.mStockCode = new StockCode(jsonObject.optString("code"));
      stockData.mStockName = jsonObject.optString("name");
      this.mStockList = new ArrayList<>();
      this.mStockList.add(stockData);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return true;
  }
  
  /**
   * Builds a one-entry list for a fixed name and code and fills in the rest of the stock's fields
   * from the local stock database.
   */
  private ArrayList<BaseStockData> getDefaultDataList()
  {
    BaseStockData stockData = new BaseStockData("示例集团", "hk00700", "");
    SmartDBDataModel.shared().queryStockInfoInDB(stockData);
    ArrayList<BaseStockData> list = new ArrayList<>();
    list.add(stockData);
    return list;
  }
  
  /**
   * Linear search that compares codes formatted with toString(12) and returns the first matching
   * index, or -1 when the list is null or has no match. stockData and its code are dereferenced,
   * so both must be non-null.
   */
  private int getStockDataIndex(BaseStockData stockData)
  {
    if (this.mStockList != null) {
      for (int i = 0; i < this.mStockList.size(); i++)
      {
        BaseStockData item = this.mStockList.get(i);
        if ((item != null) && (item.mStockCode != null) && (item.mStockCode.toString(12).equals(stockData.mStockCode.toString(12)))) {
          return i;
        }
      }
    }
    return -1;
  }
  
  /**
   * Opens the landscape page for the current stock and clears anything floating over this one: the
   * promotion dialog is disabled, and pop windows, guides and the login and remove dialogs are
   * dismissed.
   */
  public void openHorizontal()
  {
    BaseStockData curStockData = getCurStockData();
    if (curStockData == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("BaseStockData", curStockData);
    bundle.putString("theme", this.mTheme);
    bundle.putString("pre_page_event", this.mPrePageUrlInfo);
    bundle.putInt("page_from", 0);
    // The list is copied and stored in the global cache under its own hashCode as text, and only
    // that key goes in the bundle. ArrayList.hashCode depends on the contents, so equal lists map
    // to the same key.
    ArrayList list = new ArrayList<>(getStockList());
    GlobalCacheServiceImpl.getInstance().put("" + list.hashCode(), list);
    bundle.putString("simpledatalist_cache_key", "" + list.hashCode());
    GroupJumpPageUtils.openStockPageReverse(curStockData, this, bundle);
    PromoteDialogJumpUtil.getInstance().setDisabled(true);
    OrientationManager.getInstance().notifyPopWindowDismiss();
    TPGuideManager.getInstance().notifyGuideDissmiss();
    dismissAllDialog();
  }
  
  /**
   * Resets the current native page to its default graph type; other page types are left alone.
   */
  private void reSetGraphicTab(int index)
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof StockDetailsFragment))
    {
      StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
      detailsFragment.selectGraphType(detailsFragment.getDefaultGraphIndex());
    }
  }
  
  /**
   * Used for market status changes and manual refreshes, where the page has not changed, so sticky
   * scroll and graph type are not restored.
   */
  private void refreshCurrentFragment(boolean fromPageChange, boolean forceRequest)
  {
    refreshCurrentFragment(fromPageChange, forceRequest, false);
  }
  
  /**
   * An H5 fragment has its own refresh path, so it is skipped. The bottom bar is made visible
   * again in case a screenshot hid it. With forceRequest a network request is made;
   * otherwise only local data is redrawn.
   */
  private void refreshCurrentFragment(boolean fromPageChange, boolean forceRequest, boolean pageSwitched)
  {
    // Nothing to refresh before the list exists or after onDestroy has cleared it.
    if (this.mStockList == null) {
      return;
    }
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof StockDetailsH5Fragment)) {
      return;
    }
    // Any fragment here that is not an H5 page is treated as a native page; the null check covers
    // a missing adapter or pager.
    StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    if (detailsFragment == null) {
      return;
    }
    StockDetailsBottomBar bottomBar = detailsFragment.getBottomBar();
    if (bottomBar != null) {
      bottomBar.setVisibility(View.VISIBLE);
    }
    detailsFragment.restoreSessionState();
    detailsFragment.refreshHeader();
    if (pageSwitched)
    {
      detailsFragment.applyGraphType();
      detailsFragment.restoreStickyScroll();
    }
    // The bar is filled using the pager's current index into mStockList, which must still match
    // the adapter's list.
    updateNaviBarContent(this.mStockList.get(this.mViewPager.getCurrentItem()), detailsFragment.getSimpleStockData(), detailsFragment.getDisplayText());
    // The two branches call refreshAll with different first and second flags: (true, false, true)
    // with a request and (false, true, false) without one.
    if (forceRequest)
    {
      detailsFragment.refreshAll(true, false, forceRequest);
      return;
    }
    detailsFragment.refreshAll(false, true, forceRequest);
  }
  
  private void refreshExchangeRate()
  {
    ExchangeRateDataCenter.getInstance().refreshRates();
  }
  
  /**
   * Opens the search page with the first group preselected when one exists and the from-path value
   * 102. A click report is sent only when mCurrentPage is a valid index.
   */
  private void showSmartBoxActivity()
  {
    Bundle bundle = new Bundle();
    String firstGroupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
    if (!TextUtils.isEmpty(firstGroupId)) {
      bundle.putString("intent_select_group", firstGroupId);
    }
    bundle.putInt("intent_from_path", 102);
    TPActivityHelper.showActivity(this, SearchBoxActivity.class, bundle);
    if ((this.mStockList != null) && (this.mStockList.size() > 0) && (this.mCurrentPage >= 0) && (this.mCurrentPage < this.mStockList.size()))
    {
      BaseStockData stockData = this.mStockList.get(this.mCurrentPage);
      if (stockData != null) {
        CBossReporter.reportSingleProperty("sd_search_view_click", "stockid", stockData.mStockCode.toString(12));
      }
    }
  }
  
  /**
   * Starts the screenshot share. The H5 page captures its WebView directly. The native page
   * returns early when there is no graph view, or when a short bitmap for this code is already
   * cached, which means a capture is in progress. The bottom bar is hidden (INVISIBLE) and
   * touches are blocked until the capture callback runs.
   */
  public void doScreenShotShare()
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof StockDetailsH5Fragment))
    {
      StockDetailsH5Fragment h5Fragment = (StockDetailsH5Fragment)fragment;
      ScreenShotShareUtils.getInstance().screenShotEntranceForH5(this, h5Fragment, h5Fragment.getStockData().mStockCode, h5Fragment.getWebView());
      return;
    }
    final StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    StockDetailsBottomBar bottomBar = detailsFragment.getBottomBar();
    // A native page without a graph view cannot be captured, so the share does not start; touch
    // stays unblocked and the bar stays visible.
    if (detailsFragment.getTextureView() == null) {
      return;
    }
    if (ScreenShotShareUtils.getInstance().getShortBitmap(detailsFragment.getStockData().mStockCode) != null) {
      return;
    }
    // Touch blocking and hiding the bar happen before the capture runs. INVISIBLE keeps the bar's
    // layout space, so the page does not reflow between hiding and capturing.
    setShareCaptureStatus(true);
    bottomBar.setVisibility(View.INVISIBLE);
    // The capture runs at once when the texture view already has a bitmap, and 100 ms later
    // otherwise.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        ScreenShotShareUtils.getInstance().screenShotEntrance(StockDetailsActivity.this, detailsFragment.getStockData().mStockCode, detailsFragment.getTextureView(), detailsFragment.getVerticalGraphView(), detailsFragment.getTopView());
      }
    }, detailsFragment.getTextureView().getBitmap() != null ? 0L : 100L);
  }
  
  /**
   * Continues a native screenshot share: it sizes the long bitmap cached for the stock, passes the
   * four visibility values to the selector, and opens it with request code 1010 so
   * onActivityResult can take the chosen channel. The long bitmap must be cached, because its size
   * is read without a null check.
   */
  public void ScreenShotCallback(int viewVisibility, int view1Visibility, int view3Visibility, int touchViewVisibility)
  {
    Bundle bundle = new Bundle();
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    Bitmap longShotBitmap = ScreenShotShareUtils.getInstance().getLongShotBitmap(detailsFragment.getStockData().mStockCode);
    int height = longShotBitmap.getHeight();
    int width = longShotBitmap.getWidth();
    // Hardware acceleration is requested unless the size limits are known and the bitmap exceeds
    // one of them. With limits of 4096 x 4096, a 1080 x 6000 shot gets false and a 1080 x 3000
    // shot gets true.
    if (OpenGLTextureDimensionUtil.initialized)
    {
      if ((height <= OpenGLTextureDimensionUtil.maxHeight) && (width <= OpenGLTextureDimensionUtil.maxWidth)) {
        bundle.putBoolean("openHardwareAccelerated", true);
      } else {
        bundle.putBoolean("openHardwareAccelerated", false);
      }
    }
    else {
      bundle.putBoolean("openHardwareAccelerated", true);
    }
    bundle.putSerializable("BaseStockData", detailsFragment.getStockData());
    bundle.putInt("param_share_type", 1001);
    bundle.putInt("viewisshow", viewVisibility);
    bundle.putInt("view1isshow", view1Visibility);
    bundle.putInt("view3isshow", view3Visibility);
    bundle.putInt("touchViewVisibility", touchViewVisibility);
    AwardTaskManager.getInstance().fillCompleteBundle(this, "22", "1", bundle);
    TPActivityHelper.showActivityForResult(this, ShareAnimationSelectorActivity.class, "android.intent.action.VIEW", bundle, 0, 0, 1010);
    // Half a second later the bottom bar of whichever native page is then current is made visible
    // again; after onDestroy the adapter check skips this.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        TPBaseFragment current = StockDetailsActivity.this._getCurrentFragment();
        if ((StockDetailsActivity.this.mPagerAdapter != null) && (current != null) && ((current instanceof StockDetailsFragment)))
        {
          StockDetailsBottomBar bottomBar = ((StockDetailsFragment)current).getBottomBar();
          if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
          }
        }
      }
    }, 500L);
  }
  
  /**
   * H5 version of ScreenShotCallback with the same size rule and request code. It clears the
   * capturing flag of the page that was captured, but only if an H5 page is still current when the
   * delayed step runs.
   */
  public void ScreenShotForH5Callback()
  {
    Bundle bundle = new Bundle();
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsH5Fragment)) {
      return;
    }
    final StockDetailsH5Fragment h5Fragment = (StockDetailsH5Fragment)fragment;
    Bitmap longShotBitmap = ScreenShotShareUtils.getInstance().getLongShotBitmap(h5Fragment.getStockData().mStockCode);
    int height = longShotBitmap.getHeight();
    int width = longShotBitmap.getWidth();
    if (OpenGLTextureDimensionUtil.initialized)
    {
      if ((height <= OpenGLTextureDimensionUtil.maxHeight) && (width <= OpenGLTextureDimensionUtil.maxWidth)) {
        bundle.putBoolean("openHardwareAccelerated", true);
      } else {
        bundle.putBoolean("openHardwareAccelerated", false);
      }
    }
    else {
      bundle.putBoolean("openHardwareAccelerated", true);
    }
    bundle.putSerializable("BaseStockData", h5Fragment.getStockData());
    bundle.putInt("param_share_type", 1001);
    AwardTaskManager.getInstance().fillCompleteBundle(this, "22", "1", bundle);
    TPActivityHelper.showActivityForResult(this, ShareAnimationSelectorActivity.class, "android.intent.action.VIEW", bundle, 0, 0, 1010);
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        TPBaseFragment current = StockDetailsActivity.this._getCurrentFragment();
        if ((StockDetailsActivity.this.mPagerAdapter != null) && ((current instanceof StockDetailsH5Fragment)))
        {
          StockDetailsBottomBar bottomBar = ((StockDetailsH5Fragment)current).getBottomBar();
          if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
          }
          h5Fragment.setCapturing(false);
        }
      }
    }, 500L);
  }
  
  /**
   * Returns null when the list or pager is missing, or when the pager's index is past the end of
   * the list.
   */
  @Override
  public BaseStockData getCurStockData()
  {
    if ((this.mStockList != null) && (this.mViewPager != null))
    {
      int size = this.mStockList.size();
      int currentItem = this.mViewPager.getCurrentItem();
      if (currentItem < size) {
        return this.mStockList.get(currentItem);
      }
    }
    return null;
  }
  
  public ArrayList<BaseStockData> getStockList()
  {
    return this.mStockList;
  }
  
  public void horizontalChanged() {}
  
  /**
   * The result is handled only for resultCode 0 with a non-null intent. The chosen channel is read
   * from the "toWhere" extra and acted on 300 ms later on the main thread; missing extras throw
   * inside the try and are only logged.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try
    {
      super.onActivityResult(requestCode, resultCode, data);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Request code 1010 also carries whether the short shot was used and whether the award share
    // task was completed; onWhereToShare needs both.
    if (requestCode == 1010)
    {
      if ((resultCode == 0) && (data != null)) {
        try
        {
          Bundle extras = data.getExtras();
          final int toWhere = extras.getInt("toWhere");
          final boolean isShortShot = extras.getBoolean("isShortShot");
          final boolean hasCompleteShare = extras.getBoolean("hasCompleteTask", false);
          new Handler().postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              StockDetailsActivity.this.onWhereToShare(toWhere, isShortShot, hasCompleteShare);
            }
          }, 300L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else if (requestCode == 1011)
    {
      if ((resultCode == 0) && (data != null)) {
        try
        {
          final int toWhere = data.getExtras().getInt("toWhere");
          new Handler().postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              StockDetailsActivity.this.onShareDiagnose(toWhere, true);
            }
          }, 300L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else if ((requestCode == 1012) && (resultCode == 0) && (data != null)) {
      try
      {
        final int toWhere = data.getExtras().getInt("toWhere");
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            StockDetailsActivity.this.onShareRisk(toWhere);
          }
        }, 300L);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  /**
   * Called when the share dialog is dismissed without sharing; it leaves full-screen mode.
   */
  @Override
  public void onCancelShare()
  {
    setFullScreenActivity(false);
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }
  
  /**
   * Setup order: lock portrait, report exposure, add the HK pay callback, then stop early if there
   * are no extras. An early stop leaves the pager, adapter and list unset, and the rest of the
   * class treats that through its null checks.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(1);
    setContentView(R.layout.stockdetails_main_activity);
    CBossReporter.reportEventName("sd.exposure");
    HKPayManager.getInstance().addCallback(this.getUserValidPeriodReqCallback);
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      return;
    }
    // Setup continues, in order: register the receivers, read the stock list and start page, build
    // the views and pager, then send the entry reports.
    TPBannerBubbleManager.getInstance().setDismissed("3", isTaskPage());
    registeBroadCastReceiver();
    registerFlucShowReceiver();
    try
    {
      this.mPrePageId = extras.getString("offsite_fund_pre_page");
      String sectionTabName = extras.getString("section1_tab_name");
      StringBuilder urlInfoBuilder = new StringBuilder();
      // Router entry: a JSON parameter names a single stock, so the list has one entry, and every
      // key of the JSON is copied into mPrePageUrlInfo.
      String routerParams = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
      if (!TextUtils.isEmpty(routerParams))
      {
        JSONObject jsonObject = new JSONObject(routerParams);
        if (jsonObject.has("fromChId")) {
          CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.routing", "fromChId", jsonObject.optString("fromChId"));
        }
        // Only the stock type is looked up in the local database here, on top of the name and code
        // from the JSON.
        BaseStockData stockData = new BaseStockData(jsonObject.optString("name"), jsonObject.optString("code"), "");
        SmartDBDataModel.shared().queryStockTypeInDB(stockData);
        this.mStockList = new ArrayList<>();
        this.mStockList.add(stockData);
        // A selectedTabTitle makes the page open on that section 1 tab and scroll to it once the
        // pager is set up; one specific title also marks the tab as pending.
        String selectedTabTitle = jsonObject.optString("selectedTabTitle");
        if (!TextUtils.isEmpty(selectedTabTitle))
        {
          SessionOneTabMemory.getInstance().setValue(stockData, Section1ProviderIndexHelper.getSectionIndexAndRecord(stockData, selectedTabTitle, true));
          this.mLocationToSection1Provider = true;
          if ("扫雷".equals(selectedTabTitle)) {
            SessionOneTabMemory.getInstance().setPending(true);
          }
        }
        this.mTheme = jsonObject.optString("theme");
        // Each key is written as key=value with '&' between pairs. For example
        // {"code":"c1","theme":"t"} becomes code=c1&theme=t, in the order the JSON iterator
        // returns the keys.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext())
        {
          String key = keys.next();
          if (urlInfoBuilder.length() > 0) {
            urlInfoBuilder.append("&");
          }
          urlInfoBuilder.append(key);
          urlInfoBuilder.append("=");
          urlInfoBuilder.append(jsonObject.optString(key));
        }
        // pre_page_event is added from the intent extra only when the JSON did not already carry
        // it, so the same key never appears twice.
        if ((!jsonObject.has("pre_page_event")) && (!TextUtils.isEmpty(this.mPrePageId)))
        {
          if (urlInfoBuilder.length() > 0) {
            urlInfoBuilder.append("&");
          }
          urlInfoBuilder.append("pre_page_event");
          urlInfoBuilder.append("=");
          urlInfoBuilder.append(this.mPrePageId);
        }
      }
      else
      {
        if (!TextUtils.isEmpty(this.mPrePageId))
        {
          urlInfoBuilder.append("pre_page_event");
          urlInfoBuilder.append("=");
          urlInfoBuilder.append(this.mPrePageId);
        }
        // Extras entry: the list is taken from "simpledatalist" when present. Otherwise it comes
        // from the global cache key, and only if the cached value is a non-empty ArrayList whose
        // first item is a BaseStockData.
        if ((extras.get("simpledatalist") == null) && (extras.get("simpledatalist_cache_key") != null))
        {
          String cacheKey = (String)extras.get("simpledatalist_cache_key");
          Object cached = GlobalCacheServiceImpl.getInstance().get(cacheKey);
          if (((cached instanceof ArrayList)) && (!((ArrayList)cached).isEmpty()) && ((((ArrayList)cached).get(0) instanceof BaseStockData))) {
            this.mStockList = ((ArrayList)cached);
          }
        }
        else
        {
          this.mStockList = ((ArrayList)extras.get("simpledatalist"));
        }
      }
      this.mPrePageUrlInfo = urlInfoBuilder.toString();
      // A missing or empty list throws here on purpose. The catch at the end of the method then
      // quits the activity, and nothing below this line runs.
      if ((this.mStockList == null) || (this.mStockList.size() == 0)) {
        throw new NullPointerException("stockDetailActivity! mStockList invalid");
      }
      // With section tab "zg", a Shanghai/Shenzhen stock that passes the type test and has
      // diagnosis switched on gets section tab 3 in the new style or 2 in the old one; if no index
      // is chosen, nothing is stored.
      if ((!TextUtils.isEmpty(sectionTabName)) && ("zg".equals(sectionTabName)))
      {
        int index = extras.getInt("current");
        if ((index < this.mStockList.size()) && (this.mStockList.get(index).isHSMarket()) && (HSDiagnosisUtil.isDiagnosisOpen()))
        {
          int tabIndex = -1;
          if (AbtInfoCallCenter.getInstance().isNewStyle())
          {
            if ((this.mStockList.get(index).isHSGP_B()) || ((!this.mStockList.get(index).isHSGP_A_KCB()) && (this.mStockList.get(index).isHSGP()) && (!this.mStockList.get(index).isHSGPNQ()))) {
              tabIndex = 3;
            }
          }
          else if ((this.mStockList.get(index).isHSGP_B()) || ((!this.mStockList.get(index).isHSGP_A_KCB()) && (this.mStockList.get(index).isHSGP()) && (!this.mStockList.get(index).isHSGPNQ()))) {
            tabIndex = 2;
          }
          if (tabIndex >= 0) {
            SessionOneTabMemory.getInstance().setValue(this.mStockList.get(index), tabIndex);
          }
        }
      }
      if (extras.containsKey("source")) {
        this.mSource = extras.getInt("source");
      }
      // A missing "current" extra gives page 0. With the re-enter mode switched on, a saved
      // "onSavePos" takes priority, as written by onSaveInstanceState.
      this.mCurrentPage = extras.getInt("current");
      if ((PConfigurationCore.__open_detail_page_reenter_mode) && (savedInstanceState != null)) {
        this.mCurrentPage = savedInstanceState.getInt("onSavePos", this.mCurrentPage);
      }
      this.mSelectGroupId = extras.getString("select_group_id");
      this.mFromStockMatch = extras.getBoolean("enter_from_stockmatch", false);
      this.mLocationToDiagnosis = extras.getBoolean("location_to_hs_diagnosis", false);
      this.mFrom = extras.getString("from");
      QLog.de("effect", "StockDetailsActivity onCreate() get bundle data ok " + System.currentTimeMillis());
      if ("oppo".equals(this.mFrom)) {
        CBossReporter.reportEventName("dailyactivitysource.oppocellphone.screen");
      }
      // With no group id in the extras, the first group becomes the selected one.
      if (this.mSelectGroupId == null) {
        this.mSelectGroupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
      }
      // A hippy intent may replace mStockList again. This happens before the adapter is built, but
      // mCurrentPage must still index into the new list, or the get below throws and the activity
      // quits.
      if (SdConfiguration.handleHippyIntent(getIntent())) {
        handleHippyIntentData(getIntent());
      }
      ((ImageView)findViewById(R.id.NavigationBar_StockDetail_Cancel)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          StockDetailsActivity.this.closeThisActivity();
        }
      });
      View searchView = findViewById(R.id.stock_detail_search);
      if (searchView != null) {
        searchView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            StockDetailsActivity.this.showSmartBoxActivity();
          }
        });
      }
      this.mRefreshBtn = ((RefreshButton)findViewById(R.id.NavigationBar_Stock_Refresh));
      this.mRefreshBtn.setUseNewProgressStyle(true);
      this.mRefreshBtn.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener()
      {
        @Override
        public boolean onRefreshButtonClick(View view)
        {
          StockDetailsActivity.this.refreshContent();
          return true;
        }
      });
      if ((this instanceof IDynamicNewView))
      {
        dynamicAddView(this.mRefreshBtn.getIconView(), "textColor", R.color.stare_bar_text_color);
        dynamicAddView(this.mRefreshBtn.getProgressBar(), "indeterminateDrawable", R.drawable.white_progress_bar_drawable);
      }
      this.mNavCenterCanvas = findViewById(R.id.NavigationBar_Center_Canvas);
      this.mNaviTitle = ((TextView)findViewById(R.id.NavigationBar_Stock_Name));
      this.mNaviTime = ((TextView)findViewById(R.id.NavigationBar_Stock_Code));
      this.mNaviQuote = ((TextView)findViewById(R.id.NavigationBar_Stock_Price));
      this.mTitleStockNameContainer = ((ViewGroup)findViewById(R.id.NavigationBar_title_container));
      // The adapter gets the final list together with the theme and pre-page text. Views are
      // looked up above this point, so the navigation bar fields exist before any page refresh
      // calls updateNaviBarContent.
      this.mPagerAdapter = new StockDetailsPagerAdapter(getSupportFragmentManager(), this.mStockList, this.mFromStockMatch);
      this.mPagerAdapter.setTheme(this.mTheme);
      this.mPagerAdapter.setPrePageEvent(this.mPrePageUrlInfo);
      this.mViewPager = ((GestureViewPager)findViewById(R.id.stock_detail_viewpager));
      if (this.mViewPager != null)
      {
        this.mPagerAdapter.setNestedModeCallback(this.mViewPager);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        this.mViewPager.setOnPageChangeListener(this);
        // An offscreen limit of 1 keeps the pages next to the current one alive, so their refresh
        // callbacks can arrive while they are off screen.
        this.mViewPager.setOffscreenPageLimit(1);
        this.mViewPager.setCurrentItem(this.mCurrentPage);
        // Scrolling to the sticky group waits 100 ms so the first page's fragment can be created
        // and laid out first.
        if ((this.mLocationToDiagnosis) || (this.mLocationToSection1Provider)) {
          this.mViewPager.postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              TPBaseFragment fragment = StockDetailsActivity.this._getCurrentFragment();
              if ((fragment instanceof StockDetailsFragment)) {
                ((StockDetailsFragment)fragment).scrollToStickyGroup();
              }
            }
          }, 100L);
        }
      }
      // The message centre observer is registered here and unregistered in onDestroy.
      if (this.mMessageCenterDBObserver != null) {
        MessageCenterDB.getInstance(getApplicationContext()).registerContentObserver(this.mMessageCenterDBObserver);
      }
      BaseStockData currentData = this.mStockList.get(this.mCurrentPage);
      String transferAction = extras.getString("transfer_action");
      // An entry from a price alert notification reports the click and, for a logged-in user,
      // starts the message sync task with a 5000L interval. Each branch calls reportActive2 with
      // its own value.
      if ((transferAction != null) && (transferAction.equals("action_transfer_from_notification")))
      {
        CBossReporter.reportSingleProperty("stock_price_remind_push_click", "stockid", currentData.mStockCode.toString(12));
        PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if ((login != null) && (login.isLogin()))
        {
          String uin = login.getUserUIN();
          MessageCenterManager.getInstance(PConfiguration.sApplicationContext).startCycleSyncingTask(uin, 5000L);
        }
        CBossReporter.reportActive2(2);
      }
      else
      {
        CBossReporter.reportActive2(3);
      }
      String fromPath = extras.getString("intent_from_path");
      if ((fromPath != null) && (fromPath.equals("widget"))) {
        CBossReporter.reportSingleProperty("widget_to_stock_detail", "stockid", currentData.mStockCode.toString(12));
      }
      refreshExchangeRate();
      // The reading award popup is shown one second after setup; onDestroy removes this pending
      // Runnable.
      this.mViewPager.postDelayed(this.readHangQing, 1000L);
    }
    catch (Exception e)
    {
      // Any failure during setup, including the empty-list throw, quits the activity quietly
      // through the helper with the value 50.
      TPActivityHelper.delaySilentQuitActivity(this, 50);
    }
    // The banner is shown even after a failed setup, as long as the container view exists.
    if ((ViewGroup)findViewById(R.id.container_view) != null) {
      TPBannerBubbleManager.getInstance().showBanner((ViewGroup)findViewById(R.id.container_view), "3", -67);
    }
    QLog.de("effect", "StockDetailsActivity onCreate() completed " + System.currentTimeMillis());
  }
  
  /**
   * Teardown removes the HK pay callback first and turns off the screenshot user state. The try
   * block then unregisters observers and receivers and cancels pending work, so an exception there
   * does not skip super.onDestroy.
   */
  @Override
  protected void onDestroy()
  {
    HKPayManager.getInstance().removeCallback(this.getUserValidPeriodReqCallback);
    ScreenShotShareUtils.getInstance().setUserState(false);
    try
    {
      if (this.mMessageCenterDBObserver != null) {
        MessageCenterDB.getInstance(getApplicationContext()).unregisterObserver(this.mMessageCenterDBObserver);
      }
      // Pending award Runnables are removed before the pager reference is dropped; after that they
      // could no longer be reached to cancel them.
      if (this.mViewPager != null)
      {
        this.mViewPager.removeCallbacks(this.addStockSuccess);
        this.mViewPager.removeCallbacks(this.shareStockSuccess);
        this.mViewPager.removeCallbacks(this.readHangQing);
      }
      // Pager, adapter and list are set to null so that delayed Handler tasks, broadcasts and
      // callbacks that arrive later fail their null checks and do nothing.
      this.mViewPager = null;
      if (this.mPagerAdapter != null)
      {
        this.mPagerAdapter.clearData();
        this.mPagerAdapter = null;
      }
      if (this.mStockList != null)
      {
        this.mStockList.clear();
        this.mStockList = null;
      }
      unRegisterBroadCastReceiver();
      unregisterFlucShowReceiver();
      // Both stock tag requests are cancelled by handle; a handle still at -1 means no request was
      // made.
      GetStockTagCallCenter.getInstance().cancelRequest(this.mStockStatusReqHandle);
      GetStockTagCallCenter.getInstance().cancelRequest(this.mSuspendReasonReqHandle);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    CBossReporter.reserved(0);
    super.onDestroy();
    // Push listeners are removed after super.onDestroy, and the cached texture bitmap in the
    // shared screenshot helper is recycled so that no later page reuses it.
    StockDetailPushManager.getInstance().clearListener(this);
    FundDetailPushManager.getInstance().removeStockCodeListener(this);
    StockDetailPushUsManager.getInstance().removeListener(this);
    HkLevelTwoDataPushManager.getInstance().removeStockCodeListener(this);
    if (ScreenShotShareUtils.getInstance().textureViewCachedBitmap != null)
    {
      ScreenShotShareUtils.getInstance().textureViewCachedBitmap.recycle();
      ScreenShotShareUtils.getInstance().textureViewCachedBitmap = null;
    }
    TPBannerBubbleManager.getInstance().setDismissed("3", false);
  }
  
  /**
   * Only a refresh of the stock on the current native page starts the button spinner; neighbouring
   * pages kept alive by the offscreen limit also report refreshes and are ignored.
   */
  public void onFragmentRefreshBegin(BaseStockData stockData)
  {
    if (this.mPagerAdapter != null)
    {
      TPBaseFragment fragment = _getCurrentFragment();
      if (((fragment instanceof StockDetailsFragment)) && (this.mRefreshBtn != null) && (stockData != null) && (stockData.equals(((StockDetailsFragment)fragment).getStockData()))) {
        this.mRefreshBtn.startAnimation();
      }
    }
  }
  
  /**
   * Stops the spinner under the same rule as onFragmentRefreshBegin, so a neighbour page finishing
   * cannot stop the current page's spinner.
   */
  public void onFragmentRefreshComplete(BaseStockData stockData)
  {
    if (this.mPagerAdapter != null)
    {
      TPBaseFragment fragment = _getCurrentFragment();
      if ((fragment != null) && ((fragment instanceof StockDetailsFragment)) && (this.mRefreshBtn != null) && (stockData != null) && (stockData.equals(((StockDetailsFragment)fragment).getStockData()))) {
        this.mRefreshBtn.stopRefreshAnimation();
      }
    }
  }
  
  /**
   * Opens the landscape page for the tapped graph. The stock list is cached under its hashCode, as
   * in openHorizontal, and the graph index goes in "current".
   */
  @Override
  public void onGraphViewClicked(BaseStockData stockData, int index)
  {
    if (!((IStockDetailsBaseFragment)_getCurrentFragment() instanceof StockDetailsFragment)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("BaseStockData", stockData);
    bundle.putInt("current", index);
    bundle.putInt("page_from", 0);
    ArrayList stockList = getStockList();
    GlobalCacheServiceImpl.getInstance().put("" + stockList.hashCode(), stockList);
    bundle.putString("simpledatalist_cache_key", "" + stockList.hashCode());
    CBossReporter.reportSingleProperty("sd_click_into_horizontal_screen", "stockid", stockData.mStockCode.toString(4));
    // When the orientation manager reports 1, only the orientation lock is changed and the
    // landscape page is not opened here.
    if (OrientationManager.getInstance().getOrientation() == 1)
    {
      OrientationManager.getInstance().setOrientationLock(0);
      return;
    }
    GroupJumpPageUtils.openStockPageReverse(stockData, this, bundle);
  }
  
  /**
   * A refresh with a request happens when any of the first five flags is true, for example [false,
   * false, true]. Indexes are bound-checked, so shorter arrays are accepted, and entries past
   * index 4 are ignored.
   */
  @Override
  public void onMarketDescribeChanged(boolean[] changed)
  {
    if (((1 < changed.length) && (changed[1])) || ((2 < changed.length) && (changed[2])) || ((changed.length > 0) && (changed[0])) || ((3 < changed.length) && (changed[3])) || ((4 < changed.length) && (changed[4]))) {
      refreshCurrentFragment(true, true);
    }
  }
  
  /**
   * Re-entry with a new intent: the list, page and flags are replaced and a new adapter is built
   * on the same pager. The theme and pre-page text from onCreate are kept.
   */
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    Bundle extras = intent.getExtras();
    if (extras == null) {
      return;
    }
    try
    {
      // Same list rule as in onCreate: a direct list first, otherwise a non-empty cached ArrayList
      // whose first item is a BaseStockData; an invalid cache entry leaves the previous list in
      // place.
      if ((extras.get("simpledatalist") == null) && (extras.get("simpledatalist_cache_key") != null))
      {
        String cacheKey = (String)extras.get("simpledatalist_cache_key");
        Object cached = GlobalCacheServiceImpl.getInstance().get(cacheKey);
        if (((cached instanceof ArrayList)) && (!((ArrayList)cached).isEmpty()) && ((((ArrayList)cached).get(0) instanceof BaseStockData))) {
          this.mStockList = ((ArrayList)cached);
        }
      }
      else
      {
        this.mStockList = ((ArrayList)extras.get("simpledatalist"));
      }
      this.mCurrentPage = extras.getInt("current");
      this.mSelectGroupId = extras.getString("select_group_id");
      this.mFromStockMatch = extras.getBoolean("enter_from_stockmatch", false);
      this.mLocationToDiagnosis = extras.getBoolean("location_to_hs_diagnosis", false);
      // refreshData runs on the fragment of the old adapter, before it is replaced below.
      TPBaseFragment fragment = _getCurrentFragment();
      if ((fragment instanceof IStockDetailsBaseFragment)) {
        ((IStockDetailsBaseFragment)fragment).refreshData();
      }
      refreshHGT();
      // Clearing the last shown stock makes the navigation bar treat the next stock as new, so a
      // suspend reason is requested again instead of reused.
      this.mLastBsd = null;
      this.mCurrentSimpleStockData = null;
      // Here an empty list is kept instead of quitting as onCreate does; the adapter then has no
      // pages, and getCurStockData returns null.
      if (this.mStockList == null) {
        this.mStockList = new ArrayList<>();
      }
      this.mPagerAdapter = new StockDetailsPagerAdapter(getSupportFragmentManager(), this.mStockList, this.mFromStockMatch);
      this.mPagerAdapter.setTheme(this.mTheme);
      this.mPagerAdapter.setPrePageEvent(this.mPrePageUrlInfo);
      if (this.mViewPager != null)
      {
        this.mPagerAdapter.setNestedModeCallback(this.mViewPager);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        this.mViewPager.setOnPageChangeListener(this);
        this.mViewPager.setCurrentItem(this.mCurrentPage);
        // An explicit refresh with a request, since the new adapter's page may not send
        // onPageSelected.
        refreshCurrentFragment(true, true);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  /**
   * Calls onPageSelected(0) by hand once, on the first scroll report for page 0 at zero offset,
   * because ViewPager sends no selection for an initial page 0.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if ((this.mPage0SelectedFirst) && (position == 0) && (positionOffset == 0.0F) && (positionOffsetPixels == 0))
    {
      onPageSelected(0);
      this.mPage0SelectedFirst = false;
    }
  }
  
  /**
   * Order matters. Push managers switch to the new stock, the page is refreshed, and then the old
   * fragment, still at the old mCurrentPage, slides out before mCurrentPage is updated. On the
   * first entry the exposure report (refreshView) and the tab timing are skipped, because
   * onResume handles them.
   */
  @Override
  public void onPageSelected(int position)
  {
    // Share flags from the previous stock are cleared so that shareStockSuccess cannot credit the
    // new page.
    this.isGotoWeiXinShare = false;
    this.isGotoShare = false;
    // Push managers switch to the new stock before the page is refreshed, so the data that arrives
    // matches the page about to be drawn.
    StockDetailPushManager.getInstance().onStockDataChanged(getCurStockData());
    FundDetailPushManager.getInstance().onStockDataChanged(getCurStockData());
    StockDetailPushUsManager.getInstance().onStockSwitched(getCurStockData());
    HkLevelTwoDataPushManager.getInstance().stopSubscribeEx(getCurStockData());
    refreshCurrentFragment(true, false, true);
    // The slide report is skipped on the first call, which comes from opening the page and not
    // from a swipe.
    if ((!this.isFirstEnterIn) && (this.mStockList != null) && (this.mViewPager.getCurrentItem() < this.mStockList.size())) {
      CBossReporter.reportSingleProperty("sd_slip", "stockid", this.mStockList.get(this.mViewPager.getCurrentItem()).mStockCode.toString(4));
    }
    BaseStockData previousData = null;
    // mCurrentPage still holds the outgoing page here. Reading it before the update is what lets
    // the old fragment slide out and give its stock for the tab timing switch.
    TPBaseFragment previousFragment = _getFragment(this.mCurrentPage);
    if ((previousFragment instanceof IStockDetailsBaseFragment))
    {
      IStockDetailsBaseFragment previous = (IStockDetailsBaseFragment)previousFragment;
      previous.slideOut();
      previousData = previous.getStockData();
    }
    // From here on mCurrentPage names the new page.
    this.mCurrentPage = position;
    TPBaseFragment currentFragment = _getCurrentFragment();
    if ((currentFragment instanceof IStockDetailsBaseFragment))
    {
      if (!this.isFirstEnterIn)
      {
        IStockDetailsBaseFragment current = (IStockDetailsBaseFragment)currentFragment;
        current.refreshView();
        BaseStockData currentData = current.getStockData();
        // Tab timing is ended and restarted only when the stock code actually changes, or when
        // either stock is unknown; a swipe that returns to the same stock keeps its timer running.
        if ((previousData == null) || (currentData == null) || (!previousData.mStockCode.equals(currentData.mStockCode)))
        {
          QLog.dd("tabstock", "--setCurrentBaseStock--划出" + (previousData != null ? previousData.mStockName : null));
          StockDetailSectionOneTimeUtil.setCurrentTabEnd();
          QLog.dd("tabstock", "--setCurrentBaseStock--划入" + (currentData != null ? currentData.mStockName : null));
          StockDetailSectionOneTimeUtil.setCurrentBaseStock(currentData);
        }
      }
      ((IStockDetailsBaseFragment)currentFragment).slideIn();
      // The quote-or-time choice for the bar comes from the new page's own scroll state, so it
      // does not carry over from the previous page.
      if ((currentFragment instanceof StockDetailsFragment)) {
        this.mNaviShowQuote = ((StockDetailsFragment)currentFragment).isScrolledPastThreshold();
      } else if ((currentFragment instanceof StockDetailsH5Fragment)) {
        this.mNaviShowQuote = ((StockDetailsH5Fragment)currentFragment).isWebViewScrolled();
      } else {
        this.mNaviShowQuote = false;
      }
    }
    this.isFirstEnterIn = false;
  }
  
  /**
   * Undoes everything onResume added: the auto-refresh task with the same hashCode name, the
   * market listener, the four push subscriptions and the orientation listener. The current tab
   * timer is also ended.
   */
  @Override
  protected void onPause()
  {
    TPTaskScheduler.shared().removeTask("StockDetailsAutoRefreshTask" + hashCode());
    MarketsStatus.shared().removeMarketDescribeChangedListener(this);
    StockDetailPushManager.getInstance().unsubscribe(this);
    FundDetailPushManager.getInstance().unsubscribe(this);
    StockDetailPushUsManager.getInstance().unsubscribe(this);
    HkLevelTwoDataPushManager.getInstance().stopSubscribe(this);
    StockDetailSectionOneTimeUtil.setCurrentTabEnd();
    super.onPause();
    dismissAllDialog();
    OrientationManager.getInstance().removeOrientationChangeListener(this);
    this.mActivityVisible = false;
  }
  
  /**
   * Each registration here is undone in onPause, so resume and pause must stay paired. The
   * auto-refresh interval is read again on every resume.
   */
  @Override
  protected void onResume()
  {
    setRequestedOrientation(1);
    TPTaskScheduler.shared().addTask("StockDetailsAutoRefreshTask" + hashCode(), this, AppRunningStatus.shared().autoRefreshInterval());
    MarketsStatus.shared().addMarketDescribeChangedListener(this);
    StockDetailPushManager.getInstance().subscribe(this);
    FundDetailPushManager.getInstance().subscribe(this);
    StockDetailPushUsManager.getInstance().subscribe(this);
    HkLevelTwoDataPushManager.getInstance().startSubscribe(this);
    super.onResume();
    QLog.de("effect", "StockDetailsActivity onResume() bgn " + System.currentTimeMillis());
    updateStockDetailStatus();
    updateCurrentFragment();
    QLog.de("effect", "StockDetailsActivity onResume() end " + System.currentTimeMillis());
    if (PortfolioEvaluationManager.getInstance().isShown()) {
      PortfolioEvaluationManager.getInstance().show(this);
    }
    OrientationManager.getInstance().addOrientationChangeListener(this);
    OrientationManager.getInstance().setOrientation(1);
    // The first page's refreshView and tab timer start here, since the first onPageSelected skips
    // them.
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof IStockDetailsBaseFragment))
    {
      IStockDetailsBaseFragment baseFragment = (IStockDetailsBaseFragment)fragment;
      baseFragment.refreshView();
      this.mCurrentStock = baseFragment.getStockData();
      int tab = SessionOneTabMemory.getInstance().getValue(this.mCurrentStock);
      if (this.mCurrentStock != null) {
        QLog.dd("tabstock", "StockDetailsActivity onResume()-" + this.mCurrentStock.mStockName + "--tab--" + tab);
      }
      StockDetailSectionOneTimeUtil.setNewTabStart(this.mCurrentStock, tab);
    }
    // These three views are looked up again and made visible on every resume; they must exist in
    // the layout, or setVisibility throws.
    View cancelView = findViewById(R.id.NavigationBar_StockDetail_Cancel);
    View refreshView = findViewById(R.id.NavigationBar_Stock_Refresh);
    View searchView = findViewById(R.id.stock_detail_search);
    cancelView.setVisibility(View.VISIBLE);
    refreshView.setVisibility(View.VISIBLE);
    searchView.setVisibility(View.VISIBLE);
    this.mActivityVisible = true;
    // Returning from a share app with isGotoShare set schedules the share award check 300 ms
    // later.
    if ((this.isGotoShare) && (this.mViewPager != null)) {
      this.mViewPager.postDelayed(this.shareStockSuccess, 300L);
    }
  }
  
  /**
   * Without the re-enter mode switch, super is not called and no state is written at all. With it,
   * the page index is saved as "onSavePos" for onCreate to read.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    if (PConfigurationCore.__open_detail_page_reenter_mode)
    {
      super.onSaveInstanceState(outState);
      if (outState != null) {
        outState.putInt("onSavePos", this.mCurrentPage);
      }
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    QLog.de("effect", "StockDetailsActivity onStart()" + System.currentTimeMillis());
  }
  
  /**
   * Award tasks 33 and 34 are finished both when the page stops and in finish(), if they are still
   * in progress.
   */
  @Override
  protected void onStop()
  {
    super.onStop();
    if (isInTask("33")) {
      AwardTaskManager.getInstance().finishTask(this, "33");
    }
    if (isInTask("34")) {
      AwardTaskManager.getInstance().finishTask(this, "34");
    }
  }
  
  /**
   * Returns the fragment at the pager's current index as the adapter reports it. It is null before
   * setup or after onDestroy, and callers cast it after an instanceof test.
   */
  public TPBaseFragment _getCurrentFragment()
  {
    if ((this.mViewPager != null) && (this.mPagerAdapter != null)) {
      return (TPBaseFragment)this.mPagerAdapter.instantiateItem(this.mViewPager, this.mViewPager.getCurrentItem());
    }
    return null;
  }
  
  /**
   * Like _getCurrentFragment but for any index; it returns null outside 0..size-1 of mStockList.
   */
  public TPBaseFragment _getFragment(int index)
  {
    if ((this.mViewPager == null) || (this.mPagerAdapter == null)) {
      return null;
    }
    if ((this.mStockList == null) || (index < 0) || (index >= this.mStockList.size())) {
      return null;
    }
    return (TPBaseFragment)this.mPagerAdapter.instantiateItem(this.mViewPager, index);
  }
  
  /**
   * Callback of requestSuspendReason. The reason is stored for reuse, then fitted to the time view
   * from 13 when the view has a width, or set as plain text before layout.
   */
  @Override
  public void onReqStockSuspendReasonCompleted(String suspendReason)
  {
    this.mSuspendReason = suspendReason;
    if ((this.mNaviTime != null) && (this.mSuspendReason != null) && (this.mSuspendReason.length() > 0))
    {
      if (this.mNaviTime.getWidth() > 0) {
        TextViewUtil.setAndShrinkTextSize(this.mNaviTime, this.mNaviTime.getWidth(), this.mSuspendReason, 13);
      } else {
        this.mNaviTime.setText(this.mSuspendReason);
      }
    }
  }
  
  @Override
  public void onReqStockSuspendReasonFailed() {}
  
  @Override
  public void onThemeUpdate()
  {
    super.onThemeUpdate();
  }
  
  @Override
  public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
    QLog.d("TPBaseFragmentActivity", "onTrimMemory Begin" + level);
    // Level 80 is TRIM_MEMORY_COMPLETE. Fragments are trimmed only then and only while the page is
    // not visible; a Throwable from one fragment is caught, so the other fragments are still
    // trimmed.
    if ((level == 80) && (!this.mActivityVisible) && (this.mViewPager != null) && (this.mPagerAdapter != null))
    {
      for (int i = 0; i < this.mPagerAdapter.getCount(); i++) {
        if ((this.mPagerAdapter.getFragment(i) instanceof StockDetailsFragment))
        {
          StockDetailsFragment detailsFragment = (StockDetailsFragment)this.mPagerAdapter.getFragment(i);
          if (detailsFragment != null) {
            try
            {
              detailsFragment.trimMemory(level);
            }
            catch (Throwable e)
            {
              e.printStackTrace();
            }
          }
        }
      }
      reportLowMemoryInfo(level);
    }
    QLog.d("TPBaseFragmentActivity", "onTrimMemory End");
  }
  
  /**
   * The interface version does nothing; shares go through the private three-argument version
   * called from onActivityResult.
   */
  @Override
  public void onWhereToShare(int toWhere) {}
  
  private void onWhereToShare(int toWhere, boolean isShortShot, boolean hasCompleteShare)
  {
    // The channel value -10000 returns at once, with no dialog dismissal and no share.
    if (toWhere == -10000) {
      return;
    }
    dismissAllDialog();
    ShareParams shareParams = new ShareParams();
    shareParams.mShareUiType = 1;
    TPBaseFragment fragment = _getCurrentFragment();
    if (fragment != null)
    {
      BaseStockData stockData = new BaseStockData();
      if ((fragment instanceof IStockDetailsBaseFragment)) {
        stockData = ((IStockDetailsBaseFragment)fragment).getStockData();
      }
      // Title, summary and link are set before the channel switch, which may clear or replace
      // them. If the fragment does not expose stock data, an empty BaseStockData is used instead.
      shareParams.mTitle = ("#自选股# " + stockData.mStockName + "(" + stockData.mStockCode.toString(12) + ")");
      shareParams.mSummary = "";
      boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
      shareParams.mUrl = ("http://finance.stockapp.example/wxzixuangu/index.htm#/stock/" + stockData.mStockCode.toString(12));
      File shotFile;
      // The short shot is read from screenshot file 1 and the long shot from file 2. Nothing is
      // shared unless the chosen file exists on disk.
      if (isShortShot) {
        shotFile = new CShareScreenShot().getScreenShotFile(1);
      } else {
        shotFile = new CShareScreenShot().getScreenShotFile(2);
      }
      if ((shotFile != null) && (shotFile.exists()))
      {
        shareParams.mImgFilePaths = new String[1];
        shareParams.mImgFilePaths[0] = shotFile.getAbsolutePath();
        switch (toWhere)
        {
        // Channel 1 clears title and summary for UK and science-board stocks, so only the image
        // goes out.
        case 1: 
          if ((stockData.isUKMarket()) || (stockData.isHSGP_A_KCB()))
          {
            shareParams.mTitle = "";
            shareParams.mSummary = "";
          }
          CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.share", "fchannel_id_fm", getShareIdAndCheckTaskDoing(1, isShortShot));
          break;
        // For stocks that pass isCanSHareMiniApp, channel 4 switches to UI type 4 with the
        // launcher logo and a JSON of title and path. The image then comes from screenshot file 6.
        case 4: 
          if (isCanSHareMiniApp(stockData))
          {
            shareParams.mShareUiType = 4;
            shareParams.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(this, R.drawable.ic_launcher);
            StringBuilder pathBuilder = new StringBuilder();
            if (stockData.isZS())
            {
              pathBuilder.append("pages/quote/quote_zs?source=share&symbol=");
              pathBuilder.append(stockData.mStockCode.toString(12));
              pathBuilder.append("&name=");
              pathBuilder.append(stockData.mStockName);
            }
            else
            {
              pathBuilder.append("pages/quote/quote?source=share&symbol=");
              pathBuilder.append(stockData.mStockCode.toString(12));
              pathBuilder.append("&name=");
              pathBuilder.append(stockData.mStockName);
            }
            // For example a non-index stock with name N and code C gives
            // pages/quote/quote?source=share&symbol=C&name=N&fchannel_id_fm= followed by the share
            // id; index stocks use the quote_zs path.
            String path = pathBuilder.append("&fchannel_id_fm=").append(getShareIdAndCheckTaskDoing(4, isShortShot)).toString();
            String title = stockData.mStockName + "(" + stockData.mStockCode.toString(12) + ")";
            try
            {
              JSONObject extendParams = new JSONObject();
              extendParams.put("title", title);
              extendParams.put("path", path);
              shareParams.mExtendParams = extendParams.toString();
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            if ((shareParams.mImgFilePaths != null) && (shareParams.mImgFilePaths.length > 0)) {
              shareParams.mImgFilePaths[0] = new CShareScreenShot().getScreenShotFile(6).getAbsolutePath();
            }
          }
          CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.share", "fchannel_id_fm", getShareIdAndCheckTaskDoing(4, isShortShot));
          break;
        case 5: 
          CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.share", "fchannel_id_fm", getShareIdAndCheckTaskDoing(5, isShortShot));
          break;
        case 6: 
          CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.share", "fchannel_id_fm", getShareIdAndCheckTaskDoing(6, isShortShot));
          break;
        case 7: 
          CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.share", "fchannel_id_fm", getShareIdAndCheckTaskDoing(7, isShortShot));
          break;
        default: 
          break;
        }
        // A completed share, other than on channel 7, sets isGotoShare, which onResume or the
        // circle-share broadcast then acts on. When step 1 of task 22 is already done, step 2 is
        // completed here.
        this.mHasCompleteShare = hasCompleteShare;
        if ((this.mHasCompleteShare) && (toWhere != 7))
        {
          this.isGotoShare = true;
          if (((this instanceof IAwardTaskContainer)) && (isStepComplete("22", "1"))) {
            AwardTaskManager.getInstance().completeStep("22", this, "2");
          }
          // Only channels 4 and 5 set this, and it decides whether shareStockSuccess shows the
          // daily task popup.
          this.isGotoWeiXinShare = ((toWhere == 4) || (toWhere == 5));
        }
        ShareManager.INSTANCE.performShare(this, toWhere, shareParams);
      }
    }
  }
  
  /**
   * The launch timer report is sent when focus arrives and markStockDetailVisible returns true.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if ((hasFocus) && (LaunchTimer.markStockDetailVisible())) {
      LaunchTimer.LaunchTimerReportStatus.reportStockDetailOpen();
    }
  }
  
  /**
   * Only an orientation value of 0 reacts; it opens the landscape page and reports the rotation.
   */
  @Override
  public void orientationChanged()
  {
    if (OrientationManager.getInstance().getOrientation() == 0)
    {
      openHorizontal();
      CBossReporter.reportEventName("sd.gravity.heng.revolve");
    }
  }
  
  /**
   * Moves the open page to the section 1 tab titled tabTitle, as a router call with
   * selectedTabTitle does on entry (扫雷 waits for its data): the tab group (2) switches to that
   * tab, remembers it for the stock and moves to the top. No section 1 tab has sub-tabs to pick,
   * so subTabTitle is not read.
   */
  public void locationToSection1Provider(BaseStockData stockData, String tabTitle, String subTabTitle)
  {
    // The tab index is recorded for the stock even when the current page is not a native page with
    // an adapter; in that case only the on-screen switch is skipped.
    int tabIndex = Section1ProviderIndexHelper.getSectionIndexAndRecord(stockData, tabTitle, true);
    if ("扫雷".equals(tabTitle)) {
      SessionOneTabMemory.getInstance().setPending(true);
    }
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof StockDetailsFragment) && (((StockDetailsFragment)fragment).getAdapter() != null)) {
      ((StockDetailsFragment)fragment).getAdapter().notifyItemRangeChangedPartial(2, tabIndex, true);
    }
  }
  
  /**
   * Refreshes the alert and watchlist state of the bottom bar on native pages only.
   * updateStockDetailStatus does the same for any IStockDetailsBaseFragment, H5 pages included.
   */
  public void updateCurrentFragment()
  {
    if (this.mPagerAdapter != null)
    {
      TPBaseFragment fragment = _getCurrentFragment();
      if ((fragment != null) && ((fragment instanceof StockDetailsFragment)) && (((StockDetailsFragment)fragment).getBottomBar() != null)) {
        ((StockDetailsFragment)fragment).getBottomBar().refreshAlertAndWatchlist();
      }
    }
  }
  
  public void updateStockDetailStatus()
  {
    if (this.mPagerAdapter != null)
    {
      TPBaseFragment fragment = _getCurrentFragment();
      if ((fragment instanceof IStockDetailsBaseFragment))
      {
        StockDetailsBottomBar bottomBar = ((IStockDetailsBaseFragment)fragment).getBottomBar();
        if (bottomBar != null) {
          bottomBar.refreshAlertAndWatchlist();
        }
      }
    }
  }
  
  /**
   * Draws the bar title, subtitle and suspend reason for stockData. It returns early when the
   * adapter is gone, the current page is not native, or the page shows a different stock, so
   * callbacks from neighbouring pages cannot overwrite the bar.
   */
  public void updateNaviBarContent(BaseStockData stockData, SimpleStockData simpleStockData, String timeZone)
  {
    // EDT and EST are both replaced by the same fixed label; other time zone texts pass through
    // unchanged.
    if (("EDT".equals(timeZone)) || ("EST".equals(timeZone))) {
      timeZone = "美东时间";
    }
    if (this.mPagerAdapter == null) {
      return;
    }
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    if (detailsFragment == null) {
      return;
    }
    if ((detailsFragment.getStockData() != null) && (!detailsFragment.getStockData().equals(stockData))) {
      return;
    }
    String codeText = "";
    String titleText;
    if (this.mNaviTitle != null)
    {
      // Codes with an SH, SZ, HK, US or UK prefix are formatted with 6, all others with 11.
      int codeFormat = (!"SH".equals(stockData.mStockCode.getMarketPrefix())) && (!"SZ".equals(stockData.mStockCode.getMarketPrefix())) && (!"HK".equals(stockData.mStockCode.getMarketPrefix())) && (!"US".equals(stockData.mStockCode.getMarketPrefix())) && (!"UK".equals(stockData.mStockCode.getMarketPrefix())) ? 11 : 6;
      String code = stockData.mStockCode.toString(codeFormat);
      // A leading dot is removed, so ".ABC" shows as ABC and the title becomes name(ABC).
      codeText = (!TextUtils.isEmpty(code)) && (code.charAt(0) == '.') ? code.substring(1) : code;
      titleText = stockData.mStockName + "(" + codeText + ")";
      this.mNaviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
    }
    else
    {
      titleText = "";
    }
    // The quote line is used only when mNaviShowQuote is set and updateNaviBarQuote has data;
    // otherwise the time line is drawn.
    if (this.mNaviShowQuote)
    {
      if (!updateNaviBarQuote())
      {
        this.mNaviQuote.setVisibility(View.GONE);
        this.mNaviTime.setVisibility(View.VISIBLE);
        updataNaviBarTime(stockData, simpleStockData, timeZone);
      }
      else
      {
        this.mNaviQuote.setVisibility(View.VISIBLE);
        this.mNaviTime.setVisibility(View.GONE);
      }
    }
    else
    {
      this.mNaviQuote.setVisibility(View.GONE);
      this.mNaviTime.setVisibility(View.VISIBLE);
      updataNaviBarTime(stockData, simpleStockData, timeZone);
    }
    // Translations are reset because the subtitle animation may have left either view shifted.
    this.mNaviQuote.setTranslationY(0.0F);
    this.mNaviTime.setTranslationY(0.0F);
    // The previous stock is kept before mLastBsd is replaced, so updateStockSuspendReason can tell
    // whether the stock changed.
    BaseStockData lastData = this.mLastBsd;
    this.mLastBsd = stockData;
    this.mCurrentSimpleStockData = simpleStockData;
    updateStockSuspendReason(simpleStockData, lastData);
    autoShrinkTitleTextSize(titleText, stockData, codeText);
  }
  
  /**
   * Only stocks with status 'S' need a reason. A cached reason is reused when the stock equals the
   * one last shown; otherwise a new request is made and its handle stored for cancelling.
   */
  private void updateStockSuspendReason(BaseStockData stockData, BaseStockData lastData)
  {
    if (stockData == null) {
      return;
    }
    if (stockData.mStockStatus == 'S')
    {
      if ((this.mSuspendReason != null) && (this.mSuspendReason.length() != 0) && (stockData.equals(lastData)))
      {
        if (this.mNaviTime.getWidth() > 0) {
          TextViewUtil.setAndShrinkTextSize(this.mNaviTime, this.mNaviTime.getWidth(), this.mSuspendReason, 13);
        } else {
          this.mNaviTime.setText(this.mSuspendReason);
        }
      }
      else {
        this.mSuspendReasonReqHandle = GetStockTagCallCenter.getInstance().requestSuspendReason(stockData.mStockCode.toString(12), stockData, this);
      }
    }
  }
  
  /**
   * An empty title is left as it was. Otherwise the font shrinks, then the name is shortened,
   * until the title fits the container width minus 10.
   */
  private void autoShrinkTitleTextSize(String title, BaseStockData stockData, String codeText)
  {
    if (!title.equals(""))
    {
      int maxWidth = this.mTitleStockNameContainer.getWidth() - 10;
      float textSize = 17.0F;
      this.mNaviTitle.setTextSize(17.0F);
      Paint paint = this.mNaviTitle.getPaint();
      // Each pass applies the current size and then lowers it by one, with the width measured at
      // the size applied. If the title fits at 17 nothing changes; otherwise the final size is one
      // step below the first size that fits, and never below 8.
      for (; (maxWidth > 0) && (paint.measureText(title) > maxWidth) && (textSize > 8); textSize -= 1.0F, paint = this.mNaviTitle.getPaint()) {
        this.mNaviTitle.setTextSize(textSize);
      }
      // The second loop below shortens the name one character at a time and rebuilds name(code),
      // stopping when it fits or every character is gone. For example a 7-character name that
      // still fits at 7 ends after one cut to 6.
      this.mNaviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
      // shorten the stock name until the title fits
      for (int cut = 0; (maxWidth > 0) && (paint.measureText(title) > maxWidth) && (cut < stockData.mStockName.length()); cut++, title = stockData.mStockName.substring(0, stockData.mStockName.length() - cut) + "(" + codeText + ")") {}
      this.mNaviTitle.setText(title);
    }
  }
  
  /**
   * Draws the time line only for the stock on the current native page, and only when
   * simpleStockData is present.
   */
  private void updataNaviBarTime(BaseStockData stockData, SimpleStockData simpleStockData, String timeZone)
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    if ((this.mNaviTime != null) && (simpleStockData != null) && (this.mPagerAdapter != null) && (detailsFragment != null) && (detailsFragment.getStockData() != null) && (detailsFragment.getStockData().equals(stockData)))
    {
      this.mNaviTime.setText("");
      // The prefix is a fixed date label for HBJJ and KJ, empty for WH, and otherwise the market
      // status text plus a space.
      String prefix = (!stockData.isHBJJ()) && (!stockData.isKJ()) ? (stockData.isWH() ? "" : checkAndFixStockStatus(stockData) + " ") : "净值日期 ";
      String timeText;
      // Non-US stocks show month-day and time, for example 03-07 09:30:05, followed by a market
      // time label for the UK, European and US futures types. HBJJ and KJ show a full date
      // instead.
      if ((!simpleStockData.isUSGP()) && (!simpleStockData.isUSZS()))
      {
        if ((!simpleStockData.isHBJJ()) && (!simpleStockData.isKJ()))
        {
          timeText = String.format(Locale.US, "%02d-%02d %02d:%02d:%02d", Byte.valueOf(simpleStockData.createTime.month), Byte.valueOf(simpleStockData.createTime.day), Byte.valueOf(simpleStockData.createTime.hour), Byte.valueOf(simpleStockData.createTime.minute), Byte.valueOf(simpleStockData.createTime.second));
          if (simpleStockData.isUKMarket()) {
            timeText = timeText + " 伦敦时间";
          } else if ((simpleStockData.isFtEU()) || (simpleStockData.isFtIT()) || (simpleStockData.isFtDE())) {
            timeText = timeText + " 欧洲中部时间";
          } else if ((simpleStockData.isFuturesCOXM()) || (simpleStockData.isFuturesNYXE()) || (simpleStockData.isFuturesCBTS()) || (simpleStockData.isFuturesCMES())) {
            timeText = timeText + " 美东时间";
          } else if ((simpleStockData.isFuturesCBTG()) || (simpleStockData.isFuturesCMEL()) || (simpleStockData.isFuturesCBTR()) || (simpleStockData.isFuturesCMEF())) {
            timeText = timeText + " 美中时间";
          }
        }
        else if (simpleStockData.createTime.year > 0)
        {
          // A year of 0 or less leaves the text empty, and the empty text then skips drawing.
          timeText = String.format(Locale.US, "%04d-%02d-%02d", Short.valueOf(simpleStockData.createTime.year), Byte.valueOf(simpleStockData.createTime.month), Byte.valueOf(simpleStockData.createTime.day));
        }
        else
        {
          timeText = "";
        }
      }
      else
      {
        // US stocks append the given time zone after a trailing space, for example "03-07 09:30:05
        // " plus the label.
        timeText = String.format(Locale.US, "%02d-%02d %02d:%02d:%02d ", Byte.valueOf(simpleStockData.createTime.month), Byte.valueOf(simpleStockData.createTime.day), Byte.valueOf(simpleStockData.createTime.hour), Byte.valueOf(simpleStockData.createTime.minute), Byte.valueOf(simpleStockData.createTime.second)) + timeZone;
      }
      if ((timeText != null) && (timeText.length() > 0))
      {
        String text = prefix + timeText;
        // Starts at 13 and lowers by one per pass while the text is wider than the centre canvas
        // minus 10. Each pass applies the size before lowering it, so the size left on the view is
        // never below 9.
        int maxWidth = this.mNavCenterCanvas.getWidth() - 10;
        float textSize = 13.0F;
        this.mNaviTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        Paint paint = this.mNaviTime.getPaint();
        for (; (maxWidth > 0) && (paint.measureText(text) > maxWidth) && (textSize > 8.0F); textSize -= 1.0F, paint = this.mNaviTime.getPaint()) {
          this.mNaviTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        this.mNaviTime.setText(text);
      }
    }
    // A stock that has no quote data yet gets an empty time line when it differs from the previous
    // stock, so the old stock's time is not shown under the new name.
    if ((simpleStockData == null) && (this.mNaviTime != null) && (this.mLastBsd != null) && (!this.mLastBsd.equals(stockData))) {
      this.mNaviTime.setText("");
    }
  }
  
  /**
   * Statuses D, U, S and Z give an empty prefix; any other status uses the market status
   * description for the stock.
   */
  private String checkAndFixStockStatus(BaseStockData stockData)
  {
    if (stockData == null) {
      return "" + "  " + " ";
    }
    if ((stockData.mStockStatus != 'D') && (stockData.mStockStatus != 'U') && (stockData.mStockStatus != 'S') && (stockData.mStockStatus != 'Z')) {
      return MarketsStatus.shared().getMarketStatuesDescByStock(stockData);
    }
    return "";
  }
  
  /**
   * Returns false when the page is not native or the list has three or fewer entries. Entries 0, 1
   * and 2 are price, change and change percent.
   */
  private boolean updateNaviBarQuote()
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return false;
    }
    List<String> quoteInfo = ((StockDetailsFragment)fragment).getRealtimePriceList();
    if ((quoteInfo != null) && (quoteInfo.size() > 2))
    {
      String price = quoteInfo.get(0);
      String change = quoteInfo.get(1);
      String changePercent = quoteInfo.get(2);
      // Returns false when all three are empty, so the caller falls back to the time line.
      if ((TextUtils.isEmpty(price)) && (TextUtils.isEmpty(change)) && (TextUtils.isEmpty(changePercent))) {
        return false;
      }
      StringBuffer buffer = new StringBuffer();
      buffer.append(price);
      buffer.append(" ");
      if ((change != null) && (!"".equals(change)))
      {
        double changeValue = 0.0D;
        try
        {
          changeValue = Double.parseDouble(change);
        }
        catch (Exception e) {}
        // A plus sign is added unless the text starts with '-' or parses to zero. With price
        // 12.30, change 0.45 and percent 3.80 the line reads 12.30 +0.45 +3.80%; a change that
        // fails to parse counts as zero.
        if ((!change.startsWith("-")) && (Math.abs(changeValue) >= 1.0E-006D)) {
          buffer.append("+");
        }
        buffer.append(change);
        buffer.append(" ");
      }
      if ((changePercent != null) && (!"".equals(changePercent)))
      {
        // Only the exact texts "0.00" and "0" count as zero percent; any other value that does not
        // start with '-' gets a plus sign.
        if ((!changePercent.startsWith("-")) && (!changePercent.equals("0.00")) && (!changePercent.equals("0"))) {
          buffer.append("+");
        }
        buffer.append(changePercent);
        buffer.append("%");
      }
      TextViewUtil.updateColorByValue(this.mNaviQuote, PriceUtil.compareTrend(changePercent, change));
      this.mNaviQuote.setText(buffer);
      QLog.dd("QuoteTitle", "setNaviQuote " + buffer);
      return true;
    }
    return false;
  }
  
  public SimpleStockData getCurrentSimpleStockData()
  {
    return this.mCurrentSimpleStockData;
  }
  
  /**
   * Lazy mode is false while there is no adapter, and setting it without one does nothing.
   */
  public boolean getLazyMode()
  {
    return (this.mPagerAdapter != null) && (this.mPagerAdapter.isLazyLoad());
  }
  
  public void setLazyMode(boolean lazy)
  {
    if (this.mPagerAdapter != null) {
      this.mPagerAdapter.setLazyLoad(lazy);
    }
  }
  
  /**
   * After the base class records a step, step 2 of task 33 either completes step 3 when the
   * current stock is already in a portfolio, or shows the add-stock award hint on the bottom bar.
   */
  @Override
  public void setStepComplete(String taskId, String stepId, boolean complete)
  {
    super.setStepComplete(taskId, stepId, complete);
    // Skipped when the activity is finishing or destroyed, or when mCurrentPage is not a valid
    // index.
    if (("33".equals(taskId)) && ("2".equals(stepId)) && (complete) && (!isFinishing()) && (!isDestroyed()) && (this.mViewPager != null) && (this.mStockList != null) && (this.mStockList.size() > this.mCurrentPage))
    {
      BaseStockData stockData = this.mStockList.get(this.mCurrentPage);
      if ((stockData != null) && (stockData.mStockCode != null) && (MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockData.mStockCode.toString(12))))
      {
        AwardTaskManager.getInstance().completeStep("33", this, "3");
        this.mViewPager.postDelayed(this.addStockSuccess, 300L);
      }
      else
      {
        TPBaseFragment fragment = _getCurrentFragment();
        StockDetailsBottomBar bottomBar = null;
        if ((fragment instanceof StockDetailsFragment)) {
          bottomBar = ((StockDetailsFragment)fragment).getBottomBar();
        } else if ((fragment instanceof StockDetailsH5Fragment)) {
          bottomBar = ((StockDetailsH5Fragment)fragment).getBottomBar();
        }
        if (bottomBar != null) {
          bottomBar.showAddAwardTask();
        }
      }
    }
  }
  
  @Override
  public void finish()
  {
    super.finish();
    if (isInTask("33")) {
      AwardTaskManager.getInstance().finishTask(this, "33");
    }
    if (isInTask("34")) {
      AwardTaskManager.getInstance().finishTask(this, "34");
    }
  }
  
  /**
   * Updates the bar from an H5 fund page for HBJJ and KJ stocks, but only when the reported code
   * matches the page's stock. It returns true only when it drew, so the callers colour the quote
   * only then.
   */
  private boolean onFundH5InfoSynced(String stockCode, String time, String timeLabel, String quoteValue, String changeValue)
  {
    if ((this.mPagerAdapter != null) && (!TextUtils.isEmpty(time)))
    {
      TPBaseFragment fragment = _getCurrentFragment();
      if (!(fragment instanceof StockDetailsH5Fragment)) {
        return false;
      }
      BaseStockData stockData = ((StockDetailsH5Fragment)fragment).getStockData();
      if ((stockData != null) && ((stockData.isHBJJ()) || (stockData.isKJ())))
      {
        if (!stockData.getStockCodeStr().equals(stockCode)) {
          return false;
        }
        String codeText;
        String titleText;
        if (this.mNaviTitle != null)
        {
          codeText = stockData.mStockCode.toString(6);
          titleText = stockData.mStockName + "(" + codeText + ")";
          this.mNaviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        }
        else
        {
          codeText = "";
          titleText = "";
        }
        // With a label the time line reads "label time"; without one it is the time alone.
        String timeText = !TextUtils.isEmpty(timeLabel) ? timeLabel + " " + time : time;
        this.mNaviTime.setText(timeText);
        autoShrinkTitleTextSize(titleText, stockData, codeText);
        StringBuffer buffer = new StringBuffer();
        buffer.append(quoteValue);
        buffer.append(" ");
        // The change value gets a plus sign unless it starts with '-' or is exactly "0.00" or "0";
        // a percent sign always follows it.
        if ((changeValue != null) && (!"".equals(changeValue)))
        {
          if ((!changeValue.startsWith("-")) && (!changeValue.equals("0.00")) && (!changeValue.equals("0"))) {
            buffer.append("+");
          }
          buffer.append(changeValue);
          buffer.append("%");
        }
        this.mNaviQuote.setText(buffer);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Arguments arrive as change then quote, and are passed on as quote then change. The colour is
   * based on the parsed change value.
   */
  public void onFundH5InfoSyncedForHBJJ(String stockCode, String time, String timeLabel, String changeValue, String quoteValue)
  {
    if (onFundH5InfoSynced(stockCode, time, timeLabel, quoteValue, changeValue)) {
      TextViewUtil.updateColorByValue(this.mNaviQuote, TPDouble.parseDouble(changeValue));
    }
  }
  
  /**
   * For KJ the colour comes from compareTrend with the change value given as both arguments.
   */
  public void onFundH5InfoSyncedForKJ(String stockCode, String time, String timeLabel, String quoteValue, String changeValue)
  {
    if (onFundH5InfoSynced(stockCode, time, timeLabel, quoteValue, changeValue)) {
      TextViewUtil.updateColorByValue(this.mNaviQuote, PriceUtil.compareTrend(changeValue, changeValue));
    }
  }
  
  public void onFundH5SlideInForKJ(String stockCode, String time, String timeLabel, String quoteValue, String changeValue)
  {
    onFundH5InfoSyncedForKJ(stockCode, time, timeLabel, quoteValue, changeValue);
  }
  
  public void onFundH5SlideInForHBJJ(String stockCode, String time, String timeLabel, String changeValue, String quoteValue)
  {
    onFundH5InfoSyncedForHBJJ(stockCode, time, timeLabel, changeValue, quoteValue);
  }
  
  /**
   * Non-stock, non-index codes qualify only as Shanghai/Shenzhen on-site funds or convertible
   * bonds, or as HK warrants of two types. Stocks and indexes qualify unless they are NQ, UK, FTSE
   * or futures codes.
   */
  private boolean isCanSHareMiniApp(BaseStockData stockData)
  {
    if (stockData == null) {
      return false;
    }
    if ((!stockData.isGP()) && (!stockData.isZS()))
    {
      if ((stockData.isHSMarket()) && ((stockData.isOnSiteFund()) || (stockData.isHSConvertibleBonds()))) {
        return true;
      }
      return (stockData.isHKMarket()) && ((stockData.isHKQZ_NX()) || (stockData.isHKQZ_RGRG()));
    }
    if ((!stockData.isHSGPNQ()) && (!stockData.isUKMarket()) && (!stockData.isFTSE()) && (!stockData.isFutures()))
    {
      // Science-board stocks qualify only when the remote setting's share method is 2.
      if (stockData.isHSGP_A_KCB()) {
        return (RemoteControlAgentCenter.getInstance().dynamicData != null) && (RemoteControlAgentCenter.getInstance().dynamicData.mKcbShareMethod == 2);
      }
      return true;
    }
    return false;
  }
  
  /**
   * Two seconds after the call, every lazy fragment except the current page is forced to create
   * its view.
   */
  public void loadInvisibleFragmentAtFirst()
  {
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        if ((StockDetailsActivity.this.mViewPager != null) && (StockDetailsActivity.this.mPagerAdapter != null)) {
          for (int i = 0; i < StockDetailsActivity.this.mPagerAdapter.getCount(); i++) {
            if ((i != StockDetailsActivity.this.mViewPager.getCurrentItem()) && ((StockDetailsActivity.this.mPagerAdapter.getFragment(i) instanceof LazyFragment)))
            {
              LazyFragment lazyFragment = (LazyFragment)StockDetailsActivity.this.mPagerAdapter.getFragment(i);
              if (lazyFragment != null) {
                lazyFragment.createViewEnfore();
              }
            }
          }
        }
      }
    }, 2000L);
  }
  
  /**
   * Full-screen mode also allows layout beyond the screen limits; leaving it clears the layout
   * flag as well.
   */
  public void setFullScreenActivity(boolean fullScreen)
  {
    WindowManager.LayoutParams layoutParams;
    if (fullScreen)
    {
      layoutParams = getWindow().getAttributes();
      // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS: both are set or both cleared.
      layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(layoutParams);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      return;
    }
    layoutParams = getWindow().getAttributes();
    layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setAttributes(layoutParams);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }
  
  /**
   * Touch is blocked at once when capture starts, but released 800 ms after capture ends. Native
   * page scrolling follows the capturing flag immediately in both directions.
   */
  public void setShareCaptureStatus(boolean capturing)
  {
    if (capturing) {
      this.mTouchShield = true;
    } else {
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          StockDetailsActivity.this.mTouchShield = false;
        }
      }, 800L);
    }
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof StockDetailsFragment)) {
      ((StockDetailsFragment)fragment).setScrollDisabled(capturing);
    }
  }
  
  /**
   * Only touches that reach the activity's own onTouchEvent are dropped while the shield is up.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return (!this.mTouchShield) && (super.onTouchEvent(event));
  }
  
  /**
   * Menu (82) and volume keys (24, 25) are consumed without closing. On any other key release the
   * page closes and the event then goes to super.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if ((keyCode != 82) && (keyCode != 24) && (keyCode != 25))
    {
      closeThisActivity();
      return super.onKeyUp(keyCode, event);
    }
    return true;
  }
  
  /**
   * Leaving rules: a fixed source value in mFrom closes directly. A page that is not last in the
   * stack closes, unless mSource is 1 and a stock was removed, in which case QQStockActivity is
   * started in a new task. The last page opens QQStockActivity first, then closes.
   */
  private void closeThisActivity()
  {
    boolean atEndOfStack = TPActivityHelper.isAtEndOfStack(this);
    if ("oppo".equals(this.mFrom))
    {
      TPActivityHelper.closeActivity(this);
    }
    else if (!atEndOfStack)
    {
      if (this.mSource == 1)
      {
        if (this.mIsCancel)
        {
          try
          {
            Intent intent = new Intent(this, QQStockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }
          catch (Exception e) {}
        }
        else {
          TPActivityHelper.closeActivity(this);
        }
      }
      else {
        TPActivityHelper.closeActivity(this);
      }
    }
    else
    {
      TPActivityHelper.showActivity(this, QQStockActivity.class, null, 108, 109);
      TPActivityHelper.closeActivity(this);
    }
  }
  
  /**
   * Shows the add toast, posts the add-stock award Runnable one second later, and dismisses the
   * add button guide.
   */
  public void showAddSucessToast()
  {
    DesignSpecificationToast.INSTANCE.showToast(this, "添加成功");
    this.mViewPager.postDelayed(this.addStockSuccess, 1000L);
    TPBannerBubbleManager.getInstance().dismissPopGuide("stockDetail_addButton");
  }
  
  /**
   * Builds a confirmation naming the stock and the groups it belongs to. Confirming deletes it
   * from the system group, sets mIsCancel, and refreshes the bottom bar once the stock is in no
   * portfolio list.
   */
  public void showRemoveDialog(String stockName, final BaseStockData stockData, boolean withProfitRecord)
  {
    dismissAllDialog();
    final String stockCode = stockData.mStockCode.toString(12);
    ArrayList<PortfolioGroupData> ownGroups = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(stockCode);
    ArrayList<SimpleGroupInfo> groupInfos = SimpleGroupDataChangeUtil.INSTANCE.getContainsStockSimpleGroupInfos(stockCode, ownGroups);
    final PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
    String message;
    if ((groupInfos != null) && (groupInfos.size() > 1))
    {
      StringBuilder builder = new StringBuilder(128);
      builder.append("确认将");
      // Names longer than 6 characters are cut to their first 5 plus "..". For example a
      // 7-character name shows 5 characters and the dots.
      if (stockName.length() > 6)
      {
        builder.append(stockName.substring(0, 5));
        builder.append("..");
      }
      else
      {
        builder.append(stockName);
      }
      if (withProfitRecord) {
        builder.append("及盈亏记录");
      }
      builder.append("从");
      // At most three group names are listed, each quoted and followed by a separator. The last
      // separator is dropped below, and a fourth or later group adds a closing "and others" phrase
      // instead of its name.
      int count = 0;
      for (SimpleGroupInfo info : groupInfos)
      {
        builder.append("'");
        builder.append(info.mGroupName);
        builder.append("'、");
        int next = count + 1;
        if (count >= 2) {
          break;
        }
        count = next;
      }
      builder.setLength(builder.length() - 1);
      if (groupInfos.size() > 3) {
        builder.append("等组合");
      }
      message = builder.append("中删除？").toString();
    }
    else
    {
      // With one group or none, a short message without group names is used.
      message = withProfitRecord ? "确认删除" + stockName + "及盈亏记录?" : "确认删除" + stockName + "?";
    }
    this.removeDialog = null;
    IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener()
    {
      @Override
      public void onLeftClick()
      {
        QLog.d("TPBaseFragmentActivity", "removeDialog-->点击了左边的按钮，对话框取消");
        StockDetailsActivity.this.removeDialog = null;
      }
      
      @Override
      public void onRightClick()
      {
        QLog.d("TPBaseFragmentActivity", "removeDialog-->点击了右边的按钮，执行删除操作");
        MyGroupsLogic.INSTANCE.deleteGroupStock(systemGroup, stockData, true);
        // The flag is set even if the stock remains in other groups; closeThisActivity reads it.
        StockDetailsActivity.this.mIsCancel = true;
        TPBaseFragment fragment = StockDetailsActivity.this._getCurrentFragment();
        if ((!MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockCode)) && ((fragment instanceof IStockDetailsBaseFragment))) {
          ((IStockDetailsBaseFragment)fragment).getBottomBar().refreshAlertAndWatchlist();
        }
      }
    };
    this.removeDialog = new PureTextDialogBuilder.Builder(this, false, ContentStyle.MultiLine, BottomMenuStyle.Double).setContentStr(message).setLeftTextStr("取消").setRightTextStr("确认").setCancelable(false).setMenuClickListener(menuClickListener).setLifeCycleListener((IDialogLifeCycleListener)null).build().build();
    if (this.removeDialog != null) {
      this.removeDialog.show();
    }
  }
  
  /**
   * Scheduler callback; only this instance's task name, with its hashCode suffix, triggers an auto
   * refresh of the current native page.
   */
  @Override
  public void taskNeedDeduce(String taskName)
  {
    if ((this.mPagerAdapter != null) && (taskName.equals("StockDetailsAutoRefreshTask" + hashCode())))
    {
      TPBaseFragment fragment = _getCurrentFragment();
      if ((fragment != null) && ((fragment instanceof StockDetailsFragment))) {
        ((StockDetailsFragment)fragment).autoRefresh();
      }
    }
  }
  
  public void showLoginDialog(String message)
  {
    this.loginDialog = null;
    IDialogMenuClickListener menuClickListener = new IDialogMenuClickListener()
    {
      @Override
      public void onLeftClick()
      {
        QLog.d("TPBaseFragmentActivity", "loginDialog-->点击了左边的按钮，对话框取消");
        // The dialog reference is cleared after dismissal, so dismissAllDialog does not dismiss it
        // twice.
        if (StockDetailsActivity.this.loginDialog != null)
        {
          StockDetailsActivity.this.loginDialog.dismiss();
          StockDetailsActivity.this.loginDialog = null;
        }
      }
      
      @Override
      public void onRightClick()
      {
        QLog.d("TPBaseFragmentActivity", "loginDialog-->点击了右边的按钮，唤起登陆操作");
        PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null) {
          login.doLoginAction(StockDetailsActivity.this, 1);
        }
      }
    };
    this.loginDialog = new PureTextDialogBuilder.Builder(this, false, ContentStyle.SingleLine, BottomMenuStyle.Double).setContentStr(message).setLeftTextStr("取消").setRightTextStr("登录").setCancelable(false).setMenuClickListener(menuClickListener).setLifeCycleListener((IDialogLifeCycleListener)null).build().build();
    if (this.loginDialog != null) {
      this.loginDialog.show();
    }
  }
  
  /**
   * Called before showing a dialog, sharing or opening the landscape page, so no earlier login or
   * remove dialog is left on screen.
   */
  private void dismissAllDialog()
  {
    if (this.loginDialog != null)
    {
      this.loginDialog.dismiss();
      this.loginDialog = null;
    }
    if (this.removeDialog != null)
    {
      this.removeDialog.dismiss();
      this.removeDialog = null;
    }
  }
  
  /**
   * Starts a diagnosis share: the native page must exist and must not already have a cached short
   * bitmap. It blocks touch and hides the bottom bar; shotDiagnoseCallback continues from there.
   */
  public void doDiagnoseShotShare()
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    StockDetailsBottomBar bottomBar = detailsFragment.getBottomBar();
    if (ScreenShotShareUtils.getInstance().getShortBitmap(detailsFragment.getStockData().mStockCode) != null) {
      return;
    }
    setShareCaptureStatus(true);
    bottomBar.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Opens the share selector with share type 1002 and request code 1011, then shows the bottom bar
   * again half a second later.
   */
  public void shotDiagnoseCallback()
  {
    Bundle bundle = new Bundle();
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    bundle.putSerializable("BaseStockData", ((StockDetailsFragment)fragment).getStockData());
    bundle.putInt("param_share_type", 1002);
    TPActivityHelper.showActivityForResult(this, ShareAnimationSelectorActivity.class, "android.intent.action.VIEW", bundle, 0, 0, 1011);
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        TPBaseFragment current = StockDetailsActivity.this._getCurrentFragment();
        if ((StockDetailsActivity.this.mPagerAdapter != null) && ((current instanceof IStockDetailsBaseFragment)))
        {
          StockDetailsBottomBar bottomBar = ((IStockDetailsBaseFragment)current).getBottomBar();
          if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
          }
        }
      }
    }, 500L);
  }
  
  /**
   * Shares the diagnosis image from screenshot file 4. The image is attached only when the file
   * exists and the channel is not 7, but the share itself goes out either way.
   */
  private void onShareDiagnose(int toWhere, boolean shouldShare)
  {
    if ((toWhere == -10000) || (!shouldShare)) {
      return;
    }
    dismissAllDialog();
    ShareParams shareParams = new ShareParams();
    shareParams.mShareUiType = 1;
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment != null) && ((fragment instanceof StockDetailsFragment)))
    {
      SimpleStockData simpleStockData = ((StockDetailsFragment)fragment).getSimpleStockData();
      shareParams.mTitle = ("#自选股# " + simpleStockData.mStockName + "(" + simpleStockData.mStockCode.toString(12) + ")");
      shareParams.mSummary = "";
      boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
      shareParams.mUrl = ("http://finance.stockapp.example/wxzixuangu/index.htm#/stock/" + simpleStockData.mStockCode.toString(12));
      File shotFile = new CShareScreenShot().getScreenShotFile(4);
      if ((shotFile != null) && (shotFile.exists()) && (toWhere != 7))
      {
        shareParams.mImgFilePaths = new String[1];
        shareParams.mImgFilePaths[0] = shotFile.getAbsolutePath();
      }
      ShareManager.INSTANCE.performShare(this, toWhere, shareParams);
    }
  }
  
  /**
   * Risk share start, like doDiagnoseShotShare, but the cache checked is the risk share bitmap.
   */
  public void doRiskShotShare()
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
    StockDetailsBottomBar bottomBar = detailsFragment.getBottomBar();
    if (HsRiskShareUtils.getInstance().getCachedShareBitmap(detailsFragment.getStockData().mStockCode) != null) {
      return;
    }
    setShareCaptureStatus(true);
    bottomBar.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Opens the share selector with share type 1003 and request code 1012, then shows the bottom bar
   * again half a second later.
   */
  public void shotRiskCallback()
  {
    Bundle bundle = new Bundle();
    TPBaseFragment fragment = _getCurrentFragment();
    if (!(fragment instanceof StockDetailsFragment)) {
      return;
    }
    bundle.putSerializable("BaseStockData", ((StockDetailsFragment)fragment).getStockData());
    bundle.putInt("param_share_type", 1003);
    TPActivityHelper.showActivityForResult(this, ShareAnimationSelectorActivity.class, "android.intent.action.VIEW", bundle, 0, 0, 1012);
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        TPBaseFragment current = StockDetailsActivity.this._getCurrentFragment();
        if ((StockDetailsActivity.this.mPagerAdapter != null) && ((current instanceof IStockDetailsBaseFragment)))
        {
          StockDetailsBottomBar bottomBar = ((IStockDetailsBaseFragment)current).getBottomBar();
          if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
          }
        }
      }
    }, 500L);
  }
  
  /**
   * Shares the risk image from screenshot file 7 when that file exists; for the channel value
   * -10000 it returns with no share.
   */
  private void onShareRisk(int toWhere)
  {
    if (toWhere == -10000) {
      return;
    }
    dismissAllDialog();
    ShareParams shareParams = new ShareParams();
    shareParams.mShareUiType = 1;
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment instanceof StockDetailsFragment))
    {
      SimpleStockData simpleStockData = ((StockDetailsFragment)fragment).getSimpleStockData();
      shareParams.mTitle = ("#自选股# " + simpleStockData.mStockName + "(" + simpleStockData.mStockCode.toString(12) + ")");
      shareParams.mSummary = "";
      boolean useReleaseServer = PConfigurationCore.__env_use_release_server_urls;
      shareParams.mUrl = ("http://finance.stockapp.example/wxzixuangu/index.htm#/stock/" + simpleStockData.mStockCode.toString(12));
      File shotFile = new CShareScreenShot().getScreenShotFile(7);
      if ((shotFile != null) && (shotFile.exists()))
      {
        shareParams.mImgFilePaths = new String[1];
        shareParams.mImgFilePaths[0] = shotFile.getAbsolutePath();
      }
      ShareManager.INSTANCE.performShare(this, toWhere, shareParams);
    }
  }
  
  private void registeBroadCastReceiver()
  {
    try
    {
      // Existing receivers are unregistered first, so calling this twice does not register the
      // system receiver twice.
      unRegisterBroadCastReceiver();
      this.myBroadcastReceiver = new StockDetailsActivity.MyBroadcastReceiver();
      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction("com.tencent.portfolio.SWIPE_STOCK_ACTION");
      this.intentFilter.addAction("com.tencent.portfolio.ACTION_STOCK_DETAIL_SCROLL");
      registerReceiver(this.myBroadcastReceiver, this.intentFilter);
      if (this.mLocalReceiver == null) {
        this.mLocalReceiver = new StockDetailsActivity.LocalReceiver();
      }
      this.mLocalReceiver.registerBroadcast();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  private void unRegisterBroadCastReceiver()
  {
    if (this.myBroadcastReceiver != null) {
      unregisterReceiver(this.myBroadcastReceiver);
    }
    if (this.mLocalReceiver != null) {
      this.mLocalReceiver.unRegisterBroadcast();
    }
  }
  
  /**
   * A native page refreshes with a network request once its adapter has at least one group; an H5
   * page reloads its web view instead; anything else is left as it is.
   */
  private void refreshContent()
  {
    TPBaseFragment fragment = _getCurrentFragment();
    if ((fragment != null) && ((fragment instanceof StockDetailsFragment)))
    {
      StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
      if ((detailsFragment.getAdapter() != null) && (detailsFragment.getAdapter().getGroupCount() > 0))
      {
        CBossReporter.reportEventName("sd_click_refresh");
        this.mRefreshBtn.startAnimation();
        // Stock tags for the whole list are requested again along with the page refresh.
        refreshHGT();
        refreshCurrentFragment(false, true);
        return;
      }
    }
    if ((fragment instanceof StockDetailsH5Fragment)) {
      ((StockDetailsH5Fragment)fragment).reloadWebView();
    }
  }
  
  public void refreshHGT()
  {
    if ((this.mStockList != null) && (this.mStockList.size() > 0))
    {
      // All codes in the list are joined with '|', for example c1|c2|c3, for a single tag request.
      StringBuilder codesBuilder = new StringBuilder(512);
      for (BaseStockData stockData : this.mStockList)
      {
        if (codesBuilder.length() > 0) {
          codesBuilder.append("|");
        }
        codesBuilder.append(stockData.mStockCode.toString(12));
      }
      String codes = codesBuilder.toString();
      // The previous tag request is cancelled, so only the newest reply can trigger an auto
      // refresh.
      GetStockTagCallCenter.getInstance().cancelRequest(this.mStockStatusReqHandle);
      this.mStockStatusReqHandle = GetStockTagCallCenter.getInstance().requestStockTag(codes, new GetStockTagCallCenter.GetHGTStatusCallback()
      {
        @Override
        public void onHGTStatus(int code)
        {
          // Only a reply code of 0, while the adapter still exists, refreshes the current native
          // page.
          if ((code == 0) && (StockDetailsActivity.this.mPagerAdapter != null))
          {
            TPBaseFragment fragment = StockDetailsActivity.this._getCurrentFragment();
            if ((fragment instanceof StockDetailsFragment)) {
              ((StockDetailsFragment)fragment).autoRefresh();
            }
          }
        }
      });
    }
  }
  
  /**
   * Both subtitle views are shown during the slide and swapped by the subtitle height over 300 ms.
   * The end state is decided by mNaviShowQuote when the quote animation ends.
   */
  private void startSwicthSubTitleAnim()
  {
    if ((this.mNaviQuote != null) && (this.mNaviTime != null))
    {
      this.mNaviQuote.setVisibility(View.VISIBLE);
      this.mNaviTime.setVisibility(View.VISIBLE);
      AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter()
      {
        @Override
        public void onAnimationEnd(Animator animator)
        {
          super.onAnimationEnd(animator);
          if (StockDetailsActivity.this.mNaviShowQuote)
          {
            StockDetailsActivity.this.mNaviQuote.setVisibility(View.VISIBLE);
            StockDetailsActivity.this.mNaviTime.setVisibility(View.GONE);
            StockDetailsActivity.this.mNaviQuote.setTranslationY(0.0F);
            StockDetailsActivity.this.mNaviTime.setTranslationY(0.0F);
          }
          else
          {
            StockDetailsActivity.this.mNaviQuote.setVisibility(View.GONE);
            StockDetailsActivity.this.mNaviTime.setVisibility(View.VISIBLE);
            StockDetailsActivity.this.mNaviQuote.setTranslationY(0.0F);
            StockDetailsActivity.this.mNaviTime.setTranslationY(0.0F);
          }
        }
      };
      // Old animators lose their listeners before cancel. Otherwise cancelling would run the old
      // end handler and fix the views in the wrong state while the new slide starts.
      if (this.mNaviTimeAnim != null)
      {
        this.mNaviTimeAnim.removeAllListeners();
        this.mNaviTimeAnim.cancel();
        this.mNaviTimeAnim = null;
      }
      if (this.mNaviQuoteAnim != null)
      {
        this.mNaviQuoteAnim.removeAllListeners();
        this.mNaviQuoteAnim.cancel();
        this.mNaviQuoteAnim = null;
      }
      // Showing the quote moves it in from below while the time moves up and out; hiding it
      // reverses both directions. The end listener is attached only to the quote animation.
      float subtitleHeight = ResouceUtil.getDimension2(R.dimen.stockdetails_titlebar_subtitle_height);
      if (this.mNaviShowQuote)
      {
        this.mNaviQuoteAnim = ObjectAnimator.ofFloat(this.mNaviQuote, "translationY", new float[] { subtitleHeight, 0.0F });
        this.mNaviQuoteAnim.setDuration(300L);
        this.mNaviQuoteAnim.setInterpolator(new AccelerateInterpolator());
        this.mNaviQuoteAnim.addListener(animatorListener);
        this.mNaviQuoteAnim.start();
        this.mNaviTimeAnim = ObjectAnimator.ofFloat(this.mNaviTime, "translationY", new float[] { 0.0F, -subtitleHeight });
        this.mNaviTimeAnim.setDuration(300L);
        this.mNaviTimeAnim.setInterpolator(new AccelerateInterpolator());
        this.mNaviTimeAnim.start();
      }
      else
      {
        this.mNaviQuoteAnim = ObjectAnimator.ofFloat(this.mNaviQuote, "translationY", new float[] { 0.0F, subtitleHeight });
        this.mNaviQuoteAnim.setDuration(300L);
        this.mNaviQuoteAnim.addListener(animatorListener);
        this.mNaviQuoteAnim.setInterpolator(new AccelerateInterpolator());
        this.mNaviQuoteAnim.start();
        this.mNaviTimeAnim = ObjectAnimator.ofFloat(this.mNaviTime, "translationY", new float[] { -subtitleHeight, 0.0F });
        this.mNaviTimeAnim.setDuration(300L);
        this.mNaviTimeAnim.setInterpolator(new AccelerateInterpolator());
        this.mNaviTimeAnim.start();
      }
    }
  }
  
  private boolean isSamsung()
  {
    return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
  }
  
  /**
   * Sends one report line with the trim level, app version, device model, SDK level, manufacturer
   * and build time.
   */
  private void reportLowMemoryInfo(int level)
  {
    CBossReporter.reportSingleProperty("stock_details_on_trim_memory", "content", "onTrimMemory " + " Level=" + level + " " + "AppVer=" + PConfigurationCore.sAppVersion + " " + "Model=" + Build.MODEL + " " + "OsVer=" + Build.VERSION.SDK_INT + " " + "Manufacturer=" + Build.MANUFACTURER + " " + "BuildTime=" + PConfigurationCore.sBuildTime);
  }
  
  private void registerFlucShowReceiver()
  {
    if (this.mFlucShowModeReceiver != null) {
      registerReceiver(this.mFlucShowModeReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
    }
  }
  
  /**
   * The field is set to null after unregistering, so a second call does nothing and
   * registerFlucShowReceiver cannot register again on this instance.
   */
  private void unregisterFlucShowReceiver()
  {
    if (this.mFlucShowModeReceiver != null)
    {
      unregisterReceiver(this.mFlucShowModeReceiver);
      this.mFlucShowModeReceiver = null;
    }
  }
  
  private void onFlucShowChange()
  {
    refreshContent();
  }
  
  @Override
  public String getPageId()
  {
    return "";
  }
  
  /**
   * While award task 22 is in progress, its share id takes priority; otherwise, or when that id is
   * empty, the tab share code for the channel and shot type is used.
   */
  public String getShareIdAndCheckTaskDoing(int channel, boolean isShortShot)
  {
    String shareId = null;
    if (isInTask("22"))
    {
      shareId = AwardTaskManager.getInstance().getShareTid("22", "share");
      QLog.d("TPBaseFragmentActivity", "正在完成任务，需要替换screenId:" + shareId);
    }
    if (TextUtils.isEmpty(shareId)) {
      shareId = StockDetailShareUtil.getTabShareCode(channel, isShortShot);
    }
    QLog.d("TPBaseFragmentActivity", "最分享的渠道号id：" + shareId);
    return shareId;
  }
  
  /**
   * Listens for the circle-share broadcast through the shared receiver base and registers only
   * that one action.
   */
  private class LocalReceiver
    extends CommonBroadCastReceiver
  {
    private LocalReceiver() {}
    
    @Override
    protected List<String> getActions()
    {
      ArrayList<String> actions = new ArrayList<>();
      actions.add("BROADCAST_SHARE_ENTER_CIRCLE_SHARE");
      return actions;
    }
    
    /**
     * Counts only after a share result that reported the award task complete, that is with
     * mHasCompleteShare set. It then marks isGotoShare and completes step 2 of task 22 once step 1
     * is done.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if ((StockDetailsActivity.this.mHasCompleteShare) && ("BROADCAST_SHARE_ENTER_CIRCLE_SHARE".equals(action)))
      {
        StockDetailsActivity.this.isGotoShare = true;
        IAwardTaskContainer container = StockDetailsActivity.this;
        if (((container instanceof IAwardTaskContainer)) && (container.isStepComplete("22", "1"))) {
          AwardTaskManager.getInstance().completeStep("22", StockDetailsActivity.this, "2");
        }
      }
    }
  }
  
  private class MyBroadcastReceiver
    extends BroadcastReceiver
  {
    private MyBroadcastReceiver() {}
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      Bundle extras = intent.getExtras();
      // Swipe action: the pager jumps without animation to the stock carried in the extras, if the
      // stock is in the list, and that page's graph tab is reset.
      if ("com.tencent.portfolio.SWIPE_STOCK_ACTION".equals(action))
      {
        CBossReporter.reportEventName("sd.gravity.shu.revolve");
        if (extras != null)
        {
          int graphIndex = extras.getInt("current");
          BaseStockData stockData = (BaseStockData)extras.get("BaseStockData");
          int index = StockDetailsActivity.this.getStockDataIndex(stockData);
          if (index >= 0)
          {
            StockDetailsActivity.this.mViewPager.setCurrentItem(index, false);
            StockDetailsActivity.this.reSetGraphicTab(graphIndex);
          }
        }
      }
      else if (("com.tencent.portfolio.ACTION_STOCK_DETAIL_SCROLL".equals(action)) && (extras != null))
      {
        TPBaseFragment fragment = StockDetailsActivity.this._getCurrentFragment();
        if (fragment == null) {
          return;
        }
        // Scroll action: only reports for the stock now in view count. The bar is redrawn and
        // animated only when the requested quote-or-time state actually changes.
        BaseStockData stockData = (BaseStockData)extras.get("BaseStockData");
        if ((stockData != null) && (stockData.equals(StockDetailsActivity.this.getCurStockData())))
        {
          boolean showQuote = extras.getBoolean("showQuotePrice");
          if (StockDetailsActivity.this.mNaviShowQuote != showQuote)
          {
            StockDetailsActivity.this.mNaviShowQuote = showQuote;
            if ((fragment instanceof StockDetailsFragment))
            {
              StockDetailsFragment detailsFragment = (StockDetailsFragment)fragment;
              // Native pages redraw the bar directly; H5 pages are told to refresh through
              // notifyWebViewChange.
              StockDetailsActivity.this.updateNaviBarContent(StockDetailsActivity.this.mStockList.get(StockDetailsActivity.this.mViewPager.getCurrentItem()), detailsFragment.getSimpleStockData(), detailsFragment.getDisplayText());
            }
            else if ((fragment instanceof StockDetailsH5Fragment))
            {
              ((StockDetailsH5Fragment)fragment).notifyWebViewChange();
            }
            QLog.dd("QuoteTitle", "showQuotePrice = " + showQuote);
            StockDetailsActivity.this.startSwicthSubTitleAnim();
          }
        }
      }
    }
  }
}
