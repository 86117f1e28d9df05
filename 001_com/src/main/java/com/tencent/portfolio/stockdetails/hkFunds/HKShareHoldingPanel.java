/*
 * Stacks a chart view and a touch view of the same height at the top of a relative layout and
 * links them. Data goes to the chart through setShareholdingRatio or drawShareholdingRatio. When
 * the chart reports that it has finished drawing, onDrawFinish installs a gesture callback that
 * hands the resulting draw data to the touch view. The touch view uses the chart's gesture
 * rectangle to place its crosshair. reset reloads the skin colors of both layers.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;

public class HKShareHoldingPanel extends RelativeLayout implements HKShareHoldingView.IDrawPolylineFinish {

    public HKShareHoldingPanel(Context context) {
        super(context);
        initViews(context, null);
    }

    public HKShareHoldingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public HKShareHoldingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private HKShareHoldingView view;
    private HKShareHoldingTouchView touchView;

    public void setShareholdingRatio(HKShareholdingRatio hkShareholdingRatio) {
        if (view != null) {
            view.setShareholdingRatio(hkShareholdingRatio);
        }
    }

    /**
     * Also passes how many data points are to fit in one screen; the chart view is created in
     * every constructor, so the null check only guards against later changes.
     */
    public void drawShareholdingRatio(HKShareholdingRatio hkShareholdingRatio, int dataNumInScreen) {
        if (view != null) {
            view.setShareholdingRatio(hkShareholdingRatio, dataNumInScreen);
        }
    }

    /**
     * The chart is added before the touch view, so the touch view is drawn on top and receives
     * touches first; reversing the order would hide the crosshair under the chart.
     */
    private void initViews(Context context, AttributeSet attrs) {

        if (view == null) {
            view = new HKShareHoldingView(context);
            // Registers this panel so the chart calls onDrawFinish with its draw data after each
            // drawing.
            view.setDrawPolylineFinishListener(this);
        }
        int height = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_shareholding_ratio_total_height);
        // Both layers share one height so their coordinates line up.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(view, lp);

        if (touchView == null) {
            touchView = new HKShareHoldingTouchView(context);
        }
        touchView.setBackgroundColor(0x1ffffff);


        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp2.addRule(ALIGN_PARENT_TOP);
        addView(touchView, lp2);

        // Until the first drawing ends, getGraphData returns null, so the touch view draws nothing.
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
    public void onDrawFinish(final HKShareHoldingDrawData drawData) {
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
     * Only reloads colors; the data and the installed gesture callback stay as they are.
     */
    public void reset() {
        if (view != null) {
            view.refreshColors();
        }

        if (touchView != null) {
            touchView.updateColors();
        }
    }
}
