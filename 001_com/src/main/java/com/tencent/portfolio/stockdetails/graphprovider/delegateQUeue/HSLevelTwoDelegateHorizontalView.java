/*
 * One list row of four cells, each showing an order volume formatted by
 * FormatCjlUtil.formatAmount. bindRow takes the buy or sell list and fills the cells from indexes
 * row*4 to row*4+3. A cell past the end of the list is set to an empty string, so a recycled row
 * shows no old numbers.
 */
package com.tencent.portfolio.stockdetails.graphprovider.delegateQUeue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.OrderItem;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * 买卖委托中水平模块
 */
public class HSLevelTwoDelegateHorizontalView extends LinearLayout {

	private AutofitTextView cellView1;
	private AutofitTextView cellView2;
	private AutofitTextView cellView3;
	private AutofitTextView cellView4;

	public HSLevelTwoDelegateHorizontalView(Context context) {
		super(context);
		initView(context);
	}

	public HSLevelTwoDelegateHorizontalView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	public HSLevelTwoDelegateHorizontalView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
		initView(context);
	}

	/**
	 * Example: for row 2 of a 10-item list, cells one and two show items 8 and 9, and cells three
	 * and four are blanked. If orders or the chosen list is null, nothing is written and the row
	 * keeps its earlier text.
	 */
	public void bindRow(boolean useFirstList, int row, Orders orders) {
		if (orders != null) {
			ArrayList<OrderItem> orderItems = useFirstList ? orders.getBuyOrders() : orders.getSellOrders();
			if (orderItems != null) {
				//每行四格,超出列表的格子置空
				for (int i = 0; i < 4; i++) {
					int index = row * 4 + i;
					if (index < orderItems.size()) {
						setCellText(i, orderItems.get(index));
					} else {
						setCellText(i, null);
					}
				}
			}
		}
	}

	private void initView(Context context) {
		// The line layout is inflated into this view itself, and its four cells are then found by
		// id.
		LayoutInflater.from(context).inflate(R.layout.stock_details_hs_level2_delegate_horizontal_line, this, true);
		cellView1 = (AutofitTextView) findViewById(R.id.delegate_queue_item1);
		cellView2 = (AutofitTextView) findViewById(R.id.delegate_queue_item2);
		cellView3 = (AutofitTextView) findViewById(R.id.delegate_queue_item3);
		cellView4 = (AutofitTextView) findViewById(R.id.delegate_queue_item4);
	}

	private void setCellText(int index, OrderItem orderItem) {
		// A null item gives an empty string. An index outside 0 to 3 matches no case and writes
		// nothing.
		String text = orderItem == null ? "" : FormatCjlUtil.formatAmount(orderItem.number.doubleValue);
		switch (index) {
			case 0:
				cellView1.setText(text);
				break;
			case 1:
				cellView2.setText(text);
				break;
			case 2:
				cellView3.setText(text);
				break;
			case 3:
				cellView4.setText(text);
				break;
		}
	}
}
