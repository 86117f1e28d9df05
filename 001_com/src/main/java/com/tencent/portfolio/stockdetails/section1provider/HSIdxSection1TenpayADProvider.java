/*
 * Provides the group header above the ad rows. It is an inflated view whose title and message show
 * a data set's name and id, or an empty placeholder while that data set's loaded flag is false.
 * Data sets arrive through onDataRefresh, since this class is the refresh listener of the template
 * ad children provider. clearGroup drops the positions list and the header view, after which
 * refreshes change nothing.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.advertising.template.ADTemplateDataSet;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;

import java.util.ArrayList;

public class HSIdxSection1TenpayADProvider implements IGroupComponent, HSIdxSection1ChildrenADTemplateProvider.IAdTemplateDataRefreshListener {
    private View tenpayView; // TencentPay
    private View adView; // 广告视图
    /**
     * Holds the single group position 0, added in the constructor.
     */
    private ArrayList<Integer> indexes = new ArrayList<>();
    private ADTemplateDataSet dataSet;

    /**
     * @param showDefault 为true时创建后立即以空数据刷新视图
     */
    public HSIdxSection1TenpayADProvider(Context context, int pageIndex, IGroupBtnSelectedListener listener, boolean showDefault) {
        tenpayView = LayoutInflater.from(context).inflate(R.layout.stockdetails_tenpay_view, null);
        // Returned by getGroupView in place of the header while the data set's loaded flag is false.
        adView = new LinearLayout(context); // 占位用的空视图

        // Blanks both text views before any data arrives.
        if (showDefault)
            refreshViews(null);

        indexes.add(0);
    }

    @Override
    public ArrayList<Integer> getGroupPositions() {
        return indexes;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public View getGroupView(View convertView) {
        // dataSet stays null until the first refresh, so the real header shows by default.
        if (dataSet != null && !dataSet.loaded)
            return adView;
        return tenpayView;
    }


    @Override
    public void clearGroup() {
        if (indexes != null) {
            indexes.clear();
            indexes = null;
        }
        tenpayView = null;
    }

    @Override
    public void refreshGroup() {
    }

    @Override
    public void onDataRefresh(ADTemplateDataSet dataSet) {
        this.dataSet = dataSet;
        refreshViews(dataSet);
    }

    /**
     * Null clears both texts; otherwise the title gets name and the message gets id. Skipped once
     * clearGroup has nulled the view.
     */
    private void refreshViews(ADTemplateDataSet dataSet) {
        if (tenpayView != null) {
            TextView nameTv = (TextView) tenpayView.findViewById(R.id.stockdetails_ad_title);
            TextView pointTv = (TextView) tenpayView.findViewById(R.id.stockdetails_ad_msg);
            if (dataSet == null) {
                nameTv.setText("");
                pointTv.setText("");
            } else {
                nameTv.setText(dataSet.name);
                pointTv.setText(dataSet.id);
            }
        }
    }
}
