/*
 * A list row of three text cells, inflated from its layout when the row is constructed; callers
 * fill each cell through its own setter, and an empty or null value shows "--" instead.
 */
package com.tencent.portfolio.stockdetails.fj.view.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class FJProfileCommonListItemView extends LinearLayout
{

    private TextView value1View;
    private TextView value2View;
    private TextView value3View;

    public FJProfileCommonListItemView(Context context)
    {
        super(context);
        this.initView(context);
    }

    public FJProfileCommonListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    public FJProfileCommonListItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * All three constructors route here, so the row gets the same children whether it is created
     * in code or from XML.
     */
    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_fj_profile_common_list_item, this, true);

        this.value1View = this.findViewById(R.id.tv_1);
        this.value2View = this.findViewById(R.id.tv_2);
        this.value3View = this.findViewById(R.id.tv_3);

    }


    /**
     * The setters are independent and can be called in any order; each one does nothing if its
     * TextView was not found in the inflated layout.
     */
    public void setValue1(String value1)
    {
        if(this.value1View != null){
            this.value1View.setText(TextUtils.isEmpty(value1) ? "--" : value1);
        }
    }

    public void setValue2(String value2)
    {
        if(this.value2View != null){
            this.value2View.setText(TextUtils.isEmpty(value2) ? "--" : value2);
        }
    }

    public void setValue3(String value3)
    {
        if(this.value3View != null){
            this.value3View.setText(TextUtils.isEmpty(value3) ? "--" : value3);
        }
    }
}
