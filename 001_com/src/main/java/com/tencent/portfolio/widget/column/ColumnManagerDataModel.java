/*
 * Holds the selected and unselected lists of NewsSubClassData and offers add and remove helpers
 * that work on either list. For removal and duplicate checks, two groups match when both columnID
 * and columnName are equal under TextUtils.equals, so separate objects with the same id and name
 * count as one group. The getters return the live lists, so changes made through them show up
 * here.
 */
package com.tencent.portfolio.widget.column;

import android.text.TextUtils;

import com.tencent.portfolio.news2.data.NewsSubClassData;

import java.util.ArrayList;
import java.util.Iterator;

/*整理分组业务model,用于分组前的数据整理*/
public class ColumnManagerDataModel {

    //选择的分组数据
    private ArrayList<NewsSubClassData> selectGroups;
    //未选的分组数据
    private ArrayList<NewsSubClassData> unSelectGroups;


    public ColumnManagerDataModel() {
        selectGroups = new ArrayList<>();
        unSelectGroups = new ArrayList<>();
    }

    public ArrayList<NewsSubClassData> getSelectGroups() {
        return selectGroups;
    }

    public ArrayList<NewsSubClassData> getUnSelectGroups() {
        return unSelectGroups;
    }


    //私有的通用的将分组从某个组中删除
    private void removeDataFromGroup(ArrayList<NewsSubClassData> groups, NewsSubClassData group) {
        // A null or empty list is left unchanged.
        if (null == groups || groups.size() <= 0) {
            return;
        }
        Iterator<NewsSubClassData> iterator = groups.iterator();
        NewsSubClassData removeItem = null;
        while (iterator.hasNext()) {
            NewsSubClassData item = iterator.next();
            // Only the first match is taken; TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(item.columnID, group.columnID)
                    && TextUtils.equals(item.columnName, group.columnName)) {
                removeItem = item;
                break;
            }
        }

        // Removal happens after the loop has ended, so the list is not changed while the iterator
        // is in use.
        if (null != removeItem) {
            groups.remove(removeItem);
        }
    }

    public void removeDataFromSelectGroup(NewsSubClassData newsSubClassData) {
        removeDataFromGroup(selectGroups, newsSubClassData);
    }

    public void removeDataFromUnSelectGroup(NewsSubClassData newsSubClassData) {
        removeDataFromGroup(unSelectGroups, newsSubClassData);
    }


    //私有的通用的将分组添加到某个组中
    private void addDataToGroup(ArrayList<NewsSubClassData> groups, NewsSubClassData group, int addIndex) {
        if (null == groups) {
            return;
        }

        // contains catches the same object, and the loop below also rejects a different object
        // with the same id and name.
        if (groups.contains(group)) {
            return;
        }

        boolean isGroupExist = false;
        for (NewsSubClassData item : groups) {
            if (TextUtils.equals(item.columnID, group.columnID)
                    && TextUtils.equals(item.columnName, group.columnName)) {
                isGroupExist = true;
                break;
            }
        }

        if (!isGroupExist) {
            // An index from 0 to size inserts there; any other index appends. With size 3, index 3
            // and index 7 both append.
            if (addIndex >= 0 && addIndex <= groups.size()) {
                groups.add(addIndex, group);
            } else {
                groups.add(group);
            }
        }
    }

    public void addDataToSelectGroup(int addIndex, NewsSubClassData newsSubClassData) {
        addDataToGroup(selectGroups, newsSubClassData, addIndex);
    }

    public void addDataToUnSelectGroup(NewsSubClassData newsSubClassData) {
        // -1 is out of range, so unselected groups are always appended.
        addDataToGroup(unSelectGroups, newsSubClassData, -1);
    }

    public void clearSelectGroupsDataModel() {
        selectGroups.clear();
    }

    public void clearUnSelectGroupsDataModel() {
        unSelectGroups.clear();
    }

    @Override
    public String toString() {
        // Only the selected list is printed.
        return "ColumnManagerDataModel{" +
                "selectGroups=" + selectGroups +
                '}';
    }
}
