/*
 * Linear layout that shows one line of tips. Both constructors inflate
 * alertsetting_bottom_tips_view into this view and then look up its label, so setBottomTipsContent
 * works right after construction.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

//提醒设置页底部tips显示
public class AlertSettingBottomTipsView extends LinearLayout 
{
	private Context context;
	private LayoutInflater inflater;
	private TextView tipsLabel = null;
			
	public AlertSettingBottomTipsView(Context context)
	{
		super(context);
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.alertsetting_bottom_tips_view, this);
    	
		initViews();
	}
	
	public AlertSettingBottomTipsView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_bottom_tips_view, this);
    	
		initViews();
	}
	
	/**
	 * The constructors already call this after inflating. It has to run after inflation, or the
	 * lookup returns null and setBottomTipsContent throws.
	 */
	public void initViews()
	{
		tipsLabel = (TextView) findViewById(R.id.alertSettingView_adtips_label);
	}

	public void setBottomTipsContent(String tips)
	{
		tipsLabel.setText(tips);
	}

}
