/*
 * Supplies the tab-bar header of a section. It inflates a ToolsBar, sizes it to full width and a
 * height from a dimension resource, and forwards each tab selection to an
 * IGroupBtnSelectedListener together with the defaultTab given at construction.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

public class HKGPSection2Provider implements ToolsBar.SelectChangedListener, IGroupComponent {
    private ArrayList<Integer> tabIds = new ArrayList();
    private ToolsBar toolsBar = null;
    private Context context = null;
    private IGroupBtnSelectedListener selectedListener;
    /**
     * The initial 3 is always replaced by the constructor argument.
     */
    private int defaultTab = 3;

    public HKGPSection2Provider(Context context, int defaultTab, IGroupBtnSelectedListener selectedListener) {
        this.context = context;
        this.defaultTab = defaultTab;
        this.selectedListener = selectedListener;
        this.toolsBar = (ToolsBar) LayoutInflater.from(this.context).inflate(2130903539, null, false);
        int tabBtnHeight = JarEnv.sApplicationContext.getResources().getDimensionPixelOffset(2131100369);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBtnHeight);
        this.toolsBar.setLayoutParams(params);
        // Registers this object so that tab taps reach selectedIndexChanged.
        if (this.toolsBar != null) {
            this.toolsBar.setOnSelectedChangedListener(this);
        }
        // Tab ids 0 to 3, the same numbers HKGPSection2ChildrenProvider switches on.
        this.tabIds.add(Integer.valueOf(0));
        this.tabIds.add(Integer.valueOf(1));
        this.tabIds.add(Integer.valueOf(2));
        this.tabIds.add(Integer.valueOf(3));
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return this.tabIds;
    }

    @Override
    public int getGroupCount() {
        return 6;
    }

    @Override
    public View getGroupView(View preOptHeaderView) {
        return this.toolsBar;
    }

    @Override
    public void refreshGroup() {
    }

    /**
     * After clearing, getGroupPositions returns null and taps are no longer forwarded.
     */
    @Override
    public void clearGroup() {
        if (this.tabIds != null) {
            this.tabIds.clear();
            this.tabIds = null;
        }
        this.toolsBar = null;
        this.context = null;
        this.selectedListener = null;
    }

    /**
     * Reports the stored defaultTab together with the new index and always returns true.
     */
    @Override
    public boolean selectedIndexChanged(View sender, int value) {
        if (this.selectedListener != null) {
            this.selectedListener.onGroupBtnSelected(this.defaultTab, value);
        }
        return true;
    }
}
