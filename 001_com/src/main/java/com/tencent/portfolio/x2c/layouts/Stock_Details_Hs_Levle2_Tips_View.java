/*
 * Builds, in plain Java calls, a tips strip for stock details: a 1dp divider, then a 35dp band
 * where a caption row is drawn on top of a gradient image of the same size. Each call to
 * createView makes a new tree and returns its root. No layout params are set on that root. Ids are
 * given to the views that other code can look up: the caption, the button box, its empty label and
 * the close area. Each themed colour or drawable is also passed to the context's dynamicAddView
 * when the context implements IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

import pl.droidsonroids.gif.GifImageView;

/* Native Java, not XML */
public class Stock_Details_Hs_Levle2_Tips_View implements IViewCreator{
    /**
     * The caller attaches the returned root to a parent. The root's intended size is stored only
     * in the two tags set below.
     */
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout linearLayout0 = new LinearLayout(context);
        // The root gets no LayoutParams here, so its size (full width, wrap height) is carried as
        // tag values under these two ids.
        linearLayout0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        View view1 = new View(context);
        // applyDimension with COMPLEX_UNIT_DIP multiplies by the screen density, and the int cast
        // truncates. For example, 1dp at density 2.75 gives 2.75, stored as 2px.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.getDisplayMetrics()));
        view1.setId(R.id.top_divide_line);
        params2.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.getDisplayMetrics());
        view1.setBackgroundColor(resources.getColor(R.color.common_divider_color_1));
        // Hands over the view, the attribute name and the same resource id that was just applied.
        // The call is skipped when the context does not implement the interface, so the colour
        // stays as set above.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(view1, "background", R.color.common_divider_color_1);
        }
        view1.setLayoutParams(params2);
        linearLayout0.addView(view1);
        // A FrameLayout stacks its children, so the gradient image added first lies under the
        // caption row added after it.
        FrameLayout frameLayout3 = new FrameLayout(context);
        frameLayout3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout0.addView(frameLayout3);
        GifImageView gifImageView4 = new GifImageView(context);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, resources.getDisplayMetrics()));
        gifImageView4.setId(R.id.stock_level_two_gradient_blur);
        gifImageView4.setBackgroundResource(R.drawable.stock_level_two_gradient_blur);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(gifImageView4, "background", R.drawable.stock_level_two_gradient_blur);
        }
        gifImageView4.setLayoutParams(params5);
        frameLayout3.addView(gifImageView4);
        LinearLayout linearLayout6 = new LinearLayout(context);
        // Same 35dp height and full width as the gradient image, so the row covers exactly the
        // image's area.
        FrameLayout.LayoutParams params7 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, resources.getDisplayMetrics()));
        linearLayout6.setId(R.id.hs_stock_detail_level2_tips_rela);
        linearLayout6.setLayoutParams(params7);
        frameLayout3.addView(linearLayout6);
        LinearLayout linearLayout8 = new LinearLayout(context);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout8.setId(R.id.hs_stock_detail_level2_main_layout);
        // The 5dp top and bottom margins place the wrap-height row inside the 35dp band.
        params9.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());
        params9.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics());
        linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout8.setLayoutParams(params9);
        linearLayout6.addView(linearLayout8);
        TextView textView10 = new TextView(context);
        // A width of 0 with weight 1 gives the caption whatever width remains after the button box
        // and the close area are measured. At 360dp wide, with a 60dp button, the 42dp close area
        // and 30dp of margins, the caption gets 228dp. One line ending in an ellipsis keeps a long
        // caption from pushing the button off the row.
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, resources.getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT);
        textView10.setId(R.id.hs_stock_detail_level2_tips_text);
        params11.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.getDisplayMetrics());
        params11.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.getDisplayMetrics());
        params11.weight = 1f;
        textView10.setEllipsize(TextUtils.TruncateAt.END);
        textView10.setGravity(Gravity.CENTER_VERTICAL);
        textView10.setMaxLines(1);
        textView10.setText("沪深Lv2行情：十档盘口、自动刷新");
        textView10.setTextColor(resources.getColor(R.color.stock_detail_lv2_txt_color));
        textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(textView10, "textColor", R.color.stock_detail_lv2_txt_color);
        }
        textView10.setLayoutParams(params11);
        linearLayout8.addView(textView10);
        LinearLayout linearLayout12 = new LinearLayout(context);
        LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout12.setId(R.id.hs_stock_detail_level2_btn_view);
        linearLayout12.setBackgroundResource(R.drawable.stock_detail_hs_level2_tips_btn_bg);
        linearLayout12.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout12.setOrientation(LinearLayout.HORIZONTAL);
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView)context).dynamicAddView(linearLayout12, "background", R.drawable.stock_detail_hs_level2_tips_btn_bg);
        }
        linearLayout12.setLayoutParams(params13);
        linearLayout8.addView(linearLayout12);
        // Padding of 5dp left and right and 4dp top and bottom around the label. The box wraps its
        // content, so this padding sets the button's size around the text.
        linearLayout12.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.getDisplayMetrics()));
        TextView textView14 = new TextView(context);
        LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView14.setId(R.id.hs_stock_detail_level2_btn_text);
        params15.gravity = Gravity.CENTER_VERTICAL;
        textView14.setSingleLine(true);
        // The label starts empty. Its text comes from other code that finds it by its id.
        textView14.setText("");
        textView14.setTextColor(resources.getColor(R.color.stock_detail_hs_lv2_open_text_color));
        // getDimension already returns pixels for the dimen, so the size is applied as
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        textView14.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dimen_sp_12));
        textView14.setLayoutParams(params15);
        linearLayout12.addView(textView14);
        LinearLayout linearLayout16 = new LinearLayout(context);
        // The close area wraps its width and matches the row's height, so its margins widen the
        // area around the small icon.
        LinearLayout.LayoutParams params17 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout16.setId(R.id.hs_stock_detail_level2_close_layout);
        linearLayout16.setLayoutParams(params17);
        linearLayout8.addView(linearLayout16);
        ImageView imageView18 = new ImageView(context);
        // The icon is 9x9dp, with margins of 14dp left and 19dp right. That makes the close area
        // 42dp wide.
        LinearLayout.LayoutParams params19 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.getDisplayMetrics()));
        params19.gravity = Gravity.CENTER_VERTICAL;
        params19.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.getDisplayMetrics());
        params19.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, resources.getDisplayMetrics());
        imageView18.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView18.setImageResource(R.drawable.stock_detail_hs_level2_close_image);
        imageView18.setLayoutParams(params19);
        linearLayout16.addView(imageView18);
        // The root holds the divider and the 35dp frame, for a total of 6 + 1 + 35 = 42dp of
        // content height.
        return linearLayout0;
    }
}
