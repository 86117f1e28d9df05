/*
 * A chart panel that inflates its own layout, looks up a quote-change bar view and a time label,
 * and hands incoming technology data and stock data to the bar view. When data arrives, it also
 * writes the date span of the data's daily line into the label as "(start~end)". The panel
 * consumes every touch that reaches its own touch listener.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.util.List;

public class DiagnosisQuoteChangePanel2 extends LinearLayout {
    private DiagnosisQuoteChangeBarView barView;
    private TextView timeText;

    public DiagnosisQuoteChangePanel2(Context context) {
        super(context);
        initView(context);
    }

    public DiagnosisQuoteChangePanel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiagnosisQuoteChangePanel2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Does nothing if the bar view was not found in the inflated layout. The bar view receives the
     * data before the time label is refreshed from that same object.
     */
    public void setHsQuoteChangeData(HSDiagnosisTechnologyData hsQuoteChangeData) {
        if (barView != null) {
            barView.setHsQuoteChangeData(hsQuoteChangeData);
            setTimeInfo(hsQuoteChangeData);
        }
    }

    public void setCurrentBaseStockData(BaseStockData currentBaseStockData) {
        if (barView != null) {
            barView.setCurrentBaseStockData(currentBaseStockData);
        }
    }

    private void initView(Context context) {
        // Attaching to this panel makes the inflated children its own, which the two findViewById
        // lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_technology_part_one_layout, this, true);
        timeText = findViewById(R.id.hs_diagnosis_tech_cycle_time_text);
        barView = findViewById(R.id.today_money_flow_bar_view);

        // 消费事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks each touch as handled, so this panel's onTouchEvent is
                // skipped for it.
                return true;
            }
        });

    }

    private void setTimeInfo(HSDiagnosisTechnologyData data) {
        // Null data or a null line leaves the label showing whatever text it had before.
        if (data == null || data.getZdfLine() == null) return;

        List<HSDiagnosisTechnologyData.ZdfLineBean> zdfLine = data.getZdfLine();
        // The first and last entries give the span, so at least two are needed; with fewer, the
        // label is left unchanged.
        if (zdfLine.size() >= 2) {
            String startTime = zdfLine.get(0).getDate();
            String endTime = zdfLine.get(zdfLine.size() - 1).getDate();

            // 拼接为 (起始日期~结束日期)
            String timeInfo = "(" + formatDate(startTime) + "~" + formatDate(endTime) + ")";

            if (timeText != null) {
                timeText.setText(timeInfo);
            }
        }
    }

    /**
     * 长度为10的日期只保留月日部分，其他情况原样返回
     */
    private String formatDate(String date) {
        // Only a 10-character value is shortened: something shaped like yyyy-MM-dd keeps index 5
        // onward, giving MM-dd. Null and any other length come back as they are.
        if (date == null || date.length() != 10) {
            return date;
        }
        // 提取月日部分（从索引5开始）
        return date.substring(5);
    }

}
