/*
 * A LinearLayout that inflates one title layout and adds it as its only child, stretched to match
 * the header's own size. It can also store a reference to another header of the same type.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.portfolio.biz_stockdetails.R;

public class HkCompanyExecutivesTitleItemHeader extends LinearLayout {

    private HkCompanyExecutivesTitleItemHeader linkageView;

    public HkCompanyExecutivesTitleItemHeader(Context context) {
        this(context, null);
    }

    public HkCompanyExecutivesTitleItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root drops the size settings of the layout file's root, so the
        // MATCH_PARENT params passed to addView decide the child's size.
        View view = inflater.inflate(R.layout.hk_company_executives_right_title_layout, null, false);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(view, layoutParams);
    }

    public void setLinkageView(HkCompanyExecutivesTitleItemHeader headerView) {
        linkageView = headerView;
    }
}
