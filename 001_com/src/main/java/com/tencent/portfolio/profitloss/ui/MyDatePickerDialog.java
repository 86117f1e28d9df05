/*
 * Platform date picker dialog whose constructor passes every argument through and whose onStop is
 * emptied, skipping the superclass's stop handling.
 */
package com.tencent.portfolio.profitloss.ui;

import android.app.DatePickerDialog;
import android.content.Context;

public class MyDatePickerDialog extends DatePickerDialog 
{
	public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
	{
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
	}
	
	@Override
	public void onStop()
	{
	}
}
