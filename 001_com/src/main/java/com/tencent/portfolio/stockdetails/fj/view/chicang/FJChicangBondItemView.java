/*
 * Row view for one bond holding. Each constructor inflates the row layout into the view and keeps
 * its three text views, and setBondData fills them, showing -- for any missing value.
 */
package com.tencent.portfolio.stockdetails.fj.view.chicang;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;

public class FJChicangBondItemView extends RelativeLayout {

    private TextView nameView;
    private TextView codeView;
    private TextView ratioView;

    public FJChicangBondItemView(Context context) {
        super(context);
        initView(context);
    }

    public FJChicangBondItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FJChicangBondItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so the text views exist before setBondData. Passing true
     * attaches the inflated row to this RelativeLayout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_fj_chicang_bond_list_item, this, true);
        nameView = findViewById(R.id.bond_name_tv);
        codeView = findViewById(R.id.bond_code_tv);
        ratioView = findViewById(R.id.bond_ratio);
    }

    public void setBondData(String name, String code, TNumber ratio) {
        if (nameView != null) {
            // A null or empty name shows --, and the code below is handled the same way.
            nameView.setText((TextUtils.isEmpty(name)) ? "--" : name);
        }
        if (codeView != null) {
            codeView.setText((TextUtils.isEmpty(code)) ? "--" : code);
        }
        if (ratioView != null) {
            // The ratio shows its toStringP() text only when it is present and normal; a null or
            // non-normal ratio shows --.
            ratioView.setText((ratio != null && ratio.isNormal) ? ratio.toStringP() : "--");
        }
    }
}
