/*
 * Pairs one news column with its list-row data: the layout id used as the RecyclerView view type,
 * a sort index, a selected flag, and a status. The annotation limits the status to 1000 through
 * 1002, and it defaults to 1000. The no-argument constructor leaves the column data null, and
 * bindGroupItem skips such beans.
 */
package com.tencent.portfolio.news2.ui;

import androidx.annotation.IntRange;

import com.tencent.portfolio.news2.data.NewsSubClassData;

class NewsColumnManagerItemBean {
    private NewsSubClassData subClassData;
    private int viewType;
    private int sortIndex;
    // 是否选中
    private boolean selected = false;
    private int status = 1000;

    NewsColumnManagerItemBean() {
    }

    NewsColumnManagerItemBean(NewsSubClassData data, int sortIndex, int viewType, boolean selected, @IntRange(from = 1000,
            to = 1002) int status) {
        this.subClassData = data;
        this.sortIndex = sortIndex;
        this.viewType = viewType;
        this.selected = selected;
        this.status = status;
    }

    int getViewType() {
        return viewType;
    }

    void setViewType(int viewType) {
        this.viewType = viewType;
    }

    int getSortIndex() {
        return sortIndex;
    }

    void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    NewsSubClassData getSubClassData() {
        return subClassData;
    }


}
