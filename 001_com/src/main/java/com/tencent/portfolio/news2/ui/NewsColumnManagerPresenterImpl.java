/*
 * Holds the editable state of the news column editor and pushes every change into the CNews2Column
 * singleton. dataModel holds copies of the selected and unselected columns, and itemBeans flattens
 * them for the grid as title, selected columns, title, unselected columns, so with S selected
 * columns the second title sits at S+1. requestAllGroupInfo must run first: it loads the lists,
 * builds itemBeans and hands both to the view. Clicks move a column between the two sections in
 * both structures, and a drag end adopts the adapter's order; each change sends the columns in
 * display order to the singleton before updating the view.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.widget.column.ColumnManagerDataModel;
import com.tencent.portfolio.widget.column.ColumnManagerItemBean;
import com.tencent.portfolio.widget.column.IColumnManagerPresenter;

import java.util.ArrayList;
import java.util.List;

class NewsColumnManagerPresenterImpl implements IColumnManagerPresenter {

    /**
     * The fragment this presenter drives, fixed at construction.
     */
    private IColumnManagerPresenter.IGroupManagerView view;
    /**
     * Holds copies rather than the singleton's objects, so flags changed here reach CNews2Column
     * only through updateLocalColumnDataList.
     */
    private ColumnManagerDataModel dataModel = new ColumnManagerDataModel();
    /**
     * Indexes match adapter positions; after a drag the whole list is replaced by the adapter's
     * list.
     */
    private List<ColumnManagerItemBean> itemBeans = new ArrayList<>();

    NewsColumnManagerPresenterImpl(IColumnManagerPresenter.IGroupManagerView groupManagerView) {
        this.view = groupManagerView;
    }

    //复制
    private NewsSubClassData copySubClassData(NewsSubClassData oldNewsSubClassData) {
        // Only columnID, columnDesc, columnName, defaultcheck and type are carried into the new
        // object.
        NewsSubClassData newNewsSubClassData = new NewsSubClassData();
        newNewsSubClassData.columnID = oldNewsSubClassData.columnID;
        newNewsSubClassData.columnDesc = oldNewsSubClassData.columnDesc;
        newNewsSubClassData.columnName = oldNewsSubClassData.columnName;
        newNewsSubClassData.defaultcheck = oldNewsSubClassData.defaultcheck;
        newNewsSubClassData.type = oldNewsSubClassData.type;

        return newNewsSubClassData;
    }

    //复制列表
    private ArrayList<NewsSubClassData> copySubClassList(ArrayList<NewsSubClassData> oldNewsSubClassList) {
        // Null in gives null out; an empty list gives a new empty list.
        if (oldNewsSubClassList == null) {
            return null;
        }
        ArrayList<NewsSubClassData> newNewsSubClassDataList = new ArrayList<>();
        for (NewsSubClassData oldNewsSubClassData : oldNewsSubClassList) {
            newNewsSubClassDataList.add(copySubClassData(oldNewsSubClassData));
        }
        return newNewsSubClassDataList;
    }

    //复制，且name不变
    private NewsSubClassData duplicateSubClassData(NewsSubClassData oldNewsSubClassData){
        // Copies the same five fields as copySubClassData.
        NewsSubClassData newNewsSubClassData = new NewsSubClassData();
        newNewsSubClassData.columnID = oldNewsSubClassData.columnID;
        newNewsSubClassData.columnDesc = oldNewsSubClassData.columnDesc;
        newNewsSubClassData.columnName = oldNewsSubClassData.columnName;
        newNewsSubClassData.defaultcheck = oldNewsSubClassData.defaultcheck;
        newNewsSubClassData.type = oldNewsSubClassData.type;

        return newNewsSubClassData;
    }

    /**
     * Builds every list sent to the singleton here, so the singleton receives fresh objects rather
     * than those in dataModel.
     */
    private ArrayList<NewsSubClassData> duplicateSubClassList(ArrayList<NewsSubClassData> oldNewsSubClassList) {
        if (oldNewsSubClassList == null) {
            return null;
        }
        ArrayList<NewsSubClassData> newNewsSubClassDataList = new ArrayList<>();
        for (NewsSubClassData oldNewsSubClassData : oldNewsSubClassList) {
            newNewsSubClassDataList.add(duplicateSubClassData(oldNewsSubClassData));
        }
        return newNewsSubClassDataList;
    }

    //加载数据
    @Override
    public synchronized void requestAllGroupInfo() {
        // Order matters: dataModel must be filled before rebuildItemBeans reads it, and itemBeans
        // must be built before the view binds to it.
        refreshGroupLists(CNews2Column.shared().getSelectList(), CNews2Column.shared().getUnSelectList());
        rebuildItemBeans();
        view.initGroupManagerView(dataModel, itemBeans);
    }

    //恢复默认数据
    @Override
    public void resetAllGroupInfo() {

    }

    //保存数据
    @Override
    public void saveAllGroupInfo() {

    }

    //点击Item，每个Item自己的点击事件
    @Override
    public synchronized void onGroupManagerItemClick(int oldPosition) {
        if (oldPosition < 0 || oldPosition >= itemBeans.size()) {
            return;
        }
        ColumnManagerItemBean itemBean = itemBeans.get(oldPosition);

        NewsSubClassData newNewsSubClassData = itemBean.getNewsSubClassData();

        // Title beans carry no column data and are ignored.
        if(newNewsSubClassData == null) {
            return;
        }
        //固定项直接return
        if(CNews2Column.shared().isColumnIdCanotRemove(newNewsSubClassData.columnID)) {
            return;
        }
        // defaultcheck 1 marks a selected column, so the click flips the item to the other
        // section.
        if (newNewsSubClassData.defaultcheck == 1) {
            //说明这个点的是项目是已选项
            moveToUnselected(oldPosition,itemBean,newNewsSubClassData);
        } else {
            //说明这个点的是项目是未选项
            moveToSelected(oldPosition,itemBean,newNewsSubClassData);
        }
    }

    //点击Item的操作图标
    @Override
    public synchronized void onGroupManagerOperationIconClick(int oldPosition) {
        if (oldPosition < 0 || oldPosition >= itemBeans.size()) {
            return;
        }

        ColumnManagerItemBean itemBean = itemBeans.get(oldPosition);
        //说明这个点的是是已选项
        if(oldPosition <= dataModel.getSelectGroups().size()){
            moveToUnselected(oldPosition,itemBean,itemBean.getNewsSubClassData());
        }else {
            moveToSelected(oldPosition,itemBean,itemBean.getNewsSubClassData());
        }
    }

    /*
    *把标签放到未选的分组里边
    * **/
    private synchronized void moveToUnselected(int oldPosition,ColumnManagerItemBean itemBean, NewsSubClassData newNewsSubClassData) {
        QLog.de("GroupManagerPresenterIm","点击的是“自动分组”，触发的隐藏分组的逻辑");
        // Stops after the log line when either argument is null, as it is for a title bean.
        if (itemBean == null || newNewsSubClassData == null) {
            return;
        }
        //找到自动分组的坐标
        int showIndex = dataModel.getUnSelectGroups().size() + 2 + dataModel.getSelectGroups().size() - 1;
        int sizeWithoutAuto = itemBeans != null ? itemBeans.size() : 0;

        // The view is told before itemBeans changes, so sizeWithoutAuto is the size before the
        // move.
        view.hideAutoGroupItem(oldPosition, showIndex, sizeWithoutAuto);

        //1、先移除重新add进去的
        itemBeans.remove(itemBean);
        //2、更新view、dataModel,3、通知更新
        if (showIndex > itemBeans.size()) {
            showIndex = itemBeans.size();
        }

        // After the removal the list holds S + U + 1 beans, equal to showIndex, so the bean is
        // appended as the last unselected column (index 8 of the now 8-bean list in the example).
        itemBeans.add(showIndex, itemBean);

        // defaultcheck is the flag that item clicks use to pick a direction, so it is cleared
        // before the lists are rebuilt.
        newNewsSubClassData.defaultcheck = 0;
        dataModel.addDataToUnSelectGroup(newNewsSubClassData);
        dataModel.removeDataFromSelectGroup(newNewsSubClassData);

        // The singleton receives one combined list, selected columns first, as fresh copies.
        ArrayList<NewsSubClassData> freezedNewsSubClassList = new ArrayList<>();
        freezedNewsSubClassList.addAll(dataModel.getSelectGroups());
        freezedNewsSubClassList.addAll(dataModel.getUnSelectGroups());

        ArrayList<NewsSubClassData> newsSubClassList = duplicateSubClassList(freezedNewsSubClassList);
        CNews2Column.shared().updateLocalColumnDataList(newsSubClassList);

        // The selected count shrank by one, so the second title and the fixed positions move up.
        view.updateGroupFixedItem(dataModel);
    }
    /*
   *把标签放到已选的分组里边
   * **/
    private synchronized void moveToSelected(int oldPosition,ColumnManagerItemBean itemBean,NewsSubClassData newNewsSubClassData) {
        QLog.de("GroupManagerPresenterIm","点击的是“自动分组”，触发的显示分组的逻辑");

        if (itemBean == null || newNewsSubClassData == null) {
            return;
        }
        // The view receives the size of itemBeans before the move.
        int lastTitleIndexWithoutAdd = itemBeans != null ? itemBeans.size() : 0;
        view.showAutoGroupItem(oldPosition,lastTitleIndexWithoutAdd);
        // S is the selected count before the move; S + 1 is the current position of the second
        // title.
        int index = dataModel.getSelectGroups().size();
        itemBeans.remove(itemBean);
        // Inserting at S + 1 puts the bean right after the last selected column and pushes the
        // second title down. Example: S = 4; a bean at 7 is removed, which leaves positions up to
        // 5 unchanged, and is inserted at 5, moving the title to 6.
        itemBeans.add(index + 1, itemBean);

        newNewsSubClassData.defaultcheck = 1;
        dataModel.removeDataFromUnSelectGroup(newNewsSubClassData);
        // Appended at index S, the end of the selected list, which matches its new grid position.
        dataModel.addDataToSelectGroup(index,newNewsSubClassData);

        ArrayList<NewsSubClassData> selectedList = new ArrayList<>();
        selectedList.addAll(dataModel.getSelectGroups());
        selectedList.addAll(dataModel.getUnSelectGroups());

        ArrayList<NewsSubClassData> newsSubClassList = duplicateSubClassList(selectedList);
        CNews2Column.shared().updateLocalColumnDataList(newsSubClassList);

        // The selected count grew by one, so the fixed positions shift down by one.
        view.updateGroupFixedItem(dataModel);
    }

    //拖拽改变的监听从调用的，比如说add，move操作
    @Override
    public void dragSortListBeginOperation() {
        QLog.de("GroupManagerPresenterIm","分组管理界面拖拽滑动事件开始");
    }

    //拖拽改变的监听从调用的，比如说add，move操作
    @Override
    public void dragSortListEndOperation(List<ColumnManagerItemBean> newList) {
        QLog.de("GroupManagerPresenterIm","分组管理界面拖拽滑动事件结束");
        // Adopts the adapter's list, so later click positions index the dragged order.
        itemBeans = newList;

        ArrayList<NewsSubClassData> newSelectedList = new ArrayList<>();
        for (ColumnManagerItemBean itemBean : itemBeans) {
            // Skips the two title beans, leaving only columns, in display order.
            if(itemBean.getNewsSubClassData() == null) {
                continue;
            }
            newSelectedList.add(itemBean.getNewsSubClassData());
        }

        ArrayList<NewsSubClassData> nowNewsSubClassList = duplicateSubClassList(newSelectedList);

        CNews2Column.shared().updateLocalColumnDataList(nowNewsSubClassList);

        // Reads back the singleton's split into selected and unselected columns and reloads
        // dataModel from it, so the selected counts used by clicks and fixed items follow the
        // drag.
        ArrayList<NewsSubClassData> selectList = CNews2Column.shared().getSelectList();
        ArrayList<NewsSubClassData> unselectList = CNews2Column.shared().getUnSelectList();
        refreshGroupLists(selectList, unselectList);
        // The view is given a copy of the selected list.
        view.notifyGroupSettingAllUI(copySubClassList(selectList));
    }
    private synchronized void refreshGroupLists(ArrayList<NewsSubClassData> selectList, ArrayList<NewsSubClassData> unSelectList) {
        //主导模型 容错处理
        if ((selectList == null || selectList.size() == 0) && (unSelectList == null || unSelectList.size() == 0)) {
            return;
        }
        dataModel.clearSelectGroupsDataModel();
        dataModel.clearUnSelectGroupsDataModel();

        if (selectList != null && selectList.size() > 0) {
            dataModel.getSelectGroups().addAll(copySubClassList(selectList));
        }
        if (unSelectList != null && unSelectList.size() > 0) {
            dataModel.getUnSelectGroups().addAll(copySubClassList(unSelectList));
        }
    }

    //重建数据构建itemBean
    private synchronized void rebuildItemBeans() {
        // Rebuilt from scratch from dataModel, so dataModel must already be current.
        itemBeans.clear();
        ColumnManagerItemBean selectedBean = new ColumnManagerItemBean();
        selectedBean.setItemLayoutId(R.layout.column_groups_manage_group_title_one_light_panda);
        // Span 3 fills a whole row of the three-span grid the fragment sets up.
        selectedBean.setItemSpanSize(3);
        itemBeans.add(selectedBean);

        for (NewsSubClassData submodel : dataModel.getSelectGroups()) {
            ColumnManagerItemBean bean = null;
            // Only non-removable selected columns get false as the fourth argument; every other
            // column, selected or unselected, gets true.
            if(CNews2Column.shared().isColumnIdCanotRemove(submodel.columnID)) {
                bean = new ColumnManagerItemBean(submodel, 1, R.layout.column_groups_manage_item_light_panda, false, 1000);
            } else {
                bean = new ColumnManagerItemBean(submodel, 1, R.layout.column_groups_manage_item_light_panda, true, 1000);
            }
            itemBeans.add(bean);
        }

        ColumnManagerItemBean unselectedBean = new ColumnManagerItemBean();
        unselectedBean.setItemLayoutId(R.layout.column_groups_manage_group_title_two_dark_panda);
        unselectedBean.setItemSpanSize(3);
        itemBeans.add(unselectedBean);

        List<ColumnManagerItemBean> unselectBeans = new ArrayList<ColumnManagerItemBean>();
        for (NewsSubClassData submodel : dataModel.getUnSelectGroups()) {
            ColumnManagerItemBean bean = new ColumnManagerItemBean(submodel, 1, R.layout.column_groups_manage_item_light_panda, true, 1000);
            unselectBeans.add(bean);
        }
        itemBeans.addAll(unselectBeans);

    }

}
