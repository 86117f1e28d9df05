/*
 * Builds a tab button from a title text and an underline, inflated into itself when it is
 * constructed. The title can come from the FinanceDetailTab styled attribute in XML.
 * setSelectState switches both the text and the line between selected and unselected colors taken
 * from the current skin.
 */
package com.tencent.portfolio.stockdetails.finance.detail;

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
    private TextView typeText;
    private View line;
    public HSFinanceDetailTabButton(Context context) {
        super(context);
        initView(context, null);
    }
    
    public HSFinanceDetailTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    public HSFinanceDetailTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }
    
    /**
     * All three constructors end here; the code-only constructor passes null attrs, so the title
     * is whatever the layout defines.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stock_detail_finance_detail_tab_button, this);
        typeText = (TextView) findViewById(R.id.finance_detail_type_text);
        line = findViewById(R.id.finance_detail_type_line);
        //获取自定义属性值
        if(attrs!=null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FinanceDetailTab);
            // Index 0 is the first attribute of the FinanceDetailTab styleable; it is null when
            // the XML leaves it out, and then the layout's text is kept.
            String typeTitle = a.getString(0);
            if(typeTitle!=null) {
                typeText.setText(typeTitle);
            }
            // Releases the TypedArray after its single read, so it must not be touched after this
            // point.
            a.recycle();
        }
    }

    /**
     * Colors are looked up on every call, so each call uses the skin that is active at that
     * moment.
     */
    public void setSelectState(boolean select) {
        if(select) {
            typeText.setTextColor(SkinResourcesUtils.getColor(R.color.finance_detail_type_text_select));
            line.setBackgroundColor(SkinResourcesUtils.getColor(R.color.finance_detail_type_line_select));
        } else {
            typeText.setTextColor(SkinResourcesUtils.getColor(R.color.finance_detail_type_text_unselect));
            line.setBackgroundColor(SkinResourcesUtils.getColor(R.color.finance_detail_type_line_unselect));
        }
    }

}
