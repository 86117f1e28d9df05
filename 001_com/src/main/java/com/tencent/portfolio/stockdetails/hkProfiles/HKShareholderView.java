/*
 * A custom LinearLayout that inflates a shared layout and fills its inner content layout with one
 * horizontal row per major shareholder. setShareholders clears earlier rows and builds each row
 * from four cells made by createCell: name, holdings, holding percent and change reason, sized by
 * layout weights 4, 3, 2 and 3. The last cell is colored by its leading sign, using colors and a
 * red-up flag read once in init, so only views created after a mode change reflect it.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class HKShareholderView extends LinearLayout {

    private Context context;
    private LinearLayout contentLayout;
    private int increaseColor;
    private int decreaseColor;
    private int basicTextColor;
    /**
     * True when show mode is 0; it decides which of the increase and decrease colors a "+" or "-"
     * gets.
     */
    private boolean isRedUp;

    public HKShareholderView(Context context) {
        super(context);
        // All three constructors run init, so the view is set up however it is created.
        init(context);
    }

    public HKShareholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HKShareholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        this.increaseColor = SkinResourcesUtils.getColor(R.color.us_profile_increase_share_text);
        this.decreaseColor = SkinResourcesUtils.getColor(R.color.us_profile_decrease_share_text);
        this.basicTextColor = SkinResourcesUtils.getColor(R.color.us_profile_basic_info_text);
        this.isRedUp = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;

        // Inflated without a parent, then added with match-parent width and wrap-content height.
        View rootView = LayoutInflater.from(context).inflate(R.layout.stockdetails_shareholder_us_fragment_layout, null, false);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.us_shareholder_content_ll);

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(rootView, params);
    }

    public void setShareholders(ArrayList<HKMajorShareHolderItem> shareholders) {
        // This one dimension sets both the top and the bottom margin of each row.
        int topMargin = (int) context.getResources().getDimension(R.dimen.us_profiles_marginTop);

        // Clearing first makes repeated calls replace the rows rather than add to them. An empty
        // list leaves the table empty; shareholders must not be null.
        contentLayout.removeAllViews();
        for (int i = 0; i < shareholders.size(); i++) {
            HKMajorShareHolderItem shareholder = shareholders.get(i);
            LinearLayout shareholderLayout = new LinearLayout(getContext());
            shareholderLayout.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams shareholderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            shareholderParams.topMargin = topMargin;
            shareholderParams.bottomMargin = topMargin;

            // The pos argument gives each cell's column, and createCell maps it to width and
            // alignment.
            TextView title = createCell(shareholder.getMajorShareHolderName(), 1);
            TextView holdings = createCell(shareholder.getMajorShareHoldings(), 2);
            TextView holdingsPercent = createCell(shareholder.getMajorHoldingPercent(), 3);
            TextView changeReason = createCell(shareholder.getChangeReason(), 4);

            shareholderLayout.addView(title);
            shareholderLayout.addView(holdings);
            shareholderLayout.addView(holdingsPercent);
            shareholderLayout.addView(changeReason);

            contentLayout.addView(shareholderLayout, shareholderParams);
        }
    }

    // 按列位置创建单元格，宽度按权重分配
    private TextView createCell(String content, int pos) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(13);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_jiankuang_table_content_textcolor));
        tv.setText(content);
        LinearLayout.LayoutParams lp;

        if (pos == 1) {// 机构名称
            // Every cell has width 0 and a weight out of 4+3+2+3 = 12, so the name column gets a
            // third of the remaining row width, for example 120 px of 360.
            lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 4);
            tv.setGravity(Gravity.LEFT);
        } else if (pos == 2) {// 持股数
            lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
            lp.gravity = Gravity.CENTER_VERTICAL;
            tv.setGravity(Gravity.CENTER);
        } else if (pos == 3) {// 持股比例
            lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Only the percent column has a right margin of 5 dp, which is taken out before the
            // weights split the width.
            lp.rightMargin = JarEnv.dip2pix(5.0f);
            tv.setGravity(Gravity.RIGHT);
        } else {// 其他，如增减持
            lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
            lp.gravity = Gravity.CENTER_VERTICAL;
            tv.setGravity(Gravity.RIGHT);
            // In the change column, content must not be null. "+" and "-" pick colors through
            // isRedUp; for example, "+1000" with red-up gives increaseColor. Any other text gets
            // the basic color, which replaces the table content color set above.
            if (content.startsWith("-")) {
                tv.setTextColor(isRedUp ? decreaseColor : increaseColor);
            } else if (content.startsWith("+")) {
                tv.setTextColor(isRedUp ? increaseColor : decreaseColor);
            } else {
                tv.setTextColor(basicTextColor);
            }
        }
        tv.setLayoutParams(lp);

        return tv;
    }
}
