/*
 * Inflates alertsetting_enterview into itself from either constructor and adds no behavior, so
 * creating it in code and inflating it from XML give the same content.
 */
package com.tencent.portfolio.alertsetting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;

//设置页展示入口
public class AlertSettingEnterView extends LinearLayout
{
	/**
	 * Used only inside the constructors; nothing reads it afterwards.
	 */
	private LayoutInflater inflater = null;
	
	public AlertSettingEnterView(Context context)
	{
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.alertsetting_enterview, this);
	}
	
	public AlertSettingEnterView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alertsetting_enterview, this);
	}

}
