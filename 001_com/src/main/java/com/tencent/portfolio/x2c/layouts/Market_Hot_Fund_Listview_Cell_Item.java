/*
 * Builds one list row in code without inflating XML. The row is a RelativeLayout root holding a
 * horizontal strip, which splits into a flexible left column and a fixed 100dp right column. The
 * left column stacks a name line over a second line of icon, code text, a hidden label and an
 * invisible image. The right column stacks two right-aligned value lines. The views that callers
 * fill in carry ids such as txt_listitem_stockname and txt_listitem_dsp_value1, and every call to
 * createView builds a fresh tree and returns its root.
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

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

public class Market_Hot_Fund_Listview_Cell_Item implements IViewCreator {
    @Override
    public View createView(Context context) {
        // Resources are read once and reused for every dimension, colour and display-metrics
        // conversion below.
        Resources res = context.getResources();
        final RelativeLayout RelativeLayout1 = new RelativeLayout(context);
        // The root gets no LayoutParams here. Its intended width, MATCH_PARENT, and its height,
        // the marketPriceStockInfoItemHeight dimension in pixels, are stored only as view tags
        // under the two x2c ids.
        RelativeLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout1.setTag(R.id.x2c_rootview_height, (int) res.getDimension(R.dimen.marketPriceStockInfoItemHeight));
        RelativeLayout1.setBackgroundResource(R.drawable.common_listview_selector);
        // When the context implements IDynamicNewView, the root, the attribute name and the same
        // drawable id are passed to it; any other context gets only the fixed background set
        // above. Every later instanceof block follows this rule for its own view and attribute.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(RelativeLayout1, "background", R.drawable.common_listview_selector);
        }
        final LinearLayout LinearLayout1 = new LinearLayout(context);
        // MATCH_PARENT width less the 15dp left margin: on a 360dp wide row the strip is 345dp
        // wide.
        RelativeLayout.LayoutParams LinearLayout1lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) res.getDimension(R.dimen.marketPriceStockInfoItemHeight));
        LinearLayout1.setId(R.id.linear_hs_listitem);
        LinearLayout1lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15F, res.getDisplayMetrics());
        // -1 is RelativeLayout.TRUE, so these rules pin the strip to the parent's start and top
        // edges.
        LinearLayout1lp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        LinearLayout1lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        LinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout1.setLayoutParams(LinearLayout1lp);
        RelativeLayout1.addView(LinearLayout1);
        final LinearLayout LinearLayout2 = new LinearLayout(context);
        // Zero width plus weight 1 makes this column take whatever the fixed right column leaves:
        // on a 345dp strip that is 345 - (100 + 11 + 15) = 219dp.
        LinearLayout.LayoutParams LinearLayout2lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                (int) res.getDimension(R.dimen.marketPriceStockInfoItemHeight));
        LinearLayout2lp.weight = 1;
        LinearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout2.setLayoutParams(LinearLayout2lp);
        LinearLayout1.addView(LinearLayout2);
        // Name line. Its height is the marketPriceStockNumTextHeight dimension, the same height as
        // the first value line on the right, and both have 8dp top margins, so the two lines align
        // across the row.
        final AutofitTextView AutofitTextView1 = new AutofitTextView(context);
        LinearLayout.LayoutParams AutofitTextView1lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) res.getDimension(R.dimen.marketPriceStockNumTextHeight));
        AutofitTextView1.setId(R.id.txt_listitem_stockname);
        AutofitTextView1lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, res.getDisplayMetrics());
        AutofitTextView1.setMaxLines(1);
        AutofitTextView1.setSingleLine(true);
        AutofitTextView1.setText("股票名称");
        AutofitTextView1.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        AutofitTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the auto-fit size is capped at the same 16sp
        // set just before.
        AutofitTextView1.setMaxTextSize(2, 16);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(AutofitTextView1, "textColor", R.color.tp_color_heavy_gray);
        }
        AutofitTextView1.setLayoutParams(AutofitTextView1lp);
        LinearLayout2.addView(AutofitTextView1);
        // Second line of the left column: it wraps its content height and centres the icon, code,
        // label and image vertically against each other.
        final LinearLayout LinearLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayout3lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout3.setLayoutParams(LinearLayout3lp);
        LinearLayout2.addView(LinearLayout3);
        // No drawable is set here, so with WRAP_CONTENT the icon measures zero until code gives it
        // one.
        final ImageView ImageView1 = new ImageView(context);
        LinearLayout.LayoutParams ImageView1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView1.setId(R.id.imageV_listitem_icon);
        // COMPLEX_UNIT_PX with 1F gives exactly one pixel, whatever the screen density.
        ImageView1lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1F, res.getDisplayMetrics());
        ImageView1.setLayoutParams(ImageView1lp);
        LinearLayout3.addView(ImageView1);
        final TextView TextView1 = new TextView(context);
        LinearLayout.LayoutParams TextView1lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView1.setId(R.id.txt_listitem_stockcode);
        // 4dp is scaled by density and then truncated by the int cast: at density 1.5 it is 6px,
        // and at 2.75 it is 11px.
        TextView1lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, res.getDisplayMetrics());
        TextView1.setMaxLines(1);
        TextView1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        TextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(TextView1, "textColor", R.color.tp_color_light_gray);
        }
        TextView1.setLayoutParams(TextView1lp);
        LinearLayout3.addView(TextView1);
        final TextView TextView2 = new TextView(context);
        LinearLayout.LayoutParams TextView2lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView2.setId(R.id.fund_item_label);
        TextView2.setBackgroundResource(R.drawable.hot_fund_offsite_fund_label_old_bg);
        TextView2.setTextColor(res.getColor(R.color.common_stockCode_color));
        TextView2lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, res.getDisplayMetrics());
        TextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        TextView2.setText("场外");
        // GONE keeps the label out of the layout, taking no width, until code makes it visible.
        TextView2.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(TextView2, "background", R.drawable.hot_fund_offsite_fund_label_old_bg);
            ((IDynamicNewView)context).dynamicAddView(TextView2, "textColor", R.color.common_stockCode_color);
        }
        TextView2.setLayoutParams(TextView2lp);
        LinearLayout3.addView(TextView2);
        // Padding is horizontal only, 4dp per side; top and bottom stay 0.
        TextView2.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, res.getDisplayMetrics()),
                0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, res.getDisplayMetrics()),
                0);
        final ImageView ImageView2 = new ImageView(context);
        // Sized by two mygroups dimensions rather than by its drawable.
        LinearLayout.LayoutParams ImageView2lp = new LinearLayout.LayoutParams((int) res.getDimension(R.dimen.mygroups_stock_item_icon_width),
                (int) res.getDimension(R.dimen.mygroups_stock_item_icon_height));
        ImageView2.setId(R.id.iv_listitem_stock_delay);
        ImageView2lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, res.getDisplayMetrics());
        ImageView2.setBackgroundResource(R.drawable.mystocks_delay);
        // INVISIBLE, unlike the GONE label before it, still reserves the image's width plus its
        // 5dp margin in the line.
        ImageView2.setVisibility(View.INVISIBLE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(ImageView2, "background", R.drawable.mystocks_delay);
        }
        ImageView2.setLayoutParams(ImageView2lp);
        LinearLayout3.addView(ImageView2);
        final LinearLayout LinearLayout4 = new LinearLayout(context);
        // Fixed 100dp width with 11dp before and 15dp after, so the right column always claims
        // 126dp of the strip however long the name is.
        LinearLayout.LayoutParams LinearLayout4lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100F, res.getDisplayMetrics()),
                (int) res.getDimension(R.dimen.marketPriceStockInfoItemHeight));
        LinearLayout4lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11F, res.getDisplayMetrics());
        LinearLayout4lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15F, res.getDisplayMetrics());
        LinearLayout4.setOrientation(LinearLayout.VERTICAL);
        LinearLayout4.setLayoutParams(LinearLayout4lp);
        LinearLayout1.addView(LinearLayout4);
        final AutofitTextView AutofitTextView2 = new AutofitTextView(context);
        LinearLayout.LayoutParams AutofitTextView2lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) res.getDimension(R.dimen.marketPriceStockNumTextHeight));
        AutofitTextView2.setId(R.id.txt_listitem_dsp_value1);
        // The params gravity centres the view in its column, while setGravity(Gravity.RIGHT)
        // right-aligns the text inside it.
        AutofitTextView2lp.gravity = Gravity.CENTER;
        AutofitTextView2lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, res.getDisplayMetrics());
        AutofitTextView2.setGravity(Gravity.RIGHT);
        AutofitTextView2.setMaxLines(1);
        AutofitTextView2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
        AutofitTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        AutofitTextView2.setMaxTextSize(2, 16);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(AutofitTextView2, "textColor", R.color.tp_color_heavy_gray);
        }
        AutofitTextView2.setLayoutParams(AutofitTextView2lp);
        LinearLayout4.addView(AutofitTextView2);
        final AutofitTextView AutofitTextView3 = new AutofitTextView(context);
        // Unlike the first value line, this one wraps its content height, sits only 2dp below it
        // and caps its auto-fit size at 12sp.
        LinearLayout.LayoutParams AutofitTextView3lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AutofitTextView3.setId(R.id.txt_listitem_dsp_value2);
        AutofitTextView3lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, res.getDisplayMetrics());
        AutofitTextView3.setGravity(Gravity.RIGHT);
        AutofitTextView3.setMaxLines(1);
        AutofitTextView3.setTextColor(res.getColor(R.color.tp_color_light_gray));
        AutofitTextView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        AutofitTextView3.setMaxTextSize(2, 12);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(AutofitTextView3, "textColor", R.color.tp_color_light_gray);
        }
        AutofitTextView3.setLayoutParams(AutofitTextView3lp);
        LinearLayout4.addView(AutofitTextView3);
        // Callers reach the views to fill in through the ids set above.
        return RelativeLayout1;
    }
}
