/*
 * Turns a list of capital-structure records into pager pages, with two records side by side on
 * each page. setStructures builds a horizontal LinearLayout for each pair. Each half is a vertical
 * column of four right-aligned text rows: date, total capital, circulating capital and reason.
 * With an odd count, the last record is paired with an empty column so it still takes only half
 * the width. The inherited pager callbacks attach and detach these prebuilt views by position, and
 * getCount reports how many were built.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

class HsEquityChangeViewPagerAdapter extends ObjectAtPositionPagerAdapter {

    private Context context;
    /**
     * Prebuilt page views, indexed by pager position; only setStructures fills them.
     */
    private List<View> pages;
    private ArrayList<CapitalStructure> structures;

    HsEquityChangeViewPagerAdapter(Context context) {
        this.context = context;
        pages = new ArrayList<>();
        structures = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Counts pages, not records: 5 records give 3 pages.
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // createItem returns the page view itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        // The view is built up front and only attached here; destroyItemView later detaches the
        // same instance.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItemView(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    void setStructures(ArrayList<CapitalStructure> structures) {

        // Keeps the caller's list reference; a null list would fail at size().
        this.structures = structures;
        int size = this.structures.size();
        // An empty list leaves the previous pages in place, because clear runs only inside this
        // branch.
        if (size > 0) {

            pages.clear();

            // 每页两列
            for (int i = 0; i < size; i += 2) {

                //------------layer1---------------------
                LinearLayout layer1 = new LinearLayout(context);
                layer1.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layer1.setLayoutParams(mParams);

                // For 5 records, i takes 0, 2 and 4; at i = 4, i + 1 = 5 is not less than size, so
                // the flag is set.
                boolean sigleFlag = false;
                //如果是单数，右侧用空列填充
                if (i + 1 >= size) sigleFlag = true;

                //1、left
                LinearLayout leftLayer = createStructureColumn(this.structures.get(i));

                //2、right
                LinearLayout rightLayer;
                if (!sigleFlag) {
                    rightLayer = createStructureColumn(this.structures.get(i + 1));
                } else {
                    // The filler column keeps the same weighted width, so the lone record does not
                    // stretch across the page.
                    rightLayer = createEmptyColumn();
                }

                //3、put the two to host layout
                layer1.addView(leftLayer);
                // Left is added first, so the earlier record in the list appears on the left.
                layer1.addView(rightLayer);

                //4、correspond the view of page
                pages.add(layer1);
            }
        }
    }

    //用于填充
    private LinearLayout createEmptyColumn(){

        // Zero width with weight 1 makes the two sibling columns share the page width equally,
        // whatever their content.
        LayoutParams mTextParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mTextParams.weight = 1.0f;

        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mTextParams);

        return mLayout;
    }

    private LinearLayout createStructureColumn(CapitalStructure stockHolderItem) {

        // Uses the same weighted params as the empty column, so real and filler columns line up.
        LayoutParams mTextParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mTextParams.weight = 1.0f;

        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(mTextParams);

        // Assumes a non-null record; each of its fields is checked later in createValueView.
        String change_date = stockHolderItem.getStructureDate();
        String total_cap = stockHolderItem.getTotalShareCapital();
        String cir_cap = stockHolderItem.getCirculatingCapital();
        String reason = stockHolderItem.getChangeReason();

        // The order of these views sets the row order in the column: date, total capital,
        // circulating capital, reason.
        TextView tv_change_date = createValueView(change_date);
        TextView tv_total_cap = createValueView(total_cap);
        TextView tv_cir_cap = createValueView(cir_cap);
        TextView tv_change_reason = createValueView(reason);

        mLayout.addView(tv_change_date);
        mLayout.addView(tv_total_cap);
        mLayout.addView(tv_cir_cap);
        mLayout.addView(tv_change_reason);

        return mLayout;
    }

    private TextView createValueView(String value) {

        LayoutParams mTexValueParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mTexValueParams.topMargin = JarEnv.dip2pix(6);
        mTexValueParams.bottomMargin = JarEnv.dip2pix(6);

        // A null value, an empty string, or the literal text "null" is all shown as "--".
        if (value == null || value.length() == 0 || value.equals("null")) {
            value = "--";
        }
        TextView mCheckBox = new TextView(context);
        mCheckBox.setText(value);
        mCheckBox.setTextSize(13);
        mCheckBox.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_detail_main_text_color));
        mCheckBox.setLayoutParams(mTexValueParams);
        // End gravity right-aligns the value within the full-width row.
        mCheckBox.setGravity(Gravity.END);

        return mCheckBox;
    }


}
