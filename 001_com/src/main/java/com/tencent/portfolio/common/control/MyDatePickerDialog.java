/*
 * Wraps the platform date picker dialog but overrides onStop with an empty body, so
 * DatePickerDialog's own stop handling never runs.
 */
package com.tencent.portfolio.common.control;

import android.app.DatePickerDialog;
import android.content.Context;

public class MyDatePickerDialog extends DatePickerDialog {
   public MyDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
       int year, int monthOfYear, int dayOfMonth) {
     super(context, theme, callBack, year, monthOfYear, dayOfMonth);
   }

   @Override
   public void onStop() {
     // Deliberately skips the default stop handling.
   }
 }
