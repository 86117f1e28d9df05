/*
 * Builds the view tree of a list header in code and returns its FrameLayout root, which stacks two
 * alternative rows in the same space. The first row is 67dp high and visible. It holds a calendar
 * cell, a 44dp divider, and a section weighted four times wider that carries two count columns and
 * a fixed-size button. The second row is 36dp high and starts GONE. Each view given a theme colour
 * or drawable is also passed to dynamicAddView, but only when the context implements
 * IDynamicNewView. Callers reach the parts they update through the ids set here.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Keeps no fields, so each call to createView builds a new, independent tree of views.
 */
public class Market_05_Listview_Header_Dxrl_Ipoinfo implements IViewCreator {
    @Override
    public View createView(Context context) {
        // Declared here but assigned only once the first registration is needed. That single
        // instanceof test is then reused by every later registration.
        boolean isDynamicAttrView;
        Resources resources = context.getResources();
        LinearLayout.LayoutParams linearParams;
        // A FrameLayout lets both rows take the same top-left space. While the second row is GONE,
        // only the first is measured and drawn.
        FrameLayout rootView = new FrameLayout(context);
        // The root gets no LayoutParams here. Its intended size is only recorded as tags, where -1
        // equals MATCH_PARENT and -2 equals WRAP_CONTENT.
        rootView.setTag(R.id.x2c_rootview_width, Integer.valueOf(-1));
        rootView.setTag(R.id.x2c_rootview_height, Integer.valueOf(-2));
        LinearLayout mHSNewHeader_ipoinfo = new LinearLayout(context);
        // Unit 1 is dp. The int cast truncates, e.g. 67dp at density 2.75 is 184.25px, so the row
        // gets 184px.
        FrameLayout.LayoutParams mHSNewHeader_ipoinfoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 67.0f, resources.getDisplayMetrics()));
        // The ids on the two rows let a caller find each one; this 67dp row starts visible.
        mHSNewHeader_ipoinfo.setId(R.id.hs_header_ipoinfo_layout);
        mHSNewHeader_ipoinfo.setGravity(Gravity.CENTER_VERTICAL);
        mHSNewHeader_ipoinfo.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_ipoinfo.setLayoutParams(mHSNewHeader_ipoinfoLayoutParams);
        rootView.addView(mHSNewHeader_ipoinfo);
        LinearLayout mHSNewHeader_ipoinfo_calendar = new LinearLayout(context);
        // Width 0 with weight 1 means the width comes only from the weight share. The calendar
        // cell (weight 1) and the classification section (weight 4) split what the 1dp divider
        // leaves in a 1:4 ratio. At density 1 on a 361px row, 360px remain, so the cell gets 72px
        // and the section 288px.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        mHSNewHeader_ipoinfo_calendar.setId(R.id.header_ipo_calendar);
        linearParams.weight = 1.0f;
        // CENTER centres both ways, and VERTICAL stacks the icon above the label.
        mHSNewHeader_ipoinfo_calendar.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_calendar.setOrientation(LinearLayout.VERTICAL);
        mHSNewHeader_ipoinfo_calendar.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo.addView(mHSNewHeader_ipoinfo_calendar);
        // The cell's height wraps its content, so this 4dp bottom padding makes it taller. Centred
        // in the row, the icon and label then sit about 2dp above the row's middle.
        mHSNewHeader_ipoinfo_calendar.setPadding(0, 0, 0, (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics()));
        ImageView mHSNewHeader_ipoinfo_calendar_iconfont = new ImageView(context);
        // A fixed 22dp square, so the icon's box does not depend on the drawable's own size.
        LinearLayout.LayoutParams mHSNewHeader_ipoinfo_calendar_iconfontLayoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 22.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 22.0f, resources.getDisplayMetrics()));
        // The drawable is set directly before any registration, so the view shows it even when the
        // context does not implement IDynamicNewView.
        mHSNewHeader_ipoinfo_calendar_iconfont.setImageResource(R.drawable.market_hs_header_ipo);
        isDynamicAttrView = context instanceof IDynamicNewView;
        // Passes the view, the attribute name and the resource already applied. The check guards
        // the cast, since a context of another type would throw ClassCastException.
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_calendar_iconfont, "src", R.drawable.market_hs_header_ipo);
        }
        mHSNewHeader_ipoinfo_calendar_iconfont.setLayoutParams(mHSNewHeader_ipoinfo_calendar_iconfontLayoutParams);
        mHSNewHeader_ipoinfo_calendar.addView(mHSNewHeader_ipoinfo_calendar_iconfont);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_calendar_text = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 6dp top margin is the gap between the icon and the label below it.
        linearParams.topMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        mHSNewHeader_ipoinfo_calendar_text.setText("\u6253\u65b0\u65e5\u5386");
        mHSNewHeader_ipoinfo_calendar_text.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        mHSNewHeader_ipoinfo_calendar_text.setTextWeightX2C(1);
        mHSNewHeader_ipoinfo_calendar_text.setTextSizeAndHeightX2C(12);
        mHSNewHeader_ipoinfo_calendar_text.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_calendar_text, "textColor", R.color.tp_color_heavy_gray);
        }
        mHSNewHeader_ipoinfo_calendar_text.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_calendar.addView(mHSNewHeader_ipoinfo_calendar_text);
        View mHSNewHeader_ipoinfo_division = new View(context);
        // 1dp wide and 44dp tall, so shorter than the 67dp row. The row's CENTER_VERTICAL gravity
        // leaves about 11.5dp free above and below it.
        LinearLayout.LayoutParams mHSNewHeader_ipoinfo_divisionLayoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 1.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 44.0f, resources.getDisplayMetrics()));
        mHSNewHeader_ipoinfo_division.setBackgroundColor(resources.getColor(R.color.tp_color_light_divider2));
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_division, "background", R.color.tp_color_light_divider2);
        }
        mHSNewHeader_ipoinfo_division.setLayoutParams(mHSNewHeader_ipoinfo_divisionLayoutParams);
        mHSNewHeader_ipoinfo.addView(mHSNewHeader_ipoinfo_division);
        LinearLayout mHSNewHeader_ipoinfo_classification = new LinearLayout(context);
        // MATCH_PARENT height makes this section as tall as the 67dp row, so its CENTER_VERTICAL
        // gravity centres the count group and the button within the full row height.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.weight = 4.0f;
        mHSNewHeader_ipoinfo_classification.setGravity(Gravity.CENTER_VERTICAL);
        mHSNewHeader_ipoinfo_classification.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_ipoinfo_classification.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo.addView(mHSNewHeader_ipoinfo_classification);
        LinearLayout mHSNewHeader_ipoinfo_all_ipo = new LinearLayout(context);
        // Width 0 with weight 1 gives this group whatever the section has left after the
        // unweighted button frame. At density 1 with a 288px section, that is 288 - 12 - 4 for its
        // margins - (68 + 15) for the button frame = 189px.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.leftMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        linearParams.rightMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        linearParams.weight = 1.0f;
        mHSNewHeader_ipoinfo_all_ipo.setGravity(Gravity.CENTER_VERTICAL);
        mHSNewHeader_ipoinfo_all_ipo.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_ipoinfo_all_ipo.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_classification.addView(mHSNewHeader_ipoinfo_all_ipo);
        LinearLayout mHSNewHeader_ipoinfo_stock = new LinearLayout(context);
        // This column and the fund column both use MATCH_PARENT width with weight 1. LinearLayout
        // first measures each at the full parent width, then takes the overflow back by weight, so
        // equal weights leave each at about half. For example, 189px splits into roughly 94 and
        // 95px.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_ipoinfo_stock.setId(R.id.header_ipo_stock);
        linearParams.weight = 1.0f;
        // CENTER on a vertical layout stacks the count row above the info text and centres the
        // pair in the column.
        mHSNewHeader_ipoinfo_stock.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_stock.setOrientation(LinearLayout.VERTICAL);
        mHSNewHeader_ipoinfo_stock.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_all_ipo.addView(mHSNewHeader_ipoinfo_stock);
        LinearLayout mHSNewHeader_ipoinfo_stock_infor = new LinearLayout(context);
        // A fixed 22dp height, so the type label and the count stay on one line of steady height.
        // Their MATCH_PARENT heights fill it.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 22.0f, resources.getDisplayMetrics()));
        // Centres the label and the count inside the 22dp row, both across and down.
        mHSNewHeader_ipoinfo_stock_infor.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_stock_infor.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_ipoinfo_stock_infor.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_stock.addView(mHSNewHeader_ipoinfo_stock_infor);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_stock_infor_stock_type = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_ipoinfo_stock_infor_stock_type.setId(R.id.hs_market_ipo_stock_type);
        mHSNewHeader_ipoinfo_stock_infor_stock_type.setText("\u65b0\u80a1");
        mHSNewHeader_ipoinfo_stock_infor_stock_type.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        mHSNewHeader_ipoinfo_stock_infor_stock_type.setTextWeightX2C(1);
        mHSNewHeader_ipoinfo_stock_infor_stock_type.setTextSizeAndHeightX2C(14);
        mHSNewHeader_ipoinfo_stock_infor_stock_type.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_stock_infor_stock_type, "textColor", R.color.tp_color_heavy_gray);
        }
        mHSNewHeader_ipoinfo_stock_infor_stock_type.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_stock_infor.addView(mHSNewHeader_ipoinfo_stock_infor_stock_type);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_stock_infor_stock_num = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_ipoinfo_stock_infor_stock_num.setId(R.id.hs_market_ipo_stock_num);
        // The leading space is the only gap between the count and the label before it, as neither
        // view has a margin. Text set later through this id needs the same space to keep that gap.
        mHSNewHeader_ipoinfo_stock_infor_stock_num.setText(" 0");
        // Parsed as an opaque RGB colour. This view is never passed to dynamicAddView, unlike its
        // neighbours, so its colour stays as set here.
        mHSNewHeader_ipoinfo_stock_infor_stock_num.setTextColor(Color.parseColor("#3077EC"));
        mHSNewHeader_ipoinfo_stock_infor_stock_num.setTextWeightX2C(2);
        mHSNewHeader_ipoinfo_stock_infor_stock_num.setTextSizeAndHeightX2C(14);
        mHSNewHeader_ipoinfo_stock_infor_stock_num.enableTextViewFontGearX2C(3);
        mHSNewHeader_ipoinfo_stock_infor_stock_num.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_stock_infor.addView(mHSNewHeader_ipoinfo_stock_infor_stock_num);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_stock_infor_info = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHSNewHeader_ipoinfo_stock_infor_info.setId(R.id.hs_market_ipo_stock_infor);
        mHSNewHeader_ipoinfo_stock_infor_info.setText("\u548c\u8f89\u5149\u7535\u7b49");
        mHSNewHeader_ipoinfo_stock_infor_info.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        mHSNewHeader_ipoinfo_stock_infor_info.setTextWeightX2C(1);
        mHSNewHeader_ipoinfo_stock_infor_info.setTextSizeAndHeightX2C(12);
        mHSNewHeader_ipoinfo_stock_infor_info.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_stock_infor_info, "textColor", R.color.tp_color_light_gray);
        }
        mHSNewHeader_ipoinfo_stock_infor_info.setLayoutParams(linearParams);
        // Added to the column, not to the 22dp row, so this text sits on its own line below the
        // label and count.
        mHSNewHeader_ipoinfo_stock.addView(mHSNewHeader_ipoinfo_stock_infor_info);
        // The fund column repeats the stock column's structure with its own ids, and sits to its
        // right in the same weighted group.
        LinearLayout mHSNewHeader_ipoinfo_fund = new LinearLayout(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_ipoinfo_fund.setId(R.id.header_ipo_fund);
        linearParams.weight = 1.0f;
        mHSNewHeader_ipoinfo_fund.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_fund.setOrientation(LinearLayout.VERTICAL);
        mHSNewHeader_ipoinfo_fund.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_all_ipo.addView(mHSNewHeader_ipoinfo_fund);
        LinearLayout mHSNewHeader_ipoinfo_fund_infor = new LinearLayout(context);
        // The same fixed 22dp height as the stock column's row, so both count lines have equal
        // height and line up across the two columns.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(1, 22.0f, resources.getDisplayMetrics()));
        mHSNewHeader_ipoinfo_fund_infor.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_fund_infor.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_ipoinfo_fund_infor.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_fund.addView(mHSNewHeader_ipoinfo_fund_infor);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_fund_infor_bond_type = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_ipoinfo_fund_infor_bond_type.setId(R.id.hs_market_ipo_bond_type);
        mHSNewHeader_ipoinfo_fund_infor_bond_type.setText("\u65b0\u503a");
        mHSNewHeader_ipoinfo_fund_infor_bond_type.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        mHSNewHeader_ipoinfo_fund_infor_bond_type.setTextWeightX2C(1);
        mHSNewHeader_ipoinfo_fund_infor_bond_type.setTextSizeAndHeightX2C(14);
        mHSNewHeader_ipoinfo_fund_infor_bond_type.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_fund_infor_bond_type, "textColor", R.color.tp_color_heavy_gray);
        }
        mHSNewHeader_ipoinfo_fund_infor_bond_type.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_fund_infor.addView(mHSNewHeader_ipoinfo_fund_infor_bond_type);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_fund_infor_fund_num = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHSNewHeader_ipoinfo_fund_infor_fund_num.setId(R.id.hs_market_ipo_fund_num);
        mHSNewHeader_ipoinfo_fund_infor_fund_num.setText(" 0");
        mHSNewHeader_ipoinfo_fund_infor_fund_num.setTextColor(Color.parseColor("#3077EC"));
        mHSNewHeader_ipoinfo_fund_infor_fund_num.setTextWeightX2C(2);
        mHSNewHeader_ipoinfo_fund_infor_fund_num.setTextSizeAndHeightX2C(14);
        mHSNewHeader_ipoinfo_fund_infor_fund_num.enableTextViewFontGearX2C(3);
        mHSNewHeader_ipoinfo_fund_infor_fund_num.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_fund_infor.addView(mHSNewHeader_ipoinfo_fund_infor_fund_num);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_fund_info = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHSNewHeader_ipoinfo_fund_info.setId(R.id.hs_market_ipo_fund_infor);
        mHSNewHeader_ipoinfo_fund_info.setText("\u4eca\u65e5\u6682\u65e0");
        mHSNewHeader_ipoinfo_fund_info.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        mHSNewHeader_ipoinfo_fund_info.setTextWeightX2C(1);
        mHSNewHeader_ipoinfo_fund_info.setTextSizeAndHeightX2C(12);
        mHSNewHeader_ipoinfo_fund_info.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_fund_info, "textColor", R.color.tp_color_light_gray);
        }
        mHSNewHeader_ipoinfo_fund_info.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_fund.addView(mHSNewHeader_ipoinfo_fund_info);
        LinearLayout mHSNewHeader_ipoinfo_onekey_btn_frame = new LinearLayout(context);
        // WRAP_CONTENT with no weight: LinearLayout measures this frame at its content size (the
        // 68dp button) plus the 15dp right margin before sharing out the rest by weight.
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.rightMargin = (int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics());
        // The frame wraps the button both ways. The button is centred within it, and the section's
        // CENTER_VERTICAL places the frame mid-row.
        mHSNewHeader_ipoinfo_onekey_btn_frame.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_onekey_btn_frame.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_classification.addView(mHSNewHeader_ipoinfo_onekey_btn_frame);
        DesignSpecificationTextView mHSNewHeader_ipoinfo_onekey_btn = new DesignSpecificationTextView(context);
        // A fixed 68 by 28dp box, so the centred label has no more room if its text grows longer.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 68.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 28.0f, resources.getDisplayMetrics()));
        mHSNewHeader_ipoinfo_onekey_btn.setId(R.id.header_ipo_onekey_btn);
        mHSNewHeader_ipoinfo_onekey_btn.setBackgroundResource(R.drawable.common_rounded_rectangle_blue_4);
        mHSNewHeader_ipoinfo_onekey_btn.setGravity(Gravity.CENTER);
        mHSNewHeader_ipoinfo_onekey_btn.setText("\u4e00\u952e\u6253\u65b0");
        // Only the background drawable is registered below; this text colour is not.
        mHSNewHeader_ipoinfo_onekey_btn.setTextColor(Color.parseColor("#FFFFFFFF"));
        mHSNewHeader_ipoinfo_onekey_btn.setTextWeightX2C(1);
        mHSNewHeader_ipoinfo_onekey_btn.setTextSizeAndHeightX2C(12);
        mHSNewHeader_ipoinfo_onekey_btn.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_ipoinfo_onekey_btn, "background", R.drawable.common_rounded_rectangle_blue_4);
        }
        mHSNewHeader_ipoinfo_onekey_btn.setLayoutParams(linearParams);
        mHSNewHeader_ipoinfo_onekey_btn_frame.addView(mHSNewHeader_ipoinfo_onekey_btn);
        LinearLayout mHSNewHeader_noipo = new LinearLayout(context);
        // Being GONE, this 36dp alternative row takes no space until callers show it
        // by its id. They would normally hide the 67dp row at the same time.
        FrameLayout.LayoutParams mHSNewHeader_noipoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(1, 36.0f, resources.getDisplayMetrics()));
        mHSNewHeader_noipo.setId(R.id.hs_header_noipo_layout);
        mHSNewHeader_noipo.setGravity(Gravity.CENTER_VERTICAL);
        mHSNewHeader_noipo.setOrientation(LinearLayout.HORIZONTAL);
        mHSNewHeader_noipo.setVisibility(View.GONE);
        mHSNewHeader_noipo.setLayoutParams(mHSNewHeader_noipoLayoutParams);
        rootView.addView(mHSNewHeader_noipo);
        DesignSpecificationTextView mHSNewHeader_noipo_date = new DesignSpecificationTextView(context);
        // Weight 1 on a zero-width label takes all spare width after its 15dp left margin. This
        // pushes the info text and the indicator to the right end of the row.
        linearParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.leftMargin = (int) TypedValue.applyDimension(1, 15.0f, resources.getDisplayMetrics());
        linearParams.weight = 1.0f;
        mHSNewHeader_noipo_date.setText("\u6253\u65b0\u65e5\u5386");
        mHSNewHeader_noipo_date.setTextColor(resources.getColor(R.color.tp_color_heavy_gray));
        mHSNewHeader_noipo_date.setTextWeightX2C(2);
        mHSNewHeader_noipo_date.setTextSizeAndHeightX2C(15);
        mHSNewHeader_noipo_date.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_noipo_date, "textColor", R.color.tp_color_heavy_gray);
        }
        mHSNewHeader_noipo_date.setLayoutParams(linearParams);
        mHSNewHeader_noipo.addView(mHSNewHeader_noipo_date);
        // Sized to its text, so it keeps its full width; if space runs short, the weighted date
        // label is the one that shrinks.
        DesignSpecificationTextView mHSNewHeader_noipo_info = new DesignSpecificationTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHSNewHeader_noipo_info.setText("\u4eca\u65e5\u65e0\u65b0\u80a1\u65b0\u503a\u53ef\u7533\u8d2d");
        mHSNewHeader_noipo_info.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        mHSNewHeader_noipo_info.setTextWeightX2C(1);
        mHSNewHeader_noipo_info.setTextSizeAndHeightX2C(14);
        mHSNewHeader_noipo_info.enableTextViewFontGearX2C(3);
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_noipo_info, "textColor", R.color.tp_color_light_gray);
        }
        mHSNewHeader_noipo_info.setLayoutParams(linearParams);
        mHSNewHeader_noipo.addView(mHSNewHeader_noipo_info);
        IconfontTextView mHSNewHeader_noipo_indicator = new IconfontTextView(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension already returns pixels for the current density. The cast drops any
        // fraction, as the other margins here do.
        linearParams.leftMargin = (int) resources.getDimension(R.dimen.dimen_dp_4);
        // The 10dp right margin keeps the indicator off the row's right edge.
        linearParams.rightMargin = (int) TypedValue.applyDimension(1, 10.0f, resources.getDisplayMetrics());
        mHSNewHeader_noipo_indicator.setText(R.string.indicator);
        mHSNewHeader_noipo_indicator.setTextColor(resources.getColor(R.color.tp_color_light_gray));
        // The PX unit matches the px value getDimension returns. Using the one-argument
        // setTextSize would read it as sp and scale it a second time.
        mHSNewHeader_noipo_indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.hq_common_indicator_iconfont_textsize));
        if (isDynamicAttrView) {
            ((IDynamicNewView) context).dynamicAddView(mHSNewHeader_noipo_indicator, "textColor", R.color.tp_color_light_gray);
        }
        mHSNewHeader_noipo_indicator.setLayoutParams(linearParams);
        mHSNewHeader_noipo.addView(mHSNewHeader_noipo_indicator);
        // Both rows are children of the root, which is returned with no parent and no LayoutParams
        // of its own.
        return rootView;
    }
}
