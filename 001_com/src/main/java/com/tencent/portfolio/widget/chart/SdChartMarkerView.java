/*
 * Marker popup for an MPAndroidChart chart. On each highlight, refreshContent asks the listener
 * for the data at the entry's x index and rebuilds a vertical list of label/value rows from it.
 * draw then pins the marker near the top of the chart, on the side opposite the highlighted point.
 * refreshContent stores the x value that draw reads to choose the side, so each draw relies on the
 * preceding refresh. The color setters only store values, and they take effect when
 * updateBackground is called.
 */
package com.tencent.portfolio.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.widget.ShadowLayout;

import java.util.List;

public class SdChartMarkerView extends MarkerView {

    /**
     * X轴的位置
     *  */
    private float xAxisPos = 0;

    private Integer mBackgroundColor;
    private Integer mBorderColor;
    private Integer mShadowColor;

    /*
    * 相对十字线在竖真实轴方向向下的内边距
    * */
    private int markerOffsetY;

    /**
     * 相对十字线在横轴方向的内边距
     *  */
    private int markerOffsetX;


    /**
     * Pixel width used to place the marker against the right edge. It starts at 120dp and is
     * replaced whenever the data supplies a positive width.
     */
    private int markerWidth;

    /**
     * Extra horizontal gap of 12dp plus 1px, subtracted only when the marker is placed on the
     * right side.
     */
    private int markerOffsetYPadding;

    private LinearLayout mItemList;

    private ShadowLayout mShadow;

    /**
     * Returning null from getMarkerData leaves the rows from the previous refresh in place.
     */
    public interface SdChartViewMarkerListener {
        SdChartMarkerData getMarkerData(int index);
    }

    private SdChartViewMarkerListener sdChartViewMarkerListener;


    public SdChartMarkerView(Context context) {
        super(context, R.layout.sd_chartview_marker_layout);

        mItemList = findViewById(R.id.sd_chartview_markerview_list);
        mShadow = findViewById(R.id.sd_chartview_markerview);
        markerOffsetX = JarEnv.dip2pix(12);
        markerOffsetY = JarEnv.dip2pix(7.5f);
        markerWidth = JarEnv.dip2pix(120);
        markerOffsetYPadding = JarEnv.dip2pix(12) + 1;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        xAxisPos = e.getX();
        if(sdChartViewMarkerListener != null) {
            // The x value is truncated toward zero, so an entry at x 3.7 asks for index 3.
            SdChartMarkerData mMarkerData = sdChartViewMarkerListener.getMarkerData((int)xAxisPos);
            if(mMarkerData == null) {
                // This early return also skips the visibility update and super.refreshContent
                // below.
                return;
            }

            mItemList.removeAllViews();

            // A width of zero or less keeps whatever width was applied last, not the 120dp
            // default.
            if(mMarkerData.markerWidth > 0) {
                markerWidth = JarEnv.dip2pix(mMarkerData.markerWidth);

                // The cast requires the list's parent in the layout resource to be a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mItemList.getLayoutParams();
                params.width = markerWidth;

                mItemList.setLayoutParams(params);
            }

            List<SdChartMarkerData.MarkerData> datas = mMarkerData.markerDatas;

            // A null list is treated as empty: no rows are added, and the list is hidden below.
            int size = datas != null ? datas.size() : 0;


            for(int i = 0; i < size; ++i) {
                SdChartMarkerData.MarkerData data = datas.get(i);

                // Passing the parent with attachToRoot false gives the row LinearLayout params;
                // the row is attached explicitly at the end of the loop.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.sd_chartview_marker_item, mItemList, false);

                TextView title = view.findViewById(R.id.sd_chartview_markerview_title);
                title.setText(data.label);
                title.setTextColor(data.labelColor);
                // setTextSize takes sp. A size of zero or less keeps the size from the item
                // layout.
                if(data.labelFont > 0) {
                    title.setTextSize(data.labelFont);
                }
                // Bold is only ever switched on, which is enough because each row view is freshly
                // inflated.
                if(data.labelBold) {
                    Paint paint = title.getPaint();
                    if(paint != null) {
                        paint.setFakeBoldText(true);
                    }
                }

                TextView value = view.findViewById(R.id.sd_chartview_markerview_value);
                value.setText(data.value);
                value.setTextColor(data.valueColor);

                if(data.valueFont > 0) {
                    value.setTextSize(data.valueFont);
                }

                if(data.valueBold) {
                    Paint paint = value.getPaint();
                    if(paint != null) {
                        paint.setFakeBoldText(true);
                    }
                }

                mItemList.addView(view);
            }
        }


        // An empty list is hidden so no empty bordered box shows. Visibility is only changed when
        // it differs from the wanted state.
        if(mItemList.getChildCount() <= 0 && mItemList.getVisibility() == View.VISIBLE) {
            mItemList.setVisibility(View.GONE);
        } else if(mItemList.getChildCount() > 0 && mItemList.getVisibility() != View.VISIBLE) {
            mItemList.setVisibility(View.VISIBLE);
        }

        // MarkerView measures and lays itself out here, so this must run after the rows are added
        // for the size to include them.
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Save and restore keep this translation from affecting what the chart draws afterwards.
        int checkpoint = canvas.save();

        // posX and posY are ignored. With an axis maximum of 100, x 60 puts the marker
        // markerOffsetX from the left edge. x 40 puts it at chartWidth − 12dp − markerWidth −
        // (12dp+1px).
        if(isRight(xAxisPos)) {
            canvas.translate(markerOffsetX, markerOffsetY);

        } else {
            canvas.translate(getChartWidth() - markerOffsetX - markerWidth - markerOffsetYPadding, markerOffsetY);
        }

        draw(canvas);
        canvas.restoreToCount(checkpoint);
    }

    /**
     * Falls back to the screen width when no chart is attached.
     */
    private int getChartWidth() {
        Chart chart = getChartView();
        if(chart != null) {
            return chart.getWidth();
        } else {
            return (int)TPJarEnv.screenWidth;
        }
    }

    /**
     * The comparison is strict, so a point exactly at half the axis maximum counts as the left
     * half. With no chart the result is false, so the marker goes to the right.
     */
    private boolean isRight(float xAxisPos) {
        Chart chart = getChartView();
        if(chart != null) {
            return xAxisPos > chart.getXAxis().getAxisMaximum() / 2;
        } else {
           return false;
        }
    }

    public void setMarkerListener(SdChartViewMarkerListener listener) {
        this.sdChartViewMarkerListener = listener;
    }

    public void setMarkerBackground(Integer backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public void setMarkerBorderColor(Integer borderColor) {
        this.mBorderColor = borderColor;
    }

    public void setMarkerShadowColor(Integer shadowColor) {
        this.mShadowColor = shadowColor;
    }

    /**
     * Builds a rounded rectangle with 4dp corners and a 1px border as the list background. A null
     * background gives a transparent fill, and a null border color gives 0, a fully transparent
     * stroke.
     */
    public void updateBackground() {
        if(mItemList != null) {
            float runit = JarEnv.dip2pix(4);

            // Eight values: an x and a y radius for each of the four corners.
            float[] radiusArray = new float[]{
                    runit, runit,
                    runit, runit,
                    runit, runit,
                    runit, runit
            };

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(radiusArray);
            drawable.setColor(mBackgroundColor != null ? mBackgroundColor : Color.TRANSPARENT);
            drawable.setStroke(1, mBorderColor != null ? mBorderColor : 0);
            mItemList.setBackground(drawable);
        }

        // Without a shadow color, the ShadowLayout keeps its own setting.
        if(mShadowColor != null) {
            mShadow.setShadowColor(mShadowColor);
        }
    }

    /**
     * Offsets are taken as dp and stored in the fields that draw uses, so setOffset(12, 7.5f)
     * restores the constructor defaults.
     */
    @Override
    public void setOffset(float offsetX, float offsetY) {
        this.markerOffsetX = JarEnv.dip2pix(offsetX);
        this.markerOffsetY = JarEnv.dip2pix(offsetY);
    }
}
