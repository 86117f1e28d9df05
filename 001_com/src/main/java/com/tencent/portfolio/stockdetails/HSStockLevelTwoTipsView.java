/*
 * Banner view that shows a tips text with an optional button and a close area. The layout is
 * inflated into this view from every constructor, and each click is forwarded to an
 * ILevelTwoTipClickListener.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.x2c.X2C;

public class HSStockLevelTwoTipsView extends RelativeLayout {
    private TextView tipsText;
    private LinearLayout btnView;
    private TextView btnText;
    private LinearLayout closeLayout;
    private View divideLine;
    private ILevelTwoTipClickListener clickListener;

    public HSStockLevelTwoTipsView(Context context) {
        super(context);
        initView(context);
    }

    public HSStockLevelTwoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HSStockLevelTwoTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLevelTwoTipClickListener(ILevelTwoTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null or empty button text hides the whole button area, and any other text shows the button
     * with that label.
     */
    public void setTips(String tipsTxt, String btnTxt) {
        tipsText.setText(tipsTxt);
        if (TextUtils.isEmpty(btnTxt)) {
            btnView.setVisibility(GONE);
        } else {
            btnView.setVisibility(VISIBLE);
            btnText.setText(btnTxt);
        }
    }

    /**
     * Inflates into this view with attach set to true, so the child lookups below search this
     * view's own children. Each click handler reads clickListener when the click happens, so a
     * listener set after construction still works and clicks with no listener do nothing.
     */
    private void initView(Context context) {
        X2C.inflate(context, R.layout.stock_details_hs_levle2_tips_view, this, true);
        tipsText = (TextView) findViewById(R.id.hs_stock_detail_level2_tips_text);
        btnView = (LinearLayout) findViewById(R.id.hs_stock_detail_level2_btn_view);
        btnText = (TextView) findViewById(R.id.hs_stock_detail_level2_btn_text);
        closeLayout = (LinearLayout) findViewById(R.id.hs_stock_detail_level2_close_layout);
        divideLine = findViewById(R.id.top_divide_line);

        LinearLayout tipsRela = (LinearLayout) findViewById(R.id.hs_stock_detail_level2_tips_rela);
        tipsRela.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTipsClicked();
                }
            }
        });

        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCloseClicked();
                }
            }
        });

        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onButtonClicked();
                }
            }
        });
    }

    public void setTopDividerVisible(boolean visible) {
    }

    /**
     * One callback for each of the three clickable areas: the tips row, the close area and the
     * button.
     */
    public interface ILevelTwoTipClickListener {
        void onTipsClicked();
        void onCloseClicked();
        void onButtonClicked();
    }
}
