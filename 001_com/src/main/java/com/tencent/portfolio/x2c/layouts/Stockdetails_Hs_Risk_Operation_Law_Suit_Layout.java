/*
 * Builds in code a lawsuit risk item and returns its root from createView. The root is a vertical
 * LinearLayout with a header row, a details area and a one-pixel divider. The header row places
 * its four children by sibling ids: a bold title, a level icon after the title, a fold title
 * before the arrow, and the arrow pinned to the end. The details area holds a comment line and a
 * RecyclerView wrapped in a RelativeLayout. Each colour or drawable set here is also registered
 * with the context, with attribute name and resource id, when the context implements
 * IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Builds the view tree of the HS risk law suit item in code.
 */
public class Stockdetails_Hs_Risk_Operation_Law_Suit_Layout
    implements IViewCreator
{
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout view0 = new LinearLayout(context);
        // No LayoutParams are given to the root; these tags record its intended width of -1
        // (MATCH_PARENT) and height of -2 (WRAP_CONTENT). Unlike the header row, the root itself
        // gets no id.
        view0.setTag(R.id.x2c_rootview_width,-1);
        view0.setTag(R.id.x2c_rootview_height,-2);
        view0.setOrientation(LinearLayout.VERTICAL);
        // 15dp left and right padding, truncated to whole pixels (30 px at density 2.0); top and
        // bottom stay 0.
        view0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0);

        RelativeLayout view1 = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view1.setId(R.id.hs_risk_finance_chartitem_toggle_layout);
        view1.setGravity(Gravity.CENTER_VERTICAL);
        view1.setLayoutParams(layoutParam1);
        view0.addView(view1);

        LightBoldTextView view2 = new LightBoldTextView(context);
        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view2.setId(R.id.hs_risk_finance_chartitem_toggle_title);
        // -1 is RelativeLayout.TRUE, the value that verb rules like CENTER_VERTICAL expect.
        layoutParam2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        view2.setMaxLines(1);
        view2.setText("诉讼仲裁");
        view2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // DIP keeps the title size independent of the user's font scale setting.
        view2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view2, "textColor", R.color.tp_color_heavy_gray);
        }
        view2.setLayoutParams(layoutParam2);
        view1.addView(view2);

        ImageView view3 = new ImageView(context);
        RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view3.setId(R.id.hs_risk_finance_chartitem_toggle_level);
        layoutParam3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParam3.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics());
        // Anchors to the title's end with a 6dp gap, so this rule needs the title id set above.
        layoutParam3.addRule(RelativeLayout.END_OF, R.id.hs_risk_finance_chartitem_toggle_title);
        view3.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view3, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        view3.setLayoutParams(layoutParam3);
        view1.addView(view3);

        DesignSpecificationTextView view4 = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams layoutParam4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view4.setId(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        layoutParam4.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Ends where the arrow begins. The arrow is added later, which works because
        // RelativeLayout resolves sibling ids at layout time, but the id must match the one given
        // to the arrow.
        layoutParam4.addRule(RelativeLayout.START_OF, R.id.hs_risk_finance_chartitem_toggle_arrow);
        view4.setMaxLines(1);
        view4.setTextColor(res.getColor(R.color.tp_color_light_gray));
        view4.setSingleLine(true);
        view4.setTextWeightX2C(1);
        view4.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view4, "textColor", R.color.tp_color_light_gray);
        }
        view4.setLayoutParams(layoutParam4);
        view1.addView(view4);

        IconfontTextView view5 = new IconfontTextView(context);
        RelativeLayout.LayoutParams layoutParam5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view5.setId(R.id.hs_risk_finance_chartitem_toggle_arrow);
        layoutParam5.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        layoutParam5.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // START_OF on the fold title counts this 4dp left margin of its anchor, leaving that gap
        // between fold title and arrow.
        layoutParam5.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, res.getDisplayMetrics());
        // A top margin from a dimension resource lowers the whole arrow. getDimension returns
        // pixels and the cast drops any fraction.
        layoutParam5.topMargin = (int)res.getDimension(R.dimen.hs_risk_module_arrow_padding);
        view5.setText(R.string.shrink);
        view5.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // PX is used because getDimension has already applied density scaling.
        view5.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.hs_risk_module_arrow_size));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view5, "textColor", R.color.tp_color_light_gray);
        }
        view5.setLayoutParams(layoutParam5);
        view1.addView(view5);

        // The details area is sized MATCH_PARENT in both directions inside the wrap-content root
        // and holds the comment and the case list, in that order.
        RiskContentLayout view6 = new RiskContentLayout(context);
        LinearLayout.LayoutParams layoutParam6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view6.setId(R.id.hs_risk_finance_chartitem_details_layout);
        view6.setOrientation(LinearLayout.VERTICAL);
        view6.setLayoutParams(layoutParam6);
        view0.addView(view6);

        DesignSpecificationTextView view7 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams layoutParam7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view7.setId(R.id.hs_risk_finance_chartitem_comment);
        layoutParam7.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
        // Fixed text is set at build time and sits 8dp below the header row.
        view7.setText("近1周，公司相关诉讼案件共计2起");
        view7.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        view7.setTextWeightX2C(1);
        view7.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view7, "textColor", R.color.tp_color_heavy_gray);
        }
        view7.setLayoutParams(layoutParam7);
        view6.addView(view7);

        // Wraps the case list and adds an 8dp gap above it.
        RelativeLayout view8 = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParam8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view8.setId(R.id.law_suit_case_layout);
        layoutParam8.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
        view8.setLayoutParams(layoutParam8);
        view6.addView(view8);

        RecyclerView view9 = new RecyclerView(context);
        RelativeLayout.LayoutParams layoutParam9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view9.setId(R.id.law_suit_case_list);
        // Scroll bars are turned off in both directions. No LayoutManager or adapter is attached
        // here, and RecyclerView lays out no items until it has both.
        view9.setVerticalScrollBarEnabled(false);
        view9.setHorizontalScrollBarEnabled(false);
        view9.setLayoutParams(layoutParam9);
        view8.addView(view9);

        View view10 = new View(context);
        // Height in COMPLEX_UNIT_PX is not scaled, so the divider is one physical pixel tall at
        // any density.
        LinearLayout.LayoutParams layoutParam10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics()));
        layoutParam10.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics());
        view10.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view10, "background", R.color.tp_color_light_divider);
        }
        view10.setLayoutParams(layoutParam10);
        // Added to the root after the details area, so the divider closes the item. It has no id
        // and is reachable only through the root.
        view0.addView(view10);

        // Only the root is returned; callers reach the title, icon, fold title, arrow, comment and
        // case list through the ids set above.
        return view0;
    }
}
