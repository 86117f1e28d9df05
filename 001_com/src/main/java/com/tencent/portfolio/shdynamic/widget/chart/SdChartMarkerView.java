/*
 * Draws the floating tooltip for a highlighted chart point as a vertical list of title/value rows.
 * When the chart highlights an entry, refreshContent uses the entry's X value as an index, asks
 * the listener for SdChartMarkerData, and rebuilds one inflated row per item with optional colour,
 * size and bold styling. draw ignores the highlight position and pins the marker to a fixed top
 * corner on the side away from the touch, judged against the listener's midpoint. The colour
 * setters only store values; updateBackground must be called afterwards to apply them.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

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

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.widget.widget.ShadowLayout;

import java.util.List;

public class SdChartMarkerView extends MarkerView {
    /**
     * Supplies both the split point used for placing the marker and the row data for each integer
     * X index.
     */
    public interface SdChartViewMarkerListener {
        float getMidpointX();
        SdChartMarkerData getMarkerData(int index);
    }

    /**
     * Stored by refreshContent and read by draw, so draw places the marker using the most recently
     * refreshed entry.
     */
    private float highlightX = 0f;

    private LinearLayout markerList;
    private ShadowLayout markerShadowLayout;
    /**
     * Screen width minus dip2pix(157), used as the left X of the marker when it goes on the right
     * side.
     */
    private final int rightOffset = (int)(JarEnv.sScreenWidth - JarEnv.dip2pix(157f));//初始paintView左上角在视图中的X坐标
    private final int topOffset = JarEnv.dip2pix(15f);//初始paintView左上角在视图的坐标
    private SdChartViewMarkerListener markerListener;
    private Integer markerBackground;
    private Integer markerBorderColor;
    private Integer markerShadowColor;

    public SdChartMarkerView(Context context) {
        super(context, R.layout.sd_chartview_marker_layout);

        markerList = findViewById(R.id.sd_chartview_markerview_list);
        markerShadowLayout = findViewById(R.id.sd_chartview_markerview);
    }

    // 所有需要被绘制的部件都应该被覆盖这个方法来进行刷新
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Cast to int below, which truncates, so an X of 3.7 asks for index 3.
        highlightX = e.getX();

        if (markerListener != null) {
            SdChartMarkerData markerData = markerListener.getMarkerData((int)highlightX);
            if (markerData == null) {
                // Returning here skips both the rebuild and super.refreshContent, so rows from the
                // previous highlight stay in place.
                return;
            }

            // Old rows are cleared before rebuilding; without this, each highlight would append to
            // the last one.
            markerList.removeAllViews();

            // marker width
            if (markerData.listWidth > 0) {
                // The cast requires the list's parent layout params to be FrameLayout params.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) markerList.getLayoutParams();
                layoutParams.width = JarEnv.dip2pix(markerData.listWidth);
                markerList.setLayoutParams(layoutParams);
            }

            List<SdChartMarkerData.MarkerData> contentList = markerData.items;
            // A null item list yields zero rows, and the visibility check further down then hides
            // the list.
            int contentSize = contentList != null ? contentList.size() : 0;
            for (int i = 0; i < contentSize; i++) {
                SdChartMarkerData.MarkerData content = contentList.get(i);
                // Inflated with attachToRoot false so the parent's layout params apply; the row is
                // added explicitly at the end of the loop.
                View contentItem = LayoutInflater.from(getContext()).inflate(R.layout.sd_chartview_marker_item, markerList, false);

                TextView contentTitle = (TextView) contentItem.findViewById(R.id.sd_chartview_markerview_title);
                contentTitle.setText(content.title);

                // title color
                Integer titleColor = parseColor(content.titleColor);
                if (titleColor != null) {
                    contentTitle.setTextColor(titleColor);
                }

                // title font size
                if (content.titleTextSize > 0) {
                    // The single-argument TextView.setTextSize interprets the value as scaled
                    // pixels (sp).
                    contentTitle.setTextSize(content.titleTextSize);
                }

                // title font bold
                if (content.titleBold) {
                    Paint paint = contentTitle.getPaint();
                    if (paint != null) {
                        paint.setFakeBoldText(true);
                    }
                }

                TextView contentValue = (TextView) contentItem.findViewById(R.id.sd_chartview_markerview_value);
                contentValue.setText(content.value);

                // value color
                Integer valueColor = parseColor(content.valueColor);
                if (valueColor != null) {
                    contentValue.setTextColor(valueColor);
                }

                // value font size
                if (content.valueTextSize > 0) {
                    contentValue.setTextSize(content.valueTextSize);
                }

                // value font bold
                if (content.valueBold) {
                    Paint paint = contentValue.getPaint();
                    if (paint != null) {
                        paint.setFakeBoldText(true);
                    }
                }

                // add content
                markerList.addView(contentItem);
            }
        }

        // Hides an empty list and shows a non-empty one. Without a listener, whatever rows are
        // already present decide the visibility.
        if (markerList.getChildCount() <= 0 && markerList.getVisibility() == View.VISIBLE) {
            markerList.setVisibility(View.GONE);
        } else if (markerList.getChildCount() > 0 && markerList.getVisibility() != View.VISIBLE) {
            markerList.setVisibility(View.VISIBLE);
        }

        // Runs after the rows change, so the library measures and lays out the marker with its new
        // content.
        super.refreshContent(e, highlight);
    }

    // 点击非指示线位置的偏移
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // posX and posY are not used. A highlight right of the midpoint puts the marker at (0,
        // topOffset); otherwise it goes at (rightOffset, topOffset). Save and restore keep the
        // translation from leaking into later chart drawing.
        int saveId = canvas.save();
        if (isInRightHalf(highlightX)) {
            canvas.translate(0, topOffset); // 左上角
        } else {
            canvas.translate(rightOffset, topOffset); // 右上角
        }
        // Calls the single-argument View.draw, which paints the inflated layout at the translated
        // origin.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    // 判断X坐标是否位于中点右侧
    private boolean isInRightHalf(float x) {
        if (markerListener != null) {
            float midpointX = markerListener.getMidpointX();
            return x > midpointX;
        }
        // Without a listener every point counts as left of the midpoint, so the marker always goes
        // to the right side.
        return false;
    }

    public void setMarkerListener(SdChartViewMarkerListener markerListener) {
        this.markerListener = markerListener;
    }

    public void setMarkerBackground(Integer markerBackground) {
        this.markerBackground = markerBackground;
    }

    public void setMarkerBorderColor(Integer markerBorderColor) {
        this.markerBorderColor = markerBorderColor;
    }

    public void setMarkerShadowColor(Integer markerShadowColor) {
        this.markerShadowColor = markerShadowColor;
    }

    /**
     * Builds a rounded rectangle from the stored colours; the setters have no visible effect until
     * this runs.
     */
    public void updateBackground() {
        if (markerList != null) {
            float radius = JarEnv.dip2pix(4f);
            // Eight values are four corner x/y radius pairs, all set to dip2pix(4) so every corner
            // gets the same rounding.
            float[] convertRadius = new float[8];
            convertRadius[0] = radius;
            convertRadius[1] = radius;
            convertRadius[2] = radius;
            convertRadius[3] = radius;
            convertRadius[4] = radius;
            convertRadius[5] = radius;
            convertRadius[6] = radius;
            convertRadius[7] = radius;

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(convertRadius);

            // A null background or border colour falls back to 0, which is fully transparent.
            drawable.setColor(this.markerBackground != null ? this.markerBackground : 0);
            // The stroke width is 1 pixel, not a dip conversion.
            drawable.setStroke(1, this.markerBorderColor != null ? this.markerBorderColor : 0);
            markerList.setBackground(drawable);
        }
        // Only a colour that has been set is pushed, so null keeps the shadow layout's current
        // colour.
        if (markerShadowColor != null) {
            markerShadowLayout.setShadowColor(markerShadowColor);
        }
    }

    // 解析颜色字符串，解析失败时返回null
    private Integer parseColor(String str) {
        // Any exception from Color.parseColor is caught, so callers treat a null result as "keep
        // the default colour".
        try {
            return Color.parseColor(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
