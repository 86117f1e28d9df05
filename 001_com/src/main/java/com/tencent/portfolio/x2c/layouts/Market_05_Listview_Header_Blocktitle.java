/*
 * Builds a header title bar and returns its vertical LinearLayout root. The bar is a full-width
 * RelativeLayout whose height comes from a dimension resource; it shows a title text at the left
 * and an indicator glyph at the right, both vertically centred. A 1-pixel divider follows below
 * the bar. The bar background, text colours and divider colour are also registered with the
 * context when it implements IDynamicNewView. Ids are set on the bar, the title and the glyph so
 * other code can find them.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_05_Listview_Header_Blocktitle  implements IViewCreator {

@Override
public View createView(Context context) {

Resources resources = context.getResources();

LinearLayout linearlayout_1 = new LinearLayout(context);
// The root gets no LayoutParams, only these tags giving its intended MATCH_PARENT width and
// WRAP_CONTENT height.
linearlayout_1.setTag(R.id.x2c_rootview_width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
linearlayout_1.setTag(R.id.x2c_rootview_height, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
linearlayout_1.setOrientation(LinearLayout.VERTICAL);

RelativeLayout relativelayout_2 = new RelativeLayout(context);
// getDimension returns pixels as a float; the int cast drops the fraction, so 48.6 becomes 48 px.
LinearLayout.LayoutParams param_relativelayout_2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) resources.getDimension(com.tencent.portfolio.func_marketmodule.R.dimen.markets_functionbar_height) );
relativelayout_2.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_market_hotblock_rl);
relativelayout_2.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_content_layer));
// The static colour is set first; only an IDynamicNewView context also receives the view, the
// attribute name and the colour id.
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(relativelayout_2,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_content_layer);
}
relativelayout_2.setLayoutParams(param_relativelayout_2);
linearlayout_1.addView(relativelayout_2);

DesignSpecificationTextView designspecificationtextview_3 = new DesignSpecificationTextView(context);
RelativeLayout.LayoutParams param_designspecificationtextview_3 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
designspecificationtextview_3.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_market_hotblock_title);
// Anchored by LEFT and RIGHT rules rather than START and END, so the title stays on the left and
// the glyph on the right whatever the layout direction.
param_designspecificationtextview_3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
param_designspecificationtextview_3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
designspecificationtextview_3.setText("热门板块");
designspecificationtextview_3.setTextColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_heavy_gray));
// Weight 2, size 15 and font gear 3 are passed as is to the X2C setters.
designspecificationtextview_3.setTextWeightX2C(2);
designspecificationtextview_3.setTextSizeAndHeightX2C(15);
designspecificationtextview_3.enableTextViewFontGearX2C(3);
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(designspecificationtextview_3,"textColor",com.tencent.portfolio.func_marketmodule.R.color.tp_color_heavy_gray);
}
designspecificationtextview_3.setLayoutParams(param_designspecificationtextview_3);
relativelayout_2.addView(designspecificationtextview_3);

// The 15dp left padding is inside the text view, so the title's background area still touches the
// bar's edge while the glyphs sit 15dp in.
designspecificationtextview_3.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics()),
0,
0 , 0);

IconfontTextView iconfonttextview_4 = new IconfontTextView(context);
RelativeLayout.LayoutParams param_iconfonttextview_4 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
iconfonttextview_4.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_market_hotblock_rightarrow);
param_iconfonttextview_4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
param_iconfonttextview_4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
iconfonttextview_4.setText(com.tencent.portfolio.func_marketmodule.R.string.indicator);
iconfonttextview_4.setTextColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_gray));
// The size is already in pixels from getDimension, so COMPLEX_UNIT_PX prevents a second density
// scaling.
iconfonttextview_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.tencent.portfolio.func_marketmodule.R.dimen.hq_common_indicator_iconfont_textsize));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(iconfonttextview_4,"textColor",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_gray);
}
iconfonttextview_4.setLayoutParams(param_iconfonttextview_4);
relativelayout_2.addView(iconfonttextview_4);

// A 10dp right padding keeps the glyph off the bar's right edge without moving the view's bounds.
iconfonttextview_4.setPadding(0,
0,
(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics()) , 0);

View view_5 = new View(context);
// Exactly 1 pixel tall at any density, because COMPLEX_UNIT_PX is not scaled; it spans the root's
// full width under the bar.
LinearLayout.LayoutParams param_view_5 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1,resources.getDisplayMetrics()) );
view_5.setBackgroundColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(view_5,"background",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_divider);
}
view_5.setLayoutParams(param_view_5);
linearlayout_1.addView(view_5);

return linearlayout_1;
}

}
