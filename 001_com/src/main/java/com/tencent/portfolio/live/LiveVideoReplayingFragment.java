/*
 * Shows a live room's recorded replays in a two-column grid and loads them from the server.
 * onCreateView builds the views, then loadReplayList cancels any earlier request, posts live_id
 * and shows a waiting tip if the request started. On success a non-empty list replaces replayList
 * in place and the shared adapter is notified; on failure a retry layout may appear and a toast is
 * shown. Tapping the retry layout runs the same load again. isAtTop reports whether the grid is
 * scrolled to its first item.
 */
package com.tencent.portfolio.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean;
import com.tencent.portfolio.live.utils.LiveUrlConstants;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoReplayingFragment extends LiveBaseFragment
{
    private String logTag = "LiveVideoReplayingFragment";

    private RelativeLayout rootView;
    private WrapRecyclerView recyclerView;
    private LiveVideoReplayingAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * At most one request is kept; loadReplayList cancels and replaces it.
     */
    private TPAsyncCommonRequest request = null;
    /**
     * Must be set through setLiveId before onCreateView, since the first load starts there and
     * posts this value.
     */
    private String liveId;
    private TPTips waitingTips;
    private RelativeLayout failedLayout;
    /**
     * The same list instance is given to the adapter, so updates are made in place and followed by
     * notifyDataSetChanged.
     */
    private List<LiveReplayingVideoDataBean.DataBean> replayList =
            new ArrayList<LiveReplayingVideoDataBean.DataBean>();

    public LiveVideoReplayingFragment() {
        super();

        setFragmentName("LiveVideoReplayingFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.dd(logTag, "LiveVideoReplayingFragment--> onCreateView");
        View root = createView(inflater, container);
        // The waiting tip is shown only when requestData reports the request was started.
        if (loadReplayList()){
            showWaiting();
        }

        return root;
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.live_video_replaying_fragment, container, false);

        rootView = (RelativeLayout) root.findViewById(R.id.live_video_replaying_main_view);
        recyclerView = (WrapRecyclerView)root.findViewById(R.id.live_video_replaying_recyclerview);
        // Two columns, matching the adapter's half-screen-width cell height.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveVideoReplayingAdapter(replayList, getActivity());
        recyclerView.setAdapter(adapter);

        failedLayout = (RelativeLayout)root.findViewById(R.id.video_replaying_failed_layout);
        // Tapping the retry layout repeats the full load with a new waiting tip.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadReplayList()){
                    showWaiting();
                }
            }
        });

        return root;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }


    private void showWaiting(){
        // Any previous tip is dismissed before a new one is created, so dismissWaiting always
        // reaches the one on screen.
        dismissWaiting();
        waitingTips = new TPTips(getActivity(), R.layout.social_simple_waiting_tips);
        if (waitingTips != null && rootView != null) {
            waitingTips.show(rootView);
        }
    }

    private void dismissWaiting(){
        // The field still points at the dismissed tip afterwards; showWaiting replaces it.
        if (waitingTips != null) {
            waitingTips.dismiss();
        }
    }

    private boolean loadReplayList()
    {
        // Cancelling the earlier request leaves only the newest one in the field before the new
        // request is built.
        if (request != null){
            request.cancelRequest();
            request = null;
        }
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(LiveUrlConstants.getSaveVodListUrl());
        reqStruct.addPostParam("live_id", liveId);

        request = new TPAsyncCommonRequest();
        // The boolean result goes back to the callers, which use it to decide whether to show the
        // waiting tip.
        return request.requestData(reqStruct, LiveReplayingVideoDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object dataObject, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                handleReplayList((LiveReplayingVideoDataBean)dataObject, asyncStruct);
            }

            public void handleReplayList(LiveReplayingVideoDataBean dataObject, TPAsyncRequest.AsyncRequestStruct asyncStruct) {
                QLog.dd(logTag, "commonRequestSuccess");
                // The tip is dismissed on any success, even when the result is then ignored.
                dismissWaiting();
                if (dataObject != null) {
                    // An empty result returns before updateEmptyState, so the retry layout keeps
                    // its current visibility. A null data list is treated as empty.
                    if (dataObject.getData() == null || dataObject.getData().size() == 0) {
                        return;
                    }
                    List<LiveReplayingVideoDataBean.DataBean> list = dataObject.getData();
                    if (list != null && list.size() > 0) {
                        // Clearing first replaces earlier entries instead of appending, so a retry
                        // does not duplicate cells.
                        replayList.clear();
                        replayList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The list is non-empty here, so this hides the retry layout.
                    updateEmptyState();
                }

            }

            @Override
            public void commonRequestFail(int errorCode, int httpCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct asyncStruct)
            {
                QLog.dd(logTag, "commonRequestFail");
                dismissWaiting();
                // The list is left as it was: with earlier results the retry layout stays hidden,
                // otherwise it is shown.
                updateEmptyState();

                // A toast appears only for a nonzero error code, with its text from a string
                // resource passed through onTextClick.
                if (errorCode != 0) {
                    String failTips = PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content);
                    onTextClick(failTips);
                }
            }
        });
    }

    private void updateEmptyState(){
        if (replayList != null && replayList.size() > 0) {
            failedLayout.setVisibility(View.GONE);
        } else {
            failedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextClick(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            DesignSpecificationToast.INSTANCE.showToast(getActivity(), text);
        }
    }

    public boolean isAtTop() {
        // An empty or missing adapter counts as being at the top.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return true;
        }

        // True only when item 0 is fully visible; the cast relies on the GridLayoutManager set in
        // createView.
        return ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
    }
}
