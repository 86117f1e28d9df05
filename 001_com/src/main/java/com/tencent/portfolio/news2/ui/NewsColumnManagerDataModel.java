/*
 * Holds two lists of news columns, selected and unselected, which the constructor creates empty.
 * The getters return the live lists, so a caller's changes edit the model directly. The clear
 * methods empty the lists in place, and toString reports only the selected list.
 */
package com.tencent.portfolio.news2.ui;

import com.tencent.portfolio.news2.data.NewsSubClassData;

import java.util.ArrayList;

/**
 * 新闻频道管理数据模型
 */

class NewsColumnManagerDataModel {
    private ArrayList<NewsSubClassData> selectedGroups;
    private ArrayList<NewsSubClassData> unselectedGroups;

    NewsColumnManagerDataModel() {
        selectedGroups = new ArrayList<>();
        unselectedGroups = new ArrayList<>();
    }

    ArrayList<NewsSubClassData> getSelectedGroups() {
        return selectedGroups;
    }

    ArrayList<NewsSubClassData> getUnselectedGroups() {
        return unselectedGroups;
    }

    void clearSelectedGroups() {
        selectedGroups.clear();
    }

    void clearUnselectedGroups() {
        unselectedGroups.clear();
    }


    @Override
    public String toString() {
        return "NewsColumnManagerDataModel{" +
                "selectGroups=" + selectedGroups +
                '}';
    }
}
