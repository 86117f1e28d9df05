/*
 * Shows one paginated list of social users, either the accounts a given user follows or that
 * user's fans, with the mode and user id read at launch from a routed JSON payload or from plain
 * intent extras. Every load goes through loadFollowList or loadFansList. Each one cancels the
 * previous request id and asks SocialRequestCallCenter for the page. Its callback then replaces or
 * extends userList, pushes it into the adapter and updates the empty view and footer. pageIndex,
 * hasMore and loadingMore are shared by the pull-to-refresh listener, the scroll listener, the
 * local follow_update receiver and onResume; all of these reset to page 1 except scroll-to-end,
 * which advances the page. In follow mode a menu entry opens the unfollowed-friends screen after
 * checking a recommendation switch and a friend-list authorization.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.SHYWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.publicService.Login.Imp.WXGetHAOYOUQUANXINCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.shdynamic.util.SdConfiguration;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.IGetStockFans;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.receiver.SocialFollowFansUpdateReceiver;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MyFollowOrFansListActivity extends TPBaseActivity {
    public static final String BUNDLE_PRAMA_FROM = "bundle_prama_from";
    public static final String BUNDLE_PRAMA_SEARCHOPENID = "bundle_prama_searchOpenID";
    /**
     * Values for BUNDLE_PRAMA_FROM; the branches below test only for FROM_FLLOW, so any other
     * value, including the default 0, runs fans mode.
     */
    public static final int FROM_FANS = 2;
    public static final int FROM_FLLOW = 1;
    //是否开启朋友推荐
    private boolean friendRecommendEnabled;
    private MyFollowOrFansListAdapter adapter;
    //分页控制，默认起始页为1
    private int pageIndex = 1;
    /**
     * Ids returned by the request center for the latest follow and fans requests, kept so the next
     * load or closeSelf can cancel them; a negative id is handled as a request that could not be
     * issued.
     */
    private int friendRequestId = 0;
    private int fansRequestId = 0;
    private TPTips tips = null;
    //空页面
    private View emptyView = null;
    //是否还能加载更多数据
    private boolean hasMore = false;
    //标记是否正在加载更多
    private boolean loadingMore = false;
    //为true时在销毁时通知外界更新
    private boolean followChanged = false;
    private boolean refreshPending = false;
    /**
     * User whose list is fetched; while it is null neither load method sends a request.
     */
    private String searchOpenId;
    private SocialListViewFooterView footerView;
    private CustomProgressDialog progressDialog;
    //关注|粉丝列表界面查看Mode
    private int sourceType;
    /**
     * Rows currently shown: page 1 results replace it and later network pages are appended to it.
     */
    private List<SocialUserData> userList;
    private int loadCounter = 0;
    private RelativeLayout mainView;
    //微信好友推荐菜单
    private TextView menuText;
    //登录服务
    private PortfolioLogin loginService;
    private PullToRefreshListView listView;
    //关注状体更新广播
    private SocialFollowFansUpdateReceiver updateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_follow_or_fans_list_view);
        // Must be set before initView, which reads the login type in follow mode.
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        initView();

    }

    private void initView() {
        tips = new TPTips(this, R.layout.social_simple_waiting_tips);

        // The routed page-info parameter is read only when SdConfiguration.handleHippyIntent
        // accepts the intent; otherwise the extras branch below is used.
        String handData = SdConfiguration.handleHippyIntent(getIntent()) ? getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName()) : null;
        if (handData != null) { //先检测是否是SD协议
            try {
                JSONObject jsonObject = new JSONObject(handData);
                String actionId = jsonObject.getString("actionId");
                // Any actionId other than the following one selects fans mode; if the JSON cannot
                // be parsed, sourceType keeps 0 (fans mode) and searchOpenId stays unset.
                sourceType = "CommunityUserCenterFollowing".equalsIgnoreCase(actionId) ? FROM_FLLOW : FROM_FANS;
                searchOpenId = jsonObject.optString("personid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { //旧的普通Native跳转
            Bundle extras = getIntent().getExtras();
            // Without extras, initView returns before any view, listener or receiver is set up and
            // before the first load.
            if (extras == null) return;
            sourceType = extras.getInt(BUNDLE_PRAMA_FROM);
            searchOpenId = extras.getString(BUNDLE_PRAMA_SEARCHOPENID);
        }
        ImageView navBackImage = (ImageView) this.findViewById(R.id.social_follow_or_fans_naviBack);
        if (null != navBackImage) {
            navBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSelf();
                }
            });
        }

        menuText = (TextView) this.findViewById(R.id.social_follow_or_fans_menu_tv);
        mainView = (RelativeLayout) findViewById(R.id.social_follow_or_fans_mainview);
        emptyView = findViewById(R.id.social_follow_or_fans_layout_nodata);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.social_follow_or_fans_view_nodata_img);
        TextView emptyTxt = (TextView) emptyView.findViewById(R.id.social_follow_or_fans_view_description);

        if (FROM_FLLOW == sourceType) {
            emptyImage.setImageResource(R.drawable.common_stock_default_neterror);
            emptyTxt.setText(R.string.social_follow_view_nodata_txt);


            //微信好友推荐菜单
            if (loginService.getLoginType() != -1) {
                //从本地获取朋友推荐设置
                friendRecommendEnabled = TPPreferenceUtil.getBoolean("setting_friend_recommend_show_friend", true);
                //更新朋友推荐设置
                SocialRequestCallCenter.Shared.reqFriendRecommendSwitch(-1, -1,
                        new SocialRequestCallCenter.IFriendRecommendSwitchCallback() {
                            @Override
                            public void onRequestComplete(int shareFlag, int showFlag) {
                                TPPreferenceUtil.commitBoolean("setting_friend_recommend_share_to_friend", shareFlag == 1 ? true : false);
                                TPPreferenceUtil.commitBoolean("setting_friend_recommend_show_friend", showFlag == 1 ? true : false);
                                friendRecommendEnabled = showFlag == 1 ? true : false;
                            }

                            @Override
                            public void onRequestFail(int shareFlag, int showFlag) {
                            }
                        });

                menuText.setText(R.string.social_follow_or_fans_menu_followfriend);
                // The menu is wired for every logged-in type but visible only for login type 11.
                menuText.setVisibility(loginService.getLoginType() == 11 ? View.VISIBLE : View.GONE);
                menuText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!friendRecommendEnabled) {
                            //朋友推荐已经被关闭，提示
                            TPToast.showToast(mainView, ResouceUtil.getString(R.string.social_follow_or_fans_followfriend_switchoff), 2.0F, -3);
                            return;
                        }

                        // Without friend-list authorization a toast is shown, and one second later
                        // the authorization request starts; only its success opens the friend
                        // screen, and failure does nothing.
                        if (!loginService.isHaveHaoYouQuanXian()) {
                            //未授权
                            TPToast.showToast(mainView, "\u6b63\u524d\u5f80\u7533\u8bf7\u5fae\u4fe1\u597d\u53cb\u5173\u7cfb\u6388\u6743...", 0.8F, -3);
                            //进入加载动画一秒
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 执行微信授权登录
                                    loginService.requestHaoYouQuanXian(MyFollowOrFansListActivity.this, new WXGetHAOYOUQUANXINCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            //开始加载未关注 微信好友 列表
                                            startActivity(new Intent(MyFollowOrFansListActivity.this, SocialUnfollowedWechatFriendsActivity.class));
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                                }
                            }, 1000L);
                            return;
                        }


                        //已经授权,开始加载未关注 微信好友 列表
                        startActivity(new Intent(MyFollowOrFansListActivity.this, SocialUnfollowedWechatFriendsActivity.class));
                    }
                });
            }
        } else {
            emptyImage.setImageResource(R.drawable.common_social_default_nodata_img);
            emptyTxt.setText(R.string.social_fans_view_nodata_txt);
        }

        this.progressDialog = CustomProgressDialog.createDialog(this, "\u6b63\u5728\u53d6\u5173...");
        this.progressDialog.setResponseKey(false);

        this.listView = (PullToRefreshListView) findViewById(R.id.social_follow_or_fans_listview);

        this.listView.getRefreshableView().setSelector(SkinResourcesUtils.getDrawable(R.drawable.community_friends_list_selecter));
        // The list library shows emptyView while the adapter is empty; updateEmptyState also sets
        // its visibility directly after each load.
        this.listView.setEmptyView(emptyView);

        adapter = new MyFollowOrFansListAdapter(this);

        // Seeds the pull header with the current time; finishRefresh(true) restamps it after each
        // successful network load.
        String refreshTimeText = getLastUpdateTime();
        if (listView != null) {
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTimeText);
            listView.getRefreshableView().setDivider(null);
            if (adapter != null) {
                listView.setAdapter(adapter);
            }

            // Created here but attached to the list only by showFooter once a load result arrives.
            footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPandaWithoutBg);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull always restarts at page 1, so the callback replaces userList instead
                    // of appending.
                    pageIndex = 1;
                    if (FROM_FLLOW == sourceType) loadFollowList(pageIndex);
                    else loadFansList(pageIndex);
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Lists with zero or one row never trigger paging.
                    if (adapter == null || adapter.getCount() == 0 || adapter.getCount() == 1) {
                        return;
                    }
                    // Paging starts only when the footer reports that the last item is visible and
                    // that not all items are loaded; the footer switches to its loading state
                    // before the hasMore and loadingMore guard is checked.
                    if (footerView != null && footerView.getIsVisiableItemEnd()) {
                        if (footerView.getIsAllItemsEnd()) {
                            return;
                        }
                        footerView.stopShowFooterWording();
                        footerView.startShowFooterLoading();
                        if (FROM_FLLOW == sourceType) {
                            // loadingMore stops a second scroll event from requesting the same
                            // page and is cleared by each network callback. Example: on page 2
                            // with hasMore true, one scroll stop sets pageIndex to 3 and requests
                            // page 3; if that fails, pageIndex goes back to 2.
                            if (!hasMore || loadingMore) return;
                            loadingMore = true;
                            pageIndex++;
                            loadMoreFollow(pageIndex);
                        } else {
                            //粉丝
                            if (!hasMore || loadingMore) return;
                            loadingMore = true;
                            pageIndex++;
                            loadMoreFans(pageIndex);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisiableItem, int visiableItemCount, int totalItemCount) {
                    if (footerView != null) {
                        // Passes the scroll position to the footer so getIsVisiableItemEnd can
                        // report reaching the end.
                        footerView.setOnScrollParamsMethod(firstVisiableItem,
                                visiableItemCount, totalItemCount);
                    }
                }
            });

        }


        //关注状态更新广播器初始化
        updateReceiver = new SocialFollowFansUpdateReceiver() {
            @Override
            public void onFollowFansUpdate() {
                //关注更新后刷新列表
                pageIndex = 1;
                if (FROM_FLLOW == sourceType)
                    loadFollowList(1);
                else
                    loadFansList(1);
            }
        };

        //广播触发器
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(updateReceiver,
                new IntentFilter("follow_update"));

        // The waiting tips stay up until the first load callback or a failed request id dismisses
        // them.
        showTips();

        TextView title = (TextView) this.findViewById(R.id.social_follow_or_fans_naviTitle);
        // The first load is sent only if the title view exists; onResume then sends page 1 again,
        // and that call first cancels this request by its id.
        if (null != title) {
            if (FROM_FLLOW == sourceType) {
                title.setText("\u6211\u7684\u5173\u6ce8");
                loadFollowList(1);
            } else {
                title.setText("\u6211\u7684\u7c89\u4e1d");
                loadFansList(1);
            }
        }
    }

    private String getLastUpdateTime() {
        Date nowDate = new Date();
        // Formats the current time as month/day and 24-hour time, with the Chinese locale and the
        // spaces kept in the pattern, for the pull header label.
        SimpleDateFormat format = new SimpleDateFormat(" \u6700\u540e\u66f4\u65b0 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(nowDate);
    }

    private void loadFollowList(final int pIndex) {
        // Cancels the previously issued follow request before a new one replaces its id.
        SocialRequestCallCenter.Shared.cancleRequest(friendRequestId);
        if (searchOpenId != null) {
            // Requests page pIndex with 20 rows; each callback says whether its data came from
            // cache, and cache results leave refresh and paging state untouched.
            friendRequestId = SocialRequestCallCenter.Shared.reqGetStockFriend(searchOpenId, pIndex, 20, false, new IGetStockFriend() {
                @Override
                public int requestStockFriendFailed(int errorCode, int errorType, boolean isCache) {
                    dismissTips();

                    if (!isCache) {
                        // A failed network load of a later page rolls the counter back to pIndex -
                        // 1, so the next scroll retries it; for example, a failed page 3 leaves
                        // pageIndex at 2.
                        if (pIndex != 1) pageIndex = pIndex - 1;
                        loadingMore = false;
                        finishRefresh(false);
                    }

                    updateEmptyState();
                    return 0;
                }

                @Override
                public int requestStockFriendComplete(ArrayList<SocialUserData> itemList,
                                                      boolean hasMore, String namePinYin, boolean isCache) {
                    dismissTips();

                    if (!isCache) {
                        loadingMore = false;
                        finishRefresh(true);
                    }

                    // hasMore is taken from every successful callback, including a cache result
                    // that is then dropped below.
                    MyFollowOrFansListActivity.this.hasMore = hasMore;

                    // Network results for later pages are appended; page 1 and cache results
                    // replace the list, but a cache result is ignored once userList exists, so it
                    // can only fill a screen that has no rows yet.
                    if (pIndex != 1&&!isCache) {
                        userList.addAll(itemList);
                    } else {
                        if (isCache && userList != null)
                            return 0;
                        userList = itemList;
                    }

                    refreshAdapter();
                    updateEmptyState();
                    return 0;
                }
            });
        }

        // A negative id means the request was not issued, so the tips and refresh spinner are
        // cleared here.
        if (friendRequestId < 0) {
            dismissTips();
            finishRefresh(false);
            switch (friendRequestId) {
            }
        }
    }

    /**
     * Delegates to loadFollowList; the page number alone decides between appending and replacing.
     */
    private void loadMoreFollow(int pIndex) {
        loadFollowList(pIndex);
    }

    private void loadFansList(final int pIndex) {
        // Cancels the previous fans request before a new one replaces its id.
        SocialRequestCallCenter.Shared.cancleRequest(fansRequestId);
        if (searchOpenId != null) {
            // The fans request takes no page-size argument, unlike the follow request.
            fansRequestId = SocialRequestCallCenter.Shared.reqGetStockFans(searchOpenId, pIndex, new IGetStockFans() {
                @Override
                public int requestStockFansFailed(int errorCode, int errorType, boolean isCache) {
                    dismissTips();

                    if (!isCache) {
                        // Same rollback as the follow path: a failed network load of page n leaves
                        // pageIndex at n - 1.
                        if (pIndex != 1) pageIndex = pIndex - 1;
                        loadingMore = false;
                        finishRefresh(false);
                    }

                    updateEmptyState();
                    return 0;
                }

                @Override
                public int requestStockFansComplete(ArrayList<SocialUserData> itemList, boolean hasMore, boolean isCache) {
                    dismissTips();

                    if (!isCache) {
                        loadingMore = false;
                        finishRefresh(true);
                    }

                    MyFollowOrFansListActivity.this.hasMore = hasMore;

                    // Here a cache result replaces userList whenever it arrives, and only later
                    // network pages are appended.
                    if (pIndex != 1&&!isCache) {
                        userList.addAll(itemList);
                    } else {
                        userList = itemList;
                    }

                    refreshAdapter();
                    updateEmptyState();

                    return 0;
                }
            });
        }

        // A negative id means the fans request was not issued, so the tips and spinner are cleared
        // here.
        if (fansRequestId < 0) {
            dismissTips();
            finishRefresh(false);
            switch (fansRequestId) {
            }
        }
    }

    private void loadMoreFans(int pIndex) {
        loadFansList(pIndex);
    }

    /**
     * Decides by the adapter count, not by userList: an empty adapter shows emptyView and detaches
     * the footer; otherwise the footer is attached and updated.
     */
    private void updateEmptyState() {
        if (adapter != null && 0 == adapter.getCount()) {
            emptyView.setVisibility(View.VISIBLE);
            removeFooter();
        } else {
            emptyView.setVisibility(View.GONE);
            showFooter();
        }
    }

    private void removeFooter() {
        if (null != listView) {
            listView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    private void showFooter() {
        if (null != listView) {

            // The footer is added only while fewer than two footer views exist, so repeated loads
            // do not stack copies of it.
            if (listView.getRefreshableView().getFooterViewsCount() < 2)
                listView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }
        // When hasMore is false the footer is marked as ended, which also makes the scroll
        // listener stop paging through getIsAllItemsEnd, and the footer is hidden.
        footerView.setIsAllItemsEnd(!hasMore);
        footerView.stopShowFooterLoading();

        if (!hasMore) {
            footerView.hideFooter();
        } else {
            footerView.displayFooter();
            String wording = !hasMore && FROM_FLLOW == sourceType ? "\u6ca1\u6709\u66f4\u591a\u80a1\u53cb\u4e86" : (!hasMore && FROM_FANS == sourceType ? "\u6ca1\u6709\u66f4\u591a\u7c89\u4e1d\u4e86" : null);
            footerView.updateFooterWording(wording);
        }
    }

    /**
     * Stops the pull-to-refresh spinner; only successful network loads pass true to restamp the
     * header time.
     */
    private void finishRefresh(boolean updateTime) {
        if (listView != null) {
            listView.onRefreshComplete();
            if (updateTime)
                setLastUpdatedLabel2(getLastUpdateTime());
        }
    }

    private void setLastUpdatedLabel2(String txt) {
        if (listView != null) {
            // Update the LastUpdatedLabel
            listView.getLoadingLayoutProxy().setLastUpdatedLabel(txt);
        }
    }

    /**
     * Used by both the back arrow and the back key, so both pending requests are cancelled on
     * either exit.
     */
    private void closeSelf() {
        SocialRequestCallCenter.Shared.cancleRequest(friendRequestId);
        SocialRequestCallCenter.Shared.cancleRequest(fansRequestId);
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Pushes the current userList into the adapter again before onResume starts a fresh page-1
        // load.
        refreshAdapter();
    }

    private void showTips() {
        if (tips != null && mainView != null) {
            tips.show(mainView);
        }
    }

    private void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) adapter.updateData(userList);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume resets paging and reloads page 1, so coming back from another screen
        // replaces any pages appended by scrolling.
        pageIndex = 1;
        if (FROM_FLLOW == sourceType) loadFollowList(1);
        else loadFansList(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        //注销关注状态更新广播器
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(updateReceiver);
        }

        // The receiver is unregistered above before this broadcast is sent, so this activity does
        // not reload itself from its own follow_update.
        if (followChanged) {
            //关注或取消关注后返回则
            // 1、广播关注状态更新
            Intent intentAction = new Intent("follow_update");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentAction);

            // 2、通知前端好友列表刷新
            SHYWebView.sendBroadcast("com.tencent.shy.commentSystem", "onMyFriendsListRefresh", "");
        }

        //释放资源
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag;

        // isValidKeyUp from the base activity decides whether the back key closes the screen; any
        // other key, or a back key it rejects, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeSelf();
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }
}
