/*
 * Builds the view tree of a risk-overview screen entirely in code and returns its root, a vertical
 * LinearLayout. The root holds nine stacked sections: a no-data block and a notification-prompt
 * row (both created GONE), a summary panel, an expand/collapse row, three titled groups of risk
 * module views, a disclaimer row and a feedback line. The single method keeps no state, so every
 * call yields a fresh, independent tree. Each view is created, styled, given its LayoutParams and
 * added to its parent before the next one starts. Other code can reach the inner views only
 * through the ids set here, because only the root is returned. When the context implements
 * IDynamicNewView, every colour or drawable applied here is also passed to it along with the
 * attribute name it was applied to.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationAutoFitTextView;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Declares no fields, so an instance carries nothing between calls and the same object can build
 * any number of trees.
 */
public class Stockdetails_Hs_Risk_Layout implements IViewCreator {

  /**
   * The context serves two purposes: every view is constructed with it, and it is the object
   * tested with instanceof IDynamicNewView. A context that only wraps an implementing object fails
   * that test, and then no view is registered anywhere in this method.
   */
  @Override
  public View createView(Context context) {
    // Fetched once and reused for every colour, dimension and DisplayMetrics lookup below.
    Resources resources = context.getResources();
    LinearLayout linearLayout0 = new LinearLayout(context);
    // The root receives no LayoutParams in this method. Its size is stored only as these two tags,
    // each -1, which is the numeric value of LayoutParams.MATCH_PARENT.
    linearLayout0.setTag(R.id.x2c_rootview_width, -1);
    linearLayout0.setTag(R.id.x2c_rootview_height, -1);
    linearLayout0.setId(R.id.main_hs_risk_layout);
    // Background colour is applied directly here and registered again a few lines down under the
    // same resource id.
    linearLayout0.setBackgroundColor(resources.getColor(R.color.stock_detail_main_bg_color));
    // The root stacks its sections in the order
    // they are added below, so the call order of addView is the on-screen order.
    linearLayout0.setOrientation(LinearLayout.VERTICAL);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      // The colour resource just applied is passed again under the attribute name "background".
      // Every later dynamicAddView call follows the same pairing of attribute name and resource
      // id. Changing a resource in the direct call but not in the registration leaves the two out
      // of step.
      dynamicNewView.dynamicAddView(linearLayout0, "background", R.color.stock_detail_main_bg_color);
    }
    RelativeLayout relativeLayout1 = new RelativeLayout(context);
    // This
    // empty-state block has a fixed height of 180 dp.
    LinearLayout.LayoutParams linearLayout$LayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1,180,resources.getDisplayMetrics()));
    // This id, and the others set on section containers, are how other code finds a section to
    // show or hide it.
    relativeLayout1.setId(R.id.main_hs_risk_no_data_layout);
    // The no-data block starts hidden and takes no space until code shows
    // it by id.
    relativeLayout1.setVisibility(View.GONE);
    relativeLayout1.setLayoutParams(linearLayout$LayoutParams2);
    linearLayout0.addView(relativeLayout1);
    LinearLayout linearLayout3 = new LinearLayout(context);
    // The column fills the block's width but wraps its height, so it is only as tall as the image
    // plus the text plus the 12 dp gap between them.
    RelativeLayout.LayoutParams relativeLayout$LayoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so the
    // image-and-text column is centred both horizontally and vertically within the 180 dp block.
    relativeLayout$LayoutParams4.addRule(13, -1);
    linearLayout3.setOrientation(LinearLayout.VERTICAL);
    linearLayout3.setLayoutParams(relativeLayout$LayoutParams4);
    relativeLayout1.addView(linearLayout3);
    ImageView imageView5 = new ImageView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // Inside a vertical LinearLayout, only the horizontal part takes effect.
    linearLayout$LayoutParams6.gravity = Gravity.CENTER;
    // The image is set as src, not as background, and is registered under "src" to match.
    imageView5.setImageResource(R.drawable.my_groups_auto_empty_main_bg);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(imageView5, "src", R.drawable.my_groups_auto_empty_main_bg);
    }
    imageView5.setLayoutParams(linearLayout$LayoutParams6);
    linearLayout3.addView(imageView5);
    TextView textView7 = new TextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    textView7.setId(R.id.main_hs_risk_no_data_str_text);
    // CENTER_HORIZONTAL here and CENTER on the image above give the same result in this vertical
    // column: both views are centred horizontally.
    linearLayout$LayoutParams8.gravity = Gravity.CENTER_HORIZONTAL;
    // The 12 dp gap below the image is a margin on this text, not padding on the image.
    linearLayout$LayoutParams8.topMargin = (int)TypedValue.applyDimension(1,12,resources.getDisplayMetrics());
    textView7.setText(R.string.hs_diagnosis_summary_new_stock_no_data_str);
    textView7.setTextColor(resources.getColor(R.color.my_groups_auto_group_content1_text_color));
    // This plain TextView takes its size in sp, which follows the user's font-scale setting. The
    // design-spec text views elsewhere are sized through setTextSizeAndHeightX2C instead.
    textView7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(textView7, "textColor", R.color.my_groups_auto_group_content1_text_color);
    }
    textView7.setLayoutParams(linearLayout$LayoutParams8);
    linearLayout3.addView(textView7);
    // The notification prompt row is horizontal. It holds a weighted text column, then a
    // fixed-size button, then an arrow icon, in that order from the start edge.
    LinearLayout linearLayout9 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout9.setId(R.id.main_hs_risk_push_layout);
    // getDimension returns a float in pixels and the cast drops the fraction. For example, 15 dp
    // at density 2.75 is 41.25 px, which becomes 41.
    linearLayout$LayoutParams10.leftMargin = (int)resources.getDimension(R.dimen.dimen_dp_15);
    linearLayout$LayoutParams10.rightMargin = (int)resources.getDimension(R.dimen.dimen_dp_15);
    linearLayout$LayoutParams10.topMargin = (int)resources.getDimension(R.dimen.dimen_dp_12);
    linearLayout$LayoutParams10.bottomMargin = (int)resources.getDimension(R.dimen.dimen_dp_8);
    linearLayout9.setBackgroundResource(R.drawable.common_rounded_light_divider2);
    // Created GONE like the no-data block. A GONE child is skipped by its LinearLayout parent, so
    // until it is made visible it adds neither its height nor its 12 dp top and 8 dp bottom
    // margins.
    linearLayout9.setVisibility(View.GONE);
    linearLayout9.setOrientation(LinearLayout.HORIZONTAL);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(linearLayout9, "background", R.drawable.common_rounded_light_divider2);
    }
    linearLayout9.setLayoutParams(linearLayout$LayoutParams10);
    linearLayout0.addView(linearLayout9);
    LinearLayout linearLayout11 = new LinearLayout(context);
    // A width of 0 with weight 1 gives this column all the width left over after the button and
    // arrow are measured. On a 360 dp root, the row is 330 dp after its 15 dp side margins. The
    // button takes 68 dp plus its 10 dp margin, the arrow takes its glyph width plus 24 dp of
    // padding, and this column gets what remains minus its own 12 dp left margin.
    LinearLayout.LayoutParams linearLayout$LayoutParams12 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,0,resources.getDisplayMetrics()),LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout$LayoutParams12.weight = 1;
    linearLayout$LayoutParams12.leftMargin = (int)resources.getDimension(R.dimen.dimen_dp_12);
    linearLayout$LayoutParams12.topMargin = (int)resources.getDimension(R.dimen.dimen_dp_8);
    linearLayout$LayoutParams12.bottomMargin = (int)resources.getDimension(R.dimen.dimen_dp_8);
    linearLayout11.setOrientation(LinearLayout.VERTICAL);
    linearLayout11.setLayoutParams(linearLayout$LayoutParams12);
    linearLayout9.addView(linearLayout11);
    DesignSpecificationAutoFitTextView dSFTextView13 = new DesignSpecificationAutoFitTextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    dSFTextView13.setMaxLines(1);
    dSFTextView13.setText("自选新增中高风险通知");
    dSFTextView13.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    dSFTextView13.setSingleLine(true);
    dSFTextView13.setTextWeightX2C(2);
    // The title passes weight 2 and size 14, while the subtitle below passes only size 12 and no
    // weight call at all.
    dSFTextView13.setTextSizeAndHeightX2C(14);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSFTextView13, "textColor", R.color.tp_color_heavy_gray);
    }
    dSFTextView13.setLayoutParams(linearLayout$LayoutParams14);
    linearLayout11.addView(dSFTextView13);
    LinearLayout linearLayout15 = new LinearLayout(context);
    // An empty 3 dp tall LinearLayout that serves only as vertical spacing between the title and
    // the subtitle.
    LinearLayout.LayoutParams linearLayout$LayoutParams16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1,3,resources.getDisplayMetrics()));
    linearLayout15.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout15.setLayoutParams(linearLayout$LayoutParams16);
    linearLayout11.addView(linearLayout15);
    DesignSpecificationAutoFitTextView dSFTextView17 = new DesignSpecificationAutoFitTextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    dSFTextView17.setMaxLines(1);
    // The subtitle is also held to a single line, so in a narrow column it cannot wrap below the
    // title.
    dSFTextView17.setText("当你的自选新增中高风险，将推送通知你");
    dSFTextView17.setTextColor(resources.getColor(R.color.tp_color_light_gray));
    dSFTextView17.setSingleLine(true);
    dSFTextView17.setTextSizeAndHeightX2C(12);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSFTextView17, "textColor", R.color.tp_color_light_gray);
    }
    dSFTextView17.setLayoutParams(linearLayout$LayoutParams18);
    linearLayout11.addView(dSFTextView17);
    DesignSpecificationTextView dSTextView19 = new DesignSpecificationTextView(context);
    // The button box is a fixed 68 x 28 dp, which is 204 x 84 px at density 3. It is not sized by
    // its label.
    LinearLayout.LayoutParams linearLayout$LayoutParams20 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,68,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1,28,resources.getDisplayMetrics()));
    dSTextView19.setId(R.id.main_hs_risk_push_switch);
    linearLayout$LayoutParams20.leftMargin = (int)resources.getDimension(R.dimen.dimen_dp_10);
    // Rounded blue background applied directly and registered below under "background".
    dSTextView19.setBackgroundResource(R.drawable.common_rounded_rectangle_blue_4);
    // CENTER centres the label inside the button. The CENTER_VERTICAL layout gravity
    // below centres the button in the row.
    dSTextView19.setGravity(Gravity.CENTER);
    linearLayout$LayoutParams20.gravity = Gravity.CENTER_VERTICAL;
    dSTextView19.setText("开启通知");
    // "#FFFFFFFF" parses to opaque white. This colour has no resource id, so the button's text
    // colour is never passed to dynamicAddView; only its background is.
    dSTextView19.setTextColor(Color.parseColor("#FFFFFFFF"));
    dSTextView19.setTextWeightX2C(1);
    dSTextView19.setTextSizeAndHeightX2C(12);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSTextView19, "background", R.drawable.common_rounded_rectangle_blue_4);
    }
    dSTextView19.setLayoutParams(linearLayout$LayoutParams20);
    linearLayout9.addView(dSTextView19);
    // This arrow fills the row height. The glyph is centred vertically by gravity 17.
    IconfontTextView iconfontTextView21 = new IconfontTextView(context);
    // Wraps its width and matches the row's height, so the arrow is as tall as the row, which is
    // set by the text column or the 28 dp button.
    LinearLayout.LayoutParams linearLayout$LayoutParams22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
    iconfontTextView21.setId(R.id.main_hs_risk_push_arrow);
    iconfontTextView21.setGravity(Gravity.CENTER);
    // A single character from the Unicode private-use range. Which glyph appears depends on the
    // font that IconfontTextView draws with.
    iconfontTextView21.setText("\ue61a");
    iconfontTextView21.setTextColor(resources.getColor(R.color.tp_color_icon2));
    // Sized in sp like the no-data message, so the glyph grows with the user's font scale.
    iconfontTextView21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(iconfontTextView21, "textColor", R.color.tp_color_icon2);
    }
    iconfontTextView21.setLayoutParams(linearLayout$LayoutParams22);
    linearLayout9.addView(iconfontTextView21);
    // Padding is set after the view has joined its parent. That still works because setPadding
    // asks for a new layout. The 12 dp on each side adds 24 dp to the arrow's width.
    iconfontTextView21.setPadding((int)resources.getDimension(R.dimen.dimen_dp_12), 0,
        (int)resources.getDimension(R.dimen.dimen_dp_12), 0);
    LinearLayout linearLayout23 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams24 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // The summary section is a vertical container that holds only the overview panel.
    linearLayout23.setId(R.id.main_hs_risk_summary_layout);
    linearLayout23.setOrientation(LinearLayout.VERTICAL);
    linearLayout23.setLayoutParams(linearLayout$LayoutParams24);
    linearLayout0.addView(linearLayout23);
    // The custom module views are written with fully qualified names because their classes are not
    // imported at the top.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskOverviewInfoPanel riskOverviewInfoPanel25 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskOverviewInfoPanel(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams26 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskOverviewInfoPanel25.setId(R.id.hs_risk_overview_info_panel);
    // The 7 dp above and 20 dp below are margins. The 15 dp sides set further down are padding
    // inside the panel, so the panel itself still spans the full width.
    linearLayout$LayoutParams26.topMargin = (int)TypedValue.applyDimension(1,7,resources.getDisplayMetrics());
    linearLayout$LayoutParams26.bottomMargin = (int)TypedValue.applyDimension(1,20,resources.getDisplayMetrics());
    riskOverviewInfoPanel25.setLayoutParams(linearLayout$LayoutParams26);
    linearLayout23.addView(riskOverviewInfoPanel25);
    // Padding is applied after addView, as is done for the other paddings here.
    riskOverviewInfoPanel25.setPadding((int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0,
        (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0);
    RelativeLayout relativeLayout27 = new RelativeLayout(context);
    // The row has a fixed height of 32 dp. Its three children are centred vertically within it, so
    // this height, not their text size, determines the row's height.
    LinearLayout.LayoutParams linearLayout$LayoutParams28 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1,32,resources.getDisplayMetrics()));
    relativeLayout27.setId(R.id.hs_risk_overview_collapse_layout);
    linearLayout$LayoutParams28.topMargin = (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics());
    linearLayout$LayoutParams28.bottomMargin = (int)TypedValue.applyDimension(1,8,resources.getDisplayMetrics());
    // The card-colour background gives this row a fill distinct from the root's background. It is
    // registered under "background" just below.
    relativeLayout27.setBackgroundColor(resources.getColor(R.color.tp_color_card));
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(relativeLayout27, "background", R.color.tp_color_card);
    }
    relativeLayout27.setLayoutParams(linearLayout$LayoutParams28);
    linearLayout0.addView(relativeLayout27);
    // The 15 dp padding on the left and right keeps the label and the arrow 15 dp in from the
    // row's edges.
    relativeLayout27.setPadding((int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0,
        (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0);
    TextView textView29 = new TextView(context);
    RelativeLayout.LayoutParams relativeLayout$LayoutParams30 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    textView29.setId(R.id.hs_risk_overview_expand_collapse_tips);
    // Rule 15 is CENTER_VERTICAL. With no horizontal rule, this label sits at the row's left side,
    // inside the padding.
    relativeLayout$LayoutParams30.addRule(15, -1);
    textView29.setMaxLines(1);
    // The count appears only inside this literal string. Nothing in this method computes it.
    textView29.setText("共计扫描了16个风险项");
    textView29.setTextColor(resources.getColor(R.color.tp_color_light_gray));
    textView29.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(textView29, "textColor", R.color.tp_color_light_gray);
    }
    textView29.setLayoutParams(relativeLayout$LayoutParams30);
    relativeLayout27.addView(textView29);
    TextView textView31 = new TextView(context);
    RelativeLayout.LayoutParams relativeLayout$LayoutParams32 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    textView31.setId(R.id.hs_risk_overview_expand_collapse_text);
    relativeLayout$LayoutParams32.addRule(15, -1);
    relativeLayout$LayoutParams32.rightMargin = (int)TypedValue.applyDimension(1,4,resources.getDisplayMetrics());
    // Rule 16 is START_OF and points at the arrow's id before the arrow has been added.
    // RelativeLayout resolves ids among its children when it measures, so the forward reference
    // works only while the arrow keeps that id. With the 4 dp right margin, this text ends 4 dp
    // before the arrow.
    relativeLayout$LayoutParams32.addRule(16, R.id.hs_risk_overview_expand_collapse_arrow);
    textView31.setText("展开全部");
    textView31.setTextColor(resources.getColor(R.color.tp_color_light_gray));
    textView31.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(textView31, "textColor", R.color.tp_color_light_gray);
    }
    textView31.setLayoutParams(relativeLayout$LayoutParams32);
    relativeLayout27.addView(textView31);
    ImageView imageView33 = new ImageView(context);
    RelativeLayout.LayoutParams relativeLayout$LayoutParams34 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    imageView33.setId(R.id.hs_risk_overview_expand_collapse_arrow);
    // Rule 21 is ALIGN_PARENT_END, which pins the arrow to the end edge inside the row padding;
    // rule 15 centres it vertically. The label above positions itself against the arrow, not
    // against the parent.
    relativeLayout$LayoutParams34.addRule(21, -1);
    relativeLayout$LayoutParams34.addRule(15, -1);
    // The arrow starts with the expand drawable and registers that same drawable under "src".
    imageView33.setImageResource(R.drawable.hs_risk_overview_arrow_expand);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(imageView33, "src", R.drawable.hs_risk_overview_arrow_expand);
    }
    imageView33.setLayoutParams(relativeLayout$LayoutParams34);
    relativeLayout27.addView(imageView33);
    // The first titled group stacks a heading row, six module views and a 6 dp divider, in the
    // order they are added.
    LinearLayout linearLayout35 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams36 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout35.setId(R.id.main_hs_risk_news_layout);
    linearLayout35.setOrientation(LinearLayout.VERTICAL);
    linearLayout35.setLayoutParams(linearLayout$LayoutParams36);
    linearLayout0.addView(linearLayout35);
    // This heading row sets no orientation, so it uses LinearLayout's default, HORIZONTAL, which
    // places the bar and the title side by side. The other two heading rows set HORIZONTAL
    // explicitly.
    LinearLayout linearLayout37 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams38 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // CENTER_VERTICAL on a child of a vertical LinearLayout does not centre it vertically. Only the
    // horizontal part of a layout gravity applies in that orientation.
    linearLayout$LayoutParams38.gravity = Gravity.CENTER_VERTICAL;
    // The hs_risk_module_margin dimension separates this heading from whatever section sits above
    // it.
    linearLayout$LayoutParams38.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_margin);
    linearLayout37.setLayoutParams(linearLayout$LayoutParams38);
    linearLayout35.addView(linearLayout37);
    // The row has only 15 dp of right padding. With no left padding, the indicator bar touches the
    // left edge of the screen.
    linearLayout37.setPadding(0, 0, (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0);
    ImageView imageView39 = new ImageView(context);
    // A 3 x 20 dp indicator bar. The drawable is set as the background, so it is stretched to
    // exactly this size rather than drawn at its own size.
    LinearLayout.LayoutParams linearLayout$LayoutParams40 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,3,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1,20,resources.getDisplayMetrics()));
    // In this horizontal row, CENTER_VERTICAL does take effect: it centres the 20 dp bar against
    // the height of the title.
    linearLayout$LayoutParams40.gravity = Gravity.CENTER_VERTICAL;
    imageView39.setBackgroundResource(R.drawable.dignase_main_item_left_indicator);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(imageView39, "background", R.drawable.dignase_main_item_left_indicator);
    }
    imageView39.setLayoutParams(linearLayout$LayoutParams40);
    linearLayout37.addView(imageView39);
    DesignSpecificationTextView dSTextView41 = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams42 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // Both follow layout direction,
    // unlike the LEFT used for the basic-section title further down.
    linearLayout$LayoutParams42.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    dSTextView41.setGravity(Gravity.START);
    dSTextView41.setMaxLines(1);
    // The title text comes from a string resource, unlike the literal strings in the prompt row.
    dSTextView41.setText(R.string.hs_risk_overview_tag_news);
    dSTextView41.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    dSTextView41.setSingleLine(true);
    dSTextView41.setTextWeightX2C(2);
    dSTextView41.setTextSizeAndHeightX2C(16);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSTextView41, "textColor", R.color.tp_color_heavy_gray);
    }
    dSTextView41.setLayoutParams(linearLayout$LayoutParams42);
    linearLayout37.addView(dSTextView41);
    // The 12 dp left padding inside the title puts its text 12 dp after the indicator bar.
    dSTextView41.setPadding((int)TypedValue.applyDimension(1,12,resources.getDisplayMetrics()), 0, 0, 0);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskNegativeEventLayout riskNegativeEventLayout43 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskNegativeEventLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams44 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskNegativeEventLayout43.setId(R.id.hs_risk_negative_event_layout);
    // The first module under each heading uses hs_risk_module_padding as its top gap, and each
    // later module uses hs_risk_module_item_margin. The last module in the group also takes
    // item_margin as its bottom margin. All three groups follow this pattern.
    linearLayout$LayoutParams44.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_padding);
    riskNegativeEventLayout43.setLayoutParams(linearLayout$LayoutParams44);
    linearLayout35.addView(riskNegativeEventLayout43);
    // RiskChartLayout is created here and six more times in the next group. Because the type
    // repeats, only the id tells the instances apart, so lookups must use these exact ids.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout45 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams46 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout45.setId(R.id.hs_risk_stock_right_layout);
    linearLayout$LayoutParams46.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout45.setLayoutParams(linearLayout$LayoutParams46);
    linearLayout35.addView(riskChartLayout45);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskLawSuitLayout riskLawSuitLayout47 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskLawSuitLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams48 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskLawSuitLayout47.setId(R.id.hs_risk_law_suit_layout);
    linearLayout$LayoutParams48.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskLawSuitLayout47.setLayoutParams(linearLayout$LayoutParams48);
    linearLayout35.addView(riskLawSuitLayout47);
    // The two RiskOperationItemView instances below are identical apart from their ids.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskOperationItemView riskOperationItemView49 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskOperationItemView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams50 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskOperationItemView49.setId(R.id.hs_risk_operation_reduce_layout);
    linearLayout$LayoutParams50.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskOperationItemView49.setLayoutParams(linearLayout$LayoutParams50);
    linearLayout35.addView(riskOperationItemView49);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskOperationItemView riskOperationItemView51 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskOperationItemView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams52 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskOperationItemView51.setId(R.id.hs_risk_operation_change_layout);
    linearLayout$LayoutParams52.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskOperationItemView51.setLayoutParams(linearLayout$LayoutParams52);
    linearLayout35.addView(riskOperationItemView51);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskOpinionRatingLayout riskOpinionRatingLayout53 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskOpinionRatingLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams54 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskOpinionRatingLayout53.setId(R.id.hs_risk_opinion_item_layout);
    linearLayout$LayoutParams54.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    // Because the last module also has a bottom margin, the gap before the divider matches the gap
    // between modules.
    linearLayout$LayoutParams54.bottomMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskOpinionRatingLayout53.setLayoutParams(linearLayout$LayoutParams54);
    linearLayout35.addView(riskOpinionRatingLayout53);
    View view55 = new View(context);
    // A 6 dp full-width bar in the separator colour closes the group. The second group ends with
    // an identical bar; the third has none.
    LinearLayout.LayoutParams linearLayout$LayoutParams56 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1,6,resources.getDisplayMetrics()));
    view55.setId(R.id.main_hs_risk_operation_divider);
    view55.setBackgroundColor(resources.getColor(R.color.tp_color_seprator));
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(view55, "background", R.color.tp_color_seprator);
    }
    view55.setLayoutParams(linearLayout$LayoutParams56);
    linearLayout35.addView(view55);
    // The second titled group stacks a heading row, fifteen module views and a closing divider.
    LinearLayout linearLayout57 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams58 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout57.setId(R.id.main_hs_risk_basic_layout);
    linearLayout57.setOrientation(LinearLayout.VERTICAL);
    linearLayout57.setLayoutParams(linearLayout$LayoutParams58);
    linearLayout0.addView(linearLayout57);
    LinearLayout linearLayout59 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams60 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout$LayoutParams60.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_margin);
    linearLayout59.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout59.setLayoutParams(linearLayout$LayoutParams60);
    linearLayout57.addView(linearLayout59);
    linearLayout59.setPadding(0, 0, (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0);
    ImageView imageView61 = new ImageView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams62 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,3,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1,20,resources.getDisplayMetrics()));
    linearLayout$LayoutParams62.gravity = Gravity.CENTER_VERTICAL;
    imageView61.setBackgroundResource(R.drawable.dignase_main_item_left_indicator);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(imageView61, "background", R.drawable.dignase_main_item_left_indicator);
    }
    imageView61.setLayoutParams(linearLayout$LayoutParams62);
    linearLayout59.addView(imageView61);
    DesignSpecificationTextView dSTextView63 = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams64 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // In a horizontal row, only the vertical part of a layout gravity applies, so START is ignored
    // and the title is centred vertically against the 20 dp bar.
    linearLayout$LayoutParams64.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    // LEFT does not mirror in right-to-left layouts. The other section titles
    // use START.
    dSTextView63.setGravity(Gravity.LEFT);
    dSTextView63.setMaxLines(1);
    dSTextView63.setText(R.string.hs_risk_overview_tag_basic);
    dSTextView63.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    dSTextView63.setSingleLine(true);
    dSTextView63.setTextWeightX2C(2);
    dSTextView63.setTextSizeAndHeightX2C(16);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSTextView63, "textColor", R.color.tp_color_heavy_gray);
    }
    dSTextView63.setLayoutParams(linearLayout$LayoutParams64);
    linearLayout59.addView(dSTextView63);
    dSTextView63.setPadding((int)TypedValue.applyDimension(1,12,resources.getDisplayMetrics()), 0, 0, 0);
    // RiskDealView is used again at the end of the third group with a different id.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskDealView riskDealView65 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskDealView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams66 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskDealView65.setId(R.id.hs_risk_delisting_layout);
    linearLayout$LayoutParams66.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_padding);
    riskDealView65.setLayoutParams(linearLayout$LayoutParams66);
    linearLayout57.addView(riskDealView65);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout riskQuoteTipsItemLayout67 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams68 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // RiskQuoteTipsItemLayout also appears twice in the third group, each time with its own id.
    riskQuoteTipsItemLayout67.setId(R.id.hs_risk_st_layout);
    linearLayout$LayoutParams68.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskQuoteTipsItemLayout67.setLayoutParams(linearLayout$LayoutParams68);
    linearLayout57.addView(riskQuoteTipsItemLayout67);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskResultLayout riskResultLayout69 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskResultLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams70 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskResultLayout69.setId(R.id.hs_risk_finance_result_layout);
    linearLayout$LayoutParams70.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskResultLayout69.setLayoutParams(linearLayout$LayoutParams70);
    linearLayout57.addView(riskResultLayout69);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskAuditLayout riskAuditLayout71 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskAuditLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams72 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskAuditLayout71.setId(R.id.hs_risk_finance_audit_layout);
    linearLayout$LayoutParams72.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskAuditLayout71.setLayoutParams(linearLayout$LayoutParams72);
    linearLayout57.addView(riskAuditLayout71);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout73 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams74 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout73.setId(R.id.hs_risk_finance_goodwill_layout);
    linearLayout$LayoutParams74.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout73.setLayoutParams(linearLayout$LayoutParams74);
    linearLayout57.addView(riskChartLayout73);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout75 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams76 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout75.setId(R.id.hs_risk_finance_financial_expenses_layout);
    linearLayout$LayoutParams76.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout75.setLayoutParams(linearLayout$LayoutParams76);
    linearLayout57.addView(riskChartLayout75);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout77 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams78 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout77.setId(R.id.hs_risk_finance_profit_cut_layout);
    linearLayout$LayoutParams78.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout77.setLayoutParams(linearLayout$LayoutParams78);
    linearLayout57.addView(riskChartLayout77);
    // Two RiskChart2Layout instances follow, distinguished only by their ids.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChart2Layout riskChart2Layout79 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChart2Layout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChart2Layout79.setId(R.id.hs_risk_finance_fund_flow_layout);
    linearLayout$LayoutParams80.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChart2Layout79.setLayoutParams(linearLayout$LayoutParams80);
    linearLayout57.addView(riskChart2Layout79);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChart2Layout riskChart2Layout81 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChart2Layout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams82 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChart2Layout81.setId(R.id.hs_risk_finance_business_layout);
    linearLayout$LayoutParams82.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChart2Layout81.setLayoutParams(linearLayout$LayoutParams82);
    linearLayout57.addView(riskChart2Layout81);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout83 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams84 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout83.setId(R.id.hs_risk_finance_receivable_account_layout);
    linearLayout$LayoutParams84.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout83.setLayoutParams(linearLayout$LayoutParams84);
    linearLayout57.addView(riskChartLayout83);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout85 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams86 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout85.setId(R.id.hs_risk_finance_inventory_layout);
    linearLayout$LayoutParams86.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout85.setLayoutParams(linearLayout$LayoutParams86);
    linearLayout57.addView(riskChartLayout85);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskZValueLayout riskZValueLayout87 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskZValueLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams88 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskZValueLayout87.setId(R.id.hs_risk_finance_zvalue_layout);
    linearLayout$LayoutParams88.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskZValueLayout87.setLayoutParams(linearLayout$LayoutParams88);
    linearLayout57.addView(riskZValueLayout87);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout riskChartLayout89 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChartLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChartLayout89.setId(R.id.hs_risk_finance_bad_loan_layout);
    linearLayout$LayoutParams90.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChartLayout89.setLayoutParams(linearLayout$LayoutParams90);
    linearLayout57.addView(riskChartLayout89);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskFundMentalLayout riskFundMentalLayout91 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskFundMentalLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams92 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskFundMentalLayout91.setId(R.id.hs_risk_finance_fundmental_layout);
    linearLayout$LayoutParams92.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskFundMentalLayout91.setLayoutParams(linearLayout$LayoutParams92);
    linearLayout57.addView(riskFundMentalLayout91);
    // This last module carries both a top and a bottom margin, like the last module of the first
    // group.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskEstimateLayout riskEstimateLayout93 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskEstimateLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams94 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskEstimateLayout93.setId(R.id.hs_risk_quote_estimate_layout);
    linearLayout$LayoutParams94.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    linearLayout$LayoutParams94.bottomMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskEstimateLayout93.setLayoutParams(linearLayout$LayoutParams94);
    linearLayout57.addView(riskEstimateLayout93);
    View view95 = new View(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams96 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(1,6,resources.getDisplayMetrics()));
    view95.setId(R.id.main_hs_risk_finance_divider);
    // Uses the same separator colour and 6 dp height as the first group's divider.
    view95.setBackgroundColor(resources.getColor(R.color.tp_color_seprator));
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(view95, "background", R.color.tp_color_seprator);
    }
    view95.setLayoutParams(linearLayout$LayoutParams96);
    linearLayout57.addView(view95);
    // The third titled group stacks a heading row and six module views, with no closing divider.
    LinearLayout linearLayout97 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams98 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout97.setId(R.id.main_hs_risk_trade_layout);
    linearLayout97.setOrientation(LinearLayout.VERTICAL);
    linearLayout97.setLayoutParams(linearLayout$LayoutParams98);
    linearLayout0.addView(linearLayout97);
    LinearLayout linearLayout99 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams100 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout$LayoutParams100.gravity = Gravity.CENTER_VERTICAL;
    linearLayout$LayoutParams100.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_margin);
    // Orientation is set explicitly here, though the default would give the same horizontal
    // arrangement.
    linearLayout99.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout99.setLayoutParams(linearLayout$LayoutParams100);
    linearLayout97.addView(linearLayout99);
    // As in the other heading rows, only right padding is set, so the bar sits flush with the left
    // edge.
    linearLayout99.setPadding(0, 0, (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0);
    ImageView imageView101 = new ImageView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams102 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,3,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1,20,resources.getDisplayMetrics()));
    linearLayout$LayoutParams102.gravity = Gravity.CENTER_VERTICAL;
    imageView101.setBackgroundResource(R.drawable.dignase_main_item_left_indicator);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(imageView101, "background", R.drawable.dignase_main_item_left_indicator);
    }
    imageView101.setLayoutParams(linearLayout$LayoutParams102);
    linearLayout99.addView(imageView101);
    DesignSpecificationTextView dSTextView103 = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams104 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout$LayoutParams104.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    dSTextView103.setGravity(Gravity.START);
    dSTextView103.setMaxLines(1);
    dSTextView103.setText(R.string.hs_risk_overview_tag_trade);
    dSTextView103.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
    dSTextView103.setSingleLine(true);
    dSTextView103.setTextWeightX2C(2);
    dSTextView103.setTextSizeAndHeightX2C(16);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSTextView103, "textColor", R.color.tp_color_heavy_gray);
    }
    dSTextView103.setLayoutParams(linearLayout$LayoutParams104);
    linearLayout99.addView(dSTextView103);
    dSTextView103.setPadding((int)TypedValue.applyDimension(1,12,resources.getDisplayMetrics()), 0, 0, 0);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteLiftSaleLayout riskQuoteLiftSaleLayout105 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteLiftSaleLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams106 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskQuoteLiftSaleLayout105.setId(R.id.hs_risk_quote_liftsale_main_layout);
    // The first module under this heading again uses hs_risk_module_padding, not item_margin.
    linearLayout$LayoutParams106.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_padding);
    riskQuoteLiftSaleLayout105.setLayoutParams(linearLayout$LayoutParams106);
    linearLayout97.addView(riskQuoteLiftSaleLayout105);
    // RiskChart3Layout is used only once in the whole tree.
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskChart3Layout riskChart3Layout107 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskChart3Layout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams108 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskChart3Layout107.setId(R.id.hs_risk_finance_cash_outflow_layout);
    linearLayout$LayoutParams108.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskChart3Layout107.setLayoutParams(linearLayout$LayoutParams108);
    linearLayout97.addView(riskChart3Layout107);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout riskQuoteTipsItemLayout109 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams110 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskQuoteTipsItemLayout109.setId(R.id.hs_risk_quote_history_volatitity_layout);
    linearLayout$LayoutParams110.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskQuoteTipsItemLayout109.setLayoutParams(linearLayout$LayoutParams110);
    linearLayout97.addView(riskQuoteTipsItemLayout109);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout riskQuoteTipsItemLayout111 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams112 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskQuoteTipsItemLayout111.setId(R.id.hs_risk_quote_price_perf_layout);
    linearLayout$LayoutParams112.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskQuoteTipsItemLayout111.setLayoutParams(linearLayout$LayoutParams112);
    linearLayout97.addView(riskQuoteTipsItemLayout111);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskTechView riskTechView113 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskTechView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams114 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskTechView113.setId(R.id.hs_risk_tech_view_layout);
    linearLayout$LayoutParams114.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskTechView113.setLayoutParams(linearLayout$LayoutParams114);
    linearLayout97.addView(riskTechView113);
    com.tencent.portfolio.stockdetails.hs.risk.view.RiskDealView riskDealView115 = new com.tencent.portfolio.stockdetails.hs.risk.view.RiskDealView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams116 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    riskDealView115.setId(R.id.hs_risk_deal_layout);
    linearLayout$LayoutParams116.topMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    // The last module's bottom margin is the only spacing between this group and the disclaimer
    // row below.
    linearLayout$LayoutParams116.bottomMargin = (int)resources.getDimension(R.dimen.hs_risk_module_item_margin);
    riskDealView115.setLayoutParams(linearLayout$LayoutParams116);
    linearLayout97.addView(riskDealView115);
    // The disclaimer row is horizontal: a 15 dp spacer, a weighted text view, then another 15 dp
    // spacer. Its background colour is registered just below.
    LinearLayout linearLayout117 = new LinearLayout(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams118 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout117.setId(R.id.main_hs_risk_tips_layout);
    linearLayout117.setBackgroundColor(resources.getColor(R.color.hs_diagnosis_bottom_divider_bg_color));
    linearLayout117.setOrientation(LinearLayout.HORIZONTAL);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(linearLayout117, "background", R.color.hs_diagnosis_bottom_divider_bg_color);
    }
    linearLayout117.setLayoutParams(linearLayout$LayoutParams118);
    linearLayout0.addView(linearLayout117);
    View view119 = new View(context);
    // The spacer is 15 dp wide but only 1 dp tall. It insets the text horizontally and does not
    // raise the row's height above the text's own height.
    LinearLayout.LayoutParams linearLayout$LayoutParams120 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1,1,resources.getDisplayMetrics()));
    view119.setLayoutParams(linearLayout$LayoutParams120);
    linearLayout117.addView(view119);
    DesignSpecificationTextView dSTextView121 = new DesignSpecificationTextView(context);
    // The text gets the width left between the two spacers. On a 360 dp root, that is 360 − 15 −
    // 15 = 330 dp. No max lines is set, so the text wraps onto as many lines as it needs.
    LinearLayout.LayoutParams linearLayout$LayoutParams122 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,0,resources.getDisplayMetrics()),LinearLayout.LayoutParams.WRAP_CONTENT);
    dSTextView121.setId(R.id.main_hs_diagnosis_bottom_text);
    linearLayout$LayoutParams122.weight = 1;
    dSTextView121.setText(R.string.hs_diagnosis_bottom_summary_text);
    dSTextView121.setTextColor(resources.getColor(R.color.tp_color_light_gray2));
    dSTextView121.setTextWeightX2C(1);
    dSTextView121.setTextSizeAndHeightX2C(12);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSTextView121, "textColor", R.color.tp_color_light_gray2);
    }
    dSTextView121.setLayoutParams(linearLayout$LayoutParams122);
    linearLayout117.addView(dSTextView121);
    // 15 dp of padding above and below, so the row is the height of the text plus 30 dp.
    dSTextView121.setPadding(0, (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0,
        (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()));
    View view123 = new View(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams124 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()),(int)TypedValue.applyDimension(1,1,resources.getDisplayMetrics()));
    view123.setLayoutParams(linearLayout$LayoutParams124);
    linearLayout117.addView(view123);
    // The feedback line is a direct child of the root, not of the disclaimer row. It is added
    // last, so it forms the bottom of the tree.
    DesignSpecificationTextView dSTextView125 = new DesignSpecificationTextView(context);
    LinearLayout.LayoutParams linearLayout$LayoutParams126 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    dSTextView125.setId(R.id.question_feed_back_text);
    // Its background uses the same colour resource as the disclaimer row, so the two stacked views
    // share one fill.
    dSTextView125.setBackgroundColor(resources.getColor(R.color.hs_diagnosis_bottom_divider_bg_color));
    dSTextView125.setGravity(Gravity.CENTER);
    dSTextView125.setText(R.string.common_feed_back_text);
    dSTextView125.setTextColor(resources.getColor(R.color.tp_color_mid_gray));
    dSTextView125.setTextWeightX2C(1);
    dSTextView125.setTextSizeAndHeightX2C(12);
    if(context instanceof IDynamicNewView)
    {
      IDynamicNewView dynamicNewView = (IDynamicNewView)context;
      dynamicNewView.dynamicAddView(dSTextView125, "background", R.color.hs_diagnosis_bottom_divider_bg_color);
      // This view registers two attributes, with one call per attribute and the same resource ids
      // that were applied above.
      dynamicNewView.dynamicAddView(dSTextView125, "textColor", R.color.tp_color_mid_gray);
    }
    dSTextView125.setLayoutParams(linearLayout$LayoutParams126);
    linearLayout0.addView(dSTextView125);
    // No top padding, 15 dp on the left and right, and 24 dp at the bottom, so the text sits
    // directly beneath the disclaimer row.
    dSTextView125.setPadding((int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()), 0,
        (int)TypedValue.applyDimension(1,15,resources.getDisplayMetrics()),
        (int)TypedValue.applyDimension(1,24,resources.getDisplayMetrics()));
    // Only the root is returned. Callers reach the sections and module views through the ids
    // assigned above.
    return linearLayout0;
  }
}
