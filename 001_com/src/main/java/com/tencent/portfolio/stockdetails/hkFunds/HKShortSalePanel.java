/*
 * Stacks a short-sale chart view and a touch view of equal height at the top of a relative layout.
 * onDrawFinished passes the chart's draw data to the touch view through a new gesture callback.
 * The touch view places its crosshair inside the chart's gesture rectangle. Unlike the
 * shareholding panel, the only data entry is setShareholdingRatio, and reset calls refreshColors
 * on both layers.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;

public class HKShortSalePanel extends RelativeLayout implements HKShortSaleView.IDrawPolylineFinish {

    public HKShortSalePanel(Context context) {
        super(context);
        initViews(context, null);
    }

    public HKShortSalePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public HKShortSalePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private HKShortSaleView view;
    private HKShortSaleTouchView touchView;

    /**
     * Hands the whole data object to the chart; the touch view gets results only after the chart
     * calls onDrawFinished.
     */
    public void setShareholdingRatio(HKShareholdingRatio hkShareholdingRatio) {
        if (view != null) {
            view.setShareholdingRatio(hkShareholdingRatio);
        }
    }

    /**
     * The chart is added before the touch view, so the touch view is drawn on top and receives
     * touches first.
     */
    private void initViews(Context context, AttributeSet attrs) {

        if (view == null) {
            view = new HKShortSaleView(context);
            view.setDrawPolylineFinishListener(this);
        }
        // This one height from resources sizes both layers below, so touch coordinates match the
        // chart's.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_short_sale_ratio_view_total_height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(view, lp);

        if (touchView == null) {
            touchView = new HKShortSaleTouchView(context);
        }
        touchView.setBackgroundColor(0x1ffffff);


        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp2.addRule(ALIGN_PARENT_TOP);
        addView(touchView, lp2);

        // getGraphData returns null until the first drawing ends, so touches draw nothing yet.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return view.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return null;
            }

            @Override
            public void onGestureClick(float velocityX, float velocityY) {

            }
        });
    }

    @Override
    public void onDrawFinished(final HKShortSaleDrawData drawData) {
        if (touchView != null) {
            touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public Rect getGestureRect() {
                    return view.getGestureRect();
                }

                @Override
                public Object getGraphData() {
                    return drawData;
                }

                @Override
                public void onGestureClick(float velocityX, float velocityY) {

                }
            });
        }
    }

    /**
     * Returns false when there is no touch view, otherwise whether a gesture is in progress on it.
     */
    public boolean isGraphTouched() {
        return touchView != null ? touchView.isGestureNowUsing() : false;
    }

    /**
     * Only refreshes colors; the data and the installed gesture callback stay as they are.
     */
    public void reset() {
        if (view != null) {
            view.refreshColors();
        }

        if (touchView != null) {
            touchView.refreshColors();
        }
    }
}
