/*
 * Displays one row with a name and a percentage value, coloring the value text from the number
 * through TextViewUtil.updateColorByValue.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.x2c.X2C;

/**
 * 涨跌幅item
 */
public class CBoardZFBlock extends LinearLayout {
    public RelativeLayout gridItemLayout;
    public TextView nameView;
    public TextView valueView;

    public CBoardZFBlock(Context context) {
        this(context, null);
    }

    public CBoardZFBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        X2C.inflate(layoutInflater, R.layout.market_zdf_boardblock, this, true);

        gridItemLayout = (RelativeLayout) findViewById(R.id.gridview_item_layout);
        nameView = (TextView) findViewById(R.id.txt_1);
        valueView = (TextView) findViewById(R.id.txt_2);
    }

    /**
     * The number is cut to two digits by toCutNumber and formatted by toPStringP before the view
     * checks; a missing view is simply skipped.
     */
    public void setData(String blockName, double value) {
        String strValue = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(value, 2));

        if (nameView != null)
        {
            nameView.setText(blockName);
        }
        if (valueView != null)
        {
            valueView.setText(strValue);
            TextViewUtil.updateColorByValue(valueView, value, true);
        }
    }

    /**
     * Placeholder state for rows without data: a dash as the name, a zero percentage, and the
     * color for a value of 0.
     */
    public void resetData()
    {
        nameView.setText("--");
        valueView.setText("0.00%");
        TextViewUtil.updateColorByValue(valueView, (double) 0);
    }
}
