/*
 * Shows a pull-to-refresh list of social elements (posts and comments) and pages through it.
 * onCreate builds the views and requests the first page with cursor "-1". The IGetSocialList
 * callbacks fill elements and push it into the adapter. Scrolling to the footer calls loadMore,
 * using the last element's id as the cursor. First-page and load-more requests share requestId, so
 * each new request cancels the previous one. Newly published elements come in through
 * PublishDataManager in onResume. Deletes remove the item locally before sending the request, and
 * a failed delete reloads the whole list.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.common.SocialListViewFooterViewNoSkin;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetSocialList;
import com.tencent.portfolio.social.listener.IUnfollowedWeChatFriendsCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.request2.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 牛友张贴列表Activity
 */
public class FriendRssListActivity extends TPBaseActivity implements
        PublishDataManager.PublishDataCallBack,
        IDeleteSubject,
        IGetSocialList,
        StockRssSubjectView.IStockRssSubject {
    private int screenWidth;
    // -----标志-----

    /**
     * 是否之前加载成功过
     */
    private boolean hasLoaded;
    /**
     * 第一页
     */
    private boolean isFirstPage = true;
    /**
     * 数据源状态
     */
    private int pageState = 1;

    // -----标志-----
    // -----复合视图-----
    /**
     * view group
     */
    private RelativeLayout rootLayout;
    /**
     * 牛人排行入口
     */
    private RelativeLayout rankingEntry;
    /**
     * 空视图
     */
    private RelativeLayout emptyLayout;
    /**
     * 无数据或网络异常
     */
    private RelativeLayout noDataLayout;
    // -----复合视图-----

    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 发帖按钮
     */
    private ImageView publishButton;
    /**
     * 下拉刷新
     */
    private PullToRefreshListView pullListView = null;
    /**
     * 列表视图
     */
    private ListView listView = null;
    // -----数据-----
    /**
     * 列表适配器
     */
    FriendRssListAdapter adapter;

    /**
     * Created at the end of initViews; it is attached to the list only through showFooter.
     */
    SocialListViewFooterViewNoSkin footerView;

    private View headerView;
    // -----Token-----
    private int requestId = 0;
    /**
     * delete subject request id
     */
    private int deleteRequestId = 0;
    // -----Token-----

    /**
     * Social List
     */
    private ArrayList<Element> elements;

    /**
     * Fetched in onCreate before any use; openPublishSubject calls it without a null check.
     */
    private PortfolioLogin loginService;

    /**
     * 最后刷新时间
     */
    private String lastUpdateText = "";

    /**
     * base stock data
     */
    private BaseStockData stockData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 填充视图
        setContentView(R.layout.activity_social_friend_rss_list);

        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        // 标记在社区体系中
        AppRunningStatus.shared().setSocialLoginStatusON();

        // 初始化数据
        elements = new ArrayList<>();

        // Registered before any request and removed in onDestroy, matching onPublishDataCompleted.
        PublishDataManager.getInstance().addCallBack(this);

        // 解析参数
        parseIntentExtras();

        // 初始化控件
        initViews();

        // 构造请求
        requestList();

        // 社区提醒其关注微信好友
        checkUnfollowedWeChatFriends();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.elements != null) {

            // Elements published elsewhere are pulled in here. Both are taken out of the manager
            // so they are inserted only once.
            Element elementBefore = PublishDataManager.getInstance().removeElement(-1);
            if (null != elementBefore) {
                elements.add(0, elementBefore);
            }

            // Also inserted at index 0 after elementBefore, so it ends on top: [A,B] with before X
            // and after Y becomes [Y,X,A,B].
            Element elementAfter = PublishDataManager.getInstance().removeElement(1);
            if (null != elementAfter) {
                elements.add(0, elementAfter);
            }

            // item change
            if (null != elementBefore || null != elementAfter) {

                this.refreshList();

                this.updateEmptyState();

                // A list shorter than 10 is treated as having no further pages. For example, 3
                // items set pageState 0 and the footer shows its finished hint.
                if (elements.size() < 10) {
                    pageState = 0;
                    updateFooterVisibility();
                }

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 低端机型取消未完成的图片加载
        if (JarEnv.isLowerMachine()) {
            // Pending image loads are cancelled only on devices JarEnv reports as low-end.
            ImageLoader.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PublishDataManager.getInstance().removeCallBack(this);

        // Cancels the in-flight list request so its callback does not reach a destroyed activity.
        cancelPendingRequest();
    }

    /**
     * 返回事件
     *
     * @param keyCode 键码
     * @param msg     事件
     * @return 是否消费该事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // Back goes through closeActivity so the pending request is cancelled before the activity
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeActivity();
            return true;
        } else {
            return super.onKeyUp(keyCode, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 100 with resultCode 2 reloads the list from the first page; other
        // results are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        // login
        if (requestCode == 100 && resultCode == 2) {
            // reload data
            requestList();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // -----头部区域-----
        // 返回按钮
        backButton = findViewById(R.id.back_btn);
        if (null != backButton) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        // 发帖按钮
        publishButton = findViewById(R.id.publish_button);
        if (null != publishButton) {
            publishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    openPublishSubject();
                }
            });
        }
        // -----头部区域-----

        this.rootLayout = findViewById(R.id.root_layout);

        // -----主体区域-----
        // 空视图
        this.emptyLayout = findViewById(R.id.empty_layout);
        this.noDataLayout = findViewById(R.id.no_data_layout);
        // 显示逻辑
        pullListView = findViewById(R.id.rss_list);
        pullListView.setCrashTag((ListView) pullListView.a_4(), "FriendRssListActivity");
        initHeaderView();
        if (null != pullListView) {
            // The header is attached as non-selectable, before setAdapter is called further down.
            listView = (ListView) pullListView.a_4();
            listView.setDivider(null);
            if (null != headerView) {
                listView.addHeaderView(headerView, null, false);
            }

            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> tPullToRefreshBase) {
                    // Pull-down always restarts from the first page.
                    requestList();
                }
            });
        }

        adapter = new FriendRssListAdapter(this, 0);
        if (null != listView && null != adapter) {
            listView.setAdapter(adapter);
        }
        // The pull label starts with the time the screen opened; finishRefresh(true) refreshes it
        // later.
        lastUpdateText = getCurrentTimeText();
        pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);

        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll state change. A new page is requested only when the list
                // has items, the footer reports the end, and more pages remain. The spinner
                // replaces the hint until showFooter resets both after the response.
                if (null != adapter
                        && adapter.getCount() != 0
                        && FriendRssListActivity.this.footerView.isAtBottom()
                        && !FriendRssListActivity.this.footerView.isFinished()) {

                    FriendRssListActivity.this.footerView.hideHint();
                    FriendRssListActivity.this.footerView.showLoading();

                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Feeds the footer's end-of-list tracking, which the state listener above reads.
                FriendRssListActivity.this.footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // Created after the listener is set; the listener only reads footerView when a scroll
        // event arrives.
        footerView = new SocialListViewFooterViewNoSkin(this);
        // -----主体区域-----

        showLoadingDialog();

    }

    /**
     * 解析参数
     */
    private void parseIntentExtras() {
        // Without extras or the key, stockData stays null and is passed as-is to the publish page.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        if (!bundle.containsKey("BaseStockData")) {
            return;
        }
        this.stockData = (BaseStockData) bundle.getSerializable("BaseStockData");
    }

    /**
     * 初始化header view
     */
    private void initHeaderView() {
        screenWidth = (int) JarEnv.sScreenWidth;
        this.getResources();
        // Inflated with the application context and no parent, then added as a non-selectable list
        // header.
        headerView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(
                R.layout.fragment_social_trader_rank, null);
        rankingEntry = headerView.findViewById(R.id.trader_rank_entry);
        if (rankingEntry != null) {
            rankingEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSightRanking();
                }
            });
        }
    }

    /**
     * 更新PromptBoard
     */
    private void updateEmptyState() {
        // emptyLayout appears only when a first page was applied and the list is empty.
        // noDataLayout appears when no first page was ever applied, for example after a failed
        // first load. Any item hides both.
        int count = elements.size();
        // 之前有加载过
        if (this.hasLoaded) {
            if (count > 0) {
                setEmptyLayoutVisible(false);
                setNoDataLayoutVisible(false);
            } else {
                setEmptyLayoutVisible(true);
                setNoDataLayoutVisible(false);
            }
        }
        // 之前没有加载过
        else {
            if (count > 0) {
                setEmptyLayoutVisible(false);
                setNoDataLayoutVisible(false);
            } else {
                setEmptyLayoutVisible(false);
                setNoDataLayoutVisible(true);
            }
        }
    }

    private void setEmptyLayoutVisible(boolean isVisible) {
        if (null != emptyLayout) {
            if (isVisible) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setNoDataLayoutVisible(boolean isVisible) {
        if (null != noDataLayout) {
            if (isVisible) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新底部视图的可见性
     */
    private void updateFooterVisibility() {
        // An empty adapter removes the footer; any other case, including a null adapter, re-adds
        // it and resets its hint.
        if (null != adapter && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    /**
     * 显示底部视图
     */
    private void showFooter() {
        if (null != pullListView) {
            // The footer is added only while the list reports fewer than 2 footer views, so
            // repeated calls don't keep adding it.
            if (((ListView) pullListView.a_4()).getFooterViewsCount() < 2) {
                ((ListView) pullListView.a_4()).addFooterView(footerView.getView(), null, false);
            }
        }

        // For example, pageState 1 leaves loading open and shows footer_text3, while 0 marks it
        // finished and shows footer_text2.
        boolean finished = (pageState == 1) ? false : true;

        footerView.setFinished(finished);
        footerView.hideLoading();
        footerView.showHint(finished);
    }

    /**
     * 隐藏底部视图
     */
    private void hideFooter() {
        if (null != pullListView) {
            ((ListView) pullListView.a_4()).removeFooterView(footerView.getView());
        }
    }

    /**
     * 关闭
     */
    final void closeActivity() {
        // Cancelled first so no list callback lands after the close.
        cancelPendingRequest();

        TPActivityHelper.closeActivity(FriendRssListActivity.this);
    }

    /**
     * 完成刷新
     *
     * @param successful 是否成功
     */
    public void finishRefresh(boolean successful) {
        if (null != pullListView) {
            // The pull animation always ends, but the time label changes only after a successful
            // load.
            pullListView.onRefreshComplete();
            if (successful) {
                this.setLastUpdateText(this.getCurrentTimeText());
            }
        }
    }

    /**
     * 得到当前的更新时间
     *
     * @return 更新的时间
     */
    public String getCurrentTimeText() {
        Date date = new Date();
        // Produces the label text followed by month/day and 24-hour time with seconds, padded with
        // spaces on both sides, using Locale.CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat(" " + "最后更新" + " " + "MM" + "/" + "dd" + " " + "HH" + ":" + "mm"
                + ":" + "ss" + " ", Locale.CHINA);
        String timeStr = sdf.format(date);
        sdf = null;
        date = null;
        return timeStr;
    }

    /**
     * 设置当前的更新时间
     *
     * @param content 内容
     */
    public void setLastUpdateText(String content) {
        if (null != pullListView) {
            pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(content);
        }
    }

    // -----数据处理-----

    /**
     * 显示加载中
     */
    private void showLoadingDialog() {
        showCommonLoading("");
    }

    /**
     * 隐藏加载中
     */
    private void dismissLoadingDialog() {
        dissmissCommonLoading();
    }

    /**
     * 显示网络不可用
     */
    private void showNetworkError() {
        if (null != rootLayout) {
            TPToast.showToast(rootLayout, this.getResources().getString(R.string.social_network_not_ok), 2.0f, -3);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        if (null != adapter) {
            adapter.setElements(elements);
        }
    }

    /**
     * 请求数据
     */
    final void requestList() {

        // isFirstPage is set before sending, so the callback replaces the list. The cursor "-1"
        // asks for the first page.
        isFirstPage = true;
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        requestId = SocialRequestCallCenter.Shared.reqGetSocialList(false, "-1", this);

        // A negative id means nothing was sent and no callback will come, so the dialog and pull
        // animation are ended here.
        if (requestId < 0) {
            dismissLoadingDialog();
            if (requestId == -2) {
            }
            finishRefresh(false);
        }
    }

    /**
     * 拉取未关注的微信好友列表，以弹窗形式展现给用户，并在pref中记录已展示。
     */
    private void checkUnfollowedWeChatFriends() {
        // Runs only for a logged-in user whose login type is 6.
        if (loginService == null || !loginService.isLogin() || loginService.getLoginType() != 6)
            return;

        // The preference is written only after a dialog is shown, so empty or failed responses let
        // the check run again on the next open.
        if (PConfiguration.__force_open_wechat_friend_dialog
                || !PConfiguration.sSharedPreferences.getBoolean("social_wechat_dlg_showed", false)) {
            // The 20 sent with the request is also passed to addFriends along with hasMore.
            SocialRequestCallCenter.Shared.reqUnfollowedWeChatFriends(0, 20, new IUnfollowedWeChatFriendsCallback() {
                @Override
                public void onUnfollowedWeChatFriendsComplete(UnfollowedWeChatRespData unfollowedWeChatRespData) {
                    if (unfollowedWeChatRespData != null && unfollowedWeChatRespData.userList.size() > 0) {
                        SocialCircleWechatFriendsDialog m_FriendsDialog = new SocialCircleWechatFriendsDialog(
                                FriendRssListActivity.this, R.style.Theme_SocialInviteQQFriendDialog);
                        m_FriendsDialog.addFriends(unfollowedWeChatRespData.userList, unfollowedWeChatRespData.hasMore, 20);
                        TPShowDialogHelper.show(m_FriendsDialog);
                        PConfiguration.sSharedPreferences.edit().putBoolean("social_wechat_dlg_showed", true).commit();
                    }
                }

                @Override
                public void onUnfollowedWeChatFriendsFailed(int connectionErrorCode, int dataSource, int userErrorCode, String errorInfo) {
                    QLog.d("requestUnFollowedWeChatFriendsFailed, conError:" + connectionErrorCode + ", userError:" + userErrorCode);
                }
            });
        }
    }

    /**
     * 加载更多
     */
    final void loadMore() {

        // An empty list sends nothing. Otherwise the last element's id is the cursor, and clearing
        // isFirstPage makes the response append.
        int listCnt = this.elements.size();
        if (listCnt > 0) {

            isFirstPage = false;
            String id = this.elements.get(listCnt - 1).getId();

            SocialRequestCallCenter.Shared.cancleRequest(requestId);
            requestId = SocialRequestCallCenter.Shared.reqGetSocialList(false, id, this);
            if (requestId < 0 && requestId == -2) {
            }
        }
    }

    /**
     * 取消所有请求
     */
    private void cancelPendingRequest() {
        // 取消对应的请求
        SocialRequestCallCenter.Shared.cancleRequest(requestId);

    }

    /**
     * 添加评论
     *
     * @param comment 评论
     */
    @Override
    public void addComment(Comment comment, String target) {
        // Network type 0 is handled as offline and only shows the toast.
        if (0 != TPNetworkMonitor.getNetworkType()) {
            if (null == elements) {
                elements = new ArrayList<>();
            } else {

                // The new comment is wrapped as a type-2 element and placed at the top of the
                // list.
                Element elem = new Element(null, comment);
                elem.setType(2);

                elements.add(0, elem);
            }

            // 刷新列表
            this.refreshList();

        } else {
            showNetworkError();
        }
    }

    /**
     * 移除文章
     *
     * @param subject 文章
     */
    private void removeSubject(Subject subject) {

        if (0 != TPNetworkMonitor.getNetworkType()) {
            if (null == elements) {
                elements = new ArrayList<>();
            }

            // Built only to get the id of the subject; entries are matched by id with equals,
            // skipping entries whose id is null.
            Element target = new Element(subject, null);
            target.setType(1);

            for (int i = 0; i < elements.size(); i++) {
                String subjectId = elements.get(i).getId();
                String targetId = target.getId();

                if (null == subjectId)
                    continue;

                if (subjectId.equals(targetId)) {
                    // 从列表删除
                    elements.remove(i);
                    // 列表控件更新
                    this.refreshList();

                    // 网络请求删除
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(subjectId, this);
                    // A negative delete id returns at once, skipping the empty-list handling
                    // below.
                    if (deleteRequestId < 0) {
                        if (deleteRequestId == -2) {
                            return;
                        }
                        return;
                    }
                }
            }

            // When the last item is gone, pageState 0 makes the footer show its finished state and
            // the empty layout is shown.
            if (elements.size() == 0) {
                this.pageState = 0;
                this.updateFooterVisibility();
                setEmptyLayoutVisible(true);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * 移除评论
     *
     * @param comment 评论
     */
    private void removeComment(Comment comment) {

        if (0 != TPNetworkMonitor.getNetworkType()) {
            if (null == elements) {
                elements = new ArrayList<>();
            }

            Element target = new Element(null, comment);
            target.setType(2);

            for (int i = 0; i < elements.size(); i++) {
                String commentId = elements.get(i).getId();
                String targetId = target.getId();

                if (null == commentId)
                    continue;

                // Same flow as removeSubject; the comment id is also sent through
                // reqDeleteSubject.
                if (commentId.equals(targetId)) {
                    // 从列表删除
                    elements.remove(i);
                    // 刷新列表
                    this.refreshList();

                    // 网络请求删除
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(commentId, this);
                    if (deleteRequestId < 0) {
                        if (deleteRequestId == -2) {
                            return;
                        }
                        return;
                    }
                }
            }

            if (elements.size() == 0) {
                this.pageState = 0;
                this.updateFooterVisibility();
                setEmptyLayoutVisible(true);
            }
        } else {
            showNetworkError();
        }
    }

    // -----数据处理-----
    // -----跳转-----

    /**
     * 跳转至发帖页面，未登录时跳转登录
     */
    final void openPublishSubject() {
        // Logged-in users open the publish page with the optional stock. Otherwise doLoginAction
        // runs and the publish page is not opened.
        if (loginService.isLogin()) {
            Bundle extras = new Bundle();
            extras.putSerializable("bundle_prama_bsd", this.stockData);
            extras.putInt("bundle_prama_from", -1);
            // 跳转
            TPActivityHelper.showActivity(this,
                    PublishSubjectActivity.class, extras,
                    104,
                    110);
        } else {
            loginService.doLoginAction(this,
                    1);
        }
    }

    /**
     * 牛人排行
     */
    final void openSightRanking() {
        // Opened from the header's ranking entry.
        TPActivityHelper.showActivity(this,
                SightRankingActivity.class, null,
                102,
                110);
    }

    // -----跳转-----
    // ----------回调----------

    @Override
    public int requestSocialListComplete(ElementsInfo elementsInfo, boolean isCache) {

        // 隐藏Loading
        dismissLoadingDialog();
        // A null response still finishes the refresh and updates the footer and empty views below.
        if (null != elementsInfo && null != elements) {

            ArrayList<Element> newElements = elementsInfo.elements;
            pageState = elementsInfo.moreFlag;

            if (isFirstPage) {
                // A cached first page arriving while the list already has items is dropped without
                // touching the list. So cache fills only an empty list, and the network page then
                // replaces it.
                if (elements.size() > 0 && isCache) {
                    // 先不刷新列表，列表与缓存内容一样
                    return 0;
                }
                hasLoaded = true;
                elements.clear();
                elements.addAll(newElements);
                // Only a network first page ends the first-page phase. It records the top element
                // id and clears cached user data in SocialDataCacheManager.
                if (!isCache) {
                    isFirstPage = false;
                    elements.clear();
                    elements.addAll(newElements);

                    if (newElements.size() > 0) {
                        String topElement = newElements.get(0).getId();
                        SocialDataCacheManager.getInstance().setFriendRssSubject(topElement);
                    }
                    SocialDataCacheManager.getInstance().setSocialUserData((SocialUserData) null);
                }
            } else {
                // Later pages append network results only; cached pages are ignored.
                if (!isCache) {
                    elements.addAll(newElements);
                }
            }
        }

        this.finishRefresh(true);

        // 刷新列表
        refreshList();
        this.updateFooterVisibility();
        this.updateEmptyState();

        return 0;
    }

    @Override
    public int requestSocialListFailed(int connectionErrorCode, int userErrorCode, boolean isCache) {
        // A first-page failure ends the first-page phase and shows noDataLayout if nothing was
        // ever loaded. A load-more failure resets the footer's spinner and hint instead.
        dismissLoadingDialog();
        finishRefresh(false);

        // 首次加载失败时更新空视图，否则更新底部视图
        if (isFirstPage) {
            isFirstPage = false;
            this.updateEmptyState();
        } else {
            this.updateFooterVisibility();
        }

        showNetworkError();
        return 0;
    }

    /**
     * 删除文章事件发生
     *
     * @param subject 文章对象
     */
    @Override
    public void deleteSubject(Subject subject) {
        removeSubject(subject);
    }

    /**
     * 删除评论事件发生
     *
     * @param comment 评论对象
     */
    @Override
    public void deleteComment(Comment comment) {
        removeComment(comment);
    }

    @Override
    public int requestDelComplete(String subjectId) {
        // Nothing to do here, because the item was already removed from the list before the
        // request.
        return 0;
    }

    /**
     * 删除失败响应，提示并重新加载列表
     */
    @Override
    public int requestDelFailed(int state, int transId) {
        showNetworkError();
        // The reload brings back the item that was removed locally before the failed delete.
        requestList();
        return 0;
    }

    @Override
    public void onPublishDataCompleted() {
        // Re-sends the current list to the adapter so changes from the publish flow show up.
        this.refreshList();
    }

}
