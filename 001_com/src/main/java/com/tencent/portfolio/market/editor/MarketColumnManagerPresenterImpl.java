/*
 * Drives the column-editing screen for market tabs: it loads the current or default column list
 * into a ColumnManagerDataModel, turns that into view beans headed by a title row, and hands both
 * to the view. When a drag ends, it rebuilds the model from the new bean order. saveAllGroupInfo
 * pushes the model's list to MarketColumnHelper and writes it to disk. Item and icon clicks do
 * nothing here.
 */
package com.tencent.portfolio.market.editor;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.widget.column.ColumnManagerDataModel;
import com.tencent.portfolio.widget.column.ColumnManagerItemBean;
import com.tencent.portfolio.widget.column.IColumnManagerPresenter;

import java.util.ArrayList;
import java.util.List;

class MarketColumnManagerPresenterImpl implements IColumnManagerPresenter {

    private IColumnManagerPresenter.IGroupManagerView groupManagerView;
    private ColumnManagerDataModel dataModel = new ColumnManagerDataModel();
    /**
     * These are the beans shown by the view; after a drag this field points at the list the view
     * passed in, so later rebuilds clear and refill that same list.
     */
    private List<ColumnManagerItemBean> itemBeans = new ArrayList<>();

    MarketColumnManagerPresenterImpl(IColumnManagerPresenter.IGroupManagerView groupManagerView) {
        super();
        this.groupManagerView = groupManagerView;
    }

    @Override
    public void onGroupManagerItemClick(int position) {
    }

    @Override
    public void onGroupManagerOperationIconClick(int position) {
    }

    @Override
    public void saveAllGroupInfo() {
        // The helper's list is updated first and then saved; saving first would write the old
        // order.
        MarketColumnHelper.shared().updateLocalColumnDataList(new ArrayList<>(dataModel.getSelectGroups()));
        MarketColumnHelper.shared().saveDataAfterEidt();
    }

    @Override
    public void resetAllGroupInfo() {
        //恢复默认值
        replaceSelectGroups(MarketColumnHelper.shared().getDefaultColumnList());
        rebuildItemBeans();
        groupManagerView.updateGroupManagerView(dataModel, itemBeans);
    }

    @Override
    public void requestAllGroupInfo() {
        // Loads a shallow copy of the stored selection, so reordering here does not reach the
        // helper until saveAllGroupInfo.
        replaceSelectGroups(MarketColumnHelper.shared().getSelectList());
        rebuildItemBeans();
        groupManagerView.initGroupManagerView(dataModel, itemBeans);
    }

    @Override
    public void dragSortListBeginOperation() {
        QLog.de("MarketGroupManagerPresenterIm", "分组管理界面拖拽滑动事件开始");
    }

    @Override
    public void dragSortListEndOperation(List<ColumnManagerItemBean> groupItemBeans) {
        QLog.de("MarketGroupManagerPresenterIm", "分组管理界面拖拽滑动事件结束");
        itemBeans = groupItemBeans;
        //对拖动后的原始数据进行处理
        ArrayList<NewsSubClassData> newGroups = new ArrayList<>();
        // Beans without column data are skipped, so only column entries form the new order.
        for (ColumnManagerItemBean groupItemBean : itemBeans) {
            if (groupItemBean.getNewsSubClassData() != null) {
                newGroups.add(groupItemBean.getNewsSubClassData());
            }
        }
        replaceSelectGroups(newGroups);
        groupManagerView.notifyGroupSettingAllUI(dataModel.getSelectGroups());
    }

    private void replaceSelectGroups(ArrayList<NewsSubClassData> groups) {
        // Null or empty input leaves the model unchanged instead of clearing it.
        if (groups == null || groups.size() <= 0) {
            return;
        }
        dataModel.clearSelectGroupsDataModel();
        dataModel.getSelectGroups().addAll(groups);
    }

    private void rebuildItemBeans() {
        itemBeans.clear();
        ColumnManagerItemBean titleBean = new ColumnManagerItemBean();
        titleBean.setItemLayoutId(R.layout.column_groups_manage_group_title_one_dark_panda);
        // The title row spans 4 grid columns; one entry per selected column follows it in model
        // order.
        titleBean.setItemSpanSize(4);
        itemBeans.add(titleBean);
        for (NewsSubClassData selectedGroupDataModel : dataModel.getSelectGroups()) {
            //分组条目
            ColumnManagerItemBean itemBean = new ColumnManagerItemBean(selectedGroupDataModel, 1,
                    R.layout.column_groups_manage_item_dark_panda, false, 1000);
            itemBeans.add(itemBean);
        }
    }
}
