/*
 * Shows a paged list of WeChat friends the user does not follow yet, and lets the user follow or
 * unfollow each one or open their home page. The adapter calls loadMoreData, which calls
 * loadFriends with the current offset; each successful page appends users and moves the offset
 * forward. Follow and unfollow share one request id and a progress dialog. Each success updates
 * the social cache and the adapter, and sets hasFollowChanged, which onDestroy reads to tell other
 * screens to refresh. A local "follow_state_update" broadcast clears the list after a 150 ms
 * debounce.
 */
package com.tencent.portfolio.social.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.SHYWebView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.ILoadMore;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.listener.IUnfollowedWeChatFriendsCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;

/**
 * 没有关注的微信好友列表
 */

public class SocialUnfollowedWechatFriendsActivity extends TPBaseActivity implements View.OnClickListener,
        ILoadMore, UnFollowedWeChatFriendsAdapter.IFollowListener {

    /**
     * Page size sent with each list request. The offset also moves forward by this fixed step
     * after every successful page, whatever number of users the page returned.
     */
    public static final int UNFOLLOWED_USER_LIMIT = 20;
    private UnFollowedWeChatFriendsAdapter adapter;
    private ListView listView;

    /**
     * Set by a successful follow or unfollow and read only in onDestroy, where it decides whether
     * other screens are told to refresh.
     */
    private boolean hasFollowChanged; // 是否发生了关注和取关
    /**
     * Ids returned by the request call center. Each one is passed to cancleRequest before a new
     * request of its kind replaces it.
     */
    private int listRequestId = 0;
    private int followRequestId = 0;
    /**
     * Offset of the next page. It starts at 0, grows by 20 per successful page (0, 20, 40 …) and
     * goes back to 0 when the follow-state broadcast resets the list.
     */
    private int offset = 0;

    private View emptyView;
    private ViewGroup errorContainer;

    private RelativeLayout mainView;
    private Context context;
    private CustomProgressDialog progressDialog;

    /**
     * Set by each follow-state broadcast and cleared by the first delayed reset that runs, so a
     * burst of broadcasts produces a single reset.
     */
    private boolean refreshPending = false; // 防抖动,刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_unfollowed_wechat_friends_activity);
        // The views and the adapter must exist before the receiver is registered, because the
        // receiver's delayed reset works on the adapter.
        initViews((Context) this);
        registerReceiver2();
    }

    // 初始化事件、视图
    private void initViews(Context paramContext) {
        context=paramContext;

        mainView = (RelativeLayout) findViewById(R.id.social_unfollowed_wechat_friends_mainview);

        ImageView backImage = (ImageView) findViewById(R.id.social_unfollowed_wechat_friends_naviBack);
        backImage.setOnClickListener((View.OnClickListener) this);

        errorContainer = (ViewGroup) findViewById(R.id.hp_error_container);
        // Tapping the error view retries through loadMoreData, which only sends a request while
        // the adapter reports more data and a non-zero count.
        errorContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                loadMoreData();
            }
        });
        emptyView = findViewById(R.id.social_unfollowed_wechat_friends_layout_nodata);

        listView = (ListView) findViewById(R.id.social_unfollowed_wechat_friends_listview);
        // The list's own empty view is separate from errorContainer, which showEmptyState toggles
        // after a failed load.
        listView.setEmptyView(emptyView);
        adapter = new UnFollowedWeChatFriendsAdapter(paramContext);
        adapter.setLayoutType(1);
        // The adapter calls back into loadMoreData for paging, and into onFollowClick and
        // onEnterPersonalPage for row actions.
        adapter.setLoadMoreListener((ILoadMore) this);
        adapter.setFollowListener((UnFollowedWeChatFriendsAdapter.IFollowListener) this);
        listView.setAdapter(adapter);

        // 关注、取关的网络请求
        this.progressDialog = CustomProgressDialog.createDialog(this.context, "数据处理中...");
        this.progressDialog.setResponseKey(false);
    }

    /**
     * Requests one page starting at offsetParam. The previous list request is cancelled before the
     * new one is sent, and the error view is hidden while the page loads.
     */
    private void loadFriends(int offsetParam) {
        SocialRequestCallCenter.Shared.cancleRequest(listRequestId);
        showEmptyState(false);
        listRequestId = SocialRequestCallCenter.Shared.reqUnfollowedWeChatFriends(offsetParam, UNFOLLOWED_USER_LIMIT,
                new IUnfollowedWeChatFriendsCallback() {
            @Override public void onUnfollowedWeChatFriendsComplete(UnfollowedWeChatRespData data) {
                // A null response is ignored, so offset, list and hasMore stay as they were.
                // Otherwise the users are appended in order and the adapter's hasMore follows the
                // server flag.
                if (data != null) {
                    offset += UNFOLLOWED_USER_LIMIT;
                    showEmptyState(false);
                    for (SocialUserData user : data.userList) {
                        adapter.addUser(user, false);
                    }
                    adapter.setHasMore(data.hasMore);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onUnfollowedWeChatFriendsFailed(int errorType,int firstErrorcode,
                                                       int errorCode, final String errorMessage) {
                // -401 starts the login flow through the login component instead of showing an
                // error.
                if (errorCode == -401) {
                    ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                            .login(PConfiguration.sApplicationContext, 6);
                } else if (errorCode == 48001) { // 微信好友未授权异常
                    String _errorMessage = TextUtils.isEmpty(errorMessage) ? "您未授权自选股获得微信好友关系" : errorMessage;
                    Toast.makeText(context, _errorMessage, Toast.LENGTH_SHORT).show();
                    // Paging stops here, so loadMoreData asks for nothing more until the list is
                    // reset.
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                } else if ((adapter.isHasMore() && adapter.getCount() == 1)
                        || (!adapter.isHasMore() && adapter.getCount() == 0)) {
                    showEmptyState(true);
                } else {
                    Toast.makeText(context, R.string.social_error_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 切换空界面
    private void showEmptyState(boolean isEmpty) {
        errorContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    // 关注/取关 广播
    private void registerReceiver2() {
        // Registered on the application context's LocalBroadcastManager, so unregistering must use
        // that same instance, as unregisterReceiver2 does.
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(followStateReceiver,
                new IntentFilter("follow_state_update"));
    }

    private void unregisterReceiver2() {
        // Nulling the field makes a second call do nothing.
        if (followStateReceiver != null) {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(followStateReceiver);
            followStateReceiver = null;
        }
    }

    private BroadcastReceiver followStateReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context paramContext, Intent paramIntent) {
            refreshPending = true;
            // Example: broadcasts at 0 ms and 50 ms post runnables for 150 ms and 200 ms. The
            // first runnable clears the list, sets offset to 0 and hasMore to true, and clears the
            // flag, so the second finds the flag false and does nothing.
            TPThreadService.getInst().postDelayed(new Runnable() {
                @Override public void run() {
                    if (refreshPending) {
                        offset = 0;
                        adapter.clearUsers();
                        adapter.setHasMore(true);
                        adapter.notifyDataSetChanged();
                        refreshPending = false;
                    }
                }
            }, 150);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and cancels the pending list request. Follow state is then
        // broadcast only if at least one follow or unfollow succeeded on this screen.
        unregisterReceiver2();
        SocialRequestCallCenter.Shared.cancleRequest(listRequestId);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        if (this.hasFollowChanged) {
            // follow_update goes to local listeners, while the SHY web broadcast reaches the
            // comment system.
            Intent intent = new Intent("follow_update");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // 通知评论系统刷新好友列表
            SHYWebView.sendBroadcast("com.tencent.shy.commentSystem","onMyFriendsListRefresh","");
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override public void onClick(View paramView) {
        if (paramView.getId() == R.id.social_unfollowed_wechat_friends_naviBack) {
            TPActivityHelper.closeActivity(this);
        }
    }

    @Override public void loadMoreData() {
        if (this.adapter != null) {
            // Both conditions must hold, so nothing is requested while the adapter is empty or
            // after hasMore turns false.
            if (adapter.isHasMore() && adapter.getCount() > 0) {
                loadFriends(this.offset);
            }
        }
    }

    /*********************** 点击事件回调 ***********************/
    // 关注或取关
    @Override public void onFollowClick(SocialUserData paramSocialUserData) {
        if (paramSocialUserData == null) return;

        // The user's current followed flag picks the action: a followed user is unfollowed, any
        // other user is followed.
        if (paramSocialUserData.isFollowed()) {
            unfollowUser(paramSocialUserData);
        } else {
            followUser(paramSocialUserData);
        }
    }

    // 进入用户主页
    @Override public void onEnterPersonalPage(SocialUserData paramSocialUserData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_user_data", paramSocialUserData);
        // context holds this activity (set in initViews), so the cast gives the current activity.
        // The user is passed serialized under bundle_key_user_data.
        TPActivityHelper.showActivity((Activity) this.context, PersonalHomepageActivity.class,
                bundle, 102, 101);
    }

    /**
     * 关注
     */
    private void followUser(final SocialUserData paramUserData) {
        // The dialog is shown before the request and dismissed in both callbacks, or at once when
        // the request id comes back negative.
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }

        SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
        followRequestId = SocialRequestCallCenter.Shared.reqFollowUser(paramUserData.mUserID, new IFollowUser() {
            @Override public int requestFollowFailed(String requestKey, int errorType, int errorCode,
                                                     int firstErrorcode) {
                if (progressDialog != null) progressDialog.dismiss();
                // A non-zero errorType (transport error) is checked first. Among server errors,
                // -256 gives the follow-limit toast and uses firstErrorcode as the limit when it
                // is positive; for example 500 gives 您已达到关注上限500人.
                if (errorType != 0) {
                    TPToast.showToast(mainView, PConfiguration.sApplicationContext.getString(R.string.social_error_network));
                } else if (errorCode == -256) {
                    if (firstErrorcode > 0) {
                        TPToast.showToast(mainView, String.format("您已达到关注上限%d人", firstErrorcode));
                    } else {
                        TPToast.showToast(mainView, "您已达到关注上限");
                    }
                } else {
                    TPToast.showToast(mainView, "关注失败");
                }
                return 0;
            }

            @Override public int requestFollowComplete(String paramAnonymousString, String paramAnonymousString1) {
                if (progressDialog != null) progressDialog.dismiss();
                // The shared user object is marked followed before the cache and the adapter are
                // updated from it.
                paramUserData.mFollowed = true;

                // 更新缓存与列表
                SocialDataCacheManager.getInstance().followSocialUser(paramUserData);
                adapter.updateFollowState(paramUserData);
                adapter.notifyDataSetChanged();
                if (!hasFollowChanged) {
                    hasFollowChanged = true;
                }
                CBossReporter.reportEventName("friend_manage_follow");
                return 0;
            }
        }, true);

        // A negative id means the request was not sent, so the dialog is dismissed here rather
        // than left waiting for a callback.
        if (followRequestId < 0 && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Works like followUser and shares its dialog and followRequestId, so starting either one
     * cancels a pending request of the other kind. Here the cache is updated by user id and no
     * report event is sent.
     */
    private void unfollowUser(final SocialUserData paramUserData) {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }

        SocialRequestCallCenter.Shared.cancleRequest(followRequestId);
        followRequestId = SocialRequestCallCenter.Shared.reqUNFollowUser(paramUserData.mUserID, new IUNFollowUser() {
            @Override public int requestUnfollowComplete(String paramAnonymousString1, String paramAnonymousString2) {
                if (progressDialog != null) progressDialog.dismiss();
                paramUserData.mFollowed = false;

                // 更新缓存与列表
                SocialDataCacheManager.getInstance().unfollowSocialUser(paramUserData.mUserID);
                adapter.updateFollowState(paramUserData);
                adapter.notifyDataSetChanged();
                if (!hasFollowChanged) {
                    hasFollowChanged = true;
                }
                return 0;
            }

            @Override public int requestUnfollowFailed(String paramAnonymousString, int errorType, int errorCode) {
                if (progressDialog != null) progressDialog.dismiss();
                // Unfollow failures have no limit case: any server error gives the generic failure
                // toast.
                if (errorType != 0) {
                    TPToast.showToast(mainView, PConfiguration.sApplicationContext.getString(R.string.social_error_network));
                } else {
                    TPToast.showToast(mainView, "取消关注失败");
                }
                return 0;
            }
        }, true);

        if (followRequestId < 0 && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
