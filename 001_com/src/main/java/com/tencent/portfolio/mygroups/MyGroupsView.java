package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.tencent.portfolio.groups.request.callback.IReqGetGroupItemsCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;

import java.util.ArrayList;

/**
 * The group pages of MyGroupsFragment, written plain from what the fragment calls: a row of group
 * tabs over the selected group's stock list (name, price, change in percent, as MyGroupsDataModel
 * holds them), a loading line and a refresh button. A group's stocks and quotes are fetched through
 * PortfolioDataRequestManager and kept in MyGroupsDataModel.
 */
public class MyGroupsView {
    private final FragmentManager fragmentManager;
    private final ViewGroup rootView;
    private final LinearLayout tabsLayout;
    private final TextView loadingText;
    private final Button refreshButton;
    private final ListView stockList;
    private final ArrayAdapter<String> stockAdapter;

    private ArrayList<PortfolioGroupData> groups = new ArrayList<>();
    private int selectedIndex = 0;
    private int requestId = -1;

    public MyGroupsView(FragmentManager fragmentManager, ViewGroup rootView) {
        this.fragmentManager = fragmentManager;
        this.rootView = rootView;
        Context context = rootView.getContext();
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootView.addView(tabsLayout);
        loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loadingText.setVisibility(View.GONE);
        rootView.addView(loadingText);
        refreshButton = new Button(context);
        refreshButton.setText("刷新");
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        rootView.addView(refreshButton);
        stockList = new ListView(context);
        stockAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        stockList.setAdapter(stockAdapter);
        rootView.addView(stockList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The pages' root: the fragment shows its error toasts in it. */
    public ViewGroup getContext() {
        return rootView;
    }

    /**
     * Shows the groups and selects the one at selectIndex (the first when out of range). With
     * reload the selected group's stocks are fetched again.
     */
    public void updateGroups(ArrayList<PortfolioGroupData> groupDatas, boolean reload, int selectIndex) {
        groups = groupDatas != null ? groupDatas : new ArrayList<PortfolioGroupData>();
        selectedIndex = selectIndex >= 0 && selectIndex < groups.size() ? selectIndex : 0;
        refreshRedDots();
        refreshGroupItems();
        if (reload) {
            refreshData();
        }
    }

    public PortfolioGroupData getSelectedGroup() {
        return selectedIndex < groups.size() ? groups.get(selectedIndex) : null;
    }

    /** Selects the group with this id, if it is shown. */
    public void locateGroup(String groupId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).mGroupID.equals(groupId)) {
                selectedIndex = i;
                refreshRedDots();
                refreshGroupItems();
                return;
            }
        }
    }

    /** Selects the group with this id and fetches its stocks. */
    public void switchToGroup(String groupId) {
        locateGroup(groupId);
        refreshData();
    }

    /** New pushed quotes of a group: the list is redrawn when it is the one shown. */
    public void refreshGroupQuotes(String groupId) {
        PortfolioGroupData selected = getSelectedGroup();
        if (selected != null && selected.mGroupID.equals(groupId)) {
            refreshGroupItems();
        }
    }

    /** Redraws the selected group's stocks from MyGroupsDataModel. */
    public void refreshGroupItems() {
        stockAdapter.clear();
        PortfolioGroupData selected = getSelectedGroup();
        PortfolioGroupData data = selected != null ? MyGroupsDataModel.INSTANCE.getGroupCloneData(selected.mGroupID) : null;
        if (data != null) {
            for (PortfolioGroupItem item : data.mGroupItems) {
                stockAdapter.add(item.mStock.mStockName + "  " + item.mStock.mStockPrice.toString() + "  " + item.mStock.mStockWavePercent.toPStringP());
            }
        }
        stockAdapter.notifyDataSetChanged();
    }

    /** Redraws the tabs; a group with an unseen last operation is marked with a dot. */
    public void refreshRedDots() {
        tabsLayout.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            final PortfolioGroupData group = groups.get(i);
            TextView tab = new TextView(rootView.getContext());
            String name = group.mGroupName;
            if (MyGroupsDataModel.INSTANCE.isHasLastOperation(group.mGroupID)) {
                name = name + " •";
            }
            tab.setText(name);
            tab.setSelected(i == selectedIndex);
            tab.setPadding(16, 8, 16, 8);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    MyGroupsDataModel.INSTANCE.setSelectGroupId(group.mGroupID);
                    MyGroupsDataModel.INSTANCE.resetLastOperation(group.mGroupID);
                    refreshRedDots();
                    refreshGroupItems();
                    refreshData();
                }
            });
            tabsLayout.addView(tab);
        }
    }

    /** Fetches the selected group's stocks with their quotes. */
    public void refreshData() {
        PortfolioGroupData selected = getSelectedGroup();
        if (selected == null) {
            return;
        }
        stopRefreshing();
        setGroupLoading(selected.mGroupID, true);
        requestId = PortfolioDataRequestManager.Shared.getOneGroupListAndQT(selected.mGroupID, true, new IReqGetGroupItemsCallBack() {
            @Override
            public void onReqGetGroupItemsComplete(PortfolioGroupData groupData) {
                requestId = -1;
                MyGroupsDataModel.INSTANCE.updateStocksHangqing(groupData);
                setGroupLoading(groupData.mGroupID, false);
                refreshGroupQuotes(groupData.mGroupID);
            }

            @Override
            public void onReqGetGroupItemsFailed(String groupId, int errorCode, int subErrorCode) {
                requestId = -1;
                setGroupLoading(groupId, false);
            }
        });
    }

    /** The timer's refresh: the quotes of the selected group's stocks. */
    public void autoRefresh(boolean setUpdateTime) {
        PortfolioGroupData selected = getSelectedGroup();
        PortfolioGroupData data = selected != null ? MyGroupsDataModel.INSTANCE.getGroupCloneData(selected.mGroupID) : null;
        if (data == null || data.mGroupItems.isEmpty() || requestId >= 0) {
            return;
        }
        requestId = PortfolioDataRequestManager.Shared.refreshStockData(data, setUpdateTime, new IReqRefreshStockDataCallBack() {
            @Override
            public void onReqRefreshStockDataComplete(PortfolioGroupData groupData) {
                requestId = -1;
                MyGroupsDataModel.INSTANCE.updateStocksHangqing(groupData);
                refreshGroupQuotes(groupData.mGroupID);
            }

            @Override
            public void onReqRefreshStockDataFailed(String groupId, int errorCode, int subErrorCode) {
                requestId = -1;
            }
        });
    }

    /** Cancels the fetch under way, if any. */
    public void stopRefreshing() {
        if (requestId >= 0) {
            PortfolioDataRequestManager.Shared.cancelRequest(requestId);
            requestId = -1;
        }
    }

    /** The loading line, for the whole list ("-1") or the group shown. */
    public void setGroupLoading(String groupId, boolean loading) {
        PortfolioGroupData selected = getSelectedGroup();
        if ("-1".equals(groupId) || (selected != null && selected.mGroupID.equals(groupId))) {
            loadingText.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** The whole list has come: its loading line goes. */
    public void notifyGroupsLoaded() {
        setGroupLoading("-1", false);
    }

    public void setRefreshButtonVisibility(int visibility) {
        refreshButton.setVisibility(visibility);
    }

    public void onStop() {
        stopRefreshing();
    }
}
