package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/*
    用于某些情况的占位
 */
public class Section1ProviderNull implements IGroupComponent {
    private View view;
    private ArrayList<Integer> tabIndexes = new ArrayList<>();

    /**
     * Placeholder group: the context only builds an empty View, and groupId and the listener are
     * ignored.
     */
    public Section1ProviderNull(Context context, int groupId, IGroupBtnSelectedListener selectedListener) {
        view = new View(context);
        // A single position 0 keeps one group row so the slot still takes up a place in the list.
        tabIndexes.add(0);
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public View getGroupView(View convertView) {
        return view;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public void clearGroup() {
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }
        view = null;
    }

    /**
     * The placeholder has nothing to refresh; clearGroup sets the view and the position list to
     * null, after which the placeholder cannot be shown again.
     */
    @Override
    public void refreshGroup() {

    }
}
