/*
 * Supplies the group header of a section: a toolbar inflated from a layout, whose selection
 * changes go to a listener along with the groupType given at construction. getGroupView returns
 * that same toolbar every time and ignores convertView, and groupPositions holds the single
 * position 0. clearGroup drops the list, toolbar, context and listener, after which
 * getGroupPositions returns null and selections reach no listener.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

/**
 * 外汇页面-相关fragment-group处理类
 */

public class WHSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent {
    private ArrayList<Integer> groupPositions = new ArrayList<>();
    private View toolbarView = null;
    private ToolsBar toolsBar = null;

    private Context context = null;
    private int groupType = 2;

    private IGroupBtnSelectedListener listener;

    public WHSection1Provider(Context context, int groupType, IGroupBtnSelectedListener listener) {
        this.context = context;
        this.groupType = groupType;
        this.listener = listener;

        toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_wh_section1_toolbar, null, false);
        toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_wh_section1_tool_bar);
        // If the layout has no view with that id, findViewById returns null, no listener is
        // registered and selectedIndexChanged never runs.
        if (toolsBar != null) {
            toolsBar.setOnSelectedChangedListener(this);
        }

        groupPositions.add(0);
    }

    // 分组数量
    @Override
    public int getGroupCount() {
        return 12;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return groupPositions;
    }

    @Override
    public View getGroupView(View convertView) {
        return toolbarView;
    }

    @Override
    public void refreshGroup() {

    }

    // ToolsBar SelectChangedListener
    @Override
    public boolean selectedIndexChanged(View view, int index) {
        if (listener != null) {
            listener.onGroupBtnSelectedAt(groupType, index, view);
        }

        // True is returned for every index, whether or not a listener is present.
        return true;
    }

    @Override
    public void clearGroup() {
        if (groupPositions != null) {
            groupPositions.clear();
            groupPositions = null;
        }

        toolsBar = null;

        context = null;

        listener = null;
    }
}
