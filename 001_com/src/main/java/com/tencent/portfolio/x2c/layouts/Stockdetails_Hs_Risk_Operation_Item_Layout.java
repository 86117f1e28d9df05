/*
 * Builds the view tree for one risk item entirely in code and returns its root from createView.
 * The root is a vertical LinearLayout holding a header row, an expandable details area and a
 * bottom divider. The header is a RelativeLayout whose children place themselves by sibling ids: a
 * bold title, a level icon after the title, a fold title before the arrow, and the arrow pinned to
 * the end. The details area holds a comment line, an empty horizontal list and a centred "view
 * more" row. Each colour or drawable set here is applied directly and, when the context implements
 * IDynamicNewView, also registered with it along with the attribute name and resource id.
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

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Builds the view tree of the HS risk operation item in code.
 */
public class Stockdetails_Hs_Risk_Operation_Item_Layout
    implements IViewCreator
{
    @Override
    public View createView(Context context) {
        // Resources are fetched once and reused for every dp conversion, colour lookup and
        // dimension lookup below.
        Resources res = context.getResources();
        LinearLayout view0 = new LinearLayout(context);
        // The root gets no LayoutParams here, so its intended size is kept only in these tags: -1
        // is MATCH_PARENT width and -2 is WRAP_CONTENT height in ViewGroup.LayoutParams terms.
        view0.setTag(R.id.x2c_rootview_width,-1);
        view0.setTag(R.id.x2c_rootview_height,-2);
        view0.setId(R.id.hs_risk_operation_item_layout);
        view0.setGravity(Gravity.CENTER_VERTICAL);
        view0.setOrientation(LinearLayout.VERTICAL);
        // Only left and right padding of 15dp is set. applyDimension scales by density and the
        // cast truncates: at density 2.75, 15dp is 41.25 px and becomes 41. This inset also
        // narrows the full-width header, details area and divider.
        view0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, res.getDisplayMetrics()), 0);

        RelativeLayout view1 = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view1.setId(R.id.hs_risk_operation_toggle_layout);
        view1.setGravity(Gravity.CENTER_VERTICAL);
        view1.setLayoutParams(layoutParam1);
        // Children of the root stack top to bottom in the order they are added: header row, then
        // details area, then divider.
        view0.addView(view1);

        LightBoldTextView view2 = new LightBoldTextView(context);
        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view2.setId(R.id.hs_risk_operation_item_title);
        view2.setMaxLines(1);
        view2.setText(R.string.hs_risk_operation_change_title);
        // Size is in DIP rather than SP, so the title follows screen density but not the user's
        // font scale.
        view2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        // -1 is RelativeLayout.TRUE; verb rules such as CENTER_VERTICAL take no anchor id.
        layoutParam2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        view2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        // Only when the context implements IDynamicNewView is the view handed to it, with the
        // attribute name and the same resource id used just above; with any other context the
        // colour simply stays as set.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view2, "textColor", R.color.tp_color_heavy_gray);
        }
        view2.setLayoutParams(layoutParam2);
        view1.addView(view2);

        ImageView view3 = new ImageView(context);
        RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view3.setId(R.id.hs_risk_operation_item_level_icon);
        layoutParam3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParam3.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics());
        // Placed right after the title's end edge with a 6dp gap, so this rule depends on the
        // title id set above; changing either id detaches the icon from the title.
        layoutParam3.addRule(RelativeLayout.END_OF, R.id.hs_risk_operation_item_title);
        view3.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view3, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        view3.setLayoutParams(layoutParam3);
        view1.addView(view3);

        DesignSpecificationTextView view4 = new DesignSpecificationTextView(context);
        RelativeLayout.LayoutParams layoutParam4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view4.setId(R.id.hs_risk_operation_item_fold_title);
        // The arrow id is referenced before the arrow is added. RelativeLayout resolves such rules
        // among siblings at layout time, so what matters is only that the ids match and the arrow
        // ends up in the same parent.
        layoutParam4.addRule(RelativeLayout.START_OF, R.id.hs_risk_operation_item_arrow_icon);
        view4.setMaxLines(1);
        layoutParam4.addRule(RelativeLayout.CENTER_VERTICAL, -1);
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
        view5.setId(R.id.hs_risk_operation_item_arrow_icon);
        // Pinned to the parent's end edge. START_OF on the fold title counts this view's 4dp left
        // margin, so that gap separates the two.
        layoutParam5.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        layoutParam5.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, res.getDisplayMetrics());
        layoutParam5.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // getDimension already returns pixels, so the unit is PX to avoid scaling the value a
        // second time.
        view5.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.hs_risk_module_arrow_size));
        view5.setText(R.string.shrink);
        view5.setTextColor(res.getColor(R.color.tp_color_light_gray));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view5, "textColor", R.color.tp_color_light_gray);
        }
        view5.setLayoutParams(layoutParam5);
        view1.addView(view5);

        // Top padding alone, in pixels from a dimension resource, shifts the glyph down inside the
        // arrow's own bounds. It does not move the box that the fold title anchors to.
        view5.setPadding(0, (int)res.getDimension(R.dimen.hs_risk_module_arrow_padding), 0, 0);
        // The details area is used as a vertical LinearLayout and holds the comment, the list and
        // the "view more" row in that order.
        RiskContentLayout view6 = new RiskContentLayout(context);
        // A MATCH_PARENT height inside a vertical parent whose height is wrap content.
        LinearLayout.LayoutParams layoutParam6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view6.setId(R.id.hs_risk_operation_item_details_layout);
        view6.setOrientation(LinearLayout.VERTICAL);
        view6.setLayoutParams(layoutParam6);
        view0.addView(view6);

        DesignSpecificationTextView view7 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams layoutParam7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view7.setId(R.id.hs_risk_operation_item_comment);
        layoutParam7.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics());
        // Fixed comment text is set at build time. The 8dp top margin separates it from the header
        // row.
        view7.setText("近3个月，高管变动23次，关注公司治理风险。");
        view7.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        view7.setTextWeightX2C(1);
        view7.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view7, "textColor", R.color.tp_color_heavy_gray);
        }
        view7.setLayoutParams(layoutParam7);
        view6.addView(view7);

        LinearLayout view8 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParam8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view8.setId(R.id.hs_risk_operation_item_details_list);
        // Horizontal and created without children. Until children are added, its height is just
        // the padding set below: 5dp top plus 6dp bottom, about 11dp.
        view8.setOrientation(LinearLayout.HORIZONTAL);
        view8.setLayoutParams(layoutParam8);
        view6.addView(view8);

        view8.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, res.getDisplayMetrics()));
        // No orientation is set, so this row keeps LinearLayout's default horizontal orientation
        // and places the text and arrow side by side.
        LinearLayout view9 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParam9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view9.setId(R.id.hs_risk_operation_more);
        // CENTER_HORIZONTAL centres the "view more" row in the details
        // area.
        layoutParam9.gravity = Gravity.CENTER_HORIZONTAL;
        view9.setLayoutParams(layoutParam9);
        view6.addView(view9);

        DesignSpecificationTextView view10 = new DesignSpecificationTextView(context);
        LinearLayout.LayoutParams layoutParam10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 4dp gap between the "view more" text and the arrow image that follows it.
        layoutParam10.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, res.getDisplayMetrics());
        view10.setMaxLines(1);
        view10.setText("查看更多");
        view10.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // Both children of the row use CENTER_VERTICAL, so they centre against each other inside
        // the wrap-content row.
        layoutParam10.gravity = Gravity.CENTER_VERTICAL;
        view10.setSingleLine(true);
        view10.setTextWeightX2C(1);
        view10.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view10, "textColor", R.color.tp_color_light_gray);
        }
        view10.setLayoutParams(layoutParam10);
        view9.addView(view10);

        ImageView view11 = new ImageView(context);
        LinearLayout.LayoutParams layoutParam11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view11.setImageResource(R.drawable.setting_arrow_right);
        layoutParam11.gravity = Gravity.CENTER_VERTICAL;
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view11, "src", R.drawable.setting_arrow_right);
        }
        view11.setLayoutParams(layoutParam11);
        view9.addView(view11);

        View view12 = new View(context);
        // Height uses COMPLEX_UNIT_PX, which applyDimension returns unscaled, so the divider is
        // exactly 1 physical pixel at every density. Its width fills the root inside the 15dp
        // padding.
        LinearLayout.LayoutParams layoutParam12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, res.getDisplayMetrics()));
        view12.setId(R.id.hs_risk_operation_divider);
        layoutParam12.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics());
        view12.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view12, "background", R.color.tp_color_light_divider);
        }
        view12.setLayoutParams(layoutParam12);
        // Added to the root rather than the details area, so the divider sits below the details
        // and ends the item.
        view0.addView(view12);

        // Only the root is returned. Children are reached through the ids set above; the "view
        // more" text and its arrow image have no ids and can only be found through their parent
        // row.
        return view0;
    }
}
