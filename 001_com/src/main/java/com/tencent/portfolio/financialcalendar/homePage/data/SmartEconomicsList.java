/*
 * Keeps per-date groups in realData and a flat list of all their rows in viewData, which backs a
 * RecyclerView adapter. get and size read the flat rows, while realSize and getReal read the
 * groups. refresh, appendAfter and appendBefore change the groups and then call reBuildData, which
 * calls notifyDataSetChanged on mDataObservable. So setDataObservable must be called before any of
 * them, or before remove.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.portfolio.financialcalendar.widget.FinancialEconomicsItem;

import java.util.ArrayList;
import java.util.List;

public class SmartEconomicsList {
    public ArrayList<SmartEconomicsItem> realData = new ArrayList<>();
    private ArrayList<FinancialEconomicsItem> viewData = new ArrayList<>();

    public RecyclerView.Adapter mDataObservable;

    public void setDataObservable(RecyclerView.Adapter adapter) {
        mDataObservable = adapter;
    }

    public void clear() {
        realData.clear();
        viewData.clear();
    }

    public void refresh(List<SmartEconomicsItem> items) {
        realData.clear();
        realData.addAll(items);
        reBuildData();
    }

    public void remove(SmartEconomicsItem item) {
        // A group with no rows is skipped entirely and stays in realData. Otherwise its first row,
        // found with equals, marks where its block starts in viewData.
        if (item.economics.size() <= 0) return;
        realData.remove(item);
        int index = viewData.indexOf(item.economics.get(0));
        if (index >= 0) {
            // Notifies the removed range rather than the whole data set, keeping the
            // removal animation.
            int count = item.economics.size();
            // This relies on reBuildData placing each group's rows next to each other. For
            // example, a first row at index 4 with count 3 clears viewData indexes 4 to 6.
            viewData.subList(index, index + count).clear();
            mDataObservable.notifyItemRangeRemoved(index, count);
        }
    }

    public int realSize() {
        return realData.size();
    }

    public SmartEconomicsItem getReal(int index) {
        return realData.get(index);
    }

    /**
     * Changes only realData, so get and size stay stale until reBuildData runs.
     */
    public boolean addAll(List<SmartEconomicsItem> items) {
        return realData.addAll(items);
    }

    public void appendAfter(List<SmartEconomicsItem> items) {
        realData.addAll(items);
        reBuildData();
    }

    public void appendBefore(List<SmartEconomicsItem> items) {
        realData.addAll(0, items);
        reBuildData();
    }

    public FinancialEconomicsItem get(int index) {
        return viewData.get(index);
    }

    public int size() {
        return viewData.size();
    }

    /**
     * Concatenates every group's economics list in realData order. For example, groups of 2 and 3
     * rows give view indexes 0–1 and 2–4.
     */
    public void reBuildData() {
        viewData.clear();
        for (int i = 0; i < realData.size(); i++) {
            SmartEconomicsItem effectsData = realData.get(i);
            viewData.addAll(effectsData.economics);
        }
        mDataObservable.notifyDataSetChanged();
    }
}
