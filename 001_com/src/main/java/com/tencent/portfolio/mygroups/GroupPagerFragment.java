/*
 * Shows one portfolio group's stocks in a pull-to-refresh pinned list and keeps that list, its
 * quotes and a profit-and-loss summary up to date. The host passes the group, query parameters and
 * update time through setGroupInfo, and onCreateView builds the headers, empty view and footer and
 * then hands those values to updateGroupData. Refreshes go through refreshGroupData to a list,
 * follow-group or quote request. Each request id field holds -1 while idle, and each callback
 * resets its own field. Every successful response passes through applyGroupData, which reloads
 * groupData and queryParam from MyGroupsDataModel. The lifecycle methods register the ad receiver
 * and load the banner (onStart), reconcile the model's reload and refresh flags (onResume), and
 * dismiss the popup (onStop).
 */
package com.tencent.portfolio.mygroups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.mygroups.data.GroupCreatorInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.mygroups.request.callback.IReqGetFollowGroupItemsCallBack;
import com.tencent.portfolio.groups.request.callback.IReqGetGroupItemsCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter$RequestProfitLossGroupCallback;
import com.tencent.portfolio.profitlosssummary.ProfitLossStatisticsActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.GroupListAdsUnit;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.stockdetails.PortfolioLruStates;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Receives the results of four kinds of request: group list, follow-group list, quote refresh and
 * profit/loss. Each success or failure callback resets the matching request id to -1, which lets
 * the next refresh of that kind start.
 */
public class GroupPagerFragment extends TPBaseFragment
  implements PullToRefreshBase.OnRefreshListener<ListView>, IReqGetFollowGroupItemsCallBack, IReqGetGroupItemsCallBack, IReqRefreshStockDataCallBack, ProfitLossCallCenter$RequestProfitLossGroupCallback
{
  /**
   * Preference key checked by checkHKLoginPrompt, which reads it with a default of false and stays
   * silent once it is true. Both buttons of showLoginDialog write true, so that dialog is offered
   * at most until the user answers it once.
   */
  public static String hkDelay15MinuteKey = "HKDelay15minite1";
  /**
   * Preference key read with a default of true by checkHsPushDialog, which returns early when it
   * holds false. The prompt dialog's "always" button writes false and its left button writes true.
   */
  public static String qtPushKey = "QTPush";
  /**
   * Bound once in onCreateView by bindProfitViewHolder and written only by refreshProfitView. The
   * holder's view names do not match their use here: nameView shows the day profit, codeView and
   * priceView hold the two secondary values, changeView holds the day title, and marketIcon and
   * delayIcon hold the labels of the secondary values.
   */
  private GroupPagerFragment$ProfitViewHolder profitViewHolder = new GroupPagerFragment$ProfitViewHolder();
  ViewGroup rootView;
  PullToRefreshPinnedListView pullToRefreshListView = null;
  GroupPagerFragment$GroupListViewAdapter groupListAdapter = null;
  LinearLayout profitHeaderView = null;
  private RelativeLayout followGroupHeaderView = null;
  private RelativeLayout adHeaderView = null;
  RelativeLayout secondAdView = null;
  /**
   * The group currently shown. After every applied response it is replaced by the object that
   * MyGroupsDataModel.getGroupCloneData returns, so the model's merged state wins over the raw
   * response. Almost every method returns early while it is null.
   */
  PortfolioGroupData groupData = null;
  /**
   * Sort and filter settings for the group. showStockPopup reads sortOrder and filterType, and
   * refreshHangqing reads filterType without a null check.
   */
  DataQueryParam queryParam = null;
  private String lastUpdateTime = "";
  /**
   * Request ids: -1 means idle. Each is set from the request manager's return value, where a
   * negative value means the request did not start, and is reset in its callbacks. The list and
   * quote ids are also reset in cancelRequests.
   */
  private int groupListRequestId = -1;
  private int followGroupRequestId = -1;
  private int hangqingRequestId = -1;
  private int profitRequestId = -1;
  IMyGroupViewDelegate viewDelegate;
  /**
   * Records whether the last quote request that started was automatic. handleRefreshFailure shows
   * no error toast while it is true. Only refreshHangqing sets it, so list and follow-group
   * failures are judged by the mode of the last quote request.
   */
  private boolean isAutoRefresh = false;
  /**
   * The first entry of the remote ad list whose getValidUnit result is non-null. The banner click
   * and close handlers dereference it.
   */
  private GroupListAdsUnit adUnit = null;
  private GroupPagerFragment$AdStateReceiver adStateReceiver;
  /**
   * True while the prompt dialog from showLoginPromptDialog counts as shown. After each push
   * check, the three-way branch keeps it true only while loginPromptDialog is actually showing.
   * checkHKLoginPrompt runs only while it is false, so the two login dialogs are not raised
   * together.
   */
  boolean loginDialogShown = false;
  /**
   * Set by loadAdBanner and read by onStart, which reports a banner impression only when an ad was
   * found.
   */
  private boolean hasValidAd = false;
  /**
   * Three views receive the same login text: the footer, the follow-group empty view and the
   * ordinary empty view. Only the footer view is sure to exist. The other two stay null when their
   * empty view was not built.
   */
  private TextView loginInfoView;
  private TextView followLoginInfoView;
  private TextView headerLoginInfoView;
  private LinearLayout popupContentView;
  /**
   * Popup state for the long-pressed stock. showStockPopup fills these fields, and the dismiss
   * listener resets them to "" and -1.
   */
  PopupWindow popupWindow;
  String popupGroupId;
  int popupPosition;
  String popupStockCode;
  String popupStockName;
  /**
   * The last visibility requested through setProfitSectionVisibility, before the global profit
   * flag can override it. It decides whether the adapter must be notified of a header size change.
   */
  private int profitVisibleState = 0;

  /**
   * Both dialogs are created lazily on first use, reused after that, and closed and cleared in
   * onDestroy.
   */
  private CommonAlertDialog loginPromptDialog;
  private CommonAlertDialog loginAlertDialog;

  public GroupPagerFragment()
  {
    setFragmentName("GroupPagerFragment");
  }

  /**
   * Every call that reaches the delegate first checks it for null, so the fragment also works
   * without one. The delegate is told about refreshing state, data changes, login entry visibility
   * and pager scrolling.
   */
  public void setViewDelegate(IMyGroupViewDelegate paramIMyGroupViewDelegate)
  {
    this.viewDelegate = paramIMyGroupViewDelegate;
  }

  /**
   * Only stores the values. Call it before onCreateView, because onCreateView picks the empty view
   * and header layout from groupData and then applies all three values through updateGroupData.
   * Once the view exists, use updateGroupData instead.
   */
  public void setGroupInfo(PortfolioGroupData paramPortfolioGroupData, DataQueryParam paramDataQueryParam, String paramString)
  {
    this.groupData = paramPortfolioGroupData;
    this.queryParam = paramDataQueryParam;
    this.lastUpdateTime = paramString;
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = ((ViewGroup)super.onCreateView(paramLayoutInflater, paramViewGroup, 2130969001, paramBundle));
    this.pullToRefreshListView = ((PullToRefreshPinnedListView)this.rootView.findViewById(2131691959));
    // All three headers are added before setAdapter, which older platform versions require. The
    // resulting header order is ad banner, profit summary and then the follow-group creator.
    this.adHeaderView = ((RelativeLayout)paramLayoutInflater.inflate(2130968995, null, false));
    if (this.adHeaderView != null)
    {
      this.adHeaderView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramView)
        {
          GroupPagerFragment.this.onAdBannerClick();
        }
      });
      // The close icon has its own listener, so a tap on it closes the banner without also opening
      // it through the banner listener.
      ImageView localImageView = (ImageView)this.adHeaderView.findViewById(2131691941);
      if (localImageView != null)
        localImageView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View paramView)
          {
            GroupPagerFragment.this.onAdBannerClose();
          }
        });
    }
    ((ListView)this.pullToRefreshListView.getRefreshableView()).addHeaderView(this.adHeaderView);
    this.profitHeaderView = ((LinearLayout)paramLayoutInflater.inflate(2130969021, null, false));
    ((ListView)this.pullToRefreshListView.getRefreshableView()).addHeaderView(this.profitHeaderView);
    this.followGroupHeaderView = ((RelativeLayout)paramLayoutInflater.inflate(2130969000, null, false));
    ((ListView)this.pullToRefreshListView.getRefreshableView()).addHeaderView(this.followGroupHeaderView);
    this.groupListAdapter = new GroupPagerFragment$GroupListViewAdapter(this, getActivity());
    ((ListView)this.pullToRefreshListView.getRefreshableView()).setAdapter(this.groupListAdapter);
    ((ListView)this.pullToRefreshListView.getRefreshableView()).setDivider(null);
    this.pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
    this.pullToRefreshListView.setOnRefreshListener(this);
    Object localObject;
    // The empty view depends on the group type. A followed group gets a layout with the creator's
    // avatar and name; any other group gets login and register entries. With no groupData neither
    // empty view is set, and secondAdView stays null.
    if (this.groupData != null)
      if (MyGroupsDataModel.INSTANCE.isFollowGroup(this.groupData.mGroupID))
      {
        localObject = paramLayoutInflater.inflate(2130968997, null);
        if (localObject != null)
        {
          this.secondAdView = ((RelativeLayout)((View)localObject).findViewById(2131691939));
          if (this.secondAdView != null)
          {
            this.secondAdView.setOnClickListener(new View.OnClickListener()
            {
              public void onClick(View paramView)
              {
                GroupPagerFragment.this.onAdBannerClick();
              }
            });
            ImageView localImageView = (ImageView)this.secondAdView.findViewById(2131691941);
            if (localImageView != null)
              localImageView.setOnClickListener(new View.OnClickListener()
              {
                public void onClick(View paramView)
                {
                  GroupPagerFragment.this.onAdBannerClose();
                }
              });
          }
          GroupCreatorInfo localGroupCreatorInfo = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(this.groupData.mGroupID);
          ImageView localImageView = (ImageView)((View)localObject).findViewById(2131691956);
          String str;
          if (localImageView != null)
          {
            // A placeholder image is set first. The bitmap that ImageLoader.loadImage returns
            // directly, when non-null, replaces it at once; the callback passed to it does nothing
            // here.
            localImageView.setImageResource(2130837827);
            if (localGroupCreatorInfo != null)
            {
              str = localGroupCreatorInfo.mUserImgUrl;
              Bitmap localBitmap = ImageLoader.loadImage(str, localImageView, new ImageLoader.ImageLoaderCallback()
              {
                public void completeGetImage(Bitmap paramBitmap, ImageView paramImageView, String paramString)
                {
                }
              }
              , true, true, true);
              if (localBitmap != null)
                localImageView.setImageBitmap(localBitmap);
            }
          }
          if (localGroupCreatorInfo != null)
          {
            TextView localTextView = (TextView)((View)localObject).findViewById(2131691957);
            if (localTextView != null)
            {
              str = localGroupCreatorInfo.mUserName;
              // Names longer than 12 characters are cut to their first 12 and followed by "...". A
              // 15-character name therefore shows as 12 characters plus the dots, and a
              // 12-character name stays whole. mUserName must not be null here.
              if (localGroupCreatorInfo.mUserName.length() > 12)
                str = localGroupCreatorInfo.mUserName.substring(0, 12) + "...";
              localTextView.setText(str);
            }
          }
          this.followLoginInfoView = ((TextView)((View)localObject).findViewById(2131691948));
          this.pullToRefreshListView.setEmptyView((View)localObject);
        }
      }
      else
      {
        localObject = paramLayoutInflater.inflate(2130968996, null);
        if (localObject != null)
        {
          this.secondAdView = ((RelativeLayout)((View)localObject).findViewById(2131691939));
          if (this.secondAdView != null)
          {
            this.secondAdView.setOnClickListener(new View.OnClickListener()
            {
              public void onClick(View paramView)
              {
                GroupPagerFragment.this.onAdBannerClick();
              }
            });
            ImageView localImageView = (ImageView)((View)localObject).findViewById(2131691941);
            if (localImageView != null)
              localImageView.setOnClickListener(new View.OnClickListener()
              {
                public void onClick(View paramView)
                {
                  GroupPagerFragment.this.onAdBannerClose();
                }
              });
          }
          RelativeLayout localRelativeLayout = (RelativeLayout)((View)localObject).findViewById(2131691942);
          if (localRelativeLayout != null)
            localRelativeLayout.setOnClickListener(new View.OnClickListener()
            {
              public void onClick(View paramView)
              {
                // Starts login for a result with request code 100, and records a tap statistic for
                // the empty-view login entry.
                LoginDefine.GoToPortfolioLoginForResult(GroupPagerFragment.this.getActivity(), 100, 0);
                CBossReporter.reportTickInfo("zxglist_MA_click_login");
              }
            });
          localRelativeLayout = (RelativeLayout)((View)localObject).findViewById(2131691944);
          if (localRelativeLayout != null)
            localRelativeLayout.setOnClickListener(new View.OnClickListener()
            {
              public void onClick(View paramView)
              {
                LoginDefine.GoToPortfolioRegister(GroupPagerFragment.this.getActivity(), 100);
                CBossReporter.reportTickInfo("zxglist_MA_click_3rdLogin");
              }
            });
          // This text view belongs to the ordinary empty view and receives the login text in
          // refreshLoginInfo.
          this.headerLoginInfoView = ((TextView)((View)localObject).findViewById(2131691946));
          this.pullToRefreshListView.setEmptyView((View)localObject);
        }
      }
    ((ListView)this.pullToRefreshListView.getRefreshableView()).setHeaderDividersEnabled(false);
    ((ListView)this.pullToRefreshListView.getRefreshableView()).setFooterDividersEnabled(false);
    // The row's id, not its position, is passed on, because header rows shift positions by the
    // number of headers. openStockDetailAt uses the id as an index into mGroupItems and rejects
    // negative or out-of-range values, which covers header and footer rows.
    this.pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
      {
        GroupPagerFragment.this.openStockDetailAt((int)paramLong);
      }
    });
    // Long-press opens the pin/delete popup, and it is wired only for groups that are not
    // followed. Returning true consumes the event, so a long press does not also trigger the item
    // click.
    if ((this.groupData != null) && (!MyGroupsDataModel.INSTANCE.isFollowGroup(this.groupData.mGroupID)))
      ((ListView)this.pullToRefreshListView.getRefreshableView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
      {
        public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
        {
          GroupPagerFragment.this.showStockPopupAt((int)paramLong);
          return true;
        }
      });
    ((ListView)this.pullToRefreshListView.getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener()
    {
      public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
      {
      }

      public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
      {
      }
    });
    // Applies the values given to setGroupInfo. If queryParam is still null, this only updates the
    // label, the adapter and the dialog checks, and leaves the fields as they are.
    updateGroupData(this.groupData, this.queryParam, this.lastUpdateTime);
    if (this.groupData != null)
    {
      // The profit header is bound before refreshProfitView(null) runs. With no detail sets, the
      // summary is expected to be empty, which hides the profit section until profit data arrives.
      bindProfitViewHolder(this.profitHeaderView, this.profitViewHolder);
      refreshProfitView(null);
      localObject = FollowGroupCreaters.INSTANCE.getFollowGroupCreatorInfo(this.groupData.mGroupID);
      // Whether the creator header shows depends on the data's mIsFollowGroup flag, while the
      // empty view above was chosen by MyGroupsDataModel.isFollowGroup.
      if (this.groupData.mIsFollowGroup)
      {
        this.followGroupHeaderView.setVisibility(View.VISIBLE);
        ImageView localImageView = (ImageView)this.followGroupHeaderView.findViewById(2131691956);
        if (localImageView != null)
        {
          localImageView.setImageResource(2130837827);
          if (localObject != null)
          {
            String str = ((GroupCreatorInfo)localObject).mUserImgUrl;
            Bitmap localBitmap = ImageLoader.loadImage(str, localImageView, new ImageLoader.ImageLoaderCallback()
            {
              public void completeGetImage(Bitmap paramBitmap, ImageView paramImageView, String paramString)
              {
              }
            }
            , true, true, true);
            if (localBitmap != null)
              localImageView.setImageBitmap(localBitmap);
          }
        }
        TextView localTextView = (TextView)this.followGroupHeaderView.findViewById(2131691957);
        if ((localTextView != null) && (localObject != null))
        {
          String localObject1 = ((GroupCreatorInfo)localObject).mUserName;
          if (((GroupCreatorInfo)localObject).mUserName.length() > 12)
            localObject1 = ((GroupCreatorInfo)localObject).mUserName.substring(0, 12) + "...";
          localTextView.setText((CharSequence)localObject1);
        }
      }
      else
      {
        // For groups that are not followed, the header and each of its child views are all set to
        // GONE.
        this.followGroupHeaderView.setVisibility(View.GONE);
        localObject = (ImageView)this.followGroupHeaderView.findViewById(2131691956);
        if (localObject != null)
          ((ImageView)localObject).setVisibility(View.GONE);
        localObject = (TextView)this.followGroupHeaderView.findViewById(2131691957);
        if (localObject != null)
          ((TextView)localObject).setVisibility(View.GONE);
        localObject = (TextView)this.followGroupHeaderView.findViewById(2131691958);
        if (localObject != null)
          ((TextView)localObject).setVisibility(View.GONE);
        localObject = (ImageView)this.followGroupHeaderView.findViewById(2131691955);
        if (localObject != null)
          ((ImageView)localObject).setVisibility(View.GONE);
      }
    }
    // The footer holds loginInfoView. It must be inflated before refreshLoginInfo runs, because
    // that method returns at once while loginInfoView is null.
    localObject = (LinearLayout)LayoutInflater.from(getActivity()).inflate(2130968999, null);
    ((ListView)this.pullToRefreshListView.getRefreshableView()).addFooterView((View)localObject);
    this.loginInfoView = ((TextView)((LinearLayout)localObject).findViewById(2131691954));
    refreshLoginInfo();
    return this.rootView;
  }

  /**
   * Subscribes this group's id to push updates over the websocket helper. Without group data it
   * does nothing.
   */
  public void registerGroupPush()
  {
    if (this.groupData != null)
      GroupPushHelper.getInstance().requestSubscribeWebsocket(this.groupData.mGroupID);
  }

  /**
   * Scans the remote ad list and keeps the first unit whose getValidUnit result is non-null. Any
   * exception, such as a missing list, is printed and the method carries on with whatever adUnit
   * already held. GONE (8) hides both banner copies; otherwise VISIBLE (0) shows them with a
   * bitmap taken from the image cache, or loaded asynchronously when the cache misses.
   */
  private void loadAdBanner()
  {
    try
    {
      ArrayList localArrayList = RemoteControlAgentCenter.getInstance().staticData.mGroupAdsList;
      int i = localArrayList.size();
      for (int j = 0; j < i; j++)
      {
        this.adUnit = ((GroupListAdsUnit)localArrayList.get(j)).getValidUnit();
        if (this.adUnit != null)
          break;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if (this.adUnit == null)
    {
      setAdVisibility(8);
      this.hasValidAd = false;
    }
    else
    {
      setAdVisibility(0);
      this.hasValidAd = true;
      final ImageView localImageView = (ImageView)this.adHeaderView.findViewById(2131691940);
      if (localImageView != null)
      {
        Bitmap localBitmap = TPImageCache.shared().getCacheBitmapByUrl(this.adUnit.mAdImageUrl);
        if (localBitmap != null)
        {
          localImageView.setImageBitmap(localBitmap);
          // After the bitmap is set, the adapter is notified and the same bitmap goes to the
          // banner copy in the empty view, when that copy exists.
          this.groupListAdapter.notifyDataSetChanged();
          if (this.secondAdView != null)
          {
            ImageView localImageView1 = (ImageView)this.secondAdView.findViewById(2131691940);
            if (localImageView1 != null)
              localImageView1.setImageBitmap(localBitmap);
          }
        }
        else
        {
          TPImageCache.shared().asyncGetImageByUrl(this.adUnit.mAdImageUrl, true, new TPImageCache.TPImageCacheResultListner()
          {
            public void processImageAtUrl(String paramString, Bitmap paramBitmap)
            {
              // The asynchronous result is dropped when no bitmap arrived or when adUnit has been
              // cleared in the meantime.
              if ((paramBitmap == null) || (GroupPagerFragment.this.adUnit == null))
                return;
              localImageView.setImageBitmap(paramBitmap);
              GroupPagerFragment.this.groupListAdapter.notifyDataSetChanged();
              if (GroupPagerFragment.this.secondAdView != null)
              {
                ImageView localImageView = (ImageView)GroupPagerFragment.this.secondAdView.findViewById(2131691940);
                if (localImageView != null)
                  localImageView.setImageBitmap(paramBitmap);
              }
            }
          });
        }
      }
    }
  }

  /**
   * Does nothing for non-clickable units. Otherwise it uses one open from mOpenLimit, opens the
   * link in the in-app browser and saves the remote-control data, so the count survives a restart.
   * When the count reaches zero or less, for example from 1 to 0, it broadcasts the ad update
   * action, which the registered AdStateReceiver receives.
   */
  final void onAdBannerClick()
  {
    if (!this.adUnit.mClickable)
      return;
    GroupListAdsUnit localGroupListAdsUnit = this.adUnit;
    localGroupListAdsUnit.mOpenLimit -= 1;
    Bundle localBundle = new Bundle();
    localBundle.putString("url", this.adUnit.mContentLinkUrl);
    localBundle.putString("title", this.adUnit.mHtmlTitle);
    // An extra boolean flag is added to the browser bundle only when isWhitelistedUrl matches the
    // link.
    if (isWhitelistedUrl(this.adUnit.mContentLinkUrl))
      localBundle.putBoolean("", true);
    TPActivityHelper.showActivity(getActivity(), CustomBrowserActivity.class, localBundle, 102, 101);
    CBossReporter.reportTickInfo("zxglist_bannerads_click");
    RemoteControlAgentCenter.getInstance().saveRemoteCtrlData();
    if (this.adUnit.mOpenLimit <= 0)
    {
      Intent localIntent = new Intent("com.tencent.portfolio.UPDATE_AD_BROADCAST_ACTION");
      PConfiguration.sApplicationContext.sendBroadcast(localIntent, "com.tencent.portfolio.permission.USERINFO_RECEIVER");
    }
    CBossReporter.reportTickInfo("stocklist_banner_click");
  }

  /**
   * Uses one close from mCloseLimit, turns the unit off for this session and stamps it with
   * today's date as yyyy-MM-dd in the China locale. The update broadcast is sent before the
   * remote-control data is saved.
   */
  final void onAdBannerClose()
  {
    GroupListAdsUnit localGroupListAdsUnit = this.adUnit;
    localGroupListAdsUnit.mCloseLimit -= 1;
    this.adUnit.mWorkThisTime = false;
    Intent localIntent = new Intent("com.tencent.portfolio.UPDATE_AD_BROADCAST_ACTION");
    PConfiguration.sApplicationContext.sendBroadcast(localIntent, "com.tencent.portfolio.permission.USERINFO_RECEIVER");
    String str = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    this.adUnit.mTodayDate = str;
    RemoteControlAgentCenter.getInstance().saveRemoteCtrlData();
    CBossReporter.reportTickInfo("stocklist_banner_close");
  }

  /**
   * Registers at most once, because the field is checked first. The receiver permission matches
   * the one used when sending, so only holders of that permission reach it. onStop unregisters it
   * and clears the field, so the next onStart registers it again.
   */
  private void registerAdReceiver()
  {
    if (this.adStateReceiver == null)
    {
      this.adStateReceiver = new GroupPagerFragment$AdStateReceiver(this);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("com.tencent.portfolio.UPDATE_AD_BROADCAST_ACTION");
      getActivity().registerReceiver(this.adStateReceiver, localIntentFilter, "com.tencent.portfolio.permission.USERINFO_RECEIVER", null);
    }
  }

  private void unregisterAdReceiver()
  {
    if (this.adStateReceiver != null)
    {
      getActivity().unregisterReceiver(this.adStateReceiver);
      this.adStateReceiver = null;
    }
  }

  public void hideAdBanner()
  {
    setAdVisibility(8);
  }

  /**
   * Applies one visibility value to both banner copies, each with its image and close icon.
   * Callers pass 0 (VISIBLE) or 8 (GONE).
   */
  private void setAdVisibility(int paramInt)
  {
    Object localObject;
    if (this.adHeaderView != null)
    {
      this.adHeaderView.setVisibility(paramInt);
      localObject = (ImageView)this.adHeaderView.findViewById(2131691940);
      if (localObject != null)
        ((ImageView)localObject).setVisibility(paramInt);
      localObject = (ImageView)this.adHeaderView.findViewById(2131691941);
      if (localObject != null)
        ((ImageView)localObject).setVisibility(paramInt);
    }
    if (this.secondAdView != null)
    {
      this.secondAdView.setVisibility(paramInt);
      localObject = (ImageView)this.secondAdView.findViewById(2131691940);
      if (localObject != null)
        ((ImageView)localObject).setVisibility(paramInt);
      localObject = (ImageView)this.secondAdView.findViewById(2131691941);
      if (localObject != null)
        ((ImageView)localObject).setVisibility(paramInt);
    }
  }

  /**
   * Opens search with this group preselected. Request code 104 and value 110 are passed to
   * TPActivityHelper.showActivity and are not interpreted here.
   */
  final void openSearchBox()
  {
    if (this.groupData == null)
      return;
    Bundle localBundle = new Bundle();
    localBundle.putInt("intent_from_path", 102);
    localBundle.putString("intent_select_group", this.groupData.mGroupID);
    TPActivityHelper.showActivity(getActivity(), SearchBoxActivity.class, localBundle, 104, 110);
  }

  final void openHotStock()
  {
    if (this.groupData == null)
      return;
    Bundle localBundle = new Bundle();
    localBundle.putString("intent_select_group", this.groupData.mGroupID);
    TPActivityHelper.showActivity(getActivity(), HotStockActivity.class, localBundle, 104, 110);
  }

  /**
   * Returns without action for a missing list or an out-of-range index. Otherwise it builds a list
   * of every stock in display order, so the detail page can move between them, and opens it at the
   * tapped index.
   */
  void openStockDetailAt(int paramInt)
  {
    if ((this.groupData == null) || (this.groupData.mGroupItems == null) || (paramInt < 0) || (paramInt >= this.groupData.mGroupItems.size()))
      return;
    int i = this.groupData.mGroupItems.size();
    ArrayList localArrayList = new ArrayList(i);
    for (int j = 0; j < i; j++)
      localArrayList.add(((PortfolioGroupItem)this.groupData.mGroupItems.get(j)).mStock);
    openStockDetail(localArrayList, paramInt, this.groupData.mGroupID);
  }

  /**
   * The detail page opens through the root view's context cast to Activity. Views of groups that
   * are not followed are also added to the recent-stock list, which is saved at once.
   */
  private void openStockDetail(ArrayList<BaseStockData> paramArrayList, int paramInt, String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("simpledatalist", paramArrayList);
    localBundle.putInt("current", paramInt);
    localBundle.putString("select_group_id", paramString);
    TPActivityHelper.showActivity((Activity)this.rootView.getContext(), StockDetailsActivity.class, localBundle);
    // Records a statistic for the opening, together with the tapped stock's code formatted through
    // toString(12).
    CBossReporter.reportTickProperty("stock_detail_from_zixuan", "stockID", ((BaseStockData)paramArrayList.get(paramInt)).mStockCode.toString(12));
    if (!MyGroupsDataModel.INSTANCE.isFollowGroup(paramString))
    {
      PortfolioLruStates.getInstance().addStock((BaseStockData)paramArrayList.get(paramInt));
      PortfolioLruStates.getInstance().save();
    }
  }

  /**
   * Uses the same bounds check as openStockDetailAt before it opens the popup for that item.
   */
  void showStockPopupAt(int paramInt)
  {
    if ((this.groupData == null) || (this.groupData.mGroupItems == null) || (paramInt < 0) || (paramInt >= this.groupData.mGroupItems.size()))
      return;
    showStockPopup(this.groupData.mGroupID, paramInt, (PortfolioGroupItem)this.groupData.mGroupItems.get(paramInt));
  }

  /**
   * Toggles the loading overlay. It is shown while the stock popup or the delete confirmation is
   * active, and hidden again on dismiss.
   */
  private void setLoadingVisible(boolean paramBoolean)
  {
    if (this.rootView != null)
    {
      if (paramBoolean)
        this.rootView.findViewById(2131691960).setVisibility(View.VISIBLE);
      else
        this.rootView.findViewById(2131691960).setVisibility(View.GONE);
    }
  }

  /**
   * Builds and places the pin/delete popup. The width comes from one dimension resource; the
   * height is two rows plus a 1dp divider (j) or a single row (i3). For example, with a row height
   * of 48px and a divider of 3px, j is 99. Resources are read only while the fragment is added, so
   * a detached fragment returns early.
   */
  private void showStockPopup(String paramString1, int paramInt, final PortfolioGroupItem paramPortfolioGroupItem)
  {
    int k = 0;
    Resources localResources;
    if (isAdded())
      localResources = getResources();
    else
      localResources = null;
    if ((localResources == null) || (paramPortfolioGroupItem == null))
      return;
    int i2 = (int)localResources.getDimension(2131296449);
    int i3 = (int)localResources.getDimension(2131296444);
    int j = i3 * 2 + JarEnv.dip2pix(1.0F);
    String str1 = paramPortfolioGroupItem.mStock.mStockCode.toString(12);
    String str2 = paramPortfolioGroupItem.mStock.mStockName;
    this.popupGroupId = paramString1;
    this.popupPosition = paramInt;
    this.popupStockCode = str1;
    this.popupStockName = str2;
    // The old PopupWindow reference is dropped, so the block below always inflates a new content
    // view and creates a new window.
    if (this.popupWindow != null)
    {
      this.popupWindow = null;
    }
    if (this.popupWindow == null)
    {
      this.popupContentView = ((LinearLayout)((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(2130969008, null));
      // Paging is turned off while the popup is up, and the dismiss listener turns it back on.
      if (this.viewDelegate != null)
        this.viewDelegate.setPagerScrollEnabled(false);
      this.popupContentView.setOnKeyListener(new View.OnKeyListener()
      {
        public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
        {
          // Key code 4 is the back key, which dismisses the popup. Returning false leaves the
          // event for other handlers.
          if (paramInt == 4)
            GroupPagerFragment.this.popupWindow.dismiss();
          return false;
        }
      });
      TextView localTextView = (TextView)this.popupContentView.findViewById(2131691195);
      if (localTextView != null)
        localTextView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View paramView)
          {
            GroupPagerFragment.this.popupWindow.dismiss();
            GroupPagerFragment.this.confirmDeleteStock();
          }
        });
      localTextView = (TextView)this.popupContentView.findViewById(2131691192);
      if (localTextView != null)
      {
        // The label switches between unpin and pin, depending on whether the item is currently
        // starred.
        if (paramPortfolioGroupItem.mIsStar)
          localTextView.setText("取消置顶");
        else
          localTextView.setText("置顶");
        localTextView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View paramView)
          {
            GroupPagerFragment.this.popupWindow.dismiss();
            GroupPagerFragment.this.setLoadingVisible(true);
          }
        });
      }
      this.popupWindow = new PopupWindow(this.popupContentView, i2, j);
      this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
      {
        public void onDismiss()
        {
          GroupPagerFragment.this.popupGroupId = "";
          GroupPagerFragment.this.popupPosition = -1;
          GroupPagerFragment.this.popupStockCode = "";
          GroupPagerFragment.this.popupStockName = "";
          GroupPagerFragment.this.setLoadingVisible(false);
          if (GroupPagerFragment.this.viewDelegate != null)
            GroupPagerFragment.this.viewDelegate.setPagerScrollEnabled(true);
        }
      });
    }
    // visibility of the delete entry: hidden for followed groups
    int i;
    if (MyGroupsDataModel.INSTANCE.isFollowGroup(paramString1))
      i = 8;
    else
      i = 0;
    if (this.queryParam != null)
    {
      // the pin-to-top entry only works on the unsorted, unfiltered list
      if ((this.queryParam.sortOrder == 0) && (this.queryParam.filterType == 0))
        k = 0;
      else
        k = 8;
      // When both entries would be hidden, nothing is shown.
      if ((i == 8) && (k == 8))
        return;
      TextView localTextView = (TextView)this.popupContentView.findViewById(2131691192);
      if (localTextView != null)
        localTextView.setVisibility(k);
      localTextView = (TextView)this.popupContentView.findViewById(2131691195);
      if (localTextView != null)
        localTextView.setVisibility(i);
      // The divider between the two entries is shown only when both entries are visible; the
      // window height follows, with two rows plus the divider or one row.
      ImageView localImageView = (ImageView)this.popupContentView.findViewById(2131692012);
      if (localImageView != null)
        if ((k != 8) && (i != 8))
        {
          localImageView.setVisibility(View.VISIBLE);
          this.popupWindow.setHeight(j);
        }
        else
        {
          localImageView.setVisibility(View.GONE);
          this.popupWindow.setHeight(i3);
        }
    }
    // A background drawable is set, which older platform versions need before outside touches
    // dismiss a PopupWindow.
    this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    WindowManager localWindowManager = (WindowManager)getActivity().getSystemService("window");
    // These offsets centre the popup. Example: on a 1080x1920 screen with a 600x99 popup, m = 540
    // - 300 = 240 and n = 960 - 49 = 911. With both entries shown, the y offset is -(911 + 48) =
    // -959 from the bottom of the root view.
    int m = localWindowManager.getDefaultDisplay().getWidth() / 2 - this.popupWindow.getWidth() / 2;
    int n = localWindowManager.getDefaultDisplay().getHeight() / 2 - this.popupWindow.getHeight() / 2;
    if ((k == 0) && (i == 0))
      this.popupWindow.showAsDropDown(this.rootView, m, -(n + i3));
    else
      this.popupWindow.showAsDropDown(this.rootView, m, -(n + i3 / 2));
    setLoadingVisible(true);
  }

  /**
   * Asks the user to confirm the deletion. The message mentions profit records when the
   * calculation centre reports profit/loss data for this stock code in the current group. The
   * confirm button only shows the loading overlay.
   */
  final void confirmDeleteStock()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(this.popupStockCode);
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    String localCharSequence = null;
    if ((localPortfolioLogin != null) && (localPortfolioLogin.isLoggedIn()))
      localCharSequence = localPortfolioLogin.getUserUIN();
    if (TextUtils.isEmpty(localCharSequence))
    {
    }
    final boolean bool1;
    ArrayList localArrayList1;
    if ((this.groupData != null) && ((localArrayList1 = ProfitLossDetailsCalculationCenter.getInstance().getStocksWithProfitLoss(this.groupData.mGroupID, localArrayList)) != null) && (localArrayList1.size() > 0))
      bool1 = true;
    else
      bool1 = false;
    String str;
    if (bool1)
      str = "确认删除" + this.popupStockName + "及盈亏记录?";
    else
      str = "确认删除" + this.popupStockName + "?";
    CommonAlertDialog localCommonAlertDialog = new CommonAlertDialog(getActivity(), "", str, "确认", "取消");
    localCommonAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener()
    {
      public void onDialogAlwaysBtnClick()
      {
      }

      public void dialogLeftListener()
      {
        GroupPagerFragment.this.setLoadingVisible(true);
      }

      public void dialogRightListener()
      {
      }
    });
    localCommonAlertDialog.showDialog();
  }

  /**
   * Caches the profit header's views in the holder. A tap anywhere in the container opens the
   * profit statistics page for this group.
   */
  private void bindProfitViewHolder(View paramView, GroupPagerFragment$ProfitViewHolder paramProfitViewHolder)
  {
    paramProfitViewHolder.nameView = ((TextView)paramView.findViewById(2131692097));
    paramProfitViewHolder.codeView = ((TextView)paramView.findViewById(2131692098));
    paramProfitViewHolder.priceView = ((TextView)paramView.findViewById(2131692099));
    paramProfitViewHolder.changeView = ((TextView)paramView.findViewById(2131692093));
    paramProfitViewHolder.marketIcon = ((TextView)paramView.findViewById(2131692094));
    paramProfitViewHolder.delayIcon = ((TextView)paramView.findViewById(2131692095));
    paramProfitViewHolder.container = ((LinearLayout)paramView.findViewById(2131692090));
    paramProfitViewHolder.container.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        GroupPagerFragment.this.openProfitStatistics();
      }
    });
  }

  /**
   * Opens the profit statistics page for the current group id and records a statistic. Without
   * group data it does nothing.
   */
  final void openProfitStatistics()
  {
    if (this.groupData == null)
      return;
    CBossReporter.reportTickInfo("ms_top_profit");
    Bundle localBundle = new Bundle();
    localBundle.putString("profitloss_group_id", this.groupData.mGroupID);
    TPActivityHelper.showActivity(getActivity(), ProfitLossStatisticsActivity.class, localBundle, 102, 110);
  }

  /**
   * Redraws the profit header from detail sets. The currency type stored per group (default 1)
   * chooses the suffix: 2 for HKD, 3 for USD and anything else for CNY. The summary under key 0 of
   * the map from summarizeByMarket fills the values. A null or empty map hides the section.
   */
  private void refreshProfitView(ArrayList<DetailsSet> paramArrayList)
  {
    if ((this.profitViewHolder == null) || (this.groupData == null) || (!isAdded()))
      return;
    int i = PConfiguration.sSharedPreferences.getInt("exchange_types_0_" + this.groupData.mGroupID, 1);
    Object localObject = ProfitLossDetailsCalculationCenter.getInstance().summarizeByMarket(paramArrayList, i);
    if ((localObject != null) && (((HashMap)localObject).size() > 0))
    {
      setProfitSectionVisibility(0);
      DetailDataSummary localDetailDataSummary = (DetailDataSummary)((HashMap)localObject).get(Integer.valueOf(0));
      String str;
      switch (i)
      {
      default:
        str = "(CNY)";
        break;
      case 2:
        str = "(HKD)";
        break;
      case 3:
        str = "(USD)";
      }
      double d1 = localDetailDataSummary.mDayProfitLossData.mDayProfitLossDataValue.doubleValue;
      double d2 = localDetailDataSummary.mTotalProfitLoss.doubleValue;
      double d3 = localDetailDataSummary.mTotalProfitLossRate.doubleValue;
      double d4 = localDetailDataSummary.mChiCangProfitLoss.doubleValue;
      double d5 = localDetailDataSummary.mHoldStockMarketPrice.doubleValue;
      this.profitViewHolder.changeView.setText(PConfiguration.sApplicationContext.getString(2131231038) + str);
      // A day profit of exactly 0.0 shows as "--" in a neutral colour instead of a signed zero.
      if (d1 == 0.0D)
      {
        this.profitViewHolder.nameView.setText("--");
        this.profitViewHolder.nameView.setTextColor(getResources().getColor(2131493787));
      }
      else
      {
        setProfitText(this.profitViewHolder.nameView, d1, true, false);
      }
      // mShowLeijiProfitLoss chooses what the two secondary views show. When true they show total
      // profit and total rate, with the rate as a percent. When false they show holding profit and
      // holding market value, where the market value gets no sign and no profit colour.
      if (localDetailDataSummary.mShowLeijiProfitLoss)
      {
        this.profitViewHolder.marketIcon.setText("总盈亏" + str);
        this.profitViewHolder.delayIcon.setText("总盈亏率" + str);
        setProfitText(this.profitViewHolder.codeView, d2, true, false);
        setProfitText(this.profitViewHolder.priceView, d3, true, true);
      }
      else
      {
        this.profitViewHolder.marketIcon.setText("持仓盈亏" + str);
        this.profitViewHolder.delayIcon.setText("持股市值" + str);
        setProfitText(this.profitViewHolder.codeView, d4, true, false);
        setProfitText(this.profitViewHolder.priceView, d5, false, false);
      }
    }
    else
    {
      setProfitSectionVisibility(8);
    }
  }

  /**
   * Applies the visibility to the three profit subviews. When the global profit flag is off, the
   * effective value is always GONE.
   */
  private void setProfitSectionVisibility(int paramInt)
  {
    int i = paramInt;
    if (!AppRunningStatus.bShowProfitLossStatics)
      i = 8;
    if (this.profitHeaderView != null)
    {
      LinearLayout localLinearLayout = (LinearLayout)this.profitHeaderView.findViewById(2131692092);
      if (localLinearLayout != null)
        localLinearLayout.setVisibility(i);
      localLinearLayout = (LinearLayout)this.profitHeaderView.findViewById(2131692096);
      if (localLinearLayout != null)
        localLinearLayout.setVisibility(i);
      ImageView localImageView = (ImageView)this.profitHeaderView.findViewById(2131692091);
      if (localImageView != null)
        localImageView.setVisibility(i);
    }
    // The adapter is notified only when the effective value differs from the stored one. Example
    // with the flag on: stored 0, a call with 8 notifies the adapter and stores 8; a second call
    // with 8 does neither.
    if ((this.profitVisibleState != i) && (this.groupListAdapter != null))
      this.groupListAdapter.notifyDataSetChanged();
    if (this.profitVisibleState != paramInt)
      this.profitVisibleState = paramInt;
  }

  /**
   * Formats with "##0.00" after multiplying by 100 for percents. For example, 0.01234 becomes
   * 1.234, then "1.23", then "+1.23%". When the value reads as zero after normalising it gets the
   * neutral colour. Signed values get a "+" only above zero and a colour from updateColorByValue.
   * Other values use the neutral colour without a sign.
   */
  private void setProfitText(TextView paramTextView, double paramDouble, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramTextView != null)
    {
      double d = paramDouble;
      if (paramBoolean2)
        d = 100.0D * paramDouble;
      String localCharSequence = new DecimalFormat("##0.00").format(d);
      localCharSequence = TextViewUtil.getValidZero(localCharSequence);
      if (TextViewUtil.isZero(localCharSequence))
      {
        paramTextView.setTextColor(getResources().getColor(2131493427));
      }
      else if (paramBoolean1)
      {
        if (d > 0.0D)
          localCharSequence = "+" + localCharSequence;
        TextViewUtil.updateColorByValue(paramTextView, d);
      }
      else
      {
        paramTextView.setTextColor(getResources().getColor(2131493427));
      }
      if (paramBoolean2)
        localCharSequence = localCharSequence + "%";
      // Each of the three columns gets a third of eight ninths of the screen width. On a 1080px
      // screen that is 1080 - 120 = 960, so each column gets 320px, with text sizes capped at 26.
      int i = (int)(JarEnv.sScreenWidth - JarEnv.sScreenWidth / 9.0F);
      TextViewUtil.setAndShrinkTextSize(paramTextView, i / 3, localCharSequence, 26);
    }
  }

  /**
   * The text depends on the login type. Type 6 builds a nickname-based text, with the UIN in
   * brackets when PortfolioUserInfo.isBindQQ is true, and type 2 builds a UIN-based text. Other
   * types give null, which ellipsizeText turns into "". The same text goes to the footer and to
   * both empty-view labels. When not logged in, all three are hidden.
   */
  public void refreshLoginInfo()
  {
    if (this.loginInfoView == null)
      return;
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((localPortfolioLogin != null) && (localPortfolioLogin.isLoggedIn()))
    {
      int i = localPortfolioLogin.getLoginType();
      String str2 = localPortfolioLogin.getUserUIN();
      String str1;
      if (i == 6)
      {
        String str3 = localPortfolioLogin.getNickName();
        if (PortfolioUserInfo.INSTANCE.isBindQQ())
          str1 = "您已登录，微信帐号：" + str3 + "(" + str2 + ")";
        else
          str1 = "您已登录，微信帐号：" + str3;
      }
      else if (i == 2)
      {
        str1 = "您已登录，QQ帐号：" + str2;
      }
      else
      {
        str1 = null;
      }
      str1 = ellipsizeText(this.loginInfoView, str1, 2);
      setLoginInfoVisible(true);
      this.loginInfoView.setText(str1);
      if (this.headerLoginInfoView != null)
        this.headerLoginInfoView.setText(str1);
      if (this.followLoginInfoView != null)
        this.followLoginInfoView.setText(str1);
    }
    else
    {
      setLoginInfoVisible(false);
    }
  }

  private void setLoginInfoVisible(boolean paramBoolean)
  {
    // The two states are inverted for the delegate: while login info is visible its login entry is
    // hidden, and while login info is hidden the entry is shown.
    if (paramBoolean)
    {
      if (this.loginInfoView != null)
        this.loginInfoView.setVisibility(View.VISIBLE);
      if (this.headerLoginInfoView != null)
        this.headerLoginInfoView.setVisibility(View.VISIBLE);
      if (this.followLoginInfoView != null)
        this.followLoginInfoView.setVisibility(View.VISIBLE);
      notifyDelegateLoginState(false);
    }
    else
    {
      if (this.loginInfoView != null)
        this.loginInfoView.setVisibility(View.GONE);
      if (this.headerLoginInfoView != null)
        this.headerLoginInfoView.setVisibility(View.GONE);
      if (this.followLoginInfoView != null)
        this.followLoginInfoView.setVisibility(View.GONE);
      notifyDelegateLoginState(true);
    }
  }

  public void notifyDelegateLoginState(boolean paramBoolean)
  {
    if (this.viewDelegate != null)
      this.viewDelegate.setLoginEntryVisible(paramBoolean);
  }

  // shortens the text until it fits the screen width minus paramInt character widths
  private String ellipsizeText(TextView paramTextView, String paramString, int paramInt)
  {
    // The unit width is that of one CJK character. Each pass removes all whitespace, drops the
    // last four characters and adds "...", so the text shrinks by at least one character until it
    // fits. A null input returns "", which is then shown as empty text.
    if (paramString == null)
    {
      paramString = "";
    }
    else
    {
      TextPaint localTextPaint = paramTextView.getPaint();
      int j = (int)localTextPaint.measureText("陈");
      for (int k = (int)localTextPaint.measureText(paramString); k > JarEnv.sScreenWidth - paramInt * j; k = (int)localTextPaint.measureText(paramString))
      {
        String str = paramString.replaceAll("\\s", "");
        paramString = str.substring(0, str.length() - 4) + "...";
      }
    }
    return paramString;
  }

  /**
   * Fetches a fresh copy of the group, its query parameters and its update time from the model and
   * applies them through updateGroupData.
   */
  public void reloadGroupData()
  {
    if (this.groupData == null)
      return;
    PortfolioGroupData localPortfolioGroupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(this.groupData.mGroupID);
    DataQueryParam localDataQueryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(this.groupData.mGroupID);
    String str = MyGroupsDataModel.INSTANCE.getGroupLastUpdateTime(this.groupData.mGroupID);
    updateGroupData(localPortfolioGroupData, localDataQueryParam, str);
  }

  /**
   * Hands the current group data to the calculation centre, recomputes its detail sets and redraws
   * the profit header from the result.
   */
  public void refreshProfitData()
  {
    if (this.groupData == null)
      return;
    ProfitLossDetailsCalculationCenter localProfitLossDetailsCalculationCenter = ProfitLossDetailsCalculationCenter.getInstance();
    localProfitLossDetailsCalculationCenter.putGroupData(this.groupData.mGroupID, this.groupData);
    ArrayList localArrayList = localProfitLossDetailsCalculationCenter.updateGroupDetailsSets(this.groupData.mGroupID);
    refreshProfitView(localArrayList);
  }

  public void updateGroupData(PortfolioGroupData paramPortfolioGroupData, DataQueryParam paramDataQueryParam, String paramString)
  {
    // Returns early until the views exist, and also for data without items, so calls made before
    // onCreateView change nothing.
    if ((this.pullToRefreshListView == null) || (this.groupListAdapter == null) || (paramPortfolioGroupData == null) || (paramPortfolioGroupData.mGroupItems == null))
      return;
    QLog.dd("mygroups-diana", paramPortfolioGroupData.mGroupName + " setGroupData size = " + paramPortfolioGroupData.mGroupItems.size());
    // With no query parameters, the fields keep their old values, and only the update label, the
    // adapter and the dialog checks are refreshed.
    if ((paramPortfolioGroupData == null) || (paramDataQueryParam == null))
    {
      this.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(paramString);
      this.groupListAdapter.notifyDataSetChanged();
      checkHsPushDialog();
      if (!this.loginDialogShown)
        checkHKLoginPrompt();
      else if ((this.loginPromptDialog != null) && (this.loginPromptDialog.isShowing()))
        this.loginDialogShown = true;
      else
        this.loginDialogShown = false;
      return;
    }
    this.groupData = paramPortfolioGroupData;
    // updatePullMode reads only groupData, so it already sees the new group before queryParam is
    // replaced.
    updatePullMode();
    this.queryParam = paramDataQueryParam;
    this.lastUpdateTime = paramString;
    this.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(paramString);
    this.groupListAdapter.notifyDataSetChanged();
    checkHsPushDialog();
    // When the flag is false, the HK check runs. When it is true, the flag stays set only while
    // the prompt dialog is showing. Once that dialog has closed, the flag is cleared, so the next
    // pass can run the HK check.
    if (!this.loginDialogShown)
      checkHKLoginPrompt();
    else if ((this.loginPromptDialog != null) && (this.loginPromptDialog.isShowing()))
      this.loginDialogShown = true;
    else
      this.loginDialogShown = false;
  }

  /**
   * Offers login when the user is logged out, the preference flag is unset and at least one item's
   * stock reports isHKGP() or isHKQZ(). The scan stops at the first match.
   */
  private void checkHKLoginPrompt()
  {
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((localPortfolioLogin != null) && (localPortfolioLogin.isLoggedIn()))
      return;
    if (PConfiguration.sSharedPreferences.getBoolean(hkDelay15MinuteKey, false))
      return;
    int j = 0;
    if (this.groupData != null)
    {
      Iterator localIterator = this.groupData.mGroupItems.iterator();
      while (localIterator.hasNext())
      {
        PortfolioGroupItem localPortfolioGroupItem = (PortfolioGroupItem)localIterator.next();
        if ((localPortfolioGroupItem.mStock.isHKGP()) || (localPortfolioGroupItem.mStock.isHKQZ()))
        {
          j = 1;
          break;
        }
      }
    }
    if (j != 0)
      showLoginDialog();
  }

  /**
   * Shows the login prompt only when all these hold: the user is logged out, the preference flag
   * still allows it, no other dialog marked by AppRunningStatus is showing, some item reports
   * isHSGP(), and the remote dynamic config has mPushHangqing set.
   */
  private void checkHsPushDialog()
  {
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if ((localPortfolioLogin != null) && (localPortfolioLogin.isLoggedIn()))
      return;
    if (!PConfiguration.sSharedPreferences.getBoolean(qtPushKey, true))
      return;
    if (AppRunningStatus.bNotSaveActivityDialogIsShowing)
      return;
    int i = 0;
    if (this.groupData != null)
    {
      Iterator localIterator = this.groupData.mGroupItems.iterator();
      while (localIterator.hasNext())
      {
        if (((PortfolioGroupItem)localIterator.next()).mStock.isHSGP())
        {
          i = 1;
          break;
        }
      }
    }
    if (i == 0)
      return;
    if ((RemoteControlAgentCenter.getInstance().dynamicData != null) && (RemoteControlAgentCenter.getInstance().dynamicData.mPushHangqing))
      showLoginPromptDialog();
  }

  /**
   * Turns pulling off for a group with zero items and pulls from the start otherwise. A null item
   * list counts as non-empty. The mode is changed only when it differs from the current one, read
   * through b_3.
   */
  final void updatePullMode()
  {
    PullToRefreshBase.Mode localMode1 = this.pullToRefreshListView.b_3();
    PullToRefreshBase.Mode localMode2;
    if ((this.groupData != null) && (this.groupData.mGroupItems != null) && (this.groupData.mGroupItems.size() == 0))
      localMode2 = PullToRefreshBase.Mode.DISABLED;
    else
      localMode2 = PullToRefreshBase.Mode.PULL_FROM_START;
    if (localMode1 != localMode2)
    {
      this.pullToRefreshListView.setMode(localMode2);
      // After a mode change, the overscroll setting turned off in onCreateView is turned off again
      // 50 ms later on the main looper. The runnable checks that the list still exists.
      if (this.pullToRefreshListView.getPaddingTop() >= 0)
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
          public void run()
          {
            if (GroupPagerFragment.this.pullToRefreshListView != null)
              GroupPagerFragment.this.pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
          }
        }
        , 50L);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The receiver is registered before the banner loads, and the impression is reported only
    // after loadAdBanner has found a valid unit.
    registerAdReceiver();
    loadAdBanner();
    if (this.hasValidAd)
      CBossReporter.reportTickInfo("stocklist_banner_show");
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if ((this.groupData != null) && (this.groupListAdapter != null))
    {
      // When the model marks the group for reload, its fresh copy replaces groupData, but only if
      // the copy is non-null. The flag is then cleared, so the reload happens once per marking.
      if (MyGroupsDataModel.INSTANCE.isGroupNeedReloadData(this.groupData.mGroupID))
      {
        PortfolioGroupData localPortfolioGroupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(this.groupData.mGroupID);
        if (localPortfolioGroupData != null)
          this.groupData = localPortfolioGroupData;
        this.groupListAdapter.notifyDataSetChanged();
        MyGroupsDataModel.INSTANCE.setGroupNeedReloadData(this.groupData.mGroupID, false);
        updatePullMode();
        if ((this.viewDelegate != null) && (this.groupData != null))
          this.viewDelegate.onGroupDataChanged(this.groupData.mGroupID);
      }
      else
      {
        this.groupListAdapter.notifyDataSetChanged();
      }
      boolean bool1 = MyGroupsDataModel.INSTANCE.isFollowGroup(this.groupData.mGroupID);
      // A pending list refresh takes priority over a pending quote refresh. Followed groups reload
      // through the follow-group request and never run the quote refresh. Each handled flag is
      // cleared in the model.
      if (MyGroupsDataModel.INSTANCE.isNeedRefreshGroupList(this.groupData.mGroupID))
      {
        if (bool1)
          refreshFollowGroupData();
        else
          refreshGroupListAndQt();
        MyGroupsDataModel.INSTANCE.setGroupNeedRefreshList(this.groupData.mGroupID, false);
      }
      else if ((MyGroupsDataModel.INSTANCE.isGroupNeedRefreshHangqing(this.groupData.mGroupID)) && (!bool1))
      {
        boolean bool2 = refreshHangqing(false);
        QLog.dd("mygroups-diana", this.groupData.mGroupName + " onResume::refresh hangqing called!" + bool2);
        MyGroupsDataModel.INSTANCE.setGroupNeedRefreshHangqing(this.groupData.mGroupID, false);
      }
      // A saved edit position is used only once: it is reset to -1 and then the list scrolls to
      // it.
      int i = AppRunningStatus.shared().getGroupStockEditFirstPosition(this.groupData.mGroupID);
      if (i >= 0)
      {
        AppRunningStatus.shared().setGroupStockEditFirstPosition(this.groupData.mGroupID, -1);
        scrollToPosition(i);
      }
      // The earlier branch clears the list flag, so this check can pass in the same call.
      // refreshGroupListAndQt then returns at once while its request is still pending.
      if ((!MyGroupsDataModel.INSTANCE.isNeedRefreshGroupList(this.groupData.mGroupID)) && (ProfitLossDetailsCalculationCenter.getInstance().isNeedRefresh(this.groupData.mGroupID)) && (!bool1))
        refreshGroupListAndQt();
    }
    checkHsPushDialog();
    if (!this.loginDialogShown)
      checkHKLoginPrompt();
    else if ((this.loginPromptDialog != null) && (this.loginPromptDialog.isShowing()))
      this.loginDialogShown = true;
    else
      this.loginDialogShown = false;
    if (this.pullToRefreshListView != null)
      ((ListView)this.pullToRefreshListView.getRefreshableView()).setVerticalScrollBarEnabled(false);
  }

  /**
   * Clears the model's record of the last operation on this group and tells the delegate that it
   * was cleared.
   */
  public void onGroupEditDone()
  {
    if (this.groupData != null)
      MyGroupsDataModel.INSTANCE.resetLastOperation(this.groupData.mGroupID);
    if (this.viewDelegate != null)
      this.viewDelegate.onLastOperationReset();
  }

  /**
   * Reports the group as refreshing while a list or quote request is pending.
   */
  public void updateEditState()
  {
    if ((this.viewDelegate != null) && (this.groupData != null))
    {
      boolean bool;
      if ((this.groupListRequestId < 0) && (this.hangqingRequestId < 0))
        bool = false;
      else
        bool = true;
      this.viewDelegate.setGroupRefreshing(this.groupData.mGroupID, bool);
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    unregisterAdReceiver();
    // A popup that is still open is dismissed when the fragment stops, and the loading overlay is
    // hidden with it.
    if (this.popupWindow != null)
    {
      this.popupWindow.dismiss();
      setLoadingVisible(false);
    }
  }

  @Override
  public void onDestroy()
  {
    // Both dialogs are closed and the references dropped, so none outlives the fragment.
    if (this.loginPromptDialog != null)
    {
      this.loginPromptDialog.closeDialog();
      this.loginPromptDialog = null;
    }
    if (this.loginAlertDialog != null)
    {
      this.loginAlertDialog.closeDialog();
      this.loginAlertDialog = null;
    }
    super.onDestroy();
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    // Runs when the user pulls the list down: records a statistic and starts a refresh through
    // refreshGroupData.
    CBossReporter.reportTickInfo("ms_refresh_pull");
    refreshGroupData();
  }

  /**
   * Routes a refresh. Followed groups use the follow-group request, groups that the model marks
   * for a list refresh reload their list and quotes, and all others refresh quotes only. The
   * return value is the chosen method's result.
   */
  public boolean refreshGroupData()
  {
    boolean bool = false;
    if (this.groupData == null)
      return false;
    if (MyGroupsDataModel.INSTANCE.isFollowGroup(this.groupData.mGroupID))
    {
      bool = refreshFollowGroupData();
    }
    else if (MyGroupsDataModel.INSTANCE.isNeedRefreshGroupList(this.groupData.mGroupID))
    {
      QLog.dd("mygroups-diana", "refreshGroupData _refreshGroupListAndQt()");
      bool = refreshGroupListAndQt();
    }
    else
    {
      QLog.dd("mygroups-diana", "refreshGroupData refreshGroupHangqing()");
      bool = refreshHangqing(false);
    }
    return bool;
  }

  // a request that is already running counts as success
  final boolean refreshGroupListAndQt()
  {
    // Groups whose id is "10000" are never requested. Local groups are not requested either; for
    // them the pull animation is stopped and false returned.
    boolean bool1 = true;
    if (this.groupListRequestId < 0)
    {
      if ((this.groupData != null) && (!this.groupData.mGroupID.equals("10000")))
      {
        // A pending quote request is cancelled first, so only the list response updates the group.
        if (this.hangqingRequestId >= 0)
        {
          PortfolioDataRequestManager.Shared.cancelRequest(this.hangqingRequestId);
          this.hangqingRequestId = -1;
        }
        String str = MyGroupsDataModel.INSTANCE.getFirstContainsHKGroupId();
        PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The second argument is false only when this group is the model's first group containing
        // HK stocks and a user is logged in. The same rule is used in refreshFollowGroupData and
        // refreshHangqing.
        boolean bool2 = (str == null) || (!str.equals(this.groupData.mGroupID)) || (localPortfolioLogin == null) || (!localPortfolioLogin.isLoggedIn());
        if (!MyGroupsDataModel.INSTANCE.isLocalGroup(this.groupData.mGroupID))
        {
          this.groupListRequestId = PortfolioDataRequestManager.Shared.getOneGroupListAndQT(this.groupData.mGroupID, bool2, this);
          if (this.groupListRequestId >= 0)
          {
            // Once the list request has started, a profit/loss request is started next to it and
            // the delegate is told that the group is refreshing.
            requestProfitLoss();
            setDelegateRefreshing(true);
            return true;
          }
        }
        this.pullToRefreshListView.onRefreshComplete();
        bool1 = false;
      }
      else
      {
        bool1 = false;
      }
    }
    return bool1;
  }

  // a request that is already running counts as success
  private boolean refreshFollowGroupData()
  {
    // Works like refreshGroupListAndQt, with three differences: it never cancels a quote request,
    // it starts no profit request, and it requests only groups that the model reports as followed.
    boolean bool1 = true;
    if (this.followGroupRequestId < 0)
    {
      if ((this.groupData != null) && (!this.groupData.mGroupID.equals("10000")))
      {
        String str = MyGroupsDataModel.INSTANCE.getFirstContainsHKGroupId();
        PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        boolean bool2 = (str == null) || (!str.equals(this.groupData.mGroupID)) || (localPortfolioLogin == null) || (!localPortfolioLogin.isLoggedIn());
        if (MyGroupsDataModel.INSTANCE.isFollowGroup(this.groupData.mGroupID))
        {
          this.followGroupRequestId = PortfolioDataRequestManager.Shared.getOneFollowGroupListAndQT(this.groupData.mGroupID, bool2, this);
          if (this.followGroupRequestId >= 0)
          {
            setDelegateRefreshing(true);
            return true;
          }
          if (this.followGroupRequestId < 0)
            this.pullToRefreshListView.onRefreshComplete();
        }
        bool1 = false;
      }
      else
      {
        bool1 = false;
      }
    }
    return bool1;
  }

  @Override
  public void onReqGetGroupItemsComplete(PortfolioGroupData paramPortfolioGroupData)
  {
    QLog.d("mygroups-diana", "onReqGetGroupStocksComplete--" + paramPortfolioGroupData.toString());
    // The full response replaces both the list and the quotes in the model. The profit header is
    // then recomputed from the new items, and the id is cleared only after that.
    applyGroupData(paramPortfolioGroupData, false);
    refreshProfitData();
    this.groupListRequestId = -1;
  }

  /**
   * With a true flag only quotes are merged into the model; with false the list and quotes are
   * both replaced. The new update time is then stored, and groupData and queryParam are reloaded
   * from the model. The pull animation stops and the delegate is told that refreshing has ended. A
   * null response only stops the pull animation.
   */
  private void applyGroupData(PortfolioGroupData paramPortfolioGroupData, boolean paramBoolean)
  {
    if (paramPortfolioGroupData != null)
    {
      if (paramBoolean)
        MyGroupsDataModel.INSTANCE.updateStocksHangqing(paramPortfolioGroupData);
      else
        MyGroupsDataModel.INSTANCE.updateGroupListAndHangqing(paramPortfolioGroupData);
      String str = getCurrentUpdateTime();
      MyGroupsDataModel.INSTANCE.setGroupLastUpdateTime(paramPortfolioGroupData.mGroupID, str);
      this.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(paramPortfolioGroupData.mGroupID);
      this.queryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(paramPortfolioGroupData.mGroupID);
      updatePullMode();
      this.pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
      this.pullToRefreshListView.onRefreshComplete();
      setDelegateRefreshing(false);
      this.groupListAdapter.notifyDataSetChanged();
    }
    else
    {
      this.pullToRefreshListView.onRefreshComplete();
    }
  }

  /**
   * The date pattern comes from a string resource and is applied with the US locale.
   */
  private String getCurrentUpdateTime()
  {
    Date localDate = new Date();
    String str = PConfiguration.sApplicationContext.getResources().getString(2131231130);
    SimpleDateFormat localSimpleDateFormat = null;
    try
    {
      localSimpleDateFormat = new SimpleDateFormat(str, Locale.US);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // an invalid pattern leaves the time empty
    }
    return localSimpleDateFormat == null ? "" : localSimpleDateFormat.format(localDate);
  }

  @Override
  public void onReqGetGroupItemsFailed(String paramString, int paramInt1, int paramInt2)
  {
    handleRefreshFailure(paramString, paramInt1, paramInt2);
    this.groupListRequestId = -1;
  }

  /**
   * Stops the refresh animation and resets the delegate's refreshing state for the failed group's
   * id. For requests that were not automatic, a non-zero first code shows toast type 1; otherwise
   * a non-zero second code shows type 2. When both codes are zero no toast appears.
   */
  private void handleRefreshFailure(String paramString, int paramInt1, int paramInt2)
  {
    if (this.viewDelegate != null)
      this.viewDelegate.setGroupRefreshing(paramString, false);
    this.pullToRefreshListView.onRefreshComplete();
    if (!this.isAutoRefresh)
    {
      if (paramInt1 != 0)
        showErrorToast(1);
      else if (paramInt2 != 0)
        showErrorToast(2);
    }
  }

  @Override
  public void onReqGetFollowGroupItemsComplete(PortfolioGroupData paramPortfolioGroupData)
  {
    QLog.d("mygroups-diana", "onReqGetFollowGroupStocksComplete");
    applyGroupData(paramPortfolioGroupData, false);
    this.followGroupRequestId = -1;
  }

  @Override
  public void onReqGetFollowGroupItemsFailed(String paramString, int paramInt1, int paramInt2)
  {
    QLog.d("mygroups-diana", "onReqGetFollowGroupStocksFailed");
    handleRefreshFailure(paramString, paramInt1, paramInt2);
    this.followGroupRequestId = -1;
  }

  /**
   * Cancels the pending list, quote and profit requests, resets their ids and clears the
   * delegate's refreshing state. The follow-group request id is left as it is.
   */
  public void cancelRequests()
  {
    if (this.groupListRequestId >= 0)
    {
      PortfolioDataRequestManager.Shared.cancelRequest(this.groupListRequestId);
      this.groupListRequestId = -1;
    }
    if (this.hangqingRequestId >= 0)
    {
      PortfolioDataRequestManager.Shared.cancelRequest(this.hangqingRequestId);
      this.hangqingRequestId = -1;
    }
    if (this.profitRequestId >= 0)
    {
      ProfitLossCallCenter.getInstance().cancelRequest(this.profitRequestId);
      this.profitRequestId = -1;
    }
    setDelegateRefreshing(false);
  }

  // a request that is already running counts as success
  public boolean refreshHangqing(boolean paramBoolean)
  {
    // Starts a quote request only when neither a list nor a quote request is pending. When one is
    // pending, true is returned without starting a new one.
    boolean bool1 = true;
    if (this.groupData == null)
    {
      bool1 = false;
    }
    else if ((this.groupListRequestId < 0) && (this.hangqingRequestId < 0))
    {
      String str = MyGroupsDataModel.INSTANCE.getFirstContainsHKGroupId();
      PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
      boolean bool2;
      if ((str != null) && (str.equals(this.groupData.mGroupID)) && (localPortfolioLogin != null) && (localPortfolioLogin.isLoggedIn()))
        bool2 = false;
      else
        bool2 = true;
      // When the list is filtered or sorted (filterType not 0), quotes are requested for the
      // unfiltered clone, so stocks hidden by the filter are updated too. queryParam must be
      // non-null here.
      PortfolioGroupData localPortfolioGroupData = this.groupData;
      if (this.queryParam.filterType != 0)
        localPortfolioGroupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(this.groupData.mGroupID);
      QLog.d("mygroups-diana", "refreshGroupHangqing--isAutoRefresh-" + paramBoolean + "-groupData-" + localPortfolioGroupData.toString());
      // Automatic and manual refreshes use different request methods, and only the manual path can
      // later lead to an error toast.
      if (paramBoolean)
        this.hangqingRequestId = PortfolioDataRequestManager.Shared.refreshStockDataAuto(localPortfolioGroupData, bool2, this);
      else
        this.hangqingRequestId = PortfolioDataRequestManager.Shared.refreshStockData(localPortfolioGroupData, bool2, this);
      if (this.hangqingRequestId < 0)
        bool1 = false;
      // The delegate gets the real outcome. When the request started, the mode is recorded and a
      // profit request is started next to it.
      setDelegateRefreshing(bool1);
      if (bool1)
      {
        this.isAutoRefresh = paramBoolean;
        requestProfitLoss();
      }
    }
    return bool1;
  }

  @Override
  public void onReqRefreshStockDataComplete(PortfolioGroupData paramPortfolioGroupData)
  {
    QLog.d("mygroups-diana", "onReqRefreshStockDataComplete-" + paramPortfolioGroupData.toString());
    // Only the quotes in the response are merged into the model. The group list is left unchanged.
    applyGroupData(paramPortfolioGroupData, true);
    refreshProfitData();
    this.hangqingRequestId = -1;
  }

  @Override
  public void onReqRefreshStockDataFailed(String paramString, int paramInt1, int paramInt2)
  {
    handleRefreshFailure(paramString, paramInt1, paramInt2);
    this.hangqingRequestId = -1;
  }

  /**
   * With the global profit flag off, the section is hidden and no request is made. Otherwise a
   * pending request is cancelled before the new one starts, using the id returned by
   * OperationSeqRequestManager for this group and type 0.
   */
  private void requestProfitLoss()
  {
    if (!AppRunningStatus.bShowProfitLossStatics)
    {
      setProfitSectionVisibility(8);
      return;
    }
    if (this.groupData == null)
      return;
    if (this.profitRequestId >= 0)
    {
      ProfitLossCallCenter.getInstance().cancelRequest(this.profitRequestId);
      this.profitRequestId = -1;
    }
    String str = OperationSeqRequestManager.Shared.getGroupID(this.groupData.mGroupID);
    this.profitRequestId = ProfitLossCallCenter.getInstance().requestGroupProfitLoss(str, 0, this);
  }

  @Override
  public void onGroupComplete(ArrayList<DetailsSet> paramArrayList, boolean paramBoolean, long paramLong)
  {
    // Non-empty results are stored in the calculation centre and recomputed into what the header
    // shows. An empty or null result removes the group from the centre, deletes its stored
    // currency type and hides the section through refreshProfitView(null).
    if ((paramArrayList != null) && (paramArrayList.size() > 0))
    {
      if (this.groupData != null)
      {
        ProfitLossDetailsCalculationCenter localProfitLossDetailsCalculationCenter = ProfitLossDetailsCalculationCenter.getInstance();
        localProfitLossDetailsCalculationCenter.putGroupDetailsSets(this.groupData.mGroupID, paramArrayList);
        paramArrayList = localProfitLossDetailsCalculationCenter.updateGroupDetailsSets(this.groupData.mGroupID);
        if (paramArrayList != null)
          refreshProfitView(paramArrayList);
      }
    }
    else if (this.groupData != null)
    {
      ProfitLossDetailsCalculationCenter.getInstance().removeGroup(this.groupData.mGroupID);
      PConfiguration.sSharedPreferences.edit().remove("exchange_types_0_" + this.groupData.mGroupID).commit();
      refreshProfitView(null);
    }
    this.profitRequestId = -1;
  }

  @Override
  public void onGroupFailed(int paramInt1, int paramInt2)
  {
    // A failure only clears the id, and the header keeps its previous values.
    this.profitRequestId = -1;
  }

  /**
   * Every state change is also reported as a data change, so the delegate redraws the group's
   * entry.
   */
  void setDelegateRefreshing(boolean paramBoolean)
  {
    if ((this.viewDelegate != null) && (this.groupData != null))
    {
      this.viewDelegate.setGroupRefreshing(this.groupData.mGroupID, paramBoolean);
      this.viewDelegate.onGroupDataChanged(this.groupData.mGroupID);
    }
  }

  /**
   * Created once and reused. Either button stores the preference flag, so the HK prompt is not
   * shown again. The left button also starts login with request code 104. Touching outside does
   * not close it.
   */
  private void showLoginDialog()
  {
    if (this.loginAlertDialog == null)
    {
      final Context localActivity = getActivity();
      this.loginAlertDialog = new CommonAlertDialog(localActivity, null, localActivity.getString(2131231089), "登录自选股", "关闭");
      this.loginAlertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener()
      {
        public void onDialogAlwaysBtnClick()
        {
        }

        public void dialogLeftListener()
        {
          LoginDefine.GoToPortfolioLoginForResult(localActivity, 104, 0);
          SharedPreferences.Editor localEditor = PConfiguration.sSharedPreferences.edit();
          localEditor.putBoolean(GroupPagerFragment.hkDelay15MinuteKey, true);
          localEditor.commit();
        }

        public void dialogRightListener()
        {
          SharedPreferences.Editor localEditor = PConfiguration.sSharedPreferences.edit();
          localEditor.putBoolean(GroupPagerFragment.hkDelay15MinuteKey, true);
          localEditor.commit();
        }
      });
    }
    this.loginAlertDialog.setCanceledOnTouchOutside(false);
    this.loginAlertDialog.showDialog();
  }

  /**
   * Marks the prompt as shown before building it. The "always" button stores false, which stops
   * the prompt from appearing again. The left button stores true and starts login with request
   * code 103. The right button only closes the dialog.
   */
  private void showLoginPromptDialog()
  {
    this.loginDialogShown = true;
    if (this.loginPromptDialog == null)
    {
      final Context localActivity = getActivity();
      this.loginPromptDialog = new CommonAlertDialog(localActivity, null, localActivity.getString(2131231090), "立即登录", "取消");
      this.loginPromptDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener()
      {
        public void onDialogAlwaysBtnClick()
        {
          SharedPreferences.Editor localEditor = PConfiguration.sSharedPreferences.edit();
          localEditor.putBoolean(GroupPagerFragment.qtPushKey, false);
          localEditor.commit();
        }

        public void dialogLeftListener()
        {
          LoginDefine.GoToPortfolioLoginForResult(localActivity, 103, 0);
          SharedPreferences.Editor localEditor = PConfiguration.sSharedPreferences.edit();
          localEditor.putBoolean(GroupPagerFragment.qtPushKey, true);
          localEditor.commit();
        }

        public void dialogRightListener()
        {
        }
      });
    }
    this.loginPromptDialog.setCanceledOnTouchOutside(false);
    this.loginPromptDialog.showDialog();
  }

  public void showErrorToast(int paramInt)
  {
    TPToast.showErrorToast(this.rootView, paramInt);
  }

  public String getGroupId()
  {
    // Returns "" when no group is set, so callers get a string even before setGroupInfo.
    return this.groupData != null ? this.groupData.mGroupID : "";
  }

  public PortfolioGroupData getGroupData()
  {
    return this.groupData;
  }

  /**
   * Converts the first visible list position to an item number: it subtracts the header count,
   * adds one and clamps at zero. With three headers, a first visible position of 5 gives 3, and
   * position 0 gives -2, clamped to 0.
   */
  public int getFirstVisiblePosition2()
  {
    int j = 0;
    int i;
    if (this.pullToRefreshListView != null)
      i = ((ListView)this.pullToRefreshListView.getRefreshableView()).getFirstVisiblePosition() - ((ListView)this.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount() + 1;
    else
      i = 0;
    if (i >= 0)
      j = i;
    return j;
  }

  private void scrollToPosition(int paramInt)
  {
    // setSelectionFromTop counts header rows as positions, so the value is a list position, not an
    // item index.
    if (this.pullToRefreshListView != null)
      ((ListView)this.pullToRefreshListView.getRefreshableView()).setSelectionFromTop(paramInt, 0);
  }

  public void setScrollBarEnabled(boolean paramBoolean)
  {
    if (this.pullToRefreshListView != null)
      ((ListView)this.pullToRefreshListView.getRefreshableView()).setVerticalScrollBarEnabled(paramBoolean);
  }

  /**
   * Returns true when the URL contains any of three fixed strings anywhere in it. paramString must
   * not be null.
   */
  public boolean isWhitelistedUrl(String paramString)
  {
    boolean bool1 = false;
    ArrayList localArrayList = new ArrayList();
    localArrayList.add("http://promo-a.example/index.html");
    localArrayList.add("http://promo-b.sites.example/index.html");
    localArrayList.add(".sites.example");
    if (localArrayList != null)
    {
      for (int i = 0; i < localArrayList.size(); i++)
      {
        if (paramString.contains((CharSequence)localArrayList.get(i)))
          return true;
      }
      return bool1;
    }
    return bool1;
  }
}
