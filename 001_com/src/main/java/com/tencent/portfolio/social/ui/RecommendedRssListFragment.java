/*
 * Shows a pull-to-refresh list of recommended social elements that pages in more items as the user
 * scrolls and lets them delete subjects and comments or add comments. The first page is requested
 * once the activity is created and on each pull. Each later page starts at the current item count.
 * Results come back through requestSocialListComplete and requestSocialListFailed. These merge
 * data into the shared elements list, push it to the adapter, and then set the footer and the
 * empty or failed layouts. The isRefreshing, isLoading and listStatus flags tell the callbacks
 * whether a reply is a refresh or a next page, and whether scrolling may ask for more.
 */
package com.tencent.portfolio.social.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IGetSocialList;
import com.tencent.portfolio.social.receiver.OnListUpdateReceiver;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.SocialListViewFooterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecommendedRssListFragment extends TPBaseFragment implements IDeleteSubject, IGetSocialList, StockRssSubjectView.IStockRssSubject {
    private RelativeLayout mainView;
    private RelativeLayout noDataLayout;  //无数据提示界面
    private RelativeLayout failedLayout;  //网络错误提示界面
    private PullToRefreshListView refreshListView = null;
    private ListView listView = null;
    private FriendRssListAdapter adapter;
    private SocialListViewFooterView footerView;

    private String lastUpdateLabel = "";   //下拉更新标签，上次更新的时间戳
    private boolean isRefreshing = true;    //是否正在刷新
    /**
     * Overwritten with elementsInfo.count on every successful reply. showFooter reads it, and
     * onScroll then uses the footer's end flag to stop paging.
     */
    private int listStatus = 1;            //列表状态：0全部加载完, 1列表未加载完
    private ArrayList<Element> elements;  //用户数据列表
    private BaseStockData stockData;            //代码所属的股票
    private PortfolioLogin loginModel;
    private int requestId = 0;              //请求ID
    private int deleteRequestId =0; //删除请求ID
    private OnListUpdateReceiver listUpdateReceiver;
    /**
     * True while a list request is in flight. onScroll checks it so a second page request does not
     * start on top of the first.
     */
    private boolean isLoading = false;
    /**
     * Set only when a refresh reply is accepted. updateEmptyState uses it to choose between the
     * no-data layout and the network-failure layout when the list is empty.
     */
    private boolean dataLoaded;

    // Fragment Override Methods.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginModel = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        elements = new ArrayList<>();
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View selfView = inflater.inflate(R.layout.stock_friendrss_list_view,container,false);
        initViews(selfView);
        return selfView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first refresh is issued here rather than in onCreateView. The loading indicator
        // shown by initViews needs the hosting activity.
        requestRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Image loads are cancelled only on low-end devices. Other devices keep their pending
        // loads across a stop.
        if(JarEnv.isLowerMachine()){
            ImageLoader.cancelAll();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending list request so its callback does not touch views that are being
        // torn down. It also unregisters the receiver that initViews registered.
        SocialRequestCallCenter.Shared.cancleRequest(this.requestId);
        if (listUpdateReceiver != null)
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(listUpdateReceiver);
        super.onDestroyView();
    }

    private void initViews(View rootView) {
        mainView = (RelativeLayout)rootView.findViewById(R.id.friendmain_view);
        noDataLayout = (RelativeLayout)rootView.findViewById(R.id.friendrss_nodata_layout);
        failedLayout = (RelativeLayout)rootView.findViewById(R.id.friendrss_failed_layout);
        refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.friendrss_refresh_listview);
        refreshListView.setCrashTag(refreshListView.getRefreshableView(),"RecommendedRssListFragment");

        if (refreshListView != null) {
            listView = refreshListView.getRefreshableView();
            listView.setDivider(null);
            // Pulling down restarts from offset 0 through requestRefresh, which cancels any page
            // request still running.
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestRefresh();
                }
            });
        }

        adapter = new FriendRssListAdapter(getActivity(), 1);
        adapter.setSubjectListener(this);
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }

        // The receiver holds the adapter and listens for local "follow_state_update" broadcasts.
        // It stays registered until onDestroyView.
        listUpdateReceiver = new OnListUpdateReceiver(adapter);
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(listUpdateReceiver, new IntentFilter("follow_state_update"));

        //刷新界面
        lastUpdateLabel = getCurrentTimeLabel();
        refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateLabel);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                footerView.setOnScrollParamsMethod(firstVisibleItem,visibleItemCount,totalItemCount);
                if(adapter == null || adapter.getCount() == 0) {
                    return;
                }
                if (footerView.getIsAllItemsEnd()){
                    return;
                }
                if (footerView.isScrollToLoadPosition(2) && !isLoading) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();
                    loadMore();
                }
            }
        });

        footerView = new SocialListViewFooterView(getActivity(), SocialListViewFooterView.StyleType.FooterAlwaysWhite);

        // Shows the activity-level loading indicator. dismissLoading in either list callback or in
        // a failed refresh hides it again.
        showLoading();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("BaseStockData")) {
            // 值一定存在
            stockData = (BaseStockData)arguments.getSerializable("BaseStockData");
        }
    }

    //## 把无数据提示界面，失败提示界面置为正确的状态
    private void updateEmptyState() {
        int dataCount = elements.size();

        //如果已经加载过息了
        if (dataLoaded) {
            if (dataCount > 0) {
                setNoDataVisible(false);
                setFailedVisible(false);
            } else {
                setNoDataVisible(true);
                setFailedVisible(false);
            }
        } else {
            if (dataCount > 0) {
                setNoDataVisible(false);
                setFailedVisible(false);
            } else {
                setNoDataVisible(false);
                setFailedVisible(true);
            }
        }
    }

    //设置无数据界面可见性
    private void setNoDataVisible(boolean visible) {
        if (noDataLayout != null) {
            if (visible) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    //设置失败界面可见性
    private void setFailedVisible(boolean visible) {
        if (failedLayout != null) {
            if (visible) {
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                failedLayout.setVisibility(View.GONE);
            }
        }
    }

    //## 根据列表内容显示或隐藏底部栏
    private void updateFooterState() {
        // An empty adapter removes the footer. Any other state, including a null adapter, attaches
        // and updates it.
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }

    }

    private void showFooter() {
        if(refreshListView != null){
            // The footer view is added only while the list has fewer than two footer views
            // attached.
            if (refreshListView.getRefreshableView().getFooterViewsCount() < 2)
                refreshListView.getRefreshableView().addFooterView(footerView.getSocialListViewFooterView(),null,false);
        }
        boolean canLoadMore;
        // Despite its name, canLoadMore is true when listStatus is not 1, which is the case the
        // field comment calls all loaded. It is passed as the all-items-end flag. For example, a
        // reply with count 0 gives true, the footer shows its end wording, and onScroll stops
        // paging.
        if (listStatus != 1) {
            canLoadMore = true;
        }
        else {
            canLoadMore = false;
        }
        footerView.setIsAllItemsEnd(canLoadMore);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(canLoadMore);
    }

    private void hideFooter() {
        if(refreshListView != null){
            refreshListView.getRefreshableView().removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /**
     * Always ends the pull-to-refresh animation. The last-updated label is stamped with the
     * current time only on success.
     */
    public void onRefreshFinished(boolean isSucceed) {
        if(refreshListView != null) {
            refreshListView.onRefreshComplete();
            if (isSucceed)
                setLastUpdateLabel(this.getCurrentTimeLabel());
        }
    }

    // 获得当前时间的标签
    public String getCurrentTimeLabel() {
        Date time = new Date();
        // Formats the current time as month/day hour:minute:second inside the fixed label text,
        // using the CHINA locale.
        SimpleDateFormat sdf = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return sdf.format(time);
    }

    public void setLastUpdateLabel(String label) {
        if (refreshListView != null)
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

    }

    private void showLoading() {
        // The indicator belongs to the host activity. Nothing happens when the fragment is hosted
        // by another activity type or is detached.
        if (getActivity() instanceof TPBaseFragmentActivity) {
            TPBaseFragmentActivity activity = (TPBaseFragmentActivity)getActivity();
            if (activity != null) activity.showCommonLoading("");
        }
    }

    private void dismissLoading() {
        if (getActivity() instanceof TPBaseFragmentActivity) {
            TPBaseFragmentActivity activity = (TPBaseFragmentActivity)getActivity();
            if (activity != null) activity.dissmissCommonLoading();
        }
    }

    //## 用一个 toast 提示网络错误!
    private void showNetworkError() {
        if (mainView != null)
            TPToast.showToast(mainView, getResources().getString(R.string.social_error_network), 2.0F, -3);
    }

    private void updateAdapterData() {
        if (adapter != null) {
            adapter.setElements(elements);
        }
    }

    //# 加载最新的
    private void requestRefresh() {
        // The previous request is cancelled before the new one is sent, so only the latest
        // requestId can be cancelled later. Offset 0 asks for the first page.
        isRefreshing = true;
        SocialRequestCallCenter.Shared.cancleRequest(requestId);
        isLoading = true;
        requestId = SocialRequestCallCenter.Shared.reqGetRecommendedRssList(false,0,this, 2);
        // A negative id means the request was not sent. The loading indicator and the refresh
        // animation are ended at once, because no callback will arrive to do it.
        if (requestId < 0) {
            dismissLoading();
            onRefreshFinished(false);
        }
    }
    //# 加载更多
    private void loadMore() {
        // The current element count is used as the paging offset. For example, with 20 items
        // shown, the next request starts at 20. Nothing is requested while the list is empty.
        int eleCount = elements.size();
        if (eleCount > 0) {
            isRefreshing = false;
            SocialRequestCallCenter.Shared.cancleRequest(requestId);
            isLoading = true;
            requestId = SocialRequestCallCenter.Shared.reqGetRecommendedRssList(false, eleCount, this, 2);
            // When the request was not sent, isLoading is cleared and the footer is reset so a
            // later scroll can try again.
            if (requestId < 0) {
                isLoading = false;
                updateFooterState();
            }
        }
    }
    // from StockRssSubjectView.IStockRssSubject interface
    @Override
    public void deleteSubject(Subject subject) {
        onSubjectDeleted(subject);
    }
    @Override
    public void deleteComment(Comment comment) {
        onCommentDeleted(comment);
    }
    @Override
    public void addComment(Comment comment, String subjectId) {
        onCommentAdded(comment, subjectId);
    }

    // from IGetSocialList interface
    @Override
    public int requestSocialListComplete(ElementsInfo elementsInfo, boolean isLocalData) {
        try {
            isLoading = false;
            dismissLoading();
            if (elementsInfo != null && elements != null) {
                ArrayList<Element> newElements = elementsInfo.elements;

                // Taken from the reply before the refresh or page branch, so even an ignored local
                // reply updates the paging status.
                listStatus = elementsInfo.count;

                if (isRefreshing) {
                    if (elements.size() > 0 && isLocalData) {   //如果是刷新，并且已有数据，收到本地数据时直接返回（不做任何事情）
                        isLoading = true;
                        return 0;
                    }

                    dataLoaded = true;
                    elements.clear();
                    elements.addAll(newElements);

                    if (!isLocalData) {        //如果是在线取得数据
                        isRefreshing = false;
                        elements.clear();
                        elements.addAll(newElements);
                        // The id of the newest online item is stored in the shared social cache,
                        // and the cached user data is cleared with an explicit null.
                        if (newElements.size() > 0) {
                            String firstId = newElements.get(0).getId();
                            SocialDataCacheManager.getInstance().setFriendRssSubject(firstId);
                        }

                        SocialDataCacheManager.getInstance().setSocialUserData((SocialUserData) null);
                    }
                } else {    // 上拉，加载更多

                    if (!isLocalData) {        //如果是在线取得数据

                        elements.addAll(newElements);
                    }
                }
            }

            // The order of these calls matters. The adapter gets the new list before
            // updateFooterState reads its count to decide whether to show the footer.
            onRefreshFinished(true);
            updateAdapterData();
            updateFooterState();
            updateEmptyState();
        } catch (Exception e) {
            QLog.d(e.getMessage());
        }

        return 0;
    }

    @Override
    public int requestDelComplete(String subjectId) {
        return 0;
    }

    @Override
    public int requestDelFailed(int errorType, int errorCode) {
        return 0;
    }

    @Override
    public int requestSocialListFailed(int errorType, int errorCode, boolean hasLocalData) {
        try {
            isLoading = false;
            dismissLoading();
            onRefreshFinished(false);

            if (isRefreshing) {
                isRefreshing = false;
                updateEmptyState();
            } else {
                updateFooterState();
            }

            showNetworkError();
        } catch (Exception e) {
            QLog.d(e.getMessage());
        }
        return 0;
    }

    /**
     * When TPNetworkMonitor reports type 0, only the error toast is shown and nothing is removed.
     * Otherwise the id is worked out from a temporary type-1 element built from the subject. Each
     * match is removed locally and the adapter is updated before the delete request is sent.
     */
    private void onSubjectDeleted(Subject subject) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        } else {
            if (elements == null) elements = new ArrayList<>();
            Element tmpElement = new Element(subject, null);
            tmpElement.setType(1);
            for(int i = 0; i < elements.size(); i++){
                String curElementId = elements.get(i).getId();
                String targetElementId = tmpElement.getId();
                if(curElementId!=null && curElementId.equals(targetElementId)) {
                    elements.remove(i);
                    updateAdapterData();
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(curElementId, this);
                    // If the delete request could not be sent, the method returns at once and
                    // skips the empty-list handling below.
                    if(deleteRequestId < 0){
                        return;
                    }
                }
            }
            // Emptying the list sets listStatus to 0, which showFooter treats as all items loaded.
            // The no-data layout is then shown directly.
            if (elements.size() == 0) {
                listStatus = 0;
                updateFooterState();
                setNoDataVisible(true);
            }
        }
    }

    /**
     * Works like onSubjectDeleted, but the match id comes from a type-2 element built from the
     * comment, and the matching id is still sent through reqDeleteSubject.
     */
    private void onCommentDeleted(Comment comment) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        } else {
            if (elements == null) elements = new ArrayList<>();
            Element tmpElement = new Element(null, comment);
            tmpElement.setType(2);
            for(int i = 0; i < elements.size(); i++){
                String curElementId = elements.get(i).getId();
                String targetElementId = tmpElement.getId();
                if(curElementId!=null && curElementId.equals(targetElementId)){
                    elements.remove(i);
                    updateAdapterData();
                    deleteRequestId = SocialRequestCallCenter.Shared.reqDeleteSubject(curElementId, this);
                    if(deleteRequestId < 0){
                        return;
                    }
                }
            }
            if (elements.size() == 0) {
                listStatus = 0;
                updateFooterState();
                setNoDataVisible(true);
            }
        }
    }

    /**
     * The new comment is inserted at position 0 as a type-2 element so it shows at the top. When
     * elements is null, an empty list is created and the comment is not inserted. subjectId is not
     * used here.
     */
    private void onCommentAdded(Comment comment, String subjectId) {
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkError();
        } else {
            if (elements == null) {
                elements = new ArrayList<>();
            } else {
                Element tmpElement = new Element(null, comment);
                tmpElement.setType(2);
                elements.add(0, tmpElement);
            }
            updateAdapterData();
        }
    }
}
