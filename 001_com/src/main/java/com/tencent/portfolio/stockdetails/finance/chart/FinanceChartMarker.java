/*
 * Chart marker that shows up to four title/value rows for the touched x position. When the chart
 * refreshes the marker, refreshContent rounds the entry's x to an int, asks the
 * FinanceMarkerListener for that position's rows, and fills or hides each row. draw then pins the
 * marker at one of two fixed spots chosen from the stored x. The listener must be set with
 * setFinanceMarkerListener, otherwise the rows are never filled.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

/**
 * 图表切片
 */
public class FinanceChartMarker extends MarkerView {
    /**
     * X of the last refreshed entry. It is set before any early return in refreshContent, so draw
     * uses it even when the rows were not updated.
     */
    private float currentX = 0f;

    private FinanceMarkerListener markerListener;

    private final TextView titleView1;
    private final TextView titleView2;
    private final TextView titleView3;
    private final TextView titleView4;

    private final TextView valueView1;
    private final TextView valueView2;
    private final TextView valueView3;
    private final TextView valueView4;

    private final View markerView1;
    private final View markerView2;
    private final View markerView3;
    private final View markerView4;


    /**
     * Horizontal shift used for the right-hand position: screen width minus 157dp. offsetY is a
     * fixed 15dp drop used in both positions.
     */
    private final int offsetX;
    private final int offsetY;



    /**
     * Fallback color for the third value row when its FinanceMarkerData.textColor is 0.
     */
    private final int defaultTextColor;

    public FinanceChartMarker(Context context) {
        super(context, R.layout.stock_detail_finance_chart_marker_view);

        titleView1 = (TextView) findViewById(R.id.tv_finance_markerview_title1);
        titleView2 = (TextView) findViewById(R.id.tv_finance_markerview_title2);
        titleView3 = (TextView) findViewById(R.id.tv_finance_markerview_title3);
        titleView4 = (TextView) findViewById(R.id.tv_finance_markerview_title4);

        valueView1 = (TextView) findViewById(R.id.tv_finance_markerview_value1);
        valueView2 = (TextView) findViewById(R.id.tv_finance_markerview_value2);
        valueView3 = (TextView) findViewById(R.id.tv_finance_markerview_value3);
        valueView4 = (TextView) findViewById(R.id.tv_finance_markerview_value4);

        markerView1 = findViewById(R.id.finance_markerview1);
        markerView2 = findViewById(R.id.finance_markerview2);
        markerView3 = findViewById(R.id.finance_markerview3);
        markerView4 = findViewById(R.id.finance_markerview4);

        offsetX = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(157));
        offsetY = JarEnv.dip2pix(15);

        defaultTextColor = SkinResourcesUtils.a(R.color.hs_diagnosis_touch_label_bg_text_color);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        currentX = e.getX();
        if (markerListener == null) {
            return;
        }

        // Math.round maps x to the listener's position, so an x of 2.6 asks for position 3 and 2.4
        // asks for 2. A null list, or a null listener, leaves the previous row content in place
        // and skips super.refreshContent.
        List<FinanceMarkerData> dataArrayList = markerListener.getMarkerData(Math.round(e.getX()));
        if (null == dataArrayList) {
            return;
        }

        // Rows are filled by list index. A list of two entries shows rows 1 and 2 and hides rows 3
        // and 4 with GONE.
        if(dataArrayList.size() > 0){
            titleView1.setText(dataArrayList.get(0).title);
            valueView1.setText(dataArrayList.get(0).value);
            markerView1.setVisibility(View.VISIBLE);
        }else{
            markerView1.setVisibility(View.GONE);
        }

        if(dataArrayList.size() > 1){
            titleView2.setText(dataArrayList.get(1).title);
            valueView2.setText(dataArrayList.get(1).value);
            markerView2.setVisibility(View.VISIBLE);
        }else{
            markerView2.setVisibility(View.GONE);
        }

        if(dataArrayList.size() > 2){
            titleView3.setText(dataArrayList.get(2).title);
            valueView3.setText(dataArrayList.get(2).value);
            // Only the third row takes a per-item color. A value of 0 means unset and restores the
            // default, so a color set for one position does not carry over to the next.
            if (dataArrayList.get(2).textColor != 0) {
                valueView3.setTextColor(dataArrayList.get(2).textColor);
            }else {
                valueView3.setTextColor(defaultTextColor);
            }

            markerView3.setVisibility(View.VISIBLE);
        }else{
            markerView3.setVisibility(View.GONE);
        }


        if(dataArrayList.size() > 3){
            titleView4.setText(dataArrayList.get(3).title);
            valueView4.setText(dataArrayList.get(3).value);
            markerView4.setVisibility(View.VISIBLE);
        }else{
            markerView4.setVisibility(View.GONE);
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        // The canvas state is saved and later restored so that the translation does not shift
        // anything the chart draws afterwards.
        int saveId = canvas.save();
        // translate to the correct position and draw
        if (currentX > 2f) {
            canvas.translate(0, offsetY);
        } else {
            canvas.translate(offsetX, offsetY);
        }

        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    public void setFinanceMarkerListener(FinanceMarkerListener markerListener) {
        this.markerListener = markerListener;
    }

    /**
     * Supplies the rows for a rounded x position; returning null keeps the marker's current
     * content.
     */
    public interface FinanceMarkerListener{
        List<FinanceMarkerData> getMarkerData(int position);
    }

    /**
     * One marker row. textColor is read only for the third row, where 0 selects defaultTextColor.
     */
    public static class FinanceMarkerData {
        String title;
        String value;
        int textColor;
    }
}
