/*
 * Combines three diagnosis child views from one inflated layout, feeds them summary data and
 * passes their clicks on. setSummaryData hands a single summary object to each child.
 * startScanAnimation and refreshColors reach only the second child. The panel registers itself as
 * the second child's click listener and forwards each click type to whatever listener was later
 * set through setOverviewClickListener, so the outer listener can be set at any time after
 * construction. A touch listener that always returns true consumes touches on the panel that no
 * child has taken.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;

public class DiagnosisOverviewInfoPanel extends LinearLayout implements IOverviewClickListener {

    private IOverviewClickListener overviewClickListener;
    private DiagnosisOverviewInfoView1 overviewInfoView1;
    private DiagnosisOverviewInfoView2 overviewInfoView2;
    private DiagnosisOverviewInfoView3 overviewInfoView3;

    public DiagnosisOverviewInfoPanel(Context context) {
        super(context);
        init(context);
    }

    public DiagnosisOverviewInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiagnosisOverviewInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onOverviewClick(int clickType) {
        // Clicks that arrive before any listener is set are silently dropped.
        if (null != overviewClickListener) {
            overviewClickListener.onOverviewClick(clickType);
        }
    }

    public void setOverviewClickListener(IOverviewClickListener overviewClickListener) {
        this.overviewClickListener = overviewClickListener;
    }

    public void startScanAnimation() {
        if (null != overviewInfoView2) {
            overviewInfoView2.startScanAnimation();
        }
    }

    public void setSummaryData(HSDiagnosisSummaryData summaryData, BaseStockData stockData) {
        // A null summary leaves all three children showing their previous content. stockData is
        // passed through unchecked; the first child keeps its earlier stock when this one is null.
        if (null != summaryData) {
            if (null != overviewInfoView1) {
                overviewInfoView1.setData(summaryData, stockData);
            }
            if (null != overviewInfoView2) {
                overviewInfoView2.setHsSummaryRadarData(summaryData);
            }
            if (null != overviewInfoView3) {
                overviewInfoView3.setHsSummaryData(summaryData);
            }
        }
    }

    public void refreshColors() {
        if (null != overviewInfoView2) {
            overviewInfoView2.refreshColors();
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_diagnosis_overview_layout, this, true);
        overviewInfoView1 = (DiagnosisOverviewInfoView1) findViewById(R.id.diagnosis_overview_info_view_one);
        overviewInfoView2 = (DiagnosisOverviewInfoView2) findViewById(R.id.diagnosis_overview_info_view_two);
        overviewInfoView3 = (DiagnosisOverviewInfoView3) findViewById(R.id.diagnosis_overview_info_view_three);
        // Unlike the public methods, this runs without a null check, so inflation must produce
        // this child. Only the second child reports clicks through the panel.
        overviewInfoView2.setOverviewClickListener(this);
        // 拦截触摸事件，避免传递到下层
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

}
