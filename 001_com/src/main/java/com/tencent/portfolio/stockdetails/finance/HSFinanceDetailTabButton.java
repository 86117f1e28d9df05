/*
 * Compound tab view that inflates its own child layout, shows a title and an indicator bar, and
 * recolors both when its selected state changes. Every constructor goes through init, so both
 * child views exist before updateSelectedState runs. The title can be set from layout XML through
 * the FinanceDetailTab styleable.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HSFinanceDetailTabButton extends LinearLayout {

    private TextView titleText;

    private View indicatorView;

    public HSFinanceDetailTabButton(Context context){
        super(context);

        init(context, null);
    }

    public HSFinanceDetailTabButton(Context context,
                                    AttributeSet attrs){
        super(context, attrs);

        init(context, attrs);
    }

    public HSFinanceDetailTabButton(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr){
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root attaches the inflated children directly to this
        // LinearLayout, which is why the findViewById calls on this view can find them.
        inflater.inflate(R.layout.hs_finance_detail_tab_button, HSFinanceDetailTabButton.this);

        titleText = (TextView)findViewById(R.id.finance_detail_tab_button_title);

        indicatorView = findViewById(R.id.finance_detail_tab_button_indicator);

        if (attrs != null){
            // Only read when the view is inflated from XML. The first styleable entry is the
            // title; when it is absent, the text from the inflated layout stays. recycle returns
            // the TypedArray after use.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FinanceDetailTab);
            String title = typedArray.getString(0);
            if (title != null){
                titleText.setText(title);
            }
            typedArray.recycle();

        }
    }

    /**
     * Picks either the selected or the normal color resource pair for both the title text and the
     * indicator background; nothing else about the view changes.
     */
    public void updateSelectedState(boolean isSelected){
        if (isSelected){
            titleText.setTextColor(SkinResourcesUtils.a(R.color.finance_detail_tab_button_title_selected_color));
            indicatorView.setBackgroundColor(
                    SkinResourcesUtils.a(R.color.finance_detail_tab_button_indicator_selected_color));
        }else {
            titleText.setTextColor(SkinResourcesUtils.a(R.color.finance_detail_tab_button_title_normal_color));
            indicatorView.setBackgroundColor(
                    SkinResourcesUtils.a(R.color.finance_detail_tab_button_indicator_normal_color));
        }
    }
}
