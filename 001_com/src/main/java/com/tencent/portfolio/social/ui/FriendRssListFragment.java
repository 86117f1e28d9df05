/*
 * Shows a pull-to-refresh feed that merges a recommended list with the friend subscription list,
 * under a header grid of hot stock groups. Each refresh sends two requests: requestRecommendedRss
 * fills hotElements and hotStockList, and reqGetSocialList fills subjectElements. Each callback
 * records a RequestStatus and calls tryCompleteLoad, which rebuilds elements and the adapter only
 * once the needed responses are in; the social list is needed only when logged in. Failures go
 * through handleLoadFailure. Scrolling near the end pages on using the last element's id, and
 * pageIndex decides whether the footer offers more. Local deletes, added comments and published
 * items edit elements in place before the adapter is rebound.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.find.Request.FindCallCenter;
import com.tencent.portfolio.find.TopicStockListAdapter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.HotDiscussStockList;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetSocialList;
import com.tencent.portfolio.social.listener.IUnfollowedWeChatFriendsCallback;
import com.tencent.portfolio.social.receiver.OnListUpdateReceiver;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.NestedGridView;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the callback for publish events, subject and comment actions from the list rows, and the
 * paged social list request, so one instance owns all list state.
 */
public class FriendRssListFragment extends TPBaseFragment implements PublishDataManager.PublishDataCallBack,
        IDeleteSubject,
        IGetSocialList, StockRssSubjectView.IStockRssSubject {

    private RelativeLayout mainView;
    private RelativeLayout tipsContainer;
    private RelativeLayout noDataLayout;
    private RelativeLayout failedLayout;
    private PullToRefreshListView refreshListView = null;
    private ListView listView = null;
    private FriendRssListAdapter adapter;
    private BaseStockData stockData;

    private View headerView;
    private View hotStockContainer;
    private View updateBtnContainer;
    private TopicStockListAdapter hotStockAdapter;
    private NestedGridView hotStockGrid;
    private ImageView updateBtnImage;
    private Animation refreshAnimation;
    private HotDiscussStockList hotStockList;

    private String lastUpdateLabel = "";
    private SocialListViewFooterView footerView;

    /**
     * True while a refresh is pending: a social list response then replaces subjectElements
     * instead of appending, and a failure updates the empty state instead of the footer.
     */
    private boolean firstPage = true;
    /**
     * Copied from the response's count; showFooter treats 1 as more pages remaining and any other
     * value as the end of the list.
     */
    private int pageIndex = 1;
    /**
     * The list handed to the adapter; mergeElements rebuilds it from hotElements and
     * subjectElements, and local edits insert into or remove from it directly.
     */
    private ArrayList<Element> elements;
    private ArrayList<Element> hotElements;
    private ArrayList<Element> subjectElements;

    /**
     * Ids returned by SocialRequestCallCenter; loadMore and the header button treat a negative id
     * as a request that was never issued.
     */
    private int socialRequestId = 0;
    private int deleteRequestId = 0;

    //增加广播,当关注用户关系发生改变时，实时刷新界面
    private OnListUpdateReceiver listUpdateReceiver;

    private PortfolioLogin login;

    /**
     * Blocks the scroll listener from starting another page request while a social list request is
     * in flight; set when a request goes out, cleared on completion or failure.
     */
    private boolean loadingMore = false;
    /**
     * Set by the first successful social list response; updateEmptyState uses it to choose between
     * the no-data tip and the failure layout for an empty list.
     */
    private boolean hasLoaded;
    /**
     * Position in hotStockList.groups of the group shown in the header grid.
     */
    private int hotStockIndex = 0;
    private int recommendRequestId = -1;

    /**
     * Progress of each of the two requests that tryCompleteLoad and handleLoadFailure check.
     */
    enum RequestStatus {
        INIT,
        COMPLETE,
        FAILED
    };
    private RequestStatus hotStockStatus = RequestStatus.INIT;
    private RequestStatus socialListStatus = RequestStatus.INIT;

    /**
     * onPause stores the login state and onResume compares against it; resumed skips the first
     * resume, because onActivityCreated has already requested the list.
     */
    private boolean wasLoggedIn = false;
    private boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        AppRunningStatus.shared().setSocialLoginStatusON();

        elements = new ArrayList<Element>();
        hotElements = new ArrayList<Element>();
        subjectElements = new ArrayList<Element>();

        //注册一个回调，在发送完推送后自动更新社区列表
        PublishDataManager.getInstance().addCallBack(this);

        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.stock_friendrss_list_view, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, because the callbacks write to views that initViews creates.
        requestSocialList();
        checkUnfollowedWeChatFriends();
    }

    @Override
    public void onPause() {
        super.onPause();

        this.wasLoggedIn = isLoggedIn();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes the elements that PublishDataManager holds under -1 and under 1 and puts each one
        // at the top; the second is inserted last, so it ends up above the first.
        if (elements != null) {
            Element addElement = PublishDataManager.getInstance().removeElement(-1);
            if (addElement != null) {
                elements.add(0, addElement);
            }
            Element updateElement = PublishDataManager.getInstance().removeElement(1);
            if (updateElement != null) {
                elements.add(0, updateElement);
            }
            if (addElement != null || updateElement != null) {
                refreshAdapter();
                updateEmptyState();
                // 列表数据不足一页，加载footer状态
                if (elements.size() < 10) {
                    pageIndex = 0;
                    updateFooter();
                }
            }
        }

        // 登录状态改变后刷新页面
        if (this.resumed && isLoggedIn() != this.wasLoggedIn) {
            requestSocialList();
        }

        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // On low-end devices, pending image loads are cancelled once the fragment is hidden.
        if (JarEnv.isLowerMachine()) {
            ImageLoader.cancelAll();
        }
    }
    @Override
    public void onDestroy () {
        super.onDestroy();

        //删除事件回调
        PublishDataManager.getInstance().removeCallBack(this);

        // Negative ids mean no request was issued, so there is nothing to cancel.
        if (socialRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(socialRequestId);
        }
        if (recommendRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(recommendRequestId);
        }

        if (null != this.listUpdateReceiver) {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext)
                    .unregisterReceiver(this.listUpdateReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 with result code 2 triggers a full reload.
        if (100 == requestCode && 2 == resultCode) {
            requestSocialList();
        }
    }

    private void initViews(View view) {
        mainView = (RelativeLayout)view.findViewById(R.id.friendmain_view);

        tipsContainer = (RelativeLayout)view.findViewById(R.id.friendrss_tips_container);

        noDataLayout = (RelativeLayout)view.findViewById(R.id.friendrss_nodata_layout);
        failedLayout = (RelativeLayout)view.findViewById(R.id.friendrss_failed_layout);

        refreshListView = (PullToRefreshListView)view.findViewById(R.id.friendrss_refresh_listview);

        refreshListView.setCrashTag(refreshListView.getRefreshableView(), "FriendRssListFragment");

        // The header must exist before the check below adds it to the list.
        initHotStockHeader();

        if (refreshListView != null) {
            listView = refreshListView.getRefreshableView();
            listView.setDivider(null);

            if (headerView != null) {
                //增加热议股票headerview
                listView.addHeaderView(headerView, null, false);
            }

            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestSocialList();
                }
            });
        }

        adapter = new FriendRssListAdapter(getActivity(), 0);
        adapter.setSubjectListener(this);

        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }

        lastUpdateLabel = buildLastUpdateLabel();
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);

        // The listener reads footerView, which is created further down in this method.
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
                if (adapter != null && adapter.getCount() != 0) {
                    //自动滚动到底部加载更多数据
                    if (!footerView.getIsAllItemsEnd()) {
                        // Starts the next page once the scroll is near the load position, unless a
                        // request is already running or the footer is marked as the end.
                        if (footerView.isScrollToLoadPosition(2) && !loadingMore) {
                            footerView.stopShowFooterWording();
                            footerView.startShowFooterLoading();
                            loadMore();
                        }
                    }
                }
            }
        });

        footerView = new SocialListViewFooterView(getActivity(), SocialListViewFooterView.StyleType.FooterAlwaysWhite);

        showLoading ();

        // If the view is built again, the old receiver is unregistered first so only one receiver
        // is active, and it is bound to the new adapter.
        if (listUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext)
                    .unregisterReceiver(listUpdateReceiver);
        }
        listUpdateReceiver = new OnListUpdateReceiver(adapter);
        LocalBroadcastManager.getInstance(PConfiguration
                .sApplicationContext)
                .registerReceiver(listUpdateReceiver, new IntentFilter("follow_state_update"));
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("BaseStockData")) {
                this.stockData = (BaseStockData)args.getSerializable("BaseStockData");
            }
        }
    }

    private void initHotStockHeader () {
        headerView = LayoutInflater.from(PConfiguration.sApplicationContext).inflate(R.layout.friend_rss_header, null);

        hotStockContainer = headerView.findViewById(R.id.hot_stock_container);
        // Stays hidden until a recommended response supplies at least one group.
        hotStockContainer.setVisibility(View.GONE);
        updateBtnContainer = headerView.findViewById(R.id.update_btn_container);
        updateBtnImage = (ImageView)headerView.findViewById(R.id.update_btn_img);
        hotStockGrid = (NestedGridView)headerView.findViewById(R.id.hot_stock_gridview);
        hotStockAdapter = new TopicStockListAdapter(getContext(), 2);
        hotStockGrid.setAdapter(hotStockAdapter);

        refreshAnimation = AnimationUtils.loadAnimation(getActivity(),  R.anim.find_page_change_another_imv_rotate_anim);
        refreshAnimation.setInterpolator(new LinearInterpolator());

        updateBtnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the next group; when the next index wraps to the start, new data
                // is requested instead. Example: with 3 groups and index 2, newIndex is 0 ≤ 2, so
                // a request is sent. With 1 group, every tap requests.
                if (hotStockList != null && hotStockList.groups != null && hotStockList.groups.size() > 0) {
                    int newIndex = (hotStockIndex + 1) % hotStockList.groups.size();
                    if (newIndex <= hotStockIndex) {
                        //循环到头了，请求新数据
                        updateBtnImage.startAnimation(refreshAnimation);
                        // The button stays disabled while the request is pending; both request
                        // callbacks enable it again.
                        updateBtnContainer.setClickable(false);
                        requestRecommendedRss();
                        // A negative id means no callback will arrive, so the button and animation
                        // are restored here.
                        if (recommendRequestId < 0) {
                            updateBtnContainer.setClickable(true);
                            updateBtnImage.clearAnimation();
                        }
                    }
                    else {
                        hotStockIndex = newIndex;
                        hotStockAdapter.setItems(hotStockList.groups.get(hotStockIndex));
                        hotStockAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void updateEmptyState() {
        int count = elements.size();
        // Once data has loaded, an empty list shows the no-data tip. Before any successful load,
        // an empty list shows the failure layout. Any items hide both.
        if (this.hasLoaded) {
            if (count > 0) {
                setTipsVisible(false);
                setFailedVisible(false);
            }
            else {
                setTipsVisible(true);
                setFailedVisible(false);
            }
        }
        else {
            if (count > 0) {
                setTipsVisible(false);
                setFailedVisible(false);
            }
            else {
                setTipsVisible(false);
                setFailedVisible(true);
            }
        }
    }

    private void setTipsVisible (boolean display) {
        adjustTipsHeight();

        if (noDataLayout != null) {
            if (display) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setFailedVisible (boolean display) {
        adjustTipsHeight();

        if (failedLayout != null) {
            if (display) {
                failedLayout.setVisibility(View.VISIBLE);
            }
            else {
                failedLayout.setVisibility(View.GONE);
            }
        }
    }

    private void adjustTipsHeight() {
        if (tipsContainer != null) {
            ViewGroup.LayoutParams params = tipsContainer.getLayoutParams();
            // Sizes the tip area to the list height below the header, e.g. a list of 1200 px with
            // a header of 400 px gives 800 px. It is recomputed whenever a tip is toggled or the
            // hot grid is shown.
            params.height = refreshListView.getHeight() - headerView.getHeight();
            tipsContainer.setLayoutParams(params);
        }
    }

    private void updateFooter () {
        // With an empty adapter the footer is removed, so no load-more wording appears.
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        }
        else {
            showFooter();
        }
    }

    private void showFooter() {
        if (refreshListView != null) {
            // Adds the footer only while fewer than two footers are attached, so repeated calls
            // don't stack copies.
            if (refreshListView.getRefreshableView().getFooterViewsCount() < 2)
                refreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(), null, false);
        }

        // Only pageIndex 1 means more data; 0 or any other count marks the end, and the scroll
        // listener then stops paging.
        boolean finished = pageIndex == 1 ? false: true;
        footerView.setIsAllItemsEnd(finished);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(finished);
    }

    private void hideFooter () {
        if (refreshListView != null) {
            refreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    public void finishRefresh (boolean modified) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();

            // Success paths pass true and failures pass false, so the label keeps the time of the
            // last successful load.
            if (modified) {
                setLastUpdateLabel(buildLastUpdateLabel());
            }
        }
    }

    public String buildLastUpdateLabel() {
        Date date=new Date();
        // Month/day and 24-hour time with surrounding spaces, formatted in the China locale; the
        // label is rebuilt on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return simpleDateFormat.format(date);

    }

    public void setLastUpdateLabel(String label) {
        if (refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
    }

    private void showLoading () {
        // Only activities of type TPBaseFragmentActivity have the shared loading overlay; any
        // other host shows nothing.
        if (this.getActivity() instanceof TPBaseFragmentActivity) {
            TPBaseFragmentActivity activity = (TPBaseFragmentActivity)getActivity();
            if (activity != null) {
                activity.showCommonLoading("");
            }
        }
    }

    private void hideLoading () {
        if (this.getActivity() instanceof TPBaseFragmentActivity) {
            TPBaseFragmentActivity activity = (TPBaseFragmentActivity)getActivity();
            if (activity != null) {
                activity.dissmissCommonLoading();
            }
        }
    }

    private void showNetworkError () {
        if (mainView != null) {
            TPToast.showToast(mainView, getResources().getString(R.string.social_error_network), 2.0F, -3);
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setElements(elements);
        }
    }

    private boolean isLoggedIn () {
        // Fetches the login model again if it was not available in onCreate.
        if (login == null) {
            login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        }
        return login.isLogin();
    }

    private void requestSocialList() {
        // Starts from the first page and cancels any page request in flight, so a late load-more
        // response cannot append to the fresh list; loadingMore stops scroll paging meanwhile.
        firstPage = true;

        SocialRequestCallCenter.Shared.cancleRequest(socialRequestId);
        loadingMore = true;

        // The recommended list is refreshed together with the social list, and tryCompleteLoad
        // waits on both statuses.
        requestRecommendedRss();

        // The first page is requested with "-1" as the sequence id, whereas loadMore passes the
        // last element's id.
        socialRequestId = SocialRequestCallCenter.Shared.reqGetSocialList(false, "-1", this);
    }

    private void checkUnfollowedWeChatFriends() {
        // Runs only for a logged-in user whose login type is 11 and only until the dialog has been
        // shown once; it asks for 20 users from offset 0.
        if (login != null
                && login.isLogin()
                && login.getLoginType() == 11
                && !PConfiguration.sSharedPreferences.getBoolean(
                "social_wechat_dlg_showed", false)) {
            SocialRequestCallCenter.Shared.reqUnfollowedWeChatFriends(0, 20, new IUnfollowedWeChatFriendsCallback() {
                @Override
                public void onUnfollowedWeChatFriendsComplete(UnfollowedWeChatRespData object) {
                    if (object != null) {
                        if (object.userList.size() > 0) {
                            SocialCircleWechatFriendsDialog dialog = new SocialCircleWechatFriendsDialog(FriendRssListFragment.this.getActivity(), R.style.dialog);
                            dialog.addFriends(object.userList, object.hasMore, 20);
                            TPShowDialogHelper.show(dialog);
                            // The flag is saved only after a dialog with users is shown, so an
                            // empty result lets the check run again on a later visit.
                            PConfiguration.sSharedPreferences.edit().putBoolean("social_wechat_dlg_showed", true).commit();
                        }
                    }
                }

                @Override
                public void onUnfollowedWeChatFriendsFailed(int conError, int userError, int ret, String info) {
                    // A ret of -401 starts the login flow; every failure is logged.
                    if (ret == -401) {
                        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        login.doLoginAction(PConfiguration.sApplicationContext, 6);
                    }
                    QLog.d("requestUnFollowedWeChatFriendsFailed, conError:" + conError + ", userError:" + ret);
                    return;
                }
            });
        }
    }

    private void loadMore() {
        int count = elements.size();
        // With no elements there is no id to page from, so nothing is requested.
        if (count > 0) {
            firstPage = false;
            // Uses the last element's id as the paging cursor for the next page.
            String sequenceId = elements.get(count - 1).getId();
            SocialRequestCallCenter.Shared.cancleRequest(socialRequestId);
            loadingMore = true;
            socialRequestId = SocialRequestCallCenter.Shared.reqGetSocialList(false, sequenceId, this);
            // If no request was issued, the busy flag is cleared and the footer goes back to its
            // idle wording.
            if (socialRequestId < 0) {
                loadingMore = false;
                updateFooter();
            }
        }
    }

    private void onCommentAdded(Comment comment, String code) {
        // 如果网络类型为无网络
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        } else {
            if (elements == null) {
                elements = new ArrayList<Element>();
            } else {
                // The new comment is wrapped as a type-2 element at the top of the list.
                Element element = new Element(null, comment);
                element.setType(2);
                elements.add(0, element);
            }

            refreshAdapter();
        }
    }

    private boolean hasPostElements() {
        // Separators added by mergeElements have the id "-1".
        for (Element element : elements) {
            if (!"-1".equals(element.getId())) {
                return true;
            }
        }
        return false;
    }

    private void onSubjectDeleted (Subject subject) {
        // 如果网络类型为无网络
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        } else {
            if (elements == null) {
                elements = new ArrayList<Element>();
            }

            // A type-1 element is built from the subject only to get the id that matches rows in
            // the list.
            Element element = new Element(subject, null);
            element.setType(1);
            for (int i = 0; i < elements.size(); i++) {
                String adapterItemId =  elements.get(i).getId();
                String elementId = element.getId();
                if (adapterItemId != null && adapterItemId.equals(elementId)) {
                    elements.remove(i);
                    refreshAdapter();

                    //请求删除文章
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(adapterItemId, this);
                    if (deleteRequestId < 0) {
                        return;
                    }
                }
            }

            // 刷新数据状态，空数据需刷新加载更多状态
            if (!hasPostElements()) {
                elements.clear();
                refreshAdapter();
                pageIndex = 0;
                updateFooter();
                setTipsVisible(true);
            }
        }
    }

    private void onCommentDeleted (Comment comment) {
        // 如果网络类型为无网络
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        } else {
            if (elements == null) {
                elements = new ArrayList<Element>();
            }

            // Same flow as onSubjectDeleted, matching on a type-2 element built from the comment.
            Element element = new Element(null, comment);
            element.setType(2);
            for (int i = 0; i < elements.size(); i++) {
                String adapterItemId =  elements.get(i).getId();
                String elementId = element.getId();
                if (adapterItemId != null && adapterItemId.equals(elementId)) {
                    elements.remove(i);
                    refreshAdapter();

                    //请求删除文章
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(adapterItemId, this);
                    if (deleteRequestId < 0) {
                        return;
                    }
                }
            }

            // 刷新数据状态，空数据需刷新加载更多状态
            if (!hasPostElements()) {
                elements.clear();
                refreshAdapter();
                pageIndex = 0;
                updateFooter();
                setTipsVisible(true);
            }
        }
    }

    @Override
    public int requestSocialListComplete(ElementsInfo elementsInfo, boolean modified) {
        try {
            if (elementsInfo != null && subjectElements != null) {
                ArrayList<Element> responseElements = elementsInfo.elements;

                // The count from the response drives the footer: 1 keeps paging on, other values
                // end it.
                pageIndex = elementsInfo.count;
                loadingMore = false;
                this.hasLoaded = true;

                // When modified is true, firstPage stays true, so the next response again replaces
                // the list instead of appending.
                if (firstPage) {
                    subjectElements.clear();
                    subjectElements.addAll(responseElements);

                    if (!modified) {
                        firstPage = false;
                        if (responseElements.size() > 0) {
                            // After an unmodified first page, the newest item's id is cached and
                            // the cached social user data is cleared.
                            String id = responseElements.get(0).getId(); //获取最新发布的一条
                            SocialDataCacheManager.getInstance().setFriendRssSubject(id);
                        }
                        SocialDataCacheManager.getInstance().setSocialUserData((SocialUserData) null);
                    }
                } else {
                    if (!modified) {
                        subjectElements.addAll(responseElements);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if processing threw, so tryCompleteLoad is still reached.
        this.socialListStatus = RequestStatus.COMPLETE;
        tryCompleteLoad();

        return 0;
    }

    @Override
    public int requestSocialListFailed(int error, int errorCode, boolean modified) {

        this.socialListStatus = RequestStatus.FAILED;
        handleLoadFailure();

        return 0;
    }

    private void mergeElements() {
        // Builds, in order: a separator, the hot elements marked selected, a separator, then the
        // subject elements. Example: 2 hot and 3 subject elements give 7 rows, and an empty group
        // adds no separator.
        elements.clear();
        if (hotElements.size() > 0) {
            elements.add(new Element(null, null));
            for (int i = 0; i < hotElements.size(); i++) {
                hotElements.get(i).setSelected(true);
            }
            elements.addAll(hotElements);
        }

        if (subjectElements.size() > 0) {
            elements.add(new Element(null, null));
            elements.addAll(subjectElements);
        }
    }

    /* 请求热议股票和已登录的社区列表都得到响应后才更新UI */
    private void tryCompleteLoad () {
        // Logged in, both requests must be complete; logged out, only the recommended one matters.
        // The logged-out branch clears loadingMore itself and leaves the footer alone.
        if (isLoggedIn() &&
                this.hotStockStatus == RequestStatus.COMPLETE &&
                this.socialListStatus == RequestStatus.COMPLETE) {
            hideLoading();
            finishRefresh(true);

            mergeElements();

            refreshAdapter();
            updateFooter();
            updateEmptyState();
        }
        else if (!isLoggedIn() &&
                this.hotStockStatus == RequestStatus.COMPLETE) {
            loadingMore = false;
            hideLoading();
            finishRefresh(true);

            mergeElements();

            refreshAdapter();
            updateEmptyState();
        }
    }

    private void handleLoadFailure() {
        // Acts when either of the two requests has failed. If both fail, each failure repeats
        // the cleanup and the toast.
        if (this.hotStockStatus == RequestStatus.FAILED || this.socialListStatus == RequestStatus.FAILED) {
            // Re-enables the header button, whose request may be the one that failed.
            updateBtnContainer.setClickable(true);
            updateBtnImage.clearAnimation();
            try {
                loadingMore = false;
                hideLoading();
                finishRefresh(false);

                // A failed refresh updates the empty state, which shows the failure layout if
                // nothing has loaded yet; a failed page request puts the footer back instead.
                if (firstPage) {
                    // 刷新数据状态，空数据需刷新加载更多状态
                    firstPage = false;
                    updateEmptyState();
                } else {
                    updateFooter();
                }

                showNetworkError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int requestDelComplete(String subjectId) {
        // Delete results are ignored, because the row was already removed from the list before the
        // request was sent.
        return 0;
    }

    @Override
    public int requestDelFailed(int error, int errorCode) {
        return 0;
    }

    @Override
    public void deleteSubject(Subject subject) {
        // Called by the list row views and passed to the private handlers, which check the network
        // first.
        onSubjectDeleted (subject);
    }

    @Override
    public void deleteComment(Comment comment) {
        onCommentDeleted (comment);
    }

    @Override
    public void addComment(Comment comment, String code) {
        onCommentAdded(comment, code);
    }

    @Override
    public void onPublishDataCompleted() {
        // Rebinds the current list to the adapter.
        refreshAdapter();
    }

    private void requestRecommendedRss() {
        // Only the latest recommended request can deliver a response; an earlier one is cancelled.
        if (recommendRequestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(recommendRequestId);
        }

        recommendRequestId = SocialRequestCallCenter.Shared.reqGetRecommendedRssList(false, 0, new IGetSocialList() {
            @Override
            public int requestSocialListComplete(ElementsInfo object, boolean isLoadingMore) {
                updateBtnContainer.setClickable(true);
                updateBtnImage.clearAnimation();
                // If the response has no hot groups, an old list that has groups stays and returns
                // to its first group. Otherwise the response's empty value is kept and the header
                // is hidden.
                if (object.hotDiscussStocks == null || object.hotDiscussStocks.groups == null
                        || object.hotDiscussStocks.groups.size() == 0) {
                    // 新数据没有热门股票，可继续显示旧数据
                    if (hotStockList == null || hotStockList.groups == null || hotStockList.groups.size() <= 0) {
                        hotStockList = object.hotDiscussStocks;
                        if (hotStockList != null) {
                            if (hotStockList.groups != null && hotStockList.groups.size() > 0) {
                                hotStockIndex = 0;
                                hotStockAdapter.setItems(hotStockList.groups.get(hotStockIndex));
                                hotStockAdapter.notifyDataSetChanged();
                                hotStockContainer.setVisibility(View.VISIBLE);
                                adjustTipsHeight();
                            }
                            else {
                                hotStockContainer.setVisibility(View.GONE);
                            }
                        }
                        else {
                            hotStockContainer.setVisibility(View.GONE);
                        }
                    }
                    else {
                        hotStockIndex = 0;
                        hotStockAdapter.setItems(hotStockList.groups.get(hotStockIndex));
                        hotStockAdapter.notifyDataSetChanged();
                        hotStockContainer.setVisibility(View.VISIBLE);
                        adjustTipsHeight();
                    }
                }
                else {
                    // 新数据有热门股票，需更新旧数据
                    hotStockList = object.hotDiscussStocks;
                    hotStockIndex = 0;
                    hotStockAdapter.setItems(hotStockList.groups.get(hotStockIndex));
                    hotStockAdapter.notifyDataSetChanged();
                    hotStockContainer.setVisibility(View.VISIBLE);
                    adjustTipsHeight();
                }

                try {
                    if (object != null && hotElements != null) {
                        ArrayList<Element> responseElements = object.elements;
                        hotElements.clear();
                        // Replaces the recommended elements; mergeElements puts them into the
                        // displayed list.
                        hotElements.addAll(responseElements);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Marks this request done even if copying the elements failed, so the combined
                // load can still finish.
                hotStockStatus = RequestStatus.COMPLETE;
                tryCompleteLoad();

                return 0;
            }

            @Override
            public int requestSocialListFailed(int error, int errorCode, boolean isLoadingMore) {
                // Either failure alone is enough for handleLoadFailure to act.
                hotStockStatus = RequestStatus.FAILED;
                handleLoadFailure();
                return 0;
            }
        }, 1);
    }
}
