/*
 * Binds each executive item to a list row by filling the name and position text views of the given
 * layout.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;

import java.util.List;

public class HKCompanyExecutivesAdapter extends BaseQuickRecyclerViewAdapter {
    public HKCompanyExecutivesAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        // The raw list must hold only HKCompanyExecutivesItem objects; any other element makes
        // this cast throw ClassCastException.
        fillItemViews(viewHolder, (HKCompanyExecutivesListData.HKCompanyExecutivesItem) o);
    }

    protected void fillItemViews(BaseViewHolder viewHolder, HKCompanyExecutivesListData.HKCompanyExecutivesItem item) {
        viewHolder.setText(R.id.hk_company_executives_name, item.getDname());
        viewHolder.setText(R.id.hk_company_executives_position, item.getDposition());
    }
}
