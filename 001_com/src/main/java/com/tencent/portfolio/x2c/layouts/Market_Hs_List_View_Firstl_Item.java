/*
 * Builds a 35dp header row for a market list in code. The root is a RelativeLayout with one-pixel
 * divider lines at its top and bottom, and between them a horizontal LinearLayout split by weight
 * into three columns. The first column holds a name text and a hidden FairyStockText badge; the
 * second and third each hold one right-aligned text. Titles come from setText and colours and
 * backgrounds from resources. Each themed value is also handed to the context when it implements
 * IDynamicNewView, and the ids on the texts and badge let callers find them in the returned root.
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
import com.tencent.portfolio.market.FairyStockText;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Market_Hs_List_View_Firstl_Item implements IViewCreator {
    @Override
    public View createView(Context context) {
        Resources res = context.getResources();
        final RelativeLayout RelativeLayout1 = new RelativeLayout(context);
        RelativeLayout1.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        // The root has no LayoutParams, so its 35dp height goes into a tag only; the inner strip
        // repeats the same 35dp as its own height.
        RelativeLayout1.setTag(R.id.x2c_rootview_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35F, res.getDisplayMetrics()));
        final ImageView ImageView1 = new ImageView(context);
        // Top divider: full width and exactly one pixel tall, because COMPLEX_UNIT_PX with 1F does
        // no density scaling. The -1 is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams ImageView1lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1F, res.getDisplayMetrics()));
        ImageView1lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        ImageView1.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(ImageView1, "background", R.color.tp_color_light_divider);
        }
        ImageView1.setLayoutParams(ImageView1lp);
        RelativeLayout1.addView(ImageView1);
        // The strip has no rule relative to the top divider, so both start at the root's top edge.
        // The divider is drawn first, under the strip, which has no background.
        final LinearLayout LinearLayout1 = new LinearLayout(context);
        RelativeLayout.LayoutParams LinearLayout1lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35F, res.getDisplayMetrics()));
        LinearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout1.setLayoutParams(LinearLayout1lp);
        RelativeLayout1.addView(LinearLayout1);
        final LinearLayout LinearLayout2 = new LinearLayout(context);
        // Zero widths with weights 33, 18 and 18 split the space left after the columns' 12, 10
        // and 12dp margins. On a 360dp row 326dp remains, giving about 156, 85 and 85dp.
        LinearLayout.LayoutParams LinearLayout2lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout2lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, res.getDisplayMetrics());
        LinearLayout2lp.weight = 33F;
        LinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout2.setLayoutParams(LinearLayout2lp);
        LinearLayout1.addView(LinearLayout2);
        final TextView TextView1 = new TextView(context);
        LinearLayout.LayoutParams TextView1lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView1.setId(R.id.txt_list_item_value1);
        TextView1.setGravity(Gravity.CENTER_VERTICAL);
        TextView1.setMaxLines(1);
        TextView1.setText("股票名称");
        TextView1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX. A DIP or SP
        // unit would scale the size a second time.
        TextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_stock_item_name_txtsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(TextView1, "textColor", R.color.tp_color_light_gray);
        }
        TextView1.setLayoutParams(TextView1lp);
        LinearLayout2.addView(TextView1);
        final FairyStockText FairyStockText1 = new FairyStockText(context);
        LinearLayout.LayoutParams FairyStockText1lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FairyStockText1.setId(R.id.txt_list_item_fairy);
        // The badge is centred in the first column's full height, and its text is left-aligned and
        // vertically centred inside it.
        FairyStockText1lp.gravity = Gravity.CENTER;
        FairyStockText1lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, res.getDisplayMetrics());
        FairyStockText1.setBackgroundResource(R.drawable.my_groups_market_sort_text_bg);
        FairyStockText1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        FairyStockText1.setMaxLines(1);
        FairyStockText1.setText("去仙股");
        FairyStockText1.setTextColor(res.getColor(R.color.tp_color_light_gray));
        // The size uses COMPLEX_UNIT_DIP, so unlike the other texts in this row it ignores the
        // user's font scale.
        FairyStockText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Starts GONE and takes no width; once shown it sits 4dp right of the name text.
        FairyStockText1.setVisibility(View.GONE);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(FairyStockText1, "background", R.drawable.my_groups_market_sort_text_bg);
            ((IDynamicNewView)context).dynamicAddView(FairyStockText1, "textColor", R.color.tp_color_light_gray);
        }
        FairyStockText1.setLayoutParams(FairyStockText1lp);
        LinearLayout2.addView(FairyStockText1);
        // 6dp left and right and 2dp top and bottom around the badge text, inside its background.
        FairyStockText1.setPadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, res.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, res.getDisplayMetrics()));
        final LinearLayout LinearLayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayout3lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout3lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, res.getDisplayMetrics());
        LinearLayout3lp.weight = 18F;
        LinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout3.setLayoutParams(LinearLayout3lp);
        LinearLayout1.addView(LinearLayout3);
        final TextView TextView2 = new TextView(context);
        // MATCH_PARENT width with right text gravity puts the value at the column's right side,
        // 20dp in from its edge.
        LinearLayout.LayoutParams TextView2lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView2.setId(R.id.txt_list_item_value2);
        TextView2lp.gravity = Gravity.CENTER;
        TextView2lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, res.getDisplayMetrics());
        TextView2.setGravity(Gravity.RIGHT);
        TextView2.setMaxLines(1);
        TextView2.setText("最新价");
        TextView2.setTextColor(res.getColor(R.color.tp_color_light_gray));
        TextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_stock_item_name_txtsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(TextView2, "textColor", R.color.tp_color_light_gray);
        }
        TextView2.setLayoutParams(TextView2lp);
        LinearLayout3.addView(TextView2);
        final LinearLayout LinearLayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams LinearLayout4lp = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, res.getDisplayMetrics()),
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout4lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, res.getDisplayMetrics());
        LinearLayout4lp.weight = 18F;
        LinearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout4.setLayoutParams(LinearLayout4lp);
        LinearLayout1.addView(LinearLayout4);
        final TextView TextView3 = new TextView(context);
        LinearLayout.LayoutParams TextView3lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView3.setId(R.id.txt_list_item_value3);
        TextView3lp.gravity = Gravity.CENTER;
        // The third column's text sits 16dp in from the right, 4dp closer to the edge than the
        // second.
        TextView3lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, res.getDisplayMetrics());
        TextView3.setGravity(Gravity.RIGHT);
        TextView3.setMaxLines(1);
        TextView3.setText("涨幅");
        TextView3.setTextColor(res.getColor(R.color.tp_color_light_gray));
        TextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.market_stock_item_name_txtsize));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(TextView3, "textColor", R.color.tp_color_light_gray);
        }
        TextView3.setLayoutParams(TextView3lp);
        LinearLayout4.addView(TextView3);
        final ImageView ImageView2 = new ImageView(context);
        // Bottom divider, pinned to the parent's bottom. As the last child it is drawn after the
        // strip, over it.
        RelativeLayout.LayoutParams ImageView2lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1F, res.getDisplayMetrics()));
        ImageView2lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        ImageView2.setBackgroundColor(res.getColor(R.color.tp_color_light_divider));
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(ImageView2, "background", R.color.tp_color_light_divider);
        }
        ImageView2.setLayoutParams(ImageView2lp);
        RelativeLayout1.addView(ImageView2);
        // The root is returned with the 35dp height held only in its tag.
        return RelativeLayout1;
    }
}
