/*
 * Shows one row of four text cells, each holding an order's number. initView inflates the row
 * layout into this view and caches the four cells. bindOrders maps a row index onto a slice of the
 * buy or sell list and writes each cell through setCellText, which routes a column number to its
 * cell.
 */
package com.tencent.portfolio.stockdetails.dealStatistics;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.OrderItem;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class HSLevelTwoDelegateHorizontalView extends LinearLayout {

    /**
     * Must stay in step with the four cells cached in initView and with the divisor of 4 in the
     * adapter's row count.
     */
    final int columnCount = 4;

    public HSLevelTwoDelegateHorizontalView(Context context) {
        super(context);
        initView(context);
    }

    public HSLevelTwoDelegateHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HSLevelTwoDelegateHorizontalView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Cell i of row r shows list[r * 4 + i]. With 9 orders, row 2 reads index 8 and clears cells 1
     * to 3, which matters because a recycled row would otherwise keep text from an earlier
     * position. A null snapshot or null list leaves the cells untouched.
     */
    public void bindOrders(boolean buyMode, int rowIndex, Orders orders) {
        if (orders == null) return;
        ArrayList<OrderItem> list = buyMode ? orders.getBuyOrders() : orders.getSellOrders();
        if (list == null) return;

        for (int i = 0; i < columnCount; i++) {
            int index = rowIndex * columnCount + i;
            if (index < list.size()) {
                setCellText(i, list.get(index));
            } else {
                setCellText(i, null);
            }
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hs_delegate_queue_horizontal_view, this, true);

        textOne = (AutofitTextView) this.findViewById(R.id.textOne);
        textTwo = (AutofitTextView) this.findViewById(R.id.textTwo);
        textThree = (AutofitTextView) this.findViewById(R.id.textThree);
        textFour = (AutofitTextView) this.findViewById(R.id.textFour);
    }

    /**
     * A null item writes an empty string. Column numbers outside 0 to 3 match no case and change
     * nothing.
     */
    private void setCellText(int index, OrderItem item) {
        String text = "";
        if (item != null) {
            text = item.number.toString();
        }

        switch (index) {
            case 0:
                textOne.setText(text);
                break;

            case 1:
                textTwo.setText(text);
                break;

            case 2:
                textThree.setText(text);
                break;

            case 3:
                textFour.setText(text);
                break;
        }
    }

    private AutofitTextView textOne;
    private AutofitTextView textTwo;
    private AutofitTextView textThree;
    private AutofitTextView textFour;

}
