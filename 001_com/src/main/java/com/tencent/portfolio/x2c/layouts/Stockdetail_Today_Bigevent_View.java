/*
 * Builds, in code, a vertical stack of three single-line rows. Each row is a RelativeLayout with
 * an iconfont glyph at the start, a close area pinned to the end, and ellipsized text stretched
 * between them. One-pixel dividers follow the first two rows. createView creates every view from
 * the given Context, sets ids, colors and sizes, and adds each child to its parent before
 * returning the root. When the context implements IDynamicNewView, each themed view is also
 * registered with an attribute name and the same resource id used to style it. The first row and
 * its divider start GONE, so by default only the second and third rows show.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.IViewCreator;

/**
 * Holds no fields and has one method, so each createView call builds a new, unshared tree.
 */
public class Stockdetail_Today_Bigevent_View implements IViewCreator {

    /**
     * Returns the root LinearLayout. Every dp value is converted with the context's display
     * metrics at call time, so 28dp becomes 84 px at density 3.0 and 42 px at density 1.5. Each
     * cast to int drops the fraction, so 7dp at density 2.625 (18.375) becomes 18.
     */
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        LinearLayout LinearLayout0 = new LinearLayout(context);
        // The root gets no LayoutParams here; its intended width and height are stored only as
        // tags, where -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        LinearLayout0.setTag(R.id.x2c_rootview_width, -1);
        LinearLayout0.setTag(R.id.x2c_rootview_height, -2);
        LinearLayout0.setBackgroundColor(res.getColor(R.color.tp_color_background));
        LinearLayout0.setOrientation(LinearLayout.VERTICAL);
        // Each dynamicAddView call repeats the resource id set on the line just above, paired with
        // the matching attribute name. When changing a color or drawable anywhere in this method,
        // change both so they stay the same.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(LinearLayout0, "background", R.color.tp_color_background);
        }
        // Only bottom padding is set, 6dp (18 px at density 3.0), leaving space below the last
        // row.
        LinearLayout0.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics()));

        RelativeLayout RelativeLayout1 = new RelativeLayout(context);
        // First row: full width, with height taken from its content. Because it starts GONE it
        // takes no space until it is made visible.
        LinearLayout.LayoutParams RelativeLayout1_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout1.setId(R.id.first_tips_layout);
        RelativeLayout1.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        RelativeLayout1.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout1.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(RelativeLayout1, "background", R.color.tp_color_content_layer);
        }
        RelativeLayout1.setLayoutParams(RelativeLayout1_params);
        LinearLayout0.addView(RelativeLayout1);

        // Leading glyph, vertically centered and offset from the row's start by the quote padding
        // dimension. getDimension gives float pixels, and the cast drops the fraction, so 15.75
        // becomes 15.
        IconfontTextView IconfontTextView2 = new IconfontTextView(context);
        RelativeLayout.LayoutParams IconfontTextView2_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        IconfontTextView2.setId(R.id.first_tips_icon);
        // -1 is the value of RelativeLayout.TRUE, which rules without an anchor, such as
        // CENTER_VERTICAL, take.
        IconfontTextView2_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        IconfontTextView2_params.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        IconfontTextView2.setGravity(Gravity.CENTER_VERTICAL);
        IconfontTextView2.setText(R.string.live);
        IconfontTextView2.setTextColor(res.getColor(R.color.tp_color_blue));
        // The glyph size is in dip, unlike the sp-sized content text, so it does not follow the
        // user's font scale.
        IconfontTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(IconfontTextView2, "textColor", R.color.tp_color_blue);
        }
        IconfontTextView2.setLayoutParams(IconfontTextView2_params);
        RelativeLayout1.addView(IconfontTextView2);

        RelativeLayout RelativeLayout3 = new RelativeLayout(context);
        RelativeLayout.LayoutParams RelativeLayout3_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout3.setId(R.id.first_tips_add_layout);
        RelativeLayout3_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // START_OF names first_tips_close, the id given to the close LinearLayout created later in
        // this same parent. RelativeLayout resolves rules by sibling id at layout time, so the
        // forward reference works, but both views must stay children of this row.
        RelativeLayout3_params.addRule(RelativeLayout.START_OF, R.id.first_tips_close);
        RelativeLayout3.setLayoutParams(RelativeLayout3_params);
        RelativeLayout1.addView(RelativeLayout3);
        // The 5dp start padding stays even while the button inside is GONE, so this wrapper then
        // measures only that padding.
        RelativeLayout3.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()), 0, 0, 0);

        ImageView ImageView4 = new ImageView(context);
        RelativeLayout.LayoutParams ImageView4_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView4.setId(R.id.first_tips_add_btn);
        ImageView4_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // The drawable is set as the background rather than the image, which is why its
        // registration below uses "background" and not "src".
        ImageView4.setBackgroundResource(R.drawable.add_calendar_icon);
        ImageView4.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ImageView4, "background", R.drawable.add_calendar_icon);
        }
        ImageView4.setLayoutParams(ImageView4_params);
        RelativeLayout3.addView(ImageView4);

        LinearLayout LinearLayout5 = new LinearLayout(context);
        // Close area: a fixed 28dp high and pinned to the row's end. It pads 10dp before its 14dp
        // icon and the quote dimension after it.
        RelativeLayout.LayoutParams LinearLayout5_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()));
        LinearLayout5.setId(R.id.first_tips_close);
        LinearLayout5_params.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        LinearLayout5.setGravity(Gravity.CENTER);
        LinearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout5.setLayoutParams(LinearLayout5_params);
        RelativeLayout1.addView(LinearLayout5);
        LinearLayout5.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

        ImageView ImageView6 = new ImageView(context);
        // A 14dp square icon, 42 by 42 px at density 3.0.
        LinearLayout.LayoutParams ImageView6_params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()));
        // setImageResource pairs with the "src" attribute in the registration below, whereas the
        // drawables set as backgrounds register as "background".
        ImageView6.setImageResource(R.drawable.stockdetail_tips_close_img);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ImageView6, "src", R.drawable.stockdetail_tips_close_img);
        }
        ImageView6.setLayoutParams(ImageView6_params);
        LinearLayout5.addView(ImageView6);

        TextView TextView7 = new TextView(context);
        // Zero width plus both START_OF and END_OF anchors makes RelativeLayout fix the text's
        // edges between the icon and the add layout, minus 7dp margins on each side. The text
        // therefore gets exactly the width left over.
        RelativeLayout.LayoutParams TextView7_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView7.setId(R.id.first_tips_content);
        TextView7_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        TextView7_params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        TextView7_params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        TextView7_params.addRule(RelativeLayout.START_OF, R.id.first_tips_add_layout);
        TextView7_params.addRule(RelativeLayout.END_OF, R.id.first_tips_icon);
        // With one line and end ellipsizing, text wider than the available space is cut and ends
        // in an ellipsis. The initial text is "--".
        TextView7.setEllipsize(TextUtils.TruncateAt.END);
        TextView7.setMaxLines(1);
        TextView7.setText("--");
        TextView7.setTextColor(res.getColor(R.color.stock_detail_big_event_tips_text_color));
        // The content size is in sp, so it scales with the user's font setting; 13sp at density
        // 3.0 and font scale 1.0 is 39 px.
        TextView7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(TextView7, "textColor", R.color.stock_detail_big_event_tips_text_color);
        }
        TextView7.setLayoutParams(TextView7_params);
        RelativeLayout1.addView(TextView7);

        View View8 = new View(context);
        // COMPLEX_UNIT_PX returns the value unchanged, so the divider is exactly 1 pixel tall at
        // any density.
        LinearLayout.LayoutParams View8_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
        View8.setId(R.id.first_tips_divider_line);
        View8.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        // Starts GONE like the first row above it. The two have separate ids, so each one's
        // visibility is set on its own.
        View8.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(View8, "background", R.color.tp_color_light_divider);
        }
        View8.setLayoutParams(View8_params);
        LinearLayout0.addView(View8);

        RelativeLayout RelativeLayout9 = new RelativeLayout(context);
        // Second row, visible from the start. It has the same layout as the first, but with a 14dp
        // glyph and an add/more wrapper in place of the single add button.
        LinearLayout.LayoutParams RelativeLayout9_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout9.setId(R.id.stockdetail_tips_baibo_bg);
        RelativeLayout9.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        RelativeLayout9.setGravity(Gravity.CENTER_VERTICAL);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(RelativeLayout9, "background", R.color.tp_color_content_layer);
        }
        RelativeLayout9.setLayoutParams(RelativeLayout9_params);
        LinearLayout0.addView(RelativeLayout9);

        IconfontTextView IconfontTextView10 = new IconfontTextView(context);
        RelativeLayout.LayoutParams IconfontTextView10_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        IconfontTextView10.setId(R.id.stockdetail_tips_baibo_icon);
        IconfontTextView10_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        IconfontTextView10_params.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        IconfontTextView10.setGravity(Gravity.CENTER_VERTICAL);
        IconfontTextView10.setText(R.string.money_CNY);
        IconfontTextView10.setTextColor(res.getColor(R.color.bigevent_tips_caibao_svg_icon_color));
        IconfontTextView10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(IconfontTextView10, "textColor", R.color.bigevent_tips_caibao_svg_icon_color);
        }
        IconfontTextView10.setLayoutParams(IconfontTextView10_params);
        RelativeLayout9.addView(IconfontTextView10);

        RelativeLayout RelativeLayout11 = new RelativeLayout(context);
        RelativeLayout.LayoutParams RelativeLayout11_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout11.setId(R.id.add_more_layout);
        RelativeLayout11_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // START_OF points at stockdetail_tips_caibo_close, the close area added later to this row.
        // The text anchors to this wrapper by add_more_layout, giving the order icon, text,
        // add/more, close.
        RelativeLayout11_params.addRule(RelativeLayout.START_OF, R.id.stockdetail_tips_caibo_close);
        RelativeLayout11.setLayoutParams(RelativeLayout11_params);
        RelativeLayout9.addView(RelativeLayout11);
        RelativeLayout11.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics()), 0, 0, 0);

        ImageView ImageView12 = new ImageView(context);
        RelativeLayout.LayoutParams ImageView12_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView12.setId(R.id.stockdetail_tips_caibo_calender);
        ImageView12_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        ImageView12.setBackgroundResource(R.drawable.add_calendar_icon);
        // The calendar image and the more container below both start GONE, and neither has a rule
        // relative to the other, so both sit at the same start position inside the wrapper.
        ImageView12.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ImageView12, "background", R.drawable.add_calendar_icon);
        }
        ImageView12.setLayoutParams(ImageView12_params);
        RelativeLayout11.addView(ImageView12);

        LinearLayout LinearLayout13 = new LinearLayout(context);
        // 28dp tall, matching the close areas, so it sets the wrapper's height whenever it is
        // visible.
        RelativeLayout.LayoutParams LinearLayout13_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()));
        LinearLayout13.setId(R.id.stockdetail_tips_caibo_more_ll);
        LinearLayout13_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        LinearLayout13.setGravity(Gravity.CENTER);
        LinearLayout13.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout13.setVisibility(View.GONE);
        LinearLayout13.setLayoutParams(LinearLayout13_params);
        RelativeLayout11.addView(LinearLayout13);

        ImageView ImageView14 = new ImageView(context);
        LinearLayout.LayoutParams ImageView14_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView14.setId(R.id.stockdetail_tips_caibo_more);
        ImageView14.setBackgroundResource(R.drawable.stockdetail_tips_more_img);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ImageView14, "background", R.drawable.stockdetail_tips_more_img);
        }
        ImageView14.setLayoutParams(ImageView14_params);
        LinearLayout13.addView(ImageView14);

        LinearLayout LinearLayout15 = new LinearLayout(context);
        // Same 28dp close area as the first row, pinned to this row's end.
        RelativeLayout.LayoutParams LinearLayout15_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()));
        LinearLayout15.setId(R.id.stockdetail_tips_caibo_close);
        LinearLayout15_params.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        LinearLayout15.setGravity(Gravity.CENTER);
        LinearLayout15.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout15.setLayoutParams(LinearLayout15_params);
        RelativeLayout9.addView(LinearLayout15);
        // Same padding as the first row's close area: 10dp before the icon and the quote dimension
        // after it.
        LinearLayout15.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

        ImageView ImageView16 = new ImageView(context);
        LinearLayout.LayoutParams ImageView16_params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()));
        ImageView16.setImageResource(R.drawable.stockdetail_tips_close_img);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ImageView16, "src", R.drawable.stockdetail_tips_close_img);
        }
        ImageView16.setLayoutParams(ImageView16_params);
        LinearLayout15.addView(ImageView16);

        TextView TextView17 = new TextView(context);
        // Anchored between the icon and add_more_layout rather than the close area, so the
        // add/more controls keep their own space when shown.
        RelativeLayout.LayoutParams TextView17_params = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics()), RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView17.setId(R.id.stockdetail_tips_caibo_content);
        TextView17_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        TextView17_params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        TextView17_params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        TextView17_params.addRule(RelativeLayout.START_OF, R.id.add_more_layout);
        TextView17_params.addRule(RelativeLayout.END_OF, R.id.stockdetail_tips_baibo_icon);
        TextView17.setEllipsize(TextUtils.TruncateAt.END);
        TextView17.setMaxLines(1);
        TextView17.setText("--");
        TextView17.setTextColor(res.getColor(R.color.stock_detail_big_event_tips_text_color));
        TextView17.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(TextView17, "textColor", R.color.stock_detail_big_event_tips_text_color);
        }
        TextView17.setLayoutParams(TextView17_params);
        RelativeLayout9.addView(TextView17);

        View View18 = new View(context);
        // The divider after the second row starts visible, unlike the first row's divider.
        LinearLayout.LayoutParams View18_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, res.getDisplayMetrics()));
        View18.setId(R.id.stockdetail_tips_caibao_divider_line);
        View18.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(View18, "background", R.color.tp_color_light_divider);
        }
        View18.setLayoutParams(View18_params);
        LinearLayout0.addView(View18);

        RelativeLayout RelativeLayout19 = new RelativeLayout(context);
        // Third row: it has no add area, so its text anchors directly to the close area.
        LinearLayout.LayoutParams RelativeLayout19_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout19.setId(R.id.stockdetail_tips_bigevent_bg);
        RelativeLayout19.setBackgroundColor(res.getColor(R.color.tp_color_content_layer));
        RelativeLayout19.setGravity(Gravity.CENTER_VERTICAL);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(RelativeLayout19, "background", R.color.tp_color_content_layer);
        }
        RelativeLayout19.setLayoutParams(RelativeLayout19_params);
        LinearLayout0.addView(RelativeLayout19);

        IconfontTextView IconfontTextView20 = new IconfontTextView(context);
        RelativeLayout.LayoutParams IconfontTextView20_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        IconfontTextView20.setId(R.id.stockdetail_tips_bigevent_icon);
        IconfontTextView20_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        IconfontTextView20_params.leftMargin = (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right);
        IconfontTextView20.setGravity(Gravity.CENTER_VERTICAL);
        // Same 14dp size and color as the second row's glyph, with text from the notice string.
        IconfontTextView20.setText(R.string.notice);
        IconfontTextView20.setTextColor(res.getColor(R.color.bigevent_tips_caibao_svg_icon_color));
        IconfontTextView20.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(IconfontTextView20, "textColor", R.color.bigevent_tips_caibao_svg_icon_color);
        }
        IconfontTextView20.setLayoutParams(IconfontTextView20_params);
        RelativeLayout19.addView(IconfontTextView20);

        LinearLayout LinearLayout21 = new LinearLayout(context);
        RelativeLayout.LayoutParams LinearLayout21_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()));
        LinearLayout21.setId(R.id.stockdetail_tips_bigevent_close);
        LinearLayout21_params.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        LinearLayout21.setGravity(Gravity.CENTER);
        LinearLayout21.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout21.setLayoutParams(LinearLayout21_params);
        RelativeLayout19.addView(LinearLayout21);
        // 15dp before the icon here, 5dp more than in the other two close areas.
        LinearLayout21.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics()), 0, (int) res.getDimension(R.dimen.stockdetail_quote_padding_left_right), 0);

        ImageView ImageView22 = new ImageView(context);
        LinearLayout.LayoutParams ImageView22_params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()));
        ImageView22.setImageResource(R.drawable.stockdetail_tips_close_img);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(ImageView22, "src", R.drawable.stockdetail_tips_close_img);
        }
        ImageView22.setLayoutParams(ImageView22_params);
        LinearLayout21.addView(ImageView22);

        TextView TextView23 = new TextView(context);
        // The width is WRAP_CONTENT here, but with both START_OF and END_OF set, RelativeLayout
        // fixes both edges anyway, so this text behaves like the zero-width texts in the rows
        // above.
        RelativeLayout.LayoutParams TextView23_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView23.setId(R.id.stock_detail_bigevent_content);
        TextView23_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        TextView23_params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        TextView23_params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, res.getDisplayMetrics());
        TextView23_params.addRule(RelativeLayout.START_OF, R.id.stockdetail_tips_bigevent_close);
        TextView23_params.addRule(RelativeLayout.END_OF, R.id.stockdetail_tips_bigevent_icon);
        TextView23.setEllipsize(TextUtils.TruncateAt.END);
        TextView23.setMaxLines(1);
        TextView23.setText("--");
        TextView23.setTextColor(res.getColor(R.color.stock_detail_big_event_tips_text_color));
        TextView23.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(TextView23, "textColor", R.color.stock_detail_big_event_tips_text_color);
        }
        TextView23.setLayoutParams(TextView23_params);
        RelativeLayout19.addView(TextView23);

        // No divider follows the third row; the root's 6dp bottom padding ends the stack.
        return LinearLayout0;
    }
}
