package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

public class New_Market_Fragment_Fund_Blank implements IViewCreator
{
  @Override public View createView(Context ctx)
  {
    Resources res = ctx.getResources();
    LinearLayout linearLayout = new LinearLayout(ctx);

    // With width match-parent and height wrap-content, the root's height follows the fixed 450dp
    // column, e.g. 1350 px at density 3.
    linearLayout.setTag(R.id.x2c_rootview_width, RelativeLayout.LayoutParams.MATCH_PARENT);
    linearLayout.setTag(R.id.x2c_rootview_height, RelativeLayout.LayoutParams.WRAP_CONTENT);
    linearLayout.setId(R.id.root);

    LinearLayout container = new LinearLayout(ctx);

    LinearLayout.LayoutParams _container_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450.0f, res.getDisplayMetrics()));

    container.setId(R.id.container); 
    container.setBackgroundColor(res.getColor(R.color.market_fund_secondary_main_bg_color));
    // CENTER_HORIZONTAL together with vertical orientation stacks the image and text top-down,
    // each centred across the width.
    container.setGravity(Gravity.CENTER_HORIZONTAL);
    container.setOrientation(LinearLayout.VERTICAL);
    if(ctx instanceof IDynamicNewView)
    {
      ((IDynamicNewView)ctx).dynamicAddView(container, "background", R.color.market_fund_secondary_main_bg_color);
    }

    container.setLayoutParams(_container_LayoutParams);

    linearLayout.addView(container);

    ImageView imageView3 = new ImageView(ctx);

    LinearLayout.LayoutParams _imageView_3_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // The 100dp top margin pushes the image down inside the fixed 450dp column. The text sits 11dp
    // below it, and any leftover height stays empty at the bottom.
    _imageView_3_LayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, res.getDisplayMetrics());

    imageView3.setImageResource(R.drawable.my_groups_auto_empty_main_bg);
    if(ctx instanceof IDynamicNewView)
    {
      ((IDynamicNewView)ctx).dynamicAddView(imageView3, "src", R.drawable.my_groups_auto_empty_main_bg);
    }

    imageView3.setLayoutParams(_imageView_3_LayoutParams);

    container.addView(imageView3);

    TextView textView4 = new TextView(ctx);

    LinearLayout.LayoutParams _textView_4_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    textView4.setId(R.id.empty_tips); 
    _textView_4_LayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, res.getDisplayMetrics());
    textView4.setText("暂无此类可交易的基金");
    textView4.setTextColor(res.getColor(R.color.market_fund_empty_tips_text_color));
    // The size is in scaled pixels, so it follows the user's font scale as well as screen density.
    textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
    if(ctx instanceof IDynamicNewView)
    {
      ((IDynamicNewView)ctx).dynamicAddView(textView4, "textColor", R.color.market_fund_empty_tips_text_color);
    }

    textView4.setLayoutParams(_textView_4_LayoutParams);

    container.addView(textView4);

    return linearLayout;
  }
}
