/*
 * Shows a paged, refreshable list of recommended live chat rooms and keeps it in step with login
 * and with edits made inside a room. refresh() asks for page 1 with no ids, and the response
 * supplies the full ordered room-id list. That list is kept in roomIds and cut into pages of
 * PAGE_RECOMMANDCOUNT. Each later page is fetched, when the scroll listener sees the footer
 * reached, by sending that page's slice of ids. Both LiveCallCenter callbacks work through the
 * shared fields currentPage, totalPages, loadingMore, reloadAll and hasLoaded, which decide
 * whether rows are replaced or appended and which overlay shows.
 */
package com.tencent.portfolio.live;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.ArrayList;

/**
 * 《今日财经》根视图
 *
 */
public class LiveSquareHotActivity extends TPBaseActivity
        implements PortfolioLoginStateListener, LiveCallCenter.GetSquareRecommandMoreListDelegate {
    /**
     * Extra key used both to read the current room from the launching intent and to read the
     * updated room from the room screen's result.
     */
    public static final String BUNDLE_DATA_CHATROOM = "bundle_data_chatroom";
    /**
     * Request code that LiveSquareLiveView passes when it opens a room for result;
     * onActivityResult accepts only this code together with RESULT_CODE_OK.
     */
    public static final int REQCODE_CODE = 16;
    public static final int RESULT_CODE_OK = 256;
    /**
     * Page size used to slice roomIds; for example 25 ids give 3 pages covering indexes 0-9, 10-19
     * and 20-24.
     */
    public static final int PAGE_RECOMMANDCOUNT = 10; // 一次 10个房间
    private RelativeLayout mainView;
    private LiveChatRoomInfo chatRoomInfo;
    private CommonNavigationView navigationView;
    // 刷新相关视图
    private CommonPtrFrameLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    // 加载更多显示提示视图
    private SocialListViewFooterView footerView;
    private LiveSquareHotAdapter adapter;
    // 加载更多进行中 标志
    boolean loadingMore = false;
    private int pendingCount = 0;
    /**
     * Set by a successful response and cleared by a failure; updateErrorState uses it to choose
     * between the empty-data and network-error overlays.
     */
    private boolean hasLoaded = false;
    private ErrorLayoutManager errorLayoutManager;
    private TPCommonErrorView errorView;
    private PortfolioLogin portfolioLogin;
    /**
     * Ids returned by LiveCallCenter, with -1 meaning no request; onDestroy cancels any
     * non-negative id.
     */
    private int loadRequestId = -1;
    private int loadMoreRequestId = -1;
    /**
     * True from a login-triggered reload until its callback; during that time a success past page
     * 1 replaces the whole list, and a failure leaves currentPage unchanged.
     */
    private boolean reloadAll;
    private ArrayList<LiveChatRoomInfo> chatRooms;
    /**
     * Full ordered id list from the last page-1 response; later pages are slices of it rather than
     * new server lists.
     */
    private ArrayList<String> roomIds;
    /**
     * 1-based index of the last page requested; slice helpers and footer state read it.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private RecyclerView.LayoutManager layoutManager;
    // 房间操作 接口
    LiveSquareOperate operate = new LiveSquareOperate() {
    };
    /**
     * Retry from the error view clears the overlay, shows loading, and restarts from page 1.
     */
    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int type) {
            hideStatus();
            showStatus(1);
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.live_square_more_activity);
        // The login component is registered as a listener here and removed in onDestroy.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        portfolioLogin.addLoginStateListener(this);
        if (portfolioLogin.isLogin()) {
            reloadAll = false;
        }
        // readIntent must run before initViews because the adapter is built with chatRoomInfo.
        readIntent();
        initViews();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                chatRoomInfo = (LiveChatRoomInfo) b.getSerializable(BUNDLE_DATA_CHATROOM);
            }
        }
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        mainView = findViewById(R.id.live_square_more_main_view);
        navigationView = findViewById(R.id.live_square_more_nav);
        navigationView.setTitle("今日财经", 2);
        refreshLayout = findViewById(R.id.live_square_more_refresh);

        recyclerView = findViewById(R.id.live_square_more_recyclerview);

        footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);

        adapter = new LiveSquareHotAdapter(this, operate, chatRoomInfo);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // onScrolled feeds positions to the footer; onScrollStateChanged then requests the next
        // page only if the list has rows, the footer reports the last item visible, and not all
        // pages are loaded.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                QLog.dd("LiveSquareHotActivity", "onScrollStateChanged getIsVisiableItemEnd--" + footerView.getIsVisiableItemEnd() + "--isall--" + footerView.getIsAllItemsEnd());
                if (adapter != null
                        && adapter.getItemCount() != 0
                        && footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd()) {
                    QLog.dd("LiveSquareHotActivity", "onScrollStateChanged 加载更多--" + footerView.getIsAllItemsEnd());
                    footerView.stopShowFooterWording();
                    footerView.startShowFooterLoading();
                    loadNextPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on the LinearLayoutManager set above.
                int firstVisibleItem = ((LinearLayoutManager) LiveSquareHotActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int visibleItemCount = LiveSquareHotActivity.this.recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = LiveSquareHotActivity.this.recyclerView.getLayoutManager().getItemCount();
                QLog.dd("LiveSquareHotActivity", "onScrolled firstVisibleItem--" + firstVisibleItem + "--visibleItemCount--" + visibleItemCount + "--totalItemCount--" + totalItemCount);
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });


        // error view start
        errorView = findViewById(R.id.live_square_failed_layout);
        errorLayoutManager = new ErrorLayoutManager.Builder(this, errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
        // The loading overlay stays up until the first response or failure replaces it.
        showStatus(1);
        // error view end
    }

    // 1: 加载中, 2: 网络错误, 3: 空数据
    private void showStatus(int errorStatus) {
        if (errorLayoutManager != null) {
            switch (errorStatus) {
                // 加载中
                case 1:
                    errorLayoutManager.showLoading();
                    break;
                case 3:
                    errorLayoutManager.showEmptyData();
                    break;
                case 2:
                    errorLayoutManager.showNetWorkError();
                    break;
            }
        }
    }

    private void hideStatus() {
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    private void showToast(String msg) {
        DesignSpecificationToast.INSTANCE.showToast(this, msg);
    }

    // semicolon-separated list of room ids
    private String getPageRoomIds() {
        if (currentPage == 1 || currentPage > totalPages)
            return null;
        StringBuilder str = new StringBuilder();
        if (roomIds != null) {
            int count = roomIds.size();
            int end = currentPage * PAGE_RECOMMANDCOUNT;
            int begin = (currentPage - 1) * PAGE_RECOMMANDCOUNT;
            int max = end < count ? end : count;
            for (int idx = begin; idx < max; ++idx) {
                str.append(roomIds.get(idx)).append(";");
            }
        }
        return str.toString();
    }

    // array of room ids
    private ArrayList<String> getPageRoomIdList() {
        if (currentPage == 1 || currentPage > totalPages || roomIds == null)
            return null;
        ArrayList<String> theRoomIds = new ArrayList<>();
        int count = roomIds.size();
        int end = currentPage * PAGE_RECOMMANDCOUNT;
        int begin = (currentPage - 1) * PAGE_RECOMMANDCOUNT;
        int max = end < count ? end : count;
        for (int idx = begin; idx < max; ++idx) {
            theRoomIds.add(roomIds.get(idx));
        }
        return theRoomIds;
    }

    /**
     * Setting page 1 makes getPageRoomIds return null, so the server supplies the full id list. A
     * negative request id means nothing was sent, so the overlay is hidden rather than left
     * loading.
     */
    private void refresh() {
        currentPage = 1;
        loadRequestId = LiveCallCenter
                .getInstance()
                .getSquareRecommandMoreList(getPageRoomIds(), null, this);
        if (loadRequestId < 0) {
            hideStatus();
        }
    }

    /**
     * currentPage is raised before slicing so the helpers see the page being fetched. If no
     * request results, the increment is undone: for example, page 3 of 3 goes to 4, fails the
     * bound check, and returns to 3.
     */
    private void loadNextPage() {
        if (loadingMore)
            return;
        // cancel the next-page-load request if it's in progress
        loadingMore = true;

        // Drops any earlier next-page request id before a new one is issued.
        if (loadMoreRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(loadMoreRequestId);
            loadMoreRequestId = -1;
        }

        ++currentPage;
        if (currentPage <= totalPages) {
            String roomIds = getPageRoomIds();
            if (roomIds != null) {
                loadMoreRequestId = LiveCallCenter.getInstance().getSquareRecommandMoreList(roomIds, getPageRoomIdList(), this);
            }
        }
        if (loadMoreRequestId <= 0) {
            // roll back
            --currentPage;
            loadingMore = false;
        }
    }

    /**
     * Page 1 replaces both lists and recomputes totalPages. Later pages append and announce only
     * the inserted range, or replace everything during a login reload. Every branch then updates
     * the footer, sets hasLoaded and settles the overlay.
     */
    private void onDataLoaded(ArrayList<String> roomIds, ArrayList<LiveChatRoomInfo> chatRooms) {
        hideStatus();
        if (currentPage == 1) {
            // refreshed data
            if (this.roomIds == null) {
                this.roomIds = new ArrayList<>();
            }
            this.roomIds.clear();

            if (roomIds != null)
                this.roomIds.addAll(roomIds);

            if (this.chatRooms == null) {
                this.chatRooms = new ArrayList<>();
            }
            this.chatRooms.clear();

            if (chatRooms != null)
                this.chatRooms.addAll(chatRooms);

            // Rounds up on doubles: 0 ids give 0 pages, 10 give 1, and 11 give 2.
            totalPages = (int) Math.ceil(Double.valueOf(this.roomIds.size()) / PAGE_RECOMMANDCOUNT);
            adapter.setItems(this.chatRooms);
            adapter.notifyDataSetChanged();

        } else {
            // loaded more data
            loadingMore = false;
            // chatRooms exists here because currentPage can pass 1 only after a page-1 load has
            // set totalPages, and that load creates the list.
            int oldCount = this.chatRooms.size();
            if (chatRooms != null) {
                if (!reloadAll) {
                    int newCount = chatRooms.size();
                    this.chatRooms.addAll(chatRooms);
                    adapter.setItems(this.chatRooms);
                    // Only the new range is announced, so existing rows keep their place; oldCount
                    // 10 with 10 new rooms inserts positions 10-19.
                    adapter.notifyItemRangeInserted(oldCount, newCount);
                } else {
                    this.chatRooms.clear();
                    this.chatRooms.addAll(chatRooms);
                    adapter.setItems(this.chatRooms);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        updateFooterView();
        hasLoaded = true;
        updateErrorState();
    }

    /**
     * If rows exist, the overlay is hidden whether or not the last call failed, so a failed page
     * never covers shown rooms. An empty list shows empty-data after a success and network-error
     * after a failure.
     */
    private void updateErrorState() {
        int count = chatRooms != null ? chatRooms.size() : 0;
        if (hasLoaded) {
            // 已加载过数据(如果网络错误,确保不展示错误界面)
            if (count > 0) {
                hideStatus();
            } else {
                showStatus(3);
            }
        } else {
            // 未成功加载数据(如果有缓存数据,确保不展示错误界面)
            if (count > 0) {
                hideStatus();
            } else {
                showStatus(2);
            }
        }
    }

    /**
     * The footer is attached only while the adapter has rows.
     */
    private void updateFooterView() {
        if (adapter != null
                && adapter.getItemCount() == 0) {
            hideFooterView();
        } else {
            showFooterView();
        }
    }

    private void showFooterView() {
        // The footer-count check keeps the footer from being added twice.
        if (null != recyclerView && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getSocialListViewFooterView());
        }

        // 在这里重新设置footerView的状态
        boolean isAllPagerEnd = currentPage >= totalPages;// 判断是否还有更多主题
        footerView.setIsAllItemsEnd(isAllPagerEnd);
        footerView.stopShowFooterLoading();
        footerView.startShowFooterWording(isAllPagerEnd);
    }

    private void hideFooterView() {
        if (null != recyclerView) {
            recyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }

    /*====================== 接口回调 ===============================*/
    @Override
    public void onGetSquareRecommandListComplete(@Nullable ArrayList<String> roomIds, @Nullable ArrayList<LiveChatRoomInfo> chatRooms, boolean usePanda, long requestID) {
        onDataLoaded(roomIds, chatRooms);
        reloadAll = false;
    }

    @Override
    public void onGetSquareRecommandListFailed(int remote_error, int logic_error, int errorType, String errorMev) {
        // wasReloadAll is captured before the flag is cleared because the page rollback below
        // depends on it.
        hasLoaded = false;
        boolean wasReloadAll = reloadAll;
        reloadAll = false;
        hideStatus();
        updateErrorState();
        // On page 1 the toast depends on the error: a remote error shows a string resource, a
        // logic error shows fixed text, and otherwise the server's message is shown.
        if (currentPage == 1) {
            // 拉取第一页数据时出错
            if (remote_error != 0) {
                showToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
            } else {
                if (logic_error != 0) {
                    showToast("获取数据失败");
                } else {
                    showToast(errorMev);
                }
            }
        } else {
            // A normal next-page failure undoes loadNextPage's increment; a login reload never
            // incremented, so the page stays.
            if (!wasReloadAll) {
                currentPage--;
            }
            loadingMore = false;
            updateFooterView();
            showToast("加载更多失败");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQCODE_CODE || resultCode != RESULT_CODE_OK || data == null)
            return;
        LiveChatRoomInfo incomingChatRoom = (LiveChatRoomInfo) data.getSerializableExtra(BUNDLE_DATA_CHATROOM);
        if (incomingChatRoom == null || incomingChatRoom.roomId == null || chatRooms == null)
            return;

        int idx = chatRooms.size() - 1;
        boolean found = false;
        while (idx >= 0) {
            LiveChatRoomInfo cr = chatRooms.get(idx);
            if (incomingChatRoom.roomId.equals(cr.roomId)) {
                if (cr.isSubcribed != incomingChatRoom.isSubcribed) {
                    found = true;
                    cr.isSubcribed = incomingChatRoom.isSubcribed;
                }
                break;
            }
            --idx;
        }

        if (adapter != null) {
            if (found) {
                updateErrorState();

                adapter.setItems(chatRooms);
                // idx is still the matched position because the loop breaks on the match.
                adapter.notifyItemChanged(idx);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate and cancels any outstanding load requests.
        portfolioLogin.removeLoginStateListener(this);
        if (loadMoreRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(loadMoreRequestId);
        }
        if (loadRequestId >= 0) {
            LiveCallCenter.getInstance().cancelRequest(loadRequestId);
        }
        super.onDestroy();
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        // Only the login state value 1281 triggers a full reload; other states are ignored.
        if (state == 1281) {
            reloadAll = true;
            reloadAfterLogin();
        }
    }

    /**
     * Requests every id from index 0 through the end of the current page in one call, so the
     * response replaces the whole list; currentPage 2 with 15 ids sends indexes 0-14. The list
     * form stays null past the last page or without roomIds, and the string is empty without
     * roomIds.
     */
    private void reloadAfterLogin() {
        StringBuilder str = new StringBuilder();
        if (roomIds != null) {
            int count = roomIds.size();
            int max = currentPage * PAGE_RECOMMANDCOUNT;
            max = max < count ? max : count;
            for (int idx = 0; idx < max; ++idx) {
                str.append(roomIds.get(idx)).append(";");
            }
        }
        String theRoomIds = str.toString();
        ArrayList<String> theRoomIds2 = null;
        if (currentPage <= totalPages && roomIds != null) {
            theRoomIds2 = new ArrayList<>();
            int count = roomIds.size();
            int end = currentPage * PAGE_RECOMMANDCOUNT;
            int max = end < count ? end : count;
            for (int idx = 0; idx < max; ++idx) {
                theRoomIds2.add(roomIds.get(idx));
            }
        }
        showStatus(1);
        loadRequestId = LiveCallCenter.getInstance().getSquareRecommandMoreList(theRoomIds, theRoomIds2, this);
        if (loadRequestId < 0) {
            hideStatus();
        }
    }
}
