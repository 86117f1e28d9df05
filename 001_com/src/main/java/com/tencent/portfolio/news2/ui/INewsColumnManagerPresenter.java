/*
 * Declares the contract for managing news columns (loading, regrouping and saving them) and the
 * nested view callbacks that receive the data, move events and the start of a drag.
 */
package com.tencent.portfolio.news2.ui;

import java.util.List;

/**
 * 新闻频道管理调度器
 */

interface INewsColumnManagerPresenter {
    void loadColumns();

    void removeGroup(int groupIndex);

    void setAddGroupPosition(int groupIndex);

    void saveColumns();


    void showColumnItems(List<NewsColumnManagerItemBean> groups);


    interface IGroupManagerView {
        void showData(NewsColumnManagerDataModel dataModel, List<NewsColumnManagerItemBean> items);

        void onItemMoved(int fromPosition, int toPosition);

        void onGroupItemMoved(int from, int to, int changedPosition);

        void onDragBegin();
    }
}
