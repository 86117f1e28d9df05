/*
 * Builds the toolbar header for the same section by inflating a layout and listening to its
 * ToolsBar for tab selections. It applies the same board-code check as
 * RelatedIndexSection1ChildrenProvider, so the fund tab's position is listed only when that
 * provider also has an adapter. Selections go to the group listener with this provider's groupId,
 * and a click event is reported once the toolbar has been handed out by getGroupView.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;

import java.util.ArrayList;

/*
 * 负责创建和绘制子标签
 */
public class RelatedIndexSection1Provider implements ToolsBar.SelectChangedListener, IGroupComponent {

    /**
     * Set the first time getGroupView hands out the toolbar; selections made before that are not
     * reported.
     */
    private boolean viewShown;
    /**
     * Holds 0 when the fund tab exists and stays empty otherwise.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<>();
    private View toolbarView = null;
    private ToolsBar toolsBar = null;
    private IGroupBtnSelectedListener selectedListener;
    private Context context = null;
    private int groupId = 2;
    private BaseStockData stockData;
    private boolean hasFundTab;

    public RelatedIndexSection1Provider(final Context context, int groupId, final IGroupBtnSelectedListener selectedListener, BaseStockData stockObject) {
        this.context = context;
        this.groupId = groupId;
        this.selectedListener = selectedListener;
        this.stockData = stockObject;

        hasFundTab = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(this.stockData.getStockCodeStr(12)));

        toolbarView = LayoutInflater.from(this.context).inflate(R.layout.stockdetails_jw_index_section1_toolbar, null, false);
        toolsBar = (ToolsBar) toolbarView.findViewById(R.id.stock_details_jw_index_section1_tool_bar);
        // If the layout lacks the bar, no listener is attached and selectedIndexChanged is never
        // called.
        if (toolsBar != null)
            toolsBar.setOnSelectedChangedListener(this);

        if (hasFundTab) {
            tabIndexes.add(0);
        }
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return tabIndexes;
    }

    @Override
    public View getGroupView(View convertView) {
        viewShown = true;
        return toolbarView;
    }

    @Override
    public int getGroupCount() {
        return 13;
    }

    @Override
    public void refreshGroup() {

    }

    @Override
    public void clearGroup() {
        // The list is set to null, so getGroupPositions returns null after clearGroup.
        if (tabIndexes != null) {
            tabIndexes.clear();
            tabIndexes = null;
        }

        toolsBar = null;
        context = null;
        selectedListener = null;

    }

    @Override
    public boolean selectedIndexChanged(View selectedChild, int selectedPosition) {
        if (selectedListener != null) {
            selectedListener.onGroupBtnSelectedAt(groupId, selectedPosition, selectedChild);
        }
        if (this.viewShown) {
            if (hasFundTab) {
                // With the single fund tab the list is [0], so position is 0 and only selecting
                // position 0 reports the click.
                int position = tabIndexes.size() - 1;
                if (selectedPosition == position) {
                    CBossReporter.reportEventName("hangqing.geguye.zhishuxiangguanjijintab_click");
                }
            }
        }
        return true;
    }
}
