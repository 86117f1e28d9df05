/*
 * A vertical graph view with a full-size VerticalGraphTouch layer laid over it. That layer passes
 * the touches it sees to a GraphGestureCallback, by default a DefaultGestureCallback bound to this
 * view. A tap that reaches onGraphClicked opens the stock detail page in detail mode 1, then tells
 * the optional OnGraphClickedListener. recycle also resets the touch layer.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class CmnVGraphViewWithTouch extends VerticalGraphView {

	protected VerticalGraphTouch graphTouch;
	protected OnGraphClickedListener graphClickedListener;
	/**
	 * Field initialisers run once the superclass constructor returns and before initView, so
	 * initView hands this default to the touch layer.
	 */
	private GraphGestureCallback gestureCallback = new DefaultGestureCallback(this);
	
	public CmnVGraphViewWithTouch(Context context) {
		super(context);
		initView(context);
	}
	
	public CmnVGraphViewWithTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public CmnVGraphViewWithTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Each constructor calls this right after super, so graphTouch exists before the rest of this
	 * class uses it.
	 */
	private void initView(Context context) {
		hasData = true;
		graphTouch = new VerticalGraphTouch(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.addView(graphTouch, lp);
		// The callback is captured here during construction. A later setGuestureCallback also
		// passes its callback on to graphTouch.
		graphTouch.setGraphGuestureRectCallback(gestureCallback);
		graphTouch.setBackgroundColor(0x1ffffff);
	}
	
	public void setGuestureCallback(GraphGestureCallback callback) {
		gestureCallback = callback;
		graphTouch.setGraphGuestureRectCallback(callback);
	}
	
	public void setOnGraphClickedListener(OnGraphClickedListener listener) {
		graphClickedListener = listener;
	}
	
	/**
	 * Packs this view's stock as the only item of a list with current index 0, reports the event
	 * and routes to the detail scheme; in any other display mode nothing happens.
	 */
	protected void openStockDetail() {
		if (detailDisplayMode == 1) {
			Bundle bundle = new Bundle();
			final ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
			list.add(stockData);
			bundle.putSerializable("simpledatalist", list);
			bundle.putInt("current", 0);
			CBossReporter.reportEventName("mystock.index.zsdetail");
			RouterFactory.getInstance().jumpToSchemeWithBundle(getContext(), "qqstock://StockDetail", bundle);
		}
	}
	
	/**
	 * Final so that subclasses keep this order: the detail page opens first, then the listener, if
	 * set, is told.
	 */
	@Override
	public final void onGraphClicked() {
		openStockDetail();
		if (graphClickedListener != null) {
			graphClickedListener.onGraphClicked();
		}
	}
	
	@Override
	public void recycle() {
		super.recycle();
		if (graphTouch != null) {
			graphTouch.resetState();
		}
	}
	
	public interface OnGraphClickedListener {
		public void onGraphClicked();
	}
}
