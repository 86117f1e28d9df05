/*
 * Searches social users and shows them in a list without pull-to-refresh, with a no-result tip and
 * a footer linking to a fans list. search stores the keyword and sends it through SearchCallCenter
 * with the previous result's snapshot id; a success for the current keyword replaces searchData,
 * which updateList pushes into the adapter before choosing the list or the tip, and the footer
 * then follows the adapter's count. Login state changes and a local refresh broadcast rerun the
 * search with the stored keyword. onCreateView registers both listeners and onDestroyView cancels
 * the pending search and unregisters them.
 */
package com.tencent.portfolio.searchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.R;
import com.tencent.portfolio.searchbox.data.SearchSocialUserData;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SocialUserSearchFragment extends SearchBaseFragment implements PortfolioLoginStateListener {

    private RelativeLayout rootView;

    private PullToRefreshListView listView = null;
    private SocialUserSearchAdapter adapter;
    private SearchSocialUserData searchData;
    private View footerView;

    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found before showResultList and before any result arrives, since
        // updateList returns early while any of them is missing.
        rootView = (RelativeLayout) inflater.inflate(R.layout.search_common_fragment, container, false);

        initViews();
        showResultList();
        registerListeners();

        return rootView;
    }

    /**
     * 构造跳转到资讯tab社区页的URL
     */
    private String buildNewsTabUrl() {
        String jumpInfo = "{\"path\":\"newstab/stock_shequ_v2\"}";
        return "qqstock://GotoAppLocation?info=" + RouterUtil.encode(jumpInfo);
    }

    /**
     * 构造进入牛人列表的URL
     */
    private String buildFansListUrl() {
        String jumpInfo = "{\"p_showNav\":false,\"p_key\":\"com.tencent.shy.message\",\"p_url\":\"index?componment=FansList\"}}";
        return "qqstock://SHY?info=" + RouterUtil.encode(jumpInfo);
    }


    /**
     * Always returns true; if the list view is absent no adapter is made and later updates return
     * early.
     */
    public boolean initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.searchbox_stock_list_view);
        if (listView != null) {
            // Pull-to-refresh is turned off, so the widget serves as a plain list.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            adapter = new SocialUserSearchAdapter(getContext());
            listView.getRefreshableView().setAdapter(adapter);
        }

        noResultTipsView = rootView.findViewById(R.id.searchbox_no_stock_tips);

        // Built once here and attached or detached later by showFooter and hideFooter.
        footerView = createFooterView();

        TextView gotoXuanguButton = (TextView) rootView.findViewById(R.id.searchbox_goto_xuangu);
        gotoXuanguButton.setText("去社区广场，看热股聊热点");
        gotoXuanguButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.view_user_jump_square_click");
                RouterFactory.getInstance().jumpToScheme(getContext(), buildNewsTabUrl());
            }
        });

        return true;
    }

    private View createFooterView() {
        SearchBaseFragmentFooterViewInfo footerViewInfo = new SearchBaseFragmentFooterViewInfo();
        footerViewInfo.setNoMoreDataStr("没有更多了");
        footerViewInfo.setJumpInfoStr("去找更多社区牛人");
        footerViewInfo.setJumpInfoUrl(buildFansListUrl());
        footerViewInfo.setJumpInfoClickEvent("jichu.sousuoye.view_user_jump_niuren_click");
        footerViewInfo.setShowJumpInfo(true);
        return createFooterView(getContext(), footerViewInfo);
    }

    /**
     * 更新当前列表的数据
     */
    private void updateList() {
        // Returns early while the root, list or tip view is absent.
        if (isViewsMissing()) {
            return;
        }

        // Skipped until a result has arrived, so a failed first search leaves the adapter empty
        // and the tip shows; after an earlier success, a failure rebinds the previous users with
        // the current keyword.
        if (adapter != null && searchData != null) {
            adapter.setData(searchData.getUsers(), keyword);
        }

        if (searchData != null && searchData.getUsers() != null && searchData.getUsers().size() > 0 && adapter != null) {
            showResultList();
        } else {
            showNoResultTips();
        }
    }

    private void showResultList() {
        if (noResultTipsView != null) {
            noResultTipsView.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void showNoResultTips() {
        if (noResultTipsView != null) {
            noResultTipsView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    private boolean isViewsMissing() {
        return rootView == null || listView == null || noResultTipsView == null;
    }

    @Override
    public void search(String keyword) {
        // The keyword is stored before searching so onSearchResult can tell current replies from
        // stale ones.
        this.keyword = keyword;
        performSearch(this.keyword);
    }

    // 搜索
    private void performSearch(String searchText) {
        // The snapshot id of the previous result, or null on the first search, is sent along with
        // the new text.
        String resultId = searchData != null ? searchData.getSnapshotId() : null;
        int counter = SearchCallCenter.getInstance().search(searchText, resultId, new SearchCallCenter.SearchResultListener() {
            @Override
            public void onSucceeded(String keyword, Object result) {
                onSearchResult(keyword, result);
                // Runs after onSearchResult so the footer follows the adapter's fresh count;
                // failures leave the footer as it was.
                updateFooterVisibility();
            }

            @Override
            public void onFailed(String keyword, int msgID, int errCode) {
                updateList();
            }
        });

        // When search returns a nonzero value, the footer is refreshed at once from the adapter's
        // current count, before any callback arrives.
        if (counter != 0) {
            updateFooterVisibility();
        }
    }

    private void onSearchResult(String keword, Object data) {
        // Drops late results: after typing "ab" then "abc", a reply for "ab" no longer matches the
        // keyword and is ignored.
        if (!keword.equals(this.keyword)) return;
        this.resultKeyword = keword;
        searchData = (SearchSocialUserData) data;
        updateList();
        reportEmptyResult();
    }

    private void updateFooterVisibility() {
        if (adapter != null && adapter.getCount() == 0) {
            hideFooter();
        } else {
            showFooter();
        }
    }

    private void showFooter() {
        // The footer is added only while the list holds fewer than two footer views.
        if (listView != null && footerView != null && listView.getRefreshableView().getFooterViewsCount() < 2) {
            listView.getRefreshableView().addFooterView(footerView);
        }
    }

    private void hideFooter() {
        if (listView != null) {
            listView.getRefreshableView().removeFooterView(footerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending search is cancelled and both listeners removed, undoing what onCreateView
        // registered.
        SearchCallCenter.getInstance().cancelSearch();
        unregisterListeners();
    }

    @Override
    public void onAppear() {
        super.onAppear();
        MDMG.getBossReportComponent().reportEvent("jichu.search.result.user");
    }

    @Override
    protected void reportExposure() {
        // Skipped for empty results, and canReport decides the rest; contentId holds the user ids
        // in Arrays.toString form, such as "[a, b]".
        if (isResultEmpty()) return;
        if (canReport()) {
            Map<String, String> eventExtraInfo = new HashMap<>();
            eventExtraInfo.put("searchText", keyword);
            eventExtraInfo.put("input_confirmed", "1");
            eventExtraInfo.put("scene", "searchSceneUser");
            String[] userIds = getUserIds();
            if (userIds != null && userIds.length > 0) {
                eventExtraInfo.put("contentId", Arrays.toString(userIds));
            }
            reportResultShow(eventExtraInfo);
        }
    }

    private String[] getUserIds() {
        if (searchData != null && searchData.getUsers() != null && searchData.getUsers().size() > 0) {
            // size is already known to be positive here; each user id, possibly null, fills the
            // array in list order.
            int size = Objects.requireNonNull(searchData.getUsers()).size();
            if (size > 0) {
                String[] fundCodes = new String[size];
                for (int i = 0; i < size; i++) {
                    fundCodes[i] = searchData.getUsers().get(i).getMUserID();
                }
                return fundCodes;
            }
        }
        return null;
    }

    private void reportEmptyResult() {
        // Empty outcomes get their own event, sent only when canReport allows.
        if (isResultEmpty()) {
            if (canReport()) {
                reportSceneEvent("jichu.sousuoye.result_empty_user", "searchSceneUser");
            }
        }
    }

    private boolean isResultEmpty() {
        return searchData == null || searchData.getUsers() == null || searchData.getUsers().size() == 0;
    }

    private void registerListeners() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }

        // Created and registered once; unregisterListeners nulls it so a later registration makes
        // a new receiver.
        if (refreshReceiver == null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any refresh broadcast reruns the search with the stored keyword.
                    performSearch(keyword);
                }
            };

            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(refreshReceiver,
                    new IntentFilter("onMyFriendsListRefresh"));
        }
    }

    private void unregisterListeners() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
        }

        if (refreshReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            // Unregistration goes through ReceiverMonitor with the same application-context
            // manager used to register.
            ReceiverMonitor.unregisterReceiver(localBroadcastManager, refreshReceiver);
            refreshReceiver = null;
        }

    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        // Every login state change, whatever its code, reruns the current search.
        performSearch(keyword);
    }
}
