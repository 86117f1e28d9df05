/*
 * A row of four text buttons that picks the period for a fund's cumulative income chart, held as a
 * code from 65 to 68. The constructor inflates the layout into this view, fits the labels to a
 * scaled width and binds one shared click listener. A click stores the code for the tapped button,
 * passes it to the hosting HorizontalFundGraphActivity and recolors the labels. setLeijiType
 * changes the selection from outside without notifying the activity. Only the selected label gets
 * the fixed highlight color; the rest use the skin color.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class FundIncomeChoosePanel extends LinearLayout{
    private Context context;

    private TextView monthButton = null;
    private TextView threeMonthButton = null;
    private TextView yearButton = null;
    private TextView allButton = null;

    /**
     * Selection code: 65 is the month button, 66 three months, 67 year and 68 all. It starts at
     * 65, so the month label is highlighted first.
     */
    private int leijiType = 65;
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            // An id outside the four buttons leaves leijiType as it was, but the activity is still
            // notified with that unchanged code.
            switch (v.getId())
            {
                case R.id.stockgraphics2_choose_month:
                {
                    leijiType = 65;
                    break;
                }
                case R.id.stockgraphics2_choose_3month:
                {
                    leijiType = 66;
                    break;
                }
                case R.id.stockgraphics2_choose_year:
                {
                    leijiType = 67;
                    break;
                }
                case R.id.stockgraphics2_choose_all:
                {
                    leijiType = 68;
                    break;
                }
            }
            ((HorizontalFundGraphActivity)context).incomeClickProcess(leijiType);
            updateViewsColor();
        }
    };

    private int textColor;

    public FundIncomeChoosePanel(Context context) {
        this(context, null);
    }

    public FundIncomeChoosePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read before initViews, because initViews calls updateViewsColor, which uses it.
        textColor = SkinResourcesUtils.getColor(R.color.stock_graph_kj_shouyi_selector_txt_color);
        this.context = context;
        // attachToRoot is true, so the four buttons become children of this panel and findViewById
        // in initViews finds them.
        LayoutInflater.from(context).inflate(R.layout.stockgraphics2_leijishouyilv_choose_view,this,true);
        RectF rect = ScaleProxy.getIncomeRect();
        // initViews reads only lp.width, which comes from the scaled income rectangle.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)rect.width(),(int)rect.height());
        lp.topMargin = (int)rect.top;
        lp.leftMargin = (int)rect.left;
        initViews(lp);
    }

    private void initViews(RelativeLayout.LayoutParams lp)
    {
        monthButton = (TextView) findViewById(R.id.stockgraphics2_choose_month);
        threeMonthButton = (TextView) findViewById(R.id.stockgraphics2_choose_3month);
        yearButton = (TextView) findViewById(R.id.stockgraphics2_choose_year);
        allButton = (TextView) findViewById(R.id.stockgraphics2_choose_all);

        // Each label is fitted by TextViewUtil against the rectangle width minus 4 dp, with 12 as
        // its size argument.
        TextViewUtil.setAndShrinkTextSize(monthButton, lp.width - JarEnv.dip2pix(4.0f), "近一月", 12);
        TextViewUtil.setAndShrinkTextSize(threeMonthButton,lp.width - JarEnv.dip2pix(4.0f),"近一季",12);
        TextViewUtil.setAndShrinkTextSize(yearButton,lp.width - JarEnv.dip2pix(4.0f),"近一年",12);
        TextViewUtil.setAndShrinkTextSize(allButton,lp.width - JarEnv.dip2pix(4.0f),"成立以来",12);

        updateViewsColor();
        bindClickListeners();
    }

    public void setLeijiType(int leijiType)
    {
        this.leijiType = leijiType;
        updateViewsColor();
    }

    public void updateViewsColor()
    {
        QLog.dd("updateViewsColor", "color-" + textColor);
        // A code outside 65 to 68 leaves all four colors unchanged.
        if (leijiType == 65)
        {
            // 0xFF0B7BCE is a fully opaque ARGB color used only for the selected label.
            monthButton.setTextColor(0xFF0B7BCE);
            threeMonthButton.setTextColor(textColor);
            yearButton.setTextColor(textColor);
            allButton.setTextColor(textColor);
        }
        else if (leijiType == 66)
        {
            monthButton.setTextColor(textColor);
            threeMonthButton.setTextColor(0xFF0B7BCE);
            yearButton.setTextColor(textColor);
            allButton.setTextColor(textColor);
        }
        else if (leijiType == 67)
        {
            monthButton.setTextColor(textColor);
            threeMonthButton.setTextColor(textColor);
            yearButton.setTextColor(0xFF0B7BCE);
            allButton.setTextColor(textColor);
        }
        else if (leijiType == 68)
        {
            monthButton.setTextColor(textColor);
            threeMonthButton.setTextColor(textColor);
            yearButton.setTextColor(textColor);
            allButton.setTextColor(0xFF0B7BCE);
        }
    }

    private void bindClickListeners() {
        // All four buttons share one listener, which tells them apart by view id.
        monthButton.setOnClickListener(clickListener);
        threeMonthButton.setOnClickListener(clickListener);
        yearButton.setOnClickListener(clickListener);
        allButton.setOnClickListener(clickListener);
    }
}
