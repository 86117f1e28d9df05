/*
 * A floating tip made of a text bubble and an icon, inflated from alertsetting_pop_view. Callers
 * set the text and pick the style in one call to showTips. That call swaps the bubble background
 * and the icon together, so the two always match.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

//@category 提醒设置页tips浮窗
public class AlertSettingPopView extends RelativeLayout
{
	private Context context;
	private LayoutInflater inflater;
	
	private TextView tipsView; //浮窗文字
	private ImageView iconView; //浮窗图标
		
	public AlertSettingPopView(Context context)
	{
		super(context);
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.alertsetting_pop_view, this);
    	
    	initViews();
	}
	
	public AlertSettingPopView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_pop_view, this);
    	
    	initViews();
	}
	
	private void initViews()
	{
		tipsView = (TextView) findViewById(R.id.alertSettingView_pop_tips);
		iconView = (ImageView) findViewById(R.id.alertSettingView_pop_tips_img);
	}
	
	/**
	 * Style 2 selects the warning background and icon; every other value, such as 0 or 1, selects
	 * the normal pair. The text is set before the style is applied, so it changes even when the
	 * style stays the same.
	 */
	public void showTips(int style, String value)
	{
		tipsView.setText(value);
		
		//2为警告样式
		if (style == 2)
		{
			tipsView.setBackgroundResource(R.drawable.alertsetting_edit_view_tips_warning_bg);
			iconView.setImageResource(R.drawable.alertsetting_edit_warning_img);
		}
		else
		{
			tipsView.setBackgroundResource(R.drawable.alertsetting_edit_view_tips_bg);
			iconView.setImageResource(R.drawable.alertsetting_edit_tips_img);
		}
	}

}
