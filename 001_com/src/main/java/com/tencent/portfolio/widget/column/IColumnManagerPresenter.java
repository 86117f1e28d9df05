/*
 * Contract between the column-manager screen and its presenter. The presenter loads, saves and
 * resets the group data and handles item clicks, operation-icon taps and drag begin/end. The
 * nested view interface receives the data model and item list to build or refresh the screen, plus
 * updates to fixed items and moves that show or hide an auto group.
 */
package com.tencent.portfolio.widget.column;

import com.tencent.portfolio.news2.data.NewsSubClassData;

import java.util.List;

public interface IColumnManagerPresenter {

    void onGroupManagerItemClick(int positionItem);

    //初始化设置列表数据
    void requestAllGroupInfo();

    void saveAllGroupInfo();

    void resetAllGroupInfo();

    void onGroupManagerOperationIconClick(int position);

    //设置拖动列表数据
    void dragSortListBeginOperation();

    /**
     * Receives the full item list in its reordered form.
     */
    void dragSortListEndOperation(List<ColumnManagerItemBean> itemBeans);

    interface IGroupManagerView {
         void initGroupManagerView(ColumnManagerDataModel columnManagerDataModel, List<ColumnManagerItemBean> groupManagerItemList);

         void updateGroupManagerView(ColumnManagerDataModel columnManagerDataModel, List<ColumnManagerItemBean> groupManagerItemList);

         void updateGroupFixedItem(ColumnManagerDataModel columnManagerDataModel);

         void notifyGroupSettingAllUI(List<NewsSubClassData> pushServerDataAllList);

         void hideAutoGroupItem(int moveTopBeforeNum, int moveMax, int i);

         void showAutoGroupItem(int moveMax, int moveTopBeforeNum);
    }
}
