/*
 * Builds a stock-details section provider by inflating the same toolbar layout twice, once as the
 * main group view and once as a header, and listening for selection changes on the first toolbar.
 * Both toolbars get the same left offset from a 4dp dimension resource. The group-view and
 * selection callbacks run the parent logic first, then call GGYB helpers with fixed arguments.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;

public class KJSection1Provider extends CommonSection1Provider {

    public KJSection1Provider(Context context, int groupPosition, IGroupBtnSelectedListener l, BaseStockData baseStockData) {
        super(context, groupPosition, l, baseStockData);

        // Inflating twice yields two separate view trees, so the main view and the header each own
        // their own ToolsBar.
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_jj_section1_toolbar, null, false);
        mToolsBar = (ToolsBar) mMainView.findViewById(R.id.stock_details_jj_section1_tool_bar);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_jj_section1_toolbar, null, false);
        mToolsBar2 = (ToolsBar) mHeaderView.findViewById(R.id.stock_details_jj_section1_tool_bar);

        if (mToolsBar != null) {
            mToolsBar.setOnSelectedChangedListener(this);
            Resources resources = mContext.getResources();
            if (resources != null) {
                // getDimension returns pixels as a float, and the cast truncates, so 10.5 becomes
                // 10.
                int main = (int) resources.getDimension(R.dimen.dimen_dp_4);
                mToolsBar.setMartinLeft(main);
                mToolsBar2.setMartinLeft(main);
            }
        }

        mBarData.add(1);
        mBarData.add(3);

    }

    @Override
    public View getGroupView(View convertView) {
        // The convertView argument is ignored and the same mMainView is returned on every call, so
        // views are not recycled here.
        super.getGroupView(convertView);
        updateGGYBIndex(0, "0");
        return mMainView;
    }


    @Override
    public boolean selectedIndexChanged(View subView, int newStatus) {
        super.selectedIndexChanged(subView, newStatus);
        // The parent's return value is discarded, and this method always reports true.
        setGGYBMessageRead(newStatus, 0, "0");
        return true;
    }

    @Override
    public int getGroupCount() {
        // The count is a fixed 10 and does not depend on mBarData or the stock data.
        return 10;
    }

}
