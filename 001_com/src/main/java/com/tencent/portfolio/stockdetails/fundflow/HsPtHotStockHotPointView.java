/*
 * Inflates a layout holding one text item into this linear layout and sets that text on request.
 * The text view is looked up once after inflation, so setContent relies on the layout containing
 * the hotpoint_tv id.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class HsPtHotStockHotPointView extends LinearLayout {
    private TextView hotPointText;

    public HsPtHotStockHotPointView(Context context) {
        super(context);
        init(context);
    }

    public HsPtHotStockHotPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HsPtHotStockHotPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_pt_hotstock_hotpoint_item_layout, this);
        hotPointText = (TextView) findViewById(R.id.hotpoint_tv);
    }

    public void setContent(CharSequence contentText){
        // Null or empty text is ignored, which leaves whatever was shown before.
        if (!TextUtils.isEmpty(contentText)) {
            hotPointText.setText(contentText);
        }
    }
}
