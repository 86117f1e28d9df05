/*
 * Builds the two-tab toolbar that heads the futures section and keeps a second, sticky copy of it
 * in step. The constructor inflates the same layout twice, links the two ToolsBar instances and
 * listens for taps on the main bar. selectedIndexChanged mirrors each choice onto the sticky bar
 * and forwards it, with the section type, to the IGroupBtnSelectedListener. The host reads tab
 * positions, the sticky view and the stored sticky index through the IGroupComponent and
 * IStickyHeaderProvider methods.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

public class FuturesSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent, IStickyHeaderProvider {
    private View toolbarView = null;
    private ToolsBar toolBar = null;
    private Context context = null;
    private ArrayList<Integer> tabIds = new ArrayList<>();
    private int sectionType = 2;
    private IGroupBtnSelectedListener selectedListener;
    private ToolsBar stickyToolBar = null;
    private int selectedIndex;

    public View stickyHeaderView;

    public FuturesSection1Provider(Context context, int sectionType, IGroupBtnSelectedListener selectedListener) {
        super();
        this.context = context;
        this.sectionType = sectionType;
        this.selectedListener = selectedListener;
        // Both copies are inflated without a parent, so the host can attach each one where it
        // needs it.
        this.toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_fu_section1_toolbar, null, false);
        stickyHeaderView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_fu_section1_toolbar, null, false);
        this.toolBar = this.toolbarView.findViewById(R.id.stock_details_fu_section1_tool_bar);
        stickyToolBar = stickyHeaderView.findViewById(R.id.stock_details_fu_section1_tool_bar);
        ToolBarUtils.syncToolBars(toolbarView, toolBar, stickyToolBar);

        if (this.toolBar != null) {
            this.toolBar.setOnSelectedChangedListener(this);
            Resources resources = context.getResources();
            if (resources != null) {
                // The cast drops the fraction of the dimension, and both bars get the same margin
                // so that they line up.
                int marginLeft = (int) resources.getDimension(R.dimen.dimen_dp_4);
                this.toolBar.setMartinLeft(marginLeft);
                stickyToolBar.setMartinLeft(marginLeft);
            }
        }

        // Two group positions, 0 and 1, which keep isHeaderPinned true until clearGroup.
        this.tabIds.add(0);
        this.tabIds.add(1);
    }

    @Override
    public boolean selectedIndexChanged(View view, int selectedIndex) {

        // The sticky bar is updated only when it shows a different index; the listener is told
        // either way.
        if (stickyToolBar.selectedIndex() != selectedIndex) {
            stickyToolBar.setSelectedIndex(selectedIndex, true, false);
        }

        if (this.selectedListener != null) {
            this.selectedListener.onGroupBtnSelectedAt(this.sectionType, selectedIndex, view);
        }
        return true;
    }

    @Override
    public boolean isHeaderPinned() {
        // Pins the header only when there is more than one tab. After clearGroup tabIds is
        // null, and the header is not pinned.
        return stickyHeaderView != null && stickyToolBar != null && getGroupPositions() != null
                && getGroupPositions().size() > 1;

    }

    @Override
    public int getStickyCount() {
        // Returns the index stored by setStickyPosition rather than a count.
        return selectedIndex;
    }

    @Override
    public void setStickyPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getStickyView() {
        if (stickyHeaderView != null && stickyToolBar != null) {
            // A view can have only one parent, so it is detached from any earlier parent before
            // being handed back to be added again.
            if (stickyHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stickyHeaderView.getParent()).removeView(stickyHeaderView);
            }
            return stickyHeaderView;
        }
        return stickyHeaderView;
    }

    @Override
    public int getGroupCount() {
        // A fixed value that does not depend on tabIds.
        return 14;
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return this.tabIds;
    }

    @Override
    public View getGroupView(View convertView) {
        return this.toolbarView;
    }

    /**
     * Releases the toolbar references. Calls to getGroupPositions after this return null.
     */
    @Override
    public void clearGroup() {
        if (this.tabIds != null) {
            this.tabIds.clear();
            this.tabIds = null;
        }
        this.toolBar = null;
        this.context = null;
        this.selectedListener = null;
    }

    @Override
    public void refreshGroup() {
        //ignore
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }
}
