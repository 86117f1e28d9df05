/*
 * Shows one user's opinion comments in a paged list inside a homepage fragment. onCreateView
 * builds the views and starts the first load, and scrolling near the end asks for the next page,
 * using the id of the last held element as the cursor. Replies come back through the
 * IGetSubjectCommentByUser callbacks, which fill the shared elements list, refresh the adapter and
 * then update the footer and empty view. loadComments cancels any request still pending before it
 * sends a new one, and onDestroy cancels the last one through requestId.
 */
package com.tencent.portfolio.find.personalHomepage;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.social.data.Element;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.listener.IGetSubjectCommentByUser;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.HomePageOpinionAdapter;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;

public class HomepageOpinionFragment extends HomePageBaseFragment implements IGetSubjectCommentByUser{


    private static String logTag= "PersonalHomepageActivity";

    private View rootView;
    private RelativeLayout contentLayout;
    private TPTips tips = null;
    WrapRecyclerView recyclerView;
    HomePageOpinionAdapter adapter = null;
    private RelativeLayout emptyLayout;
    SocialListViewFooterView footerView;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Same list object the adapter gets in initViews, and it is passed again through setElements
     * after each reply; a refresh clears it before appending.
     */
    private ArrayList<Element> elements = new ArrayList<>();
    /**
     * Remembers whether the latest loadComments was a first load, so the reply callback knows to
     * clear the list before adding the new page.
     */
    private boolean refreshing = true;
    /**
     * 1 means no further pages, so the footer is disabled; 0 means more pages exist. It starts at
     * 1 and is reset from moreFlag on each applied reply.
     */
    private int pageCount = 1;
    /**
     * Id of the pending request, or -1 when none is pending; kept only so the request can be
     * cancelled.
     */
    private int requestId = -1;
    /**
     * True from sending a request until either callback runs; the scroll listener will not page
     * while it is set.
     */
    boolean loading = false;

    public HomepageOpinionFragment(){
        setFragmentName("HomepageOpinionFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        QLog.dd(logTag, "HomepageOpinionFragment-->onCreateView");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.layout_personal_homepage_expand_opinion, container, false);
        // initViews must run before loadComments, which uses tips and contentLayout; the reply
        // callbacks use adapter and footerView.
        initViews();
        // loadComments returns at once while userData is null, so the user data is loaded before
        // the first request.
        loadUserData();

        loadComments(true);
        return rootView;
    }

    private void initViews() {

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.personal_homepage_opinion_recyclerview_content);
        recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.personal_homepage_opinion_recyclerview);
        adapter=new HomePageOpinionAdapter(getActivity(),elements);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int changeX, int changeY) {
                super.onScrolled(recyclerView, changeX, changeY);
                int firstVisibleItem = ((LinearLayoutManager) HomepageOpinionFragment.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) HomepageOpinionFragment.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) HomepageOpinionFragment.this.recyclerView.getLayoutManager()).getItemCount();
                // The footer gets the visible range before the early returns, so its near-end
                // state stays current even when the list is empty.
                footerView.updateScrollState(firstVisibleItem, lastVisibleItem, totalItemCount);
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                if (footerView.isLoading()) {
                    return;
                }
                // Paging starts only when the footer reports the end is near, the footer is not
                // already loading and no request is pending; the footer shows progress instead of
                // the full-screen tips.
                if (footerView.isNearEnd(1)) {
                    if (!loading) {
                        footerView.showProgress();
                        loadComments(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.personal_homepage_opinion_layout_recyclerview_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.personal_homepage_opinion_imageview_recyclerview_empty_icon);
        emptyText = (TextView) rootView.findViewById(R.id.personal_homepage_opinion_textview_recyclerview_empty_tips);
        tips = new TPTips(getActivity(), R.layout.loadingtips_mutiltheme);
        // The footer is created after the scroll listener is added; the listener reads it only
        // when a scroll happens, which is after this method returns.
        footerView = new SocialListViewFooterView(getActivity(), SocialListViewFooterView.StyleType.FooterAlwaysWhite);
    }

    private void showLoadingTips() {

        if (tips != null) {
            tips.show(contentLayout);
        }
    }

    private void hideLoadingTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    /**
     * A first load asks with cursor "-1" and clears the list when the result comes back. A later
     * load passes the id of the last element it holds, and passes null if the list is empty. With
     * no userData nothing is requested.
     */
    final void loadComments(boolean initLoad) {

        if (userData == null) {
            return;
        }

        String cursor = null;
        if (initLoad) {
            refreshing = true;
            cursor = "-1";
        } else {
            refreshing = false;
            if (elements.size() > 0) {
                cursor = elements.get(elements.size() - 1).getId();
            }
        }

        // A second request replaces the first, so the earlier one is cancelled and its id dropped.
        if (requestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(requestId);
            requestId = -1;
        }

        if (initLoad) {
            // Only a first load covers the content with the loading tips; later pages rely on the
            // footer progress started by the scroll listener.
            showLoadingTips();
        }
        loading = true;
        requestId = SocialRequestCallCenter.Shared.reqGetSubjectCommentByUser(cursor, userData.mUserID, this);
        // A negative id means no request was sent, so the loading state is undone; without this,
        // loading would stay true and scrolling could never page again.
        if(requestId < 0){
            loading = false;
            hideLoadingTips();
        }
    }

    @Override
    public int requestSubjectCommentByUserComplete(ElementsInfo elementsinfo, boolean validCall) {

        loading = false;
        if (!validCall) {
            hideLoadingTips();
            if(refreshing){
                elements.clear();
            }
            if(elementsinfo != null){
                elements.addAll(elementsinfo.elements);
                adapter.setElements(elements);
                pageCount = elementsinfo.moreFlag == 1 ? 0 : 1; // moreFlag holds more_flag (1 = more pages)
            }
            updateFooterState();
            updateEmptyView();
        }
        return 0;
    }

    @Override
    public int requestSubjectCommentByUserFailed(int errno, int subErrno, boolean validCall) {
        // A failure leaves the list unchanged, but the footer and empty view are still updated and
        // the tips hidden, so the screen leaves its loading state.
        loading = false;
        hideLoadingTips();
        updateFooterState();
        updateEmptyView();
        // Network type 0 is the same case the empty view shows with the offline icon.
        if (TPNetworkMonitor.getNetworkType() == 0) {
            showNetworkErrorToast();
        }
        return 0;
    }

    private void showNetworkErrorToast() {
        if (contentLayout != null) {
            TPToast.showToast(contentLayout, getResources().getString(R.string.accounts_page_network_err_tips), 2f, -3);
        }
    }

    private void updateFooterState() {
        // With no items the footer is removed; otherwise it is shown, even when pageCount says no
        // more pages.
        if (adapter != null && adapter.getItemCount() == 0) {
            removeFooterView();
        }else{
            showFooterView();
        }
    }

    private void removeFooterView() {
        if (recyclerView != null ) {
            recyclerView.removeFooterView(footerView.getView());
        }
    }

    private void showFooterView() {
        // The footer is added only while the list has none, so repeated calls do not stack
        // footers.
        if (recyclerView != null && recyclerView.getFootersCount() < 1) {
            recyclerView.addFooterView(footerView.getView());
        }

        boolean hasMore = true;
        // pageCount 1 gives hasMore false, which disables the footer and sets its end text;
        // pageCount 0 keeps it enabled.
        if (pageCount == 1) {
            hasMore = false;
        }
        footerView.setEnabled(hasMore);
        // hideProgress clears the footer's loading flag, which the scroll listener
        // checks before paging again.
        footerView.hideProgress();
        footerView.updateFooterText(hasMore);
    }

    private void updateEmptyView(){
        if(elements.size()>0){
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
        }else{
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // The empty text depends on the network type at the time of the update: type 0 shows
            // the offline icon and message, any other type shows the no-data message.
            if (emptyImage != null && emptyText != null) {
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    emptyImage.setImageResource(R.drawable.empty_icon_offline);
                    emptyText.setText("当前网络不可用，请稍后重试");
                } else {
                    emptyImage.setImageResource(R.drawable.sns_icon);
                    emptyText.setText("暂无数据");
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request still pending when the fragment is destroyed.
        if (requestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(requestId);
        }
    }
}
