/*
 * Shows the user's subscribed live rooms in a pull-to-refresh list, with one overlay for the
 * loading, empty and error states. Every load goes through loadSubscribeList, which cancels the
 * request in flight before it starts a new one, so requestId tracks at most one pending request.
 * View creation, onAppear, a pull and the retry button all start loads that way. The two delegate
 * callbacks end the pull animation, clear the overlay and then either replace the rows or, on
 * failure, keep the old rows. onDisappear cancels whatever is still pending.
 */
package com.tencent.portfolio.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 直播广场 "我的订阅" 页: 订阅的直播间列表 (第一页), 每次出现和下拉时重新拉取.
 */
public class LiveSquareSubsribeFragment extends TPBaseFragment implements LiveCallCenter.GetSquareSubsribeMoreListDelegate {

    private CommonPtrFrameLayout refreshLayout;
    private LiveSquareSubscribeAdapter adapter;
    private ErrorLayoutManager errorLayoutManager;
    /**
     * -1 means no request is pending; it is set by getSquareSubscribeMoreList and put back to -1
     * by both callbacks and by onDisappear.
     */
    private int requestId = -1;

    /**
     * Given to the adapter as its operate callback; it overrides nothing.
     */
    private final LiveSquareOperate operateListener = new LiveSquareOperate() {
    };

    private final OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int retryStyle) {
            // The error view is hidden before the loading view is shown, and the list is then
            // reloaded.
            errorLayoutManager.hideAllView();
            errorLayoutManager.showLoading();
            loadSubscribeList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_square_new_view, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.live_square_new_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveSquareSubscribeAdapter(getActivity(), operateListener, null);
        recyclerView.setAdapter(adapter);

        refreshLayout = (CommonPtrFrameLayout) view.findViewById(R.id.live_square_new_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadSubscribeList();
            }
        });
        CommonRefreshHeader refreshHeader = new CommonRefreshHeader(getActivity());
        // Ties the header's last-update time to this fragment.
        refreshHeader.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(refreshHeader);
        // Registered as a UI handler as well, so the header follows the pull states as well as
        // being drawn.
        refreshLayout.addPtrUIHandler(refreshHeader);

        errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(),
                (TPCommonErrorView) view.findViewById(R.id.live_square_failed_layout))
                .style(10001).onRetryListener(retryListener)
                .build();
        // The overlay shows loading until the first callback arrives; if onAppear fires next, its
        // reload replaces this request.
        errorLayoutManager.showLoading();
        loadSubscribeList();
        return view;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // adapter is only set in onCreateView, so this skips a load before the list, refresh
        // layout and overlay exist, since the callbacks use all three.
        if (adapter != null) {
            loadSubscribeList();
        }
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        // A hidden page keeps no request running; the next onAppear loads again.
        LiveCallCenter.getInstance().cancelRequest(requestId);
        requestId = -1;
    }

    private void loadSubscribeList() {
        // Cancelling first keeps a single request pending, so a pull made during a running load
        // replaces that load rather than adding a second one.
        LiveCallCenter.getInstance().cancelRequest(requestId);
        requestId = LiveCallCenter.getInstance().getSquareSubscribeMoreList(null, this);
    }

    @Override
    public void onGetSquareSubsribeListComplete(LiveChatRoomInfo ownRoom, ArrayList<String> subRoomIds, ArrayList<LiveChatRoomInfo> subRooms, boolean oriCache, long reqResultTime) {
        requestId = -1;
        refreshLayout.refreshComplete();
        errorLayoutManager.hideAllView();
        // ownRoom and subRoomIds are not used; the rows are replaced wholesale by subRooms.
        adapter.setChatRooms(subRooms);
        adapter.notifyDataSetChanged();
        // The empty view appears only when the new list has no rows, for example when subRooms is
        // empty.
        if (adapter.getItemCount() == 0) {
            errorLayoutManager.showEmptyData();
        }
    }

    @Override
    public void onGetSquareSubsribeListFailed(int httpCode, int logicCode, int userData, String errorMsg) {
        requestId = -1;
        refreshLayout.refreshComplete();
        errorLayoutManager.hideAllView();
        // A failed refresh keeps the rows already shown. With five rooms listed, a failure only
        // stops the pull animation; the network-error view appears only when the list is empty.
        if (adapter.getItemCount() == 0) {
            errorLayoutManager.showNetWorkError();
        }
    }
}
