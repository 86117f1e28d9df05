/*
 * Builds a list-header tutorial card entirely in code and returns its root: a vertical
 * LinearLayout holding a ShadowLayout. Inside the ShadowLayout, a RelativeLayout of fixed height
 * places an image at its start, a column of two single-line texts to the image's end, and an
 * indicator glyph at its end. Each view is created, given LayoutParams of its parent's type, and
 * then added, so the whole tree is attached before the method returns. Sizes in dp are converted
 * to pixels with the display density. Drawables and colours are also registered with the context
 * when it implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.widget.ShadowLayout;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds a fresh, independent view tree from the context
 * it is given.
 */
public class Market_05_Listview_Header_Block_Guide implements IViewCreator {

/**
 * Only the root is returned; callers reach the inner views through the ids set here, such as
 * hs_block_tutorial_layout and hq_block_tutorial_image.
 */
@Override
public View createView(Context context) {

// Fetched once and reused for every colour, dimension and display-metrics lookup below.
Resources resources = context.getResources();

LinearLayout linearlayout_1 = new LinearLayout(context);
// The root never receives LayoutParams; its intended MATCH_PARENT width and WRAP_CONTENT height
// are kept only as tags under these ids, for whatever code attaches the returned view.
linearlayout_1.setTag(R.id.x2c_rootview_width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
linearlayout_1.setTag(R.id.x2c_rootview_height, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
linearlayout_1.setOrientation(LinearLayout.VERTICAL);

ShadowLayout shadowlayout_2 = new ShadowLayout(context);
LinearLayout.LayoutParams param_shadowlayout_2 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
shadowlayout_2.setId(com.tencent.portfolio.func_marketmodule.R.id.hs_block_tutorial_layout);
param_shadowlayout_2.leftMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
param_shadowlayout_2.rightMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
param_shadowlayout_2.bottomMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
shadowlayout_2.setVisibility(View.VISIBLE);
// The shadow is offset 0 horizontally and 4dp down, with a 4dp radius; 0dp converts to 0 px at any
// density.
shadowlayout_2.setDx( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()));
shadowlayout_2.setDy( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()));
shadowlayout_2.setShadowRadius( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()));
// The alpha byte 0x0A over black gives about 4% opacity (10 of 255).
shadowlayout_2.setShadowColor(Color.parseColor("#0A000000"));
shadowlayout_2.setLayoutParams(param_shadowlayout_2);
linearlayout_1.addView(shadowlayout_2);

RelativeLayout relativelayout_3 = new RelativeLayout(context);
// The card height is fixed at 68dp whatever its content, for example 187 px at density 2.75 after
// truncation.
FrameLayout.LayoutParams param_relativelayout_3 = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,68,resources.getDisplayMetrics()) );
relativelayout_3.setBackgroundResource(com.tencent.portfolio.func_marketmodule.R.drawable.hs_block_tutorial_bg);
// The static background is applied first. Only a context implementing IDynamicNewView is also
// given the view, the attribute name and the drawable id; any other context keeps just the static
// value.
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(relativelayout_3,"background",com.tencent.portfolio.func_marketmodule.R.drawable.hs_block_tutorial_bg);
}
relativelayout_3.setLayoutParams(param_relativelayout_3);
shadowlayout_2.addView(relativelayout_3);

ImageView imageview_4 = new ImageView(context);
RelativeLayout.LayoutParams param_imageview_4 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
// This id must be set because the text column anchors itself to it with END_OF.
imageview_4.setId(com.tencent.portfolio.func_marketmodule.R.id.hq_block_tutorial_image);
param_imageview_4.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
param_imageview_4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
imageview_4.setImageResource(com.tencent.portfolio.func_marketmodule.R.drawable.hs_block_tutorial);
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(imageview_4,"src",com.tencent.portfolio.func_marketmodule.R.drawable.hs_block_tutorial);
}
imageview_4.setLayoutParams(param_imageview_4);
relativelayout_3.addView(imageview_4);

// A 2dp top padding shifts the image down inside its vertically centred box; setting it after
// addView has the same effect.
imageview_4.setPadding( 0,
(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()),
0 , 0);

LinearLayout linearlayout_5 = new LinearLayout(context);
RelativeLayout.LayoutParams param_linearlayout_5 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
param_linearlayout_5.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
param_linearlayout_5.leftMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
// The column starts at the image's end edge plus the 10dp left margin. If no sibling carried this
// id, RelativeLayout would ignore the rule and the column would sit at the parent's start.
param_linearlayout_5.addRule(RelativeLayout.END_OF, com.tencent.portfolio.func_marketmodule.R.id.hq_block_tutorial_image);
linearlayout_5.setOrientation(LinearLayout.VERTICAL);
linearlayout_5.setLayoutParams(param_linearlayout_5);
relativelayout_3.addView(linearlayout_5);

DesignSpecificationTextView designspecificationtextview_6 = new DesignSpecificationTextView(context);
LinearLayout.LayoutParams param_designspecificationtextview_6 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
// The title passes weight 3 and size 16 to the X2C setters, against 1 and 14 for the subtitle
// below; the values are forwarded as given.
designspecificationtextview_6.setText("板块功能教程");
designspecificationtextview_6.setTextColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_heavy_gray));
designspecificationtextview_6.setSingleLine(true);
designspecificationtextview_6.setTextWeightX2C(3);
designspecificationtextview_6.setTextSizeAndHeightX2C(16);
designspecificationtextview_6.enableTextViewFontGearX2C(5);
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(designspecificationtextview_6,"textColor",com.tencent.portfolio.func_marketmodule.R.color.tp_color_heavy_gray);
}
designspecificationtextview_6.setLayoutParams(param_designspecificationtextview_6);
linearlayout_5.addView(designspecificationtextview_6);

DesignSpecificationTextView designspecificationtextview_7 = new DesignSpecificationTextView(context);
LinearLayout.LayoutParams param_designspecificationtextview_7 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
// A 4dp gap separates the subtitle from the title.
param_designspecificationtextview_7.topMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
designspecificationtextview_7.setText("怎么使用板块投资");
designspecificationtextview_7.setTextColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_mid_gray));
designspecificationtextview_7.setSingleLine(true);
designspecificationtextview_7.setTextWeightX2C(1);
designspecificationtextview_7.setTextSizeAndHeightX2C(14);
designspecificationtextview_7.enableTextViewFontGearX2C(5);
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(designspecificationtextview_7,"textColor",com.tencent.portfolio.func_marketmodule.R.color.tp_color_mid_gray);
}
designspecificationtextview_7.setLayoutParams(param_designspecificationtextview_7);
linearlayout_5.addView(designspecificationtextview_7);

IconfontTextView iconfonttextview_8 = new IconfontTextView(context);
RelativeLayout.LayoutParams param_iconfonttextview_8 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
param_iconfonttextview_8.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
param_iconfonttextview_8.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
param_iconfonttextview_8.rightMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, resources.getDisplayMetrics());
iconfonttextview_8.setText(com.tencent.portfolio.func_marketmodule.R.string.indicator);
iconfonttextview_8.setTextColor(resources.getColor(com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_gray));
// getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX; giving the same
// number with DIP or SP would scale it by density a second time.
iconfonttextview_8.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.tencent.portfolio.func_marketmodule.R.dimen.hq_common_indicator_iconfont_textsize));
if(context instanceof IDynamicNewView){
((IDynamicNewView)context).dynamicAddView(iconfonttextview_8,"textColor",com.tencent.portfolio.func_marketmodule.R.color.tp_color_light_gray);
}
iconfonttextview_8.setLayoutParams(param_iconfonttextview_8);
relativelayout_3.addView(iconfonttextview_8);

return linearlayout_1;
}

}
