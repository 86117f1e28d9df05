/*
 * Builds a countdown layout in code and returns it as a view tree. A wrap-content RelativeLayout
 * holds one horizontal row: a gray label, a minute FlipClockView, a colon, and a second
 * FlipClockView. The label and both clocks get resource ids so other code can find them in the
 * returned tree. Each text view's color is also passed to the context when it implements
 * IDynamicNewView.
 */
package com.tencent.portfolio.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.FlipClockView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.x2c.IViewCreator;

import me.grantland.widget.AutofitTextView;

public class Count_Down_Timer_View implements IViewCreator {
  @Override
  public View createView(Context ctx) {
    
    Resources res = ctx.getResources();
    
    RelativeLayout _rootView = new RelativeLayout(ctx);
    // Both tags hold -2, the value of WRAP_CONTENT, because the root gets no layout params here
    // and the caller must read its intended size from these tags.
    _rootView.setTag(R.id.x2c_rootview_width, -2);
    _rootView.setTag(R.id.x2c_rootview_height, -2);
    
    // Children show left to right in the order they are added below, so the colon must be added
    // between the two clock views.
    LinearLayout _rootLinearLayout0 = new LinearLayout(ctx);
    RelativeLayout.LayoutParams layout_linearlayout0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    _rootLinearLayout0.setOrientation(LinearLayout.HORIZONTAL);
    _rootLinearLayout0.setGravity(Gravity.CENTER_VERTICAL);
    _rootLinearLayout0.setLayoutParams(layout_linearlayout0);
    _rootView.addView(_rootLinearLayout0);
    
    
    AutofitTextView _sroot0_AutofitTextView0 = new AutofitTextView(ctx);
    LinearLayout.LayoutParams _sroot0_AutofitTextView0_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    _sroot0_AutofitTextView0.setId(R.id.current_block_change_info);
    _sroot0_AutofitTextView0.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    _sroot0_AutofitTextView0.setSingleLine(true);
    // The row starts with this waiting-for-open label until other code finds the view by its id
    // and changes it.
    _sroot0_AutofitTextView0.setText("等待开盘");
    // applyDimension turns dp into pixels for the screen density, and the int cast truncates. For
    // example, 10dp at density 1.5 gives 15px.
    _sroot0_AutofitTextView0_params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
    _sroot0_AutofitTextView0.setTextColor(res.getColor(R.color.tp_color_light_gray));
    
    _sroot0_AutofitTextView0.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 13);
    // Capping autofit at the same 13sp as the starting size means the text can only shrink to fit,
    // never grow.
    _sroot0_AutofitTextView0.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
    // The view, the attribute name and the same color resource are handed over together, so they
    // must stay in sync with the setTextColor call above.
    if (ctx instanceof IDynamicNewView)
    	((IDynamicNewView)ctx).dynamicAddView(_sroot0_AutofitTextView0, "textColor", R.color.tp_color_light_gray);
    
    _sroot0_AutofitTextView0.setLayoutParams(_sroot0_AutofitTextView0_params);
    _rootLinearLayout0.addView(_sroot0_AutofitTextView0);
    
    // The minute clock gets only an id and wrap-content params, so its look comes from
    // FlipClockView itself.
    FlipClockView _sroot0_FlipClockView1 = new FlipClockView(ctx);
    LinearLayout.LayoutParams _sroot0_FlipClockView1_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    _sroot0_FlipClockView1.setId(R.id.block_change_minute_text_view);
    
    _sroot0_FlipClockView1.setLayoutParams(_sroot0_FlipClockView1_params);
    _rootLinearLayout0.addView(_sroot0_FlipClockView1);
    
    // The colon has no id, so it cannot be looked up later, and its 6dp side margins space it
    // evenly between the two clocks.
    AutofitTextView _sroot0_AutofitTextView2 = new AutofitTextView(ctx);
    LinearLayout.LayoutParams _sroot0_AutofitTextView2_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    _sroot0_AutofitTextView2_params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
    _sroot0_AutofitTextView2_params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, res.getDisplayMetrics());
    _sroot0_AutofitTextView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
    _sroot0_AutofitTextView2.setText(":");
    _sroot0_AutofitTextView2.setTextColor(res.getColor(R.color.tp_color_heavy_gray));
    
    _sroot0_AutofitTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
    _sroot0_AutofitTextView2.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    if (ctx instanceof IDynamicNewView)
    	((IDynamicNewView)ctx).dynamicAddView(_sroot0_AutofitTextView2, "textColor", R.color.tp_color_heavy_gray);
    
    _sroot0_AutofitTextView2.setLayoutParams(_sroot0_AutofitTextView2_params);
    _rootLinearLayout0.addView(_sroot0_AutofitTextView2);
    
    FlipClockView _sroot0_FlipClockView3 = new FlipClockView(ctx);
    LinearLayout.LayoutParams _sroot0_FlipClockView3_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    _sroot0_FlipClockView3.setId(R.id.block_change_second_text_view);
    
    _sroot0_FlipClockView3.setLayoutParams(_sroot0_FlipClockView3_params);
    _rootLinearLayout0.addView(_sroot0_FlipClockView3);
    
    // The caller gets the RelativeLayout wrapper, not the inner row.
    return _rootView;
  }
}
