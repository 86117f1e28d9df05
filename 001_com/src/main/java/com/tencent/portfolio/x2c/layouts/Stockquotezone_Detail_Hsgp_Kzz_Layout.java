/*
 * Builds a two-row view tree entirely in Java code and returns its LinearLayout root from
 * createView: a one-pixel divider above a RelativeLayout row of text cells and a close button.
 * Every view is first created and configured, and all parent-child links are made in one block
 * near the end, so each rule naming a sibling id is set before that sibling is attached. When the
 * Context implements IDynamicNewView, each view whose color or image comes from a resource is also
 * registered with it under an attribute name and that same resource id. Most text cells start as
 * the placeholder "--". The method keeps no references to the views, so their ids are how they are
 * reached after return.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no state, so one instance can build any number of independent trees; each createView call
 * allocates a fresh set of views.
 */
public class Stockquotezone_Detail_Hsgp_Kzz_Layout implements IViewCreator {
    /**
     * Resources is fetched once and reused for every dimension, color and display-metric lookup
     * below. Dip values are converted with applyDimension and cast to int, which truncates: 5dp at
     * density 2.75 is 13.75 and becomes 13 pixels.
     */
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        //根节点
        LinearLayout x2c_rootview = new LinearLayout(context);
        // The root gets no LayoutParams of its own; its intended size is kept only as tags under
        // these two keys, width as MATCH_PARENT and height from the hs_kzz_info_view_height
        // dimension. Adding it to a parent without applying these tags leaves the parent's default
        // layout params in force.
        x2c_rootview.setTag(R.id.x2c_rootview_width, LinearLayout.LayoutParams.MATCH_PARENT);
        x2c_rootview.setTag(R.id.x2c_rootview_height, (int) res.getDimension(R.dimen.hs_kzz_info_view_height));
        // Vertical orientation makes child order the on-screen order, which is why the divider is
        // added before the info row at the end.
        x2c_rootview.setOrientation(LinearLayout.VERTICAL);
        View x2c_sqz_detail_hsgp_basic_extend_divider3 = new View(context);
        // COMPLEX_UNIT_PX returns its value unchanged, so the divider is exactly 1 pixel tall on
        // every density, unlike the dip sizes used elsewhere.
        LinearLayout.LayoutParams x2c_sqz_detail_hsgp_basic_extend_divider3_layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,//width
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1f, res.getDisplayMetrics()));//height
        x2c_sqz_detail_hsgp_basic_extend_divider3.setBackgroundColor(res.getColor(R.color.stockdetail_quote_zone_bottom_divider_color));
        // The attribute name registered here has to match how the value was applied just above,
        // background for a color set with setBackgroundColor. Without IDynamicNewView the static
        // color is all the view gets.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_hsgp_basic_extend_divider3, "background", R.color.stockdetail_quote_zone_bottom_divider_color);
        }
        x2c_sqz_detail_hsgp_basic_extend_divider3.setLayoutParams(x2c_sqz_detail_hsgp_basic_extend_divider3_layoutparams);
        RelativeLayout x2c_sqz_detail_hsgp_kzz_info_layout = new RelativeLayout(context);
        LinearLayout.LayoutParams x2c_sqz_detail_hsgp_kzz_info_layout_layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_hsgp_kzz_info_layout.setId(R.id.sqz_detail_hsgp_kzz_info_layout);
        // The same dimension is reused as the left padding of the state group below, so changing
        // it moves both.
        x2c_sqz_detail_hsgp_kzz_info_layout_layoutparams.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        x2c_sqz_detail_hsgp_kzz_info_layout.setLayoutParams(x2c_sqz_detail_hsgp_kzz_info_layout_layoutparams);
        // Top and bottom padding of 5dp each, for example 10 pixels at density 2.0, keeps the
        // vertically centered children off the edges of a row that wraps its content.
        x2c_sqz_detail_hsgp_kzz_info_layout.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics()));
        TextView x2c_sqz_detail_name = new TextView(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_name_layoutparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_name.setId(R.id.sqz_detail_name);
        // -1 is RelativeLayout.TRUE, which turns on a rule that takes no anchor; every
        // CENTER_VERTICAL and ALIGN_PARENT_END rule in this method uses it.
        x2c_sqz_detail_name_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        x2c_sqz_detail_name.setMaxLines(1);
        // Each value cell starts as "--" and is limited to one line, so a long value cannot grow
        // the row's height.
        x2c_sqz_detail_name.setText("--");
        x2c_sqz_detail_name.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        x2c_sqz_detail_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_name, "textColor", R.color.tp_color_heavy_gray);
        }
        x2c_sqz_detail_name.setLayoutParams(x2c_sqz_detail_name_layoutparams);
        TextView x2c_sqz_detail_zxj = new TextView(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_zxj_layoutparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_zxj.setId(R.id.sqz_detail_zxj);
        x2c_sqz_detail_zxj_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // END_OF with a sibling id is resolved when the RelativeLayout measures, so it works even
        // though the name view is attached later; the id must stay equal to the one set on the
        // name view.
        x2c_sqz_detail_zxj_layoutparams.addRule(RelativeLayout.END_OF, R.id.sqz_detail_name);
        x2c_sqz_detail_zxj_layoutparams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        x2c_sqz_detail_zxj.setMaxLines(1);
        x2c_sqz_detail_zxj.setText("--");
        x2c_sqz_detail_zxj.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        x2c_sqz_detail_zxj.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_zxj, "textColor", R.color.tp_color_heavy_gray);
        }
        x2c_sqz_detail_zxj.setLayoutParams(x2c_sqz_detail_zxj_layoutparams);
        TextView x2c_sqz_detail_zdf = new TextView(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_zdf_layoutparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_zdf.setId(R.id.sqz_detail_zdf);
        // Chaining off zxj rather than off name puts zdf after zxj, 8dp further along, so the left
        // cells read name, zxj, zdf.
        x2c_sqz_detail_zdf_layoutparams.addRule(RelativeLayout.END_OF, R.id.sqz_detail_zxj);
        x2c_sqz_detail_zdf_layoutparams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, res.getDisplayMetrics());
        x2c_sqz_detail_zdf_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        x2c_sqz_detail_zdf.setMaxLines(1);
        x2c_sqz_detail_zdf.setText("--");
        x2c_sqz_detail_zdf.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        x2c_sqz_detail_zdf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_zdf, "textColor", R.color.tp_color_heavy_gray);
        }
        x2c_sqz_detail_zdf.setLayoutParams(x2c_sqz_detail_zdf_layoutparams);
        LinearLayout x2c_sqz_detail_kzz_state_ll = new LinearLayout(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_kzz_state_ll_layoutparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_kzz_state_ll.setId(R.id.sqz_detail_kzz_state_ll);
        // This group anchors to the same name view as zxj and so would take the same slot. It
        // starts GONE and takes no space until its visibility is changed.
        x2c_sqz_detail_kzz_state_ll_layoutparams.addRule(RelativeLayout.END_OF, R.id.sqz_detail_name);
        x2c_sqz_detail_kzz_state_ll_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        x2c_sqz_detail_kzz_state_ll.setOrientation(LinearLayout.HORIZONTAL);
        x2c_sqz_detail_kzz_state_ll.setVisibility(View.GONE);
        x2c_sqz_detail_kzz_state_ll.setLayoutParams(x2c_sqz_detail_kzz_state_ll_layoutparams);
        // The left offset is padding, not a margin, so it lies inside the group's own bounds.
        x2c_sqz_detail_kzz_state_ll.setPadding((int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0, 0, 0);
        TextView x2c_sqz_detail_kzz_state = new TextView(context);
        LinearLayout.LayoutParams x2c_sqz_detail_kzz_state_layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_kzz_state.setId(R.id.sqz_detail_kzz_state);
        x2c_sqz_detail_kzz_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // Light gray, unlike the heavy gray of the other text cells, and this view is given no
        // initial text.
        x2c_sqz_detail_kzz_state.setTextColor(res.getColor(R.color.tp_color_light_gray));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_kzz_state, "textColor", R.color.tp_color_light_gray);
        }
        x2c_sqz_detail_kzz_state.setLayoutParams(x2c_sqz_detail_kzz_state_layoutparams);
        IconfontTextView x2c_sqz_detail_kzz_state_right_arrow = new IconfontTextView(context);
        LinearLayout.LayoutParams x2c_sqz_detail_kzz_state_right_arrow_layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_kzz_state_right_arrow.setId(R.id.sqz_detail_kzz_state_right_arrow);
        x2c_sqz_detail_kzz_state_right_arrow_layoutparams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.getDisplayMetrics());
        x2c_sqz_detail_kzz_state_right_arrow.setText(R.string.indicator);
        // A literal ARGB color with no IDynamicNewView registration, the only text color here set
        // that way.
        x2c_sqz_detail_kzz_state_right_arrow.setTextColor(Color.parseColor("#FF3077EC"));
        x2c_sqz_detail_kzz_state_right_arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        x2c_sqz_detail_kzz_state_right_arrow.setLayoutParams(x2c_sqz_detail_kzz_state_right_arrow_layoutparams);
        LinearLayout x2c_sqz_detail_close_btn = new LinearLayout(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_close_btn_layoutparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,//width
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, res.getDisplayMetrics()));//height
        x2c_sqz_detail_close_btn.setId(R.id.sqz_detail_close_btn);
        // Pinned to the parent's end edge; the right-hand cells are placed relative to this
        // button, so moving it moves them too.
        x2c_sqz_detail_close_btn_layoutparams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        x2c_sqz_detail_close_btn_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        x2c_sqz_detail_close_btn.setGravity(Gravity.CENTER);
        x2c_sqz_detail_close_btn.setOrientation(LinearLayout.HORIZONTAL);
        x2c_sqz_detail_close_btn.setLayoutParams(x2c_sqz_detail_close_btn_layoutparams);
        x2c_sqz_detail_close_btn.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, res.getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics()), 0);
        ImageView x2c_sqz_detail_close_btn_img = new ImageView(context);
        LinearLayout.LayoutParams x2c_sqz_detail_close_btn_img_layoutparams = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, res.getDisplayMetrics()),//width
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, res.getDisplayMetrics()));//height
        x2c_sqz_detail_close_btn_img.setImageResource(R.drawable.stockdetail_tips_close_img);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_close_btn_img, "src", R.drawable.stockdetail_tips_close_img);
        }
        x2c_sqz_detail_close_btn_img.setLayoutParams(x2c_sqz_detail_close_btn_img_layoutparams);
        TextView x2c_sqz_detail_yjl_value = new TextView(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_yjl_value_layoutparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_yjl_value.setId(R.id.sqz_detail_yjl_value);
        // START_OF puts the value just before the close button with a 6dp gap. The label then
        // chains off this value, so the right side is built from the end edge inward: label,
        // value, close button.
        x2c_sqz_detail_yjl_value_layoutparams.addRule(RelativeLayout.START_OF, R.id.sqz_detail_close_btn);
        x2c_sqz_detail_yjl_value_layoutparams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, res.getDisplayMetrics());
        x2c_sqz_detail_yjl_value_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        x2c_sqz_detail_yjl_value.setMaxLines(1);
        x2c_sqz_detail_yjl_value.setText("--");
        x2c_sqz_detail_yjl_value.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        x2c_sqz_detail_yjl_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_yjl_value, "textColor", R.color.tp_color_heavy_gray);
        }
        x2c_sqz_detail_yjl_value.setLayoutParams(x2c_sqz_detail_yjl_value_layoutparams);
        TextView x2c_sqz_detail_yjl_label = new TextView(context);
        RelativeLayout.LayoutParams x2c_sqz_detail_yjl_label_layoutparams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,//width
                LinearLayout.LayoutParams.WRAP_CONTENT);//height
        x2c_sqz_detail_yjl_label.setId(R.id.sqz_detail_yjl_label);
        x2c_sqz_detail_yjl_label_layoutparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // A 12dp right margin separates the label from the value it sits before.
        x2c_sqz_detail_yjl_label_layoutparams.addRule(RelativeLayout.START_OF, R.id.sqz_detail_yjl_value);
        x2c_sqz_detail_yjl_label_layoutparams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, res.getDisplayMetrics());
        x2c_sqz_detail_yjl_label.setMaxLines(1);
        // Unlike the value cells, the label starts with fixed wording written as a literal rather
        // than "--".
        x2c_sqz_detail_yjl_label.setText("转股溢价率");
        x2c_sqz_detail_yjl_label.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        x2c_sqz_detail_yjl_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(x2c_sqz_detail_yjl_label, "textColor", R.color.tp_color_heavy_gray);
        }
        x2c_sqz_detail_yjl_label.setLayoutParams(x2c_sqz_detail_yjl_label_layoutparams);
        // Links are made only after every view is configured. Inside the RelativeLayout, add order
        // sets only drawing order, since positions come from the id rules.
        x2c_rootview.addView(x2c_sqz_detail_hsgp_basic_extend_divider3);
        x2c_rootview.addView(x2c_sqz_detail_hsgp_kzz_info_layout);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_name);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_zxj);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_zdf);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_kzz_state_ll);
        // Inside the horizontal group the state text comes before the arrow, and the arrow's 5dp
        // left margin separates them.
        x2c_sqz_detail_kzz_state_ll.addView(x2c_sqz_detail_kzz_state);
        x2c_sqz_detail_kzz_state_ll.addView(x2c_sqz_detail_kzz_state_right_arrow);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_close_btn);
        x2c_sqz_detail_close_btn.addView(x2c_sqz_detail_close_btn_img);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_yjl_value);
        x2c_sqz_detail_hsgp_kzz_info_layout.addView(x2c_sqz_detail_yjl_label);
        // Nothing is cached, so each call hands back a new tree that is not yet attached to any
        // parent.
        return x2c_rootview;
    }
}
