/*
 * Builds in code and returns a vertical column, padded 15dp on each side, with a header row, a
 * content section and a 1px divider. The header lays out a bold title, a level icon after it and a
 * single-line grey text against an arrow glyph pinned to the end edge, using the same
 * RelativeLayout rules as the Z-value card. The content section holds only an empty vertical list
 * container with its own id. Coloured views are registered with dynamicAddView when the context
 * implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskContentLayout;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockdetails_Hs_Risk_Fund_Mental_Layout implements IViewCreator {
    @Override
    public View createView(final Context context) {
        final Resources resources = context.getResources();
        final LinearLayout linearLayout = new LinearLayout(context);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT; they are kept as tags because
        // the root is never given LayoutParams here.
        linearLayout.setTag(R.id.x2c_rootview_width, (Object) (-1));
        linearLayout.setTag(R.id.x2c_rootview_height, (Object) (-2));
        // Unlike the Z-value card, the root carries its own id and CENTER_VERTICAL gravity; in a
        // vertical column that gravity only shifts children when the column is taller than their
        // total height.
        linearLayout.setId(R.id.hs_risk_fundmental_item_layout);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding((int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics()), 0);
        final RelativeLayout view;
        linearLayout.addView((View) (view = new RelativeLayout(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((View) view).setId(R.id.hs_risk_fundmental_toggle_layout);
        view.setGravity(Gravity.CENTER_VERTICAL);
        final LightBoldTextView lightBoldTextView;
        view.addView((View) (lightBoldTextView = new LightBoldTextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        lightBoldTextView.setId(R.id.hs_risk_fundmental_item_title);
        ((RelativeLayout.LayoutParams) lightBoldTextView.getLayoutParams()).addRule(15, -1);
        ((TextView) lightBoldTextView).setMaxLines(1);
        ((TextView) lightBoldTextView).setText(R.string.hs_risk_operation_change_title);
        ((TextView) lightBoldTextView).setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        ((TextView) lightBoldTextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) lightBoldTextView, "textColor", R.color.tp_color_heavy_gray);
        }
        final ImageView imageView;
        view.addView((View) (imageView = new ImageView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The icon is centred vertically and placed END_OF the title with a 6dp left margin, so it
        // follows the title's measured width.
        imageView.setId(R.id.hs_risk_fundmental_item_level_icon);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(15, -1);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(17, R.id.hs_risk_fundmental_item_title);
        imageView.setImageResource(R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) imageView, "src", R.drawable.hs_diagnosis_risk_info_text_risk_high_bg);
        }
        final DesignSpecificationTextView designSpecificationTextView;
        view.addView((View) (designSpecificationTextView = new DesignSpecificationTextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // START_OF refers to the arrow, which is added only afterwards; RelativeLayout resolves
        // the id at measure time. setMaxLines(1) and setSingleLine(true) both hold the text to one
        // line.
        designSpecificationTextView.setId(R.id.hs_risk_fundmental_item_fold_title);
        ((RelativeLayout.LayoutParams) designSpecificationTextView.getLayoutParams()).addRule(15, -1);
        ((RelativeLayout.LayoutParams) designSpecificationTextView.getLayoutParams()).addRule(16, R.id.hs_risk_fundmental_item_arrow_icon);
        ((TextView) designSpecificationTextView).setMaxLines(1);
        designSpecificationTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        ((TextView) designSpecificationTextView).setSingleLine(true);
        designSpecificationTextView.setTextWeightX2C(1);
        designSpecificationTextView.setTextSizeAndHeightX2C(14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) designSpecificationTextView, "textColor", R.color.tp_color_light_gray);
        }
        final IconfontTextView iconfontTextView;
        view.addView((View) (iconfontTextView = new IconfontTextView(context)), (ViewGroup.LayoutParams) new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        iconfontTextView.setId(R.id.hs_risk_fundmental_item_arrow_icon);
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).addRule(21, -1);
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).addRule(15, -1);
        ((RelativeLayout.LayoutParams) iconfontTextView.getLayoutParams()).leftMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        iconfontTextView.setText(R.string.shrink);
        // The text size below comes from getDimension in pixels, hence COMPLEX_UNIT_PX rather than
        // a second density scaling.
        iconfontTextView.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        ((TextView) iconfontTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hs_risk_module_arrow_size));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView((View) iconfontTextView, "textColor", R.color.tp_color_light_gray);
        }
        // Here the arrow's offset is a top padding read from the same dimension the Z-value card
        // uses as a top margin; padding lies inside the view, so with WRAP_CONTENT it makes the
        // view taller instead of shifting its bounds.
        iconfontTextView.setPadding(0, (int) resources.getDimension(R.dimen.hs_risk_module_arrow_padding), 0, 0);
        final RiskContentLayout content;
        // Added under the header; its one child is a vertical list container with a 12dp top
        // margin and no children of its own.
        linearLayout.addView((View) (content = new RiskContentLayout(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        content.setId(R.id.hs_risk_fundmental_item_details_layout);
        content.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout linearLayout2;
        content.addView((View) (linearLayout2 = new LinearLayout(context)), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout2.setId(R.id.hs_risk_fundmental_item_details_list);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout.LayoutParams) linearLayout2.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        final View view2;
        // Unit 0 is COMPLEX_UNIT_PX, so the divider stays 1px high on every screen while its 12dp
        // top margin scales with density.
        linearLayout.addView(view2 = new View(context), (ViewGroup.LayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(0, 1.0f, resources.getDisplayMetrics())));
        ((LinearLayout.LayoutParams) view2.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        view2.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view2, "background", R.color.tp_color_light_divider);
        }
        // Returns the detached root with no LayoutParams; its intended size is only in the
        // x2c_rootview tags set at the start.
        return (View)linearLayout;
    }
}
