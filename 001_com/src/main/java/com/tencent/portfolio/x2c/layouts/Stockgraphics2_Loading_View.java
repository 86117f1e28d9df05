/*
 * Builds a loading view entirely in code and returns its root: a RelativeLayout filling its
 * parent, a centered LinearLayout with a background drawable, and inside it a horizontal row
 * holding a progress spinner, an icon and a loading text. Each view is created and given its
 * layout params first, and the children are attached at the end, innermost first. When the context
 * implements IDynamicNewView, each skinnable attribute (the two backgrounds, the spinner drawable
 * and the text color) is also passed to that context with the attribute name and resource id.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class Stockgraphics2_Loading_View  implements IViewCreator {

  @android.annotation.SuppressLint({"WrongConstant", "ResourceAsColor"})
  @Override
  public View createView(Context ctx) {
    Resources resources = ctx.getResources();

//view 1
        RelativeLayout relativeLayout1 = new RelativeLayout(ctx);
        // The root gets no LayoutParams here; its intended size is stored as view tags instead,
        // and -1 is the numeric value of ViewGroup.LayoutParams.MATCH_PARENT.
        relativeLayout1.setTag(R.id.x2c_rootview_width,  -1);
        relativeLayout1.setTag(R.id.x2c_rootview_height,  -1);
  relativeLayout1.setBackgroundColor(resources.getColor(R.color.stock_graph_bg_color));
  // ====== dynamic view add start ======
      if (ctx instanceof IDynamicNewView) {
          ((IDynamicNewView) ctx).dynamicAddView(relativeLayout1,"background",R.color.stock_graph_bg_color);
      }
      // ====== dynamic view add end ======

        //view 2
        RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The -1 argument is the value of RelativeLayout.TRUE, which switches the centering rule
        // on.
        para2.addRule(RelativeLayout.CENTER_IN_PARENT , -1);
        LinearLayout linearLayout2 = new LinearLayout(ctx);
  linearLayout2.setBackgroundResource(R.drawable.graph2_loadview_bg);
  // ====== dynamic view add start ======
      if (ctx instanceof IDynamicNewView) {
          ((IDynamicNewView) ctx).dynamicAddView(linearLayout2,"background",R.drawable.graph2_loadview_bg);
      }
      // ====== dynamic view add end ======
      linearLayout2.setLayoutParams(para2);

        //view 3
        LinearLayout.LayoutParams para3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  // applyDimension scales dp by the screen density, and the int cast then drops any fraction, so
  // 10dp gives 20px at density 2.0 and 15px at 1.5.
  para3.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  10.000000f, resources.getDisplayMetrics());
  // The 30dp value is converted once and used for both side margins.
  int value3 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  30.000000f, resources.getDisplayMetrics());
  para3.leftMargin = value3;
  para3.rightMargin = value3;
  para3.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  10.000000f, resources.getDisplayMetrics());
        LinearLayout linearLayout3 = new LinearLayout(ctx);
  linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
          linearLayout3.setId(R.id.stockgraphics2_loading_container);
      linearLayout3.setLayoutParams(para3);

        //view 4
        LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  26.000000f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  26.000000f, resources.getDisplayMetrics()));
  // The spinner is a fixed 26dp square, for example 78px at density 3.0, and is centered
  // vertically in the horizontal row.
  para4.gravity = android.view.Gravity.CENTER_VERTICAL;
  para4.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  20.000000f, resources.getDisplayMetrics());
        ProgressBar progressBar4 = new ProgressBar(ctx);
              // This drawable replaces the ProgressBar's default indeterminate animation.
              progressBar4.setIndeterminateDrawable(ctx.getResources().getDrawable(R.drawable.pullingheadview_progressbar_stockdetail_drawable));
          // ====== dynamic view add start ======
              if (ctx instanceof IDynamicNewView) {
                  ((IDynamicNewView) ctx).dynamicAddView(progressBar4,"indeterminateDrawable",R.drawable.pullingheadview_progressbar_stockdetail_drawable);
              }
              // ====== dynamic view add end ======
      progressBar4.setId(R.id.stockgraphics2_loading_waiting);
      progressBar4.setLayoutParams(para4);

        //view 5
        LinearLayout.LayoutParams para5 = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  26.000000f, resources.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  26.000000f, resources.getDisplayMetrics()));
  para5.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  20.000000f, resources.getDisplayMetrics());
        // The icon takes the same 26dp size and 20dp right margin as the spinner, but it sets no
        // vertical gravity of its own.
        ImageView imageView5 = new ImageView(ctx);
  imageView5.setImageResource(R.drawable.stockgraphics_loading_icon2);
          imageView5.setId(R.id.stockgraphics2_loading_icon);
      imageView5.setLayoutParams(para5);

        //view 6
        LinearLayout.LayoutParams para6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  // In a horizontal LinearLayout only the vertical part of this gravity takes effect on the child.
  para6.gravity = android.view.Gravity.CENTER;
        TextView textView6 = new TextView(ctx);
  textView6.setText(R.string.stockgraphics2_loading);
  textView6.setTextColor(resources.getColor(R.color.stock_graph_loading_txt_color));
  // SP units follow the user's font scale as well as the density, so the text can grow while the
  // 26dp spinner and icon keep their size.
  textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP,  14.000000f);
  // ====== dynamic view add start ======
      if (ctx instanceof IDynamicNewView) {
          ((IDynamicNewView) ctx).dynamicAddView(textView6,"textColor",R.color.stock_graph_loading_txt_color);
      }
      // ====== dynamic view add end ======
          textView6.setId(R.id.stockgraphics2_loading_tv);
      textView6.setLayoutParams(para6);

      // The order of these addView calls sets the row's left-to-right order: spinner, then icon,
      // then text.
      linearLayout3.addView(progressBar4);
    linearLayout3.addView(imageView5);
    linearLayout3.addView(textView6);
      linearLayout2.addView(linearLayout3);
    relativeLayout1.addView(linearLayout2);
// The returned root has no parent yet; whoever calls createView must attach it.
return relativeLayout1;
      }
}
