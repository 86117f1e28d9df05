/*
 * Screen that pages through chat-room entries and shows them two per row through
 * LiveSquareGMXTAdapter. onCreate builds the views, shows the loading state and requests the first
 * page with null keys. Scrolling to the footer requests the next page, keyed by the last loaded
 * entry's serial time and file ID. onListLoaded handles each response: it clears the list only for
 * a first-page response, appends the page unless its last entry is already present, then updates
 * the end flag, the footer and the empty or error view. chatRoomList is the one list shared with
 * the adapter.
 */
package com.tencent.portfolio.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.GMXTData;
import com.tencent.portfolio.live.data.GMXTInfo;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.ArrayList;
import java.util.List;

public class LiveSquareGMXTMoreActivity extends TPBaseActivity {

    private RelativeLayout mainView;
    private CommonNavigationView navigationView;
    private WrapRecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LiveSquareGMXTAdapter adapter;
    /**
     * This same instance is handed to the adapter, so clearing or appending here changes what the
     * adapter draws on its next rebind.
     */
    private List<LiveChatRoomInfo> chatRoomList = new ArrayList<>();

    // 脚部
    private SocialListViewFooterView footerView;
    // 是否加载到底了
    private boolean allItemsEnd = false;

    /**
     * Sent with each request. A response holding fewer entries than this marks the end of the
     * list.
     */
    private int pageSize = 20;

    // error page
    private TPCommonErrorView errorView;
    private ErrorLayoutManager errorLayoutManager;

    /**
     * Retry always restarts from the first page: the error view is cleared, loading is shown, and
     * the null keys make onListLoaded replace the list instead of appending.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int status) {
            hideErrorState();
            showErrorState(1);
            requestGMXTList(null, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_square_gmxt_activity);

        initViews();

        // Null keys request the first page. The loading state set in initViews stays up until a
        // response or a failure arrives.
        requestGMXTList(null, null);

    }

    private void initViews() {
        // 标题栏
        mainView = (RelativeLayout) findViewById(R.id.live_square_gmxt_main_view);
        navigationView = (CommonNavigationView) findViewById(R.id.live_square_gmxt_nav);
        navigationView.setTitle("投资课堂", 2);

        // 列表
        recyclerView = (WrapRecyclerView) findViewById(R.id.live_square_gmxt_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // 适配器
        adapter = new LiveSquareGMXTAdapter(this);
        recyclerView.setAdapter(adapter);

        //错误描述
        errorView = (TPCommonErrorView) findViewById(R.id.vlive_square_gmxt_fail);
        errorLayoutManager = new ErrorLayoutManager.Builder(this, errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        // Status 1 is the loading view in showErrorState.
        showErrorState(1);

        // 脚部
        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);
        // Paging is driven by the footer: onScrolled feeds it scroll positions, and
        // onScrollStateChanged asks whether the footer is visible and the list unfinished.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // No rows means nothing is loaded yet, so there is no last entry to continue from.
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }

                // 到底了，底部出现转菊花的地方（加载数据，更新footerview）
                if (footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();

                    // 获得最后一项的SerialTime, FileId后请求列表
                    if (chatRoomList != null) {

                        int size = chatRoomList.size();
                        if (size < 1) {
                            return;
                        }
                        // The next page is keyed by the last loaded entry. For example, after two
                        // pages of 20, entry 39's serial time and file ID request page three.
                        LiveChatRoomInfo room = chatRoomList.get(size - 1);
                        // The last item needs GMXT info to key the next page; without it no
                        // request is made.
                        if (room == null || room.mGMXTInfo == null) {
                            return;
                        }
                        requestGMXTList(room.mGMXTInfo.mSerialTime, room.mGMXTInfo.mFileID);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The cast holds because initViews installs a LinearLayoutManager.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // 屏幕中一共同时显示的数量
                int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                // 总数量
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

    }

    private void refreshFooterState() {
        // 如果数据为空了, 就移除FooterView
        if (adapter != null && adapter.getItemCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer is added only once; later calls just update its loading and wording state.
        if (recyclerView != null && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }
        // 隐藏或显示footerview
        boolean isContentEnd = allItemsEnd;
        // The footer uses this flag to stop reporting a loadable end, which stops scroll paging.
        footerView.setIsAllItemsEnd(isContentEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isContentEnd);
    }

    private void hideFooter() {
        if (recyclerView != null) {
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /**
     * Status 1 shows loading, 2 shows a network error and 3 shows empty data; any other value
     * changes nothing.
     */
    private void showErrorState(int errorStatus) {
        if (errorLayoutManager == null) {
            return;
        }

        switch (errorStatus) {
            case 1:
                errorLayoutManager.showLoading();
                break;
            case 2: // 加载失败
                errorLayoutManager.showNetWorkError();
                break;
            case 3: // 无数据
                errorLayoutManager.showEmptyData();
                break;
        }
    }

    private void hideErrorState() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    /**
     * Issues one page request; a null serialTime means the first page. Both callbacks clear the
     * error view first. The method always returns true.
     */
    private boolean requestGMXTList(final String serialTime, final String fileId) {

        int requestID = LiveCallCenter.getInstance().getSquareGMXTMoreList(
                serialTime, fileId, pageSize, new LiveCallCenter.GetSquareGMXTMoreListDelegate() {
                        @Override
                        public void onComplete(GMXTData data, boolean isCached, long requestID) {
                            hideErrorState();
                            // serialTime is passed through so onListLoaded can tell a first-page
                            // response from an append.
                            onListLoaded(serialTime, data);
                        }

                        @Override
                        public void onFailed(int errorCode, int statusCode, int dataType, String errorDesc) {
                            hideErrorState();
                            refreshFooterState();
                            // false marks a failure: an empty list then shows the network error,
                            // while a non-empty list keeps its content.
                            updateListState(false);
                            // A failure with errorCode 0 shows no toast.
                            if (errorCode != 0) {
                                showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                            }
                        }
                });

        // A negative request ID means the request was not submitted. No callback will follow, so
        // the loading view is removed here.
        if (requestID < 0) {
            // 如果提交请求就失败, 则恢复原样
            hideErrorState();
        }
        return true;
    }

    private void onListLoaded(String serial_time, GMXTData data) {

        if (data != null) {
            // This first value comes from the response's has-more flag. It is overwritten below by
            // the page-size rule whenever the list is non-null.
            allItemsEnd = !data.mHasMore;
            List<LiveChatRoomInfo> roomList = data.mGMXTList;
            if (serial_time == null) {
                chatRoomList.clear();
            }
            if (roomList != null) {
                int size = roomList.size();
                // 少于默认数量时认为已经加载完毕
                if (size < pageSize) {
                    allItemsEnd = true;
                } else {
                    allItemsEnd = false;
                }

                GMXTInfo lastInfo = null;
                if (size > 0) {
                    LiveChatRoomInfo room = roomList.get(size - 1);
                    if (room != null) {
                        lastInfo = room.mGMXTInfo;
                    }
                }

                // 校验是否存在重复
                boolean hasData = false;
                for (LiveChatRoomInfo roomInfo : chatRoomList) {
                    if (lastInfo != null && roomInfo != null && roomInfo.mGMXTInfo != null) {
                        // lastInfo.mFileID is dereferenced here, so the page's last entry must
                        // carry a file ID.
                        if (lastInfo.mFileID.equals(roomInfo.mGMXTInfo.mFileID)) {
                            hasData = true;
                            break;
                        }
                    }
                }

                if (!hasData) {
                    chatRoomList.addAll(roomList);
                    // The same instance is passed every time; the call exists to trigger the
                    // adapter's rebind.
                    adapter.setChatRoomList(chatRoomList);
                }
            } else {
                allItemsEnd = true;
            }

        } else {
            allItemsEnd = true;
        }

        // For a first-page response with an empty list, the list is cleared, so the footer is
        // removed and the empty-data view is shown.
        refreshFooterState();
        updateListState(true);
    }

    private void updateListState(boolean noError) {

        // Loaded content always takes precedence over the empty or error views.
        if (chatRoomList != null && chatRoomList.size() > 0) {
            hideErrorState();
        } else {
            if (noError) {
                showErrorState(3);
            } else {
                showErrorState(2);
            }
        }

    }

    public void showToast(String tipsContent) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(tipsContent)) {
            DesignSpecificationToast.INSTANCE.showToast(this, tipsContent);
        }
    }
}
