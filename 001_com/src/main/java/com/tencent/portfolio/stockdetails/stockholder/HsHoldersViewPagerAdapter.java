/*
 * Builds one pager page for each reporting period of a stock-holder list. setHolderLists inflates
 * a header for each HsStockHolderList, sets its title from the groupType fixed at construction and
 * its date from the list's reporting period. It then appends one four-cell row per holder: name,
 * holding count, percent and change. createChangeView chooses the wording and color of the change
 * cell, and the text is then shrunk to fit one fifth of the usable width. The pager callbacks
 * attach and detach these prebuilt views by position.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

class HsHoldersViewPagerAdapter extends ObjectAtPositionPagerAdapter {

    private Context context;
    /**
     * Valid values are 1, 2 and 3. Any other value is accepted here but throws once pages are
     * built.
     */
    private int groupType = 1;
    private List<View> pages;
    private ArrayList<HsStockHolderList> holderLists;
    private int contentWidth = 0;

    HsHoldersViewPagerAdapter(Context context, int groupType) {
        this.context = context;
        pages = new ArrayList<>();
        this.groupType = groupType;
        holderLists = new ArrayList<>();

        // Screen width minus 13dp of margin on each side, split over the row weights (2+1+1+1);
        // one share is the width the change column's text is shrunk to fit.
        contentWidth = (int) ((JarEnv.sScreenWidth - JarEnv.dip2pix(13) * 2) / 5);
    }

    @Override
    public int getCount() {
        // Equals the number of lists from the last non-empty setHolderLists call.
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // createItem returns the page view itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public Object createItem(ViewGroup container, int position) {
        // Attaches the prebuilt page; destroyItemView removes this same instance.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItemView(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    void setHolderLists(ArrayList<HsStockHolderList> holderLists) {

        // Keeps the caller's list reference; a null list would fail at size().
        this.holderLists = holderLists;
        int size = this.holderLists.size();
        // An empty list keeps the existing pages, because clear runs only inside this branch.
        if (size > 0) {

            pages.clear();

            for (int i = 0; i < size; i++) {
                LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                LinearLayout mLayout = new LinearLayout(context);
                mLayout.setOrientation(LinearLayout.VERTICAL);
                mLayout.setLayoutParams(mParams);
                // Inflated without a parent, so layout_ attributes on the header's root do not
                // apply; mLayout gives it default params when it is added.
                View headerView = LayoutInflater.from(context).inflate(R.layout.stock_holders_view_pager_layout, null);
                mLayout.addView(headerView);
                final TextView tv_title = (TextView) headerView.findViewById(R.id.hs_stock_holder_item_title);
                final TextView tv_date = (TextView) headerView.findViewById(R.id.hs_stock_holder_item_date);

                // groupType is the same for every page, so every header gets the same title.
                switch (groupType) {
                    case 1:
                        tv_title.setText("十大流通股东");
                        break;
                    case 2:
                        tv_title.setText("十大股东");
                        break;
                    case 3:
                        tv_title.setText("基金持股");
                        break;
                    default:
                        // Reached only for group types other than 1–3, and only when a non-empty
                        // list is set.
                        throw new RuntimeException("Set illegal group type,please check the code");
                }

                HsStockHolderList list = this.holderLists.get(i);
                // A null period leaves the date text from the layout as it is.
                if (list.reportingPeriod != null) {
                    tv_date.setText(list.reportingPeriod);
                }
                List<HsStockHolderList.HsStockHolder> holders = list.holderList;
                int mHolderSize = holders.size();

                for (int k = 0; k < mHolderSize; k++) {

                    HsStockHolderList.HsStockHolder holder = holders.get(k);

                    LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    LinearLayout stockHolderItemView = new LinearLayout(this.context);
                    stockHolderItemView.setOrientation(LinearLayout.HORIZONTAL);
                    stockHolderItemView.setLayoutParams(mLayoutParams);

                    String name = "";
                    String percent = "";
                    String change = "";
                    String capivalue = "";

                    // Only the empty string is turned into "--", so these holder fields must not
                    // be null.
                    if (holder.stockHolderName.equals("")) {
                        name = "--";
                    } else {
                        name = holder.stockHolderName;
                    }
                    if (holder.stockHolderPercent.equals("")) {
                        percent = "--";
                    } else {
                        // Appends the percent sign, e.g. "5.23" becomes "5.23%".
                        percent = holder.stockHolderPercent + "%";
                    }
                    if (holder.stockHolderChange.equals("")) {
                        change = "--";
                    } else {
                        change = holder.stockHolderChange;
                    }
                    if (holder.holdingNumbers.equals("")) {
                        capivalue = "--";
                    } else {
                        capivalue = holder.holdingNumbers;
                    }

                    // The type selects the cell weight: 1 gives the name weight 2 and a 13dp left
                    // margin, while 2 and 3 get weight 1. The change cell adds the last weight 1,
                    // for 5 in total.
                    TextView holderName = createHolderTextView(name, 1);
                    TextView holderCapi = createHolderTextView(capivalue, 2);
                    TextView holderPercent = createHolderTextView(percent, 3);

                    // The change text comes back with the view, because it may differ from the raw
                    // value, such as "不变", "新进", or a value with a "+" added.
                    StockHolderResultTextView resultTextView = createChangeView(change, holder.stockHolderNew);
                    TextView holderChange = resultTextView.textView;
                    String changeText = resultTextView.text;
                    // Shrinks the change cell's text to fit the one-share width from the
                    // constructor, passing 13 and 10 as the size bounds.
                    TextViewUtil.setAndShrinkTextSize(holderChange, contentWidth, changeText, 13, 10);

                    // The order of the cells sets the columns: name, holding count, percent,
                    // change.
                    stockHolderItemView.addView(holderName);
                    stockHolderItemView.addView(holderCapi);
                    stockHolderItemView.addView(holderPercent);
                    stockHolderItemView.addView(holderChange);

                    mLayout.addView(stockHolderItemView);


                }
                // Each reporting period becomes one page, in the order of the input list.
                pages.add(mLayout);
            }
        }
    }

    /**
     * Pairs the change view with its final text so the caller can shrink that text without reading
     * it back from the view.
     */
    private static class StockHolderResultTextView {
        TextView textView;
        String text;
    }

    private StockHolderResultTextView createChangeView(String change, String stockHolderNew) {

        StockHolderResultTextView stockHolderResultTextView = new StockHolderResultTextView();

        String value;
        int color = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_detail_main_text_color);
        // Stays 0 if stockHolderNew is not an integer; a null value also throws
        // NumberFormatException, so it counts as not new as well.
        int newValue = 0;
        try {
            newValue = Integer.valueOf(stockHolderNew);
        }catch (NumberFormatException e){

        }

        // Examples: "0" becomes "不变" in the main color; "-1200" stays as it is in the falling
        // color; "" becomes "--"; "3500" becomes "+3500" in the rising color.
        if (change.equals("0")) {
            value = "不变";
        } else if (change.startsWith("-")) {
            value = change;
            // Only the sign of the argument matters here; ±100 just selects the falling or rising
            // color.
            color = TextViewUtil.getColorByValue(-100.0);
        } else if (change.equals("")) {
            value = "--";
        } else {
            value = "+" + change;
            color = TextViewUtil.getColorByValue(100.0);
        }
        // 新进股东优先显示
        if (newValue > 0) {
            value = "新进";
            // Resets the color so a new holder is not shown in the rising or falling color left
            // from the branch above.
            color = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_detail_main_text_color);
        }

        LayoutParams mTexHolderValueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        mTexHolderValueParams.weight = 1.0f;
        // The 13dp right margin mirrors the left margin on the name cell, so the row is inset
        // equally on both sides.
        mTexHolderValueParams.rightMargin = JarEnv.dip2pix(13);
        mTexHolderValueParams.topMargin = JarEnv.dip2pix(6);
        mTexHolderValueParams.bottomMargin = JarEnv.dip2pix(6);
        TextView mCheckBox = new TextView(context);
        mCheckBox.setText(value);
        mCheckBox.setTextSize(13);
        mCheckBox.setTextColor(color);
        mCheckBox.setLayoutParams(mTexHolderValueParams);
        mCheckBox.setGravity(Gravity.END);


        stockHolderResultTextView.textView = mCheckBox;
        // This is the text used for shrinking, and it is the same string set on the view.
        stockHolderResultTextView.text = value;

        return stockHolderResultTextView;
    }

    private TextView createHolderTextView(String text, int type) {
        LayoutParams mTexHolderValueParams;

        // Case 4 gives the same params createChangeView builds for the change cell. Any unknown
        // type falls back to the name-cell layout of case 1.
        switch (type) {
            case 1:
                mTexHolderValueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                mTexHolderValueParams.weight = 2.0f;
                mTexHolderValueParams.leftMargin = JarEnv.dip2pix(13);
                break;
            case 2:
            case 3:
                mTexHolderValueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                mTexHolderValueParams.weight = 1.0f;
                break;
            case 4:
                mTexHolderValueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                mTexHolderValueParams.weight = 1.0f;
                mTexHolderValueParams.rightMargin = JarEnv.dip2pix(13);
                break;
            default:
                mTexHolderValueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                mTexHolderValueParams.weight = 2.0f;
                mTexHolderValueParams.leftMargin = JarEnv.dip2pix(13);
                break;
        }

        mTexHolderValueParams.topMargin = JarEnv.dip2pix(6);
        mTexHolderValueParams.bottomMargin = JarEnv.dip2pix(6);

        TextView mCheckBox = new TextView(context);
        mCheckBox.setText(text);
        mCheckBox.setTextSize(13);
        mCheckBox.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_detail_main_text_color));
        mCheckBox.setLayoutParams(mTexHolderValueParams);
        // The name is start-aligned; the numeric cells are end-aligned so their digits line up on
        // the right.
        if (type == 1) {
            mCheckBox.setGravity(Gravity.START);
        } else {
            mCheckBox.setGravity(Gravity.END);
        }

        return mCheckBox;
    }
}
